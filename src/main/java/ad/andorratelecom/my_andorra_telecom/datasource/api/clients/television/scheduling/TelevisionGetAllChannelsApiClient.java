package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Request all the TVs channels to populate a channel viewing list.
 */
public class TelevisionGetAllChannelsApiClient extends GetApiClient {
    public TelevisionGetAllChannelsApiClient(Activity activity, String deviceModel) {
        super(activity, ApiEndpoint.TELEVISION_GET_ALL_CHANNELS);

        Map<String, String> urlParameters = new HashMap<>();
        // Null and empty models both become "", so the map never holds null.
        urlParameters.put("stbModel", ((deviceModel == null || deviceModel.isEmpty())? "" : deviceModel));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) throws JSONException {
        ArrayList<Object> channels = new ArrayList<>();
        // The body must be a JSON array of objects, or JSONException is thrown. Each element is
        // re-serialized and mapped by helper in server order, and an empty array gives an
        // empty list.
        JSONArray allChannelsJson = new JSONArray(stringResponse);
        for (int i=0; i<allChannelsJson.length(); i++) {
            TelevisionChannel channel = helper.fromJson(allChannelsJson.getJSONObject(i).toString(), TelevisionChannel.class);

            channels.add(channel);
        }

        return new ApiResponse(channels);
    }
}
