package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.my_andorra_telecom.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product type is never stored. getType derives it on every call from the "Tipus Servei"
 * characteristic, falling back to the offering id.
 */
public class Product implements Serializable {

    /**
     * Modular tariff product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_MODULAR = "Tarifa modular";

    /**
     * Mobiland Mobiles product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_MOBILAND_MOBILES = "mobiland_mobiles";

    /**
     * TV product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_TV = "Televisió";

    /**
     * Internet product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_AI = "Internet";

    /**
     * Mobiland service product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_SC = "Serveis compartits";

    /**
     * Mobile service product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_MOBILE_SC = "Serveis compartits telefonia mòbil";

    /**
     * Tf service product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_TF = "telefonia_fixa";

    /**
     * Tm service product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_TM = "telefonia_mobil";

    /**
     * Telephone for a modular tariff product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_TF_LINE = "Telefonia fixa";

    /**
     * Mobile for a modular tariff product type description
     */
    public static final String PRODUCT_TYPE_DESCRIPTION_TM_LINE = "Telefonia mòbil";

    /**
     * Unknown product type
     */
    public static final int PRODUCT_TYPE_UNKNOWN = 0;

    /**
     * Modular product
     */
    public static final int PRODUCT_TYPE_MODULAR = 1;

    /**
     * Mobiland Mobiles product
     */
    public static final int PRODUCT_TYPE_MOBILAND_MOBILES = 2;

    /**
     * TV product
     */
    public static final int PRODUCT_TYPE_TV = 3;

    /**
     * Internet product
     */
    public static final int PRODUCT_TYPE_AI = 4;

    /**
     * TF product
     */
    public static final int PRODUCT_TYPE_TF = 5;

    /**
     * TM product
     */
    public static final int PRODUCT_TYPE_TM = 6;

    /**
     * Mobiland service product
     */
    public static final int PRODUCT_TYPE_SC = 7;

    /**
     * Mobile service product
     */
    public static final int PRODUCT_TYPE_MOBILE_SC = 8;

    /**
     * Modular mobile product (mobile inside Modular)
     */
    public static final int PRODUCT_TYPE_MODULAR_MOBILE = 9;

    /**
     * Mobiland Mobile product (Mobile inside Mobiland Mobiles)
     */
    public static final int PRODUCT_TYPE_MOBILAND_MOBILE = 10;

    /**
     * Telephone for a modular tariff product
     */
    public static final int PRODUCT_TYPE_TF_LINE = 11;

    /**
     * Mobile data product
     */
    public static final int PRODUCT_TYPE_MOBILE_DATA = 12;

    /**
     * Mobile roaming data restriction product
     */
    public static final int PRODUCT_TYPE_MOBILE_ROAMING_DATA_RESTRICTION = 13;

    /**
     * Mobile voice product
     */
    public static final int PRODUCT_TYPE_MOBILE_VOICE = 14;

    /**
     * Mobile prepaid product
     */
    public static final int PRODUCT_TYPE_MOBILE_PREPAID = 15;

    /**
     * Connected Device product
     */
    public static final int PRODUCT_TYPE_CONNECTED_DEVICE = 16;

    /**
     * Offering ids are compared as exact strings in getTypeFromOfferingId and the sub product
     * lookups.
     */
    public static final String PRODUCT_OFFERING_OPTIMA = "9141814228113310775";

    /**
     * Código de producto de Roaming Control
     */
    public static final String PRODUCT_OFFERING_MOBILE_ROAMING_RESTRICTION = "9150800410513181020";

    public static final String PRODUCT_OFFERING_MOBILE_VOICE = "9135803655813658310";
    public static final String PRODUCT_OFFERING_MOBILE_DATA = "9135803656113658366";
    public static final String PRODUCT_OFFERING_MOBILE_PREPAID = "9136192177013763575";

    public static final String PRODUCT_OFFERING_INTERNET_BASIC_SECURITY = "9150816393113693343";
    public static final String PRODUCT_OFFERING_INTERNET_ADVANCED_SECURITY = "9150816393113693350";
    public static final String PRODUCT_OFFERING_MAIN_PRODUCT_TV = "9150799736413637831";
    public static final String PRODUCT_OFFERING_MOBILE_SC = "9151856630213217132";

    public static final String PRODUCT_OFFERING_DESCOMPTE_OFERTA_FUTBOL = "9151874011713334148";
    public static final String PRODUCT_OFFERING_BEIN_LALIGA = "9151874000513334067";
    public static final String PRODUCT_OFFERING_MOVISTAR_LIGA_DE_CAMPEONES = "9151874011813334228";

    public static final String PRODUCT_PRICE_PLAN_ID_CONNECTED_DEVICE = "9148442139613572962";

    private String instanceId = "";
    private String name;
    private String offeringId;
    private String category = "";
    private ArrayList<Product> subProducts;
    private ArrayList<Integer> eventList;
    private String pricePlan;
    private String pricePlanId = "";
    private String serviceNumber = "";
    private String phoneNumber = "";
    private long price;
    private String subscriptionReference = "";

    /**
     * A map of the product characteristics obtained from a JSON charList
     */
    private HashMap<String, String> characteristics = new HashMap<>();

    /**
     * If not null it is the name we use for rendering, so we keep the real value in name.
     */
    private String displayName;

    /**
     * Creates a product with no instance, offering and price plan identifiers
     *
     * @param name          The product name
     * @param subProducts   Its sub products if any
     * @param serviceType   If it is for SC (or other services) add Tipus Servei
     */
    public static Product create(
            String name,
            ArrayList<Product> subProducts,
            String serviceType) {
        // Empty offering and price plan ids mean that equalsTo matches any product with an empty
        // offering id, whatever its price plan.
        return create(
                "",
                name,
                "",
                "",
                subProducts,
                serviceType
        );
    }

    /**
     * @param instanceId    The product instanceId
     * @param name          The product name
     * @param offeringId    The product offeringId
     * @param pricePlanId   The product pricePlanId
     * @param subProducts   The sub products ot the created
     * @param serviceType   If it is for SC (or other services) add Tipus Servei
     */
    public static Product create(
            String instanceId,
            String name,
            String offeringId,
            String pricePlanId,
            ArrayList<Product> subProducts,
            String serviceType) {
        return new Product(
                instanceId,
                name,
                offeringId,
                pricePlanId,
                subProducts,
                serviceType
        );
    }

    /**
     * @param instanceId The product instanceId
     * @param name       The product name
     * @param offeringId The product offeringId
     * @param pricePlanId The product pricePlanId
     * @param subProducts Its sub products if any
     * @param serviceType For ex Tipus Servei when creating serviceSC
     */
    private Product(String instanceId, String name, String offeringId, String pricePlanId, ArrayList<Product> subProducts, String serviceType) {
        this.instanceId = instanceId;
        this.name = name;
        this.offeringId = offeringId;
        this.pricePlanId = pricePlanId;
        this.subProducts = subProducts;

        // The service type drives getType. A null here stores nothing, so getType falls back to
        // the offering id.
        if (serviceType != null) {
            characteristics.put("Tipus Servei", serviceType);
        }
    }

    /**
     * Compares two Product objects
     *
     * @param that The Product object to compare it with
     *
     * @return True if both have the same offeringId, false otherwise
     */
    public boolean equalsTo(Product that) {
        // Offering ids must be equal. Price plans match when they are equal or when either side is
        // empty. For example, "" against "A" matches, while "A" against "B" does not.
        return that != null && that.getOfferingId().equals(this.getOfferingId())
                && (that.getPricePlanId().isEmpty() || this.getPricePlanId().isEmpty() || that.getPricePlanId().equals(this.getPricePlanId()));
    }

    /**
     * Compares two Product objects
     *
     * @param that The AlternativeProduct object to compare it with
     *
     * @return True if both have the same offeringId, false otherwise
     */
    public boolean equalsTo(AlternativeProduct that) {
        return that != null && that.getOfferingId().equals(this.getOfferingId())
                && (that.getPricePlanId().isEmpty() || this.getPricePlanId().isEmpty() || that.getPricePlanId().equals(this.getPricePlanId()));
    }

    /**
     * Gets the event id list
     *
     * @param summaryEventsList The event summary rule list to obtain the events identifiers
     *
     * @return The event identifiers, null if no list is given
     */
    private ArrayList<Integer> getEventIdsList(JSONObject summaryEventsList) throws JSONException{
        // An absent rule list yields null, not an empty list, so callers must tell "no list" apart
        // from "no events".
        if (summaryEventsList != null){
            JSONArray summaryEventsItems = summaryEventsList.getJSONArray("eventSummaryRule");
            ArrayList<Integer> eventTypes = new ArrayList<>(summaryEventsItems.length());
            for (int j=0;j<summaryEventsItems.length();j++){
                    eventTypes.add(summaryEventsItems.getJSONObject(j).getInt("eventSummaryId"));
            }
            return eventTypes;
        }else{
            return null;
        }
    }

    /**
     * Obtains the product type for mobile data, mobile voice and mobile restriction products
     * using its offering identifier
     *
     * @return
     *  The product type if it fulfills a condition, PRODUCT_TYPE_UNKNOWN otherwise
     */
    private int getTypeFromOfferingId(){
        // Products built from JSON never have a null offering id, because the constructor falls
        // back to "".
        switch (offeringId){
            case PRODUCT_OFFERING_MOBILE_VOICE:
                return PRODUCT_TYPE_MOBILE_VOICE;
            case PRODUCT_OFFERING_MOBILE_ROAMING_RESTRICTION:
                return PRODUCT_TYPE_MOBILE_ROAMING_DATA_RESTRICTION;
            case PRODUCT_OFFERING_MOBILE_DATA:
                return PRODUCT_TYPE_MOBILE_DATA;
            case PRODUCT_OFFERING_MOBILE_PREPAID:
                return PRODUCT_TYPE_MOBILE_PREPAID;
            default:
                return PRODUCT_TYPE_UNKNOWN;
        }
    }

    /**
     * Gets the product's category, if available
     *
     * @return The product's category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @return A map of the product characteristics obtained from a JSON charList
     */
    public HashMap<String, String> getCharacteristics() {
        return characteristics;
    }

    /**
     * Returns the display name, i.e. the name used for rendering
     *
     * @return The display name if set, the product name otherwise
     */
    public String getDisplayName() {
        return displayName == null ? getName() : displayName;
    }

    public ArrayList<Integer> getEventList() {
        return eventList;
    }

    /**
     * @return The list of the events having effect in this Product
     * For the rest it contains just 1 element
     */
    public List<Integer> getEventTypes() {
        // The returned lists are fixed-size Arrays.asList views, so callers cannot add to or
        // remove from them. Types not listed get [0].
        switch (getType()){
            case PRODUCT_TYPE_AI:
                return Arrays.asList(1);
            case PRODUCT_TYPE_TM:
            case PRODUCT_TYPE_MODULAR_MOBILE:
            case PRODUCT_TYPE_MOBILAND_MOBILE:
                return Arrays.asList(1, 2, 3, 4, 5, 8, 9, 10, 11);
            case PRODUCT_TYPE_TF_LINE:
                return Arrays.asList(5, 6, 7, 12, 13);
            default:
                return Arrays.asList(0);
        }
    }

    /**
     * Obtains the icon resource identifier associated with the product
     *
     * @return The icon resource identifier associated with the product
     */
    public int getIconResourceId() {
        // Every type not listed, including unknown, gets the mobile icon.
        int iconResourceId;
        switch (getType()) {
            case Product.PRODUCT_TYPE_AI:
                iconResourceId = R.mipmap.dades_mini;
                break;
            case Product.PRODUCT_TYPE_SC:
                iconResourceId = R.mipmap.ic_share_white_24dp;
                break;
            case Product.PRODUCT_TYPE_TF:
                iconResourceId = R.mipmap.fix_phone;
                break;
            case Product.PRODUCT_TYPE_TV:
                iconResourceId = R.mipmap.tv_mini;
                break;
            default:
                iconResourceId = R.mipmap.mobile_mini;
                break;
        }

        return iconResourceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getName() {
        return name;
    }

    public String getOfferingId() {
        return offeringId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getPrice() {
        return price;
    }

    public String getPricePlanId() {
        return pricePlanId;
    }

    public String getPricePlanName() {
        return pricePlan;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    /**
     * Returns a sub product of this product having a specific type and a given service number
     * when it's contained in a list of event types
     *
     * @param eventType     The event type the sub product must be affected by
     * @param serviceNumber The service number of the sub product
     *
     * @return The requested sub product if exists, null otherwise
     */
    public Product getSubProductOfEventTypeWithServiceNumber(
            int eventType, String serviceNumber
    ) {
        // Only direct sub products are searched, and the first match in list order wins.
        for (Product subProduct : getSubProducts()) {
            boolean containedBySubProductEvent = subProduct.getEventTypes().contains(eventType);
            boolean hasSameServiceId = subProduct.getServiceNumber().equals(serviceNumber);

            if (containedBySubProductEvent && hasSameServiceId) {
                return subProduct;
            }
        }

        return null;
    }

    /**
     * Returns a subproduct given its type
     *
     * @param type The subproduct type
     *
     * @return The requested subproduct if exist, null otherwise
     */
    public Product getSubProductOfType(int type) {
        // Only direct sub products are checked, and the first one of the type is returned.
        for (Product subProduct : getSubProducts()) {
            if (subProduct.getType() == type) {
                return subProduct;
            }
        }

        return null;
    }

    /**
     * Returns a subproduct given its offeringId
     *
     * @param offeringId The offeringId of the subrproduct to search for
     *
     * @return The requested subproduct if exists, null otherwise
     */
    public Product getSubProductWithOfferingId(String offeringId) {
        // The search is depth-first: each sub product is checked first, then its own descendants,
        // and only then its later siblings.
        if (getSubProducts().size() > 0) {
            for (Product subProduct : getSubProducts()) {
                if (subProduct.getOfferingId().equals(offeringId)) {
                    return subProduct;
                } else if (subProduct.getSubProducts().size() > 0){
                    Product nestedSubProduct = subProduct.getSubProductWithOfferingId(offeringId);
                    if (nestedSubProduct != null) {
                        return nestedSubProduct;
                    }
                }
            }
        }

        return null;
    }

    public ArrayList<Product> getSubProducts() {
        // When no list is set, a fresh empty list is returned each time. Anything added to that
        // list is not kept by this product.
        return subProducts == null ? new ArrayList<Product>() : subProducts;
    }

    /**
     * Gets the list of subproducts of a given type
     *
     * @param productType   The sub products type we want to get
     *
     * @return The requested sub products
     */
    public ArrayList<Product> getSubProductsOfType(int productType){
        ArrayList<Product> subProducts = new ArrayList<>();

        for (Product subProduct: getSubProducts()) {
            if (subProduct.getType() == productType){
                subProducts.add(subProduct);
            }
        }

        return subProducts;
    }

    public String getSubscriptionReference() {
        return subscriptionReference;
    }

    public int getType() {
        if (getCharacteristics() != null && getCharacteristics().containsKey("Tipus Servei")) {
            switch (getCharacteristics().get("Tipus Servei")) {
                case PRODUCT_TYPE_DESCRIPTION_MODULAR:
                    return PRODUCT_TYPE_MODULAR;
                case PRODUCT_TYPE_DESCRIPTION_MOBILAND_MOBILES:
                    return PRODUCT_TYPE_MOBILAND_MOBILES;
                case PRODUCT_TYPE_DESCRIPTION_TV:
                    return PRODUCT_TYPE_TV;
                case PRODUCT_TYPE_DESCRIPTION_AI:
                    return PRODUCT_TYPE_AI;
                case PRODUCT_TYPE_DESCRIPTION_SC:
                    return PRODUCT_TYPE_SC;
                case PRODUCT_TYPE_DESCRIPTION_MOBILE_SC:
                    return PRODUCT_TYPE_MOBILE_SC;
                case PRODUCT_TYPE_DESCRIPTION_TF:
                    return PRODUCT_TYPE_TF;
                case PRODUCT_TYPE_DESCRIPTION_TM:
                    return PRODUCT_TYPE_TM;
                case PRODUCT_TYPE_DESCRIPTION_TF_LINE:
                    return PRODUCT_TYPE_TF_LINE;
                case PRODUCT_TYPE_DESCRIPTION_TM_LINE:
                    // A missing "Is Under Tarifa modular" value, or the value "No", gives a
                    // connected device when the price plan id matches, and a Mobiland mobile
                    // otherwise. Any other value gives a modular mobile.
                    return getCharacteristics().get("Is Under Tarifa modular") == null ||
                            getCharacteristics().get("Is Under Tarifa modular").equals("No")
                            ? pricePlanId.equals(PRODUCT_PRICE_PLAN_ID_CONNECTED_DEVICE)
                            ? PRODUCT_TYPE_CONNECTED_DEVICE
                            : PRODUCT_TYPE_MOBILAND_MOBILE
                            : PRODUCT_TYPE_MODULAR_MOBILE;
            }
        }

        // Reached when "Tipus Servei" is absent or holds a value not listed above.
        return getTypeFromOfferingId();
    }



    /**
     * Returns whether this product has a sub product associated
     *
     * @param product The sub product AlternativeProduct to search for
     *
     * @return
     * True if it has a sub product with the offering identifier sought, false otherwise
     */
    public boolean hasSubProduct(AlternativeProduct product) {
        return hasSubProductWithOfferingId(product.getOfferingId());
    }

    /**
     * Returns whether a sub product of this product having a specific type and a given
     * service number when it's contained in a list of event types
     *
     * @param eventType     The event type the sub product must be affected by
     * @param serviceNumber The service number of the sub product
     *
     * @return True if such a sub product exists, false otherwise
     */
    public boolean hasSubProductOfEventTypeWithServiceNumber(
            int eventType, String serviceNumber
    ) {
        Product subProduct =
                getSubProductOfEventTypeWithServiceNumber(eventType, serviceNumber);

        return subProduct != null;
    }

    /**
     * Returns whether a sub product with the given identifier exists
     *
     * @param offeringId The offeringId sought
     *
     * @return True if it exists, false otherwise
     */
    public boolean hasSubProductWithOfferingId(String offeringId) {
        return getSubProductWithOfferingId(offeringId) != null;
    }

    public boolean isEditable() {
        return getType() != Product.PRODUCT_TYPE_TF;
    }

    public boolean isGroupedMobilandMobiles() {
        return getType() == Product.PRODUCT_TYPE_MOBILAND_MOBILES;
    }

    /**
     * To determine whether the product should be filtered or not in the create by service screens
     *
     * @return False for mobile SC products and for TV products without a channel package, true otherwise
     */
    public boolean isMainExtra() {
        // TV products count only when they carry a "Channel Package" characteristic.
        switch (getType()) {
            case PRODUCT_TYPE_TV:
                return getCharacteristics().containsKey("Channel Package");
            case PRODUCT_TYPE_MOBILE_SC:
                return false;
            default:
                return true;
        }
    }

    public boolean isModular() {
        return getType() == Product.PRODUCT_TYPE_MODULAR;
    }

    public boolean isPack() {
        return isModular() || isGroupedMobilandMobiles();
    }

    /**
     * Determines whether this {@link Product} should be rendered in the Customer Area
     *
     * @return True if it can be rendered, false otherwise
     */
    public boolean isValidCustomerAreaProduct() {
        // This accepts mobile SC products. shouldRenderInCustomerArea accepts the same types
        // except that one.
        switch (getType()) {
            case PRODUCT_TYPE_AI:
            case PRODUCT_TYPE_MOBILAND_MOBILE:
            case PRODUCT_TYPE_MODULAR:
            case PRODUCT_TYPE_MODULAR_MOBILE:
            case PRODUCT_TYPE_MOBILAND_MOBILES:
            case PRODUCT_TYPE_MOBILE_PREPAID:
            case PRODUCT_TYPE_MOBILE_SC:
            case PRODUCT_TYPE_TF:
            case PRODUCT_TYPE_TF_LINE:
            case PRODUCT_TYPE_TM:
            case PRODUCT_TYPE_TV:
                return true;
        }

        return false;
    }

    /**
     * Removes the first occurrence of a subproduct of a given type in the product's subproducts list
     *
     * @param productType The subproduct type we want to remove
     */
    public void removeSubProductOfType(int productType) {
        // The method returns right after the removal, so the index shift caused by remove never
        // skips an element.
        for (int i = 0; i < getSubProducts().size(); i++) {
            if (getSubProducts().get(i).getType() == productType) {
                getSubProducts().remove(i);
                return;
            }
        }
    }

    /**
     * Removes all the subproducts of a given type in the product's subproducts list
     *
     * @param productType   The subproducts types we want to remove
     */
    public void removeSubProductsOfType(int productType) {
        // A new list is built rather than editing the current one. The old list object is left
        // untouched, and setSubProducts reapplies the modular ordering.
        ArrayList<Product> alternativePlugins = new ArrayList<>();

        for (Product subProduct: getSubProducts()) {
            if (subProduct.getType() != productType){
                alternativePlugins.add(subProduct);
            }
        }

        setSubProducts(alternativePlugins);
    }

    /**
     * Sets the name used for rendering
     *
     * @param displayName The name used for rendering
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubProducts(ArrayList<Product> subProducts) {
        this.subProducts = subProducts;

        // Only modular products are reordered. Other products keep the order they were given.
        if (isModular()) {
            this.sortSubProducts();
        }
    }

    /**
     * Determines whether any {@link Product} object should be rendered in the Customer Area
     *
     * @return True if it can be rendered, false otherwise
     */
    public boolean shouldRenderInCustomerArea() {
        switch (getType()) {
            case PRODUCT_TYPE_AI:
            case PRODUCT_TYPE_MOBILAND_MOBILE:
            case PRODUCT_TYPE_MODULAR:
            case PRODUCT_TYPE_MODULAR_MOBILE:
            case PRODUCT_TYPE_MOBILAND_MOBILES:
            case PRODUCT_TYPE_MOBILE_PREPAID:
            case PRODUCT_TYPE_TF:
            case PRODUCT_TYPE_TF_LINE:
            case PRODUCT_TYPE_TM:
            case PRODUCT_TYPE_TV:
                return true;
        }

        return false;
    }

    /**
     * Sorts the product's subproducts list by grouping the different card types
     */
    private void sortSubProducts() {
        ArrayList<Product> fixedPhoneProducts = new ArrayList<>();
        ArrayList<Product> internetProducts = new ArrayList<>();
        ArrayList<Product> tvProducts = new ArrayList<>();
        ArrayList<Product> otherProducts = new ArrayList<>();

        for (Product subProduct: getSubProducts()) {
            if (subProduct.getType() == Product.PRODUCT_TYPE_TF){
                fixedPhoneProducts.add(subProduct);
            } else if (subProduct.getType() == Product.PRODUCT_TYPE_AI) {
                internetProducts.add(subProduct);
            } else if (subProduct.getType() == Product.PRODUCT_TYPE_TV) {
                tvProducts.add(subProduct);
            } else{
                otherProducts.add(subProduct);
            }
        }

        ArrayList<Product> sortedSubProducts = new ArrayList<>();
        // The resulting order is TV first, then internet, then every other type, with fixed phone
        // last. Products keep their original relative order within each group.
        sortedSubProducts.addAll(tvProducts);
        sortedSubProducts.addAll(internetProducts);
        sortedSubProducts.addAll(otherProducts);
        sortedSubProducts.addAll(fixedPhoneProducts);

        subProducts = sortedSubProducts;
    }

    public Product(JSONObject productJson) throws JSONException {
        // productKey and its primaryKey are required. A missing productKey throws
        // NullPointerException, and a missing primaryKey throws JSONException.
        this.instanceId = productJson.optJSONObject("productKey").getString("primaryKey");
        JSONObject offeringKey = productJson.has("productOfferingKey") ? productJson.optJSONObject("productOfferingKey") : null;
        // The offering id falls back to "" when the key or its primaryKey is missing, so it is
        // never null here.
        this.offeringId = offeringKey != null && offeringKey.has("primaryKey") ? offeringKey.getString("primaryKey") : "";
        // pricePlan and subscriptionReference are required, while pricePlanId is optional and
        // defaults to "".
        this.pricePlan = productJson.getString("pricePlan");
        this.pricePlanId = productJson.optString("pricePlanId", "");
        this.subscriptionReference = productJson.getString("subscriptionReference");

        this.name = productJson.getString("productName");
        this.category = productJson.optString("productCategory");
        obtainCharacteristics(productJson.optJSONObject("characteristicList"));

        this.eventList = getEventIdsList(productJson.optJSONObject("eventSummaryRuleList"));

        // A missing price reads as 0.
        this.price = productJson.optLong("price", 0);
    }

    private void obtainCharacteristics(JSONObject charList) throws JSONException{
        if (charList != null && charList.has("item")){
            JSONArray chars = charList.getJSONArray("item");
            for (int j=0;j<chars.length();j++){
                // A "Phone Number" item sets both numbers and is also stored in the map. A
                // "Service Number" item sets only the service number and is not stored. When both
                // are present, the later one in the array decides the service number.
                if (chars.getJSONObject(j).getString("characteristic").equals("Phone Number")){
                    serviceNumber = chars.getJSONObject(j).getString("value");
                    phoneNumber = chars.getJSONObject(j).getString("value");
                }

                if (chars.getJSONObject(j).getString("characteristic").equals("Service Number")){
                    serviceNumber = chars.getJSONObject(j).getString("value");
                }else {
                    // A characteristic name that appears twice keeps the value from its last
                    // occurrence.
                    this.characteristics.put(
                            chars.getJSONObject(j).getString("characteristic"),
                            chars.getJSONObject(j).getString("value")
                    );
                }
            }
        }
    }
}
