package encoding;

import java.io.IOException;

/**
 * Writes out the fields of an encoded object.
 */
public interface FieldEncoder {
  /** Writes out an integer value field. */
  @Deprecated
  public FieldEncoder writeIntField(String name, int value) throws IOException;

  /** Writes out an long value field. */
  public FieldEncoder writeLongField(FieldDescriptor field, long value) throws IOException;

  /** Writes out an integer value. */
  public FieldEncoder writeIntValue(FieldDescriptor field, int value) throws IOException;

  /** Writes out a boolean value field. */
  public FieldEncoder writeBooleanField(FieldDescriptor field, boolean value) throws IOException;

  /** Writes out an object value field. */
  @Deprecated
  public FieldEncoder writeObjectField(String name, Object value) throws IOException;

  /** Writes out an object value field. */
  public FieldEncoder writeObjectValue(FieldDescriptor field, Object value) throws IOException;
}
