/*
 * Tests DDSDataModel lookups, change tracking and entity sets; each test starts a refresh before
 * adding hosts or applications.
 */
package com.lornevex.tools.datamodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class DDSDataModelTest {

    @Test
    void applicationLookupByNameSkipsApplicationsWithoutName() {
        DDSDataModel model = new DDSDataModel();
        model.startRefresh();
        Host host = model.addHost(new byte[] {10, 0, 0, 1});
        // Application 1 is added without a name and 2 with the name recorder, so the search for
        // spy must pass over an unnamed application and return null.
        model.addApplication(host, 1);
        model.addApplication(host, 2, "recorder");
        assertNull(model.getApplicationByName("spy", host));
        // Both locks must be released again once the lookup returns.
        assertFalse(model._theDataModelLock.isLocked());
        assertFalse(host._theApplicationsLock.isLocked());
    }

    @Test
    void unorderedTrackerFindsAnAddedEntityByKey() {
        DDSDataModel model = new DDSDataModel();
        // The tracker is made before the host is added, so the addition happens while it is
        // watching.
        DataModelChangeTracker tracker = new DataModelChangeTracker(model, false);
        model.startRefresh();
        Host host = model.addHost(new byte[] {10, 0, 0, 2});
        assertSame(host, tracker.getAddedEntity(host.theKey));
        tracker.dispose();
    }

    @Test
    void entitySetsWithTheSameEntitiesAreEqualAndRetainKeepsTheGivenOnes() {
        DDSDataModel model = new DDSDataModel();
        model.startRefresh();
        Host h1 = model.addHost(new byte[] {10, 0, 0, 3});
        Host h2 = model.addHost(new byte[] {10, 0, 0, 4});
        ModelEntitySet<Host> copy = new ModelEntitySet<Host>();
        copy.addAll(List.of(h1, h2));
        // Equality and hashCode must match those of a plain set with the same hosts.
        assertEquals(model.theHosts, copy);
        assertEquals(new HashSet<Host>(List.of(h1, h2)).hashCode(), copy.hashCode());

        copy.retainAll(List.of(h1));
        assertEquals(1, copy.size());
        assertSame(h1, copy.iterator().next());
    }
}
