/*
 * Adds five recorder fields to the base process info panel: local timestamp, config file, database
 * file, and received and saved byte counts. Each field follows the same steps: a labelled Text is
 * created, an anonymous RecorderInfoUpdater picks its value out of the info sample, and the
 * updater is kept in the inherited textUpdaters list. It is then registered for the service's
 * "info" property changes and seeded with the current info. Because the base updater turns a null
 * sample into "N/A", every field reads N/A until the service has info.
 */
package com.lornevex.tools.console.views.process.recorder;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class RecorderProcessInfo extends ProcessInfo {
    
    public RecorderProcessInfo(RecorderService recorderService,
            Composite parent, int style) {
        // The base panel is built first, so the recorder fields are created after whatever the
        // base constructor adds.
        super(recorderService, parent, style);
        
        {
            Text t = createLabelAndValue("Local Timestamp:");
            RecorderInfoUpdater u = new RecorderInfoUpdater(t) {          
                @Override
                protected String getValue(Sample<RTIRecorderInfoMessage> sample) {
                    // The seconds and nanoseconds of the sample's local timestamp are rebuilt into
                    // a Time_t, converted to a Date and then formatted as text.
                    return DateUtils.formatDate(TimeUtils.toDate(new Time_t(sample.getData().local_timestamp.sec,
                            sample.getData().local_timestamp.nanosec)));
                }
            };
            
            textUpdaters.add(u);
            recorderService.addPropertyChangeListener("info", u);
            // Seeding with the current info fills the field at once instead of waiting for the
            // next "info" change.
            u.updateValue(recorderService.getInfo());
        }
        
        {
            Text t = createLabelAndValue("Config File:");
            RecorderInfoUpdater u = new RecorderInfoUpdater(t) {          
                @Override
                protected String getValue(Sample<RTIRecorderInfoMessage> sample) {
                    return sample.getData().config_file;
                }
            };
            
            textUpdaters.add(u);
            recorderService.addPropertyChangeListener("info", u);
            u.updateValue(recorderService.getInfo());
        }
        
        {
            Text t = createLabelAndValue("Database File:");
            RecorderInfoUpdater u = new RecorderInfoUpdater(t) {
                @Override
                protected String getValue(Sample<RTIRecorderInfoMessage> sample) {
                    return sample.getData().database_file;
                }
            };
            
            textUpdaters.add(u);
            recorderService.addPropertyChangeListener("info", u);
            u.updateValue(recorderService.getInfo());
        }
        
        {
            Text t = createLabelAndValue("Received Bytes: ");
            RecorderInfoUpdater u = new RecorderInfoUpdater(t) {
                @Override
                protected String getValue(Sample<RTIRecorderInfoMessage> sample) {
                    // The raw received byte count from the database info is shown in megabytes via
                    // NumberUtils.
                    return NumberUtils.formatBytesToMegabytes(sample.getData().db_info.received_bytes);
                }
            };
            
            textUpdaters.add(u);
            recorderService.addPropertyChangeListener("info", u);
            u.updateValue(recorderService.getInfo());        
        }
        
        {
            Text t = createLabelAndValue("Saved Bytes: ");
            RecorderInfoUpdater u = new RecorderInfoUpdater(t) {
                @Override
                protected String getValue(Sample<RTIRecorderInfoMessage> sample) {
                    // Same conversion as the received field, applied to the saved byte count.
                    return NumberUtils.formatBytesToMegabytes(sample.getData().db_info.saved_bytes);
                }
            };
            
            textUpdaters.add(u);
            recorderService.addPropertyChangeListener("info", u);
            u.updateValue(recorderService.getInfo());        
        }
        
    }
    
}
