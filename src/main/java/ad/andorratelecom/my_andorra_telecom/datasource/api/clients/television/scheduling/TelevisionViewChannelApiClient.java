/*
 * Sends a PUT asking the set-top box with the given serial number to tune to a channel number, and
 * ignores the reply.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;

import android.app.Activity;

import java.util.HashMap;

import api.ApiEndpoint;
import api.ApiResponse;

/**
 * Asks the set-top box to view a channel.
 */
public class TelevisionViewChannelApiClient extends PutApiClient {
    public TelevisionViewChannelApiClient(Activity activity, int channelNumber, String stbSerialNumber, String orca9Id) {
        super(activity, ApiEndpoint.TELEVISION_VIEW_CHANNEL);

        HashMap<String, String> urlParameters = new HashMap<>();
        urlParameters.put("stbSerialNumber", stbSerialNumber);

        urlParameters.put("channelNumber", String.valueOf(channelNumber));

        // This follows the same flag rule as the start-over client: null or "" sends "false",
        // anything else sends "true", and the id string itself is never sent.
        boolean hasOrca9Id = orca9Id != null && !orca9Id.isEmpty();
        urlParameters.put("newOrca9", String.valueOf(hasOrca9Id));

        setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String stringResponse) {
        return new ApiResponse();
    }
}
