/*
 * Reads one character value, either as a structure member addressed by id or by name, or as an
 * element of an enclosing array or sequence. Only TK_CHAR members are read with the char accessor;
 * any other kind handled here is read as a short and narrowed to char, keeping the low 16 bits.
 * The result carries the field source's dispatched timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.impl.value.CharValue;
import com.lornevex.tools.console.data.value.ICharArrayValue;
import com.lornevex.tools.console.data.value.IValue;

public class CharField extends PrimitiveValueField {

    public CharField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Samples without valid data produce no value.
        if (!sampleInfo.valid_data) {
            return null;
        }
        char v;
        // A negative index marks a structure member, addressed by memberId when it is non-zero and
        // otherwise by name.
        if (getIndex() < 0) {
            if (memberId != 0) {
                // Non-char kinds are read as short values
                if (typeCode.kind() == TCKind.TK_CHAR) {
                    v = parentDynamicData.get_char(null, memberId);
                } else {
                    v = (char) parentDynamicData.get_short(null, memberId);
                }
            } else {
                // Non-char kinds are read as short values
                if (typeCode.kind() == TCKind.TK_CHAR) {
                    v = parentDynamicData.get_char(getName(), 0);
                } else {
                    v = (char) parentDynamicData.get_short(getName(), 0);
                }
            }
        } else {
            // Elements past the parent's current member count have no value; index 5 in a
            // five-element sequence yields null.
            if (getIndex() >= getDynamicDataMemberCountFromElementParent()) {
                return null;
            } else {
                // A value read by the sibling array value field is reused. Without one, the
                // element is read by index plus one, as a char for TK_CHAR and otherwise as a short.
                IValue sv = getSiblingArrayValue();
                if (sv != null) {
                    v = ((ICharArrayValue) sv).getChar(getIndex());
                } else if (typeCode.kind() == TCKind.TK_CHAR) {
                    v = parentDynamicData.get_char(null, getIndex() + 1);
                } else {
                    v = (char) parentDynamicData.get_short(null, getIndex() + 1);
                }
            }
        }
        // The value is stamped with the field source's dispatched source and reception timestamps.
        return new CharValue(getFieldSource().getDispatchedSourceTimestamp(), getFieldSource()
                .getDispatchedReceptionTimestamp(), v);
    }

    @Override
    public int getFieldType() {
        // Sets bit 1 on top of the base field type.
        return super.getFieldType() | 1;
    }

}
