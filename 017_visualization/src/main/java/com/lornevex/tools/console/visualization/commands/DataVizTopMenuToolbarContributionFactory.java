/*
 * Builds the visualization toolbar and menu contributions. These are a push button that switches
 * to the Data Visualization perspective, one that creates a Sample Inspector, and one create-view
 * button per descriptor registered in VizViewService. Each create-view button carries its
 * descriptor's type ID as the CMD_PARA_TYPE_ID parameter for CreateVizViewHandler. When the
 * contribution location contains "menu", a separator is added before the descriptor buttons, along
 * with a "Show Existing Views" submenu that is rebuilt from the alive views every time it opens.
 * The descriptor list is read once, when the items are created, while the submenu reads live state
 * on each showing.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.visualization.vizview.AbstractVizView;
import com.lornevex.tools.console.visualization.vizview.IVizView;
import com.lornevex.tools.console.visualization.vizview.VizViewDescriptor;
import com.lornevex.tools.console.visualization.vizview.VizViewService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.services.IServiceLocator;

/**
 * The implementation of {@link AbstractContributionFactory} for contributing to
 * the top toolbar menu and the visualization view menu.
 * @see VizViewDescriptor#getIconPath()
 */
public class DataVizTopMenuToolbarContributionFactory extends
        ExtensionContributionFactory {

    @Override
    public void createContributionItems(final IServiceLocator serviceLocator,
            final IContributionRoot additions) {
        // ---------------------------------------------------------------------
        // Open Data Viz perspective button
        CommandContributionItemParameter p = new CommandContributionItemParameter(
                serviceLocator,
                null,
                OpenDataVizPerspectiveHandler.CMD_ID,
                CommandContributionItem.STYLE_PUSH);
        p.label = "Data Visualization Perspective";
        p.tooltip = "Switch to Data Visualization Perspective";
        // Icons are resolved from this bundle's ID and a bundle-relative path, and the grayed
        // variant is the one shown while the command is disabled.
        p.icon = AbstractUIPlugin.imageDescriptorFromPlugin(
                "com.lornevex.tools.console.visualization",
                "icons/visualize_16.png");
        p.disabledIcon = AbstractUIPlugin.imageDescriptorFromPlugin(
                "com.lornevex.tools.console.visualization",
                "icons/visualize_16_grayed.png");
        // A null visibility expression leaves the item visible whenever the contribution itself is
        // shown.
        additions.addContributionItem(new CommandContributionItem(p), null);

        // ---------------------------------------------------------------------
        // Open Sample Inspector button
        p = new CommandContributionItemParameter(
                serviceLocator,
                null,
                "com.lornevex.tools.console.visualization.createsampleinspector",
                CommandContributionItem.STYLE_PUSH);
        p.label = "Sample Inspector";
        p.tooltip = "Create a new Sample Inspector";
        p.icon = AbstractUIPlugin.imageDescriptorFromPlugin(
                "com.lornevex.tools.console.visualization",
                "icons/sampleinspector.png");
        additions.addContributionItem(new CommandContributionItem(p), null);

        // ---------------------------------------------------------------------
        // Menu Separator
        if (this.getLocation().contains("menu")) {
            additions.addContributionItem(new Separator(), null);
        }

        // ---------------------------------------------------------------------
        // VizView buttons
        for (final VizViewDescriptor descriptor : VizViewService.getInstance().getAllVizViewDescriptors()) {
            // Each iteration creates a fresh parameter map, which keeps every button bound to its
            // own type ID instead of sharing one mutable map.
            final Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put(CreateVizViewHandler.CMD_PARA_TYPE_ID, descriptor.getTypeID());

            p = new CommandContributionItemParameter(
                    serviceLocator,
                    null,
                    CreateVizViewHandler.CMD_CREATE_VIZVIEW,
                    CommandContributionItem.STYLE_PUSH);
            p.parameters = paraMap;
            p.label = descriptor.getName();
            p.tooltip = "Create a new " + descriptor.getName();
            // Unlike the fixed buttons, the icon comes from the descriptor's own plugin ID and
            // icon path, and no disabled icon is set.
            p.icon = AbstractUIPlugin.imageDescriptorFromPlugin(
                    descriptor.getPluginId(),
                    descriptor.getIconPath());
            additions.addContributionItem(new CommandContributionItem(p), null);
        }

        // This separator is added for every location, after the descriptor buttons.
        additions.addContributionItem(new Separator(), null);

        // ---------------------------------------------------------------------
        // Listing of all Existing VizViews
        if (this.getLocation().contains("menu")) {
            // SubMenu for Existing Views
            final MenuManager menuManager = new MenuManager(
                    "Show Existing Views",
                    PlatformUI.getWorkbench().getSharedImages()
                    .getImageDescriptor(ISharedImages.IMG_DEF_VIEW),
                    null);
            additions.addContributionItem( menuManager, null );
            // Clearing all items before each showing lets the listener rebuild the list from
            // scratch, so closed or newly opened views show up without duplicates.
            menuManager.setRemoveAllWhenShown(true);

            final IMenuListener listener = new IMenuListener() {

                @Override
                public void menuAboutToShow(final IMenuManager manager) {
                    final List<IVizView> aliveVizViews = VizViewService
                            .getInstance().getAliveVizViews();
                    boolean found = false;

                    // Each alive AbstractVizView gets an action that brings it to the top, built
                    // from the descriptor looked up by the view's type ID.
                    for (final IVizView vizView : aliveVizViews) {
                        // Only show real views...
                        if (vizView instanceof AbstractVizView) {
                            final VizViewDescriptor descriptor = VizViewService
                                    .getInstance().getVizViewDescriptor(vizView.getTypeID());

                            final IAction action = new BringVizViewToTopAction(descriptor, (AbstractVizView) vizView);

                            manager.add(action);

                            found = true;
                        }
                    }

                    // The disabled placeholder appears only when no views are alive at all. If
                    // views exist but none is an AbstractVizView, the submenu stays empty.
                    if (!found) {
                        if (aliveVizViews.isEmpty()) {
                            final IAction action = new Action("No Visualization Views"){};
                            action.setEnabled(false);
                            manager.add(action);
                        }
                    }
                }
            };

            // The listener alone fills the submenu, and because of setRemoveAllWhenShown it runs
            // again on every opening.
            menuManager.addMenuListener( listener );
        }
    }
}
