/*
 * Field for one locator filter entry, named by the index it is given. A String value is parsed by
 * LocatorFilterSeqUtils.deserializeLocatorFilterString into a LocatorFilterSeq; the other accepted
 * type is stored unchanged, and anything else throws IllegalArgumentException. getRange returns
 * null, so no list of allowed values is offered.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.LocatorFilterSeq;
import com.lornevex.dds.infrastructure.LocatorFilter_t;

public class LocatorFilterSeqField extends QosField{
    /**
     * Used only in getName; LocatorFilterQos passes 1 to N, so its first filter is named
     * LocatorFilter #1.
     */
    private int _index;

    /**
     * This constructor and the index-only one leave the current value null until setValue is
     * called.
     */
    public LocatorFilterSeqField() {
        _index = 0;
    }

    public LocatorFilterSeqField(int index) {
        _index = index;
    }

    /**
     * Here a LocatorFilterSeq object is accepted, while setValue and setNewValue accept a single
     * LocatorFilter_t; a null value matches no branch and throws.
     */
    public LocatorFilterSeqField(Object value, int index) {
        _index = index;
        if ( value instanceof String ) {
            this._current_value = LocatorFilterSeqUtils.deserializeLocatorFilterString((String) value);
        } else if (value instanceof LocatorFilterSeq) {
            this._current_value = (LocatorFilterSeq) value;
        } else {
            throw new IllegalArgumentException("LocatorFilterSeqField: Invalid type");
        }

    }

    public void clearNewValue() {
        _new_value = null;
    }

    public void clearPrevValue() {
        _prev_value = null;
    }

    /**
     * @return the real name
     */
    public String getName() {
        return "LocatorFilter #" + _index;
    }

    public Object getNewValue() {
        return _new_value;
    }

    public Qos getParent() {
        return parent;
    }

    public Object getPrevValue() {
        return _prev_value;
    }

    public Range getRange() {
        return null;
    }

    public Object getValue() {
        return _current_value;
    }

    public void setNewValue(Object new_value) {
        // A String is turned into a parsed LocatorFilterSeq, so the type stored depends on the
        // type passed in; an empty string gives an empty sequence.
        if ( new_value instanceof String ) {
            _new_value = LocatorFilterSeqUtils.deserializeLocatorFilterString((String) new_value);
        } else if (new_value instanceof LocatorFilter_t) {
            _new_value = (LocatorFilter_t) new_value;
        } else {
            throw new IllegalArgumentException("LocatorFilterSeqField: Invalid type");
        }
    }

    public void setParent(Qos parent) {
        this.parent = parent;
    }

    public void setPrevValue() {
        _prev_value = _current_value;
    }

    public void setValue(Object new_value) {
        if ( new_value instanceof String ) {
            this._current_value = LocatorFilterSeqUtils.deserializeLocatorFilterString((String) new_value);
        } else if (new_value instanceof LocatorFilter_t) {
            this._current_value = (LocatorFilter_t) new_value;
        } else {
            throw new IllegalArgumentException("LocatorFilterSeqField: Invalid type");
        }
    }

}
