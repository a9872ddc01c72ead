/*
 * Editor for a Web Integration Service. init rejects any input whose service is not a
 * WebIntegrationService, and createProcessInfo builds the matching details panel. The remaining
 * overrides supply the kind name, the help context id and an empty control toolbar.
 */
package com.lornevex.tools.console.views.process.web;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.WebIntegrationService;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.RtiServiceView;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Editor that shows information for a Web Integration Service.
 *
 */
public class WebIntegrationServiceView extends RtiServiceView {

    /**
     * The identifier is the fully qualified class name.
     */
    public static final String ID = WebIntegrationServiceView.class.getName();

    public WebIntegrationServiceView () {
    }

    @Override
    public void init(final IEditorSite site, final IEditorInput editorInput) throws PartInitException {
        super.init(site, editorInput);
        // service is read only after super.init has run; throwing PartInitException stops the
        // editor from opening.
        if (! (service instanceof WebIntegrationService)) {
            throw new PartInitException("This editor only accepts inputs of type " + WebIntegrationService.class.getName());
        }
    }

    @Override
    protected ProcessInfo createProcessInfo(ProcessModel prcoess, Composite parent, int style) {
        return new WebIntegrationProcessInfo((WebIntegrationService) prcoess, parent, style);
    }

    @Override
    protected String getProcessKindName() {
        return "Web Integration Service";
    }

    @Override
    protected String getHelpContext() {
        return "com.lornevex.tools.console.WebIntegrationEditor";
    }

    @Override
    protected void addControlToolBarActions() {
        // There are no control actions for a Web Integration Service
    }

}
