/*
 * Looks up the Npvr alternatives offered for a TV product. The given name is sent as the
 * productPricePlanName URL parameter, and the JSON array in the response is turned element by
 * element into NpvrAlternativeProduct objects.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.NpvrAlternativeProduct;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiEndpoint;
import api.ApiResponse;

import app.navigation.AppLog;

public class CustomerAreaGetNpvrProductForTvProductApiClient extends GetApiClient{

    public CustomerAreaGetNpvrProductForTvProductApiClient(Activity activity, String productName){
        super(activity, ApiEndpoint.NPVR_PRODUCT_FOR_TV_PRODUCT);

        Map<String, String> parameters = new HashMap<>();
        parameters.put("productPricePlanName", productName);

        setUrlParameters(parameters);
    }

    /**
     * The raw body is logged before parsing. An empty array gives an empty list, while a body that
     * is not an array of objects lets JSONException escape to the caller.
     */
    @Override
    protected ApiResponse parseResponse(String body) throws JSONException {
        AppLog.debug(body);
        ArrayList<NpvrAlternativeProduct> alternatives = new ArrayList<>();
        JSONArray array = new JSONArray(body);

        for (int i=0; i<array.length();i++){
            alternatives.add(new NpvrAlternativeProduct(array.getJSONObject(i)));
        }

        return new ApiResponse(alternatives);
    }
}
