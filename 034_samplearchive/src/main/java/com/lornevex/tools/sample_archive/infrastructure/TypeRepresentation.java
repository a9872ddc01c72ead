/*
 * Selects how TypeUtils.findTypeSupport resolves type support for a sample type.
 */
package com.lornevex.tools.sample_archive.infrastructure;

public enum TypeRepresentation {
    DYNAMIC_DATA, GENERATED_TYPE, SERIALIZABLE;
}
