/*
 * Asks TMDB for the videos of one movie id and returns the key of the first video, if there is
 * one. The id comes from the caller, for instance the one produced by
 * TelevisionGetVodMovieIdApiClient, and it fills the {vodMovieID} path segment.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetVodTrailerIdApiClient extends GetApiClient {

    public TelevisionGetVodTrailerIdApiClient(Activity caller, int movieId) {
        super(caller, ApiEndpoint.TMDB_BASE_URL + "/3/movie/{vodMovieID}/videos?api_key=YOUR_TMDB_API_KEY&language=es");
        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("vodMovieID", String.valueOf(movieId));
        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) throws JSONException {
        List<String> vodIds = new ArrayList<>();
        JSONArray vodArray = new JSONObject(responseBody).getJSONArray("results");
        if(vodArray != null && vodArray.length() > 0) {
            // Only the first entry's "key" string is kept. An empty results array gives an empty
            // list, and a first entry without "key" makes getString throw JSONException.
            vodIds.add(vodArray.getJSONObject(0).getString("key"));
        }
        return new ApiResponse(vodIds);
    }

}
