/*
 * Posts a user id and password to the user-deletion endpoint and ignores whatever the reply
 * contains.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class UserProfileDeleteUserApiClient extends PostApiClient {

    public UserProfileDeleteUserApiClient(Activity caller, int userId, String password) {
        super(caller, ApiEndpoint.USER_PROFILE_DELETE_USER);
        
        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("userid", String.valueOf(userId));
        urlParameters.put("password", password);
        // The keys here are lowercase ("userid"), unlike "userId" in
        // UserProfileSaveUserDataApiClient.
        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {
        // Success carries no data: the body is ignored and an empty ApiResponse is returned.
        return new ApiResponse();
    }

}
