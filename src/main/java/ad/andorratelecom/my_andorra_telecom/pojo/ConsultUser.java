/*
 * Holds a customer's profile and login details together with their Country, filled through setters
 * or rebuilt from a string-keyed map. map() writes each field under its own key and nests the
 * country as the map from Country.map(). The Map constructor reads the same keys back, so the two
 * form a round trip. getServiceNumber derives a service number from the login text.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to save the user
 */

public class ConsultUser implements Serializable {

    private int userId;
    private String clientId;
    private String userName;
    private String userSurname;
    private String userGender;
    private long userBirthDay;
    private String userContactPhone;
    private String userMail;
    private String userLogin;
    private String userPassword;
    private Country country;

    /**
     * Leaves every field at its default. country stays null until setCountry is called, and map()
     * needs it set.
     */
    public ConsultUser() {

    }

    public String getClientId() {
        return this.clientId;
    }

    public Country getCountry() {
        return this.country;
    }

    public String getServiceNumber() {
        // Returns the login text before its first "A", so "123456A7" gives "123456". The login
        // must be non-null and contain an uppercase "A"; otherwise the call throws.
        return getUserLogin().substring(0, getUserLogin().indexOf("A"));
    }

    public long getUserBirthDay() {
        return this.userBirthDay;
    }

    public String getUserContactPhone() {
        return this.userContactPhone;
    }

    public String getUserGender() {
        return this.userGender;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserLogin() {
        return this.userLogin;
    }

    public String getUserMail() {
        return this.userMail;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserPassword() {
        return this.userPassword;
    }

    public String getUserSurname() {
        return this.userSurname;
    }

    /**
     * Calls country.map(), so the country must be set. The birthday is boxed as a Long, the type
     * the Map constructor casts back to.
     */
    public HashMap<String, Object> map() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", this.userId);
        data.put("clientId", this.clientId);
        data.put("userName", this.userName);
        data.put("userSurname", this.userSurname);
        data.put("userGender", this.userGender);
        data.put("userBirthDay", this.userBirthDay);
        data.put("userContactPhone", this.userContactPhone);
        data.put("userMail", this.userMail);
        data.put("userLogin", this.userLogin);
        data.put("userPassword", this.userPassword);
        data.put("country", this.country.map());
        return data;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setUserBirthDay(long userBirthDay) {
        this.userBirthDay = userBirthDay;
    }

    public void setUserContactPhone(String userContacPhone) {
        this.userContactPhone = userContacPhone;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserSurname(String userSurname) {
        this.userSurname = userSurname;
    }

    /**
     * The casts need exact boxed types: "userId" must be a non-null Integer and "userBirthDay" a
     * non-null Long. "country" must hold a map in Country's key format.
     */
    public ConsultUser(Map<String, Object> map) {
        this.userId = (int) map.get("userId");
        this.clientId = (String) map.get("clientId");
        this.userName = (String) map.get("userName");
        this.userSurname = (String) map.get("userSurname");
        this.userGender = (String) map.get("userGender");
        this.userBirthDay = (long) map.get("userBirthDay");
        this.userContactPhone = (String) map.get("userContactPhone");
        this.userMail = (String) map.get("userMail");
        this.userLogin = (String) map.get("userLogin");
        this.userPassword = (String) map.get("userPassword");
        this.country = new Country((Map<String, Object>) map.get("country"));
    }

}
