package content;

import media.MediaItem;

/** A video on demand in a playlist; it expires when its rental ends (0 for never). */
public class VodItem extends MediaItem {

    public VodItem(long id, long expiresAt) {
        super(id, expiresAt);
    }
}
