/*
 * Combines RtiService, the service-admin service contract and a recording entity typed with the
 * recording service's ServiceConfig, ServiceEvent and ServicePeriodic monitoring types, and adds
 * the list of recording sessions.
 */
package com.lornevex.tools.console.entitymodel;

import RTI.RecordingService.Monitoring.ServiceConfig;
import RTI.RecordingService.Monitoring.ServiceEvent;
import RTI.RecordingService.Monitoring.ServicePeriodic;

import com.lornevex.tools.console.entitymodel.recording4.Recording4Session;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminRtiService;

import java.util.List;

public interface RecordingService4 extends RtiService, ServiceAdminRtiService, 
        RecordingService4Entity<ServiceConfig, ServiceEvent, ServicePeriodic> {
    
    public List<Recording4Session> getSessions();

}
