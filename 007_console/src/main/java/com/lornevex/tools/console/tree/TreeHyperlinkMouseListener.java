/*
 * Turns chosen tree columns into hyperlinks by keeping, per column index, a click listener, an
 * optional applicability filter and a cookie, all set through addHyperlinkListener. The
 * constructor registers the object on the tree for mouse and mouse-move events. Moving the pointer
 * over a cell whose column has a listener and whose element passes the filter shows a hand cursor.
 * Releasing the mouse on such a cell calls the listener with the viewer, the element and that
 * column's cookie.
 */
package com.lornevex.tools.console.tree;

import com.lornevex.tools.console.util.HyperlinkApplicabilityFilter;
import com.lornevex.tools.console.util.Resources;

import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;

public class TreeHyperlinkMouseListener 
extends MouseAdapter
implements MouseMoveListener
{
	private final TreeViewer treeViewer;
	private final SortedMap<Integer, TreeCellHyperlinkListener> hyperlinkListeners;
	private final SortedMap<Integer, HyperlinkApplicabilityFilter> filters;
	private final SortedMap<Integer, Object> cookies;
	private final Cursor hand;
	private final Cursor defaultCursor;
	/**
	 * Reused for every mouseMove event rather than allocating a new point each time.
	 */
	private final Point point;
	
	public TreeHyperlinkMouseListener( TreeViewer treeViewer )
	{
		this.hyperlinkListeners = new TreeMap<Integer, TreeCellHyperlinkListener>();
		this.filters = new TreeMap<Integer, HyperlinkApplicabilityFilter>();
		this.cookies = new TreeMap<Integer, Object>();
		this.treeViewer = treeViewer;
		
		point = new Point( 0, 0 );
		
		hand = Resources.INSTANCE.getHandCursor();
		defaultCursor = Resources.INSTANCE.getDefaultCursor();
		
		this.treeViewer.getTree().addMouseListener( this );
		this.treeViewer.getTree().addMouseMoveListener( this );
	}

	/**
	 * Registering the same column index again replaces its listener, filter and cookie, and a null
	 * filter makes every element in the column a link.
	 */
	public void addHyperlinkListener( int columnIndex, TreeCellHyperlinkListener hyperlinkListener,
			HyperlinkApplicabilityFilter filter, Object cookie )
	{
		this.hyperlinkListeners.put( columnIndex, hyperlinkListener );
		this.filters.put( columnIndex, filter );
		this.cookies.put( columnIndex, cookie );
	}
	
	@Override
	public void mouseUp( MouseEvent e )
	{
		ViewerCell cell = treeViewer.getCell( new Point( e.x, e.y ) );
		// Releases outside any cell are ignored.
		if( cell == null )
			return;
		
		final int columnIndex = cell.getColumnIndex();
		
		Object element = cell.getElement();
		
		HyperlinkApplicabilityFilter filter = this.filters.get( columnIndex );
		if( this.hyperlinkListeners.keySet().contains( columnIndex ) && 
				( filter == null || filter.isElementHyperlinked( element ) ) )
		{
			this.hyperlinkListeners.get( columnIndex ).clicked( this.treeViewer, element,
					this.cookies.get( columnIndex ) );
		}
	}

	@Override
	public void mouseMove( MouseEvent e )
	{
		point.x = e.x;
		point.y = e.y;
		ViewerCell cell = treeViewer.getCell( point );
		if( cell != null )
		{
			int index = cell.getColumnIndex();
			HyperlinkApplicabilityFilter filter = filters.get( index );
			Object element = cell.getElement();

			// The cursor falls back to the default for columns without a listener, for elements
			// the filter rejects, and when the pointer is over no cell.
			if( hyperlinkListeners.keySet().contains( index ) &&
					( filter == null || filter.isElementHyperlinked( element ) ) )
			{
				treeViewer.getTree().setCursor( hand );
				return;
			}
		}
		
		treeViewer.getTree().setCursor( defaultCursor );
	}
}
