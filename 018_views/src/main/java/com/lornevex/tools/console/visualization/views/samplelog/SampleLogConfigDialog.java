/*
 * Edits a sample-log configuration in a resizable, non-blocking title-area dialog, working on a
 * copy of the settings model so that Cancel leaves the caller's model unchanged. The Topics tab
 * holds a checkbox tree of domain topics; checking a topic makes sure a subscription exists, and a
 * button chooses the value fields for the selected topic. The Visible Columns tab holds a
 * checklist of column types and a links checkbox. Per-topic settings live in topicsModelMap, which
 * is seeded from the copied model and grows as topics are selected or checked. Apply and OK both
 * call applyChanges, which reads the widgets back into the copy, and then push the copy into the
 * original model.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.dialogs.SelectFieldsDialog;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionServiceListener;
import com.lornevex.tools.console.utils.ui.AutoCheckCheckBoxTreeViewerWithFilter;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.settingproperties.FieldPathProperty;
import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.uiparts.TopicsCheckBoxTreeViewer;
import com.lornevex.tools.console.visualization.util.DataVizUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.PlatformUI;

public class SampleLogConfigDialog extends TitleAreaDialog {

    private static final String SAMPLE_LOG_DESCRIPTION = "Log samples from topics.";
    /**
     * Log depth at or above which a warning replaces the description; 100000 shows the warning and
     * 99999 restores SAMPLE_LOG_DESCRIPTION.
     */
    private static final int LOG_DEPTH_WARNING_LIMIT = 100000;
    
    /**
     * The caller's model; it is changed only through applyChanges(settingsModel) on Apply or OK.
     */
    private SampleLogSettingsModel originSettingsModel;
    /**
     * Working copy that the property controls bind to and that applyChanges fills from the
     * widgets.
     */
    private SampleLogSettingsModel settingsModel;
    
    protected boolean onlyShowSubscribedTopics;
    
    private AutoCheckCheckBoxTreeViewerWithFilter tv;
    
    private Button fieldsButton;
    
    /**
     * Per-topic settings keyed by DomainTopic; entries stay after a topic is unchecked, so
     * checking it again keeps its chosen fields, but only checked topics are written to the model.
     */
    private Map<DomainTopic, TopicSettingsModel> topicsModelMap = new HashMap<DomainTopic, TopicSettingsModel>();
    
    private Label valueFieldsLabel;
    
    private CheckboxTableViewer columnsTV;
    private Button applyButton;

    private TopicsCheckBoxTreeViewer topicsCheckBoxTreeViewer;
	private Button enableLinksCheckBox;

    public SampleLogConfigDialog(Shell parentShell, SampleLogSettingsModel settingsModel) {
        super(parentShell);
        super.setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
        // Makes open() return at once instead of running its own event loop.
        setBlockOnOpen(false);
        setHelpAvailable(true);
        this.originSettingsModel = settingsModel;
        
        // Create a duplicated model
        this.settingsModel = (SampleLogSettingsModel)settingsModel.copy();
    }
   
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
		// Id -1 is neither OK nor Cancel, so pressing Apply commits changes without closing the
		// dialog; it is created before super adds OK and Cancel.
		this.applyButton = createButton(parent, -1, "Apply", false);
		this.applyButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// If the user declines the unknown-data-type prompt, the original model is left
				// untouched.
				if (!applyChanges()) {
					return;
				}
				originSettingsModel.applyChanges(settingsModel);
			}
		});
        super.createButtonsForButtonBar(parent);
    }
    
    @Override
    public void create() {
        super.create();
        setTitle("Sample Log");
        setMessage(SAMPLE_LOG_DESCRIPTION);
        setTitleImage(MediaUtil.getImageFromPlugin("com.lornevex.tools.console.visualization.views", "icons/wizard_logview.png", getShell()));
    }
   
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Configure Sample Log");  
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
				newShell,                       
				"com.lornevex.tools.console.visualization.sample_log_configuration_dialog");
        
        SWTUtils.centerShell(getParentShell(), newShell);
       
    }
   
    
    @Override
    protected Control createDialogArea(Composite parent) {
    	Composite area = (Composite) super.createDialogArea(parent);
		
		Composite overAllConfigArea = new Composite(area, SWT.NONE);
		overAllConfigArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
        // Four columns let the name and log-depth label/control pairs share one row.
        overAllConfigArea.setLayout(new GridLayout(4, false));
        
        // One binding context is shared by every property control created on both tabs.
        DataBindingContext ctx = new DataBindingContext();
        
        // Name
        StringProperty viewNameProperty = (StringProperty)settingsModel.getProperty("viewName");        
		viewNameProperty.createLabel(overAllConfigArea);
        viewNameProperty.createControl(overAllConfigArea, ctx);
        
        // Log depth
        IntegerProperty logDepthProperty = (IntegerProperty)settingsModel.getProperty("logDepth");        
		logDepthProperty.createLabel(overAllConfigArea);
        logDepthProperty.createControl(overAllConfigArea, ctx);
        
        // The listener is on the working copy, so the warning follows edits in the log-depth
        // control before anything is applied.
        settingsModel.addPropertyChangeListener("logDepth", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (settingsModel.getLogDepth() >= LOG_DEPTH_WARNING_LIMIT) {
					setMessage("Depending on the sample size, too large log depth may result in high cpu/memory usage and unrepsonsive UI.", IMessageProvider.WARNING);
				} else {
					setMessage(SAMPLE_LOG_DESCRIPTION);
				}
			}
		});
        
        
        Composite tabArea = new Composite(area, SWT.NONE);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        tabArea.setLayoutData(gd);
        FillLayout layout = new FillLayout();
        layout.marginWidth = 2;
        tabArea.setLayout(layout);
        
        TabFolder tabFolder = new TabFolder(tabArea, SWT.NONE);
        TabItem topicsTabItem = new TabItem(tabFolder, SWT.NONE);
        topicsTabItem.setText("Topics");
        TabItem columnsTabItem = new TabItem(tabFolder, SWT.NONE);
        columnsTabItem.setText("Visible Columns");
        
        // Tab contents must be children of the TabFolder for TabItem.setControl to accept them.
        Composite topicsConfigArea = new Composite(tabFolder, SWT.NONE);
        topicsConfigArea.setLayout(new GridLayout(2, false));
        topicsTabItem.setControl(topicsConfigArea);
        createTopicConfigTab(ctx, topicsConfigArea);
        
        Composite columnsConfigArea = new Composite(tabFolder, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginRight = 0;
		columnsConfigArea.setLayout(gridLayout);
        columnsTabItem.setControl(columnsConfigArea);
        createColumnsConfigTab(ctx, columnsConfigArea);
        return area;
    }
    
    private void createTopicConfigTab(DataBindingContext ctx, Composite tracesConfigArea) {
    	
    	Composite topicsTreeContainer = new Composite(tracesConfigArea, SWT.NONE);
    	GridData gridData = new GridData(GridData.FILL_BOTH);
    	// heightHint gives the tree an initial height of 350 pixels, while a minimumHeight of 0
    	// still lets it shrink when the dialog is resized.
    	gridData.minimumHeight = 0;
    	gridData.heightHint = 350;
    	topicsTreeContainer.setLayoutData(gridData);
    	topicsTreeContainer.setLayout(new GridLayout());
    	
		topicsCheckBoxTreeViewer = new TopicsCheckBoxTreeViewer(topicsTreeContainer, false);
		tv = topicsCheckBoxTreeViewer.getTreeViewer();
    	
    	// Saved topics that no longer match a known DomainTopic are neither mapped nor checked, so
    	// the next apply drops them from the model.
    	List<DomainTopic> initTopics = new ArrayList<DomainTopic>();
    	Iterator<TopicSettingsModel> iterator = settingsModel.getTopics().iterator();
    	while (iterator.hasNext()) {
    		TopicSettingsModel model = iterator.next();
    		DomainTopic topic = getDomainTopicFromTopicSettingsModel(model);
    		if (topic != null) {
    			topicsModelMap.put(topic, model);
    			initTopics.add(topic);
    		}
		}
    	
    	tv.setCheckedElements(initTopics.toArray());
    	// Only checks matter here: an existing subscription is reused, otherwise one is created,
    	// and if that also yields null the topic is unchecked again. Unchecking needs no
    	// subscription work.
    	tv.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				if (event.getChecked() && event.getElement() instanceof DomainTopic) {
					DomainTopic selectedTopic = (DomainTopic)event.getElement();
					Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(selectedTopic.getDdsDomain().getDomainId(), selectedTopic.getTopicName());
					if (subscription == null) {
						subscription = DataVizUtil.createSubscription(getShell(), selectedTopic.getDdsDomain().getDomainId(), selectedTopic.getTopicName());
						if (subscription == null) {
							topicsCheckBoxTreeViewer.getTreeViewer().setChecked(selectedTopic, false);
						}
					}
					// Selecting the checked topic fires the selection listener, which refreshes
					// the fields button and label for it.
					tv.setSelection(new StructuredSelection(event.getElement()));
				}
			}
		});
    	
    	
        Composite topicPropertyContainer = new Composite(tracesConfigArea, SWT.NONE);
		topicPropertyContainer.setLayoutData(new GridData(GridData.FILL_VERTICAL));
	    topicPropertyContainer.setLayout(new GridLayout());

	    fieldsButton = new Button(topicPropertyContainer, SWT.PUSH);
	    fieldsButton.setText("Select Value Column Fields");
	    // The default of 2 in the tooltip matches the count passed to getFirstNNonKeyValueFields
	    // below.
	    fieldsButton.setToolTipText(NLS.bind("Select the fields for value column.\nBy default, it will use the first {0} non-key value fields.", Integer.valueOf(2)));
	    fieldsButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	    fieldsButton.setEnabled(false);
	    fieldsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The button is enabled only while the selected topic has a subscription, as
				// decided in updateButtons.
				DomainTopic topic = getSelectedTopic(tv.getSelection());
				if (topic == null) {
					return;
				}
				
				// Guarantees the map lookup on the next line returns a model.
				addTopicSettingsModelToMap(topic);
				
				TopicSettingsModel topicSettingsModel = topicsModelMap.get(topic);
				Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(topic.getDdsDomain().getDomainId(), topic.getTopicName());
				
	    		List<FieldPath> initialSelection = null;
	    		// The dialog starts from the saved fields when there are any; otherwise it starts
	    		// from the first 2 non-key value fields of the subscription's type, which is what
	    		// "Using default fields" refers to.
	    		if (!topicSettingsModel.getSampleValueFields().isEmpty()) {
					initialSelection = new ArrayList<>();
	    			for (FieldPathProperty fieldPathProperty : topicSettingsModel.getSampleValueFields()) {
						initialSelection.add(fieldPathProperty.getPropertyValue());
					}
	    		} else {
					initialSelection = DataVizUtil.getFirstNNonKeyValueFields(FieldFactory.createGeneralFieldSource(subscription.getTypeRepresentation()), 2, -1);
	    		}
	    		SelectFieldsDialog dialog = new SelectFieldsDialog(getShell(), subscription.getTypeRepresentation(), initialSelection, 20);  
				if (dialog.open() == Dialog.OK) {
					List<FieldPath> selectedFields = dialog.getSelectedFields();
					// The chosen fields are stored in the topic's map entry; they reach the
					// working model when applyChanges collects the checked topics.
					topicSettingsModel.setSampleValueFields(selectedFields.toArray(new FieldPath[selectedFields.size()]));
					updateValueFieldsLabel(topicSettingsModel);
				}
			}
		});
	    
	    valueFieldsLabel = new Label(topicPropertyContainer, SWT.NONE);
	    valueFieldsLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	    
	    
        tv.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				updateButtons();
			}
		});
        
        // Selecting the first saved topic, revealed in the tree, fires updateButtons so the button
        // and label match it on open.
        if (!initTopics.isEmpty()) {
        	tv.setSelection(new StructuredSelection(initTopics.get(0)), true);
        }
        
        // Keeps the fields button in step with subscriptions created or removed outside this
        // dialog while it is open.
        final SubscriptionServiceListener<DynamicData, TypeCode> subscriptionServiceListener = new SubscriptionServiceListener<DynamicData, TypeCode>() {
			@Override
			public void subscriptionRemoved(Subscription<DynamicData, TypeCode> sub) {
				DomainTopic topic = EntityModelManager.getInstance().findDomainTopic(sub.getSubscriptionDescriptor().getDomainId(), sub.getSubscriptionDescriptor().getTopicName());
				// A removed subscription unchecks its topic; the subscriptionCreated call then
				// refreshes the buttons if that topic is the selected one.
				topicsCheckBoxTreeViewer.getTreeViewer().setChecked(topic, false);
				subscriptionCreated(sub);
			}
			
			@Override
			public void subscriptionCreated(Subscription<DynamicData, TypeCode> sub) {
				DomainTopic selectedTopic = topicsCheckBoxTreeViewer.getSelectedTopic();
				// Only a change for the currently selected topic, matched by domain id and topic
				// name, needs a refresh.
				if (selectedTopic != null && sub.getSubscriptionDescriptor().getDomainId() == selectedTopic.getDdsDomain().getDomainId() &&
						sub.getSubscriptionDescriptor().getTopicName().equals(selectedTopic.getTopicName())) {
					updateButtons();
				}
			}
		};
		DynamicDataSubscriptionServiceFactory.getSystemDefaultService().addSubscriptionServiceListener(subscriptionServiceListener);
		// The listener is removed when the shell is disposed, so the service does not keep calling
		// into a closed dialog.
		getShell().addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				DynamicDataSubscriptionServiceFactory.getSystemDefaultService().removeSubscriptionServiceListener(subscriptionServiceListener);
			}
		});
    }
    
    /**
     * Enables the fields button and shows the field count only when the selected topic has a
     * subscription; otherwise the button is disabled and the label cleared.
     */
    private void updateButtons() {
		DomainTopic topic = topicsCheckBoxTreeViewer.getSelectedTopic();
		if (topic != null) {
			if (DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(topic.getDdsDomain().getDomainId(), topic.getTopicName()) != null) {
				fieldsButton.setEnabled(true);
				// This runs before addTopicSettingsModelToMap, so a topic not yet mapped passes
				// null, which updateValueFieldsLabel treats as zero fields.
				updateValueFieldsLabel(topicsModelMap.get(topic));
			} else {
				fieldsButton.setEnabled(false);
				valueFieldsLabel.setText("");
			}
			// Every selected topic gets a map entry, even one without a subscription.
			addTopicSettingsModelToMap(topic);
		} else {
			fieldsButton.setEnabled(false);
			valueFieldsLabel.setText("");
		}
    }
    
    private void updateValueFieldsLabel(TopicSettingsModel model) {
    	// A null or empty model shows "Using default fields"; for example, 3 chosen fields show "3
    	// fields selected".
    	int n = model == null ? 0 : model.getSampleValueFields().size();
    	if (n == 0) {
    		valueFieldsLabel.setText("Using default fields");
    	} else {
    		valueFieldsLabel.setText(NLS.bind("{0} fields selected", Integer.valueOf(n)));
    	}
    }
    
    
    /**
     * Creates an entry holding only the domain id and topic name, with no value fields; an
     * existing entry is kept so its field choices survive.
     */
    private void addTopicSettingsModelToMap(DomainTopic topic) {
    	if (topicsModelMap.containsKey(topic)) {
    		return;
    	}
    	TopicSettingsModel model = new TopicSettingsModel();
		model.setDomainId(topic.getDdsDomain().getDomainId());
		model.setTopicName(topic.getTopicName());
		topicsModelMap.put(topic, model);
    }
    
    private DomainTopic getDomainTopicFromTopicSettingsModel(TopicSettingsModel topicSettingsModel) {
    	// Linear search over all known domain topics, matching domain id and topic name; returns
    	// null when none matches.
    	List<DomainTopic> allDomainTopics = DataVizUtil.getAllDomainTopics();
    	for (DomainTopic topic : allDomainTopics) {
			if (topic.getDdsDomain().getDomainId() == topicSettingsModel.getDomainId() && 
					topic.getTopicName().equals(topicSettingsModel.getTopicName())) {
				return topic;
			}
		}
    	return null;
    }
    
    /**
     * Returns the first selected element only when it is a DomainTopic; an empty or non-structured
     * selection, or a first element of another type, gives null.
     */
    private DomainTopic getSelectedTopic(ISelection selection) {
		if (selection instanceof StructuredSelection && !selection.isEmpty() && 
				((StructuredSelection)selection).getFirstElement() instanceof DomainTopic) {
			return (DomainTopic)((StructuredSelection)selection).getFirstElement();
		}
		return null;
	}
    
    private void createColumnsConfigTab(DataBindingContext ctx, Composite columnsConfigArea) {
    	this.columnsTV = CheckboxTableViewer.newCheckList(columnsConfigArea, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
    	this.columnsTV.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
    	this.columnsTV.setContentProvider(new ArrayContentProvider());
    	// Every ColumnType is listed and only those in the working model start checked.
    	this.columnsTV.setInput(ColumnType.values());
    	this.columnsTV.setCheckedElements(settingsModel.getColumnTypesArray());
    	
    	this.columnsTV.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Unchecking the last column disables both Apply and OK, so an empty column set
				// can never be applied.
				if (columnsTV.getCheckedElements().length == 0) {
					setErrorMessage("At least one column should be selected.");
					applyButton.setEnabled(false);
					getButton(Dialog.OK).setEnabled(false);
				} else {
					setErrorMessage(null);
					applyButton.setEnabled(true);
					getButton(Dialog.OK).setEnabled(true);
				}

			}
		});
    	
    	
    	this.enableLinksCheckBox = new Button(columnsConfigArea, SWT.CHECK);
    	this.enableLinksCheckBox.setText("Enable links");
    	this.enableLinksCheckBox.setToolTipText("Enable links on the certain columns such as Host, Process, Publication Handle and Participant Name.\nClicking on the link will open an editor for the entity."); 
    	// The checkbox is read back only in applyChanges, so toggling it has no effect until Apply
    	// or OK.
    	this.enableLinksCheckBox.setSelection(settingsModel.isLinksEnabled());
    	
    }
    
    /*
     * Apply latest changes to setting model.
     */
    private boolean applyChanges() {
    	
    	// Columns
    	Object[] checkedElements = this.columnsTV.getCheckedElements();
    	// Copies the checked elements into a ColumnType array in the order the viewer returns
    	// them.
    	ColumnType[] columns = new ColumnType[checkedElements.length];
    	int columnIndex = 0;
    	for (Object element : checkedElements) {
    		columns[columnIndex ++] = (ColumnType)element;
    	}
        // Column and link settings are written to the working copy before the topic check, so they
        // stay set even when the prompt below is declined.
        settingsModel.setColumns(columns);
        settingsModel.setLinksEnabled(this.enableLinksCheckBox.getSelection());
    	
        // Topics
        List<TopicSettingsModel> topicSettingsModels = new ArrayList<TopicSettingsModel>();
        // Collects checked topics that have no subscription and no known type code.
        List<DomainTopic> noDataTypeTopics = new ArrayList<DomainTopic>();
    	// Each checked topic gets a map entry and its settings model joins the list, whether or
    	// not it is subscribed.
    	for (Object element : tv.getCheckedElements()) {
			if (element instanceof DomainTopic) {
				DomainTopic topic = (DomainTopic)element;
				addTopicSettingsModelToMap(topic);
				topicSettingsModels.add(topicsModelMap.get(topic));
				
				if (DynamicDataSubscriptionServiceFactory.getSystemDefaultService().getSubscription(topic.getDdsDomain().getDomainId(), topic.getTopicName()) == null) {
					if (DataVizUtil.getTopicTypeCodes(topic).isEmpty()) {
						noDataTypeTopics.add(topic);
					} 
				}
			}
		}
    	// Singular or plural wording follows the count, and each topic is listed as domain id,
    	// slash, topic name, for example "0/Square". Answering no returns false and leaves the
    	// working model's topics unchanged.
    	if (!noDataTypeTopics.isEmpty()) {
    		StringBuilder sb = new StringBuilder();
    		if (noDataTypeTopics.size() > 1) {
    			sb.append("Unable to subscribe to below topics, because their data types are unknown:\n");
    		} else {
    			sb.append("Unable to subscribe to below topic, because its data type is unknown:\n");
    		}
    		for (DomainTopic topic : noDataTypeTopics) {
				sb.append(topic.getDdsDomain().getDomainId()).append("/").append(topic.getTopicName()).append("\n");
			}
    		sb.append("Do you still want to continue? If so, above topics will be ignored.");
        	
        	boolean ok = MessageDialog.openQuestion(getShell(), "Unable to subscribe", sb.toString());
            if (!ok) {
            	return false;
            }
    	}
        tv.setSelection(tv.getSelection());
        // Replaces the model's topic list with the checked topics only; unchecked map entries are
        // not saved.
        settingsModel.setTopics(topicSettingsModels);
        return true;
    }

    
    @Override
    protected void okPressed() {
    	// If applyChanges returns false the dialog stays open and the original model is untouched.
    	if (!applyChanges()) {
    		return;
    	}
    	originSettingsModel.applyChanges(settingsModel);
        super.okPressed();
    }
    
}
