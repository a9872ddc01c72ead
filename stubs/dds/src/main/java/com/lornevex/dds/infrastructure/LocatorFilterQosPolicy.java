// Stand-in for the DDS middleware API: the data type LocatorFilterQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type LocatorFilterQosPolicy. */
public class LocatorFilterQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public LocatorFilterSeq locator_filters = new LocatorFilterSeq();
    public String filter_name = "";

    public LocatorFilterQosPolicy() {
    }

    public LocatorFilterQosPolicy(LocatorFilterQosPolicy src) {
        copy_from(src);
    }

    public static LocatorFilterQosPolicy create() {
        return new LocatorFilterQosPolicy();
    }

    public Object copy_from(Object src) {
        LocatorFilterQosPolicy o = (LocatorFilterQosPolicy) src;
        if (o.locator_filters == null) { locator_filters = null; } else { if (locator_filters == null) { locator_filters = new LocatorFilterSeq(); } locator_filters.copy_from(o.locator_filters); }
        filter_name = o.filter_name;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof LocatorFilterQosPolicy)) {
            return false;
        }
        LocatorFilterQosPolicy o = (LocatorFilterQosPolicy) other;
        return java.util.Objects.equals(locator_filters, o.locator_filters) && java.util.Objects.equals(filter_name, o.filter_name);
    }

    public int hashCode() {
        return java.util.Objects.hash(locator_filters, filter_name);
    }

    public String toString() {
        return "LocatorFilterQosPolicy" + java.util.Arrays.asList(locator_filters, filter_name);
    }
}
