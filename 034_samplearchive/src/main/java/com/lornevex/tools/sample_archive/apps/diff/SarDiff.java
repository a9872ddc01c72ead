/*
 * Compares two sample archives record by record and writes a text report of their differences.
 * call opens one reader per archive and pulls records from both in lockstep, handing each pair to
 * diffRecords, which diffs the samples with DynamicDataDiffBuilder and the SampleInfo with a
 * reflection-based diff. All output goes through write, which opens the report file on first use
 * and writes nothing in fail-fast mode. writeHeader and the headerWritten flag make the file
 * heading appear once, before the first record heading. Comparison stops when either archive runs
 * out, or, with fail-fast set, at the first record pair whose samples differ.
 */
package com.lornevex.tools.sample_archive.apps.diff;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.sample_archive.SampleArchiveReader;
import com.lornevex.tools.sample_archive.SampleArchiveReaderBuilder;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.apps.cli.BaseSampleArchiveApp;
import com.lornevex.tools.sample_archive.dynamic_data.generic_field.DynamicDataDiffBuilder;
import com.lornevex.tools.sample_archive.dynamic_data.generic_field.GenericComposite;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.TypeRepresentation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.ReflectionDiffBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import picocli.CommandLine;

public class SarDiff extends BaseSampleArchiveApp implements Callable<Integer> {

	/**
	 * Exactly two archives are expected: index 0 is the left side and index 1 the right. With
	 * fewer than two, the get calls in call throw IndexOutOfBoundsException.
	 */
	@CommandLine.Parameters(index = "0..1", description = "Sample archives to be differenced.")
	protected List<File> files;

	/**
	 * When set, no report is written and call returns -1 as soon as a record's sample difference
	 * count is above zero.
	 */
	@CommandLine.Option(names = "-failFast", defaultValue = "false",
	description = "Return a non-zero result immediately upon finding the first difference.")
	protected boolean failFast;

	@CommandLine.Option(names = "-outputFile", defaultValue = "differences.txt", description = "The output file name.")
	protected String outputFileName = "differences.txt";
	
	/**
	 * Stays null until write first needs it, and is never created in fail-fast mode. call closes
	 * it only if it was opened.
	 */
	protected Writer writer;
	protected File leftFile;
	protected File rightFile;
	
	/**
	 * Set by writeHeader so the report heading is written at most once, however many records
	 * differ.
	 */
	protected boolean headerWritten;

	@Override
	public Integer call() throws Exception {
	    
		leftFile = this.files.get(0);
		rightFile = this.files.get(1);
		
		// Both readers include SampleInfo so that diffRecords can compare metadata as well as
		// samples.
		try (final SampleArchiveReader<DynamicData> left = SampleArchiveReaderBuilder.newInstance()
		        .includeSampleInfo(true)
				.creationStrategy(CreationStrategy.REUSE)
				.typeRepresentation(TypeRepresentation.DYNAMIC_DATA)
				.fileOrDirectory(this.leftFile)
				.build();
				final SampleArchiveReader<DynamicData> right = SampleArchiveReaderBuilder.newInstance()
				.includeSampleInfo(true)
				.creationStrategy(CreationStrategy.REUSE)
				.typeRepresentation(TypeRepresentation.DYNAMIC_DATA)
				.fileOrDirectory(this.rightFile)
				.build()) {
		    
		    Optional<SampleArchiveRecord<DynamicData>> leftRecord = Optional.empty();
		    Optional<SampleArchiveRecord<DynamicData>> rightRecord = Optional.empty();
		    
		    int diffCount = 0;
		    boolean exhausted = false;
		    
		    // Each pass takes one record from each reader, so records are paired by position. If
		    // both run out on the same pass, only the left-exhausted message is written.
		    do {
		        leftRecord = left.getNextRecord();
		        rightRecord = right.getNextRecord();
		        
		        if (leftRecord.isPresent() && rightRecord.isPresent()) {
		            
		            // The left reader's running count is passed on so that report headings can
		            // number the record.
		            diffCount += diffRecords(leftRecord, rightRecord, left.getRecordCount());
		            
		            if (failFast && diffCount > 0) {
		                return -1;
		            }
		        } else if (leftRecord.isEmpty()) {
		            
		            write("\nLeft file has been exhausted of data.\n");
		            exhausted = true;
		        } else if (rightRecord.isEmpty()){
		            
                    write("\nRight file has been exhausted of data.\n");
                    exhausted = true;
                }
		        
		    } while (!exhausted);
		    
		    write("\nTotal differences found: " + diffCount + "\n");
		    
		}

		if (this.writer != null) {
		    
		    this.writer.close();
		}
		
		// Without fail-fast, the result is 0 whatever diffCount is. The count appears only in the
		// report.
		return 0;
	}	
	
	protected int diffRecords(final Optional<SampleArchiveRecord<DynamicData>> leftRecord,
	        final Optional<SampleArchiveRecord<DynamicData>> rightRecord,
	        final int recordCount) throws IOException {
	    
	    int diffCount = 0;
	    
	    final Optional<DynamicData> left = leftRecord.get().getSample();
	    final Optional<DynamicData> right = rightRecord.get().getSample();

	    // Only when both samples are present is a field-level diff done. Otherwise the pair counts
	    // as exactly one difference.
	    if (!left.isEmpty() && !right.isEmpty()) {
	        
	        final DynamicDataDiffBuilder ddDiffBuilder = new DynamicDataDiffBuilder(
		        left,
		        right,
		        ToStringStyle.DEFAULT_STYLE);

	        final DiffResult<GenericComposite> dataDiffResult = ddDiffBuilder.build();

	        diffCount += dataDiffResult.getNumberOfDiffs();
	        
	        if (!this.failFast) {

	            // This is called even when the result holds no diffs, so every pair of present
	            // samples gets a Sample heading in the report.
	            writeDiffResult(dataDiffResult, DataKind.DATA, recordCount);
	        }
	    } else {
	        
	        diffCount++;
	        
	        if (!this.failFast) {
	            
	            writeHeader();
	            writeRecordHeader(DataKind.DATA, recordCount);
	            // If both samples are empty, the message names the left one.
	            write((left.isEmpty() ? "left" : "right") + " sample is empty.\n");
	        }
	    }

	    if (this.failFast && (diffCount > 0)) {
	        return diffCount;
	    }
	    
	    // SampleInfo differences are only written to the report. They are never added to the
	    // returned count, so they do not affect fail-fast or the total.
	    if (leftRecord.get().getSampleInfo().isPresent() && rightRecord.get().getSampleInfo().isPresent()) {
	        
	        final ReflectionDiffBuilder<SampleInfo> diffBuilder = ReflectionDiffBuilder.<SampleInfo>builder()
	                .setDiffBuilder(DiffBuilder.<SampleInfo>builder()
	                        .setLeft(leftRecord.get().getSampleInfo().get())
	                        .setRight(rightRecord.get().getSampleInfo().get())
	                        .setStyle(ToStringStyle.DEFAULT_STYLE)
	                        .build())
	                .build();
	        
	        final DiffResult<SampleInfo> sampleInfoDiffResult = diffBuilder.build();

	        if ((sampleInfoDiffResult.getNumberOfDiffs() > 0) && !failFast) {
	            
	            writeDiffResult(sampleInfoDiffResult, DataKind.METADATA, recordCount);
	        }
	    }
	    
	    return diffCount;
	}

	/**
	 * This method writes the specified text to the output file, creating the file on
	 * first use. Nothing is written in fail-fast mode.
	 * 
	 * @param text The text to write
	 * @throws IOException If the output file cannot be created or written
	 */
	protected void write(final String text) throws IOException {
	    
	    // The report file is created lazily, so a run in fail-fast mode, or one that reaches no
	    // write call, creates no file.
	    if ((this.writer == null) && !this.failFast) {
	        
	        final Optional<File> outputFileOptional = AppInf.INSTANCE.createOutputFile(this.outputFileName);

	        if (!this.failFast && outputFileOptional.isEmpty()) {

	            // An empty Optional from AppInf means the file could not be created. The
	            // IOException then propagates out of call.
	            throw new IOException("Unable to create output file: " + this.outputFileName);
	        }
	        
	        this.writer = new BufferedWriter(new FileWriter(outputFileOptional.get()));
	    }
	    
	    // In fail-fast mode the writer stays null, so text is silently dropped.
	    if (this.writer != null) {
	        
	        this.writer.write(text);
	    }
	}

	/**
	 * This method writes the header for the specified record.
	 * 
	 * @param dataKind    The kind of data being reported
	 * @param recordCount The number of records read so far
	 * @throws IOException If writing fails
	 */
	protected void writeRecordHeader(final DataKind dataKind, final int recordCount) throws IOException {

		write("\n");
		switch (dataKind) {
		
			case DATA : {
				write("Sample");
				break;
			}
			case METADATA : {
				write("SampleInfo");
				break;
			}
			case DATA_TYPE :{
				write("Type");
				break;
			}
			// This branch is reached only if DataKind gains a constant that the cases above do not
			// handle.
			default : {
				throw new IllegalStateException("Unhandled data kind : " + dataKind);
			}
		}

		write(" #");
		// The count is shown minus one. For example, a count of 1 prints "Sample #0", assuming the
		// reader's count includes the record just read.
		write(Integer.toString(recordCount - 1));
		write("\n");
	}

	/**
	 * This method writes the difference result.
	 * 
	 * @param diffResult  The diff result to write
	 * @param dataKind    The kind of data being reported
	 * @param recordCount The number of records read so far
	 * @throws IOException If writing fails
	 */
	protected void writeDiffResult(final DiffResult<?> diffResult, final DataKind dataKind, final int recordCount)
			throws IOException {

	    writeHeader();
		writeRecordHeader(dataKind, recordCount);

		// Each Diff is written on its own line using its own toString form.
		for (final Diff<?> diff : diffResult) {

		    write(diff.toString());
			write("\n");
		}
	}

	/**
	 * This method writes the header when the first diff report is written.
	 * 
	 * @throws IOException If writing fails
	 */
	protected void writeHeader() throws IOException {

		if (this.headerWritten) {

			return;
		}

		// Written through write, so in fail-fast mode it is dropped, but headerWritten is still
		// set.
		write("This file contains a difference report for:\n" + "Left File: " + this.leftFile + "\nRightFile: "
				+ this.rightFile + "\n");

		headerWritten = true;
	}
	
	public static void main(final String[] args) throws Exception {
		
		System.exit(new CommandLine(new SarDiff()).execute(args));
	}
}
