package com.lornevex.tools.console.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

/**
 * The <code>TreeNode</code> class is the base class for tree nodes. This class implements 
 * <code>Comparable</code> to enable sorting of sublists contained by the node.
 */
public class TreeNode
implements Comparable<TreeNode>
{
	/** The Logger instance. */
	private static final Logger logger = Logger.getLogger( TreeNode.class );
	
	protected Object userObject;
	
	/** The name of the node. */
	protected String name;
	
	/** The node's parent. */
	protected final TreeNode parentNode;
	
	/** The list of children. */
	protected final List<TreeNode> children;
	
	/** The list of TreeNodeListeners interested in events on this TreeNode. */
	protected final List<TreeNodeListener> listeners;
	
	/** The value upon which sibling nodes are sorted. When unset, nodes are sorted by name. */
	protected Long sortField;
	
	/** True if this node has been disposed. */
	private boolean disposed = true;
	
	/**
	 * Guards children, userObject and sortField. Listeners live in a CopyOnWriteArrayList and are
	 * added and removed without the lock.
	 */
	protected final ReadWriteLock lock;
	protected final Lock readLock;
	protected final Lock writeLock;

	/**
	 * Creates a new <code>TreeNode</code>.
	 * 
	 * @param parentNode the parent node.
	 * @param name the name of the node.
	 */
	public TreeNode( TreeNode parentNode, String name )
	{
		// Checked only when assertions are enabled.
		assert name != null : "name cannot be null";
		assert name.length() > 0 : "name cannot be empty";
		
		this.parentNode = parentNode;
		this.name = name;
		children = new ArrayList< TreeNode >();
		listeners = new CopyOnWriteArrayList< TreeNodeListener >();
		// disposed starts true in its declaration and becomes false only once construction reaches
		// this point.
		disposed = false;
		
		lock = new ReentrantReadWriteLock();
		readLock = lock.readLock();
		writeLock = lock.writeLock();
	}
	
	/**
	 * Returns the name of the node.
	 * 
	 * @return the node name.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Returns the parent node.
	 * 
	 * @return the parent node.
	 */
	public TreeNode getParent()
	{
		return parentNode;
	}
	
	/**
	 * Returns the children of this node.
	 * 
	 * @return the children.
	 */
	public List< TreeNode > getChildren()
	{
		try
		{
			readLock.lock();
			// Returns a copy so callers can iterate without holding the lock.
			return new ArrayList< TreeNode >( children );
		}
		finally
		{
			readLock.unlock();
		}
	}
	
	/**
	 * Returns true if this node has children.
	 * 
	 * @return true if this node has children.
	 */
	public boolean hasChildren()
	{
		try
		{
			readLock.lock();
			return children.size() > 0;
		}
		finally
		{
			readLock.unlock();
		}
	}
	
	/**
	 * Adds a new child node to this node.
	 * 
	 * @param child the new child node.
	 */
	public void addChild( TreeNode child )
	{
		try
		{
			// Listeners run while the write lock is held. A listener that waits on another thread
			// needing this node's lock will deadlock.
			writeLock.lock();
			children.add( child );
			if( isSortingChildren() )
			{
				// Every add resorts all children. The reported index is the child's position after
				// sorting, found by identity since equals is not overridden.
				Collections.sort( children );
				fireChildAdded( children.indexOf( child ), child );
			}
			else
			{
				// Unsorted children are appended, so the new child is last.
				fireChildAdded( children.size() - 1, child );
			}
		}
		finally
		{
			writeLock.unlock();
		}
	}
	
	/**
	 * Subclasses should override this to turn off sorting of their children.
	 * If sorting is enabled, all children will be resorted every time a node
	 * is added.
	 * 
	 * @return true if the children should be resorted whenever a node is added.
	 */
	protected boolean isSortingChildren()
	{
		return true;
	}
	
	protected void fireChildAdded( int index, TreeNode child )
	{
		try
		{
			// Taking the read lock while already holding the write lock is allowed by
			// ReentrantReadWriteLock.
			readLock.lock();
			for( TreeNodeListener listener : listeners )
			{
				listener.childAdded( this, index, child );
			}
		}
		finally
		{
			readLock.unlock();
		}
	}
	
	/**
	 * Removes a child node from this node.
	 * 
	 * @param child the child node to remove.
	 */
	public void removeChild( TreeNode child )
	{
		try
		{
			writeLock.lock();
			int index = children.indexOf( child );
			if( index != -1 )
			{
				children.remove( index );
				fireChildRemoved( index, child );
			}
		}
		finally
		{
			writeLock.unlock();
		}
	}
	
	protected void fireChildRemoved( int index, TreeNode child )
	{
		try
		{
			writeLock.lock();
			// removeChild never passes -1, so this branch only serves subclass callers.
			if( index == -1 )
			{
				logger.error( "child : " + child + " : was not found on : " + this );
			}
			else
			{
				for( TreeNodeListener listener : listeners )
				{
					listener.childRemoved( this, index, child );
				}
			}
		}
		finally
		{
			writeLock.unlock();
		}
	}
	
	protected void fireUpdated( List<String> propertyNames )
	{
		try
		{
			readLock.lock();

			for( TreeNodeListener listener : listeners )
			{
				try
				{
					listener.updated( this, propertyNames );
				}
				catch( NullPointerException e )
				{
					logger.warn( "name : " + name );
					logger.warn( "listener : " + listener );
					logger.warn( "propertyNames : " + propertyNames );
					logger.warn( "parent : " + parentNode );
				}
			}
		}
		finally
		{
			readLock.unlock();
		}
	}
	
	/**
	 * Get the user object of this node.
	 * 
	 * @return the user object of this node.
	 */
	public Object getUserObject()
	{
		try
		{
			readLock.lock();
			return userObject;
		}
		finally
		{
			readLock.unlock();
		}
	}
	
	
	/**
	 * Set the user object of this node.
	 * 
	 * @param userObject the user object of this node.
	 */
	public void setUserObject( Object userObject )
	{
		try
		{
			writeLock.lock();
			this.userObject = userObject;
		}
		finally
		{
			writeLock.unlock();
		}
	}
	
	/**
	 * Sets the value used for sorting sibling nodes.
	 * 
	 * @param sortField the value used for sorting sibling nodes.
	 */
	public void setSortField( Long sortField )
	{
		try
		{
			writeLock.lock();
			this.sortField = sortField;
		}
		finally
		{
			writeLock.unlock();
		}
	}
	
	/**
	 * Returns the name of the node.
	 * 
	 * @return the node name.
	 */
	@Override
	public String toString()
	{
		return name;
	}
	
	/**
	 * Compares two TreeNodes based on the values stored in the sort field.
	 * Nodes with a sort field come before nodes without one, and names decide when both are unset.
	 * 
	 * @param o the TreeNode to compare against.
	 * 
	 * @return the usual comparison return values.
	 */
	@Override
	public int compareTo( TreeNode o )
	{
		// Numeric order applies when both nodes have a sortField. A node with a sortField comes
		// before one without, and names decide when neither has one.
		if( sortField != null && o.sortField != null )
		{
			return sortField.compareTo( o.sortField );
		}
		if( sortField != null || o.sortField != null )
		{
			return sortField != null ? -1 : 1;
		}
		
		return name.compareTo( o.name );
	}
	
	/**
	 * Adds a TreeNodeListener to the node.
	 * 
	 * @param listener the TreeNodeListener.
	 */
	public void addTreeNodeListener( TreeNodeListener listener )
	{
		// Duplicates are kept, so a listener added twice is notified twice. removeTreeNodeListener
		// removes one occurrence.
		listeners.add( listener );
	}
	
	/**
	 * Removes the TreeNodeListener from the node.
	 * 
	 * @param listener the TreeNodeListener to remove.
	 */
	public void removeTreeNodeListener( TreeNodeListener listener )
	{
		// Null is ignored.
		if( listener == null )
		{
			return;
		}
		
		listeners.remove( listener );
	}
	
	public boolean isDisposed()
	{
		return disposed;
	}
	
	/**
	 * Disposes this node and all of its children.
	 */
	public void dispose()
	{
		try
		{
			writeLock.lock();
			// Children are disposed while this node's write lock is held, so locks are taken
			// parent before child. Children and listeners stay attached.
			for( TreeNode child : children )
			{
				child.dispose();
			}
			
			disposed = true;
		}
		finally
		{
			writeLock.unlock();
		}
	}
}
