/*
 * Turns one table row, a sample holding a log message, into the text and background colour of one
 * column. Each instance is bound to a single column. getText switches on that column to format a
 * field read by the public getters. The comparator calls the same getters to sort by raw values.
 * getBackground ignores the column and colours the whole row by the numeric log level.
 */
package com.lornevex.tools.console.table.distlog;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dl.LogMessage;
import com.lornevex.tools.console.entitymodel.DistributedLoggerLevel;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Label provider for the DistributedLoggerMessageTableViewer class.
 *
 */
public class DistributedLoggerMessageLabelProvider extends ColumnLabelProvider {
    /**
     * Chooses what getText renders; the getters and getBackground do not use it.
     */
    private final Column column;

    public enum Column {
        MESSAGE_ID,
        TIME,
        LEVEL,
        CATEGORY,
        MESSAGE
    }

    public DistributedLoggerMessageLabelProvider(Column column) {
        this.column = column;
    }

    /**
     * Every element must be a Sample; any other object throws ClassCastException here, while the
     * LogMessage type argument itself is unchecked.
     */
    public Sample<LogMessage> getLogMessage(Object element) {
        return (Sample<LogMessage>) element;
    }

    /**
     * Read from the sample info rather than the message data; the comparator uses it to order the
     * Time column.
     */
    public SequenceNumber_t getSequenceNumber(Object element) {
        return getLogMessage(element).getInfo().publication_sequence_number;
    }

    public long getMessageId(Object element) {
        return getLogMessage(element).getData().messageId;
    }

    /**
     * Source timestamp from the sample info, which is what the Time column displays.
     */
    public Time_t getTime(Object element) {
        return getLogMessage(element).getInfo().source_timestamp;
    }

    public int getLevel(Object element) {
        return getLogMessage(element).getData().level;
    }

    public String getCategory(Object element) {
        return getLogMessage(element).getData().category;
    }

    /**
     * Each newline becomes three spaces so a message stays on one table line, e.g. "a\nb" shows as
     * "a   b".
     */
    public String getMessage(Object element) {
        return getLogMessage(element).getData().message.replaceAll("\n", "   ");
    }

    @Override
    public String getText(Object element) {
        // Remains "N/A" only if the column matches none of the cases below.
        String value = "N/A";

        switch (column) {
            case MESSAGE_ID: {
                value = NumberUtils.format(getMessageId(element));
                break;
            }
            case TIME: {
                // Converts the timestamp to a Date before formatting it for display.
                value = DateUtils.formatDate(TimeUtils.toDate(getTime(element)));
                break;
            }
            case LEVEL: {
                // Looks up the level entry for the numeric level and shows its description rather
                // than the number.
                value = DistributedLoggerLevel.enumForLevel(getLevel(element)).getDescription();
                break;
            }
            case CATEGORY: {
                value = getCategory(element);
                break;
            }
            case MESSAGE: {
                value = getMessage(element);
                break;
            }
            default:
                break;
        }

        return value;
    }

    @Override
    public org.eclipse.swt.graphics.Color getBackground(Object element) {
        // Example: level 400 gets the warning colour, while 450 matches no case and falls back to
        // the default background from the superclass.
        int level = getLevel(element);
        org.eclipse.swt.graphics.Color bg = null;;

        // Numeric log levels, from fatal (100) to info (600)
        switch (level) {
            case 100:
                bg = TableColors.getFatalBGColor();
                break;
            case 200:
                bg = TableColors.getSeverBGColor();
                break;
            case 300:
                bg = TableColors.getErrorBGColor();
                break;
            case 400:
                bg = TableColors.getWarningBGColor();
                break;
            case 500:
                bg = TableColors.getNoticeBGColor();
                break;
            case 600:
                bg = TableColors.getInfoBGColor();
                break;
            default:
                bg = super.getBackground(element);
                break;
        }

        return bg;
    }
}
