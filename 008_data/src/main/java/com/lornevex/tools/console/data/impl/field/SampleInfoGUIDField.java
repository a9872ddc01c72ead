/*
 * Exposes one GUID-valued member of the SampleInfo, chosen by the given member, as a GUID value
 * stamped with the field source's dispatched timestamps.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;
import com.lornevex.tools.console.data.impl.value.GUIDValue;
import com.lornevex.tools.console.data.value.IValue;

public class SampleInfoGUIDField extends AbstractSampleInfoField {
    public SampleInfoGUIDField(IField parent, SampleInfoMember member) {
        super(parent, member);
    }

    @Override
    protected IValue createValue(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Fetched generically; null means the member has no value for this sample.
        Object value = getMemberValue(sampleInfo);
        if (value == null) {
            return null;
        }
        
        // The value comes first in this constructor, and the timestamps follow it.
        return new GUIDValue((GUID_t) value,
                getFieldSource().getDispatchedSourceTimestamp(),
                getFieldSource().getDispatchedReceptionTimestamp());
    }

    @Override
    public int getFieldType() {
        // The parent type is returned unchanged, with no extra bit added.
        return super.getFieldType();
    }

    @Override
    public String getTypeName() {
        return "GUID";
    }
}
