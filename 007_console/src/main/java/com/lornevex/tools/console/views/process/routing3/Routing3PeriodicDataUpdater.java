/*
 * Base class for text updaters fed with the service's periodic sample. extractValue turns a
 * missing sample, or one whose info does not flag valid data, into "N/A"; otherwise it asks the
 * subclass's getValue for the text.
 */
package com.lornevex.tools.console.views.process.routing3;

import RTI.RoutingService.Monitoring.ServicePeriodic;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.views.process.TextUpdater;

import org.eclipse.swt.widgets.Text;

/**
 * Base class for all the periodic information updaters. 
 */
public abstract class Routing3PeriodicDataUpdater extends TextUpdater<Sample<ServicePeriodic>> {

    /**
     * Constructor
     * 
     * @param text
     */
    public Routing3PeriodicDataUpdater(Text text) {
        super(text);
    }

    @Override
    protected String extractValue(Sample<ServicePeriodic> periodic) {
        if (periodic != null && periodic.getInfo().valid_data) {
            return getValue(periodic);
        }
        return "N/A";
    }

    /**
     * Only receives non-null samples with valid_data set.
     */
    protected abstract String getValue(Sample<ServicePeriodic> periodic);

}
