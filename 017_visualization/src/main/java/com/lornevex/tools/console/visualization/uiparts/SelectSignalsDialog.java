/*
 * Builds a resizable dialog where the user picks signals, each a domain and topic pair combined
 * with one instance and one value field. All picks live in topicSignalsMap, keyed by domain id and
 * topic name. The constructor seeds it from the initial selection, and it is rewritten for a topic
 * whenever that topic's instance or field checkboxes change. updateSelectedSignals flattens it
 * over the checked topics into selectedSignals, which OK captures. Selecting a topic rebuilds the
 * fields and instances panes, and checking an unsubscribed topic asks for a subscription. A
 * subscription service listener keeps the panes in step until the shell is disposed.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.dialogs.FieldsSelector;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionServiceListener;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSignalSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.DDSSignalSettingsModel;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.SignalDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Extends TrayDialog so a help tray can be shown; the constructor turns help on and configureShell
 * attaches a help context to the shell.
 */
public class SelectSignalsDialog extends TrayDialog {
	/**
	 * Set once in the constructor from the allowed signal data type, then passed unchanged to
	 * every FieldsSelector as its field type filter.
	 */
	private int allowedFieldType;
	/**
	 * Null until updateSelectedSignals first runs, which is deferred until after the dialog area
	 * is built; it is rebuilt from scratch on each update.
	 */
	private List<AbstractSignalSettingsModel> selectedSignals;
	private boolean singleSelection;
	/**
	 * Per-topic signal models; for a topic edited in this dialog the list is the checked instances
	 * crossed with the checked fields. Topics never edited keep their initial models, and topics
	 * whose panes were built without an entry get an empty list.
	 */
	private Map<Pair<Integer, String>, List<DDSSignalSettingsModel>> topicSignalsMap;
	private TopicsCheckBoxTreeViewer topicsCheckBoxTreeViewer;
	private Text selectedSignalsText;
	/**
	 * Passed through to each FieldsSelector.
	 */
	private int warningLimit;

	private Group instanceGroup;
	private Group fieldsGroup;
	private Group topicGroup;

	/**
	 * Both selectors are replaced whenever the panes are rebuilt, so they reflect the topic most
	 * recently shown; updateTopicSignalsMap reads both.
	 */
	private InstancesSelector instancesSelector;
	private FieldsSelector fieldsSelector;
	private SubscriptionServiceListener<DynamicData, TypeCode> subscriptionServiceListener;
	/**
	 * True only while createTopicsTreeViewer applies the initial selection, so that only panes
	 * built then get a default instance and field; it is cleared at the end of that method.
	 */
	private boolean onInitOpen = true;

	public SelectSignalsDialog(Shell parentShell,
			java.util.List<AbstractSignalSettingsModel> initialSelection, SignalDataType allowedDataType,
			boolean singleSelection, int warningLimit) {
		super(parentShell);
		// Adds resize and maximize to the default dialog shell style.
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
		setHelpAvailable(true);
		this.singleSelection = singleSelection;
		this.warningLimit = warningLimit;
		// map the signal data type to the field type filter of the fields selector
		switch (allowedDataType) {
		case Number:
			allowedFieldType = 1;
			break;
		case NumberArray:
			allowedFieldType = 4;
			break;
		case String:
			allowedFieldType = 2;
			break;
		// Any other data type maps to -1.
		default:
			allowedFieldType = -1;
			break;

		}
		// Created before the early return so later code can use the map without a null check.
		topicSignalsMap = new HashMap<Pair<Integer,String>, List<DDSSignalSettingsModel>>();
		// With no initial selection the map stays empty and no topic is prechecked.
		if (initialSelection == null || initialSelection.isEmpty()) {
			return;
		}
		for (AbstractSignalSettingsModel signalSettingsModel : initialSelection) {
			// Only DDS signal models are kept, so any other kind in the initial selection never
			// reaches the result.
			if (!(signalSettingsModel instanceof DDSSignalSettingsModel)) {
				continue;
			}
			DDSSignalSettingsModel ddsSignalModel = (DDSSignalSettingsModel) signalSettingsModel;
			ImmutablePair<Integer, String> topic = new ImmutablePair<Integer, String>(
					ddsSignalModel.getDomainId(), ddsSignalModel.getTopicName());
			// Groups models by domain and topic; for example two signals on domain 0 topic "A" and
			// one on domain 1 topic "A" give two keys, holding two models and one.
			if (!topicSignalsMap.containsKey(topic)) {
				topicSignalsMap.put(topic, new ArrayList<DDSSignalSettingsModel>());
			}
			topicSignalsMap.get(topic).add(ddsSignalModel);
		}
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setSize(700, 700);
		// Title is "Select Signal" in single selection mode and "Select Signals" otherwise.
		newShell.setText("Select Signal" + (singleSelection ? "" : "s"));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(newShell,
				"com.lornevex.tools.console.visualization.select_signals_dialog");
		SWTUtils.nextToParentShell(getParentShell(), newShell);
	}

	@Override
	protected void okPressed() {
		// Recomputes from the current checks just before closing, so getSelectedSignals matches
		// what the summary showed.
		updateSelectedSignals();
		super.okPressed();
	}

	/**
	 * Collects models only from checked topics, skipping any with the empty instance descriptor or
	 * an empty field path, which the initial selection or a half-finished pick can contain. It
	 * then writes the names one per line into the summary and enables OK only when something is
	 * selected.
	 */
	private void updateSelectedSignals() {
		selectedSignals = new ArrayList<AbstractSignalSettingsModel>();

		for (DomainTopic topic : topicsCheckBoxTreeViewer.getCheckedTopics()) {
			List<DDSSignalSettingsModel> topicSignals = topicSignalsMap.get(
					new ImmutablePair<Integer, String>(
							topic.getDdsDomain().getDomainId(), topic.getTopicName()));
			// A checked topic that was never shown and had no initial signals has no entry.
			if (topicSignals == null)
				continue;
			for (DDSSignalSettingsModel signalModel : topicSignals) {
				if (!signalModel.getInstance().equals(
						InstanceDescriptor.EMPTY_INSTANCE_DESCRIPTOR)
						&& !signalModel.getField().isEmpty()) {
					selectedSignals.add(signalModel);
				}
			}
		}

		// show the selected signals
		if (!selectedSignals.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			for (AbstractSignalSettingsModel signalModel : selectedSignals) {
				// Puts a newline before every name except the first; for names a, b, c the text is
				// "a\nb\nc" with no trailing newline.
				if (i++ != 0) {
					sb.append("\n");
				}
				sb.append(signalModel.getSignalName());
			}

			selectedSignalsText.setText(sb.toString());
		} else {
			selectedSignalsText.setText("No instances are available.");
		}
		// Keeps OK disabled while the list is empty, so OK cannot close the dialog with no
		// signals.
		getButton(IDialogConstants.OK_ID).setEnabled(!selectedSignals.isEmpty());
	}

	/**
	 * @return the selectedSignals
	 */
	public java.util.List<AbstractSignalSettingsModel> getSelectedSignals() {
		return selectedSignals;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// Layout: a vertical sash whose top part is a horizontal sash, with topics above instances
		// on the left and fields on the right, and whose bottom part holds the selected signals
		// summary.
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(1, false));

		final SashForm topVerticalSashForm = new SashForm(area, SWT.VERTICAL);
		topVerticalSashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

		SashForm horizontalSashForm = new SashForm(topVerticalSashForm, SWT.HORIZONTAL);
		horizontalSashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// create topic group
		SashForm topicInstanceSashForm = new SashForm(horizontalSashForm, SWT.VERTICAL);
		topicGroup = new Group(topicInstanceSashForm, SWT.NONE);
		topicGroup.setText("Topics");
		topicGroup.setLayout(new GridLayout());
		topicGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// create fields group
		fieldsGroup = new Group(horizontalSashForm, SWT.NONE);
		fieldsGroup.setText("Fields");
		fieldsGroup.setLayout(new GridLayout());
		fieldsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// create instance group
		instanceGroup = new Group(topicInstanceSashForm, SWT.NONE);
		instanceGroup.setText("Instances");
		instanceGroup.setLayout(new GridLayout());
		instanceGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The tree is built before the summary text; this works because its initial selection only
		// rebuilds the panes, and the text is written later by deferred calls.
		createTopicsTreeViewer();
		createSelectedSignalsGroup(topVerticalSashForm);
		// The summary gets 1 part in 11 of the height in single selection mode and 2 in 12
		// otherwise.
		topVerticalSashForm.setWeights(new int[] { 10, singleSelection ? 1 : 2 });

		// Deferred because JFace creates the button bar after the dialog area, and
		// updateSelectedSignals enables the OK button.
		parent.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				updateSelectedSignals();
			}
		});

		subscriptionServiceListener = new SubscriptionServiceListener<DynamicData, TypeCode>() {

			// A topic that loses its subscription is unchecked, and its panes are rebuilt if it is
			// the selected topic, since its fields and instances are no longer available.
			@Override
			public void subscriptionRemoved(
					Subscription<DynamicData, TypeCode> subscription) {
				DomainTopic topic = EntityModelManager.getInstance().findDomainTopic(
						subscription.getSubscriptionDescriptor().getDomainId(),
						subscription.getSubscriptionDescriptor().getTopicName());
				// Unchecking drops this topic's signals from the result, even though its map entry
				// stays.
				topicsCheckBoxTreeViewer.getTreeViewer().setChecked(topic, false);
				if (isSelectedTopic(subscription)) {
					updateInstancesArea(topic);
					updateFieldsArea(topic);
				}
				updateSelectedSignals();
			}

			// Matches on domain id and topic name rather than object identity.
			private boolean isSelectedTopic(Subscription<DynamicData, TypeCode> subscription) {
				DomainTopic selectedTopic = topicsCheckBoxTreeViewer.getSelectedTopic();
				if (selectedTopic != null
					&& subscription.getSubscriptionDescriptor().getDomainId() == selectedTopic
					.getDdsDomain().getDomainId()
					&& subscription.getSubscriptionDescriptor().getTopicName().equals(selectedTopic
							.getTopicName())) {
					return true;
				}
				return false;
			}
			
			// Only the selected topic's panes are refreshed; checked state is left as it is.
			@Override
			public void subscriptionCreated(Subscription<DynamicData, TypeCode> subscription) {
				if(isSelectedTopic(subscription)) {
					DomainTopic topic = topicsCheckBoxTreeViewer.getSelectedTopic();
					updateInstancesArea(topic);
					updateFieldsArea(topic);
				}
			}

		};
		// Registered on the system default service, which outlives the dialog.
		DynamicDataSubscriptionServiceFactory.getSystemDefaultService().addSubscriptionServiceListener(
				subscriptionServiceListener);
		// Unregistered when the shell is disposed, so the service stops calling into disposed
		// widgets.
		getShell().addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				DynamicDataSubscriptionServiceFactory.getSystemDefaultService().removeSubscriptionServiceListener(
						subscriptionServiceListener);
			}
		});

		return area;
	}

	/**
	 * Clears the instances pane and shows a prompt when no topic is given. Otherwise it builds an
	 * InstancesSelector preselecting the instances already in the topic's models, and wires its
	 * checkbox changes to updateTopicSignalsMap.
	 */
	private void updateInstancesArea(DomainTopic topic) {
		
		// cleanup instance group
		for (Control control : instanceGroup.getChildren()) {
			control.dispose();
		}

		if (topic == null) {
			Label label = new Label(instanceGroup, SWT.WRAP);
			label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
			label.setText("Please select a topic.");
			instanceGroup.layout();
			return;
		}
		ImmutablePair<Integer, String> topicPair = new ImmutablePair<Integer, String>(
				topic.getDdsDomain().getDomainId(), topic.getTopicName());
		List<DDSSignalSettingsModel> selectedSignals = topicSignalsMap.get(
				topicPair);
		Set<InstanceDescriptor> initSelection = new HashSet<InstanceDescriptor>();
		if (selectedSignals != null) {
			for (DDSSignalSettingsModel model : selectedSignals) {
				// Models holding the empty instance descriptor are not preselected.
				if(model.getInstance() != InstanceDescriptor.EMPTY_INSTANCE_DESCRIPTOR)
					initSelection.add(model.getInstance());
			}
		} else {
			// Ensures the topic has an entry once its pane has been shown.
			topicSignalsMap.put(topicPair,
					new ArrayList<DDSSignalSettingsModel>());
		}
		// Only during the initial open, and only when nothing was preselected, the first cached
		// instance of an existing subscription is offered as a default.
		if(onInitOpen && (initSelection == null || initSelection.isEmpty()) ) {
			Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(
					topic.getDdsDomain().getDomainId(),
					topic.getTopicName());
			if(subscription != null) {
				List<Instance> cachedInstances = subscription.getCachedInstances();
				if(cachedInstances != null && !cachedInstances.isEmpty()) {
					initSelection = new HashSet<InstanceDescriptor>();
					// Exactly one default is chosen; with five cached instances only the first is
					// preselected.
					initSelection.add(new InstanceDescriptor(cachedInstances.get(0)));
				}
			}
		}
		instancesSelector = new InstancesSelector(instanceGroup,
				topic.getDdsDomain().getDomainId(), topic.getTopicName(),
				initSelection, singleSelection);
		// Without a table viewer no listener is attached, so instance checks cannot change the
		// map.
		if(instancesSelector.getTableViewer() != null) {
			instancesSelector.getTableViewer().addCheckStateListener(
					new ICheckStateListener() {

						@Override
						public void checkStateChanged(CheckStateChangedEvent event) {
							updateTopicSignalsMap(topic);
						}
					});
		}
		// Relayouts so the new children replace the disposed ones on screen.
		instanceGroup.layout();
	}

	private void createSelectedSignalsGroup(SashForm verticalSashForm) {

		Group selectedSignalsGroup = new Group(verticalSashForm, SWT.NONE);
		selectedSignalsGroup.setText("Selected Signal"
				+ (singleSelection ? "" : "s"));
		GridData gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, false);
		gridData.heightHint = 100;
		selectedSignalsGroup.setLayoutData(gridData);
		selectedSignalsGroup.setLayout(new FillLayout());
		// Read-only multi-line text that only updateSelectedSignals writes.
		selectedSignalsText = new Text(selectedSignalsGroup, SWT.MULTI
				| SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
	}

	/**
	 * Builds the topics tree, wires check and selection handling, then prechecks the topics from
	 * the initial map and selects one of them.
	 */
	private void createTopicsTreeViewer() {
		topicsCheckBoxTreeViewer = new TopicsCheckBoxTreeViewer(topicGroup, singleSelection);
		topicsCheckBoxTreeViewer.getTreeViewer().getTree().setFocus();
		
		topicsCheckBoxTreeViewer.getTreeViewer().addCheckStateListener(new ICheckStateListener() {
			
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Only a check of a topic triggers the subscription logic; an uncheck just
				// refreshes the summary.
				if(event.getChecked() && event.getElement() instanceof DomainTopic) {
					DomainTopic selectedTopic = (DomainTopic) event.getElement();
					Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(
							selectedTopic.getDdsDomain().getDomainId(),
							selectedTopic.getTopicName());
					// With no subscription, DataVizUtil is asked to create one; if it returns null
					// the check is undone, so checked topics are subscribed ones.
					if(subscription == null) {
						subscription = DataVizUtil.createSubscription(getShell(), selectedTopic.getDdsDomain().getDomainId(), selectedTopic.getTopicName());
						if(subscription == null) {
							topicsCheckBoxTreeViewer.getTreeViewer().setChecked(selectedTopic, false);
						}
					}
					// Selecting the checked topic fires the selection listener, which rebuilds
					// both panes for it.
					topicsCheckBoxTreeViewer.getTreeViewer().setSelection(new StructuredSelection(event.getElement()));
				}
				updateSelectedSignals();
			}
		});
		
		topicsCheckBoxTreeViewer.getTreeViewer().addSelectionChangedListener(
				new ISelectionChangedListener() {
					// Remembers the topic last shown so a repeated selection of the same topic
					// does not rebuild the panes and lose unsaved checkbox state; a null selection
					// always passes and shows the prompts.
					private DomainTopic lastSelectedTopic;
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						DomainTopic selectedTopic = topicsCheckBoxTreeViewer.getSelectedTopic();
						if(selectedTopic != null
							&& selectedTopic == lastSelectedTopic)
							return;
						lastSelectedTopic = selectedTopic;
						updateFieldsArea(lastSelectedTopic);
						updateInstancesArea(lastSelectedTopic);
					}
				});
		List<DomainTopic> initTopics = new ArrayList<DomainTopic>();
		// HashMap key order is undefined, so with several initial topics which one gets selected
		// first is not tied to the order of the initial list.
		for(Pair<Integer, String> topicPair : topicSignalsMap.keySet()) {
			DomainTopic domainTopic = getDomainTopic(topicPair);
			// Initial topics not found among the known domain topics are skipped, so they stay
			// unchecked and their signals are left out of the result.
			if(domainTopic != null) {
				initTopics.add(domainTopic);
			} 
		}
		if(!initTopics.isEmpty()) {
			topicsCheckBoxTreeViewer.getTreeViewer().setCheckedElements(initTopics.toArray());
			// Selecting here builds the panes at once, while onInitOpen is still true, so the
			// default instance and field apply to this topic.
			topicsCheckBoxTreeViewer.getTreeViewer().setSelection(new StructuredSelection(initTopics.get(0)));
			// Runs after the current event; it rewrites that topic's entry from what the new
			// selectors show, replacing its initial models with the checked instances crossed with
			// the checked fields.
			Display.getCurrent().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					updateTopicSignalsMap(initTopics.get(0));
				}
			});
		}
		// Later pane rebuilds no longer add default instances or fields.
		onInitOpen = false;
	}

	/**
	 * Clears the fields pane, then shows one of four things: a prompt for no topic, a field tree
	 * when a type is available, a notice when it is not, or a subscribe button when the topic has
	 * no subscription.
	 */
	private void updateFieldsArea(DomainTopic selectedTopic) {
		// cleanup fields group first
		for (Control control : fieldsGroup.getChildren()) {
			control.dispose();
		}
		if (selectedTopic == null) {
			Label label = new Label(fieldsGroup, SWT.WRAP);
			label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
			label.setText("Please select a topic.");
			
			fieldsGroup.layout();
			return;
		}
		Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(
				selectedTopic.getDdsDomain().getDomainId(),
				selectedTopic.getTopicName());
		if(subscription != null) {
			if (subscription.getTypeRepresentation() != null) {
				createFieldsSelector(fieldsGroup, selectedTopic, subscription);
			} else {
				Label label = new Label(fieldsGroup, SWT.WRAP);
				label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
				label.setText("TypeCode of this topic is not available.");
			}
		} else {
			Label label = new Label(fieldsGroup, SWT.WRAP);
			label.setText("The topic is not subscribed so the fields and instances are not available.");
			label.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));
			// Lets the user subscribe from within the dialog; success rebuilds both panes.
			Button subscribeButton = new Button(fieldsGroup, SWT.PUSH);
			subscribeButton.setText("Subscribe...");
			subscribeButton.setToolTipText("Subscribe to the topic to select fields and instances.");
			subscribeButton.setImage(DataVizUtil.getSubscribeIcon(subscribeButton));
			subscribeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true));
			subscribeButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(
							selectedTopic.getDdsDomain().getDomainId(),
							selectedTopic.getTopicName());
					// Another part of the application may have subscribed in the meantime; the
					// user is told, and the panes are still rebuilt below.
					if(subscription != null) {
						MessageDialog
								.openInformation(
										getShell(),
										"Info",
										"The topic was already subscribed from other place. The UI will be automatically updated.");
					} else {
						subscription = DataVizUtil.createSubscription(getShell(), selectedTopic.getDdsDomain().getDomainId(), selectedTopic.getTopicName());
					}
					if(subscription != null) {
						updateFieldsArea(selectedTopic);
						updateInstancesArea(selectedTopic);
					}
				}
			});
		}
		fieldsGroup.layout();
	}

	/**
	 * Builds the field tree for the topic, preselecting the fields in its models, and wires
	 * checkbox changes to updateTopicSignalsMap.
	 */
	private void createFieldsSelector(Composite parent, final DomainTopic selectedTopic,
			Subscription<DynamicData, TypeCode> subscription) {
		fieldsSelector = new FieldsSelector(parent, allowedFieldType, singleSelection, warningLimit, true);
		ImmutablePair<Integer, String> topicPair = new ImmutablePair<Integer, String>(
				selectedTopic.getDdsDomain().getDomainId(), selectedTopic.getTopicName());
		List<DDSSignalSettingsModel> selectedSignals = topicSignalsMap.get(
				topicPair);
		// Stays null when the topic had no entry, so outside the initial open setTypeCode receives
		// null.
		List<FieldPath> initSelection = null;
		if (selectedSignals != null) {
			initSelection = new ArrayList<FieldPath>();
			for (DDSSignalSettingsModel model : selectedSignals) {
				// Models holding the empty field path are not preselected.
				if(model.getField() != FieldPath.EMPTY_FIELD_PATH)
					initSelection.add(model.getField());
			}
		} else {
			topicSignalsMap.put(topicPair,
					new ArrayList<DDSSignalSettingsModel>());
		}
		if(onInitOpen && (initSelection == null || initSelection.isEmpty()) ) {
			initSelection = new ArrayList<FieldPath>();
			// During the initial open with nothing preselected, one default value field chosen by
			// DataVizUtil from the type is checked.
			initSelection.addAll(DataVizUtil.getFirstNNonKeyValueFields(FieldFactory.createGeneralFieldSource(subscription.getTypeRepresentation()), 1, 1));
		}
		fieldsSelector.setTypeCode(subscription.getTypeRepresentation(), initSelection);
		fieldsSelector.getTreeViewer().addCheckStateListener(
				new ICheckStateListener() {
					@Override
					public void checkStateChanged(CheckStateChangedEvent event) {
						updateTopicSignalsMap(selectedTopic);						
					}
				});
	}

	/**
	 * Replaces the topic's models with one model per checked instance and checked field; for
	 * example 2 instances and 3 fields give 6 models. A non-empty result also checks the topic,
	 * but an empty one never unchecks it.
	 */
	private void updateTopicSignalsMap(DomainTopic topic) {
		ArrayList<DDSSignalSettingsModel> signalList = new ArrayList<DDSSignalSettingsModel>();
		for (InstanceDescriptor instance : instancesSelector
				.getCheckedInstances()) {
			for (FieldPath path : fieldsSelector.getCheckedValueFields()) {

				DDSSignalSettingsModel signalSettingsModel = new DDSSignalSettingsModel();
				signalSettingsModel
						.setDomainId(topic.getDdsDomain().getDomainId());
				signalSettingsModel.setTopicName(topic.getTopicName());
				signalSettingsModel.setInstance(instance);
				signalSettingsModel.setField(path);
				signalList.add(signalSettingsModel);
			}
		}
		topicSignalsMap.put(new ImmutablePair<Integer, String>(topic.getDdsDomain()
				.getDomainId(), topic.getTopicName()), signalList);
		// Auto-checks the topic so picking fields or instances alone is enough for its signals to
		// count.
		if(!signalList.isEmpty()
			&& !topicsCheckBoxTreeViewer.getTreeViewer().getChecked(topic)) {
			topicsCheckBoxTreeViewer.getTreeViewer().setChecked(topic, true);
		}
		// Refreshes the summary and the OK button.
		updateSelectedSignals();
	}

	/**
	 * Linear search over every known domain topic; returns null when no domain id and name match.
	 */
	private DomainTopic getDomainTopic(Pair<Integer, String> topicPair) {
		List<DomainTopic> allDomainTopics = DataVizUtil.getAllDomainTopics();
		for (DomainTopic topic : allDomainTopics){
			if(topic.getDdsDomain().getDomainId() == topicPair.getLeft().intValue()
				&& topic.getTopicName().equals(topicPair.getRight())) {
				return topic;
			}
		}
		return null;
	}
}
