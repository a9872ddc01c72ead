package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.console.utils.SampleInfoUtils;
import com.lornevex.tools.dds.utils.SerializableUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.Serializable;

public class DataWriterHolder implements Serializable, DiscoveryDataHolder, Converter {


	private static final long serialVersionUID = 6783624192736140550L;

	public static final String PUBLICATION_DATA_ELEMENT = "publication_data";
	

	protected PublicationBuiltinTopicData publicationData;
    protected SampleInfo sampleInfo;
    
    protected transient Obfuscator obfuscator;

    /**
	 * For serialization, converting 
	 */
	public DataWriterHolder(){}

    
    public DataWriterHolder(DataWriterModel writer){
        // The holder keeps the SampleInfo from SampleInfoUtils.create, filled by copy_from, rather
        // than the sample's own info object, so later edits to instance_handle touch only the
        // holder's object.
        Sample<PublicationBuiltinTopicData> publicationBitData = writer.getBuiltinTopicData();
        publicationData = (PublicationBuiltinTopicData) SerializableUtils.createCopy(publicationBitData
                .getData());
        sampleInfo = SampleInfoUtils.create();
        sampleInfo.copy_from(publicationBitData.getInfo());
    }
	
	public PublicationBuiltinTopicData getPublicationData() {
		return publicationData;
	}

	public void setPublicationData(PublicationBuiltinTopicData publicationData) {
		this.publicationData = publicationData;
	}
	
	public SampleInfo getSampleInfo() {
		return sampleInfo;
	}

	public void setSampleInfo(SampleInfo sampleInfo) {
		this.sampleInfo = sampleInfo;
	}

	public boolean canConvert(Class clazz) {
        // This is an exact class match, so subclasses are not handled by this converter.
        return clazz.equals(DataWriterHolder.class);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {

        DataWriterHolder dataWriter = (DataWriterHolder) source;

        // unmarshal reads children in this same order: publication data first, then sample info.
        writer.startNode(PUBLICATION_DATA_ELEMENT);
        context.convertAnother(dataWriter.getPublicationData());
        writer.endNode();
        
        writer.startNode("sample_info");
        context.convertAnother(dataWriter.getSampleInfo());
        writer.endNode();
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {

        DataWriterHolder dataWriter = new DataWriterHolder();

        // Element names are not checked. The first child becomes PublicationBuiltinTopicData and
        // the second becomes SampleInfo, and each moveDown is paired with a moveUp before the next
        // sibling is reached.
        reader.moveDown();
        dataWriter.setPublicationData((PublicationBuiltinTopicData) context.convertAnother(
                                dataWriter, PublicationBuiltinTopicData.class));
        reader.moveUp();

        reader.moveDown();
        dataWriter.setSampleInfo((SampleInfo) context.convertAnother(dataWriter, SampleInfo.class));
        reader.moveUp();

        return dataWriter;
    }

	public void setObfuscator(Obfuscator obfuscator) {
		this.obfuscator = obfuscator;
	}
	
	public void obfuscateNames() {
		obfuscator.obfuscateEntityName(publicationData.publication_name);
		
		publicationData.topic_name = obfuscator.obfuscateString(publicationData.topic_name);

		StringSeq partitions = publicationData.partition.name;
		
		// Results are collected apart from the sequence being iterated and then copied back in.
		// The original partition sequence keeps its identity and order, and an empty one stays
		// empty.
		StringSeq obfuscatedPartitions = new StringSeq();
		
		for (int i=0; i<partitions.size(); i++) {
			obfuscatedPartitions.add(obfuscator.obfuscateString((String)partitions.get(i)));
		}

		partitions.clear();
		partitions.addAll(obfuscatedPartitions);
	}
	
	public void obfuscateTypes() {
		// Both type objects are removed entirely, so the rewritten type_name is the only remaining
		// type identifier.
		publicationData.type = null;
		publicationData.type_code = null;
		
		publicationData.type_name = obfuscator.obfuscateString(publicationData.type_name);
	}
	
	public void obfuscateLocators() {
		obfuscator.obfuscateLocators(publicationData.unicast_locators);
	}
	
	public void obfuscateProperties() {
		obfuscator.obfuscateProperties(publicationData.property.value);
	}
	
	public void obfuscateGuids() {
	
		// The instance handle is derived from the key, so both are kept consistent.
		obfuscator.obfuscateBuiltinTopicKey(publicationData.key);
		
		sampleInfo.instance_handle.copy_from(BuiltinTopicKeyUtils.builtinKeyToInstanceHandle(publicationData.key));
		
		// Derive the virtual GUID from the obfuscated key.
		BuiltinTopicKeyUtils.builtinKeyToGuid(publicationData.key, publicationData.virtual_guid);
		
		obfuscator.obfuscateBuiltinTopicKey(publicationData.participant_key);
		obfuscator.obfuscateBuiltinTopicKey(publicationData.publisher_key);
		
	}


	@Override
	public int hashCode() {
		// Computes 31 * (31 + h(publicationData)) + h(sampleInfo), with null counting as 0. For
		// example, hashes 5 and 2 give 31 * 36 + 2 = 1118, and both null give 961.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((publicationData == null) ? 0 : publicationData.hashCode());
		result = prime * result
				+ ((sampleInfo == null) ? 0 : sampleInfo.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof DataWriterHolder))
			return false;
		DataWriterHolder other = (DataWriterHolder) obj;
		if (publicationData == null) {
			if (other.publicationData != null)
				return false;
		} else if (!publicationData.equals(other.publicationData))
			return false;
		if (sampleInfo == null) {
			if (other.sampleInfo != null)
				return false;
		} else if (!sampleInfo.equals(other.sampleInfo))
			return false;
		return true;
	}

}
