package com.lornevex.tools.sample_archive;

import com.lornevex.tools.dds.utils.TypeCodeContainer;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

/**
 * The core public interface for reading data ({@link SampleArchiveRecord}s)
 * from a sample archive (either as a ZIP or folder archive structure <code>from</code>
 * the API {@link SampleArchiveWriter} interface).
 * 
 * @see SampleArchiveReaderBuilder
 * 
 *
 * @param <T> generic data type of this archive reader, as defined by its underlying
 *            ({@link TypeSupport} or Java class type
 */
public interface SampleArchiveReader<T>
    extends
        TypeCodeContainer,
        AutoCloseable
{
    /**
     * Get the next {@link SampleArchiveRecord},
     * returning the reference to that {@link SampleArchiveRecord} (or an
     * empty {@link Optional} if no more data are in the archive).
     * 
     * <p>
     * <b>NOTE: </b>While the returned {@link SampleArchiveRecord}
     * reference may be <i>reset</i> across different calls to this method,
     * the actual sample data objects contained by each of these
     * {@link SampleArchiveRecord} instances may change across calls
     * IFF the creation strategy is set to {@link CreationStrategy.CREATE}.
     * Though great care was taken to re-use such data objects
     * as much as possible across calls, this is generally necessary
     * since certain data types leverage lists and data arrays, as well
     * as string data fields (potentially of different lengths), where
     * these instances must be changed to accomodate the next {@link SampleArchiveRecord}.
     * 
     * @see SampleArchiveRecord
     * 
     * @return wrapped reference to a {@link SampleArchiveRecord} or an empty
     *         {@link Optional} to indicate that no more data are to be
     *         returned from the file; if
     *         <code>isSampleInfoIncluded() == true</code>, an {@link SampleArchiveRecord}
     *         is returned with the
     *         {@link SampleArchiveRecord#getSample()} value marked
     *         to null but a valid {@link SampleArchiveRecord#getSampleInfo()}.
     */
    Optional<SampleArchiveRecord<T>> getNextRecord();

    /**
     * Peek at the next {@link SampleArchiveRecord} value without
     * advancing the internal record index.
     * 
     * @return wrapped reference to a {@link SampleArchiveRecord} or an empty
     *         underlying reference (i.e. reference without a value)
     *         to indicate that no more data are to be returned from the file; if
     *         <code>isSampleInfoIncluded() == true</code>, an {@link SampleArchiveRecord}
     *         is returned with the
     *         {@link SampleArchiveRecord#getSample()} value marked
     *         to null but a valid {@link SampleArchiveRecord#getSampleInfo()}.
     */
    Optional<SampleArchiveRecord<T>> peekNextRecord();

    /**
     * @return the archiveType
     */
    ArchiveStorageFormat getArchiveStorageFormat();

    /**
     * Tells whether records returned by this reader carry sample info alongside, or in place of,
     * the sample.
     */
    boolean isSampleInfoIncluded();

    void setSampleInfoIncluded(boolean sampleInfoIncluded);

    /**
     * The record object that the reader fills in on each read; its creation strategy decides
     * whether sample objects are reused between reads.
     */
    SampleArchiveRecord<T> getRecord();
    
    /**
     * This is a safe reference to the metadata about the archive
     * being read.
     * 
     * @return a reference to the (nonnull) internally-referenced {@link SampleArchiveHeader}
     */
    SampleArchiveHeader getArchiveHeader();
    
    /**
     * Replaces that internal record; later reads fill in the record given here.
     */
    void setRecord(SampleArchiveRecord<T> pair);

    SerDesRegistry getSerDesRegistry();

    void setSerDesRegistry(SerDesRegistry serDesRegistry);
    
    /**
     * Reads every remaining record into a list, so the whole archive is held in memory at once.
     */
    List<SampleArchiveRecord<T>> getAllSamples() throws IOException, ClassNotFoundException;

    /**
     * Return the total number of sample records in this archive...
     * 
     * <p>
     * <b>NOTE:</b> This requires that the entire sample archive
     * file be <i>scanned</i> in order to ensure the count of
     * all sample records.
     * 
     * @see {@link #getAllSamples()}
     * 
     * @return the total number of sample records in the archive
     */
    int getRecordCount();

    /**
     * Narrows AutoCloseable's close so that callers need not catch a checked exception.
     */
    @Override
    void close();
}
