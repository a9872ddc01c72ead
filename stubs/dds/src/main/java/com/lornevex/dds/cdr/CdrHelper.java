// Stand-in for the DDS middleware API: small helpers for printing samples.
package com.lornevex.dds.cdr;

public class CdrHelper {
    public static void printIndent(StringBuffer buffer, int indent) {
        for (int i = 0; i < indent; i++) {
            buffer.append("   ");
        }
    }
}
