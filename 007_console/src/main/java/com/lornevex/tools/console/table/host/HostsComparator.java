/*
 * Sorts rows of the hosts table by one selectable column, reading each value through a label
 * provider's getters. setColumn either flips the direction when the same column is chosen again or
 * switches column and resets to descending. compare computes a natural-order result for the
 * current column and negates it when descending, and getDirection reports the matching SWT sort
 * arrow.
 */
package com.lornevex.tools.console.table.host;

import com.lornevex.tools.console.table.host.HostsLabelProvider.Column;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class HostsComparator extends ViewerComparator {
	
	public enum Direction {ASCENDING, DESCENDING;};

	private Column currentColumn = Column.HOST;
	/**
	 * A column starts out descending, both here and after every column switch in setColumn.
	 */
	private Direction direction = Direction.DESCENDING;
	/**
	 * Only the value getters are used, and they do not depend on the column passed here.
	 */
	private final HostsLabelProvider labelProvider = new HostsLabelProvider(Column.HOST);
	
	public HostsComparator() {
		super();
	}

	public int getDirection() {
		// ASCENDING maps to SWT.UP and anything else to SWT.DOWN, the values
		// Table.setSortDirection takes.
		return direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
	}
	
	public void setColumn(Column column) {
		// Example: with HOST descending, choosing HOST again gives HOST ascending; choosing CPU
		// next gives CPU descending.
		if (currentColumn.equals(column)) {
			switchDirection();
		} else {
			currentColumn = column;
			direction = Direction.DESCENDING;
		}
	}
	
	private void switchDirection() {
		direction = direction.equals(Direction.ASCENDING) ? Direction.DESCENDING : Direction.ASCENDING;
	}
	
	@Override
	public int compare(final Viewer viewer, final Object element1, final Object element2) {
		int comparison = 0;
		
		switch (currentColumn) {
		case HOST:
			comparison = labelProvider.getHost(element1).compareTo(labelProvider.getHost(element2));
			break;
		case HEALTH:
			comparison = labelProvider.getHealth(element1).getState().compareTo(labelProvider.getHealth(element2).getState());
			break;
		case UPTIME:
			comparison = Double.compare(labelProvider.getUptime(element1), labelProvider.getUptime(element2));
			break;
		case CPU:
			comparison = Double.compare(labelProvider.getCpu(element1), labelProvider.getCpu(element2));
			break;
		case FREE_MEMORY:
			comparison = Double.compare(labelProvider.getFreeMemory(element1), labelProvider.getFreeMemory(element2));
			break;
		case TOTAL_MEMORY:
			comparison = Double.compare(labelProvider.getTotalMemory(element1), labelProvider.getTotalMemory(element2));
			break;
		case FREE_SWAP_MEMORY:
			comparison = Double.compare(labelProvider.getFreeSwapMemory(element1), labelProvider.getFreeSwapMemory(element2));
			break;
		case TOTAL_SWAP_MEMORY:
			comparison = Double.compare(labelProvider.getTotalSwapMemory(element1), labelProvider.getTotalSwapMemory(element2));
			break;
		}
		
		// Descending reverses the natural order: CPU values 10 and 50 give Double.compare -1,
		// which is returned as 1, so 50 sorts first.
		if (direction.equals(Direction.DESCENDING)) {
			comparison = -comparison;
		}
		
		return comparison;
	}

}
