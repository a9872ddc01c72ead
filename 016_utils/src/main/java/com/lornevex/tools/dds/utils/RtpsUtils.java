package com.lornevex.tools.dds.utils;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.io.Serializable;
import java.net.URL;
import java.util.Comparator;

/**
 * RTPS vendor ids and transport identifiers of discovered participants.
 * <p>
 * Participants of the middleware older than 5.2.0 announce non-standard transport identifiers:
 * 2 for shared memory (standard: 0x01000000) and 5 for UDPv6 (standard: 2). The normalize methods
 * rewrite the locators and transport information of such participants (and of their endpoints) to
 * the standard identifiers, so the rest of the tools compare like with like.
 */
public final class RtpsUtils {

    private static final byte[] CONNEXT_PRO_VENDOR_ID = { 0x01, 0x01 };
    private static final byte[] CONNEXT_MICRO_VENDOR_ID = { 0x01, 0x0A };

    private static final int NON_STANDARD_SHMEM_ID = 2;
    private static final int NON_STANDARD_UDPv6_ID = 5;

    private static class VendorIdComparator implements Comparator<VendorId_t>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(VendorId_t v1, VendorId_t v2) {
            for (int i = 0; i < Math.min(v1.vendorId.length, v2.vendorId.length); i++) {
                int c = Integer.compare(v1.vendorId[i] & 0xFF, v2.vendorId[i] & 0xFF);
                if (c != 0) {
                    return c;
                }
            }
            return Integer.compare(v1.vendorId.length, v2.vendorId.length);
        }
    }

    /** Vendor ids in numeric order. */
    public static final Comparator<VendorId_t> comparator = new VendorIdComparator();

    private RtpsUtils() {
    }

    public static boolean isRtiConnextPro(byte[] vendorId) {
        return sameVendor(CONNEXT_PRO_VENDOR_ID, vendorId);
    }

    public static boolean isRtiConnextMicro(byte[] vendorId) {
        return sameVendor(CONNEXT_MICRO_VENDOR_ID, vendorId);
    }

    private static boolean sameVendor(byte[] known, byte[] vendorId) {
        return vendorId != null && vendorId.length >= 2 && vendorId[0] == known[0] && vendorId[1] == known[1];
    }

    /** The vendor id as two hex bytes, e.g. "01.0A". */
    public static String formatVendorId(byte[] vendorId) {
        return String.format("%02X.%02X", vendorId[0] & 0xFF, vendorId[1] & 0xFF);
    }

    /** The product name for the middleware's own ids, else "vendor " and the formatted id. */
    public static String vendorToString(byte[] vendorId) {
        if (isRtiConnextPro(vendorId)) {
            return "Connext DDS Professional";
        } else if (isRtiConnextMicro(vendorId)) {
            return "Connext DDS Micro";
        }
        return "vendor " + formatVendorId(vendorId);
    }

    /** The documentation page on vendor ids, whatever the vendor. */
    public static URL getVendorUrl(byte[] vendorId) {
        return ConnextProductUrls.VENDOR_ID_URL;
    }

    /**
     * True for a participant of the middleware older than 5.2.0. Only the vendor id and the
     * product version decide, so the answer is the same before and after normalization.
     */
    public static boolean isUsingNonStandardTransportIdentifiers(ParticipantBuiltinTopicData data) {
        ProductVersion_t version = data.product_version;
        return isRtiConnextPro(data.rtps_vendor_id.vendorId)
                && version.compareTo(ProductVersion_t.PRODUCTVERSION_UNKNOWN) != 0
                && version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_5200) < 0;
    }

    /** Applies once per received sample: a second pass would map UDPv6 (2) on to shared memory. */
    public static void normalizeParticipantLocatorsAndTransportInformation(
            Sample<ParticipantBuiltinTopicData> participant) {
        ParticipantBuiltinTopicData data = participant.getData();
        if (isUsingNonStandardTransportIdentifiers(data)) {
            normalize(data.metatraffic_unicast_locators);
            normalize(data.metatraffic_multicast_locators);
            normalize(data.default_unicast_locators);
            normalize(data.transport_info);
        }
    }

    public static void normalizePublicationLocatorsAndTransportInformation(
            Sample<ParticipantBuiltinTopicData> participant, Sample<PublicationBuiltinTopicData> publication) {
        if (isUsingNonStandardTransportIdentifiers(participant.getData())) {
            normalize(publication.getData().unicast_locators);
        }
    }

    public static void normalizeSubscriptionLocatorsAndTransportInformation(
            Sample<ParticipantBuiltinTopicData> participant, Sample<SubscriptionBuiltinTopicData> subscription) {
        if (isUsingNonStandardTransportIdentifiers(participant.getData())) {
            normalize(subscription.getData().unicast_locators);
            normalize(subscription.getData().multicast_locators);
        }
    }

    private static int toStandardId(int id) {
        switch (id) {
            case NON_STANDARD_SHMEM_ID:
                return Locator_t.LOCATOR_KIND_SHMEM;
            case NON_STANDARD_UDPv6_ID:
                return Locator_t.LOCATOR_KIND_UDPv6;
            default:
                return id;
        }
    }

    private static void normalize(LocatorSeq locators) {
        for (int i = 0; i < locators.size(); i++) {
            Locator_t locator = locators.get(i);
            locator.kind = toStandardId(locator.kind);
        }
    }

    private static void normalize(TransportInfoSeq transportInfo) {
        for (int i = 0; i < transportInfo.size(); i++) {
            transportInfo.get(i).class_id = toStandardId(transportInfo.get(i).class_id);
        }
    }
}
