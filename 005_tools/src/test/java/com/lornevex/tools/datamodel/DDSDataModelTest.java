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
        model.addApplication(host, 1);
        model.addApplication(host, 2, "recorder");
        assertNull(model.getApplicationByName("spy", host));
        assertFalse(model._theDataModelLock.isLocked());
        assertFalse(host._theApplicationsLock.isLocked());
    }

    @Test
    void unorderedTrackerFindsAnAddedEntityByKey() {
        DDSDataModel model = new DDSDataModel();
        DataModelChangeTracker tracker = new DataModelChangeTracker(model, false);
        model.startRefresh();
        Host host = model.addHost(new byte[] {10, 0, 0, 2});
        assertSame(host, tracker.getAddedEntity(host.theKey));
        tracker.dispose();
    }
}
