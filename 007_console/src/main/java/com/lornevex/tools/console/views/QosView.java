/*
 * A workbench view that shows the Quality of Service of the selected DDS entity as a tree, built
 * only from builtin topic data received through discovery. When the inherited selection changes,
 * selectedEntityModelChange detaches this view as a property listener from the old entity, builds
 * a QoS chain with getQos, hands it to QosTreeViewer and attaches the listener to the new entity.
 * propertyChange then rebuilds the tree whenever that entity's builtin data changes. Publishers
 * and subscribers have no discovery data of their own, so each place that adds or removes a
 * listener resolves them to their first DataWriter or DataReader child. A toolbar action copies
 * the last entry of the chain to the system clipboard as XML.
 */
package com.lornevex.tools.console.views;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.PublisherModel;
import com.lornevex.tools.console.entitymodel.SubscriberModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataExporterImporter;
import com.lornevex.tools.console.tree.qos.QosTreeViewer;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.ui.CollapseTreeAction;
import com.lornevex.tools.console.utils.ui.ExpandTreeAction;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.utils.PublisherQosHolder;
import com.lornevex.tools.console.utils.SubscriberQosHolder;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class QosView extends AbstractLinkedSelectionView implements PropertyChangeListener {

	private static final Logger logger = Logger.getLogger(QosView.class);
	/**
	 * Preference key holding the success dialog's toggle state, stored as the string "true" or
	 * "false" in an instance-scope store named after CopyQosAction's class.
	 */
	private static final String HIDE_SUCCESS_DIALOG = "hideSuccessDialog"; 

	/**
	 * Serves as the view id and is also reused as the copy action's id.
	 */
	public static final String ID = QosView.class.getName();

	/**
	 * Stays null until createContentPanel runs, which is why setFocus and
	 * selectedEntityModelChange check it.
	 */
	private QosTreeViewer qosTreeViewer;

	/**
	 * Enabled only while the current selection yields a non-empty QoS chain.
	 */
	private CopyQosAction copyQosAction;

	public String getTitleToolTip() {
		return "Displays the Quality of Service associated entity"; 
	}

	@Override
	protected String getNoSelectionText() {
		return "Select a <a>DomainParticipant</a>, <a>Publisher</a>, <a>DataWriter</a>, <a>Subscriber</a>, or <a>DataReader</a>," +
				" to see its <a>Quality of Service</a> (QoS).\n" + 
				"These <a>DDS entities</a> can be selected in a <a>Process View</a> or <a>Topic View</a>.\n" + 
				"The QoS properties displayed are the subset that are propagated through <a>Discovery</a>."; 
	} 
	
	@Override
	protected String getHelpContextId() {
		return "com.lornevex.tools.console.DDSQoSView";
	}

	@Override
	protected Composite createContentPanel(Composite parent) {

		Composite content = new Composite(parent, SWT.NONE);
		content.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING, GridData.VERTICAL_ALIGN_BEGINNING, true, true));
		GridLayout contentPanelLayout = new GridLayout(1, true);
		content.setLayout(contentPanelLayout);
		// Zero margins let the tree reach the edges of the panel.
		contentPanelLayout.marginHeight = 0;
		contentPanelLayout.marginWidth = 0;

		content.setBackground(TableColors.getCellBGColor());
		content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		int treeStyle = SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER;
		int treeLevels = 10;
		qosTreeViewer = new QosTreeViewer(content, treeStyle, treeLevels);
		qosTreeViewer.getTreeViewer().getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createShowingDataFromLabel(content);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(qosTreeViewer.getTreeViewer().getTree(), getHelpContextId());

		// Created here because selectedEntityModelChange enables and disables this action, and
		// that method only runs once the tree exists.
		copyQosAction = new CopyQosAction();
		
		// Create Toolbar Actions
		getViewSite().getActionBars().getToolBarManager().add(copyQosAction);
		getViewSite().getActionBars().getToolBarManager().add(new ExpandTreeAction(qosTreeViewer.getTreeViewer()));
		getViewSite().getActionBars().getToolBarManager().add(new CollapseTreeAction(qosTreeViewer.getTreeViewer())); 
		
		return content;
	}
	
	/**
	 * Copies only the most specific QoS in the chain and registers itself as clipboard owner,
	 * ignoring loss of ownership.
	 */
	private class CopyQosAction extends Action implements ActionFactory.IWorkbenchAction, ClipboardOwner {

		public CopyQosAction() {
			
			setId(ID);
			setText("&Copy QoS"); 
			setToolTipText("Copy QoS settings to the clipboard"); 
			setImageDescriptor(SharedIconsUtil.getSharedIconDescriptor("icons/copy.gif")); //$NON-NLS-1$
		}
		
		public void run() {
	
			// Does nothing while nothing is selected.
			if(currentEntityModelSelection != null) {
				
				try {
					
					StringBuilder qosString = new StringBuilder();
					List<Object> qoses = getQos(currentEntityModelSelection);
					
					// Copy the Most specific QoS obtained through discovery
					qosString.append(DiscoveryDataExporterImporter.qosToXml(qoses.get(qoses.size()-1))).append("\n");
					
					StringSelection selectedQosXml = new StringSelection(qosString.toString());
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selectedQosXml, this);
					
					// Check if the user specified not to show the success dialog
					ScopedPreferenceStore preferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, this.getClass().getName());
					if(!preferenceStore.getBoolean(HIDE_SUCCESS_DIALOG)) {
						
						// Let the user hide the success dialog on subsequent copies
						MessageDialogWithToggle dialog = MessageDialogWithToggle.openInformation(qosTreeViewer.getTreeViewer().getTree().getShell(), 
								"Success",
								"Successfully copied QoS XML to the system clipboard.",
								"Hide this dialog next time?",
								false, null, null);
						
						// Saving the toggle means that once the user ticks it, later copies skip
						// this dialog.
						preferenceStore.putValue(HIDE_SUCCESS_DIALOG, "" + dialog.getToggleState());
						preferenceStore.save();
					}
				}
				catch(Exception e) {
					
					// Any failure, whether from XML conversion, the clipboard or the preference
					// save, is logged and shown with the exception message.
					logger.warn("Failed to copy QoS settings.", e);
					MessageDialog.openError(qosTreeViewer.getTreeViewer().getTree().getShell(), 
							"Copy to Clipboard Failed",
							"Failed to copy QoS XML to the system clipboard.\n\nMessage:\n" + e.getMessage());	
				}
			}
		}
		
		public void dispose() { }
		public void lostOwnership(Clipboard clipboard, Transferable contents) { }
	}

	/**
	 * Uses the same first-child rule as selectedEntityModelChange so that the listener removed is
	 * the one that was added.
	 */
	public void dispose() {

		if (currentEntityModelSelection != null) {
			EntityModel delegateEntity = currentEntityModelSelection;
			if(currentEntityModelSelection instanceof PublisherModel) {
				delegateEntity = getFirstDataWriterChild((PublisherModel) currentEntityModelSelection);
			} else if(currentEntityModelSelection instanceof SubscriberModel) {
				delegateEntity = getFirstDataReaderChild((SubscriberModel) currentEntityModelSelection);
			}
			if (delegateEntity != null) {
				delegateEntity.removePropertyChangeListener(getBuiltinTopicPropertyName(delegateEntity), this);
			}
		}
		super.dispose();
	}

	public void setFocus() {

		if (qosTreeViewer != null) {
			qosTreeViewer.getTreeViewer().getTree().setFocus();
		}
	}

	/**
	 * Ignores the event's contents and rebuilds the whole chain for the current selection. The
	 * runnable is only constructed here, so SwtThreadWidgetRunnable itself must arrange for
	 * updateWidget to run on the tree control's thread.
	 */
	public void propertyChange(PropertyChangeEvent event) {

		new SwtThreadWidgetRunnable(qosTreeViewer.getTreeViewer().getControl()) {
			@Override
			protected void updateWidget() {
				qosTreeViewer.setInput(getQos(currentEntityModelSelection));
			}
		};
	}

	/**
	 * DomainParticipantModel and Endpoint share the same property name. Any other type returns
	 * null, which is why publishers and subscribers are resolved to a child before this is called.
	 */
	private String getBuiltinTopicPropertyName(EntityModel entityModel) {

		String propertyName = null;

		if(entityModel instanceof DomainParticipantModel) {
			propertyName = "builtinTopicData"; 
		}
		else if(entityModel instanceof Endpoint) {
			propertyName = "builtinTopicData"; 
		}

		return propertyName;
	}

	/**
	 * 
	 * Get the QoS chain for the specified Entity Model, from the participant QoS
	 * down to the most derived QoS.
	 * 
	 */
	private List<Object> getQos(EntityModel entityModel) {

		// The participant entry can be null when the participant has no discovery sample. Types
		// that none of the branches below match give an empty list.
		List<Object> qoses = new ArrayList<Object>();

		if(entityModel instanceof DomainParticipantModel) {

			qoses.add(getParticipantQos((DomainParticipantModel) entityModel));
		}
		else if(entityModel instanceof PublisherModel) {

			// A publisher's QoS is taken from its first writer's publication data, wrapped in
			// PublisherQosHolder, so the chain has at most two entries.
			DataWriterModel firstWriter = getFirstDataWriterChild((PublisherModel) entityModel);
			if(firstWriter == null) {
				// A publisher with no writers yields an empty chain, which leads to the
				// no-selection text and a disabled copy action.
				return qoses;
			}

			qoses.add(getParticipantQos(EntityModelUtils.getDomainParticipantAncestor(entityModel)));

			Sample<PublicationBuiltinTopicData> bitData = firstWriter.getBuiltinTopicData();
			if(bitData != null) {
				qoses.add(new PublisherQosHolder(bitData.getData()));
			}
		}
		else if(entityModel instanceof DataWriterModel) {

			qoses.add(getParticipantQos(EntityModelUtils.getDomainParticipantAncestor(entityModel)));

			Sample<PublicationBuiltinTopicData> bitData = ((DataWriterModel) entityModel).getBuiltinTopicData();
			if(bitData != null) {
				qoses.add(new PublisherQosHolder(bitData.getData()));
				// The raw publication data comes last, making it the entry that the copy action
				// exports.
				qoses.add(bitData.getData());
			}
		}
		else if(entityModel instanceof SubscriberModel) {

			// Mirrors the publisher branch, using the first reader's subscription data wrapped in
			// SubscriberQosHolder.
			DataReaderModel firstReader = getFirstDataReaderChild((SubscriberModel) entityModel);
			if(firstReader == null) {
				return qoses;
			}

			qoses.add(getParticipantQos(EntityModelUtils.getDomainParticipantAncestor(entityModel)));

			Sample<SubscriptionBuiltinTopicData> bitData = firstReader.getBuiltinTopicData();
			if(bitData != null) {
				qoses.add(new SubscriberQosHolder(bitData.getData()));
			}
		}
		else if(entityModel instanceof DataReaderModel) {

			qoses.add(getParticipantQos(EntityModelUtils.getDomainParticipantAncestor(entityModel)));

			Sample<SubscriptionBuiltinTopicData> bitData = ((DataReaderModel) entityModel).getBuiltinTopicData();
			if(bitData != null) {
				qoses.add(new SubscriberQosHolder(bitData.getData()));
				// The raw subscription data comes last, as in the DataWriter branch.
				qoses.add(bitData.getData());
			}
		}

		return qoses;
	}

	private DataWriterModel getFirstDataWriterChild(PublisherModel publisher) {

		// Returns the first match in the list from getFilteredDescendantList, or null when there
		// is none.
		List<EntityModel> childWriters = EntityModelUtils.getFilteredDescendantList(publisher, 
				new EntityModelFilter() {
			public boolean passes(EntityModel entityModel) {
				return (entityModel instanceof DataWriterModel);
			}
		}, true);

		if(!childWriters.isEmpty()) {
			return (DataWriterModel) childWriters.get(0);
		}

		return null;
	}

	private DataReaderModel getFirstDataReaderChild(SubscriberModel subscriber) {

		List<EntityModel> childReaders = EntityModelUtils.getFilteredDescendantList(subscriber, 
				new EntityModelFilter() {
			public boolean passes(EntityModel entityModel) {
				return (entityModel instanceof DataReaderModel);
			}
		}, true);

		if(!childReaders.isEmpty()) {
			return (DataReaderModel) childReaders.get(0);
		}

		return null;
	}

	/**
	 * Returns null rather than throwing when no discovery sample exists, and callers add that null
	 * to the chain unchanged.
	 */
	private Object getParticipantQos(DomainParticipantModel participantModel) {

		Sample<ParticipantBuiltinTopicData> bitData = participantModel.getBuiltinTopicData();
		if(bitData != null) {
			return bitData.getData();
		}

		return null;
	}

	@Override
	protected void selectedEntityModelChange(EntityModel previousSelection, EntityModel currentSelection) {

		// The old listener is removed first so that a stale entity cannot keep refreshing the tree
		// after the selection moves.
		if (previousSelection != null) {
			
			EntityModel delegateEntity = previousSelection;
			if(previousSelection instanceof PublisherModel) {
				delegateEntity = getFirstDataWriterChild((PublisherModel) previousSelection);
			} else if (previousSelection instanceof SubscriberModel) {
				delegateEntity = getFirstDataReaderChild((SubscriberModel) previousSelection);
			}
			
			if (delegateEntity != null) {
				delegateEntity.removePropertyChangeListener(getBuiltinTopicPropertyName(delegateEntity), this);
			}
		}

		// Skips all updates when the tree was never created or has been disposed, leaving the
		// listener detached.
		if (qosTreeViewer != null && !qosTreeViewer.getTreeViewer().getTree().isDisposed()) {

			List<Object> qos = getQos(currentSelection);
			qosTreeViewer.setInput(qos);
			
			// Only participant, writer and reader selections, plus publishers or subscribers with
			// a child endpoint, produce a non-empty chain here.
			if(!qos.isEmpty()) {

				EntityModel delegateEntity = currentSelection;
				if(currentSelection instanceof PublisherModel) {
					delegateEntity = getFirstDataWriterChild((PublisherModel) currentSelection);
				} else if(currentSelection instanceof SubscriberModel) {
					delegateEntity = getFirstDataReaderChild((SubscriberModel) currentSelection);
				}
				
				// The delegate can only be null here if a publisher or subscriber lost its child
				// between getQos and this lookup.
				if(delegateEntity != null) {
					delegateEntity.addPropertyChangeListener(getBuiltinTopicPropertyName(delegateEntity), this);
				}
				
				copyQosAction.setEnabled(true);
				showContentPanel();
			}
			else {
				copyQosAction.setEnabled(false);
				showNoSelectionLabel();
			}
			
			// Forces pending paint requests to be processed now so the new input shows at once.
			qosTreeViewer.getTreeViewer().getTree().update();
		}
	}
}
