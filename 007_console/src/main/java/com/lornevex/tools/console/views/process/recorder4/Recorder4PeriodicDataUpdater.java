/*
 * Shows one field of a recording service's periodic status sample as text, or "N/A" when there is
 * no usable sample; subclasses choose the field through getValue.
 */
package com.lornevex.tools.console.views.process.recorder4;

import RTI.RecordingService.Monitoring.ServicePeriodic;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.views.process.TextUpdater;

import org.eclipse.swt.widgets.Text;

public abstract class Recorder4PeriodicDataUpdater extends TextUpdater<Sample<ServicePeriodic>> {

    public Recorder4PeriodicDataUpdater(Text text) {
        super(text);
    }

    @Override
    protected String extractValue(Sample<ServicePeriodic> periodic) {
        // The guard runs before getValue, so overrides may read periodic.getData() directly,
        // though nested members such as builtin_sqlite can still be null.
        if (periodic == null || !periodic.getInfo().valid_data) {
            return "N/A";
        }

        return getValue(periodic);
    }

    protected abstract String getValue(Sample<ServicePeriodic> periodic);
}
