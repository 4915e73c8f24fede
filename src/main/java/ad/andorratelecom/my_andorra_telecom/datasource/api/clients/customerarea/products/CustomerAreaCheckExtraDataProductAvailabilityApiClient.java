/*
 * Asks by GET request whether the extra-data product offering can be added to a client's service.
 * It sends the client id, the service reference and the offering as URL parameters. The response
 * body is not parsed; it is returned as the only element of a raw list, and the caller interprets
 * it.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaCheckExtraDataProductAvailabilityApiClient extends GetApiClient {

    public CustomerAreaCheckExtraDataProductAvailabilityApiClient(Activity appContext, String clientId, String serviceRef, String productOfferingDadesExtra) {
        super(appContext, ApiEndpoint.CHECK_EXTRA_DATA_PRODUCT_AVAILABILITY);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("clientId", clientId);
        urlParameters.put("serviceRef", serviceRef);
        urlParameters.put("productOfferingDadesExtra", productOfferingDadesExtra);
        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        ArrayList result = new ArrayList();
        result.add(response);
        return new ApiResponse(result);
    }
}
