/*
 * Represents a domain as a node in the entity tree. It stores the domain id and keeps a
 * key-ordered set of the keys of participant children added to it, which getChildrenToAggregate
 * hands out. A domain has no description or statistics samples of its own, so the base is built
 * with null paths and both sample handlers throw if they are reached. Serialization writes the
 * base state, then the domain id, then a key count followed by each key, and readExternal reads
 * them back in that same order.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Model that represents a domain in the system.
 */
public class DomainModel extends SystemEntityModel {
    
    //==================================================================================================================
    // Protected Fields
    
    protected SortedSet<BuiltinTopicKey_t> aggregateChildren;

    
    //==================================================================================================================
    // Private Fields

    private int domainId;
    
    
    //==================================================================================================================
    // Constructor

    /**
     * Create the model that represents a domain in the DDS System.
     * 
     * @param key
     */
    public DomainModel(BuiltinTopicKey_t key, int domainId) {
        // No description or statistics paths are given because this model never receives samples;
        // the final flag is passed to the base unchanged.
        super(key, null, null, true);
        this.domainId = domainId;
        // The TreeSet decides equality with the key comparator, so two keys that compare as 0 are
        // stored only once.
        this.aggregateChildren = new TreeSet<BuiltinTopicKey_t>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
    }

    /**
     * Do-nothing constructor for use by serialization mechanism.
     */
    public DomainModel() {
        // Integer.MIN_VALUE marks the id as not yet read, and readExternal overwrites it.
        this.domainId = Integer.MIN_VALUE;
        // The set must exist before readExternal runs, because that method adds keys into it
        // rather than creating it.
        this.aggregateChildren = new TreeSet<BuiltinTopicKey_t>(BuiltinTopicKeyUtils.BuiltinTopicKey_tComparator);
    }

    //==================================================================================================================
    // Public Methods
    
    @Override
	public void addChild(SystemEntityModel child) {
    	// Every child reaches the base child list, but only participant children are recorded for
    	// aggregation.
    	super.addChild(child);
    	if (child instanceof DomainParticipantModel) {
    		this.aggregateChildren.add(child.getKey());
    	} 
	}

	@Override
	public boolean removeChild(SystemEntityModel child) {
		// The returned flag reflects only the base removal. The key is dropped from the set for
		// any child type, and dropping a key that is absent does nothing.
		boolean success = super.removeChild(child);
		this.aggregateChildren.remove(child.getKey());
		return success;
	}

	/* (non-Javadoc)
	 * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getChildrenToAggregate()
	 */
	@Override
	public SortedSet<BuiltinTopicKey_t> getChildrenToAggregate() {
		// The live set is returned, so callers see later additions and removals.
		return this.aggregateChildren;
	}

	/* (non-Javadoc)
	 * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getDescription()
	 */
	@Override
    public MessageAndSampleInfo<?> getDescription() {
        // A domain has no description sample, so callers must handle null here.
        return null;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getShortDescription()
     */
    @Override
    public String getShortDescription() {
        // Domain id 7 gives "Domain : 7". A copy whose id was never read would show
        // Integer.MIN_VALUE.
        return "Domain : " + String.valueOf(this.domainId);
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getVeryShortDescription()
     */
    @Override
    public String getVeryShortDescription() {
        return String.valueOf(this.domainId);
    }

    @Override
    public void handleDescriptionChanged(Object description, SampleInfo sampleInfo) {
        // This model registers no description path, so a sample arriving here was routed to the
        // wrong model, and the call fails loudly.
        throw new RuntimeException("this method should never be called.");
    }
    
    @Override
    public void handleEntityStatisticsChanged(Object entityStatistics, SampleInfo sampleInfo) {
        throw new RuntimeException("this method should never be called.");
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The read order must match writeExternal exactly: base state, id, count, then that many
        // keys.
        super.readExternal(in);
        this.domainId = in.readInt();
        int size = in.readInt();
        for (int i = 0; i < size; ++i) {
            // Each key needs its own instance because the set keeps the reference it is given.
            BuiltinTopicKey_t key = new BuiltinTopicKey_t();
            ExternalizableUtils.readBuiltinTopicKey_tExternal(in, key);
            this.aggregateChildren.add(key);
        }
        
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeInt(this.domainId);
        
        // The count goes first so the reader knows how many keys follow; an empty set writes only
        // 0.
        out.writeInt(this.aggregateChildren.size());
        for (BuiltinTopicKey_t key : this.aggregateChildren) {
            ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, key);
        }
    }

    
    //==================================================================================================================
    // Getters
    
    /**
     * @return the domain id for this Domain.
     */
    public int getDomainId() {
        return this.domainId;
    }

}
