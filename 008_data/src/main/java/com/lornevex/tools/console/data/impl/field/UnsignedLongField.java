/*
 * Builds the value of one UnsignedLongField from a DynamicData sample, as a named member or as an
 * element of an array or sequence. The long is wrapped with the field source's dispatched source
 * and reception timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.UnsignedLongValue;
import com.lornevex.tools.console.data.value.IUnsignedLongArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class UnsignedLongField extends PrimitiveValueField {

    public UnsignedLongField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }
    
    
    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Without valid data in the sample, the result is null.
        if(!sampleInfo.valid_data) return null;

        long v;
        // A negative index means a named member. A nonzero memberId is used first, and otherwise
        // the member is looked up by name.
        if(getIndex() < 0) {
            if(memberId != 0){
                v = parentDynamicData.get_long(null, memberId);
            }
            else {
                v = parentDynamicData.get_long(getName(), 0);
            }
        }
        else {
            // If the index reaches or passes the element count reported by the element parent,
            // there is no value for this sample.
            if(getIndex() >= getDynamicDataMemberCountFromElementParent()) return null;
            IValue sv = getSiblingArrayValue();
            // A present sibling array value already holds every element, so the element is taken
            // from it by index.
            if(sv != null) return new UnsignedLongValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), ((IUnsignedLongArrayValue)sv).getLong(getIndex()));
            
            // The DynamicData member id is the index plus one, so element 4 is read as id 5.
            v = parentDynamicData.get_long(null, getIndex() + 1);
        }

        return new UnsignedLongValue(getFieldSource().getDispatchedSourceTimestamp(), 
                    getFieldSource().getDispatchedReceptionTimestamp(), v);
    }

    @Override
    public int getFieldType() {
        // Adds bit 1 to the base class flags.
        return super.getFieldType() | 1;
    }

}
