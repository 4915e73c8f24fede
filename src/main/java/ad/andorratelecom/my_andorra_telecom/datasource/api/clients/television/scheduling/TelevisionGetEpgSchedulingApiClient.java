/*
 * Looks up guide entries for a program name around a reference timestamp on a channel number, and
 * turns the JSON array reply into a resizable list of HLimitedProgram. The constructor declares
 * UnsupportedEncodingException because it URL-encodes the name.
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

public class TelevisionGetEpgSchedulingApiClient extends GetApiClient {
    public TelevisionGetEpgSchedulingApiClient(Activity activity, String programName,
                                               long referenceTs, int channelNumber,
                                               String stbModel) throws UnsupportedEncodingException {
        super(activity, ApiEndpoint.TELEVISION_GET_EPG_SCHEDULING);

        Map<String, String> urlParameters = new HashMap<>();
        // The name is form-encoded before it is stored, so "Les Notícies" becomes
        // "Les+Not%C3%ADcies".
        urlParameters.put("programName", URLEncoder.encode(programName, "UTF-8"));
        // The reference timestamp is sent under the key startTs.
        urlParameters.put("startTs", String.valueOf(referenceTs));
        urlParameters.put("channelNumber", String.valueOf(channelNumber));
        urlParameters.put("stbModel", ((stbModel == null || stbModel.isEmpty())? "" : stbModel));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        HLimitedProgram[] arrayNode = helper.fromJson(stringResponse, HLimitedProgram[].class);
        // Arrays.asList gives a fixed-size view, so copying it into an ArrayList lets the list be
        // added to or shrunk later; order follows the JSON array.
        ArrayList<HLimitedProgram> epgList = new ArrayList<>(Arrays.asList(arrayNode));

        return new ApiResponse(epgList);
    }
}
