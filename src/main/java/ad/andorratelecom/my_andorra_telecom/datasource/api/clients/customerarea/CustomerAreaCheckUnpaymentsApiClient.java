/*
 * Builds a GET request to the unpaid-bills check endpoint for one client and sends the client id
 * as the "clientId" URL parameter. parseResponse never reads the body, so callers get an empty
 * ApiResponse whatever the server returns.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaCheckUnpaymentsApiClient extends GetApiClient {

    public CustomerAreaCheckUnpaymentsApiClient(Activity appContext, String idClient) {
        super(appContext, ApiEndpoint.CHECK_UNPAYMENTS);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("clientId", idClient);
        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        return new ApiResponse();
    }
}
