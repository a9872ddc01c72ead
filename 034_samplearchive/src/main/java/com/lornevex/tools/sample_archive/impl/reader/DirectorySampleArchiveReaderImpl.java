/*
 * Reads sample records from an archive stored as a directory, where records live in files named
 * from a record index, next to a JSON header file and an optional Java-serialized type file. The
 * base class drives each read: it asks getNextSampleFilePath for a name, then
 * getNextSampleInputStream for a stream, deserializes a record from it and increments recordCount.
 * Because the next name is built from that count, each successful read moves on to the next file.
 * When the archive holds exactly one sample file, the same name and the same open stream are
 * reused across calls, and close releases that stream. getDirectoryArchiveInfo builds the
 * SampleArchiveInfo that chooses between these two modes.
 */
package com.lornevex.tools.sample_archive.impl.reader;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.SampleArchiveHeader;
import com.lornevex.tools.sample_archive.SampleArchiveInfo;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * Sample archive reader that operates on a directory tree to retrieve data.
 *
 * @param <TYPE> sample type
 */
public class DirectorySampleArchiveReaderImpl<TYPE> extends AbstractSampleArchiveReaderImpl<TYPE> {

    private static final Logger logger = LogManager.getLogger(DirectorySampleArchiveReaderImpl.class);

    /**
     * Assigned only in single-sample mode; in the per-record mode it stays null.
     */
    protected InputStream singleSampleInputStream;
    protected String      singleSampleFileName;

    public DirectorySampleArchiveReaderImpl(SampleArchiveInfo info, SampleCreator<?> creator) {
        super(info, creator);

        // Runs after the base constructor, so the header's version check has already passed; a
        // missing root fails here rather than on the first read.
        if (!info.getFileOrDirectory().exists()) {
            throw new IllegalArgumentException("Specified root directory: " + info.getFileOrDirectory() + " doesn't exist.");
        }
    }

    @Override
    public ArchiveStorageFormat getArchiveStorageFormat() {
        return ArchiveStorageFormat.DIRECTORY;
    }

    /*
     * For a single sample file, archive record id 0 is always used.
     */
    @Override
    protected String getNextSampleFilePath() {

        // In single-sample mode every record comes from record index 0, so the name is built once
        // and cached.
        if (archiveInfo.isSingleSample()) {

            // For the single sample file case
            if (singleSampleFileName == null) {
                singleSampleFileName = SampleArchiveRecord.makeSampleRecordFilePath(
                        0,
                        archiveInfo.getArchiveHeader().getDataStorageFormat());
            }

            return singleSampleFileName;
        } else  {

            // recordCount rises only after a successful deserialize, so after two records the next
            // path is built from 2, and a failed read asks for the same path again.
            return SampleArchiveRecord.makeSampleRecordFilePath(
                    recordCount,
                    archiveInfo.getArchiveHeader().getDataStorageFormat());
        }
    }

    /**
     * For single sample keep sample file open until all records have been read.
     *
     * {@inheritDoc}
     */
    @Override
    protected boolean isClosingSampleStreams() {
        // The single file holds all records in sequence, so the base class must not close it after
        // each record; close() releases it instead.
        return !archiveInfo.isSingleSample();
    }

    @Override
    protected Optional<InputStream> getNextSampleInputStream(String filePath) {

        // Later calls hand back the same stream, positioned just after the last record read.
        if (archiveInfo.isSingleSample() && singleSampleInputStream != null) {
            return Optional.of(singleSampleInputStream);
        } else {
            File file = resolveFile(filePath);
            InputStream inputStream = null;

            // A missing file yields an empty Optional, which the base class reports as the end of
            // the archive.
            if (file.exists()) {
                try {
                    inputStream = new BufferedInputStream(new FileInputStream(file), AppInf.INSTANCE.getApp().getBufferSize());
                } catch (IOException ioe) {
                    return Optional.empty();
                }
            }

            // For single sample files, keep stream open until all samples read
            if (this.archiveInfo.isSingleSample()) {
                // If the file was missing this stores null, so the next call tries to open it
                // again.
                singleSampleInputStream = inputStream;
            }
            return Optional.ofNullable(inputStream);
        }
    }

    protected File resolveFile(String fileName) {
        return resolveFile(this.archiveInfo.getFileOrDirectory(), fileName);
    }

    protected static File resolveFile(File directory, String fileName) {
        return new File(directory, fileName);
    }

    /**
     *
     * Support method to retrieve archive info. This is a utility that builds on the philosophy that
     * the archive header is JSON and the type is a Java TypeCode.
     *
     * @param directory - archive root directory.
     * @return SampleArchiveInfo instance or null if not found.
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static SampleArchiveInfo getDirectoryArchiveInfo(File directory) throws IOException, ClassNotFoundException {
        Optional<SampleArchiveHeader> archiveHeader = Optional.empty();
        Optional<TypeCode>            typeCode = Optional.empty();

        // Argument check....
        if (!directory.exists()) {
            return null;
        } else if (!directory.isDirectory()) {
            return null;
        }

        // The header is always read as JSON and the type as Java serialization, whatever sample
        // format the header names.
        String headerFileName = "sample-archive-header." + DataStorageFormat.JSON.getFileExtension();
        String typeFileName = "sample-archive-type." + DataStorageFormat.JAVA.getFileExtension();

        // Read header
        InputStream headerInput = new BufferedInputStream(new FileInputStream(resolveFile(directory, headerFileName)));
        archiveHeader =
                AppInf.INSTANCE.getSerDesRegistry().deserialize(
                        SampleArchiveHeader.class,
                        DEFAULT_HEADER_FORMAT,
                        headerInput);
        headerInput.close();

        // A header file that deserializes to nothing makes the directory unusable as an archive.
        if (archiveHeader.isEmpty()) {
            return null;
        }

        // Read type, if present; otherwise a null type code is passed on.
        File typeFile = resolveFile(directory, typeFileName);
        if (typeFile.exists()) {
            InputStream typeInput = new BufferedInputStream(new FileInputStream(typeFile));
            typeCode = AppInf.INSTANCE.getSerDesRegistry().deserialize(Serializable.class, DataStorageFormat.JAVA, typeInput);
            typeInput.close();
        }

        // Get sample count
        int sampleCount = directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Every name starting with "sr" counts as a sample file; exactly one such file
                // marks the archive single-sample, while zero or several select per-record files.
                return name.startsWith("sr");
            }
        }).length;

        // An absent type file is passed on as a null type code.
        return new SampleArchiveInfo(directory,
                                     archiveHeader.get(),
                                     typeCode.isPresent() ? typeCode.get() : null,
                                     sampleCount == 1 ?
                                             true :
                                             false);
    }

    @Override
    public void close() {
        // Per-record streams are closed by the base class after each read, so only the
        // single-sample stream can still be open here.
        if (singleSampleInputStream != null) {
            try {
                singleSampleInputStream.close();
            } catch (IOException ioe) {
                logger.error("Failed to close single sample input stream: {}", this.singleSampleFileName);
            }
        }
    }

}
