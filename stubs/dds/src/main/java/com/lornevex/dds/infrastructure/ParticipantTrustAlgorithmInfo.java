// Stand-in for the DDS middleware API: the data type ParticipantTrustAlgorithmInfo.
package com.lornevex.dds.infrastructure;

/** Data type ParticipantTrustAlgorithmInfo. */
public class ParticipantTrustAlgorithmInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public ParticipantTrustSignatureAlgorithmInfo signature = new ParticipantTrustSignatureAlgorithmInfo();
    public ParticipantTrustKeyEstablishmentAlgorithmInfo key_establishment = new ParticipantTrustKeyEstablishmentAlgorithmInfo();
    public ParticipantTrustInterceptorAlgorithmInfo interceptor = new ParticipantTrustInterceptorAlgorithmInfo();

    public ParticipantTrustAlgorithmInfo() {
    }

    public ParticipantTrustAlgorithmInfo(ParticipantTrustAlgorithmInfo src) {
        copy_from(src);
    }

    public static ParticipantTrustAlgorithmInfo create() {
        return new ParticipantTrustAlgorithmInfo();
    }

    public Object copy_from(Object src) {
        ParticipantTrustAlgorithmInfo o = (ParticipantTrustAlgorithmInfo) src;
        if (o.signature == null) { signature = null; } else { if (signature == null) { signature = new ParticipantTrustSignatureAlgorithmInfo(); } signature.copy_from(o.signature); }
        if (o.key_establishment == null) { key_establishment = null; } else { if (key_establishment == null) { key_establishment = new ParticipantTrustKeyEstablishmentAlgorithmInfo(); } key_establishment.copy_from(o.key_establishment); }
        if (o.interceptor == null) { interceptor = null; } else { if (interceptor == null) { interceptor = new ParticipantTrustInterceptorAlgorithmInfo(); } interceptor.copy_from(o.interceptor); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ParticipantTrustAlgorithmInfo)) {
            return false;
        }
        ParticipantTrustAlgorithmInfo o = (ParticipantTrustAlgorithmInfo) other;
        return java.util.Objects.equals(signature, o.signature) && java.util.Objects.equals(key_establishment, o.key_establishment) && java.util.Objects.equals(interceptor, o.interceptor);
    }

    public int hashCode() {
        return java.util.Objects.hash(signature, key_establishment, interceptor);
    }

    public String toString() {
        return "ParticipantTrustAlgorithmInfo" + java.util.Arrays.asList(signature, key_establishment, interceptor);
    }
}
