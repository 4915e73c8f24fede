package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base;

import android.content.Context;

import ub.c0_2;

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
    protected c0_2 buildRequest() {
        c0_2.a_2 builder = new c0_2.a_2()
                .k(buildUrl());
    
        if (authenticated) builder.e("Authorization", buildAuthHeader());
        return builder.b();
    }
}
