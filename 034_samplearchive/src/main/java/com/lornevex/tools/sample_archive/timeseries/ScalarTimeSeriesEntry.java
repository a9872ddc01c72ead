/*
 * One sample of a scalar time series: a long nanoseconds count and a double value, both starting
 * at zero. create() and clear() reset both to zero, and copy_from overwrites both fields from
 * another entry. equals, hashCode and toString work over the same two fields.
 */
package com.lornevex.tools.sample_archive.timeseries;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ScalarTimeSeriesEntry implements Copyable, Serializable {

    private static final long serialVersionUID = 1965797189L;

    public long nanoseconds = (long) 0;
    public double value = 0.0;

    public ScalarTimeSeriesEntry() {}

    public ScalarTimeSeriesEntry(ScalarTimeSeriesEntry other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ScalarTimeSeriesEntry self = new ScalarTimeSeriesEntry();
        self.clear();
        return self;
    }

    public void clear() {
        this.nanoseconds = (long) 0;
        this.value = 0.0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ScalarTimeSeriesEntry otherObj = (ScalarTimeSeriesEntry) o;

        if (this.nanoseconds != otherObj.nanoseconds) {
            return false;
        }

        // Compared with !=, so a NaN value makes an entry unequal even to its own copy, while 0.0
        // and -0.0 count as equal.
        if (this.value != otherObj.value) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int __prime = 31;
        int __result = 1;

        __result = __prime * __result + (int) (this.nanoseconds);
        // Both casts drop information: the long keeps its low 32 bits and the double is truncated
        // toward zero, so values 2.1 and 2.9 hash alike even though equals tells them apart. For
        // nanoseconds 5 and value 2.9, 31*1+5 gives 36, then 31*36+2 gives 1118.
        __result = __prime * __result + (int) (this.value);

        return __result;
    }

    @Override
    public Object copy_from(Object src) {
        ScalarTimeSeriesEntry typedSrc = (ScalarTimeSeriesEntry) src;
        ScalarTimeSeriesEntry typedDst = this;

        typedDst.nanoseconds = typedSrc.nanoseconds;
        typedDst.value = typedSrc.value;

        return this;
    }

    @Override
    public String toString() {
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("nanoseconds: ").append(this.nanoseconds).append(
                "\n");

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("value: ").append(this.value).append("\n");

        return strBuffer.toString();
    }


}
