package hb;

import java.util.Comparator;

/**
 * Both static methods only forward to the matching methods of b_2.
 */
public final class a_2 extends d
{
  public static <T extends Comparable<?>> int a(
          T a,
          T b)
  {
    return b_2.a(a, b);
  }

  public static <T extends Comparable<? super T>> Comparator<T> b()
  {
    return b_2.b();
  }
}
