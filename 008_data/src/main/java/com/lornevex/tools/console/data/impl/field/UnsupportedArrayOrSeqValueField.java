/*
 * Marks an array or sequence value as not readable. createValue always returns null, isValueHooked
 * is always false, and the type name gets an "(Unsupported)" suffix.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.value.IValue;

public class UnsupportedArrayOrSeqValueField extends VirtualArrayOrSeqValueField {
    
    public UnsupportedArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent);
    }
    
    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        return null;
    }
    
    @Override
    public boolean isValueHooked() {
        return false;
    }
    
    @Override
    public String getTypeName() {
        return (super.getTypeName() + " (Unsupported)");
    }
    
    @Override
    public int getFieldType() {
        // 8192 is bit 0x2000. The virtual range, dimension and elements fields test their parent
        // for this bit and then report 8192 themselves.
        return 8192;
    }
}
