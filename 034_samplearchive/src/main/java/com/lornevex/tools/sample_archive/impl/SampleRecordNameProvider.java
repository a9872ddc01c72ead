package com.lornevex.tools.sample_archive.impl;

import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class provides sample record names. The names are created
 * ahead of time in batches on the requesting thread and
 * handed out from a queue.
 *
 */
public class SampleRecordNameProvider {
    
    private static final Logger logger = LogManager.getLogger(SampleRecordNameProvider.class);
    
    // The low watermark for the count of sample record names. 
    // When this value is reached, new sample record names
    // will be created in batches and added to queue.
    private static final int LOW_WATERMARK = 16;
    
    // The number of record names to create for each batch.
    private static final int BATCH_SIZE = 128;
    
    // This sample record name provider associated with, and only
    // used for, this domain ID.
    private final int domainId;
    // The name of the topic associated with this provider.
    private final String topicName;
    // The storage format used to store sample records.
    private final DataStorageFormat storageFormat;
    // The index of the sample record. 
    private int recordIndex;
    // The queue of next sample record names.
    private final BlockingQueue<String> recordNames;
    
    /**
     * Constructs the sample record provider with the appropriate domain
     * ID and topic name.
     * @param domainId The domain ID associated with the record name provider.
     * @param topicName The topic name associated with this recorder. 
     * @param storageFormat The storage format of the sample records.
     */
    public SampleRecordNameProvider(int domainId, String topicName, DataStorageFormat storageFormat) {
        this.domainId = domainId;
        this.topicName = topicName;
        this.storageFormat = storageFormat;
        this.recordIndex = 0;
        this.recordNames = new LinkedBlockingQueue<>();
        
        // The first batch is created immediately, so names are ready before the first request.
        createRecordNameBatch();
    }
    
    /**
     * This method attempts to retrieve a sample record name. If one is not
     * available, this method will continue to wait until one is provided. 
     * @return The next sample record name. This method will never return {@code null}.
     */
    public String getNextSampleRecordName() {
        String nextRecordName = null;
        
        do {
            try {
                // The short timeout keeps the loop checking the queue until a batch producer has
                // supplied a name.
                nextRecordName = recordNames.poll(50, TimeUnit.MILLISECONDS);
            
            } catch(InterruptedException ie) {
                logger.warn("Failed to retrieve record name...trying again.");
            }
        } while(nextRecordName == null);
        
        // Refilling starts once fewer than 16 names remain, so a batch of 128 is normally ready
        // before the queue runs dry.
        if(recordNames.size() < LOW_WATERMARK) {
            createRecordNameBatch();
        }
        
        return nextRecordName;
    }
    
    /**
     * Creates a batch of new sample record names on the calling thread. The callers often run on
     * the application thread pool themselves, so a batch queued on that pool could wait forever
     * for a thread they hold.
     */
    private synchronized void createRecordNameBatch() {
        for(int i = 0; i < BATCH_SIZE; i++) {
            createNextRecordName();
        }
    }
    
    /**
     * Creates the next sample record name.
     */
    private void createNextRecordName() {
        // The queue is unbounded, so add is expected to succeed. A failure is only logged and that
        // index is skipped.
        if(!recordNames.add(
                SampleArchiveRecord.makeSampleRecordFilePath(
                        domainId, topicName, recordIndex++, storageFormat))) {
            logger.warn("Failed to add next sample record name to queue.");
        }
    }
}
