/*
 * Opens a new instance of the sample-log workbench view under a freshly generated secondary ID,
 * and activates it. It appends the view's instance id to the model's view name and loads the given
 * providers into the model. If addVizInfoProviders returns false, the configure dialog opens so
 * the user can pick topics. A view that is not a SampleLogView makes it throw.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizview.IVizView;
import com.lornevex.tools.console.visualization.vizview.IVizViewFactory;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class SampleLogFactory implements IVizViewFactory {    
    public IVizView createVizView(IVizInfoProvider[] vizableEntries)
                                                                    throws Exception {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        String secondaryID = SampleLogView.generateViewSecondaryID();
        IViewPart view = page.showView("com.lornevex.tools.console.visualization.views.samplelog", secondaryID, IWorkbenchPage.VIEW_ACTIVATE);

        if((Object) view instanceof SampleLogView) {
            SampleLogView sampleLogView = (SampleLogView) (Object) view;
            sampleLogView.setSecondaryId(secondaryID);
            SampleLogSettingsModel model = sampleLogView.getModel();
            // A view name "Log" and an instance id 3 give "Log 3".
            model.setViewName(model.getViewName() + " " + sampleLogView.getInstanceID());
            if ( !model.addVizInfoProviders(vizableEntries)) {
                sampleLogView.openConfigureDialog();
            }
            return sampleLogView;
        } else {
            throw new Exception("Failed to create Sample Log View");
        }
    }
}
