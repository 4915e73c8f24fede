package content;

import media.MediaItem;

/** A live channel or event ready to play; preload starts buffering before it is shown. */
public class LiveContent extends MediaItem {
    private final MediaItem item;
    private boolean preload;

    public LiveContent(LiveChannelItem item) {
        this((MediaItem) item);
    }

    public LiveContent(LiveEventItem item) {
        this((MediaItem) item);
    }

    private LiveContent(MediaItem item) {
        super(item.getId(), item.getExpiresAt());
        setLocked(item.isLocked());
        this.item = item;
    }

    public MediaItem getItem() {
        return item;
    }

    public boolean isPreload() {
        return preload;
    }

    public LiveContent setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }
}
