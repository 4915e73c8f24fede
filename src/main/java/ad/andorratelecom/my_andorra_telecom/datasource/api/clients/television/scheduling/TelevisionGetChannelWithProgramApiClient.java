package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Gets the channels that match the given program.
 */
public class TelevisionGetChannelWithProgramApiClient extends GetApiClient {
    public TelevisionGetChannelWithProgramApiClient(Activity activity, long programId, String stbModel) {
        super(activity, ApiEndpoint.TELEVISION_GET_CHANNEL_WITH_PROGRAM);

        HashMap<String, String> urlParameters = new HashMap<>();
        urlParameters.put("programId", String.valueOf(programId));
        // Null and empty models both become "", so the map never holds null.
        urlParameters.put("stbModel", ((stbModel == null || stbModel.isEmpty())? "" : stbModel));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) throws JSONException {
        ArrayList<Object> matchingChannels = new ArrayList<>();
        // The body must be a JSON array of objects, or JSONException is thrown. Each element is
        // mapped by helper to a TelevisionChannel in server order, and an empty array gives an
        // empty list.
        JSONArray matchingChannelsJson = new JSONArray(stringResponse);
        for (int i=0; i<matchingChannelsJson.length(); i++) {
            TelevisionChannel channel = helper.fromJson(matchingChannelsJson.getJSONObject(i).toString(), TelevisionChannel.class);

            matchingChannels.add(channel);
        }

        return new ApiResponse(matchingChannels);
    }
}
