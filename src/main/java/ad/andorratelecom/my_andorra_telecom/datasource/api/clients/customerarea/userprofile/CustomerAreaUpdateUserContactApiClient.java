/*
 * Updates an existing contact of a client. The constructor copies the contact's id, type, value
 * and both notification flags into URL parameters for UPDATE_USER_CONTACT, and the PostApiClient
 * base sends them; the reply body is not used.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserContact;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaUpdateUserContactApiClient extends PostApiClient {

    public CustomerAreaUpdateUserContactApiClient(Activity activity, String clientId, CustomerAreaUserContact contact) {
        super(activity, ApiEndpoint.UPDATE_USER_CONTACT);

        Map<String, String> params = new HashMap<>();
        params.put("clientId", clientId);
        // Unlike the create request, this one also carries contactId, which is read from the
        // contact itself.
        params.put("contactId", contact.getId());
        params.put("typeId", contact.getTypeId());
        params.put("value", contact.getValue());
        // The flags are sent as "true" or "false" strings.
        params.put("commercialNotification", String.valueOf(contact.isCommercialContact()));
        params.put("billingNotification", String.valueOf(contact.isBillingContact()));
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) {
        return new ApiResponse();
    }

}
