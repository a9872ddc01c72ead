/*
 * Supplies a JFace table with one EndpointRow per Endpoint child of the DomainTopic given as
 * input, keeping them in a list and handing the viewer an array snapshot of it. A child listener
 * on the topic adds or removes single rows as endpoints appear or vanish, and each row gets a
 * listener on its endpoint's health and presence so only that row is updated when they change.
 * Model events are turned into widget work through SwtThreadWidgetRunnable on the table's control.
 * The snapshot array is rebuilt after every change to the list, so getElements never returns the
 * live list.
 */
package com.lornevex.tools.console.table.domaintopic;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class EndpointRowTableContentProvider implements IStructuredContentProvider 
{
	private static final Logger logger = Logger.getLogger(EndpointRowTableContentProvider.class);

	/**
	 * Holds rows in discovery order; the viewer's comparator decides display order.
	 */
	private final List<EndpointRow> endpoints;
	private TableViewer tableViewer;

	private DomainTopic domainTopic;
	private final ChildListener childListener = new ChildListener();
	/**
	 * Tracks every per-row listener so it can be found again and detached from the endpoint.
	 */
	private final List<EndpointChangeListener> endpointChangeListeners;
	private Object[] contents;


	public EndpointRowTableContentProvider() 
	{
		super();

		this.endpoints = new ArrayList<EndpointRow>();

		endpointChangeListeners = new ArrayList<EndpointChangeListener>();
	}
	
	/**
	 * Detaches the topic listener and every per-row listener before dropping the rows.
	 */
	public void dispose()
	{
		removeChildListener();
		removeEndpointChangeListeners();
		
		endpoints.clear();
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) 
	{
		if (viewer instanceof TableViewer)
		{
			// Stored because later adds, removes and updates go straight to this viewer.
			tableViewer = (TableViewer) viewer;
			// Detaches from the old topic before the field can be replaced, so the old topic no
			// longer drives this provider.
			removeChildListener();
			endpoints.clear();
			if (newInput instanceof DomainTopic)
			{
				domainTopic = (DomainTopic) newInput;
			}
			updateContents();
		}
		else
		{
			logger.error("expecing only a TableViewer not a : " + viewer.getClass());
		}
	}
	
	private void updateContents()
	{
		// Cleared first so that with no topic getElements returns null.
		contents = null;

		if (domainTopic == null)
		{
			return;
		}

		List<EntityModel> children = domainTopic.getChildren();
		for (EntityModel child : children)
		{
			// Non-endpoint children get no row.
			if (child instanceof Endpoint<?>)
			{
				EndpointRow row = new EndpointRow((Endpoint<?>) child);
				// The property listener is attached before the row is added, so a change arriving
				// later updates a row the viewer already has.
				EndpointChangeListener listener = new EndpointChangeListener(row);
				addEndpointListener(listener);
				endpoints.add(row);
			}
		}

		// Attached only after the initial scan, so the scan and the listener do not both add the
		// same child.
		addChildListener();

		contents = endpoints.toArray();
	}

	@Override
	public synchronized Object[] getElements(Object inputElement) 
	{
		return contents;
	}
	
	private synchronized void addChildListener()
	{
		if (domainTopic != null)
		{
			domainTopic.addChildEventListener(childListener);
		}
	}

	private synchronized void removeChildListener()
	{
		if (domainTopic != null)
		{
			domainTopic.removeChildEventListener(childListener);;
		}
	}
	
	private synchronized void removeEndpointChangeListeners()
	{
		// Iterates over a copy because removeEndpointListener removes from
		// endpointChangeListeners, which would otherwise break the loop.
		List<EndpointChangeListener> listeners = new ArrayList<EndpointChangeListener>(endpointChangeListeners);
		for (EndpointChangeListener listener : listeners)
		{
			removeEndpointListener(listener);
		}
	}
	
	private synchronized void addEndpointListener(EndpointChangeListener listener)
	{
		Endpoint<?> endpoint = listener.getEndpointRow().endpoint;
		endpoint.getHealth().addPropertyChangeListener("health", listener);
		endpoint.getPresence().addPropertyChangeListener("state", listener);
		endpointChangeListeners.add(listener);
	}
	
	/**
	 * Finds the listener by row; EndpointRow does not override equals, so this matches the very
	 * row object, not another row for the same endpoint.
	 */
	private synchronized void removeListenerForEndpointRow(EndpointRow row)
	{
		EndpointChangeListener listener = null;
		for (EndpointChangeListener l : endpointChangeListeners)
		{
			if (l.getEndpointRow().equals(row))
			{
				listener = l;
				break;
			}
		}
		if (listener != null)
		{
			removeEndpointListener(listener);
		}
		else
		{
			logger.error("unable to remove endpoint row listener for row : " + row);
		}
	}
	
	private synchronized void removeEndpointListener(EndpointChangeListener listener)
	{
		Endpoint<?> endpoint = listener.getEndpointRow().endpoint;
		endpoint.getHealth().removePropertyChangeListener("health", listener);
		endpoint.getPresence().removePropertyChangeListener("state", listener);
		endpointChangeListeners.remove(listener);
	}

	/**
	 * Builds and registers the row, refreshes the snapshot, then tells the viewer, which places it
	 * by the current comparator; the EndpointRow constructor throws if the endpoint lacks a host
	 * or process.
	 */
	private void addSingleEndpoint(Endpoint<?> child)
	{
		if (tableViewer != null)
		{
			EndpointRow newRow = new EndpointRow(child);
			EndpointChangeListener listener = new EndpointChangeListener(newRow);
			addEndpointListener(listener);
			endpoints.add(newRow);
			contents = endpoints.toArray();
			tableViewer.add(newRow);
		}
		else
		{
			logger.error("unable to notify the table viewer of a new endpoint");
		}
	}
	
	/**
	 * Removes the first row whose endpoint equals the child, detaches its listener and updates the
	 * snapshot before telling the viewer, so a later getElements does not return the removed row.
	 */
	private void removeSingleEndpoint(Endpoint<?> child)
	{
		if (tableViewer != null)
		{
			EndpointRow toBeRemoved = null;
			for (EndpointRow currentRow : endpoints)
			{
				if (currentRow.endpoint.equals(child))
				{
					toBeRemoved = currentRow;
					break;
				}
			}
			if (toBeRemoved != null)
			{
				endpoints.remove(toBeRemoved);
				removeListenerForEndpointRow(toBeRemoved);
				contents = endpoints.toArray();
				tableViewer.remove(toBeRemoved);
			}
			else
			{
				logger.error("no row corresponding to child : " + child + " : could be found to be removed");
			}
		}
		else
		{
			logger.error("unable to remove and endpoint from the table viewer");
		}
	}


    /**
     * Listener to changes in the physical structure of the domain. Updates to state/health done elsewhere.
     *
     */
    private class ChildListener implements ChildEventListener
    {
    	@Override
        public void childAdded(EntityModel parent, EntityModel child) 
        {
    		if (child instanceof Endpoint<?>)
    		{
    			final Endpoint<?> childEndpoint = (Endpoint<?>) child;
    			// Defers the change to SwtThreadWidgetRunnable on the table control, because topic
    			// events are not assumed to arrive on the SWT thread.
    			new SwtThreadWidgetRunnable(tableViewer.getControl()) 
    			{
					@Override
					protected void updateWidget() 
					{
						addSingleEndpoint(childEndpoint);
					}
				};
    		}
        }
    	
    	@Override
        public void childRemoved(EntityModel parent, EntityModel child) 
    	{
    		if (child instanceof Endpoint<?>)
    		{
    			final Endpoint<?> childEndpoint = (Endpoint<?>) child;
    			new SwtThreadWidgetRunnable(tableViewer.getControl()) 
    			{
					@Override
					protected void updateWidget() 
					{
						removeSingleEndpoint(childEndpoint);
					}
				};
    		}
    	}
    }
    
    /**
     * One instance per row, registered for the "health" property of the endpoint's health and the
     * "state" property of its presence.
     */
    private class EndpointChangeListener implements PropertyChangeListener
    {

    	private final EndpointRow endpointRow;

    	public EndpointChangeListener(EndpointRow endpointRow)
    	{
    		this.endpointRow = endpointRow;
    	}

    	public EndpointRow getEndpointRow()
    	{
    		return endpointRow;
    	}

		@Override
		public void propertyChange(PropertyChangeEvent event) {
            // Passes the changed property name to TableViewer.update, which lets JFace decide
            // whether that change affects sorting or filtering.
            final String[] properties = { event.getPropertyName() };
            new SwtThreadWidgetRunnable(tableViewer.getControl()) 
            {
				@Override
				protected void updateWidget() 
				{
					tableViewer.update(endpointRow, properties);
				}
			};
		}
    }
}
