package com.lornevex.tools.historianservice.impl;

import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.utils.cache.ObjectPool;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.historianservice.Historian;
import com.lornevex.tools.historianservice.HistoricalDataProcessor;
import com.lornevex.tools.historianservice.Storable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Keeps at most maxSize items in a temp file as fixed slots of maxSerializedSize bytes, slot i at
 * offset i * maxSerializedSize. Once full, new items overwrite the oldest slot. Writes are batched
 * through an in-memory buffer.
 */
public class CircularFileBufferHistorianImpl<TYPE, METADATA> implements Historian<TYPE,METADATA> {

	private static final Logger logger = Logger.getLogger(CircularFileBufferHistorianImpl.class);

	// 64KB buffer size
	public static final int MAX_SUGGESTED_BUFFER_SIZE = 65536;

	public static final int MIN_SUGGESTED_BUFFER_SIZE = 4096;

	private final AtomicBoolean disposed = new AtomicBoolean(false);

	private File file;

	private FileChannel channel;

	private RandomAccessFile raFile;

	private ByteBuffer buffer;

	private ByteBuffer oldestTimestampBuffer;

	private long maxSerializedSize;

	private final ObjectPool.InstanceCreator<Storable<TYPE, METADATA>> instanceCreator;

	private Storable<TYPE, METADATA> storable;

	private int maxSize;

	private int size;

	private int oldestDataIndex;

	private Time_t oldestTimestamp;

	public CircularFileBufferHistorianImpl(ObjectPool.InstanceCreator<Storable<TYPE, METADATA>> instanceCreator, File directory,
			String storageNameHint, int maxSize) throws Exception {
		this.maxSize = maxSize;
		this.instanceCreator = instanceCreator;
		size = 0;
		oldestDataIndex = 0;
		// While is_invalid holds for this value, store copies in the first stored item's time.
		oldestTimestamp = new Time_t(-1L, -1);
		intialize(instanceCreator, directory, storageNameHint);
	}

	private void intialize(ObjectPool.InstanceCreator<Storable<TYPE, METADATA>> instanceCreator, File directory,
			String storageNameHint) throws Exception {
		storable = instanceCreator.createInstance();
		maxSerializedSize = storable.getMaximumSerializedSize();
		if (maxSerializedSize > Integer.MAX_VALUE)
			throw new IllegalArgumentException(
					"This class is not prepared to handle maximum serialized sizes > " + Integer.MAX_VALUE);
		file = File.createTempFile(storageNameHint, ".dat", directory).getAbsoluteFile();
		file.deleteOnExit();
		// "rws" makes every write update content and metadata on storage synchronously.
		raFile = new RandomAccessFile(file, "rws");
		channel = raFile.getChannel();

		// Example: maxSize 10, slot 100: 0.1*10*100 = 100, raised to 4096, capped at half the file
		// (500), kept at two slots or more (200), giving 500.
		int bufferSize = (int) (0.1 * (double) maxSize * (double) maxSerializedSize);
		bufferSize = Math.min(bufferSize, MAX_SUGGESTED_BUFFER_SIZE);
		bufferSize = Math.max(bufferSize, MIN_SUGGESTED_BUFFER_SIZE);
		bufferSize = Math.min(bufferSize, (int) (maxSerializedSize * maxSize) / 2);
		bufferSize = Math.max(bufferSize, (int) maxSerializedSize * 2);
		buffer = ByteBuffer.allocate(bufferSize);
		oldestTimestampBuffer = ByteBuffer.allocate((int) maxSerializedSize);
		// now lets initialize the buffer
		for (int i = 0; i < maxSerializedSize; i++)
			buffer.put((byte) 0);
		// add one location less the maximum needed for reading
		channel.position(maxSerializedSize * (maxSize - 1));
		writeBuffer();
		// reset the buffer and the channel
		buffer.clear();
		channel.position(0);
	}

	@Override
	public synchronized void store(TYPE data, METADATA metadata) {
		if (disposed.get()) {
			logger.error("attempt to store data after this historian has been disposed");
			return;
		}
		// Flushes only when a whole slot no longer fits. Once full, the oldest slot on disk has
		// changed, so its time is read again.
		if (buffer.remaining() < maxSerializedSize) {
			// buffer is full
			try {
				writeBuffer();
				if (size >= maxSize) {
					updateOldestTimestamp();
				}
			} catch (IOException ioe) {
				logger.error("trouble writing to file", ioe);
			}
		}
		// store the data
		int startPosition = buffer.position();
		storable.setData(data, metadata);
		storable.store(buffer);
		// now move ahead by maxSerializedSize
		buffer.position(startPosition + (int) maxSerializedSize);
		// adjust the oldest data
		if (size >= maxSize) {
			oldestDataIndex++;
			if (oldestDataIndex == maxSize) {
				oldestDataIndex = 0;
			}
		}
		// adjust the size
		if (size < maxSize)
			size++;
		// True whenever the last slot was just filled. With maxSize 3 that is the 3rd, 6th, 9th
		// store. Flush, then rewind so the next item overwrites slot 0.
		if (size == maxSize && oldestDataIndex == 0) {
			try {
				writeBuffer();
				// update the oldest timestamp
				updateOldestTimestamp();
				channel.position(0);
			} catch (IOException ioe) {
				logger.error("trouble working with the file", ioe);
			}
		}
		if (oldestTimestamp.is_invalid())
			oldestTimestamp.copy_from(storable.getTime());
	}

	private void writeBuffer() throws IOException {
		buffer.flip();
		if (!disposed.get()) {
			channel.write(buffer);
		} else {
			logger.error("attempt to store data to disk after this historian has been disposed");
		}
		buffer.clear();
	}

	/**
	 * Appends after any compacted leftover, then flips so the leftover and the new bytes are read
	 * together. With no bytes read, remaining() becomes 0.
	 */
	private boolean readBuffer() throws IOException {
		int length = channel.read(buffer);
		if (length > 0) {
			buffer.flip();
			return true;
		} else {
			buffer.limit(0);
			return false;
		}
	}

	/**
	 * Uses its own buffer and restores the channel position, so pending writes are not disturbed.
	 * If nothing can be read, the time becomes -1/-1.
	 */
	private void updateOldestTimestamp() throws IOException {
		long mark = channel.position();
		channel.position(oldestDataIndex * maxSerializedSize);
		oldestTimestampBuffer.clear();
		int length = channel.read(oldestTimestampBuffer);
		if (length > 0) {
			oldestTimestampBuffer.flip();
			storable.peekAtTime(oldestTimestampBuffer, oldestTimestamp);
		} else {
			oldestTimestamp.sec = -1L;
			oldestTimestamp.nanosec = -1;
		}
		channel.position(mark);
	}

	/**
	 * Reads from the oldest slot to the end of the file, then wraps to offset 0 if needed. Stops
	 * after size slots, at end of data, or when the processor returns false. start and finish are
	 * always called.
	 */
	private synchronized void getHistoricalData(Time_t startTime, Time_t endTime,
			HistoricalDataProcessor<TYPE, METADATA> dataProcessor, boolean restoreData) {
		dataProcessor.start();
		// if the size is 0, return
		if (size == 0) {
			dataProcessor.finish();
			return;
		}
		try {
			// write out the pending data in the buffer
			writeBuffer();
			// retain the current position
			long mark = channel.position();
			// now lets move to the first location
			Storable<TYPE, METADATA> data = instanceCreator.createInstance();
			channel.position(oldestDataIndex * maxSerializedSize);
			// lets read as much as we can
			Time_t t = Time_t.TIME_INVALID;
			boolean moreDataExistsInFile = readBuffer();
			// read the rollover data only if needed
			// otherwise no need to
			boolean rolloverNeeded = oldestDataIndex != 0;
			int iterations = 0;
			// lets continue till there is more data in the file;
			// we have exhausted the size
			// or the client has asked to close
			boolean processorWantsToContinue = true;
			// Every slot read counts, in range or not, so the zero-filled slots of a file not yet
			// full are never visited.
			while (moreDataExistsInFile && iterations < size && processorWantsToContinue) {
				// lets see if there is remaining data in the buffer
				if (buffer.remaining() >= maxSerializedSize) {
					// yes; lets fetch it
					int startPosition = buffer.position();
					data.restore(buffer);
					t = data.getTime();
					iterations++;
					// only process the result if not invalid, within start and end time
					if (!t.is_invalid() && TimeUtils.gte(t, startTime) && TimeUtils.lte(t, endTime)) {
						// if restoreData is true, we need to create a new instance for every data
						// otherwise, client has to be able to handle the data without it being
						// overwritten
						Storable<TYPE, METADATA> dataToBeProcessed = data;
						// The slot is decoded again into a fresh instance so the processor may
						// keep it. Otherwise the shared instance is overwritten by the next slot.
						if (restoreData) {
							Storable<TYPE, METADATA> d = instanceCreator.createInstance();
							buffer.position(startPosition);
							d.restore(buffer);
							dataToBeProcessed = d;
						}
						processorWantsToContinue = dataProcessor.process(dataToBeProcessed);
					}
					// lets move ahead
					buffer.position(startPosition + (int) maxSerializedSize);
				} else {
					// Moves a partial slot at the end to the front so the rest of it is read in
					// after it.
					buffer.compact();
					moreDataExistsInFile = readBuffer();
					// now we check if we need to read the rollover data
					if (!moreDataExistsInFile && rolloverNeeded) {
						// read the rover over data; we have already gone through the initial buffer
						rolloverNeeded = false;
						channel.position(0);
						buffer.clear();
						moreDataExistsInFile = readBuffer();
					}
				}
			}
			// lets reset the file to what is expected
			channel.position(mark);
		} catch (IOException ioe) {
			logger.error("trouble working with the file", ioe);
		}
		// Clearing loses nothing because pending data was flushed above.
		buffer.clear();
		dataProcessor.finish();
	}

	@Override
	public synchronized int getHistoricalDataSize(Time_t startTime, Time_t endTime) {
		HistoricalSizeCounter dataProcessor = new HistoricalSizeCounter();
		getHistoricalData(startTime, endTime, dataProcessor, false);
		return dataProcessor.size;
	}

	private final class HistoricalSizeCounter implements HistoricalDataProcessor<TYPE, METADATA> {

		int size = 0;

		@Override
		public void finish() {
		}

		@Override
		public boolean process(Storable<TYPE, METADATA> storable) {
			size++;
			return true;
		}

		@Override
		public void start() {
		}

	}

	@Override
	public synchronized void getHistoricalData(Time_t startTime, Time_t endTime,
			boolean includePreStartAndPostEndData, HistoricalDataProcessor<TYPE, METADATA> dataProcessor) {
		assert startTime != null;
		assert endTime != null;
		assert dataProcessor != null;
		// Scans the whole time range. The wrapper keeps references across calls, so each item
		// needs its own instance.
		if (includePreStartAndPostEndData) {
			PreStartAndPostEndDataProvidingDataProcesor processor = new PreStartAndPostEndDataProvidingDataProcesor(
					startTime, endTime, dataProcessor);
			getHistoricalData(Time_t.TIME_ZERO, TimeUtils.LARGEST_TIME, processor, true);
		} else {
			// restore data anyway
			getHistoricalData(startTime, endTime, dataProcessor, true);
		}
	}

	/**
	 * Forwards items in [startTime, endTime]. Before the first of them it forwards the last
	 * earlier item, and in finish the first later item.
	 */
	private final class PreStartAndPostEndDataProvidingDataProcesor implements HistoricalDataProcessor<TYPE, METADATA> {

		private final HistoricalDataProcessor<TYPE, METADATA> dataProcessor;

		private final Time_t endTime;

		private final Time_t startTime;

		private boolean firstInRangeDataProvided;

		private boolean preStartDataProvided;

		private Storable<TYPE, METADATA> preStartData;

		private Storable<TYPE, METADATA> postEndData;

		public PreStartAndPostEndDataProvidingDataProcesor(Time_t startTime,
				Time_t endTime, HistoricalDataProcessor<TYPE, METADATA> dataProcessor) {
			// you cannot use same instance of startTime and endTime as the callers may use it multiple times
			assert startTime != null;
			assert endTime != null;
			assert dataProcessor != null;
			this.firstInRangeDataProvided = false;
			this.preStartDataProvided = false;
			this.startTime = new Time_t(startTime);
			this.endTime = new Time_t(endTime);
			this.dataProcessor = dataProcessor;
		}

		@Override
		public void start() {
			dataProcessor.start();
		}

		@Override
		public boolean process(Storable<TYPE, METADATA> storable) {
			boolean keepProcessing = true;
			Time_t t = storable.getTime();
			if(t.is_invalid())
				return true;
			// Replaced on each earlier item, so the one just before the first in-range item is
			// kept.
			if (TimeUtils.lt(t, startTime) && !firstInRangeDataProvided) {
				// this would get executed till we hit the first in range application
				preStartData = storable;
			}
			if (TimeUtils.gte(t, startTime) && TimeUtils.lte(t, endTime)) {
				if (!firstInRangeDataProvided) {
					if (preStartData != null && !preStartDataProvided) {
						preStartDataProvided = true;
						keepProcessing = dataProcessor.process(preStartData);
						if (!keepProcessing)
							return false;
					}
					// firstInRangeDataProvided is used as an indication for the
					// pre-start data
					// after the below, it is used for the indication for the first in-range data
					firstInRangeDataProvided = true;
				}
				keepProcessing = dataProcessor.process(storable);
			} else {
				// Only the first item after endTime is kept.
				if (TimeUtils.gt(t, endTime) && postEndData == null) {
					postEndData = storable;
				}
			}
			return keepProcessing;
		}

		@Override
		public void finish() {
			// it possible that we haven't processed the pre-start data; if time is
			// before first data in the cache
			boolean keepProcessing = true;
			// No item was in range, for example when every item predates startTime, so the
			// pre-start item is sent here.
			if (!preStartDataProvided && preStartData != null) {
				keepProcessing = dataProcessor.process(preStartData);
			}
			if (postEndData != null && keepProcessing) {
				dataProcessor.process(postEndData);
			}
			// finish the processor
			dataProcessor.finish();
		}

	}

	/**
	 * Prints slots in file order from offset 0, not oldest first.
	 */
	public synchronized void dumpFile() {
		if (size == 0)
			return;
		try {
			// write out the data which is pending in the buffer
			writeBuffer();
			// retain the current position
			long mark = channel.position();
			Storable<TYPE, METADATA> data = instanceCreator.createInstance();
			// go to the start of file
			channel.position(0);
			boolean moreDataExistsInFile = readBuffer();
			int iterations = 0;
			// lets continue till there is more data in the file
			// or we have exhausted the size
			while (moreDataExistsInFile && iterations < size) {
				// lets see if there is remaining data in the buffer
				if (buffer.remaining() >= maxSerializedSize) {
					// yes; lets fetch it
					int startPosition = buffer.position();
					data.restore(buffer);
					System.out.println(iterations + " : " + data);
					buffer.position(startPosition + (int) maxSerializedSize);
					iterations++;
				} else {
					buffer.compact();
					moreDataExistsInFile = readBuffer();
				}
			}
			// lets reset the file to what is expected
			channel.position(mark);
		} catch (IOException ioe) {
			logger.error("trouble working with the file", ioe);
		}
		buffer.clear();
	}

	@Override
	public Time_t getApproximateOldestDataTimeAvailable() {
		// Returns the internal instance, which later stores update in place.
		return oldestTimestamp;
	}

	@Override
	public int getMaxSize() {
		return maxSize;
	}

	@Override
	public int getSize() {
		return size;
	}

	private void deleteFile() {
		if (file.exists()) try {
			if(!file.delete()) logger.warn("failed to delete historical data file : " + file);
		} catch (SecurityException e) {
			logger.error("Cannot gaurantee the integrity of the stored data as the existing file could not be deleted");
		}
	}

	public void dispose() {
		// Set first so later store and writeBuffer calls only log and write nothing.
		disposed.set(true);
		if (channel != null) {
			try {
				channel.close();
				raFile.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				channel = null;
			}
		}
		deleteFile();
	}

}
