/*
 * Shows one field of a recording service's configuration sample as text, or "N/A" when there is no
 * usable sample; subclasses choose the field through getValue.
 */
package com.lornevex.tools.console.views.process.recorder4;

import RTI.RecordingService.Monitoring.ServiceConfig;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.views.process.TextUpdater;

import org.eclipse.swt.widgets.Text;

public abstract class Recorder4ConfigDataUpdater extends TextUpdater<Sample<ServiceConfig>> {

    public Recorder4ConfigDataUpdater(Text text) {
        super(text);
    }

    @Override
    protected String extractValue(Sample<ServiceConfig> config) {
        // A sample whose info says valid_data is false carries no usable data fields, so getValue
        // is only reached with a sample whose data can be read.
        if (config == null || !config.getInfo().valid_data) {
            return "N/A";
        }

        return getValue(config);
    }

    protected abstract String getValue(Sample<ServiceConfig> config);
}
