/*
 * Builds the starting layout of the visualization perspective: a navigation folder left of the
 * editor area, a folder to its right for the sample inspector, datatype and QoS views, and a
 * bottom folder for table views. Each folder is placed relative to the editor area. The bottom
 * folder holds only placeholders, so views opened later, including every registered viz view type,
 * dock there.
 */
package com.lornevex.tools.console.visualization;

import com.lornevex.tools.console.views.ConsoleLogView;
import com.lornevex.tools.console.views.DdsDatatypeView;
import com.lornevex.tools.console.views.DdsLogicalTreeView;
import com.lornevex.tools.console.views.HealthView;
import com.lornevex.tools.console.views.MatchAnalysesView;
import com.lornevex.tools.console.views.QosView;
import com.lornevex.tools.console.visualization.vizview.VizViewDescriptor;
import com.lornevex.tools.console.visualization.vizview.VizViewService;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The perspective for the visualization plugin.
 *
 */
public class DataVizPerspective implements IPerspectiveFactory {

    /** Folder ID of the navigation area */
    private static final String NAVIGATION_FOLDER = "com.lornevex.tools.console.navigationviews";
    /** The ID of this perspective. */
    public static final String ID = "com.lornevex.tools.console.visualization.perspective";

    /**
     * {@inheritDoc}
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {

        // Create navigation area
        layout.setEditorAreaVisible(true);
        // The 0.22 ratio gives this folder 22% of the space it splits from the editor area.
        IFolderLayout navigationViewsFolder = layout.createFolder(NAVIGATION_FOLDER, IPageLayout.LEFT,
                0.22f, layout.getEditorArea());
        // The DDS logical tree is the only view opened in the navigation folder at start.
        navigationViewsFolder.addView(DdsLogicalTreeView.ID);

        // Create sample inspector area + dds data type area
        IFolderLayout sampleInspectorFolder = layout.createFolder("rightSideFolder",
                IPageLayout.RIGHT, 0.6f, layout.getEditorArea());
        sampleInspectorFolder.addView("com.lornevex.tools.console.visualization.sampleinspector");
        // The ":*" suffix matches this view ID with any secondary ID, so extra sample inspector
        // instances open in this same folder.
        sampleInspectorFolder.addPlaceholder("com.lornevex.tools.console.visualization.sampleinspector" + ":*");
        // The datatype and QoS views are added with the ":*" wildcard form of their IDs.
        sampleInspectorFolder.addView(DdsDatatypeView.ID + ":*");
        sampleInspectorFolder.addView(QosView.ID + ":*");

        // Create table view area
        IFolderLayout tableViewsFolder = layout.createFolder("com.lornevex.tools.console.tableviews", IPageLayout.BOTTOM,
                0.5f, layout.getEditorArea());
        // Every registered viz view type gets a placeholder here, so its instances stack in the
        // bottom folder instead of opening elsewhere.
        for (VizViewDescriptor vizViewDescriptor : VizViewService.getInstance().getAllVizViewDescriptors()) {
            tableViewsFolder.addPlaceholder(vizViewDescriptor.getTypeID() + ":*");
        }
        // Health and match analysis views also take any secondary ID through ":*".
        tableViewsFolder.addPlaceholder(HealthView.ID + ":*");
        tableViewsFolder.addPlaceholder(MatchAnalysesView.ID + ":*");
        // Without ":*" this placeholder matches only the console log view that has no secondary
        // ID.
        tableViewsFolder.addPlaceholder(ConsoleLogView.ID);

    }
}
