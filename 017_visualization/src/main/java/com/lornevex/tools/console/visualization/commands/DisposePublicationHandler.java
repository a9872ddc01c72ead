/*
 * Handles the unpublish command. For each element of the active menu selection that adapts to a
 * topic info provider, it looks up the dynamic-data publication for that domain ID and topic name.
 * It then disposes that publication and switches the publication view to the topic's tab. Elements
 * that don't adapt, aren't topics, or have no publication are skipped, and execute returns null
 * whether or not anything was disposed.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;

import java.util.Optional;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class DisposePublicationHandler
extends AbstractHandler
implements IHandler {
    /**
     * Command ID used by PublishMenuContributionFactory for its "Stop publishing..." item.
     */
    public static final String CMD_UNPUBLISH = "com.lornevex.tools.console.visualization.unpublish"; //$NON-NLS-1$

    @Override
    public Object execute(final ExecutionEvent event) throws
    ExecutionException {
        final ISelection selection = HandlerUtil.getActiveMenuSelection(event);

        // An empty or missing selection ends the command before any lookup.
        if ( (selection == null) || selection.isEmpty() ) {
            return null;
        }

        if (selection instanceof IStructuredSelection) {
            Object next = null;
            for (final Object element : ((IStructuredSelection) selection).toArray()) {
                next = element;

                final IVizInfoProvider topic = (IVizInfoProvider) AdapterUtil.convert(
                        next,
                        IVizInfoProvider.class);

                // Only topic providers carry the domain ID and topic name needed to find a
                // publication.
                if((topic == null ) || (!(topic instanceof ITopicInfoProvider))) {
                    continue;
                }

                final DynamicDataPublicationService publicationService =
                        DynamicDataPublicationService.INSTANCE;
                // The lookup yields an Optional, so topics that are not currently published are
                // skipped without error.
                final Optional<Publication<DynamicData,TypeCode>> publication =
                        publicationService.getPublication(((ITopicInfoProvider) topic).getDomainId(), (
                                (ITopicInfoProvider) topic).getTopicName());
                if (publication.isPresent()) {
                    // The topic name and the domain are taken from the publication's own
                    // descriptor and captured before disposal. The tab switch then runs after the
                    // publication is disposed.
                    final PublicationDescriptor descriptor = publication.get().getPublicationDescriptor();
                    final String topicName = descriptor.getTopicName();
                    final DdsDomain parent = EntityModelManager.getInstance().
                            findDdsDomain(descriptor.getDomainId(), false);
                    publicationService.disposePublication(publication.get());
                    PublicationViewUtils.switchToPublicationTab(parent, topicName);
                }
            }

            /*
             * No errors detected, so return null for success.
             */
            return null;
        }

        /*
         * We don't recognize the selection.
         */
        return null;
    }
}
