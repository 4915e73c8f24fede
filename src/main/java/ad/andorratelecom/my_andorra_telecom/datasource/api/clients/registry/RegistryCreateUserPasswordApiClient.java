/*
 * Posts a phone number and a password with authentication turned off, then reads the user id from
 * the JSON reply. It parses the same way as the recovery token validator, returning one int in a
 * one-element payload list.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.registry;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class RegistryCreateUserPasswordApiClient extends PostApiClient {
    public RegistryCreateUserPasswordApiClient(Activity activity, String phoneNumber, String password) {
        super(activity, ApiEndpoint.REGISTRY_CREATE_USER_PASSWORD);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("phoneNumber", phoneNumber);
        urlParameters.put("password", password);

        setUrlParameters(urlParameters);
        setAuthenticated(false);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) throws JSONException {
        ArrayList<Object> somePayload;

        // Throws JSONException when the body is not a JSON object or has no userId; with
        // {"userId":7} the payload is [7], with the id boxed as an Integer at index 0.
        JSONObject object = new JSONObject(stringResponse);
        int userId = object.getInt("userId");
        somePayload = new ArrayList<>();
        somePayload.add(userId);

        return new ApiResponse(somePayload);
    }
}
