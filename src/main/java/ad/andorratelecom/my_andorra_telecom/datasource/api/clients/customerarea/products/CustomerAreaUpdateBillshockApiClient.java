/*
 * Sends a billshock value update as a PUT. numServei and clientId go in the URL, and the body is a
 * JSON object with origin "APP" and the new value. The response content is ignored and an empty
 * ApiResponse is returned.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaUpdateBillshockApiClient extends PutApiClient {

    public CustomerAreaUpdateBillshockApiClient(Context context, String numServei, String customerId, int previousValue, int newValue) {
        super(context, ApiEndpoint.UPDATE_BILLSHOCK);

        Map<String, String> params = new HashMap<>();
        params.put("numServei", numServei);
        params.put("clientId", customerId);

        setUrlParameters(params);

        // If building the body throws, the stack trace is printed and no body is set, while the
        // URL parameters already set remain.
        try {

            JSONObject jBody = new JSONObject();
            jBody.put("origin", "APP");
            jBody.put("value", newValue);

            setBody(jBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ApiResponse parseResponse(String body) {
        return new ApiResponse();
    }
}
