package app.playlist;

import media.MediaContent;

/**
 * The player a PlaylistController drives.
 */
public interface Player {

    /** The media playing now, or null. */
    MediaContent getCurrentMedia();
}
