/*
 * Adds replay-specific fields to the process info panel: current replay time, and the total and
 * active child topic counts. Each field is a Text paired with an anonymous ReplayServiceUpdater
 * that reads one value from the service's ReplayEntityStatus. Each updater is kept in
 * textUpdaters, listens for entityStatus property changes, and is filled right away from the
 * current status.
 */
package com.lornevex.tools.console.editors.process.replay;

import com.lornevex.tools.console.editors.process.ProcessInfo;
import com.lornevex.tools.console.entitymodel.ReplayEntityStatus;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.util.DateUtils;
import com.lornevex.tools.console.util.NumberUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ReplayProcessInfo extends ProcessInfo
{
    public ReplayProcessInfo(final ReplayService replayService,
                             Composite parent,
                             int style)
    {
        super(replayService,
              parent,
              style);

        Text currentTime = createLabelAndValue("Current Time:");
        ReplayServiceUpdater currentTimeUpdater = new ReplayServiceUpdater(currentTime) {
            @Override
            protected String getValue(ReplayEntityStatus status)
            {
                // A non-null status can still lack a current time, so this second N/A check covers
                // a null date; extractValue has already handled a null status.
                Date currentServerTime = status.getCurrentTime();
                if (currentServerTime == null) {
                    return "N/A";
                }

                return DateUtils.formatDate(currentServerTime);
            }
        };
        this.textUpdaters.add(currentTimeUpdater);
        replayService.addPropertyChangeListener("entityStatus",
                                                currentTimeUpdater);

        // Filling the field right after registering makes it show the current status, or N/A when
        // there is none yet, instead of waiting for the next entityStatus change.
        currentTimeUpdater.updateValue(replayService.getEntityStatus());

        Text childTopicCount = createLabelAndValue("Child Topic Count:");
        ReplayServiceUpdater childTopicCountUpdater = new ReplayServiceUpdater(childTopicCount) {
            @Override
            protected String getValue(ReplayEntityStatus status)
            {
                // The count is passed to NumberUtils.format for display.
                return NumberUtils.format(status.getChildTopicCount());
            }
        };
        this.textUpdaters.add(childTopicCountUpdater);
        replayService.addPropertyChangeListener("entityStatus",
                                                childTopicCountUpdater);

        childTopicCountUpdater.updateValue(replayService.getEntityStatus());


        Text activeChildTopicCount = createLabelAndValue("Active Child Topic Count:");
        ReplayServiceUpdater activeChildTopicCountUpdater = new ReplayServiceUpdater(activeChildTopicCount) {
            @Override
            protected String getValue(ReplayEntityStatus status)
            {
                return NumberUtils.format(status.getActiveChildTopicCount());
            }
        };
        this.textUpdaters.add(activeChildTopicCountUpdater);
        replayService.addPropertyChangeListener("entityStatus",
                                                activeChildTopicCountUpdater);

        // The active count follows the same register-then-fill order as the other two fields.
        activeChildTopicCountUpdater.updateValue(replayService.getEntityStatus());
    }
}
