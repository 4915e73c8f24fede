/*
 * Sends a GET with a phone number and a recovery token, with the authenticated flag turned off,
 * and extracts the user id from the JSON reply. That id is returned as the only element of the
 * payload list.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.recovery;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class RecoveryValidateUserTokenApiClient extends GetApiClient {
    public RecoveryValidateUserTokenApiClient(Activity activity, String clientPhoneNumber, String recoveryUserToken) {
        super(activity, ApiEndpoint.RECOVERY_VALIDATE_USER_TOKEN);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("phoneNumber", clientPhoneNumber);
        urlParameters.put("userToken", recoveryUserToken);

        setUrlParameters(urlParameters);
        setAuthenticated(false);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) throws JSONException {
        // A body that is not a JSON object, or one without a userId convertible to int, throws
        // JSONException to the caller instead of producing a response; for example, {"userId":42}
        // yields a payload of [42].
        JSONObject object = new JSONObject(stringResponse);
        int userId = object.getInt("userId");

        ArrayList<Object> somePayload = new ArrayList<>();
        somePayload.add(userId);

        return new ApiResponse(somePayload);
    }
}
