// Stand-in for the DDS middleware API: a wait set.
package com.lornevex.dds.infrastructure;

import java.util.ArrayList;
import java.util.List;

/** Blocks a thread until one of its attached conditions is triggered or a timeout passes. */
public class WaitSet {
    private static final long POLL_MILLIS = 5;

    private final List<Condition> conditions = new ArrayList<>();

    public synchronized void attach_condition(Condition condition) {
        if (!conditions.contains(condition)) {
            conditions.add(condition);
        }
    }

    public synchronized void detach_condition(Condition condition) {
        if (!conditions.remove(condition)) {
            throw new RETCODE_PRECONDITION_NOT_MET("condition not attached");
        }
    }

    public synchronized void get_conditions(ConditionSeq attached) {
        attached.clear();
        attached.addAll(conditions);
    }

    /**
     * Fills active with the triggered conditions; RETCODE_TIMEOUT when none triggers in time.
     */
    public void wait(ConditionSeq active, Duration_t timeout) {
        long deadline = timeout.is_infinite() ? Long.MAX_VALUE : System.nanoTime() + timeout.to_nanos();
        while (true) {
            active.clear();
            synchronized (this) {
                for (Condition c : conditions) {
                    if (c.get_trigger_value()) {
                        active.add(c);
                    }
                }
            }
            if (!active.isEmpty()) {
                return;
            }
            if (System.nanoTime() >= deadline) {
                throw new RETCODE_TIMEOUT("no condition triggered");
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RETCODE_ERROR("interrupted");
            }
        }
    }

    public synchronized void delete() {
        conditions.clear();
    }
}
