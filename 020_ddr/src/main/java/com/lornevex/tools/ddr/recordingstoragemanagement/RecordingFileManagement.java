package com.lornevex.tools.ddr.recordingstoragemanagement;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.TopicInfo;
import com.lornevex.tools.ddr.config.TopicPanel;
import com.lornevex.tools.ddr.control.ApplicationControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RecordingFileManagement implements RecordingStorageManagementInterface {

	private final static Logger		logger									= Logger.getLogger(RecordingFileManagement.class);

	private long					minTimestamp							= 0;
	private long					maxTimestamp							= 0;
	private boolean					isFileEmpty								= false;
	private Map<String, TopicInfo>	recordedTopics							= new HashMap<String, TopicInfo>();

	private static final String		RECEPTION_TIMESTAMP_NAME				= "SampleInfo_reception_timestamp";

	private ApplicationControl		applicationControl						= null;
	private boolean					analyzing								= false;
	private Thread					fileAnalyzerThread						= null;

	/**
	 * Constructor
	 * 
	 * @param applicationControl
	 */
	public RecordingFileManagement(ApplicationControl applicationControl) {
		this.applicationControl = applicationControl;
	}

	@Override
	public void initialize() {

		new Thread() {
			@Override
			public void run() {
				analyzeFile();
			}
		}.start();
	}

	/**
	 * Analyzes the recording file for relevant information to the UI and other areas of the application.
	 */
	private void analyzeFile() {

		// This flag is only a status for isAnalyzing and setFileName; nothing stops two analyses
		// from running at once.
		this.analyzing = true;

		// checkIfEmpty has to run first because calcPlaybackLimits returns early when the file is
		// already marked empty.
		checkIfEmpty();
		calcPlaybackLimits(getFileName());

		logger.debug("first : " + getFirstTimeStampInRecording());
		logger.debug("last : " + getLastTimeStampInRecording());

		this.analyzing = false;
	}

	@Override
	public void erase() {
		logger.info("STUB - Erasing Recording File: " + getFileName());
	}

	@Override
	public boolean isEmpty() {
		return isFileEmpty;
	}

	/**
	 * Checks if the recording file is empty (does not contain topics with information)
	 * 
	 * @return true - if the recording file is empty
	 */
	private boolean checkIfEmpty() {

		logger.info("Checking if recording is empty");

		File currentFile = new File(getFileName());

		if (currentFile.exists()) {
			if (currentFile.length() > 0) {

				char pathSeparator;
				DBConnection dbConnection = new DBConnection();
				pathSeparator = getPathSeparatorFromDB(dbConnection, getFileName());

				// A space marks a missing or unreadable separator; without it topic tables cannot
				// be told apart, so the file is treated as empty.
				if (pathSeparator == ' ') {
					// char == ' ' => Missing Configuration in RTILog table
					logger.warn("database is corrupted. Missing Configuration in RTILog table");
					return true;
				}

				// NOTE: Only considers DDS user topic tables (ignores RTI tables)
				String getTopicTableNameQuery = "SELECT tbl_name FROM sqlite_master WHERE type = 'table' AND tbl_name LIKE '%" + pathSeparator + "%" + pathSeparator + "%'";
				List<String> topicTableNames = dbConnection.runQuery(getTopicTableNameQuery, getFileName());

				if (topicTableNames == null) {
					return true;
				}

				// Iterate through the table names and check if topic names contain 'rti/'
				for (String tableName : topicTableNames) {
					// Extract TOPIC_NAME from LOG_TOPIC_NAME_SEP_LOG_TOPIC_NAME
					String topicName = tableName.split("\\" + pathSeparator)[0];
					// Tables whose topic name contains "rti/" are built-in topics and never count
					// as user data.
					if (topicName.contains("rti/")) {
						// RTI table
					} else {
						// Non-RTI table - has user data -> not empty
						logger.debug("file is not empty");
						// One user topic table is enough to call the file non-empty, even if that
						// table has no rows; calcPlaybackLimits checks rows later.
						isFileEmpty = false;
						return false;
					}
				}

				// If this point is reached the tableName list is empty or only contains RTI tables -> File is empty
				logger.info("file has no recorded topics -> empty");

				// File does not meet minimum standards of presence of user topic data. If no topic tables, file is
				// corrupted or empty. If no user topics (no associated data tables) file is considered empty.
			}
		} else {
			logger.info("file does not exist -> empty");
		}

		logger.info("file is empty");
		isFileEmpty = true;
		return true;
	}

	/**
	 * @param dbConnection
	 * @return Path Separator character if exists. Returns space ' ' if missing or if config string unrecognized.
	 */
	private char getPathSeparatorFromDB(DBConnection dbConnection, String fileName) {

		String pathSeparatorQuery = "SELECT LogEntry FROM RTILog WHERE LogEntry LIKE 'CONFIG:%' ORDER BY Timestamp LIMIT 1";

		List<String> queryReturn = dbConnection.runQuery(pathSeparatorQuery, fileName);

		if (queryReturn == null) {
			return ' ';
		}

		// Only the first row is read, and the query's ORDER BY Timestamp LIMIT 1 makes that the
		// earliest CONFIG entry.
		String configString = queryReturn.get(0);

		String[] configParts = configString.split("SEP:");

		// A CONFIG entry without "SEP:" or with nothing after it gives the same space as a missing
		// entry, e.g. "CONFIG: SEP:/" gives '/'.
		if (configParts.length < 2 || configParts[1].isEmpty()) {
			return ' ';
		}

		String separator = configParts[1];

		// Only the first character after "SEP:" is used, so a separator must be a single
		// character.
		return separator.charAt(0);
	}

	@Override
	public String getFileName() {
		String fileName = null;
		try {
			fileName = Settings.instance().getRecordingFilePath();
		}

		catch (Exception e) {
			logger.warn("Error getting recording file name");
			e.printStackTrace();
		}

		return fileName;
	}

	@Override
	public void setFileName(final String fileName) {

		if (fileName == null || fileName.equals("")) {
			return;
		}

		// UC: Set the file name to the same file currently running analysis on. Ignore this request
		if (fileName.equals(getFileName()) && isAnalyzing()) {
			return;
		}

		logger.info("Setting recording file name to: " + fileName);

		Settings.instance().setRecordingFilePath(fileName);

		// The file is marked empty right away so that callers see no stale limits or topics until
		// the new analysis finishes.
		isFileEmpty = true;

		// Widget calls have to run on the UI thread, so the reset is posted to the display instead
		// of being done on the caller's thread.
		applicationControl.getConfigPanel().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {

				applicationControl.setErrorsFound(false);

				final TopicPanel topicsPanel = applicationControl.getConfigPanel().getTopicsPanel();

				if (topicsPanel != null && !topicsPanel.isDisposed()) {
					// Reset UI to show it is collecting information
					topicsPanel.clearTopicTable();
				}
			}
		});

		fileAnalyzerThread = new Thread() {
			@Override
			public void run() {
				analyzeFile();
				// Notify application control that file has been analyzed and it can begin recording/setting the UI
				applicationControl.newFileLoaded();
			}
		};
		fileAnalyzerThread.start();
	}

	public void calcPlaybackLimits(String fileName) {

		String getMinTimestampQuery;
		String getMaxTimestampQuery;

		Date topicFirstEntryTime;
		Date topicLastEntyTime;

		logger.info("------------------- Recorded Topics -------------------");

		// Reset Recorded Topic Map
		Map<String, TopicInfo> topicsInfile = new HashMap<String, TopicInfo>();
		// The fresh map is published before any query runs, so readers see an empty topic set
		// while the analysis fills it in.
		recordedTopics = topicsInfile;

		if (isEmpty()) {
			minTimestamp = 0;
			maxTimestamp = 0;
			return;
		}

		// Start at the opposite extremes so the first real value always replaces them; if no topic
		// has data they are reset to 0 further down.
		long newMinTimestamp = Long.MAX_VALUE;
		long newMaxTimestamp = Long.MIN_VALUE;

		DBConnection dbConnection = new DBConnection();
		char pathSeparator;
		pathSeparator = getPathSeparatorFromDB(dbConnection, fileName);

		if (pathSeparator == ' ') {
			// char == ' ' => Missing Configuration in RTILog table
			logger.warn("database is corrupted. Missing Configuration in RTILog table");
			return;
		}

		dbConnection.connectTo(fileName);

		String getTopicTableNameQuery = "SELECT tbl_name FROM sqlite_master WHERE type = 'table' AND tbl_name LIKE '%" + pathSeparator + "%" + pathSeparator + "%'";
		List<String> topicTableNames = dbConnection.runQueryWhenConnected(getTopicTableNameQuery);

		// A null result means the table list could not be read, so both limits are cleared and the
		// connection is closed before returning.
		if (topicTableNames == null) {
			minTimestamp = 0;
			maxTimestamp = 0;
			dbConnection.disconnect();
			return;
		}

		int topicsWithData = 0;
		for (String tableName : topicTableNames) {

			// The file name is re-read on every table so that a newer setFileName stops this pass
			// early; recordedTopics is then left as the partly filled map, and the limits are not
			// updated.
			if (!fileName.equals(getFileName())) {
				// If the file name changed, kill this analysis and don't start a new one
				logger.info("File changed during analysis, canceling running analysis.");
				topicsInfile.clear();
				topicsInfile = null;
				dbConnection.disconnect();
				return;
			}

			long minTopicTime = 0;
			long maxTopicTime = 0;

			// Extract TOPIC_NAME from LOG_TOPIC_NAME_SEP_LOG_TOPIC_NAME
			String topicName = tableName.split("\\" + pathSeparator)[0];

			if (topicName.contains("rti/")) {
				// ignore RTI topic tables
				continue;
			} else {
				// Quote the table name for use in the query
				tableName = ("'" + tableName + "'");

				// Get Min Timestamp
				getMinTimestampQuery = "SELECT MIN(" + RECEPTION_TIMESTAMP_NAME + ") FROM " + tableName;
				List<String> minTopicTimes = dbConnection.runQueryWhenConnected(getMinTimestampQuery);

				// NULL returned when only output shown is the column name (=> no values in column -> query matched no rows)
				if (minTopicTimes != null && minTopicTimes.get(0) != null) {
					minTopicTime = Long.parseLong(minTopicTimes.get(0));

					if (minTopicTime < newMinTimestamp) {
						newMinTimestamp = minTopicTime;
					}
				}

				// Get Max Timestamp
				getMaxTimestampQuery = "SELECT MAX(" + RECEPTION_TIMESTAMP_NAME + ") FROM " + tableName;
				List<String> maxTopicTimes = dbConnection.runQueryWhenConnected(getMaxTimestampQuery);

				try {
					if (maxTopicTimes != null && maxTopicTimes.get(0) != null) {
						maxTopicTime = Long.parseLong(maxTopicTimes.get(0));

						if (maxTopicTime > newMaxTimestamp) {
							newMaxTimestamp = maxTopicTime;
						}
					}
				} catch (NumberFormatException e) {
					// Do Nothing. Simply don't replace the maximum.
					// maxTopicTime remains 0
				}

			}

			topicFirstEntryTime = null;
			// A topic counts toward topicsWithData only when its minimum timestamp is positive; a
			// table with no rows keeps 0 and yields a null first entry.
			if (minTopicTime > 0) {
				// Reception timestamps are in nanoseconds; dividing by 1,000,000 gives the
				// milliseconds Date expects, e.g. 1500000000123456789 ns becomes 1500000000123 ms.
				topicFirstEntryTime = new Date(minTopicTime / ApplicationControl.NanosecPerMillisec);
				topicsWithData++;
			}

			topicLastEntyTime = null;
			if (maxTopicTime > 0) {
				topicLastEntyTime = new Date(maxTopicTime / ApplicationControl.NanosecPerMillisec);
			}

			logger.info("Topic: " + topicName + "  first entry: " + topicFirstEntryTime + "  last entry: " + topicLastEntyTime);
			topicsInfile.put(topicName, new TopicInfo(topicName, null, topicFirstEntryTime, topicLastEntyTime, true));
		}

		logger.info("-------------------------------------------------------");

		if (topicsWithData > 0) {
			logger.info("Min timestamp:    " + new Date(newMinTimestamp) + "   -   Max timestamp: " + new Date(newMaxTimestamp));
			minTimestamp = newMinTimestamp;
			maxTimestamp = newMaxTimestamp;
		} else {
			logger.info("No recorded data for the topics in the file -> file is empty");
			minTimestamp = 0;
			maxTimestamp = 0;
			isFileEmpty = true;
		}

		String getMinDBTimestampQuery = "SELECT MIN(Timestamp) from RTILog";
		List<String> minDBTimestamp = dbConnection.runQueryWhenConnected(getMinDBTimestampQuery);

		if (minDBTimestamp != null) {
			long minDBTime = 0;
			minDBTime = Long.parseLong(minDBTimestamp.get(0));

			// If the min DB time is less than the min topic time, use it as minimum
			logger.info("Min DB timestamp: " + new Date(minDBTime));

			// The RTILog minimum can pull the start earlier than any topic sample, so the
			// recording length includes time logged before the first user data.
			if (minDBTime < minTimestamp) {
				minTimestamp = minDBTime;
			}
		}

		// minTimestamp only keeps MAX_VALUE if it was never replaced, and 0 is what
		// getFirstTimeStampInRecording treats as "no time".
		if (minTimestamp == Long.MAX_VALUE) {
			minTimestamp = 0;
		}
		if (maxTimestamp == Long.MIN_VALUE) {
			maxTimestamp = 0;
		}

		dbConnection.disconnect();
	}

	@Override
	public Date getFirstTimeStampInRecording() {
		// A limit of 0 means "unknown", so null is returned instead of the 1970 epoch.
		if (minTimestamp == 0) {
			return null;
		}
		return new Date(minTimestamp / ApplicationControl.NanosecPerMillisec);
	}

	@Override
	public Date getLastTimeStampInRecording() {
		if (maxTimestamp == 0) {
			return null;
		}
		return new Date(maxTimestamp / ApplicationControl.NanosecPerMillisec);
	}

	@Override
	public String query(String sqlQuery) {
		return "";
	}

	@Override
	public String getFileSize() {

		File currentFile = new File(getFileName());

		if (currentFile.exists()) {
			return getFormattedFileSize(currentFile.length());
		}

		return " 0 KB ";
	}

	@Override
	public String getFormattedFileSize(long bytes) {
		final int KILO = 1024;

		double amount = bytes;
		String units = "Bytes";

		// If the amount is greater than one Kilobyte, convert to Kilobytes
		if (amount / KILO > 1) {
			amount = amount / KILO;
			units = "KB";
		}

		// If the amount is greater than one Megabyte, convert to Megabytes
		if (amount / KILO > 1) {
			amount = amount / KILO;
			units = "MB";
		}

		// If the amount is greater than one Gigabyte, convert to Gigabytes
		if (amount / KILO > 1) {
			amount = amount / KILO;
			units = "GB";
		}

		// If the amount is greater than one Terrabyte, convert to Terrabytes
		if (amount / KILO > 1) {
			amount = amount / KILO;
			units = "TB";
		}

		// If the amount is greater than one Petabyte, convert to Petabytes
		if (amount / KILO > 1) {
			amount = amount / KILO;
			units = "PB";
		}

		String formattedAmount;
		if (units.equals("KB")) {
			// Kilobytes are shown without decimals, while every other unit gets three, e.g. 1536
			// bytes prints as "  2 KB " and 3 MB as "3.000 MB ".
			formattedAmount = String.format("%3.0f", amount);
		} else {
			formattedAmount = String.format("%5.3f", amount);
		}

		return formattedAmount + " " + units + " ";
	}

	@Override
	public Map<String, TopicInfo> getRecordedTopics() {

		// A new map is returned so that callers can add or remove entries without touching
		// recordedTopics; the TopicInfo objects themselves are shared.
		Map<String, TopicInfo> recordedTopicsClone = new HashMap<String, TopicInfo>();

		for (TopicInfo topicInfo : recordedTopics.values()) {
			recordedTopicsClone.put(topicInfo.getName(), topicInfo);
		}

		return recordedTopicsClone;
	}

	@Override
	public long getRecodingLengthMS() {

		if ((getLastTimeStampInRecording() == null) || (getFirstTimeStampInRecording() == null)) {
			return 0;
		}

		long startTimestampMilisec = getFirstTimeStampInRecording().getTime();
		long endTimestampMilisec = getLastTimeStampInRecording().getTime();

		// Both ends were already cut to milliseconds, so the length is in ms and is 0 whenever
		// either end is unknown.
		long recordingLengthMilisec = endTimestampMilisec - startTimestampMilisec;

		return recordingLengthMilisec;
	}

	@Override
	public void setSelectedTopics(List<String> selectedTopicsNames) {
		for (String selectedTopic : selectedTopicsNames) {
			// Each name has to be a key of recordedTopics; an unknown name makes get return null
			// and the call fails.
			recordedTopics.get(selectedTopic).setSelected(true);
		}
	}

	@Override
	public List<String> getSelectedTopicNames() {

		List<String> selectedTopicsName = new ArrayList<String>();

		for (String recordedTopicName : recordedTopics.keySet()) {
			if (recordedTopics.get(recordedTopicName).isSelected()) {
				selectedTopicsName.add(recordedTopicName);
			}
		}

		return selectedTopicsName;
	}

	@Override
	public void setUnselectedTopics(List<String> unselectedTopicsNames) {
		for (String unselectedTopic : unselectedTopicsNames) {
			recordedTopics.get(unselectedTopic).setSelected(false);
		}
	}

	@Override
	public void clearRecordedTopics() {
		recordedTopics.clear();
	}

	@Override
	public long getAvailableSpaceBytes() {
		File recordingFileDirFile = new File(Settings.instance().getRecordingsDirectoryPath());
		return recordingFileDirFile.getUsableSpace();
	}

	@Override
	public boolean isAnalyzing() {
		return this.analyzing;
	}
}
