/*
 * Holds two int theme id constants, a default and a dark one.
 */
package app.playlist;

public final class ThemeIds
{
  public static final int defaultThemeId = 2131887404;

  public static final int darkThemeId = 2131887405;
}
