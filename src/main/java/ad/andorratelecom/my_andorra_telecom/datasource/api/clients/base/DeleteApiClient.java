package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base;

import ub.c0_2;

/**
 * Sends the URL with the form body. The Authorization header is added only while authenticated is
 * true.
 */
public abstract class DeleteApiClient extends ApiClient {
    
    @Override
    protected c0_2 buildRequest() {
        c0_2.a_2 builder = new c0_2.a_2()
                .k(buildUrl())
                .c(buildRequestBody());
        
        if (authenticated) builder.e("Authorization", buildAuthHeader());
        return builder.b();
    }
    
    
    protected DeleteApiClient() {
        super(null, null);
    }
}
