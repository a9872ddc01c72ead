/*
 * Field whose value is one of four access scope labels; the index constants double as positions in
 * values, and the static helpers convert between index and label. Current, pending new and
 * previous values are held separately, and setPrevValue takes a snapshot of the current one.
 */
package com.lornevex.tools.datamodel.qos;

public class PresentationAccessScopeKindField extends QosField {
    public static final int INSTANCESCOPE = 0;
    public static final int TOPICSCOPE = 1;
    public static final int GROUPSCOPE = 2;
    public static final int HIGHESTOFFEREDSCOPE = 3;
    /**
     * Static, so every constructor replaces the single Range shared by all instances, always built
     * over the same labels.
     */
    private static Range _range;
    /**
     * Order must match the constants above, since intToKind, intToObject and kindToInt all rely on
     * position.
     */
    public static String values[] = {
                        "Instance Scope",
			"Topic Scope",
			"Group Scope",
			"Highest Offered Scope"};       


    /**
     * Stores the value unchecked; a label missing from values is only caught if kindToInt is later
     * called on it.
     */
    public PresentationAccessScopeKindField(Object value) {
	this._current_value = value;
	_range = new Range(values);
    }

    public PresentationAccessScopeKindField() {
	this._current_value = values[INSTANCESCOPE];
	_range = new Range(values);
    }
   
    @Override
    public final String getName() {
        return "access_scope_kind";
    }

    public boolean isMutable() {
        return true;
    }

    @Override
    public final Object getValue() {
	return this._current_value;
    }

    @Override
    public void setValue(Object value) {
        this._current_value = value;
    }

    @Override
    public Range getRange() {
	return _range;
    }

    /**
     * Narrows to int before indexing, so any value outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String longToObject(long i) {
        return new String(values[(int)i]);
    }

    public static final String intToObject(int i) {
        return new String(values[i]);
    }

    public static String intToKind(int kind) {
        return values[kind];
    }

    /**
     * Compares the value's toString with each label exactly; for example "Group Scope" gives 2,
     * while any other text throws IllegalArgumentException.
     */
    public static final int kindToInt(Object obj) {
	String val = new String(obj.toString());
	if (val.equals(values[INSTANCESCOPE]))
	    return INSTANCESCOPE;
	else if (val.equals(values[TOPICSCOPE]))
	    return TOPICSCOPE;
	else if (val.equals(values[GROUPSCOPE]))
	    return GROUPSCOPE;
	else if (val.equals(values[HIGHESTOFFEREDSCOPE]))
	    return HIGHESTOFFEREDSCOPE;
	else throw new IllegalArgumentException("Invalid access scope kind");
    }

    @Override
    public void setParent(Qos parent) {
        this.parent = parent;
    }

    @Override
    public Qos getParent() {
        return this.parent;
    }    
    
    @Override
    public final Object getNewValue() {
        return _new_value;
    }

    @Override
    public void setNewValue(Object value) {
	_new_value = value;
    }

    @Override
    public void clearNewValue() {
	_new_value = null;
    }

    @Override
    public final Object getPrevValue() {
        return _prev_value;
    }

    @Override
    public void setPrevValue() {
	_prev_value = _current_value;
    }
    
    @Override
    public void clearPrevValue() {
	_prev_value = null;
    }   
}
