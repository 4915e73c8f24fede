/*
 * Holds one product's display data, all strings plus an int id, and recognises extra-data products
 * by internal name. Instances are filled through setters, and every getter returns the stored
 * field except getProductPriceText. That method prefers a dedicated price text and falls back to
 * the raw price, so callers can always display something.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    /**
     * Internal-name codes for the two extra-data products; isExtraDataProduct compares against
     * these with exact, case-sensitive equals.
     */
    public static final String PIK_FORFET_DADES_EXTRA_200MB = "FDE200M";
    public static final String PIK_FORFET_DADES_EXTRA_1GB = "FDE1G";

    /**
     * Roaming internal-name codes; isExtraDataProduct does not match any of these.
     */
    public static final String PIK_FORFET_ROAMING = "FROAMING";
    public static final String PIK_FORFET_ROAMING_VOICE = "FROAMINGVEU";
    public static final String PIK_FORFET_ROAMING_DATA = "FROAMINGDADES";

    /**
     * Calls equals on the argument, so a null name throws NullPointerException instead of
     * returning false. Returns true only for the 200MB and 1GB extra-data codes.
     */
    public static boolean isExtraDataProduct(String productInternalName) {
        return productInternalName.equals(PIK_FORFET_DADES_EXTRA_200MB) || productInternalName.equals(PIK_FORFET_DADES_EXTRA_1GB);
    }

    private int id;
    private String productObservationDown;
    private String productObservationUp;
    private String productOffering;
    private String productPrice;
    private String productPricePlan;
    /**
     * Code compared against the constants above, for example via
     * isExtraDataProduct(getProductInternalName()).
     */
    private String productInternalName;
    private String productName;
    private String typeUpdate;
    /**
     * Optional display form of the price, read only through getProductPriceText.
     */
    private String productPriceText;

    public int getId() {
        return id;
    }

    public String getProductInternalName() {
        return productInternalName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductObservationDown() {
        return productObservationDown;
    }

    public String getProductObservationUp() {
        return productObservationUp;
    }

    public String getProductOffering() {
        return productOffering;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductPricePlan() {
        return productPricePlan;
    }

    public String getProductPriceText() {
        // Falls back to productPrice when the text is null or empty. For example, text "" with
        // price "5" returns "5". A text of " " is non-empty and is returned as is. If both are
        // null, the result is null.
        return (productPriceText != null && productPriceText.length() > 0) ? productPriceText : productPrice;
    }

    public String getTypeUpdate() {
        return typeUpdate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductInternalName(String productInternalName) {
        this.productInternalName = productInternalName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductObservationDown(String productObservationDown) {
        this.productObservationDown = productObservationDown;
    }

    public void setProductObservationUp(String productObservationUp) {
        this.productObservationUp = productObservationUp;
    }

    public void setProductOffering(String productOffering) {
        this.productOffering = productOffering;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductPricePlan(String productPricePlan) {
        this.productPricePlan = productPricePlan;
    }

    public void setProductPriceText(String productPriceText) {
        this.productPriceText = productPriceText;
    }

    public void setTypeUpdate(String typeUpdate) {
        this.typeUpdate = typeUpdate;
    }

    @Override
    public String toString() {
        // Only name and price appear; the id and the other fields are left out of the output.
        return "ProductInfo{" +
                "productName='" + productName + '\'' +
                ", productPrice='" + productPrice + '\'' +
                '}';
    }
}
