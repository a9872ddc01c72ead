// Stand-in for the DDS middleware API: a condition.
package com.lornevex.dds.infrastructure;

/** Something a WaitSet can wait for: true once its trigger value is set. */
public interface Condition {
    boolean get_trigger_value();
}
