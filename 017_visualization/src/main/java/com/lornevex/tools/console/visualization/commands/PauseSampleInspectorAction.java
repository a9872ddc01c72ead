package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.sampleinspector.SampleInspector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;

public class PauseSampleInspectorAction
extends Action {

    /** The sample inspector view */
    private SampleInspector sampleInspector;

    /**
     * @param sampleInspector the sample inspector view to pause
     */
    public PauseSampleInspectorAction( SampleInspector sampleInspector ) {
        // Starts unchecked, that is, not paused.
        super( "Pause", IAction.AS_CHECK_BOX );

        this.sampleInspector = sampleInspector;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getImageDescriptor()
     */
    @Override
    public ImageDescriptor getImageDescriptor() {
        return SharedIconsUtil.getSharedIconDescriptor("icons/pause.png");
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getText()
     */
    @Override
    public String getText() {
        // Checked means paused, so the label then offers "Resume".
        return isChecked() ? "Resume UI updating" : "Pause UI updating";
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.Action#getToolTipText()
     */
    @Override
    public String getToolTipText() {
        return getText();
    }

    /**
     * When the button/check box is checked the sample inspector will be
     * paused, else it will be resumed.
     */
    @Override
    public void run() {
        sampleInspector.setPaused( isChecked() );
        // Setting the recomputed label fires a text change, so menus and toolbars refresh the
        // label.
        setText( getText() );
    }
}
