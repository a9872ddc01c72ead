package com.lornevex.tools.telemetry;

import com.google.gson.JsonObject;
import com.lornevex.tools.telemetry.api.Telemetry;
import com.lornevex.tools.telemetry.api.TelemetryDB;
import com.lornevex.tools.telemetry.utils.LoggerCreator;
import com.lornevex.tools.telemetry.utils.Versions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.logging.log4j.Logger;

/**
 * Main entry point into telemetry CLI program.
 */
public class Main {
  
  /** Main logger. */
  private static Logger logger;
  
  /** Command-line options. */
  private static final Options options = new Options();
  
  /** Command-line options. */
  private static final Options commonOptions = new Options();
  
  /** Command-line options. */
  private static final Options telemetryOptions = new Options();
  
  /** Command-line option. */
  private static final Option helpOption = new Option("help", "Print this message.");
  
  /** Command-line option. */
  private static final Option versionOption = Option.builder("version")
      .desc("Print the product version.").build();
  
  /** Command-line option. */
  private static final Option beginOption = Option.builder("begin")
      .desc("Updates the component count and returns the current timestamp").hasArg()
      .argName("component").type(String.class).build();
  
  /** Command-line option. */
  private static final Option endOption = Option.builder("end")
      .desc("Updates the component usage timestamp. <bu> is the value returned from -beginUsage")
      .hasArg().numberOfArgs(2).argName("component> <bu").type(String.class).build();
  
  /** Command-line option. */
  private static final Option pushOption = Option.builder("push")
      .desc("Pushes the telemetry data into the database").build();
  
  /** Command-line option. */
  private static final Option updateOption = Option.builder("update")
      .desc("Updates the component <component> count and usage time. "
          + "<st> is start timestamp, <et> is end timestamp, both are in sec since Unix Epoch")
      .hasArg().numberOfArgs(3).optionalArg(true).argName("component> <st> <et")
      .type(String.class).build();
  
  /** Command-line option. */
  private static final Option checkOption = Option.builder("check")
      .desc("Checks whether telemetry is configured to send the telemetry file "
          + "into the Dynamo DB database.").build();
  
  /** Help message. */
  public static final String TELEMETRY_MSG =
      "Command line utility to interact with the telemetry data.";
  
  /** Parse failure message. */
  public static final String FAILED_PARSE_COMMAND_OPTIONS = "Failed to parse command-line options:";
  
  /** Version message. */
  public static final String VERSION_MSG = "Version: " + Versions.TELEMETRY_VERSION;
  
  static {
    // Help prints the common and telemetry groups separately, so each option is registered in its
    // own group first and then copied into the combined set that the parser uses.
    commonOptions.addOption(helpOption);
    commonOptions.addOption(versionOption);
    telemetryOptions.addOption(beginOption);
    telemetryOptions.addOption(endOption);
    telemetryOptions.addOption(pushOption);
    telemetryOptions.addOption(updateOption);
    telemetryOptions.addOption(checkOption);
    for (Option o : commonOptions.getOptions()) {
      options.addOption(o);
    }
    for (Option o : telemetryOptions.getOptions()) {
      options.addOption(o);
    }
  }

  /**
   * Create resources needed by the program.
   */
  public static void initializeResources() {
    // Get the main logger that logs to CLI console.
    logger = LoggerCreator.getLogger();
  }
  
  /**
   * Main entry point.
   * @param args command line arguments.
   * @throws Exception when failed.
   */
  public static void main(String[] args) throws Exception {
    
    // Do nothing if telemetry is disabled.
    if (!Telemetry.checkTelemetryDir()) {
      System.exit(0);
    }
    
    // Initialize shared resources.
    initializeResources();
    
    // Configure CLI processing.
    CommandLineParser commandLineParser = new DefaultParser();
    // Left null when parsing fails, so the check below falls through to printing help with a
    // failing exit code.
    CommandLine commandLine = null;
    try {
      commandLine = commandLineParser.parse(options, args);
    } catch (ParseException pe) {
      logger.error(FAILED_PARSE_COMMAND_OPTIONS);
      logger.error(pe.getMessage());
      logger.debug("", pe);
    }

    // Evaluate command options.
    if (commandLine == null || commandLine.getOptions().length == 0) {
      // No usable command line options. Print help and exit.
      printHelpAndExitWithFailure();
    } else if (commandLine.hasOption(versionOption.getOpt())) {
      // print version of the product.
      logger.info(VERSION_MSG);
      // exitNormally and the other exit helpers never return, because System.exit ends the JVM;
      // that is why the branches above do not fall through into the locking code.
      exitNormally();
    } else if (commandLine.hasOption(helpOption.getOpt())) {
      // print help and exit.
      printHelpAndExitNormally();
    } else if (commandLine.hasOption(checkOption.getOpt())) {
      // check whether telemetry is configured to send the telemetry file into the DB.
      logger.info(
          TelemetryDB.isTelemetryPushedToDB() && TelemetryDB.checkIfPushFileToDatabase());
      exitNormally();
    }
    
    // Process command-line options.
    int exitCode = 0;
    // Any option set not handled above reaches this point, including one holding only begin, end,
    // push or update.
    try {
      // Lock telemetry file.
      if (!Telemetry.lockFile()) {
        logger.error("Telemetry file is locked, cannot proceed.");
        // System.exit still runs the finally block below? No: System.exit does not run finally
        // blocks, so the lock is not released on this path, though it was never acquired here.
        exitFailing();
      }
      // Process data.
      exitCode = telemetry(commandLine);
    } catch (Exception e) {
      logger.error("Failed:");
      logger.error(e.getMessage());
      logger.debug("", e);
    } finally {
      // Unlock the telemetry file.
      Telemetry.unlockFile();
    }
    
    // A zero exit code falls off the end of main, and the process ends normally.
    if (exitCode != 0) {
      System.exit(exitCode);
    }
  }
  
  /**
   * Runs the telemetry analysis.
   * @param commandLine command line parameters.
   * @return exit code.
   * @throws Exception when failed.
   */
  private static int telemetry(CommandLine commandLine)
      throws Exception {
    
    // A null result means no telemetry data exists yet; the null object is still passed on to the
    // component calls below.
    JsonObject telemetryObject = Telemetry.loadData();
    int exitCode = 0;
    
    // Telemetry wasn't initialized yet, do it now.
    boolean saveTelemetryFile = true;
    if (telemetryObject == null) {
      Telemetry.initialize();
    }
    
    // Execute command line options.
    for (Option o : commandLine.getOptions()) {
      String[] argValues = o.getValues();
      
      // Options are matched against the static Option instances by equals.
      if (o.equals(beginOption)) {
        // Marks the beginning of component.
        int beginUsageSec = Telemetry.beginComponentUsage(
            telemetryObject, commandLine.getOptionValue(o.getOpt()));
        // Return begin usage value.
        System.exit(beginUsageSec);
      } else if (o.equals(endOption)) {
        // Marks the end of component usage.
        // Check timeout: was the telemetry file modified a week ago.
        exitCode = Telemetry.checkIfTelemetryFileWasModifiedAWeekAgo();
        // The second value is the number that begin returned as its exit status. It must parse as
        // a long, or a NumberFormatException reaches main, where it is logged and the file is not
        // saved.
        Telemetry.endComponentUsage(
            telemetryObject, argValues[0], Long.parseLong(argValues[1]));
      } else if (o.equals(pushOption)) {
        // Push telemetry data into the database.
        try {
          // After a successful push the local file is not saved. A failed push or a timeout keeps
          // the file, so the data can be pushed on a later run.
          if (!TelemetryDB.pushTelemetryToDBSync()) {
            exitCode = -1;
          } else {
            saveTelemetryFile = false;
          }
        } catch (SocketTimeoutException ste) {
          // Suppress connect read socket timeout error.
          exitCode = -1;
        }
      } else if (o.equals(updateOption)) {
        // Updates the component usage frequency and time based on the start and end timestamp.
        // <st> is start timestamp, <et> is end timestamp, both are in sec since Unix Epoch.
        long endTS;
        // The update option takes optional arguments, so two values mean the end timestamp was
        // omitted. Fewer than two values cause an index error, which main logs.
        if (argValues.length == 2) {
          // End timestamp was not given. use current.
          endTS = Telemetry.getTimestampSec();
        } else {
          endTS = Long.parseLong(argValues[2]);
        }
        Telemetry.updateComponentUsage(
            telemetryObject, argValues[0], Long.parseLong(argValues[1]), endTS);
        // Push into the database.
        try {
          if (!TelemetryDB.pushTelemetryToDBSync()) {
            exitCode = -1;
          } else {
            saveTelemetryFile = false;
          }
        } catch (SocketTimeoutException ste) {
          // Suppress connect read socket timeout error.
          exitCode = -1;
        }
      }
    }
    
    // The file is saved only when no push succeeded during this run.
    if (saveTelemetryFile) {
      Telemetry.saveData(telemetryObject);
    }
    return exitCode;
  }
  
  /**
   * Prints help with failing code.
   */
  private static void printHelpAndExitWithFailure() {
    printHelp();
    exitFailing();
  }
  
  /**
   * Prints help with normal termination code.
   */
  private static void printHelpAndExitNormally() {
    printHelp();
    exitNormally();
  }
  
  /**
   * Exit normally.
   */
  private static void exitNormally() {
    logger.info("Exiting.");
    System.exit(0);
  }
  
  /**
   * Exit abnormally.
   */
  private static void exitFailing() {
    logger.info("Exiting.");
    System.exit(-1);
  }
  
  /**
   * Prints help.
   */
  private static void printHelp() {
    HelpFormatter formatter = new HelpFormatter();
    StringWriter sw1 = new StringWriter();
    StringWriter sw2 = new StringWriter();
    PrintWriter pw = new PrintWriter(sw1);
    // Help lines wrap at 160 columns, with left padding 1 and description padding 2.
    formatter.printOptions(pw, 160, commonOptions, 1, 2);
    pw.close();
    pw = new PrintWriter(sw2);
    formatter.printOptions(pw, 160, telemetryOptions, 1, 2);
    pw.close();
    logger.info(TELEMETRY_MSG + " Common commands:"
        + System.lineSeparator() + System.lineSeparator()
        + sw1.toString() + System.lineSeparator()
        + "Telemetry commands:" + System.lineSeparator() + System.lineSeparator()
        + sw2.toString());
  }
}
