/*
 * Logs each arriving valid sample as text. A header of domain id, topic, registered type name and
 * instance handle goes into a reusable buffer. The sample is printed into a temporary file, which
 * is read back line by line into the buffer, and the buffer is logged at error level. Samples
 * without valid data only log "invalid data". The file and buffer are shared by all calls, and
 * each call overwrites them.
 */
package com.lornevex.tools.console.subscriptionservice.dynamicdata;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import org.apache.log4j.Logger;

public class LoggingSampleListener 
        extends DynamicDataTypeCodeSubscriptionAdapter {
    private static final Logger logger = Logger.getLogger(LoggingSampleListener.class);
    
    /**
     * Stays null if the temporary file could not be created, in which case sampleArrived returns
     * without logging anything.
     */
    private File logFile;  
    /**
     * Cleared in writeHeader at the start of each valid sample, so it never carries text from an
     * earlier sample.
     */
    private final StringBuilder buffer;
    
    public LoggingSampleListener() {
        try {
            this.logFile = File.createTempFile("ddLogFile", ".txt"); 
        } catch (IOException e) {
            logger.error("Couldn't create temporary file",e);
        }
        this.buffer = new StringBuilder();
    }

    public void sampleArrived(
            Subscription<DynamicData, TypeCode> subscription, 
            DynamicData sample,
            SampleInfo sampleInfo) {
        
        if(logFile == null) {
            return;
        }
        
        // Under the DDS SampleInfo rules, valid_data false means the sample carries only
        // instance-state information with no data to print.
        if(sampleInfo.valid_data) {
            
            writeHeader(subscription, sampleInfo); 

            // Empties the file so it holds only this sample's output. If emptying fails, the
            // sample is neither printed nor logged, though the header has already been built.
            if(this.truncateFile(this.logFile)) {
                
                sample.print(this.logFile, 0);
                this.readLogFile();
                
                logger.error(this.buffer);
            }
            
        } else {
            logger.error("invalid data"); //$NON-NLS-1$
        }
        
    }

    private void writeHeader(
            Subscription<DynamicData, TypeCode> subscription, 
            SampleInfo sampleInfo) {
            
        // With domain 0, topic "Square" and type "ShapeType", the header becomes a newline
        // followed by "0 : Square : ShapeType : ", the handle text and " : ". The printed sample
        // text is appended after that.
        this.buffer.setLength(0);
        
        this.buffer.append("\n"); //$NON-NLS-1$
        SubscriptionDescriptor<DynamicData> descriptor 
                = subscription.getSubscriptionDescriptor();
        
        this.buffer.append(descriptor.getDomainId()).append(" : "); //$NON-NLS-1$
        this.buffer.append(descriptor.getTopicName()).append(" : "); //$NON-NLS-1$
        this.buffer.append(subscription.getRegisteredTypeName()).append(" : "); //$NON-NLS-1$
        this.buffer.append(InstanceHandleUtils.instanceHandleToString(
                sampleInfo.instance_handle)).append(" : "); //$NON-NLS-1$
               
    }
    
    /**
     * Opening a FileOutputStream without append mode sets the file length to zero, and the empty
     * try-with-resources body closes it at once.
     */
    private boolean truncateFile(File logFile) {
        // Opening the file for writing empties it
        try(FileOutputStream fos = new FileOutputStream(logFile)) {     
        } catch (IOException ioe) {
            logger.error("trouble truncating the data file", ioe); //$NON-NLS-1$
            return false;
        }
        
        return true;
    }
        
    /**
     * Each line is appended with a '\n', so the logged text uses '\n' whatever line endings the
     * file had. On a read error, the lines read so far stay in the buffer and are still logged.
     */
    private void readLogFile() {
        
        LineNumberReader reader = null;
        try {
            reader = new LineNumberReader(new FileReader(this.logFile));
            
            String line = null;
            
            while((line = reader.readLine()) != null) {
                this.buffer.append(line).append('\n');
            }
        } catch (IOException ioe) {
            logger.error("Trouble reading log file : " + this.logFile, ioe); //$NON-NLS-1$
            
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    logger.error("Trouble closing log file : " + this.logFile, ioe); //$NON-NLS-1$
                }
            }
        }
    }
    
    /**
     * Returns false, marking this listener as not essential to the subscription.
     */
    @Override
    public boolean isEssential() {
        return false;
    }

    /**
     * Both hooks do nothing, as this listener keeps no per-subscription state.
     */
    @Override
    public void addedToSubscription(
            Subscription<DynamicData, TypeCode> subscription) {     
    }

    @Override
    public void removedFromSubscription(
            Subscription<DynamicData, TypeCode> subscription) {
    }
}
