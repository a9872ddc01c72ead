/*
 * Orders security log samples in a table by whichever column was chosen last, and takes the field
 * values from a SecurityLoggerMessageLabelProvider. Calling setColumn again with the current
 * column flips the direction, while a new column starts descending. getDirection reports the
 * direction as SWT.UP or SWT.DOWN for a sort indicator. compare picks a per-column comparison and
 * negates it for descending order, and structured data gets its own field-by-field ordering.
 */
package com.lornevex.tools.console.table.seclog;

import com.lornevex.DDSSecurity.LoggingLevel;
import com.lornevex.DDSSecurity.NameValuePair;
import com.lornevex.DDSSecurity.StructuredDataMapEntry;
import com.lornevex.DDSSecurity.StructuredDataMapEntrySeq;
import com.lornevex.dds.infrastructure.SequenceNumber_t;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class SecurityLoggerMessageComparator extends ViewerComparator {

	/**
	 * Starts sorted on TIME, descending, so the first setColumn(TIME) switches to ascending.
	 */
	private SecurityLoggerMessageLabelProvider.Column currentColumn = SecurityLoggerMessageLabelProvider.Column.TIME;
	private Direction direction = Direction.DESCENDING;
	/**
	 * Only its accessor methods are used here, and none of them reads the column passed to the
	 * constructor.
	 */
	private final SecurityLoggerMessageLabelProvider labelProvider = new SecurityLoggerMessageLabelProvider(
			SecurityLoggerMessageLabelProvider.Column.LEVEL);

	public int getDirection() {

		return direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
	}

	public void setColumn(SecurityLoggerMessageLabelProvider.Column column) {
		if (column == currentColumn) {
			// Same column as last sort; toggle the direction
			switchDirection();
		} else {
			// New column; do a descending sort
			currentColumn = column;
			direction = Direction.DESCENDING;
		}
	}

	private void switchDirection() {
		direction = direction.equals(Direction.ASCENDING) ? Direction.DESCENDING
				: Direction.ASCENDING;
	}

	@Override
	public int compare(Viewer viewer, Object element1, Object element2) {

		int comparison = 0;

		switch (currentColumn) {
		case TIME: {

			SequenceNumber_t seq1 = labelProvider.getSequenceNumber(element1);
			SequenceNumber_t seq2 = labelProvider.getSequenceNumber(element2);
			// TIME sorts by publication sequence number, not by the logged timestamp.
			comparison = seq1.compare(seq2);
			break;
		}
		case LEVEL: {
			LoggingLevel level1 = labelProvider.getSeverity(element1);
			LoggingLevel level2 = labelProvider.getSeverity(element2);
			comparison = level1.compareTo(level2);
			break;
		}
		case MESSAGE: {
			String message1 = labelProvider.getMessage(element1);
			String message2 = labelProvider.getMessage(element2);
			comparison = message1.compareTo(message2);
			break;
		}
		case STRUCTURED_DATA: {
			StructuredDataMapEntrySeq structuredData1 = labelProvider
					.getStructuredData(element1);
			StructuredDataMapEntrySeq structuredData2 = labelProvider
					.getStructuredData(element2);
			comparison = compareStructuredData(structuredData1, structuredData2);
			break;
		}
		}
		// If descending order, flip the direction
		if (direction.equals(Direction.DESCENDING)) {
			// Negating keeps ties at 0; for example, an ascending result of -3 becomes 3.
			comparison = -comparison;
		}

		return comparison;
	}

	public static int compareStructuredData(StructuredDataMapEntrySeq left,
			StructuredDataMapEntrySeq right) {
		int comparison = 0;
		// A null sequence sorts before any non-null one, and two nulls compare equal.
		if (left == null) {
			if (right != null) {
				comparison = -1;
			}
			return comparison;
		} else if (right == null) {
			return 1;
		}

		// Shorter sequences sort first without any entry being read; sizes 2 and 3 give -1.
		comparison = left.size() - right.size();
		if (comparison != 0) {
			return comparison;
		}

		// Same size, so compare entry by entry until a difference is found
		for (int i = 0; i < left.size() && comparison == 0; ++i) {
			StructuredDataMapEntry currentLeft = left.get(i);
			StructuredDataMapEntry currentRight = right.get(i);
			// For each entry, keys are compared first, then the number of name-value pairs, then
			// each pair by name and then by value. Both loops stop at the first nonzero result,
			// which is returned.
			comparison = currentLeft.key.compareTo(currentRight.key);
			if (comparison == 0) {
				// same keys so compare the number of pairs
				comparison = currentLeft.pairs.size()
						- currentRight.pairs.size();
				if (comparison == 0) {
					// no difference in the pair sizes so we'll need
					// to know the exact pairs
					for (int j = 0; j < currentLeft.pairs.size()
							&& comparison == 0; ++j) {
						NameValuePair leftPair = currentLeft.pairs.get(j);
						NameValuePair rightPair = currentRight.pairs.get(j);
						comparison = leftPair.name.compareTo(rightPair.name);
						if (comparison == 0) {
							comparison = leftPair.value
									.compareTo(rightPair.value);
						}
					}

				}
			}
		}
		return comparison;

	}

	/**
	 * The directions for sorting
	 */
	private enum Direction {
		ASCENDING, DESCENDING;
	}

}
