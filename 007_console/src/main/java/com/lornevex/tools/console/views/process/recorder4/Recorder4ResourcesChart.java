/*
 * Feeds the resource chart from ServiceAdminResourcesChart with the resource statistics of each
 * Recording4Session under a RecordingService4. When the structure listeners are added, every
 * session already present is registered, and a child listener then adds or removes sessions as
 * they appear or go away. When the listeners are removed, that listener is detached first and
 * every current session is unregistered. childListener is created only in addStructureListeners,
 * so that method must run before removeStructureListeners.
 */
package com.lornevex.tools.console.views.process.recorder4;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.recording4.Recording4Session;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.views.process.serviceadmin.ServiceAdminResourcesChart;

import java.util.List;

import org.eclipse.swt.widgets.Canvas;

public class Recorder4ResourcesChart extends ServiceAdminResourcesChart {
    /**
     * Kept in a field so that removeStructureListeners can detach the same instance that
     * addStructureListeners registered.
     */
    private ChildEventListener childListener;

    public Recorder4ResourcesChart(ProcessModel processModel, Canvas cpuChartParent) {
        super(processModel, cpuChartParent);
        // The casts in the listener methods assume a RecordingService4; this assert is checked
        // only when the JVM runs with assertions enabled.
        assert processModel instanceof RecordingService4 : "This class only works with Recording/Replay Service version 6.0.0 and later";
    }

    /**
     * Add listeners that is going to be notified on topology changes. When a session
     * is added or removed the cpu data is going to be updated to be reflected in the
     * chart.
     */
    @Override
    protected void addStructureListeners(ServiceAdminRtiService service) {
        final RecordingService4 recordingService = (RecordingService4) service;

        childListener = new ChildEventListener() {

            @Override
            public void childAdded(EntityModel parent, EntityModel child) {
                // Children of any other type are ignored, so only session topology changes touch
                // the chart data.
                if (child instanceof Recording4Session)
                    addSession((Recording4Session) child);
            }

            @Override
            public void childRemoved(EntityModel parent, EntityModel child) {
                if (child instanceof Recording4Session)
                    removeSession((Recording4Session) child);
            }
        };

        /* Add the already created sessions to the resource panel */
        for (EntityModel session : getSessions())
            addSession((Recording4Session) session);

        // Sessions that already exist are registered first; the listener then handles sessions
        // added or removed later.
        recordingService.addChildEventListener(childListener);
    }

    /**
     * Remove listeners
     */
    @Override
    protected void removeStructureListeners(ServiceAdminRtiService service) {
        RecordingService4 recordingService = (RecordingService4) service;
        // The listener is detached before sessions are unregistered, so no add or remove notice
        // can come in while the loop below runs.
        recordingService.removeChildEventListener(childListener);

        /* Remove the sessions from the resource panel */
        for (EntityModel session : getSessions())
            removeSession((Recording4Session) session);
    }

    /**
     * Searches all descendants of the inherited service, not just its direct children, and keeps
     * only Recording4Session entities; the callers cast each entry back to Recording4Session.
     */
    private List<EntityModel> getSessions() {
        return EntityModelUtils.getFilteredDescendantList((EntityModel) service, new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof Recording4Session;
            }
        });
    }

    private void addSession(Recording4Session session) {
        // Each session is identified to the chart by its ResourceStatistics object, so adding and
        // removing must both use the same object from getResourceStatistics().
        addSessionResourceStatistics(session.getResourceStatistics());
    }

    private void removeSession(Recording4Session session) {
        // Removal goes through removeSessionCpuData with the same statistics object that
        // addSessionResourceStatistics was given when the session was added.
        removeSessionCpuData(session.getResourceStatistics());
    }
}
