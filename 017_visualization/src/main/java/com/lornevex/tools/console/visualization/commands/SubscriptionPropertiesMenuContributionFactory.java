/*
 * Adds one "Subscription Properties..." item to a context menu, and only when exactly one selected
 * element adapts to a topic info provider with a live subscription. createContributionItems reads
 * the active menu selection from the menu service and runs a chain of checks. It returns without
 * contributing anything at the first check that fails. The contributed action captures the
 * subscription it found and, when run, opens a properties dialog for it on the current shell.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.uiparts.SubscriptionPropertiesDialog;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;

public class SubscriptionPropertiesMenuContributionFactory extends
		ExtensionContributionFactory {

	@Override
	public void createContributionItems(IServiceLocator serviceLocator,
			IContributionRoot contributionRoot) {

		IMenuService ms = serviceLocator
				.getService(IMenuService.class);
		Object variable = ms.getCurrentState().getVariable(
				"activeMenuSelection");
		// The "activeMenuSelection" variable may be missing or hold another kind of object, and
		// either case means no item.
		if (variable == null || !(variable instanceof ISelection)) {
			return ;
		}
		
		ISelection selection  = (ISelection)variable;
		
		if (selection == null || !(selection instanceof IStructuredSelection)) {
			return;
		}
		
		// Only a single selection is handled, so selecting two topics gives no item.
		if (((IStructuredSelection) selection).size() !=1 ) {
			return;
		}
		
		Object firstElement = ((IStructuredSelection) selection)
				.getFirstElement();
		// Any element that adapts to IVizInfoProvider passes here. Only topic providers go on,
		// because they supply the domain id and topic name used in both lookups below.
		Object converted = AdapterUtil.convert(firstElement, IVizInfoProvider.class);
		if (converted == null || !(converted instanceof ITopicInfoProvider)) {
			return ;
		}
		
		DomainTopic dTopic = EntityModelManager.getInstance().findDomainTopic(((ITopicInfoProvider)converted).getDomainId(), ((ITopicInfoProvider)converted).getTopicName());
		// A topic the entity model knows but has not subscribed to locally gets no item. If the
		// model has no such topic at all (dTopic null), the code still goes on to the subscription
		// lookup.
		if (dTopic !=null && dTopic.isSubscribedLocally() ==false ){
			//wait for user to subscribe first
			return ;
		}
		
		DynamicDataSubscriptionService dds = DynamicDataSubscriptionServiceFactory.getSystemDefaultService();
		// The subscription is final so the anonymous action can capture it. If the default service
		// has none for this domain and topic, the menu stays unchanged.
		final Subscription<DynamicData, TypeCode> subscription = dds.getSubscription(((ITopicInfoProvider)converted).getDomainId(), ((ITopicInfoProvider)converted).getTopicName());
		if (subscription==null){
			return;
		}
		
		
		// The label and both icons come from overridden getters, so MediaUtil is asked for a
		// descriptor on each call rather than once.
		ActionContributionItem aci = new ActionContributionItem(new Action() {
			@Override
			public String getText() {
				return "Subscription Properties...";
			}
			
			@Override
			public ImageDescriptor getImageDescriptor() {
				return MediaUtil.getImageDescriptorFromPlugin("com.lornevex.tools.console.visualization","icons/subscription_properties.png");
			}
			
			@Override
			public ImageDescriptor getDisabledImageDescriptor() {
				return MediaUtil.getImageDescriptorFromPlugin("com.lornevex.tools.console.visualization","icons/subscription_properties_gray.png");
			}
			
			@Override
			public void run() {
				SubscriptionPropertiesDialog d = new SubscriptionPropertiesDialog(SWTUtils.getShell(),subscription);
				d.open();
			}
		});
		
		// No visibility expression is passed, so whether the item appears depends only on the
		// checks above.
		contributionRoot.addContributionItem(aci, null);

	}
}
