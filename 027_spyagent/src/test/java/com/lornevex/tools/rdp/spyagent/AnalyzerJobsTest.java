/*
 * Captures one domain once for all tests: a best-effort writer and a reliable reader on the
 * harness topic, discovered into the live model of a DataModelContainer. The tests save and reload
 * that model and diff it with the original. They run match analysis between the reader and writer,
 * and build view trees under three predefined layouts. A last test diffs a saved snapshot against
 * a later state of a second domain. The static fields are shared by every test and set only in
 * capture.
 */
package com.lornevex.tools.rdp.spyagent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.diff.DDSDiffUtilities;
import com.lornevex.tools.datamodel.diff.DiffAnalysisRecord;
import com.lornevex.tools.datamodel.qos.WriterInfo;
import com.lornevex.tools.matchentity.MatchEntityAnalysisRecord;
import com.lornevex.tools.matchentity.MatchEntityUtilities;
import com.lornevex.tools.matchentity.MatchEntityUtilities.MatchingResult;
import com.lornevex.tools.rdp.ddsmodel.StructuredItem;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeModel;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure;
import com.lornevex.tools.rdp.explorer.DataModelContainer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Snapshot, diff, match analysis and tree jobs on a model captured from the DDS stand-in: a
 * best-effort writer and a reliable reader on one topic.
 */
class AnalyzerJobsTest {

    private static final Logger LOG = Logger.getLogger("analyzer-test");
    /**
     * Harness on domain 202, stopped in stop after all tests.
     */
    private static CaptureHarness c;
    private static DataModelContainer container;
    /**
     * The container's model, filled by capture and read by every test.
     */
    private static DDSDataModel live;

    @TempDir
    File dir;

    @BeforeAll
    static void capture() throws Exception {
        PluginHarness.install();
        c = new CaptureHarness(202);
        DomainParticipant dp = c.participant;
        Publisher pub = dp.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        DataWriterQos wq = new DataWriterQos();
        pub.get_default_datawriter_qos(wq);
        // Best effort on the writer against reliable on the reader is the mismatch that
        // matchAnalysisReportsReliabilityMismatch expects to be reported.
        wq.reliability.kind = ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;
        pub.create_datawriter(c.topic, wq, null, StatusKind.STATUS_MASK_NONE);
        Subscriber sub = dp.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
        DataReaderQos rq = new DataReaderQos();
        sub.get_default_datareader_qos(rq);
        rq.reliability.kind = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        sub.create_datareader(c.topic, rq, null, StatusKind.STATUS_MASK_NONE);
        // The listener ignores every notification; the model is filled by c.await instead.
        container = new DataModelContainer(LOG, (source, incremental) -> { });
        live = (DDSDataModel) container.getDataModel(1);
        // Waits until both entities on the harness topic are in the live model, for up to about
        // ten seconds.
        c.await(live, () -> c.writers(live).size() == 1 && c.readers(live).size() == 1);
    }

    @AfterAll
    static void stop() throws Exception {
        c.stop();
    }

    @Test
    void snapshotLoadsBackEqualAndOlderVersionIsRefused() throws Exception {
        // no partition, a non-ASCII topic name (see CaptureHarness) and the writer's virtual GUID
        File file = new File(dir, "snapshot.xml");
        // save and load report success as booleans. The reloaded container is separate, so the
        // diff compares two distinct models.
        assertTrue(container.save(file.getPath()));
        DataModelContainer loaded = new DataModelContainer(LOG, (source, incremental) -> { });
        assertTrue(loaded.load(file));
        // equal as the Compare view sees it: no entity added, removed or changed
        List<DiffAnalysisRecord> diff = DDSDiffUtilities.diffDataModels(live, (DDSDataModel) loaded.getDataModel(1), 0, true, false);
        // The message supplier reads the first record only when the assertion fails, that is, when
        // the list is not empty.
        assertTrue(diff.isEmpty(), () -> diff.get(0).theOperation + " " + diff.get(0).theEntity1);
        assertEquals(live.getStatNumEntities(), loaded.getDataModel(1).getStatNumEntities());
        WriterInfo saved = (WriterInfo) c.writers(live).get(0).getEntityInfo();
        WriterInfo read = (WriterInfo) c.writers((DDSDataModel) loaded.getDataModel(1)).get(0).getEntityInfo();
        // The virtual GUID is compared byte by byte because arrays have no value equality.
        assertArrayEquals(saved.virtual_guid, read.virtual_guid);
        // the publisher and the subscriber, neither with a partition, match on partition as when live
        for (DDSDataModel model : new DDSDataModel[] {live, (DDSDataModel) loaded.getDataModel(1)}) {
            List<MatchEntityAnalysisRecord> records = new ArrayList<MatchEntityAnalysisRecord>();
            // theParent of a writer or reader is its publisher or subscriber. They are cast to the
            // data-model types because the DDS Publisher and Subscriber hold the short names in
            // this file.
            MatchEntityUtilities.matchPubSub((com.lornevex.tools.datamodel.Publisher) c.writers(model).get(0).theParent,
                    (com.lornevex.tools.datamodel.Subscriber) c.readers(model).get(0).theParent, records, false, false);
            assertEquals(MatchingResult.Match_YES, records.stream().filter(r -> r.qosName.equals("Partition")).findFirst().get().match);
        }

        File old = new File(dir, "old.xml");
        // Lowering the minor version from 4 to 3 in the saved text makes load refuse the file and
        // return false.
        Files.writeString(old.toPath(), Files.readString(file.toPath()).replace("version_minor='4'", "version_minor='3'"));
        assertFalse(loaded.load(old));
    }

    @Test
    void matchAnalysisReportsReliabilityMismatch() {
        List<MatchEntityAnalysisRecord> records = new ArrayList<MatchEntityAnalysisRecord>();
        // The reader comes first and the writer second. The overall result and the Reliability
        // record must both be Match_NO, from best effort offered against reliable requested.
        MatchingResult result = MatchEntityUtilities.matchDataRW(c.readers(live).get(0),
                c.writers(live).get(0), records, false, false, true);
        assertEquals(MatchingResult.Match_NO, result);
        MatchEntityAnalysisRecord reliability = records.stream().filter(r -> r.qosName.equals("Reliability")).findFirst().get();
        assertEquals(MatchingResult.Match_NO, reliability.match);
    }

    @Test
    void treeModelLaysOutByHostDomainAndTopic() {
        assertEquals(ModelEntity.EntityType.Host, firstLevel(ViewTreeStructure.PREDEFINED_HOST));
        assertEquals(ModelEntity.EntityType.DomainId, firstLevel(ViewTreeStructure.PREDEFINED_DOMAINID));
        assertEquals(ModelEntity.EntityType.Topic, firstLevel(ViewTreeStructure.PREDEFINED_TOPIC));
    }

    /**
     * Builds a fresh tree for the given layout over the live model and returns the entity type of
     * its top level. It first checks that every top-level node has the same type.
     */
    private static ModelEntity.EntityType firstLevel(ViewTreeStructure structure) {
        ViewTreeModel tree = new ViewTreeModel(live, structure);
        tree.refresh(live, false);
        StructuredItem root = tree.getCurrentTree();
        assertEquals(1, root.theChildren.stream().map(i -> i.theEntity.theType).distinct().count());
        return root.theChildren.iterator().next().theEntity.theType;
    }

    @Test
    void diffReportsAddedAndChangedEntities() throws Exception {
        // A second domain, 203, keeps this test's entities apart from the shared capture on 202;
        // the harness is stopped in finally.
        CaptureHarness h = new CaptureHarness(203);
        try {
            Publisher p = h.participant.create_publisher(DomainParticipant.PUBLISHER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            p.create_datawriter(h.topic, Publisher.DATAWRITER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            DataModelContainer now = new DataModelContainer(LOG, (source, incremental) -> { });
            DDSDataModel after = (DDSDataModel) now.getDataModel(1);
            h.await(after, () -> h.writers(after).size() == 1);
            File file = new File(dir, "before.xml");
            // The saved and reloaded snapshot is the "before" state, while after keeps updating
            // from the live capture.
            assertTrue(now.save(file.getPath()));
            DataModelContainer before = new DataModelContainer(LOG, (source, incremental) -> { });
            assertTrue(before.load(file));

            Subscriber s = h.participant.create_subscriber(DomainParticipant.SUBSCRIBER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            s.create_datareader(h.topic, Subscriber.DATAREADER_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
            // The writer is fetched before the deletion, and the later checks compare this same
            // object.
            DataWriter writer = h.writers(after).get(0);
            // Deleting the publisher's entities makes the capture mark the writer Disposed. The
            // object stays in the model, which the diff below relies on.
            p.delete_contained_entities();
            h.await(after, () -> h.readers(after).size() == 1 && "Disposed".equals(writer.getEntityInfo().getCurrentState()));

            // before is the first model and after the second, so entities present only in after
            // are reported as added.
            List<DiffAnalysisRecord> diff = DDSDiffUtilities.diffDataModels((DDSDataModel) before.getDataModel(1), after, 0, true, false);
            // Identity comparison: the added record must point at the reader object of after, and
            // the updated record at the writer object taken before the deletion.
            assertTrue(diff.stream().anyMatch(r -> r.theOperation == DiffAnalysisRecord.Operation.EntityAdded
                    && r.theEntity2 == h.readers(after).get(0)), diff::toString);
            assertTrue(diff.stream().anyMatch(r -> r.theOperation == DiffAnalysisRecord.Operation.EntityUpdated
                    && r.theEntity2 == writer), diff::toString);
        } finally {
            h.stop();
        }
    }
}
