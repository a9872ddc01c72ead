// Stand-in for the DDS middleware API: a guard condition.
package com.lornevex.dds.infrastructure;

/** A condition whose trigger value the application sets. */
public class GuardCondition implements Condition {
    private volatile boolean trigger;

    public boolean get_trigger_value() {
        return trigger;
    }

    public void set_trigger_value(boolean value) {
        trigger = value;
    }
}
