/*
 * Sorts process table rows by one selected column and direction. Values are read through a
 * ProcessModelsLabelProvider's accessors and compared per column, and the result is negated for
 * descending order. Header clicks drive setColumn, and getDirection reports the current state as
 * an SWT sort indicator.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.entitymodel.EntityKind;

import java.util.SortedSet;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class ProcessModelsComparator extends ViewerComparator {
	/**
	 * Used only for its per-row accessors; the column that drives sorting is kept separately in
	 * column.
	 */
	private final ProcessModelsLabelProvider labelProvider;
	private ProcessModelsLabelProvider.Column column;
	private Direction direction;
	
	public enum Direction {
		ASCENDING,
		DESCENDING
	}
	
	public ProcessModelsComparator() {
		super();
		this.labelProvider = new ProcessModelsLabelProvider(ProcessModelsLabelProvider.Column.PROCESS);
		this.column = ProcessModelsLabelProvider.Column.PROCESS_ID;
		this.direction = Direction.ASCENDING;
	}
	
	public int getDirection() {
		return direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
	}
	
	/**
	 * Choosing the current column again flips the direction, and a new column always starts
	 * descending. Example: from the default PROCESS_ID ascending, clicking CPU gives CPU
	 * descending, and clicking CPU again gives CPU ascending.
	 */
	public void setColumn(final ProcessModelsLabelProvider.Column column) {
		if (this.column.equals(column)) {
			switchDirection();
		} else {
			this.column = column;
			direction = Direction.DESCENDING;
		}
	}
	
	private void switchDirection() {
		direction = direction.equals(Direction.ASCENDING) ? Direction.DESCENDING : Direction.ASCENDING;
	}

	@Override
	public int compare(Viewer viewer,Object arg1,Object arg2) {
		int comparison = 0;
		switch (column) {
		case HOST:
			comparison = labelProvider.getHost(arg1).getName().compareTo(labelProvider.getHost(arg2).getName());
			break;
		case PROCESS:
			comparison = labelProvider.getProcessModel(arg1).getName().compareTo(labelProvider.getProcessModel(arg2).getName());
			break;
		case PROCESS_ID:
			comparison = labelProvider.getProcessId(arg1).compareTo(labelProvider.getProcessId(arg2));
			break;
		case STATE:
			comparison = labelProvider.getServiceState(arg1).compareTo(labelProvider.getServiceState(arg2));
			break;
		case KIND:
			final EntityKind kind1 = labelProvider.getKind(arg1);
			final EntityKind kind2 = labelProvider.getKind(arg2);
		
			// Rows with no kind sort before rows that have one in ascending order, and after them
			// once descending negates the result.
			if (kind1 == null && kind2 != null) {
				comparison = -1;
			} else if (kind1 != null && kind2 == null) {
				comparison = 1;
			} else if (kind1 == null && kind2 == null) {
				comparison = 0;
			} else if (kind1 != null && kind2 != null) {
				comparison = kind1.compareTo(kind2);
			}
			break;
		case VERSION:
			comparison = labelProvider.getVersion(arg1).compareTo(labelProvider.getVersion(arg2));
			break;
		case DOMAINS:
			final SortedSet<Integer> domains1 = labelProvider.getDomains(arg1);
			final SortedSet<Integer> domains2 = labelProvider.getDomains(arg2);
			final int domains1Size = domains1.size();
			final int domains2Size = domains2.size();
			// Rows with no domains go after rows with domains. Otherwise the smallest domain
			// decides, since first() of a sorted set is its least element. Example: {3,7} against
			// {5} compares 3 with 5 and gives -1.
			if (domains1Size == 0 && domains2Size == 0) {
				comparison = 0;
			} else if (domains1Size == 0 && domains2Size > 0) {
				comparison = 1;
			} else if (domains1Size > 0 && domains2Size == 0) {
				comparison = -1;
			} else {
				comparison = Integer.compare(domains1.first(),domains2.first());
			}
			break;
		case HEALTH:
			comparison = labelProvider.getHealth(arg1).getState().compareTo(labelProvider.getHealth(arg2).getState());
			break;
		case UPTIME:
			comparison = Double.compare(labelProvider.getUptime(arg1), labelProvider.getUptime(arg2));
			break;
		case CPU:
			comparison = Double.compare(labelProvider.getCpu(arg1), labelProvider.getCpu(arg2));
			break;
		case PHYSICAL_MEMORY:
			comparison = Double.compare(labelProvider.getPhysicalMemory(arg1), labelProvider.getPhysicalMemory(arg2));
			break;
		case TOTAL_MEMORY:
			comparison = Double.compare(labelProvider.getTotalMemory(arg1), labelProvider.getTotalMemory(arg2));
			break;
		default:
			break;
		}
		// Negation is applied after every case, so each column's ascending rule is simply
		// reversed.
		if (direction.equals(Direction.DESCENDING)) {
			comparison = -comparison;
		}
		return comparison;
	}
}
