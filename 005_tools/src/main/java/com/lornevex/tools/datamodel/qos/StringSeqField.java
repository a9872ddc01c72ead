/*
 * Keeps a list of strings as a com.lornevex.dds.infrastructure.StringSeq, a different type from
 * this package's StringSeq, but exchanges it as text through StringUtilities. setValue and one
 * constructor split a ';'-separated string, and getValue returns the list serialized back to a
 * String. Pending new and saved previous values are kept for updates, and no range is offered.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.utils.StringUtilities;

import java.util.Collection;

public class StringSeqField extends QosField {

    public StringSeqField(String name) {
        // Starts with an empty sequence, so getValue serializes an empty list until a value is
        // set.
        _current_value = new com.lornevex.dds.infrastructure.StringSeq();
        this.name = name;
    }

    public StringSeqField(String name, Collection<String> c) {
        _current_value = new com.lornevex.dds.infrastructure.StringSeq(c);
        this.name = name;
    }

    public StringSeqField(String name, String value) {
        _current_value = new com.lornevex.dds.infrastructure.StringSeq();

        // Uses the same ';' split as setValue, adding each part at its own index, 0, 1 and so on,
        // into the empty sequence.
        String strs[] = StringUtilities.deserializeArrayOfStrings(value, ';');
        for (int i = 0; i < strs.length; i++) {
            ((com.lornevex.dds.infrastructure.StringSeq)
             _current_value).add(i, strs[i]);
        }
        this.name = name;
    }

    public void clearNewValue() {
        _new_value = null;
    }

    public void clearPrevValue() {
        _prev_value = null;
    }

    public String getName() {
        return name;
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

    /**
     * Returns the text produced by StringUtilities, not the sequence object, so callers of
     * getValue receive a String.
     */
    public String getValue() {
        return StringUtilities.serializeStringSeq(
            (com.lornevex.dds.infrastructure.StringSeq)_current_value);
    }

    public void setNewValue(Object value) {
        _new_value = value;
    }

    public void setParent(Qos parent) {
        this.parent = parent;
    }

    public void setPrevValue() {
        // Saves the sequence object itself rather than its text form, so getPrevValue and getValue
        // return different types.
        _prev_value = _current_value;
    }

    // Only ';'-separated strings are accepted; other values are ignored.
    public void setValue(Object value) {
        // The parts replace any earlier contents in a new sequence.
        if (value instanceof String) {
            String strs[] = StringUtilities.deserializeArrayOfStrings(
                (String)value, ';');
            _current_value = new com.lornevex.dds.infrastructure.StringSeq();
            for (int i = 0; i < strs.length; i++) {
                ((com.lornevex.dds.infrastructure.StringSeq)
                 _current_value).add(i, strs[i]);
            }
        }
    }
  }
