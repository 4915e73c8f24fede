package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base;

import android.content.Context;

import okhttp3.Request;

/**
 * Base class that handles all single GET requests.
 */
public abstract class GetApiClient extends ApiClient {
    
    /** Constructor
     *
     * @param context            The calling class' context. Used to build the correct custom headers and such.
     * @param url                The url of the service being called.
     */
    public GetApiClient(Context context, String url) {
        super(context, url);
    }
    
    
    /**
     * No body is built, so parameters fill only the {name} placeholders in the URL. A parameter
     * without a placeholder is not sent.
     */
    @Override
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder()
                .url(buildUrl());
    
        if (authenticated) builder.header("Authorization", buildAuthHeader());
        return builder.build();
    }
}
