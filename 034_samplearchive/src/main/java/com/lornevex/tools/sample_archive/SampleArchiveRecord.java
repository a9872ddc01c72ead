package com.lornevex.tools.sample_archive;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.FileUtils;

import java.io.Externalizable;
import java.util.Optional;

@JsonRootName("record")
public interface SampleArchiveRecord<TYPE> 
        extends Externalizable
{
    /**
     * Prefix for the names of sample record files, for example "sr000000000042.xml" for record 42
     * when the extension is "xml".
     */
    static final String SAMPLE_RECORD_FILE_PREFIX = "sr";
    
    /** 
     * {@link TypeCode} is maintained in another file, and is not exchanged
     * for each {@link SampleArchiveRecord}.
     */
    @JsonGetter("sample")
    public Optional<TYPE> getSample();
    
    @JsonSetter("sample")
    public void setSample(Optional<TYPE> sample);
    
    @JsonGetter("info")
    public Optional<SampleInfo> getSampleInfo();
    
    @JsonSetter("info")
    public void setSampleInfo(Optional<SampleInfo> sampleInfo);
    
    /**
     * Sets the sample first and then the info, each through its own setter.
     */
    public default void setData(Optional<TYPE> sample, 
        Optional<SampleInfo> sampleInfo)
    {
        setSample(sample);
        setSampleInfo(sampleInfo);
    }
    
    public SampleArchiveRecord<TYPE> createShallowCopy();
    
    /**
     * @return the creationStrategy
     */
    @JsonIgnore
    CreationStrategy getCreationStrategy();

    /**
     * @param creationStrategy the creationStrategy to set
     */
    void setCreationStrategy(CreationStrategy creationStrategy);
    
    TYPE createSample();
    
    SampleInfo createSampleInfo();
    
    @JsonIgnore
    boolean isSampleInfoIncluded();
    
    @JsonIgnore
    void setIncludeSampleInfo(boolean include);
    
    /**
     * Generate a directory path for the specified domain and topic.
     * 
     * @param domainId
     *            the domain ID of the archive
     * @param topicName
     *            the Topic name of the archive
     * @return a string representing the directory path
     */
    static String makeDirectoryPath(int domainId, String topicName)
    {
        // For example domain 5 and topic "Square" give "d-5/" followed by the file-name form of
        // "Square".
        return String.format("d-%d/%s", 
            domainId, 
            FileUtils.makeFileName(topicName));
    }
    
    /**
     * Generate a file path for the specified domain, topic and file name
     * prefix, and append the specified storage format's file extension.
     * 
     * @param domainId
     *            the domain ID of the archive
     * @param topicName
     *            the Topic name of the archive
     * @param fileNamePrefix
     *            the sample file name prefix
     * @param storageFormat
     *            the selected serialization format for samples of this type
     * @return a string representing the file path
     */
    public static String makeFilePath(int domainId, String topicName, 
            String fileNamePrefix, DataStorageFormat storageFormat)
    {
        // As in makeDirectoryPath, the topic name is put through makeFileName, so the path
        // matches the archive directory for that topic.
        return String.format("d-%d/%s/%s%s", 
            domainId, 
            FileUtils.makeFileName(topicName), 
            fileNamePrefix, 
            storageFormat.getFileExtension());
    }
    
    /**
     * From the provided domain ID, topic name, unique ordinal and desired
     * {@link DataStorageFormat}, return a string that represents the
     * file to which this may specify relative to a base path for either
     * test archive or ZIP format.
     * 
     * @param domainId
     *            the domain ID over which the test data samples were received
     * @param topicName
     *            the name of the Topic about which the samples were received
     * @param sampleNumber
     *            the sample number of this archive object 
     * @param storageFormat
     *            the desired {@link DataStorageFormat}
     * @return a string to which to use for path to the archived object file
     */
    public static String makeSampleRecordFilePath(int domainId,
            String topicName, int sampleNumber, DataStorageFormat storageFormat)
    {
        // The number is zero-padded to 12 digits so file names sort in record order; numbers above
        // 12 digits simply widen the name, and negative numbers keep their sign.
        return String.format(
            "d-%d/%s/" + SAMPLE_RECORD_FILE_PREFIX + "%012d.%s", 
            domainId, 
            FileUtils.makeFileName(topicName), 
            sampleNumber, 
            storageFormat.getFileExtension());
    }
    
    /**
     * From the provided unique ordinal and desired
     * {@link DataStorageFormat}, return a string that represents the
     * file to which this may specify relative to a base path for either
     * test archive or ZIP format.
     *   
     * @param sampleCount
     *            the sample number of this archive object 
     * @param storageFormat
     *            the desired {@link DataStorageFormat}
     * @return a string to which to use for path to the archived object file
     */
   public static String makeSampleRecordFilePath(int sampleCount,
           DataStorageFormat storageFormat)
   {
       // Same naming as the overload above, but without the domain and topic folders, for use
       // inside an archive's own base path.
       return String.format(
           SAMPLE_RECORD_FILE_PREFIX + "%012d.%s", 
           sampleCount,
           storageFormat.getFileExtension());
   }
}
