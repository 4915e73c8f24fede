/*
 * Reads the internet security settings of a service number by GET request. It turns the first
 * object of the returned JSON array into a map of four booleans: safe navigation, child
 * protection, social networks and professional use. The map is returned as the only element of a
 * list, and any further array elements are ignored.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

import app.navigation.AppLog;

public class CustomerAreaGetInternetSecuritySettingsApiClient extends GetApiClient {

    public CustomerAreaGetInternetSecuritySettingsApiClient(Activity appContext, String numServei) {
        super(appContext, ApiEndpoint.GET_INTERNET_SECURITY_SETTINGS);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("numServei", numServei);
        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {

        AppLog.debug(response);

        // An empty response array makes getJSONObject(0) throw JSONException.
        JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
        ArrayList<HashMap<String, Object>> arrayListMap = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // Each flag arrives as a numeric string and only 1 maps to true, so "0" or "2" give false.
        // Non-numeric text throws NumberFormatException.
        map.put("safeNavigationSettingState", (Integer.valueOf(jsonObject.getString("navegacioSegura"))==1));
        map.put("childProtectionSettingState", (Integer.valueOf(jsonObject.getString("proteccioInfantil"))==1));
        map.put("socialNetworksSettingState", (Integer.valueOf(jsonObject.getString("xarxesSocials"))==1));
        map.put("professionalUsageSettingState", (Integer.valueOf(jsonObject.getString("usProfessional"))==1));
        arrayListMap.add(map);
        return new ApiResponse(arrayListMap);
    }
}
