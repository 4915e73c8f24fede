/*
 * Holds one administrator login (numeric id, client id, login name and password) and converts it
 * to and from a string-keyed map. map() and the Map constructor use the same four keys, so an
 * object written with map() can be rebuilt from the result.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to save the administrator user from different account
 */

public class AdminUser implements Serializable {

    private int id;
    private String clientId;
    private String adminUserLogin;
    private String adminUserPassword;

    public AdminUser(int id, String clientId, String adminUserLogin, String adminUserPassword) {
        this.id = id;
        this.clientId = clientId;
        this.adminUserLogin = adminUserLogin;
        this.adminUserPassword = adminUserPassword;
    }

    public String getAdminUserName() {
        return this.adminUserLogin;
    }

    public String getAdminUserPassword() {
        return this.adminUserPassword;
    }

    public String getClientId() {
        return this.clientId;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Builds a new map on each call. The id goes under "userId", not "id", and the Map constructor
     * reads that same key.
     */
    public HashMap<String, Object> map() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", this.id);
        data.put("clientId", this.clientId);
        data.put("adminUserLogin", this.adminUserLogin);
        data.put("adminUserPassword", this.adminUserPassword);
        return data;
    }

    public void setAdminUserLogin(String userLogin) {
        this.adminUserLogin = userLogin;
    }

    public void setAdminUserPassword(String userPassword) {
        this.adminUserPassword = userPassword;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    /**
     * Each value must already have the right runtime type. "userId" must be a non-null Integer, or
     * the unboxing cast throws. String keys that are absent just leave null fields.
     */
    public AdminUser(Map<String, Object> data) {
        this.id = (int) data.get("userId");
        this.clientId = (String) data.get("clientId");
        this.adminUserLogin = (String) data.get("adminUserLogin");
        this.adminUserPassword = (String) data.get("adminUserPassword");
    }

}
