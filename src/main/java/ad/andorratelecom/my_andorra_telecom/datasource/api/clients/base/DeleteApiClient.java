/*
 * Builds DELETE requests from the filled-in URL, a form body of the URL parameters and, when
 * authenticated, a Basic Authorization header.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base;

import okhttp3.Request;

public abstract class DeleteApiClient extends ApiClient {
    
    @Override
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder()
                .url(buildUrl())
                .delete(buildRequestBody());
        
        if (authenticated) builder.header("Authorization", buildAuthHeader());
        return builder.build();
    }
    
    
    protected DeleteApiClient() {
        super(null, null);
    }
}
