/*
 * Checks that a host added to the data model and then removed disappears from the host-first view
 * tree once the transformer updates the tree.
 */
package com.lornevex.tools.rdp.ddsmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.Host;

import org.junit.jupiter.api.Test;

class ModelTransformerTest {

    @Test
    void removedHostLeavesTheHostTree() {
        DDSDataModel dataModel = new DDSDataModel();
        ViewTreeModel model = new ViewTreeModel(dataModel, ViewTreeStructure.PREDEFINED_HOST);
        dataModel.startRefresh();
        Host host = dataModel.addHost(new byte[] {10, 0, 0, 1});
        // The tree is built once with the host present, so the second count shows what updateTree
        // does with the removal.
        model.theTransformer.createTree();
        assertEquals(1, model.theTree.theChildren.size());

        dataModel.removeEntity(host);
        model.theTransformer.updateTree();
        assertEquals(0, model.theTree.theChildren.size());
    }
}
