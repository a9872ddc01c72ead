/*
 * Contract for analyzers that are fed archive records one at a time through processNextRecord and
 * closed at the end, where close may throw IOException.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.tools.sample_archive.SampleArchiveRecord;

import java.io.IOException;

public interface ArchiveAnalyzer<TYPE> extends AutoCloseable {

    // ======================================================================
    // Methods
    // ======================================================================
    
    String getName();
    
    void processNextRecord(SampleArchiveRecord<TYPE> record);

    @Override
    void close() throws IOException;
}
