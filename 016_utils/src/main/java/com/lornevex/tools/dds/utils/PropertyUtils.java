package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;

/**
 * Reads properties out of a property sequence.
 */
public final class PropertyUtils {

    private PropertyUtils() {
    }

    /** The value of the first property with the given name, or null if there is none. */
    public static String getPropertyValue(PropertySeq properties, String name) {
        for (Object element : properties) {
            Property_t property = (Property_t) element;
            if (name.equals(property.name)) {
                return property.value;
            }
        }
        return null;
    }
}
