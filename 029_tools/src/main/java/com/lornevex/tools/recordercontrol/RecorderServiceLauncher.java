/*
 * Builds and starts a recording-service child process for the given configuration. It first writes
 * the configuration to a per-session XML file in the work directory. It then assembles a command
 * line of the binary path plus the config-file and config-name flags. The child runs with a copy
 * of this JVM's environment, with OS-specific library variables removed and, if one is set, a base
 * QoS file appended to the QoS profile list. The result wraps the started process together with
 * the two output listeners, or is null when the start failed.
 */
package com.lornevex.tools.recordercontrol;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddsinterface.utils.LocalProcessModel;
import com.lornevex.tools.ddsinterface.utils.OS;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Launches a recorder service locally, using the binary configured in the
 * settings. Also provides code that sets the environment used by the
 * recorder service based on the current OS.
 */
public class RecorderServiceLauncher
{
	private static final Logger   logger = Logger
	                                           .getLogger(RecorderServiceLauncher.class);

	public static final String RECORDER_CONFIG_FILE_PARAMETER   = "-cfgFile";
	public static final String RECORDER_CONFIG_NAME_PARAMETER = "-cfgName";
	public static final String RECORDER_SERVICE_NAME_PARAMETER = "-srvName";
	/**
	 * The value of this variable is a list of files joined by the platform path separator, which
	 * is how the base QoS file reaches the child process.
	 */
	public static final String NDDS_QOS_PROFILES_ENV_VAR_NAME = "NDDS_QOS_PROFILES";

	/**
	 * The base QoS file of the configuration must not be null, because its length is read. Callers
	 * must check for a null result, which means the process did not start.
	 */
	public static LocalProcessModel launchRecorder(RecorderConfiguration recorderConfiguration,PropertyChangeListener stdoutListener,PropertyChangeListener stderrListener)
	{
		List<String> command = new ArrayList<String>();

		File recorderFile = new File(Settings.instance().getRecordingServiceBinaryPath());
		String recorderFilePath = quoteIfNeeded(recorderFile.toString());
		command.add(recorderFilePath);
		command.add(RECORDER_CONFIG_FILE_PARAMETER);
		// The session GUID in the file name gives each session its own file, so a second launch in
		// the same session overwrites the first one's file.
		String recorderConfigFilePath = 
				Settings.instance().getWorkDirectoryPath() + 
					File.separator + 
					"RTI_Recorder_Configuration_" +
					RecorderControlModelManager.getInstance().getGuidSessionObject().getSessionGUID().toString() +
					".xml";
		
		File recorderConfigFile = new File(recorderConfigFilePath);
		// The file is removed when this JVM exits normally, not when the recorder exits, so it
		// stays readable for the whole life of the child.
		recorderConfigFile.deleteOnExit();

		command.add(recorderConfigFile.toString());
		// The file is written before the process starts, so it already exists when the recorder
		// reads it.
		recorderConfiguration.writeToFile(recorderConfigFile);
		command.add(RECORDER_CONFIG_NAME_PARAMETER);
		command.add(recorderConfiguration.getServiceInstanceName());

		LocalProcessModel recorderServiceProcessModel = null;

		logger.info("Creating a new Recorder Service: " + "\n" + command);
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		// The child's stderr is merged into its stdout, so both kinds of output arrive on the
		// single stream of the Process.
		processBuilder.redirectErrorStream(true);
		// This map starts as a copy of this JVM's environment. The edits below affect only the
		// child.
		Map<String, String> environment = processBuilder.environment();

		// remove the RTI-specific env vars inherited from this process
		removeRtiEnvironmentVars(environment);

		// the base QoS file is provided to the recorder by appending it to
		// the NDDS_QOS_PROFILES environment variable
		if ( recorderConfiguration.getBaseQosFile().length() > 0 )
		{
			// For example, with an inherited value of a.xml and a base file of b.xml, Linux gets
			// a.xml:b.xml and Windows gets a.xml;b.xml.
			String nddsQosProfiles = environment.get( NDDS_QOS_PROFILES_ENV_VAR_NAME );
			if ( nddsQosProfiles != null )
			{
				// use system separator, instead of just
				// ";"
				// since this really is a system path
				nddsQosProfiles = nddsQosProfiles + File.pathSeparator
				    + recorderConfiguration.getBaseQosFile();
			}
			else
			{
				nddsQosProfiles = recorderConfiguration.getBaseQosFile();
			}
			environment.put( NDDS_QOS_PROFILES_ENV_VAR_NAME, nddsQosProfiles );
		}

		try
		{
			Process recorderProcess = processBuilder.start();
			recorderServiceProcessModel = new LocalProcessModel(recorderProcess,stdoutListener,stderrListener);
		}
		catch (IOException ioe)
		{
			logger.error("trouble starting recorder using commands : " + command
			    + "\n" + ioe);
			// The extra hint depends on the exact English text of the OS error, so on other
			// messages only the general error is logged.
			if(ioe.toString().contains("The system cannot find the file specified")) {
				logger.error("Recording Service binary file can not be found."+"\n\n");
			}
		}

		return recorderServiceProcessModel;
	}

	/**
	 * Only the variables for the detected OS are removed. For any other OS value the map is left
	 * unchanged.
	 */
	public static void removeRtiEnvironmentVars(Map<String, String> environment)
	{
		OS os = OS.getCurrentOS();
		if (os == OS.WINDOWS)
		{
			environment.remove("platformsToTry");
			environment.remove("platformName");
			environment.remove("libDir");
			environment.remove("appLibDir");
			environment.remove("i86Win32Libs");
			environment.remove("x64Win64Libs");
			environment.remove("appName");
		}
		else if (os == OS.MAC)
		{
			environment.remove("DYLD_LIBRARY_PATH");
		}
		else if (os == OS.LINUX)
		{
			environment.remove("LD_LIBRARY_PATH");
		}
	}

	/**
	 * A path is quoted only on Windows and only if it contains a space. For example, C:\Program
	 * Files\rs.exe becomes "C:\Program Files\rs.exe", while /opt/rs is returned as is.
	 */
	public static String quoteIfNeeded(String path)
	{
		String returnPath = path;
		if (path.contains(" ") && OS.getCurrentOS().equals(OS.WINDOWS))
		{
			returnPath = "\"" + path + "\"";
		}

		return returnPath;
	}


}
