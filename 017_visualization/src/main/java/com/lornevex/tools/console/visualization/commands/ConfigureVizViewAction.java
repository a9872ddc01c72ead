package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.vizview.IVizView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Action that opens the configure dialog of a VizView.
 */
public class ConfigureVizViewAction extends Action {

    /** The viz view. */
    private IVizView vizView;

    /**
     * Create the action.
     *
     * @param vizView the vizview
     */
    public ConfigureVizViewAction(IVizView vizView) {
        super();
        this.vizView = vizView;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getImageDescriptor()
     */
    @Override
    public ImageDescriptor getImageDescriptor() {
        // The icon comes from the shared icon set, not from the view's descriptor.
        return SharedIconsUtil.getSharedIconDescriptor("icons/configure.png");
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getText()
     */
    @Override
    public String getText() {
        return "Configure...";
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        // Opens the dialog of the view given at construction, whichever part is active.
        vizView.openConfigureDialog();
    }
}
