/*
 * Logs a user in with an unauthenticated POST to USER_LOGIN that carries the login and password as
 * URL parameters. The reply is mapped to a ConsultUser and returned as the single entity.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class UserLoginApiClient extends PostApiClient {

    /**
     * Kept from the constructor so that parseResponse can copy it onto the parsed user, since the
     * reply is not read for it.
     */
    private String password;

    public UserLoginApiClient(Activity activity, String username, String password) {
        super(activity, ApiEndpoint.USER_LOGIN);
        this.password = password;
        Map<String, String> params = new HashMap<>();
        params.put("userlogin", username);
        params.put("userpassword", password);
        setUrlParameters(params);
        setAuthenticated(false);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        ConsultUser entity = helper.fromJson(result, ConsultUser.class);
        // Attaches the password given at construction. This assumes fromJson returned an object,
        // since the call is made on entity without a check.
        entity.setUserPassword(this.password);
        ArrayList list = new ArrayList<>();
        list.add(entity);

        return new ApiResponse(list);
    }

}
