/*
 * Builds the console window's menu bar and tool bar in two steps. First, makeActions creates each
 * action once per window and keeps it in a field. Then the fill methods place those same instances
 * into the menus and the tool bar, so makeActions must run first; the workbench's ActionBarAdvisor
 * calls it before the fill methods. Registered actions are owned by the advisor, which disposes of
 * them with the window. Each menu ends its own items with an additions marker, where contributions
 * are inserted.
 */
package com.lornevex.tools.console;

import com.lornevex.tools.console.actions.ExportDiscoveryDataAction;
import com.lornevex.tools.console.actions.FilterRtiEntitiesAction;
import com.lornevex.tools.console.actions.ImportDiscoveryDataAction;
import com.lornevex.tools.console.actions.LoadDataTypeFilesAction;
import com.lornevex.tools.console.actions.OpenConfigurationFileAction;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Menus (File, View, Window, Help) and the main tool bar of the console window, built from the
 * console's window actions. The Welcome page and help items, and the perspective button, come
 * from plugin.xml menu contributions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    /**
     * Each field holds one action made in makeActions and read by the fill methods; it is null
     * until makeActions runs.
     */
    private OpenConfigurationFileAction openConfigurationFileAction;
    private LoadDataTypeFilesAction loadDataTypeFilesAction;
    private ImportDiscoveryDataAction importDiscoveryDataAction;
    private ExportDiscoveryDataAction exportDiscoveryDataAction;
    private FilterRtiEntitiesAction filterRtiEntitiesAction;
    private IWorkbenchAction exitAction;
    private IWorkbenchAction preferencesAction;
    private IWorkbenchAction aboutAction;
    private IWorkbenchAction resetPerspectiveAction;

    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

    @Override
    protected void makeActions(IWorkbenchWindow window) {
        // Registering hands the action to the advisor, which activates its key binding and
        // disposes of it when the window closes.
        openConfigurationFileAction = new OpenConfigurationFileAction(window);
        register(openConfigurationFileAction);
        // Shares its action ID with the action above, so it is not registered by ID.
        loadDataTypeFilesAction = new LoadDataTypeFilesAction(window);
        importDiscoveryDataAction = new ImportDiscoveryDataAction(window);
        register(importDiscoveryDataAction);
        exportDiscoveryDataAction = new ExportDiscoveryDataAction(window);
        register(exportDiscoveryDataAction);
        filterRtiEntitiesAction = new FilterRtiEntitiesAction(window);
        register(filterRtiEntitiesAction);

        // The standard workbench actions come from ActionFactory, each bound to this window.
        exitAction = ActionFactory.QUIT.create(window);
        register(exitAction);
        preferencesAction = ActionFactory.PREFERENCES.create(window);
        register(preferencesAction);
        aboutAction = ActionFactory.ABOUT.create(window);
        register(aboutAction);
        resetPerspectiveAction = ActionFactory.RESET_PERSPECTIVE.create(window);
        register(resetPerspectiveAction);
    }

    @Override
    protected void fillMenuBar(IMenuManager menuBar) {
        // The menus use the workbench's standard IDs ("view" for View), and menu contributions
        // find a menu by its ID.
        MenuManager fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
        fileMenu.add(openConfigurationFileAction);
        fileMenu.add(loadDataTypeFilesAction);
        fileMenu.add(new Separator());
        fileMenu.add(importDiscoveryDataAction);
        fileMenu.add(exportDiscoveryDataAction);
        // Contributions land between the discovery-data items and the separator, so Exit stays
        // last.
        fileMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        fileMenu.add(new Separator());
        fileMenu.add(exitAction);

        MenuManager viewMenu = new MenuManager("&View", "view");
        viewMenu.add(filterRtiEntitiesAction);
        viewMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));

        MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
        windowMenu.add(resetPerspectiveAction);
        windowMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        windowMenu.add(new Separator());
        windowMenu.add(preferencesAction);

        MenuManager helpMenu = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
        helpMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        helpMenu.add(new Separator());
        helpMenu.add(aboutAction);

        menuBar.add(fileMenu);
        menuBar.add(viewMenu);
        menuBar.add(windowMenu);
        // This additions marker lets contributed top-level menus appear between Window and Help,
        // so Help stays last.
        menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        menuBar.add(helpMenu);
    }

    @Override
    protected void fillCoolBar(ICoolBarManager coolBar) {
        // SWT.RIGHT puts each button's text to the right of its image rather than below it.
        IToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        toolbar.add(openConfigurationFileAction);
        toolbar.add(loadDataTypeFilesAction);
        toolbar.add(exportDiscoveryDataAction);
        // The single tool bar gets the ID "main", through which contributions can target it.
        // Import and Filter are left out of it and appear only in the menus.
        coolBar.add(new ToolBarContributionItem(toolbar, "main"));
    }
}
