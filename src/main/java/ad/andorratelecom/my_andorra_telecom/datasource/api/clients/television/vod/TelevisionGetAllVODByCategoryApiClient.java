/*
 * Builds a GET request for one page of VOD items in a category and turns the JSON reply into a
 * list. The constructor fills the URL parameters before any request runs, and parseResponse maps
 * the body to a wrapper object and hands its VOD entries to ApiResponse.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.UnifiedList;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetAllVODByCategoryApiClient extends GetApiClient {

    public TelevisionGetAllVODByCategoryApiClient(Activity caller, String vodCategoryId, int numberOfVods, int offset) {
        super(caller, ApiEndpoint.TELEVISION_VOD_BY_CATEGORY);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("vodCategoryId", vodCategoryId);
        urlParameters.put("numberOfVods", String.valueOf(numberOfVods));
        // Both numbers are sent as decimal text; for example, an offset of 20 with 10 VODs is sent
        // as "20" and "10".
        urlParameters.put("offset", String.valueOf(offset));

        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {

        UnifiedList unifiedList = helper.fromJson(responseBody, UnifiedList.class);
        // Copying into an ArrayList gives a resizable list instead of the fixed-size view that
        // Arrays.asList returns.
        List<?> resultList = new ArrayList<>(Arrays.asList(unifiedList.getVodList()));

        return new ApiResponse(resultList);
    }

}
