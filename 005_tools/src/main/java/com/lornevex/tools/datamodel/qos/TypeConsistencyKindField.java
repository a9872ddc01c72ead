package com.lornevex.tools.datamodel.qos;

/**
 * The three int constants double as indexes into values, so their order must match the name array:
 * 0, 1 and 2 map to the three names in turn.
 */
public class TypeConsistencyKindField extends QosField {

	public static int DISALLOW_TYPE_COERCION = 0;
	public static int ALLOW_TYPE_COERCION = 1;
	public static int UNKNOWN = 2;

	/**
	 * Static, so every constructor call replaces the one Range shared by all instances; it is
	 * rebuilt from the same values array each time.
	 */
	private static Range _range;

	public static String[] values = { "Disallow Type Coercion",
			"Allow Type Coercion", "Unknown" };

	/**
	 * Constructor for when value is not the default value
	 * 
	 * @param value index into the list of kind names
	 */
    public TypeConsistencyKindField(Object value) {
        // value must be an Integer from 0 to 2; anything else fails with a ClassCastException or
        // an ArrayIndexOutOfBoundsException.
        _current_value = values[((Integer)value).intValue()];
        _range = new Range(values);
    }

	/**
	 * Default Constructor
	 */
	public TypeConsistencyKindField() {
		_current_value = values[DISALLOW_TYPE_COERCION];
		_range = new Range(values);
	}

    /**
     * Provides the name of the instance of the class.
     */
    public final String getName() {return "kind";}

    /**
     * Provides the value of the instance of the class;
     * it is changed when setValue is called.
     */
    public final Object getValue() {return _current_value;}

    /**
     * Stores the object as given, with no check that it is one of the three names.
     */
    public void setValue(Object value) {
        _current_value = value;
    }


    /**
     * Provides the range of the instance of the class.
     */
    public Range getRange() {
        return _range;
    }

    /**
     * Narrows to int before indexing, so a long outside 0 to 2 either throws or, if it wraps on
     * narrowing, may pick an unintended entry.
     */
    public static String longToKind (long kind) {
    	return values[(int)kind];
    }

    public static String intToKind (int kind) {
    	return  values[kind];
    }

	/**
	 * Exact, case-sensitive match against the display names; a null kind throws
	 * NullPointerException before any comparison.
	 */
	public static int kindToInt(String kind) {
		if (kind.equals(values[DISALLOW_TYPE_COERCION])) {
			return DISALLOW_TYPE_COERCION;
		}

		if (kind.equals(values[ALLOW_TYPE_COERCION])){
		    return ALLOW_TYPE_COERCION;
		}

		if (kind.equals(values[UNKNOWN])){
		    return UNKNOWN;
		}


		throw new IllegalArgumentException("Invalid type consistency kind");
	}

    /**
     * Sets the parent Qos object.
     */
    public void setParent(Qos parent) {
      this.parent = parent;
    }

    /**
     * Returns the parent Qos object.
     */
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
     * Copies the current value, so a later setValue can be compared against or undone from it.
     */
    public void setPrevValue() {
        _prev_value = _current_value;
    }

    public void clearPrevValue() {
        _prev_value = null;
    }
}
