/*
 * Builds a checkable table of the instances that a topic's subscription has cached, so the user
 * can pick instances by their key values. The table appears only when a subscription exists and is
 * either not yet subscribed or keyed. In that case there is a filter box plus a virtual checkbox
 * table with one column per key field; otherwise an explanatory label is shown. A subscription
 * listener adds and removes rows and reacts to instances that are no longer alive, handing the
 * work to the UI thread through updateTableInput and a filter job that reapplies the search
 * string. Check marks are kept in checkedElements across refilters, and getCheckedInstances turns
 * them into descriptors.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.string.WildcardMatcher;
import com.lornevex.tools.console.utils.ui.FilterText;
import com.lornevex.tools.console.utils.ui.MediaFactory;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;
import com.lornevex.tools.console.visualization.preference.DataVizPreferences;
import com.lornevex.tools.console.visualization.util.DataVizUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.progress.UIJob;

public class InstancesSelector {

	private boolean singleSelection;
	private int domainId;
	private String topicName;
	private List<InstanceDescriptor> selectedInstances;
	private CheckboxTableViewer tv;
	private Subscription<DynamicData, TypeCode> subscription;
	private Display display;
	private List<InstanceDescriptor> initSelection;
	/**
	 * Read and set by the subscription listener and cleared on the UI thread, so it is volatile;
	 * while it is true, new instances do not schedule another delayed refresh.
	 */
	private volatile boolean updateScheduled = false;
	ColumnLabelProvider[] columnLabelProviders;
	
	private String searchString;
	
	/**
	 * Remembers checked rows even while the filter hides them; the LinkedHashSet keeps the order
	 * in which they were checked and ignores duplicates.
	 */
	private Set<Object> checkedElements = new LinkedHashSet<Object>();
	
	/**
	 * The subscription listener and the UI code both change this set, so every access synchronizes
	 * on the set itself.
	 */
	private LinkedHashSet<Instance> tableInput;

	private Job filterJob;

	private FilterText searchText;

	private Shell shell;

	public InstancesSelector(Composite parent, int domainId, String topicName, Set<InstanceDescriptor> initSelection, boolean singleSelection) {
		this.singleSelection = singleSelection;
		this.domainId = domainId;
		this.topicName = topicName;
		this.selectedInstances = new ArrayList<InstanceDescriptor>();
		this.display = parent.getDisplay();
		// A private copy, because updateTableInput removes matched descriptors from it and the
		// caller's set must not change.
		this.initSelection = new ArrayList<InstanceDescriptor>(initSelection);
		createSelectorArea(parent);
	}

	private void createSelectorArea(final Composite parent) {		
		this.shell = parent.getShell();
		
		subscription = DynamicDataSubscriptionServiceFactory
				.getSystemDefaultService().getSubscription(domainId, topicName);
		
		// A table is built when the topic is keyed, or when it is not yet subscribed and so cannot
		// tell yet; a subscribed unkeyed topic or a missing subscription gets only a label.
		if (subscription != null && (!subscription.isSubscribed() || subscription.isKeyed())) {
			filterJob = new UIJob(display, "filter instances") {
				
				@Override
				public IStatus runInUIThread(IProgressMonitor monitor) {
					// The job can still run after the dialog has closed, so it stops if the table
					// is gone.
					if(tv.getTable().isDisposed()) {
						return Status.OK_STATUS;
					}
					shell.setCursor(display.getSystemCursor(SWT.CURSOR_WAIT));
					searchString = searchText.getText();
					
					//remember checked items
					
					checkedElements.addAll(Arrays.asList(tv.getCheckedElements()));

					synchronized (tableInput) {
						tableInput.clear();
						// A null or empty search string shows every cached instance; otherwise a
						// row stays if any key column matches.
						if (searchString != null && !searchString.isEmpty()) {
							for (Instance next : subscription.getCachedInstances()) {
								if (canPassFilter(next)) {
									tableInput.add(next);
								}
							}

						} else {
							tableInput.addAll(subscription.getCachedInstances());
						}
						// Setting an empty array first makes the viewer drop its rows before the
						// same set object is given to it again.
						tv.setInput(new Object[0]);
						tv.setInput(tableInput);
					}
					
					// Remembered elements that the filter hid stay in checkedElements, so their
					// checks come back when the filter is widened.
					for (Object element : checkedElements) {
						tv.setSelection(new StructuredSelection(element), true);
						tv.setChecked(element, true);
					}
					
					shell.setCursor(display.getSystemCursor(SWT.CURSOR_ARROW));
					return Status.OK_STATUS;
				}
			};

			searchText = new FilterText(parent);
			searchText.setFilterJob(filterJob);
			searchText.setLayoutData(
					new GridData(GridData.FILL_HORIZONTAL));

			final Table table = new Table(parent,
					SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER | SWT.CHECK);
			
			searchText.setNextFocusWidget(table);
			
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			
			

			tv = new CheckboxTableViewer(table);
			tv.setContentProvider(new ArrayContentProvider());
			tv.setUseHashlookup(true);
			
			tv.addCheckStateListener(new ICheckStateListener() {
				
				@Override
				public void checkStateChanged(CheckStateChangedEvent event) {
					// Only unchecking is recorded here; new checks are collected from the viewer
					// at the next refilter or in getCheckedInstances.
					if(!event.getChecked()) {
						checkedElements.remove(event.getElement());
					}
				}
			});

			IFieldSource rootField = FieldFactory.createGeneralFieldSource(subscription.getTypeRepresentation());

			Image keyImage = DataVizUtil.getKeyIcon(tv.getTable());
			// The number of key columns is capped by the max-keys preference.
			List<FieldPath> keyFields = rootField.getKeyFields(DataVizPreferences.getMaxKeys());
			
			columnLabelProviders = new ColumnLabelProvider[keyFields.size()];
			
			int i = 0;
			for (final FieldPath fieldPath : keyFields) {
				TableViewerColumn tvColumn = new TableViewerColumn(tv, SWT.NONE);
				tvColumn.getColumn().setText(fieldPath.getFullName());
				tvColumn.getColumn().setImage(keyImage);
				tvColumn.getColumn().setMoveable(true);
				tvColumn.getColumn().pack();

				ColumnLabelProvider columnLabelProvider = new ColumnLabelProvider() {
					@Override
					public String getText(Object element) {						
						// This text is also what canPassFilter matches the search string against.
						return String.valueOf(((Instance) element).getKey().getValue(fieldPath));
					}

					@Override
					public Color getForeground(Object element) {
						// Looks up the latest state for each painted row; the DynamicData is
						// deleted right after its state has been read.
						Pair<DynamicData, SampleInfo> lastKnownValueAndSampleInfo = subscription.getLastKnownValueAndSampleInfo(((Instance) element).getInstanceHandle());
						int instance_state = lastKnownValueAndSampleInfo.getRight().instance_state;
						lastKnownValueAndSampleInfo.getLeft().delete();
						// Rows that are not alive are drawn grey (100,100,100); returning null
						// keeps the default colour.
						if (instance_state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
							return MediaFactory.getInstance().getColor(100, 100, 100);
						}
						return null;
					}
				};
				tvColumn.setLabelProvider(columnLabelProvider);
				columnLabelProviders[i++] = columnLabelProvider;
			}

			// In single-selection mode, a new check clears all other checks and makes the new one
			// the only remembered element.
			tv.addCheckStateListener(new ICheckStateListener() {

				@Override
				public void checkStateChanged(CheckStateChangedEvent event) {
					
					if (event.getChecked() && singleSelection) {
						tv.setAllChecked(false);
						tv.setChecked(event.getElement(), true);
						checkedElements.clear();
						checkedElements.add(event.getElement());
					}
				}
			});
			
			// The flag is set before the listener is hooked, so instances that arrive before the
			// first refresh do not schedule a second one.
			updateScheduled = true;
			this.tableInput = new LinkedHashSet<Instance>();
			hookSubscriptionListener();		
			synchronized (tableInput) {
				tableInput.addAll(
						subscription.getCachedInstances());
			}
			updateTableInput(0);

		} else {
			Label label = new Label(parent, SWT.WRAP);
			label.setLayoutData(
					new GridData(SWT.FILL, SWT.CENTER, true, true));
			if (subscription == null) {
				label.setImage(MediaUtil.getPlatfromSharedImage("IMG_OBJS_WARN_TSK"));
				label.setText("The topic is not subsribed, so instances are not available.");
			} else {
				label.setText("The topic has no key, so it is not needed to select instances.");
				selectedInstances = Arrays.asList(new InstanceDescriptor[] {new InstanceDescriptor(Instance.UNKEYED_INSTANCE)});
			}
		}
	}

	private void hookSubscriptionListener() {
		DynamicDataTypeCodeSubscriptionAdapter subscriptionListener = new DynamicDataTypeCodeSubscriptionAdapter() {
			@Override
			public void instanceAdded(Subscription<DynamicData, TypeCode> subscription, Instance instance) {
					// New instances that fail the current filter are dropped. Passing ones are
					// batched: the first one schedules a refresh 500 ms later, and further
					// arrivals only join the set.
					if (searchString == null || searchString.isEmpty() || canPassFilter(instance)) {
						synchronized (tableInput) {
							tableInput.add(instance);
						}
						//at most one delayed update is scheduled at a time
						if (!updateScheduled) {
							updateScheduled = true;
							updateTableInput(500);
						}
					}

			}
			
			@Override
			public void instancesRemoved(Subscription<DynamicData, TypeCode> subscription, List<Instance> instances) {
				synchronized (tableInput) {
					tableInput.removeAll(instances);
				}
				// Removals refresh immediately, without waiting for a batched refresh.
				updateTableInput(0);
			}
			
			@Override
			public void sampleArrived(Subscription<DynamicData, TypeCode> subscription, DynamicData sample,
					SampleInfo sampleInfo) {

				// When an instance stops being alive, its handle is passed to the viewer's update
				// on the UI thread, where getForeground decides the grey colour.
				if (sampleInfo.instance_state != InstanceStateKind.ALIVE_INSTANCE_STATE) {
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							tv.update(sampleInfo.instance_handle, null);

						}
					});
				}
			}
		};
		subscription.addListener(subscriptionListener);
		
		// The listener is removed when the table is disposed, so subscription callbacks stop
		// reaching the dead widgets.
		tv.getTable().addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				subscription.removeListener(subscriptionListener);	
			}
		}); 
	}
	
	/**
	 * SWT timerExec must be called on the UI thread, hence the asyncExec around it; the table is
	 * then refreshed after delay milliseconds.
	 */
	private void updateTableInput(final int delay) {
		display.asyncExec(new Runnable() {
			
			@Override
			public void run() {
				display.timerExec(delay, new Runnable() {
					
					@Override
					public void run() {
					
						// Cleared first, so instances arriving from now on can schedule the next
						// batched refresh.
						updateScheduled = false;
						if(tv.getTable().isDisposed()) {
							return;
						}
						
						boolean hadInput = tv.getInput() != null;
						synchronized (tableInput) {
							tv.setInput(tableInput);	
						}
						
						// After the first input, the filter is reapplied delay + 500 ms later: 500
						// ms after a batched refresh, or 500 ms after a removal.
						if (hadInput) {
					
							//re-apply the current filter
							filterJob.cancel();
							filterJob.schedule(delay + 500);
						}
						
						// Each descriptor from the initial selection that matches a cached
						// instance is checked, shown and removed from initSelection. The
						// descriptors left over are those whose instances are not cached yet.
						if (initSelection != null && !initSelection.isEmpty()) {
							display.asyncExec(new Runnable() {
								
								@Override
								public void run() {
									// Loops over an array copy because matched descriptors are
									// removed from the list inside the loop.
									for (InstanceDescriptor next : initSelection.toArray(new InstanceDescriptor[initSelection.size()])) {
										for (Instance instance : subscription.getCachedInstances()) {
											if (next.isSameInstance(instance.getInstanceHandle())) {
												tv.setSelection(new StructuredSelection(instance), true);
												tv.setChecked(instance, true);
												checkedElements.add(instance);
												initSelection.remove(next);
												if (initSelection.isEmpty()) {
													break;
												}
											}
										}
										
									}
									
								}
							});
						}
					
					}
				});
			}
		});
	}
	
	/**
	 * True when any key column's text matches the wildcard search string; with no key columns it
	 * is always false. Callers make sure searchString is not empty before calling.
	 */
	private boolean canPassFilter(Instance instance) {
	
		for(ColumnLabelProvider column : columnLabelProviders) {
			
			if (WildcardMatcher.match(column.getText(instance), searchString, true, false)) {
				return true;
			}
				
		}
		return false;
	}

	public CheckboxTableViewer getTableViewer() {
		return tv;
	}

	public List<Instance> getAllInstances() {
		// Null, not an empty list, when there is no subscription.
		return subscription != null ? subscription.getCachedInstances() : null;
	}

	/**
	 * Returns an empty list when there is no subscription, and the single unkeyed descriptor for
	 * an unkeyed topic. Otherwise it merges the viewer's current checks into checkedElements and
	 * rebuilds selectedInstances from them.
	 */
	public List<InstanceDescriptor> getCheckedInstances() {
		if (subscription == null) {
			return Collections.emptyList();
		}
		
		if (!subscription.isKeyed()) {
			return Arrays.asList(InstanceDescriptor.UNKEYED_INSTANCE_DESCRIPTOR);
		}
		
		checkedElements.addAll(Arrays.asList(tv.getCheckedElements()));
		selectedInstances.clear();
		for (Object o : checkedElements) {
			selectedInstances.add(new InstanceDescriptor((Instance) o));
		}
		
		//keep selection which is not shown in table viewer 
		if(initSelection != null && ! initSelection.isEmpty()) {
			
		
			// Descriptors from the initial selection that never matched a cached instance are
			// still returned, so the earlier selection is kept.
			selectedInstances.addAll(initSelection);
		}
		return selectedInstances;
	
	}
}
