/*
 * Accepts a field name only when the type code marks that member as a key; the instance handle
 * table installs it as the field filter of its DynamicData field resolver.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.BadMemberName;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.dynamic_data.generic_field.DynamicDataFieldValueResolver;

public class KeyFieldFilter implements DynamicDataFieldValueResolver.FieldNameFilter {

    // ======================================================================
    // Instance Variables
    // ======================================================================
    
    private final TypeCode typeCode;
    
    // ======================================================================
    // Constructors
    // ======================================================================
    
    public KeyFieldFilter(TypeCode typeCode) {
        this.typeCode = typeCode;
    }
    
    // ======================================================================
    // Methods
    // ======================================================================
    
    @Override
    public boolean test(String name) {
        try {
            // BadKind, Bounds and BadMemberName from the type code lookup make the name count as a
            // non-key field instead of propagating, so such lookup failures reject the name.
            return this.typeCode.is_member_key(name);
        } catch (BadKind | Bounds | BadMemberName e) {
            return false;
        }
    }
}
