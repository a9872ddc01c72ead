package com.lornevex.tools.sample_archive.apps.publish;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;

import java.util.Optional;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The SamplePublisher class calls the necessary Connext APIs to publish
 * samples and perform instance lifecycle operations. 
 * 
 * @param <T> the sample type. Required so we can cast the provided object to the
 *            correct type when needed.
 */
public class SamplePublisher<T> {
    /**
     * Replays one archived record as the matching writer action chosen by its recorded instance
     * state.
     */
    private class PublicationEvent implements Callable<Void> {
        private final SampleArchiveRecord<T> record;
        private final int recordNumber;

        public PublicationEvent(final SampleArchiveRecord<T> record, final int recordNumber) {
            this.record = record;
            this.recordNumber = recordNumber;
        }
        
        @Override
        public Void call() throws Exception {
            
            // Records without SampleInfo carry no instance state, so nothing is published for
            // them.
            if (record.getSampleInfo().isEmpty()) {
                TopicPublisher.logger.warn("No action taken as SampleInfo was not present, record #: {}", recordNumber);
            }
            else {
                final SampleInfo sampleInfo = record.getSampleInfo().get();
                InstanceHandle_t instanceHandle = sampleInfo.instance_handle;                
                final Optional<T> sample = record.getSample();
                
                switch (sampleInfo.instance_state) {
                case InstanceStateKind.ALIVE_INSTANCE_STATE:
                    if (sample.isPresent()) {
                        // Register key
                        instanceHandle = writer.register_instance_untyped(sample.get());
                        if (instanceHandleIsValidPrototype == 0) {
                            updateInstanceHandleIsValidPrototype(instanceHandle);
                        }
    
                        // Write the data
                        writer.write_untyped(sample.get(), instanceHandle);
                    }
                    else {
                        TopicPublisher.logger.warn(
                                "Unable to publish record #: {} as the sample is null.",
                                recordNumber);
                    }
                    break;
                case InstanceStateKind.NOT_ALIVE_DISPOSED_INSTANCE_STATE:
                    // Dispose and unregister reuse the archived handle, so its is_valid flag is
                    // rewritten from the prototype; before any live write it cannot be, and a
                    // warning is logged.
                    updateInstanceHandleIsValid(instanceHandle);
                    // The sample may be absent; null is passed and the handle alone identifies the
                    // instance.
                    writer.dispose_untyped(sample.orElseGet(() -> null), instanceHandle);
                    break;
                case InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE:
                    updateInstanceHandleIsValid(instanceHandle);
                    writer.unregister_instance_untyped(sample.orElseGet(() -> null), instanceHandle);
                    break;
                default:
                    break;
                }

                // Frees DynamicData samples after publishing when requested, since the reader
                // allocates one per record.
                if (deleteSamples) {
                    if (sample.isPresent() && sample.get() instanceof DynamicData) {
                        ((DynamicData) sample.get()).delete();
                    }
                }
            }
            
            return null;
        }
        
    }
    
    private static final Logger logger =
            LogManager.getLogger(SamplePublisher.class);

    protected final DataWriterImpl writer;
    
    /**
     * If {@code true}, samples will be deleted if they're dynamic data
     */
    protected final boolean deleteSamples;
    
    /**
     * This prototype value is initialized once set correctly: 1, 2, 3, 4.
     */
    protected int instanceHandleIsValidPrototype;
    
    /**
     * Constructor.
     * 
     * @param writer the data writer to write data to
     * @param deleteSamples indicates whether or not to delete samples read from the archive
     */
    public SamplePublisher(final DataWriterImpl writer, final boolean deleteSamples) {
        this.writer = writer;
        this.deleteSamples = deleteSamples;
        this.instanceHandleIsValidPrototype = 0;
    }

    public Callable<Void> createPublicationEvent(final SampleArchiveRecord<T> record, final int recordNumber) {
        return new PublicationEvent(record, recordNumber);
    }
    
    /**
     * Update the {@link #instanceHandleIsValidPrototype} member if not initialized.
     * 
     * @param instanceHandle the handle whose 'is_valid' value is taken
     */
    protected void updateInstanceHandleIsValidPrototype(
            final InstanceHandle_t instanceHandle) {
        instanceHandleIsValidPrototype = instanceHandle.get_is_validI();
    }
    
    /**
     * Update the 'is_valid' field of the {@code instanceHandle} based on the value
     * of {@link #instanceHandleIsValidPrototype}.
     * 
     * @param instanceHandle the handle to update
     */
    protected void updateInstanceHandleIsValid(
            final InstanceHandle_t instanceHandle) {
        // Only values 1 to 4 are copied onto the handle; 0 and anything else leave it unchanged
        // and only log.
        switch (instanceHandleIsValidPrototype) {
            case 1:
            case 2:
            case 3:
            case 4:
                InstanceHandleUtils.setValidity(
                        instanceHandle, instanceHandleIsValidPrototype);
                break;
            case 0:
                logger.warn("Unable to update the 'is_valid' field of the instance handle "
                        + "as no samples have been published so far which is necessary in "
                        + "order to know which validity flag to use for unregister/dispose "
                        + "samples. Warnings may appear from Connext DDS following this "
                        + "log message as a result");
                        ;break;
            default:
                logger.warn(
                        "Unhandled 'is_valid' value: {}.",
                        instanceHandle.get_is_validI());
        }
    }
}
