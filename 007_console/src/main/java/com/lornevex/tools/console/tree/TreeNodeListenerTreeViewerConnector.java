/*
 * Receives TreeNode events and batches them into SwtThreadWidgetRunnable tasks bound to the
 * viewer's tree. Child additions and removals collect parent nodes in a RefreshWidget, and
 * property updates collect nodes and property names in an UpdateWidget. Once a task has started
 * running it is replaced by a new one. That switch is decided under the connector's monitor, which
 * both the event methods and each task's hasRun assignment take.
 */
package com.lornevex.tools.console.tree;

import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Forwards TreeNode events to a TreeViewer, aggregating them into
 * periodic refreshes and updates.
 */
public class TreeNodeListenerTreeViewerConnector 
implements TreeNodeListener
{
	/**
	 * Passed to every widget task as its aggregation period.
	 */
	private static final int EVENT_AGGREGATION_PERIOD = 250;
	
	private final TreeViewer treeViewer;
	private UpdateWidget updateWidget;
	private RefreshWidget refreshWidget;
	
	/**
	 * Creates a new TreeNodeListenerTreeViewerConnector.
	 * 
	 * @param treeViewer the treeViewer to connect updates to.
	 */
	public TreeNodeListenerTreeViewerConnector( TreeViewer treeViewer )
	{
		assert treeViewer != null : "treeViewer parameter cannot be null";
		
		this.treeViewer = treeViewer;
	}
	
	/**
	 * Returns false when the viewer is null, its tree is null, or the tree is disposed.
	 */
	private boolean validateTreeViewer()
	{
		if (treeViewer == null || 
				treeViewer.getTree() == null || 
				treeViewer.getTree().isDisposed())
		{
			return false;
		}
		return true;
	}
	
	@Override
	public void childAdded( TreeNode source, int index, TreeNode addedChild )
	{
		// Both additions and removals only mark the parent for a structural refresh, and the index
		// and child are not used.
		synchronized( this )
		{
			getRefreshWidget().add( source );
		}
	}

	@Override
	public void childRemoved( TreeNode source, int index, TreeNode removedChild )
	{
		synchronized( this )
		{
			getRefreshWidget().add( source );
		}
	}
	
	/**
	 * Not synchronized itself, because both callers already hold the connector's monitor.
	 */
	private RefreshWidget getRefreshWidget()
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
		private final Set< TreeNode > nodes;
		private final AtomicBoolean hasRun;
		
		public RefreshWidget()
		{
			super( treeViewer.getTree(), EVENT_AGGREGATION_PERIOD );
			
			nodes = new HashSet< TreeNode >();
			hasRun = new AtomicBoolean( false );
		}
		
		public void add( TreeNode treeNode )
		{
			// Because this is a set, several events on one parent within a period lead to a single
			// refresh.
			nodes.add( treeNode );
		}
		
		@Override
		protected synchronized void updateWidget()
		{
			synchronized( TreeNodeListenerTreeViewerConnector.this )
			{
				// Once hasRun is set under the connector's monitor, later events go to a fresh
				// widget instead of this one's node set.
				hasRun.set( true );
			}
			
			if( treeViewer.getTree().isDisposed() )
			{
				return;
			}
			
			for( TreeNode node : nodes )
			{
				// Nodes disposed since their event are skipped.
				if( !node.isDisposed() )
				{
					treeViewer.refresh( node, true );
				}
			}
		}
	}

	@Override
	public void updated( TreeNode node, List< String > updatedProperties )
	{
		synchronized( this )
		{
			if( updateWidget == null || updateWidget.hasRun.get() )
			{
				updateWidget = new UpdateWidget();
			}

			updateWidget.add( node, updatedProperties );
		}
	}
	
	private class UpdateWidget 
	extends SwtThreadWidgetRunnable
	{
		private final Set< TreeNode > nodes;
		private final Set<String> properties;
		private final AtomicBoolean hasRun;
		
		public UpdateWidget()
		{
			super( treeViewer.getTree(), EVENT_AGGREGATION_PERIOD );
			
			nodes = new HashSet< TreeNode >();
			properties = new HashSet<String>();
			hasRun = new AtomicBoolean( false );
		}
		
		public void add( TreeNode treeNode, List<String> props )
		{
			nodes.add( treeNode );
			// Property names from all events are pooled, so every collected node is updated with
			// the union; if node A changes "name" and node B changes "state", both are updated
			// with both names.
			properties.addAll( props );
		}
		
		@Override
		protected synchronized void updateWidget()
		{
			synchronized( TreeNodeListenerTreeViewerConnector.this )
			{
				hasRun.set( true );
			}
			
			if( !validateTreeViewer() )
			{
				return;
			}
			
			// With any viewer filter installed, the whole tree is refreshed instead of updating
			// the collected nodes one by one.
			if( treeViewer.getFilters().length > 0 )
			{
				treeViewer.refresh( true );
			}
			else
			{
				String[] updatedProperties = new String[properties.size()];
				properties.toArray( updatedProperties );
				for( TreeNode node : nodes )
				{
					treeViewer.update( node, updatedProperties );
				}
			}
		}
	}
}
