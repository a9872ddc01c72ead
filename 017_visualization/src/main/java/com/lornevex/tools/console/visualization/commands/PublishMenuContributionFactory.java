/*
 * Adds one context-menu item for the selected topics, chosen by their publication state. If every
 * selected topic has a dynamic-data publication, the item is "Stop publishing...", bound to
 * DisposePublicationHandler's unpublish command. If none has one, the item is "Publish...". A
 * mixed selection, a selection without topic providers, or a missing activeMenuSelection variable
 * contributes nothing. The state is read from DynamicDataPublicationService when the menu is
 * built, keyed by each topic's domain ID and topic name.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;

public class PublishMenuContributionFactory extends ExtensionContributionFactory {

	@Override
	public void createContributionItems(final IServiceLocator serviceLocator,
			final IContributionRoot additions) {
		final IMenuService service = serviceLocator.getService(IMenuService.class);
        // The selection comes from the menu service's current evaluation context variable
        // "activeMenuSelection", not from an execution event as in the handlers.
        final Object variable = service.getCurrentState().getVariable("activeMenuSelection");
        if (variable == null || !(variable instanceof ISelection)){
        	return;
        }

        final ISelection selection = (ISelection)variable;

		final List<ITopicInfoProvider> selectedTopics = new ArrayList<ITopicInfoProvider>();

		Object next = null;
		IVizInfoProvider nextProvider = null;
		Object theAdapter = null;

		if (selection instanceof IStructuredSelection) {
			for (final Object element : ((IStructuredSelection) selection).toArray()) {
				next = element;

				nextProvider = (IVizInfoProvider) AdapterUtil.convert(
						next, IVizInfoProvider.class);

				// Elements that don't adapt to IVizInfoProvider are skipped, and providers that
				// are not topic providers are dropped below.
				if (nextProvider == null) {
					continue;
				}

				theAdapter = nextProvider;

				if (theAdapter instanceof ITopicInfoProvider) {
					selectedTopics.add((ITopicInfoProvider) theAdapter);
				}
			}
		}

		if (selectedTopics.isEmpty()) {
			return;
		}

		// Both flags start true and each topic can clear one of them. For example, two topics with
		// one published and one not end with both flags false.
		boolean allPublished = true;
		boolean allUnPublished = true;

		final DynamicDataPublicationService publicationService = DynamicDataPublicationService.INSTANCE;
		for (final ITopicInfoProvider topic : selectedTopics) {
		    final Optional<Publication<DynamicData, TypeCode>> publication =
		            publicationService.getPublication(topic.getDomainId(), topic.getTopicName());
			if (publication.isPresent()) {
				allPublished &= true;
				allUnPublished = false;
			} else {
				allPublished = false;
				allUnPublished &= true;
			}
		}

		// A mixed selection gets no item, since neither command applies to all of its topics.
		if (!allPublished && !allUnPublished) {
			return;
		}

		CommandContributionItemParameter p;
		if (allPublished) {
			p = new CommandContributionItemParameter(serviceLocator, null,
			                DisposePublicationHandler.CMD_UNPUBLISH,
			                CommandContributionItem.STYLE_PUSH);
			p.label = "Stop publishing...";
			p.icon = PublicationViewUtils.getUnPublishIconImageDescriptor();
			additions.addContributionItem(new CommandContributionItem(p), null);
		} else if (allUnPublished) {
			// Adds the Publish item for an all-unpublished selection; its command ID is given
			// literally instead of through a handler constant.
			p = new CommandContributionItemParameter(serviceLocator, null,
			                "com.lornevex.tools.console.visualization.publish", CommandContributionItem.STYLE_PUSH);
			p.label = "Publish...";
			p.icon = PublicationViewUtils.getPublishIconImageDescriptor();
			additions.addContributionItem( new CommandContributionItem(p), null );
		}
	}
}
