/*
 * Formats one column of the process resources row. Each instance is bound to a Column value:
 * getText reads that measurement's current value from the ProcessModel, and getColumnTitle gives
 * the header text, with units, for the same column.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.health.Health;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class ProcessResourcesLabelProvider
extends ColumnLabelProvider {

	public static enum Column {
		UPTIME,
		CPU,
		PHYSICAL_MEMORY,
		TOTAL_MEMORY
	}

	private final Column column;

	public ProcessResourcesLabelProvider(Column column) {
		this.column = column;
	}

	public Column getColumn() {
		return column;
	}

	/**
	 * Casts without checking, so any element that is not a ProcessModel throws ClassCastException
	 * in every getter below.
	 */
	public ProcessModel getProcessModel(Object element) {
		return (ProcessModel)element;
	}

	public Health getHealth(Object element) {
		return getProcessModel(element).getHealth();
	}

	public double getUptime(Object element) {
		return getProcessModel(element).getResourceStatistics().getUptime().getValue();
	}

	public double getCpu(Object element) {
		return getProcessModel(element).getResourceStatistics().getCpu().getValue();
	}

	public double getPhysicalMemory(Object element) {
		return getProcessModel(element).getResourceStatistics().getPhysicalMemory().getValue();
	}

	public double getTotalMemory(Object element) {
		return getProcessModel(element).getResourceStatistics().getTotalMemory().getValue();
	}

	@Override
	public String getText(Object element) {
		// This text is returned unchanged for a Column that has no case below.
		String text = "N/A";
		switch (column) {
		case UPTIME:
			// The value is truncated to a whole number before it is scaled by 1000. For example,
			// 12.7 becomes 12, and 12000 is passed to the formatter.
			text = DateUtils.elapsedTimeFormat(1000L * (long)getUptime(element));
			break;
		case CPU:
			text = NumberUtils.format(getCpu(element));
			break;
		case PHYSICAL_MEMORY:
			text = NumberUtils.format(getPhysicalMemory(element));
			break;
		case TOTAL_MEMORY:
			text = NumberUtils.format(getTotalMemory(element));
			break;
		default:
			break;
		}
		return text;
	}

	public String getColumnTitle() {
		// A Column with no case below keeps this title.
		String text = "Unknown";
		switch (column) {
		case UPTIME:
			text = "Uptime";
			break;
		case CPU:
			text = "CPU (%)";
			break;
		case PHYSICAL_MEMORY:
			text = "Physical Memory (KB)";
			break;
		case TOTAL_MEMORY:
			text = "Total Memory (KB)";
			break;
		default:
			break;
		}
		return text;
	}
}
