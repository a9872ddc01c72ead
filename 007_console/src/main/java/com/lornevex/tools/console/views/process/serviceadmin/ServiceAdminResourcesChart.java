/*
 * Plots per-thread CPU usage of each session of a service admin process as time series on the base
 * chart's graph. addSessionResourceStatistics registers a session's statistics in sessionCpuData
 * and subscribes the shared statisticsListener to their "threadCpu" property, and
 * removeSessionCpuData undoes both. Each event then appends one sample per thread to that thread's
 * data provider, creating the provider and its trace the first time a thread ID appears.
 * Subclasses supply addStructureListeners and removeStructureListeners, and removeListeners runs
 * once the canvas is disposed.
 */
package com.lornevex.tools.console.views.process.serviceadmin;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.chart.ProcessResourcesChart;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.StatisticMetrics;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminSessionResourceStatistics;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.TimeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.dataprovider.Sample;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Canvas;

/**
 * Chart that shows CPU information per session thread.
 */
public abstract class ServiceAdminResourcesChart extends ProcessResourcesChart {

    private static final Logger logger = Logger.getLogger(ServiceAdminResourcesChart.class);

    protected final ServiceAdminRtiService service;
    /**
     * Keyed by the session entity returned by getSession(); the listener finds a session's
     * SessionData only through this map, so an entry must exist before that session's events
     * arrive.
     */
    protected final Map<EntityModel, SessionData> sessionCpuData;
    protected final PropertyChangeListener statisticsListener;

    private class SessionData {

        public final EntityModel session;
        /**
         * Maps a thread ID to the {@link CircularBufferDataProvider} holding the CPU usage of that thread over time.
         */
        public final Map<Long, CircularBufferDataProvider> sessionCpuDataProviders;
        /**
         * Traces this session added to the graph, kept so removeAll can take them off again.
         */
        public final List<Trace> traces;

        public SessionData(EntityModel session) {
            this.session = session;
            // TreeMap keeps the providers ordered by thread ID.
            this.sessionCpuDataProviders = new TreeMap<Long, CircularBufferDataProvider>();
            this.traces = new ArrayList<Trace>();
        }

        public void addAllStatisticMetrics(Map<Long, Pair<Time_t, StatisticMetrics>> statisticsMap) {
            new SwtThreadWidgetRunnable(canvas) {

                @Override
                protected void updateWidget() {
                    // The map is read when updateWidget runs, and every entry adds a new sample,
                    // so each call adds one point per listed thread.
                    for (Map.Entry<Long, Pair<Time_t, StatisticMetrics>> statistic : statisticsMap.entrySet()) {
                        addStatisticMetrics(statistic.getKey(), statistic.getValue());
                    }
                }
            };
        }

        private void addStatisticMetrics(long threadId, Pair<Time_t, StatisticMetrics> metrics) {
            CircularBufferDataProvider dataProvider = sessionCpuDataProviders.get(threadId);
            // First sample for a thread creates a provider and an XCROSS trace on the primary
            // axes; for example, session "S1" with thread 42 gives the trace "S1:42".
            if (dataProvider == null) {
                dataProvider = createDataProvider();
                sessionCpuDataProviders.put(threadId, dataProvider);
                Trace trace = new Trace(createTraceName(threadId), xyGraph.getPrimaryXAxis(), xyGraph.getPrimaryYAxis(),
                        dataProvider);
                trace.setPointStyle(Trace.PointStyle.XCROSS);
                xyGraph.addTrace(trace);
                traces.add(trace);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("data for thread ID : " + threadId + " : " + TimeUtils.toDate(metrics.getLeft()) + " : with value : "
                        + metrics.getRight().mean);
            }
            // X is the sample time in epoch milliseconds, converted from Time_t through a Date; Y
            // is the mean of the metrics.
            dataProvider.addSample(new Sample(TimeUtils.toDate(metrics.getLeft()).getTime(), metrics.getRight().mean));
        }

        private String createTraceName(long threadId) {
            return session.getName() + ":" + threadId;
        }

        public void removeAll() {
            new SwtThreadWidgetRunnable(canvas) {

                @Override
                protected void updateWidget() {
                    // Only called after this entry has been taken out of sessionCpuData, so its
                    // lists are not used again.
                    for (Trace trace : traces) {
                        xyGraph.removeTrace(trace);
                    }
                }
            };
        }
    }

    public ServiceAdminResourcesChart(final ProcessModel processModel, Canvas canvas) {
        super(processModel, canvas);
        // With assertions disabled, a wrong type is not caught here but by the cast below, which
        // throws ClassCastException.
        assert processModel instanceof ServiceAdminRtiService : "This class only works with Routing, Recorder, and Replay Service version 6.0.0 and later";

        this.service = (ServiceAdminRtiService) processModel;
        this.sessionCpuData = new HashMap<EntityModel, SessionData>();

        this.statisticsListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Events from any other source are ignored; a statistics object whose session has
                // no entry is logged, not plotted.
                if (event.getSource() instanceof ServiceAdminSessionResourceStatistics) {
                    ServiceAdminSessionResourceStatistics statistics = (ServiceAdminSessionResourceStatistics) event.getSource();
                    SessionData sessionData = sessionCpuData.get(statistics.getSession());
                    if (sessionData != null) {
                        sessionData.addAllStatisticMetrics(statistics.getThreadCpuStatistics());
                    } else {
                        logger.warn("Unable to find session data for session : " + statistics.getSession().getName());
                    }
                }
            }
        };

        // removeListeners runs when the canvas is disposed.
        canvas.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                removeListeners();
            }
        });

        // Called last, after sessionCpuData and statisticsListener are set. Because this runs
        // inside the constructor, a subclass override executes before that subclass's own field
        // initializers.
        addStructureListeners(service);
    }

    protected abstract void addStructureListeners(final ServiceAdminRtiService service);

    protected abstract void removeStructureListeners(final ServiceAdminRtiService service);

    @Override
    protected String getCpuTraceName() {
        return "Service CPU";
    }

    protected void addSessionResourceStatistics(ServiceAdminSessionResourceStatistics statistics) {
        EntityModel session = statistics.getSession();
        SessionData sessionData = new SessionData(session);
        // A second call for the same session replaces its map entry with a fresh SessionData.
        sessionCpuData.put(session, sessionData);
        sessionData.addAllStatisticMetrics(statistics.getThreadCpuStatistics());
        // The current statistics are drawn before subscribing, and the entry is already in the
        // map, so the listener can find it.
        statistics.addPropertyChangeListener("threadCpu", statisticsListener);
    }

    protected void removeSessionCpuData(ServiceAdminSessionResourceStatistics statistics) {
        // An unknown session is allowed: nothing is taken off the graph, but the listener is still
        // removed.
        SessionData sessionData = sessionCpuData.remove(statistics.getSession());
        if (sessionData != null) {
            sessionData.removeAll();
        }
        statistics.removePropertyChangeListener("threadCpu",
                statisticsListener);
    }

}
