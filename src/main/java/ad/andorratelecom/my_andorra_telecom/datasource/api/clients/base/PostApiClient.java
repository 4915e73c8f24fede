/*
 * Builds POST requests from the filled-in URL, an optional Basic Authorization header, and a body
 * that is the JSON object from setBody when one is set, or the base form body of URL parameters
 * otherwise.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base;

import android.content.Context;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public abstract class PostApiClient extends ApiClient {
    
    /**
     * Package-private; null means the URL parameters are sent as form fields instead of JSON.
     */
    JSONObject body;
    
    public PostApiClient(Context cx, String url) {
        super(cx, url);
    }
    
    
    @Override
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder()
                .url(buildUrl())
                .post(buildRequestBody());
        
        if (authenticated) builder.header("Authorization", buildAuthHeader());
        return builder.build();
    }
    
    
    @Override
    protected RequestBody buildRequestBody() {
        // Example: after setBody with {"a":1}, that text is sent as application/json in UTF-8 and
        // also added to the request log.
        if (body != null) {
            requestLog += "\nRequest JSON: " + body.toString() + "\n\n";
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        } else {
            return super.buildRequestBody();
        }
    }
    
    
    
    
    
    
    
    // =============================================================================================
    // Getters & Setters
    // =============================================================================================
    
    
    public void setBody(JSONObject body) {
        // Must be set before execute, because the body is read while the request is built.
        this.body = body;
    }
}
