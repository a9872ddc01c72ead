package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.PropertySeq;

/**
 * Stores a PropertySeq. Strings are parsed with PropertySeqUtils, and any other type, null
 * included, throws.
 */
public class PropertySeqField extends QosField {

    public PropertySeqField(Object value) {
        if (value instanceof String) {
            this._current_value = PropertySeqUtils.deserializePropertyString((String)value);
        } else if (value instanceof PropertySeq) {
            this._current_value = value;
        } else {
            throw new IllegalArgumentException("PropertySeqField: Invalid type");
        }
    }

    /**
     * Leaves the current value null.
     */
    public PropertySeqField() {
    }

    public void clearNewValue() {
        this._new_value = null;
    }

    public void clearPrevValue() {
        this._prev_value = null;
    }

    public String getName() {
        return "property_seq";
    }

    public Object getNewValue() {
        return this._new_value;
    }

    public Qos getParent() {
        return this.parent;
    }

    public Object getPrevValue() {
        return _prev_value;
    }

    /**
     * There is no range, since a sequence has no fixed set of values.
     */
    public Range getRange() {
        return null;
    }

    public Object getValue() {
        return this._current_value;
    }

    /** Sets a new value.
     * The type of the new value passed as a parameter depends on the
     * intent of the user:
     *
     * If the user is editing the value of the QosField through a GUI,
     * the value should be a String type and contain the new value in a readable format.
     *
     * If the user is setting the value of this Field using a
     * PropertySeq type value, then the value may set directly.
     */
    public void setNewValue(Object value) {
        if (value instanceof String) {
            this._new_value = PropertySeqUtils.deserializePropertyString((String)value);
        } else if (value instanceof PropertySeq) {
            this._new_value = value;
        } else {
            throw new IllegalArgumentException("PropertySeqField: Invalid type");
        }
    }

    public void setParent(Qos parent) {
        this.parent = parent;
    }

    public void setPrevValue() {
        this._prev_value = this._current_value;
    }

    /** Sets the value of the field.
     *	The type of the value passed as a parameter depends on the
     *  intent of the user:
     *
     *  If the user is editing the value of the QosField through a GUI,
     *  the value should be a String type and contain the new value in a readable format.
     *
     *  If the user is setting the value of this Field using a
     *  PropertySeq type value, then the value may set directly.
     */
    public void setValue(Object value) {
	if (value instanceof String) {
	    this._current_value = 
		PropertySeqUtils.deserializePropertyString((String)value);
	} else if (value instanceof PropertySeq) {
	    this._current_value = value;
	} else {
	    throw new IllegalArgumentException("PropertySeqField: Invalid type");
	}
    }
}
