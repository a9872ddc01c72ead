/*
 * Registers itself on the viewer's table at construction, so mouse moves and button releases reach
 * it. Two maps keyed by column index, filled by addHyperlinkListener, decide the cursor shape on
 * hover and which TableCellHyperlinkListener receives a click; the column's cookie is passed along
 * with the click. unHookFromTableViewer detaches the listener and restores the table's cursor.
 */
package com.lornevex.tools.console.table;

import com.lornevex.tools.console.util.Resources;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;

/**
 * Hyperlink support for use with tables and individual cells. TableViewers with hyperlinked cells will automatically change the cursor when the mouse is
 * hovered over the associated hyperlink cell.
 */
public class TableHyperlinkMouseListener extends MouseAdapter implements MouseMoveListener
{
	private final TableViewer tableViewer;
	/**
	 * The matching cookie is stored in cookies under the same column index.
	 */
	private final Map<Integer, TableCellHyperlinkListener> hyperlinkListeners;
	private final Map<Integer, Object> cookies;
	private final Cursor hand;
	private final Cursor defaultCursor;
	/**
	 * A single Point reused for every mouse move, rather than a new one allocated per event.
	 */
	private final Point point;

	public TableHyperlinkMouseListener(TableViewer tableViewer)
	{
		this.hyperlinkListeners = new HashMap<Integer, TableCellHyperlinkListener>();
		this.cookies = new HashMap<Integer, Object>();
		this.tableViewer = tableViewer;
		this.point = new Point(0, 0);
		this.hand = Resources.INSTANCE.getHandCursor();
		this.defaultCursor = Resources.INSTANCE.getDefaultCursor();

		tableViewer.getTable().addMouseListener(this);
		tableViewer.getTable().addMouseMoveListener(this);
	}

	public void unHookFromTableViewer()
	{
		// A disposed table can no longer be used, so the method returns early without detaching or
		// resetting anything.
		if (tableViewer.getTable().isDisposed())
		{
			return;
		}
		tableViewer.getTable().removeMouseListener(this);
		tableViewer.getTable().removeMouseMoveListener(this);

		// Setting null restores the table's default cursor, so a hand cursor does not remain after
		// unhooking.
		tableViewer.getTable().setCursor(null);
	}

	public void addHyperlinkListener(int columnIndex, TableCellHyperlinkListener hyperlinkListener, Object cookie)
	{
		// Registering the same column again replaces both its listener and its cookie. A null
		// cookie is stored and later passed as null.
		this.hyperlinkListeners.put(columnIndex, hyperlinkListener);
		this.cookies.put(columnIndex, cookie);
	}

	@Override
	public void mouseUp(MouseEvent e)
	{
		/* Only capture left button. */
		if (e.button != 1)
		{
			return;
		}
		// A point outside every cell gives null, and the click is ignored.
		ViewerCell cell = tableViewer.getCell(new Point(e.x, e.y));
		if (cell == null)
		{
			return;
		}

		int columnIndex = cell.getColumnIndex();
		Object element = cell.getElement();
		// Clicks on columns without a registered listener are ignored.
		if (hyperlinkListeners.containsKey(columnIndex))
		{
			hyperlinkListeners.get(columnIndex).clicked(tableViewer, element, cookies.get(columnIndex));
		}
	}

	@Override
	public void mouseMove(MouseEvent e)
	{
		point.x = e.x;
		point.y = e.y;

		// The hand cursor shows over any registered column, and the default cursor shows over
		// other columns and outside cells.
		ViewerCell cell = tableViewer.getCell(point);
		if (cell != null)
		{
			int index = cell.getColumnIndex();
			if (hyperlinkListeners.containsKey(index))
			{
				tableViewer.getTable().setCursor(hand);
			}
			else
			{
				tableViewer.getTable().setCursor(defaultCursor);
			}
		}
		else
		{
			tableViewer.getTable().setCursor(defaultCursor);
		}
	}

}
