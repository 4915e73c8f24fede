/*
 * Maps the program_copy table with the same ProgramTemplate state and constructors as Program. It
 * lacks @Indexed, so its rows are not added to the Hibernate Search index, and JAXB reads its
 * fields directly instead of through properties. Its two named queries list all copies ordered by
 * id, or one channel's copies ordered by start time.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.helpers.response.programlist.HProgram;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entitat programa temporal sense indexar
 * 
 */

@Entity(name = "ProgramCopy")
@NamedQueries({ @NamedQuery(name = "allProgramCopy", query = "FROM ProgramCopy program ORDER BY program.id"),

        @NamedQuery(name = "allProgramCopyForChannel", query = "FROM ProgramCopy program WHERE program.channelId = :channelId ORDER BY program.tsStart") })

@Table(name = "program_copy")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ProgramCopy extends ProgramTemplate {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor simple
     */
    public ProgramCopy() {
        // JPA and JAXB need this no-argument form; all state keeps the defaults set by
        // ProgramTemplate.
        super();
    }

    /**
     * toString()
     */
    @Override
    public String toString() {
        // Same layout as Program.toString apart from the prefix, so a log line shows which table
        // the entry came from.
        return "ProgramCopy [getId()=" + getId() + ", getExtId()=" + getExtId() + ", getName()=" + getName() + ", getDescription()=" + getDescription() + ", getTsStart()="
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
    public ProgramCopy(long extId, String name, String description, long tsStart, long tsEnd, String prname, int prlevel, long channelId, int channelNumber) {
        // Same argument order as the Program constructor, so the values of a Program can be passed
        // across one for one.
        super(extId, name, description, tsStart, tsEnd, prname, prlevel, channelId, channelNumber);
    }

    /**
     * Adaptor des del helper a la entitat JPA
     * 
     * @param channelId
     * @param channelNumber
     * @param program
     */
    public ProgramCopy(HProgram program, long channelId, int channelNumber) {
        // As in Program, the channel id and number are supplied separately from the HProgram.
        super(program, channelId, channelNumber);
    }
}
