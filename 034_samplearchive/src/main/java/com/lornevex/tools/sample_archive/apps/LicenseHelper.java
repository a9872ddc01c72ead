package com.lornevex.tools.sample_archive.apps;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;

/**
 * Adds the embedded license property to the participant QoS of the command-line tools, the same
 * way the DDS interface bean does for its own participants.
 */
public class LicenseHelper {

    private LicenseHelper() {
    }

    public static void addLicense(DomainParticipantQos participantQos) {
        DdsInterfaceBean.addEmbeddedLicense(participantQos);
    }
}
