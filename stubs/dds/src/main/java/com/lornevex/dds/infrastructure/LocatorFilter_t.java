// Stand-in for the DDS middleware API: the data type LocatorFilter_t.
package com.lornevex.dds.infrastructure;

/** Data type LocatorFilter_t. */
public class LocatorFilter_t implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public LocatorSeq locators = new LocatorSeq();
    public String filter_expression = "";

    public LocatorFilter_t() {
    }

    public LocatorFilter_t(LocatorFilter_t src) {
        copy_from(src);
    }

    public static LocatorFilter_t create() {
        return new LocatorFilter_t();
    }

    public Object copy_from(Object src) {
        LocatorFilter_t o = (LocatorFilter_t) src;
        if (o.locators == null) { locators = null; } else { if (locators == null) { locators = new LocatorSeq(); } locators.copy_from(o.locators); }
        filter_expression = o.filter_expression;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof LocatorFilter_t)) {
            return false;
        }
        LocatorFilter_t o = (LocatorFilter_t) other;
        return java.util.Objects.equals(locators, o.locators) && java.util.Objects.equals(filter_expression, o.filter_expression);
    }

    public int hashCode() {
        return java.util.Objects.hash(locators, filter_expression);
    }

    public String toString() {
        return "LocatorFilter_t" + java.util.Arrays.asList(locators, filter_expression);
    }
}
