package content;

import media.MediaItem;

/**
 * A playlist item made ready to play: same id, expiry and lock as the item, plus its settings C.
 * T is the concrete type, returned by the setters.
 */
public abstract class PlayableContent<T extends PlayableContent<T, C>, C> extends MediaItem {
    private final MediaItem item;
    protected final C config;

    protected PlayableContent(MediaItem item, C config) {
        super(item.getId(), item.getExpiresAt());
        setLocked(item.isLocked());
        this.item = item;
        this.config = config;
    }

    public MediaItem getItem() {
        return item;
    }

    public C getConfig() {
        return config;
    }

    public abstract T setAutoPlay(boolean autoPlay);
}
