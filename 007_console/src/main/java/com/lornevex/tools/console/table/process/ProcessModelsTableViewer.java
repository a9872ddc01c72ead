/*
 * Builds the sortable process table. It is a JFace table viewer with one column per
 * ProcessModelsLabelProvider.Column value, a comparator that header clicks retarget, and
 * hyperlinks on the host, process and health columns. The class is also handed to
 * SelectionProviderAdapter as a receiver, so an entity model chosen elsewhere can select the
 * matching row through setSelectedEntityModel and indexOf. Callers reach the viewer through
 * getTableViewer to supply input.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.table.ShowViewHyperlinkListener;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.views.HealthView;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ProcessModelsTableViewer implements SelectionProviderAdapter.EntityModelSelectionReceiver {

	private final TableViewer tableViewer;
	/**
	 * One comparator is shared by the viewer and every header listener, so a header click changes
	 * the sort state the viewer already uses.
	 */
	private final ProcessModelsComparator rowComparator;

	public ProcessModelsTableViewer(Composite parent, int style) {
		tableViewer = new TableViewer(parent, style);
		tableViewer.setContentProvider(new ProcessModelsContentProvider());
		Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		ColumnViewerToolTipSupport.enableFor(tableViewer, 1);
		rowComparator = new ProcessModelsComparator();
		tableViewer.setComparator(rowComparator);

		// One mouse listener serves all columns. Hyperlink handlers are registered by column
		// index, so that index must match the position at which the column was added.
		TableHyperlinkMouseListener cursorMouseListener = new TableHyperlinkMouseListener(tableViewer);

		// Widths are taken in Column declaration order, one per value: the first column gets 120
		// and the second 150. A Column beyond the twelfth would index past the end of this array.
		int[] columnWidths = { 120, 150, 80, 130, 80, 80, 70, 80, 100, 120, 120, 120 };
		int columnIndex = 0;
		ProcessModelsLabelProvider.Column columns[] = ProcessModelsLabelProvider.Column.values();
		for (ProcessModelsLabelProvider.Column column : columns) {
			ProcessModelsLabelProvider labelProvider = new ProcessModelsLabelProvider(column);
			TableViewerColumn viewerColumn = addColumn(labelProvider, columnWidths[columnIndex], column);
			// The plain provider is the default; the three linked columns below replace it with a
			// HyperlinkLabelProvider that wraps the same provider.
			viewerColumn.setLabelProvider(labelProvider);

			if (column.equals(ProcessModelsLabelProvider.Column.HOST)) {
				viewerColumn.setLabelProvider(new HyperlinkLabelProvider(table, labelProvider));
				cursorMouseListener.addHyperlinkListener(columnIndex, new ProcessModelHyperlinkListener(labelProvider), null);
			} else if (column.equals(ProcessModelsLabelProvider.Column.PROCESS)) {
				// Marks the process column as the initial sort column, taking the arrow from the
				// comparator's current direction.
				tableViewer.getTable().setSortDirection(rowComparator.getDirection());
				tableViewer.getTable().setSortColumn(viewerColumn.getColumn());

				viewerColumn.setLabelProvider(new HyperlinkLabelProvider(table, labelProvider));
				cursorMouseListener.addHyperlinkListener(columnIndex, new ProcessModelHyperlinkListener(labelProvider), null);
			} else if (column.equals(ProcessModelsLabelProvider.Column.HEALTH)) {
				viewerColumn.setLabelProvider(new HyperlinkLabelProvider(table, labelProvider));
				// Health links pass HealthView.ID to a ShowViewHyperlinkListener, while host and
				// process links pass null.
				cursorMouseListener.addHyperlinkListener(columnIndex, new ShowViewHyperlinkListener(), HealthView.ID);
			}

			columnIndex++;
		}

		SelectionProviderAdapter.adapt(tableViewer, this);
	}

	/**
	 * Scans the table's current items in displayed order and compares each row's data with equals.
	 * Rows whose data is not a ProcessModel are skipped. Returns -1 for null input, a disposed
	 * table or no match.
	 */
	public int indexOf(EntityModel entityModel) {
		if (entityModel == null) {
			return -1;
		}

		final Table table = tableViewer.getTable();
		if (table.isDisposed()) {
			return -1;
		}

		for (int i = 0; i < table.getItemCount(); i++) {
			TableItem item = table.getItem(i);
			if (item.getData() instanceof ProcessModel) {
				if (((ProcessModel) item.getData()).equals(entityModel)) {
					return i;
				}
			}
		}

		return -1;
	}

	@Override
	public void setSelectedEntityModel(EntityModel entityModel) {
		// Clear the selection
		if (entityModel == null) {
			tableViewer.setSelection(StructuredSelection.EMPTY);
			return;
		}

		// Determine if the process is there
		int index = indexOf(entityModel);
		// A model with no row clears the selection, so no unrelated row is left selected.
		if (index < 0) {
			tableViewer.setSelection(StructuredSelection.EMPTY);
		} else {
			tableViewer.getTable().setSelection(index);
		}
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	private TableViewerColumn addColumn(ProcessModelsLabelProvider labelProvider, int bound, ProcessModelsLabelProvider.Column column) {
		TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
		final TableColumn tableColumn = viewerColumn.getColumn();
		tableColumn.setText(labelProvider.getColumnTitle());
		tableColumn.setWidth(bound);
		tableColumn.setResizable(true);
		tableColumn.setMoveable(true);
		tableColumn.addSelectionListener(getSelectionAdapter(tableColumn, column));
		return viewerColumn;
	}

	/**
	 * Each header gets its own adapter bound to its column. A click passes that column to the
	 * comparator and then reads the direction back, so the arrow matches the comparator's state.
	 * The refresh re-sorts the rows.
	 */
	private SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final ProcessModelsLabelProvider.Column column) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				rowComparator.setColumn(column);
				int direction = rowComparator.getDirection();
				tableViewer.getTable().setSortDirection(direction);
				tableViewer.getTable().setSortColumn(tableColumn);
				tableViewer.refresh();
			}
		};
	}
}
