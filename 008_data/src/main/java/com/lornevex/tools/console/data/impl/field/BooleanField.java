package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.BooleanValue;
import com.lornevex.tools.console.data.value.IBooleanArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class BooleanField extends PrimitiveValueField {

    public BooleanField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Invalid samples carry no value, so null is returned.
        if (!sampleInfo.valid_data) {
            return null;
        }
        boolean v;
        if (getIndex() < 0) {
            if (memberId != 0) {
                v = parentDynamicData.get_boolean(null, memberId);
            } else {
                v = parentDynamicData.get_boolean(getName(), 0);
            }
        } else {
            // Indices beyond the element count of the current sample have no value.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
                return null;
            } else {
                // A value already read by the sibling array value field is reused, which avoids
                // another lookup. Otherwise the element is read by index plus one.
                IValue sv = getSiblingArrayValue();
                if (sv != null) {
                    v = ((IBooleanArrayValue) sv).getBoolean(getIndex());
                } else {
                    v = parentDynamicData.get_boolean(null, getIndex() + 1);
                }
            }
        }
        return new BooleanValue(getFieldSource().getDispatchedSourceTimestamp(), getFieldSource()
                .getDispatchedReceptionTimestamp(), v);
    }

    @Override
    public int getFieldType() {
        // Sets flag bit 1 on top of the base field type.
        return super.getFieldType() | 1;
    }

}
