package media;

/**
 * A playlist entry: an id, the time it stops being playable (0 for never) and a lock that keeps
 * it in its list.
 */
public class MediaItem implements MediaContent {
    private final long id;
    private final long expiresAt;
    private boolean locked;

    public MediaItem(long id, long expiresAt) {
        this.id = id;
        this.expiresAt = expiresAt;
    }

    public long getId() {
        return id;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isExpired() {
        return expiresAt != 0 && System.currentTimeMillis() >= expiresAt;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
