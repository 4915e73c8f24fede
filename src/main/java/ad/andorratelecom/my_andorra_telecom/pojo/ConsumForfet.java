/*
 * Holds the consumption figures of one communication type in a plan (used, exceeded, available,
 * last update) together with the product offering, price plan, sub-products and bank account.
 * Display helpers search the type label for keywords: getIcon picks a drawable,
 * getTipusComunicacioDataType picks a unit and getTipusComunicacio(true) drops a bracketed detail.
 * Subscription details come from a ProductInfo attached with setProductSubscriptionInfo. Some
 * getters return null without it, while the offering and instance id getters dereference it
 * directly.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.my_andorra_telecom.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Class that save the different consumptions associated with a forfet
 */

public class ConsumForfet implements Serializable {

    private final String tipusComunicacio;
    private final String consumit;
    private final String excedit;
    private final String disponible;
    private final String dataActualitzat;
    private final String productOffering;
    private final String pricePlan;
    /**
     * Looked up by offering id in getOldProductInstanceId.
     */
    private final HashMap<String, String> subProductList;
    private final String productInstance;
    private final String bankAccount;

    private ProductInfo productSubscriptionInfo; // Object with generic info of a subscription product.

    public ConsumForfet(String tipusComunicacio,
                        String consumit,
                        String excedit,
                        String disponible,
                        String dataActualitzat,
                        String productOffering,
                        String pricePlan,
                        HashMap<String, String> subProductList,
                        String productInstance,
                        String bankAccount) {

        this.tipusComunicacio = tipusComunicacio;
        this.consumit = consumit;
        this.excedit = excedit;
        this.disponible = disponible;
        this.dataActualitzat = dataActualitzat;
        this.productOffering = productOffering;
        this.pricePlan = pricePlan;
        this.subProductList = subProductList;
        this.productInstance = productInstance;
        this.bankAccount = bankAccount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getConsumit() {
        return consumit;
    }

    public String getDataActualitzat() {
        return dataActualitzat;
    }

    public String getDisponible() {
        return disponible;
    }

    public String getExcedit() {
        return excedit;
    }

    public int getIcon() {
        // Checks run in order and the first matching keyword wins, so a label containing both
        // "Mòbil" and "Dades" gets the mobile icon. Labels with no known keyword also get the
        // mobile icon.
        if (getTipusComunicacio().contains("Trucades") || getTipusComunicacio().contains("Mòbil")) {
            return R.mipmap.mobile_mini;
        } else if (getTipusComunicacio().contains("SMS")) {
            return R.mipmap.sms;
        } else if (getTipusComunicacio().contains("Dades")) {
            return R.mipmap.dades_mini;
        } else if (getTipusComunicacio().contains("Video")) {
            return R.mipmap.tv_mini;
        } else {
            return R.mipmap.mobile_mini;
        }
    }

    public String getInternalName() {
        return productSubscriptionInfo != null ?
                productSubscriptionInfo.getProductInternalName() : null;
    }

    public String getNewProductOfferingId() {
        // Requires setProductSubscriptionInfo to have been called first, since
        // productSubscriptionInfo is dereferenced without a null check.
        return productSubscriptionInfo.getProductOffering();
    }

    public String getOldProductInstanceId() {
        // Looks up the sub-product map with the subscribed product's offering id. It returns null
        // when the map has no such key and throws if the map or the subscription info is missing.
        return getSubProductsMap().get(getOldProductOfferingId());
    }

    public String getOldProductOfferingId() {
        return productSubscriptionInfo.getProductOffering();
    }

    public String getPricePlan() {
        return pricePlan;
    }

    public String getProductInstance() {
        return productInstance;
    }

    public String getProductOffering() {
        return productOffering;
    }

    public String getProductPrice() {
        return productSubscriptionInfo != null ?
                productSubscriptionInfo.getProductPrice() : null;
    }

    public String getProductSubscriptionDescription() {
        return productSubscriptionInfo != null ?
                productSubscriptionInfo.getProductObservationUp() : null;
    }

    public String getProductUnsubscriptionDescription() {
        return productSubscriptionInfo != null ?
                productSubscriptionInfo.getProductObservationDown() : null;
    }

    public HashMap<String, String> getSubProductsMap() {
        return subProductList;
    }


    public String getTipusComunicacio() {
        return tipusComunicacio;
    }

    public String getTipusComunicacio(boolean removeDetail) {
        // Returns the label unchanged unless detail removal is requested and the label contains an
        // opening bracket.
        if (!removeDetail || !tipusComunicacio.contains("(")) {
            return tipusComunicacio;
        }

        // Cuts from the first "(" through the first ")", removes that text and trims, so "Dades
        // (4G)" becomes "Dades". A ")" must follow the "(", otherwise substring throws.
        String parenthesesContent = tipusComunicacio.substring(tipusComunicacio.indexOf("(") , tipusComunicacio.indexOf(")") + 1);
        return tipusComunicacio.replace(parenthesesContent, "").trim();

    }
    public String getTipusComunicacioDataType() {
        // Uses the same keyword order as getIcon and returns "" for any label without a call, SMS
        // or data keyword, video included.
        if (getTipusComunicacio().contains("Trucades") || getTipusComunicacio().contains("Mòbil")) {
            return "min.";
        } else if (getTipusComunicacio().contains("SMS")) {
            return "SMS";
        } else if (getTipusComunicacio().contains("Dades")) {
            return "Mb.";
        }
        return "";
    }

    public void setProductSubscriptionInfo(ProductInfo productSubscriptionInfo) {
        this.productSubscriptionInfo = productSubscriptionInfo;
    }
}
