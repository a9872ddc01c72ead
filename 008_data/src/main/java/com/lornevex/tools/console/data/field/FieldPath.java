package com.lornevex.tools.console.data.field;

import com.lornevex.dds.typecode.TCKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A representation of a Field path (the form of access is: msg→field→subfield→...).
 */
public class FieldPath {

    /**
     * Whether this path addresses a key field.
     */
    private final boolean isKeyField;

    private final List<String> pathList;

    private final String fullName;

    private final TCKind typeKind;

    /**
     * The hash is computed lazily and then cached; this works because the fields it depends on
     * never change after construction.
     */
    private Integer hashCode = null;

    /**
     * A Constant to indicate that this entity has no field path.
     */
    public static final FieldPath EMPTY_FIELD_PATH = new FieldPath(Collections.<String> emptyList(), false, "", null);

    /**
     * Constructor.
     * 
     * @param pathList
     *            path to the field, as an string array.
     * @param isKeyField
     *            true if this is a key field
     * @param fullName
     *            full path expressed as a string.
     * @param typeKind
     *            field's type kind, if any.
     */
    public FieldPath(List<String> pathList, boolean isKeyField, String fullName, TCKind typeKind) {

        // Copying the list keeps the path immutable even if the caller later changes its list, so
        // the cached hash stays valid.
        this.pathList = new ArrayList<String>(pathList);
        this.isKeyField = isKeyField;
        this.fullName = fullName;
        this.typeKind = typeKind;
    }

    /**
     * @return path to the field, as a string array.
     */
    public List<String> getPathList() {
        return Collections.unmodifiableList(pathList);
    }

    /**
     * @return full path expressed as a string.
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @return field's type kind, if any.
     */
    public TCKind getTypeKind() {
        return typeKind;
    }

    /**
     * @return true if this is a key field
     */
    public boolean isKeyField() {
        return isKeyField;
    }

    public boolean isEmpty() {
        return pathList.isEmpty();
    }

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FieldPath)) {
            return false;
        }

        FieldPath target;

        target = (FieldPath) obj;

        // Equality uses only the key flag and the path elements; fullName and typeKind are
        // ignored, and the same path with a different key flag is a different path.
        if ((isKeyField == target.isKeyField) && pathList.equals(target.getPathList())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (hashCode == null) {
            HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
            // These must be the same fields that equals compares, so that equal paths always hash
            // the same.
            hashCode = hashCodeBuilder.append(isKeyField).append(pathList).build();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return Arrays.toString(pathList.toArray());
    }
}
