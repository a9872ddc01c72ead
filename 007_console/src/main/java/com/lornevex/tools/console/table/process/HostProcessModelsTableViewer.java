/*
 * Builds the process table for one host: a TableViewer with the host content provider, tooltips,
 * header and grid lines, and a ProcessModelsComparator for sorting. It creates one column for each
 * ProcessModelsLabelProvider.Column in enum order, except KIND, DOMAINS and HOST, and gives each
 * column its own label provider. The process and health columns render as hyperlinks that open an
 * editor or the health view. Clicking any header re-sorts the rows through the shared comparator.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.table.OpenEditorForEntityModelHyperlinkListener;
import com.lornevex.tools.console.table.ShowViewHyperlinkListener;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.views.HealthView;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class HostProcessModelsTableViewer  {
	private final TableViewer tableViewer;
	private final ProcessModelsComparator rowComparator;

	public HostProcessModelsTableViewer(Composite parent,int style) {
		
		this.tableViewer = new TableViewer(parent,style);
		ColumnViewerToolTipSupport.enableFor(tableViewer,ToolTip.RECREATE);
		tableViewer.setContentProvider(new HostProcesModelsContentProvider());

		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		
		rowComparator = new ProcessModelsComparator();
		tableViewer.setComparator(rowComparator);
		
		final Table table = tableViewer.getTable();
		
		final TableHyperlinkMouseListener cursorMouseListener = new TableHyperlinkMouseListener(tableViewer);
		// Widths are taken by shown-column position, not by enum ordinal, so skipped columns use
		// no entry. More than nine shown columns would run past the end of the array.
		final int[] columnWidths =  {150,80,130,80,120,120,120,120,120};
		// Counts only the columns actually created, so it is also the table column index under
		// which the hyperlink mouse listener is registered.
		int columnIndex = 0;
		
		for (ProcessModelsLabelProvider.Column column : ProcessModelsLabelProvider.Column.values()) {
			if (column.equals(ProcessModelsLabelProvider.Column.KIND)) {
				continue;
			}
			if (column.equals(ProcessModelsLabelProvider.Column.DOMAINS)) {
				continue;
			}
			if (column.equals(ProcessModelsLabelProvider.Column.HOST)) {
				continue;
			}

			final ProcessModelsLabelProvider labelProvider = new ProcessModelsLabelProvider(column);
			
			final TableViewerColumn viewerColumn = addColumn(labelProvider,columnWidths[columnIndex],column);
			
			// The plain provider is set first; the process and health branches below replace it
			// with a HyperlinkLabelProvider that wraps the same provider.
			viewerColumn.setLabelProvider(labelProvider);
			
			if (column.equals(ProcessModelsLabelProvider.Column.PROCESS)) {
				viewerColumn.setLabelProvider(new HyperlinkLabelProvider(table,labelProvider));
				cursorMouseListener.addHyperlinkListener(columnIndex, new OpenEditorForEntityModelHyperlinkListener(),null);
			} else if (column.equals(ProcessModelsLabelProvider.Column.PROCESS_ID)) {
				// The comparator starts on PROCESS_ID ascending, so the header sort indicator is
				// set on this column to match before any click.
				tableViewer.getTable().setSortDirection(rowComparator.getDirection());
				tableViewer.getTable().setSortColumn(viewerColumn.getColumn());
			} else if (column.equals(ProcessModelsLabelProvider.Column.HEALTH)) {
				viewerColumn.setLabelProvider(new HyperlinkLabelProvider(table,labelProvider));
				cursorMouseListener.addHyperlinkListener(columnIndex, new ShowViewHyperlinkListener(),HealthView.ID);
			}
			columnIndex++;
		}
	}
	
	public TableViewer getTableViewer() {
		return tableViewer;
	}
	
	private TableViewerColumn addColumn(final ProcessModelsLabelProvider labelProvider,int bound,final ProcessModelsLabelProvider.Column column) {
		final TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer,SWT.NONE);
		final TableColumn tableColumn = viewerColumn.getColumn();
		tableColumn.setText(labelProvider.getColumnTitle());
		tableColumn.setWidth(bound);
		tableColumn.setResizable(true);
		tableColumn.setMoveable(true);
		tableColumn.addSelectionListener(getSelectionAdapter(tableColumn, column));
		return viewerColumn;
	}

    /**
     * Each header click goes through setColumn, which either flips the direction on the current
     * column or switches to a new column. The header indicator is then synced to the comparator,
     * and refresh re-sorts all rows.
     */
    private SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final ProcessModelsLabelProvider.Column column) {
        return new SelectionAdapter() {          
            @Override
            public void widgetSelected(final SelectionEvent event) {
            	rowComparator.setColumn(column);
                int direction = rowComparator.getDirection();
                tableViewer.getTable().setSortDirection(direction);
                tableViewer.getTable().setSortColumn(tableColumn);
                tableViewer.refresh();
            }
        };
    }
}
