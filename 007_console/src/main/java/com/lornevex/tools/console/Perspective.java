/*
 * Sets up the console's default window arrangement around the central editor area and then queues
 * start-up work for after the layout is built. The navigation trees go in a left column split into
 * top and bottom halves, the table views go in a folder below the editor, and the QoS view goes in
 * a folder to the editor's right. Two runnables are handed to the display's asyncExec queue: one
 * opens the system editor and possibly the welcome page, and the other activates the console's
 * key-binding context. The active window's shell is also registered as a drop target for XML
 * files.
 */
package com.lornevex.tools.console;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.ViewUtils;
import com.lornevex.tools.console.views.ConsoleLogView;
import com.lornevex.tools.console.views.DdsDatatypeView;
import com.lornevex.tools.console.views.DdsLogicalTreeView;
import com.lornevex.tools.console.views.HealthView;
import com.lornevex.tools.console.views.MatchAnalysesView;
import com.lornevex.tools.console.views.PhysicalTreeView;
import com.lornevex.tools.console.views.ProcessesView;
import com.lornevex.tools.console.views.QosView;
import com.lornevex.tools.console.views.welcomepage.WelcomeView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;

/**
 * This class defines what the default console (perspective) looks like.
 */
public class Perspective
implements IPerspectiveFactory {

    /**
     * This id names the top-left folder and is also the reference that the lower-left folder
     * splits, so both uses must stay the same.
     */
    private static final String NAVIGATION_FOLDER = "com.lornevex.tools.console.navigationviews";
    public static final String ID = "com.lornevex.tools.console.perspective";

    @Override
    public void createInitialLayout(IPageLayout layout) {

        // Every folder below is placed relative to layout.getEditorArea(), and openSystemTab later
        // opens the system model in an editor, so the editor area has to be shown.
        layout.setEditorAreaVisible(true);


        // 2 columns:
        //  1) navigation panel
        //  2) other stuff

        // leftFolder is the panel where we'll show the tree views.
        IFolderLayout leftFolder = layout.createFolder(
                NAVIGATION_FOLDER, IPageLayout.LEFT, (float) .22, layout.getEditorArea());
        // The navigation folder above takes 22% of the editor area's width (LEFT with ratio 0.22).
        // This BOTTOM split at 0.5 then cuts that column in two: the logical tree keeps the top
        // half and the physical tree gets the bottom half.
        IFolderLayout leftFolder2 = layout.createFolder(
                "left_bottom", IPageLayout.BOTTOM, (float) .5, NAVIGATION_FOLDER);

        leftFolder.addView(DdsLogicalTreeView.ID);
        leftFolder2.addView(PhysicalTreeView.ID);

        //=================================================================
        // Secondary stuff: table views, console view etc.


        IFolderLayout rightFolder = layout.createFolder(
                "com.lornevex.tools.console.tableviews", IPageLayout.BOTTOM, (float) .666, layout.getEditorArea());

        // The table folder was made with a BOTTOM split at 0.666 of the editor area, so the editor
        // keeps the top two thirds and these views share the bottom third.
        rightFolder.addView(ProcessesView.ID);
        // The ":*" suffix is the workbench's primary:secondary id form with a wildcard secondary
        // id, so instances of these views opened with any secondary id land in this folder.
        rightFolder.addView(HealthView.ID+ ":*");
        rightFolder.addView(MatchAnalysesView.ID+ ":*");
        rightFolder.addView(DdsDatatypeView.ID + ":*");
        // A placeholder only reserves this folder as the console log view's place; the view is not
        // opened at start-up.
        rightFolder.addPlaceholder(ConsoleLogView.ID);

        // Right Side Folder
        IFolderLayout rightSideFolder = layout.createFolder(
                "rightSideFolder", IPageLayout.RIGHT, (float) .7, layout.getEditorArea());

        // This folder is created after the bottom split, so the RIGHT split at 0.7 divides only
        // what is left of the editor area: the editor keeps 70% of that width and the QoS views
        // get 30%, above the table folder.
        rightSideFolder.addView(QosView.ID + ":*");

        //=================================================================
        // system tab and welcome page
        final Runnable openSystemTab = new Runnable() {
            @Override
            public void run() {
                // The runnable runs later from the event queue, by which time the display may have
                // been disposed; in that case it does nothing and does not reschedule.
                if (PlatformUI.getWorkbench().getDisplay().isDisposed())
                {
                    return;
                }

                IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                if (activeWindow != null)
                {
                    // The system model is opened only once a workbench window is active.
                    EditorUtils.openEditorForEntityModel(
                            EntityModelManager.getInstance().getSystem());
                }
                else
                {
                    // no active window yet: try again later
                    PlatformUI.getWorkbench().getDisplay().asyncExec(this);
                }

                // This check runs on every attempt, including the ones that were deferred because
                // no window was active yet.
                if(WelcomeView.mustOpenHelpOnStartUp())
                {
                    ViewUtils.bringEditorPartToTop(WelcomeView.ID);
                }
            }
        };
        // Queued with asyncExec rather than run here, so it executes after createInitialLayout
        // returns and the workbench has built the window.
        PlatformUI.getWorkbench().getDisplay().asyncExec(openSystemTab);

        //=========================================================================================
        // add "Admin Console" context

        Runnable t = new Runnable() {

            @Override
            public void run() {

                if (PlatformUI.getWorkbench().getDisplay().isDisposed())
                {
                    return;
                }

                // Activating this context makes the key bindings and commands bound to it
                // available; it is deferred for the same reason as the system tab.
                IContextService contextService = PlatformUI.getWorkbench().getService(IContextService.class);
                contextService.activateContext("com.lornevex.tools.console.context");
            }
        };
        PlatformUI.getWorkbench().getDisplay().asyncExec(t);

        // register for file drops from file explorer
        IWorkbenchWindow wWin = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // The drop target is attached to the shell of whichever window is active while the layout
        // is being created.
        EditorUtils.addXMLdropTarget (wWin.getShell());

    }

}
