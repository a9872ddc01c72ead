package com.lornevex.tools.datamodel.qos;

/**
 * Data Reader and Data Writer Qos
 *
 */
public class LatencyBudgetQos extends Qos {

    /**
     * The duration index
     */
    public static final int DURATION = 0;
    /**
     * this is the last qos
     */
    private static final int LASTQOS = 1;

    /**
     * Creates the single duration field; both constructors call this before touching _field.
     */
    private void create() {
        _field = new QosField[LASTQOS];
        _field[DURATION] = new DurationField("latency_budget_duration");
    }

    /**
     * Creates a LatencyBudgetQos with default values
     */
    public LatencyBudgetQos() {
        super();
        create();
        setQosFieldParent();
    }
    
    /**
     * Creates a LatencyBudgetQos with provided values
     *
     * @param duration
     */
    public LatencyBudgetQos(Duration duration) {
        super();
        create();
        // The given Duration replaces the default from create(), before parents are set.
        _field[DURATION].setValue(duration);
        setQosFieldParent();
    }

    
    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.qos.Qos#getName()
     */
    public final String getName() {
        return "LatencyBudgetQos";
    }

    /**
     * Sets this qos as the parent of every field
     */
    private void setQosFieldParent() {
        for (int i = 0; i < LASTQOS; ++i) {
            this._field[i].setParent(this);
        }
    }

    /**
     * Reports this policy as changeable, unlike the Guid, History and Liveliness policies.
     */
    public boolean isMutable() {
        return true;
    }
}
