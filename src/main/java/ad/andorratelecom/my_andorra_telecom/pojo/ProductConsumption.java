package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.my_andorra_telecom.R;

import app.navigation.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductConsumption implements Serializable {

    /**
     * The consumption name (ex: SMS International)
     */
    private String name;

    /**
     * The consumption usage (ex: 5 SMS)
     */
    private float usage;

    /**
     * The shared or total usage amount by all users
     */
    private float sharedUsage;

    /**
     * The waive renewals associated with the consumption
     */
    private int renewals;

    /**
     * The consumption units
     */
    private String units;

    /**
     * The consumption order
     */
    private int order;

    /**
     * True if the consumption should be rendered, false otherwise
     */
    private boolean shouldRender;

    /**
     * The service number the consumption belongs to
     */
    private String serviceNumber;

    /**
     * The event total/pending discount renewed type
     */
    private int eventDiscountType;

    /**
     * The portal discount renewed type
     */
    private int portalDiscountType;

    /**
     * The available roaming usage
     */
    private float availableInRoaming;

    /**
     * The usage decimals
     */
    private int usageDecimals;

    /**
     * The maximum usage
     */
    private int maximumUsage;

    /**
     * The subscription reference, empty when the usage is not shared
     */
    private String subscriptionRef;

    /**
     * Extracts the values of interest from a JSON object which contains a product's characteristics
     *
     * @param characteristicsListJson
     *  The consumptions JSON object to get the data from
     */
    public ProductConsumption(JSONObject characteristicsListJson) {
        name = characteristicsListJson.optString("name");
        // Every numeric field arrives as a string and defaults to "0" when absent. Integer fields
        // must hold whole numbers, and any unparsable text throws NumberFormatException.
        maximumUsage = Integer.parseInt(characteristicsListJson.optString("maximum_usage", "0"));
        float particularUsage = Float.parseFloat(characteristicsListJson.optString("particular_usage", "0"));
        float usage = Float.parseFloat(characteristicsListJson.optString("usage", "0"));
        subscriptionRef = characteristicsListJson.optString("subscription_ref", "");
        // A subscription reference marks a shared usage. For example, usage "10" and
        // particular_usage "4" with a reference give usage 4 and shared 10. Without a reference
        // they give usage 10 and shared 0.
        this.usage = subscriptionRef.isEmpty() ? usage : particularUsage;
        sharedUsage = subscriptionRef.isEmpty() ? 0 : usage;
        renewals = Integer.parseInt(characteristicsListJson.optString("renewals", "0"));
        units = characteristicsListJson.optString("units", "");
        order = Integer.parseInt(characteristicsListJson.optString("order", "0"));
        shouldRender = characteristicsListJson.optBoolean("render", true);
        // optString without a fallback returns "" when the key is missing, so the service number
        // is never null.
        serviceNumber = characteristicsListJson.optString("mobile");
        // The key is read exactly as spelled here, so it must match the payload.
        availableInRoaming = Float.parseFloat(characteristicsListJson.optString("availabe_in_ro", "0"));
        eventDiscountType = Integer.parseInt(characteristicsListJson.optString("event_discount_type", "0"));
        portalDiscountType = Integer.parseInt(characteristicsListJson.optString("portal_disc_type", "0"));
        usageDecimals = Integer.parseInt(characteristicsListJson.optString("usage_decimals", "0"));
    }

    public float getAvailableInRoaming() {
        return availableInRoaming;
    }

    public int getEventDiscountType() {
        return eventDiscountType;
    }

    /**
     * Obtains the related consumption icon if found, R.mipmap.mobile_mini otherwise
     *
     * @return The consumption icon resource identifier
     */
    public int getIcon() {
        // Any other discount type falls through to the mobile icon.
        switch (getEventDiscountType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                return R.mipmap.dades_mini;
            case 9:
            case 10:
                return R.drawable.ic_sms_24dp;
            case 5:
            case 12:
            case 13:
                // Service numbers starting with 3 or 6 are mobiles, the rest fixed phones
                return serviceNumber.startsWith("3") || serviceNumber.startsWith("6") ?
                        R.mipmap.mobile_mini : R.mipmap.fix_phone;
        }

        return R.mipmap.mobile_mini;
    }

    public int getMaximumUsage() {
        return maximumUsage;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getPortalDiscountType() {
        return portalDiscountType;
    }

    public int getRenewals() {
        return renewals;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public float getSharedUsage() {
        return sharedUsage;
    }

    public String getSharedUsageString() {
        return StringUtils.formatFloat(sharedUsage, usageDecimals);
    }

    public String getUnits() {
        return units;
    }

    public float getUsage() {
        return usage;
    }

    public int getUsageDecimals() {
        return usageDecimals;
    }

    /**
     * The usage string in format "usage (shared usage)" when shared, "usage" otherwise
     *
     * @return The usage string
     */
    public String getUsageString() {
        // Both values are shown only when the usage is shared, the shared amount is positive, and
        // it is at least the own usage. For example, usage 4 and shared 10 render in the form "4
        // (10)". If the shared amount is below the own usage, only the usage is shown.
        return sharedUsage > 0 && sharedUsage >= usage && !subscriptionRef.isEmpty()
                ? String.format(
                        "%s (%s)",
                        StringUtils.formatFloat(usage, getUsageDecimals()),
                        StringUtils.formatFloat(sharedUsage, getUsageDecimals())
                )
                : StringUtils.formatFloat(usage, getUsageDecimals());
    }

    public boolean shouldRender() {
        return shouldRender;
    }

}
