/*
 * Value type pairing a name with a map of properties. Two descriptors are equal only when both the
 * name and the whole map are equal, and hashCode mixes the same two parts so that equal
 * descriptors hash alike.
 */
package encoding.fields;

import java.util.Collections;
import java.util.Map;

import fonts.Saver;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Saver createStringKey(String s) {
        return new Saver(s, 5);
    }

    /**
     * Builds a descriptor with no properties, so it equals any other property-less descriptor with
     * the same name.
     */
    public static FieldDescriptor named(String str) {
        return new FieldDescriptor(str, Collections.EMPTY_MAP);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    public final int hashCode() {
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
