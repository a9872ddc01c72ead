/*
 * Starts the replay service as a child process from a ReplayConfiguration. launchReplay writes the
 * generateXml output to a GUID-named file in the work directory and builds the command line from
 * the binary path and configuration values. It strips platform variables with
 * removeRtiEnvironmentVars, adds the base QoS file, then wraps the started process in a
 * LocalProcessModel that feeds the two listeners. It returns null when the XML is empty or the
 * process fails to start.
 */
package com.lornevex.tools.replaycontrol;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.ddsinterface.utils.OS;
import com.lornevex.tools.replaycontrol.models.ReplayModelManager;

import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ReplayServiceLauncher {
	private static final Logger logger = Logger.getLogger(ReplayServiceLauncher.class);

	public static final String REPLAY_CONFIG_FILE_PARAMETER = "-cfgFile";
	public static final String REPLAY_CONFIG_NAME_PARAMETER = "-cfgName";
	public static final String REPLAY_VERBOSITY_PARAMETER = "-verbosity";
	public static final String REPLAY_DOMAIN_ID_BASE_PARAMETER = "-domainIdBase";
	public static final String NDDS_QOS_PROFILES_ENV_VAR_NAME = "NDDS_QOS_PROFILES";

	@SuppressWarnings("rawtypes")
	public static LocalProcessModel launchReplay(ReplayConfiguration replayConfiguration,
			PropertyChangeListener stdoutListener,
			PropertyChangeListener stderrListener)
	{

		final List<String> command = new ArrayList<String>();

		// The binary path is quoted through quoteIfNeeded on Windows when it contains a space.
		final File replayFile = new File(Settings.instance().getReplayServiceBinaryPath());
		
		final String replayFilePath = quoteIfNeeded(replayFile.toString());
		
		command.add(replayFilePath);
		command.add(REPLAY_CONFIG_FILE_PARAMETER);

		// The file name carries the session GUID, so each session writes its own file;
		// deleteOnExit removes it when the JVM ends.
		String replayConfigFilePath =
				Settings.instance().getWorkDirectoryPath() + File.separator + "RTI_Replay_Configuration_"+ReplayModelManager.getInstance().getGuidSessionObject().getGuidAsString()+".xml";
		final File replayConfigFile = new File(replayConfigFilePath);
		replayConfigFile.deleteOnExit();
		command.add(replayConfigFile.toString());

		BufferedWriter writer = null;
		String configFileContents = replayConfiguration.generateXml();
		// An empty string is how generateXml signals failure, so no process is started.
		if(configFileContents.length() == 0)
		{
			logger.error("could not generate configuration XML");
			return null;
		}
		try
		{

			logger.info("--------------------------------------------------------------------");
			logger.info("\n Generating the following replay configuration, \n");
			logger.info("\n into file:   "+replayConfigFile);
			logger.info("--------------------- Replay Configuration -------------------------");
			for(String line : configFileContents.split("\\r?\\n"))
			{
				logger.info(line);
			}
			logger.info("--------------------- (Replay Configuration Unformatted) -----------");
			logger.info(configFileContents);
			logger.info("--------------------------------------------------------------------");


			writer = new BufferedWriter(new FileWriter(replayConfigFile));
			writer.write(configFileContents);
		}
		catch(IOException ioe)
		{
			// A write failure is only logged; the launch still goes ahead with whatever file
			// exists.
			logger.log(Level.ERROR, "trouble writing out configuration file to : "+replayConfigFile, ioe);
		}
		finally
		{
			// Closing in finally flushes the buffered text to disk before the process can read the
			// file.
			if(writer != null )
			{
				try
				{
					writer.close();
				}
				catch(IOException ioeIgnore){ }
			}
		}

		// Must match the service name generateXml wrote, which comes from the same
		// getServiceInstanceName value.
		command.add(REPLAY_CONFIG_NAME_PARAMETER);
		command.add(replayConfiguration.getServiceInstanceName());

		command.add(REPLAY_VERBOSITY_PARAMETER);
		command.add(String.valueOf(replayConfiguration.getVerbosity()));

		command.add(REPLAY_DOMAIN_ID_BASE_PARAMETER);
		command.add(String.valueOf(replayConfiguration.getDomainIdBase()));

		LocalProcessModel replayServiceProcessModel = null;

		logger.info("Creating a new Replay service: \n" + command);

		ProcessBuilder processBuilder = new ProcessBuilder(command);
		// Stdout and stderr stay separate so each stream reaches its own listener.
		processBuilder.redirectErrorStream(false);
		Map<String, String> environment = processBuilder.environment();

		// Only the child's copy of the environment changes; the JVM's own environment stays as it
		// is.
		removeRtiEnvironmentVars(environment);

		// A non-empty base QoS file is appended with the platform path separator, so a.xml plus
		// b.xml gives a.xml;b.xml on Windows, or it is set alone when the variable is unset.
		if(replayConfiguration.getBaseQosFile().length() > 0)
		{
			String nddsQosProfiles = environment.get(NDDS_QOS_PROFILES_ENV_VAR_NAME);
			if(nddsQosProfiles != null)
			{
				nddsQosProfiles = nddsQosProfiles + File.pathSeparator + replayConfiguration.getBaseQosFile();
			}
			else
			{
				nddsQosProfiles = replayConfiguration.getBaseQosFile();
			}
			environment.put(NDDS_QOS_PROFILES_ENV_VAR_NAME, nddsQosProfiles);
		}

		try
		{
			final Process replayProcess = processBuilder.start();


			replayServiceProcessModel = new LocalProcessModel(replayProcess, stdoutListener, stderrListener);
		}
		catch (IOException ioe)
		{
			logger.error("trouble starting replay using commands : "+ command+"\n"+ioe);
			// An extra hint is logged when the exception text reports a missing file.
			if(ioe.toString().contains("The system cannot find the file specified"))
			{
				logger.error("Replay Service binary file can not be found.\n\n");
			}
			return null;
		}

		return replayServiceProcessModel;
	}

	/**
	 * Removes per-platform library and launcher variables from the given map, chosen by the
	 * current OS; any other OS leaves the map unchanged.
	 */
	public static void removeRtiEnvironmentVars(Map<String, String> environment) {
		OS currentOS = OS.getCurrentOS();
		if(currentOS == OS.WINDOWS) {
			environment.remove("platformsToTry");
			environment.remove("platformName");
			environment.remove("libDir");
			environment.remove("appLibDir");
			environment.remove("i86Win32Libs");
			environment.remove("x64Win64Libs");
			environment.remove("appName");
		} else if(currentOS == OS.MAC) {
			environment.remove("DYLD_LIBRARY_PATH");
		} else if(currentOS == OS.LINUX) {
			environment.remove("LD_LIBRARY_PATH");
		}
	}

	/**
	 * Wraps the path in double quotes only on Windows and only when it contains a space; a Windows
	 * path under Program Files gets quotes, while a Linux path is returned unchanged.
	 */
	public static String quoteIfNeeded(String path) {
		String returnPath = path;
		if(path.contains(" ") && OS.getCurrentOS().equals(OS.WINDOWS)) {
			returnPath = "\""+path+"\"";
		}
		return returnPath;
	}
}
