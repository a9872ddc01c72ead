/*
 * Reads one short for a field that is either a named structure member or one element of an array
 * or sequence, and wraps it with the dispatched sample's source and reception timestamps. Element
 * reads prefer an array value from getSiblingArrayValue and otherwise go to the parent's
 * DynamicData.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.ShortValue;
import com.lornevex.tools.console.data.value.IShortArrayValue;
import com.lornevex.tools.console.data.value.IValue;

/**
 * Implementation of a Short Field.
 * 
 * 
 */
public class ShortField extends PrimitiveValueField {

    /**
     * Constructs a new ShortField with the given parent.
     * 
     * @param parent IField
     * @param index int
     * @param isKey boolean whether the current field is a key or not.
     */
    public ShortField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Invalid samples produce null, which is also how StructureField clears children that are
        // missing from a sample.
        if (!sampleInfo.valid_data) {
            return null;
        }

        short v;
        // A negative index means a named member, read by memberId when it is non-zero and by name
        // otherwise.
        if (getIndex() < 0) {
            if (memberId != 0) {
                v = parentDynamicData.get_short(null, memberId);
            } else {
                v = parentDynamicData.get_short( getName(), 0 );
            }
        } else {
            // Elements at or past the current member count yield null, so with three elements
            // index 3 returns null instead of reading past the end.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()){
                return null;
            }
            IValue sv = getSiblingArrayValue();
            if (sv != null) {
                v = ((IShortArrayValue) sv).getShort(getIndex());
            } else {
                // Element ids are the zero-based index plus one.
                v = parentDynamicData.get_short( null, getIndex()+1 );            
            }        
        }        
        return new ShortValue(getFieldSource().getDispatchedSourceTimestamp(), 
                              getFieldSource().getDispatchedReceptionTimestamp(), 
                              v);
    }

    @Override
    public int getFieldType() {
        // Adds bit 0x1 to the type bits reported by the superclass.
        return super.getFieldType() | 1;
    }

}
