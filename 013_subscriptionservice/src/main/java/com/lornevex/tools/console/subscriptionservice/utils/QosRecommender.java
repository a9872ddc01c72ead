package com.lornevex.tools.console.subscriptionservice.utils;

import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;

/**
 * A utility class that recommends relevant QoS based on a list of DataWriters
 *
 */
public class QosRecommender {

    /**
     * All three kinds are computed once in the constructor, so later changes to the topic's
     * writers are not reflected.
     */
    private final ReliabilityQosPolicyKind reliabilityKind;
    private final DurabilityQosPolicyKind durabilityKind;
    private final OwnershipQosPolicyKind ownershipKind;

    /**
     * Create a new recommender that will construct all of its recommendations
     * using the list of writers under the supplied topicModel
     *
     * @param topicModel
     *            the topic model that has writers under it that will be used to
     *            generate the recommendation
     * @throws NullPointerException
     *             if any of the arugments are <code>null</code>
     */
    public QosRecommender(final DomainTopic topicModel) {
        super();

        // A topic with no writers yields PERSISTENT durability, RELIABLE reliability and SHARED
        // ownership.
        this.durabilityKind = getDurabilityRecommendation(topicModel);
        this.reliabilityKind = getReliabilityRecommendation(topicModel);
        this.ownershipKind = getOwnershipRecommendation(topicModel);
    }

    private static DurabilityQosPolicyKind getDurabilityRecommendation(
            final DomainTopic topicModel) {
        // Starts at PERSISTENT and is lowered to the weakest durability any writer offers.
        DurabilityQosPolicyKind recommendation = DurabilityQosPolicyKind.PERSISTENT_DURABILITY_QOS;

        // Any best-effort writer forces VOLATILE, whatever durability the writers report.
        if (QosRecommender.containsBestEffortWriters(topicModel)) {
            recommendation = DurabilityQosPolicyKind.VOLATILE_DURABILITY_QOS;

        } else {
            for (final EntityModel child : topicModel.getChildren()) {
                if (child instanceof DataWriterModel) {
                    final DataWriterModel writer = (DataWriterModel) child;
                    // The cast requires each writer's builtin topic data to be publication data;
                    // anything else throws ClassCastException.
                    final DurabilityQosPolicyKind currentDurability = ((PublicationBuiltinTopicData) writer
                            .getBuiltinTopicData().getData()).durability.kind;

                    // Relies on the compareTo order of the durability kinds. A writer whose kind
                    // orders lower pulls the recommendation down to it.
                    if (recommendation.compareTo(currentDurability) > 0) {
                        recommendation = currentDurability;
                    }

                    // if we reach the volatile policy then there's no
                    // point looping further since volatile is the
                    // lowest possible recommendation
                    if (recommendation
                            .equals(DurabilityQosPolicyKind.VOLATILE_DURABILITY_QOS)) {
                        break;
                    }
                }
            }
        }

        return recommendation;
    }

    private static ReliabilityQosPolicyKind getReliabilityRecommendation(
            final DomainTopic topicModel) {
        // Starts at best effort and is raised to reliable unless some writer is best effort, so a
        // topic with no writers gets reliable.
        ReliabilityQosPolicyKind recommendation = ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;

        // if there are any best effort writers then recommend
        // best-effort, otherwise reliable.
        if (!QosRecommender.containsBestEffortWriters(topicModel)) {
            recommendation = ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS;
        }
        return recommendation;
    }

    private static boolean containsBestEffortWriters(
            final DomainTopic topicModel) {
        boolean containsBestEffortWriters = false;
        for (final EntityModel child : topicModel.getChildren()) {
            // Stops at the first best-effort writer, since one is enough.
            if ((child instanceof DataWriterModel)
                    && ((PublicationBuiltinTopicData) ((DataWriterModel) child).getBuiltinTopicData()
                            .getData()).reliability.kind == ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS) {

                containsBestEffortWriters = true;
                break;
            }
        }
        return containsBestEffortWriters;
    }

    private static OwnershipQosPolicyKind getOwnershipRecommendation(final DomainTopic topicModel) {
        OwnershipQosPolicyKind recommendation = OwnershipQosPolicyKind.SHARED_OWNERSHIP_QOS;

        int shared = 0;
        int exclusive = 0;

        for(EntityModel child: topicModel.getChildren()) {
            if (child instanceof DataWriterModel) {
                final DataWriterModel writer = (DataWriterModel) child;
                OwnershipQosPolicyKind ownershipKind = ((PublicationBuiltinTopicData) writer.getBuiltinTopicData().getData()).ownership.kind;

                // Any kind other than SHARED counts as exclusive.
                if (ownershipKind.equals(OwnershipQosPolicyKind.SHARED_OWNERSHIP_QOS)) {
                    shared++;
                } else {
                    exclusive++;
                }
            }

            // Once both kinds have been seen the answer is fixed as shared, so the remaining
            // children need not be read.
            if (shared > 0 && exclusive > 0) {
                break;
            }
        }

        // a mix of writers keeps shared ownership; only exclusive writers
        // lead to an exclusive recommendation
        if (shared > 0 && exclusive > 0) {
            recommendation = OwnershipQosPolicyKind.SHARED_OWNERSHIP_QOS;
        } else if (exclusive > 0) {
            // Example: three exclusive writers and no shared ones give EXCLUSIVE; two exclusive
            // and one shared give SHARED.
            recommendation = OwnershipQosPolicyKind.EXCLUSIVE_OWNERSHIP_QOS;
        }

        return recommendation;

    }

    /**
     * @return the reliability QoS kind that is recommended based on the writers
     *         this recommender was created with
     */
    public ReliabilityQosPolicyKind getReliabilityKind() {
        return this.reliabilityKind;
    }

    /**
     * @return the durability QoS kind that is recommended based on the writers
     *         this recommender was created with
     */
    public DurabilityQosPolicyKind getDurabilityKind() {
        return this.durabilityKind;
    }

    /**
     * @return the ownership QoS kind that is recommended based on the writers
     */
    public OwnershipQosPolicyKind getOwnershipKind() {
        return this.ownershipKind;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("QosRecommender [reliability=");
        builder.append(this.reliabilityKind);
        builder.append(", durability=");
        builder.append(this.durabilityKind);
        builder.append(", ownership=");
        builder.append(this.ownershipKind);
        builder.append("]");
        return builder.toString();
    }

}
