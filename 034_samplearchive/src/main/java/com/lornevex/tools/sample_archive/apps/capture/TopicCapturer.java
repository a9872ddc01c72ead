/*
 * Captures one DDS topic of one domain into a sample archive file. The constructor builds a ZIP
 * archive writer with CDR data under a working name ending in ".temp". It wraps the writer in a
 * TopicCapturerDataReaderListener and creates a DynamicData reader that delivers the topic's
 * samples to that listener. close shuts the listener first, then the writer. It then deletes the
 * file when nothing was captured, or renames it to a ".zip" extension.
 */
package com.lornevex.tools.sample_archive.apps.capture;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.SampleArchiveWriterBuilder;
import com.lornevex.tools.sample_archive.apps.TopicDescriptor;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.FileUtils;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TopicCapturer implements AutoCloseable {

    private static final Logger logger = LogManager.getLogger(TopicCapturer.class);

    /**
     * Working files keep this suffix while capture runs, and only close renames them to zip.
     */
    public static final String WORKING_FILE_SUFFIX = "temp";
    
    /**
     * This is the the type name that we use in the capture reader. 
     * It is made different from the topic type name.
     */
    private final String typeName;
    private final File outputFile;
    private final SampleArchiveWriter<DynamicData> archiveWriter;
    private final TopicCapturerDataReaderListener readerListener;

    public TopicCapturer(
        BaseDdsSampleArchiveApp app,
        DomainParticipant participant, 
        TopicDescriptor topicDescriptor) 
    throws IOException, IllegalArgumentException {

            // The type code is required because the writer, the listener and the reader below all
            // use it. A descriptor without one is rejected before any file is created.
            if (topicDescriptor.getTypeCode().isEmpty()) {
                throw new IllegalArgumentException("TypeCode is required.");
            }

            // The name comes from the domain ID and the topic name, so two capturers for the same
            // domain and topic would share one working file.
            outputFile = new File(
                        AppInf.INSTANCE.getOutputDirectory(),
                        FileUtils.makeFileName(topicDescriptor.getDomain().getDomainId(), 
                        topicDescriptor.getTopicName()) + "." + WORKING_FILE_SUFFIX);

            archiveWriter = SampleArchiveWriterBuilder.newInstance()
                .fileOrDirectory(outputFile)
                .archiveStorageFormat(ArchiveStorageFormat.ZIP)                                
                .dataRepresentation(topicDescriptor.getDataRepresentation()) 
                .compressionLevel(0)
                .dataStorageFormat(DataStorageFormat.CDR)
                .domainId(topicDescriptor.getDomain().getDomainId())
                .topicName(topicDescriptor.getTopicName())
                .typeCode(topicDescriptor.getTypeCode().orElse(null))
                .build();

            if (archiveWriter == null) {
                // We need to decline to participate in this one.
                throw new IOException("Failed to create sample archive for output file : " + outputFile);
            }
            
            // getTypeName().get() throws NoSuchElementException when the descriptor has no type
            // name. The nanoTime suffix makes the name differ between capturers created at
            // different moments.
            typeName = topicDescriptor.getTypeName().get() + "_" + System.nanoTime();

            // The listener is built before the reader so that the reader has its target from the
            // moment it exists.
            readerListener = new TopicCapturerDataReaderListener(archiveWriter, topicDescriptor.getTypeCode().get());

            // Finally, create our reader. The status mask enables every status except bit 0x40000000.
            app.createDynamicDataReader(
                participant, topicDescriptor.getTopicName(), 
                typeName, topicDescriptor.getTypeCode().get(), 
                readerListener,
                -1073741825);        
    }

    @Override
    public void close() throws IOException {

        if (readerListener != null) {
            readerListener.close();
        }
        
        if (archiveWriter != null) {
            boolean deleteOutputFile = false;
            // Special case for a 0 record count, let's get rid of this file.
            if (archiveWriter.getRecordCount() == 0) {
                deleteOutputFile = true;
            }
            archiveWriter.close();

            logger.info("Wrote {} records to {}.", archiveWriter.getRecordCount(), outputFile);

            if (deleteOutputFile) {
                // A failed delete is only logged, and the empty file then stays under its ".temp"
                // name.
                if (!outputFile.delete()) {
                    logger.warn("Unable to delete output file which captured" +
                        "zero samples: '" + outputFile + "'");
                }            
            } else {
                // Rename the file to to final file name with a "zip" suffix.
                FileUtils.renameFileExtension(outputFile, "zip", AppInf.INSTANCE.getApp().isOverwritingFiles());
            }            
        }
    }   
}
