/*
 * Represents one topic within a domain as a passive node that carries only its domain id, topic
 * name and type name. It has no description or statistics, so both sample handlers throw.
 * Comparison orders topic models by topic name and defers to the base for any other model type.
 * Serialization appends the three fields after the base state in a fixed order that readExternal
 * mirrors.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Model that represents a domain topic in the system.
 */
public class DomainTopicModel extends SystemEntityModel {
    
    //==================================================================================================================
    // Protected Fields
    
    protected int domainId;
    
    protected String topicName;
    protected String typeName;

    //==================================================================================================================
    // Constructors

    /**
     * Create the model that represents a domain topic in the DDS System.
     * 
     * @param key
     */
    public DomainTopicModel(BuiltinTopicKey_t key, int domainId, String topicName, String typeName) {
        // Null paths are passed because a topic receives no description or statistics samples.
        super(key, null, null, true);
        this.domainId = domainId;
        this.topicName = topicName;
        this.typeName = typeName;
    }

    /**
     * Do-nothing constructor for use by serialization mechanism.
     */
    public DomainTopicModel() {
        // These placeholder values stay in place only until readExternal overwrites all three
        // fields.
        this.domainId = Integer.MIN_VALUE;
        this.topicName = "invalid topic name";
        this.typeName = "invalid type name";
    }

    
    //==================================================================================================================
    // Public Methods
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#compareTo(com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel)
     */
    @Override
    public int compareTo(SystemEntityModel other) {
    	// Two topic models compare by name alone: "Alpha" sorts before "Beta", and equal names
    	// compare as 0 whatever their keys or domains. A null topicName on this model would throw
    	// here.
    	if (other instanceof DomainTopicModel) {
    		return this.topicName.compareTo(((DomainTopicModel) other).topicName);
    	} else {
        	// Comparing against any other model type uses the base ordering.
        	return super.compareTo(other);
    	}
    }
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getDescription()
     */
    @Override
    public MessageAndSampleInfo<?> getDescription() {
        // A topic has no description sample, so callers must handle null.
        return null;
    }
    
    @Override
    public String getShortDescription() {
        // A topic named Orders shows as "DT { Orders }".
        return "DT { " + this.topicName + " }";
    }
    
    @Override
    public String getVeryShortDescription() {
        return "DT";
    }

    @Override
    public void handleDescriptionChanged(Object description, SampleInfo sampleInfo) {
        // This model registers no description path, so reaching this method signals a misrouted
        // sample.
        throw new RuntimeException("this method should never be called.");
    }
    
    @Override
    public void handleEntityStatisticsChanged(Object entityStatistics, SampleInfo sampleInfo) {
        // This model registers no statistics path either, so a statistics sample here fails the
        // same way.
        throw new RuntimeException("this method should never be called.");
    }
    
    
	//==================================================================================================================
	// Getters
	
	public int getDomainId() {
		return domainId;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTypeName() {
		return typeName;
	}

    
    //==================================================================================================================
    // Serialization support
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads the fields in the same order writeExternal wrote them: id, topic name, type name.
        super.readExternal(in);
        this.domainId = in.readInt();
        this.topicName = (String) in.readObject();
        this.typeName = (String) in.readObject();
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes after the base state; the order must stay aligned with readExternal.
        super.writeExternal(out);
        out.writeInt(this.domainId);
        out.writeObject(this.topicName);
        out.writeObject(this.typeName);
    }

}
