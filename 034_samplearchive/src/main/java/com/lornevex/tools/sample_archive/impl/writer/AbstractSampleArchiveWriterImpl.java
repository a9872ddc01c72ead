/*
 * Base writer that turns samples and their sample info into archive records. The first writeSample
 * writes a JSON header and, when a type code was given, a Java-serialized type entry. After that,
 * each sample is loaded into one reused record, which the SerDes registry serializes into a stream
 * named by the next sample path. Subclasses supply getOutputStream and may override
 * getSampleOutputStream, getNextSampleFilePath and isClosingSampleStreams to pack several records
 * into one stream. recordCount counts finished records and, once nonzero, blocks changes to the
 * storage format and data representation.
 */
package com.lornevex.tools.sample_archive.impl.writer;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.SampleArchiveHeader;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.impl.SampleRecordNameProvider;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractSampleArchiveWriterImpl<T> implements SampleArchiveWriter<T> {

    private static final Logger logger
        = LogManager.getLogger(AbstractSampleArchiveWriterImpl.class);

    /**
     * Replaced by a copy when the header is first written, so a reference taken from
     * getArchiveHeader before then stops tracking this writer's header.
     */
    protected SampleArchiveHeader archiveHeader;
    protected SerDesRegistry serDesRegistry;
    protected TypeCode typeCode;
    protected SampleCreator<?> sampleCreator;
    /**
     * One record object is reused for every sample; it is created lazily in writeSample unless
     * setRecord supplied one first.
     */
    protected SampleArchiveRecord<T> record;
    protected boolean sampleInfoIncluded;
    /**
     * Raised only after a record's serialization returns, so a failed write leaves it unchanged;
     * the two format setters check it.
     */
    protected int recordCount;
    protected SampleRecordNameProvider sampleRecordNameProvider;

    /**
     * Set only after both header and type were written without an exception; if either throws, it
     * stays false and the next writeSample tries the whole header step again.
     */
    private final AtomicBoolean headerWritten;


    /**
     * The header starts with DEFAULT_SAMPLE_STORAGE_FORMAT and the registry comes from the
     * application-wide AppInf instance; sample info is included unless turned off later.
     */
    public AbstractSampleArchiveWriterImpl(
        int domainId,
        String topicName,
        String topicTypeName,
        SampleCreator<?> sampleCreator,
        TypeCode topicTypeCode)
        throws IllegalArgumentException
    {
        this.archiveHeader = new SampleArchiveHeader(
            domainId,
            topicName,
            topicTypeName);

        this.archiveHeader.setDataStorageFormat(
            DEFAULT_SAMPLE_STORAGE_FORMAT);

        this.serDesRegistry =
            AppInf.INSTANCE.getSerDesRegistry();

        this.typeCode = topicTypeCode;
        this.sampleCreator = sampleCreator;
        this.sampleInfoIncluded = true;
        this.recordCount = 0;

        this.headerWritten = new AtomicBoolean(false);
    }


    @Override
    public DataStorageFormat getDataStorageFormat() {
        return (this.archiveHeader.getDataStorageFormat());
    }


    /**
     * Once a record exists, the header and the lazily built name provider already carry the old
     * format, so a late change is refused with a warning instead of thrown.
     */
    @Override
    public void setDataStorageFormat(DataStorageFormat newFormat) {
    	// Allow change ONLY if no records written yet
        if (this.recordCount < 1) {
            this.archiveHeader.setDataStorageFormat(newFormat);
        } else {
            logger.warn(
                "Cannot change the data storage format once samples have been written.");
        }
    }


    @Override
    public short getDataRepresentation() {
        return (this.archiveHeader.getDataRepresentation());
    }


    @Override
    public void setDataRepresentation(short newRepresentation) {
    	// Allow change ONLY if no records written yet
        if (this.recordCount < 1) {
            this.archiveHeader.setDataRepresentation(newRepresentation);
        } else {
            logger.warn(
                "Cannot change the data representation once samples have been written.");
        }
    }

    protected abstract OutputStream getOutputStream(String sampleName) throws IOException;

    protected OutputStream getSampleOutputStream(String sampleName) throws IOException {
        return getOutputStream(sampleName);
    }

    protected boolean isClosingSampleStreams() {
        return true;
    }

    /**
     * Pairs samples and infos by index; with 3 samples and 1 info, the second and third samples
     * get a null info, and extra infos beyond the sample count are ignored.
     */
    @Override
    public void writeSamples(
        List<T> samples,
        List<SampleInfo> sampleInfos)
        throws IOException
    {
        int sampleCount = samples.size();

        for (int i = 0; i < sampleCount; ++i) {
            writeSample(
                samples.get(i),
                sampleInfos.size() > i ? sampleInfos.get(i) : null);
        }
    }


    @Override
    public void writeSample(T sample, SampleInfo sampleInfo) throws IOException {

        // The flag is checked without locking; writeHeaderAndType checks it again before doing any
        // work.
        if (!this.headerWritten.get()) {  // Write the header and type, if not already
            writeHeaderAndType();
        }

        if (this.record == null)
        {
            this.record = new SampleArchiveRecordImpl<T>(this.sampleCreator);
        }

        // A null sample or info becomes an empty Optional; this overwrites whatever the shared
        // record held from the previous call.
        this.record.setData(
            Optional.ofNullable(sample),
            Optional.ofNullable(sampleInfo));

        // Append the record
        writeRecord(this.record);
    }


    /**
     * Writes the header as JSON through the application's JSON mapper, then the type code with
     * Java serialization, each to its own path built by makeFilePath from the header's domain and
     * topic.
     */
    protected void writeHeaderAndType() throws IOException {
        if (this.headerWritten.get()) {
            // Someone has written the header, since the test without
            // synchronization. No more work for us
            return;
        }

        // Work on a copy of the header
        this.archiveHeader = new SampleArchiveHeader().copy_from(this.archiveHeader);

        try (
            Writer headerWriter =
                new OutputStreamWriter(
                    getOutputStream(
                        SampleArchiveRecord.makeFilePath(
                            this.archiveHeader.getDomainId(),
                            this.archiveHeader.getTopicName(),
                            "sample-archive-header.",
                            DataStorageFormat.JSON
                        )
                    )
                ))
        {
            headerWriter.write(
                AppInf.INSTANCE.getJsonMapper().writeValueAsString(this.archiveHeader));
        }

        if (this.typeCode != null)
        {
            try (
                OutputStream typeOutputStream =
                    getOutputStream(
                        SampleArchiveRecord.makeFilePath(
                            this.archiveHeader.getDomainId(),
                            this.archiveHeader.getTopicName(),
                            "sample-archive-type.",
                            DataStorageFormat.JAVA))
                    )
            {
                // Only flushed, not closed; the try block closes the underlying stream once the
                // object bytes have been pushed to it.
                ObjectOutputStream typeObjoutStream =
                        new ObjectOutputStream(typeOutputStream);

                typeObjoutStream.writeObject(this.typeCode);
                typeObjoutStream.flush();
            }
        }

        this.headerWritten.set(true);
    }


    protected String getNextSampleFilePath() {
        return getNextSampleFilePathParallel();
    }

    protected String getNextSampleFilePathParallel() {
        // Built on first use from the header at that moment, so domain, topic and storage format
        // are fixed for every later sample name.
        if (this.sampleRecordNameProvider == null) {
            this.sampleRecordNameProvider =
                new SampleRecordNameProvider(
                    this.archiveHeader.getDomainId(),
                    this.archiveHeader.getTopicName(),
                    this.archiveHeader.getDataStorageFormat());
        }

        return this.sampleRecordNameProvider.getNextSampleRecordName();
    }

    protected void writeRecord(SampleArchiveRecord<T> record) throws IOException {

        if (logger.isTraceEnabled()) {
            logger.trace("Writing record #{}", this.recordCount);
        }

        // Clears the info on the shared record just before serializing; the next writeSample sets
        // it again, so turning inclusion back on takes effect on the following sample.
        if (!this.sampleInfoIncluded) {
            // Get rid of the sample info
            record.setSampleInfo(Optional.empty());
        }

        // Serialize to the stream
        OutputStream sampleOutputStream = getSampleOutputStream(getNextSampleFilePath());
        this.serDesRegistry.serialize(
            Optional.of(record),
            this.archiveHeader.getDataStorageFormat(),
            sampleOutputStream,
            this.archiveHeader.getDataRepresentation());

        ++this.recordCount;

        // Subclasses that pack every record into one stream return false here and close that
        // stream themselves.
        if (isClosingSampleStreams()) {
            sampleOutputStream.close();
        }
    }


    @Override
    public boolean isSampleInfoIncluded() {
        return this.sampleInfoIncluded;
    }


    @Override
    public void setSampleInfoIncluded(boolean newValue) {
        this.sampleInfoIncluded = newValue;
    }


    @Override
    public SerDesRegistry getSerDesRegistry() {
        return (this.serDesRegistry);
    }


    @Override
    public void setSerDesRegistry(SerDesRegistry newSerDesRegistry) {
        // A null registry throws NullPointerException and leaves the current one in place.
        this.serDesRegistry = Objects.requireNonNull(newSerDesRegistry);
    }


    @Override
    public void setRecord(SampleArchiveRecord<T> record) {
        this.record = Objects.requireNonNull(record);
    }

    @Override
    public int getRecordCount() {
        return (this.recordCount);
    }


    @Override
    public SampleArchiveHeader getArchiveHeader() {
        return (this.archiveHeader);
    }
    
}
