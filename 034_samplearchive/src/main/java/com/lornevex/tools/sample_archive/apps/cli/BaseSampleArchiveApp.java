/*
 * Holds the command-line options shared by the sample archive tools and exposes them through
 * getters. Picocli fills the fields; the constructor supplies fallbacks for options that have no
 * defaultValue. The constructor also registers a shutdown hook that calls close and then flushes
 * logging and standard output, and it hands the app to AppInf. Nested helpers check the
 * compression level and list enum values as completion candidates for the format options.
 */
package com.lornevex.tools.sample_archive.apps.cli;

import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.TypeRepresentation;

import java.io.Closeable;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import picocli.CommandLine;

/**
 * This class implements a base application meant to only run from the
 * command-line.
 */
public class BaseSampleArchiveApp implements Closeable {
    // our logger
    private static final Logger logger = LogManager.getLogger (BaseSampleArchiveApp.class);

    /**
     * Also serves as the -bufferSize default string, so the option default and the constructor
     * value stay equal.
     */
    public static final int DEFAULT_BUFFER_SIZE = 16384;

    /**
     * Marked as picocli's usage-help option, so giving -help sets this flag and skips validation
     * of the other options.
     */
    @CommandLine.Option(names = "-help", usageHelp = true)
    protected boolean showHelp;

    // The number of threads to use to process all the files
    @CommandLine.Option(names = "-threads")
    protected int threadCount;

    // Whether to include sample info in the output
    @CommandLine.Option(names = "-noSampleInfo",
            defaultValue = "false",
            description = "Do not process sample info.")
    private boolean excludeSampleInfo;

    // What type of output storage to use
    @CommandLine.Option(names = "-outputKind",
            completionCandidates = ArchiveStorageFormatIterableString.class,
            description = "Type of archive output. One of: ${COMPLETION-CANDIDATES}")
    protected ArchiveStorageFormat archiveStorageFormat;

    // The directory used for outputting the file archive
    @CommandLine.Option(names = "-outputDir",
            defaultValue = ".")
    protected String outputDirectoryString;

    /**
     * Derived from outputDirectoryString; getOutputDirectory recomputes it on each call.
     */
    protected File outputDirectory;

    // What type of storage format to use
    @CommandLine.Option(names = "-format",
            completionCandidates = DataStorageFormatIterableString.class,
            description = "Data storage format. One of: ${COMPLETION-CANDIDATES}")
    protected DataStorageFormat dataStorageFormat;

    // The type representation to be used for the type
    @CommandLine.Option(names = "-representation",
            completionCandidates = TypeRepresentationIterableString.class,
            description = "The type representation. One of: ${COMPLETION-CANDIDATES}")
    protected TypeRepresentation typeRepresentation;

    // Don't pretty print
    @CommandLine.Option(names = "-noPrettyPrint",
            defaultValue = "false",
            description = "Do not indent structured text output files.")
    private boolean dontPrettyPrint;

    @CommandLine.Option(names = "-singleSample",
            defaultValue = "false",
            description = "Use a single file to store samples + sample infos.")
    private boolean singleSample;

    // The compression level
    @CommandLine.Option(names = "-compressionLevel",
            converter = CompressionLevelConverter.class,
            description = "[-1 - 9] Where -1 is default compression, 0 is BEST_SPEED and"
                    + "9 is BEST_COMPRESSION.")
    protected int compressionLevel;

    // Whether to replace existing files or not
    @CommandLine.Option(names = "-replace",
            defaultValue = "false")
    protected boolean overwritingFiles;

    // The buffer size which defaults to DEFAULT_BUFFER_SIZE
    @CommandLine.Option(names = "-bufferSize",
            defaultValue = ("" + DEFAULT_BUFFER_SIZE))
    protected int bufferSize;

    /**
     * Picocli calls this for -compressionLevel. A value outside -1..9, or one that is not an
     * integer, logs a warning and yields -1 instead of failing the parse. For example, "5" gives
     * 5, while "12" and "x" both give -1.
     */
    protected static class CompressionLevelConverter implements CommandLine.ITypeConverter<Integer> {
        @Override
        public Integer convert (String levelString) throws Exception {
            int level = -1;
            try {
                Integer tempLevel = Integer.parseInt (levelString);
                if ((tempLevel >= -1) && (tempLevel <= 9)) {
                    level = tempLevel;
                } else {
                    logger.warn ("Invalid compression level : " + levelString);
                }
            } catch (NumberFormatException nfe) {
                logger.warn ("Compression level must be an integer, found: " + levelString);
            }

            return level;
        }

    }

    /**
     * Supplies each TypeRepresentation constant's toString as the ${COMPLETION-CANDIDATES} text
     * for -representation. The two helpers below do the same for their enums.
     */
    protected static class TypeRepresentationIterableString implements Iterable<String> {

        @Override
        public Iterator<String> iterator () {
            return Arrays.asList (TypeRepresentation.values ())
                    .stream ()
                    .map (Object::toString)
                    .collect (Collectors.toList ())
                    .iterator ();
        }

    }

    protected static class DataStorageFormatIterableString implements Iterable<String> {

        @Override
        public Iterator<String> iterator () {
            return Arrays.asList (DataStorageFormat.values ())
                    .stream ()
                    .map (Object::toString)
                    .collect (Collectors.toList ())
                    .iterator ();
        }

    }

    protected static class ArchiveStorageFormatIterableString implements Iterable<String> {

        @Override
        public Iterator<String> iterator () {
            return Arrays.asList (ArchiveStorageFormat.values ())
                    .stream ()
                    .map (Object::toString)
                    .collect (Collectors.toList ())
                    .iterator ();
        }

    }

    /**
     * outputDirectoryString has no initializer, and picocli sets options only after construction,
     * so it is null here and the directory first comes from the user.dir property. The values
     * assigned below are what picocli keeps when those options are absent. AppInf receives this
     * object at the end of the base constructor, before any subclass field initializers have run.
     */
    public BaseSampleArchiveApp () {
        if (outputDirectoryString == null) {
            outputDirectoryString = (String) System.getProperties ().get ("user.dir");
        }

        outputDirectory = new File (outputDirectoryString).getAbsoluteFile ();

        // Default to all available
        threadCount = Runtime.getRuntime ().availableProcessors ();

        // Defaults
        archiveStorageFormat = ArchiveStorageFormat.ZIP;
        dataStorageFormat = DataStorageFormat.CDR;
        typeRepresentation = TypeRepresentation.DYNAMIC_DATA;
        // Level 1 is used when -compressionLevel is not given.
        compressionLevel = 1;
        bufferSize = DEFAULT_BUFFER_SIZE;

        // The hook calls close through the object, so an overriding close, such as the DDS app's,
        // also runs at JVM shutdown. Logging is shut down only after close, so close can still
        // log.
        Runtime.getRuntime ().addShutdownHook (new Thread () {

            @Override
            public void run () {
                BaseSampleArchiveApp.this.close ();
                LogManager.shutdown ();
                System.out.flush ();
                System.err.flush ();
            }
        });

        // Init the application infrastructure so whoever needs it can
        // get.
        AppInf.INSTANCE.initialize (this);
    }

    public int getThreadCount () {
        return threadCount;
    }

    public File getOutputDirectory () {
        // Taken from the option here, because the constructor runs before picocli sets it.
        outputDirectory = new File (outputDirectoryString).getAbsoluteFile ();
        return outputDirectory;
    }

    public boolean isOverwritingFiles () {
        return overwritingFiles;
    }

    /**
     * Inverts -noSampleInfo, so sample info is included unless that flag is given.
     */
    public boolean isIncludingSampleInfo () {
        return !excludeSampleInfo;
    }

    /**
     * Inverts -noPrettyPrint, so structured text output is indented unless that flag is given.
     */
    public boolean isPrettyPrinting () {
        return !dontPrettyPrint;
    }

    public boolean isUsingSingleSample () {
        return singleSample;
    }

    public int getBufferSize () {
        return bufferSize;
    }

    /**
     * Also runs from the shutdown hook, so an explicit close followed by JVM exit reaches
     * AppInf.INSTANCE.close twice.
     */
    @Override
    public void close () {
        AppInf.INSTANCE.close ();
    }

}
