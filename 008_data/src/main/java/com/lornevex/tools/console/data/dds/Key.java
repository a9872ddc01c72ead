package com.lornevex.tools.console.data.dds;

import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.value.IValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The key values that compose an instance.
 */
public class Key {

    /**
     * The null map marks an un-keyed instance, unlike an empty map, which is a keyed type with no
     * qualifying fields.
     */
    public static final Key UNKEYED = new Key(null);

    /**
     * Fields and associated values that identify the keyed instance that was received.
     */
    private final LinkedHashMap<FieldPath, IValue> fields;

    private final List<FieldPath> fieldPaths;

    /**
     * Constructor.
     * 
     * @param keyFields
     *            the key field paths and their values, or null for an un-keyed instance.
     */
    public Key(final Map<FieldPath, IValue> keyFields) {
        // Both copies are taken so later changes to the caller's map do not alter this key;
        // LinkedHashMap keeps the caller's iteration order.
        fields = keyFields == null ? null : new LinkedHashMap<FieldPath, IValue>(keyFields);
        fieldPaths = keyFields == null ? null : new ArrayList<FieldPath>(keyFields.keySet());
    }

    /**
     * Field paths that together compose this key.
     * 
     * @return field paths that together compose this key.
     */
    public List<FieldPath> getFieldPaths() {
        // The un-keyed key reports an empty list instead of null.
        return fieldPaths == null ? Collections.<FieldPath> emptyList() : Collections.unmodifiableList(fieldPaths);
    }

    /**
     * The value associated with the given fieldPath in this key.
     * 
     * @param fieldPath
     *            a key field path.
     * @return the value associated with the given fieldPath in this key.
     */
    public IValue getValue(final FieldPath fieldPath) {
        return fields == null ? null : fields.get(fieldPath);
    }

    @Override
    public int hashCode() {
        // Un-keyed keys hash by identity, yet equals treats any two un-keyed keys as equal; they
        // only hash alike when they are the same object, such as UNKEYED.
        return fields == null ? super.hashCode() : fields.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Key)) {
            return false;
        }

        Key other = (Key) obj;

        if (fields == null) {
            if (other.fields == null) {
                return true;
            }
            return false;
        }

        if (other.fields == null) {
            return false;
        }
        // Map equality ignores order, so the same fields entered in a different order still
        // compare equal.
        return fields.equals(other.fields);
    }

    @Override
    public String toString() {
        if (fields == null) {
            return "No Key"; //$NON-NLS-1$
        }

        if (fields.isEmpty()) {
            return "No qualifying fields found"; //$NON-NLS-1$
        }

        StringBuilder buffer = new StringBuilder();

        boolean first = true;
        for (Map.Entry<FieldPath, IValue> entry : fields.entrySet()) {
            if (first) {
                first = false;
            } else {
                buffer.append(", "); //$NON-NLS-1$
            }

            String entryValue = ""; //$NON-NLS-1$
            if (entry.getValue() == null) {
                entryValue = "null"; //$NON-NLS-1$
            } else {
                IValue value = entry.getValue();
                // Output looks like "a.b=5, c=x", using each path's full name and the raw value.
                entryValue = String.valueOf(value.getValue());
            }

            buffer.append(entry.getKey().getFullName()).append("=").append(entryValue); //$NON-NLS-1$
        }

        return buffer.toString();
    }

    /**
     * Short string for this represented key.
     * 
     * @return short string for this represented key.
     */
    public String toShortString() {
        if (fields == null) {
            return "No Key";
        }

        if (fields.isEmpty()) {
            return "No qualifying fields found";
        }

        StringBuilder buffer = new StringBuilder();

        boolean first = true;
        for (Map.Entry<FieldPath, IValue> entry : fields.entrySet()) {
            if (first) {
                first = false;
            } else {
                buffer.append(", ");
            }

            IValue value = entry.getValue();
            if(value != null) {
                // A null value adds nothing, so a result like "5, " keeps the separator.
                buffer.append(value.toString());
            }
        }

        return buffer.toString();
    }
}
