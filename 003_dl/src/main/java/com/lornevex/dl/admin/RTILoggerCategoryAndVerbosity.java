/*
 * Plain data pair of a logger category and a verbosity; its type description also appears as a
 * member of the Command union. Both fields start at their enums' ordinal-0 defaults, and create
 * and clear restore those defaults. copy_from takes another pair's values, and equals compares the
 * two fields by identity.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RTILoggerCategoryAndVerbosity implements Copyable, Serializable {

    public RTILoggerCategory category = RTILoggerCategory.create();
    public RTILoggerVerbosity verbosity = RTILoggerVerbosity.create();

    public RTILoggerCategoryAndVerbosity() {

    }

    /**
     * Copy constructor. It throws NullPointerException if other is null, because copy_from reads
     * other's fields.
     */
    public RTILoggerCategoryAndVerbosity(RTILoggerCategoryAndVerbosity other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RTILoggerCategoryAndVerbosity self;
        self = new RTILoggerCategoryAndVerbosity();
        self.clear();
        return self;
    }

    public void clear() {
        category = RTILoggerCategory.create();
        verbosity = RTILoggerVerbosity.create();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTILoggerCategoryAndVerbosity otherObj = (RTILoggerCategoryAndVerbosity)o;
        // Compares references. This matches value equality only while each value is one shared
        // constant, which readResolve ensures for RTILoggerCategory.
        if(category != otherObj.category) {
            return false;
        }
        if(verbosity != otherObj.verbosity) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The hash is the sum of the two field hashes; a field set to null directly makes this
        // throw NullPointerException.
        __result += category.hashCode();
        __result += verbosity.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        RTILoggerCategoryAndVerbosity typedSrc = (RTILoggerCategoryAndVerbosity) src;
        RTILoggerCategoryAndVerbosity typedDst = this;

        // Only references are copied, so afterwards both objects hold the same constant instances.
        typedDst.category = typedSrc.category;
        typedDst.verbosity = typedSrc.verbosity;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the header line; the members are still indented one step past indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(category.toString("category ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("verbosity: ").append(verbosity).append("\n");

        return strBuffer.toString();
    }

}
