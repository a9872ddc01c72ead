/*
 * Models a Routing Service process that accepts no remote commands and only tracks monitoring
 * samples and its DomainRoute children. setStatusSet stores a status sample, notifies listeners,
 * and copies CPU, memory and uptime figures into this process's statistics and its parent Host's
 * statistics; setData only stores and notifies. addChild and removeChild keep a thread-safe list
 * of DomainRoutes in step with the generic child list and set ENABLED or DISABLED from it. Every
 * command method throws UnsupportedOperationException, and the command writer and status-set
 * handle accessors ignore their input and return null.
 */
package com.lornevex.tools.console.entitymodel.impl.routing;

import RTI.RoutingService.Administration.CommandRequestDataWriter;
import RTI.RoutingService.Monitoring.RoutingServiceData;
import RTI.RoutingService.Monitoring.RoutingServiceStatusSet;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.HostResourceStatistics;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.RtiServiceImpl;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * RTI Routing Service implementation - prior to version 5.1.0.0
 */
public class RoutingServiceImplPre5_1_0_0 extends RtiServiceImpl implements RoutingService {
    @SuppressWarnings("unused")
    private static final Logger logger = Logger.getLogger(RoutingServiceImplPre5_1_0_0.class);

    /**
     * Both sets are private and never added to, so getAllPossibleCapabilities returns an empty
     * set.
     */
    private static final Set<ProcessCapability> remoteAdministrationCapabilities = new HashSet<ProcessCapability>();
    private static final Set<ProcessCapability> remoteMonitoringCapabilities = new HashSet<ProcessCapability>();

    /**
     * Latest status-set sample; null until the first one is set or after setStatusSet(null).
     */
    private Sample<RoutingServiceStatusSet> statusSet;
    private Sample<RoutingServiceData> data;

    /**
     * Wrapped by GlazedLists.threadSafeList so single calls take its lock. Within this class it is
     * changed only in the synchronized addChild and removeChild.
     */
    private final EventList<DomainRoute> domainRoutes = GlazedLists.threadSafeList(new BasicEventList<DomainRoute>());

    /**
     * The name passes through removePrefix with the same prefix that adjustName uses, so both
     * paths derive the same name from the same participant name.
     */
    protected RoutingServiceImplPre5_1_0_0(EntityId id, String name, BigInteger processId, EntityModel parent,
            ProductVersion_t version) {
        super(id, EntityKind.ROUTING_SERVICE, removePrefix("RTI Routing Service: ", name), processId, parent,
                version);
        // The service starts DISABLED; only adding a DomainRoute child switches it to ENABLED.
        setState(ServiceState.DISABLED);
    }

    /**
     * Overwrites the name that the constructor set, using the given admin or monitoring
     * participant's name.
     */
    @Override
    public void adjustName(DomainParticipantModel adminOrMonitoringParticipant) {
        // Use the participant name, without the "RTI Routing Service: " prefix,
        // as the name of the RoutingService
        setName(removePrefix("RTI Routing Service: ", adminOrMonitoringParticipant.getName()));
    }

    /**
     * RoutingServiceUtils stops its walk at any RoutingService and clears the buffer, so for this
     * object the result is always the empty string.
     */
    @Override
    public String getRoutingServiceEntityName() {
        return RoutingServiceUtils.getRoutingServiceEntityName(this);
    }

    /**
     * Builds a new set on each call, so callers can change the result without touching the shared
     * static sets.
     */
    @Override
    public Set<ProcessCapability> getAllPossibleCapabilities() {
        Set<ProcessCapability> possibleCapabilities = new HashSet<ProcessCapability>();
        possibleCapabilities.addAll(remoteAdministrationCapabilities);
        possibleCapabilities.addAll(remoteMonitoringCapabilities);
        return possibleCapabilities;
    }

    @Override
    public Sample<RoutingServiceStatusSet> getStatusSet() {
        return statusSet;
    }

    @Override
    public void setStatusSet(Sample<RoutingServiceStatusSet> statusSet) {
        // The old value is captured before assignment so the change event can carry both values.
        Sample<RoutingServiceStatusSet> oldStatusSet = this.statusSet;
        this.statusSet = statusSet;
        // Checking hasListeners first avoids firing when nobody listens to "statusSet".
        if (changeSupport.hasListeners("statusSet")) {
            changeSupport.firePropertyChange("statusSet", oldStatusSet, this.statusSet);
        }

        // A reset status set carries no statistics
        if (statusSet == null) {
            // Listeners have already been told of the reset; the previous CPU, memory and uptime
            // values stay in the statistics.
            return;
        }

        // Update our ResourceStatistics instance
        getResourceStatistics().getCpu().setValue(statusSet.getData().cpu_usage_percentage.publication_period_metrics.mean);
        // CPU and memory readings take the mean over the publication period, while uptime is a
        // single value copied as-is.
        getResourceStatistics().getUptime().setValue(statusSet.getData().uptime);
        getResourceStatistics().getPhysicalMemory().setValue(statusSet.getData().physical_memory_kb.publication_period_metrics.mean);
        getResourceStatistics().getTotalMemory().setValue(statusSet.getData().total_memory_kb.publication_period_metrics.mean);

        // Update the parent Host's ResourceStatistics instance if it can be
        // found
        EntityModel parent = getParent();
        // Only a Host parent receives host-wide figures. The process statistics above are updated
        // either way.
        if (parent instanceof Host) {
            Host parentHost = (Host) parent;
            HostResourceStatistics hostResourceStatistics = parentHost.getResourceStatistics();
            // Host totals and host uptime are plain fields, whereas CPU, free memory and free swap
            // use the publication-period mean.
            hostResourceStatistics.getCpu().setValue(statusSet.getData().host_cpu_usage_percentage.publication_period_metrics.mean);
            hostResourceStatistics.getFreeMemory().setValue(statusSet.getData().host_free_memory_kb.publication_period_metrics.mean);
            hostResourceStatistics.getTotalMemory().setValue(statusSet.getData().host_total_memory_kb);
            hostResourceStatistics.getFreeSwapMemory().setValue(statusSet.getData().host_free_swap_memory_kb.publication_period_metrics.mean);
            hostResourceStatistics.getTotalSwapMemory().setValue(statusSet.getData().host_total_swap_memory_kb);
            hostResourceStatistics.getUptime().setValue(statusSet.getData().host_uptime);
        } else {
            // Also reached when there is no parent, since instanceof is false for null.
            RoutingServiceImplPre5_1_0_0.logger.error("Expected parent of : " + this + " : to be a Host");
        }
    }

    @Override
    public Sample<RoutingServiceData> getData() {
        return data;
    }

    @Override
    public void setData(Sample<RoutingServiceData> data) {
        // Unlike setStatusSet, no statistics are derived here, and null is stored without special
        // handling.
        Sample<RoutingServiceData> oldData = this.data;
        this.data = data;
        if (changeSupport.hasListeners("data")) {
            changeSupport.firePropertyChange("data", oldData, data);
        }
    }

    @Override
    public CommandRequestDataWriter getCommandRequestDataWriter() {
        // This version accepts no commands, so there is no writer to return, and the setter below
        // discards its argument.
        return null;
    }

    @Override
    public void setCommandRequestDataWriter(CommandRequestDataWriter commandRequestDataWriter) {
    }

    /**
     * Ignored, so the getter keeps returning null. As a result,
     * RoutingServiceStatusSetDataReaderListener.leaveDomain skips this service.
     */
    @Override
    public void setRoutingServiceStatusSetDataWriterInstanceHandle(
            InstanceHandle_t routingServiceStatusSetHandle) {
    }

    @Override
    public EventList<DomainRoute> getDomainRoutes() {
        // Returns the live list itself, so callers see later additions and removals.
        return domainRoutes;
    }

    @Override
    public DomainRoute getDomainRoute(String name) {
        return EntityModelUtils.getByName(domainRoutes, name);
    }

    /**
     * Synchronized so the generic child list and domainRoutes change together. Children that are
     * not DomainRoutes leave the state untouched.
     */
    @Override
    public synchronized void addChild(EntityModel child) {
        super.addChild(child);
        if (child instanceof DomainRoute) {
            domainRoutes.add((DomainRoute) child);

            // If this Routing Service was previously in a DISABLED state, and
            // the child was successfully added, then
            // this Routing Service is now ENABLED
            if (!getState().equals(ServiceState.ENABLED)) {
                // Guarded so setState runs only on a real transition; for example, adding a second
                // route to an ENABLED service does nothing here.
                setState(ServiceState.ENABLED);
            }
        }
    }

    @Override
    public synchronized void removeChild(EntityModel child) {
        // Unlike addChild, the emptiness check below runs for every kind of child. Removing any
        // child from a service with no routes therefore applies DISABLED again.
        super.removeChild(child);
        if (child instanceof DomainRoute) {
            domainRoutes.remove((DomainRoute) child);
        }

        // If we remove the last remaining DomainRoute, then set the state to
        // DISABLED
        if (domainRoutes.size() == 0) {
            setState(ServiceState.DISABLED);
        }
    }

    @Override
    public CommandResponse start(String entityName) throws Exception {
        // Each command method throws before doing any work, so callers get
        // UnsupportedOperationException instead of a CommandResponse.
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse stop(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse enable(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse disable(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse pause(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse resume(String entityName) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse shutdown() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse load(String cfgName, String xmlUrl, boolean save) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse insert(String entityName, String xmlUrl) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse update(String entityName, String xmlUrl) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse create(String entityName, String xmlUrl) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse requestAnnouncement() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse requestConfiguration() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse unload() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse save() throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse addPeers(String domainRouteName, boolean isFirstParticipant, List<String> peers) throws Exception {
        throw new UnsupportedOperationException("Sending commands to this version of Routing Service is not supported");
    }

    @Override
    public CommandResponse delete(String entityName) throws Exception {
        // delete uses its own message, which names the delete command.
        throw new UnsupportedOperationException("Sending delete command to this version of Routing Service is not supported");
    }

    @Override
    public String getEntityKindName() {
        return "Routing Service";
    }

    @Override
    public RoutingServiceEntityState getRoutingServiceEntityState() {
        // Fixed at UNKNOWN; the setter below rejects any change.
        return RoutingServiceEntityState.UNKNOWN;
    }

    @Override
    public void setRoutingServiceEntityState(RoutingServiceEntityState newState) {
        throw new UnsupportedOperationException("Setting the RoutingServiceEntityState on this version of Routing Service is not supported");
    }

    /**
     * Pause, resume and disable are all reported as unavailable, in line with the throwing command
     * methods.
     */
    @Override
    public boolean getCanPause() {
        return false;
    }

    @Override
    public boolean getCanResume() {
        return false;
    }

    @Override
    public boolean getCanDisable() {
        return false;
    }

    @Override
    public InstanceHandle_t getRoutingServiceStatusSetDataWriterInstanceHandle() {
        // Always null, because the setter ignores its argument.
        return null;
    }
}
