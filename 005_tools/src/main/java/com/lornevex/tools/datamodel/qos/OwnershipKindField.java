/*
 * Ownership kind field whose value is one of two display strings: Shared at index SHARED and
 * Exclusive at index EXCLUSIVE. Static methods convert between these indices and the strings. Each
 * instance holds a current value plus new and previous values used while editing, and belongs to a
 * parent Qos set through setParent.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * Ownership Kind field
 *
 */
public class OwnershipKindField extends QosField {

    /**
     * public enumeration
     */
    public static final int SHARED = 0;

    public static final int EXCLUSIVE = 1;

    /**
     * Static, so each constructor call replaces the one Range shared by all instances; both
     * constructors build it from the values array.
     */
    private static Range _range;

    /**
     * Modifiable strings fo the Ownership Kind
     */
    public static String[] values = { "Shared", "Exclusive" };

    /**
     * Constructor
     *
     * @param value
     *            value to set
     */
    public OwnershipKindField(Object value) {
        // Stored as given, with no check that the object is one of the strings in values.
        this._current_value = value;
        _range = new Range(values);
    }

    /**
     * Constructor
     *
     */
    public OwnershipKindField() {
        _current_value = values[SHARED];
        _range = new Range(values);
    }

    /**
     * @return qos field name
     */
    public final String getName() {
        return "ownership_kind";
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
     *            the value to be set
     */
    public void setValue(Object value) {        
        this._current_value = value;
    }

    public Range getRange() {
        return _range;
    }

    /**
     * Narrows to int and then indexes values, so 1 gives Exclusive; an index whose int cast is not
     * 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public static String longToKind(long kind) {
        return values[(int) kind];
    }

    public static String intToKind(int kind) {
        return values[kind];
    }

    /**
     * Compares obj.toString() exactly, case included, so Shared gives 0 while shared throws
     * IllegalArgumentException; a null obj throws NullPointerException.
     */
    public static int kindToInt(Object obj) {
        String val = obj.toString();
        if (val.equals(values[SHARED])) {
            return SHARED;
        } else if (val.equals(values[EXCLUSIVE])) {
            return EXCLUSIVE;
        } 
        throw new IllegalArgumentException("Invalid ownership kind");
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
     * Copies the current value so it can be read back through getPrevValue after setValue changes
     * it.
     */
    public void setPrevValue() {
        _prev_value = _current_value;
    }

    public void clearPrevValue() {
        _prev_value = null;
    }
}
