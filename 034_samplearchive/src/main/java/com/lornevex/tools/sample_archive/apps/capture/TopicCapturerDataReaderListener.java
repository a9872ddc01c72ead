/*
 * Captures samples arriving on a DynamicDataReader and appends them to a SampleArchiveWriter. On
 * the first on_data_available call it caches the reader and its max_samples_per_read QoS. Then,
 * under a write lock, it runs takeAllDataAsSeq inline in loan mode, or as a task on the shared
 * application thread pool in pre-allocated mode. takeAllDataAsSeq repeatedly takes into the shared
 * dataSeq/infoSeq pair, writes the pair to the archive, and then either returns the loan or
 * refills the sequences. The closed and processing flags let close() stop further takes and wait
 * for one in progress.
 */
package com.lornevex.tools.sample_archive.apps.capture;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataReader;
import com.lornevex.dds.dynamicdata.DynamicDataSeq;
import com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_NOT_ENABLED;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.TypeCodeUtils;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.apps.LoggingListener;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TopicCapturerDataReaderListener extends LoggingListener implements Closeable {

    private static final Logger logger = LogManager.getLogger(TopicCapturerDataReaderListener.class);

    private final SampleArchiveWriter<DynamicData> archiveWriter;
    private final ScheduledThreadPoolExecutor threadPool;

    /**
     * Set lazily by the first on_data_available call; while it is null takeAllDataAsSeq returns at
     * once, which also covers the time after the reader reports deletion.
     */
    private DynamicDataReader dataReader;
    /**
     * Upper bound the reader applies to one take; a loaned take returning exactly this many
     * samples is treated as a sign that more may be queued.
     */
    private int maxSamplesPerRead;

    private final Callable<Void> takeAllData;
    /**
     * Kept so a new pool task is scheduled only once the previous one has finished or been
     * cancelled.
     */
    private ScheduledFuture<Void> takeAllDataFuture;

    /**
     * Shared by every take; in loan mode they hold loaned memory between take and return_loan, and
     * in pre-allocated mode loadSequences refills them from the caches.
     */
    private final DynamicDataSeq dataSeq;
    private final SampleInfoSeq infoSeq;
    /**
     * Backing objects for pre-allocated mode, created once and reused for every take.
     */
    private final List<DynamicData> dataCache;
    private final List<SampleInfo> infoCache;

    /**
     * closed stops new takes; processing is true while one take-and-write iteration runs, so
     * close() can wait for it.
     */
    private final AtomicBoolean closed;
    private final AtomicBoolean processing;

    /**
     * Only the write half is used, so on_data_available calls are serialised and never work on the
     * shared sequences or the future at the same time.
     */
    private final ReadWriteLock lock;
    private final Lock writeLock;

    private final int preAllocateDataSize;

    public TopicCapturerDataReaderListener(
            SampleArchiveWriter<DynamicData> archiveWriter,
            TypeCode typeCode) {
        super(logger);
        this.archiveWriter = archiveWriter;

        this.threadPool = AppInf.INSTANCE.getThreadPool();
        this.takeAllData = new Callable<Void>() {
            @Override
            public Void call() {
                takeAllDataAsSeq();
                return null;
            }
        };

        // Zero selects loan mode (see isUsingLoan), so no DynamicData or SampleInfo objects are
        // pre-allocated and loadSequences does nothing.
        this.preAllocateDataSize = 0;

        this.dataSeq = new DynamicDataSeq();
        this.infoSeq = new SampleInfoSeq();

        this.dataCache = new ArrayList<>();
        this.infoCache = new ArrayList<>();

        // Must run after the caches and sequences are created, since it reads the caches and fills
        // the sequences.
        loadSequences();

        this.closed = new AtomicBoolean(false);
        this.processing = new AtomicBoolean(false);

        this.lock = new ReentrantReadWriteLock();
        this.writeLock = lock.writeLock();
    }

    private boolean isUsingLoan() {
        return (this.preAllocateDataSize == 0);
    }

    /**
     * Sizes the pre-allocation from the average of the type's minimum and maximum serialized
     * sizes, counting a negative minimum as 0 and a non-positive maximum as 1024. For example, min
     * 0 with max 0 gives (1024+0)/2 = 512, so 256 samples; min 4000 with max 10000 averages 7000,
     * giving 16; any average above 8192 gives 8.
     */
    protected int calculateTakeBufferSize(TypeCode typeCode) {
        long minSerializedSize = TypeCodeUtils.getMinSerializedSampleSize(typeCode);
        if (minSerializedSize < 0) {
            minSerializedSize = 0;
        }
        long maxSerializedSize = TypeCodeUtils.getMaxSerializedSampleSize(typeCode);
        if (maxSerializedSize <= 0) {
            maxSerializedSize = 1024;
        }

        // get an average size
        long averageSize = (maxSerializedSize + minSerializedSize) / 2;

        if (averageSize <= 2048) {
            return 256;
        }

        if (averageSize <= 8192) {
            return 16;
        }

        // fall-thru defaults to a small pre-allocate size
        return 8;
    }

    /**
     * In pre-allocated mode it creates preAllocateDataSize pairs on the first call, then resets
     * both sequences to exactly those cached objects so every take sees the same fixed capacity.
     */
    private void loadSequences() {
        if (!isUsingLoan()) {
            // lazy-load
            if (this.dataCache.isEmpty()) {
                for (int i = 0; i < this.preAllocateDataSize; i++) {
                    this.dataCache.add(new DynamicData());
                    this.infoCache.add(new SampleInfo());
                }
            }

            this.dataSeq.clear();
            this.dataSeq.addAll(this.dataCache);

            this.infoSeq.clear();
            this.infoSeq.addAll(this.infoCache);
        }
    }

    @Override
    public void close() throws IOException {
        // Set before waiting so the take loop exits after its current iteration and later
        // callbacks return at once.
        this.closed.set(true);

        // wait for up to 1 second for any ongoing reads ...
        int attempts = 10;
        // The pre-decrement allows at most nine 100 ms sleeps, about 0.9 s, before giving up; an
        // interrupt is swallowed and polling continues.
        while (this.processing.get() && (--attempts > 0)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
                // allow the loop to finish ...
            }
        }

        // if updates are still processing ...
        if (this.processing.get()) {
            // close() still returns normally here; the running take is not cancelled.
            logger.error("Failed to interrupt processing before returning from close().");
        }
    }

    @Override
    public void on_data_available(DataReader dataReader) {
        if (this.closed.get()) {
            return;
        }

        // These assignments run before the lock is taken and only while no reader is cached.
        if (this.dataReader == null) {
            this.dataReader = (DynamicDataReader) dataReader;
            this.maxSamplesPerRead = getMaxSamplesPerRead(dataReader);
        }

        try {
            // Held across the whole take in loan mode, so a second callback blocks until the first
            // has drained the reader.
            writeLock.lock();
            if (isUsingLoan()) {
                try {
                    takeAllData.call();
                } catch (Exception e) {
                    logger.error("Exception caught while taking data.", e);
                }
            } else {
                // Skips scheduling while an earlier task is pending or running; that task keeps
                // polling until RETCODE_NO_DATA, so it also picks up the newer samples.
                if ((this.takeAllDataFuture == null) || this.takeAllDataFuture.isDone()
                        || this.takeAllDataFuture.isCancelled()) {
                    this.takeAllDataFuture = this.threadPool.schedule(this.takeAllData, 0, TimeUnit.MILLISECONDS);
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Loops take, write and release until the reader reports no data, a loaned take returns fewer
     * than maxSamplesPerRead samples, an error is thrown or close() is called.
     */
    protected void takeAllDataAsSeq() {
        if (this.dataReader == null) {
            return;
        } else if (this.closed.get()) {
            return;
        }

        boolean moreData = true;
        while (moreData && !this.closed.get()) {
            this.processing.set(true);
            try {
                // In loan mode the -1 count leaves the limit to the reader's resource limits; in
                // pre-allocated mode the current sequence size caps the take.
                this.dataReader.take(
                        this.dataSeq,
                        this.infoSeq,
                        (isUsingLoan()) ? -1 : this.dataSeq.size(),
                        2,
                        65535,
                        65535);

                // write each sample to the archive
                try {
                    // A write failure is only logged: the loop goes on and the finally block still
                    // returns the loan, so those samples are not retried.
                    this.archiveWriter.writeSamples(this.dataSeq, this.infoSeq);
                } catch (IOException ioe) {
                    logger.error("Trouble writing data to an archive for topic : "
                            + this.dataReader.get_topicdescription().get_name(), ioe);
                }

                if (isUsingLoan()) {
                    // determine if we maxed out the take
                    moreData = (this.maxSamplesPerRead == this.dataSeq.size());
                } else {
                    // poll one more time
                    moreData = true;
                }
            } catch (RETCODE_ALREADY_DELETED e) {
                // DataReader was deleted, loan was returned and sequences are invalidated
                // we should
                // become completely quiet
                logger.error("DataReader has been deleted.", e);
                // Clearing the reader makes the finally block skip return_loan, and later takes
                // return early until on_data_available assigns a reader again.
                this.dataReader = null;
                moreData = false;
            } catch (RETCODE_NOT_ENABLED e) {
                // DataReader is not enabled, return the loan
                logger.error("DataReader is not enabled.", e);
                moreData = false;
            } catch (RETCODE_NO_DATA e) {
                // done -- fall thru as normal
                moreData = false;
            } catch (RETCODE_ERROR e) {
                // some kind of error while taking
                logger.error("DataReaderListener received an error while taking data:", e);
                moreData = false;
            } finally {
                // Runs for every outcome, so each iteration clears processing and releases or
                // refills the sequences before the next take.
                this.processing.set(false);
                if (isUsingLoan()) {
                    // a deleted reader has no loan left to return
                    if (this.dataReader != null) {
                        try {
                            this.dataReader.return_loan(this.dataSeq, this.infoSeq);
                        } catch (RETCODE_ERROR e) {
                            logger.error("DataReaderListener received an error while returning a loan:", e);
                        }
                    }
                } else {
                    loadSequences();
                }
            }
        } // while ... moreData
    }

    /**
     * Reads the reader's current QoS into a fresh DataReaderQos and returns its
     * reader_resource_limits.max_samples_per_read.
     */
    public static int getMaxSamplesPerRead(DataReader dataReader) {
        DataReaderQos readerQos = new DataReaderQos();
        dataReader.get_qos(readerQos);

        return readerQos.reader_resource_limits.max_samples_per_read;
    }

}
