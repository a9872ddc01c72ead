/*
 * Base for the routing info fields: shows N/A when no monitoring data is present, and otherwise
 * defers to the subclass's getValue to pick one field from the data.
 */
package com.lornevex.tools.console.editors.process.routing;

import RTI.RoutingService.Monitoring.RoutingServiceData;

import com.lornevex.tools.console.editors.process.TextUpdater;
import com.lornevex.tools.console.entitymodel.util.MessageAndInfo;

import org.eclipse.swt.widgets.Text;

abstract class RoutingServiceDataUpdater extends
		TextUpdater<MessageAndInfo<RoutingServiceData>> {

	public RoutingServiceDataUpdater(Text text) {
		super(text);
	}

	@Override
	protected String extractValue(MessageAndInfo<RoutingServiceData> t) {
		if (t == null) {
			return "N/A";
		}
		return getValue(t);
	}

	protected abstract String getValue(
			MessageAndInfo<RoutingServiceData> t);
}
