/*
 * Models a topic: a topic name bound to a Type, an optional domain id and participant, and the set
 * of data readers and writers attached to it. A TopicKey built from the name and type gives the
 * topic its identity in equals. getDifference compares two topics by name, by type and by how many
 * readers and writers each has. It locks each topic's reader/writer set while counting.
 * serializeToXML writes a topic, and deserializeFromXML rebuilds one by resolving its type through
 * the DDSDataModel. The QoS methods walk every field of the entity's QoS to read, record or clear
 * its new and previous values.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.QosField;
import com.lornevex.tools.datamodel.qos.TopicInfo;
import com.lornevex.tools.userdata.TypeId;
import com.lornevex.tools.utils.XMLSerializable;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Topic
extends DDSEntity
implements XMLSerializable
{
	// ================================================================
	// Constants 
	// ================================================================
	public static final String XMLTAG_NAME = "topic";

	// ================================================================
	// Instance variables 
	// ================================================================
	public final String theTopicName; // name of topic
	public final Type theType; // the Type object associated with this Topic object
	/**
	 * Every constructor sets this to false. deserializeFromXML sets it true only when the
	 * attribute is exactly "true", and serializeToXML writes it back out.
	 */
	public boolean hasConflicts;
	/**
	 * This stays -1 when the constructor takes no domain id. deserializeFromXML also uses -1 when
	 * the attribute is empty.
	 */
	public final int domainId;
	public DomainParticipant theParent; // domain participant of this topic, or null
	public final ModelEntitySet<DataRWEntity> theDataRWs; // the DataReader/Writers of this Topic 
	/**
	 * getDifference holds this lock only while it iterates theDataRWs.
	 */
	public final ReentrantLock _theDataRWsLock; // mutex for theDataRWs collection

	/**
	 * Without a domain id or parent, domainId is -1 and theParent is null. The key, display name
	 * and description all read from type, so type must not be null.
	 */
	public Topic(
		Guid ident,
		String topicName,
		Type type) 
	{
		super(ModelEntity.EntityType.Topic,ident);
		this.theDataRWs = new ModelEntitySet<DataRWEntity>();
		this._theDataRWsLock = new ReentrantLock();
		this.theKey = new TopicKey(topicName,type);
		this.theTopicName = topicName;
		this.theType = type;
		this.hasConflicts = false;
		this.domainId = -1;
		this.theParent = null;
		// theName joins the short type name for Topic and the topic name with a colon. For topic
		// Chat of type Msg, the description reads "Topic Chat (Type=Msg)".
		StringBuffer buf = new StringBuffer(getTypeShortName(EntityType.Topic)).append(':').append(topicName);
		this.theName = buf.toString();
		buf = new StringBuffer("Topic ").append(topicName).append(" (Type=").append(type.theTypeName).append(")");
		this.theDescription = buf.toString();
	}
	
	/**
	 * Same as the three-argument form, but records the owning participant.
	 */
	public Topic(Guid ident, String topicName, Type type, DomainParticipant parent) 
	{
		super(ModelEntity.EntityType.Topic,ident);
		this.theDataRWs = new ModelEntitySet<DataRWEntity>();
		this._theDataRWsLock = new ReentrantLock();
		this.theKey = new TopicKey(topicName,type);
		this.theTopicName = topicName;
		this.theType = type;
		this.hasConflicts = false;
		this.domainId = -1;
		this.theParent = parent;
		StringBuffer buf = new StringBuffer(getTypeShortName(EntityType.Topic)).append(':').append(topicName);
		this.theName = buf.toString();
		buf = new StringBuffer("Topic ").append(topicName).append(" (Type=").append(type.theTypeName).append(")");
		this.theDescription = buf.toString();
	}
	
	/**
	 * Records a domain id and leaves the parent null.
	 */
	public Topic(
		Guid ident,
		String topicName,
		Type type,
		int did) 
	{
		super(ModelEntity.EntityType.Topic,ident);
		this.theDataRWs = new ModelEntitySet<DataRWEntity>();
		this._theDataRWsLock = new ReentrantLock();
		this.theKey = new TopicKey(topicName,type);
		this.theTopicName = topicName;
		this.theType = type;
		this.hasConflicts = false;
		this.domainId = did;
		this.theParent = null;
		StringBuffer buf = new StringBuffer(getTypeShortName(EntityType.Topic)).append(':').append(topicName);
		this.theName = buf.toString();
		buf = new StringBuffer("Topic ").append(topicName).append(" (Type=").append(type.theTypeName).append(")");
		this.theDescription = buf.toString();
	}
	
	public Topic(Guid ident, String topicName, Type type, int did, DomainParticipant parent) 
	{
		super(ModelEntity.EntityType.Topic,ident);
		this.theDataRWs = new ModelEntitySet<DataRWEntity>();
		this._theDataRWsLock = new ReentrantLock();
		this.theKey = new TopicKey(topicName,type);
		this.theTopicName = topicName;
		this.theType = type;
		this.hasConflicts = false;
		this.domainId = did;
		this.theParent = parent;
		StringBuffer buf = new StringBuffer(getTypeShortName(EntityType.Topic)).append(':').append(topicName);
		this.theName = buf.toString();
		buf = new StringBuffer("Topic ").append(topicName).append(" (Type=").append(type.theTypeName).append(")");
		this.theDescription = buf.toString();
	}
	
	/**
	 * Only direct readers and writers can be contained: deep is ignored, and every other entity
	 * type gives false.
	 */
	@Override public boolean contains(ModelEntity e, boolean deep) 
	{
		switch (e.theType) 
		{
			case DataReader :
			case DataWriter :
			{
				return this.theDataRWs.contains(e);
			}
			
			default : return false;
		}
	}

	/**
	 * Compares by TopicKey, so two topics with the same name, type name and type id are equal
	 * whatever their guid or readers and writers. A bare TopicKey can also be passed in.
	 */
	@Override public boolean equals(Object o) 
	{
		if (o instanceof Topic) { return this.theKey.equals(((Topic)o).theKey); }
		else if (o instanceof TopicKey) { return this.theKey.equals((TopicKey)o); }
		else { return false; }
	}

	/**
	 * Throws ClassCastException when e is not a Topic. A different topic name is recorded at
	 * infinite distance, and a type difference at the type's own total. Each mismatch in reader or
	 * writer count is recorded at distance 1.
	 */
	@Override public EntityDifference getDifference(
		ModelEntity e, 
		boolean excludeDisposedEntries) throws ClassCastException 
	{
		Topic t = (Topic)e;
		EntityDifference retVal = new EntityDifference(this,e);
		
		if (!this.theTopicName.equals(t.theTopicName)) 
		{ retVal.addDiffRecord("topic name",this.theTopicName,t.theTopicName,EntityDifference.DISTANCE_INFINITE); }
		
		EntityDifference typeDiff = this.theType.getDifference(t.theType, excludeDisposedEntries);
		if (typeDiff.getDiffTotal() > 0) 
		{ 
			retVal.addDiffRecord(
				"type",
				this.theType.theTypeName,
				t.theType.theTypeName,
				typeDiff.getDiffTotal()); 
		}
		// Anything in theDataRWs that is not a DataWriter is cast and counted as a DataReader.
		// With excludeDisposedEntries set, disposed entries are skipped.
		int numReaders1 = 0;
		int numWriters1 = 0;
		
		// count number of writers and readers for this instance
		this._theDataRWsLock.lock();
		Iterator<DataRWEntity> it = this.theDataRWs.iterator();
		while (it.hasNext()) 
		{
			DataRWEntity re = it.next();
			if (re instanceof DataWriter)
			{ 
				if (excludeDisposedEntries)
				{
					if (!((DataWriter)re).isDisposed())
					{ numWriters1++; }
				}
				else
				{ numWriters1++; }
			}
			else 
			{ 
				if (excludeDisposedEntries)
				{
					if (!((DataReader)re).isDisposed())
					{ numReaders1++; }
				}
				else
				{ numReaders1++; }
			}
		}
		this._theDataRWsLock.unlock();
		
		// The other topic's lock is taken only after this one's is released, so the two locks are
		// never held together.
		int numReaders2 = 0;
		int numWriters2 = 0;
		
		// count number of writers and readers for the instance being compared
		t._theDataRWsLock.lock();
		Iterator<DataRWEntity> it1 = t.theDataRWs.iterator();
		while (it1.hasNext()) 
		{
			DataRWEntity re = it1.next();
			
			if (re instanceof DataWriter)
			{ 
				if (excludeDisposedEntries)
				{
					if (!((DataWriter)re).isDisposed())
					{ numWriters2++; }
				}
				else
				{ numWriters2++; }
			}
			else 
			{ 
				if (excludeDisposedEntries)
				{
					if (!((DataReader)re).isDisposed())
					{ numReaders2++; }
				}
				else
				{ numReaders2++; }
			}
		}
		t._theDataRWsLock.unlock();
		
		// For example, 1 reader here and 3 there gives one record "number of Readers" with the
		// values "1" and "3". Equal writer counts add no record.
		if (numReaders1 != numReaders2) 
		{
			retVal.addDiffRecord("number of Readers",
			Integer.valueOf(numReaders1).toString(),
				Integer.valueOf(numReaders2).toString(),1);
		}
		if (numWriters1 != numWriters2) 
		{
			retVal.addDiffRecord("number of Writers",
				Integer.valueOf(numWriters1).toString(),
				Integer.valueOf(numWriters2).toString(),1);
		}
		
		return retVal;
	}

	/**
	 * Reads the QoS through the entity info set on this topic.
	 */
	@Override public EntityQos getQos() { return getEntityInfo().getQos(); }

	/**
	 * The topic's attributes go on the opening tag, and the type id and guid elements follow at
	 * the same prefix. For example: <topic name='Chat' typeName='Msg' domainId='0'
	 * hasConflicts='false' >, then those children, then </topic>.
	 */
	@Override public String serializeToXML(String prefix)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append('<').append(Topic.XMLTAG_NAME);
		sb.append(" name='").append(theTopicName).append('\'');
		sb.append(" typeName='").append(theType.theTypeName).append('\'');
		sb.append(" domainId='").append(domainId).append("'");
		sb.append(" hasConflicts='").append((hasConflicts?"true":"false")).append("' >\n");

		sb.append(theType.typeId.serializeToXML(prefix));
		sb.append(theGuid.serializeToXML(prefix));

		sb.append("</").append(Topic.XMLTAG_NAME).append(">\n");

		return sb.toString();
	}

	/**
	 * Rebuilds a topic from a topic element. The guid element is required, and the type is looked
	 * up in dataModel rather than created. A TopicInfo carrying the domain id, topic name and type
	 * name becomes the topic's entity info. A missing guid or a failed type lookup throws
	 * Exception, and a non-numeric domainId throws NumberFormatException.
	 */
	public static Topic deserializeFromXML(
		Element rootNode,
		DDSDataModel dataModel) throws Exception
	{
		String name = rootNode.getAttribute("name");
		// serializeToXML does not write typeKey; here it serves only as a fallback name when
		// typeName is empty.
		String typeKey = rootNode.getAttribute("typeKey");
		String typeName = rootNode.getAttribute("typeName");
		String hasConflicts = rootNode.getAttribute("hasConflicts");
		String domainIdStr = rootNode.getAttribute("domainId");

		NodeList nl = null;
		Guid guid = null;
		// Only the first guid element found anywhere below rootNode is used.
		nl = rootNode.getElementsByTagName(Guid.XMLTAG_NAME);
		if (nl.getLength() > 0)
		{ 
			guid = Guid.deserializeFromXML((Element)nl.item(0)); 
		}
		if (guid == null)
		{ throw new Exception("Attribute 'guid' missing from <type> tag"); }

		if (name == null) 
		{ throw new Exception("Attribute 'name' missing from <type> tag"); }
		if ((typeKey == null) && (typeName == null))
		{ throw new Exception("Attributes 'typeKey' and 'TypeName' missing"); }
		if ((typeName == null) || (typeName.equals("")))
		{ typeName = typeKey; }

		int domainId = -1;
		if ((domainIdStr != null) && (!domainIdStr.equals("")))
		{ domainId = Integer.parseInt(domainIdStr); }

		TypeId typeId = null;
		// When a type id element is present, the type is found by name and id together; otherwise
		// it is found by name alone.
		nl = rootNode.getElementsByTagName(TypeId.XMLTAG_NAME);
		if (nl != null)
		{
			if (nl.getLength() > 0)
			{ typeId = TypeId.deserializeFromXML((Element)nl.item(0)); }
		}

		Type type = null;
		if (typeId == null)
		{ type = dataModel.getTypeByName(typeName); }
		else
		{
			type = dataModel.getTypeByKey(typeName, typeId);
		}
		if (type == null) 
		{ throw new Exception("Topic deserializer: lookup of type '" + typeName + "' failed"); }

		// The parsed domain id goes into both the topic and its TopicInfo, and the parent stays
		// null.
		Topic retVal = new Topic(guid, name, type, domainId);
		TopicInfo tinfo = new TopicInfo(domainId);
		tinfo.setTopicName(name);
		tinfo.setTypeName(type.getTypeName());
		retVal.setEntityInfo(tinfo);
		if (hasConflicts != null)
		{ retVal.hasConflicts = hasConflicts.equals("true"); }
		else
		{ retVal.hasConflicts = false; }

		return retVal;
	}
	
	/**
	 * Starts from the current entity info and overwrites user_data with the new value of any field
	 * named topic_data. Fields with no new value, and all other fields, leave it as it was. The
	 * same TopicInfo reference is returned.
	 */
	@Override
	public EntityInfo getNewEntityInfo()
	{		
		TopicInfo info = (TopicInfo)this.getEntityInfo();
		
		Qos[] qos = this.getQos().getQos();
		for (int i=0;i<qos.length;i++)
		{
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++)
			{
				String qosFieldName = qosField[j].getName();
				Object obj = qosField[j].getNewValue();
				if (obj != null)
				{
					if (qosFieldName.equals("topic_data"))
					{ info.user_data = (byte[])obj; }
				}
			}
		}
		
		return info;
	}
	
	/**
	 * Same walk as getNewEntityInfo, but it takes each field's previous value instead.
	 */
	@Override
	public EntityInfo getPrevEntityInfo()
	{		
		TopicInfo info = (TopicInfo)this.getEntityInfo();
		
		Qos[] qos = this.getQos().getQos();
		for (int i=0;i<qos.length;i++)
		{
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++)
			{
				String qosFieldName = qosField[j].getName();
				Object obj = qosField[j].getPrevValue();
				if (obj != null)
				{
					if (qosFieldName.equals("topic_data"))
					{ info.user_data = (byte[])obj; }
				}
			}
		}
		
		return info;
	}
	
	/**
	 * Clears the new value of every field in every Qos of this topic.
	 */
	@Override
	public void clearNewQos()
	{
		Qos[] qos = this.getQos().getQos();
		for (int i=0;i<qos.length;i++)
		{
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++)
			{
				qosField[j].clearNewValue();
			}
		}
	}
	
	/**
	 * Clears the previous value of every field in every Qos.
	 */
	@Override
	public void clearPrevQos()
	{
		Qos[] qos = this.getQos().getQos();
		for (int i=0;i<qos.length;i++)
		{
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++)
			{
				qosField[j].clearPrevValue();
			}
		}
	}
	
	/**
	 * Calls setPrevValue on every field of every Qos; getPrevEntityInfo later reads these fields
	 * through getPrevValue.
	 */
	@Override
	public void setPrevQos()
	{
		Qos[] qos = this.getQos().getQos();
		for (int i=0;i<qos.length;i++)
		{
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++)
			{
				qosField[j].setPrevValue();
			}
		}
	}
	
}
