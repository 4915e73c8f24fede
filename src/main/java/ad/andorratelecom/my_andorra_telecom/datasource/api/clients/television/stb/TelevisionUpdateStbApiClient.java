/*
 * Sends a PUT request that sets the description shown for a set-top box, identified by its id.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionUpdateStbApiClient extends PutApiClient {
  public TelevisionUpdateStbApiClient(Activity activity, String stbId, String userFriendlyName) {
    super(activity, ApiEndpoint.TELEVISION_UPDATE_STB);

    Map<String, String> map = new HashMap<>();
    // String.valueOf on a String returns it unchanged, and a null stbId becomes the text "null".
    map.put("stbId", String.valueOf(stbId));
    map.put("description", userFriendlyName);

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) {
    return new ApiResponse();
  }
}
