package com.lornevex.tools.ddr.control.recording;

import com.lornevex.tools.recorder.datamodel.RTITimeStamp;

/**
 * Commands of the recording service control, as used by the application control and the recording panels.
 */
public interface RecordingControlInterface {

    public void reconfigureRecordingService();

    public void launchService();

    public boolean isRunning();

    public boolean isRecordingActive();

    public void shutdown();

    public void pause();

    public void record();

    public void resume();

    public void stop();

    public RTITimeStamp getRecorderTime();

    public long getRecordedBytes();

    public void setRecordingDomainId(int newRecordingDomainId);
}
