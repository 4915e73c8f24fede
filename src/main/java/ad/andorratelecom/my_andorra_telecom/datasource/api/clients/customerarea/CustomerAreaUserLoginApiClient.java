/*
 * Posts the admin user name and password to the login endpoint. It returns a two-element list: the
 * "idClient" string first, then the integer read from the "userId" key. Unlike the other clients,
 * null credentials are put into the parameter map unchanged.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaUserLoginApiClient extends PostApiClient {

    public CustomerAreaUserLoginApiClient(Activity appContext, String userAdmin, String userAdminPassword) {
        super(appContext, ApiEndpoint.USER_LOGIN);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("userAdmin", userAdmin);
        urlParameters.put("userAdminPassword", userAdminPassword);
        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {

        // Both keys are required. getString and getInt throw JSONException if either key is
        // missing, and getInt also throws if "userId" is not numeric. The order of the add calls
        // sets the list positions that callers read.
        String userId = new JSONObject(response).getString("idClient");
        int typeCode = new JSONObject(response).getInt("userId");
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(userId);
        arrayList.add(typeCode);
        return new ApiResponse(arrayList);
    }
}
