/*
 * Keeps a JFace table of process models in step with the entity model tree, and batches the table
 * changes. inputChanged walks every host under the system, queues each of its processes as an
 * addition, and subscribes to manager and host child events; later events queue further additions
 * or removals. All queued changes go into one TableUpdates batch, which applies them to the
 * processes list and the viewer together. The same batch also carries row refreshes triggered by
 * health, presence, state and resource-measurement events. Listeners can watch the noProcesses
 * property, which fires only when the list switches between empty and non-empty.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.measurement.Measurement;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class ProcessModelsContentProvider implements IStructuredContentProvider {

    private static final Logger logger = Logger.getLogger(ProcessModelsContentProvider.class);

    /**
     * Property name fired with boolean old and new values; true means the table has no process
     * rows.
     */
    public static final String  NO_PROCESSES_PROPERTY = "noProcesses";

    // Table changes are collected over this period (in milliseconds) and
    // applied to the table in a single batch.

    private static final int EVENT_AGGREGATION_PERIOD = 250;

    /**
     * Rows shown in the table. Apart from the clears in inputChanged and dispose, entries are
     * added and removed only in TableUpdates.updateWidget. That method re-sorts the list in
     * ProcessModel's natural order after each batch.
     */
    private final List<ProcessModel>                             processes = new ArrayList<>();
    private TableViewer                                          tableViewer;
    /**
     * The batch now collecting changes. getTableUpdates replaces it once it has started running,
     * so events never land in a batch that is being applied.
     */
    private TableUpdates                                         tableUpdates;
    private final EntityListener                                 entityListener;
    private final HostChildListener                              hostChildListener;
    /**
     * Holds one change listener per shown process. The TreeMap orders keys by the processes'
     * compareTo, so two models that compare equal share a single entry, and a put for the second
     * replaces the first.
     */
    private final SortedMap<ProcessModel, ProcessChangeListener> processChangeListeners;
    /**
     * Starts true, so an empty table fires nothing at first, and the first non-empty batch fires
     * true to false.
     */
    private final AtomicBoolean                                  noProcesses;
    private final PropertyChangeSupport                          changeSupport;

    public ProcessModelsContentProvider() {
        processChangeListeners = new TreeMap<>();
        entityListener = new EntityListener();
        hostChildListener = new HostChildListener();
        noProcesses = new AtomicBoolean(true);
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void dispose() {
        // Unsubscribes in the reverse of the subscription order. The manager listener goes first,
        // so no new host can arrive and gain a child listener while the existing hosts are being
        // unsubscribed.
        EntityModelManager.getInstance().removeEntityModelManagerListener(entityListener);

        for (EntityModel entityModel : EntityModelManager.getInstance().getSystem().getChildren()) {
            if (entityModel instanceof Host) {
                removeHostChildListener((Host) entityModel);
            }
        }

        // Detaches the per-process listeners from health, presence, state and the four
        // measurements before the list is cleared.
        removeProcessChangeListeners();

        processes.clear();

    }

    @Override
    public void inputChanged(Viewer viewer,
            Object oldInput,
            Object newInput) {

        // The viewer is stored before any addition is queued, because addSingleProcessModel
        // ignores models while tableViewer is null and TableUpdates builds on its table.
        if (viewer instanceof TableViewer) {
            tableViewer = (TableViewer) viewer;

            // Old rows leave the list at once, but the processes found below are only queued; they
            // reach processes and the viewer when the batch runs.
            processes.clear();

            // Any other input leaves the list empty and subscribes to nothing.
            if (newInput instanceof EntityModelManager) {
                for (EntityModel entityModel : EntityModelManager.getInstance().getSystem().getChildren()) {
                    if (entityModel instanceof Host) {
                        Host host = (Host) entityModel;

                        for (final EntityModel hostChild : host.getChildren()) {
                            if (hostChild instanceof ProcessModel) {
                                addSingleProcessModel((ProcessModel) hostChild);
                            }
                        }

                        // Each host gets the child listener so that later process children are
                        // queued as they appear.
                        addHostChildListener(host);
                    }
                }
                EntityModelManager.getInstance().addEntityModelManagerListener(entityListener);
            }

            // processes was just cleared, so this can only fire the change to true, and only if
            // the table had rows before.
            checkForNoProcesses();
        }
        else {
            logger.error("expecing only a TableViewer not a : " + viewer.getClass());
        }

    }

    /**
     * Fires only on transitions. For example, with noProcesses false and the last row removed, it
     * sets true and fires false to true; a second call with the list still empty fires nothing.
     */
    private synchronized void checkForNoProcesses() {

        if (processes.isEmpty() && !noProcesses.get()) {
            noProcesses.set(true);
            changeSupport.firePropertyChange(NO_PROCESSES_PROPERTY,
                    false,
                    true);
        }
        else if (!processes.isEmpty() && noProcesses.get()) {
            noProcesses.set(false);
            changeSupport.firePropertyChange(NO_PROCESSES_PROPERTY,
                    true,
                    false);
        }
    }

    @Override
    public synchronized Object[] getElements(Object inputElement) {

        // Returns a snapshot array, so later changes to the list do not alter what the viewer was
        // given.
        return processes.toArray();
    }

    private synchronized void removeProcessChangeListeners() {
        // The keys are copied first because removeListenerForProcessModel deletes from the map,
        // which would break iteration over its live key set.
        List<ProcessModel> processModels = new ArrayList<>(processChangeListeners.keySet());
        for (ProcessModel processModel : processModels) {
            removeListenerForProcessModel(processModel);
        }
    }

    private void addHostChildListener(Host host) {
        // Removing before adding keeps repeated calls for one host, from inputChanged and
        // entityAdded, from registering the listener twice.
        host.removeChildEventListener(hostChildListener);
        host.addChildEventListener(hostChildListener);
    }

    private void removeHostChildListener(Host host) {
        host.removeChildEventListener(hostChildListener);
    }

    /**
     * These registrations and the removals in removeProcessChangeListener must stay mirror images.
     * A source added to one and not the other leaves the listener attached to a model that is no
     * longer shown.
     */
    private synchronized void addProcessChangeListener(ProcessChangeListener listener) {
        ProcessModel processModel = listener.getProcessModel();

        processChangeListeners.put(processModel,
                listener);

        processModel.getHealth()
                .addPropertyChangeListener("health",
                        listener);
        processModel.getPresence()
                .addPropertyChangeListener("state",
                        listener);

        // Only RtiService models get state events from the model itself; presence state is
        // subscribed for every process.
        if (processModel instanceof RtiService) {
            processModel.addPropertyChangeListener("state",
                    listener);
        }

        // Samples for CPU, both memories and uptime also refresh the row, through sampleArrived.
        processModel.getResourceStatistics()
                .getCpu()
                .addListener(listener);

        processModel.getResourceStatistics()
                .getPhysicalMemory()
                .addListener(listener);
        processModel.getResourceStatistics()
                .getTotalMemory()
                .addListener(listener);
        processModel.getResourceStatistics()
                .getUptime()
                .addListener(listener);

    }

    private synchronized void removeListenerForProcessModel(ProcessModel processModel) {

        // The lookup uses compareTo equality, so the listener found is the one stored under any
        // model equal to this one.
        ProcessChangeListener listener = processChangeListeners.remove(processModel);

        if (listener != null) {
            removeProcessChangeListener(listener);
        }
        else {
            // Reached when no listener was stored for this model; it is logged and nothing else
            // changes.
            logger.info("unable to remove endpoint row listener for row : " + processModel.getName());
        }

    }

    private synchronized void removeProcessChangeListener(ProcessChangeListener listener) {

        ProcessModel processModel = listener.getProcessModel();

        processModel.getHealth()
                .removePropertyChangeListener("health",
                        listener);
        processModel.getPresence()
                .removePropertyChangeListener("state",
                        listener);

        if (processModel instanceof RtiService) {
            processModel.removePropertyChangeListener("state",
                    listener);
        }

        processModel.getResourceStatistics()
                .getCpu()
                .removeListener(listener);

        processModel.getResourceStatistics()
                .getPhysicalMemory()
                .removeListener(listener);
        processModel.getResourceStatistics()
                .getTotalMemory()
                .removeListener(listener);
        processModel.getResourceStatistics()
                .getUptime()
                .removeListener(listener);
    }

    private TableUpdates getTableUpdates() {
        // A batch is reused until its updateWidget starts and sets hasRun; the next event after
        // that starts a new batch. Callers hold the provider's lock, the same lock updateWidget
        // takes to set hasRun. So each change lands either in a batch before it runs or in a new
        // one.
        if (tableUpdates == null || tableUpdates.hasRun.get()) {
            tableUpdates = new TableUpdates();
        }
        return tableUpdates;
    }

    private void addSingleProcessModel(final ProcessModel processModel) {

        // Ignored until inputChanged has set a viewer, since a batch needs the viewer's table.
        if (tableViewer != null) {
            synchronized (ProcessModelsContentProvider.this) {
                getTableUpdates().additions.add(processModel);
            }
        }
    }

    private void removeSingleProcessModel(final ProcessModel processModel) {

        if (tableViewer != null) {
            synchronized (ProcessModelsContentProvider.this) {
                TableUpdates updates = getTableUpdates();
                // A pending addition of this very object is dropped; an equal successor stays.
                updates.additions.removeIf(p -> p == processModel);
                // Queued even if the model was never shown; updateWidget drops its listener only
                // when it was actually in processes.
                updates.removals.add(processModel);
            }
        }
    }

    /**
     * Reacts to hosts joining or leaving the system by queuing their process children and adding
     * or dropping the host's child listener.
     */
    private class EntityListener implements EntityModelManagerListener {

        @Override
        public void entityAdded(EntityModel entityModel) {
            if (entityModel instanceof Host) {
                Host hostModelToAdd = (Host) entityModel;

                for (final EntityModel hostChild : hostModelToAdd.getChildren()) {
                    if (hostChild instanceof ProcessModel) {
                        // Each process child is queued from its own SwtThreadWidgetRunnable rather
                        // than directly in this callback.
                        new SwtThreadWidgetRunnable(tableViewer.getControl()) {

                            @Override
                            protected void updateWidget() {
                                addSingleProcessModel((ProcessModel) hostChild);
                            }
                        };
                    }
                }
                addHostChildListener(hostModelToAdd);
            }
        }

        @Override
        public void entityRemoved(EntityModel entityModel) {
            // Mirrors entityAdded: each process child of the leaving host is queued for removal,
            // then the host's child listener is dropped.
            if (entityModel instanceof Host) {
                Host hostModelToRemove = (Host) entityModel;

                for (final EntityModel hostChild : hostModelToRemove.getChildren()) {
                    if (hostChild instanceof ProcessModel) {
                        new SwtThreadWidgetRunnable(tableViewer.getControl()) {

                            @Override
                            protected void updateWidget() {
                                removeSingleProcessModel((ProcessModel) hostChild);
                            }
                        };
                    }
                }
                removeHostChildListener(hostModelToRemove);
            }
        }

        @Override
        public void filtersChanged(Set<EntityModelFilter> activeFilters) {
        }

        @Override
        public void connectedDomainTopicsChanged() {
        }
    }

    private class HostChildListener implements ChildEventListener {

        @Override
        public void childAdded(EntityModel parent,
                final EntityModel child) {
            // Non-process children of a host are not table rows and are ignored.
            if (!(child instanceof ProcessModel)) {
                return;
            }
            new SwtThreadWidgetRunnable(tableViewer.getControl()) {

                @Override
                protected void updateWidget() {
                    addSingleProcessModel((ProcessModel) child);
                }
            };
        }

        @Override
        public void childRemoved(EntityModel parent,
                final EntityModel child) {

            if (!(child instanceof ProcessModel)) {
                return;
            }
            new SwtThreadWidgetRunnable(tableViewer.getControl()) {

                @Override
                protected void updateWidget() {
                    removeSingleProcessModel((ProcessModel) child);
                }
            };
        }

    }

    /**
     * Turns any property event or measurement sample of one process into a pending row refresh. It
     * carries no data itself, since the label provider reads the current values from the model
     * when the row is redrawn.
     */
    private class ProcessChangeListener implements PropertyChangeListener, Measurement.Listener {

        private final ProcessModel processModel;

        public ProcessChangeListener(ProcessModel processModel) {
            this.processModel = processModel;
        }

        public ProcessModel getProcessModel() {
            return processModel;
        }

        @Override
        public void propertyChange(PropertyChangeEvent event) {

            synchronized (ProcessModelsContentProvider.this) {
                // The property name is recorded so the viewer can be told which properties
                // changed.
                getTableUpdates().addUpdate(processModel,
                        event.getPropertyName());
            }
        }

        @Override
        public void sampleArrived(final Measurement measurement,
                double value) {

            synchronized (ProcessModelsContentProvider.this) {
                // Only the measurement's name is recorded; the sampled value is not used here.
                getTableUpdates().addUpdate(processModel,
                        measurement.getName());
            }

        }
    }

    /**
     * One batch of table changes. Additions and removals are lists kept in arrival order. Updates
     * and properties are sets, so repeated events for the same row or property within the period
     * collapse into one refresh.
     */
    private class TableUpdates extends SwtThreadWidgetRunnable {
        private final ArrayList<ProcessModel> additions;
        private final Set<ProcessModel>       updates;
        private final Set<String>             properties;
        private final ArrayList<ProcessModel> removals;
        private final AtomicBoolean           hasRun = new AtomicBoolean(false);

        public TableUpdates() {
            // Built on the viewer's table, so a batch can only be created once tableViewer is set.
            super(tableViewer.getTable(),
                    EVENT_AGGREGATION_PERIOD);

            additions = new ArrayList<>();
            updates = new HashSet<>();
            properties = new HashSet<>();
            removals = new ArrayList<>();

        }

        /**
         * Properties are pooled across all processes in the batch. For example, a health event for
         * A and a CPU sample for B refresh both A and B with both property names.
         */
        public void addUpdate(ProcessModel processModel,
                String property) {
            updates.add(processModel);
            properties.add(property);

        }

        @Override
        protected void updateWidget() {
            // hasRun is set under the provider's lock first, so getTableUpdates hands later events
            // to a new batch instead of to the lists iterated below.
            synchronized (ProcessModelsContentProvider.this) {
                hasRun.set(true);
            }

            // Removals run before additions. A model removed and an equal one added in the same
            // batch therefore ends with the new model in the list, with a listener of its own.
            for (ProcessModel processModel : removals) {
                // Matches by equals; the listener is detached only when a matching row was
                // present.
                if (processes.remove(processModel)) {
                    removeListenerForProcessModel(processModel);
                }
            }
            tableViewer.remove(removals.toArray());

            for (ProcessModel processModel : additions) {
                processes.add(processModel);
                addProcessChangeListener(new ProcessChangeListener(processModel));
            }

            Collections.sort(processes);
            tableViewer.add(additions.toArray());

            // A process removed in this batch (e.g. on leaving the domains before an import) may have
            // sent events on its way out; its row is gone, and updating by it would hand its
            // equal successor's row back to the dead model (empty Domain(s) and all).
            updates.removeAll(removals);
            // Skipped when the batch held only additions or removals.
            if (updates.size() > 0 && properties.size() > 0) {
                String[] propertiesArray = new String[properties.size()];
                properties.toArray(propertiesArray);

                for (ProcessModel processModel : updates) {
                    tableViewer.update(processModel,
                            propertiesArray);
                }
            }

            // Runs after the list has changed, so listeners see its final size for this batch.
            checkForNoProcesses();

            // Flush pending repaints of the table.
            tableViewer.getTable()
                    .update();
        }

    };
}
