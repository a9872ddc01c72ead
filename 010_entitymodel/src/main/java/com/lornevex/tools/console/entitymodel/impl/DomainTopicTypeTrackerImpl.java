/*
 * Tracks, for one DomainTopic, which data types its writers and readers use, grouped by type name.
 * A ChildListener is registered on the topic at construction and removed in dispose. When a child
 * is added, the listener reads the endpoint's builtin topic data, finds or creates a
 * DataTypeRepresentation keyed by type name and type code, and attaches the endpoint. When a child
 * is removed, it detaches the endpoint, drops a representation that reaches zero, and prunes names
 * no remaining endpoint uses. Adds and removals of representations are announced as property
 * changes through the inherited changeSupport.
 */
package com.lornevex.tools.console.entitymodel.impl;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataTypeRepresentation;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.DomainTopicTypeTracker;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class DomainTopicTypeTrackerImpl 
extends BoundPropertyContainerImpl
implements DomainTopicTypeTracker
{
	private static final Logger logger = Logger.getLogger(DomainTopicTypeTrackerImpl.class);
	private final DomainTopic domainTopicModel;
	/**
	 * Maps each type name to the representations sharing it, told apart by type code; the TreeSet
	 * has no comparator, so DataTypeRepresentation must be Comparable.
	 */
	private final SortedMap<String, SortedSet<DataTypeRepresentation>> types;
	/**
	 * Names exposed to observers; the contains check before add keeps each name listed once.
	 */
	private final EventList<String> typeNames;
	private final ChildListener childListener;
	
	public DomainTopicTypeTrackerImpl(final DomainTopic domainTopicModel)
	{
		this.domainTopicModel = domainTopicModel;
		this.types = new TreeMap<String, SortedSet<DataTypeRepresentation>>();
		this.typeNames = GlazedLists.threadSafeList(new BasicEventList<String>());
		this.childListener = new ChildListener();
		this.domainTopicModel.addChildEventListener(this.childListener);
	}
	
	@Override
	public void dispose()
	{
		this.domainTopicModel.removeChildEventListener(this.childListener);
		super.dispose();
	}
	
	private class ChildListener implements ChildEventListener
	{
		@Override
		public void childAdded(EntityModel parent, EntityModel child)
		{
			String typeName = null;
			
			if (child instanceof DataWriterModel)
			{
				DataWriterModel dataWriter = (DataWriterModel)child;
				if (logger.isDebugEnabled()) logger.debug("discovered data writer : " + child + " : with id : " + dataWriter.getId());
				// Unchecked cast of the builtin sample; when it is null the method returns early,
				// so the writer gets no type and its name is not listed.
				Sample<PublicationBuiltinTopicData> builtinTopicData = (Sample<PublicationBuiltinTopicData>)dataWriter.getBuiltinTopicData();
				if (builtinTopicData == null) return;
				
				// The name is kept before findOrMakeType, so it is still added to typeNames when a
				// null type code makes findOrMakeType return null.
				typeName = builtinTopicData.getData().type_name;
				DataTypeRepresentation type = findOrMakeType(builtinTopicData.getData().type_name,
																										 builtinTopicData.getData().type_code,
																										 builtinTopicData.getData().type);
				if (type != null) type.addDataWriter(dataWriter);
			}
			else if (child instanceof DataReaderModel)
			{
				DataReaderModel dataReader = (DataReaderModel)child;
				if (logger.isDebugEnabled()) logger.debug("discovered data reader : " + child + " : with id : " + dataReader.getId());
				Sample<SubscriptionBuiltinTopicData> builtinTopicData = (Sample<SubscriptionBuiltinTopicData>)dataReader.getBuiltinTopicData();
				if (builtinTopicData == null) return;
				
				typeName = builtinTopicData.getData().type_name;
				DataTypeRepresentation type = findOrMakeType(builtinTopicData.getData().type_name,
																										 builtinTopicData.getData().type_code,
																										 builtinTopicData.getData().type);
				if (type != null) type.addDataReader(dataReader);
			}
			
			if (typeName != null && !typeNames.contains(typeName))
			{
				typeNames.add(typeName);
			}
		}

		@Override
		public void childRemoved(EntityModel parent, EntityModel child)
		{
			String typeName = null;
			DataTypeRepresentation type = null;
			boolean isReader = false;
			
			if (child instanceof DataWriterModel)
			{
				DataWriterModel dataWriter = (DataWriterModel)child;
				// On removal the name comes from the endpoint's getTypeName, while the type code
				// still comes from the builtin sample.
				typeName = dataWriter.getTypeName();
				Sample<PublicationBuiltinTopicData> builtinTopicData = (Sample<PublicationBuiltinTopicData>)dataWriter.getBuiltinTopicData();
				if (builtinTopicData == null) return;
				
				type = findType(typeName, builtinTopicData.getData().type_code);
			}
			else if (child instanceof DataReaderModel)
			{
				isReader = true;
				DataReaderModel dataReader = (DataReaderModel)child;
				typeName = dataReader.getTypeName();
				Sample<SubscriptionBuiltinTopicData> builtinTopicData = (Sample<SubscriptionBuiltinTopicData>)dataReader.getBuiltinTopicData();
				if (builtinTopicData == null) return;
				
				type = findType(typeName, builtinTopicData.getData().type_code);
			}
			
			if (type != null)
			{
				int associatedEntityCount = -1;
				if (isReader)
				{
					// The count returned by the remove call decides below whether the
					// representation itself is dropped.
					associatedEntityCount = type.removeDataReader((DataReaderModel)child);
				}
				else
				{
					associatedEntityCount = type.removeDataWriter((DataWriterModel)child);
				}
				
				if (associatedEntityCount == 0)
				{
					// This is never null here, because findType only returns a representation
					// taken from types.get(typeName).
					SortedSet<DataTypeRepresentation> typeSet = types.get(typeName);
					
					typeSet.remove(type);
					if (changeSupport.hasListeners("dataTypeRepresentationRemoved"))
					{
						changeSupport.firePropertyChange("dataTypeRepresentationRemoved", type, null);
					}
					
					// The name leaves typeNames once its last representation is gone; the empty
					// set stays in types and is reused by findOrMakeType.
					if (typeSet.size() == 0)
					{
						typeNames.remove(typeName);
					}
				}
			}
			
			// Rebuilds the set of names still in use from the topic's remaining Endpoint children
			// and drops any listed name outside it. Example: children using "A" and "B" with
			// typeNames [A, B, C] leave [A, B].
			if (typeName != null)
			{
				// a type was potentially removed.
				// iterate through all existing children and check if the current marked for
				// deletion matches
				Set<String> typeNamesStillInUse = new HashSet<String>();
				List<EntityModel> children = domainTopicModel.getChildren();
				for (EntityModel topicChild : children)
				{
					if (topicChild instanceof Endpoint)
					{
						typeNamesStillInUse.add(((Endpoint)topicChild).getTypeName());
					}
				}

				Iterator<String> i = typeNames.iterator();
				while (i.hasNext())
				{
					if (!typeNamesStillInUse.contains(i.next()))
					{
						i.remove();
					}
				}
			}
		}
	}
	
	/**
	 * Linear search inside the name's set for a representation whose type code equals the given
	 * one. Returns null when either argument is null or nothing matches; the assert only fires
	 * with assertions enabled.
	 */
	private DataTypeRepresentation findType(final String typeName, final TypeCode typeCode)
	{
		assert typeName != null : "typeName cannot be null";
		DataTypeRepresentation type = null;

		if (typeName != null && typeCode != null)
		{
			SortedSet<DataTypeRepresentation> typeMap = types.get(typeName);
			if (typeMap != null)
			{
				Iterator<DataTypeRepresentation> i = typeMap.iterator();
				while (type == null && i.hasNext())
				{
					DataTypeRepresentation currentType = i.next();
					if (currentType.getTypeCode().equals(typeCode))
					{
						type = currentType;
					}
				}
			}
		}
		
		return type;
	}
	
	/**
	 * Creates a representation only when no equal type code exists under the name, and fires
	 * "dataTypeRepresentationAdded" only on creation. Example: a writer of "Foo" with code X and
	 * then a reader of "Foo" with code Y leave two representations under "Foo".
	 */
	private DataTypeRepresentation findOrMakeType(final String typeName, final TypeCode typeCode, final TypeObject typeObject)
	{
		DataTypeRepresentation type = null;
		
		if (typeName != null && typeCode != null)
		{
			type = findType(typeName, typeCode);
			
			if (type == null)
			{
				SortedSet<DataTypeRepresentation> typeMap = types.get(typeName);
				if (typeMap == null)
				{
					typeMap = new TreeSet<DataTypeRepresentation>();
					types.put(typeName, typeMap);
				}
				
				type = new DataTypeRepresentation(typeCode, typeObject);
				
				typeMap.add(type);
				if (changeSupport.hasListeners("dataTypeRepresentationAdded"))
				{
					changeSupport.firePropertyChange("dataTypeRepresentationAdded", null, type);
				}
			}
		}
		
		return type;
	}


	@Override
	public DomainTopic getDomainTopicModel()
	{
		return domainTopicModel;
	}

	@Override
	public EventList<String> getTypeNames()
	{
		return this.typeNames;
	}
	
	@Override
	public Set<DataTypeRepresentation> getDataTypes(final String typeName)
	{
		// Returns a read-only view of the live set, or an empty set for an unknown name.
		SortedSet<DataTypeRepresentation> typeSet = this.types.get(typeName);
		if (typeSet != null)
		{
			return Collections.unmodifiableSet(typeSet);
		}
		
		return Collections.emptySet();
	}

	@Override
	public String getTypeNameForType(final DataTypeRepresentation typeRepresentation)
	{
		String typeName = null;
		
		// Scans names in sorted order and returns the first whose set contains the representation
		// (TreeSet.contains compares with compareTo), or null if none does.
		for (String currentTypeName : types.keySet())
		{
			if (this.types.get(currentTypeName).contains(typeRepresentation))
			{
				typeName = currentTypeName;
				break;
			}
		}
		
		return typeName;
	}
	
	@Override
	public Set<TypeCode> getAllTypeCodes()
	{
		// Union of the type codes under every name; the HashSet merges codes that are equal.
		Set<TypeCode> allTypes = new HashSet<TypeCode>();
		
		for (Set<DataTypeRepresentation> dataType : types.values())
		{
			allTypes.addAll(dataType.stream().map(dr -> dr.getTypeCode()).collect(Collectors.toSet()));
		}
		
		return allTypes;
	}
}
