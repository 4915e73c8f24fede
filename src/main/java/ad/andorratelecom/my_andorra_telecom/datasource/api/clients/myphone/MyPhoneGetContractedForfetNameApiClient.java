/*
 * Declares a GET client reachable only through a protected constructor that passes a null activity
 * and endpoint; parseResponse wraps the raw reply text, unparsed, as the single entity of the
 * ApiResponse.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import java.util.ArrayList;

import api.ApiResponse;

public class MyPhoneGetContractedForfetNameApiClient extends GetApiClient {

    @Override
    protected ApiResponse parseResponse(String result) {
        ArrayList entities = new ArrayList<>(1);
        entities.add(result);

        return new ApiResponse(entities);
    }

    protected MyPhoneGetContractedForfetNameApiClient() {
        super(null, null);
    }

}
