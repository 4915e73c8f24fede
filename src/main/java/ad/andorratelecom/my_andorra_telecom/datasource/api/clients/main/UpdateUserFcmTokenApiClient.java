/*
 * Registers a new FCM token for a user by posting a JSON body to UPDATE_USER_FCM_TOKEN; the reply
 * body is ignored.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class UpdateUserFcmTokenApiClient extends PostApiClient {

    public UpdateUserFcmTokenApiClient(Activity activity, int userId, String username, String serviceNumber, String newFcmToken) {
        super(activity, ApiEndpoint.UPDATE_USER_FCM_TOKEN);
        JSONObject body = new JSONObject();
        try {
            body.put("userId", userId);
            // The username argument is sent under the clientId key.
            body.put("clientId", username);
            body.put("serviceNumber", serviceNumber);
            body.put("token", newFcmToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setBody runs even if a put threw, so the body then holds only the fields added before
        // the failure.
        setBody(body);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        return new ApiResponse();
    }

}
