/*
 * Holds one plan allowance: its usage figures, limits and product identifiers. It is built either
 * from explicit values or from a JSON object whose numbers arrive as text. When the JSON carries a
 * subscription reference, usage is split into the user's own part and a shared total. Display
 * helpers format values with the stored decimal count through StringUtils.formatFloat and pick an
 * icon from the eventDiscountType code. Product subscription info is attached afterwards through
 * setProductSubscriptionInfo. Some getters null-check it, while the offering-id getters need it
 * already set. map() exports every field into a HashMap keyed by field name.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.my_andorra_telecom.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.navigation.StringUtils;

public class Forfet implements Serializable
{
    private String name;
    private float usage;
    private float sharedUsage;
    private int usageDecimals;
    private int renewals;
    private String units;
    private int maximumUsage;
    private float availableInRoaming;
    /**
     * Only the JSON constructor sets this. The value constructor leaves it null, which
     * getUsageString allows for.
     */
    private String subscriptionRef;
    /**
     * This code drives getType, getIcon, isExtraDataForfet and isRoamingForfet.
     */
    private int eventDiscountType;
    private long productOffering;
    private long pricePlan;
    private long productInstance;
    private long bankAccount;
    private HashMap<String, String> subProductList;
    private boolean shouldRender;

    /**
     * Null until setProductSubscriptionInfo is called. No constructor sets it.
     */
    private ProductInfo productSubscriptionInfo;


    /**
     * Sets every field except subscriptionRef and productSubscriptionInfo, which stay null.
     */
    public Forfet(String name, float usage, float sharedUsage, int usageDecimals, int renewals, String units, int maximumUsage, float availableInRoaming, int eventDiscountType, long productOffering, long pricePlan, long productInstance, long bankAccount, HashMap<String, String> subProductList, boolean shouldRender)
    {
        this.name = name;
        this.usage = usage;
        this.sharedUsage = sharedUsage;
        this.usageDecimals = usageDecimals;
        this.renewals = renewals;
        this.units = units;
        this.maximumUsage = maximumUsage;
        this.availableInRoaming = availableInRoaming;
        this.eventDiscountType = eventDiscountType;
        this.productOffering = productOffering;
        this.pricePlan = pricePlan;
        this.productInstance = productInstance;
        this.bankAccount = bankAccount;
        this.subProductList = subProductList;
        this.shouldRender = shouldRender;
    }

    /**
     * Each number is read with optString and then parsed, so a missing key uses the "0" default. A
     * present value that does not parse throws an unchecked NumberFormatException, which is not
     * caught here.
     */
    public Forfet(JSONObject jsonObject)
    {
        this.name = jsonObject.optString("name");

        float particularUsage = Float.parseFloat(jsonObject.optString("particular_usage", "0"));
        float usage = Float.parseFloat(jsonObject.optString("usage", "0"));

        subscriptionRef = jsonObject.optString("subscription_ref", "");

        // With a reference, usage is the user's own part and sharedUsage is the whole. Example:
        // ref "ABC", usage "5", particular_usage "2" gives usage 2 and sharedUsage 5. With an
        // empty ref, usage is 5 and sharedUsage is 0.
        this.usage = subscriptionRef.isEmpty() ? usage : particularUsage;
        this.sharedUsage = subscriptionRef.isEmpty() ? 0 : usage;

        this.usageDecimals = Integer.parseInt(jsonObject.optString("usage_decimals", "0"));
        this.renewals = Integer.parseInt(jsonObject.optString("renewals", "0"));

        this.units = jsonObject.optString("units", "");

        this.maximumUsage = Integer.parseInt(jsonObject.optString("maximum_usage", "0"));

        this.availableInRoaming = Float.parseFloat(jsonObject.optString("availabe_in_ro", "0"));

        this.eventDiscountType = Integer.parseInt(jsonObject.optString("event_discount_type", "0"));

        this.productOffering = Long.parseLong(jsonObject.optString("ProductOffering", "0"));
        this.pricePlan = Long.parseLong(jsonObject.optString("PricePlan", "0"));
        this.productInstance = Long.parseLong(jsonObject.optString("productInstance", "0"));
        this.bankAccount = Long.parseLong(jsonObject.optString("BankAccount", "0"));

        // Defaults to true, so the allowance is rendered unless the JSON explicitly says
        // otherwise.
        this.shouldRender = jsonObject.optBoolean("render", true);

        HashMap<String, String> productList = new HashMap<>();

        // A missing or non-object "SubProductList" throws here and is caught, leaving the map
        // empty. If getString throws on one entry, the entries read before it are kept.
        try
        {
            JSONObject subProducts = jsonObject.getJSONObject("SubProductList");

            Iterator<String> iterator = subProducts.keys();

            while (iterator.hasNext())
            {
                String key = iterator.next();

                productList.put(key, subProducts.getString(key));
            }
        }

        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // After this constructor the map is never null, even when it is empty.
        this.subProductList = productList;
    }

    private int getUsageDecimals()
    {
        return usageDecimals;
    }

    public float getAvailableInRoaming()
    {
        return availableInRoaming;
    }

    public String getAvailableInRoamingString()
    {
        return StringUtils.formatFloat(availableInRoaming, getUsageDecimals());
    }

    public long getBankAccount()
    {
        return bankAccount;
    }

    /**
     * Example: types 1 to 4 give the data icon, 9 or 10 the SMS icon, and any other code, such as
     * 0, the mobile icon.
     */
    public int getIcon()
    {
        int type = getType();

        if (type == 1 || type == 2 || type == 3 || type == 4)
        {
            return R.mipmap.dades_mini;
        }
        else if (type == 9 || type == 10)
        {
            return R.drawable.ic_sms_24dp;
        }

        return R.mipmap.mobile_mini;
    }

    public String getInternalName()
    {
        // This and the price and description getters below return null until product info is
        // attached.
        if (productSubscriptionInfo != null) return productSubscriptionInfo.getProductInternalName();
        else return null;
    }

    public int getMaximumUsage()
    {
        return maximumUsage;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Unlike the null-checked getters, this needs productSubscriptionInfo to be set. Otherwise it
     * throws NullPointerException.
     */
    public String getNewProductOfferingId()
    {
        return productSubscriptionInfo.getProductOffering();
    }

    /**
     * Looks up the sub-product map by offering id. It returns null when no entry matches, and it
     * needs both the product info and the map to be non-null.
     */
    public String getOldProductInstanceId()
    {
        return getSubProductsMap().get(getOldProductOfferingId());
    }

    public String getOldProductOfferingId()
    {
        return productSubscriptionInfo.getProductOffering();
    }

    public long getPricePlan()
    {
        return pricePlan;
    }

    public long getProductInstance()
    {
        return productInstance;
    }

    public long getProductOffering()
    {
        return productOffering;
    }

    public String getProductPrice()
    {
        if (productSubscriptionInfo != null) return productSubscriptionInfo.getProductPrice();
        else return null;
    }

    public String getProductPriceString()
    {
        if (productSubscriptionInfo != null) return productSubscriptionInfo.getProductPriceText();
        else return null;
    }

    public String getProductSubscriptionDescription()
    {
        if (productSubscriptionInfo != null) return productSubscriptionInfo.getProductObservationUp();
        else return null;
    }

    public String getProductUnsubscriptionDescription()
    {
        if (productSubscriptionInfo != null) return productSubscriptionInfo.getProductObservationDown();
        else return null;
    }

    public int getRenewals()
    {
        return renewals;
    }

    public float getSharedUsage()
    {
        return sharedUsage;
    }

    public String getSharedUsageString()
    {
        return StringUtils.formatFloat(sharedUsage, getUsageDecimals());
    }

    public HashMap<String, String> getSubProductsMap()
    {
        return subProductList;
    }

    public String getSubscriptionRef()
    {
        return subscriptionRef;
    }

    public int getType()
    {
        return eventDiscountType;
    }

    public String getUnits()
    {
        return units;
    }

    public float getUsage()
    {
        return usage;
    }

    /**
     * The shared total is appended only when it is positive, at least the own usage, and a
     * non-empty reference is present. Example: usage 2, shared 5, ref "ABC" gives "2 (5)", with
     * each number formatted to usageDecimals places. Otherwise only usage is shown.
     */
    public String getUsageString()
    {
        if (sharedUsage > 0.0 && sharedUsage >= usage && subscriptionRef != null && (!subscriptionRef.isEmpty()))
        {
            return String.format("%s (%s)", StringUtils.formatFloat(usage, getUsageDecimals()), StringUtils.formatFloat(sharedUsage, getUsageDecimals()));
        }
        else
        {
            return StringUtils.formatFloat(usage, getUsageDecimals());
        }
    }

    public boolean isExtraDataForfet()
    {
        return eventDiscountType == 3;
    }

    /**
     * Codes 4 and 8 count as roaming. Code 4 also falls in the data-icon range in getIcon.
     */
    public boolean isRoamingForfet()
    {
        return eventDiscountType == 4 || eventDiscountType == 8;
    }

    /**
     * Keys are the camelCase field names, not the JSON keys. Primitives are boxed, and the
     * sub-product map and product info are stored by reference, so productSubscriptionInfo may be
     * null.
     */
    public HashMap<String, Object> map()
    {
        HashMap<String, Object> map = new HashMap<>();

        map.put("name", name);
        map.put("usage", usage);
        map.put("sharedUsage", sharedUsage);
        map.put("renewals", renewals);
        map.put("units", units);
        map.put("maximumUsage", maximumUsage);
        map.put("usageDecimals", usageDecimals);
        map.put("availableInRoaming", availableInRoaming);
        map.put("subscriptionRef", subscriptionRef);
        map.put("eventDiscountType", eventDiscountType);
        map.put("productOffering", productOffering);
        map.put("pricePlan", pricePlan);
        map.put("productInstance", productInstance);
        map.put("bankAccount", bankAccount);

        map.put("subProductList", subProductList);
        map.put("productSubscriptionInfo", productSubscriptionInfo);
        map.put("shouldRender", shouldRender);

        return map;
    }

    public void setAvailableInRoaming(float availableInRoaming)
    {
        this.availableInRoaming = availableInRoaming;
    }

    public void setBankAccount(long bankAccount)
    {
        this.bankAccount = bankAccount;
    }

    public void setMaximumUsage(int maximumUsage)
    {
        this.maximumUsage = maximumUsage;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPricePlan(long pricePlan)
    {
        this.pricePlan = pricePlan;
    }

    public void setProductInstance(long productInstance)
    {
        this.productInstance = productInstance;
    }

    public void setProductOffering(long productOffering)
    {
        this.productOffering = productOffering;
    }

    /**
     * Must be called before getNewProductOfferingId, getOldProductOfferingId or
     * getOldProductInstanceId.
     */
    public void setProductSubscriptionInfo(ProductInfo productSubscriptionInfo)
    {
        this.productSubscriptionInfo = productSubscriptionInfo;
    }

    public void setRenewals(int renewals)
    {
        this.renewals = renewals;
    }

    public void setSharedUsage(float sharedUsage)
    {
        this.sharedUsage = sharedUsage;
    }

    public void setShouldRender(boolean shouldRender)
    {
        this.shouldRender = shouldRender;
    }

    public void setSubProductsMap(HashMap<String, String> subProductList)
    {
        this.subProductList = subProductList;
    }

    public void setType(int eventDiscountType)
    {
        this.eventDiscountType = eventDiscountType;
    }

    public void setUnits(String units)
    {
        this.units = units;
    }

    public void setUsage(float usage)
    {
        this.usage = usage;
    }

    public void setUsageDecimals(int usageDecimals)
    {
        this.usageDecimals = usageDecimals;
    }

    public boolean shouldRender()
    {
        return shouldRender;
    }
}
