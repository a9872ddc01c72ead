/*
 * Opens a new time chart view in the active page under a fresh secondary ID, and appends the
 * view's instance ID to its name. It then gives the passed entries to its settings model and opens
 * the configure dialog when the model returns false. It throws if the opened part is not a
 * TimeChartView.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizview.IVizView;
import com.lornevex.tools.console.visualization.vizview.IVizViewFactory;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class TimeChartFactory implements IVizViewFactory {

	@Override
	public IVizView createVizView(IVizInfoProvider[] vizableEntries) throws Exception {
		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage();
		String secondaryID = TimeChartView.generateViewSecondaryID();
		IViewPart showView = workbenchPage.showView(
				"com.lornevex.tools.console.visualization.views.timechart", secondaryID,
				IWorkbenchPage.VIEW_ACTIVATE);
		if (showView instanceof TimeChartView) {
			TimeChartView timeChartView = (TimeChartView) showView;
			// Stores the generated secondary ID on the view.
			timeChartView.setSecondaryId(secondaryID);
			TimeChartSettingsModel model = timeChartView.getModel();
			model.setViewName(model.getViewName() + " " + timeChartView.getInstanceID());
			if (!model.addVizInfoProviders(vizableEntries)) {
				timeChartView.openConfigureDialog();
			}
			return timeChartView;
		}

		throw new Exception("Failed to create Time Chart view");
	}

}
