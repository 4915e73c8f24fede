/*
 * Requests the products that can replace a product or an alternative product, keyed by offering id
 * and price plan id, and parses the reply into AlternativeProduct objects. Both constructors end
 * in buildRequest, which sets the three URL parameters. The second constructor also records
 * excludeUpdates, which parseResponse reads to drop alternatives whose update type is
 * UPDATE_TYPE_INCLUDE.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

import app.navigation.AppLog;

public class CustomerAreaGetProductAlternativeProductsApiClient extends GetApiClient{
    /**
     * Read only in parseResponse; with the default false, every returned alternative is kept.
     */
    private boolean excludeUpdates = false;

    public CustomerAreaGetProductAlternativeProductsApiClient(Activity activity, Product product) {
        super(activity, ApiEndpoint.PRODUCT_ALTERNATIVE_PRODUCTS);

        // Passing null as the product sends productSpecialCharacteristicsList as an empty string.
        buildRequest(product.getOfferingId(), product.getPricePlanId(), null);
    }

    public CustomerAreaGetProductAlternativeProductsApiClient(Activity activity, AlternativeProduct alternativeProduct, boolean excludeUpdates) {
        super(activity, ApiEndpoint.PRODUCT_ALTERNATIVE_PRODUCTS);
        this.excludeUpdates = excludeUpdates;


        requestAlternatives(alternativeProduct.getOfferingId(), alternativeProduct.getPricePlanId());
    }

    private String buildSpecialCharacteristics(Product product){

        String specialCharacteristics = "";
        for (Product p: product.getSubProducts()){
            if(p.getName().contains("Descodificador") || p.getName().contains("Deco")){
                continue;
            }
            specialCharacteristics += "&special_characteristics="+p.getOfferingId();
        }
        return specialCharacteristics;
    }

    private void requestAlternatives(String offeringId, String pricePlanId) {

        buildRequest(offeringId, pricePlanId, null);
    }

    private void buildRequest(String offeringId, String pricePlanId, Product product) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("productOfferingId", offeringId);
        parameters.put("productPricePlanId", pricePlanId);
        parameters.put("productSpecialCharacteristicsList", product!=null ? buildSpecialCharacteristics(product) : "");

        setUrlParameters(parameters);
    }


    /**
     * Expects a JSON object holding a Products array. With excludeUpdates false, every element is
     * kept. With it true, an element is kept only if its update type is not UPDATE_TYPE_INCLUDE by
     * the != test, so for types [INCLUDE, other] only the second survives.
     */
    @Override
    protected ApiResponse parseResponse(String body) throws JSONException {
        AppLog.debug(body);
        final ArrayList<AlternativeProduct> alternativas = new ArrayList<>();

        JSONObject object = new JSONObject(body);
        JSONArray productsJson = object.getJSONArray("Products");

        for (int i=0; i<productsJson.length(); i++) {
            final AlternativeProduct ap = new AlternativeProduct(productsJson.getJSONObject(i));

            if(!excludeUpdates || ap.getUpdateType()!= AlternativeProduct.UPDATE_TYPE_INCLUDE){
                alternativas.add(ap);
            }
        }
        return new ApiResponse(alternativas);
    }
}
