/*
 * Marks a single field as not readable. createValue always returns null, the field never reports
 * itself as hooked, and its type name ends in "(Unsupported)".
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.value.IValue;

public class UnsupportedField extends PrimitiveValueField {
    
    public UnsupportedField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        return null;
    }
    
    @Override
    public boolean isValueHooked() {
        // A field that is never hooked is skipped by the dispatchData methods that check
        // isValueHooked.
        return false;
    }
    
    @Override
    public String getTypeName() {
        return (super.getTypeName() + " (Unsupported)");
    }

    @Override
    public int getFieldType() {
        // Bit 0x2000 is the one that the virtual child fields check on their parent, so
        // descendants inherit the unsupported mark.
        return 8192;
    }
}
