package com.lornevex.tools.sample_archive.impl.reader;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.SampleArchiveHeader;
import com.lornevex.tools.sample_archive.SampleArchiveInfo;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.impl.SampleRecordNameProvider;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;
import com.lornevex.tools.sample_archive.infrastructure.VersionCompatibilityChecker;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base implementation of the sample archive reader.
 * <p>
 * This class provides common functions available to implementations for directory and zip file
 * reading.
 *
 * @param <T>
 *            sample type
 */
public abstract class AbstractSampleArchiveReaderImpl<T> implements SampleArchiveReader<T> {

    private static final Logger logger = LogManager.getLogger(AbstractSampleArchiveReaderImpl.class);

    public static SampleArchiveInfo getArchiveInfo(File fileOrDirectory) throws FileNotFoundException {
        if (!fileOrDirectory.exists()) {
            throw new FileNotFoundException(fileOrDirectory + " does not exist.");
        } else if (fileOrDirectory.isFile()) {
            try {
                return ZipSampleArchiveReaderImpl.getZipArchiveInfo(fileOrDirectory);
            } catch (IOException | ClassNotFoundException e) {
                logger.error("Unable to read file archive header and/or type files from zip file : " + fileOrDirectory, e);
            }
        } else {
            // Assume it's a directory ...
            try {
                return DirectorySampleArchiveReaderImpl.getDirectoryArchiveInfo(fileOrDirectory);
            } catch (FileNotFoundException fnfe) {
                throw fnfe;
            } catch (IOException | ClassNotFoundException e) {
                logger.error("Unable to read archive header and/or type files from directory : " + fileOrDirectory, e);
            }
        }
        throw new UnsupportedOperationException("Unhandled archive type");
    }

    /** Default data storage format for stored SampleArchiveHeader files. */
    public static final DataStorageFormat DEFAULT_HEADER_FORMAT = DataStorageFormat.JSON;

    protected final SampleArchiveInfo archiveInfo;
    protected final TypeCode         typeCode;

    protected Optional<SampleArchiveRecord<T>> peekRecord;

    // TODO: Need to also think about this name and how this class is using currentSampleFileName.
    protected String currentSampleFileName;

    protected boolean                                          sampleInfoIncluded;
    protected int                                              recordCount;
    protected boolean                                          headerRead;
    protected boolean                                          typeRead;

    protected CreationStrategy sampleCreationStrategy;
    protected SerDesRegistry serDesRegistry;

    protected SampleArchiveRecord<T> record;

    protected SampleRecordNameProvider sampleRecordNameProvider;

    // TODO : Hide and instead default creator
    public AbstractSampleArchiveReaderImpl(File archiveFileOrDirectory, SampleCreator<?> sampleCreator)
                    throws IOException, ClassNotFoundException {
        this(getArchiveInfo(archiveFileOrDirectory), sampleCreator);
    }

    /**
     * Constructor - if source of instance is a file or directory where the SampleArchiveHeader file contains the type code
     */
    @SuppressWarnings("unchecked")
    public AbstractSampleArchiveReaderImpl(SampleArchiveInfo info, SampleCreator<?> sampleCreator) {
        this.archiveInfo = Objects.requireNonNull(info);
        this.typeCode = info.getTypeCode();
        this.record = new SampleArchiveRecordImpl<T>((SampleCreator<T>)sampleCreator);
        this.serDesRegistry = AppInf.INSTANCE.getSerDesRegistry();
        this.sampleInfoIncluded = true;
        this.recordCount = 0;
        this.sampleCreationStrategy = CreationStrategy.REUSE;
        VersionCompatibilityChecker.checkConnextVersion(info.getArchiveHeader().getProductVersion());
    }

    // TODO: Review whether an IOException..might be better ???
    protected abstract Optional<InputStream> getNextSampleInputStream(String sampleFileName) ;

    /**
     * Return whether sample stream should be closed - default is true - allow overriding for
     * single sample archives.
     */
    protected boolean isClosingSampleStreams() {
        return true;
    }

    @Override
    public SampleArchiveRecord<T> getRecord() {
        return this.record;
    }

    @Override
    public TypeCode getTypeCode() {
        return this.typeCode;
    }

    @Override
    public void setRecord(SampleArchiveRecord<T> record) {
        this.record = Objects.requireNonNull(record);
    }

    /**
     * Creates the SampleArchiveRecord storage instance for the next sample as a shallow copy of the
     * configured record.
     *
     * @return SampleArchiveRecord instance
     */
    protected SampleArchiveRecord<T> createOrFetchSampleArchiveRecord() {
        return record.createShallowCopy();
    }

    @Override
    public SampleArchiveHeader getArchiveHeader() {
        return archiveInfo.getArchiveHeader();
    }

    protected String getNextSampleFilePathParallel() {
        if (sampleRecordNameProvider == null) {
            sampleRecordNameProvider = new SampleRecordNameProvider(
                    archiveInfo.getArchiveHeader().getDomainId(),
                    archiveInfo.getArchiveHeader().getTopicName(),
                    archiveInfo.getArchiveHeader().getDataStorageFormat());
        }
        return sampleRecordNameProvider.getNextSampleRecordName();
    }

    protected String getNextSampleFilePath() {
        return getNextSampleFilePathParallel();
    }

    /**
     * Provide a peek at the next available sample in the archive.
     * <p>
     * The peeked record is returned by the following call to {@link #getNextRecord()}.
     *
     * @return Next sample/info record, if available otherwise empty Optional
     */
    @Override
    public Optional<SampleArchiveRecord<T>> peekNextRecord() {

        if (peekRecord == null) {
            this.peekRecord = retrieveNextRecord(false);
        }

        return this.peekRecord;
    }

    /**
     * Read Next available sample in the archive.
     * <p>
     * If sample info ({@link #isSampleInfoIncluded()}) is false, the sample info optional field
     * will be not be present in any returned records.
     *
     * @return Next sample/info record, if available otherwise empty Optional
     *
     */
    @Override
    public Optional<SampleArchiveRecord<T>> getNextRecord() {
        Optional<SampleArchiveRecord<T>> nextRecord;

        if (peekRecord != null) {
            nextRecord = peekRecord;
            peekRecord = null;
            return nextRecord;
        } else {
            return  retrieveNextRecord(true);
        }
    }

    protected Optional<SampleArchiveRecord<T>> retrieveNextRecord(boolean incrementRecordCount) {

        this.currentSampleFileName = this.getNextSampleFilePath();

        Optional<InputStream> inputStream = this.getNextSampleInputStream(this.currentSampleFileName);

        if (inputStream.isEmpty()) {
            return Optional.empty();
        }

        try {
            SampleArchiveRecord<T> currentRecord = createOrFetchSampleArchiveRecord();

            Optional<SampleArchiveRecord<T>> nextRecord =
                    serDesRegistry.deserialize(
                            Optional.of(currentRecord),
                            this.archiveInfo.getArchiveHeader().getDataStorageFormat(),
                            inputStream.get());


            if (nextRecord.isEmpty()) {
                // We weren't able to get a record (perhaps because this is the end
                // of the object stream).  So, there are no more records to read
                // from this file.
                return Optional.empty();
            }

            currentRecord = nextRecord.get();

            recordCount++;

            if (!sampleInfoIncluded) {
                currentRecord.setSampleInfo(Optional.empty());
            }
            return Optional.of(currentRecord);

        } catch (EOFException eof) {
            return Optional.empty();
        } catch (IOException ioe) {
            logger.warn("Failed to read sample/sample-info at record count : " + this.recordCount, ioe);
            return Optional.empty();
        } finally {
            if (isClosingSampleStreams()) {
                try {
                    inputStream.get().close();
                } catch (IOException e) {
                    logger.warn("Exception while closing sample input stream.", e);
                }
            }
        }
    }

    /**
     * Scan archive and return list of all samples.
     * <p>
     * NOTE: This call is the simplest but potentially NOT THE BEST FOR SCALABILITY as it attempts to
     * read the entire archive in one shot into memory.
     *
     * @return List of all available samples.
     */
    @Override
    public List<SampleArchiveRecord<T>> getAllSamples() throws IOException, ClassNotFoundException {

        List<SampleArchiveRecord<T>> samples = new ArrayList<>();
        Optional<SampleArchiveRecord<T>> sampleAndInfo = null;

        while ((sampleAndInfo = getNextRecord()).isPresent()) {
            samples.add(sampleAndInfo.get());
        }

        return samples;
    }

    @Override
    public boolean isSampleInfoIncluded() {
        return this.sampleInfoIncluded;
    }

    @Override
    public void setSampleInfoIncluded(boolean sampleInfoIncluded) {
        this.sampleInfoIncluded = sampleInfoIncluded;
    }

    @Override
    public SerDesRegistry getSerDesRegistry() {
        return serDesRegistry;
    }

    @Override
    public void setSerDesRegistry(SerDesRegistry newSerDesRegistry) {
        this.serDesRegistry = Objects.requireNonNull(newSerDesRegistry);
    }

    @Override
    public int getRecordCount() {
        return this.recordCount;
    }

}
