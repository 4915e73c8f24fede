/*
 * Maps one set-top box to the stb table, keyed by its serial number, together with its MAC, IP,
 * household and a creation time in milliseconds. The named queries list all boxes ordered by
 * serial, or find one box by serial and MAC together. Loading a box also loads the STBUserConsult
 * rows that link it to users. hasValidInfo checks the four text fields against fixed null and
 * length rules.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity(name = "STB")
@NamedQueries({
// Getting all the STB.
	@NamedQuery(name = "allStbs", query = "FROM STB stb ORDER BY stb.serial"),
	// Getting a stb designed with serial and mac.
	@NamedQuery(name = "stbForSerialAndMac", query = "FROM STB stb WHERE stb.serial = :serial "
		+ "AND stb.mac = :mac"), })
@Table(name = "stb")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class STB implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "stb_serial", length = 15)
    @Id
    private String serial;

    @Column(name = "stb_mac", length = 16)
    private String mac;

    @Column(name = "stb_ip", length = 16)
    private String ip;

    @Column(name = "stb_household", length = 255)
    private String household;

    @Column(name = "stb_timestamp")
    private long timestamp;

    // This is the inverse side of STBUserConsult.stb: the foreign key lives in stb_userconsult, so
    // adding to this list alone writes nothing. EAGER fetching means that loading a box loads all
    // of its links.
    @OneToMany(mappedBy = "stb", fetch = FetchType.EAGER)
    private List<STBUserConsult> userList;

    /**
     * Constructor.
     */
    public STB() {
    }

    /**
     * @return the household
     */
    public String getHousehold() {
	return household;
    }

    /**
     * @return the ip
     */
    public String getIp() {
	return ip;
    }

    /**
     * @return the mac
     */
    public String getMac() {
	return mac;
    }

    /**
     * @return the serial
     */
    public String getSerial() {
	return serial;
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
	return timestamp;
    }

    @XmlTransient
    public List<STBUserConsult> getUserList() {
	return userList;
    }

    /**
     * @return True if the STB contains valid data.
     */
    public boolean hasValidInfo() {
	// The null checks come first so that the length and equals calls below cannot throw
	// NullPointerException.
	if (this.ip == null) {
	    return false;
	}
	if (this.serial == null) {
	    return false;
	}
	if (this.mac == null) {
	    return false;
	}
	if (this.household == null) {
	    return false;
	}
	// Needs at least 7 characters, the length of the shortest dotted IPv4 address, such as
	// 1.2.3.4.
	if (this.ip.length() < 7) {
	    return false;
	}
	// The column holds at most 15 characters, so a serial that passes this check and can be stored
	// has exactly 15.
	if (this.serial.length() < 15) {
	    return false;
	}
	// Must be exactly 12 characters, so a MAC written with colons (17 characters) fails.
	if (this.mac.length() != 12) {
	    return false;
	}
	// Rejects only the empty string; a household made of spaces passes.
	if (this.household.equals("")) {
	    return false;
	}
	return true;
    }

    /**
     * @param household
     *            the household to set
     */
    public void setHousehold(String household) {
	this.household = household;
    }

    /**
     * @param ip
     *            the ip to set
     */
    public void setIp(String ip) {
	this.ip = ip;
    }

    /**
     * @param mac
     *            the mac to set
     */
    public void setMac(String mac) {
	this.mac = mac;
    }

    /**
     * @param serial
     *            the serial to set
     */
    public void setSerial(String serial) {
	this.serial = serial;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public void setTimestamp(long timestamp) {
	this.timestamp = timestamp;
    }

    public void setUserList(List<STBUserConsult> userList) {
	this.userList = userList;
    }

    @Override
    public String toString() {
	// Prints userList through each STBUserConsult.toString. That method shows only the box's IP,
	// not the whole box, so the two methods do not call each other endlessly.
	return "STB [serial=" + serial + ", mac=" + mac + ", ip=" + ip + ", household=" + household + ", timestamp="
		+ timestamp + ", userList=" + userList + "]";
    }

    // Stamps timestamp with the current time in milliseconds; the no-argument constructor leaves
    // it at 0.
    public STB(String serial, String mac, String ip, String household) {
	this.serial = serial;
	this.mac = mac;
	this.ip = ip;
	this.household = household;
	this.timestamp = Calendar.getInstance().getTimeInMillis();
    }

}
