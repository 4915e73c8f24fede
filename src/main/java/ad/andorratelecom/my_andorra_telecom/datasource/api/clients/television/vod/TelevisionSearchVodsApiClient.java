/*
 * Runs a free-text VOD search: the query is URL-encoded into the vodSearchQuery parameter, and the
 * JSON array reply becomes a mutable list of HVideo.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.video.HVideo;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionSearchVodsApiClient extends GetApiClient {

    public TelevisionSearchVodsApiClient(Activity caller, String searchQuery) throws UnsupportedEncodingException {
        super(caller, ApiEndpoint.TELEVISION_SEARCH_VODS);

        Map<String, String> urlParameters = new HashMap<>();
        // Encoding happens here, so the query must be passed raw; text that is already encoded is
        // encoded twice, for example "%20" turns into "%2520".
        urlParameters.put("vodSearchQuery", URLEncoder.encode(searchQuery, "UTF-8"));
        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {

        HVideo[] response = helper.fromJson(responseBody, HVideo[].class);
        // The results are copied into an ArrayList so the caller can filter them or append to
        // them.
        List<HVideo> resultList = new ArrayList<>(Arrays.asList(response));

        return new ApiResponse(resultList);
    }

}
