/*
 * Builds the hosts table: a JFace TableViewer wired to HostsContentProvider for rows and
 * HostsComparator for order, with one column per Column constant. Each header click passes its
 * column to the comparator, updates the header's sort arrow and refreshes to re-sort. The Host and
 * Health columns are wrapped in hyperlink label providers whose clicks open an entity editor or
 * the health view. Setting a non-null input last makes the content provider load hosts and start
 * listening.
 */
package com.lornevex.tools.console.table.host;

import com.lornevex.tools.console.table.OpenEditorForEntityModelHyperlinkListener;
import com.lornevex.tools.console.table.ShowViewHyperlinkListener;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.views.HealthView;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class HostsTableViewer {
	private final TableViewer tableViewer;
	private final HostsContentProvider contentProvider;
	private final HostsComparator rowComparator;
	
	
	public HostsTableViewer(final Composite parent, final int style) {
		super();
		tableViewer = new TableViewer(parent, style);
		contentProvider = new HostsContentProvider();
		tableViewer.setContentProvider(contentProvider);
		rowComparator = new HostsComparator();
		tableViewer.setComparator(rowComparator);
		
		tableViewer.getTable().setHeaderVisible(true);
		
		final TableHyperlinkMouseListener cursorUpdater = new TableHyperlinkMouseListener(tableViewer);
		int index = 0;
		// Widths follow Column.values() order and are read by index, so the array needs one entry
		// per constant.
		final int[] columnWidths = {
			100, 	// HOST
			75, 	// HEALTH
			80, 	// UPTIME
			60,		// CPU
			125,	// FREE_MEMORY
			125,	// TOTAL_MEMORY
			150,	// FREE_SWAP_MEMORY
			150		// TOTAL_SWAP_MEMORY
		};
		for (final HostsLabelProvider.Column column : HostsLabelProvider.Column.values()) {
			final HostsLabelProvider labelProvider = new HostsLabelProvider(column);
			final TableViewerColumn viewerColumn = addColumn(labelProvider, columnWidths[index]);
			if (column.equals(HostsLabelProvider.Column.HOST)) {
				// The header shows the comparator's starting state, HOST descending, before any
				// click.
				tableViewer.getTable().setSortDirection(rowComparator.getDirection());
				tableViewer.getTable().setSortColumn(viewerColumn.getColumn());
				// This replaces the plain label provider that addColumn set; the hyperlink
				// listener is keyed by the column's ordinal, which equals its creation index here.
				viewerColumn.setLabelProvider(new HyperlinkLabelProvider(tableViewer.getTable(), labelProvider));
				cursorUpdater.addHyperlinkListener(column.ordinal(), new OpenEditorForEntityModelHyperlinkListener(), null);
			}
			if (column.equals(HostsLabelProvider.Column.HEALTH)) {
				viewerColumn.setLabelProvider(new HyperlinkLabelProvider(tableViewer.getTable(), labelProvider));
				cursorUpdater.addHyperlinkListener(column.ordinal(), new ShowViewHyperlinkListener(), HealthView.ID);
			}
			index++;
		}
		
		// A non-null input is needed, since HostsContentProvider returns early on null and would
		// load no hosts.
		tableViewer.setInput(new Object());
	}
	
	private TableViewerColumn addColumn(final HostsLabelProvider labelProvider, final int columnWidth) {
		final TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.LEFT);
		
		final TableColumn column = viewerColumn.getColumn();
		column.setText(labelProvider.getColumnTitle());
		column.setWidth(columnWidth);
		column.setResizable(true);
		column.setMoveable(true);
		
		viewerColumn.setLabelProvider(labelProvider);
		
		column.addSelectionListener(getSelectionAdapter(column, labelProvider.getColumn()));
		
		return viewerColumn;
	}
	
	private SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final HostsLabelProvider.Column column) {
		final SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// setColumn must run before getDirection, since it is what flips or resets the
				// direction; refresh then re-sorts all rows.
				rowComparator.setColumn(column);
				final int direction = rowComparator.getDirection();
				tableViewer.getTable().setSortDirection(direction);
				tableViewer.getTable().setSortColumn(tableColumn);
				tableViewer.refresh();
			}
		};
		
		return selectionAdapter;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}
}
