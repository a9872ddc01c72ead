/*
 * Renders one column of a security log table from ProcessSecurityLogMessage rows: its text, title,
 * icon, link colouring and a background keyed by severity. The typed accessors cast the row and
 * pull out single fields, and the comparator and hyperlink listener use them too, so they don't
 * depend on the column. getText turns each field into display text: names for host and process, a
 * formatted date for time, a level description, the flattened message and a string form of
 * structured data.
 */
package com.lornevex.tools.console.table.systemseclog;

import com.lornevex.DDSSecurity.LoggingLevel;
import com.lornevex.DDSSecurity.StructuredDataMapEntrySeq;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.ProcessSecurityLogMessage;
import com.lornevex.tools.console.entitymodel.SecurityLoggerLevel;
import com.lornevex.tools.console.table.seclog.SecurityLoggerMessageLabelProvider;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class SystemSecurityLogMessageLabelProvider extends ColumnLabelProvider {
    /**
     * Read once per provider at construction and used only when isHyperlink is set.
     */
    private final Color linkColor;
    private final Column column;
    private final boolean isHyperlink;

    public enum Column {
        HOST, PROCESS, TIME, LEVEL, MESSAGE, STRUCTURED_DATA
    }

    public SystemSecurityLogMessageLabelProvider(Column column, boolean isHyperlink) {
        linkColor = TextColors.getLinkColor();
        this.column = column;
        this.isHyperlink = isHyperlink;
    }

    public Column getColumn() {
        return column;
    }

    public ProcessSecurityLogMessage getProcessSecurityLogMessage(Object element) {
        // Every accessor casts through here, so any row that isn't a ProcessSecurityLogMessage
        // fails with a ClassCastException.
        return (ProcessSecurityLogMessage) element;
    }

    public Host getHost(Object element) {
        return getProcessSecurityLogMessage(element).host;
    }

    public ProcessModel getProcess(Object element) {
        return getProcessSecurityLogMessage(element).process;
    }

    public Time_t getTime(Object element) {
    	com.lornevex.DDSSecurity.Time_t logTime = getProcessSecurityLogMessage(element).timestamp;
        // Converts the security-module time into the infrastructure Time_t that TimeUtils and the
        // time comparator accept.
        return new Time_t(logTime.sec, logTime.nanosec);
    }

    public LoggingLevel getSeverity(Object element) {
    	return getProcessSecurityLogMessage(element).severity;
    }

    public StructuredDataMapEntrySeq getStructuredData(Object element) {
        return getProcessSecurityLogMessage(element).structured_data;
    }

    public String getMessage(Object element) {
        // Each newline becomes three spaces so a multi-line message stays on one table row; for
        // example, "a\nb" shows as "a   b".
        return getProcessSecurityLogMessage(element).message.replaceAll("\n", "   ");
    }

    @Override
    public String getText(Object element) {
        String value = "N/A";
        switch(column) {
            case HOST:
                value = getHost(element).getName();
                break;
            case PROCESS:
                value = getProcess(element).getName();
                break;
            case TIME:
                value = DateUtils.formatDate(TimeUtils.toDate(getTime(element)));
                break;
            case LEVEL:
                // The lookup goes by ordinal, so it relies on both level enums ordering their
                // levels the same way.
                value = SecurityLoggerLevel.enumForLevel(getSeverity(element).ordinal()).getDescription();
                break;
            case MESSAGE:
                value = getMessage(element);
                break;
            case STRUCTURED_DATA:
                value = SecurityLoggerMessageLabelProvider.structuredMapToString(getStructuredData(element));
                break;
        }

        return value;
    }

    public String getTitle() {
        String title = "";
        switch(column) {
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
            case MESSAGE:
                title = "Message";
                break;
            case STRUCTURED_DATA:
                title = "Structured Data";
                break;
        }

        return title;
    }

    @Override
    public Image getImage(Object element) {
        Image image = null;
        switch(column)
        {
            case HOST:
                // Only host and process cells get an icon, the entity's undecorated image; other
                // columns return null and show no image.
                image = Resources.INSTANCE.getUndecoratedImage(getHost(element), false);
                break;
            case PROCESS:
                image = Resources.INSTANCE.getUndecoratedImage(getProcess(element), false);
                break;
            case TIME:
            case LEVEL:
            case MESSAGE:
            case STRUCTURED_DATA:
            default:
                break;
        }

        return image;
    }

    @Override
    public Color getForeground(Object element) {
        // Hyperlink columns are drawn in the link colour; other columns keep the default
        // foreground.
        return (this.isHyperlink) ? linkColor : super.getForeground(element);
    }

    @Override
    public Color getBackground(Object element) {
        LoggingLevel level = getSeverity(element);
        Color bg = null;
        // background color by logging level ordinal, most severe first
        switch (level.ordinal())
        {
            case 0:
                bg = TableColors.getFatalBGColor();
                break;
            case 1:
            case 2:
                bg = TableColors.getSeverBGColor();
                break;
            case 3:
            	bg = TableColors.getErrorBGColor();
            	break;
			case 4:
				bg = TableColors.getWarningBGColor();
				break;
			case 5:
				bg = TableColors.getNoticeBGColor();
				break;
			case 6:
				bg = TableColors.getInfoBGColor();
				break;
            default:
            	bg = super.getBackground(element);
            	break;
        }
        
        return bg;
    }
}
