// Stand-in for the DDS middleware API: the value of a type annotation (default, min, max).
package com.lornevex.dds.typecode;

import java.io.Serializable;
import java.util.Objects;

public class AnnotationParameterValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final AnnotationParameterValue EMPTY_STRING = new AnnotationParameterValue(TCKind.TK_STRING, "");
    public static final AnnotationParameterValue FALSE_BOOLEAN = new AnnotationParameterValue(TCKind.TK_BOOLEAN, Boolean.FALSE);
    public static final AnnotationParameterValue ZERO_LONG = new AnnotationParameterValue(TCKind.TK_LONG, 0);
    public static final AnnotationParameterValue MIN_LONG = new AnnotationParameterValue(TCKind.TK_LONG, Integer.MIN_VALUE);
    public static final AnnotationParameterValue MAX_LONG = new AnnotationParameterValue(TCKind.TK_LONG, Integer.MAX_VALUE);
    public static final AnnotationParameterValue ZERO_ULONGLONG = new AnnotationParameterValue(TCKind.TK_ULONGLONG, 0L);
    public static final AnnotationParameterValue MIN_ULONGLONG = new AnnotationParameterValue(TCKind.TK_ULONGLONG, 0L);
    public static final AnnotationParameterValue MAX_ULONGLONG = new AnnotationParameterValue(TCKind.TK_ULONGLONG, -1L);
    public static final AnnotationParameterValue ZERO_ENUM = new AnnotationParameterValue(TCKind.TK_ENUM, 0);

    private final TCKind kind;
    private final Object value;

    public AnnotationParameterValue(TCKind kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public AnnotationParameterValue(TCKind kind, int value) {
        this(kind, (Object) Integer.valueOf(value));
    }

    public TCKind kind() { return kind; }
    public Object value() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnnotationParameterValue a && a.kind == kind && Objects.equals(a.value, value);
    }

    @Override
    public int hashCode() { return Objects.hash(kind, value); }

    @Override
    public String toString() { return String.valueOf(value); }
}
