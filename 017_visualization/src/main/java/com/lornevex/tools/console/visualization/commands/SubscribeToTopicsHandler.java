/*
 * Handles the subscribe command for selected topics, and stays enabled only while the application
 * mode is ONLINE. The constructor registers a mode listener with the shared application state
 * manager and seeds the enabled flag. dispose removes that listener. Execution walks every
 * selected element and adapts it to a topic info provider. It opens the subscription dialog for
 * each topic that the system default service does not already subscribe to. If at least one dialog
 * yields a subscription, askSwitchToDataVizPerspective is called once after the loop.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class SubscribeToTopicsHandler extends AbstractHandler implements IHandler {
    
    public final static String CMD_SUBSCRIBE = 
            "com.lornevex.tools.console.visualization.subscribe";
    
    /**
     * Held in a final field so that dispose removes the same instance the constructor registered.
     */
    private final ApplicationStateListener listener = new ApplicationStateListener() {            
        @Override
        public void stateChanged(ApplicationState currentState) {
            updateEnabled(currentState.getMode()); //Enable or disable the menu based on the current application mode
        }
    };
    
    public SubscribeToTopicsHandler() {
        ApplicationStateManager.INSTANCE.addListener(listener);
        // Sets the enabled state right away from the current mode, so it is correct before any
        // change is reported.
        updateEnabled(ApplicationStateManager.INSTANCE.getState().getMode());
    }
    
    private void updateEnabled(ApplicationMode newMode) {
        //Only allow the UI to be enabled if the current application mode is ONLINE
        setBaseEnabled(newMode.equals(ApplicationMode.ONLINE)); 
    }
    
    @Override
    public void dispose() {
        // Removes the listener before the superclass dispose, so mode changes no longer reach a
        // disposed handler.
        ApplicationStateManager.INSTANCE.removeListener(listener);
        super.dispose();
    }

    @Override
    public Object execute(ExecutionEvent event) {
        
        ISelection selection = HandlerUtil.getActiveMenuSelection(event);
        if (selection == null || selection.isEmpty()) {
            return null;
        }
        
        // One flag covers the whole selection, so the perspective step runs at most once however
        // many subscriptions are created.
        boolean cancelled = true;
        
        if (selection instanceof IStructuredSelection) {
            for (Object obj : ((IStructuredSelection)selection).toArray()) {
                IVizInfoProvider vizInfoProvider = (IVizInfoProvider)AdapterUtil.convert(obj, IVizInfoProvider.class);
    
                // Elements without an adapter, or whose provider is not topic-specific, are
                // skipped silently.
                if (vizInfoProvider == null || !(vizInfoProvider instanceof ITopicInfoProvider)) {
                    continue;
                }
                
                DynamicDataSubscriptionService service = DynamicDataSubscriptionServiceFactory.getSystemDefaultService();
                //Create the subscription
                
                Subscription<DynamicData, TypeCode> subRef = 
                        service.getSubscription(
                                ((ITopicInfoProvider) vizInfoProvider).getDomainId(),
                                ((ITopicInfoProvider) vizInfoProvider).getTopicName());
                
                // Topics that are already subscribed are skipped without a dialog and leave
                // cancelled unchanged. A selection of only subscribed topics therefore ends with
                // no perspective step.
                if (subRef == null) {
                    subRef = 
                        DataVizUtil.createSubscription(
                                HandlerUtil.getActiveShell(event), 
                                ((ITopicInfoProvider) vizInfoProvider).getDomainId(),
                                ((ITopicInfoProvider) vizInfoProvider).getTopicName());
                    // A null result leaves cancelled as it was, so a dismissed dialog for one
                    // topic does not undo a subscription made for another.
                    if (subRef != null) {
                        cancelled = false;
                    }
                }
            }
        }
        
        if (!cancelled) {
            DataVizUtil.askSwitchToDataVizPerspective();
        }        
        
        return null;
    }
}
