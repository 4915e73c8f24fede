/*
 * Posts a profile update as a JSON body instead of URL parameters. The constructor builds the user
 * fields, nests them under one fixed key and hands the wrapper to setBody. The reply is parsed
 * back into a CustomerAreaUserProfileData and returned as the single entity of the ApiResponse.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserProfileData;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaUpdateUserProfileDataApiClient extends PostApiClient {

    public CustomerAreaUpdateUserProfileDataApiClient(Activity activity, int userId, String userName, String email
            , String password) {
        super(activity, ApiEndpoint.UPDATE_USER_PROFILE_DATA);

        try {
            JSONObject body = new JSONObject();
            body.put("userId", userId);
            body.put("nomUsuari", userName);
            body.put("email", email);
            // An empty password is sent as the literal text "null", not as a JSON null. password
            // must not be null, because isEmpty is called on it.
            body.put("password", password.isEmpty() ? "null" : password);

            JSONObject wrapper = new JSONObject();
            // The whole body sits under a single key, so the request reads
            // {"/a_contacts.contact/update-profile": {userId, nomUsuari, email, password}}.
            wrapper.put("/a_contacts.contact/update-profile", body);
            setBody(wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ApiResponse parseResponse(String result) throws JSONException {
        CustomerAreaUserProfileData entity = new CustomerAreaUserProfileData(new JSONObject(result));
        ArrayList entities = new ArrayList<>();
        entities.add(entity);
        return new ApiResponse(entities);
    }

}
