// Stand-in for the DDS middleware API: what a type plug-in learns when a participant registers it.
package com.lornevex.dds.topic;

import com.lornevex.ndds.config.Compliance;

public class TypeSupportParticipantInfo {
    public final Compliance.XTypesMask xtypes_compliance_mask = new Compliance.XTypesMask(0);
}
