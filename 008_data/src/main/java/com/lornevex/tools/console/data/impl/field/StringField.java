/*
 * Reads one string for a field that is a named structure member or an element of a string array or
 * sequence, and returns it as a timestamped value. For elements it reuses an array value from
 * getSiblingArrayValue when one exists, and otherwise asks the parent's DynamicData directly.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.StringValue;
import com.lornevex.tools.console.data.value.IStringArrayValue;
import com.lornevex.tools.console.data.value.IValue;

/**
 * Implementation of a String Field.
 * 
 * 
 */
public class StringField extends PrimitiveValueField {

    /**
     * Constructs a new StringField with the given parent.
     * 
     * @param parent IField
     * @param index int
     * @param isKey boolean whether the current field is a key or not.
     */
    public StringField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Returns null for samples without valid data.
        if (!sampleInfo.valid_data) {
            return null;
        }

        String v;
        if (getIndex() < 0) {
            // A non-zero memberId selects the member by id; zero falls back to lookup by the field
            // name.
            if (memberId != 0) {
                v = parentDynamicData.get_string(null, memberId);
            } else {
                v = parentDynamicData.get_string( getName(), 0 );
            }
        } else {
            // An index at or past the parent's current member count means this sample has no such
            // element, so no value is produced.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()){
                return null;
            }
            IValue sv = getSiblingArrayValue();
            if (sv != null) {
                v = ((IStringArrayValue) sv).getString(getIndex());
            } else {
                // Element ids are index plus one, so index 0 reads id 1.
                v = parentDynamicData.get_string( null, getIndex()+1 );            
            }        
        }        
        return new StringValue(getFieldSource().getDispatchedSourceTimestamp(), 
                               getFieldSource().getDispatchedReceptionTimestamp(), 
                               v);
    }

    @Override
    public int getFieldType() {
        // Adds bit 0x2 to the superclass's type bits, where ShortField adds 0x1.
        return super.getFieldType() | 2;
    }

}
