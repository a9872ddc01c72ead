// Stand-in for the DDS middleware API: the data type LoggingQosPolicy.
package com.lornevex.dds.infrastructure;

/** Data type LoggingQosPolicy. */
public class LoggingQosPolicy extends QosPolicy implements Copyable {
    private static final long serialVersionUID = 1L;

    public int verbosity;
    public int category;
    public int print_format;
    public String output_file;

    public LoggingQosPolicy() {
    }

    public LoggingQosPolicy(LoggingQosPolicy src) {
        copy_from(src);
    }

    public static LoggingQosPolicy create() {
        return new LoggingQosPolicy();
    }

    public Object copy_from(Object src) {
        LoggingQosPolicy o = (LoggingQosPolicy) src;
        verbosity = o.verbosity;
        category = o.category;
        print_format = o.print_format;
        output_file = o.output_file;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof LoggingQosPolicy)) {
            return false;
        }
        LoggingQosPolicy o = (LoggingQosPolicy) other;
        return java.util.Objects.equals(verbosity, o.verbosity) && java.util.Objects.equals(category, o.category) && java.util.Objects.equals(print_format, o.print_format) && java.util.Objects.equals(output_file, o.output_file);
    }

    public int hashCode() {
        return java.util.Objects.hash(verbosity, category, print_format, output_file);
    }

    public String toString() {
        return "LoggingQosPolicy" + java.util.Arrays.asList(verbosity, category, print_format, output_file);
    }
}
