/*
 * Fetches the VOD genres with a GET that has no URL parameters, and parses the reply as a JSON
 * array of Genre.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.genre.Genre;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetVodGenresApiClient extends GetApiClient {

    public TelevisionGetVodGenresApiClient(Activity caller) {
        super(caller, ApiEndpoint.TELEVISION_VOD_GENRES);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {

        Genre[] response = helper.fromJson(responseBody, Genre[].class);
        // Arrays.asList gives a fixed-size view of the array, so a caller that adds or removes
        // entries gets UnsupportedOperationException.
        List<Genre> resultList = Arrays.asList(response);

        return new ApiResponse(resultList);
    }

}
