package com.lornevex.tools.ddr.control.replay;

import java.util.Date;

/**
 * Commands of the replay service control, as used by the application control, the control panel, the topic panel
 * and the replay panels.
 */
public interface ReplayControlInterface {

    public boolean isReplayPaused();

    public void shutdown();

    public Date getPlaybackStartLimit();

    public void setPlaybackStartPosition(Date playbackStartPosition);

    public void setPlaybackStartLimit(Date playbackStartLimit);

    public void setPlaybackEndLimit(Date playbackEndLimit);

    public void setPlaybackPosition(Date time);

    public void setPlaybackRate(double rate);

    public double getPlaybackRate();

    public void setReplayDomainId(int newReplayDomainId);
}
