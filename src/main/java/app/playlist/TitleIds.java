/*
 * Holds a single int constant used as a title string id.
 */
package app.playlist;

public final class TitleIds
{
  public static final int titleStringId = 2131951850;
}
