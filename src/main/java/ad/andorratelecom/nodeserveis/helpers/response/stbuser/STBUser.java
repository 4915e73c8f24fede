/*
 * Builds a flat, serializable view of one STBUserConsult. It pulls the user's id, name, surname
 * and login from the consult's user consult, the serial from its stb, and the consult's own id,
 * description, register timestamp and master flag. It can also be filled through the no-argument
 * constructor and setters. Unlike the other response classes, its fields carry no @Expose or
 * @SerializedName annotations.
 */
package ad.andorratelecom.nodeserveis.helpers.response.stbuser;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.STBUserConsult;

import java.io.Serializable;

public class STBUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private int userId;
    private String userName;
    private String userSurname;
    private String serial;
    private String description;
    private String login;
    private long registerTs;
    private boolean masterStb;

    /**
     * Leaves numbers at 0, strings at null and masterStb at false until setters are called.
     */
    public STBUser() {
    }


    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public long getRegisterTs() {
        return registerTs;
    }

    public String getSerial() {
        return serial;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSurname() {
        return userSurname;
    }

    public boolean isMasterStb() {
        return masterStb;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMasterStb(boolean masterStb) {
        this.masterStb = masterStb;
    }

    public void setRegisterTs(long registerTs) {
        this.registerTs = registerTs;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSurname(String userSurname) {
        this.userSurname = userSurname;
    }

    @Override
    public String toString() {
        return "STBUser{" +
                "id=" + id +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userSurname='" + userSurname + '\'' +
                ", serial='" + serial + '\'' +
                ", description='" + description + '\'' +
                ", login='" + login + '\'' +
                ", registerTs=" + registerTs +
                ", masterStb=" + masterStb +
                '}';
    }

    /**
     * Reads through getUserConsult() and getStb() without null checks; if either returns null, or
     * the login is null, construction fails with NullPointerException.
     */
    public STBUser(STBUserConsult consult) {
        this.id = consult.getId();
        this.userId = consult.getUserConsult().getUserId();
        this.userName = consult.getUserConsult().getUserName();
        this.userSurname = consult.getUserConsult().getUserSurname();
        this.serial = consult.getStb().getSerial();
        this.description = consult.getDescription();
        // replaceAll treats APPCORP as a regular expression, but it has no special characters, so
        // every literal occurrence is removed wherever it appears. For example, APPCORP1234
        // becomes 1234, and a login without the text is kept unchanged.
        this.login = consult.getUserConsult().getUserLogin().replaceAll("APPCORP", "");
        this.registerTs = consult.getRegisterTs();
        this.masterStb = consult.isMasterStb();
    }
}
