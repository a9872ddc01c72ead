// Stand-in for the DDS middleware API: how a sample is printed as text.
package com.lornevex.dds.topic;

public class PrintFormatProperty {
    public PrintFormatKind kind = PrintFormatKind.DEFAULT_PRINT_FORMAT;
    public boolean pretty_print = true;
    public boolean enum_as_int;
    public boolean include_root_elements = true;

    public PrintFormatProperty() {
    }

    public PrintFormatProperty(PrintFormatKind kind, boolean prettyPrint, boolean enumAsInt, boolean includeRootElements) {
        this.kind = kind;
        this.pretty_print = prettyPrint;
        this.enum_as_int = enumAsInt;
        this.include_root_elements = includeRootElements;
    }
}
