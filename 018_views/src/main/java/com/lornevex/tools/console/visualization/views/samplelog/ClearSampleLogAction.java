/*
 * Toolbar or menu action that empties the sample buffer of the one SampleLogView passed at
 * construction, and clicking it just calls clearBuffer on that view. The label, tooltip and icon
 * come from overridden getters, not setter calls, so they never change.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.utils.ui.SharedIconsUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This action is to clear the sample buffer cached by the sample log.
 *
 */
public class ClearSampleLogAction extends Action
{
	
	/*
	 * -- Variables --------------------------------------------------------
	 */
	
	private SampleLogView sampleLogView;
	
	/*
	 * -- Constructors --------------------------------------------------------
	 */
	public ClearSampleLogAction(SampleLogView sampleLogView)
	{
		this.sampleLogView = sampleLogView;
	}
	
	/*
	 * -- Public Methods --------------------------------------------------------
	 */
	public ImageDescriptor getImageDescriptor()
	{
		return SharedIconsUtil.getSharedIconDescriptor("icons/cleanup.gif");
	}
	
	public void run()
	{
		sampleLogView.clearBuffer();
	}
	
	public String getText()
	{
		return "Clear Log";
	}
	
	public String getToolTipText()
	{
		// The tooltip reuses the label, so both show "Clear Log".
		return getText();
	}
}
