/*
 * Models one DDS domain as a child of the system model, identified by its domain id and never
 * local. Its partitions are aggregated from descendants, and its connected domain topics are
 * rebuilt on demand from its direct topic children.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;

import java.util.Set;

/**
 *      Represents a DDS Domain.
 */
public class DdsDomainImpl extends EntityModelImpl
implements DdsDomain {

    // -----------------------------------------------------------------------
    // Private Fields
    // -----------------------------------------------------------------------

    private final int domainId;

    // -----------------------------------------------------------------------
    // Construction
    // -----------------------------------------------------------------------

    /**
     *      Constructor.
     *
     *  @param domainId
     *      The ID used to uniquely identify this domain.
     */
    public DdsDomainImpl(final int domainId) {
        // For domainId 5 the id comes from generateDdsDomainId(5) and the name is "Domain 5". The
        // parent is fetched from the EntityModelManager singleton, which must already be available
        // when a domain is built.
        super(EntityIdGenerator.generateDdsDomainId(domainId),
                EntityKind.DOMAIN,
                "Domain " + domainId,
                EntityModelManager.getInstance().getSystem(),
                false);

        this.domainId = domainId;
    }

    // -----------------------------------------------------------------------
    // Protected Methods
    // -----------------------------------------------------------------------

    @Override
    protected ParticipantPartitionsStrategy
    getParticipantPartitionsStrategy() {
        return ParticipantPartitionsStrategy.AGGREGATE_FROM_DESCENDANTS;
    }

    // -----------------------------------------------------------------------
    // Method of Interface DdsDomain
    // -----------------------------------------------------------------------

    @Override
    public int getDomainId() {
        return domainId;
    }

    @Override
    public Set<DomainTopic>
    calculateConnectedDomainTopics() {
        // Clearing and refilling happen under the children lock, so the set reflects one view of
        // the children. Only direct children whose kind is a domain topic are added, and the
        // shared field itself is returned.
        synchronized (children) {
            connectedDomainTopics.clear();
            for (final EntityModel child : children) {
                if (child.getKind().isDomainTopic()) {
                    connectedDomainTopics.add((DomainTopic) child);
                }
            }
            return connectedDomainTopics;
        }
    }

    // -----------------------------------------------------------------------
    // Methods Overriding Superclass Methods
    // -----------------------------------------------------------------------

    @Override
    public String
    toString() {
        return "Domain " + domainId;
    }
}
