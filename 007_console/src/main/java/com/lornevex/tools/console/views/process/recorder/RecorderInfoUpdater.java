/*
 * Base for text updaters fed with recorder info samples: a null sample shows "N/A", and any other
 * sample goes to the subclass's getValue, so getValue is reached from here only with a non-null
 * sample.
 */
package com.lornevex.tools.console.views.process.recorder;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.views.process.TextUpdater;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;

import org.eclipse.swt.widgets.Text;

abstract class RecorderInfoUpdater extends TextUpdater<Sample<RTIRecorderInfoMessage>> {

    public RecorderInfoUpdater(Text text) {
        super(text);
    } 

    @Override
    protected String extractValue(Sample<RTIRecorderInfoMessage> t) {
        if (t == null) {
            return "N/A";
        }
        return getValue(t);
    }
    
    protected abstract String getValue(Sample<RTIRecorderInfoMessage> t);
    
}
