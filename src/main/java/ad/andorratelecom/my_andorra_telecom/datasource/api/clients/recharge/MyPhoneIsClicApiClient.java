/*
 * Sends a GET with the service number and turns the reply into code 1 when the server answers CLIC
 * and code 2 otherwise.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.recharge;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Gets whether a service number is a CLIC line.
 */
public class MyPhoneIsClicApiClient extends GetApiClient {
    public MyPhoneIsClicApiClient(Activity activity, String serviceNumber) {
        super(activity, ApiEndpoint.MY_PHONE_IS_CLIC);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("numServei", serviceNumber);

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        // The match ignores case but not surrounding whitespace, so "clic" gives 1 while " CLIC"
        // or "CLIC\n" gives 2.
        boolean isClic = stringResponse.equalsIgnoreCase("CLIC");

        return new ApiResponse((isClic)? 1 : 2);
    }
}
