/*
 * Maps a row of the program table, an EPG entry for one channel with start and end timestamps, and
 * registers it with Hibernate Search. State and constructors come from ProgramTemplate. This class
 * re-declares each getter and setter only to mark it @XmlAttribute, since XML access here is by
 * property, and every override delegates straight to super. Indexed text is split on whitespace,
 * lowercased, folded to ASCII and cut into edge n-grams of 1 to 1024 characters, so a word like
 * Notícies is indexed as n, no, not and so on up to noticies, and a typed prefix matches it. In
 * currentProgramForChannel both bounds are inclusive, so at instant t a program ending at t and
 * one starting at t both match. getLastProgramForChannel filters by channel number, not id.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.helpers.response.programlist.HProgram;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.lucene.analysis.core.LowerCaseFilterFactory;
import org.apache.lucene.analysis.core.WhitespaceTokenizerFactory;
import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilterFactory;
import org.apache.lucene.analysis.ngram.EdgeNGramFilterFactory;
import org.hibernate.search.annotations.Analyzer;
import org.hibernate.search.annotations.AnalyzerDef;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.Parameter;
import org.hibernate.search.annotations.TokenFilterDef;
import org.hibernate.search.annotations.TokenizerDef;

/**
 * Entitat de EPG (programa de tv), indexada amb Hibernate Search.
 */
@Entity(name = "Program")
@NamedQueries({ @NamedQuery(name = "allPrograms", query = "FROM Program program ORDER BY program.id"),

        @NamedQuery(name = "deleteProgramWithChannelID", query = "DELETE FROM Program program WHERE program.channelId = :channelId"),
        @NamedQuery(name = "currentProgramForChannel", query = "FROM Program program WHERE program.channelId = :channelId AND (program.tsStart <= :timestamp AND program.tsEnd >= :timestamp)"),

        @NamedQuery(name = "futureProgramForChannel", query = "FROM Program program WHERE program.channelId = :channelId AND program.tsStart >= :timestamp ORDER BY program.tsStart"),

        @NamedQuery(name = "dayProgramForChannel", query = "FROM Program program WHERE program.channelId = :channelId AND (program.tsStart >= :tsStart AND program.tsStart <= :tsEnd) ORDER BY program.tsStart"),

        @NamedQuery(name = "allProgramForChannel", query = "FROM Program program WHERE program.channelId = :channelId ORDER BY program.tsStart"),

        @NamedQuery(name = "programWithExtId", query = "FROM Program program WHERE program.extId = :extId"),
        @NamedQuery(name = "getLastProgramForChannel", query = "SELECT MAX(program.tsStart) FROM Program program WHERE program.channelNumber = :channelNumber") })

@Table(name = "program")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement
@AnalyzerDef(name = "myanalyzer", tokenizer = @TokenizerDef(factory = WhitespaceTokenizerFactory.class), filters = {

        @TokenFilterDef(factory = LowerCaseFilterFactory.class),

        @TokenFilterDef(factory = ASCIIFoldingFilterFactory.class),

        @TokenFilterDef(factory = EdgeNGramFilterFactory.class, params = { @Parameter(name = "maxGramSize", value = "1024"),
                @Parameter(name = "minGramSize", value = "1") }) })

@Analyzer(definition = "myanalyzer")
@Indexed
public class Program extends ProgramTemplate {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor simple
     */
    public Program() {
        // JPA and JAXB need this no-argument form; all state keeps the defaults set by
        // ProgramTemplate.
        super();
    }

    /**
     * Getters amb els atributs de la superclasse
     */
    @Override
    @XmlAttribute
    public long getChannelId() {
        // With PROPERTY access, each getter and setter pair here is marshalled as an XML attribute
        // of the program element because of this annotation; the value itself is whatever the
        // superclass holds.
        return super.getChannelId();
    }

    @Override
    @XmlAttribute
    public int getChannelNumber() {
        return super.getChannelNumber();
    }

    @Override
    @XmlAttribute
    public String getDescription() {
        return super.getDescription();
    }

    @Override
    @XmlAttribute
    public long getExtId() {
        return super.getExtId();
    }

    @Override
    @XmlAttribute
    public long getId() {
        return super.getId();
    }

    @Override
    @XmlAttribute
    public String getName() {
        return super.getName();
    }

    @XmlAttribute
    @Override
    public int getPrlevel() {
        return super.getPrlevel();
    }

    @Override
    @XmlAttribute
    public String getPrname() {
        return super.getPrname();
    }

    @Override
    @XmlAttribute
    public long getTsEnd() {
        return super.getTsEnd();
    }

    @Override
    @XmlAttribute
    @Analyzer
    public long getTsStart() {
        return super.getTsStart();
    }

    /**
     * Setters
     */
    @Override
    @XmlAttribute
    public void setChannelId(long channelId) {
        super.setChannelId(channelId);
    }

    @Override
    @XmlAttribute
    public void setChannelNumber(int channelNumber) {
        super.setChannelNumber(channelNumber);
    }

    @Override
    @XmlAttribute
    public void setDescription(String description) {
        super.setDescription(description);
    }

    @Override
    @XmlAttribute
    public void setExtId(long extId) {
        super.setExtId(extId);
    }

    @Override
    @XmlAttribute
    public void setId(long id) {
        super.setId(id);
    }

    @Override
    @XmlAttribute
    public void setName(String name) {
        super.setName(name);
    }

    @XmlAttribute
    @Override
    public void setPrlevel(int prlevel) {
        super.setPrlevel(prlevel);
    }

    @Override
    @XmlAttribute
    public void setPrname(String prname) {
        super.setPrname(prname);
    }

    @Override
    @XmlAttribute
    public void setTsEnd(long tsEnd) {
        super.setTsEnd(tsEnd);
    }

    @Override
    @XmlAttribute
    public void setTsStart(long tsStart) {
        super.setTsStart(tsStart);
    }

    /**
     * toString()
     */
    @Override
    public String toString() {
        // Reads through the getters, so the output shows the same values JAXB marshals;
        // Channel.toString prints its programs in this form.
        return "Program [getId()=" + getId() + ", getExtId()=" + getExtId() + ", getName()=" + getName() + ", getDescription()=" + getDescription() + ", getTsStart()="
                + getTsStart() + ", getTsEnd()=" + getTsEnd() + ", getPrname()=" + getPrname() + ", getPrlevel()=" + getPrlevel() + ", getChannelId()=" + getChannelId()
                + ", getChannelNumber()=" + getChannelNumber() + "]";
    }

    /**
     * Constructor
     * 
     * @param extId
     * @param name
     * @param description
     * @param tsStart
     * @param tsEnd
     * @param prname
     * @param prlevel
     * @param channelId
     * @param channelNumber
     */
    public Program(long extId, String name, String description, long tsStart, long tsEnd, String prname, int prlevel, long channelId, int channelNumber) {
        // Arguments pass unchanged to ProgramTemplate and no id is given; Channel's join
        // constructor calls this after mapping null columns to 0.
        super(extId, name, description, tsStart, tsEnd, prname, prlevel, channelId, channelNumber);
    }

    /**
     * Adaptor des del helper a la entitat JPA
     * 
     * @param channelId
     * @param channelNumber
     * @param program
     */
    public Program(HProgram program, long channelId, int channelNumber) {
        // channelId and channelNumber come from the caller, not from the HProgram; they must equal
        // the owning channel's id and number for the program to appear in that channel's
        // programList, because Channel joins on both.
        super(program, channelId, channelNumber);
    }
}
