/*
 * Checks that a type present in one model, and put in state 0 under the same name and id in the
 * second, is reported as removed.
 */
package com.lornevex.tools.datamodel.diff;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.Type;
import com.lornevex.tools.userdata.TypeId;

import java.util.List;

import org.junit.jupiter.api.Test;

class DDSDiffUtilitiesTest {

    @Test
    void typeDisposedInTheSecondModelIsReportedRemoved() {
        DDSDataModel before = new DDSDataModel();
        before.startRefresh();
        Type type = before.addType("Square", new TypeId("Square"), 0, null);
        DDSDataModel after = new DDSDataModel();
        after.startRefresh();
        after.addType("Square", new TypeId("Square"), 0, null).setState(0);

        List<DiffAnalysisRecord> diff = DDSDiffUtilities.diffDataModels(before, after, 0, true, true);
        // The record must point at the first model's Type, and diff::toString supplies a failure
        // message listing every record.
        assertTrue(diff.stream().anyMatch(r -> r.theOperation == DiffAnalysisRecord.Operation.EntityRemoved
                && r.theEntity1 == type), diff::toString);
    }
}
