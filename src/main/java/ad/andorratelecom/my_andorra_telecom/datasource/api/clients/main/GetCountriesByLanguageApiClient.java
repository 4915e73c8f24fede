/*
 * Loads the countries for a language id with an unauthenticated GET to GET_COUNTRIES_BY_LANGUAGE.
 * Each element of the JSON array reply is mapped onto a Country, and the countries are returned in
 * array order as the ApiResponse entities.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Country;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class GetCountriesByLanguageApiClient extends GetApiClient {

    public GetCountriesByLanguageApiClient(Activity activity, int languageId) {
        super(activity, ApiEndpoint.GET_COUNTRIES_BY_LANGUAGE);

        Map<String, String> params = new HashMap<>();
        params.put("languageId", String.valueOf(languageId));
        setUrlParameters(params);
        // Authentication is switched off for this call after the parameters are set.
        setAuthenticated(false);
    }

    @Override
    protected ApiResponse parseResponse(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        // The list is sized to the array length because exactly one Country is added per element;
        // an empty array yields an empty list.
        ArrayList entities = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Country entity = new Country();
            // optInt and optString return 0 and an empty string for missing keys, so absent fields
            // do not throw; only an element that is not an object fails, via getJSONObject.
            entity.setId(obj.optInt("id"));
            entity.setCountry(obj.optString("country"));
            entity.setCountryLanguage(obj.optInt("countryLanguage"));
            entity.setCountryPref(obj.optString("country_pref"));
            entities.add(entity);
        }

        return new ApiResponse(entities);
    }

}
