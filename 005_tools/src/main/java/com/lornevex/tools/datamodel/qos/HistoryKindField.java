package com.lornevex.tools.datamodel.qos;

/**
 * History kind qos field
 *
 */
public class HistoryKindField extends QosField {
    /**
     * index to Keep Last value
     */
    public static int KEEP_LAST = 0;
    /**
     * index to Keep All value
     */
    public static int KEEP_ALL = 1;

    /**
     * index to Unknown value
     */
    public static int UNKNOWN = 2;

    private static Range _range;

    /**
     * values of permitted strings for the Enum:
     * HistoryQosPolicyKind
     */
    public static String[] values = {"Keep Last", "Keep All","Unknown"};

    /**
     * Constructor
     *
     * @param value value to set
     */
    public HistoryKindField(Object value) {
        // The Integer is an index into values, so it must be 0 to 2; the display string is stored,
        // e.g. 1 stores "Keep All". A non-Integer argument throws ClassCastException.
        _current_value = values[((Integer)value).intValue()];
        _range = new Range(values);
    }

    public HistoryKindField() {
        _current_value = values[KEEP_LAST];
        _range = new Range(values);
    }

    /**
     * @return the kind name
     */
    public final String getName() {
        return "history_kind";
    }

    /**
     * Gets the object value
     *
     * @return value
     */
    public final Object getValue() {
        return _current_value;
    }

    /**
     * Sets the object value
     *
     * @param new_value The value to be set
     */
    public void setValue(Object new_value) {        
        this._current_value = new_value;
    }

    /**
     * @return the range of validity
     */
    public Range getRange() {
        return _range;
    }

    /**
     * The long is narrowed to int and used as an index; anything outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String longToKind(long kind) {
        return values[(int)kind];
    }

    public static String intToKind(int kind) {
        return values[kind];
    }

    /**
     * Maps a display string back to its index. Matching is exact and case sensitive, a null kind
     * throws NullPointerException, and unmatched text throws IllegalArgumentException.
     */
    public static int kindToInt(String kind) {
        if(kind.equals(values[KEEP_LAST])) {
            return KEEP_LAST;
        }
        else if(kind.equals(values[KEEP_ALL])) {
            return KEEP_ALL;
        }
        else if (kind.equals(values[UNKNOWN])) {
            return UNKNOWN;
        }
        throw new IllegalArgumentException("Invalid history kind");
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
     * Copies the current value reference; later setValue calls leave it unchanged until
     * clearPrevValue sets it to null.
     */
    public void setPrevValue() {
        _prev_value = _current_value;
    }

    public void clearPrevValue() {
        _prev_value = null;
    }
}
