/*
 * Runs a fixed set of analyzers over each sample archive given on the command line. call schedules
 * one task per file on the shared thread pool, then waits on the futures in list order and turns
 * each boolean result into part of an exit code. Each task opens its own reader and builds its own
 * analyzers. It feeds every record to every analyzer, then closes the analyzers so they can finish
 * their output.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveReaderBuilder;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.apps.cli.BaseSampleArchiveApp;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.TypeRepresentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import picocli.CommandLine;

@CommandLine.Command(
    name = "SarAnalyze",
    footer = "Copyright(c) 2023 - Example Vendor.",
    description = "Anzlye sample archive content."
    )
public class SarAnalyze extends BaseSampleArchiveApp implements Callable<Integer> {

    private static final Logger logger = LogManager.getLogger(SarAnalyze.class);


    @CommandLine.Parameters(
        index = "0..*", 
        description = "Sample archives to be analyzed."
        )
    private List<File> files;


    @Override
    public Integer call() throws Exception {

        // Every task is scheduled before any is awaited, so archives are analyzed concurrently as
        // far as the pool allows.
        List<ScheduledFuture<Boolean>> analyses = files.stream()
            .map(this::scheduleaAnalysis)
            .collect(Collectors.toList());

        // Each failed archive adds one, so the result is the failure count. For three files where
        // one returns false and one throws, the sum is 0 + 1 + 1 = 2, and zero means every archive
        // succeeded.
        return analyses.stream()
            .map(analysis -> {
                try {
                    // A runtime exception thrown inside analyzeArchive, for example by an
                    // analyzer, surfaces here as ExecutionException and counts as a failure.
                    return analysis.get() ? 0 : 1;
                } catch (InterruptedException | ExecutionException e) {
                    logger.warn("Exception while converting a file.", e);
                    return 1;
                }
            })
            .reduce(0, Integer::sum);        
    }

    private ScheduledFuture<Boolean> scheduleaAnalysis(File fileOrDirectory) {        
        return AppInf.INSTANCE.getThreadPool().schedule(() -> analyzeArchive(fileOrDirectory), 0, TimeUnit.SECONDS);        
    }

    @SuppressWarnings("unchecked")
    private <TYPE> List<ArchiveAnalyzer<TYPE>> createAnalyzers() {
        // A fresh list on each call keeps analyzer state separate between archives analyzed at the
        // same time.
        List<ArchiveAnalyzer<TYPE>> analyzers = new ArrayList<>();

        analyzers.add((ArchiveAnalyzer<TYPE>) new LatencyByInstanceAnalyzer());
        analyzers.add((ArchiveAnalyzer<TYPE>) new LatencyByWriterAnalyzer());
        analyzers.add((ArchiveAnalyzer<TYPE>) new TopicThroughputAnalyzer());
        analyzers.add((ArchiveAnalyzer<TYPE>) new InstanceThroughputAnalyzer());
        analyzers.add((ArchiveAnalyzer<TYPE>) new InstanceStateCountAnalyzer());        
        analyzers.add((ArchiveAnalyzer<TYPE>) new InstanceHandleTableAnalyzer());

        return analyzers;
    }

    private boolean analyzeArchive(File fileOrDirectory) {
        logger.info("Analyzing archive : " + fileOrDirectory);

        // An AtomicBoolean is used because the close lambda below must change it, and lambdas can
        // only capture effectively final locals.
        AtomicBoolean success = new AtomicBoolean(true);

        // Sample info is included because analyzers such as TopicThroughputAnalyzer skip records
        // that lack it.
        try (SampleArchiveReader<DynamicData> reader = SampleArchiveReaderBuilder.newInstance()
            .includeSampleInfo(true)
            .creationStrategy(CreationStrategy.REUSE)
            .typeRepresentation(TypeRepresentation.DYNAMIC_DATA)
            .fileOrDirectory(fileOrDirectory)
            .build()) {
    
        
            List<ArchiveAnalyzer<DynamicData>> analyzers = createAnalyzers();

            try {

                Optional<SampleArchiveRecord<DynamicData>> nextRecord = null;
                while ((nextRecord = reader.getNextRecord()).isPresent()) {    
                    SampleArchiveRecord<DynamicData> record = nextRecord.get();
                    
                    analyzers.stream()
                        .forEach(a -> a.processNextRecord(record));
                }

                logger.info("Processed {} records from {}.", reader.getRecordCount(), fileOrDirectory);

            } finally {
                
                // Close all of the analyzers and let them do their post-processing.
                analyzers.stream()
                    .forEach(a -> {
                        // One analyzer failing to close marks the archive as failed but does not
                        // stop the others from closing.
                        try {
                            a.close();
                        } catch (IOException ioe1) {
                            success.set(false);
                            logger.error("Failed to close one of the analyzers: " + a.getName(), ioe1);
                        }
                    });
            }
        
        } catch (IOException ioe) {
            logger.error("I/O exception while trying to process : {}", fileOrDirectory, ioe);            
            // This catch covers failures in building or closing the reader and in reading records,
            // and any of them makes the archive count as failed.
            success.set(false);
        }
        
        return success.get();
    }


    public static void main(String[] args) {
        // The exit status is the value call returns, so it equals the number of failed archives.
        System.exit(new CommandLine(new SarAnalyze()).execute(args));
    }
}
