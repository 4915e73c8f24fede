package content;

import media.MediaItem;

/** A live TV channel in a playlist; it never expires. */
public class LiveChannelItem extends MediaItem {

    public LiveChannelItem(long id) {
        super(id, 0);
    }
}
