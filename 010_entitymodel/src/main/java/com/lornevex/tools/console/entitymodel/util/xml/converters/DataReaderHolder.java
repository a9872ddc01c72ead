package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.dds.utils.SerializableUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.Serializable;

public class DataReaderHolder implements Serializable, DiscoveryDataHolder, Converter {

	private static final long serialVersionUID = 2214924642994449338L;

	public static final String SUBSCRIPTION_DATA_ELEMENT = "subscription_data";
	
	protected SubscriptionBuiltinTopicData subscriptionData;
    protected SampleInfo sampleInfo;

    protected transient Obfuscator obfuscator;
    
    /**
	 * For serialization, converting 
	 */
	public DataReaderHolder(){}
	
    /**
     * Function to instantiate DataReader Holder
     * @param reader datareader model created
     */
    public DataReaderHolder(DataReaderModel reader){
        Sample<SubscriptionBuiltinTopicData> subscriptionBitData = reader.getBuiltinTopicData();
        subscriptionData = (SubscriptionBuiltinTopicData) SerializableUtils.createCopy(subscriptionBitData
                .getData());
        sampleInfo = SampleInfoUtils.create();
        sampleInfo.copy_from(subscriptionBitData.getInfo());
    }

    /**
     * Return the builtintopicdata for the subscription
     * @return
     */
    public SubscriptionBuiltinTopicData getSubscriptionData() {
        return subscriptionData;
    }
    
    /**
     * getter for sample info associated with builtin topic data
     * @return
     */
    public SampleInfo getSampleInfo() {
        return sampleInfo;
    }

    /**
     * set the sample info associated with the builtin data
     * @param sampleInfo
     */
    public void setSampleInfo(SampleInfo sampleInfo) {
            this.sampleInfo = sampleInfo;
    }

    /**
     * set the subscription builtin topic data
     * @param subscriptionData
     */
    public void setSubscriptionData(SubscriptionBuiltinTopicData subscriptionData) {
            this.subscriptionData = subscriptionData;
    }

    /*
     * (non-Javadoc)
     * @see com.thoughtworks.xstream.converters.Converter#canConvert(java.lang.Class)
     */
    public boolean canConvert(Class clazz) {
        // This is an exact class match, so subclasses of DataReaderHolder are not claimed by this
        // converter.
        return clazz.equals(DataReaderHolder.class);
    }

    /*
     * (non-Javadoc)
     * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter,
     * com.thoughtworks.xstream.converters.MarshallingContext)
     */
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {

        // unmarshal depends on the order written here: subscription_data first, then sample_info.
        DataReaderHolder dataReader = (DataReaderHolder) source;
        
        writer.startNode(SUBSCRIPTION_DATA_ELEMENT);
        context.convertAnother(dataReader.getSubscriptionData());
        writer.endNode();
        
        writer.startNode("sample_info");
        context.convertAnother(dataReader.getSampleInfo());
        writer.endNode();
    }

    /*
     * (non-Javadoc)
     * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader,
     * com.thoughtworks.xstream.converters.UnmarshallingContext)
     */
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

        DataReaderHolder dataReader = new DataReaderHolder();

        // Child names are not checked. The first child is read as SubscriptionBuiltinTopicData and
        // the second as SampleInfo, matching marshal's order. Each moveDown needs its moveUp
        // before the next sibling can be reached.
        reader.moveDown();
        dataReader.setSubscriptionData((SubscriptionBuiltinTopicData) context.convertAnother(dataReader,
                SubscriptionBuiltinTopicData.class));
        reader.moveUp();

        reader.moveDown();
        dataReader.setSampleInfo((SampleInfo) context.convertAnother(dataReader, SampleInfo.class));
        reader.moveUp();

        return dataReader;
    }

	public void setObfuscator(Obfuscator obfuscator) {
		this.obfuscator = obfuscator;
	}
	
	public void obfuscateNames() {
	 
		obfuscator.obfuscateEntityName(subscriptionData.subscription_name);
		
		subscriptionData.topic_name = obfuscator.obfuscateString(subscriptionData.topic_name);
		
		StringSeq partitions = subscriptionData.partition.name;
		
		// Replacements are gathered in a separate sequence and then copied back into the original.
		// This way the partition sequence held by subscriptionData keeps its identity and its
		// order, and an empty partition list stays empty.
		StringSeq obfuscatedPartitions = new StringSeq();
		
		for (int i=0; i<partitions.size(); i++) {
			obfuscatedPartitions.add(obfuscator.obfuscateString((String)partitions.get(i)));
		}

		partitions.clear();
		partitions.addAll(obfuscatedPartitions);
	}

	public void obfuscateTypes() {
		// type and type_code are dropped outright rather than rewritten, so only the rewritten
		// type_name is left to identify the type.
		subscriptionData.type = null;
		subscriptionData.type_code = null;
		
		subscriptionData.type_name = obfuscator.obfuscateString(subscriptionData.type_name);
	}

	public void obfuscateLocators() {
		obfuscator.obfuscateLocators(subscriptionData.unicast_locators);
		obfuscator.obfuscateLocators(subscriptionData.multicast_locators);
	}

	public void obfuscateProperties() {
	    obfuscator.obfuscateProperties(subscriptionData.property.value);
		
	}

	public void obfuscateGuids() {
		
		// The instance handle is derived from the key, so both are kept consistent.
		obfuscator.obfuscateBuiltinTopicKey(subscriptionData.key);

		sampleInfo.instance_handle.copy_from(BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(subscriptionData.key));
		
		// Derive the virtual GUID from the obfuscated key.
		BuiltinTopicKeyUtils.builtinKeyToGuid(subscriptionData.key, subscriptionData.virtual_guid);
		
		obfuscator.obfuscateBuiltinTopicKey(subscriptionData.participant_key);
		obfuscator.obfuscateBuiltinTopicKey(subscriptionData.subscriber_key);
		
		
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((sampleInfo == null) ? 0 : sampleInfo.hashCode());
		result = prime
				* result
				+ ((subscriptionData == null) ? 0 : subscriptionData.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Uses instanceof rather than a class comparison, so a subclass instance with equal fields
		// compares equal. A null field is equal only to a null field.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof DataReaderHolder))
			return false;
		DataReaderHolder other = (DataReaderHolder) obj;
		if (sampleInfo == null) {
			if (other.sampleInfo != null)
				return false;
		} else if (!sampleInfo.equals(other.sampleInfo))
			return false;
		if (subscriptionData == null) {
			if (other.subscriptionData != null)
				return false;
		} else if (!subscriptionData.equals(other.subscriptionData))
			return false;
		return true;
	}

}
