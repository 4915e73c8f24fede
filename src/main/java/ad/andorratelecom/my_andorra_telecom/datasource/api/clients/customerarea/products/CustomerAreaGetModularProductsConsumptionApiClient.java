/*
 * Fetches consumption records for one modular product. The constructor builds the URL parameters
 * from the product's subscription reference and the client id. The inherited GET handling then
 * passes the response body to parseResponse, which turns a top-level JSON array into a list of
 * ProductConsumption wrapped in an ApiResponse.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Product;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductConsumption;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiEndpoint;
import api.ApiResponse;

import app.navigation.AppLog;

public class CustomerAreaGetModularProductsConsumptionApiClient extends GetApiClient {


    public CustomerAreaGetModularProductsConsumptionApiClient(Activity activity, Product modularProduct, String clientId) {
        super(activity, ApiEndpoint.MODULAR_PRODUCTS_CONSUMPTION);

        Map<String, String> parameters = new HashMap<>();

        // The reference is URL-encoded as UTF-8. If encoding throws, the failure is only logged
        // and modularReferenceId is left out of the parameters, while clientId is still added as
        // passed.
        try {
            parameters.put("modularReferenceId", URLEncoder.encode(modularProduct.getSubscriptionReference(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            AppLog.logNonFatal("Error Encoding value: " + modularProduct.getSubscriptionReference());
        }
        parameters.put("clientId", clientId);
        setUrlParameters(parameters);
    }

    /**
     * Expects the body to be a JSON array of objects, and sizes the list to the array length. An
     * empty array yields an empty list; a non-array body or a non-object element throws
     * JSONException to the caller.
     */
    private ArrayList<ProductConsumption> parseConsumptions(String response) throws JSONException {
        JSONArray array = new JSONArray(response);

        ArrayList<ProductConsumption> list = new ArrayList<>(array.length());

        for (int i = 0; i < array.length(); i++) {
            list.add(new ProductConsumption(array.getJSONObject(i)));
        }
        return list;
    }

    @Override
    protected ApiResponse parseResponse(String body) throws JSONException {
        return new ApiResponse(parseConsumptions(body));
    }
}
