/*
 * Sends a whole favourite-channel list to the server in one POST request. The list is carried as
 * JSON inside a single URL parameter, and the reply is ignored.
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

public class TelevisionUpdateFavouriteChannelsListApiClient extends PostApiClient {

  public TelevisionUpdateFavouriteChannelsListApiClient(Activity activity, ArrayList<TelevisionFavouriteChannel> favouriteChannels) {
    super(activity, ApiEndpoint.TELEVISION_UPDATE_FAVOURITE_CHANNELS_LIST);

    Map<String, String> map = new HashMap<>();
    // The entire list, however long, is serialised into one JSON string under the favList key.
    map.put("favList", helper.toJson(favouriteChannels));

    setUrlParameters(map);
  }

  @Override
  protected ApiResponse parseResponse(String response) {
    // The response body is not read, so callers get an empty ApiResponse.
    return new ApiResponse();
  }
}
