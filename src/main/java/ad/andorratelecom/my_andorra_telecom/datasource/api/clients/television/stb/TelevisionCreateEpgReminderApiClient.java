/*
 * Sends a PUT request that creates a reminder for one programme on a given channel of a set-top
 * box. The box serial, channel number and programme id go out as URL parameters, along with a flag
 * derived from orca9.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionCreateEpgReminderApiClient extends PutApiClient {
  public TelevisionCreateEpgReminderApiClient(Activity activity, int channelNumber, long programId,
      String stbSerialNumber, String orca9) {
    super(activity, ApiEndpoint.TELEVISION_CREATE_EPG_REMINDER);

    Map<String, String> map = new HashMap<>();
    map.put("stbSerialNumber", stbSerialNumber);
    map.put("channelNumber", String.valueOf(channelNumber));
    map.put("programId", String.valueOf(programId));
    // Only orca9's presence is sent, never its text. Null or "" gives "false", and any non-empty
    // value gives "true".
    map.put("newOrca9", String.valueOf(orca9 != null && !orca9.isEmpty()));

    setUrlParameters(map);
  }

  @Override protected ApiResponse parseResponse(String response) {
    return new ApiResponse();
  }
}
