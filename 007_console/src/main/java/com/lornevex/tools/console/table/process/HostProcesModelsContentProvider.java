/*
 * Supplies a JFace table with the process models that are children of the host given as input, and
 * keeps the rows current afterwards. inputChanged detaches every listener from the previous host
 * and its processes. It then rebuilds a sorted snapshot of the new host's ProcessModel children,
 * registers a change listener on each of them, and adds a child listener on the host. Later child
 * additions and removals are applied to the viewer row by row. Property or measurement changes
 * refresh the matching row for that property, and viewer calls made from listeners are wrapped in
 * a SwtThreadWidgetRunnable on the table control.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.measurement.Measurement;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class HostProcesModelsContentProvider implements IStructuredContentProvider {
	private static final Logger logger = Logger.getLogger(HostProcesModelsContentProvider.class);
	
	/**
	 * Models currently shown. As a TreeSet it orders by the models' natural ordering and treats
	 * models that compare equal as one row, so adding the same model a second time is ignored.
	 */
	private final SortedSet<ProcessModel> processes;
	private TableViewer tableViewer;
	private Host host;
	
	private final ChildListener childListener = new ChildListener();
	/**
	 * Holds one listener per shown model, kept so the exact registered instance can be detached
	 * later.
	 */
	private final SortedMap<ProcessModel,ProcessChangeListener> processChangeListeners;
	/**
	 * Snapshot handed to the viewer by getElements. It stays null while there is no host and is
	 * not updated by single-row adds or removes, which go straight to the viewer.
	 */
	private Object[] contents; 
	
	public HostProcesModelsContentProvider() {
		processes = new TreeSet<ProcessModel>();
		processChangeListeners = new TreeMap<ProcessModel,ProcessChangeListener>();  
	}

	@Override
	public void dispose() {
		removeChildListener();
		removeProcessChangeListeners();
		processes.clear();
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (viewer instanceof TableViewer) {
			tableViewer = (TableViewer)viewer;
			// Detaching runs before host is reassigned, so the child listener is removed from the
			// old host and not from the new one.
			removeChildListener();
			removeProcessChangeListeners();
			processes.clear();
			if (newInput instanceof Host) {
				this.host = (Host)newInput;
			} else {
				this.host = null;
			}
			updateContents();
		} else {
			logger.error("expecing only a TableViewer not a : " + viewer.getClass());
		}
	}
	
	private void updateContents() {
		// Cleared first so that a null host leaves getElements returning null rather than the
		// previous host's rows.
		contents = null;
		if (host == null) {
			return;
		}
		
		final List<EntityModel> children = host.getChildren();
		for (EntityModel child : children) {
			if (child instanceof ProcessModel) {
				final ProcessModel processModel = (ProcessModel)child;
				final ProcessChangeListener listener = new ProcessChangeListener(processModel);
				addProcessChangeListener(listener);
				processes.add(processModel);
			}
		}
		addChildListener();
		contents = processes.toArray();
	}

	@Override
	public synchronized Object[] getElements(final Object inputElement) {
		return contents;
	}
	
	private synchronized void addChildListener() {
		if (host != null) {
			host.addChildEventListener(childListener);
		}
	}
	
	private synchronized void removeChildListener() {
		if (host != null) {
			host.removeChildEventListener(childListener);
		}
	}

	private synchronized void removeProcessChangeListeners() {
		// Keys are copied because removeListenerForProcessModel removes entries from the map, and
		// removing while iterating the live key set would fail with
		// ConcurrentModificationException.
		List<ProcessModel> processModels = new ArrayList<ProcessModel>(processChangeListeners.keySet());
		for (ProcessModel processModel : processModels) {
			removeListenerForProcessModel(processModel);
		}
	}
	
	/**
	 * Registers the listener on each source a row shows: the model's own state property
	 * (RtiService only), its health and presence state, and its CPU, physical memory, total memory
	 * and uptime measurements. removeProcessChangeListener must detach exactly the same set, so
	 * the two methods have to change together.
	 */
	private synchronized void addProcessChangeListener(final ProcessChangeListener listener) {
		final ProcessModel processModel = listener.getProcessModel();
		processChangeListeners.put(processModel,listener);
		if (processModel instanceof RtiService) {
			processModel.addPropertyChangeListener("state",listener);
		}
		processModel.getHealth().addPropertyChangeListener("health",listener);
		processModel.getPresence().addPropertyChangeListener("state", listener);
		processModel.getResourceStatistics().getCpu().addListener(listener);
		processModel.getResourceStatistics().getPhysicalMemory().addListener(listener);
		processModel.getResourceStatistics().getTotalMemory().addListener(listener);
		processModel.getResourceStatistics().getUptime().addListener(listener);
	}
	
	private synchronized void removeListenerForProcessModel(final ProcessModel processModel) {
		final ProcessChangeListener listener = processChangeListeners.remove(processModel);
		if (listener != null) {
			removeProcessChangeListener(listener);
		} else {
			logger.error("unable to remove endpoint row listener for row : " + processModel);
		}
	}
	
	private synchronized void removeProcessChangeListener(final ProcessChangeListener listener) {
		final ProcessModel processModel = listener.getProcessModel();
		if (processModel instanceof RtiService) {
			processModel.removePropertyChangeListener("state", listener);
		}
		processModel.getHealth().removePropertyChangeListener("health", listener);
		processModel.getPresence().removePropertyChangeListener("state", listener);
		processModel.getResourceStatistics().getCpu().removeListener(listener);
		processModel.getResourceStatistics().getPhysicalMemory().removeListener(listener);
		processModel.getResourceStatistics().getTotalMemory().removeListener(listener);
		processModel.getResourceStatistics().getUptime().removeListener(listener);	
	}

	/**
	 * Adds a row for a model reported after the initial load. A model already in processes gets no
	 * second listener and no second row.
	 */
	private void addSingleProcessModel(final ProcessModel processModel) {
		if (tableViewer != null) {
			if (processes.add(processModel)) {
				final ProcessChangeListener listener = new ProcessChangeListener(processModel);
				addProcessChangeListener(listener);
				tableViewer.add(processModel);
			}
		} else {
			logger.error("unable to notify the table viewer of a new endpoint");
		}
	}

	/**
	 * Removes the row and its listeners only when the model was actually shown; otherwise the
	 * event is logged and ignored.
	 */
	private void removeSingleProcessModel(final ProcessModel processModel) {
		if (tableViewer != null) {
			if (processes.remove(processModel)) {
				removeListenerForProcessModel(processModel);
				tableViewer.remove(processModel);
			} else {
				logger.error("no row corresponding to child : " + processModel + " : could be found to be removed");
			}
		} else {
			logger.error("unable to remove and endpoint from the table viewer");
		}
	}

	/**
	 * Follows the host's child list after the initial load and ignores children that are not
	 * process models.
	 */
	private class ChildListener implements ChildEventListener {
		@Override
		public void childAdded(EntityModel parent, EntityModel child) {
			if (child instanceof ProcessModel) {
				final ProcessModel childProcessModel = (ProcessModel)child;
				new SwtThreadWidgetRunnable(tableViewer.getControl()) {
					@Override
					protected void updateWidget() {
						addSingleProcessModel(childProcessModel);
					}
				};
			}
		}

		@Override
		public void childRemoved(EntityModel parent, EntityModel child) {
			if (child instanceof ProcessModel) {
				final ProcessModel childProcessModel = (ProcessModel)child;
				new SwtThreadWidgetRunnable(tableViewer.getControl()) {
					@Override
					protected void updateWidget() {
						removeSingleProcessModel(childProcessModel);
					}
				};
			}
		}
	}
	
	private class ProcessChangeListener implements PropertyChangeListener,Measurement.Listener {
		private final ProcessModel processModel;

		public ProcessChangeListener(final ProcessModel processModel) {
			this.processModel = processModel;
		}

		public ProcessModel getProcessModel() {
			return processModel;
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Passing the changed property name lets the viewer refresh only the labels that
			// depend on it, through JFace's isLabelProperty check.
			final String[] properties = {event.getPropertyName()};
			new SwtThreadWidgetRunnable(tableViewer.getControl()) {
				@Override
				protected void updateWidget() {
					tableViewer.update(processModel,properties);
				}
			};
		}

		@Override
		public void sampleArrived(final Measurement measurement, double value) {
			new SwtThreadWidgetRunnable(tableViewer.getControl()) {
				@Override
				protected void updateWidget() {
					// The measurement name serves as the property name, so a CPU sample updates
					// the row the same way a property change does.
					tableViewer.update(processModel,new String[] {measurement.getName()});
				}
			};
		}		
	}
}
