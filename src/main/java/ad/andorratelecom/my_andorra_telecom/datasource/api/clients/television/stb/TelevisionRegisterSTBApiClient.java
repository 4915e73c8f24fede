/*
 * Registers a set-top box by barcode and display name through a GET request, and ignores the
 * reply.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionRegisterSTBApiClient extends GetApiClient {

  /**
   * URLEncoder.encode with a charset name declares UnsupportedEncodingException, which is checked,
   * so callers of this constructor must handle it.
   */
  public TelevisionRegisterSTBApiClient(Activity activity, String stbBarCode, String stbName)
      throws UnsupportedEncodingException {

    super(activity, ApiEndpoint.TELEVISION_REGISTER_STB);

    Map<String, String> map = new HashMap<>();
    // Only the name is URL-encoded. The barcode goes in unchanged, while a name such as "Sala
    // d'estar" becomes "Sala+d%27estar".
    map.put("stbBarCode", stbBarCode);

    // URL-encode stbName as UTF-8
    map.put("stbName", URLEncoder.encode(stbName, "UTF-8"));

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) {
    return new ApiResponse();
  }
}
