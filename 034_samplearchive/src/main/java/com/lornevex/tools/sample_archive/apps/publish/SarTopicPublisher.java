/*
 * Replays one or more sample archives to DDS, pairing a reader with a TopicPublisher for each
 * input file. call() builds the pairs and, unless -synchronousStart is set, staggers each
 * publisher's start so the archives keep their relative timing. It then starts every publisher and
 * polls every 100 ms until all have closed. The stagger is the initial delay plus the gap from the
 * earliest first timestamp. For example, with first timestamps of 10.0 s and 12.5 s and a 3000 ms
 * delay, the offsets are 3000 ms and 5500 ms.
 */
package com.lornevex.tools.sample_archive.apps.publish;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveReaderBuilder;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import picocli.CommandLine;

/**
 * Publish sample archive data to a topic.
 */
@CommandLine.Command(
        name = "SarTopicPublisher",
        footer = "Copyright(c) 2023 - Example Software Ltd.",
        description = "Publish sample archive data to DDS.")
public class SarTopicPublisher 
extends BaseDdsSampleArchiveApp 
implements Callable<Integer>, Closeable {
    private static final Logger logger = LogManager.getLogger(SarTopicPublisher.class);
    
    /**
     * Zero or more positional files or directories; with none, call() returns at once.
     */
    @CommandLine.Parameters(index="0..*",
            description = "Files (or directories) to be published.")
    private List<File> files;

    /**
     * Chooses the SampleInfo timestamp used both for the start-epoch calculation and for publisher
     * pacing.
     */
    @CommandLine.Option(names="-receptionTimestamp",
            defaultValue = "false",
            description = "Use the reception_timestamp for publishing rather than the default of source_timestamp.")
    private boolean usingReceptionTimestamp;
    
    @CommandLine.Option(names="-synchronousStart",
            defaultValue = "false",
            description = "Start publishing all data right away ignoring  timestamp data from individual archives.")
    private boolean synchronousStart;

    /**
     * Passed unchanged to every TopicPublisher.
     */
    @CommandLine.Option(names="-speed",
            defaultValue = "1.0",
            description = "The speed at which to publish samples. 1.0 represents the original cadence. "
                    + "Higher values will decrease the time between writing samples while smaller "
                    + "values will increase that time.")
    private double speed;
    
    /**
     * Added to every publisher's start offset, in both the staggered and the synchronous modes.
     */
    @CommandLine.Option(names="-initialDelay",
            defaultValue = "3000",
            description = "The intial delay before writing samples. Typically used to allow "
                    + "a little time for discovery to complete.")
    private long initialDelayMillis;
 
    /**
     * Left is the archive reader, right its publisher; only files that opened without an
     * IOException are listed.
     */
    private final List<Pair<SampleArchiveReader<DynamicData>, TopicPublisher<DynamicData>>> publishers 
      = new ArrayList<>();
    
    @Override 
    public Integer call() throws Exception {
        // Create the  file reader(s) and publisher(s)
        files.stream().forEach(inputFile -> {
            try {
                publishers.add(createArchiveReadersAndPublishers(inputFile));
            }
            catch (final IOException ioe) {
                // The file is skipped and the rest are still published; the exit code is
                // unaffected.
                logger.error("Failed to create publisher for file : {}.", inputFile);
            }
        });
        
        if (!synchronousStart) {
            // Synchronous mode keeps the plain initialDelayMillis set when each publisher was
            // created.
            adjustStartTimes(findEarliestEpoch());
        }

        // Start publishers
        publishers.stream().forEach(p -> p.getRight().startWriting());

        // Counts publishers not yet closed; the loop ends when that count reaches 0.
        while (publishers.stream()
            .map(p -> p.getRight().isClosed() ? 0 : 1)
            .reduce(Integer.valueOf(0), Integer::sum) > 0) {
            try {
            Thread.sleep(100);
            }
            catch (final InterruptedException ie) {}
        }
        return 0;
    }

    /**
     * Read the first timestamp from each of the archives to determine the earliest epoch.
     * 
     * @return the earliest first timestamp of all archives
     */
    protected Time_t findEarliestEpoch() {
        // If no archive has a timestamped first record, TIME_MAX is returned, and adjustStartTimes
        // then changes nothing because none has a first timestamp.
        Time_t earliestEpoch = Time_t.TIME_MAX;
        for (final Pair<SampleArchiveReader<DynamicData>,TopicPublisher<DynamicData>> publisher : publishers) {
            Optional<Time_t> firstTimestamp = getFirstTimestamp(publisher.getLeft());
            
            if (firstTimestamp.isPresent() && TimeUtils.lt(firstTimestamp.get(), earliestEpoch)) {
                earliestEpoch = firstTimestamp.get();
            }
        }
        
        return earliestEpoch;
    }

    protected Optional<Time_t> getFirstTimestamp(final SampleArchiveReader<DynamicData> archiveReader) {
        // Peeking leaves the first record in place for the publisher to send.
        final Optional<SampleArchiveRecord<DynamicData>> firstRecord = archiveReader.peekNextRecord();
        
        if (firstRecord.isPresent() && firstRecord.get().getSampleInfo().isPresent()) {
            return Optional.of(usingReceptionTimestamp ? firstRecord.get().getSampleInfo().get().reception_timestamp
                    : firstRecord.get().getSampleInfo().get().source_timestamp);                    
        }
          
        return Optional.empty();
    }

    protected void adjustStartTimes(final Time_t earliestEpoch) {
        for (final Pair<SampleArchiveReader<DynamicData>, TopicPublisher<DynamicData>> publisher : publishers) {
            final Optional<Time_t> firstTimestamp = getFirstTimestamp(publisher.getLeft());

            if (firstTimestamp.isPresent()) {
                // The difference from the earliest epoch is converted to milliseconds: 12.5 s
                // minus 10.0 s gives 2500, plus a delay of 3000 gives 5500.
                publisher.getRight().setInitialOffsetMillis(initialDelayMillis
                        + TimeUtils.toMilliseconds(TimeUtils.subtract(firstTimestamp.get(), earliestEpoch)));
            }
        }
    }

    protected Pair<SampleArchiveReader<DynamicData>, TopicPublisher<DynamicData>> createArchiveReadersAndPublishers(
            final File inputFile) throws IOException {
        // Assume dynamic data
        final SampleArchiveReader<DynamicData> reader = SampleArchiveReaderBuilder.newInstance()
                .fileOrDirectory(inputFile)
                .includeSampleInfo(true)
                .creationStrategy(CreationStrategy.ALLOCATE)
                .build(); 

        
        final TopicPublisher<DynamicData> publisher = new TopicPublisher<DynamicData>(reader, this);
        publisher.setInitialOffsetMillis(initialDelayMillis);
        // Inverts the flag, so the source timestamp is the default.
        publisher.setUsingSourceTimestamp(!usingReceptionTimestamp);
        publisher.setSpeed(speed);

        return ImmutablePair.of(reader, publisher);
    }
    
    @Override
    public void close() {
        publishers.stream().forEach(p -> {
            // Each publisher is closed before the reader that feeds it.
            p.getRight().close();
            p.getLeft().close();
        });
        super.close();
    }

    public static void main(final String[] args) throws Exception {
        System.exit(new CommandLine(new SarTopicPublisher()).execute(args));
    }

}
