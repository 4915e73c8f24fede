/*
 * Logs the raw response and turns each object in its "Products" array into an AlternativeProduct,
 * keeping server order. The protected constructor gives the superclass no context or endpoint. A
 * missing "Products" key, or an element that is not an object, makes parseResponse throw
 * JSONException.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.AlternativeProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;

import app.navigation.AppLog;

public class CustomerAreaGetAccountProductIncludedProductsApiClient extends GetApiClient {

    protected CustomerAreaGetAccountProductIncludedProductsApiClient() {
        super(null, null);
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {

        AppLog.debug(response);

        ArrayList includedProducts = new ArrayList();

        JSONObject jsonResponse = new JSONObject(response);
        JSONArray jsonProducts = jsonResponse.getJSONArray("Products");
        for (int i = 0; i<jsonProducts.length(); i++) {
            includedProducts.add(new AlternativeProduct(jsonProducts.getJSONObject(i)));
        }
        return new ApiResponse(includedProducts);
    }
}
