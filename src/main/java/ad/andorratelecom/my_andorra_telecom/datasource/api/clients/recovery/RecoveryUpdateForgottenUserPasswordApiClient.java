/*
 * Posts a user id and a new password with the authenticated flag set to false, as each recovery
 * and registry client here does, and ignores the reply body.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.recovery;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class RecoveryUpdateForgottenUserPasswordApiClient extends PostApiClient {
    public RecoveryUpdateForgottenUserPasswordApiClient(Activity activity, int userId, String newPassword) {
        super(activity, ApiEndpoint.RECOVERY_UPDATE_FORGOTTEN_USER_PASSWORD);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("userId", String.valueOf(userId));
        urlParameters.put("password", newPassword);

        setUrlParameters(urlParameters);
        setAuthenticated(false);
    }

    /**
     * The body is never read, so nothing from the server's reply text reaches the returned
     * ApiResponse, which carries neither a code nor a payload.
     */
    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        return new ApiResponse();
    }
}
