/*
 * Declares a POST client reachable only through a protected constructor that passes a null
 * activity and endpoint; parseResponse ignores the reply.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.myphone;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import api.ApiResponse;

public class MyPhoneContractClicExtraDataApiClient extends PostApiClient {

    @Override
    protected ApiResponse parseResponse(String result) {
        return new ApiResponse();
    }

    protected MyPhoneContractClicExtraDataApiClient() {
        super(null, null);
    }

}
