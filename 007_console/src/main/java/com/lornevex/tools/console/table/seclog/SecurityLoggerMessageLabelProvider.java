/*
 * Supplies the text and background colour for one column of a security log table, where each
 * element is a Sample of BuiltinLoggingTypeV2. The accessor methods pull single fields out of an
 * element and are shared with SecurityLoggerMessageComparator, so displayed and sorted values come
 * from the same extraction. getText formats by the column fixed at construction, while
 * getBackground colours by severity whatever the column.
 */
package com.lornevex.tools.console.table.seclog;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.DDSSecurity.LoggingLevel;
import com.lornevex.DDSSecurity.NameValuePair;
import com.lornevex.DDSSecurity.StructuredDataMapEntry;
import com.lornevex.DDSSecurity.StructuredDataMapEntrySeq;
import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.entitymodel.SecurityLoggerLevel;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

public class SecurityLoggerMessageLabelProvider extends ColumnLabelProvider {

	public enum Column {
		TIME, LEVEL, MESSAGE, STRUCTURED_DATA
	}

	private final Column column;


	public SecurityLoggerMessageLabelProvider(Column column) {
		super();
		this.column = column;

	}

	/**
	 * Convenience method for working with log message samples instead of
	 * generic objects
	 * 
	 * @param element
	 *            the log message sample
	 * @return the log message sample cast
	 */
	public Sample<BuiltinLoggingTypeV2> getLogMessage(Object element) {
		// The cast checks only that the element is a Sample; the BuiltinLoggingTypeV2 type
		// argument is not verified.
		Sample<BuiltinLoggingTypeV2> message = (Sample<BuiltinLoggingTypeV2>) element;
		return message;
	}

	public SequenceNumber_t getSequenceNumber(Object element) {
		SequenceNumber_t seq = getLogMessage(element).getInfo().publication_sequence_number;
		return seq;
	}

	public Time_t getTime(Object element) {
		com.lornevex.DDSSecurity.Time_t logTime = getLogMessage(element).getData().timestamp;
		// Copies seconds and nanoseconds from the security Time_t into the infrastructure Time_t
		// that TimeUtils.toDate is given in getText.
		return new Time_t(logTime.sec, logTime.nanosec);
	}

	public LoggingLevel getSeverity(Object element) {
		LoggingLevel severity = getLogMessage(element).getData().severity;
		return severity;
	}

	public StructuredDataMapEntrySeq getStructuredData(Object element) {
		return getLogMessage(element).getData().structured_data;
	}

	public String getMessage(Object element) {
		// Each newline becomes three spaces so a multi-line message stays on one table line; the
		// comparator also sorts on this replaced text.
		String message = getLogMessage(element).getData().message
				.replaceAll("\n", "   ");
		return message;
	}

	/**
	 * Renders entries as bracketed groups joined by ", ". For example, an entry with key k and
	 * pairs a=1 and b=2 becomes [k a="1" b="2"]. An empty sequence gives an empty string.
	 */
	public static String structuredMapToString(StructuredDataMapEntrySeq map) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < map.size(); ++i) {
			StructuredDataMapEntry entry = map.get(i);
			if (i > 0) {
				buffer.append(", ");
			}
			buffer.append("[").append(entry.key);
			for (int j = 0; j < entry.pairs.size(); ++j) {
				NameValuePair nvp = entry.pairs.get(j);
				buffer.append(" ").append(nvp.name).append("=\"").append(nvp.value).append("\"");
			}
			buffer.append("]");
		}
		return buffer.toString();
	}

	@Override
	public String getText(Object element) {
		String value = "N/A";
		switch (column) {
		case TIME: {
			value = DateUtils.formatDate(TimeUtils.toDate(getTime(element)));
			break;
		}
		case LEVEL: {
			// The level text is looked up by the severity's ordinal, the same number getBackground
			// uses to pick a colour.
			value = SecurityLoggerLevel
					.enumForLevel(getSeverity(element).ordinal())
					.getDescription();
			break;
		}
		case MESSAGE: {
			value = getMessage(element);
			break;
		}
		case STRUCTURED_DATA: {
			value = structuredMapToString(getStructuredData(element));
			break;
		}
		}
		return value;

	}

	@Override
	public Color getBackground(Object element) {
		LoggingLevel level = getSeverity(element);
		Color bg = null;
		// Colour by the ordinal of the logging level; higher ordinals use the
		// default background
		switch (level.ordinal()) {

		// Ordinal 0 gets the fatal colour; ordinals 1 and 2 fall through to share one colour.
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
