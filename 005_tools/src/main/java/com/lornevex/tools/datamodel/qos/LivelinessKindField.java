/*
 * Liveliness kind field whose value is one of three display strings in values, at indices
 * AUTOMATIC, MANUAL_BY_PARTICIPANT and MANUAL_BY_TOPIC. Static helpers convert between those
 * indices and the strings. Each instance keeps a current value plus optional new and previous
 * values for editing, and belongs to the parent Qos set through setParent.
 */
package com.lornevex.tools.datamodel.qos;

/**
 * Liveliness Kind Field
 *
 */
public class LivelinessKindField extends QosField {

    public static final int AUTOMATIC = 0;
    public static final int MANUAL_BY_PARTICIPANT = 1;
    public static final int MANUAL_BY_TOPIC = 2;

    /**
     * Static, so each constructor call replaces the one Range shared by all instances; both
     * constructors build it from the same values array.
     */
    private static Range _range;

    /**
     * Modifiable strings fo the Liveliness Kind
     */
    public static String[] values = {"Automatic",
        "Manual by participant", "Manual by Topic"};

    /**
     * Constructor
     *
     * @param value
     *            value to set
     */
    public LivelinessKindField(Object value) {
        // The object is stored as given and is not checked against values, unlike the no-argument
        // constructor, which takes a string from values.
        this._current_value = value;
        this._new_value = null;
        _range = new Range(values);
    }

    /**
     * Constructor
     */
    public LivelinessKindField() {
        _current_value = values[AUTOMATIC];
        _range = new Range(values);
    }

    public final String getName() {
        return "liveliness_kind";
    }

    public final Object getValue() {
        return _current_value;
    }

    public void setValue(Object value) {        
        this._current_value = value;
    }
    
    public Range getRange() {
        return _range;
    }

    /**
     * Narrows to int before indexing, so for example 2 gives Manual by Topic; an index whose int
     * cast falls outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static String longToKind(long kind) {
        return values[(int)kind];
    }

    public static String intToKind(int kind) {
        return values[kind];
    }

    /**
     * Compares obj.toString() exactly, case included, with each string; for example Manual by
     * participant gives 1. A null obj throws NullPointerException, and a string that matches none
     * throws IllegalArgumentException.
     */
    public static int kindToInt(Object obj) {
        String val = obj.toString();
        if(val.equals(values[AUTOMATIC])) {
            return AUTOMATIC;
        }
        else if(val.equals(values[MANUAL_BY_PARTICIPANT])) {
            return MANUAL_BY_PARTICIPANT;
        }
        else if(val.equals(values[MANUAL_BY_TOPIC])) {
            return MANUAL_BY_TOPIC;
        }
        throw new IllegalArgumentException("Invalid liveliness kind");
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

    public void setPrevValue() {
        _prev_value = _current_value;
    }

    public void clearPrevValue() {
        _prev_value = null;
    }
}
