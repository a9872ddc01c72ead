package com.lornevex.tools.sample_archive;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

public interface SampleArchiveWriter<TYPE>
        extends
        AutoCloseable
{
    /**
     * Header and type file names are built as this prefix followed by the storage format's
     * extension.
     */
    static final String SAMPLE_ARCHIVE_HEADER_FILE_PREFIX = 
        "sample-archive-header.";
    
    static final String 
        TYPE_FILE_PREFIX = "sample-archive-type.";
    
    /**
     * The default data storage format for sample records written to this 
     * archive; the default storage format is {@link DataStorageFormat#CDR}.
     */
    static final DataStorageFormat 
        DEFAULT_SAMPLE_STORAGE_FORMAT = DataStorageFormat.CDR;
        
    /**
     *  The default data storage format for the archive header.
     */
    static final DataStorageFormat DEFAULT_HEADER_STORAGE_FORMAT =
            DataStorageFormat.XML;
      
    void writeSamples(List<TYPE> samples,
        List<SampleInfo> sampleInfos) throws IOException;
    
    void writeSample(TYPE sample, SampleInfo sampleInfo)
        throws IOException;
    
    /**
     * Empty optionals are passed on as null, so implementations of the two-argument writeSample
     * must accept a null sample or null info.
     */
    default void writeSample(Optional<TYPE> sampleData, 
            Optional<SampleInfo> sampleInfo) throws IOException
    {
        writeSample(sampleData.isPresent() ? sampleData.get() : null, 
           sampleInfo.isPresent() ? sampleInfo.get() : null);
    }
    
    File getFileOrDirectory();

    ArchiveStorageFormat getArchiveStorageFormat();
    
    short getDataRepresentation();
    
    void setDataRepresentation(short dataRepresentationId);
    
    DataStorageFormat getDataStorageFormat();
    
    void setDataStorageFormat(DataStorageFormat format);

    /**
     * Return the flag indicating if the {@link SampleInfo} is included as a part 
     * of the archive.
     * 
     * @return true if {@link SampleInfo} is included, otherwise
     *         false.
     */
    boolean isSampleInfoIncluded();
    
    /**
     * Set the {@link SampleInfo} included flag, indicating whether
     * or not to consider the {@link SampleInfo} for the
     * next sample record written to the archive.
     * 
     * @param sampleInfoIncluded true if {@link SampleInfo} is to be considered for 
     *                          the next sample record, false
     *                          otherwise
     */
    void setSampleInfoIncluded(boolean sampleInfoIncluded);
    
    
    void setRecord(SampleArchiveRecord<TYPE> record);
    
    SerDesRegistry getSerDesRegistry();

    void setSerDesRegistry(SerDesRegistry serDesRegistry);
    
    SampleArchiveHeader getArchiveHeader();
    
    /**
     * Return the total number of samples written to this archive so far.
     * 
     * @return the number of samples in the archive so far
     */
    int getRecordCount();
    
    /**
     * @return the singleSample
     */
    boolean isSingleSample();

    /**
     * Narrows AutoCloseable's close so that callers need not catch a checked exception.
     */
    @Override
    void close();
}
