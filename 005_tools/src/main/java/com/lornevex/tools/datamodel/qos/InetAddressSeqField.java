/*
 * Field whose current value starts as an empty InetAddressSeq and whose name is the one passed in.
 * Values are stored as given with no type check, and getRange returns null, so callers get no list
 * of allowed values.
 */
package com.lornevex.tools.datamodel.qos;

public class InetAddressSeqField extends QosField {

    private String _name;

    public InetAddressSeqField(String name) {
        this._current_value = new InetAddressSeq();
        _name = name;
    }
    public void clearNewValue() {
        _new_value = null;

    }

    public void clearPrevValue() {
        _prev_value = null;

    }

    public String getName() {
        return _name;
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
        return this._current_value;
    }

    public void setNewValue(Object new_value) {
        this._new_value = new_value;
    }

    public void setParent(Qos parent) {
        this.parent = parent;
    }

    /**
     * Copies the current value so that getPrevValue can still return it after setValue replaces
     * it.
     */
    public void setPrevValue() {
        _prev_value = _current_value;
    }

    public void setValue(Object new_value) {
        this._current_value = new_value;
    }

}
