package encoding;

import java.io.IOException;

/**
 * Encodes an object into an output context.
 */
public interface ValueEncoder<T> {
  /**
   * Encodes the object value into the given output context.
   */
  void write(Object value, Object outputContext) throws IOException;
}
