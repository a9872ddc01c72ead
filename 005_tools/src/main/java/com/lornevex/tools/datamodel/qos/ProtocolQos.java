/*
 * Immutable QoS with one boolean field, disable_positive_acks; the second constructor sets it
 * before linking the field back to this Qos.
 */
package com.lornevex.tools.datamodel.qos;

public class ProtocolQos extends Qos {
    public static final int DISABLE_POSITIVE_ACKS = 0;
    private static final int LASTQOS = 1;

    private void create() {
        this._field = new QosField[LASTQOS];

        this._field[DISABLE_POSITIVE_ACKS] = new BooleanField("disable_positive_acks");
    }

    public ProtocolQos() {
        this.create();
        this.setQosFieldParent();
    }

    public ProtocolQos(boolean disable_positive_acks) {
        this.create();
        // The boolean is autoboxed to Boolean for setValue; the no-argument constructor leaves
        // BooleanField's own default in place.
        this._field[DISABLE_POSITIVE_ACKS].setValue(disable_positive_acks);
        this.setQosFieldParent();
    }

    @Override
    public String getName() {
        return "ProtocolQos";
    }

    @Override
    public boolean isMutable() {
        return false;
    }

    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; i++) {
            _field[i].setParent(this);
        }
    }
}
