package hb;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Both static methods only forward to the matching methods of ComparisonsKt.
 */
public final class a_2
{
  public static <T extends Comparable<?>> int a(
          T a,
          T b)
  {
    return ComparisonsKt.compareValues(a, b);
  }

  public static <T extends Comparable<? super T>> Comparator<T> b()
  {
    return ComparisonsKt.naturalOrder();
  }
}
