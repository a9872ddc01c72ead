package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.sampleinspector.SampleInspector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;

public class LinkSampleInspectorAction
extends Action {

    /** The sample inspector view */
    private SampleInspector sampleInspector;

    /**
     * @param sampleInspector the sample inspector view to link
     */
    public LinkSampleInspectorAction( SampleInspector sampleInspector ) {
        super( "Link with selection", IAction.AS_CHECK_BOX );

        this.sampleInspector = sampleInspector;
        // Starts checked, but setLinkedSelection is not called here, so the inspector has to start
        // linked for the two to agree.
        this.setChecked( true );
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getImageDescriptor()
     */
    @Override
    public ImageDescriptor getImageDescriptor() {
        return SharedIconsUtil.getSharedIconDescriptor("icons/connected.png");
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getToolTipText()
     */
    @Override
    public String getToolTipText() {
        // The tooltip always repeats the label.
        return getText();
    }

    /**
     * When the button/check box is checked the sample inspector table will
     * be linked to the selection in the workspace, else it will just
     * remain as is.
     */
    @Override
    public void run() {
        // run() is called after the toggle, so isChecked() already gives the new state.
        sampleInspector.setLinkedSelection( isChecked() );
    }
}
