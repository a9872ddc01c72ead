/*
 * Supplies text, icon and colors for one column of a system log table whose rows are
 * ProcessLogMessage objects. The typed accessors are public, so the comparator and hyperlink
 * listener read the same fields the cells show. Rows are tinted by log level, and hyperlink
 * columns draw their text in the link color.
 */
package com.lornevex.tools.console.table.systemlog;

import com.lornevex.tools.console.entitymodel.DistributedLoggerLevel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessLogMessage;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.Date;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class SystemLogMessageLabelProvider extends ColumnLabelProvider {

    public static enum Column {
        HOST, PROCESS, TIME, LEVEL, CATEGORY, MESSAGE
    };

    private final Color linkColor;

    private final Column column;

    /**
     * When true, cell text uses the link color instead of the default foreground.
     */
    private final boolean isHyperlink;

    public SystemLogMessageLabelProvider(Column column, boolean isHyperlink) {
        this.linkColor = TextColors.getLinkColor();

        this.column = column;

        this.isHyperlink = isHyperlink;
    }

    public Column getColumn() {
        return this.column;
    }

    public ProcessLogMessage getProcessLogMessage(Object element) {
        // Every accessor casts through here, so an element that is not a ProcessLogMessage throws
        // ClassCastException.
        return ((ProcessLogMessage) element);
    }

    public Host getHost(Object element) {
        return getProcessLogMessage(element).host;
    }

    public ProcessModel getProcess(Object element) {
        return getProcessLogMessage(element).process;
    }

    public Date getTime(Object element) {
        // Converts the source timestamp to a Date, used both for display and for sorting by time.
        return TimeUtils.toDate(getProcessLogMessage(element).sourceTimestamp);
    }

    public int getLevel(Object element) {
        return getProcessLogMessage(element).level;
    }

    public String getCategory(Object element) {
        return getProcessLogMessage(element).category;
    }

    public String getMessage(Object element) {
        // Newlines become three spaces so a multi-line message stays on one table row; the
        // comparator sorts on this same text.
        return getProcessLogMessage(element).message.replaceAll("\n", "   ");
    }

    @Override
    public String getText(Object element) {
        // Stays "N/A" only if the column matches no case.
        String value = "N/A";
        switch (this.column) {
        case HOST:
            value = getHost(element).getName();
            break;
        case PROCESS:
            value = getProcess(element).getName();
            break;
        case TIME:
            value = DateUtils.formatDate(getTime(element));
            break;
        case LEVEL:
            // The numeric level is mapped back to its DistributedLoggerLevel so the description is
            // shown, not the number.
            value = DistributedLoggerLevel.enumForLevel(getLevel(element)).getDescription();
            break;
        case CATEGORY:
            value = getCategory(element);
            break;
        case MESSAGE:
            value = getMessage(element);
            break;
        default:
            break;
        }
        return value;
    }

    /**
     * Header text for this provider's column; empty if no case matches.
     */
    public String getTitle() {
        String title = "";
        switch (this.column) {
        case HOST:
            title = "Host";
            break;
        case PROCESS:
            title = "Process";
            break;
        case TIME:
            title = "Time";
            break;
        case LEVEL:
            title = "Level";
            break;
        case CATEGORY:
            title = "Category";
            break;
        case MESSAGE:
            title = "Message";
            break;
        default:
            break;
        }
        return title;
    }

    @Override
    public Image getImage(Object element) {
        // Only host and process cells get an icon, fetched undecorated from the shared Resources
        // instance; other columns return null and show no image.
        Image image = null;
        switch (this.column) {
        case HOST:
            image = Resources.INSTANCE.getUndecoratedImage(getHost(element), false);
            break;
        case PROCESS:
            image = Resources.INSTANCE.getUndecoratedImage(getProcess(element), false);
            break;
        default:
            break;
        }
        return image;
    }

    @Override
    public Color getForeground(Object element) {
        return this.isHyperlink ? this.linkColor : super.getForeground(element);
    }

    @Override
    public Color getBackground(Object element) {
        // The background depends only on the row's numeric level, so every column drawn by this
        // class gets the same tint for that row.
        int level = getLevel(element);
        Color bg = null;

        // Logger level values: fatal, severe, error, warning, notice, info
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
        // Any level other than 100, 200, 300, 400, 500 or 600 falls back to the default
        // background.
        default:
            bg = super.getBackground(element);
            break;
        }

        return bg;
    }

}
