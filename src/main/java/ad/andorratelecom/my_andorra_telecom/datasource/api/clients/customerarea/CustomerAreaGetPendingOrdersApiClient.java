/*
 * Sends a GET request for the pending orders of one product instance, passed as
 * "productInstanceId". parseResponse never reads the response string; every response becomes an
 * ApiResponse built from the constant 1.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaGetPendingOrdersApiClient extends GetApiClient {

    public CustomerAreaGetPendingOrdersApiClient(Activity appContext, String productInstanceId) {
        super(appContext, ApiEndpoint.GET_PENDING_ORDERS);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("productInstanceId", productInstanceId);
        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return new ApiResponse(1);
    }
}
