/*
 * Holds a named series of scalar samples: a name, a y-axis label and a sequence of
 * ScalarTimeSeriesEntry values. Instances start with empty strings and an empty sequence, and
 * create() and clear() reset them to that state. The copy constructor and copy_from duplicate
 * another series, sharing its immutable strings but copying each entry into this object's own
 * sequence. equals, hashCode and toString each walk the same three fields in the same order.
 */
package com.lornevex.tools.sample_archive.timeseries;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ScalarTimeSeries implements Copyable, Serializable {

    private static final long serialVersionUID = 642480347L;

    public String name = new String("");
    public String yLabel = new String("");
    public ScalarTimeSeriesEntrySeq values = new ScalarTimeSeriesEntrySeq(0);

    public ScalarTimeSeries() {}

    public ScalarTimeSeries(ScalarTimeSeries other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ScalarTimeSeries self = new ScalarTimeSeries();
        self.clear();
        return self;
    }

    /**
     * values is emptied in place rather than replaced, so the sequence object itself survives a
     * clear.
     */
    public void clear() {
        this.name = new String("");
        this.yLabel = new String("");

        if (this.values != null) {
            this.values.clear();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ScalarTimeSeries otherObj = (ScalarTimeSeries) o;

        if (!this.name.equals(otherObj.name)) {
            return false;
        }

        if (!this.yLabel.equals(otherObj.yLabel)) {
            return false;
        }

        if (!this.values.equals((Object) otherObj.values)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int __prime = 31;
        int __result = 1;

        __result = __prime * __result + this.name.hashCode();
        __result = __prime * __result + this.yLabel.hashCode();
        __result = __prime * __result + this.values.hashCode();

        return __result;
    }

    @Override
    public Object copy_from(Object src) {
        // A src that is not a ScalarTimeSeries raises ClassCastException here.
        ScalarTimeSeries typedSrc = (ScalarTimeSeries) src;
        ScalarTimeSeries typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst.yLabel = typedSrc.yLabel;
        typedDst.values.copy_from(typedSrc.values);

        return this;
    }

    @Override
    public String toString() {
        return toString("", 0);
    }

    /**
     * A null desc skips the header line, but toString() passes an empty desc, so it still prints a
     * header made of just a colon. Fields are indented one level deeper than the header, and each
     * entry two levels deeper, labelled by its index. Entry 0 therefore prints as a "0:" header
     * with its own fields one level further in.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("name: ").append(this.name).append("\n");

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("yLabel: ").append(this.yLabel).append("\n");

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("values:\n");

        for (int i__ = 0; i__ < this.values.size(); ++i__) {
            strBuffer.append(((ScalarTimeSeriesEntry) this.values.get(i__))
                    .toString(Integer.toString(i__), indent + 2));
        }

        return strBuffer.toString();
    }


}
