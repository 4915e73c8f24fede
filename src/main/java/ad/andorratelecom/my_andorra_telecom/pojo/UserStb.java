/*
 * Holds one set-top box record and converts it to and from a string-keyed map. The constructor
 * accepts the types a JSON-to-map parse produces. map() writes back a String id, a long time and a
 * boolean flag, which the constructor reads again unchanged. Only the description can change after
 * construction.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A set-top box registered by the user. Built from the backend's JSON object (parsed into a Map, so
 * numbers arrive as Double) or from the map that map() wrote.
 */
public class UserStb implements Serializable {

    private String id;
    private String serial;
    private String model;
    private String ip;
    private String mac;
    private String description;
    private long creationDate;
    private boolean masterStb;

    public UserStb(Map<String, Object> data) {
        Object id = data.get("id");
        // A parsed id of 12.0 becomes "12", and any fraction is dropped. A String id is kept as it
        // is. Any other type makes the cast throw ClassCastException.
        this.id = id instanceof Number ? String.valueOf(((Number) id).longValue()) : (String) id;
        this.serial = (String) data.get("serial");
        this.model = (String) data.get("model");
        this.ip = (String) data.get("ip");
        this.mac = (String) data.get("mac");
        this.description = (String) data.get("description");
        // Double and Long both pass through Number. A missing date gives 0, which getCreationDate
        // turns into the epoch start.
        this.creationDate = data.get("creationDate") != null ? ((Number) data.get("creationDate")).longValue() : 0;
        // Only a Boolean true counts. A missing key, null or the string "true" all give false.
        this.masterStb = Boolean.TRUE.equals(data.get("masterStb"));
    }

    public HashMap<String, Object> map() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("serial", serial);
        data.put("model", model);
        data.put("ip", ip);
        data.put("mac", mac);
        data.put("description", description);
        data.put("creationDate", creationDate);
        data.put("masterStb", masterStb);
        return data;
    }

    public String getId() {
        return id;
    }

    public String getSerial() {
        return serial;
    }

    public String getModel() {
        return model;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns a new Date on each call, so changing the returned object leaves the stored time as
     * it was.
     */
    public Date getCreationDate() {
        return new Date(creationDate);
    }

    public boolean isMasterStb() {
        return masterStb;
    }
}
