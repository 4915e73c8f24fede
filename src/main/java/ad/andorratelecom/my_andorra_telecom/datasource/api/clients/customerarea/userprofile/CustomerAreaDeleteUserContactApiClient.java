/*
 * Requests deletion of one contact of a client by passing clientId and contactId as URL parameters
 * to the DELETE_USER_CONTACT endpoint through the PostApiClient base; the reply body is not read.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaDeleteUserContactApiClient extends PostApiClient {

    public CustomerAreaDeleteUserContactApiClient(Activity activity, String userId, String contactId) {
        super(activity, ApiEndpoint.DELETE_USER_CONTACT);

        Map<String, String> params = new HashMap<>();
        params.put("clientId", userId);
        params.put("contactId", contactId);
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        // The result text is not inspected; a new ApiResponse built with no arguments is returned.
        return new ApiResponse();
    }

}
