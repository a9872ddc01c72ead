/*
 * Exercises the SystemEntities singleton. The first test registers a QoS file, makes
 * SystemEntities a lifecycle listener of the interface bean and joins domain 57. It then creates a
 * participant named ShapesDemo straight through the factory and polls the entity models until it
 * appears as "57/ShapesDemo". The second test hands in an entity status and then a participant
 * description with the same key, and checks that the status ends up on the participant model.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.ddsinterface.DdsInterfaceBean;
import com.lornevex.tools.ddsinterface.status.EntityStatus;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rti.dds.monitoring.DomainParticipantDescription;

class SystemEntitiesTest {

    private static final int DOMAIN = 57;

    /** Another application's participant is announced on a joined domain and shows up as a participant model. */
    @Test
    void announcedParticipantBecomesAParticipantModel(@TempDir File dir) throws Exception {
        File qos = new File(dir, "dds_interface_qos_profiles.xml");
        Files.writeString(qos.toPath(), "<dds><qos_library name=\"DDSInterfaceQosLibrary\">"
                + "<qos_profile name=\"DDSInterfaceQosProfile\"/></qos_library></dds>");
        DdsInterfaceBean.addQosUrl(qos.getPath());
        SystemEntities entities = SystemEntities.getInstance();
        entities.createSystemStateCalculator();
        DdsInterfaceBean.getInstance().addDdsEntityLifecycleListener(entities);
        DdsInterfaceBean.getInstance().findOrMakeDomainParticipant(DOMAIN);

        DomainParticipantQos otherQos = new DomainParticipantQos();
        DomainParticipantFactory.get_instance().get_default_participant_qos(otherQos);
        otherQos.participant_name.name = "ShapesDemo";
        // Made outside the interface bean, with default QoS and only its name changed, so it
        // stands for another application's participant.
        DomainParticipant other = DomainParticipantFactory.get_instance().create_participant(
                DOMAIN, otherQos, null, StatusKind.STATUS_MASK_NONE);
        other.enable(); // the interface bean turned the factory's autoenable off

        Set<String> participants = new HashSet<String>();
        long end = System.currentTimeMillis() + 10000;
        // Discovery is asynchronous, so every 100 ms for up to 10 s the set is cleared and rebuilt
        // from all models as "domainId/name" strings.
        while (!participants.contains(DOMAIN + "/ShapesDemo") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            participants.clear();
            for (SystemEntityModel model : entities.getAllEntities()) {
                if (model instanceof DomainParticipantModel) {
                    participants.add(((DomainParticipantModel) model).getDomainId() + "/"
                            + ((DomainParticipantModel) model).getName());
                }
            }
        }
        // Clean-up comes before the assertion so it runs even when the wait timed out; the message
        // lists the participants found.
        DomainParticipantFactory.get_instance().delete_participant(other);
        entities.shutdown();
        assertTrue(participants.contains(DOMAIN + "/ShapesDemo"), participants.toString());
    }

    /** A status that arrives before its entity is discovered reaches the entity once it is made. */
    @Test
    void statusBeforeTheEntityReachesItOnceMade() {
        SystemEntities entities = SystemEntities.getInstance();
        EntityStatus status = new EntityStatus();
        status.entity_key.value = new int[] {201, 1, 2, 3};
        // No entity with key {201, 1, 2, 3} exists yet when the status is handled.
        entities.handleEntityStatus(status);

        DomainParticipantDescription description = new DomainParticipantDescription();
        description.entity_key.value = new int[] {201, 1, 2, 3};
        description.domain_id = 201;
        SampleInfo sampleInfo = new SampleInfo();
        sampleInfo.instance_state = InstanceStateKind.ALIVE_INSTANCE_STATE;
        // An alive description with that key creates the participant model, which must then carry
        // the earlier status.
        entities.handleDomainParticipantDescription(description, sampleInfo);

        SystemEntityModel participant = entities.getEntity(BuiltinTopicKeyUtils.toDdsKey(status.entity_key));
        assertTrue(participant.getAllEntityStatuses().contains(status), participant.getAllEntityStatuses().toString());
    }
}
