/*
 * Builds the perspective's starting layout: the editor area is hidden, a left column holds two
 * folders, and the rest holds a tabbed folder of the DDS views above the console folder. Each
 * folder is placed by splitting a reference part, either the editor area or an earlier folder's
 * id, so creation order matters.
 */
package com.lornevex.tools.rdp.app;

import com.lornevex.eclipselib.console.EclipselibConsolePlugin;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class AnalyzerPerspective implements IPerspectiveFactory {

    /* (non-Javadoc)
     * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
     */
    public void createInitialLayout(IPageLayout aLayout) {
        // The hidden editor area still serves as the anchor that the right-side folders split
        // from.
        aLayout.setEditorAreaVisible(false);

        String editorArea = aLayout.getEditorArea();

        // Left side
        IFolderLayout leftFolder = aLayout.createFolder(
                "topLeft", IPageLayout.LEFT, 0.30f, editorArea);
        // The left part of this split takes 0.30 of the width.
        leftFolder.addView("com.lornevex.tools.rdp.surfview.views.DDSEntityTreeView");
        // getViewLayout looks up a view already in the layout, so it must follow addView; these
        // two tree views can be neither closed nor dragged away.
        aLayout.getViewLayout("com.lornevex.tools.rdp.surfview.views.DDSEntityTreeView").setCloseable(false);
        aLayout.getViewLayout("com.lornevex.tools.rdp.surfview.views.DDSEntityTreeView").setMoveable(false);

        leftFolder.addView("com.lornevex.tools.rdp.surfview.views.DDSTypesView");
        aLayout.getViewLayout("com.lornevex.tools.rdp.surfview.views.DDSTypesView").setCloseable(false);
        aLayout.getViewLayout("com.lornevex.tools.rdp.surfview.views.DDSTypesView").setMoveable(false);

        // This split refers to "topLeft", so that folder must exist first; topLeft keeps the upper
        // 0.72 and this folder gets the lower 0.28.
        IFolderLayout leftBottomFolder = aLayout.createFolder(
                "bottomLeft", IPageLayout.BOTTOM, 0.72f, "topLeft");
        // The control views cannot be closed but can still be moved.
        leftBottomFolder.addView("com.lornevex.tools.rdp.explorer.views.AgentControlView");
        aLayout.getViewLayout("com.lornevex.tools.rdp.explorer.views.AgentControlView").setCloseable(false);
        leftBottomFolder.addView("com.lornevex.tools.rdp.explorer.views.DisplayControlView");
        aLayout.getViewLayout("com.lornevex.tools.rdp.explorer.views.DisplayControlView").setCloseable(false);

        // Right side
        IFolderLayout rightFolder = aLayout.createFolder(
                "topRight", IPageLayout.TOP, 0.70f, editorArea);
        // These four views share one tabbed folder, which takes the top 0.70 of the editor area's
        // space.
        rightFolder.addView("com.lornevex.tools.rdp.surfview.views.DDSEntityInfoView");
        rightFolder.addView("com.lornevex.tools.rdp.surfview.views.DDSSummaryView");
        rightFolder.addView("com.lornevex.tools.rdp.surfview.views.DDSMatchAnalysisView");
        rightFolder.addView("com.lornevex.tools.rdp.surfview.views.DDSCompareView");

        IFolderLayout leftConsoleFolder =
            aLayout.createFolder("bottomRight", IPageLayout.BOTTOM, 0.70f, editorArea);
        // The console view id comes from the console plugin.
        leftConsoleFolder.addView(EclipselibConsolePlugin.getAccess().getConsoleViewID());
    }

}
