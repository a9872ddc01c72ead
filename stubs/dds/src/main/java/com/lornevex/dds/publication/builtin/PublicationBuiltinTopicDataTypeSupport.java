// Stand-in for the DDS middleware API: the builtin DCPSPublication topic names.
package com.lornevex.dds.publication.builtin;

/** Names of the builtin DCPSPublication topic and its type. */
public final class PublicationBuiltinTopicDataTypeSupport {
    public static final String PUBLICATION_TOPIC_NAME = "DCPSPublication";
    public static final String TYPE_NAME = "DDS::PublicationBuiltinTopicData";

    private static final PublicationBuiltinTopicDataTypeSupport INSTANCE = new PublicationBuiltinTopicDataTypeSupport();

    private PublicationBuiltinTopicDataTypeSupport() {
    }

    public static PublicationBuiltinTopicDataTypeSupport get_instance() {
        return INSTANCE;
    }

    public static String get_type_name() {
        return TYPE_NAME;
    }

    public Object create_data() {
        return new PublicationBuiltinTopicData();
    }
}
