/*
 * Merges repeated match analysis update requests into one delayed run on the graph's SWT control.
 * That run recomputes the analysis for the graph's current match analysis entity. The scheduled
 * flag stays true from scheduling until the run ends, so requests made in between are ignored.
 */
package com.lornevex.tools.console.graph.systemview.utils;

import com.lornevex.tools.console.graph.systemview.AbstractSystemOverviewGraph;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class MatchAnalysisUpdateScheduler implements Disposable {

    public static final int MATCH_ANALYSIS_WAITING_PERIOD = 1000;

    private AbstractSystemOverviewGraph viewGraph;
    private final AtomicBoolean disposed;
    private final AtomicBoolean scheduled;


    public MatchAnalysisUpdateScheduler(AbstractSystemOverviewGraph viewGraph) {
        this.disposed = new AtomicBoolean(false);
        this.scheduled = new AtomicBoolean(false);
        this.viewGraph = viewGraph;
    }

    public void requestMatchAnalysisUpdate() {
        if (this.scheduled.get()) {
            return;
        }
        scheduleMatchAnalysisUpdte();
    }

    private void scheduleMatchAnalysisUpdte() {
        if (this.disposed.get()) {
            return;
        }
        if (!this.scheduled.get()) {
            // Constructing the runnable is the only scheduling step. Its updateWidget clears the
            // flag after the update, so a later request can schedule again.
            new SwtThreadWidgetRunnable(viewGraph.getGraphSWTControl(), MATCH_ANALYSIS_WAITING_PERIOD) {
                @Override
                protected void updateWidget() {
                    viewGraph.performMatchAnalysisUpdate(viewGraph.getMatchAnalysisEntityModel(), true);
                    scheduled.set(false);
                }
            };
            this.scheduled.set(true);
        }

    }

    /**
     * Stops future scheduling only.
     */
    @Override
    public void dispose() {
        this.disposed.set(true);
    }

}
