package com.lornevex.tools.datamodel.qos;

/**
 * Special Qos for an Endpoint object Guid Qos
 */
public class GuidQos extends Qos {

    /**
     * Guid value
     */
    public static final int VALUE = 0;

    /**
     * this is the last qos
     */
    private static final int LASTQOS = 1;

    /**
     * Builds the single field array; LASTQOS fixes its length at one, so VALUE (0) is the only
     * valid index.
     */
    private void create() {
        _field = new QosField[LASTQOS];
        _field[VALUE] = new GuidField("Virtual Guid");
    }

    
    public GuidQos() {
        super();
        create();
        setQosFieldParent();
    }    
    
    public GuidQos(byte[] value) {
        super();
        // create() must run before the value is set, because _field is only allocated there.
        create();
        _field[VALUE].setValue(value);
        setQosFieldParent();
    }
        
    public final String getName() {
        return "Virtual Guid";
    }

    /**
     * Sets this qos as the parent of every field
     */
    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; ++i) {
            // Runs last, after every field exists, so each field can reach this Qos.
            _field[i].setParent(this);
        }
    }

    public boolean isMutable() {
        return false;
    }
}
