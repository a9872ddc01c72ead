/*
 * Receives callbacks from StructuredItem's fire methods, which call each registered listener in
 * list order, passing that item as parent or entity.
 */
package com.lornevex.tools.rdp.ddsmodel;

public interface StructuredItemChangeListener {

	void childAdded(StructuredItem parent, StructuredItem child);

	void childRemoved(StructuredItem parent, StructuredItem child);

	void entityUpdated(StructuredItem entity);
	
	void entityRemoved(StructuredItem entity);
}
