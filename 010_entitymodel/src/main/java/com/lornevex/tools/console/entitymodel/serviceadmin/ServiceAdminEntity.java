/*
 * Declares the model of an entity reported by a service's administration and monitoring data. The
 * entity is identified by its own resource GUID and an owner GUID. It holds the latest config,
 * event and periodic samples, each typed by its own type parameter and replaced through its
 * setter.
 */
package com.lornevex.tools.console.entitymodel.serviceadmin;

import RTI.Service.EntityStateKind;
import RTI.Service.Monitoring.EntityConfig;
import RTI.Service.Monitoring.EntityEvent;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.EntityModel;

public interface ServiceAdminEntity<CONFIG extends EntityConfig, EVENT extends EntityEvent, PERIODIC>
        extends
            EntityModel {

    public static final String RESOURCE_SEPARATOR = "/";

    /**
     * These name the three sample kinds held below: config, event and periodic.
     */
    public static final String CONFIG_PROPERTY_NAME = "config";

    public static final String EVENT_PROPERTY_NAME = "event";

    public static final String PERIODIC_PROPERTY_NAME = "periodic";

    public ResourceGuid getGuid();

    public ResourceGuid getOwnerGuid();

    public Sample<CONFIG> getConfig();

    public void setConfig(Sample<CONFIG> config);

    public Sample<EVENT> getEvent();

    public void setEvent(Sample<EVENT> event);

    public EntityStateKind getServiceAdminState();

    public Sample<PERIODIC> getPeriodic();

    public void setPeriodic(Sample<PERIODIC> data);

    public String getResourceID();
}
