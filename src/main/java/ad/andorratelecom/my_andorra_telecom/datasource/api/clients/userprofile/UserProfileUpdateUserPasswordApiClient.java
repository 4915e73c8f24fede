/*
 * Posts a user id together with the old and new passwords to the password-update endpoint, and
 * discards the reply body.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class UserProfileUpdateUserPasswordApiClient extends PostApiClient {

    public UserProfileUpdateUserPasswordApiClient(Activity caller, int userId, String oldPassword, String newPassword) {
        super(caller, ApiEndpoint.USER_PROFILE_UPDATE_PASSWORD);
        
        Map<String, String> urlParameters = new HashMap<>();
        // The id becomes decimal text, so 42 is sent as "42"; both passwords are passed exactly as
        // the caller gave them.
        urlParameters.put("userid", String.valueOf(userId));
        urlParameters.put("oldpassword", oldPassword);
        urlParameters.put("newpassword", newPassword);
        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {
        // Returns an empty ApiResponse whatever the body says, so nothing from the reply reaches
        // the caller.
        return new ApiResponse();
    }

}
