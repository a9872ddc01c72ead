// Stand-in for the DDS middleware API: the builtin DCPSSubscription topic names.
package com.lornevex.dds.subscription.builtin;

/** Names of the builtin DCPSSubscription topic and its type. */
public final class SubscriptionBuiltinTopicDataTypeSupport {
    public static final String SUBSCRIPTION_TOPIC_NAME = "DCPSSubscription";
    public static final String TYPE_NAME = "DDS::SubscriptionBuiltinTopicData";

    private static final SubscriptionBuiltinTopicDataTypeSupport INSTANCE = new SubscriptionBuiltinTopicDataTypeSupport();

    private SubscriptionBuiltinTopicDataTypeSupport() {
    }

    public static SubscriptionBuiltinTopicDataTypeSupport get_instance() {
        return INSTANCE;
    }

    public static String get_type_name() {
        return TYPE_NAME;
    }

    public Object create_data() {
        return new SubscriptionBuiltinTopicData();
    }
}
