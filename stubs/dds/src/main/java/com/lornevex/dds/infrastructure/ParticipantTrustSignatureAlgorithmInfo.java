// Stand-in for the DDS middleware API: the data type ParticipantTrustSignatureAlgorithmInfo.
package com.lornevex.dds.infrastructure;

/** Data type ParticipantTrustSignatureAlgorithmInfo. */
public class ParticipantTrustSignatureAlgorithmInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public TrustAlgorithmRequirements trust_chain = new TrustAlgorithmRequirements();
    public TrustAlgorithmRequirements message_auth = new TrustAlgorithmRequirements();

    public ParticipantTrustSignatureAlgorithmInfo() {
    }

    public ParticipantTrustSignatureAlgorithmInfo(ParticipantTrustSignatureAlgorithmInfo src) {
        copy_from(src);
    }

    public static ParticipantTrustSignatureAlgorithmInfo create() {
        return new ParticipantTrustSignatureAlgorithmInfo();
    }

    public Object copy_from(Object src) {
        ParticipantTrustSignatureAlgorithmInfo o = (ParticipantTrustSignatureAlgorithmInfo) src;
        if (o.trust_chain == null) { trust_chain = null; } else { if (trust_chain == null) { trust_chain = new TrustAlgorithmRequirements(); } trust_chain.copy_from(o.trust_chain); }
        if (o.message_auth == null) { message_auth = null; } else { if (message_auth == null) { message_auth = new TrustAlgorithmRequirements(); } message_auth.copy_from(o.message_auth); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ParticipantTrustSignatureAlgorithmInfo)) {
            return false;
        }
        ParticipantTrustSignatureAlgorithmInfo o = (ParticipantTrustSignatureAlgorithmInfo) other;
        return java.util.Objects.equals(trust_chain, o.trust_chain) && java.util.Objects.equals(message_auth, o.message_auth);
    }

    public int hashCode() {
        return java.util.Objects.hash(trust_chain, message_auth);
    }

    public String toString() {
        return "ParticipantTrustSignatureAlgorithmInfo" + java.util.Arrays.asList(trust_chain, message_auth);
    }
}
