/*
 * Check-box action that toggles whether the SampleLogView updates its display. Its checked state
 * alone drives the view's paused flag, the label and the tooltip.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.utils.ui.SharedIconsUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The action to pause sample log updating.
 * 
 *
 */
public class PauseSampleLogAction extends Action
{
	
	/*
	 * -- Variables --------------------------------------------------------
	 */
	
	private SampleLogView sampleLogView;
	
	/*
	 * -- Constructors --------------------------------------------------------
	 */
	public PauseSampleLogAction(SampleLogView sampleLogView)
	{
		super("Pause", Action.AS_CHECK_BOX);
		this.sampleLogView = sampleLogView;
	}
	
	/*
	 * -- Public Methods --------------------------------------------------------
	 */
	public ImageDescriptor getImageDescriptor()
	{
		return SharedIconsUtil.getSharedIconDescriptor("icons/pause.png");
	}
	
	public void run()
	{
		// Passes the current checked state straight to the view, so checked means paused.
		sampleLogView.setPaused(isChecked());
		
		// Pushes the computed label into the stored text so JFace fires a property change and the
		// button reads "Resume" while paused.
		setText(getText());
	}
	
	public String getText()
	{
		return (isChecked()? "Resume":"Pause");
	}
	
	public String getToolTipText()
	{
		return (isChecked()? "Resume UI updating" : "Pause UI updating\n(Data will still be accumulated in background)");
	}
	
}
