/*
 * Base for analyzers that turn archived samples into named scalar time series, one per key chosen
 * by a subclass, and write them as JSON when closed. processNextRecord skips records without
 * sample info, asks getKey for the key, fetches or creates that key's series, then hands the
 * sample info and the series to processSampleInfo. Subclasses either append points directly there,
 * or collect state and fill the series before calling close here.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.timeseries.ScalarTimeSeries;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractTimeSeriesAnalyzer<TYPE, KEY_TYPE> implements AnalyzerProducingScalarTimeSeries<TYPE, KEY_TYPE> {

    // ======================================================================
    // Class Variables
    // ======================================================================
    
    private static final Logger logger = LogManager.getLogger(AbstractTimeSeriesAnalyzer.class);
    
    // ======================================================================
    // Instance Variables
    // ======================================================================
    
    protected final String name;
    /**
     * Holds the keyed series in first-seen key order, since a LinkedHashMap keeps insertion order;
     * subclasses read and fill it directly.
     */
    protected final Map<KEY_TYPE, ScalarTimeSeries> scalarTimeSeries;
    
    // ======================================================================
    // Constructors
    // ======================================================================
    
    public AbstractTimeSeriesAnalyzer(String name) {
        this.name = name;
        this.scalarTimeSeries = new LinkedHashMap<>();
    }
    
    // ======================================================================
    // Methods
    // ======================================================================

    @Override
    public Map<KEY_TYPE, ScalarTimeSeries> getTimeSeries() {
        return this.scalarTimeSeries;
    }
    
    @Override
    public void processNextRecord(SampleArchiveRecord<TYPE> record) {

        //----------------------------------------------------------------------
        // Bail if the sample info is not present
        //----------------------------------------------------------------------
        if (record.getSampleInfo().isEmpty()) {
            return;
        }

        SampleInfo sampleInfo = record.getSampleInfo().get();
        
        // The series for this key is created before processSampleInfo runs, so a key gets a
        // series, possibly empty, even when the subclass then ignores the sample.
        KEY_TYPE key = getKey(sampleInfo);

        //----------------------------------------------------------------------
        // Get the time series associated with the key
        //----------------------------------------------------------------------
        processSampleInfo(sampleInfo, getScalarTimeSeries(key));
    }
    
    protected ScalarTimeSeries getScalarTimeSeries(KEY_TYPE key) {
        // Creates the series only on the first request for a key, naming it through getKeyName;
        // later calls return the same object.
        return this.scalarTimeSeries.computeIfAbsent(key, i -> {
            ScalarTimeSeries ts = new ScalarTimeSeries();
            ts.name = getKeyName(key);
            return ts;
        });
    }
    
    protected abstract void processSampleInfo(SampleInfo sampleInfo, ScalarTimeSeries timeSeries);
    
    protected abstract KEY_TYPE getKey(SampleInfo sampleInfo);
    
    protected abstract String getKeyName(KEY_TYPE key);
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public void close() throws IOException {
        // Output goes to a file named after the analyzer plus .json; when no file can be created,
        // a warning is logged and close returns without writing or throwing.
        Optional<File> outputFile = AppInf.INSTANCE.createOutputFile(getName() + ".json");
        if (outputFile.isEmpty()) {
            logger.warn("Unable to write analysis output for: " + getName());
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile.get()))) {
            // Serializes the analyzer itself with the application's JSON mapper in pretty-printed
            // form; try-with-resources closes the writer, and write errors propagate as
            // IOException.
            writer.write(
                    AppInf.INSTANCE.getJsonMapper()
                    .writerWithDefaultPrettyPrinter()
                    .writeValueAsString(this));
        }
    }
}
