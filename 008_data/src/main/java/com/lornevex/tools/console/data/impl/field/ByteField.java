/*
 * Reads one byte value, either as a structure member addressed by id or by name, or as an element
 * of an enclosing array or sequence. The result carries the field source's dispatched timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.ByteValue;
import com.lornevex.tools.console.data.value.IByteArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class ByteField extends PrimitiveValueField {

    public ByteField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        if (!sampleInfo.valid_data) {
            return null;
        }
        byte v;
        // A negative index marks a structure member: memberId is used when non-zero, otherwise the
        // member name.
        if (getIndex() < 0) {
            if (memberId != 0) {
                v = parentDynamicData.get_byte(null, memberId);
            } else {
                v = parentDynamicData.get_byte(getName(), 0);
            }
        } else {
            // Elements past the parent's current member count have no value; index 4 in a
            // three-element sequence yields null.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
                return null;
            } else {
                // The sibling whole-array value is reused when present; otherwise the element is
                // read as member index plus one, so index 0 is member 1.
                IValue sv = getSiblingArrayValue();
                if (sv != null) {
                    v = ((IByteArrayValue) sv).getByte(getIndex());
                } else {
                    v = parentDynamicData.get_byte(null, getIndex() + 1);
                }
            }
        }
        return new ByteValue(getFieldSource().getDispatchedSourceTimestamp(), getFieldSource()
                .getDispatchedReceptionTimestamp(), v);
    }

    @Override
    public int getFieldType() {
        // Sets bit 1 on top of the base field type.
        return super.getFieldType() | 1;
    }

}
