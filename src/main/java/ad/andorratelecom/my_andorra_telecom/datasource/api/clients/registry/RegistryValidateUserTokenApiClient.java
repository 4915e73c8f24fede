/*
 * Sends the phone number and the token in a GET with the authenticated flag off, and returns an
 * empty ApiResponse, so the reply body carries no result onward.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class RegistryValidateUserTokenApiClient extends GetApiClient {
    public RegistryValidateUserTokenApiClient(Activity activity, String phoneNumber, String userToken) {
        super(activity, ApiEndpoint.REGISTRY_VALIDATE_USER_TOKEN);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("phoneNumber", phoneNumber);
        urlParameters.put("userToken", userToken);

        setUrlParameters(urlParameters);
        setAuthenticated(false);
    }

    /**
     * The body is not read at all, and the ApiResponse is built the same way for any reply.
     */
    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        return new ApiResponse();
    }
}
