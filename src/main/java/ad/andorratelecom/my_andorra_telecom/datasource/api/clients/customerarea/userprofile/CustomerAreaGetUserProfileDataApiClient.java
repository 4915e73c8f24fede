/*
 * Fetches a user's profile data with a GET to GET_USER_PROFILE_DATA, keyed by clientId and a
 * numeric userId. The parsed CustomerAreaUserProfileData becomes the single entity of the
 * ApiResponse.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserProfileData;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaGetUserProfileDataApiClient extends GetApiClient {

    public CustomerAreaGetUserProfileDataApiClient(Activity activity, String clientId, int userId) {
        super(activity, ApiEndpoint.GET_USER_PROFILE_DATA);

        Map<String, String> params = new HashMap<>();
        params.put("clientId", clientId);
        // userId arrives as an int and is sent as text, so 42 becomes "42".
        params.put("userId", String.valueOf(userId));
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) throws JSONException {
        // The reply must be one JSON object; any other body makes the JSONObject constructor throw
        // JSONException, which parseResponse passes on to its caller.
        CustomerAreaUserProfileData entity = new CustomerAreaUserProfileData(new JSONObject(result));
        // ApiResponse receives a raw ArrayList that holds exactly one element.
        ArrayList entities = new ArrayList<>();
        entities.add(entity);

        return new ApiResponse(entities);
    }

}
