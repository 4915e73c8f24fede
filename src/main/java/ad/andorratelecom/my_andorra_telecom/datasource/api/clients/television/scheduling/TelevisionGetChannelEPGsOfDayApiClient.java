/*
 * Fetches the program guide of one channel for a given day offset and maps the JSON array reply
 * into a list of HLimitedProgram. The three values go into URL parameters, and a missing box model
 * is normalised to an empty string.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetChannelEPGsOfDayApiClient extends GetApiClient {
    /**
     * channelId and dayOffset are converted with String.valueOf and nothing more, so 12 and -1 go
     * out as "12" and "-1"; no range check is made here.
     */
    public TelevisionGetChannelEPGsOfDayApiClient(Activity activity, long channelId, int dayOffset, String stbModel) {
        super(activity, ApiEndpoint.TELEVISION_GET_CHANNEL_EPGS_OF_DAY);

        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("channelId", String.valueOf(channelId));
        urlParameters.put("dayOffset", String.valueOf(dayOffset));
        // A null model is sent as "", the same as an empty one, so the stbModel key is always
        // present in the parameters.
        urlParameters.put("stbModel", ((stbModel == null || stbModel.isEmpty())? "" : stbModel));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) throws JSONException {
        List<Object> programsList = new ArrayList<>();

        // The body must be a JSON array of objects, or JSONException is thrown. Each element goes
        // through helper as an HLimitedProgram in server order, and an empty array gives an
        // empty list.
        JSONArray programsArray = new JSONArray(stringResponse);

        for (int i=0; i<programsArray.length(); i++) {
            HLimitedProgram program = helper.fromJson(programsArray.getJSONObject(i).toString(), HLimitedProgram.class);

            programsList.add(program);
        }

        return new ApiResponse(programsList);
    }
}
