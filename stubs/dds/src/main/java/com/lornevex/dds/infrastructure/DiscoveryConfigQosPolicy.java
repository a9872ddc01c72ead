// Stand-in for the DDS middleware API: the data type DiscoveryConfigQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type DiscoveryConfigQosPolicy. */
public class DiscoveryConfigQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public Duration_t participant_liveliness_lease_duration = new Duration_t(100, 0);
    public Duration_t participant_liveliness_assert_period = new Duration_t(30, 0);
    public RemoteParticipantPurgeKind remote_participant_purge_kind = RemoteParticipantPurgeKind.LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE;
    public int builtin_discovery_plugins = DiscoveryConfigBuiltinPluginKind.MASK_DEFAULT;
    public boolean ignore_default_domain_announcements;
    public String request_types_filter;

    public DiscoveryConfigQosPolicy() {
    }

    public DiscoveryConfigQosPolicy(DiscoveryConfigQosPolicy src) {
        copy_from(src);
    }

    public static DiscoveryConfigQosPolicy create() {
        return new DiscoveryConfigQosPolicy();
    }

    public Object copy_from(Object src) {
        DiscoveryConfigQosPolicy o = (DiscoveryConfigQosPolicy) src;
        if (o.participant_liveliness_lease_duration == null) { participant_liveliness_lease_duration = null; } else { if (participant_liveliness_lease_duration == null) { participant_liveliness_lease_duration = new Duration_t(); } participant_liveliness_lease_duration.copy_from(o.participant_liveliness_lease_duration); }
        if (o.participant_liveliness_assert_period == null) { participant_liveliness_assert_period = null; } else { if (participant_liveliness_assert_period == null) { participant_liveliness_assert_period = new Duration_t(); } participant_liveliness_assert_period.copy_from(o.participant_liveliness_assert_period); }
        remote_participant_purge_kind = o.remote_participant_purge_kind;
        builtin_discovery_plugins = o.builtin_discovery_plugins;
        ignore_default_domain_announcements = o.ignore_default_domain_announcements;
        request_types_filter = o.request_types_filter;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof DiscoveryConfigQosPolicy)) {
            return false;
        }
        DiscoveryConfigQosPolicy o = (DiscoveryConfigQosPolicy) other;
        return java.util.Objects.equals(participant_liveliness_lease_duration, o.participant_liveliness_lease_duration) && java.util.Objects.equals(participant_liveliness_assert_period, o.participant_liveliness_assert_period) && java.util.Objects.equals(remote_participant_purge_kind, o.remote_participant_purge_kind) && java.util.Objects.equals(builtin_discovery_plugins, o.builtin_discovery_plugins) && java.util.Objects.equals(ignore_default_domain_announcements, o.ignore_default_domain_announcements) && java.util.Objects.equals(request_types_filter, o.request_types_filter);
    }

    public int hashCode() {
        return java.util.Objects.hash(participant_liveliness_lease_duration, participant_liveliness_assert_period, remote_participant_purge_kind, builtin_discovery_plugins, ignore_default_domain_announcements, request_types_filter);
    }

    public String toString() {
        return "DiscoveryConfigQosPolicy" + java.util.Arrays.asList(participant_liveliness_lease_duration, participant_liveliness_assert_period, remote_participant_purge_kind, builtin_discovery_plugins, ignore_default_domain_announcements, request_types_filter);
    }
}
