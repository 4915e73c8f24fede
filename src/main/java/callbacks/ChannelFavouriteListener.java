/*
 * Told when a TV channel is marked or unmarked as a favourite, with its new state.
 */
package callbacks;

import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;

public interface ChannelFavouriteListener {
    void onFavouriteChanged(TelevisionChannel channel, boolean isFavourite);
}
