/*
 * Stores the archive as files under a root directory. By default each record gets its own file,
 * named by the base class's sample name provider. In single-file mode, every record is appended to
 * one file: it is opened with the first record and stays open until close. The header and type go
 * through getOutputStream as separate files in the same tree.
 */
package com.lornevex.tools.sample_archive.impl.writer;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DirectorySampleArchiveWriterImpl<TYPE> extends
        AbstractSampleArchiveWriterImpl<TYPE> {

    private static final Logger logger = LogManager
            .getLogger(DirectorySampleArchiveWriterImpl.class);

    /**
     * All file names from the base class are resolved relative to this directory.
     */
    protected final File rootDirectory;

    protected final boolean useSingleSampleFile;

    /**
     * Computed once in single-file mode and reused for every record; stays null in per-record
     * mode.
     */
    protected String singleSampleFileName;

    protected OutputStream singleSampleOutputStream;

    public DirectorySampleArchiveWriterImpl(
            File rootDirectory,
            int domainId,
            String topicName,
            String topicTypeName,
            SampleCreator<?> sampleCreator,
            TypeCode topicTypeCode,
            boolean useSingleSampleFile) throws IOException {

        super(
                domainId,
                topicName,
                topicTypeName,
                sampleCreator,
                topicTypeCode);

        this.rootDirectory = rootDirectory;
        this.useSingleSampleFile = useSingleSampleFile;
    }

    @Override
    public File getFileOrDirectory() {
        return this.rootDirectory;
    }


    /**
     * In single-file mode the base class must not close the shared stream after each record, so
     * close() becomes the only place it is closed.
     */
    @Override
    protected boolean isClosingSampleStreams() {
        // Streams stay open while all samples go into a single file
        return !isSingleSample();
    }

    @Override
    public boolean isSingleSample() {
        return this.useSingleSampleFile;
    }

    @Override
    public ArchiveStorageFormat getArchiveStorageFormat() {
        return ArchiveStorageFormat.DIRECTORY;
    }

    /**
     * In single-file mode the name passed with the first record opens the stream, and every later
     * call returns that same stream regardless of the name given.
     */
    @Override
    protected OutputStream getSampleOutputStream(String sampleName) throws IOException {

        OutputStream recordOutputStream = null;

        if (this.useSingleSampleFile) {
            if (this.singleSampleOutputStream == null) {
                this.singleSampleOutputStream = getOutputStream(sampleName);
            }

            recordOutputStream = this.singleSampleOutputStream;
        } else {
            recordOutputStream = getOutputStream(sampleName);
        }

        return (recordOutputStream);
    }

    @Override
    protected String getNextSampleFilePath() {
        String nextName = null;

        if (this.useSingleSampleFile) {

            // Uses record index 0 with the header's domain, topic and storage format, so the base
            // class's name provider is never created in this mode.
            if (this.singleSampleFileName == null) {
                this.singleSampleFileName =
                    SampleArchiveRecord.makeSampleRecordFilePath(
                        this.archiveHeader.getDomainId(),
                        this.archiveHeader.getTopicName(),
                        0,
                        this.archiveHeader.getDataStorageFormat());
            }
            nextName = this.singleSampleFileName;
        } else {
            // Use default implementation
            nextName = super.getNextSampleFilePath();
        }

        return nextName;
    }

    /**
     * Builds the file under rootDirectory and creates any missing parent folders first; a failed
     * mkdirs is only logged, and opening the file then fails with an IOException. An existing file
     * is truncated.
     */
    @Override
    protected OutputStream getOutputStream(String sampleName) throws IOException {

        File newFile = new File(this.rootDirectory, sampleName);

        // Make sure the folders are there
        Path rootPath = newFile.toPath().getParent();
        File rootDir = rootPath.toFile();

        if (!rootDir.exists()) {
            if (!rootDir.mkdirs()) {
                logger.warn(
                    "Unable to create directories needed to store" +
                    " archive files into : " + rootDir);
            }
        }

        // Return output stream into file
        return (
            new BufferedOutputStream(
                new FileOutputStream(newFile),
                AppInf.INSTANCE.
                    getApp().
                        getBufferSize()));
    }


    /**
     * Only the shared single-file stream needs closing here, because per-record streams were
     * already closed after each write; a close failure is logged, not rethrown.
     */
    @Override
    public void close() {

        if (this.singleSampleOutputStream != null) {
            try {
                this.singleSampleOutputStream.close();
            } catch (IOException ioe) {
                logger.error(
                    "Trouble closing single sample file: {}",
                    this.singleSampleFileName);
            }
        }
    }
}
