/*
 * Static helpers that connect Service Administration monitoring samples to the console's entity
 * model. They find the service-admin entity that owns a builtin writer, copy a service-admin
 * builtin key into a DDS key, push host and process resource metrics into model statistics, read a
 * sample's resource kind and resource id from its union discriminator, and map service entity
 * states onto console ServiceState values. The helpers share no state except the logger and need
 * no call order.
 */
package com.lornevex.tools.console.entitymodel.impl.serviceadmin;

import RTI.Service.BuiltinTopicKey;
import RTI.Service.EntityStateKind;
import RTI.Service.Monitoring.Config;
import RTI.Service.Monitoring.Event;
import RTI.Service.Monitoring.HostConfig;
import RTI.Service.Monitoring.HostPeriodic;
import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.Periodic;
import RTI.Service.Monitoring.ProcessPeriodic;
import RTI.Service.Monitoring.ResourceKind;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.HostResourceStatistics;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.impl.EntityIdGenerator;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.log4j.Logger;

public class ServiceAdminUtils {
    private static final Logger logger = Logger.getLogger(ServiceAdminUtils.class);

    /**
     * Resolves handle to builtin key, key to writer model id, id to model via the
     * EntityModelManager singleton, then walks physical ancestors for the first
     * ServiceAdminEntity; returns null when no model is registered under that id.
     */
    public static ServiceAdminEntity<?, ?, ?> getParentServiceAdmin(InstanceHandle_t builtinWriterKeyAsHandle) {

        BuiltinTopicKey_t writerKey = InstanceHandleUtils.instanceHandleToBuiltinTopicKey(builtinWriterKeyAsHandle);

        EntityId writerId = EntityIdGenerator.generateDataWriterModelId(writerKey);

        EntityModel writerModel = EntityModelManager.getInstance().getById(writerId);

        if(writerModel == null) {
            return null;
        }

        // A model of another type under a writer id is logged as a warning and treated the same as
        // a missing one.
        if(!(writerModel instanceof DataWriterModel)) {
            logger.warn("using id : " + writerId + " : resulted in getting an entity model of type : " + writerModel.getClass().getName() + " : instead of the DataWriterModel expected");
            return null;
        }

        return EntityModelUtils.getPhysicalAncestorOfType(writerModel, ServiceAdminEntity.class);
    }

    public static BuiltinTopicKey_t convertServiceAdminBTK(RTI.Service.BuiltinTopicKey saKey) {
        BuiltinTopicKey_t key = new BuiltinTopicKey_t();

        // Exactly key.value.length bytes are copied, so the destination array's length governs; a
        // shorter source array makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(saKey.value, 0, key.value, 0, key.value.length);
        return key;
    }


    /**
     * Each metric is written as the mean of its publication-period metrics, and only when its
     * field is non-null; the host block needs hostPeriodic, the process block needs
     * processPeriodic, so either may be passed as null to skip that half. The process's host is
     * looked up only inside the host block.
     */
    public static void pushResourceStatistics(ProcessModel process, HostPeriodic hostPeriodic, ProcessPeriodic processPeriodic, HostConfig hostConfig) {
        if(hostPeriodic != null) {
            HostResourceStatistics stats = process.getHost().getResourceStatistics();
            if(hostPeriodic.cpu_usage_percentage !=  null) {
                stats.getCpu().setValue(hostPeriodic.cpu_usage_percentage.publication_period_metrics.mean);
            }
            if(hostPeriodic.free_memory_kb != null) {
                stats.getFreeMemory().setValue(hostPeriodic.free_memory_kb.publication_period_metrics.mean);
            }
            if(hostPeriodic.free_swap_memory_kb != null) {
                stats.getFreeSwapMemory().setValue(hostPeriodic.free_swap_memory_kb.publication_period_metrics.mean);
            }
            // Uptime is written whenever hostPeriodic is present, with no null test like the
            // metric fields above.
            stats.getUptime().setValue(hostPeriodic.uptime_sec);
            // Total and swap totals come from the static host config rather than the periodic
            // sample, so they change only on calls that pass a HostConfig.
            if(hostConfig != null) {
                stats.getTotalMemory().setValue(hostConfig.total_memory_kb);
                stats.getTotalSwapMemory().setValue(hostConfig.total_swap_memory_kb);
            }
        }
        if(processPeriodic != null) {
            if(processPeriodic.cpu_usage_percentage != null) {
                process.getResourceStatistics().getCpu().setValue(processPeriodic.cpu_usage_percentage.publication_period_metrics.mean);
            }
            if(processPeriodic.physical_memory_kb != null) {
                process.getResourceStatistics().getPhysicalMemory().setValue(processPeriodic.physical_memory_kb.publication_period_metrics.mean);
            }

            if(processPeriodic.total_memory_kb != null) {
                process.getResourceStatistics().getTotalMemory().setValue(processPeriodic.total_memory_kb.publication_period_metrics.mean);
            }
        }
    }

    /**
     * Config, Event and Periodic each carry a union whose discriminator _d is the resource kind;
     * any other KeyedResource subtype yields UNKNOWN.
     */
    public static ResourceKind getResourceKind(KeyedResource sample) {
        if(sample instanceof Config) {
            return ((Config)sample).value._d;
        } else if (sample instanceof Event ) {
            return ((Event) sample).value._d;
        } else if (sample instanceof Periodic) {
            return ((Periodic) sample).value._d;
        } else {
            //Shouldn't ever get here
            return ResourceKind.UNKNOWN;
        }
    }

    /**
     * Reads resource_id from the union branch selected by the discriminator, e.g. ROUTING_ROUTE
     * reads routing_route(); a discriminator matching none of the listed kinds returns the initial
     * value unchanged.
     */
    public static String getResourceId(Config config) {
        String resourceId = "";

        ResourceKind d = config.value._d;

        if (ResourceKind.ROUTING_SERVICE.equals(d)){
            resourceId = config.value.routing_service().resource_id;
        } else if (ResourceKind.ROUTING_DOMAIN_ROUTE.equals(d)) {
            resourceId = config.value.routing_domain_route().resource_id;
        } else if (ResourceKind.ROUTING_SESSION.equals(d)) {
            resourceId = config.value.routing_session().resource_id;
        } else if (ResourceKind.ROUTING_AUTO_ROUTE.equals(d)) {
            resourceId = config.value.routing_auto_route().resource_id;
        } else if (ResourceKind.ROUTING_ROUTE.equals(d)) {
            resourceId = config.value.routing_route().resource_id;
        } else if (ResourceKind.ROUTING_INPUT.equals(d)) {
            resourceId = config.value.routing_input().resource_id;
        } else if (ResourceKind.ROUTING_OUTPUT.equals(d)) {
            resourceId = config.value.routing_output().resource_id;
        } else if (ResourceKind.RECORDING_SERVICE.equals(d)){
            resourceId = config.value.recording_service().resource_id;
        } else if (ResourceKind.RECORDING_SESSION.equals(d)) {
            resourceId = config.value.recording_session().resource_id;
        } else if (ResourceKind.RECORDING_TOPIC_GROUP.equals(d)) {
            // Topic-group configs are read through the recording_topic_group accessor.
            resourceId = config.value.recording_topic_group().resource_id;
        } else if (ResourceKind.RECORDING_TOPIC.equals(d)) {
            resourceId = config.value.recording_topic().resource_id;
        }

        return resourceId;
    }

    /**
     * INVALID and STOPPED both become STOPPED, RUNNING and STARTED both become STARTED, ENABLED,
     * DISABLED and PAUSED keep their names, and any other ordinal leaves UNKNOWN; for example
     * RUNNING maps to STARTED.
     */
    public static ServiceState translateServiceState(EntityStateKind state) {
        ServiceState translatedState = ServiceState.UNKNOWN;

        switch(state.ordinal()) {
            case EntityStateKind._INVALID:
                translatedState = ServiceState.STOPPED;
                break;
            case EntityStateKind._ENABLED:
                translatedState = ServiceState.ENABLED;
                break;
            case EntityStateKind._DISABLED:
                translatedState = ServiceState.DISABLED;
                break;
            case EntityStateKind._RUNNING:
                translatedState = ServiceState.STARTED;
                break;
            case EntityStateKind._STOPPED:
                translatedState = ServiceState.STOPPED;
                break;
            case EntityStateKind._STARTED:
                translatedState = ServiceState.STARTED;
                break;
            case EntityStateKind._PAUSED:
                translatedState = ServiceState.PAUSED;
                break;
        }

        return translatedState;

    }
}
