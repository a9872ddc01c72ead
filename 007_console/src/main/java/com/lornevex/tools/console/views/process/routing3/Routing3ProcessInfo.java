/*
 * Adds two rows, the service name and its uptime, to the inherited process info panel. Each row
 * gets an updater that listens to one named property of the service and is stored in the inherited
 * textUpdaters list. Each updater is also seeded with the current value, so the text is filled
 * before the first change event.
 */
package com.lornevex.tools.console.views.process.routing3;

import RTI.RoutingService.Monitoring.ServicePeriodic;
import RTI.Service.Monitoring.ProcessPeriodic;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.TextUpdater;
import com.lornevex.tools.console.utils.StringUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("serial")
public class Routing3ProcessInfo extends ProcessInfo {

    public Routing3ProcessInfo(RoutingService3 routingService3, Composite parent, int style) {
        super(routingService3, parent, style);

        Text name = createLabelAndValue("Routing Service name:");
        TextUpdater<String> nameUpdater = new TextUpdater<String>(name);
        routingService3.addPropertyChangeListener("name", nameUpdater);
        textUpdaters.add(nameUpdater);
        nameUpdater.updateValue(routingService3.getName());

        Text uptime = createLabelAndValue("Uptime:");
        Routing3PeriodicDataUpdater uptimeUpdater = new Routing3PeriodicDataUpdater(uptime) {
            @Override
            protected String getValue(Sample<ServicePeriodic> periodic) {
                // The process part of the sample may be null, which is shown as N/A; otherwise the
                // uptime in seconds is converted to a days, hours, minutes and seconds string.
                ProcessPeriodic processPeriodic = periodic.getData().process;
                if (processPeriodic != null)
                    return StringUtils.secondsToDaysHoursMinutesSeconds(processPeriodic.uptime_sec);
                return "N/A";
            }
        };
        routingService3.addPropertyChangeListener("periodic", uptimeUpdater);
        textUpdaters.add(uptimeUpdater);
        uptimeUpdater.updateValue(routingService3.getPeriodic());
    }
}
