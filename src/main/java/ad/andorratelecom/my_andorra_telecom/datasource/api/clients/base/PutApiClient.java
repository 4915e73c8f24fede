package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base;

import android.content.Context;

import org.json.JSONObject;

import ub.c0_2;
import ub.d0_2;
import ub.z_2;

public abstract class PutApiClient extends ApiClient {
    
    JSONObject body;
    
    public PutApiClient(Context cx, String url) {
        super(cx, url);
    }
    
    
    @Override
    protected c0_2 buildRequest() {
        c0_2.a_2 builder = new c0_2.a_2()
                .k(buildUrl())
                .i(buildRequestBody());
    
        if (authenticated) builder.e("Authorization", buildAuthHeader());
        return builder.b();
    }
    
    
    /**
     * A JSON body takes precedence: when set, parameters are not sent as form fields, although
     * they still fill URL placeholders. Without a JSON body, the form body is sent.
     */
    @Override
    protected d0_2 buildRequestBody() {
        if (body != null) {
            requestLog  += "\nRequest JSON: " + body.toString() + "\n\n";
            return d0_2.c(z_2.f("application/json; charset=utf-8"), body.toString());
        } else {
            return super.buildRequestBody();
        }
    }
    
    
    
    
    
    // =============================================================================================
    // Getters & Setters
    // =============================================================================================
    
    
    
    public void setBody(JSONObject body) {
        this.body = body;
    }
}
