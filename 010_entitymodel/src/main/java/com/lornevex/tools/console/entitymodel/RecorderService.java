/*
 * Models a recorder service as an RtiService. It holds a model string and the latest info message
 * sample, each named by a property constant, and offers configure, add, update, modify and
 * announcement or model requests, each returning a CommandResponse. It also keeps an admin message
 * data writer and an instance handle for a remote command response data writer, both supplied
 * through setters.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageDataWriter;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;

public interface RecorderService extends RtiService {
    
    /**
     * Property names matching the model and info accessors below.
     */
    public static final String MODEL_PROPERTY_NAME = "model";
    public static final String INFO_PROPERTY_NAME = "info";

    public String getModel();
    public void setModel(String model);
    public Sample<RTIRecorderInfoMessage> getInfo();
    public void setInfo(Sample<RTIRecorderInfoMessage> info);

    public CommandResponse configure(String configXml) throws Exception;
    
    public CommandResponse add(String xml) throws Exception;

    public CommandResponse update(String xml) throws Exception;

    public CommandResponse modify(String xml) throws Exception;

    public CommandResponse requestAnnouncement() throws Exception;

    public CommandResponse requestModel() throws Exception;
    
    public RTIRecorderAdminMessageDataWriter getRTIRecorderAdminMessageDataWriter();
    
    public void setRTIRecorderAdminMessageDataWriter(RTIRecorderAdminMessageDataWriter writer);
    
    public InstanceHandle_t getRemoteCommmandResponseDataWriterHandle();
    
    public void setRemoteCommmandResponseDataWriterHandle(InstanceHandle_t key);

}
