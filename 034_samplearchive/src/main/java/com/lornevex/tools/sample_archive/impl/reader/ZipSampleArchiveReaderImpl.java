package com.lornevex.tools.sample_archive.impl.reader;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.SampleArchiveHeader;
import com.lornevex.tools.sample_archive.SampleArchiveInfo;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sample archive reader that reads archive from ZIP file.
 *
 *
 * @param <TYPE>
 *            sample type
 */
public class ZipSampleArchiveReaderImpl<TYPE> extends AbstractSampleArchiveReaderImpl<TYPE> {

    private static final Logger logger = LogManager.getLogger(ZipSampleArchiveReaderImpl.class);

    // For single sample files, keep stream open until all samples read
    protected InputStream singleSampleInputStream;
    protected String singleSampleFileName;

    protected final ZipFile zipFile;

    /**
     * Constructs an instance by opening the provided file and reading the header and type. This is
     * a convenience constructor.
     *
     * @param file
     *            Zip file to be opened and used as the source and context for subsequent read
     *            operations (allow to fail so the caller can do something).
     * @param sampleCreator
     *            used to generate instances of records in sample reading.
     *
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public ZipSampleArchiveReaderImpl(File file, SampleCreator<?> sampleCreator) throws IOException, ClassNotFoundException {
        this(getZipArchiveInfo(file), sampleCreator);
    }

    /**
     * Constructor - opens the zip file of the given archive info for subsequent read operations.
     */
    public ZipSampleArchiveReaderImpl(SampleArchiveInfo info, SampleCreator<?> creator) throws IOException {
        super(info, creator);
        this.zipFile = new ZipFile(info.getFileOrDirectory());
    }

    @Override
    public ArchiveStorageFormat getArchiveStorageFormat() {
        return ArchiveStorageFormat.ZIP;
    }

    @Override
    protected String getNextSampleFilePath() {
        if (archiveInfo.isSingleSample()) {
            // For the single sample file case, reuse the same file name
            if (singleSampleFileName == null) {
                singleSampleFileName = SampleArchiveRecord.makeSampleRecordFilePath(
                        archiveInfo.getArchiveHeader().getDomainId(),
                        archiveInfo.getArchiveHeader().getTopicName(),
                        0,
                        archiveInfo.getArchiveHeader().getDataStorageFormat());
            }
            return singleSampleFileName;
        } else {
            return super.getNextSampleFilePath();
        }
    }

    /**
     * For single sample archive keep open and close on completion.
     *
     * {@inheritDoc}
     */
    @Override
    protected boolean isClosingSampleStreams() {
        return !archiveInfo.isSingleSample();
    }

    @Override
    protected Optional<InputStream> getNextSampleInputStream(String filePath) {

        if (archiveInfo.isSingleSample() && singleSampleInputStream != null) {
            return Optional.of(singleSampleInputStream);
        } else {

            ZipEntry zipEntry = zipFile.getEntry(filePath);
            InputStream sampleInputStream = null;

            // TODO : Speed up by taking path off of file name?
            if (zipEntry != null) {
                try {
                    sampleInputStream = new BufferedInputStream(this.zipFile.getInputStream(zipEntry), AppInf.INSTANCE.getApp()
                            .getBufferSize());
                } catch (IOException ioe) {
                    return Optional.empty();
                }
            }

            // For single sample files, keep stream open until all samples read
            if (this.archiveInfo.isSingleSample()) {
                singleSampleInputStream = sampleInputStream;
            }

            return Optional.ofNullable(sampleInputStream);
        }
    }

    /**
     * Support method to retrieve archive info. This builds on the philosophy that the archive
     * header is JSON and the type is a Java TypeCode.
     * <p>
     * This is provided in support of potential external use cases. For code in this class, a
     * utility call available via {@link AbstractSampleArchiveReaderImpl#getArchiveInfo(File)} is provided.
     *
     * @param file
     *            Source archive file.
     *
     * @return Archive info instance or null if header not found.
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static SampleArchiveInfo getZipArchiveInfo(File file) throws IOException, ClassNotFoundException {

        // Argument check....
        if (!file.exists()) {
            return null;
        } else if (!file.isFile()) {
            return null;
        }

        String archiveHeaderFileName = "sample-archive-header." + DataStorageFormat.JSON.getFileExtension();
        String typeFileName = "sample-archive-type." + DataStorageFormat.JAVA.getFileExtension();

        try (ZipFile zipFile = new ZipFile(file)) {

            Optional<SampleArchiveHeader> archiveHeader = Optional.empty();
            Optional<TypeCode> typeCode = Optional.empty();
            int sampleCount = 0;

            // Locate the header and type files while listing the entries and count samples.
            // Stop once header and type are found and at least two samples are counted.
            InputStream entryInput;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements() && (archiveHeader.isEmpty() || typeCode.isEmpty() || sampleCount < 2)) {
                ZipEntry zipEntry = entries.nextElement();

                if (zipEntry.getName().endsWith(archiveHeaderFileName)) {
                    entryInput = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    archiveHeader = AppInf.INSTANCE.getSerDesRegistry().deserialize(
                            SampleArchiveHeader.class,
                            AbstractSampleArchiveReaderImpl.DEFAULT_HEADER_FORMAT,
                            entryInput);
                    entryInput.close();
                } else if (zipEntry.getName().endsWith(typeFileName)) {
                    entryInput = zipFile.getInputStream(zipEntry);
                    typeCode = AppInf.INSTANCE.getSerDesRegistry().deserialize(Serializable.class, DataStorageFormat.JAVA,
                            entryInput);
                    entryInput.close();
                } else if (zipEntry.getName().contains("sr")) {
                    sampleCount++;
                }
            }

            // Header was not found...why bother...
            if (archiveHeader.isEmpty()) {
                return null;
            }

            return new SampleArchiveInfo(file, archiveHeader.get(),
                    typeCode.isPresent() ? typeCode.get() : null,
                    sampleCount == 1 ? true : false);

        }
    }

    @Override
    public void close() {

        if (this.archiveInfo.isSingleSample() && singleSampleInputStream != null) {
            try {
                singleSampleInputStream.close();
            } catch (IOException ioe) {
                logger.error("Failed to close sample output stream.", ioe);
            }
        }

        try {
            this.zipFile.close();
        } catch (IOException ioe) {
            logger.error("Failed to close zip output file.", ioe);
        }
    }

}
