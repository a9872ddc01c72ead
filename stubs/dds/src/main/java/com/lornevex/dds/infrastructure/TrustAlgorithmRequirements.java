// Stand-in for the DDS middleware API: the data type TrustAlgorithmRequirements.
package com.lornevex.dds.infrastructure;

/** Data type TrustAlgorithmRequirements. */
public class TrustAlgorithmRequirements implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int supported_mask;
    public int required_mask;

    public TrustAlgorithmRequirements() {
    }

    public TrustAlgorithmRequirements(TrustAlgorithmRequirements src) {
        copy_from(src);
    }

    public static TrustAlgorithmRequirements create() {
        return new TrustAlgorithmRequirements();
    }

    public Object copy_from(Object src) {
        TrustAlgorithmRequirements o = (TrustAlgorithmRequirements) src;
        supported_mask = o.supported_mask;
        required_mask = o.required_mask;
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof TrustAlgorithmRequirements)) {
            return false;
        }
        TrustAlgorithmRequirements o = (TrustAlgorithmRequirements) other;
        return java.util.Objects.equals(supported_mask, o.supported_mask) && java.util.Objects.equals(required_mask, o.required_mask);
    }

    public int hashCode() {
        return java.util.Objects.hash(supported_mask, required_mask);
    }

    public String toString() {
        return "TrustAlgorithmRequirements" + java.util.Arrays.asList(supported_mask, required_mask);
    }
}
