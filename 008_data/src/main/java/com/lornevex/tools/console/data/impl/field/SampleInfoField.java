/*
 * Groups the sample's SampleInfo members into one field named "SampleInfo" whose children are
 * fixed, typed per-member fields. When a sample is dispatched and the field is hooked, it forwards
 * the same DynamicData and SampleInfo to each child in turn. Each child then extracts its own
 * member and builds its value. Boolean, time, instance-handle, int, sequence-number and GUID
 * members each get their own field class.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.SampleInfoMember;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SampleInfoField extends AbstractField {
    public SampleInfoField(IFieldSource parent) {
        // Index -1 marks a named member rather than an element, and there is no type code and no
        // key flag, since the field maps no type member.
        super(parent, "SampleInfo", -1, null, false);
    }

    @Override
    protected List<IField> createChildren() {
        // The order here is the order children are listed and dispatched in; the 29 entries
        // include coherent-set members, whose names use a double underscore. Arrays.asList gives a
        // fixed-size list, so children cannot be added or removed afterwards.
        return Arrays.<IField>asList(
            new SampleInfoBooleanField(this, SampleInfoMember.valid_data),
            new SampleInfoTimeField(this, SampleInfoMember.source_timestamp),
            new SampleInfoTimeField(this, SampleInfoMember.reception_timestamp),
            new SampleInfoInstanceHandleField(this, SampleInfoMember.instance_handle),
            new SampleInfoInstanceHandleField(this, SampleInfoMember.publication_handle),
            new SampleInfoIntField(this, SampleInfoMember.instance_state),
            new SampleInfoIntField(this, SampleInfoMember.sample_rank),
            new SampleInfoIntField(this, SampleInfoMember.generation_rank),
            new SampleInfoIntField(this, SampleInfoMember.absolute_generation_rank),
            new SampleInfoIntField(this, SampleInfoMember.disposed_generation_count),
            new SampleInfoIntField(this, SampleInfoMember.no_writers_generation_count),
            new SampleInfoIntField(this, SampleInfoMember.sample_state),
            new SampleInfoIntField(this, SampleInfoMember.view_state),
            new SampleInfoSequenceNumberField(this, SampleInfoMember.publication_sequence_number),
            new SampleInfoSequenceNumberField(this, SampleInfoMember.reception_sequence_number),
            new SampleInfoSequenceNumberField(this, SampleInfoMember.publication_virtual_sequence_number),
            new SampleInfoSequenceNumberField(this, SampleInfoMember.original_publication_virtual_sequence_number),
            new SampleInfoSequenceNumberField(this, SampleInfoMember.related_original_publication_virtual_sequence_number),
            new SampleInfoGUIDField(this, SampleInfoMember.publication_virtual_guid),
            new SampleInfoGUIDField(this, SampleInfoMember.original_publication_virtual_guid),
            new SampleInfoGUIDField(this, SampleInfoMember.related_original_publication_virtual_guid),
            new SampleInfoIntField(this, SampleInfoMember.flag),
            new SampleInfoGUIDField(this, SampleInfoMember.source_guid),
            new SampleInfoGUIDField(this, SampleInfoMember.related_source_guid),
            new SampleInfoGUIDField(this, SampleInfoMember.related_subscription_guid),
            new SampleInfoGUIDField(this, SampleInfoMember.coherent_set_info__group_guid),
            new SampleInfoSequenceNumberField(this, SampleInfoMember.coherent_set_info__coherent_set_sequence_number),
            new SampleInfoSequenceNumberField(this, SampleInfoMember.coherent_set_info__group_coherent_set_sequence_number),
            new SampleInfoBooleanField(this, SampleInfoMember.coherent_set_info__incomplete_coherent_set)
            );
    }

    @Override
    public long getValueFieldDescendantsCount() {
        // Each child is a single value leaf, so the count of value descendants equals the child
        // count, 29.
        return getChildren().size();
    }

    @Override
    public String getTypeName() {
        return "SampleInfo";
    }

    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // When nothing is hooked to this field's values, dispatch stops here and no child extracts
        // anything.
        if (!isValueHooked()) {
            return;
        }
        
        Iterator<IField> iterator = getChildrenIterator();
        // A null iterator means there are no children to feed, and it is treated as a no-op.
        if (iterator == null) {
            return;
        }
        
        while (iterator.hasNext()) {
            // Every child receives the same DynamicData and SampleInfo and reads only its own
            // member.
            iterator.next().dispatchData(parentDynamicData, sampleInfo);
        }
    }

    @Override
    public boolean hasChildren() {
        // Always reports children, matching the fixed list built above.
        return true;
    }

    @Override
    public int getFieldType() {
        // Returns a fixed constant instead of combining it with the parent type.
        return 512;
    }
}
