/*
 * Base for fields that expose one SampleInfo member as a value rather than a DynamicData member.
 * Each instance is bound to one SampleInfoMember. getMemberValue selects the matching SampleInfo
 * field, and extractMemberID is overridden so no DynamicData lookup takes place.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.SampleInfoMember;

public abstract class AbstractSampleInfoField extends PrimitiveValueField {
    protected final SampleInfoMember member;

    /**
     * The name comes from member.toString, so nested members keep their dotted name. Index -1
     * marks the field as a named member for getFullName, and no type code is passed.
     */
    AbstractSampleInfoField(IField parent, SampleInfoMember member) {
        super(parent, member.toString(), -1, null, false);
        this.member = member;
    }

    /**
     * @return Return the member value, note null may be returned if it is a nested structure and coherent_set_info is not set
     */
    protected Object getMemberValue(SampleInfo sampleInfo) {
        switch (member) {
            case sample_state:
                return sampleInfo.sample_state;
            case view_state:
                return sampleInfo.view_state;
            case instance_state:
                return sampleInfo.instance_state;
            case source_timestamp:
                return sampleInfo.source_timestamp;
            case instance_handle:
                return sampleInfo.instance_handle;
            case publication_handle:
                return sampleInfo.publication_handle;
            case disposed_generation_count:
                return sampleInfo.disposed_generation_count;
            case no_writers_generation_count:
                return sampleInfo.no_writers_generation_count;
            case sample_rank:
                return sampleInfo.sample_rank;
            case generation_rank:
                return sampleInfo.generation_rank;
            case absolute_generation_rank:
                return sampleInfo.absolute_generation_rank;
            case valid_data:
                return sampleInfo.valid_data;
            case reception_timestamp:
                return sampleInfo.reception_timestamp;
            case publication_sequence_number:
                return sampleInfo.publication_sequence_number;
            case reception_sequence_number:
                return sampleInfo.reception_sequence_number;
            case publication_virtual_guid:
                return sampleInfo.publication_virtual_guid;
            case publication_virtual_sequence_number:
                return sampleInfo.publication_virtual_sequence_number;
            case original_publication_virtual_guid:
                return sampleInfo.original_publication_virtual_guid;
            case original_publication_virtual_sequence_number:
                return sampleInfo.original_publication_virtual_sequence_number;
            case related_original_publication_virtual_guid:
                return sampleInfo.related_original_publication_virtual_guid;
            case related_original_publication_virtual_sequence_number:
                return sampleInfo.related_original_publication_virtual_sequence_number;
            case flag:
                return sampleInfo.flag;
            case source_guid:
                return sampleInfo.source_guid;
            case related_source_guid:
                return sampleInfo.related_source_guid;
            case related_subscription_guid:
                return sampleInfo.related_subscription_guid;
            case coherent_set_info__group_guid:
                return sampleInfo.coherent_set_info == null ? null : sampleInfo.coherent_set_info.group_guid;
            case coherent_set_info__coherent_set_sequence_number:
                return sampleInfo.coherent_set_info == null ? null
                        : sampleInfo.coherent_set_info.coherent_set_sequence_number;
            case coherent_set_info__group_coherent_set_sequence_number:
                return sampleInfo.coherent_set_info == null ? null
                        : sampleInfo.coherent_set_info.group_coherent_set_sequence_number;
            case coherent_set_info__incomplete_coherent_set:
                return sampleInfo.coherent_set_info == null ? null
                        : Boolean.valueOf(sampleInfo.coherent_set_info.incomplete_coherent_set);
            case coherent_set_info:
            default:
                return null;
        }
    }

    /**
     * Never reads parentDynamicData and only replaces a negative id, so the id ends as 0 unless
     * something else set it first.
     */
    @Override
    protected void extractMemberID(DynamicData parentDynamicData) {
        // The sample info is not a real DynamicData member, so its id is set to 0
        if (memberId < 0) {// not thread-safe, but benign
            memberId = 0;
        }
    }
}
