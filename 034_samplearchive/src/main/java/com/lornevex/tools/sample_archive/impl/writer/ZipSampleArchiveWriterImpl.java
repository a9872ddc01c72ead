/*
 * Writes the whole archive into one zip file, which is opened in the constructor. Each
 * getOutputStream call closes the current entry and starts a new one named by the given path. It
 * returns a buffered wrapper whose close only flushes, so the zip stays open. Header, type and
 * records therefore become consecutive entries; in single-file mode all records share one entry.
 * close finishes the zip.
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
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZipSampleArchiveWriterImpl<T> extends AbstractSampleArchiveWriterImpl<T> {

    private static final Logger logger = LogManager
            .getLogger(ZipSampleArchiveWriterImpl.class);

    protected final File file;
    /**
     * The only stream onto the file. Opening a new entry ends the previous one, so a caller must
     * flush or close an earlier wrapper before asking for the next stream. In single-file mode no
     * new entry may be opened after the record entry.
     */
    protected final ZipOutputStream zipOutputStream;
    protected int compressionLevel;

    protected OutputStream singleSampleOutputStream;

    protected String singleSampleFileName;

    protected boolean useSingleSampleFile;

    public ZipSampleArchiveWriterImpl(
        File file,
        int domainId,
        String topicName,
        String topicTypeName,
        SampleCreator<?> sampleCreator,
        TypeCode topicTypeCode,
        boolean useSingleSampleFile)
        throws IOException
    {
        super(
            domainId,
            topicName,
            topicTypeName,
            sampleCreator,
            topicTypeCode);

        this.file = file;
        this.zipOutputStream =
            new ZipOutputStream(
                new BufferedOutputStream(
                    new FileOutputStream(file),
                        AppInf.INSTANCE.
                            getApp().
                                getBufferSize()));
        // Used until setCompressionLevel is called; a changed level only applies to entries that
        // start after the change.
        this.compressionLevel = Deflater.DEFAULT_COMPRESSION;
        this.useSingleSampleFile = useSingleSampleFile;
    }

    @Override
    public File getFileOrDirectory() {
        return this.file;
    }

    public int getCompressionLevel() {
        return (this.compressionLevel);
    }

    /**
     * ZipOutputStream.setLevel rejects values outside -1 to 9 with IllegalArgumentException, and
     * in that case the stored level is left unchanged.
     */
    public void setCompressionLevel(int newLevel) {
        this.zipOutputStream.setLevel(newLevel);
        this.compressionLevel = newLevel;
    }

    @Override
    public ArchiveStorageFormat getArchiveStorageFormat() {
        return ArchiveStorageFormat.ZIP;
    }

    @Override
    protected boolean isClosingSampleStreams() {
        // Streams stay open while all samples go into a single entry
        return !isSingleSample();
    }

    @Override
    public boolean isSingleSample() {
        return this.useSingleSampleFile;
    }

    /**
     * In single-file mode the first record's name creates the one shared entry, and every later
     * record is appended to it through the same stream.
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

            // Index 0 with the header's domain, topic and format names the single shared entry;
            // the base name provider stays unused.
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

    @Override
    protected OutputStream getOutputStream(String sampleName) throws IOException {
        final int bufferSize =
            AppInf.INSTANCE.
                getApp().
                    getBufferSize();

        // Close current entry, if any. Move to new entry
        this.zipOutputStream.closeEntry();
        this.zipOutputStream.putNextEntry(new ZipEntry(sampleName));

        // Build Data output stream appending to current and opened zip output stream
        return (
            new BufferedOutputStream(
                this.zipOutputStream,
                bufferSize) {

                    // Flushing pushes this wrapper's buffered bytes into the current entry, so the
                    // base class can close a record stream without ending the zip file.
                    @Override
                    public void close() throws IOException {
                        // Flush data to output stream without closing the latter,
                        // which is the underlying ZipOutputStream
                        flush();
                    }
            });
    }

    /**
     * The shared stream is flushed first so its buffered bytes land in the last entry; closing the
     * zip then ends that entry and writes the archive's directory. Each failure is logged, and the
     * second step still runs.
     */
    @Override
    public void close() {

        if (this.singleSampleOutputStream != null) {
            try {
                this.singleSampleOutputStream.close();
            } catch (IOException ioe) {
                logger.error("Failed to close sample output stream.", ioe);
            }
        }

        if (this.zipOutputStream != null) {
            try {
                this.zipOutputStream.close();
            } catch (IOException ioe) {
                logger.error("Failed to close zip output stream.", ioe);
            }
        }
    }

}
