/*
 * Sends a PUT request that marks the set-top box with the given serial number as the master box,
 * and ignores the reply.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PutApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionSelectMasterSTBApiClient extends PutApiClient {

  public TelevisionSelectMasterSTBApiClient(Activity activity, String stbSerialNumber) {
    super(activity, ApiEndpoint.TELEVISION_SELECT_MASTER_STB);

    Map<String, String> map = new HashMap<>();
    // The same serial is sent under two keys, stbSerialNumber and serial, so both parameters
    // always carry equal values.
    map.put("stbSerialNumber", stbSerialNumber);
    map.put("serial", stbSerialNumber);
    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) {
    return new ApiResponse();
  }
}
