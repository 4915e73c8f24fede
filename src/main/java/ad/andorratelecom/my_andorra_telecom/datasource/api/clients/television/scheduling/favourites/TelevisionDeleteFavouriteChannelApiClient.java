/*
 * Sends a POST request that removes one channel from a user's favourites, identified by the user
 * id and channel id passed as URL parameters.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.favourites;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.PostApiClient;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class TelevisionDeleteFavouriteChannelApiClient extends PostApiClient {

  public TelevisionDeleteFavouriteChannelApiClient(Activity activity, long userId, long channelId) {
    super(activity, ApiEndpoint.TELEVISION_DELETE_FAVOURITE_CHANNEL);

    Map<String, String> map = new HashMap<>();
    map.put("userid", String.valueOf(userId));
    map.put("channelid", String.valueOf(channelId));

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) {
    // The response body is ignored, and an empty ApiResponse comes back whatever the server sends.
    return new ApiResponse();
  }
}
