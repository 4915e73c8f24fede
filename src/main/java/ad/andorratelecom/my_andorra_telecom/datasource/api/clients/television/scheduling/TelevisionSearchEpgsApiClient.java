/*
 * Sends a free-text program search plus the box model, and maps the JSON array reply through
 * helper into a list of HLimitedProgram in server order.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Search for programs using query.
 */
public class TelevisionSearchEpgsApiClient extends GetApiClient {
    public TelevisionSearchEpgsApiClient(Activity activity, String stringQuery, String stbModel) throws UnsupportedEncodingException {
        super(activity, ApiEndpoint.TELEVISION_SEARCH_EPGS);

        Map<String, String> urlParameters = new HashMap<>();
        // The query is form-encoded as UTF-8 before it is stored, so "news 24h" becomes "news+24h"
        // and an "&" is stored as "%26".
        urlParameters.put("epgSearchQuery", URLEncoder.encode(stringQuery, "UTF-8"));
        urlParameters.put("stbModel", ((stbModel == null || stbModel.isEmpty())? "" : stbModel));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        // Unlike the JSONArray-based clients, the whole body is mapped in one call straight to an
        // array, and the ArrayList copy gives a resizable list.
        HLimitedProgram[] programsArray = helper.fromJson(stringResponse, HLimitedProgram[].class);
        ArrayList<HLimitedProgram> programsList = new ArrayList<>(Arrays.asList(programsArray));

        return new ApiResponse(programsList);
    }
}
