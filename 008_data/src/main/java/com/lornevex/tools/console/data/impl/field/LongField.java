/*
 * Produces the long value of one member or element from a dispatched sample. A negative index
 * reads a named member by id or by name. A non-negative index reads an element, from the sibling
 * array value when one exists and otherwise from DynamicData by position.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.LongValue;
import com.lornevex.tools.console.data.value.ILongArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class LongField extends PrimitiveValueField {
    public LongField(IField parent,
            String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // An invalid sample yields null instead of a value.
        if (!sampleInfo.valid_data) {
            return null;
        }
        
        long value;
        if (getIndex() < 0) {
            // A non-zero memberId is used as the lookup key; with zero the name is passed and the
            // id is 0.
            if (memberId != 0) {
                value = parentDynamicData.get_long(null, memberId);
            } else {
                value = parentDynamicData.get_long(getName(), 0);
            }
        } else {
            // Indexes past the element count that the element parent reports give null, so with 2
            // members index 2 returns nothing.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
                return null;
            }
            // A sibling array value already read for this sample is reused and cast to a long
            // array value, which saves a second DynamicData read.
            IValue siblingArrayValue = getSiblingArrayValue();
            if (siblingArrayValue != null) {
                value = ((ILongArrayValue) siblingArrayValue).getLong(getIndex());
            } else {
                // Falls back to a positional read with id index + 1, so index 4 reads id 5.
                value = parentDynamicData.get_long(null, getIndex() + 1);
            }
        }

        return new LongValue(
                getFieldSource().getDispatchedSourceTimestamp(),
                getFieldSource().getDispatchedReceptionTimestamp(), value);
    }

    @Override
    public int getFieldType() {
        // Sets bit 1 on top of whatever the parent type reports.
        return super.getFieldType() | 1;
    }
}
