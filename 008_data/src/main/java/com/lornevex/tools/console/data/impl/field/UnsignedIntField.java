/*
 * Builds the value of one UnsignedIntField from a DynamicData sample. The field is read either as
 * a named member or as one element of an array or sequence. The value carries the field source's
 * dispatched source and reception timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.UnsignedIntValue;
import com.lornevex.tools.console.data.value.IUnsignedIntArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class UnsignedIntField extends PrimitiveValueField {

    public UnsignedIntField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }
        
    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // A sample whose SampleInfo reports no valid data gives null instead of a value.
        if(!sampleInfo.valid_data) return null;
        int v;
        // A negative index marks a named member. A nonzero memberId is used first, and the name
        // lookup is the fallback.
        if(getIndex() < 0) {
            if(memberId != 0){
                v = parentDynamicData.get_int(null, memberId);
            }
            else {
                v = parentDynamicData.get_int(getName(), 0);
            }
        }
        else {
            // An element index at or past the element count gives null, so a short sample yields
            // no value.
            if(getIndex() >= getDynamicDataMemberCountFromElementParent()) return null;
            IValue sv = getSiblingArrayValue();
            // If the sibling array value exists, the element comes from that already-read array
            // and DynamicData is not read again.
            if(sv != null) return new UnsignedIntValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), ((IUnsignedIntArrayValue)sv).getInt(getIndex()));
            
            // Element member ids are one-based here, so index 0 is read as id 1.
            v = parentDynamicData.get_int(null, getIndex() + 1);
        }
        return new UnsignedIntValue(getFieldSource().getDispatchedSourceTimestamp(), 
                getFieldSource().getDispatchedReceptionTimestamp(), v);
    }
    
    @Override
    public int getFieldType() {
        // Sets bit 1 on top of the flags that the base class reports.
        return super.getFieldType() | 1;
    }
    
}
