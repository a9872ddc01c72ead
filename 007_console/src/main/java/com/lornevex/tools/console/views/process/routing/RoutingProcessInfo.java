/*
 * Builds the routing-specific part of a process info panel: four label/value rows for the service
 * name, group name, autosave-on-update setting and save path. Each row's anonymous updater reads
 * one field of the current RoutingServiceData sample. It is kept in textUpdaters, subscribed to
 * the service's "data" property changes, and given the current data right away, so the row is
 * filled before the first change. A null sample becomes "N/A" in the base updater, so these
 * getValue methods only receive non-null samples.
 */
package com.lornevex.tools.console.views.process.routing;

import RTI.RoutingService.Monitoring.RoutingServiceData;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.views.process.ProcessInfo;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class RoutingProcessInfo extends ProcessInfo {

  /**
   * Create the composite.
   */
  public RoutingProcessInfo(RoutingService routingService,Composite parent, int style) {
    super(routingService,parent, style);

    Text text; 

    text = createLabelAndValue("Routing Service Name:");
    RoutingServiceDataUpdater rsNameUpdater = new RoutingServiceDataUpdater(text){

      @Override
      protected String getValue(Sample<RoutingServiceData> t) {
        return t.getData().name;
      }
    };
    textUpdaters.add(rsNameUpdater);
    routingService.addPropertyChangeListener("data", rsNameUpdater);
    rsNameUpdater.updateValue(routingService.getData());

    text = createLabelAndValue("Routing Service Group Name:");
    RoutingServiceDataUpdater rsGroupNameUpdater = new RoutingServiceDataUpdater(text){

      @Override
      protected String getValue(Sample<RoutingServiceData> t) {
        return t.getData().group_name;
      }
    };
    textUpdaters.add(rsGroupNameUpdater);
    routingService.addPropertyChangeListener("data", rsGroupNameUpdater);
    rsGroupNameUpdater.updateValue(routingService.getData());


    text = createLabelAndValue("Auto Save On Update:");
    RoutingServiceDataUpdater autoSaveUpdater = new RoutingServiceDataUpdater(text){

      @Override
      protected String getValue(Sample<RoutingServiceData> t) {
        // String.valueOf turns the field into text whatever its type, where the other rows return
        // their field as it is.
        return String.valueOf(t.getData().administration.autosave_on_update);
      }
    };
    textUpdaters.add(autoSaveUpdater);
    routingService.addPropertyChangeListener("data", autoSaveUpdater);
    autoSaveUpdater.updateValue(routingService.getData());
    
    text = createLabelAndValue("Save Path:");
    RoutingServiceDataUpdater savePathUpdater = new RoutingServiceDataUpdater(text){

      @Override
      protected String getValue(Sample<RoutingServiceData> t) {
        return t.getData().administration.save_path;
      }
    };
    textUpdaters.add(savePathUpdater);
    routingService.addPropertyChangeListener("data", savePathUpdater);
    savePathUpdater.updateValue(routingService.getData());
    

  }


}
