/*
 * Supplies the text, icon and header title for one column of the hosts table, chosen by the Column
 * given at construction. Every getter casts the row element to Host and reads either its health or
 * one value from its resource statistics, and the comparator reuses these getters to sort. Columns
 * with no case in getImage get no image, and getText and getColumnTitle keep fallbacks for a
 * column with no case.
 */
package com.lornevex.tools.console.table.host;

import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.health.Health;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

public class HostsLabelProvider extends ColumnLabelProvider {
	/**
	 * The order of these constants sets the table's column order and the index into its width
	 * array, so a new constant needs a matching width there.
	 */
	public enum Column {
		HOST,
		HEALTH,
		UPTIME,
		CPU,
		FREE_MEMORY,
		TOTAL_MEMORY,
		FREE_SWAP_MEMORY,
		TOTAL_SWAP_MEMORY
	};
	
	private final Column column;
	
	
	public HostsLabelProvider(final Column column) {
		super();
		this.column = column;
	}

	public Column getColumn() {
		return column;
	}
	public Host getHost(final Object element) {
		// Throws ClassCastException for a row element that is not a Host.
		return (Host)element;
	}
	public Health getHealth(final Object element) {
		return getHost(element).getHealth();
	}
	public double getUptime(final Object element) {
		return getHost(element).getResourceStatistics().getUptime().getValue();
	}
	public double getCpu(final Object element) {
		return getHost(element).getResourceStatistics().getCpu().getValue();
	}
	public double getFreeMemory(final Object element) {
		return getHost(element).getResourceStatistics().getFreeMemory().getValue();
	}
	public double getFreeSwapMemory(final Object element) {
		return getHost(element).getResourceStatistics().getFreeSwapMemory().getValue();
	}
	public double getTotalMemory(final Object element) {
		return getHost(element).getResourceStatistics().getTotalMemory().getValue();
	}
	public double getTotalSwapMemory(final Object element) {
		return getHost(element).getResourceStatistics().getTotalSwapMemory().getValue();
	}
	
	@Override
	public Image getImage(final Object element) {
		// Only HOST and HEALTH have icons; the other columns return null and show no image.
		Image image = null;
		
		switch (column) {
		case HOST:
			image = Resources.INSTANCE.getUndecoratedImage(getHost(element), false);
			break;
		case HEALTH:
			image = Resources.INSTANCE.getImage(getHealth(element).getState());
			break;
		}
		
		return image;
	}

	@Override
	public String getText(final Object element) {
		String text = "N/A";
		
		switch (column) {
		case HOST:
			text = getHost(element).getName();
			break;
		case HEALTH:
			text = getHealth(element).getState().getDescription();
			break;
		case UPTIME:
			// The uptime is cut to a whole number before the multiply by 1000, so 90.7 becomes 90
			// and 90000 is formatted.
			text = DateUtils.elapsedTimeFormat((long)1e3*(long)getUptime(element));
			break;
		case CPU:
			text = NumberUtils.format(getCpu(element));
			break;
		case FREE_MEMORY:
			text = NumberUtils.format(getFreeMemory(element));
			break;
		case TOTAL_MEMORY:
			text = NumberUtils.format(getTotalMemory(element));
			break;
		case FREE_SWAP_MEMORY:
			text = NumberUtils.format(getFreeSwapMemory(element));
			break;
		case TOTAL_SWAP_MEMORY:
			text = NumberUtils.format(getTotalSwapMemory(element));
		break;
		}
		
		return text;
	}
	
	public String getColumnTitle() {
		// Numeric titles carry their units, percent for CPU and KB for the memory columns.
		String text = "Unknown";
		
		switch (column) {
		case HOST:
			text = "Host";
			break;
		case HEALTH:
			text = "Health";
			break;
		case UPTIME:
			text = "Uptime";
			break;
		case CPU:
			text = "CPU (%)";
			break;
		case FREE_MEMORY:
			text = "Free Memory (KB)";
			break;
		case TOTAL_MEMORY:
			text = "Total Memory (KB)";
			break;
		case FREE_SWAP_MEMORY:
			text = "Free Swap Memory (KB)";
			break;
		case TOTAL_SWAP_MEMORY:
			text = "Total Swap Memory (KB)";
			break;
		}
		
		return text;
	}
}
