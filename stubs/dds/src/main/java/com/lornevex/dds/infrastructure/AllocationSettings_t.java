// Stand-in for the DDS middleware API: the data type AllocationSettings_t.
package com.lornevex.dds.infrastructure;

/** Data type AllocationSettings_t. */
public class AllocationSettings_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int initial_count;
    public int max_count = -1;
    public int incremental_count = -1;

    public AllocationSettings_t() {
    }

    public AllocationSettings_t(AllocationSettings_t src) {
        copy_from(src);
    }

    public static AllocationSettings_t create() {
        return new AllocationSettings_t();
    }

    public Object copy_from(Object src) {
        AllocationSettings_t o = (AllocationSettings_t) src;
        initial_count = o.initial_count;
        max_count = o.max_count;
        incremental_count = o.incremental_count;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof AllocationSettings_t)) {
            return false;
        }
        AllocationSettings_t o = (AllocationSettings_t) other;
        return java.util.Objects.equals(initial_count, o.initial_count) && java.util.Objects.equals(max_count, o.max_count) && java.util.Objects.equals(incremental_count, o.incremental_count);
    }

    public int hashCode() {
        return java.util.Objects.hash(initial_count, max_count, incremental_count);
    }

    public String toString() {
        return "AllocationSettings_t" + java.util.Arrays.asList(initial_count, max_count, incremental_count);
    }
}
