package com.lornevex.tools.rdp.app;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.actions.OpenWorkspaceAction;
import com.lornevex.tools.rdp.explorer.actions.SaveConfigurationAction;
import com.lornevex.tools.rdp.explorer.dialogs.ConfigurationSelectionDialog;
import com.lornevex.tools.rdp.explorer.dialogs.ManageConfigurationDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    // Actions - important to allocate these only in makeActions, and then use
    // them
    // in the fill methods. This ensures that the actions aren't recreated
    // when fillActionBars is called with FILL_PROXY.
    private IWorkbenchAction openWorkspaceAction;
    private IWorkbenchAction exitAction;
    private Action loadConfigurationAction;
    private Action manageConfigurationAction;
    private SaveConfigurationAction saveConfigurationAction;
    private IWorkbenchAction preferencesAction;
    private Action saveDataModelAsAction;
    private Action loadDataModelAction;
    private IWorkbenchAction openNewWindowAction;
    private IContributionItem showOpenWindows;
    private IWorkbenchAction aboutAction;
    private IWorkbenchAction introAction;
    private IWorkbenchAction helpContentsAction;
    private Action releaseNotesAction;
    private Action tutorialAction;
    private Action userManualAction;

    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

    /**
     * Runs once per window. Only the four registered actions get key bindings through this
     * advisor.
     */
    protected void makeActions(final IWorkbenchWindow window) {
        // Creates the actions and registers them.
        // Registering is needed to ensure that key bindings work.

        // Standard actions
        exitAction = ActionFactory.QUIT.create(window);
        aboutAction = ActionFactory.ABOUT.create(window);
        introAction = ActionFactory.INTRO.create(window); // shows the intro page
        helpContentsAction = ActionFactory.HELP_CONTENTS.create(window);
        openNewWindowAction = ActionFactory.OPEN_NEW_WINDOW.create(window);
        showOpenWindows = ContributionItemFactory.OPEN_WINDOWS.create(window);
        preferencesAction = ActionFactory.PREFERENCES.create(window);
        // Relabels the standard Preferences action, which sits at the end of the Preferences menu.
        preferencesAction.setText("General Preferences...");

        // Open Workspace Action
        openWorkspaceAction = new OpenWorkspaceAction(window);
        
        saveConfigurationAction = new SaveConfigurationAction("Save Preferences As...");

        // Standard actions are above. Custom actions are next.

        // Placeholder actions without behaviour
        releaseNotesAction = new Action() { public void run() {}};
        releaseNotesAction.setText("Release Notes");
        
        tutorialAction = new Action() { public void run() {}};
        tutorialAction.setText("Tutorial");
        
        userManualAction = new Action() { public void run() {}};
        userManualAction.setText("User Manual");

        
        // Save As starts disabled and Load enabled. The Snapshot menu and toolbar show the
        // snapshotActionSet's Load and Save As (plugin.xml), whose enablement follows capture.
        saveDataModelAsAction = CorePlugin.getDefault().getDataModelManager().getSaveAsAction();
        saveDataModelAsAction.setEnabled(false);
        
        loadDataModelAction = CorePlugin.getDefault().getDataModelManager().getLoadAction();
        loadDataModelAction.setEnabled(true);

        // The dialog is parented to whichever workbench window is active when the action runs, not
        // to the window passed in here.
        loadConfigurationAction = new Action() {
            public void run() {
                // Get the shell
                ConfigurationSelectionDialog dialog =
                    new ConfigurationSelectionDialog(PlatformUI.getWorkbench()
                            .getActiveWorkbenchWindow().getShell());
                dialog.open();
            }            
        };
        loadConfigurationAction.setText("Load Preferences...");
        
        manageConfigurationAction = new Action() {
            public void run() {
                // Get the shell
                ManageConfigurationDialog dialog =
                    new ManageConfigurationDialog(PlatformUI.getWorkbench()
                            .getActiveWorkbenchWindow().getShell());
                dialog.open();
            }            
        };
        manageConfigurationAction.setText("Manage Preferences...");

        register(exitAction);
        register(aboutAction);
        register(introAction);
        register(preferencesAction);
    }

    /**
     * Menus appear left to right in the order they are added. The "additions" marker sits between
     * Preferences and Window so contributed menus land there.
     */
    protected void fillMenuBar(IMenuManager menuBar) {
        MenuManager fileMenu =
            new MenuManager("&File", "file");
        MenuManager snapshotMenu =
            new MenuManager("&Snapshot", "snapshot");
        MenuManager preferencesMenu =
            new MenuManager("&Preferences",
                    "preference");
        MenuManager windowMenu =
            new MenuManager("&Window",
                    "window");
        MenuManager helpMenu =
            new MenuManager("&Help", "help");

        menuBar.add(fileMenu);
        menuBar.add(snapshotMenu);
        menuBar.add(preferencesMenu);
        // Add a group marker indicating where action set menus will appear.
        menuBar.add(new Separator("additions"));
        menuBar.add(windowMenu);
        menuBar.add(helpMenu);

        // These fields are filled in makeActions, which must run before this method.
        fileMenu.add(openWorkspaceAction);
        fileMenu.add(new Separator());
        fileMenu.add(exitAction);

        preferencesMenu.add(loadConfigurationAction);
        preferencesMenu.add(saveConfigurationAction);
        preferencesMenu.add(manageConfigurationAction);
        preferencesMenu.add(new Separator());
        preferencesMenu.add(preferencesAction);

        windowMenu.add(openNewWindowAction);
        windowMenu.add(showOpenWindows);

        helpMenu.add(introAction);
        helpMenu.add(new Separator());
        helpMenu.add(helpContentsAction);
        helpMenu.add(new Separator());
        helpMenu.add(aboutAction);
                
    }

    /**
     * The Snapshot actions come from the snapshotActionSet's own toolbar. The "group2" separator
     * is an insertion point for later items.
     */
    protected void fillCoolBar(ICoolBarManager coolBar) {
        ToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        coolBar.add(new ToolBarContributionItem(toolbar, "toolbar"));
        toolbar.add(new Separator("group2"));
    }

    /**
     * The status line is left empty.
     */
    protected void fillStatusLine(IStatusLineManager statusLine) {

    }

}
