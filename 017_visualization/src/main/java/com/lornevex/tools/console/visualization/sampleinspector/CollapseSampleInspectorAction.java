/*
 * Collapses the sample inspector's tree after asking the inspector to unhook values from all
 * expanded fields.
 */
package com.lornevex.tools.console.visualization.sampleinspector;

import com.lornevex.tools.console.utils.ui.CollapseTreeAction;

public class CollapseSampleInspectorAction extends CollapseTreeAction{
	
	private SampleInspector sampleInspector;
	public CollapseSampleInspectorAction(SampleInspector sampleInspector)
	{
		super(sampleInspector.getTreeViewer());
		this.sampleInspector=sampleInspector;
	}
	@Override
	public void run() {
		// Unhooking runs before super.run(), so it acts on the fields that are still expanded at
		// that moment.
		sampleInspector.unHookValueFromAllExpandedFields();
		super.run();
	}
}
