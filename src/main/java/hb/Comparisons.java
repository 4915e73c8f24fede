package hb;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Both static methods only forward to the matching methods of ComparisonsKt.
 */
public final class Comparisons
{
  public static <T extends Comparable<?>> int compareValues(
          T a,
          T b)
  {
    return ComparisonsKt.compareValues(a, b);
  }

  public static <T extends Comparable<? super T>> Comparator<T> naturalOrder()
  {
    return ComparisonsKt.naturalOrder();
  }
}
