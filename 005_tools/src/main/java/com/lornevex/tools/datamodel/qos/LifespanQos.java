package com.lornevex.tools.datamodel.qos;

/**
 * DataWriter Lifepspan
 *
 */
public class LifespanQos extends Qos {

    /**
    * The duration index
    */
    public static final int DURATION = 0;

    /**
     * The number of qos fields
     */
    private static final int LASTQOS = 1;

    /**
     * Creates the QosFields
     */
    private void create() {
        // Creates the single duration field; both constructors call this before touching _field.
        _field = new QosField[LASTQOS];
        _field[DURATION] = new DurationField("lifespan_duration");
    }

    /**
     * Creates a LifespanQos with default values
     */
    public LifespanQos() {
        super();
        create();
        setQosFieldParent();
    }

    /**
     * Creates a LifespanQos with provided values
     *
     * @param duration
     */
    public LifespanQos(Duration duration) {
        super();
        create();
        // The given Duration replaces the default from create(), before parents are set.
        this._field[DURATION].setValue(duration);
        setQosFieldParent();
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.qos.Qos#getName()
     */
    public final String getName() {
        return "LifespanQos";
    }

    /**
     * Sets this qos as the parent of every field
     */
    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; ++i) {
            this._field[i].setParent(this);
        }
    }

    public boolean isMutable() {
        // Reports this policy as changeable, unlike the Guid, History and Liveliness policies.
        return true;
    }
}
