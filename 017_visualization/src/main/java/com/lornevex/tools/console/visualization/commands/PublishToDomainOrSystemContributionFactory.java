/*
 * Adds a "Publish..." item to the context menu when exactly one element is selected and it is an
 * EntityModelContainer whose entity model is a DDS domain or a system. Any other selection
 * contributes nothing, including one with several elements or a missing activeMenuSelection
 * variable. The item runs the publish-to-domain command and shows the shared publish icon.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;

public class PublishToDomainOrSystemContributionFactory extends
                ExtensionContributionFactory {

        @Override
        public void createContributionItems(final IServiceLocator serviceLocator,
                        final IContributionRoot additions) {
                final IMenuService service = serviceLocator.getService(IMenuService.class);
                // Reads the selection from the menu service's evaluation context at the time the
                // menu is built.
                final Object variable = service.getCurrentState().getVariable("activeMenuSelection");

                if ((variable == null) || !(variable instanceof ISelection)) {
                        return;
                }

                final ISelection selection = (ISelection) variable;
                boolean mustCreatePublicationView = false;
                if (selection instanceof IStructuredSelection) {
                        // Only a single-element selection qualifies, so two selected domains give
                        // no item.
                        if (((IStructuredSelection) selection).size() == 1) {
                                final Object selectedItem = ((IStructuredSelection) selection).getFirstElement();
                                if (selectedItem instanceof EntityModelContainer) {
                                        final EntityModel candidate = ((EntityModelContainer)selectedItem).getEntityModel();
                                        // Domains and systems are treated alike, and any other
                                        // entity kind leaves the flag false.
                                        if (candidate.getKind().isDdsDomain()) {
                                                mustCreatePublicationView = true;
                                        }
                                        else if (candidate.getKind().isSystem()) {
                                                mustCreatePublicationView = true;
                                        }
                                }
                        }
                }

                if (!mustCreatePublicationView) {
                        return;
                }

                final CommandContributionItemParameter p =
                           new CommandContributionItemParameter(serviceLocator, null,
                            "com.lornevex.tools.console.visualization.publishtodomain", CommandContributionItem.STYLE_PUSH);
                p.label = "Publish...";
                p.icon = PublicationViewUtils.getPublishIconImageDescriptor();
                // A null visibility expression shows the item whenever this factory contributes
                // it.
                additions.addContributionItem(new CommandContributionItem(p), null);
        }
}
