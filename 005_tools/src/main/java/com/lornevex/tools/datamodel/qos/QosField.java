package com.lornevex.tools.datamodel.qos;

/**************************************************************************
 * QosField
 *
 * This class is part of the data model for a graphical property editor.
 *
 * This class represents an individual field of a QOS.
 *
 * Naming conventions used are listed here to help ensure consistency.
 * - the name of the individual qos field class has been named the same as
 *   the name specified in the documentation.
 * - the value of the attribute is always sotred as an object. Conversing
 *   to the correct type (and instantiating the correct type) is left to
 *   the calling classes.
 *
 *
 *************************************************************************/
public abstract class QosField {
	
	/**
	 * Public, yet subclasses also expose setParent and getParent for the same link.
	 */
	public Qos parent;

	/**
	 * Three slots hold a pending edit, the applied value and the value before it; the subclasses
	 * decide how they move between slots.
	 */
	protected Object _new_value;

	protected Object _current_value;

	protected Object _prev_value;

	public String name;

	public abstract String getName();

	public abstract Range getRange();

	public abstract void setValue(Object value);

	public abstract Object getValue();

	public abstract void setNewValue(Object value);

	public abstract Object getNewValue();

	/**
	 * Takes no argument, so the previous value comes from the field's own state.
	 */
	public abstract void setPrevValue();

	public abstract Object getPrevValue();

	public abstract void clearNewValue();

	public abstract void clearPrevValue();

	public abstract void setParent(Qos parent);
	public abstract Qos getParent();

}
