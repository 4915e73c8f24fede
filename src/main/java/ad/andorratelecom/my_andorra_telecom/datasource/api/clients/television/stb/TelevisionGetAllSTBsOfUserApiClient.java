/*
 * Fetches the set-top boxes of one user with a GET request. The reply must be a JSON array of
 * objects, and each object becomes one UserStb in the result list, in array order.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.stb;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetAllSTBsOfUserApiClient extends GetApiClient {

  public TelevisionGetAllSTBsOfUserApiClient(Activity activity, int userId) {
    super(activity, ApiEndpoint.TELEVISION_GET_ALL_STBS_OF_USER);

    Map<String, String> map = new HashMap<>();
    map.put("userId", String.valueOf(userId));

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) throws JSONException {
    ArrayList<Object> objList = new ArrayList<>();
    // The JSONArray constructor throws JSONException when the body is not an array, and an empty
    // array gives an empty list.
    JSONArray channelsJsonArray = new JSONArray(response);
    for (int i = 0; i < channelsJsonArray.length(); i++) {
      JSONObject json = channelsJsonArray.getJSONObject(i);
      // Each object is first read into a generic Map and then passed to the UserStb constructor.
      // getJSONObject throws if an element is not an object.
      objList.add(new UserStb(helper.fromJson(json.toString(), Map.class)));
    }

    return new ApiResponse(objList);
  }
}
