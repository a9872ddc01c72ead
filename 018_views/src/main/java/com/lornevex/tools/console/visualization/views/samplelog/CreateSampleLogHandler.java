/*
 * Command handler that opens a new sample log view by asking the VizViewService singleton to
 * create a viz view with the sample log identifier and a null second argument.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.visualization.vizview.VizViewService;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * A handler for creating a SampleLogView
 *
 */
public class CreateSampleLogHandler extends AbstractHandler
{

	@Override
	public Object execute(ExecutionEvent event)
	{
		VizViewService.getInstance().createNewVizView(
				"com.lornevex.tools.console.visualization.views.samplelog", 
				null
				);
		return null;
	}

}
