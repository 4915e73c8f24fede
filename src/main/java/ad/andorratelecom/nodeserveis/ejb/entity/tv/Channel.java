/*
 * Maps a TV channel row of the channel table, with its static data and the programs linked to it,
 * and is also the JAXB root element for that data. Instances come from three places: JPA loading
 * through the named queries, the native SQL_CHANNELS_WITH_PROGRAMS join through the BigInteger
 * constructor, and adaption from an HChannel. Every non-default constructor and updateInstance
 * stamp timestamp with the current time. A channel created or refreshed after a cutoff is
 * therefore left out of selectChannelsUntilDate for that cutoff. The program set is joined on both
 * channel id and channel number, so a program is in the set only when both values match the
 * channel's.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.helpers.response.channellist.HChannel;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Canal amb la seva informacio estatica, i amb una coleccio de programes (nom
 * programa, descripcio i timestamps inici/final).
 */

@Entity(name = "Channel")
@NamedQueries({ @NamedQuery(name = "allChannels", query = "FROM Channel channel ORDER BY channel.number"),
        @NamedQuery(name = "selectChannelsUntilDate", query = "FROM Channel channel WHERE channel.timestamp < :timestamp ORDER BY channel.number"),
        @NamedQuery(name = "channelWithNumber", query = "FROM Channel channel WHERE channel.number = :channelNumber") })

@Table(name = "channel")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Channel implements Serializable {

    /**
     * Consulta SQL que creua els canals amb els programes en emissio en un
     * instant donat.
     */
    public static final String SQL_CHANNELS_WITH_PROGRAMS = "SELECT channel_id, channel_name, channel_number, channel_definition, channel_externalId, channel_category, channel_prname, channel_level, program_extId, program_name, program_description, program_tsstart, program_tsend, program_prname, program_level, program_channel_id, program_channel_number FROM channel cha LEFT JOIN program prog ON cha.channel_id = prog.program_channel_id AND (prog.program_tsstart <= ? AND prog.program_tsend >= ?) ORDER BY cha.channel_number";

    private static final long serialVersionUID = 1L;

    /**
     * Identificador unic del canal
     */
    @Column(name = "channel_id")
    @Id
    private long id;

    /*
     * Nom del canal
     */
    @Column(length = 255, name = "channel_name")
    private String name;

    /*
     * Numero del canal
     */
    @Column(name = "channel_number")
    private int number;

    /*
     * Definicio del contingut del canal
     */
    @Column(length = 10, name = "channel_definition")
    private String definition;

    /*
     * Identificador extern del canal
     */
    @Column(length = 10, name = "channel_externalId")
    private String externalId;

    /*
     * Nom de la categoria del canal
     */
    @Column(length = 255, name = "channel_category")
    private String category;

    /*
     * parental rating name - nom de classificacio parental
     */
    @Column(length = 10, name = "channel_prname")
    private String prname;

    /*
     * parental rating level - nivell de classificacio
     */
    @Column(name = "channel_level")
    private int prlevel;

    /*
     * Timestamp en el qual s'ha afegit/actualitzat el canal, per utilitzar en la
     * identificacio de canals descatalogats.
     */
    @Column(name = "channel_timestamp")
    private long timestamp;

    /*
     * Identificador del package al qual pertany el canal.
     */
    @Column(name = "channel_packageid")
    private String packageid;

    /**
     * One Channel can own many Programs, joined on both the channel id and the
     * channel number.
     */
    @OneToMany(cascade = { CascadeType.REMOVE }, orphanRemoval = true)
    @OrderBy("program_id")
    @JoinColumns({ @JoinColumn(name = "program_channel_id", referencedColumnName = "channel_id"),
            @JoinColumn(name = "program_channel_number", referencedColumnName = "channel_number") })
    private Set<Program> programList;

    /**
     * Channels must always have a default constructor
     */
    public Channel() {
        // The no-argument form is the one JPA and JAXB use; it leaves programList null until JPA
        // fills it or setProgramList is called, and id, number, prlevel and timestamp start at 0.
        super();
    }

    public String getCategory() {
        return category;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExternalId() {
        return externalId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getPackageid() {
        return packageid;
    }

    public int getPrlevel() {
        return prlevel;
    }

    public String getPrname() {
        return prname;
    }

    public Set<Program> getProgramList() {
        // Returns the held set itself, so changes made through it act on the entity; because of
        // orphanRemoval, removing a program from the set of a managed channel makes JPA delete
        // that program row.
        return programList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    public void setPrlevel(int prlevel) {
        this.prlevel = prlevel;
    }

    public void setPrname(String prname) {
        this.prname = prname;
    }

    public void setProgramList(Set<Program> programList) {
        this.programList = programList;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Channel [id=" + id + ", name=" + name + ", number=" + number + ", definition=" + definition
                + ", externalId=" + externalId + ", category=" + category + ", prname=" + prname + ", prlevel="
                + prlevel + ", timestamp=" + timestamp + ", packageid=" + packageid + ", programList=" + programList
                + "]";
    }

    // Copies every static field from instance except id and programList, so the managed entity
    // keeps its identity and its programs while taking the incoming values.
    public void updateInstance(Channel instance) {
        name = instance.getName();
        number = instance.getNumber();
        definition = instance.getDefinition();
        externalId = instance.getExternalId();
        category = instance.getCategory();
        prname = instance.getPrname();
        prlevel = instance.getPrlevel();
        // The timestamp is not copied but set to now; a cutoff taken before this call no longer
        // selects the channel in selectChannelsUntilDate.
        timestamp = Calendar.getInstance().getTimeInMillis();
        packageid = instance.getPackageid();
    }

    /**
     * El seguent constructor es per creuar el canal amb el programa en la
     * consulta SQL.
     */
    public Channel(BigInteger id, String name, Integer number, String definition, String externalId, String category,
            String prname, Integer prlevel, BigInteger programExtId, String programName, String programDescription,
            BigInteger programTsStart, BigInteger programTsEnd, String programPrname, Integer programPrlevel,
            BigInteger programChannelId, Integer programChannelNumber) {
        super();

        long channelId, tsStart, tsEnd, extId;
        int channelNumber;

        // Each numeric column may arrive null from the LEFT JOIN row and falls back to 0.
        // packageid is not among the selected columns, so it stays null here.
        this.id = (null == id) ? 0 : id.longValue();
        this.name = name;
        this.number = (null == number) ? 0 : number;
        this.definition = definition;
        this.externalId = externalId;
        this.category = category;
        this.prname = prname;
        this.prlevel = (null == prlevel) ? 0 : prlevel;
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        // The set holds at most one program, since one row of the join carries the columns of one
        // program.
        final Set<Program> list = new HashSet<>();
        // programExtId is null when the join found no program airing at the queried instant; the
        // channel then gets an empty set, not null. For example, with the same instant t bound to
        // both ? parameters, a channel whose programs all end before t yields a programList of
        // size 0.
        if (null != programExtId) {
            channelId = (null == programChannelId) ? 0 : programChannelId.longValue();
            channelNumber = (null == programChannelNumber) ? 0 : programChannelNumber;
            extId = programExtId.longValue();
            tsStart = (null == programTsStart) ? 0 : programTsStart.longValue();
            tsEnd = (null == programTsEnd) ? 0 : programTsEnd.longValue();
            final int level = (null == programPrlevel) ? 0 : programPrlevel;
            list.add(new Program(extId, programName, programDescription, tsStart, tsEnd, programPrname, level,
                    channelId, channelNumber));
        }
        this.programList = list;
    }

    public Channel(int id, String name, int number, String definition, String externalId, String category,
            String prname, int prlevel, String packageid) {
        // The int id is widened to long, programList stays null and packageid is taken from the
        // argument.
        this.id = id;
        this.name = name;
        this.number = number;
        this.definition = definition;
        this.externalId = externalId;
        this.category = category;
        this.prname = prname;
        this.prlevel = prlevel;
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        this.packageid = packageid;
    }

    /**
     * Adaptor des del helper a la entitat JPA
     */
    public Channel(HChannel channel, String packageid) {
        super();
        // Values are read through the helper's differently named getters such as
        // getContentDefinition and getExternalChannelId; packageid comes from the caller, and
        // programList stays null.
        this.id = channel.getId();
        this.name = channel.getName();
        this.number = channel.getNumber();
        this.definition = channel.getContentDefinition();
        this.externalId = channel.getExternalChannelId();
        this.category = channel.getCategory();
        this.prname = channel.getPrName();
        this.prlevel = channel.getPrLevel();
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        this.packageid = packageid;
    }
}
