/*
 * A structure node with no type code whose two children read the coherent set's group GUID and its
 * sequence number from the sample info. The same parent data and sample info are passed unchanged
 * to both children, with no member lookup.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CoherentSetInfoField extends StructureField {

    public CoherentSetInfoField(IField parent) {
        super(parent, "Put something here", -1, null, false);
    }

    @Override
    protected List<IField> createChildren() {
        return Arrays.asList((IField) new SampleInfoGUIDField(this, SampleInfoMember.coherent_set_info__group_guid),
                (IField) new SampleInfoSequenceNumberField(this,
                        SampleInfoMember.coherent_set_info__coherent_set_sequence_number));
    }

    @Override
    public long getValueFieldDescendantsCount() {
        return getChildren().size();
    }

    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Nothing is dispatched while no value is hooked, or while children have not been built.
        if (!isValueHooked()) {
            return;
        }
        Iterator<IField> iterator = getChildrenIterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            IField field = iterator.next();
            field.dispatchData(parentDynamicData, sampleInfo);
        }
    }

    @Override
    public int getFieldType() {
        // Returns 512, the same constant ArrayOrSequenceField returns for ordinary element types.
        return 512;
    }

}
