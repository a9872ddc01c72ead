/*
 * Builds the subscribe or unsubscribe context-menu entry for the current selection. It reads the
 * active menu selection from the menu service and adapts each element to a topic info provider,
 * dropping elements that do not adapt. It then asks the system default subscription service about
 * every remaining topic. One Unsubscribe entry is added when all selected topics are subscribed,
 * and one Subscribe entry when none are. Nothing is added for a mixed selection or one without
 * topics. The entries invoke commands by id, so the work is done by whatever handlers those ids
 * are bound to.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISources;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;

public class SubscribeMenuContributionFactory extends ExtensionContributionFactory {

    @Override
    public void createContributionItems(IServiceLocator serviceLocator,
            IContributionRoot additions) {
        // Converting the selection to our viz info provider interface
        IMenuService menuService = serviceLocator.getService(IMenuService.class);
        
        // The selection is read from the menu service's evaluation state. It can be missing or of
        // another kind, and both cases add no items.
        Object obj = menuService.getCurrentState().getVariable(ISources.ACTIVE_MENU_SELECTION_NAME);
        if( obj == null || !(obj instanceof ISelection) ) {
            return;
        }
        
        ISelection selection = (ISelection)obj;

        //Process any selected topics
        List<ITopicInfoProvider> topics = new ArrayList<ITopicInfoProvider>();

        if (selection instanceof IStructuredSelection) {
            for (Object selectedElement : ((IStructuredSelection) selection).toArray()) {
                // Adapting lets any element type in the selection supply a topic, as long as an
                // adapter to the provider interface exists.
                Object ele = AdapterUtil.convert(selectedElement, IVizInfoProvider.class);

                if (ele == null
                        || !(ele instanceof ITopicInfoProvider)) {
                    continue;
                }

                topics.add((ITopicInfoProvider) ele);
            }
        }

        // This early return is needed because, with no topics, both flags below would stay true.
        if (topics.isEmpty()) {
            return;
        }

        // Both flags start true, and each topic clears one of them. Example: three topics, two
        // subscribed and one not, clear both flags and hit the return below.
        boolean isAllSub = true;
        boolean isAllUnSub = true;
        DynamicDataSubscriptionService service = DynamicDataSubscriptionServiceFactory.getSystemDefaultService();
        
        for (ITopicInfoProvider topic : topics) {
            Subscription<DynamicData, TypeCode> subRef = service.getSubscription(topic.getDomainId(), topic.getTopicName());
            if (subRef != null) {
                isAllUnSub = false;
            } else {
                isAllSub = false;
            }
        }

        // A mixed selection gets no entry, since one push item cannot both subscribe and
        // unsubscribe.
        if (!isAllSub && !isAllUnSub) {
            return;
        }

        if (isAllSub) {
            CommandContributionItemParameter p = new CommandContributionItemParameter(
                    serviceLocator, null, "com.lornevex.tools.console.visualization.unsubscribe", CommandContributionItem.STYLE_PUSH);
            p.label = "Unsubscribe";
            p.icon = DataVizUtil.getUnSubscribeIconImageDescriptor();
            // A null visibility expression leaves the item always visible within this
            // contribution.
            additions.addContributionItem(new CommandContributionItem(p), null);
        } 
        else if (isAllUnSub) {
            // Reached only when every topic is unsubscribed. The label ends in an ellipsis because
            // the subscribe command opens a dialog.
            CommandContributionItemParameter p = new CommandContributionItemParameter(
                    serviceLocator, null, "com.lornevex.tools.console.visualization.subscribe", CommandContributionItem.STYLE_PUSH);
            p.label = "Subscribe...";
            p.icon = DataVizUtil.getSubscribeIconImageDescriptor();
            additions.addContributionItem(new CommandContributionItem(p), null);
        }     
    }

}
