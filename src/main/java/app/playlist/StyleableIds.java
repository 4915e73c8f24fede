/*
 * Holds an array of three attribute ids and the index constants 0, 1 and 2 that address its
 * entries.
 */
package app.playlist;

public final class StyleableIds
{
  public static final int firstIndex = 0;
  public static final int secondIndex = 1;
  public static final int thirdIndex = 2;

  public static final int[] attributeIds = { 2130968672, 2130968673, 2130968674 };
}
