/*
 * Shows one field of a recording service's event sample as text, or "N/A" when there is no usable
 * sample; subclasses choose the field through getValue.
 */
package com.lornevex.tools.console.views.process.recorder4;

import RTI.RecordingService.Monitoring.ServiceEvent;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.views.process.TextUpdater;

import org.eclipse.swt.widgets.Text;

public abstract class Recorder4EventDataUpdater extends TextUpdater<Sample<ServiceEvent>> {

    public Recorder4EventDataUpdater(Text text) {
        super(text);
    }

    @Override
    protected String extractValue(Sample<ServiceEvent> event) {
        // A null sample or one flagged without valid data never reaches getValue, so an override
        // may call getData() without a null check.
        if (event == null || !event.getInfo().valid_data) {
            return "N/A";
        }

        return getValue(event);
    }

    protected abstract String getValue(Sample<ServiceEvent> event);

}
