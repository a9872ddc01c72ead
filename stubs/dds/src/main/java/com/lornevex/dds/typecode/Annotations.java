// Stand-in for the DDS middleware API: annotations of a type or member.
package com.lornevex.dds.typecode;

import java.io.Serializable;
import java.util.Objects;

public class Annotations implements Serializable {
    private static final long serialVersionUID = 1L;

    private AnnotationParameterValue defaultValue;
    private AnnotationParameterValue minValue;
    private AnnotationParameterValue maxValue;
    private int allowedDataRepresentationMask;
    private boolean nested;

    public Annotations default_annotation(AnnotationParameterValue v) { defaultValue = v; return this; }
    public Annotations min_annotation(AnnotationParameterValue v) { minValue = v; return this; }
    public Annotations max_annotation(AnnotationParameterValue v) { maxValue = v; return this; }
    public Annotations allowed_data_representation_mask(int mask) { allowedDataRepresentationMask = mask; return this; }
    public Annotations is_nested(boolean n) { nested = n; return this; }

    public AnnotationParameterValue default_annotation() { return defaultValue; }
    public AnnotationParameterValue min_annotation() { return minValue; }
    public AnnotationParameterValue max_annotation() { return maxValue; }
    public int allowed_data_representation_mask() { return allowedDataRepresentationMask; }
    public boolean is_nested() { return nested; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Annotations a && Objects.equals(a.defaultValue, defaultValue)
                && Objects.equals(a.minValue, minValue) && Objects.equals(a.maxValue, maxValue)
                && a.allowedDataRepresentationMask == allowedDataRepresentationMask && a.nested == nested;
    }

    @Override
    public int hashCode() { return Objects.hash(defaultValue, minValue, maxValue, allowedDataRepresentationMask, nested); }
}
