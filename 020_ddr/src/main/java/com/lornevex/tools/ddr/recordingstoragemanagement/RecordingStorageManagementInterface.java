/*
 * Contract for the recording store: it gets and sets the recording file name, chooses topics and
 * reports recorded topics, gives the recording's time span, length, size and free disk space, and
 * supports querying, erasing and an analysis-status check.
 */
package com.lornevex.tools.ddr.recordingstoragemanagement;

import com.lornevex.tools.common.TopicInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface RecordingStorageManagementInterface {

	public void initialize();

	public void setSelectedTopics(List<String> desiredTopics);

	public void setUnselectedTopics(List<String> undesiredTopics);

	public boolean isEmpty();

	public Date getLastTimeStampInRecording();
	public Date getFirstTimeStampInRecording();

	public long getRecodingLengthMS();

	public void erase();

	public List<String> getSelectedTopicNames();

	public String query(String string);

	public String getFileName();

	/**
	 * The panel calls this from a worker thread for the open button and from the UI thread for
	 * dropped files.
	 */
	public void setFileName(String string);

	public String getFormattedFileSize(long recordingLengthMS);

	public Map<String, TopicInfo> getRecordedTopics();

	public void clearRecordedTopics();

	public long getAvailableSpaceBytes();

	public String getFileSize();

	public boolean isAnalyzing();

}
