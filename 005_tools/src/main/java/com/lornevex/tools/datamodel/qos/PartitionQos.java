/*
 * QoS holding one editable field, the partition names, as a StringSeqField; the constructors build
 * the field, optionally set it, then link it back to this Qos.
 */
package com.lornevex.tools.datamodel.qos;

public class PartitionQos extends Qos {
    public static final int NAME = 0;
    private static final int LASTQOS = 1; // One larger than last qos

    /**
     * Public and replaces the field array, so calling it again drops the current value and the
     * parent link.
     */
    public void create() {
        this._field = new QosField[LASTQOS];

        this._field[NAME] = new StringSeqField("partitions");
    }

    public PartitionQos() {
        this.create();
        this.setQosFieldParent();
    }

    public PartitionQos(String names) {
        this.create();
        this._field[NAME].setValue(names);
        this.setQosFieldParent();
    }

    @Override
    public final String getName() {
        return "PartitionQos";
    }

    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; i++) {
            _field[i].setParent(this);
        }
    }

    @Override
    public boolean isMutable() {
        return true;
    }
}
