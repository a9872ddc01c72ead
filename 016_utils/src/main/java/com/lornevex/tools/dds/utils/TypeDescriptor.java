/*
 * A value object holding a data type name and a type code signature, compared and hashed on both
 * fields.
 */
package com.lornevex.tools.dds.utils;

import java.io.Serializable;
import java.util.Objects;

/**
 * The name of a data type and, once known, the signature of its type code.
 */
public class TypeDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dataTypeName;
    /**
     * Stays null until set, so two descriptors with the same name are unequal while only one of
     * them has a signature.
     */
    private String dataTypeSignature;

    public String getDataTypeName() {
        return dataTypeName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public String getDataTypeSignature() {
        return dataTypeSignature;
    }

    public void setDataTypeSignature(String dataTypeSignature) {
        this.dataTypeSignature = dataTypeSignature;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TypeDescriptor)) {
            return false;
        }
        TypeDescriptor other = (TypeDescriptor) obj;
        // Objects.equals treats two nulls as equal, so new descriptors with nothing set are equal
        // to each other.
        return Objects.equals(dataTypeName, other.dataTypeName)
                && Objects.equals(dataTypeSignature, other.dataTypeSignature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataTypeName, dataTypeSignature);
    }
}
