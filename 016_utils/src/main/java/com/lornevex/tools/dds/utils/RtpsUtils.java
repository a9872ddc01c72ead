package com.lornevex.tools.dds.utils;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * RTPS helpers for discovery data: vendor identification and the locators and transport
 * information a participant or endpoint announces.
 */
public class RtpsUtils {

    /** RTPS vendor id of RTI Connext DDS (Professional). */
    public static final byte[] VENDOR_ID_RTI_CONNEXT_PRO = { 0x01, 0x01 };
    /** RTPS vendor id of RTI Connext DDS Micro. */
    public static final byte[] VENDOR_ID_RTI_CONNEXT_MICRO = { 0x01, 0x0A };

    /** Locator kinds (transport class ids) the RTPS specification and the middleware define. */
    private static final Set<Integer> STANDARD_TRANSPORT_IDS = Set.of(
            1 /* UDPv4 */, 2 /* UDPv6 */, 0x01000000 /* shared memory */,
            8 /* TCPv4 LAN */, 9 /* TCPv4 WAN */, 10 /* TLSv4 LAN */, 11 /* TLSv4 WAN */);

    /** message_size_max assumed for a transport a participant announces no information for. */
    public static final int DEFAULT_MESSAGE_SIZE_MAX = 65507;

    private RtpsUtils() {
    }

    public static boolean isRtiConnextPro(byte[] vendorId) {
        return Arrays.equals(VENDOR_ID_RTI_CONNEXT_PRO, vendorId);
    }

    public static boolean isRtiConnextMicro(byte[] vendorId) {
        return Arrays.equals(VENDOR_ID_RTI_CONNEXT_MICRO, vendorId);
    }

    /**
     * @return the vendor id as two dot-separated hex bytes, e.g. "01.01"
     */
    public static String formatVendorId(byte[] vendorId) {
        return String.format("%02X.%02X", vendorId[0], vendorId[1]);
    }

    /**
     * @return whether the participant announces a transport or locator kind that is not a standard
     *         one, which makes transport comparisons with other participants unreliable
     */
    public static boolean isUsingNonStandardTransportIdentifiers(ParticipantBuiltinTopicData data) {
        for (int i = 0; i < data.transport_info.size(); i++) {
            if (!STANDARD_TRANSPORT_IDS.contains(((TransportInfo_t) data.transport_info.get(i)).class_id)) {
                return true;
            }
        }
        for (LocatorSeq locators : new LocatorSeq[] { data.default_unicast_locators,
                data.metatraffic_unicast_locators, data.metatraffic_multicast_locators }) {
            for (int i = 0; i < locators.size(); i++) {
                if (!STANDARD_TRANSPORT_IDS.contains(locators.get(i).kind)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Participants that announce no transport information (other vendors, older versions) get one
     * entry per locator kind they announce, with {@link #DEFAULT_MESSAGE_SIZE_MAX}.
     */
    public static void normalizeParticipantLocatorsAndTransportInformation(
            Sample<ParticipantBuiltinTopicData> participant) {
        ParticipantBuiltinTopicData data = participant.getData();
        if (data.transport_info.size() > 0) {
            return;
        }
        Set<Integer> kinds = new LinkedHashSet<Integer>();
        for (LocatorSeq locators : new LocatorSeq[] { data.default_unicast_locators,
                data.metatraffic_unicast_locators, data.metatraffic_multicast_locators }) {
            for (int i = 0; i < locators.size(); i++) {
                kinds.add(locators.get(i).kind);
            }
        }
        TransportInfoSeq transportInfo = data.transport_info;
        for (Integer kind : kinds) {
            TransportInfo_t info = new TransportInfo_t();
            info.class_id = kind;
            info.message_size_max = DEFAULT_MESSAGE_SIZE_MAX;
            transportInfo.add(info);
        }
    }

    /**
     * An endpoint that announces no unicast locators is reached at its participant's default
     * unicast locators (RTPS), so those are filled in.
     */
    public static void normalizePublicationLocatorsAndTransportInformation(
            Sample<ParticipantBuiltinTopicData> participant, Sample<PublicationBuiltinTopicData> publication) {
        fillDefaultLocators(participant, publication.getData().unicast_locators);
    }

    public static void normalizeSubscriptionLocatorsAndTransportInformation(
            Sample<ParticipantBuiltinTopicData> participant, Sample<SubscriptionBuiltinTopicData> subscription) {
        fillDefaultLocators(participant, subscription.getData().unicast_locators);
    }

    private static void fillDefaultLocators(Sample<ParticipantBuiltinTopicData> participant, LocatorSeq locators) {
        if (participant == null || participant.getData() == null || locators.size() > 0) {
            return;
        }
        LocatorSeq defaults = participant.getData().default_unicast_locators;
        for (int i = 0; i < defaults.size(); i++) {
            locators.add(new Locator_t(defaults.get(i)));
        }
    }
}
