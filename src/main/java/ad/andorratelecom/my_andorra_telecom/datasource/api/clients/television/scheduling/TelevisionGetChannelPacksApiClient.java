/*
 * Builds a GET request for the packs that contain a given channel number and parses the JSON array
 * reply into a list of ProductInfo objects. The constructor fixes the endpoint and its single
 * placeholder, and parseResponse handles the body.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ProductInfo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Requests the channel packs that hold a channel the user has not contracted.
 */
public class TelevisionGetChannelPacksApiClient extends GetApiClient {
    public TelevisionGetChannelPacksApiClient(Activity activity, int channelNumber) {
        super(activity, ApiEndpoint.TELEVISION_GET_CHANNEL_PACKS);

        Map<String, String> urlParameters = new HashMap<>();
        // The int is sent as decimal text, so 105 fills {channelNumber} as "105".
        urlParameters.put("channelNumber", String.valueOf(channelNumber));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) throws JSONException {
        // An empty JSON array yields an empty list, not null.
        ArrayList<Object> packs = new ArrayList<>();
        JSONArray packsJson = new JSONArray(stringResponse);
        for (int i = 0; i < packsJson.length(); i++) {
            // Each element is serialized back to text and converted to ProductInfo by the base
            // class's helper. A non-object element makes getJSONObject throw JSONException, which
            // aborts the whole parse.
            packs.add(helper.fromJson(packsJson.getJSONObject(i).toString(), ProductInfo.class));
        }

        return new ApiResponse(packs);
    }
}
