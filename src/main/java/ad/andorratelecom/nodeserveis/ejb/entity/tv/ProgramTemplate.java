/*
 * Describes one scheduled TV programme as a JPA mapped superclass: it has no table of its own, and
 * any entity that extends it inherits these column mappings, the id generation and the full-text
 * index annotations. Instances are filled in one of three ways: through setters, from explicit
 * values, or by copying an HProgram together with a channel id and number. JAXB reads and writes
 * the fields directly. Hibernate Search indexes name, tsStart and channelNumber. The class also
 * carries the SQL statements used to maintain the program tables.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.helpers.response.programlist.HProgram;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.TableGenerator;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.Analyzer;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Fields;
import org.hibernate.search.annotations.Index;
import org.hibernate.search.annotations.Store;

@MappedSuperclass
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ProgramTemplate implements Serializable {

    private static final String COPY_SUFFIX = "_copy";

    /**
     * Plain SQL strings for maintaining the program tables; all of them except the INSERT below
     * only invoke stored procedures by name, so their effect is defined in the database.
     */
    public static final String SQL_CREATE_PROGRAM_BCK = "CALL create_program_bck()";
    /**
     * Copies every row of program into program_bck; SELECT * matches columns by position, so
     * program_bck must already exist and have the same column count and order as program.
     */
    public static final String SQL_BACKUP_PROGRAM_DATA = "INSERT INTO program_bck SELECT * FROM program";
    public static final String SQL_DELETE_PROGRAM = "CALL delete_program()";
    public static final String SQL_DELETE_PROGRAM_BCK = "CALL delete_program_bck()";
    public static final String SQL_TRUNCATE_PROGRAM_COPY = "CALL truncate_program_copy()";
    public static final String SQL_CREATE_PROGRAM_COPY = "CALL create_program_copy()";
    public static final String SQL_RENAME_PROGRAM_COPY = "CALL rename_program_copy()";

    private static final long serialVersionUID = 1L;

    /***************
     * Attributes *
     ***************/
    @Column(name = "program_id", nullable = false)
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "ProgramIdGenerator")
    @TableGenerator(name = "ProgramIdGenerator", table = "nds_sequences", pkColumnName = "seq_id", pkColumnValue = "program_id", valueColumnName = "seq_nextnum", allocationSize = 1)
    @DocumentId
    private long id;

    /**
     * Identifier of the programme in its source data, copied from HProgram.getId(). It is separate
     * from id, the primary key, which is drawn one value at a time (allocationSize 1) from the
     * program_id row of nds_sequences and also serves as the search document id.
     */
    @Column(name = "program_extId", nullable = false)
    private long extId;

    /**
     * Indexed under two search fields: "name" is stored and analyzed with the default analyzer,
     * while "name_all" is analyzed with StandardAnalyzer and, with no store setting, is indexed
     * but not stored.
     */
    @Column(name = "program_name", length = 255)
    @Fields({
	    @Field(store = Store.YES, name = "name", index = Index.YES, analyze = Analyze.YES),
	    @Field(name = "name_all", index = Index.YES, analyzer = @Analyzer(impl = StandardAnalyzer.class)), })
    private String name;

    @Column(name = "program_description", length = 4000)
    private String description;

    /**
     * Start time as a long, indexed with StandardAnalyzer; the HProgram constructor fills it from
     * getStartDate(), and tsEnd from getEndDate().
     */
    @Column(name = "program_tsstart")
    @Field(index = Index.YES, analyzer = @Analyzer(impl = StandardAnalyzer.class))
    private long tsStart;

    @Column(name = "program_tsend")
    private long tsEnd;

    @Column(name = "program_prname", length = 10)
    private String prname;

    @Column(name = "program_level")
    private int prlevel;

    @Column(name = "program_channel_id", nullable = true)
    private long channelId;

    /**
     * Channel number is indexed for search, unlike channelId, which is only a column.
     */
    @Column(name = "program_channel_number", nullable = true)
    @Field(index = Index.YES, analyzer = @Analyzer(impl = StandardAnalyzer.class))
    private int channelNumber;

    /**
     * Constructor.
     */
    public ProgramTemplate() {
    }

    /**
     * @return the searchFields
     */
    public static String[] getSearchFields() {
	// Builds a new array on each call, so a caller may change it without affecting others; it
	// lists only "name", not "name_all".
	String[] myFields = { "name", };
	return myFields;
    }

    /**
     * @return the channelId
     */
    public long getChannelId() {
	return channelId;
    }

    /**
     * @return the channelNumber
     */
    public int getChannelNumber() {
	return channelNumber;
    }

    /**
     * @return the description
     */
    public String getDescription() {
	return description;
    }

    /**
     * @return the extId
     */
    public long getExtId() {
	return extId;
    }

    /**
     * @return the id
     */
    public long getId() {
	return id;
    }

    /**
     * @return the name
     */
    public String getName() {
	return name;
    }

    /**
     * @return the prlevel
     */
    public int getPrlevel() {
	return prlevel;
    }

    /**
     * @return the prname
     */
    public String getPrname() {
	return prname;
    }

    /**
     * @return the tsEnd
     */
    public long getTsEnd() {
	return tsEnd;
    }

    /**
     * @return the tsStart
     */
    public long getTsStart() {
	return tsStart;
    }

    /**
     * @param channelId
     *            the channelId to set
     */
    public void setChannelId(final long channelId) {
	this.channelId = channelId;
    }

    /**
     * @param channelNumber
     *            the channelNumber to set
     */
    public void setChannelNumber(final int channelNumber) {
	this.channelNumber = channelNumber;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(final String description) {
	this.description = description;
    }

    /**
     * @param extId
     *            the extId to set
     */
    public void setExtId(final long extId) {
	this.extId = extId;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(final long id) {
	this.id = id;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(final String name) {
	this.name = name;
    }

    /**
     * @param prlevel
     *            the prlevel to set
     */
    public void setPrlevel(final int prlevel) {
	this.prlevel = prlevel;
    }

    /**
     * @param prname
     *            the prname to set
     */
    public void setPrname(final String prname) {
	this.prname = prname;
    }

    /**
     * @param tsEnd
     *            the tsEnd to set
     */
    public void setTsEnd(final long tsEnd) {
	this.tsEnd = tsEnd;
    }

    /**
     * @param tsStart
     *            the tsStart to set
     */
    public void setTsStart(final long tsStart) {
	this.tsStart = tsStart;
    }

    /**
     * Sets every mapped field except id, which keeps 0 until the table generator assigns a value
     * on persist.
     */
    public ProgramTemplate(long extId, String name, String description, long tsStart, long tsEnd, String prname,
	    int prlevel, long channelId, int channelNumber) {
	this.extId = extId;
	this.name = name;
	this.description = description;
	this.tsStart = tsStart;
	this.tsEnd = tsEnd;
	this.prname = prname;
	this.prlevel = prlevel;
	this.channelId = channelId;
	this.channelNumber = channelNumber;
    }

    /**
     * Programme data comes from the HProgram getters, while the channel id and number come from
     * the caller rather than from program; a null program throws NullPointerException at the first
     * getter.
     */
    public ProgramTemplate(HProgram program, long channelId, int channelNumber) {
	this.extId = program.getId();
	this.name = program.getName();
	this.description = program.getDescription();
	this.tsStart = program.getStartDate();
	this.tsEnd = program.getEndDate();
	this.prname = program.getPrName();
	this.prlevel = program.getPrLevel();
	this.channelId = channelId;
	this.channelNumber = channelNumber;
    }
}
