/*
 * Immutable QoS wrapping a single PropertySeqField; a PropertySeq passed to the constructor
 * becomes the field's value unless it is empty.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.dds.infrastructure.PropertySeq;

public class PropertyQos extends Qos {
    public static final int VALUE = 0;
    private static final int LASTQOS = 1; // One larger than the last QoS

    private void create() {
        this._field = new QosField[LASTQOS];
        this._field[VALUE] = new PropertySeqField();
    }

    public PropertyQos() {
        this.create();
        this.setQosFieldParent();
    }

    /**
     * An empty sequence returns after create, which leaves the value at its default.
     */
    public PropertyQos(PropertySeq value) {
        // value must be non-null; calling size() on null throws NullPointerException.
        if (value.size() == 0) {
            this.create();
            this.setQosFieldParent();
            return;
        }
        this.create();
        // A PropertySeq is stored by the field as it is, with no pass through the string parser.
        this._field[VALUE].setValue(value);
        this.setQosFieldParent();
    }

    public String getName() {
        return "PropertyQos";
    }

    public boolean isMutable() {
        return false;
    }

    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; i++) {
            _field[i].setParent(this);
        }
    }
}
