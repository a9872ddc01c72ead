/*
 * Builds the one-row process resources table: a viewer fed by ProcessResourcesContentProvider,
 * with one centered column per ProcessResourcesLabelProvider.Column value. Callers supply a
 * ProcessModel as input through getTableViewer.
 */
package com.lornevex.tools.console.table.process;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class ProcessResourcesTableViewer {

	private final TableViewer tableViewer;
	private final ProcessResourcesContentProvider contentProvider;

	public ProcessResourcesTableViewer(Composite parent, int style) {
		tableViewer = new TableViewer(parent, style);
		contentProvider = new ProcessResourcesContentProvider();
		tableViewer.setContentProvider(contentProvider);
		tableViewer.getTable().setHeaderVisible(true);

		int i = 0;
		// Widths follow Column declaration order: uptime 85, CPU 80, physical memory 150 and total
		// memory 125.
		int[] columnWidths = { 85, 80, 150, 125};
		for (ProcessResourcesLabelProvider.Column column : ProcessResourcesLabelProvider.Column.values()) {
			ProcessResourcesLabelProvider labelProvider = new ProcessResourcesLabelProvider(column);
			addColumn(labelProvider, columnWidths[i]);
			i++;
		}
	}

	private TableViewerColumn addColumn(ProcessResourcesLabelProvider labelProvider, int bound) {
		TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.CENTER);
		TableColumn tableColumn = viewerColumn.getColumn();
		tableColumn.setText(labelProvider.getColumnTitle());
		tableColumn.setWidth(bound);
		tableColumn.setResizable(true);
		// Columns cannot be dragged, so they stay in enum order.
		tableColumn.setMoveable(false);

		viewerColumn.setLabelProvider(labelProvider);
		return viewerColumn;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}
}
