/*
 * Holds user state in one shared instance: the consult user, admin user, selected set-top box and
 * permission ids. The setters write it piece by piece, and updateFromMap writes it all at once. It
 * is read as objects or as a nested map through toMap. updateFromMap reads the same keys that
 * toMap writes, so a map can round-trip. Setting the consult user also pushes its user id to crash
 * reporting.
 */
package app.manager;

import ad.andorratelecom.my_andorra_telecom.pojo.AdminUser;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;

import app.navigation.AppLog;
import app.navigation.MapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManager implements Serializable {

    private static UserManager instance;

    private AdminUser adminUser;

    private ConsultUser consultUser;

    private UserStb userStb = null;

    private ArrayList<Integer> permissions = null;

    private UserManager() {

    }

    public static UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }

    /**
     * Only the static reference is cleared. The next getInstance builds an empty manager, while
     * callers still holding the old one keep its data.
     */
    public void reset() {
        instance = null;
    }

    public AdminUser getAdminUser() {
        return adminUser;
    }

    public ConsultUser getConsultUser() {
        return consultUser;
    }

    public UserStb getUserStb() {
        return userStb;
    }

    public void clearAdminUser() {
        AppLog.debug("Invalidated admin user info!");
        adminUser = null;
    }

    /**
     * With required false this is always true; with required true it is true only when a consult
     * user is set.
     */
    public boolean hasConsultUserIfRequired(boolean required) {
        return !required || consultUser != null;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("consultUser", consultUser != null ? consultUser.map() : null);
        map.put("adminUser", adminUser != null ? adminUser.map() : null);
        map.put("userStb", userStb != null ? userStb.map() : null);
        // Null permissions leave the key out entirely, whereas an empty list writes an empty list.
        if (permissions != null) {
            List<Object> permissionList = new ArrayList<>();
            for (Integer permission : permissions) {
                permissionList.add(MapUtils.singletonMap("idPermis", permission.intValue()));
            }
            map.put("permissions", permissionList);
        }
        return map;
    }

    public void setAdminUser(AdminUser adminUser) {
        this.adminUser = adminUser;
    }

    public void setConsultUser(ConsultUser consultUser) {
        // AnalyticsManager.init must have run first, since setUserId uses the Crashlytics client
        // it creates; a null user passes a null id.
        AnalyticsManager.getInstance().setUserId(consultUser != null ? String.valueOf(consultUser.getUserId()) : null);
        this.consultUser = consultUser;
    }

    public void setUserStb(UserStb userStb) {
        this.userStb = userStb;
    }

    /**
     * Every master box in the list is set in turn, so the last one wins; if there is none, the
     * current box is kept.
     */
    public void selectMasterStb(ArrayList<UserStb> userStbs) {
        for (UserStb userStb : userStbs) {
            if (userStb.isMasterStb()) {
                setUserStb(userStb);
            }
        }
    }

    public void setPermissions(ArrayList<Integer> permissions) {
        // A null list throws here through toString, so callers must pass a list.
        AppLog.debug("Updated permissions list: " + permissions.toString());
        this.permissions = permissions;
    }

    public void updateFromMap(Map<String, Object> map) {
        AppLog.debug("Updating UserManager with map: " + map);
        // consultUser, adminUser and userStb become null when their entries are absent or
        // null.
        consultUser = map.get("consultUser") != null ? new ConsultUser((Map<String, Object>) map.get("consultUser")) : null;
        adminUser = map.get("adminUser") != null ? new AdminUser((Map<String, Object>) map.get("adminUser")) : null;
        userStb = map.get("userStb") != null ? new UserStb((Map<String, Object>) map.get("userStb")) : null;
        // Permissions always become a new list, so a map without them yields an empty list, unlike
        // toMap, which treats null as absent.
        permissions = new ArrayList<>();
        if (map.get("permissions") != null && map.get("permissions") instanceof List) {
            // Elements are the {"idPermis": n} maps toMap writes.
            for (Map<String, Object> permission : (List<Map<String, Object>>)map.get("permissions")) {
                // Each id is read as any Number and narrowed, so a Long 7 becomes int 7.
                permissions.add(((Number) permission.get("idPermis")).intValue());
            }
        }
    }

}
