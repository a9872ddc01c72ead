package com.lornevex.tools.dds.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.connext.infrastructure.SampleImpl;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;

import org.junit.jupiter.api.Test;

class RtpsUtilsTest {

    /**
     * Builds a participant with the given product version, a fixed vendor id and two unicast
     * locators of kinds 2 and 5. Each locator is paired with a transport info whose class_id
     * equals its kind, so the same expected value holds for both lists.
     */
    private static ParticipantBuiltinTopicData participant(int... version) {
        ParticipantBuiltinTopicData data = new ParticipantBuiltinTopicData();
        data.rtps_vendor_id.vendorId = new byte[] { 1, 1 };
        data.product_version = new ProductVersion_t(version);
        for (int kind : new int[] { 2, 5 }) {
            Locator_t locator = new Locator_t();
            locator.kind = kind;
            data.default_unicast_locators.add(locator);
            TransportInfo_t info = new TransportInfo_t();
            info.class_id = kind;
            data.transport_info.add(info);
        }
        return data;
    }

    @Test
    void oldParticipantsGetStandardTransportIdentifiers() {
        ParticipantBuiltinTopicData old = participant(5, 1, 0, 0);
        PublicationBuiltinTopicData writer = new PublicationBuiltinTopicData();
        Locator_t locator = new Locator_t();
        locator.kind = 2;
        writer.unicast_locators.add(locator);

        // The participant is normalized first, and the same participant object is then passed with
        // the writer. After both calls, kind 2 reads as LOCATOR_KIND_SHMEM and kind 5 as
        // LOCATOR_KIND_UDPv6 in the locator and transport lists alike.
        RtpsUtils.normalizeParticipantLocatorsAndTransportInformation(new SampleImpl<>(old));
        RtpsUtils.normalizePublicationLocatorsAndTransportInformation(new SampleImpl<>(old), new SampleImpl<>(writer));

        assertTrue(RtpsUtils.isUsingNonStandardTransportIdentifiers(old));
        assertEquals(Locator_t.LOCATOR_KIND_SHMEM, old.default_unicast_locators.get(0).kind);
        assertEquals(Locator_t.LOCATOR_KIND_UDPv6, old.default_unicast_locators.get(1).kind);
        assertEquals(Locator_t.LOCATOR_KIND_SHMEM, old.transport_info.get(0).class_id);
        assertEquals(Locator_t.LOCATOR_KIND_UDPv6, old.transport_info.get(1).class_id);
        assertEquals(Locator_t.LOCATOR_KIND_SHMEM, writer.unicast_locators.get(0).kind);

        ParticipantBuiltinTopicData current = participant(6, 0, 0, 0);
        RtpsUtils.normalizeParticipantLocatorsAndTransportInformation(new SampleImpl<>(current));
        assertFalse(RtpsUtils.isUsingNonStandardTransportIdentifiers(current));
        assertEquals(2, current.default_unicast_locators.get(0).kind);
        assertEquals(5, current.transport_info.get(1).class_id);
    }
}
