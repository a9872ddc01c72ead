/*
 * Receives DDS data-available callbacks, takes every queued sample untyped and appends the samples
 * to a ZIP sample archive whose writer is created lazily on the first callback. The writer, output
 * file and error count are shared between the callback and close(), so close() is meant to run
 * after the last callback. While it is being written, the archive carries the "temp" extension. On
 * close it is deleted if it holds no records, otherwise renamed to a "zip" extension.
 */
package com.lornevex.tools.sample_archive.apps.discovery;

import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderAdapter;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.SampleArchiveWriterBuilder;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.FileUtils;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The SampleArchivingListener reads data from a DDS data reader and writes it
 * to a SampleArchive.
 * 
 * @param <TYPE> the type of the data received on the topic.
 */
public class SampleArchivingListener<TYPE extends Object> extends DataReaderAdapter implements Closeable {
	private static final Logger logger = LogManager.getLogger(SampleArchivingListener.class);

	/**
	 * Marks an archive still being written; close() either deletes the file or swaps this
	 * extension for "zip".
	 */
	public static final String WORKING_FILE_SUFFIX = "temp";

	/**
	 * Reused loan buffers for take_untyped; they are handed back by return_loan_untyped after
	 * every take, so contents must not be kept past one loop pass.
	 */
	protected final List<TYPE> samples;
	private final SampleInfoSeq sampleInfos;
	/**
	 * Stays null until the first writer creation attempt.
	 */
	protected File outputFile;
	protected final SampleCreator<TYPE> sampleCreator;
	/**
	 * Stays null if the builder throws, so each later callback retries creation.
	 */
	protected SampleArchiveWriter<TYPE> writer;
	/**
	 * Counts take errors and archive write IOExceptions; the owning app reads it when closing.
	 */
	protected int errorCount;

	public SampleArchivingListener(SampleCreator<TYPE> sampleCreator) {
		this.sampleCreator = sampleCreator;
		samples = new ArrayList<TYPE>();
		sampleInfos = new SampleInfoSeq();
	}

	public File getOutputFile() {
		return outputFile;
	}

	public int getErrorCount() {
		return errorCount;
	}

	@Override
	public void on_data_available(DataReader dataReader) {
		boolean moreData = true;

		// Loops until take throws RETCODE_NO_DATA, so one callback drains everything queued on the
		// reader; a take error is counted and ends the loop, write errors are counted and it continues.
		do {
			try {
				// unlimited length, any sample, view and instance state
				dataReader.take_untyped(samples, sampleInfos, 
						-1,
						65535,
						65535,
						65535);
				
				// Built here rather than in the constructor because the domain id and topic name
				// come from the reader; if creation failed, the taken samples are dropped.
				final SampleArchiveWriter<TYPE> writer = getOrCreateWriter(dataReader);
				if (writer != null) {
				    writer.writeSamples(samples, sampleInfos);
				}
			} 
			catch (final RETCODE_NO_DATA noData) {
				moreData = false;
			} 
			catch (final RETCODE_ERROR e) {
				logger.error("Exception caught while reading data from topic: {}", 
						dataReader.get_topicdescription().get_name(), e);
				errorCount++;
				moreData = false;
			}
			catch (final IOException ioe) {
				logger.error("Exception caught while writing data to arhive : {}", outputFile, ioe);
				errorCount++;
			}
			finally {
				// Runs on every path, including NO_DATA and errors, so the buffers are returned
				// before the next take.
				dataReader.return_loan_untyped(samples, sampleInfos);
			}
		} while (moreData);
	}

	protected SampleArchiveWriter<TYPE> getOrCreateWriter(final DataReader dataReader) {
		if (writer == null) {
			final int domainId = dataReader.get_subscriber().get_participant().get_domain_id();
			final String topicName = dataReader.get_topicdescription().get_name();
			// The name is derived from the domain id and topic name plus ".temp", placed in the
			// application's output directory.
			outputFile = new File(AppInf.INSTANCE.getOutputDirectory(),
					FileUtils.makeFileName(domainId, topicName) + "."
							+ WORKING_FILE_SUFFIX);

			try {
				writer = SampleArchiveWriterBuilder.newInstance()
						.archiveStorageFormat(ArchiveStorageFormat.ZIP)
						.dataStorageFormat(DataStorageFormat.JAVA)
						.domainId(domainId).topicName(topicName)
						.sampleCreator(sampleCreator).fileOrDirectory(outputFile).build();
			} catch (final IOException ioe) {
				// The writer stays null and is retried on the next callback.
				logger.error("Failed to create sample archive writer to file : {}", 
						outputFile, ioe);
			}
		}
		return writer;
	}

	@Override
	public void close() throws IOException {
		// No writer means no data ever arrived and no file exists.
		if (writer != null) {
			writer.close();
			// An empty archive is removed; otherwise ".temp" becomes ".zip", overwriting an
			// existing file only if the app allows it.
			if (writer.getRecordCount() == 0) {
				outputFile.delete();
			} else {
				FileUtils.renameFileExtension(outputFile, "zip",
						AppInf.INSTANCE.getApp().isOverwritingFiles());
			}
		}
	}
}
