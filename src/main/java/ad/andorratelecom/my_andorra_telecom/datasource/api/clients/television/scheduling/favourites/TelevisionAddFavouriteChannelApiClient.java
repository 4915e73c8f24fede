/*
 * Sends a POST request that adds one channel to a user's favourites, and maps the reply to a
 * single favourite-channel object. The constructor fixes the endpoint and the URL parameters, and
 * parseResponse later turns the response body into the result.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.favourites;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionFavouriteChannel;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionAddFavouriteChannelApiClient extends PostApiClient {

  public TelevisionAddFavouriteChannelApiClient(Activity activity, long userId, long channelId) {
    super(activity, ApiEndpoint.TELEVISION_ADD_FAVOURITE_CHANNEL);

    Map<String, String> map = new HashMap<>();
    // Both ids are sent as decimal text, so userId 42 and channelId 7 become "42" and "7".
    map.put("userid", String.valueOf(userId));
    map.put("channelid", String.valueOf(channelId));

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) {
    ArrayList<Object> objList = new ArrayList<>();
    // The whole body is mapped as one object, so the result list always holds exactly one entry.
    objList.add(helper.fromJson(response, TelevisionFavouriteChannel.class));

    return new ApiResponse(objList);
  }
}
