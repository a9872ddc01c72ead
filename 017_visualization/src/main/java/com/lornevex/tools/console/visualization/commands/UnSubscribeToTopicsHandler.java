/*
 * Disposes the subscriptions of every selected topic. execute reads the active menu selection and
 * adapts each element to IVizInfoProvider. For each topic provider it looks up the subscription by
 * domain id and topic name in the system default service and disposes it if one exists. Elements
 * that do not adapt, are not topic providers or have no subscription are skipped silently, and the
 * handler always returns null.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class UnSubscribeToTopicsHandler extends AbstractHandler implements
		IHandler {

	/**
	 * Id of the unsubscribe command, public so other code can name the command through this
	 * constant.
	 */
	public static final String CMD_UNSUBSCRIBE = "com.lornevex.tools.console.visualization.unsubscribe";
	
	public Object execute(ExecutionEvent event) {
		ISelection selection = HandlerUtil.getActiveMenuSelection(event);
		// A missing or empty selection ends the command without doing anything.
		if (selection == null || selection.isEmpty()) {
			return null;
		}

		if (!(selection instanceof IStructuredSelection)) {
			return null;
		}

		// All selected elements are processed, so selecting three subscribed topics disposes three
		// subscriptions.
		Object[] array = ((IStructuredSelection) selection).toArray();
		for (Object obj : array) {

			IVizInfoProvider vizInfoProvider = (IVizInfoProvider) AdapterUtil
					.convert(obj, IVizInfoProvider.class);
			if (vizInfoProvider != null
					&& vizInfoProvider instanceof ITopicInfoProvider) {
				Subscription<DynamicData, TypeCode> sub = DynamicDataSubscriptionServiceFactory
						.getSystemDefaultService().getSubscription(
								((ITopicInfoProvider) vizInfoProvider)
										.getDomainId(),
								((ITopicInfoProvider) vizInfoProvider)
										.getTopicName());
				if (sub != null) {
					// The same default service that found the subscription is asked to dispose it,
					// one topic at a time.
					DynamicDataSubscriptionServiceFactory
							.getSystemDefaultService().disposeSubscription(sub,
									true);
				}

			}

		}

		return null;
	}

}
