/*
 * Requests details for a single VOD by its id and returns them as a one-element list, because
 * ApiResponse is built from a list.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetVodDetailsApiClient extends GetApiClient {

    public TelevisionGetVodDetailsApiClient(Activity caller, String vodId) {
        super(caller, ApiEndpoint.TELEVISION_VOD_DETAILS);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("vodId", vodId);
        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {

        VODList resultObject = helper.fromJson(responseBody, VODList.class);
        // Wrapping the single parsed object keeps the same list-shaped result that the other
        // clients return, so callers read element 0.
        List<VODList> resultList = new ArrayList<>();
        resultList.add(resultObject);

        return new ApiResponse(resultList);
    }

}
