/*
 * Searches TMDB for a movie by title and year and yields at most one numeric movie id. The
 * constructor encodes the title into the query template, and parseResponse keeps only the first
 * search hit, whose id TelevisionGetVodTrailerIdApiClient can take as its movieId.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetVodMovieIdApiClient extends GetApiClient {

    public TelevisionGetVodMovieIdApiClient(Activity caller, String vodName, Integer vodYear) throws UnsupportedEncodingException {
        super(caller, ApiEndpoint.TMDB_BASE_URL + "/3/search/movie?api_key=YOUR_TMDB_API_KEY&query={vodName}&language=es&year={vodYear}");

        Map<String, String> urlParameters = new HashMap<>();
        // URLEncoder uses form encoding, so a title like "Star Wars" becomes "Star+Wars" before it
        // fills the {vodName} placeholder.
        urlParameters.put("vodName", URLEncoder.encode(vodName, "UTF-8"));
        urlParameters.put("vodYear", String.valueOf(vodYear));
        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) throws JSONException {
        List<Integer> vodIds = new ArrayList<>();
        JSONArray vodArray = new JSONObject(responseBody).getJSONArray("results");
        if(vodArray != null && vodArray.length() > 0) {
            // Only the first result counts; with no results the list stays empty, so callers must
            // check its size before reading index 0.
            vodIds.add(vodArray.getJSONObject(0).getInt("id"));
        }
        return new ApiResponse(vodIds);
    }

}
