/*
 * Handles the open-perspective command by switching the workbench to the Data Visualization
 * perspective through DataVizUtil. It returns null and has no enablement logic of its own.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.visualization.util.DataVizUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * The command handler for {@link #CMD_ID}.
 */
public class OpenDataVizPerspectiveHandler extends AbstractHandler {

	public static final String CMD_ID = "com.lornevex.tools.console.visualization.openperspective";

	@Override
	public Object execute(final ExecutionEvent event) {
		DataVizUtil.switchToDataVizPerspective();
		return null;
	}
}
