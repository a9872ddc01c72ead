package com.lornevex.tools.sample_archive.apps.convert;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.tools.sample_archive.SampleArchiveInfo;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveReaderBuilder;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.SampleArchiveWriterBuilder;
import com.lornevex.tools.sample_archive.apps.cli.BaseSampleArchiveApp;
import com.lornevex.tools.sample_archive.impl.reader.AbstractSampleArchiveReaderImpl;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.TypeRepresentation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import picocli.CommandLine;

/**
 * Command line app for converting sample archive files and directories to sample archive
 * files and directories.
 *
 */
@CommandLine.Command(name = "SarConvert", footer = { "Copyright(c) 2023 - Example Systems Inc." },
        description = "Convert sample archives from one format to another.")
public final class SarConvert extends BaseSampleArchiveApp implements Callable<Integer> {

    /**
     * Application logger.
     */
    private static final Logger logger = LogManager.getLogger(SarConvert.class);

    /**
     * The files (or directories) to convert.
     */
    @CommandLine.Parameters(index = "0..*", description = "Files (or directories) to be converted.")
    private List<File> files;

    /**
     * An optional output files.
     */
    @CommandLine.Option(names = "-outputFile",
            description = "Specifies the output files in the same order (repeatable option) as the files to be converted.")
    private List<File> outputFiles;

    // Builds one input/output pair per input, starts every conversion on the shared thread pool,
    // then waits for all of them. The exit code is the number of failed conversions, so 0 means
    // every file converted; two failures out of three inputs return 2.
    @Override
    public Integer call() throws Exception {

        // Build up a list of input-output file pairs

        final List<Pair<File, File>> inputOutputFiles = new ArrayList<>();

        for (int i = 0; i < this.files.size(); ++i) {

            final File inputFile = this.files.get(i);

            // The output list may be shorter than the input list or absent. Inputs past its end
            // get a derived name, so three inputs with one -outputFile give the first input that
            // name and the other two derived ones.
            File outputFile = (this.outputFiles != null && (this.outputFiles.size() - 1 >= i)) ? this.outputFiles.get(i)
                    : null;

            // This also covers a null entry inside the supplied output list.
            if (outputFile == null) {
                outputFile = createOutputFile(inputFile);
            }

            inputOutputFiles.add(ImmutablePair.of(inputFile, outputFile));
        }

        // Start the conversions.
        
        final List<ScheduledFuture<Boolean>> conversions = inputOutputFiles.stream()
                .map(this::scheduleConversion)
                .collect(Collectors.toList());

        // Wait for all of the conversions and report whether they were successful.

        return conversions.stream()
                .map(new Function<ScheduledFuture<Boolean>, Integer>() {
                    // A conversion that returns false and one that throws both count as one
                    // failure. The loop goes on, so every future is still awaited.
                    @Override
                    public Integer apply(final ScheduledFuture<Boolean> conversion) {
                        try {
                            if (conversion.get()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        } catch (final InterruptedException | ExecutionException e) {
                            logger.warn("Exception while converting a file.", e);
                            return 1;
                        }
                    }
                 }).reduce(0, Integer::sum);
    }

    // A zero delay starts the conversion as soon as a pool thread is free. How many conversions
    // run at once depends on the shared pool's size.
    private ScheduledFuture<Boolean> scheduleConversion(final Pair<File, File> inputOutputFiles) {

        return AppInf.INSTANCE.getThreadPool().schedule(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {

                return convertFile(inputOutputFiles.getLeft(), inputOutputFiles.getRight());
            }
        }, 0, TimeUnit.SECONDS);
    }

    /**
     * This method converts the specified input file or directory to the specified
     * output file or directory.
     * 
     * @param inputFileOrDirectory  The input file or directory
     * @param outputFileOrDirectory The output file or directory
     * @return True if the conversion was successful; false otherwise
     */
    private boolean convertFile(final File inputFileOrDirectory, final File outputFileOrDirectory) {

        logger.info("Converting " + inputFileOrDirectory + " to " + outputFileOrDirectory);

        // IDL output writes only the type definition read from the archive info. No samples are
        // read or copied, and the method returns before the timing and throughput logging.
        if (DataStorageFormat.IDL.equals(this.dataStorageFormat)) {

            try {
                // A missing input is reported as a failure of this one pair and does not stop the
                // other conversions.
                final SampleArchiveInfo info = AbstractSampleArchiveReaderImpl.getArchiveInfo(inputFileOrDirectory);

                try (Writer writer = new BufferedWriter(new FileWriter(outputFileOrDirectory))) {

                    info.getTypeCode().print_complete_IDL(writer);

                    return true;
                } catch (IOException ioe) {

                    logger.error("Failed to write output file : " + outputFileOrDirectory, ioe);

                    return false;
                }
            } catch (FileNotFoundException fnfe) {

                logger.error("Failed to find input file or directory: {}", inputFileOrDirectory, fnfe);

                return false;
            }
        }

        final long start = System.currentTimeMillis();
        int sampleCount = 0;

        // Every pass rebuilds the reader and the writer on the same paths, so the output is
        // rewritten on each pass. sampleCount adds up over all passes, which keeps the throughput
        // figure per sample.
        int cycles = 1;

        for (int i = 0; i < cycles; ++i) {

            // The writer copies the header and type code from the reader. The reader must
            // therefore be declared first in this resource list; try-with-resources closes the
            // writer before the reader.
            try (final SampleArchiveReader<DynamicData> input = SampleArchiveReaderBuilder.newInstance()
                    .includeSampleInfo(isIncludingSampleInfo())
                    .creationStrategy(CreationStrategy.REUSE)
                    .typeRepresentation(TypeRepresentation.DYNAMIC_DATA)
                    .fileOrDirectory(inputFileOrDirectory)
                    .build();
                    final SampleArchiveWriter<DynamicData> output = SampleArchiveWriterBuilder.newInstance()
                            .fileOrDirectory(outputFileOrDirectory)
                            .fromArchiveHeader(input.getArchiveHeader())
                            .includeSampleInfo(isIncludingSampleInfo())
                            .typeCode(input.getTypeCode())
                            .dataStorageFormat(this.dataStorageFormat)
                            .compressionLevel(this.compressionLevel)
                            .singleSample(isUsingSingleSample())
                            .build()) {

                // REUSE creation is requested from the reader. Each sample goes straight to the
                // writer before the next record is fetched, and nothing is kept after the loop.
                Optional<SampleArchiveRecord<DynamicData>> sampleRecord = null;

                while ((sampleRecord = input.getNextRecord()).isPresent()) {

                    output.writeSample(sampleRecord.get().getSample(), sampleRecord.get().getSampleInfo());
                }

                // Counts the records the writer reports, not the number of loop iterations.
                sampleCount += output.getRecordCount();

            } catch (Exception ex) {

                // Any failure while opening, reading or writing fails only this pair. The output
                // may already exist and be partly written.
                logger.warn("Failed to convert file: " + inputFileOrDirectory, ex);

                return false;
            }
        }

        final long end = System.currentTimeMillis();
        // If start and end fall in the same millisecond, totalTime is 0.0 and the throughput line
        // shows Infinity or NaN instead of throwing.
        final double totalTime = (end - start) / 1000d;

        logger.warn("Time taken : " + totalTime + " seconds.");
        logger.warn("Processed this many samples: " + sampleCount);
        logger.warn("Throughput: " + sampleCount / totalTime + " sample / second.");

        return true;
    }

    /**
     * This method creates the output file of the conversion operation.
     * 
     * @param inputFile The input file to be converted
     * @return A File for the output file
     */
    private File createOutputFile(final File inputFile) {

        File file = inputFile.getAbsoluteFile();

        final String inputFileName = file.getName();

        String inputFileNamePrefix = inputFileName;
        String inputFileSuffix = "";

        final int lastPeriod = inputFileName.lastIndexOf('.');

        // The check is > 0 rather than >= 0, so a leading-dot name such as ".data" is treated as
        // having no suffix and is kept whole as the prefix.
        if (lastPeriod > 0) {

            inputFileNamePrefix = inputFileName.substring(0, lastPeriod);
            inputFileSuffix = inputFileName.substring(lastPeriod);
        }

        final String fileExtension = this.dataStorageFormat.getFileExtension();

        // If the data storage format is an IDL, the output file will have exactly the
        // same name as the input file with an IDL file extensions ".idl").
        if (DataStorageFormat.IDL.equals(this.dataStorageFormat)) {

            // Example: "run.dat" becomes "run.idl" in the same directory, assuming the IDL
            // format's extension is "idl".
            return new File(file.getParentFile(), inputFileNamePrefix + "." + fileExtension);
        }

        // If the input file is a directory, just add the file extension as a suffix to
        // the directory name.
        if (file.isDirectory()) {

            // The directory's full name is kept and no suffix is split off, so "logs.v1" becomes
            // "logs.v1_" followed by the extension.
            return new File(file.getParent(), file.getName() + "_" + fileExtension);
        }

        // The format's extension goes before the original suffix. If that extension is "xml", then
        // "run.dat" becomes "run_xml.dat", so the output never replaces its input.
        return new File(file.getParentFile(),
                inputFileNamePrefix + "_" + fileExtension + inputFileSuffix);
    }

    /**
     * Run the SarConvert app.
     * 
     * @param args The command line arguments.
     * @throws Exception If there problems running the app.
     */
    public static void main(final String[] args) throws Exception {

        System.exit(new CommandLine(new SarConvert()).execute(args));
    }
}
