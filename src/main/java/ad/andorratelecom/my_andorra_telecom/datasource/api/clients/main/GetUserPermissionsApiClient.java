package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * The user's permissions. The body is an array of {"idPermis": int, "granted": bool}; the response
 * carries the ids of the granted ones (UserPermission ids), the list UserManager.setPermissions takes.
 */
public class GetUserPermissionsApiClient extends GetApiClient {

    public GetUserPermissionsApiClient(Activity activity, ConsultUser user) {
        super(activity, ApiEndpoint.GET_USER_PERMISSIONS);

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(user.getUserId()));
        setUrlParameters(params);
    }

    @Override
    protected ApiResponse parseResponse(String result) throws JSONException {
        ArrayList<Integer> permissions = new ArrayList<>();
        JSONArray array = new JSONArray(result);
        for (int i = 0; i < array.length(); i++) {
            JSONObject permission = array.getJSONObject(i);
            if (permission.getBoolean("granted")) permissions.add(permission.getInt("idPermis"));
        }

        return new ApiResponse(permissions);
    }

}
