/*
 * Turns samples from the recorder command-response topic into updates on the matching
 * RecorderService, and tracks which remote response writer each recorder uses. handleSampleArrived
 * finds the recorder in the shared RecorderServiceCache by publication handle. It then either
 * stores an info message, or builds a command response that may arrive split over several samples
 * and hands it to setCommandResponse once the final piece comes in. on_subscription_matched binds
 * or unbinds the command request writer and the remote writer handle on the recorder, and
 * leaveDomain undoes those bindings for this listener's writer.
 */
package com.lornevex.tools.console.entitymodel.impl.recorder;

import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessage;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageDataReader;
import com.lornevex.tools.services.recorder.RTIRecorderAdminMessageDataWriter;
import com.lornevex.tools.services.recorder.RTIRecorderInfoMessage;
import com.lornevex.tools.services.recorder.RTIRecorderResponse;
import com.lornevex.tools.services.recorder.RTIRecorderResponseKind;
import java.util.IdentityHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class RTIRecorderAdminMessageDataReaderListener 
extends BaseDataReaderListener<RTIRecorderAdminMessage, RTIRecorderAdminMessageDataReader> {
    
    private static final Logger logger = Logger.getLogger(RTIRecorderAdminMessageDataReaderListener.class);
    
    /**
     * Created and shared by RecorderDdsEntities; lookups by publication handle go through its
     * getProcessModel, which returns null for unknown handles and for models that are not
     * recorders.
     */
    private final RecorderServiceCache recorderServiceCache;
    /**
     * The local writer for command requests; on_subscription_matched hands it to recorders, and
     * leaveDomain compares against it by reference.
     */
    private final RTIRecorderAdminMessageDataWriter commandRequestDataWriter;
    /**
     * Non-null only between a non-final piece and the final piece of a response of the sample
     * being handled.
     */
    private RTIRecorderResponse responseAccumulator;

    /**
     * The pieces received so far, kept apart for each recorder.
     */
    private final Map<RecorderService, RTIRecorderResponse> responseAccumulators = new IdentityHashMap<RecorderService, RTIRecorderResponse>();

    public RTIRecorderAdminMessageDataReaderListener (
            RecorderServiceCache recorderCache,
            RTIRecorderAdminMessageDataWriter commandRequestDataWriter,
            RTIRecorderAdminMessageDataReader dataReader, 
            BaseDataReaderListener.ReadStrategy strategy) {
        super(dataReader, strategy);
        this.recorderServiceCache = recorderCache;
        this.commandRequestDataWriter = commandRequestDataWriter;
        
        // Runs only after both fields are assigned, since the callbacks below read them.
        setListener();
    }

    @Override
    protected RTIRecorderAdminMessage makeSample() {
        return new RTIRecorderAdminMessage();
    }

    @Override
    protected boolean handleSampleArrived(RTIRecorderAdminMessage message,
            SampleInfo sampleInfo) {
        RecorderService recorder;
        // Returned to the caller; it becomes true only when a command-response piece is handled,
        // and stays false for info messages, unknown recorders, invalid samples and unhandled
        // union cases.
        boolean messageReferenced = false;
        CommandResponse commandResponse = null;
        RTIRecorderResponse result;
        RTIRecorderResponse response;
        
        if (dataReader.get_topicdescription().get_name().contains("cmd")) {
            logger.warn("got command response : " + message );
        }
        
        if ( logger.isTraceEnabled()) {
            logger.trace("got command response : " + message );
        }
        
        // A null result means no RecorderService is known for the sending writer, or the model
        // found is another kind; the sample is then dropped.
        recorder = recorderServiceCache.getProcessModel(
                sampleInfo.publication_handle);
        
        // we need to have an established association
        if( recorder == null ) {
            return messageReferenced;
        }
        
        if( !sampleInfo.valid_data ) {
            // we got an instance dispose or an unregistration message.  In 
            // either case, the response does not currently exist.
            recorder.setCommandResponse( null );
            return messageReferenced;
        }
        
        switch ( message.msg._d.value() ) {
            // This discriminator value selects the branch read through msg.info(); the info is
            // wrapped together with its SampleInfo and handed to the recorder.
            case 4:
                {
                    // info reports arrive on the same topic as command responses
                    RTIRecorderInfoMessage infoMessage = message.msg.info();
                    recorder.setInfo( new ExternalizableSample<RTIRecorderInfoMessage>(
                        infoMessage, sampleInfo));
                }
                break;
            case 13:
                // command response, possibly split over several samples
                result = message.msg.result();
                // Takes this recorder's partial response out of the map, or null when none is
                // pending; it is put back below only while the response is still unfinished.
                responseAccumulator = responseAccumulators.remove(recorder);
                
                // Example: pieces A and B arrive with final_response false, then C with true. A
                // finds nothing pending, becomes the accumulator and is stored. B is appended onto
                // A, and A is stored again. C is appended onto A, so A's messageString reads A+B+C
                // with final_response true, and A is the response that gets published.
                if (!result.final_response) {
                    appendResponse(result); 
                    responseAccumulators.put(recorder, responseAccumulator);
                    responseAccumulator = null;
                } else {
                    // A single final piece with nothing pending is used as it is.
                    response = result;
                    if (responseAccumulator != null) {
                        appendResponse(result);
                        response = responseAccumulator;
                        responseAccumulator = null;
                    }
                    
                    // Only RTI_RECORDER_RESPONSE_OK maps to OK; every other kind maps to ERROR.
                    CommandResponse.Kind resultKind = response.kind.equals(RTIRecorderResponseKind.RTI_RECORDER_RESPONSE_OK)? 
                            CommandResponse.Kind.OK : CommandResponse.Kind.ERROR;
                    // The SampleInfo kept is that of the final piece, so CommandResponseWaiter
                    // matches on the publication handle of that last sample.
                    commandResponse = new CommandResponse( 
                        resultKind,
                        response.messageString, 
                        new ExternalizableSample<RTIRecorderResponse>(
                            response, sampleInfo) );
                    recorder.setCommandResponse( commandResponse );
                }
                messageReferenced = true;
                break;
                
            default:
                logger.warn("unhandled union case : " + message.msg._d);
        }
        
        return messageReferenced;
    }

    /**
     * Concatenates recorder_model and messageString onto the accumulator and copies the newer
     * final_response flag. The first piece becomes the accumulator object itself, so later pieces
     * change that sample's fields in place.
     */
    private void appendResponse(RTIRecorderResponse result) {
        if (responseAccumulator == null) {
            responseAccumulator = result;
        } else {
            responseAccumulator.recorder_model += result.recorder_model;
            responseAccumulator.messageString += result.messageString;
            responseAccumulator.final_response = result.final_response;
        }
    }
    
    /**
     * Visits every cached process model, but clears the writer and remote handle only on recorders
     * bound to this listener's writer; the reference check leaves recorders bound to any other
     * writer untouched.
     */
    @Override 
    public void leaveDomain() {
        for(ProcessModel processModel : recorderServiceCache.getAllProcessModels()) {
            if( processModel instanceof RecorderService) {
                RecorderService recorderService = (RecorderService)processModel;
                RTIRecorderAdminMessageDataWriter writer = recorderService.getRTIRecorderAdminMessageDataWriter();
                if ( writer != null && writer == commandRequestDataWriter ) {
                    recorderService.setRTIRecorderAdminMessageDataWriter(null);
                    recorderService.setRemoteCommmandResponseDataWriterHandle(null);
                }
            }
        }
    }

    /**
     * Keyed by last_publication_handle, so only the recorder whose writer match changed is
     * updated; a positive count change binds, and anything else, including zero, unbinds.
     */
    @Override
    public void on_subscription_matched(
            DataReader reader, 
            SubscriptionMatchedStatus status) {
        super.on_subscription_matched(reader, status);
        
        RecorderService recorderService = recorderServiceCache.getProcessModel(
                status.last_publication_handle);
        
        if( recorderService == null ) {
            return;
        }
        
        if( status.current_count_change > 0 ) {
            // new DataWriter with DataWriter trigger topic
            recorderService.setRTIRecorderAdminMessageDataWriter(
                    commandRequestDataWriter);
            // This stored handle is the one CommandResponseWaiter reads when it is created and
            // compares against each reply's publication handle.
            recorderService.setRemoteCommmandResponseDataWriterHandle(
                    InstanceHandleUtils.copy(status.last_publication_handle));
        } else {
            // DataWriter went away
            recorderService.setRTIRecorderAdminMessageDataWriter(null);
            recorderService.setRemoteCommmandResponseDataWriterHandle(null);
        }
    }
}
