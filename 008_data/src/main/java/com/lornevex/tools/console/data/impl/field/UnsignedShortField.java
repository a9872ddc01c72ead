/*
 * Builds the value of one UnsignedShortField from a DynamicData sample, as a named member or as
 * one element of an array or sequence. The short is stamped with the field source's dispatched
 * source and reception timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.UnsignedShortValue;
import com.lornevex.tools.console.data.value.IUnsignedShortArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class UnsignedShortField extends PrimitiveValueField {

    public UnsignedShortField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }
    
    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // A sample that carries no valid data gives null.
        if(!sampleInfo.valid_data) return null;

        short v;
        // A negative index marks a named member, read by memberId when it is nonzero and by name
        // otherwise.
        if(getIndex() < 0) {
            if(memberId != 0){
                v = parentDynamicData.get_short(null, memberId);
            }
            else {
                v = parentDynamicData.get_short(getName(), 0);
            }
        }
        else {
            // An index at or beyond the element parent's member count yields null.
            if(getIndex() >= getDynamicDataMemberCountFromElementParent()) return null;
            IValue sv = getSiblingArrayValue();
            // An available sibling array value supplies the element directly instead of another
            // DynamicData read.
            if(sv != null) return new UnsignedShortValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), ((IUnsignedShortArrayValue)sv).getShort(getIndex()));
            
            // Elements are read by id index plus one, so index 7 maps to id 8.
            v = parentDynamicData.get_short(null, getIndex() + 1);
        }

        return new UnsignedShortValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), v);
    }

    @Override
    public int getFieldType() {
        // Sets bit 1 over the base class flags.
        return super.getFieldType() | 1;
    }

}
