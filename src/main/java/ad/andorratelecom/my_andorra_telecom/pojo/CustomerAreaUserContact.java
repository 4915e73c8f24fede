/*
 * Holds one contact entry of a user (id, value, type id) with two flags for whether it receives
 * commercial and billing notifications. Instances come from JSON, start empty, or copy another
 * contact field by field.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import org.json.JSONObject;

/**
 * Class to save the contacts associated with the user
 */

public class CustomerAreaUserContact extends ATModel {

    public static final String TYPE_ID_MAIL = "9134256590013157288";
    public static final String TYPE_ID_PHONE = "9134256590013157295";

    private String mId;
    private String mValue;
    private String mTypeId;
    private boolean mCommercialNotification;
    private boolean mBillingNotification;

    public String getId() {
        return mId;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isBillingContact() {
        return mBillingNotification;
    }

    public boolean isCommercialContact() {
        return mCommercialNotification;
    }

    public void setBillingContact(boolean notification) {
        mBillingNotification = notification;
    }

    public void setCommercialContact(boolean notification) {
        mCommercialNotification = notification;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public CustomerAreaUserContact(JSONObject data) {
        super(data);
        mId = data.optString("id", "");
        mValue = data.optString("value", "");
        mTypeId = data.optString("typeId", "");
        // Both flags default to false when their key is absent, just as the string fields default
        // to "".
        mCommercialNotification = data.optBoolean("comercialNotification", false);
        mBillingNotification = data.optBoolean("billNotification", false);
    }

    /**
     * All fields stay null or false until the setters are used.
     */
    public CustomerAreaUserContact() {
        super(null);
    }

    /**
     * A null model gives the same empty contact as the no-argument constructor. Otherwise all five
     * fields are copied, and the string values are shared, which is harmless since Strings are
     * immutable.
     */
    public CustomerAreaUserContact(CustomerAreaUserContact model) {
        super(null);
        if (model != null) {
            mId = model.getId();
            mValue = model.getValue();
            mTypeId = model.getTypeId();
            mCommercialNotification = model.isCommercialContact();
            mBillingNotification = model.isBillingContact();
        }
    }
}
