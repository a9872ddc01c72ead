// Stand-in for the DDS middleware API: the text formats a sample can be printed in.
package com.lornevex.dds.topic;

public enum PrintFormatKind {
    DEFAULT_PRINT_FORMAT, XML_PRINT_FORMAT, JSON_PRINT_FORMAT
}
