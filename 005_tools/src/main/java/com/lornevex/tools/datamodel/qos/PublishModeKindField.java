/*
 * Field holding a publish mode label, synchronous or asynchronous, and keeping the current,
 * pending new and previous values apart. The index constants are positions in values, and
 * intToKind and kindToInt convert between index and label.
 */
package com.lornevex.tools.datamodel.qos;

public class PublishModeKindField extends QosField {

    public static final int SYNCHRONOUS_PUBLISH_MODE = 0;
    public static final int ASYNCHRONOUS_PUBLISH_MODE = 1;
    /**
     * Static and rebuilt by every constructor, so all instances share one Range over the same two
     * labels.
     */
    private static Range _range;
    public static String values[] = {"Synchronous Publish Mode",
        "Asynchronous Publish Mode"};

    public PublishModeKindField() {
        this._current_value = values[SYNCHRONOUS_PUBLISH_MODE];
        _range = new Range(values);
    }

    /**
     * The value is stored without being checked against values.
     */
    public PublishModeKindField(Object value) {
        this._current_value = value;
        _range = new Range(values);
    }

    public void clearNewValue() {
        this._new_value = null;
    }

    public void clearPrevValue() {
        this._prev_value = null;
    }

    public String getName() {
        return "publish_mode_kind";
    }

    public Object getNewValue() {
        return this._new_value;
    }

    public Qos getParent() {
        return this.parent;
    }

    public Object getPrevValue() {
        return this._prev_value;
    }

    public Range getRange() {
        return _range;
    }

    /**
     * Indexes values directly, so a mode outside 0..1 throws ArrayIndexOutOfBoundsException.
     */
    public static String intToKind(int mode) {
        return values[mode];
    }

    /**
     * Needs an exact toString match: "Asynchronous Publish Mode" gives 1, and any other text, even
     * one differing only in case, throws IllegalArgumentException.
     */
    public static int kindToInt(Object kind) {
        String val = kind.toString();

        if (val.equals(values[SYNCHRONOUS_PUBLISH_MODE])) {
            return SYNCHRONOUS_PUBLISH_MODE;
        } else if (val.equals(values[ASYNCHRONOUS_PUBLISH_MODE])) {
            return ASYNCHRONOUS_PUBLISH_MODE;
        } else {
            throw new IllegalArgumentException("Invalid publish mode kind");
        }
    }

    public Object getValue() {
        return this._current_value;
    }

    public void setNewValue(Object value) {
        this._new_value = value;
    }

    public void setParent(Qos parent) {
        this.parent = parent;
    }

    public void setPrevValue() {
        this._prev_value = this._current_value;
    }

    public void setValue(Object value) {
        this._current_value = value;
    }
}
