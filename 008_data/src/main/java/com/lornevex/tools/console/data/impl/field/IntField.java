/*
 * Produces the int value of one member or element from a dispatched sample. A negative index reads
 * a named member by id or by name. A non-negative index reads an element, from the sibling array
 * value when one exists and otherwise from DynamicData by position.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.IntValue;
import com.lornevex.tools.console.data.value.IIntArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class IntField extends PrimitiveValueField {
    public IntField(IField parent,
            String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // An invalid sample yields null instead of a value.
        if (!sampleInfo.valid_data) {
            return null;
        }

        int value;
        if (getIndex() < 0) {
            // A non-zero memberId is used as the lookup key; with zero the name is passed and the
            // id is 0.
            if (memberId != 0) {
                value = parentDynamicData.get_int(null, memberId);
            } else {
                value = parentDynamicData.get_int(getName(), 0);
            }
        } else {
            // Indexes past the element count that the element parent reports give null, so with 3
            // members index 3 returns nothing.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
                return null;
            }
            // A sibling array value already read for this sample is reused and cast to an int
            // array value, which saves a second DynamicData read.
            IValue siblingArrayValue = getSiblingArrayValue();
            if (siblingArrayValue != null) {
                value = ((IIntArrayValue) siblingArrayValue).getInt(getIndex());
            } else {
                // Falls back to a positional read with id index + 1, so index 0 reads id 1.
                value = parentDynamicData.get_int(null, getIndex() + 1);
            }
        }

        return new IntValue(
                getFieldSource().getDispatchedSourceTimestamp(),
                getFieldSource().getDispatchedReceptionTimestamp(), value);
    }

    @Override
    public int getFieldType() {
        // Sets bit 1 on top of whatever the parent type reports.
        return super.getFieldType() | 1;
    }
}
