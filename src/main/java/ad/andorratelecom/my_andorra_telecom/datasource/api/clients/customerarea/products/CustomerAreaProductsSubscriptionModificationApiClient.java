/*
 * Submits a change to a product subscription as a POST. The constructor finds the upgrade that
 * matches the selected product, then fills six URL parameters; the main one is a nested JSON order
 * that modifies the subscription and the selected product, disconnects downgrades and adds
 * upgrades. The helpers are builders called from the constructor and share no fields.
 * parseResponse maps the reply to a numeric status.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.NpvrAlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

import app.navigation.AppLog;
import app.navigation.DateUtils;

public class CustomerAreaProductsSubscriptionModificationApiClient extends PostApiClient {


    /**
     * Picks the order start date in buildMultiServeiJson: Up starts now, Down at
     * DateUtils.currentMonthEnd().
     */
    public enum Direction{
        Up,
        Down
    }

    public CustomerAreaProductsSubscriptionModificationApiClient(Context context, String clientId, String billingAccountKey, Product product,
                                                                 Product selectedProduct, ArrayList<AlternativeProduct> upgrades, ArrayList<Product> downgrades, Direction direction) {
        super(context, ApiEndpoint.PRODUCTS_SUBSCRIPTION_MODIFICATION);

        // This is null when no upgrade shares the selected product's offering id. In that case the
        // order keeps the selected product's own offering and pricePlanInfo is an empty string.
        AlternativeProduct selectedAlternative = findMatchingAlternative(selectedProduct, upgrades);

        Map<String, String> parameters = new HashMap<>();
        parameters.put("subscriptionId", product.getInstanceId());
        parameters.put("serviceNumber", product.getServiceNumber());
        // The order body gets the upgrade and downgrade lists without the entry that matches the
        // selected offering, because the selected product is already sent as the modified item.
        // upProducts and downProducts below use the unfiltered lists.
        parameters.put("multiServeiJson", buildMultiServeiJson(clientId, billingAccountKey, product, selectedProduct, selectedAlternative,filterAlternatives(selectedProduct,upgrades),filterProducts(selectedProduct, downgrades), direction));
        parameters.put("pricePlanInfo", buildPricePlanInfo(selectedProduct, selectedAlternative));
        parameters.put("upProducts", joinAlternativeNames(upgrades));
        parameters.put("downProducts", joinProductNames(downgrades));

        setUrlParameters(parameters);
    }

    /**
     * Keeps upgrades whose offering id differs from the selected product's; for example, offerings
     * [A, B] with B selected give [A].
     */
    private ArrayList<AlternativeProduct> filterAlternatives(Product selectedProduct, ArrayList<AlternativeProduct> upgrades) {
        ArrayList<AlternativeProduct> filtered = new ArrayList<>();
        for (AlternativeProduct a: upgrades){
            if(!a.getOfferingId().equals(selectedProduct.getOfferingId())){
                filtered.add(a);
            }
        }

        return filtered;
    }

    private ArrayList<Product> filterProducts(Product selectedProduct, ArrayList<Product> downgrades) {
        ArrayList<Product> filtered = new ArrayList<>();
        for (Product p: downgrades){
            if (!p.getOfferingId().equals(selectedProduct.getOfferingId())){
                filtered.add(p);
            }
        }

        return filtered;
    }

    /**
     * Returns the first upgrade with the selected product's offering id, or null if there is none;
     * with [A, B] and B selected it returns B.
     */
    private AlternativeProduct findMatchingAlternative(Product selectedProduct, ArrayList<AlternativeProduct> upgrades) {
        for (AlternativeProduct a : upgrades){
            if(a.getOfferingId().equals(selectedProduct.getOfferingId())){
                return a;
            }
        }
        return null;
    }

    /**
     * Each name is followed by a semicolon, so names X and Y give "X;Y;", and an empty list gives
     * an empty string.
     */
    private String joinAlternativeNames(ArrayList<AlternativeProduct> upgrades) {
        String upgrade = "";
        for (AlternativeProduct alternative: upgrades){
            upgrade = upgrade.concat(alternative.getName()).concat(";");
        }
        return upgrade;
    }

    /**
     * Wraps one characteristic as {"item": [{"characteristicID": npvrId, "value": npvrName}]}. The
     * caller passes the Npvr characteristic id and the Npvr id, in that order.
     */
    private JSONObject buildCharacteristicItem(String npvrId, String npvrName) throws JSONException {
        JSONObject object = new JSONObject();

        JSONArray array = new JSONArray();

        JSONObject characteristic = new JSONObject();
        characteristic.put("characteristicID", npvrId);
        characteristic.put("value", npvrName);

        array.put(characteristic);

        object.put("item", array);

        return object;
    }

    /**
     * Builds three nested levels. The top item modifies the subscription instance, its single
     * child modifies the selected product, and that child's children hold one Disconnect item per
     * downgrade followed by one Add item per upgrade. Any exception while building is logged and
     * an empty string is returned, so multiServeiJson is then sent empty.
     */
    private String buildMultiServeiJson(String clientId, String billingAccountKey, Product product,
                                        Product selectedProduct, AlternativeProduct selectedAlternative, ArrayList<AlternativeProduct> upgrades,
                                        ArrayList<Product> downgrades, Direction direction) {

        JSONObject object = new JSONObject();
        try {
            object.put("customerKey", clientId);
            object.put("billingAccountKey", billingAccountKey);
            // Up uses the current moment formatted as yyyy-MM-dd HH:mm:ss. Down uses the date from
            // DateUtils.currentMonthEnd(), with the time fixed to 12:00:00 by the pattern.
            object.put("startDate", direction == Direction.Up ? DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"): DateUtils.format(DateUtils.currentMonthEnd(),"yyyy-MM-dd 12:00:00"));
            object.put("description","APP - ".concat(product.getServiceNumber()));


            JSONObject topOrderItem = new JSONObject();
            topOrderItem.put("productInstanceKey", product.getInstanceId());
            topOrderItem.put("action","Modify");

            JSONObject childOrderItems = new JSONObject();

            JSONArray orderItems = new JSONArray();

            //Nivel inferior
            JSONObject orderItem = new JSONObject();

            orderItem.put("productInstanceKey", selectedProduct.getInstanceId());
            // When an upgrade matched, the selected product is switched to that alternative's
            // offering and price plan. Otherwise it keeps its own offering and no pricePlan key is
            // written.
            orderItem.put("productOfferingKey", selectedAlternative!=null ? selectedAlternative.getOfferingId() : selectedProduct.getOfferingId());
            if(selectedAlternative!=null){
                orderItem.put("pricePlan", selectedAlternative.getPricePlanId());
            }
            orderItem.put("action","Modify");

            JSONObject childOrderItemsInsideInsideItem = new JSONObject();

            JSONArray childOrderItemsInsideItem = new JSONArray();

            for(Product p : downgrades){
                JSONObject downgradeItem = new JSONObject();
                downgradeItem.put("productInstanceKey", p.getInstanceId());
                downgradeItem.put("productOfferingKey", p.getOfferingId());
                downgradeItem.put("action","Disconnect");
                childOrderItemsInsideItem.put(downgradeItem);
            }

            for(AlternativeProduct a : upgrades){
                JSONObject upgradeItem = new JSONObject();

                upgradeItem.put("productOfferingKey", a.getOfferingId());
                upgradeItem.put("action","Add");

                // Npvr alternatives also carry a characteristicList that holds the Npvr
                // characteristic id and the Npvr id.
                if(a instanceof  NpvrAlternativeProduct){
                    NpvrAlternativeProduct npvr = (NpvrAlternativeProduct) a;
                    upgradeItem.put("characteristicList", buildCharacteristicItem(npvr.getNpvrCharId(), npvr.getNpvrId()));
                }

                childOrderItemsInsideItem.put(upgradeItem);
            }

            childOrderItemsInsideInsideItem.put("orderItem", childOrderItemsInsideItem);
            orderItem.put("childOrderItems", childOrderItemsInsideInsideItem);
            orderItems.put(orderItem);
            //Fin nivel inferior

            childOrderItems.put("orderItem", orderItems);
            topOrderItem.put("childOrderItems", childOrderItems);
            object.put("topOrderItem",topOrderItem);

            return object.toString();

        } catch (Exception e) {
            AppLog.logNonFatal("Error building JSON at " + CustomerAreaProductsSubscriptionModificationApiClient.class.getSimpleName()+". Exception: "+e.getMessage());
        }
        return "";
    }

    /**
     * Gives "currentPlanName;newPlanName" from the selected product and its matching alternative,
     * or an empty string when none matched.
     */
    private String buildPricePlanInfo(Product selectedProduct, AlternativeProduct selectedAlternative) {
        String info = "";

        if(selectedAlternative != null){
            info = info.concat(selectedProduct.getPricePlanName().concat(";").concat(selectedAlternative.getPricePlanName()));
        }

        return info;
    }

    /**
     * Uses the same semicolon-terminated format as joinAlternativeNames, applied to product names.
     */
    private String joinProductNames(ArrayList<Product> downgrades) {
        String downgrade="";
        for (Product p: downgrades) {
            downgrade = downgrade.concat(p.getName()).concat(";");
        }
        return downgrade;
    }

    /**
     * Boolean.parseBoolean accepts only "true" in any letter case, so "true" or "TRUE" yields 1.
     * Any other body, including an empty one, yields 2.
     */
    @Override
    protected ApiResponse parseResponse(String body) {
        return new ApiResponse(Boolean.parseBoolean(body) ? 1 : 2);
    }
}
