/*
 * Both tests reset the model by leaving every domain and removing all entities. They write an
 * empty discovery export to a temporary file and go offline with it. Then they join domains with
 * the manager's current QoS library and profile and start a DdsEntitySimulator with
 * MINIMAL_SYSTEM. The first test waits for domain-0 writers on FAKETOPIC topics to become PRESENT
 * and then for all of them to become UNKNOWN, with up to a minute more through waitLonger. The
 * second test checks that FAKETOPIC writers show up in domain 206 and in domain 207.
 */
package com.lornevex.tools.console.entitymodel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.simulation.DdsEntitySimulator;
import com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataExporterImporter;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The simulator behind "-simulation on", in offline mode, populates domain 0 and a minute later
 * times its entities out.
 */
class SimulationTest {

    /**
     * Recomputed on every call, so each poll sees the writers currently in the model, filtered to
     * domain 0 and topic names starting with FAKETOPIC.
     */
    static List<DataWriterModel> simulatedWriters() {
        return EntityModelManager.getInstance().getEntityModels().stream()
                .filter(e -> e instanceof DataWriterModel).map(e -> (DataWriterModel) e)
                .filter(w -> w.getDdsDomain().getDomainId() == 0 && w.getTopicName().startsWith("FAKETOPIC"))
                .collect(Collectors.toList());
    }

    @Test
    void simulatorPopulatesDomainZeroThenTimesItOut(@TempDir Path dir) throws Exception {
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().leaveAllDomains();
        EntityModelManager.getInstance().removeAllEntities();
        File file = dir.resolve("empty.xml").toFile();
        // Writes the discovery file that goOffline then loads, so offline mode starts from this
        // export rather than from earlier state.
        new DiscoveryDataExporterImporter(file).storeXml(false, false, false, false, false);
        ApplicationStateManager.INSTANCE.goOffline(file);
        DdsDomainManager.getInstance().joinDomain(0, DdsDomainManager.getInstance().getQosLibrary(),
                DdsDomainManager.getInstance().getQosProfile());

        new DdsEntitySimulator(DdsEntitySimulator.MINIMAL_SYSTEM, 0).start(0);

        // The size check is needed because allMatch on an empty list is true, which would pass
        // before the simulator has added anything.
        assertTrue(EntityModelTestSupport.waitFor(() -> simulatedWriters().size() > 0
                && simulatedWriters().stream().allMatch(w -> w.getPresence().getState() == PresenceState.PRESENT)));
        // The || evaluates waitLonger only when waitFor returned false, giving up to 60 further
        // one-second polls for the same condition.
        assertTrue(EntityModelTestSupport.waitFor(() -> simulatedWriters().stream()
                .allMatch(w -> w.getPresence().getState() == PresenceState.UNKNOWN)) || waitLonger());
    }

    /** Each domain the simulator is given gets its own fake entities, not only the first one. */
    @Test
    void simulatorPopulatesEveryChosenDomain(@TempDir Path dir) throws Exception {
        EntityModelTestSupport.startModel();
        DdsDomainManager.getInstance().leaveAllDomains();
        EntityModelManager.getInstance().removeAllEntities();
        File file = dir.resolve("empty.xml").toFile();
        new DiscoveryDataExporterImporter(file).storeXml(false, false, false, false, false);
        ApplicationStateManager.INSTANCE.goOffline(file);
        // Both domains are joined before the simulator starts, and the simulator is given the same
        // two ids.
        for (int domain : new int[] { 206, 207 }) {
            DdsDomainManager.getInstance().joinDomain(domain, DdsDomainManager.getInstance().getQosLibrary(),
                    DdsDomainManager.getInstance().getQosProfile());
        }

        new DdsEntitySimulator(DdsEntitySimulator.MINIMAL_SYSTEM, 206, 207).start(0);

        // Set equality requires FAKETOPIC writers in exactly 206 and 207, at least one in each and
        // none in any other domain.
        assertTrue(EntityModelTestSupport.waitFor(() -> EntityModelManager.getInstance().getEntityModels().stream()
                .filter(e -> e instanceof DataWriterModel).map(e -> (DataWriterModel) e)
                .filter(w -> w.getTopicName().startsWith("FAKETOPIC")).map(w -> w.getDdsDomain().getDomainId())
                .collect(Collectors.toSet()).equals(Set.of(206, 207))));
    }

    /**
     * Sleeps before each check and returns true at the first poll where all simulated writers are
     * UNKNOWN; after 60 polls, about a minute, it returns false.
     */
    private static boolean waitLonger() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(1000);
            if (simulatedWriters().stream().allMatch(w -> w.getPresence().getState() == PresenceState.UNKNOWN)) {
                return true;
            }
        }
        return false;
    }
}
