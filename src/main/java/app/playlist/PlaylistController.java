/*
 * Turns media list items into playable content objects and keeps the media list and the play queue
 * in step as items finish or are refreshed. The chained setters store the live and preload flags,
 * the player and the auto-play flag, which createPlayable and refreshCurrent read later, so they
 * should be called first. An expired item is dropped from mediaList by id through removeById after
 * any running countdown is cancelled. refreshCurrent rebuilds the player's current media and puts
 * the new content in queue slot 0.
 */
package app.playlist;

import content.LiveChannelItem;
import content.LiveContent;
import content.LiveEventItem;
import content.PlayableContent;
import content.VodContent;
import content.VodItem;
import lists.MediaList;
import media.MediaContent;
import media.MediaItem;
import queue.MediaQueue;
import timer.Countdown;

public class PlaylistController {

    /**
     * Scanned and edited by removeById; it must be non-null before that method or onItemFinished
     * with an expired item runs.
     */
    protected MediaList<MediaItem> mediaList;
    /**
     * Slot 0 is overwritten by refreshCurrent; it must be non-null whenever the player reports a
     * MediaItem.
     */
    protected MediaQueue<MediaItem> queue;

    private Player player;

    /**
     * Only read here: it is cancelled, when running, before an expired item is removed or the
     * current item is refreshed.
     */
    private Countdown countdown;
    private boolean liveEnabled = false;
    private boolean preloadEnabled = false;
    private boolean autoPlay = true;

    /**
     * Copies only the live and preload flags, so an earlier setAutoPlay value is kept.
     */
    public PlaylistController setOptions(PlaylistOptions options) {
        this.liveEnabled = options.isLiveEnabled();
        this.preloadEnabled = options.isPreloadEnabled();
        return this;
    }

    public PlaylistController setPlayer(Player _player) {
        this.player = _player;
        return this;
    }

    public PlaylistController setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Dispatches on the runtime type in a fixed order and returns null for any other type.
     * Example: a LiveChannelItem with liveEnabled false gives null, but a LiveEventItem always
     * becomes LiveContent whatever liveEnabled is. Live content takes the preload flag; VOD
     * content takes the auto-play flag.
     */
    public MediaItem createPlayable(MediaItem item) {
        if (item instanceof LiveChannelItem) {
            if(liveEnabled) {
            LiveContent livecontent = new LiveContent((LiveChannelItem) item);
                return livecontent.setPreload(preloadEnabled);
            }
            return null;
        }
        if (item instanceof LiveEventItem) {
            LiveContent livecontent = new LiveContent((LiveEventItem) item);
            return livecontent.setPreload(preloadEnabled);
        }
        if (item instanceof VodItem) {
            PlayableContent<VodContent, VodContent.Config> vodcontent = new VodContent((VodItem) item);
            // The setter's return value is not used; the same object is returned below.
            vodcontent.setAutoPlay(autoPlay);
            return vodcontent;
        }
        return null;
    }

    /**
     * Returns false when the item had expired and was removed, and true when it may stay.
     */
    public boolean onItemFinished(MediaItem item) {
        if (item.isExpired()) {
            if (countdown != null && countdown.isRunning()) {
                countdown.cancel();
            }
            removeById(item.getId());
            return false;
        }
        return true;
    }

    public void refreshCurrent() {
        if (countdown != null && countdown.isRunning()) {
            countdown.cancel();
        }
        if (player != null) {
            MediaContent currentMedia = player.getCurrentMedia();
            if (currentMedia instanceof MediaItem) {
                // createPlayable can return null, for example for a live channel while live is
                // disabled, and that null is what goes into slot 0.
                queue.replace(0, createPlayable((MediaItem) currentMedia));
            }
        }
    }

    /**
     * Walks from the last index down so that removing entry i never shifts an entry not yet
     * visited. Every unlocked entry with the id is removed; locked ones stay. Example: ids [5, 7,
     * 5], none locked, removeById(5) removes index 2, then index 0, leaving [7].
     */
    public void removeById(long id) {
        int max = mediaList.getItemCount();
        for (int i = max - 1; i >= 0; i--) {
            MediaItem item = mediaList.getItem(i);
            if (item.getId() == id && !item.isLocked()) {
                mediaList.beginUpdate();
                mediaList.removeItem(i);
            }
        }
    }
}
