/*
 * Sends a create-contact request for a customer by turning a CustomerAreaUserContact into URL
 * parameters, posted through the PostApiClient base to the CREATE_USER_CONTACT endpoint. The
 * constructor does all of the request setup, and parseResponse does not read the reply body.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserContact;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaCreateUserContactApiClient extends PostApiClient {

    public CustomerAreaCreateUserContactApiClient(Activity activity, String userId, CustomerAreaUserContact contact) {
        super(activity, ApiEndpoint.CREATE_USER_CONTACT);

        Map<String, String> params = new HashMap<>();
        params.put("clientId", userId);
        params.put("typeId", contact.getTypeId());
        params.put("value", contact.getValue());
        // Both notification flags go out as the strings "true" or "false" produced by
        // String.valueOf.
        params.put("commercialNotification", String.valueOf(contact.isCommercialContact()));
        params.put("billingNotification", String.valueOf(contact.isBillingContact()));
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        // The result text is not inspected; a new ApiResponse built with no arguments is returned.
        return new ApiResponse();
    }

}
