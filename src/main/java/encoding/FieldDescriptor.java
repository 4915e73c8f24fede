package encoding;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name and properties.
 */
public final class FieldDescriptor {

  /** Returns a {@code FieldDescriptor} for the given field. */
  public static FieldDescriptor of(String name) {
    // Descriptors built here always carry an empty property map, so two of them are equal exactly
    // when their names are equal.
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  private final String name;
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Returns the logical name of the field. */
  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    // The name must be non-null. With the empty map, whose hash is 0, the result is 31 *
    // name.hashCode().
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }
}
