/*
 * A ServiceAdminEntity for recording entities, with CONFIG bounded by EntityConfig and EVENT by
 * EntityEvent; it adds no members.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.Service.Monitoring.EntityConfig;
import RTI.Service.Monitoring.EntityEvent;

import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;

public interface RecordingService4Entity<CONFIG extends EntityConfig,EVENT extends EntityEvent,PERIODIC> 
        extends ServiceAdminEntity<CONFIG,EVENT,PERIODIC> {

}
