/*
 * Sends a GET request to the delete-STB endpoint for the box with the given serial number, and
 * ignores the reply.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionDeleteSTBApiClient extends GetApiClient {

  public TelevisionDeleteSTBApiClient(Activity activity, String stbSerial) {
    super(activity, ApiEndpoint.TELEVISION_DELETE_STB);

    Map<String, String> map = new HashMap<>();
    map.put("stbSerialNumber", stbSerial);

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) {
    // The body is never parsed, so an empty ApiResponse is returned.
    return new ApiResponse();
  }
}
