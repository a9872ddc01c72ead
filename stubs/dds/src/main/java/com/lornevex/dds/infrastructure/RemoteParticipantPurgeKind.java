// Stand-in for the DDS middleware API: the enumeration RemoteParticipantPurgeKind.
package com.lornevex.dds.infrastructure;

/** Enumeration RemoteParticipantPurgeKind. */
public class RemoteParticipantPurgeKind extends com.lornevex.dds.util.Enum {
    private static final long serialVersionUID = 1L;

    public static final RemoteParticipantPurgeKind LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE = new RemoteParticipantPurgeKind("LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE", 0);
    public static final RemoteParticipantPurgeKind NO_REMOTE_PARTICIPANT_PURGE = new RemoteParticipantPurgeKind("NO_REMOTE_PARTICIPANT_PURGE", 1);

    private RemoteParticipantPurgeKind(String name, int ordinal) {
        super(name, ordinal);
    }

    public static RemoteParticipantPurgeKind valueOf(int ordinal) {
        return (RemoteParticipantPurgeKind) findByOrdinal(RemoteParticipantPurgeKind.class, ordinal);
    }

    private Object readResolve() {
        return valueOf(ordinal());
    }
}
