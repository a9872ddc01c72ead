/*
 * Handles a click on a health-reason table cell by opening the editor or view that shows that
 * reason's details. The row element is the HealthReason, and the cookie is an EntityModelContainer
 * holding the entity whose health is shown. From that entity the listener finds the first
 * descendant with the same organic health, then derives a domain topic when that descendant is an
 * endpoint, plus a process ancestor, and finally switches on the reason. Log and matching reasons
 * fall back to the container entity's own editor when no narrower target exists; license limits do
 * nothing without a process.
 */
package com.lornevex.tools.console.table;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.ViewUtils;
import com.lornevex.tools.console.views.DomainTopicView;
import com.lornevex.tools.console.views.licenses.LicensesView;
import com.lornevex.tools.console.views.process.ProcessView;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;

public class HealthReasonHyperlinkListener implements TableCellHyperlinkListener
{

	@Override
	public void clicked(TableViewer tableViewer, Object cellElement, Object cookie)
	{
		// Both type checks must pass; any other element or cookie makes the click do nothing.
		if (cellElement instanceof HealthReason && cookie instanceof EntityModelContainer)
		{
			EntityModel entityModel = ((EntityModelContainer) cookie).getEntityModel();
			HealthReason healthReason = (HealthReason) cellElement;

			// focusEntity may be null or something other than an endpoint, and in either case
			// domainTopic stays null.
			EntityModel focusEntity = EntityModelUtils.findFirstDescendantEntityWithMatchingOrganicHealth(entityModel, healthReason);
			DomainTopic domainTopic = null;
			if (focusEntity instanceof Endpoint<?>)
			{
				Endpoint<?> endpoint = ((Endpoint<?>) focusEntity);
				// The topic is looked up by the endpoint's domain id and topic name through the
				// shared EntityModelManager instance.
				domainTopic = EntityModelManager.getInstance().findDomainTopic(endpoint.getDomainParticipant().getDdsDomain().getDomainId(),
						endpoint.getTopicName());
			}

			// The process above the container's entity is preferred; the process above focusEntity
			// is used only when there is none.
			ProcessModel process = EntityModelUtils.getProcessModelAncestor(entityModel);
            if (process == null)
            {
                process = EntityModelUtils.getProcessModelAncestor(focusEntity);
            }


            switch (healthReason)
			{
				/* Called when someone selects details for LOG_ENTRY_ERROR or LOG_ENTRY_WARNING organic health. */
                case LOG_ENTRY_ERROR:
				case LOG_ENTRY_WARNING:
				{
					if (process != null)
					{
						// The editor is opened first and then fetched, so the tab switch acts on
						// the editor just opened. If it is not a ProcessView, it stays on its
						// default page.
						EditorUtils.openEditorForEntityModel(process);
						IEditorPart editor = EditorUtils.getEditorForEntityModel(process);
						if (editor instanceof ProcessView)
						{
							ProcessView processEditor = (ProcessView) editor;
							processEditor.showDistributedLoggerTab();
						}
					}
					else
					{
						EditorUtils.openEditorForEntityModel(entityModel);
					}
					break;
				}
				
	            /* Called when someone selects details for SECURITY_LOG_ENTRY_ERROR or SECURITY_LOG_ENTRY_WARNING organic health. */
	            case SECURITY_LOG_ENTRY_ERROR:
	            // Same flow as the log entries above, but selects the security logger tab instead.
	            case SECURITY_LOG_ENTRY_WARNING:
	            {
	                if (process != null)
	                {
	                    EditorUtils.openEditorForEntityModel(process);
	                    IEditorPart editor = EditorUtils.getEditorForEntityModel(process);
	                    if (editor instanceof ProcessView)
	                    {
	                        ProcessView processEditor = (ProcessView) editor;
	                        processEditor.showSecurityLoggerTab();
	                    }
	                }
	                else
	                {
	                    EditorUtils.openEditorForEntityModel(entityModel);
	                }
	                break;
	            }

				/*
				 * Called when someone selects details for WRITER_ONLY_TOPIC, READER_ONLY_TOPIC, DATA_TYPE_MISMATCH, KEYED_CONSISTENCY, NO_MATCHING_PARTITION
				 * , TRANSPORT_IDENTIFIERS, TRANSPORT MESSAGE_SIZE_MAX, RxO_QOS_MISMATCH organic health
				 */
				case RxO_QOS_MISMATCH:
				case TRANSPORT_MESSAGE_SIZE_MAX:
				case TRANSPORT_IDENTIFIERS:
				case NO_MATCHING_PARTITION:
				case KEYED_CONSISTENCY:
				case DATA_TYPE_MISMATCH:
				case WRITER_ONLY_TOPIC:
				case READER_ONLY_TOPIC:
				{
					// A domain topic exists only when focusEntity is an endpoint, so the endpoints
					// page is focused on that endpoint. Otherwise the process's DDS entities tab
					// opens, and failing that, the container entity's editor.
					if (domainTopic != null)
					{
						IEditorPart editor = EditorUtils.openEditorForEntityModel(domainTopic);
						if (editor instanceof DomainTopicView && focusEntity instanceof Endpoint)
						{
							DomainTopicView domainTopicEditor = (DomainTopicView) editor;
							domainTopicEditor.showEndpointsPage((Endpoint) focusEntity);
						}
					}
					else if (process != null)
					{
						IEditorPart editorPart = EditorUtils.openEditorForEntityModel(process);
						if (editorPart instanceof ProcessView)
						{
							((ProcessView) editorPart).showDdsEntitiesTab();
						}
					}
					else
					{
						EditorUtils.openEditorForEntityModel(entityModel);
					}
					break;
				}
                // Nothing happens without a process. The licenses view is shown and given the
                // process only when findView already returns it, and it is looked up again after
                // showView before the cast.
                case LICENSE_LIMITS:
                {
                    if (process != null)
                    {
                        IViewPart licensesView = ViewUtils.findView(LicensesView.ID);
                        if (licensesView != null)
                        {
                            ViewUtils.showView(LicensesView.ID);
                            licensesView = ViewUtils.findView(LicensesView.ID);
                            if (licensesView != null)
                            {
                                ((LicensesView) licensesView).setSelectedProcess(process);
                            }
                        }
                    }
                    break;
                }
                // All other health reasons are ignored.
                default:
                    break;
			}

		}

	}
}
