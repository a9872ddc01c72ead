package com.lornevex.tools.datamodel.qos;

/**
 * Ownership Prioritry Qos
 *
 */
public class OwnershipStrengthQos extends Qos {

    /**
     * The Strength index
     */
    public static final int VALUE = 0;
    /**
     * this is the last qos
     */
    private static final int LASTQOS = 1;

    /**
     * The single strength field defaults to Integer 0.
     */
    private void create() {
        _field = new QosField[LASTQOS];
        _field[VALUE] = new IntegerField("ownership_strength");
    }

    /**
     * Creates an OwnershipStrengthQos with default values
     */
    public OwnershipStrengthQos() {
        super();
        create();
        setQosFieldParent();
    }

    /**
     * Creates an OwnershipStrengthQos with provided values
     *
     * @param value
     */
    public OwnershipStrengthQos(Object value) {
        super();
        create();
        // The value is stored untyped, replacing the default before parents are set.
        this._field[VALUE].setValue(value);
        setQosFieldParent();
    }

    public final String getName() {
        return "OwnershipStrengthQos";
    }

    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; ++i) {
            this._field[i].setParent(this);
        }
    }

    public boolean isMutable() {
        // Reports this policy as changeable, unlike OwnershipQos.
        return true;
    }
}
