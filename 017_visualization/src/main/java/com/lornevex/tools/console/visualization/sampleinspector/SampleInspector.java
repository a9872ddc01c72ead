/*
 * Shows one DDS sample, or the live values of one topic instance, as a three-column tree of field,
 * value and type inside a workbench view. setSampleProvider receives a provider, usually from the
 * global SelectionManager while the view is linked. For a static sample it builds a field tree
 * from the sample's type. For a live instance it creates a DataVizSubscription and builds the tree
 * in a callback once the instance field source exists. Values reach the tree by dispatching a
 * DynamicData/SampleInfo pair to the root field source, and only fields hooked through expansion
 * take them. The paused flag, lastPausedSample and the current provider are shared by the tree
 * code, the toolbar actions, drag support and the export provider.
 */
package com.lornevex.tools.console.visualization.sampleinspector;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IArrayOrSequenceField;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.data.field.IInstanceFieldSourceListener;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.value.IValue;
import com.lornevex.tools.console.dialogs.FieldsTreeFilterDelegate;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionListener;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.utils.platform.EclipseSelectionProviderAdapter;
import com.lornevex.tools.console.utils.ui.FilterText;
import com.lornevex.tools.console.utils.ui.MediaFactory;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.utils.ui.selection.SelectionListener;
import com.lornevex.tools.console.utils.ui.selection.SelectionManager;
import com.lornevex.tools.console.visualization.commands.ExportDynamicDataAction;
import com.lornevex.tools.console.visualization.commands.LinkSampleInspectorAction;
import com.lornevex.tools.console.visualization.commands.PauseSampleInspectorAction;
import com.lornevex.tools.console.visualization.commands.SaveSampleInspectorSampleAction;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;
import com.lornevex.tools.console.visualization.settingsmodel.SettingsModelsTransfer;
import com.lornevex.tools.console.visualization.subscription.DataVizSubscription;
import com.lornevex.tools.console.visualization.subscription.IInstanceFieldSourceAddedCallback;
import com.lornevex.tools.console.visualization.subscription.KeepLastNValuesTM;
import com.lornevex.tools.console.visualization.vizinfoprovider.DDSSignalInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.ISampleProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.SignalDataType;
import com.lornevex.tools.dds.utils.IDynamicDataSampleProvider;
import com.lornevex.tools.dds.utils.TypeCodeContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * sampleProvider being null means nothing is inspected; cleanUpInspector returns the view to that
 * state and disables pause and export.
 */
public class SampleInspector extends ViewPart {
    /**
     * The ID of the view as specified by the extension.
     */
    public static final String ID = "com.lornevex.tools.console.visualization.sampleinspector";
    /**
     * The content provider expects the viewer input to be a List of top-level IField objects, and
     * every tree element to be an IField.
     */
    private TreeViewer tv;
    /**
     * While true, dataListener callbacks are ignored and every read of "the current sample"
     * returns lastPausedSample instead of the subscription's latest sample.
     */
    private boolean paused;
    private FilterText searchText;
    private ISampleProvider sampleProvider;
    /**
     * Root of the tree built for a static sample; kept so a following static sample of an equal
     * type can be dispatched into it without rebuilding or losing expansion.
     */
    private IFieldSource staticRootField;
    /**
     * Snapshot taken when pausing, or when switching instance while paused; it stays null when no
     * sample had arrived yet, and dispatching then leaves the tree unchanged.
     */
    private Pair<DynamicData, SampleInfo> lastPausedSample;
    /**
     * Called by the live instance field source after it takes new data; it only repaints, because
     * the values were already dispatched into the hooked fields.
     */
    private IInstanceFieldSourceListener dataListener = new IInstanceFieldSourceListener() {
    	
    	// Instance state seen on the previous callback; it starts at 0, so the first callback
    	// forces a full refresh unless the first state is also 0.
    	private int previousInstantceState;
    	
		public void dataReady(IInstanceFieldSource instanceRootField) {
			if (!paused) {
				// The comparison runs before the new state is stored. A changed instance state
				// gives a full tv.refresh, so the grey foreground in getForeground is re-evaluated
				// on every row; otherwise only the visible value rows are updated.
				updateAllExpandedItems(instanceRootField.getLastUpdatedInstanceState() != previousInstantceState);
				previousInstantceState = instanceRootField.getLastUpdatedInstanceState();
			}
		}
	};
	
	/**
	 * Registered on the subscription in instanceFieldSourceAdded and removed in
	 * cleanUpDynamicSampleProvider; disposing the subscription elsewhere empties this view.
	 */
	private SubscriptionListener<DynamicData, TypeCode> subscriptionListener = new DynamicDataTypeCodeSubscriptionAdapter() {
		@Override
		public void subscriptionDisposed(Subscription<DynamicData, TypeCode> subscription) {
			cleanUpInspector();
		}
	};
    private TreeExpandAndCollapseListener treeExpandAndCollapseListener;
    private SampleSelectionListener sampleSelectionListener;
    private Label topicInfoLabel;
    /**
     * Starts true because createPartControl registers the selection listener without checking this
     * flag.
     */
    private boolean linked = true;
    private IToolBarManager toolbarMgr;
    private PauseSampleInspectorAction pauseSampleInspectorAction;
    private ExportDynamicDataAction exportDynamicDataAction;
    private SaveSampleInspectorSampleAction addSampleToQueueAction;
    /**
     * Meaningful only while the provider is live. It is created before instanceFieldSource, which
     * is set later by the instanceFieldSourceAdded callback.
     */
    private DataVizSubscription dataVizSubscription;
    private IInstanceFieldSource instanceFieldSource;
	private Composite container;
    
	/**
	 * Export and save actions read samples through this object, so they get the same sample the
	 * tree shows, including the paused snapshot.
	 */
	private SampleInspectorDynamicDataSampleProvider sampleInspectorSampleProvider = new SampleInspectorDynamicDataSampleProvider();
	/**
	 * Matches tree items that hold non-primitive sequences, whose "Size:" label must be updated on
	 * each data update, see updateAllExpandedItems.
	 */
	private final Predicate<TreeItem> nonPrimitiveSequencesPredicate;
	
	
	/**
	 * Returns true only for a sequence, not an array, whose elements are not primitive; these rows
	 * show their size in the value column. Any object that is not an IArrayOrSequenceField gives
	 * false.
	 */
	private boolean isNonPrimitiveSeq(Object field) {
		if (field instanceof IArrayOrSequenceField) {
			IArrayOrSequenceField arrayOrSeqField = (IArrayOrSequenceField) field;
			if(!arrayOrSeqField.isPrimitiveArrayOrSeq() && !arrayOrSeqField.isArray()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns true for primitive arrays and sequences and for non-primitive sequences, and false
	 * for non-primitive arrays and for non-container fields. For the true cases the child at index
	 * 0 stands in for the container when hooking and selecting.
	 */
	private boolean isPrimitiveArrayOrSeqOrNonPrimitiveSeq(Object field) {
		if (field instanceof IArrayOrSequenceField) {
			IArrayOrSequenceField arrayOrSeqField = (IArrayOrSequenceField) field;
			
			if(arrayOrSeqField.isPrimitiveArrayOrSeq()) {
				return true;
			} else if(!arrayOrSeqField.isArray()) {
				return true;
			}
		}
		
		return false;
	}
	
	
    /**
     * Drops the live subscription, clears the tree and resets the label and actions. It can run on
     * a subscription thread through subscriptionDisposed, where Display.getCurrent() is null, so
     * the tree's own display is used to post the input change.
     */
    private void cleanUpInspector() {
        cleanUpDynamicSampleProvider();
        
        Display display = Display.getCurrent(); 
        if(display == null) {
            display = tv.getTree().getDisplay();
        }
        display.asyncExec(new Runnable() {
            public void run() {
                if(!tv.getTree().isDisposed()) {
                    tv.setInput(null);
                }
            }
        });
        
        // Set here as well because cleanUpDynamicSampleProvider only nulls a live provider; a
        // static provider must be dropped too before updateInfoLabel shows the empty text.
        this.sampleProvider = null;
        updateInfoLabel();
        this.pauseSampleInspectorAction.setEnabled(false);
        this.exportDynamicDataAction.setEnabled(false);
    }

    /**
     * The secondary ID is the nanosecond clock as a decimal string; synchronized so that callers
     * read the clock one at a time.
     */
    public static synchronized String generateViewSecondaryID() {
        return "" + System.nanoTime();
    }
    
    /**
     * The actions exist before the part control is created. Pause and export stay disabled until
     * setSampleProvider enables them, while saving is enabled at once.
     */
    public SampleInspector() {
        pauseSampleInspectorAction = new PauseSampleInspectorAction(this);
        this.pauseSampleInspectorAction.setEnabled(false);
        
        this.exportDynamicDataAction = new ExportDynamicDataAction(this.sampleInspectorSampleProvider);
        this.exportDynamicDataAction.setEnabled(false);
        
        this.addSampleToQueueAction = new SaveSampleInspectorSampleAction(this, this.sampleInspectorSampleProvider);
        this.addSampleToQueueAction.setEnabled(true);
        
        // Adapts isNonPrimitiveSeq to the TreeItem data so getFilteredItems can walk the widget
        // tree.
        this.nonPrimitiveSequencesPredicate = new Predicate<TreeItem>() {

			@Override
			public boolean test(TreeItem t) {
				return isNonPrimitiveSeq(t.getData());
			}
		};
    }

    /**
     * This is a callback that will allow us
     * to create the viewer and initialize it.
     */
    public void createPartControl(Composite parent) {
    	container  = new Composite(parent, SWT.NONE);
    	
    	container.setLayout(new GridLayout(1, false));
    	
    	PlatformUI.getWorkbench().getHelpSystem().setHelp(container, "com.lornevex.tools.console.visualization.sample_inspector");
    	    	
    	FieldsTreeFilterDelegate filterDelegate = new FieldsTreeFilterDelegate();
    	// Created before the tree so it sits above it in the one-column grid layout.
    	searchText = filterDelegate.createSearchText(container);
     	        
        // This must run before addFilterToTreeViewer, because it creates both tv and
        // treeExpandAndCollapseListener, and both are handed to the filter.
        createTreeViewer(container);
        
        filterDelegate.addFilterToTreeViewer(tv, treeExpandAndCollapseListener);
        searchText.setNextFocusWidget(tv.getTree());
        
        topicInfoLabel = new Label(container, SWT.NONE);
        topicInfoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        
        this.sampleSelectionListener = new SampleSelectionListener();
        // Registered with the same arguments that setLinkedSelection uses when relinking; the
        // listener object is kept so it can be removed later.
        SelectionManager.INSTANCE.addListener(this.sampleSelectionListener, true);
        
        // Publishes the selected fields to the console's shared selection as AdaptedSelection
        // wrappers, or an empty selection when nothing is inspected or nothing is selected.
        tv.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
            	ISelection selection = tv.getSelection();
            	
            	if (getSampleProvider() !=  null && !selection.isEmpty() && selection instanceof StructuredSelection) {
            		List<AdaptedSelection> selectedFields = getSelectedFields(selection);
            		
            		SelectionProviderAdapter.setFromSelection(new StructuredSelection(selectedFields));
            	} else {
            	    SelectionProviderAdapter.setFromSelection(new StructuredSelection());
            	}
            }
        });
        
        EclipseSelectionProviderAdapter platformSelectionProvider = new EclipseSelectionProviderAdapter();
        getSite().setSelectionProvider(platformSelectionProvider);
        
        // Same conversion as above, but published to the workbench selection provider that the
        // context menu below is registered with.
        tv.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
            	ISelection selection = tv.getSelection();
            	
            	if (getSampleProvider() !=  null && !selection.isEmpty() && selection instanceof StructuredSelection) {
            		List<AdaptedSelection> selectedFields = getSelectedFields(selection);
            		
            		platformSelectionProvider.setSelection(new StructuredSelection(selectedFields));
            	} else {
            	    platformSelectionProvider.setSelection(new StructuredSelection());
            	}
            }
        });

        MenuManager menuMgr = new MenuManager();
        // The menu is emptied each time it opens, so its items come only from contributions made
        // through registerContextMenu.
        menuMgr.setRemoveAllWhenShown(true);
        Menu menu = menuMgr.createContextMenu(tv.getTree());
        tv.getTree().setMenu(menu);
        
        getSite().registerContextMenu(menuMgr, platformSelectionProvider);
        
        // Toolbar order: link, pause, export, save, expand, collapse, clear.
        toolbarMgr = getViewSite().getActionBars().getToolBarManager();
		toolbarMgr.add(new LinkSampleInspectorAction(this));
		toolbarMgr.add(pauseSampleInspectorAction);
		toolbarMgr.add(exportDynamicDataAction);
		toolbarMgr.add(this.addSampleToQueueAction);
		
		toolbarMgr.add(new ExpandSampleInspectorAction(this));
		toolbarMgr.add(new CollapseSampleInspectorAction(this));
        
		toolbarMgr.add(new ClearContentAction());
    }
        
	/**
	 * Picks the sample to push, by priority: the static sample, then the paused snapshot, then the
	 * subscription's latest sample for the current instance. The live branch needs
	 * dataVizSubscription and instanceFieldSource to be set already.
	 */
	private void dispatchDataToTheTree(IFieldSource rootField) {
		Pair<DynamicData, SampleInfo> lastSample = null;
		
		if (this.sampleProvider.isStaticSample()) {
			lastSample = this.sampleProvider.getSample();
		}  else if (this.paused) {
			lastSample = this.lastPausedSample;
		} else {
			InstanceHandle_t instanceHandle = this.instanceFieldSource.getInstance().getInstanceHandle();
			
			lastSample = this.dataVizSubscription.getLastSample(instanceHandle);
		}
		
		// No sample yet, for example while paused before any data arrived: the tree keeps what it
		// shows.
		if (lastSample == null) return;
		
		DynamicData dynamicData = lastSample.getLeft();
		SampleInfo sampleInfo = lastSample.getRight();
		
		// Only fields that are already hooked take their values from this dispatch, so callers
		// hook the visible fields before calling this.
		rootField.dispatchData(dynamicData, sampleInfo);
	}
	
	/**
	 * Marks as hooked the direct children of a field and, recursively, the children of those
	 * children that are expanded in the viewer, so a dispatch fills exactly the rows that can be
	 * seen. For containers, the container and its first child are hooked, because the value column
	 * reads child 0.
	 */
	private void hookValueToVisibleChildren(IField expandedField) {
		if(expandedField instanceof IArrayOrSequenceField && ((IArrayOrSequenceField) expandedField).isPrimitiveArrayOrSeq()) {
			List<IField> children = expandedField.getChildren();
			// When the expanded node is a primitive array or sequence whose first child is not itself one,
			// hooking moves down to the second child, matching what the content provider displays.
			if(children.size() > 1 && !isPrimitiveArrayOrSeqOrNonPrimitiveSeq(children.get(0))) {
				expandedField = children.get(1);
			}
		}
		
		// Leaf fields have nothing to hook below them.
		if (!expandedField.hasChildren()) return;
		
		for (IField childField: expandedField.getChildren()) {
			if (childField instanceof IValueField) {
				childField.setValueHooked(this, true);
			} else if (isPrimitiveArrayOrSeqOrNonPrimitiveSeq(childField)) {
				childField.setValueHooked(this, true);
				
				childField.getChildren();
				
				// This needs these containers to have at least one child; child 0 carries the
				// value shown in the container's row.
				IField firstChild = ((IArrayOrSequenceField) childField).getChildren().get(0);
				firstChild.setValueHooked(this, true);
			}
			
			// Collapsed children are not followed; treeExpanded hooks them when the user opens
			// them.
			if (childField.hasChildren() && this.tv.getExpandedState(childField)) {
				hookValueToVisibleChildren(childField);
			}
		}
	}
	
	/**
	 * Wraps a selected field so other views can adapt it into a plottable signal description, and
	 * gives them the provider's type code.
	 */
	private final class AdaptedSelection implements IAdaptable, TypeCodeContainer {
		private IField selectedField;

		public AdaptedSelection(IField selectedField) {
			this.selectedField = selectedField;
		}

		@SuppressWarnings("unchecked")
		public <T> T getAdapter(Class<T> adapter) {
			// Only value fields of a live instance adapt; static samples and structured fields
			// give null, and dragStart then rejects the drag.
			if (adapter == IVizInfoProvider.class && 
					!getSampleProvider().isStaticSample() && selectedField instanceof IValueField) {

				IValueField valueField = (IValueField)selectedField;
				// The bits are tested in order, so the first match wins. For example, type 5 gives
				// Number, type 6 gives NumberArray, type 2 gives String and type 0 stays Other.
				SignalDataType dataType = SignalDataType.Other;
				
				// field type family bits: 1 = number, 4 = array, 2 = string
				if ((valueField.getFieldType() & 1) != 0) {
					dataType = SignalDataType.Number;
				} else if ((valueField.getFieldType() & 4) != 0) {
					dataType = SignalDataType.NumberArray;
				} else if ((valueField.getFieldType() & 2) != 0) {
					dataType = SignalDataType.String;
				} 

				// The provider is built from domain, topic, instance and field path, which
				// describe the signal without referring to this view's tree.
				return (T) new DDSSignalInfoProvider(getSampleProvider().getDomainId(), 
						getSampleProvider().getTopic(), 
						instanceFieldSource.getInstance(), 
						((IValueField)selectedField).getFieldPath(),
						dataType);
			}
			
			return null;
		}

		@Override
		public TypeCode getTypeCode() {
			return getSampleProvider().getTypeCode();
		}

	}

	/**
	 * Each element is cast to IField, which holds because the content provider only yields fields.
	 * For example, a selected primitive sequence is passed on as its child 0, the field whose
	 * value the row displays.
	 */
	private List<AdaptedSelection> getSelectedFields(ISelection selection) {
		List<AdaptedSelection> selectedFields = new ArrayList<SampleInspector.AdaptedSelection>();
		
		for (Object o : ((StructuredSelection) selection).toArray()) {
			IField selectedField = (IField) o;
			
			if(isPrimitiveArrayOrSeqOrNonPrimitiveSeq(selectedField)) {
				selectedField = ((IArrayOrSequenceField) selectedField).getChildren().get(0);
			}
			
			selectedFields.add(new AdaptedSelection(selectedField));
		}
		
		return selectedFields;
	}

	public ISampleProvider getSampleProvider() {
		return sampleProvider;
	}

	/**
	 * Selections that are not an ISampleProvider are ignored, so the current content stays.
	 */
	private final class SampleSelectionListener implements SelectionListener {

		public void selectionChanged(Object newSelection, Object memento) {
			if (newSelection instanceof ISampleProvider) {
				setSampleProvider((ISampleProvider) newSelection);
			}
		}
		
	}
	
	/**
	 * The selection listener is removed even when the view is unlinked, and a live subscription is
	 * released; a static provider needs no release.
	 */
	@Override
	public void dispose() {
		super.dispose();
		
		if (this.sampleSelectionListener != null) {
			SelectionManager.INSTANCE.removeListener(this.sampleSelectionListener);
		}
		
		cleanUpDynamicSampleProvider();
	}


	/**
	 * Does nothing when the state is unchanged, so the listener is never added twice or removed
	 * while absent.
	 */
	public void setLinkedSelection(boolean linked) {
		if(this.linked == linked) {
			return;
		}
		
		this.linked = linked;
		
		if (linked) {
			SelectionManager.INSTANCE.addListener(this.sampleSelectionListener, true);
		} else {
			SelectionManager.INSTANCE.removeListener(this.sampleSelectionListener);
		}
	}

	/**
	 * The flag is stored first, so it takes effect even on the early returns. Live instance only:
	 * pausing snapshots the latest sample and dispatches it, and resuming clears the snapshot and
	 * dispatches the latest sample. Then the visible rows are updated without a full refresh.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		
		if (this.sampleProvider == null || this.sampleProvider.isStaticSample() || this.instanceFieldSource == null) {
			return;
		}
		
		Pair<DynamicData, SampleInfo> lastSample = this.dataVizSubscription.getLastSample(this.instanceFieldSource.getInstance().getInstanceHandle());
		
		// No data yet: the snapshot is cleared and the tree is left as it is.
		if (lastSample == null) {
			this.lastPausedSample = null;
			return;
		}
		
		if (paused) {
			this.lastPausedSample = lastSample;
			this.instanceFieldSource.dispatchData(this.lastPausedSample.getLeft(), this.lastPausedSample.getRight());
		} else {
			this.lastPausedSample = null;
			this.instanceFieldSource.dispatchData(lastSample.getLeft(), lastSample.getRight());
		}
		
		updateAllExpandedItems(false);
	}
	
	/**
	 * The label text is read from sampleProvider when the runnable runs, not when it is scheduled.
	 * It runs directly on the label's UI thread and is posted with asyncExec from any other
	 * thread. Example text: "Inspecting sample from Domain 3 : T".
	 */
	private void updateInfoLabel() {
		Runnable updateText = new Runnable() {
			public void run() {
				if (topicInfoLabel.isDisposed()) {
					return;
				}
				
				if (sampleProvider == null) {
					topicInfoLabel.setText("");
				} else {
					topicInfoLabel.setText("Inspecting " + (sampleProvider.isStaticSample() ? "sample from " : "instance from ") + "Domain " + sampleProvider.getDomainId() + " : " + sampleProvider.getTopic());
				}
			}
		};
		
		// The label is null before createPartControl and is disposed after the view closes; in
		// both cases nothing is shown.
		if(this.topicInfoLabel == null || this.topicInfoLabel.isDisposed()) {
			return;
		}
		if(!this.topicInfoLabel.getDisplay().getThread().equals(Thread.currentThread())) {
			topicInfoLabel.getDisplay().asyncExec(updateText);
		} else {
			updateText.run();
		}
	}
	
	/**
	 * Main entry for new content. An equal provider is ignored, and provider must not be null
	 * since equals is called on it. Static providers rebuild or reuse the static tree; live
	 * providers recycle the current tree or subscribe anew. Pause and export are enabled at the
	 * end.
	 */
	private void setSampleProvider(final ISampleProvider provider) {
		if (provider.equals(this.sampleProvider)) {
			return;
		}
		
		this.lastPausedSample = null;
		final List<FieldPath> expandedFields = new ArrayList<FieldPath>();

		// Expanded field paths are kept only when switching between static and live content of an
		// equal type code; the tree is then rebuilt and the same paths are expanded again.
		if (this.sampleProvider != null && this.sampleProvider.isStaticSample() != provider.isStaticSample() && this.sampleProvider.getTypeCode().equal(provider.getTypeCode())) {
			for (Object o : this.tv.getExpandedElements()) {
				expandedFields.add(((IField) o).getFieldPath());
			}
		}
		
		if (provider.isStaticSample()) {
			// Any live subscription is released before static content replaces it.
			cleanUpDynamicSampleProvider();
			
			// Static sample following a static sample of an equal type: the new data goes straight
			// into the existing hooked fields, so expansion is kept.
			if (this.sampleProvider != null && this.sampleProvider.isStaticSample() && sampleProvider.getSample().getLeft().get_type().equal(provider.getSample().getLeft().get_type())) {
				this.staticRootField.dispatchData(provider.getSample().getLeft(), provider.getSample().getRight());
				this.sampleProvider = provider;
				tv.refresh();
			} else {
				this.sampleProvider = provider;
				// A new field tree is built from the sample's dynamic type, and its top-level
				// members become the viewer input.
				this.staticRootField = FieldFactory.createGeneralFieldSource(this.sampleProvider.getSample().getLeft().get_type());
	  
				List<IField> children = this.staticRootField.getChildren();
				
				this.tv.setInput(children);
				
				if(!expandedFields.isEmpty()) {
	                List<IField> expandedElements = new ArrayList<IField>();
	
	                for(FieldPath fp : expandedFields) {
	                    // Paths that do not resolve in the new tree are skipped.
	                    IField field = this.staticRootField.getFieldByPath(fp);
	                    if(field != null) {
	                    	expandedElements.add(field);
	                    }
	                }
	                tv.setExpandedElements(expandedElements.toArray());
				} else {
					// Without saved paths, only the first top-level field is expanded one level;
					// this needs the type to have at least one member.
					tv.expandToLevel(children.get(0), 1);
				}
								
				// Hook the rows made visible by the expansion, then dispatch, then refresh, so the
				// first paint already shows values.
				hookValueToVisibleChildren(this.staticRootField);
				dispatchDataToTheTree(this.staticRootField);
				tv.refresh();
			}
		}  else {
			Subscription<DynamicData, TypeCode> subscription = DynamicDataSubscriptionServiceFactory.
					getSystemDefaultService().
					getSubscription(provider.getDomainId(), provider.getTopic());

			// No subscription exists for this domain and topic: the method returns before changing
			// the provider, label or actions.
			if (subscription == null) {
				return;
			}
			
			boolean recycleInstanceFieldsTreeSuccess = false;
			
			// Reuse the existing field tree when the new instance belongs to the same topic and type
			if (this.sampleProvider != null && !this.sampleProvider.isStaticSample() && this.dataVizSubscription != null && this.instanceFieldSource != null
					&& this.sampleProvider.getDomainId() == provider.getDomainId() && this.sampleProvider.getTopic().equals(provider.getTopic()) 
					&& this.dataVizSubscription.getTypeCode().equals(subscription.getTypeRepresentation())) {
				this.sampleProvider = provider;
				for (Instance i :subscription.getCachedInstances()) {
					if (provider.getInstance().getInstanceDescriptor().isSameInstance(i.getInstanceHandle())) {
						// The existing field source is attached to the new instance, so its hooks,
						// expansion and listeners stay in place.
						this.dataVizSubscription.recycleInstanceFieldSource(i, this.instanceFieldSource);
						
						if (this.paused) {
							// While paused, the snapshot switches to the new instance's latest
							// sample so the tree does not keep the old instance's values.
							this.lastPausedSample = dataVizSubscription.getLastSample(i.getInstanceHandle());
						}
						
						this.tv.refresh();
						
						recycleInstanceFieldsTreeSuccess = true;
						
						break;
					}
				}
			}
			
			if (!recycleInstanceFieldsTreeSuccess) {
				cleanUpDynamicSampleProvider();
				
				this.sampleProvider = provider;
				
				// The subscription is created now, but the tree is built in the callback below;
				// until it runs, instanceFieldSource is still the previous one or null.
				this.dataVizSubscription = new DataVizSubscription(subscription, new KeepLastNValuesTM(1, -1, KeepLastNValuesTM.UI_EXECUTOR), false, false);
				// The callback stores the field source, listens for subscription disposal, takes
				// the paused snapshot, sets the input and expansion, hooks, dispatches, and only
				// then adds dataListener, so live repaints start once the tree is filled.
				this.dataVizSubscription.addInstanceFieldSource(this.sampleProvider.getInstance().getInstanceDescriptor(), new IInstanceFieldSourceAddedCallback() {
					public void instanceFieldSourceAdded(InstanceDescriptor instanceDescriptor, IInstanceFieldSource instanceFieldSource) {
						SampleInspector.this.instanceFieldSource = instanceFieldSource;
						subscription.addListener(subscriptionListener);
						
						if (SampleInspector.this.paused) {
							SampleInspector.this.lastPausedSample = SampleInspector.this.dataVizSubscription.getLastSample(instanceFieldSource.getInstance().getInstanceHandle());
						}

						List<IField> children = instanceFieldSource.getChildren();
						SampleInspector.this.tv.setInput(children);
						
						if(!expandedFields.isEmpty()) {
							List<IField> expandedElements = new ArrayList<IField>();
				            for(FieldPath fp : expandedFields) {
				                IField field = instanceFieldSource.getFieldByPath(fp);
				                if(field != null) {
				                	expandedElements.add(field);
				                }
				            }
				            SampleInspector.this.tv.setExpandedElements(expandedElements.toArray());
				        } else {
				        	SampleInspector.this.tv.expandToLevel(children.get(0), 1);
				        }
				        SampleInspector.this.hookValueToVisibleChildren(instanceFieldSource);

						SampleInspector.this.dispatchDataToTheTree(SampleInspector.this.instanceFieldSource);
						
						instanceFieldSource.addListener(SampleInspector.this.dataListener);
						
						SampleInspector.this.tv.refresh();
					}
				});
			}
		}
		
		// Export is enabled for both kinds of content, pause only for live content.
		this.pauseSampleInspectorAction.setEnabled(!provider.isStaticSample());
		this.exportDynamicDataAction.setEnabled(true);
		updateInfoLabel();
	}

	/**
	 * The field source is found from the first expanded element, so nothing happens when no
	 * element is expanded. It hooks the visible rows again, dispatches the current sample and
	 * refreshes everything.
	 */
	public void refreshValueOnTheTree() {
		Object[] expandedElements = tv.getExpandedElements();
		if (expandedElements == null || expandedElements.length == 0) {
			return;
		}
		
		IFieldSource fieldSource = ((IField) expandedElements[0]).getFieldSource();
		
		hookValueToVisibleChildren(fieldSource);

		dispatchDataToTheTree(fieldSource);
		tv.refresh();
	}
	
	/**
	 * Sends a synthetic collapse event for each expanded element, so unhooking follows the same
	 * rules as a user collapse.
	 */
	public void unHookValueFromAllExpandedFields() {
		for (Object o : tv.getExpandedElements()) {
			treeExpandAndCollapseListener.treeCollapsed(new TreeExpansionEvent(tv, o));
		}
	}

	/**
	 * Expanding a node hooks it and its visible children and then dispatches the current sample;
	 * collapsing unhooks it.
	 */
	private final class TreeExpandAndCollapseListener implements ITreeViewerListener {
		public void treeExpanded(TreeExpansionEvent event) {
			if (!(event.getElement() instanceof IField)) {
				return;
			}
			
			final IField expandedField = (IField) event.getElement();
			expandedField.setValueHooked(SampleInspector.this, true);
			
			hookValueToVisibleChildren(expandedField);
			
			IFieldSource rootField = expandedField.getFieldSource();

			dispatchDataToTheTree(rootField);
			
			// Expansion events arrive on the UI thread, so Display.getCurrent() is set. The
			// refresh of the node runs after this event and is skipped if the tree was disposed
			// meanwhile.
			Display.getCurrent().asyncExec(new Runnable() {
				public void run() {
					if(tv.getTree().isDisposed()) {
						return;
					}
					tv.refresh(expandedField);
				}
			});
		}

		public void treeCollapsed(TreeExpansionEvent event) {
			if (!(event.getElement() instanceof IField)) {
				return;
			}
			
			final IField collpasedField = (IField) event.getElement();
			// For a primitive container, the child at index 1 is unhooked, the node whose children
			// the content provider shows; any other field is unhooked itself.
			if(collpasedField instanceof IArrayOrSequenceField && ((IArrayOrSequenceField)collpasedField).isPrimitiveArrayOrSeq()) {
				collpasedField.getChildren().get(1).setValueHooked(SampleInspector.this, false);
			} else {
				collpasedField.setValueHooked(SampleInspector.this, false);
			}
		}
	}

	/**
	 * The input is the list of top-level fields. For a primitive array or sequence, the rows shown
	 * come from the children of child 1, while child 0 only supplies the value shown in the
	 * container's own row.
	 */
	class TreeNodeBasedContentProvider implements ITreeContentProvider {

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		public Object[] getElements(Object inputElement) {
			return ((List<?>) inputElement).toArray();
		}

		public Object[] getChildren(Object parentElement) {
			IField parentField = (IField) parentElement;
			List<?> children = null;
			
			if (parentField instanceof IArrayOrSequenceField && ((IArrayOrSequenceField)parentField).isPrimitiveArrayOrSeq()) {
				children = parentField.getChildren().get(1).getChildren(); 
			} else {
				children = parentField.getChildren();
			}

			if (children != null) {
				return children.toArray();
			}
			
			// A field with a null children list gives null here.
			return null;
		}

		public Object getParent(Object element) {
			return ((IField) element).getParent();
		}

		/**
		 * The field is asked directly, so a primitive container reports its own children, not
		 * those of child 1.
		 */
		public boolean hasChildren(Object element) {
			IField parentField = (IField) element;
			
			return parentField.hasChildren();
		}
	}

	/**
	 * Three columns: name with key and unsupported markers, current value, and type name. Colour
	 * only changes the foreground.
	 */
	class FieldTreeLabelProvider implements ITableLabelProvider, IColorProvider, ILabelProvider {
		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}

		public Color getBackground(Object element) {
			return null;
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			IField node = (IField) element;

			switch (columnIndex) {
			case 0:
				if (node instanceof IField) {
					// 0x2000 marks an unsupported field type
					return node.getName() + (node.isKey() ? " (Key)" : "") + ((node.getFieldType() & 0x2000) == 0 ? "" : " (Unsupported)") ;
				} else {
					return node.getName();
				}
			case 1:
				// A non-primitive sequence row shows its element count instead of a value, and a
				// blank when the size is negative.
				if (isNonPrimitiveSeq(node)) {
					IArrayOrSequenceField nonPrimitiveArrayOrSeq = (IArrayOrSequenceField) node;
					if (nonPrimitiveArrayOrSeq.getSequenceSize() >= 0) {
						return "Size: " + Integer.toString(nonPrimitiveArrayOrSeq.getSequenceSize());
					} else {
						return "";
					}
				}
				
				IValue value = null;
				if (node instanceof IValueField) {
					value = ((IValueField) node).getValue();
				} else if (node instanceof IArrayOrSequenceField && ((IArrayOrSequenceField) node).isPrimitiveArrayOrSeq()) {
					value = ((IValueField)(((IArrayOrSequenceField) node).getChildren().get(0))).getValue();
				} else {
					return "";
				}
					
				// A hooked field that holds no value yet is shown as "N/A"; structured fields,
				// handled above, show a blank.
				if (value == null) {
					return "N/A";
				}
				
				StringBuffer stringValue = new StringBuffer();
				stringValue.append(value.toString());
				
				// Long values are cut: 300 characters show as the first 256 plus "...", while 259
				// characters are shown whole.
				if (stringValue.length() > 259) {
					return stringValue.substring(0, 256) + "...";
				}
				
				return stringValue.toString();
			case 2:
				if (node instanceof IField) {
					return node.getTypeName();
				} else {
					return "";
				}
			}

			return null;
		}

		/**
		 * Returns null, meaning the default colour, for normal fields; the grey is a fixed RGB
		 * 100,100,100 taken from the shared media factory.
		 */
		public Color getForeground(Object element) {
			if (!(element instanceof IField)) {
				return null;
			}
			
			// grey out unsupported fields and fields of instances that are no longer alive
			if ((((IField) element).getFieldType() & 0x2000) == 0 && (((IField) element).getFieldSource().getLastUpdatedInstanceState()
                    & 6) == 0) {
				return null;
			}
			
			return MediaFactory.getInstance().getColor(100, 100, 100);
		}

		public Image getImage(Object element) {
			return null;
		}

		public String getText(Object element) {
			return getColumnText(element, 0);
		}
	}

	public void setFocus() {
		tv.getTree().setFocus();
	}
	
	/**
	 * Package-private so the expand and collapse actions in this package can reach the viewer.
	 */
	TreeViewer getTreeViewer() {
		return tv;
	}
	
	/**
	 * Acts only on a live provider: it unregisters the data listener, unhooks the whole instance
	 * tree, removes the disposal listener, disposes the subscription and clears the provider. A
	 * static provider is left as it is.
	 */
	private void cleanUpDynamicSampleProvider() {
		if (this.sampleProvider != null && !this.sampleProvider.isStaticSample()) {
			if (this.instanceFieldSource != null) {
				this.instanceFieldSource.removeListener(this.dataListener);
				this.instanceFieldSource.setValueHooked(this, false);
			}
			this.dataVizSubscription.getSubscription().removeListener(this.subscriptionListener);
			this.dataVizSubscription.dispose();
			this.sampleProvider = null;
		}
	}

	/**
	 * Its text doubles as the tooltip; running it empties the view as if the subscription had been
	 * disposed.
	 */
	private final class ClearContentAction extends Action {
		public ClearContentAction() {
		}

		@Override
		public ImageDescriptor getImageDescriptor() {
			return SharedIconsUtil.getSharedIconDescriptor("icons/cleanup.gif");
		}

		@Override
		public String getToolTipText() {
			return getText();
		}

		@Override
		public String getText() {
			return "Clear Content (disconnect with sample provider)";
		}

		@Override
		public void run() {
			cleanUpInspector();
		}
	}
	
	private void createTreeViewer(Composite composite) {
		// Several rows can be selected, and each becomes one AdaptedSelection.
		tv = new TreeViewer(composite, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        
		tv.getTree().setHeaderVisible(true);
        tv.getTree().setLinesVisible(true);
        
        // Hash lookup lets getExpandedState and update find items by field object quickly.
        tv.setUseHashlookup(true);
        
        final TreeColumn fieldColumn = new TreeColumn(tv.getTree(), SWT.LEFT);
        fieldColumn.setAlignment(SWT.LEFT);
        fieldColumn.setText("Field");
        
        final TreeColumn valueColumn = new TreeColumn(tv.getTree(), SWT.LEFT);
        valueColumn.setAlignment(SWT.LEFT);
        valueColumn.setText("Value");
        
        final TreeColumn typeColumn = new TreeColumn(tv.getTree(), SWT.LEFT);
        typeColumn.setAlignment(SWT.LEFT);
        typeColumn.setText("Type");
        
        composite.addControlListener(new ControlListener() {
            
            public void controlResized(ControlEvent e) {
                GridLayout gridLayout = (GridLayout)composite.getLayout();
                
                // Columns split the free width 3:3:2. Example: a width of 800 with margin 5 gives
                // 800-10-5 = 785, and a 15-pixel scroll bar leaves 770, so the columns are 288,
                // 288 and 192.
                int treeWidth = composite.getSize().x - 2 * gridLayout.marginWidth - 5;
                
                ScrollBar vBar = tv.getTree().getVerticalBar();
                if(vBar != null && vBar.isVisible()) {
                    treeWidth -= vBar.getSize().x;
                }
                
                fieldColumn.setWidth(treeWidth * 3 / 8);
                valueColumn.setWidth(treeWidth * 3 / 8);
                typeColumn.setWidth(treeWidth / 4);
                
            }
            
            public void controlMoved(ControlEvent e) {
            }
        });
        
        FieldTreeLabelProvider fieldTreeLabelProvider = new FieldTreeLabelProvider();
        tv.setLabelProvider(fieldTreeLabelProvider);

        tv.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
    
        tv.setContentProvider(new TreeNodeBasedContentProvider());

        treeExpandAndCollapseListener = new TreeExpandAndCollapseListener();
        tv.addTreeListener(treeExpandAndCollapseListener);

        // Dragging hands other views the selected fields as IVizInfoProvider objects through
        // SettingsModelsTransfer.
        tv.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK, new Transfer[] {SettingsModelsTransfer.getInstance()}, new DragSourceAdapter() {

            private List<IVizInfoProvider> infoProviders = new ArrayList<IVizInfoProvider>();

			public void dragStart(DragSourceEvent event) {
				// The list is refilled on each drag start. The drag is cancelled for a static
				// sample, or when no selected field adapts to a signal provider.
				infoProviders.clear();
				
				if (getSampleProvider().isStaticSample()) {
					event.doit = false;
					return;
				}
				
				List<AdaptedSelection> adaptedSelections = getSelectedFields(tv.getSelection());
				if (!adaptedSelections.isEmpty()) {
					for (AdaptedSelection s : adaptedSelections) {
						IVizInfoProvider infoProvider = s.getAdapter(IVizInfoProvider.class);
						if (infoProvider != null) {
							infoProviders.add(infoProvider);
						}
					}
					if (!infoProviders.isEmpty()) {
						event.doit = true;
						return;
					}
				} 

				event.doit = false;
			}

			public void dragSetData(DragSourceEvent event) {
				// The same list built in dragStart is handed over as the drag data.
				event.data = infoProviders;
			}
        });
    }
	
	/**
	 * With refresh true the whole tree is refreshed. Otherwise the size labels of non-primitive
	 * sequences are updated anywhere in the tree, and so are the value and primitive-container
	 * rows directly under each expanded element.
	 */
	private void updateAllExpandedItems(boolean refresh) {
		if(tv.getTree().isDisposed()) {
			return;
		}
		if(refresh) {
			tv.refresh();
		} else {
			List<TreeItem> nonPrimitiveSequenceItems = getFilteredItems(tv.getTree(), nonPrimitiveSequencesPredicate);
			nonPrimitiveSequenceItems.stream().forEach((item) -> tv.update(item.getData(), null));
			
			Object[] expanded = tv.getExpandedElements();
			for(Object obj : expanded) {
				IField expandedField = (IField)obj;
				// Primitive containers show the children of child 1, matching the content
				// provider.
				if(expandedField instanceof IArrayOrSequenceField && ((IArrayOrSequenceField)expandedField).isPrimitiveArrayOrSeq()) {
					expandedField = expandedField.getChildren().get(1);
				}
				
				if(expandedField.getChildren() != null) {
					for(Object childField : expandedField.getChildren()) {
						if (childField instanceof IValueField || (childField instanceof IArrayOrSequenceField && ((IArrayOrSequenceField)childField).isPrimitiveArrayOrSeq())) {
							tv.update(childField, null);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Collects, depth first and in pre-order, every item the tree widget currently holds that
	 * matches the filter; a parent is added before its children.
	 */
	private static List<TreeItem> getFilteredItems(Tree tree, Predicate<TreeItem> filter) {
		List<TreeItem> treeItems = new ArrayList<TreeItem>();
		
		for(TreeItem item : tree.getItems()) {
			if(filter.test(item)) {
				treeItems.add(item);
			}
			getFilteredItems(item, filter, treeItems);
		}
		
		return treeItems;
	}
	
	private static void getFilteredItems(TreeItem item, Predicate<TreeItem> filter, List<TreeItem> items) {
		for(TreeItem childItem : item.getItems()) {
			if(filter.test(childItem)) {
				items.add(childItem);
			}
			getFilteredItems(childItem, filter, items);
		}
	}
	
	/**
	 * Uses the same priority as dispatchDataToTheTree. It returns null when nothing is inspected,
	 * or while paused before any sample arrived.
	 */
	private class SampleInspectorDynamicDataSampleProvider implements IDynamicDataSampleProvider {

		@Override
		public Pair<DynamicData, SampleInfo> getSample() {
			if (SampleInspector.this.sampleProvider == null) {
				return null;
			}
						
			if (SampleInspector.this.sampleProvider.isStaticSample()) {
				return SampleInspector.this.sampleProvider.getSample();
			} else if (SampleInspector.this.paused) {
				return SampleInspector.this.lastPausedSample;
			} else {
				return SampleInspector.this.dataVizSubscription.getLastSample(SampleInspector.this.instanceFieldSource.getInstance().getInstanceHandle());
			}
		}
		
	}

}
