/*
 * Reads a single byte for a named structure member or for one element of a byte array or sequence,
 * and wraps it with the dispatched sample's timestamps. Elements come from an existing array value
 * when getSiblingArrayValue provides one, and otherwise straight from the parent's DynamicData.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.UnsignedByteValue;
import com.lornevex.tools.console.data.value.IUnsignedByteArrayValue;
import com.lornevex.tools.console.data.value.IValue;

/**
 * Implementation of an Unsigned Byte Field.
 * 
 * 
 */
public class UnsignedByteField extends PrimitiveValueField {

    /**
     * Constructs a new UnsignedByteField with the given parent.
     * 
     * @param parent IField
     * @param index int
     * @param isKey boolean whether the current field is a key or not.
     */
    public UnsignedByteField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Invalid samples produce null.
        if (!sampleInfo.valid_data) {
            return null;
        }

        byte v;
        // A negative index means a named member, addressed by memberId when it is non-zero and by
        // name otherwise.
        if (getIndex() < 0) {
            if (memberId != 0) {
                v = parentDynamicData.get_byte(null, memberId);
            } else {
                v = parentDynamicData.get_byte( getName(), 0 );
            }
        } else {
            // Indexes at or beyond the parent's current member count have no element in this
            // sample, so null is returned.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()){
                return null;
            }
            IValue sv = getSiblingArrayValue();
            if (sv != null) {            
                // Returns directly from the sibling array value at the same zero-based index,
                // bypassing the shared return below.
                return new UnsignedByteValue(getFieldSource().getDispatchedSourceTimestamp(), 
                        getFieldSource().getDispatchedReceptionTimestamp(), 
                        ((IUnsignedByteArrayValue) sv).getByte(getIndex()));
            } else {
                // Element ids are index plus one, so index 0 reads id 1.
                v = parentDynamicData.get_byte( null, getIndex()+1 );            
            }        
        }
        
        return new UnsignedByteValue(getFieldSource().getDispatchedSourceTimestamp(), 
                                     getFieldSource().getDispatchedReceptionTimestamp(), 
                                     v);
    }

    @Override
    public int getFieldType() {
        // Adds bit 0x1 to the superclass's type bits, as ShortField does.
        return super.getFieldType() | 1;
    }

}
