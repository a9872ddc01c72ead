/*
 * Builds the endpoint table: a JFace TableViewer with the row content provider, a sorting
 * comparator and four resizable, movable columns, each rendered by its own label provider.
 * Clicking a column header hands that column to the comparator, mirrors the new sort column and
 * direction in the header, and refreshes the rows. As a selection receiver it selects the row
 * whose endpoint equals a given entity model, or clears the selection.
 */
package com.lornevex.tools.console.table.domaintopic;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.table.domaintopic.EndpointRowLabelProvider.Column;
import com.lornevex.tools.console.util.SelectionProviderAdapter;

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

public class EndpointRowTableViewer implements SelectionProviderAdapter.EntityModelSelectionReceiver 
{
	private final TableViewer tableViewer;
	private final EndpointRowTableContentProvider contentProvider;
	private final EndpointRowComparator rowComparator;

	public EndpointRowTableViewer(Composite parent, int style) 
	{
		tableViewer = new TableViewer(parent, style);
		contentProvider = new EndpointRowTableContentProvider();
		tableViewer.setContentProvider(contentProvider);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);

		this.rowComparator = new EndpointRowComparator();
		// The comparator starts on the Endpoint column, descending.
		tableViewer.setComparator(this.rowComparator);

		TableViewerColumn endpointViewerColumn = this.addColumn("Endpoint", 150, Column.ENDPOINT);
		endpointViewerColumn.setLabelProvider(new EndpointRowLabelProvider(Column.ENDPOINT));

		// The first column gets the initial sort for the table
		this.tableViewer.getTable().setSortDirection(this.rowComparator.getDirection());
		// Set to match the comparator's starting state, so the header arrow agrees with the first
		// sort: descending maps to SWT.DOWN.
		this.tableViewer.getTable().setSortColumn(endpointViewerColumn.getColumn());

		TableViewerColumn hostViewerColumn = this.addColumn("Host", 130, Column.HOST);
		hostViewerColumn.setLabelProvider(new EndpointRowLabelProvider(Column.HOST));
		
		TableViewerColumn processViewerColumn = this.addColumn("Process", 200, Column.PROCESS);
		processViewerColumn.setLabelProvider(new EndpointRowLabelProvider(Column.PROCESS));
		
		TableViewerColumn instanceHandleViewerColumn = this.addColumn("Instance Handle", 300, Column.INSTANCE_HANDLE);
		instanceHandleViewerColumn.setLabelProvider(new EndpointRowLabelProvider(Column.INSTANCE_HANDLE));

		// Subclasses can return false from shouldInstallSelectionListener to leave the table out
		// of selection sharing.
		if (shouldInstallSelectionListener())
		{
			SelectionProviderAdapter.adapt(tableViewer, this);
		}

	}
	
	public TableViewer getTableViewer()
	{
		return tableViewer;
	}

	/**
	 * Bound is the initial column width in pixels; the header click listener is bound to this
	 * column's Column value.
	 */
	private TableViewerColumn addColumn(String title, int bound, final Column column) 
	{
		TableViewerColumn viewerColumn = new TableViewerColumn(this.tableViewer, SWT.NONE);
		TableColumn tableColumn = viewerColumn.getColumn();
		tableColumn.setText(title);
		tableColumn.setWidth(bound);
		tableColumn.setResizable(true);
		tableColumn.setMoveable(true);
		// Setup up the header listener which does the sorting
		tableColumn.addSelectionListener(getSelctionAdapter(tableColumn, column));
		return viewerColumn;
	}

	protected boolean shouldInstallSelectionListener() 
	{
		return true;
	}

	/**
	 * Clicking the header already sorted on flips the direction; clicking another resets to
	 * descending. For example Host then Host again gives SWT.DOWN then SWT.UP.
	 */
	private SelectionAdapter getSelctionAdapter(final TableColumn tableColumn, final Column column) 
	{
		SelectionAdapter selectionAdapter = new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				rowComparator.setColumn(column);
				int direction = rowComparator.getDirection();
				tableViewer.getTable().setSortDirection(direction);
				tableViewer.getTable().setSortColumn(tableColumn);
				// Refresh re-sorts the rows with the comparator's new column and direction.
				tableViewer.refresh();
			}
		};
		return selectionAdapter;
	}


	/**
	 * Scans items in displayed, sorted order, comparing each row's endpoint with equals; returns
	 * -1 for null, a disposed table or no match.
	 */
	public int indexOf(final EntityModel entityModel) 
	{
		if (entityModel == null) 
		{
			return -1;
		}

		final Table table = this.tableViewer.getTable();
		if (table.isDisposed()) 
		{
			return -1;
		}

		for (int i = 0; i < table.getItemCount(); ++i) 
		{
			final TableItem item = table.getItem(i);
			if (item.getData() instanceof EndpointRow && ((EndpointRow) item.getData()).getEntityModel().equals(entityModel)) 
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSelectedEntityModel(final EntityModel entityModel) 
	{
		if (entityModel == null) 
		{
			// A null model clears the selection, as does a model with no row below.
			this.tableViewer.setSelection(StructuredSelection.EMPTY);
		} 
		else 
		{
			final int index = this.indexOf(entityModel);
			if (index < 0) 
			{
				this.tableViewer.setSelection(StructuredSelection.EMPTY);
			} 
			else 
			{
				// Selects by index on the SWT Table, which selects the row without sending
				// selection events to its listeners.
				this.tableViewer.getTable().setSelection(index);
			}
		}
	}	

}
