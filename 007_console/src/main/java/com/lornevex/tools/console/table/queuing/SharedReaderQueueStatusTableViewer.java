/*
 * Builds a three-column table (Metric, Value, Change) whose rows come from a
 * SharedReaderQueueStatusContentProvider. Each column's label provider reads one getter of a
 * SharedReaderQueueStatusRow, so a row's title, current value and change line up across the
 * columns. The caller sets a SharedReaderQueue as the input of the viewer returned by
 * getTableViewer, and that input is what drives the content provider.
 */
package com.lornevex.tools.console.table.queuing;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class SharedReaderQueueStatusTableViewer {

	private final TableViewer tableViewer;
	private final SharedReaderQueueStatusContentProvider contentProvider;

	public SharedReaderQueueStatusTableViewer(Composite parent, int style) {

		super();

		tableViewer = new TableViewer(parent, style);

		contentProvider = new SharedReaderQueueStatusContentProvider();
		// The content provider is installed before the columns exist; no rows appear until an
		// input is set on the viewer.
		tableViewer.setContentProvider(contentProvider);

		tableViewer.getTable().setHeaderVisible(true);

		// All three columns use the same layout: centered, 150 pixels wide, resizable and fixed in
		// position.
		TableViewerColumn fieldColumn = new TableViewerColumn(tableViewer,
				SWT.CENTER);
		TableColumn fieldTableColumn = fieldColumn.getColumn();
		fieldTableColumn.setText("Metric");
		fieldTableColumn.setWidth(150);
		fieldTableColumn.setResizable(true);
		fieldTableColumn.setMoveable(false);
		fieldColumn.setLabelProvider(new ColumnLabelProvider() {

			public String getText(Object element) {
				// Elements that are not status rows show "N/A" in every column instead of failing
				// the cast.
				if (element instanceof SharedReaderQueueStatusRow) {
					SharedReaderQueueStatusRow row = (SharedReaderQueueStatusRow) element;
					return row.getRowTitle();
				}
				return "N/A";
			}

		});

		TableViewerColumn valueColumn = new TableViewerColumn(tableViewer,
				SWT.CENTER);
		TableColumn valueTableColumn = valueColumn.getColumn();
		valueTableColumn.setText("Value");
		valueTableColumn.setWidth(150);
		valueTableColumn.setResizable(true);
		valueTableColumn.setMoveable(false);
		valueColumn.setLabelProvider(new ColumnLabelProvider() {

			public String getText(Object element) {
				if (element instanceof SharedReaderQueueStatusRow) {
					SharedReaderQueueStatusRow row = (SharedReaderQueueStatusRow) element;
					return row.getValue();
				}
				return "N/A";
			}

		});

		TableViewerColumn changeColumn = new TableViewerColumn(tableViewer,
				SWT.CENTER);
		TableColumn changeTableColumn = changeColumn.getColumn();
		changeTableColumn.setText("Change");
		changeTableColumn.setWidth(150);
		changeTableColumn.setResizable(true);
		changeTableColumn.setMoveable(false);
		changeColumn.setLabelProvider(new ColumnLabelProvider() {

			public String getText(Object element) {
				if (element instanceof SharedReaderQueueStatusRow) {
					SharedReaderQueueStatusRow row = (SharedReaderQueueStatusRow) element;
					return row.getChange();
				}
				return "N/A";
			}

		});
	}

	/**
	 * @return the tableViewer
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}
}
