package com.lornevex.tools.datamodel.qos;

/**
 * The Integer Qos Field
 *
 */
public class IntegerField extends QosField {

    /**
     * Static, so every IntegerField shares one Range, and each constructor replaces it.
     */
    private static Range _range;
    private String _alias;

    /**
     * Constructor
     *
     * @param value value to set
     */
    public IntegerField(String alias, Object value) {
        // The value is stored as given, with no check that it is an Integer.
        this._current_value = value;
        _alias = alias;
        _range = new Range();
    }

    public IntegerField(String alias) {
        // Defaults to Integer 0; the alias is what getName reports, e.g. "history_depth".
        this._current_value = new Integer(0);
        _alias = alias;
        _range = new Range();
    }

    public final String getRealName() {
        return "Integer";
    }

    /**
     * @return qos name
     */
    public final String getName() {
        return _alias;
    }

    /**
     * @return the object value
     */
    public final Object getValue() {
        return _current_value;
    }

    /**
     * Sets the object value
     *
     * @param value The value to be set
     */
    public void setValue(Object value) {        
        this._current_value = value;
    }

    /**
     * @return the range value
     */
    public Range getRange() {
        return _range;
    }

    public void setParent(Qos parent) {
        this.parent = parent;
    }

    public Qos getParent() {
        return parent;
    }

    public final Object getNewValue() {
        return _new_value;
    }

    public void setNewValue(Object value) {
        _new_value = value;
    }

    public void clearNewValue() {
        _new_value = null;
    }

    public final Object getPrevValue() {
        return _prev_value;
    }

    /**
     * Keeps the reference current at this call; clearPrevValue sets it back to null.
     */
    public void setPrevValue() {
        _prev_value = _current_value;
    }

    public void clearPrevValue() {
        _prev_value = null;
    }
}
