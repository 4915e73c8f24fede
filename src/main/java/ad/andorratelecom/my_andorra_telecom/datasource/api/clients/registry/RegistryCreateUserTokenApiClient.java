/*
 * Sends a GET carrying only the phone number, with the authenticated flag set to false, and
 * returns an empty ApiResponse whatever the server sends back.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class RegistryCreateUserTokenApiClient extends GetApiClient {
    public RegistryCreateUserTokenApiClient(Activity activity, String phoneNumber) {
        super(activity, ApiEndpoint.REGISTRY_CREATE_USER_TOKEN);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("phoneNumber", phoneNumber);

        setUrlParameters(urlParameters);
        setAuthenticated(false);
    }

    /**
     * No parsing step can fail here, so a body of any shape, including an empty one, still yields
     * a response.
     */
    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        return new ApiResponse();
    }
}
