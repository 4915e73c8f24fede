/*
 * Sends a PUT request that asks a set-top box to record one programme on a given channel. The
 * parameters are the box serial, channel number, programme id and a flag derived from orca9.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionRecordEpgApiClient extends PutApiClient {
  public TelevisionRecordEpgApiClient(Activity activity, int channelNumber, long programId,
      String stbSerialNumber, String orca9) {
    super(activity, ApiEndpoint.TELEVISION_RECORD_EPG);

    Map<String, String> map = new HashMap<>();
    map.put("stbSerialNumber", stbSerialNumber);
    map.put("channelNumber", String.valueOf(channelNumber));
    map.put("programId", String.valueOf(programId));
    // The flag depends only on whether orca9 has content. Null or "" sends "false", and any
    // non-empty text sends "true".
    map.put("newOrca9", String.valueOf(orca9 != null && !orca9.isEmpty()));

    setUrlParameters(map);
  }

  @Override protected ApiResponse parseResponse(String response) {
    return new ApiResponse();
  }
}
