/*
 * Handles a context-menu command that opens a publication-creation dialog for one selected domain
 * or for the whole system, then shows the publication tab for what was created. The single
 * selected element is unwrapped to its entity model. A domain passes its own id and an empty topic
 * name to the dialog, while a system passes -1 and an empty name and reads the domain back from
 * the new publication. The tab switch happens only when the dialog returns a publication, and it
 * uses the topic name stored in that publication.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class PublishToDomainOrSystemHandler extends AbstractHandler implements
        IHandler {

    public static final String CMD_PUBLISH_TO_DOMAIN = "com.lornevex.tools.console.visualization.publishtodomain";

    @Override
    public Object execute(ExecutionEvent event) {
        ISelection selection = HandlerUtil.getActiveMenuSelection(event);
        if (selection == null || selection.isEmpty()) {
            return null;
        }

        // cancelled starts true and is cleared only when a dialog returns a non-null publication.
        // Every other path leaves it true, so no tab switch happens: a multi-element selection,
        // another element type, an existing publication or a dismissed dialog.
        boolean cancelled = true;
        String topicName = "";
        DdsDomain domain = null;
        if (selection instanceof IStructuredSelection) {
            // Only a single-element selection is handled, so selecting two items does nothing.
            if (((IStructuredSelection) selection).size() == 1) {
                Object selectedObject = ((IStructuredSelection) selection)
                        .getFirstElement();
                if (selectedObject instanceof EntityModelContainer) {
                    EntityModel entityModel = ((EntityModelContainer) selectedObject)
                            .getEntityModel();

                    if (entityModel.getKind().isDdsDomain()) {
                        domain = (DdsDomain) entityModel;
                        
                        DynamicDataPublicationService service = DynamicDataPublicationService.INSTANCE;
                        // The dialog opens only when the service has no publication for this
                        // domain id and the still-empty topic name. Otherwise the method falls
                        // through with cancelled still true.
                        if( service.getPublication(domain.getDomainId(), topicName).isEmpty()) {
                            Publication<DynamicData, TypeCode> publication = PublicationViewUtils.createPublication(
                                    HandlerUtil.getActiveShell(event), 
                                    domain.getDomainId(), 
                                    topicName
                                    );
                            if( publication != null ) {
                                cancelled = false;
                                // The topic name is read from the created publication because the
                                // value passed in was empty.
                                topicName = publication.getPublicationDescriptor().getTopicName();
                            }
                        }
                    } else if (entityModel.getKind().isSystem()) {
                        // A system has no domain id to offer, so -1 and an empty name are passed.
                        // The domain is then taken from the publication's participant wrapper,
                        // whose get() assumes the wrapper holds a value.
                        Publication<DynamicData, TypeCode> publication = PublicationViewUtils.createPublication(
                                HandlerUtil.getActiveShell(event), 
                                -1, 
                                ""
                                );
                        if( publication != null ) {
                            cancelled = false;
                            domain = publication.getDdsDomainParticipantWrapper().get().getDdsDomain();
                            topicName = publication.getPublicationDescriptor().getTopicName();
                        }
                    }
                }
            }
        }
        
        // For a domain selection, domain is assigned before the dialog opens, so cancelled decides
        // the outcome. For a system selection, domain is assigned only together with clearing
        // cancelled.
        if( !cancelled && domain != null ) {
            if( topicName != null ) {
                PublicationViewUtils.switchToPublicationTab(domain, topicName);
            }
        }
        return null;
    }
}
