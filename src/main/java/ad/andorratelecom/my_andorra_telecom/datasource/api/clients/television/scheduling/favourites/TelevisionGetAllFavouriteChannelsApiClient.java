/*
 * Fetches all favourite channels of one user with a GET request. The reply must be a JSON array,
 * and each element of it is mapped to one favourite-channel object in the result list, in array
 * order.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.favourites;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionFavouriteChannel;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionGetAllFavouriteChannelsApiClient extends GetApiClient {

  public TelevisionGetAllFavouriteChannelsApiClient(Activity activity, long userId) {
    super(activity, ApiEndpoint.TELEVISION_GET_ALL_FAVOURITE_CHANNELS);

    Map<String, String> map = new HashMap<>();
    // The id is sent as decimal text, so userId 42 becomes "42".
    map.put("userId", String.valueOf(userId));

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) throws JSONException {
    ArrayList<Object> objList = new ArrayList<>();
    // The JSONArray constructor throws JSONException if the body is not a JSON array, and
    // parseResponse passes that exception on, as its throws clause shows.
    JSONArray channelsJsonArray = new JSONArray(response);
    for (int i = 0; i < channelsJsonArray.length(); i++) {
      // getJSONObject throws if an element is not an object. Each object is turned back into text
      // so the helper can map it, and an empty array yields an empty list.
      JSONObject json = channelsJsonArray.getJSONObject(i);
      objList.add(helper.fromJson(json.toString(), TelevisionFavouriteChannel.class));
    }

    return new ApiResponse(objList);
  }
}
