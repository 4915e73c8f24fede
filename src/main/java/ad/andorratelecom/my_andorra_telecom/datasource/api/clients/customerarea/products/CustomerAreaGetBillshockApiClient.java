/*
 * Fetches by GET request the billshock data for one service number and client. It returns a
 * one-element list holding a map of two doubles: "consumption" from the "monetaryConsumption"
 * field and "billshock" parsed from the "value" string.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.products;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class CustomerAreaGetBillshockApiClient extends GetApiClient {

    /**
     * Accepts any Context, not only an Activity.
     */
    public CustomerAreaGetBillshockApiClient(Context appContext, String numServei, String clientId) {
        super(appContext, ApiEndpoint.GET_BILLSHOCK);

        Map<String, String> urlParameters = new HashMap<String, String>();
        urlParameters.put("numServei", numServei);
        urlParameters.put("clientId", clientId);
        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        HashMap<String, Object> billshockMap = new HashMap<>();
        billshockMap.put("consumption", jsonObject.getDouble("monetaryConsumption"));
        // "value" arrives as text, so "12.5" gives 12.5, while non-numeric text throws
        // NumberFormatException instead of JSONException.
        billshockMap.put("billshock", Double.parseDouble(jsonObject.getString("value")));
        ArrayList<HashMap<String, Object>> arrayListMap = new ArrayList<>();
        arrayListMap.add(billshockMap);
        return new ApiResponse(arrayListMap);
    }
}
