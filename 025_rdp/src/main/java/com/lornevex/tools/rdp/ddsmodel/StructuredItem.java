package com.lornevex.tools.rdp.ddsmodel;

import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.rdp.explorer.CorePlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Element in the structure Tree
 */
public class StructuredItem extends ModelEntity {

	// Host Icon
	private static final String HOST_ICON = "icons/entities/host.gif";

	// Application Icon
	private static final String APPLICATION_ICON = "icons/entities/application.gif";

	// Domain Participant Icon
	private static final String DOMAINPARTICIPANT_ICON = "icons/entities/dp.gif";

	// Subscriber Icon
	private static final String SUBSCRIBER_ICON = "icons/entities/subscriber.png";

	// Publisher Icon
	private static final String PUBLISHER_ICON = "icons/entities/publisher.png";

	// DomainID Icon
	private static final String DOMAINID_ICON = "icons/entities/domainid.gif";

	// DataReader Icon
	private static final String DATAREADER_ICON = "icons/entities/dr.gif";

	// DataWriter Icon
	private static final String DATAWRITER_ICON = "icons/entities/dw.gif";

	// Topic Icon
	private static final String TOPIC_ICON = "icons/entities/topic.png";

	// Unknown entity Icon
	private static final String UNKNOWN_ICON = "icons/entities/unknown.gif";

	/**
	 * Parent object
	 */
	public final StructuredItem theParent;

	/**
	 * Children entities in this Item
	 */
	public final ModelEntitySet<StructuredItem> theChildren;

	/**
	 * Entity on which the Item in built: It contains all the necessary
	 * information. The Type indicates the type of the entity on which the Item
	 * is built
	 */
	public final ModelEntity theEntity;

	/**
	 * Listeners are notified in registration order; the initial capacity of 4 only sizes the
	 * backing list and does not limit how many can be added.
	 */
	public final List<StructuredItemChangeListener> _theListeners;

	/**
	 * Root Item of the tree Model.
	 */
	StructuredItem() {
		// The root has no backing entity, so theEntity stays null and getLabel, getTooltip,
		// getImage and serializeToXML would throw NullPointerException if called on it.
		super(EntityType.StructuredItem, "<Root>");

		theChildren = new ModelEntitySet<StructuredItem>();
		theParent = null;
		theEntity = null;
		_theListeners = new ArrayList<StructuredItemChangeListener>(4);
	}

	public StructuredItem(StructuredItem parent, ModelEntity entity) {
		// Every non-root item takes its key from the wrapped entity, so entity must not be null;
		// two items built on the same entity share a key.
		super(EntityType.StructuredItem, entity.theKey);

		theChildren = new ModelEntitySet<StructuredItem>();
		theParent = parent;
		theEntity = entity;
		_theListeners = new ArrayList<StructuredItemChangeListener>(4);
	}

	/**
	 * Get the Label for this item: we get here the short name of the entity on
	 * which this entity is built.
	 */
	public final String getLabel() {
		// Uses only the entity type, so all items of one type get the same label; use
		// getLabel(int) to show the entity name.
		return getTypeShortName(theEntity.theType);
	}

	/**
	 * Get the Label for this item: We apply here a special format on the name
	 * of the entity.
	 */
	public final String getLabel(int format) {
		return theEntity.getName(format);
	}

	/**
	 * Get the tooltip associated to this item.
	 */
	public final String getTooltip() {
		return theEntity.getDescription();
	}

	/**
	 * Return the icon that represents this entity.
	 */
	public final Image getImage() {
		Image ret = null;
		// The switch reads theEntity.theType, so it needs a non-null entity; any type not listed
		// here, including StructuredItem itself, gets the unknown icon.
		switch (theEntity.theType) {
		case Host:
			ret = CorePlugin.getDefault().getImage(HOST_ICON);
			break;

		case Application:
			// Return the Application icon
			ret = CorePlugin.getDefault().getImage(APPLICATION_ICON);
			break;

		case DomainParticipant:
			// Return the Domain Participant icon
			ret = CorePlugin.getDefault().getImage(DOMAINPARTICIPANT_ICON);
			break;

		case Publisher:
			// Return the Publisher icon
			ret = CorePlugin.getDefault().getImage(PUBLISHER_ICON);
			break;

		case Subscriber:
			// Return the Subscriber icon
			ret = CorePlugin.getDefault().getImage(SUBSCRIBER_ICON);
			break;

		case DataReader:
			// Return the DataReader icon
			ret = CorePlugin.getDefault().getImage(DATAREADER_ICON);
			break;

		case DataWriter:
			// Return the DataWriter icon
			ret = CorePlugin.getDefault().getImage(DATAWRITER_ICON);
			break;

		case Topic:
			// Return the Topic icon
			ret = CorePlugin.getDefault().getImage(TOPIC_ICON);
			break;

		case DomainId:
			// Return the DomainID icon
			ret = CorePlugin.getDefault().getImage(DOMAINID_ICON);
			break;

		default:
			ret = CorePlugin.getDefault().getImage(UNKNOWN_ICON);
			break;
		}
		return ret;
	}

	/**
	 * Duplicates are not filtered: adding the same listener twice makes it receive every event
	 * twice.
	 */
	public void addChangeListener(StructuredItemChangeListener listener) {
		_theListeners.add(listener);
	}

	public void removeChangeListener(StructuredItemChangeListener listener) {
		// Removes only the first matching occurrence, so a listener added twice still gets events
		// after one removal.
		_theListeners.remove(listener);
	}

	void fireChildAdded(StructuredItem entity) {

		// Iterates the live list, so a listener that adds or removes listeners on this item during
		// the callback causes ConcurrentModificationException.
		for (StructuredItemChangeListener listener : _theListeners) {
			listener.childAdded(this, entity);
		}
	}

	void fireChildRemoved(StructuredItem entity) {
		for (StructuredItemChangeListener listener : _theListeners) {
			listener.childRemoved(this, entity);
		}

	}

	void fireItemUpdated() {
		for (StructuredItemChangeListener listener : _theListeners) {
			listener.entityUpdated(this);
		}
	}
	
	void fireItemRemoved() {
        for (StructuredItemChangeListener listener : _theListeners) {
            listener.entityRemoved(this);
        }
    }

	/**
	 * Generate the XML representation of this Item
	 */
	public String serializeToXML(String indent) {

		// Each nesting level adds two spaces; a child at depth d is indented by the caller's
		// indent plus 4*d spaces, for example 4 spaces under a top-level item serialized with "".
		String indent1 = indent + "  ";
		String indent2 = indent1 + "  ";

		StringBuffer buf = new StringBuffer();

		buf.append(indent).append("<structured_item>\n");
		// The type and key are written as they are, without XML escaping, so quote or angle
		// characters in them appear unchanged in the output.
		buf.append(indent1).append("<entity type='").append(
				 theEntity.theType.toString()).append("' key='").append(theEntity.theKey.toString()).append("' />\n");
		// The children element is left out entirely when there are no children, rather than
		// written empty.
		if (theChildren.size() > 0) {
			buf.append(indent1).append("<children>\n");
			for (StructuredItem child : theChildren) {
				buf.append(child.serializeToXML(indent2)).append('\n');
			}
			buf.append(indent1).append("</children>\n");
		}

		buf.append(indent).append("</structured_item>");

		return buf.toString();
	}
}
