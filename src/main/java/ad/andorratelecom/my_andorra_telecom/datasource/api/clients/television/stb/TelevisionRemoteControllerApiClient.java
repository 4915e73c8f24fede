/*
 * Sends one remote-control key press to a set-top box as a PUT request. The parameters are the box
 * serial, the key code and a flag derived from orca9.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionRemoteControllerApiClient extends PutApiClient {

  public TelevisionRemoteControllerApiClient(Activity activity, int keyCode,
      String stbSerialNumber, String orca9) {
    super(activity, ApiEndpoint.TELEVISION_REMOTE_CONTROL);

    Map<String, String> map = new HashMap<>();
    map.put("stbSerialNumber", stbSerialNumber);
    // The key code is sent as decimal text, so 13 becomes "13".
    map.put("keyCode", String.valueOf(keyCode));
    // The flag is "true" only for a non-null, non-empty orca9, and "false" otherwise.
    map.put("newOrca9", String.valueOf(orca9 != null && !orca9.isEmpty()));

    setUrlParameters(map);
  }

  @Override protected ApiResponse parseResponse(String response) {
    return new ApiResponse();
  }
}
