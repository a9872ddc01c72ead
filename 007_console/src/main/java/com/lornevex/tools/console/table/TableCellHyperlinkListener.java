package com.lornevex.tools.console.table;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Used in conjunction with {@link TableHyperlinkMouseListener}.
 */
public interface TableCellHyperlinkListener
{
	/**
	 * Called when a cell with an registered {@link TableCellHyperlinkListener} is clicked.
	 * 
	 * @param tableViewer Table viewer.
	 * @param cellElement Underlying element of the associated row.
	 * @param cookie Optional private data passed in as an argument to specify link specific data.
	 */
	void clicked(TableViewer tableViewer, Object cellElement, Object cookie);
}
