/*
 * Menu action that feeds a fixed list of viz info providers into one viz view instance. The
 * constructor stores the view, its descriptor and the entries; the label comes from the view's
 * title and the icon from the descriptor. run keeps the entries that can be used, with topic
 * entries kept only when a subscription comes back from the subscription check. It then asks to
 * switch perspective, brings the view forward and hands the entries to the view's model, opening
 * the configure dialog if the model returns false.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizview.AbstractVizView;
import com.lornevex.tools.console.visualization.vizview.IVizView;
import com.lornevex.tools.console.visualization.vizview.VizViewDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Action that adds the selected viz info providers to a specific VizView instance, subscribing to the selected
 * topics first if needed.
 *
 */
public class AddToVizViewAction extends Action {

    /** The viz view. */
    private IVizView vizView;

    /** The viz view descriptor. */
    private VizViewDescriptor descriptor;

    /** The viz entries. */
    private List<IVizInfoProvider> vizEntries;

    /**
     * Create a new add-to-vizview action.
     *
     * @param descriptor the descriptor
     * @param vizView the VizView
     * @param acceptableEntries the acceptable entries
     */
    public AddToVizViewAction(VizViewDescriptor descriptor, IVizView vizView, List<IVizInfoProvider> acceptableEntries) {
        this.vizView = vizView;
        this.vizEntries = acceptableEntries;
        this.descriptor = descriptor;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getImageDescriptor()
     */
    @Override
    public ImageDescriptor getImageDescriptor() {
        // The icon is resolved on each call from the descriptor's plugin ID and icon path.
        return AbstractUIPlugin.imageDescriptorFromPlugin(descriptor.getPluginId(), descriptor.getIconPath());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getText()
     */
    @Override
    public String getText() {
        // The label is the live view's title, which tells apart several open views of one type.
        return vizView.getTitle();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        // With no entries, nothing happens and no dialog is shown.
        if (vizEntries == null || vizEntries.isEmpty()) {
            return;
        }

        List<IVizInfoProvider> finalEntries = new ArrayList<IVizInfoProvider>();
        for (IVizInfoProvider vizInfoProvider : vizEntries) {
            // Null elements in the list are skipped.
            if (vizInfoProvider == null) {
                continue;
            }

            if (vizInfoProvider instanceof ITopicInfoProvider) {
                // This call is given the shell and may show a dialog; when it returns null, this
                // topic entry is dropped.
                Subscription<DynamicData, TypeCode> subscription = DataVizUtil
                        .checkAndCreateSubscriptionWithDialog(SWTUtils.getShell(),
                                ((ITopicInfoProvider) vizInfoProvider).getDomainId(),
                                ((ITopicInfoProvider) vizInfoProvider).getTopicName());
                if (subscription != null) {
                    finalEntries.add(vizInfoProvider);
                }
            } else {
                // Entries that are not topic providers need no subscription and are kept as is.
                finalEntries.add(vizInfoProvider);
            }
        }

        // If every entry was dropped, the perspective prompt and the view are skipped.
        if (finalEntries.isEmpty()) {
            return;
        }

        // Make sure we are in Viz Data Perspective
        DataVizUtil.askSwitchToDataVizPerspective();

        // Only AbstractVizView exposes the secondary ID needed to target this instance among
        // several of the same type.
        if (vizView instanceof AbstractVizView) {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            try {
                window.getActivePage().showView(
                        vizView.getTypeID(),
                        ((AbstractVizView) vizView).getSecondaryId(),
                        IWorkbenchPage.VIEW_ACTIVATE);
            } catch (PartInitException e) {
                // The error is reported, but run goes on and still passes the entries to the
                // model.
                ErrorHandler.handleError(true, "Faile to show view " + vizView.getTitle(), "Unknown", e, getClass());
            }
        }

        // A false result from the model opens this view's configure dialog.
        if (!vizView.getModel().addVizInfoProviders(finalEntries.toArray(new IVizInfoProvider[finalEntries.size()]))) {
            // Open configure dialog
            vizView.openConfigureDialog();
        }
    }
}
