/*
 * Adds four labelled text fields to the process info panel showing the routing service's name,
 * group name, autosave-on-update flag and save path. Each field gets an anonymous
 * RoutingServiceDataUpdater that picks one value out of the service's monitoring data. Every
 * updater is kept in textUpdaters, registered for changes of the service's "data" property, and
 * filled at once from the current data so the field is populated before the first change arrives.
 */
package com.lornevex.tools.console.editors.process.routing;

import RTI.RoutingService.Monitoring.RoutingServiceData;

import com.lornevex.tools.console.editors.process.ProcessInfo;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.util.MessageAndInfo;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class RoutingProcessInfo extends ProcessInfo {
	public RoutingProcessInfo(RoutingService routingService, Composite parent,
			int style) {
		super(routingService, parent, style);
		Text rsName = createLabelAndValue("Routing Service Name:");
		RoutingServiceDataUpdater rsNameUpdater = new RoutingServiceDataUpdater(
				rsName) {
			@Override
			protected String getValue(
					MessageAndInfo<RoutingServiceData> t) {
				return t.message.name;
			}
		};
		textUpdaters.add(rsNameUpdater);
		routingService.addPropertyChangeListener("data", rsNameUpdater);
		// The current data may be null, in which case the field shows N/A instead of calling
		// getValue.
		rsNameUpdater.updateValue(routingService.getData());

		Text rsGroupName = createLabelAndValue("Routing Service Group Name:");
		RoutingServiceDataUpdater rsGroupNameUpdater = new RoutingServiceDataUpdater(
				rsGroupName) {
			@Override
			protected String getValue(
					MessageAndInfo<RoutingServiceData> t) {
				return t.message.group_name;
			}
		};
		textUpdaters.add(rsGroupNameUpdater);
		routingService.addPropertyChangeListener("data", rsGroupNameUpdater);
		rsGroupNameUpdater.updateValue(routingService.getData());

		Text autoSave = createLabelAndValue("Auto Save On Update:");
		RoutingServiceDataUpdater autoSaveUpdater = new RoutingServiceDataUpdater(
				autoSave) {
			@Override
			protected String getValue(
					MessageAndInfo<RoutingServiceData> t) {
				// The boolean is turned into text, so the field reads true or false.
				return String.valueOf(t.message.administration.autosave_on_update);
			}
		};
		textUpdaters.add(autoSaveUpdater);
		routingService.addPropertyChangeListener("data", autoSaveUpdater);
		autoSaveUpdater.updateValue(routingService.getData());

		Text savePath = createLabelAndValue("Save Path:");
		RoutingServiceDataUpdater savePathUpdater = new RoutingServiceDataUpdater(
				savePath) {
			@Override
			protected String getValue(
					MessageAndInfo<RoutingServiceData> t) {
				return t.message.administration.save_path;
			}
		};
		textUpdaters.add(savePathUpdater);
		routingService.addPropertyChangeListener("data", savePathUpdater);
		savePathUpdater.updateValue(routingService.getData());
	}
}
