/*
 * Declares a POST client whose only constructor is protected and passes null for both the activity
 * and the endpoint to PostApiClient, so it sets no parameters or body; parseResponse ignores the
 * reply.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import api.ApiResponse;

public class CustomerAreaUpdateUserAccountBillingReportMethodApiClient extends PostApiClient {

    @Override
    protected ApiResponse parseResponse(String result) {
        return new ApiResponse();
    }

    protected CustomerAreaUpdateUserAccountBillingReportMethodApiClient() {
        super(null, null);
    }

}
