/*
 * Builds a PUT that tells the box identified by its serial number to restart a program. The
 * program is described by the id, name, channel and start and end timestamps taken from the
 * HLimitedProgram. The reply body is ignored and an empty ApiResponse is returned.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.app.Activity;

import java.util.HashMap;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Requests a start-over of a program on the set-top box.
 */
public class TelevisionEpgStartOverApiClient extends PutApiClient {
    public TelevisionEpgStartOverApiClient(Activity activity, HLimitedProgram startoverProgram, String stbSerialNumber, String orca9Id) {
        super(activity, ApiEndpoint.TELEVISION_EPG_START_OVER);

        HashMap<String, String> urlParameters = new HashMap<>();
        urlParameters.put("stbSerialNumber", stbSerialNumber);

        urlParameters.put("programId", String.valueOf(startoverProgram.getId()));
        urlParameters.put("programName", startoverProgram.getName());
        urlParameters.put("channelId", String.valueOf(startoverProgram.getChannelId()));
        // Both timestamps go out as decimal text through String.valueOf, with no unit conversion
        // in this class.
        urlParameters.put("programStart", String.valueOf(startoverProgram.getTsStart()));
        urlParameters.put("programEnd", String.valueOf(startoverProgram.getTsEnd()));

        // Only a yes/no about orca9Id is sent, never the id itself: null or "" gives "false", and
        // any other string gives "true".
        boolean hasOrca9Id = orca9Id != null && !orca9Id.isEmpty();
        urlParameters.put("newOrca9", String.valueOf(hasOrca9Id));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        return new ApiResponse();
    }
}
