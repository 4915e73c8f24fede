package content;

import media.MediaItem;

/** A live event in a playlist; it expires when it ends. */
public class LiveEventItem extends MediaItem {

    public LiveEventItem(long id, long endsAt) {
        super(id, endsAt);
    }
}
