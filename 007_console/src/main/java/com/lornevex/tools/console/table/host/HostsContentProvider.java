/*
 * Keeps the table's list of hosts in step with the entity model manager and with each host's own
 * readings. inputChanged records the table viewer, loads the Host children of the current system
 * through addHost, then registers a manager listener whose add and remove callbacks call addHost
 * or removeHost and update the viewer. addHost hangs one HostChangeListener on the host's health
 * and six resource measurements, and any change refreshes that host's row. getElements serves a
 * snapshot of the shared hosts list, and dispose detaches everything.
 */
package com.lornevex.tools.console.table.host;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.measurement.Measurement;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public final class HostsContentProvider implements IStructuredContentProvider {
	private static final Logger logger = Logger.getLogger(HostsContentProvider.class);
	
	private TableViewer tableViewer;
	
	private final HostListener hostListener = new HostListener();
	/**
	 * Shared by the UI callbacks and getElements; every access goes through a method synchronized
	 * on this provider.
	 */
	private final List<Host> hosts = new ArrayList<Host>();
	/**
	 * One listener per host, kept so removeHost can detach exactly the instance addHost
	 * registered; the TreeMap matches keys by Host's natural ordering rather than equals.
	 */
	private final SortedMap<Host,HostChangeListener> hostChangeListeners =
		new TreeMap<Host,HostChangeListener>();
	
	
	public HostsContentProvider() {
		super();
	}
	
	public synchronized void dispose() {
		// Detaching the manager listener first stops new add or remove callbacks while hosts are
		// torn down.
		detachEntityModelManagerListener();
		
		// The loop walks a copy because removeHost removes from hosts as it goes.
		final ArrayList<Host> hostsCopy = new ArrayList<Host>(hosts);
		for (final Host host : hostsCopy) {
			removeHost(host);
		}
		hosts.clear();
	}

	public synchronized void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		if (viewer instanceof TableViewer) {
			// Stored before any listener is attached, since every callback below dereferences
			// tableViewer.
			tableViewer = (TableViewer)viewer;
			
			// A null input returns here, leaving hosts and listeners as they are.
			if (newInput == null) {
				return;
			}
			
			/* Start fresh - clear all hosts and add hosts from current system */
			hosts.clear();
			// Only direct children of the current system that are Host instances are loaded.
			List<EntityModel> curentHosts = EntityModelUtils.getFilteredList(
				EntityModelManager.getInstance().getSystem().getChildren(),
					new EntityModelFilter() {
						public boolean passes(EntityModel entityModel) {
							return entityModel instanceof Host;
						}
					});
			for (EntityModel host : curentHosts) {
				addHost((Host)host);
			}
			
			attachEntityModelManagerListener();
		} else {
			logger.error("This content provider requires a table Viewer");
		}
	}
	
	public synchronized Object[] getElements(final Object inputElement) {
		// Returns a new array on each call, so the viewer never iterates the live list.
		return hosts.toArray();
	}

	private void attachEntityModelManagerListener() {
		EntityModelManager.getInstance().addEntityModelManagerListener(hostListener);
	}
	
	private void detachEntityModelManagerListener() {
		EntityModelManager.getInstance().removeEntityModelManagerListener(hostListener);
	}
	
	private synchronized void addHost(final Host host) {
		hosts.add(host);
		final HostChangeListener hostChangeListener = new HostChangeListener(host);
		// Health is watched as a "health" property change, while the six resource measurements use
		// the Measurement listener; the same listener object serves all seven.
		host.getHealth().addPropertyChangeListener("health", hostChangeListener);
		host.getResourceStatistics().getCpu().addListener(hostChangeListener);
		host.getResourceStatistics().getFreeMemory().addListener(hostChangeListener);
		host.getResourceStatistics().getFreeSwapMemory().addListener(hostChangeListener);
		host.getResourceStatistics().getTotalMemory().addListener(hostChangeListener);
		host.getResourceStatistics().getTotalSwapMemory().addListener(hostChangeListener);
		host.getResourceStatistics().getUptime().addListener(hostChangeListener);
		hostChangeListeners.put(host, hostChangeListener);
	}
	
	private synchronized void removeHost(final Host host) {
		hosts.remove(host);
		// The listener looked up here is the one addHost stored, so the removals below match its
		// registrations.
		final HostChangeListener hostChangeListener = hostChangeListeners.remove(host);
		host.getHealth().removePropertyChangeListener("health", hostChangeListener);
		host.getResourceStatistics().getCpu().removeListener(hostChangeListener);
		host.getResourceStatistics().getFreeMemory().removeListener(hostChangeListener);
		host.getResourceStatistics().getFreeSwapMemory().removeListener(hostChangeListener);
		host.getResourceStatistics().getTotalMemory().removeListener(hostChangeListener);
		host.getResourceStatistics().getTotalSwapMemory().removeListener(hostChangeListener);
		host.getResourceStatistics().getUptime().removeListener(hostChangeListener);
	}
	
	
	private class HostChangeListener implements PropertyChangeListener, Measurement.Listener {
		private final Host host;
		
		public HostChangeListener(Host host) {
			super();
			this.host = host;
		}

		public void propertyChange(PropertyChangeEvent event) {
			// Each notification refreshes only this host's row, with true also updating its
			// labels; the work is posted through SwtThreadWidgetRunnable on the table's control.
			new SwtThreadWidgetRunnable(HostsContentProvider.this.tableViewer.getControl()) {
				@Override
				protected void updateWidget() {
					HostsContentProvider.this.tableViewer.refresh(host, true);
				}
			};
		}

		public void sampleArrived(Measurement measurement, double value) {
			new SwtThreadWidgetRunnable(HostsContentProvider.this.tableViewer.getControl()) {
				@Override
				protected void updateWidget() {
					HostsContentProvider.this.tableViewer.refresh(host, true);
				}
			};
		}
	}
	
	private class HostListener implements EntityModelManagerListener {
		public void entityAdded(final EntityModel entityModel) {
			if (!(entityModel instanceof Host)) {
				return;
			}
			
			new SwtThreadWidgetRunnable(HostsContentProvider.this.tableViewer.getControl()) {
				@Override
				protected void updateWidget() {
					// The host is registered in the model list and then added to the viewer, so
					// getElements and the table agree.
					addHost((Host)entityModel);
					HostsContentProvider.this.tableViewer.add(entityModel);
				}
			};
		}

		public void entityRemoved(final EntityModel entityModel) {
			if (!(entityModel instanceof Host)) {
				return;
			}
			
			new SwtThreadWidgetRunnable(HostsContentProvider.this.tableViewer.getControl()) {
				@Override
				protected void updateWidget() {
					removeHost((Host)entityModel);
					HostsContentProvider.this.tableViewer.remove(entityModel);
				}
			};
		}

		/**
		 * Filter and topic changes do not affect this table.
		 */
		public void filtersChanged(Set<EntityModelFilter> activeFilters) {}
		public void connectedDomainTopicsChanged() {}
	}
}
