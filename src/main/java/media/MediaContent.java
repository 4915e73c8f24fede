package media;

/**
 * Something a player can play.
 */
public interface MediaContent {
}
