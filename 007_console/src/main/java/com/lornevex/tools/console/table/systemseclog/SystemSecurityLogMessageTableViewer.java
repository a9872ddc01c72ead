/*
 * Shows the system security log as a sortable table with host, process, time, level, message and
 * structured data columns, and the host and process cells act as hyperlinks. Its own message list
 * is filled from the entity model's system security log at construction and again when unpausing.
 * Between those reloads it grows through a "messageAdded" listener, which is registered on
 * construction and removed when the table is disposed. A RefreshWidget bound to the table control
 * sets the viewer input from that list again, and messages that arrive while paused are ignored.
 */
package com.lornevex.tools.console.table.systemseclog;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.ProcessSecurityLogMessage;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.BoundArrayList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class SystemSecurityLogMessageTableViewer
{
	/**
	 * Rows shown by the viewer, with a capacity taken from the system security log length
	 * preference; reloadAllMessages, addLogMessage and the refresh paths lock on it.
	 */
	private final List<ProcessSecurityLogMessage> messages; 
	private final TableViewer tableViewer;
	private final SystemSecurityLogMessageComparator rowComparator;
	/**
	 * The pending refresh task, replaced by getRefreshWidget once its hasRun flag is set.
	 */
	private RefreshWidget refreshWidget;
	/**
	 * When true, LogListener drops incoming messages.
	 */
	private boolean paused;
	
	private final LogListener listener;
	
	public SystemSecurityLogMessageTableViewer( Composite parent, int style )
	{
		messages = new BoundArrayList<ProcessSecurityLogMessage>(
				new LoggingPreferences().getSystemSecurityLogLength().getValue());
		
		tableViewer = new TableViewer( parent, style );
		tableViewer.setContentProvider( new ArrayContentProvider() );
		
		tableViewer.getTable().setHeaderVisible( true );
		tableViewer.getTable().setLinesVisible( true );
		
		rowComparator = new SystemSecurityLogMessageComparator();
		tableViewer.setComparator( rowComparator );
		
		SystemSecurityLogMessageLabelProvider hostLabelProvider = new SystemSecurityLogMessageLabelProvider( SystemSecurityLogMessageLabelProvider.Column.HOST, true );
		addColumn( hostLabelProvider, 125 );
		
		TableHyperlinkMouseListener hyperlinkListener = new TableHyperlinkMouseListener( tableViewer );
		// Index 0 is the host column because it was added first, and the process column added next
		// is index 1.
		hyperlinkListener.addHyperlinkListener( 0, new SystemSecurityLogHyperlinkListener(
				hostLabelProvider ), null );

		SystemSecurityLogMessageLabelProvider processLabelProvider = new SystemSecurityLogMessageLabelProvider( SystemSecurityLogMessageLabelProvider.Column.PROCESS, true );
		addColumn( processLabelProvider, 250 );
		hyperlinkListener.addHyperlinkListener( 1, new SystemSecurityLogHyperlinkListener(
				processLabelProvider ), null );
		
		TableViewerColumn timeColumn = addColumn( new SystemSecurityLogMessageLabelProvider(
				SystemSecurityLogMessageLabelProvider.Column.TIME, false ), 190 );
		// The time column starts as the sort column, and its header arrow takes the comparator's
		// initial direction.
		tableViewer.getTable().setSortDirection( rowComparator.getDirection() );
		tableViewer.getTable().setSortColumn( timeColumn.getColumn() );
		
		addColumn( new SystemSecurityLogMessageLabelProvider( SystemSecurityLogMessageLabelProvider.Column.LEVEL, false ), 75 );
		addColumn( new SystemSecurityLogMessageLabelProvider( SystemSecurityLogMessageLabelProvider.Column.MESSAGE, false ), 400 );
		addColumn( new SystemSecurityLogMessageLabelProvider( SystemSecurityLogMessageLabelProvider.Column.STRUCTURED_DATA, false ), 165 );

		// The list is filled before it becomes the viewer input, so the first paint already shows
		// the log's current messages.
		reloadAllMessages();

		tableViewer.setInput( messages );
		listener = new LogListener();
		EntityModelManager.getInstance().getSystemSecurityLog().addPropertyChangeListener( 
				"messageAdded", listener );
		
		// Unregistering on disposal stops the log from delivering messages to this viewer once its
		// table is gone.
		tableViewer.getTable().addDisposeListener( new DisposeListener()
		{
			@Override
			public void widgetDisposed( DisposeEvent e )
			{
				EntityModelManager.getInstance().getSystemSecurityLog().removePropertyChangeListener(
						"messageAdded", listener );
			}
		});
	}
	
	/**
	 * Creates a resizable, movable column titled by the label provider and `bound` pixels wide,
	 * and clicking its header makes that provider's column the sort key.
	 */
	private TableViewerColumn addColumn( SystemSecurityLogMessageLabelProvider labelProvider, 
			int bound )
	{
		TableViewerColumn viewerColumn = new TableViewerColumn( tableViewer, SWT.NONE );
		TableColumn tableColumn = viewerColumn.getColumn();
		tableColumn.setText( labelProvider.getTitle() );
		tableColumn.setWidth( bound );
		tableColumn.setResizable( true );
		tableColumn.setMoveable( true );
		tableColumn.addSelectionListener( getSelectionAdapter( tableColumn, 
				labelProvider.getColumn() ) );
		
		viewerColumn.setLabelProvider( labelProvider );
		return viewerColumn;
	}
	
	private SelectionAdapter getSelectionAdapter( final TableColumn tableColumn,
			final SystemSecurityLogMessageLabelProvider.Column column )
	{
		return new SelectionAdapter()
		{
			@Override
			public void widgetSelected( SelectionEvent event )
			{
				// The header arrow and sort column follow the comparator's direction after
				// setColumn, and refresh then re-sorts the rows.
				rowComparator.setColumn( column );
				int direction = rowComparator.getDirection();
				tableViewer.getTable().setSortDirection( direction );
				tableViewer.getTable().setSortColumn( tableColumn );
				tableViewer.refresh();
			}
		};
	}
	
	public TableViewer getTableViewer()
	{
		return tableViewer;
	}
	
	public boolean isPaused()
	{
		return paused;
	}

	public void setPaused( boolean paused )
	{
		this.paused = paused;
		
		// Messages that arrived while paused were dropped, so resuming rebuilds the list from the
		// log before refreshing both content and labels.
		if( !this.paused )
		{
			reloadAllMessages();
			synchronized( messages )
			{
				tableViewer.refresh( true, true );
			}
		}
	}

	/**
	 * This is synchronized on the viewer, as is RefreshWidget.updateWidget, so a widget is seen
	 * either as pending or as already run; a widget that has run is swapped for a new instance.
	 */
	private synchronized RefreshWidget getRefreshWidget()
	{
		if( refreshWidget == null || refreshWidget.hasRun.get() )
		{
			refreshWidget = new RefreshWidget();
		}
		
		return refreshWidget;
	}
	
	private class RefreshWidget 
	extends SwtThreadWidgetRunnable
	{
		private static final int EVENT_AGGREGATION_PERIOD = 250;
		private final AtomicBoolean hasRun = new AtomicBoolean( false );
		
		public RefreshWidget()
		{
			super( tableViewer.getControl(), EVENT_AGGREGATION_PERIOD );
		}

		@Override
		protected void updateWidget()
		{
			// hasRun is set under the viewer's lock before the disposal check, so a later
			// getRefreshWidget creates a new widget even when this one returns early.
			synchronized( SystemSecurityLogMessageTableViewer.this )
			{
				hasRun.set( true );
				if( tableViewer.getControl().isDisposed() )
				{
					return;
				}

				synchronized( messages )
				{
					// Setting the input again makes the viewer read the current contents of the
					// list.
					tableViewer.setInput( messages );
				}
			}
		}
	}
	
	/**
	 * Clear and addAll run under the list lock, so a concurrent addLogMessage cannot fall between
	 * them.
	 */
	public void reloadAllMessages()
	{
		synchronized( messages )
		{
			messages.clear();
			messages.addAll( EntityModelManager.getInstance().getSystemSecurityLog().
					getSystemSecurityMessages() );
		}
	}
	
	public void addLogMessage( ProcessSecurityLogMessage message )
	{
		synchronized( messages )
		{
			messages.add( message );
		}
	}
	
	private class LogListener 
	implements PropertyChangeListener
	{

		@Override
		public void propertyChange( PropertyChangeEvent event )
		{
			// A message is appended only when not paused, and getRefreshWidget first makes sure an
			// unrun RefreshWidget exists.
			if( !isPaused() )
			{
				getRefreshWidget();
				addLogMessage( (ProcessSecurityLogMessage)event.getNewValue() );
			}
		}
	}	
}
