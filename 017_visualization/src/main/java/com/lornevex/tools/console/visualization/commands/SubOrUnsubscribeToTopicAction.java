/*
 * Toggle action that subscribes to, or unsubscribes from, one topic in one domain through the
 * system default subscription service. Label, tooltip and icon are recomputed on each call by
 * asking the service whether a subscription exists, so they follow the current state without a
 * stored flag. run repeats that lookup and either disposes the existing subscription or opens the
 * subscription dialog.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.util.DataVizUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class SubOrUnsubscribeToTopicAction extends Action {
    private String topicName;
    private int domainId;
    
    public SubOrUnsubscribeToTopicAction(int domainId,
            String topicName) {
        // The initial label matches the unsubscribed state, but getText recomputes it on every
        // call.
        super("Subscribe...");
        this.domainId = domainId;
        this.topicName = topicName;
    }
    
    /**
     * Subscribed means the service returns a non-null subscription for this exact domain id and
     * topic name.
     */
    private boolean isSubscribed() {
        if (DynamicDataSubscriptionServiceFactory.getSystemDefaultService()
                .getSubscription(domainId, topicName) != null) {
            return true;
        } 
        
        return false;
    }
    
    @Override
    public ImageDescriptor getImageDescriptor() {
        if (isSubscribed()) {
            return DataVizUtil.getUnSubscribeIconImageDescriptor();
        }
        return DataVizUtil.getSubscribeIconImageDescriptor();
    }
    
    @Override
    public String getText() {
        return isSubscribed() ? "Unsubscribe" : "Subscribe...";
    }
    
    @Override
    public String getToolTipText() {
    	return getText();
    }
    
    @Override
    public void run() {
        
        // Looked up again instead of calling isSubscribed, because disposal needs the subscription
        // object itself.
        Subscription<DynamicData, TypeCode> subRef = DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(domainId, topicName);
        if (subRef != null) {
            DynamicDataSubscriptionServiceFactory.getSystemDefaultService().disposeSubscription(subRef, true);
        } else {
            DataVizUtil.createSubscription(SWTUtils.getShell(), domainId, topicName);
        }
    }
}
