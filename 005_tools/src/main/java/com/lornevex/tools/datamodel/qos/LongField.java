package com.lornevex.tools.datamodel.qos;

/**
 * Long Qos Field
 *
 */
public class LongField extends QosField {

    /**
     * Static, so every LongField shares one Range, and each constructor replaces it.
     */
    private static Range _range;
    private String _alias;

    /**
     * Constructor
     *
     * @param value
     *            value to set
     */
    public LongField(String alias, Object value) {
        // The value is stored as given, with no check that it is a Long.
        this._current_value = value;
        _alias = alias;
        _range = new Range();
    }

    /**
     * Constructor
     *
     */
    public LongField(String alias) {
        // Defaults to Long 0; the alias is what getName reports.
        this._current_value = new Long(0);
        _alias = alias;
        _range = new Range();
    }

    /**
     * @return return the class name without Field
     */
    public final String getRealName() {
        return "Long";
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
     * @param value
     *            The value to be set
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
    }}
