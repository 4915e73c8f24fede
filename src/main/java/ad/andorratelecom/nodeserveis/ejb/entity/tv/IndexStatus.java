/*
 * Persists one row per index name, keyed by that name, holding the index's state on the master and
 * on the slave as strings such as BUILD or OBSOLET. getDefaultIndexStatusCollection yields the
 * starting rows for the VIDEO and PROGRAM indexes, with both sides marked OBSOLET.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entitat persistent amb l'estat dels indexs
 */

@Entity(name = "IndexStatus")
@Table(name = "indexstatus")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IndexStatus implements Serializable {

    /**
     * Tot en maiúscules, noms que fem servir pels indexs
     */
    public static final String VIDEO_INDEX = "VIDEO";
    public static final String PROGRAM_INDEX = "PROGRAM";

    public static final String INDEX_BUILD = "BUILD";
    public static final String INDEX_OBSOLET = "OBSOLET";

    private static final long serialVersionUID = 1L;

    /**
     * Nom de l'index
     */
    @Column(name = "indexstatus_name")
    @Id
    private String name;

    /**
     * Estat de l'index al master
     */
    @Column(length = 255, name = "indexstatus_master")
    private String master;

    /**
     * Estat de l'index a l'slave
     */
    @Column(length = 255, name = "indexstatus_slave")
    private String slave;

    public IndexStatus() {
        super();
    }

    @Transient
    public static IndexStatus[] getDefaultIndexStatusCollection() {
        // Builds new objects on each call, so callers can change the returned entries without
        // affecting later calls. The array always has two entries, VIDEO then PROGRAM.
        final List<IndexStatus> list = new ArrayList<>();
        list.add(new IndexStatus(VIDEO_INDEX, INDEX_OBSOLET, INDEX_OBSOLET));
        list.add(new IndexStatus(PROGRAM_INDEX, INDEX_OBSOLET, INDEX_OBSOLET));
        return list.toArray(new IndexStatus[list.size()]);
    }

    public String getMaster() {
        return master;
    }

    public String getName() {
        return name;
    }

    public String getSlave() {
        return slave;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlave(String slave) {
        this.slave = slave;
    }

    @Override
    public String toString() {
        return "IndexStatus [name=" + name + ", master=" + master + ", slave=" + slave + "]";
    }

    /**
     * Values are stored as given, with no check that they are among the constants above.
     */
    public IndexStatus(String name, String master, String slave) {
        super();
        this.name = name;
        this.master = master;
        this.slave = slave;
    }
}
