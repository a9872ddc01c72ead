package com.lornevex.tools.datamodel.qos;

/**
 * Holds a single partitions field.
 */
public class PartitionQos extends Qos {
    public static final int NAME = 0;
    private static final int LASTQOS = 1; // One larger than last qos

    /**
     * Uses a literal 1 for the array size; it has to stay equal to LASTQOS, which
     * setQosFieldParent loops to.
     */
    public void create() {
        this._field = new QosField[1];

        this._field[0] = new StringSeqField("partitions");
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

    /**
     * Partition is the only QoS in this group that reports itself as mutable.
     */
    @Override
    public boolean isMutable() {
        return true;
    }
}
