// Stand-in for the DDS middleware API: the data type DomainParticipantResourceLimitsQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DomainParticipantResourceLimitsQosPolicy. */
public class DomainParticipantResourceLimitsQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int participant_property_string_max_length = 4096;
    public int participant_property_list_max_length = 32;
    public int contentfilter_property_max_length = 256;
    public int type_code_max_serialized_length = 2048;
    public int type_object_max_serialized_length = 8192;
    public int participant_user_data_max_length = 256;
    public int topic_data_max_length = 256;
    public int publisher_group_data_max_length = 256;
    public int subscriber_group_data_max_length = 256;
    public int writer_user_data_max_length = 256;
    public int reader_user_data_max_length = 256;

    public DomainParticipantResourceLimitsQosPolicy() {
    }

    public DomainParticipantResourceLimitsQosPolicy(DomainParticipantResourceLimitsQosPolicy src) {
        copy_from(src);
    }

    public static DomainParticipantResourceLimitsQosPolicy create() {
        return new DomainParticipantResourceLimitsQosPolicy();
    }

    public Object copy_from(Object src) {
        DomainParticipantResourceLimitsQosPolicy o = (DomainParticipantResourceLimitsQosPolicy) src;
        participant_property_string_max_length = o.participant_property_string_max_length;
        participant_property_list_max_length = o.participant_property_list_max_length;
        contentfilter_property_max_length = o.contentfilter_property_max_length;
        type_code_max_serialized_length = o.type_code_max_serialized_length;
        type_object_max_serialized_length = o.type_object_max_serialized_length;
        participant_user_data_max_length = o.participant_user_data_max_length;
        topic_data_max_length = o.topic_data_max_length;
        publisher_group_data_max_length = o.publisher_group_data_max_length;
        subscriber_group_data_max_length = o.subscriber_group_data_max_length;
        writer_user_data_max_length = o.writer_user_data_max_length;
        reader_user_data_max_length = o.reader_user_data_max_length;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DomainParticipantResourceLimitsQosPolicy)) {
            return false;
        }
        DomainParticipantResourceLimitsQosPolicy o = (DomainParticipantResourceLimitsQosPolicy) other;
        return java.util.Objects.equals(participant_property_string_max_length, o.participant_property_string_max_length) && java.util.Objects.equals(participant_property_list_max_length, o.participant_property_list_max_length) && java.util.Objects.equals(contentfilter_property_max_length, o.contentfilter_property_max_length) && java.util.Objects.equals(type_code_max_serialized_length, o.type_code_max_serialized_length) && java.util.Objects.equals(type_object_max_serialized_length, o.type_object_max_serialized_length) && java.util.Objects.equals(participant_user_data_max_length, o.participant_user_data_max_length) && java.util.Objects.equals(topic_data_max_length, o.topic_data_max_length) && java.util.Objects.equals(publisher_group_data_max_length, o.publisher_group_data_max_length) && java.util.Objects.equals(subscriber_group_data_max_length, o.subscriber_group_data_max_length) && java.util.Objects.equals(writer_user_data_max_length, o.writer_user_data_max_length) && java.util.Objects.equals(reader_user_data_max_length, o.reader_user_data_max_length);
    }

    public int hashCode() {
        return java.util.Objects.hash(participant_property_string_max_length, participant_property_list_max_length, contentfilter_property_max_length, type_code_max_serialized_length, type_object_max_serialized_length, participant_user_data_max_length, topic_data_max_length, publisher_group_data_max_length, subscriber_group_data_max_length, writer_user_data_max_length, reader_user_data_max_length);
    }

    public String toString() {
        return "DomainParticipantResourceLimitsQosPolicy" + java.util.Arrays.asList(participant_property_string_max_length, participant_property_list_max_length, contentfilter_property_max_length, type_code_max_serialized_length, type_object_max_serialized_length, participant_user_data_max_length, topic_data_max_length, publisher_group_data_max_length, subscriber_group_data_max_length, writer_user_data_max_length, reader_user_data_max_length);
    }
}
