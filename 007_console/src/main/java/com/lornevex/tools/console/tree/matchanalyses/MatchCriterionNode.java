/*
 * Presents one match criterion as a tree node whose label is the criterion's description and whose
 * offered and requested values are turned into display strings. getOfferedValue and
 * getRequestedValue each choose a formatting path by testing the criterion's runtime type, and
 * both share getStringSeqValue and trustAlgorithmInfoToString for sequences and algorithm infos.
 * When the criterion is a MutableQosMatchCriterion, the constructor registers an inner listener
 * for its matchStatus, offeredValue and requestedValue properties, so each change fires an update
 * on this node. dispose removes those same registrations.
 */
package com.lornevex.tools.console.tree.matchanalyses;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.ParticipantTrustInterceptorAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustKeyEstablishmentAlgorithmInfo;
import com.lornevex.dds.infrastructure.ParticipantTrustSignatureAlgorithmInfo;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.tools.console.entitymodel.matchanalysis.ImmutableQosMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.KeyedConsistentlyMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatusContainer;
import com.lornevex.tools.console.entitymodel.matchanalysis.MutableQosMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.TransportMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.TypeConsistencyMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.EndpointTrustAlgorithmInfoMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.EndpointTrustProtectionInfoMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustAlgorithmInfoMatchCriterion;
import com.lornevex.tools.console.entitymodel.matchanalysis.security.ParticipantTrustProtectionInfoMatchCriterion;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.dds.security.SecurityUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

public class MatchCriterionNode extends TreeNode implements MatchStatusContainer {

    /**
     * The criterion shown by this node; it is also the source of the match status this node
     * reports through MatchStatusContainer.
     */
    private final MatchCriterion matchCriterion;
    /**
     * Non-null only when the criterion is a MutableQosMatchCriterion, so dispose can use a null
     * check both to know whether there are registrations to remove and to know that its cast is
     * valid.
     */
    private final MatchStatusListener matchStatusListener;

    public MatchCriterionNode(
        final TreeNode parentNode,
        final MatchCriterion matchCriterion) {

        // The criterion is dereferenced before the field is assigned, so a null criterion fails
        // here with a NullPointerException.
        super(parentNode, matchCriterion.getCriterionDescription());

        this.matchCriterion = matchCriterion;
        // Only mutable criteria get a listener. The same listener instance is registered under
        // three property names so that dispose can remove each of those registrations with it.
        if (this.matchCriterion instanceof MutableQosMatchCriterion) {
            this.matchStatusListener = new MatchStatusListener();
            final MutableQosMatchCriterion mutableCriterion =
                (MutableQosMatchCriterion) this.matchCriterion;
            mutableCriterion.addPropertyChangeListener(
                "matchStatus",
                this.matchStatusListener);
            mutableCriterion.addPropertyChangeListener(
                "offeredValue",
                this.matchStatusListener);
            mutableCriterion.addPropertyChangeListener(
                "requestedValue",
                this.matchStatusListener);
        } else {
            this.matchStatusListener = null;
        }
    }

    @Override
    public void dispose() {
        // Removes exactly the three registrations made in the constructor. Without this, the
        // criterion keeps a reference to the inner listener, and through it to this node, and
        // keeps firing updates into a node that is no longer shown.
        if (this.matchStatusListener != null) {
            final MutableQosMatchCriterion mutableCriterion =
                (MutableQosMatchCriterion) this.matchCriterion;
            mutableCriterion.removePropertyChangeListener(
                "matchStatus",
                this.matchStatusListener);
            mutableCriterion.removePropertyChangeListener(
                "offeredValue",
                this.matchStatusListener);
            mutableCriterion.removePropertyChangeListener(
                "requestedValue",
                this.matchStatusListener);
        }
    }

    public MatchCriterion getMatchCriterion() {
        return this.matchCriterion;
    }

    @Override
    public MatchStatus getMatchStatus() {
        return this.matchCriterion.getMatchStatus();
    }

    /**
     * Branches are tested in order and the first matching type wins. A criterion of none of these
     * types, or an immutable QoS criterion whose offered value is null, yields the empty string.
     */
    public String getOfferedValue() {
        String value = "";
        if (this.matchCriterion instanceof ImmutableQosMatchCriterion) {
            final ImmutableQosMatchCriterion criterion =
                (ImmutableQosMatchCriterion) this.matchCriterion;
            final Object offered = criterion.getOfferedValue();
            // Durations and string sequences get their own formatting; any other non-null value
            // falls back to its toString.
            if (offered instanceof Duration_t) {
                value = StringUtils.durationToString((Duration_t) offered);
            } else if (offered instanceof StringSeq) {
                value = getStringSeqValue((StringSeq) offered);
            } else if (offered != null) {
                value = offered.toString();
            }
        } else if (this.matchCriterion instanceof KeyedConsistentlyMatchCriterion) {
            final KeyedConsistentlyMatchCriterion criterion =
                (KeyedConsistentlyMatchCriterion) this.matchCriterion;
            value = criterion.getOfferedValue().toString();
        } else if (this.matchCriterion instanceof TypeConsistencyMatchCriterion) {
            final TypeConsistencyMatchCriterion criterion =
                (TypeConsistencyMatchCriterion) this.matchCriterion;
            value = criterion.getOfferedValue();
        } else if (this.matchCriterion instanceof TransportMatchCriterion) {
            final TransportMatchCriterion criterion =
                (TransportMatchCriterion) this.matchCriterion;
            final Object offeredValue = criterion.getOfferedValue();
            // Numeric transport values go through NumberUtils.formatPotentialNumber rather than
            // raw toString; anything else uses toString.
            if (NumberUtils.isNumber(offeredValue)) {
                value = NumberUtils.formatPotentialNumber(offeredValue);
            } else {
                value = offeredValue.toString();
            }
        } else if (this.matchCriterion instanceof ParticipantTrustProtectionInfoMatchCriterion) {
            final ParticipantTrustProtectionInfoMatchCriterion criterion =
                (ParticipantTrustProtectionInfoMatchCriterion) this.matchCriterion;
            value = SecurityUtils.trustProtectionToTerseDescription(
                criterion.getSecondParticipantsTrustProtectionInfo());
        } else if (this.matchCriterion instanceof ParticipantTrustAlgorithmInfoMatchCriterion) {
            final ParticipantTrustAlgorithmInfoMatchCriterion<?> criterion =
                (ParticipantTrustAlgorithmInfoMatchCriterion<?>) this.matchCriterion;
            // The algorithm info reaches trustAlgorithmInfoToString typed only as Object, so that
            // method dispatches on its runtime class.
            value = trustAlgorithmInfoToString(criterion
                .getSecondParticipantsTrustAlgorithmInfo());
        } else if (this.matchCriterion instanceof EndpointTrustProtectionInfoMatchCriterion) {
            final EndpointTrustProtectionInfoMatchCriterion criterion =
                (EndpointTrustProtectionInfoMatchCriterion) this.matchCriterion;
            value = SecurityUtils.trustProtectionToTerseDescription(
                criterion.getOfferedValue());
        } else if (this.matchCriterion instanceof EndpointTrustAlgorithmInfoMatchCriterion) {
            final EndpointTrustAlgorithmInfoMatchCriterion criterion =
                (EndpointTrustAlgorithmInfoMatchCriterion) this.matchCriterion;
            value = SecurityUtils.trustAlgorithmToTerseDescription(
                criterion.getOfferedValue());
        }
        return value;
    }

    /**
     * Casts the argument to one of three participant trust algorithm types so that the matching
     * SecurityUtils.trustAlgorithmToString overload is selected at compile time. A null argument,
     * or any other type, gives the empty string.
     */
    private String trustAlgorithmInfoToString(
        final Object trustAlgorithmInfo) {

        if (trustAlgorithmInfo instanceof ParticipantTrustSignatureAlgorithmInfo) {
            return SecurityUtils.trustAlgorithmToString(
                (ParticipantTrustSignatureAlgorithmInfo) trustAlgorithmInfo);
        } else if (
            trustAlgorithmInfo instanceof ParticipantTrustKeyEstablishmentAlgorithmInfo) {
            return SecurityUtils.trustAlgorithmToString(
                (ParticipantTrustKeyEstablishmentAlgorithmInfo) trustAlgorithmInfo);
        } else if (
            trustAlgorithmInfo instanceof ParticipantTrustInterceptorAlgorithmInfo) {
            return SecurityUtils.trustAlgorithmToString(
                (ParticipantTrustInterceptorAlgorithmInfo) trustAlgorithmInfo);
        }
        return "";
    }

    /**
     * Uses the same branch order as getOfferedValue and formats each kind of value the same way,
     * returning the empty string when no branch matches.
     */
    public String getRequestedValue() {
        String value = "";
        if (this.matchCriterion instanceof ImmutableQosMatchCriterion) {
            final ImmutableQosMatchCriterion criterion =
                (ImmutableQosMatchCriterion) this.matchCriterion;
            final Object requested = criterion.getRequestedValue();
            // As on the offered side, a null requested value from an immutable QoS criterion
            // leaves the result empty instead of failing.
            if (requested instanceof Duration_t) {
                value = StringUtils.durationToString((Duration_t) requested);
            } else if (requested instanceof StringSeq) {
                value = getStringSeqValue((StringSeq) requested);
            } else if (requested != null) {
                value = requested.toString();
            }
        } else if (this.matchCriterion instanceof KeyedConsistentlyMatchCriterion) {
            final KeyedConsistentlyMatchCriterion criterion =
                (KeyedConsistentlyMatchCriterion) this.matchCriterion;
            value = criterion.getRequestedValue().toString();
        } else if (this.matchCriterion instanceof TypeConsistencyMatchCriterion) {
            final TypeConsistencyMatchCriterion criterion =
                (TypeConsistencyMatchCriterion) this.matchCriterion;
            value = criterion.getOfferedValue();
        } else if (this.matchCriterion instanceof TransportMatchCriterion) {
            final TransportMatchCriterion criterion =
                (TransportMatchCriterion) this.matchCriterion;
            final Object requestedValue = criterion.getRequestedValue();
            if (NumberUtils.isNumber(requestedValue)) {
                value = NumberUtils.formatPotentialNumber(requestedValue);
            } else {
                value = requestedValue.toString();
            }
        } else if (this.matchCriterion instanceof ParticipantTrustProtectionInfoMatchCriterion) {
            final ParticipantTrustProtectionInfoMatchCriterion criterion =
                (ParticipantTrustProtectionInfoMatchCriterion) this.matchCriterion;
            value = SecurityUtils.trustProtectionToTerseDescription(
                criterion.getSecondParticipantsTrustProtectionInfo());
        } else if (
            this.matchCriterion instanceof ParticipantTrustAlgorithmInfoMatchCriterion) {
            final ParticipantTrustAlgorithmInfoMatchCriterion<?> criterion =
                (ParticipantTrustAlgorithmInfoMatchCriterion<?>) this.matchCriterion;
            value = trustAlgorithmInfoToString(criterion
                .getSecondParticipantsTrustAlgorithmInfo());
        } else if (this.matchCriterion instanceof EndpointTrustProtectionInfoMatchCriterion) {
            final EndpointTrustProtectionInfoMatchCriterion criterion =
                (EndpointTrustProtectionInfoMatchCriterion) this.matchCriterion;
            value = SecurityUtils.trustProtectionToTerseDescription(
                criterion.getRequestedValue());
        } else if (
            this.matchCriterion instanceof EndpointTrustAlgorithmInfoMatchCriterion) {
            final EndpointTrustAlgorithmInfoMatchCriterion criterion =
                (EndpointTrustAlgorithmInfoMatchCriterion) this.matchCriterion;
            value = SecurityUtils.trustAlgorithmToTerseDescription(
                criterion.getRequestedValue());
        }
        return value;
    }

    /**
     * Renders a sequence as a bracketed, comma-separated list, writing {empty} for an empty
     * element or an empty sequence. For example, the elements "a", "" and "b" give "[a, {empty},
     * b]", and a sequence of size zero gives "[{empty}]".
     */
    private String getStringSeqValue(
        final StringSeq stringSeq) {

        final StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        if (stringSeq.size() != 0) {
            for (int i = 0;
                i < stringSeq.size(); i++) {

                // The separator goes before every element but the first, so no trailing comma is
                // left.
                if (i > 0) {
                    buffer.append(", ");
                }
                // Each element is cast to String, so the sequence is expected to hold only
                // strings.
                final String value = (String) stringSeq.get(i);
                if (value.isEmpty()) {
                    buffer.append("{empty}");
                } else {
                    buffer.append(value);
                }
            }
        } else {
            buffer.append("{empty}");
        }
        buffer.append("]");

        return buffer.toString();
    }

    @Override
    protected boolean isSortingChildren() {
        // Children of a criterion node keep the order in which they were added.
        return false;
    }

    /**
     * A non-static inner class, so each listener holds a reference to its enclosing node and
     * forwards every property change to it.
     */
    private class MatchStatusListener implements PropertyChangeListener {
        @Override
        public void propertyChange(
            final PropertyChangeEvent event) {

            // Passes the changed property name as a one-element list, for example
            // ["offeredValue"], so receivers of the update can tell which value changed.
            MatchCriterionNode.this.fireUpdated(
                Arrays.asList(event.getPropertyName()));
        }
    }
}
