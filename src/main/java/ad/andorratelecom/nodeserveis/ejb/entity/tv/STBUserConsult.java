/*
 * Links one UserConsult to one STB as a row of stb_userconsult, with a description, a registration
 * time in milliseconds and a flag marking the user's master box. The unique constraint lets a
 * given user and serial be linked only once. The named queries find links by user, by serial or by
 * both, clear the master flag on all of a user's links, and delete all of a user's links. Both
 * related objects are fixed once the row is inserted, because their join columns are not
 * updatable.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.ejb.entity.UserConsult;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * getLastSTBUserConsultByUser sorts by registerTs ascending, so the newest link comes last in the
 * list. The UPDATE and DELETE queries are bulk statements run through executeUpdate; they bypass
 * entities already loaded, so managed instances keep their old state until they are refreshed.
 */
@Entity(name = "STBUserConsult")
@NamedQueries({
    // Getting all the STB by User.
    @NamedQuery(
      name = "getSTBUserConsultByUser",
      query =
        "FROM STBUserConsult stbuc WHERE stbuc.userConsult.userId = :userConsultId ORDER BY stbuc.id"),
    // Getting the last STB by User.
    @NamedQuery(
      name = "getLastSTBUserConsultByUser",
      query =
        "FROM STBUserConsult stbuc WHERE stbuc.userConsult.userId = :userConsultId ORDER BY stbuc.registerTs"),
    // Getting all the STB by serial.
    @NamedQuery(
      name = "getSTBUserConsultBySerial",
      query = "FROM STBUserConsult stbuc WHERE stbuc.stb.serial = :serial "),
    // Getting a link between a User and a STB defined by ids.
    @NamedQuery(
      name = "getSTBUserConsultByIds",
      query =
        "FROM STBUserConsult stbuc WHERE stbuc.stb.serial = :serial "
            + "AND stbuc.userConsult.userId = :userConsultId"),
    // Unset the boolean attr to indicate if is or not the master.
    @NamedQuery(
      name = "unsetMasterStbForUser",
      query =
        "UPDATE STBUserConsult stbuc SET stbuc.masterStb = false "
            + "WHERE stbuc.userConsult.userId = :userConsultId "),
    // Deletes all STBUSerConsult data for a given userId
    @NamedQuery(
      name = "deleteSTBUserConsultForUserId",
      query =
        "DELETE FROM STBUserConsult stbuc WHERE stbuc.userConsult.userId = :userConsultId "),

})
@Table(name = "stb_userconsult",
  uniqueConstraints = {
      @UniqueConstraint(columnNames = {
          "userconsult_userId",
          "stb_serial"}) })
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "STBUser")
public class STBUserConsult implements Serializable {

    private static final long serialVersionUID = 1L;

    // Drawn from the stbuserconsult_id row of nds_sequences, one number per insert, because
    // allocationSize is 1.
    @Id
    @Column(name = "stbuserconsult_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "STBUserConsultIdGenerator")
    @TableGenerator(
      name = "STBUserConsultIdGenerator",
      table = "nds_sequences",
      pkColumnName = "seq_id",
      pkColumnValue = "stbuserconsult_id",
      valueColumnName = "seq_nextnum",
      allocationSize = 1)
    private long id;

    @Column(name = "stbuserconsult_description", length = 255)
    private String description;

    // Because the column is not updatable, calling setUserConsult on a stored link changes the
    // object but not the row; only the value present at insert time is written.
    @ManyToOne
    @JoinColumn(name = "userconsult_userid", updatable = false, insertable = true)
    private UserConsult userConsult;

    // Same rule applies to the box, joined through its serial.
    @ManyToOne
    @JoinColumn(name = "stb_serial", updatable = false, insertable = true)
    private STB stb;

    @Column(name = "stbuserconsult_registerTs")
    private long registerTs;

    // Set by the constructors and by setMasterStb; the unsetMasterStbForUser query clears it on
    // every link of a user at once.
    @Column(name = "stbuserconsult_masterstb")
    private boolean masterStb;

    /**
     * Constructor.
     */
    public STBUserConsult() {
    }

    /**
     * Constructor.
     *
     * @param description
     * @param userConsult
     * @param stb
     */
    @Deprecated
    public STBUserConsult(final STB stb, final UserConsult userConsult, final String description) {
	// This deprecated form always starts the link as non-master.
	super();
	this.description = description;
	this.userConsult = userConsult;
	this.stb = stb;
	this.registerTs = Calendar.getInstance().getTimeInMillis();
	this.masterStb = false;
    }

    // registerTs records the time of construction, not of persisting, and id stays 0 until the
    // generator assigns it.
    public STBUserConsult(final STB stb, final UserConsult userConsult, final String description, final boolean masterStb) {
	super();
	this.description = description;
	this.userConsult = userConsult;
	this.stb = stb;
	this.registerTs = Calendar.getInstance().getTimeInMillis();
	this.masterStb = masterStb;
    }

    /**
     * @return the description
     */
    public String getDescription() {
	return this.description;
    }

    /**
     * @return the id
     */
    public long getId() {
	return this.id;
    }

    /**
     * @return the registerTs
     */
    public long getRegisterTs() {
	return registerTs;
    }

    /**
     * @return the stb
     */
    @XmlTransient
    public STB getStb() {
	return this.stb;
    }

    /**
     * @return the userConsult
     */
    @XmlTransient
    public UserConsult getUserConsult() {
	return this.userConsult;
    }

    /**
     * @return the masterStb
     */
    public boolean isMasterStb() {
	return masterStb;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(final String description) {
	this.description = description;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(final long id) {
	this.id = id;
    }

    /**
     * @param masterStb
     *            the masterStb to set
     */
    public void setMasterStb(boolean masterStb) {
	this.masterStb = masterStb;
    }

    /**
     * @param registerTs
     *            the registerTs to set
     */
    public void setRegisterTs(long registerTs) {
	this.registerTs = registerTs;
    }

    /**
     * @param stb
     *            the stb to set
     */
    public void setStb(final STB stb) {
	this.stb = stb;
    }

    /**
     * @param userConsult
     *            the userConsult to set
     */
    public void setUserConsult(final UserConsult userConsult) {
	this.userConsult = userConsult;
    }

    @Override
    public String toString() {
	// Prints only the user's client id and the box's IP, or null when a link is missing, rather
	// than whole objects. This keeps STB.toString, which prints its links, from recursing back
	// into this method.
	return "STBUserConsult [id=" + id + ", description=" + description + ", registerTs=" + registerTs + ", masterStb="
		+ masterStb + ", userConsult=" + (userConsult == null ? null : userConsult.getClientId()) + ", stb="
		+ (stb == null ? null : stb.getIp()) + "]";
    }

}
