package com.lornevex.tools.datamodel.qos;

public class OwnershipQos extends Qos {

    /**
     * The ownership kind index
     */
    public static final int KIND = 0;

    /**
     * last qos
     */
    private static final int LASTQOS = 1;

    /**
     * Public, so calling it again replaces the array with a fresh default field. That drops the
     * set value and the parent link.
     */
    public void create() {
        _field = new QosField[LASTQOS];
        _field[KIND] = new OwnershipKindField();
    }

    /**
     * Creates an OwnershipQos with default values
     */
    public OwnershipQos() {
        super();
        create();
        setQosFieldParent();
    }

    /**
     * Creates an OwnershipQos with provided values
     *
     * @param kind
     */
    public OwnershipQos(Object kind) {
        super();
        create();
        // The kind replaces the "Shared" default from create(), before parents are set.
        _field[KIND].setValue(kind);
        setQosFieldParent();
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.qos.Qos#getName()
     */
    public final String getName() {
        return "OwnershipQos";
    }

    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; ++i) {
            this._field[i].setParent(this);
        }
    }

    public boolean isMutable() {
        return false;
    }

}
