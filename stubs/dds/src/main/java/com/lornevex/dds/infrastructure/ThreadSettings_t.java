// Stand-in for the DDS middleware API: the data type ThreadSettings_t.
package com.lornevex.dds.infrastructure;

/** Data type ThreadSettings_t. */
public class ThreadSettings_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int mask;
    public int priority;
    public int stack_size = -1;

    public ThreadSettings_t() {
    }

    public ThreadSettings_t(ThreadSettings_t src) {
        copy_from(src);
    }

    public static ThreadSettings_t create() {
        return new ThreadSettings_t();
    }

    public Object copy_from(Object src) {
        ThreadSettings_t o = (ThreadSettings_t) src;
        mask = o.mask;
        priority = o.priority;
        stack_size = o.stack_size;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ThreadSettings_t)) {
            return false;
        }
        ThreadSettings_t o = (ThreadSettings_t) other;
        return java.util.Objects.equals(mask, o.mask) && java.util.Objects.equals(priority, o.priority) && java.util.Objects.equals(stack_size, o.stack_size);
    }

    public int hashCode() {
        return java.util.Objects.hash(mask, priority, stack_size);
    }

    public String toString() {
        return "ThreadSettings_t" + java.util.Arrays.asList(mask, priority, stack_size);
    }
}
