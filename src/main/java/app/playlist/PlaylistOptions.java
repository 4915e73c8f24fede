package app.playlist;

/**
 * What a PlaylistController builds playables with: whether live channels play, and whether live
 * content preloads.
 */
public class PlaylistOptions {
    private boolean liveEnabled;
    private boolean preloadEnabled;

    public PlaylistOptions setLiveEnabled(boolean liveEnabled) {
        this.liveEnabled = liveEnabled;
        return this;
    }

    public PlaylistOptions setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
        return this;
    }

    public boolean isLiveEnabled() {
        return liveEnabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }
}
