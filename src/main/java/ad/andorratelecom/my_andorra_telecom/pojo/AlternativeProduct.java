/*
 * Models a product offered as an alternative to the user's current one, built either from a
 * back-end JSON object or from a name and offering id plus a price or type name. Back-end string
 * codes are turned into integer constants on demand: getType maps the product type name to a TYPE_
 * constant and getUpdateType maps the update direction to an UPDATE_TYPE_ constant, and both
 * return -1 for text they do not recognise. Prices are kept as display strings and parsed back
 * into floats by getPrice. equalsTo compares offerings and counts the price plan only when both
 * sides have one.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.navigation.AppLog;

/**
 * Class to save an alternative product offered to the user
 */

public class AlternativeProduct implements Serializable {

    /**
     * Values returned by getUpdateType for the "UP", "DOWN" and "INCLUDE" codes; -1 means none
     * matched.
     */
    public static final int UPDATE_TYPE_UP = 1;
    public static final int UPDATE_TYPE_DOWN = 2;
    public static final int UPDATE_TYPE_INCLUDE = 3;

    private static final String UPDATE_TYPE_NAME_UP = "UP";
    private static final String UPDATE_TYPE_NAME_DOWN = "DOWN";
    private static final String UPDATE_TYPE_NAME_INCLUDE = "INCLUDE";


    /**
     * Values returned by getType, each paired with one TYPE_NAME_ string below; -1 means a null or
     * unmatched type name.
     */
    public static final int TYPE_MOBILE_SHARED_SERVICES_DATA = 1;
    public static final int TYPE_MOBILE_SHARED_SERVICES_VOICE = 2;

    public static final int TYPE_TV = 3;

    public static final int PRODUCT_ID_INTERNET_700MB = 84;
    public static final int PRODUCT_ID_TV_SELECCION = 67;
    public static final int PRODUCT_ID_TV_CINE = 72;

    public static final int TYPE_MOBILAND_FORFET = 5;
    public static final int TYPE_MOBILAND_EXTRA_DATA = 6;
    public static final int TYPE_MOBILAND_ROAMING = 7;
    public static final int TYPE_MOBILE_BILLSHOCK = 8;

    // Type names are matching the response of the back end for each type of product.
    private static final String TYPE_NAME_MOBILE_SHARED_SERVICES_DATA = "COMPARTITMOBILDADES";
    private static final String TYPE_NAME_MOBILE_SHARED_SERVICES_VOICE = "COMPARTITMOBILMINUTS";
    private static final String TYPE_NAME_TV = "TV";

    // Mobiland types
    private static final String TYPE_NAME_MOBILAND_FORFET = "FORFETMOBILAND";
    private static final String TYPE_NAME_MOBILAND_ROAMING = "FROAMING";
    private static final String TYPE_NAME_MOBILAND_EXTRA_DATA = "";
    public static final String TYPE_NAME_MOBILE_BILLSHOCK = "mobile_billshock";

    protected int id;
    protected String name;
    protected String price;
    protected String description;
    protected String offeringId;
    protected String pricePlanName;
    /**
     * Starts empty rather than null, so equalsTo can call isEmpty on it even for objects built
     * without a price plan.
     */
    protected String pricePlanId = "";
    protected String typeName;
    protected String updateType;
    protected int order;
    protected String priceString;
    protected String internalName;
    protected String windowToShow;
    protected String observationUp;
    protected String observationDown;

    public AlternativeProduct(String name, String offeringId, float price) {
        this.name = name;
        this.offeringId = offeringId;
        // Stores a display string such as "12,50 €" for 12.5f in a locale with a decimal comma;
        // getPrice reverses this formatting.
        this.price = String.format(Locale.getDefault(), "%.2f \u20ac", price);
    }

    public static AlternativeProduct create(String name, String offeringId, float price) {
        return new AlternativeProduct(name, offeringId, price);
    }

    /**
     * Matches when the offering ids are equal and the price plans either match or at least one is
     * empty. For example, offering "A" with plan "" equals "A" with "P1", but "A" with "P2" does
     * not equal "A" with "P1". The argument's offering id must be non-null.
     */
    public boolean equalsTo(Product a) {
        return a != null && a.getOfferingId().equals(getOfferingId()) &&
                (a.getPricePlanId().isEmpty() || getPricePlanId().isEmpty() || a.getPricePlanId().equals(getPricePlanId()));
    }

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public String getInternalName() {
        return this.internalName;
    }

    public String getName() {
        return this.name;
    }

    public String getObservationDown() {
        return this.observationDown;
    }


    public String getObservationUp() {
        return this.observationUp;
    }


    public String getOfferingId() {
        return this.offeringId;
    }

    public int getOrder() {
        return this.order;
    }

    /**
     * @return the price in a float value
     */
    public float getPrice() {
        // Takes the text before the euro sign, turns a decimal comma into a point and trims, so
        // "12,50 €" gives 12.5. A null price, a price without the euro sign or non-numeric text
        // throws inside the try, is logged and yields 0.0f.
        try {
            return Float.valueOf(price.substring(0, price.indexOf("\u20ac")).replace(",", ".").trim());
        } catch (Exception e) {
            AppLog.logNonFatal("Can't parse price: " + price);
        }
        return 0.0f;
    }

    public String getPricePlanId() {
        return this.pricePlanId;
    }

    public String getPricePlanName() {
        return this.pricePlanName;
    }

    public String getPriceString() {
        // Prefers the back-end price text unless it is null, empty or the literal "null", and
        // falls back to price otherwise.
        return priceString != null && priceString.length() > 0 && !priceString.equals("null") ? priceString : this.price;
    }

    public int getType() {
        // A missing type name is logged as non-fatal and reported as -1, the same value as an
        // unrecognised name.
        if (typeName == null) {
            AppLog.logNonFatal("typeName is null for product with ID: " + getId());
            return -1;
        }
        switch (typeName) {
            case TYPE_NAME_MOBILE_SHARED_SERVICES_DATA:
                return TYPE_MOBILE_SHARED_SERVICES_DATA;
            case TYPE_NAME_MOBILE_SHARED_SERVICES_VOICE:
                return TYPE_MOBILE_SHARED_SERVICES_VOICE;
            case TYPE_NAME_TV:
                return TYPE_TV;
            case TYPE_NAME_MOBILAND_FORFET:
                return TYPE_MOBILAND_FORFET;
            case TYPE_NAME_MOBILAND_EXTRA_DATA:
                return TYPE_MOBILAND_EXTRA_DATA;
            case TYPE_NAME_MOBILAND_ROAMING:
                return TYPE_MOBILAND_ROAMING;
            case TYPE_NAME_MOBILE_BILLSHOCK:
                return TYPE_MOBILE_BILLSHOCK;
        }

        return -1;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getTypeString() {
        return typeName;
    }


    public int getUpdateType() {
        // The match is case-sensitive, so "up" gives -1. updateType must be non-null, since
        // switching on a null String throws.
        switch (updateType) {
            case UPDATE_TYPE_NAME_UP:
                return UPDATE_TYPE_UP;
            case UPDATE_TYPE_NAME_DOWN:
                return UPDATE_TYPE_DOWN;
            case UPDATE_TYPE_NAME_INCLUDE:
                return UPDATE_TYPE_INCLUDE;
            default:
                return -1;
        }
    }

    public String getWindowToShow() {
        return this.windowToShow;
    }

    public boolean hasDescription() {
        // Treats an empty description and the literal text "null" as absent. description must be
        // set, as the JSON constructor does, because it is not null-checked.
        return !description.isEmpty() && !description.equals("null");
    }

    public void setObservationDown(String observationDown) {
        this.observationDown = observationDown;
    }

    public void setObservationUp(String observationUp) {
        this.observationUp = observationUp;
    }


    public static AlternativeProduct create(String name, String offeringId, String typeName) {
        return new AlternativeProduct(name, offeringId, typeName);
    }

    /**
     * Same rule as the Product overload: offering ids equal, and price plans equal unless either
     * is empty.
     */
    public boolean equalsTo(AlternativeProduct alternativeProduct) {
        return (alternativeProduct != null && alternativeProduct.getOfferingId().equals(getOfferingId()) &&
                (alternativeProduct.getPricePlanId().isEmpty() || getPricePlanId().isEmpty() ||
                        alternativeProduct.getPricePlanId().equals(getPricePlanId())));
    }

    /**
     * Leaves price, price plan name and update type unset; pricePlanId keeps its "" default.
     */
    public AlternativeProduct(String name, String offeringId, String typeName) {
        this.name = name;
        this.offeringId = offeringId;
        this.typeName = typeName;
    }

    /**
     * Object construction
     *
     * @param obj JSONObject with the information
     * @throws JSONException If error in the JSONObject fields
     */
    public AlternativeProduct(JSONObject obj) throws JSONException {

        // Only "id" is required: getInt throws JSONException when it is missing or not numeric,
        // while every other field falls back to a default.
        this.id = obj.getInt("id");
        this.name = obj.optString("productName", "");
        this.description = obj.optString("productDescription", "");
        this.internalName = obj.optString("productInternalName", "");
        this.offeringId = obj.optString("productOffering", "");
        this.pricePlanId = obj.optString("productPricePlan", "");
        this.pricePlanName = obj.optString("productPricePlanName", "");
        this.price = obj.optString("productPrice", "");
        this.priceString = obj.optString("productPriceText", "");
        this.observationUp = obj.optString("productObservationUp", "");
        this.observationDown = obj.optString("productObservationDown", "");
        // "ordre" is read as text and parsed, so a non-numeric value throws NumberFormatException
        // out of the constructor.
        this.order = Integer.valueOf((obj.optString("ordre", "0")));
        this.typeName = obj.optString("tipusProducte", "");
        this.windowToShow = obj.optString("windowtoshow", "");
        this.updateType = obj.optString("typeUpdate", "");
    }
}
