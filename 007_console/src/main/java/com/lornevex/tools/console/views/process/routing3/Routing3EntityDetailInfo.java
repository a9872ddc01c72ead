/*
 * Shows a two-column panel of title/value rows for the entity selected in a Routing Service 3
 * view: its name, its admin state and up to two statistics. assignObservedEntity chooses which
 * rows to show from the entity's runtime type. It also registers one property change listener,
 * either on the entity itself or, for a processor, on the processor's parent route.
 * setSelectedEntity swaps entities, and dispose detaches that listener. Listener events are
 * forwarded to the SWT UI thread, where updatePeriodicInformation or updateLatencyData re-read
 * statistics through RS3StatisticsProvider and refresh the state row.
 */
package com.lornevex.tools.console.views.process.routing3;

import RTI.Service.Monitoring.StatisticVariable;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class Routing3EntityDetailInfo extends Composite {

    /**
     * The entity whose data is shown. It is replaced only inside assignObservedEntity, which first
     * detaches the listener from the previous entity.
     */
    private EntityModel observedEntity;
    /**
     * The one listener currently registered, kept so it can be removed later. It is null until the
     * first entity that gets a listener is assigned.
     */
    private PropertyChangeListener listChangeListener;

    /**
     * Layout data and styles for the rows. They are read once from the overridable getters and
     * reused by every row that createLabelAndValue builds.
     */
    protected final GridData labelGridData;
    protected final int labelStyle;
    protected final GridData valueGridData;
    protected final int valueStyle;

    protected _RSStatisticField selectedEntity;
    protected _RSStatisticField entityState;
    /**
     * The two statistic rows start with empty titles; assignObservedEntity later sets their titles
     * or hides them, depending on the entity type.
     */
    protected _RSStatisticField statisticsSlot1;
    protected _RSStatisticField statisticsSlot2;

    public Routing3EntityDetailInfo(Composite parent, int style, EntityModel observedEntity) {
        super(parent, style);
        this.observedEntity = observedEntity;

        // Two equal-width columns, so each createLabelAndValue call fills one row with a title
        // cell and a value cell.
        GridLayout layout = new GridLayout(2, true);
        setLayout(layout);

        GridData gridDataDetail = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
        setLayoutData(gridDataDetail);

        // These must be read before the rows are created below, because createLabelAndValue uses
        // these fields; creating rows earlier would pass null layout data and a zero style.
        labelGridData = getLabelGridData();
        labelStyle = getLabelStyle();
        valueGridData = getValueGridData();
        valueStyle = getValueStyle();

        selectedEntity = createLabelAndValue("Selected entity");
        entityState = createLabelAndValue("State");
        statisticsSlot1 = createLabelAndValue("");
        statisticsSlot2 = createLabelAndValue("");

        // listChangeListener is still null at this point, so assignObservedEntity skips its detach
        // step on this first call.
        assignObservedEntity(observedEntity);
    }

    @Override
    public void dispose() {
        // Removal must target the object the listener was added to, which for a processor is the
        // parent route and not the processor.
        if (this.observedEntity instanceof Routing3Processor) {
            // the listener of a processor is registered on its parent route
            ((Routing3Route) this.observedEntity.getParent()).removePropertyChangeListener(listChangeListener);
        } else {
            this.observedEntity.removePropertyChangeListener(listChangeListener);
        }
        super.dispose();
    }

    /**
     * Assign the observed entity to this composite.
     * Sets the labels and listeners.
     * 
     * @param newObservedEntity
     */
    private void assignObservedEntity(EntityModel newObservedEntity) {

        // remove listeners from old entity
        if (listChangeListener != null) {
            // Mirrors the registration further down, where the processor branch adds the listener
            // to the parent route instead of the processor.
            if (observedEntity instanceof Routing3Processor) {
                // processors take their latency from the periodic data of their parent route
                Routing3Route route = (Routing3Route) observedEntity.getParent();
                route.removePropertyChangeListener(listChangeListener);
            } else {
                observedEntity.removePropertyChangeListener(listChangeListener);
            }

            // Values are reset to N/A so nothing from the previous entity stays visible if the new
            // entity has no data.
            statisticsSlot1.setValue("N/A");
            statisticsSlot2.setValue("N/A");
            entityState.setValue("N/A");
        }

        observedEntity = newObservedEntity;

        selectedEntity.setValue(observedEntity.getName());

        // Only RoutingService3Entity instances supply an admin state; for any other entity the
        // state row is not updated here.
        if (observedEntity instanceof RoutingService3Entity) {
            RoutingService3Entity<?,?,?> rsEntity = (RoutingService3Entity<?,?,?>) observedEntity;
            entityState.setValue(StringUtils.toLowerCaseWithLeadingCapital(
                    rsEntity.getServiceAdminState().toString()));
        }

        // This case covers every entity that is neither the service, a processor nor a connection;
        // these entities show sample and byte rates read from their own periodic data.
        if (!(observedEntity instanceof RoutingService3) 
            && !(observedEntity instanceof Routing3Processor) 
            && !(observedEntity instanceof Routing3Connection)) {
            statisticsSlot1.setTitle("Samples/s");
            statisticsSlot2.setTitle("Bytes/s");
            // Fills the rows at once instead of waiting for the next property change.
            updatePeriodicInformation();
            listChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // Widgets may only be touched on the SWT display thread, so the refresh is
                    // posted there. asyncExec returns immediately, and the isDisposed check covers
                    // a panel that is disposed before the runnable runs.
                    Display.getDefault().asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (Routing3EntityDetailInfo.this.isDisposed())
                                return;

                            updatePeriodicInformation();
                        }
                    });
                }
            };
            // Any property change on the entity triggers a full refresh; the event itself is not
            // inspected.
            observedEntity.addPropertyChangeListener(listChangeListener);
        }

        if (observedEntity instanceof Routing3Processor) {
            statisticsSlot1.setTitle("Latency");
            // Processors show a single statistic, so the second row is hidden; a later setTitle or
            // setValue call makes it visible again.
            statisticsSlot2.clear();

            // The parent is cast to Routing3Route, so a processor is expected to sit directly
            // under a route.
            Routing3Route route = (Routing3Route) observedEntity.getParent();
            updateLatencyData(route);
            
            listChangeListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    Display.getDefault().asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (Routing3EntityDetailInfo.this.isDisposed())
                                return;
                            
                            // Uses the route captured above rather than observedEntity, so this
                            // listener keeps reading the route it was registered on.
                            updateLatencyData(route);
                        }
                    });
                }
            };
            route.addPropertyChangeListener(listChangeListener);
        }

        // The service and connections show no statistics, so both statistic rows are hidden.
        if (observedEntity instanceof RoutingService3 || observedEntity instanceof Routing3Connection) {
            statisticsSlot1.clear();
            statisticsSlot2.clear();
        }
    }

    protected GridData getLabelGridData() {
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        return gridData;
    }
    
    protected int getLabelStyle() {
        return SWT.TOP;
    }

    protected GridData getValueGridData() {
        return new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    }

    protected int getValueStyle() {
        return SWT.SINGLE | SWT.READ_ONLY | SWT.WRAP;
    }

    /**
     * Adds one title widget and one read-only value widget, which take the two columns of the next
     * grid row; the value starts as N/A.
     */
    protected _RSStatisticField createLabelAndValue(String labelText) {
        CLabel title = new CLabel(this, labelStyle);
        title.setForeground(TextColors.getTitleFGColor());
        title.setText(labelText);
        title.setLayoutData(labelGridData);
        Text value = new Text(this, valueStyle);
        value.setEditable(false);
        value.setText("N/A");
        value.setLayoutData(valueGridData);
        return new _RSStatisticField(title, value);
    }

    /**
     * Assigns a new value to the observed entity.
     * 
     * @param observedEntity
     */
    public void setSelectedEntity(EntityModel observedEntity) {
        // Compares by reference, so reselecting the same entity does nothing and its listener is
        // not rebuilt.
        if (this.observedEntity != observedEntity) {
            assignObservedEntity(observedEntity);
        }
    }
    
    
    /**
     * Entity to contribute to establish the relationship between the statistic value
     * and its title.
     */
    private class _RSStatisticField {
        
        private CLabel title;
        private Text value;
        
        public _RSStatisticField(CLabel title, Text value) {
            this.title = title;
            this.value = value;
        }
        
        public void setTitle(String title) {
            // Shows the title again in case clear() hid it.
            if (!this.title.isVisible()) {
                this.title.setVisible(true);
            }
            this.title.setText(title);
        }
        
        public void setValue(String value) {
            if (!this.value.isVisible()) {
                this.value.setVisible(true);
            }
            this.value.setText(value);
        }
        
        /**
         * Hides both widgets and blanks their text; the row stays hidden until setTitle or
         * setValue is called.
         */
        public void clear() {
            value.setText("");
            value.setVisible(false);
            title.setText("");
            title.setVisible(false);
        }
    }

    /**
     * Updates all the information that is based on the periodic information
     * published by the observed entity.
     */
    protected void updatePeriodicInformation() {
        // Also called directly from assignObservedEntity, so the disposed check is needed here as
        // well as inside the listener.
        if (isDisposed())
            return;

        if (observedEntity instanceof RoutingService3Entity) {
            RoutingService3Entity<?,?,?> entity = (RoutingService3Entity<?,?,?>) observedEntity;
            // The two lookups are independent, so each row falls back to N/A on its own when no
            // variable is found.
            StatisticVariable samples_seconds = RS3StatisticsProvider.getStatisticVariable(entity, 
                    "samples_per_second");
            if (samples_seconds != null) {
                // Appends a fixed suffix to the formatted mean; unlike
                // getBytesTrasnformedStatistics, the bytes row below is never scaled to KB or MB.
                statisticsSlot1.setValue(RS3StatisticsProvider.getCellContent(samples_seconds) + " S/s");
            } else {
                statisticsSlot1.setValue("N/A");
            }
            StatisticVariable bytes_seconds = RS3StatisticsProvider.getStatisticVariable(entity, 
                    "bytes_per_sec");
            if (bytes_seconds != null) {
                statisticsSlot2.setValue(RS3StatisticsProvider.getCellContent(bytes_seconds) + " B/s");
            } else {
                statisticsSlot2.setValue("N/A");
            }
        } else {
            statisticsSlot1.setValue("N/A");
            statisticsSlot2.setValue("N/A");
        }
        // The admin state is refreshed on every periodic update, since the same listener drives
        // both.
        updateState();
    }

    protected void updateLatencyData(Routing3Route route) {
        // The route is passed in because the latency is read from the parent route, not from the
        // processor held in observedEntity.
        RoutingService3Entity<?,?,?> entity = (RoutingService3Entity<?,?,?>) route;
        StatisticVariable latency =  RS3StatisticsProvider.getStatisticVariable(entity, 
                "latency");
        if (latency != null) {
            statisticsSlot1.setValue(NumberUtils.format(latency.publication_period_metrics.mean) + " (uSec)");
        } else {
            statisticsSlot1.setValue("N/A") ;
        }
        updateState();
    }
    
    /**
     * Reads the state of observedEntity, which on the latency path is the processor, not the route
     * that fired the event.
     */
    private void updateState() {
        if (observedEntity instanceof RoutingService3Entity) {
            RoutingService3Entity<?,?,?> entity = (RoutingService3Entity<?,?,?>) observedEntity;
            entityState.setValue(StringUtils.toLowerCaseWithLeadingCapital(entity.getServiceAdminState().toString()));
        }
    }

}
