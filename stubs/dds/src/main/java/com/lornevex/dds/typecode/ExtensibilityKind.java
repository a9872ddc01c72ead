// Stand-in for the DDS middleware API: how a type may evolve (final, extensible/appendable, mutable).
package com.lornevex.dds.typecode;

public enum ExtensibilityKind {
    FINAL_EXTENSIBILITY, EXTENSIBLE_EXTENSIBILITY, MUTABLE_EXTENSIBILITY
}
