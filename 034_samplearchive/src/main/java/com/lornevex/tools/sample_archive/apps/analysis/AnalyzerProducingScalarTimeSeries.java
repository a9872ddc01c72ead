/*
 * Adds to an archive analyzer access to its results, as a map from each key to that key's scalar
 * time series.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeries;

import java.util.Map;

public interface AnalyzerProducingScalarTimeSeries<TYPE, KEY_TYPE> extends ArchiveAnalyzer<TYPE> {

    // ======================================================================
    // Methods
    // ======================================================================
    
    Map<KEY_TYPE, ScalarTimeSeries> getTimeSeries();
}
