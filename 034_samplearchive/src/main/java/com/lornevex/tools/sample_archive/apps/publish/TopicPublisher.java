/*
 * Replays the samples of one archived topic onto a DDS data writer, spacing the writes to match
 * the recorded timing. The constructor finds the participant for the archive's domain, then
 * creates a dynamic writer and a SamplePublisher that turns records into publication tasks.
 * startWriting runs SampleBatchScheduler, which reads a small batch of records and schedules one
 * write task per record on the shared thread pool at a computed delay. It then reschedules itself,
 * and once the reader is exhausted it schedules close instead. Every access to the futures list is
 * synchronized on the list, because the scheduler adds tasks from pool threads while close waits
 * on them and cancels them.
 */
package com.lornevex.tools.sample_archive.apps.publish;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.Topic;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.apps.cli.BaseDdsSampleArchiveApp;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TopicPublisher<T> implements AutoCloseable {
	static final Logger logger = LogManager.getLogger(TopicPublisher.class);

	/**
	 * A value to assign to the scheduler's epochs to indicate they're invalid.
	 */
	private static final long INVALID_EPOCH = Long.MIN_VALUE;

	/**
	 * Number of records each scheduler run reads and schedules before leaving the rest to a later
	 * run, so the whole archive is never queued at once.
	 */
	public static final int DEFAULT_SAMPLE_SCHEDULE_BATCH_SIZE = 4;

	public static final double DEFAULT_SPEED = 1.0d;

	/**
	 * Default for closeDelayMilliseconds, which is added on top of the last write's delay before
	 * close runs.
	 */
	public static final long DEFAULT_CLOSE_DELAY_MILLISECONDS = 1000;

	/**
	 * The reader of the recording.
	 */
	protected final SampleArchiveReader<T> reader;

	protected final BaseDdsSampleArchiveApp app;

	protected final DomainParticipant participant;

	protected DataWriterImpl writer;

	protected SamplePublisher<T> samplePublisher;

	/**
	 * Set by the first close call; later calls return at once.
	 */
	protected boolean closed;

	protected SampleBatchScheduler sampleBatchScheduler;

	/**
	 * The number of samples to batch together for scheduling a write operation.
	 */
	protected int sampleBatchSizeToSchedule;

	/**
	 * The speed to run the recording at. Values less than one will slow the
	 * recording down and values greater than one will speed the recording up.
	 */
	protected double speed;

	/**
	 * Pending write tasks created by the scheduler. The list is also the lock shared by the
	 * scheduler run and by the wait, cancel and clean-up methods.
	 */
	protected final List<ScheduledFuture<Void>> futures;

	protected final ScheduledThreadPoolExecutor threadPool;

	/**
	 * Optional duration to wait in milliseconds before publishing a recorded
	 * message.
	 * <p>
	 * If non-zero, each TopicPublisher will wait the given amount after start-up
	 * before writing any samples.
	 */
	protected long initialOffsetMillis;

	/**
	 * When writing to a recording and time runs out and no more writes can happen,
	 * this property acts as an additional delay after writing the last samples,
	 * before the {@link TopicPublisher} closes.
	 */
	protected long closeDelayMilliseconds;

	/**
	 * Chooses which SampleInfo timestamp drives replay timing: the source timestamp when true,
	 * which the constructor sets as the default, otherwise the reception timestamp.
	 */
	protected boolean usingSourceTimestamp;

	/**
	 * Builds the writer eagerly, so the DDS writer exists from construction on, before
	 * startWriting is called. The SamplePublisher's flag is true only when the record's creation
	 * strategy is ALLOCATE.
	 */
	public TopicPublisher(SampleArchiveReader<T> reader, BaseDdsSampleArchiveApp app) {
		this.reader = Objects.requireNonNull(reader);
		this.app = Objects.requireNonNull(app);
		this.participant = app.findOrMakeParticipant(reader.getArchiveHeader().getDomainId());
		this.usingSourceTimestamp = true;
		this.futures = new ArrayList<>();
		threadPool = getScheduledThreadPoolExecutor();

		// These should also get default values.
		speed = DEFAULT_SPEED;
		sampleBatchSizeToSchedule = DEFAULT_SAMPLE_SCHEDULE_BATCH_SIZE;
		closeDelayMilliseconds = DEFAULT_CLOSE_DELAY_MILLISECONDS;

		writer = createDataWriter();
		samplePublisher = new SamplePublisher<T>(writer,
				CreationStrategy.ALLOCATE.equals(reader.getRecord().getCreationStrategy()));
	}

	protected ScheduledThreadPoolExecutor getScheduledThreadPoolExecutor() {
		return AppInf.INSTANCE.getThreadPool();
	}

	/**
	 * Creates the scheduler on the first call only, capturing initialOffsetMillis at that moment,
	 * so later calls reuse the same epochs and continue from the reader's current position. Each
	 * call runs one batch on the caller's thread; further batches run on the pool.
	 */
	public void startWriting() {
		if (sampleBatchScheduler == null) {
			sampleBatchScheduler = new SampleBatchScheduler(initialOffsetMillis);
		}

		sampleBatchScheduler.run();
	}

	protected class SampleBatchScheduler implements Runnable {
		protected final long initialOffsetNanos;

		/**
		 * nanoTime at which the first record is due, that is its arrival time plus the initial
		 * offset; it holds INVALID_EPOCH until the first valid record is seen.
		 */
		protected long writeEpoch;

		/**
		 * Timestamp of the first valid record, the zero point from which later record timestamps
		 * are measured.
		 */
		protected long sampleEpoch;

		public SampleBatchScheduler(long initialOffsetMillis) {
			this.initialOffsetNanos = TimeUtils.millisToNanoseconds(initialOffsetMillis);
			writeEpoch = INVALID_EPOCH;
			sampleEpoch = INVALID_EPOCH;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			long now;
			long timestamp;
			long delay;

			synchronized (futures) {
				int count = 0;
				Optional<SampleArchiveRecord<T>> nextRecord = Optional.empty();
				delay = 0;

				// Stops after sampleBatchSizeToSchedule records or when the reader has none left.
				// The assignment keeps the last result, so the code after the loop can tell which
				// of the two ended it.
				while (count < sampleBatchSizeToSchedule && (nextRecord = reader.getNextRecord()).isPresent()) {
					now = System.nanoTime();
					delay = 0;

					Optional<SampleInfo> sampleInfo = nextRecord.get().getSampleInfo();

					if (sampleInfo.isEmpty()) {
						logger.warn("Unable to process sample as it is missing sample info, record #: {}",
								reader.getRecordCount());
						// Records without sample info still count toward the batch. If one comes
						// last, it leaves delay at 0 for the reschedule below.
						++count;
						// skip this record, it's broken.
						continue;
					}

					timestamp = TimeUtils.toNanoseconds(
							usingSourceTimestamp ? sampleInfo.get().source_timestamp : sampleInfo.get().reception_timestamp);

					// The first valid record fixes both epochs and is written after just the
					// initial offset.
					if (writeEpoch == INVALID_EPOCH) {
						writeEpoch = now + initialOffsetNanos;
						sampleEpoch = timestamp;
						// Stash the delay to set the initial time before the next batch in scheduled.
						delay = initialOffsetNanos;
					} else {
						// The recorded gap, scaled by speed, minus the time already passed since
						// the write epoch. Example: at speed 2, a record 10 s after sampleEpoch
						// with 3 s elapsed since writeEpoch gets 10/2 - 3 = 2 s. A negative result
						// means the write is late, and the scheduled executor treats a negative
						// delay as zero.
						delay = ((long) ((timestamp - sampleEpoch) / speed)) - (now - writeEpoch);
					}

					if (logger.isDebugEnabled()) {
						logger.debug("{} has delay: {} seconds", reader.getRecordCount(),
								TimeUtils.toSeconds(0, delay));
					}

					futures.add(threadPool.schedule(
							samplePublisher.createPublicationEvent(nextRecord.get(), reader.getRecordCount()), delay,
							TimeUnit.NANOSECONDS));
					reader.peekNextRecord();
					++count;
				}

				// A present record means the loop stopped on batch size. The next batch then runs
				// when the last scheduled record is due, which keeps scheduling only one batch
				// ahead of the writes.
				if (nextRecord.isPresent()) {
					// Honor the delay for the previous write.
					threadPool.schedule(this, delay, TimeUnit.NANOSECONDS);
				} else {
					// The reader is exhausted, so close runs after the last write's delay plus
					// closeDelayMilliseconds. If exhaustion is found at the start of a run, delay
					// is 0 and only the close delay applies.
					threadPool.schedule(new Runnable() {
						@Override
						public void run() {
							close();
						}
					}, delay + TimeUtils.millisToNanoseconds(closeDelayMilliseconds), TimeUnit.NANOSECONDS);
				}
			}
		}
	}

	/**
	 * Drops completed tasks from the list while holding its lock.
	 */
	protected void cleanUpFutures() {
		synchronized (futures) {
			ScheduledFuture<?> future;
			Iterator<ScheduledFuture<Void>> i = futures.iterator();

			while (i.hasNext()) {
				future = i.next();

				if (future.isDone()) {
					i.remove();
				}
			}
		}
	}

	/**
	 * Cancels every task not yet done, with interruption, and returns how many were canceled;
	 * canceled tasks stay in the list.
	 */
	protected int cancelAllFutures() {
		int canceledTaskCount = 0;

		synchronized (futures) {
			ScheduledFuture<?> task;
			Iterator<ScheduledFuture<Void>> i = futures.iterator();

			while (i.hasNext()) {
				task = i.next();

				if (!task.isDone()) {
					task.cancel(true);
					++canceledTaskCount;
				}
			}
		}

		return canceledTaskCount;
	}

	/**
	 * Waits up to the given timeout for each task in list order, so the total wait can reach the
	 * timeout times the task count. Returns false at the first timeout, interruption or task
	 * failure, and later tasks are then not waited on.
	 */
	protected boolean waitForAllFutures(long eachFutureTimeout, TimeUnit unit) {
		synchronized (futures) {
			Iterator<ScheduledFuture<Void>> i = futures.iterator();

			while (i.hasNext()) {
				try {
					i.next().get(eachFutureTimeout, unit);
				} catch (TimeoutException | InterruptedException | ExecutionException e) {
					return false;
				}
			}

			return true;
		}
	}

	protected DataWriterImpl createDataWriter() {
		return app.createDynamicDataWriter(participant, reader.getArchiveHeader().getTopicName(),
				reader.getArchiveHeader().getTypeName(), reader.getTypeCode());
	}

	/**
	 * Deletes the writer before its publisher, and the publisher and topic last, following the DDS
	 * rule that an entity's contained entities must be deleted first. Does nothing if there is no
	 * writer.
	 */
	protected void deleteDdsEntities() {
		if (writer != null) {
			Topic topic = writer.get_topic();
			Publisher publisher = writer.get_publisher();

			publisher.delete_datawriter(writer);
			participant.delete_publisher(publisher);
			participant.delete_topic(topic);
		}
	}

	public boolean isUsingSourceTimestamp() {
		return usingSourceTimestamp;
	}

	public void setUsingSourceTimestamp(boolean usingSourceTimestamp) {
		this.usingSourceTimestamp = usingSourceTimestamp;
	}

	public long getInitialOffsetMillis() {
		return initialOffsetMillis;
	}

	/**
	 * Ignored with a warning once startWriting has created the scheduler, because the offset is
	 * captured at that point.
	 */
	public void setInitialOffsetMillis(long initialOffsetMillis) {
		if (sampleBatchScheduler != null) {
			logger.warn("Cannot set the initial offset after startWriting() has been called.");
			return;
		}

		this.initialOffsetMillis = initialOffsetMillis;
	}

	public long getCloseDelayMilliseconds() {
		return closeDelayMilliseconds;
	}

	public void setCloseDelayMilliseconds(long closeDelayMilliseconds) {
		this.closeDelayMilliseconds = closeDelayMilliseconds;
	}

	public double getSpeed() {
		return speed;
	}

	/**
	 * Read on every delay computation, so a change applies to records scheduled after it, still
	 * measured from the same epochs.
	 */
	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * Sets closed before waiting, so a repeated call returns early. It then gives each pending
	 * task up to 100 ms to finish, cancels what is left, logs the count and deletes the DDS
	 * entities. It can also run on a pool thread through the close task the scheduler queues.
	 */
	@Override
	public void close() {
		if (isClosed()) {
			return;
		}

		closed = true;
		waitForAllFutures(100, TimeUnit.MILLISECONDS);
		int canceledTaskCount = cancelAllFutures();
		if (canceledTaskCount > 0) {
			logger.info("Canceled {} outstanding publication tasks during close() operation for Topic {}.",
					canceledTaskCount, reader.getArchiveHeader().getTopicName());
		}
		deleteDdsEntities();
	}

}
