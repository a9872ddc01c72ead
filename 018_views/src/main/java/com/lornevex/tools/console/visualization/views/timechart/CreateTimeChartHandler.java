/*
 * Command handler that has the shared VizViewService open a new time chart visualization view,
 * passing null as the second argument; execute returns null.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.visualization.vizview.VizViewService;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class CreateTimeChartHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		VizViewService.getInstance().createNewVizView("com.lornevex.tools.console.visualization.views.timechart", null);
		return null;		
	}

}
