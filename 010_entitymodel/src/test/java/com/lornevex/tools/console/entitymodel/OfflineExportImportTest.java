/*
 * Creates an application with a writer and reader on "Circle" and exports the model's discovery
 * data to XML. After going offline from that file, the test expects the same entity kinds and ids
 * for that domain. Further tests restore an export into a domain the console has joined, and check
 * that two export holders differing only in serialization date are equal with equal hashes. The
 * last test round-trips a security log entry through the registered XStream converters. The first
 * test leaves the model offline, and EntityModelTestSupport.startModel switches it back online for
 * later tests.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataExporterImporter;
import com.lornevex.tools.console.entitymodel.util.xml.converters.EntityModelConverterUtils;
import com.lornevex.tools.console.entitymodel.util.xml.converters.SystemHolder;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Discovery data exported to XML and imported in offline mode gives the same entities.
 */
class OfflineExportImportTest {

    /**
     * Separate domains: DOMAIN for the offline comparison, JOINED_DOMAIN kept joined while its
     * export is restored.
     */
    private static final int DOMAIN = 143;
    private static final int JOINED_DOMAIN = 148;

    /**
     * Keys every entity as "kind id": all entities that are not domain members, plus members of
     * DOMAIN. The TreeSet keeps the failure message in a stable, sorted order.
     */
    static Set<String> entitiesOfDomain() {
        Set<String> ids = new TreeSet<String>();
        for (EntityModel entity : EntityModelManager.getInstance().getEntityModels()) {
            if (!(entity instanceof DdsDomainMember)
                    || ((DdsDomainMember) entity).getDdsDomain().getDomainId() == DOMAIN) {
                ids.add(entity.getKind() + " " + entity.getId());
            }
        }
        return ids;
    }

    @Test
    void exportedDiscoveryIsImportedOffline(@TempDir Path dir) throws Exception {
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().joinDomain(DOMAIN, "AdminConsole", "Default");
        DomainParticipant application = EntityModelTestSupport.applicationParticipant(DOMAIN);
        RTI.Service.EntityStateTypeSupport.register_type(application, "EntityState");
        Topic topic = application.create_topic("Circle", "EntityState", DomainParticipant.TOPIC_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        Publisher publisher = application.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        publisher.create_datawriter(topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        Subscriber subscriber = application.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null,
                StatusKind.STATUS_MASK_NONE);
        subscriber.create_datareader(topic, Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        // Waits for at least three entries that are the "Circle" topic, a writer or a reader (here
        // the topic, writer and reader); only then is the online snapshot taken.
        assertTrue(EntityModelTestSupport.waitFor(() -> entitiesOfDomain().stream()
                .filter(e -> e.contains("Circle") || e.startsWith(EntityKind.DATA_WRITER + " ")
                        || e.startsWith(EntityKind.DATA_READER + " ")).count() >= 3));
        Set<String> online = entitiesOfDomain();

        File file = dir.resolve("discovery.xml").toFile();
        new DiscoveryDataExporterImporter(file).storeXml(false, false, false, false, false);
        // The application is removed before going offline, so the online snapshot is compared with
        // what offline mode shows after loading the file.
        application.delete_contained_entities();
        DomainParticipantFactory.get_instance().delete_participant(application);

        ApplicationStateManager.INSTANCE.goOffline(file);

        assertEquals(ApplicationMode.OFFLINE, ApplicationStateManager.INSTANCE.getState().getMode());
        // Loading may finish after goOffline returns, so the test polls; the message prints both
        // sets.
        assertTrue(EntityModelTestSupport.waitFor(() -> entitiesOfDomain().equals(online)),
                online + " != " + entitiesOfDomain());
    }

    /** A discovery file is restored into a domain the console had joined before the import. */
    @Test
    void discoveryIsRestoredIntoAJoinedDomain(@TempDir Path dir) throws Exception {
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().joinDomain(JOINED_DOMAIN, "AdminConsole", "Default");
        DomainParticipant application = EntityModelTestSupport.applicationParticipant(JOINED_DOMAIN);
        try {
            // Waits until a participant of JOINED_DOMAIN is in the model, so the export carries
            // that domain's discovery.
            assertTrue(EntityModelTestSupport.waitFor(() -> EntityModelManager.getInstance().getEntityModels().stream()
                    .anyMatch(e -> e instanceof DomainParticipantModel
                            && ((DomainParticipantModel) e).getDdsDomain().getDomainId() == JOINED_DOMAIN)));
            File file = dir.resolve("joined.xml").toFile();
            new DiscoveryDataExporterImporter(file).storeXml(false, false, false, false, false);
            // Restores the file just written while the domain is still joined; the test passes if
            // neither call throws.
            new DiscoveryDataExporterImporter(file).restoreFromXml();
        } finally {
            // The participant has no contained entities, so it is deleted directly; then every
            // domain the manager still holds is left, not just JOINED_DOMAIN.
            DomainParticipantFactory.get_instance().delete_participant(application);
            for (DdsDomainParticipantWrapper joined : DdsDomainManager.getInstance().getDdsDomainParticipantWrappers()) {
                DdsDomainManager.getInstance().leaveDomain(joined);
            }
        }
    }

    /** Two exports of the same discovery at different times are equal and hash alike. */
    @Test
    void exportsOfTheSameDiscoveryHashAlike() {
        SystemHolder first = new SystemHolder();
        SystemHolder second = new SystemHolder();
        // The second holder's date is set one second after the first's, and the assertions require
        // equals and hashCode to leave that date out.
        second.setSerializationDate(new Date(first.getSerializationDate().getTime() + 1000));
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    void securityLogEntryKeepsItsTimestamp() {
        XStream xstream = EntityModelConverterUtils.registerConverters(getClass().getClassLoader());
        // XStream's type permissions must admit the class before fromXML will build it.
        xstream.allowTypes(new Class[] { BuiltinLoggingTypeV2.class });
        BuiltinLoggingTypeV2 entry = new BuiltinLoggingTypeV2();
        // Both parts of the timestamp are non-zero, so losing either one on the round trip fails
        // the comparison.
        entry.timestamp.sec = 1700000000L;
        entry.timestamp.nanosec = 5;
        BuiltinLoggingTypeV2 read = (BuiltinLoggingTypeV2) xstream.fromXML(xstream.toXML(entry));
        assertEquals(entry.timestamp, read.timestamp);
    }
}
