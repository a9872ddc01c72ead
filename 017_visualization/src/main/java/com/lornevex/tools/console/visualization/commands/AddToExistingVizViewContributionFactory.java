/*
 * Builds the dynamic menu entries that send the current selection to an already open viz view.
 * createContributionItems reads the selection of the menu being shown from the menu service's
 * evaluation state; then, for each alive viz view, it looks up the view's descriptor and filters
 * the selection with getEntriesFromSelection. Each view left with at least one matching entry gets
 * an AddToVizViewAction item. Filtering adapts the selected objects to IVizInfoProvider, then
 * applies two optional descriptor checks: a provider-type list compared ignoring case, and a set
 * of signal data types applied only to ISignalInfoProvider entries.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.ISignalInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.SignalDataType;
import com.lornevex.tools.console.visualization.vizview.IVizView;
import com.lornevex.tools.console.visualization.vizview.VizViewDescriptor;
import com.lornevex.tools.console.visualization.vizview.VizViewService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Contributes menu items that add the selected entries to the existing viz views.
 */
public class AddToExistingVizViewContributionFactory extends ExtensionContributionFactory {

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.menus.ExtensionContributionFactory#createContributionItems(org.eclipse.ui.services.
     * IServiceLocator, org.eclipse.ui.menus.IContributionRoot)
     */
    @Override
    public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
        IMenuService menuService = serviceLocator.getService(IMenuService.class);
        // "activeMenuSelection" is the evaluation-context variable holding the selection that the
        // menu was opened on.
        Object activeMenuSelection = menuService.getCurrentState().getVariable("activeMenuSelection");

        // No items are contributed when there is no usable selection or no viz view is alive.
        if (activeMenuSelection == null || !(activeMenuSelection instanceof ISelection)
                || VizViewService.getInstance().getAliveVizViews().isEmpty()) {
            return;
        }

        ISelection selection = (ISelection) activeMenuSelection;

        for (IVizView vizView : VizViewService.getInstance().getAliveVizViews()) {

            // Each live view's descriptor is found by its type ID, so views of the same type share
            // one filter.
            VizViewDescriptor descriptor = VizViewService.getInstance().getVizViewDescriptor(vizView.getTypeID());
            List<IVizInfoProvider> acceptableEntries = getEntriesFromSelection(descriptor, selection);
            // A view with no matching entries gets no menu item.
            if (selection == null || acceptableEntries.isEmpty() || acceptableEntries.isEmpty()) {
                continue;
            }

            // A null visibility expression leaves the item always visible; one item is added for
            // each qualifying view.
            additions.addContributionItem(new ActionContributionItem(new AddToVizViewAction(descriptor, vizView,
                    acceptableEntries)), null);
        }
    }

    /**
     * Get a viz info provider list from the selection. A viz info provider will be in this list if it matches the
     * viz view descriptor.
     *
     * @param descriptor the descriptor
     * @param selection the selection
     * @return the entries from selection
     */
    private List<IVizInfoProvider> getEntriesFromSelection(VizViewDescriptor descriptor, ISelection selection) {
        // A null or empty array means the descriptor sets no provider-type limit.
        String[] acceptableEntries = descriptor.getAcceptableVizInfoProviders();

        // Adapt the selected objects to viz info providers
        List<IVizInfoProvider> selectedEntries = new ArrayList<IVizInfoProvider>();
        if (selection instanceof IStructuredSelection) {
            // Only structured selections are read; any other selection yields an empty list and so
            // no item.
            for (Object selectedEntry : ((IStructuredSelection) selection).toArray()) {
                IVizInfoProvider vizDataDescriptor = (IVizInfoProvider) AdapterUtil.convert(selectedEntry,
                        IVizInfoProvider.class);
                // Objects that do not adapt to IVizInfoProvider come back null and are dropped.
                if (vizDataDescriptor != null) {
                    selectedEntries.add(vizDataDescriptor);
                }
            }
        }

        // Only add selected entry if it matches acceptable list
        List<IVizInfoProvider> finalEntries = new ArrayList<IVizInfoProvider>();
        // Example: with acceptable types {"topic"}, an entry whose provider type is "Topic"
        // matches because the comparison ignores case.
        if (acceptableEntries != null && acceptableEntries.length != 0) {
            // We have an acceptable entry list
            for (IVizInfoProvider entry : selectedEntries) {
                for (String type : acceptableEntries) {
                    if (entry.getProviderType().equalsIgnoreCase(type)) {
                        // In acceptable list, check signal data type if needed
                        if (descriptor.getSignalDataTypes() == null || !(entry instanceof ISignalInfoProvider)) {
                            finalEntries.add(entry);
                        } else {
                            SignalDataType dataType = ((ISignalInfoProvider) entry).getDataType();
                            for (SignalDataType acceptedDataType : descriptor.getSignalDataTypes()) {
                                // Data types are compared with ==, so an entry passes only when
                                // its type is one of the descriptor's listed values.
                                if (dataType == acceptedDataType) {
                                    // Accept
                                    finalEntries.add(entry);
                                    break;
                                }
                            }
                        }
                        // Stops at the first matching provider type, so an entry is added at most
                        // once even if the list names a type twice.
                        break;
                    }
                }
            }
        } else {
            // No acceptable entry list
            if (descriptor.getSignalDataTypes() == null) {
                // With no limits at all, the adapted list is returned as is.
                finalEntries = selectedEntries;
            } else {
                for (IVizInfoProvider entry : selectedEntries) {
                    // Non-signal entries pass unconditionally; a signal entry needs its data type
                    // in the descriptor's list.
                    if (!(entry instanceof ISignalInfoProvider)) {
                        finalEntries.add(entry);
                    } else {
                        SignalDataType dataType = ((ISignalInfoProvider) entry).getDataType();
                        for (SignalDataType acceptedDataType : descriptor.getSignalDataTypes()) {
                            if (dataType == acceptedDataType) {
                                // Accept
                                finalEntries.add(entry);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Entries keep their selection order.
        return finalEntries;
    }

}
