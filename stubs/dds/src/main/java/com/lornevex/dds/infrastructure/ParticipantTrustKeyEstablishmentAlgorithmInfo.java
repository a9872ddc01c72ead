// Stand-in for the DDS middleware API: the data type ParticipantTrustKeyEstablishmentAlgorithmInfo.
package com.lornevex.dds.infrastructure;

/** Data type ParticipantTrustKeyEstablishmentAlgorithmInfo. */
public class ParticipantTrustKeyEstablishmentAlgorithmInfo implements Copyable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public TrustAlgorithmRequirements shared_secret = new TrustAlgorithmRequirements();

    public ParticipantTrustKeyEstablishmentAlgorithmInfo() {
    }

    public ParticipantTrustKeyEstablishmentAlgorithmInfo(ParticipantTrustKeyEstablishmentAlgorithmInfo src) {
        copy_from(src);
    }

    public static ParticipantTrustKeyEstablishmentAlgorithmInfo create() {
        return new ParticipantTrustKeyEstablishmentAlgorithmInfo();
    }

    public Object copy_from(Object src) {
        ParticipantTrustKeyEstablishmentAlgorithmInfo o = (ParticipantTrustKeyEstablishmentAlgorithmInfo) src;
        if (o.shared_secret == null) { shared_secret = null; } else { if (shared_secret == null) { shared_secret = new TrustAlgorithmRequirements(); } shared_secret.copy_from(o.shared_secret); }
        return this;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ParticipantTrustKeyEstablishmentAlgorithmInfo)) {
            return false;
        }
        ParticipantTrustKeyEstablishmentAlgorithmInfo o = (ParticipantTrustKeyEstablishmentAlgorithmInfo) other;
        return java.util.Objects.equals(shared_secret, o.shared_secret);
    }

    public int hashCode() {
        return java.util.Objects.hash(shared_secret);
    }

    public String toString() {
        return "ParticipantTrustKeyEstablishmentAlgorithmInfo" + java.util.Arrays.asList(shared_secret);
    }
}
