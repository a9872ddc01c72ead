/*
 * Handles the publish command for one or more selected topics, and stays enabled only while the
 * application mode is ONLINE. The constructor registers a mode listener with the shared
 * application state manager and seeds the enabled flag from the current mode. dispose removes that
 * same listener. On execution, each selected element that adapts to a topic info provider gets a
 * publication dialog unless a publication already exists for its domain and topic. Afterwards the
 * publication tab is shown for the domain and topic recorded from the selection.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class PublishToTopicsHandler extends AbstractHandler implements
        IHandler {
    public static final String CMD_PUBLISH = 
            "com.lornevex.tools.console.visualization.publish";
    
    /**
     * The listener is kept in a final field so that dispose can remove the very instance the
     * constructor added. A fresh anonymous listener would not match the registered one.
     */
    private final ApplicationStateListener listener = new ApplicationStateListener() {            
        @Override
        public void stateChanged(ApplicationState currentState) {
            updateEnabled(currentState.getMode()); //Enable or disable the menu based on the current application mode
        }
    };
    
    public PublishToTopicsHandler() {
        ApplicationStateManager.INSTANCE.addListener(listener);
        // Seeds the enabled state from the current mode, so the handler is correct before any
        // state change is reported.
        updateEnabled(ApplicationStateManager.INSTANCE.getState().getMode());
    }
    
    private void updateEnabled(ApplicationMode newMode) {
        //Only allow the UI to be enabled if the current application mode is ONLINE
        setBaseEnabled(newMode.equals(ApplicationMode.ONLINE)); 
    }
    
    @Override
    public void dispose() {
        // Unregisters before the superclass dispose, so the shared manager no longer holds a
        // reference to this handler.
        ApplicationStateManager.INSTANCE.removeListener(listener);
        super.dispose();
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        ISelection selection = HandlerUtil.getActiveMenuSelection(event);
        if (selection == null || selection.isEmpty()) {
            return null;
        }

        // Once any dialog in the loop returns a publication, cancelled stays false, and a later
        // dismissed dialog does not reset it.
        boolean cancelled = true;
        String topicName = null;
        int domainId = -1;
        
        if (selection instanceof IStructuredSelection) {

            // Each element is adapted on its own. Elements that do not adapt, or that adapt to a
            // provider other than a topic provider, are skipped.
            for (Object obj : ((IStructuredSelection) selection).toArray()) {
                IVizInfoProvider vizInfoProvider = (IVizInfoProvider) AdapterUtil
                        .convert(obj, IVizInfoProvider.class);

                if (vizInfoProvider == null
                        || !(vizInfoProvider instanceof ITopicInfoProvider)) {
                    continue;
                }
                
                DynamicDataPublicationService service = DynamicDataPublicationService.INSTANCE;
                // domainId and topicName are overwritten for every topic element, including ones
                // that already have a publication. After the loop they describe the last topic
                // element in the selection. For example, selecting new topic A and then
                // already-published topic B opens a dialog for A and then shows B's tab.
                domainId = ((ITopicInfoProvider)vizInfoProvider).getDomainId();
                topicName = ((ITopicInfoProvider)vizInfoProvider).getTopicName();
                
                if( service.getPublication(domainId, topicName).isEmpty()) {
                    Publication<DynamicData, TypeCode> publication = 
                            PublicationViewUtils.createPublication(
                                    HandlerUtil.getActiveShell(event), 
                                    domainId, 
                                    topicName);
                    if( publication != null ) {
                        cancelled = false;
                    }
                }
            }
        }

        // -1 and null are the starting values, so these checks also fail when no topic element was
        // found in the selection.
        if (!cancelled && domainId!=-1 && topicName!=null) {
            DdsDomain domain = EntityModelManager.getInstance().findDdsDomain(domainId, false);
            PublicationViewUtils.switchToPublicationTab(domain, topicName);
        }

        return null;
    }

}
