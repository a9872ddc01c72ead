// Stand-in for the DDS middleware API: the builtin DCPSParticipant topic names.
package com.lornevex.dds.domain.builtin;

/** Names of the builtin DCPSParticipant topic and its type. */
public final class ParticipantBuiltinTopicDataTypeSupport {
    public static final String PARTICIPANT_TOPIC_NAME = "DCPSParticipant";
    public static final String TYPE_NAME = "DDS::ParticipantBuiltinTopicData";

    private static final ParticipantBuiltinTopicDataTypeSupport INSTANCE = new ParticipantBuiltinTopicDataTypeSupport();

    private ParticipantBuiltinTopicDataTypeSupport() {
    }

    public static ParticipantBuiltinTopicDataTypeSupport get_instance() {
        return INSTANCE;
    }

    public static String get_type_name() {
        return TYPE_NAME;
    }

    public Object create_data() {
        return new ParticipantBuiltinTopicData();
    }
}
