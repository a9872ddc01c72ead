package com.lornevex.tools.datamodel.qos;

/**
 * Data Reader and Data Writer Qos
 *
 */
public class LivelinessQos extends Qos {

    /**
     * The kind index
     */
    public static final int KIND = 0;

    /**
     * Index of the lease duration field.
     */
    public static final int DURATION = 1;

    /**
     * this is the last qos
     */
    private static final int LASTQOS = 2;

    private void create() {
        _field = new QosField[LASTQOS];
        _field[KIND] = new LivelinessKindField();
        _field[DURATION] = new DurationField("lease_duration");
    }

    /**
     * Creates a LivelinessQos with default values
     */
    public LivelinessQos() {
        super();
        create();
        setQosFieldParent();
    }
    
    /**
     * Creates a LivelinessQos with provided values
     *
     * @param kind
     * @param duration
     */
    public LivelinessQos(Object kind, Object duration) {
        // Both values go through setValue untyped, so the kind keeps whatever form the caller
        // gives.
        super();
        create();
        _field[KIND].setValue(kind);
        _field[DURATION].setValue(duration);
        setQosFieldParent();
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.qos.Qos#getName()
     */
    public final String getName() {
        return "LivelinessQos";
    }

    /**
     * Called after create(), so both slots are filled.
     */
    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; ++i) {
           _field[i].setParent(this);
        }
    }

    public boolean isMutable() {
        return false;
    }
}
