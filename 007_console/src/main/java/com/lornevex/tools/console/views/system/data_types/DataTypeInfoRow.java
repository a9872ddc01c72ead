/*
 * Wraps one TypeInfo as a table row, copying its values into JavaFX properties that table columns
 * bind to. The constructor reads each value once. handleTypeInfoUpdated re-reads only the
 * registered type names, writer and reader counts, domains, topics and type ID. The type name,
 * keyed flag and four size properties keep the values read at construction. Topic and
 * registered-name collections are flattened to comma-joined strings, with the topic list capped at
 * MAX_TOPICS labels, and the type code is exposed through TypeCodeContainer by delegating to the
 * wrapped TypeInfo.
 */
package com.lornevex.tools.console.views.system.data_types;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.types.TypeInfo;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.dds.utils.TypeCodeContainer;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.List;
import java.util.SortedSet;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DataTypeInfoRow implements TypeCodeContainer {

	/**
	 * Limit the number of topics displayed.
	 */
	public static final int MAX_TOPICS = 8;
	
	private final TypeInfo typeInfo;
		
	private final StringProperty registeredTypeNames;
	
	private final StringProperty typeName;
	
	private final BooleanProperty keyed;
	
	private final StringProperty typeId;
	
	private final ObjectProperty<Long> minSerializedSampleSize;
	
	private final ObjectProperty<Long> maxSerializedSampleSize;
	
	private final ObjectProperty<Long> typeObjectSerializedSize;
	
	private final ObjectProperty<Long> typeCodeSerializedSize;
	
	private final ObjectProperty<Integer> writerCount;
	
	private final ObjectProperty<Integer> readerCount;
	
	private final ObjectProperty<SortedSet<DdsDomain>> domains;
	
	private final StringProperty topics;
	
	public DataTypeInfoRow(TypeInfo typeInfo) {
				
		// Must be assigned first: the property initialisers below call registeredTypeNamesToString
		// and topicsToString, which read this field.
		this.typeInfo = typeInfo;
		
		registeredTypeNames = new SimpleStringProperty(this, "registeredTypeNames", registeredTypeNamesToString());
		
		typeName = new SimpleStringProperty(this, "typeName", typeInfo.getTypeName());
		
		// Keyed is derived from the type code once here and is not recomputed by
		// handleTypeInfoUpdated.
		keyed = new SimpleBooleanProperty(this, "keyed", TypeCodeUtils.isKeyed(typeInfo.getTypeCode()));
		
		typeId = new SimpleStringProperty(this, "typeId", typeInfo.getTypeId());
		
		minSerializedSampleSize = new SimpleObjectProperty<Long>(this, "minSerializedSampleSize", typeInfo.getMinSerializedSampleSize());
		
		maxSerializedSampleSize = new SimpleObjectProperty<Long>(this, "maxSerializedSampleSize", typeInfo.getMaxSerializedSampleSize());
		
		typeObjectSerializedSize = new SimpleObjectProperty<Long>(this, "typeObjectSerializedSize", typeInfo.getTypeObjectSerializedSize());
		
		typeCodeSerializedSize = new SimpleObjectProperty<Long>(this, "typeCodeSerializedSize", typeInfo.getTypeCodeSerializedSize());
		
		// The counts are the sizes of the writer and reader collections at this moment; they
		// change only when handleTypeInfoUpdated is called.
		writerCount = new SimpleObjectProperty<Integer>(this, "writerCount", typeInfo.getDataWriters().size());
		
		readerCount = new SimpleObjectProperty<Integer>(this, "readerCount", typeInfo.getDataReaders().size());
		
		domains = new SimpleObjectProperty<SortedSet<DdsDomain>>(this, "domains", typeInfo.getDomains());
		
		topics = new SimpleStringProperty(this, "topics", topicsToString());
				
	}
	
	@Override
	public TypeCode getTypeCode() {
		return typeInfo.getTypeCode();
	}
	
	public TypeInfo getTypeInfo() {
		return typeInfo;
	}
	
	/**
	 * Call after the wrapped TypeInfo changes; setting each property notifies bound table cells,
	 * which redraw with the new values, while properties not set here keep their constructor
	 * values.
	 */
	public void handleTypeInfoUpdated() {
		registeredTypeNames.set(registeredTypeNamesToString());
		writerCount.set(typeInfo.getDataWriters().size());
		readerCount.set(typeInfo.getDataReaders().size());
		domains.set(typeInfo.getDomains());
		topics.set(topicsToString());
		typeId.set(typeInfo.getTypeId());
	}
	
	private String topicsToString() {
		
		// Takes one list snapshot so the size check below counts the same topics that were
		// labelled.
		final List<DomainTopic> topics = typeInfo.getTopics().stream().toList();
		// Each label is the domain string, then ":/", then the topic name, taken from the first
		// MAX_TOPICS topics in iteration order; no topics gives an empty string.
		String label = String.join(",", topics.stream().limit(MAX_TOPICS).map(topic -> ddsDomainToString(topic.getDdsDomain()) + ":/" + topic.getName()).toList());
		
		// Example: 10 topics gives 8 labels followed by ", + ", the count 2 formatted by
		// NumberUtils, and " more Topics."; exactly 8 topics appends nothing.
		if (topics.size() > MAX_TOPICS) {
			label += ", + " + NumberUtils.format(topics.size() - MAX_TOPICS) + " more Topics.";
		}
		
		return label;
		
	}
	
	private String registeredTypeNamesToString() {
		// Joins with a comma and no space, so names a and b give "a,b"; an empty collection gives
		// an empty string.
		return String.join(",", typeInfo.getRegisteredTypeNames());
	}
	
	private String ddsDomainToString(DdsDomain domain) {
		return domain.toString();
	}
	
	public StringProperty getTypeName() {
		return typeName;
	}
	
	public BooleanProperty getKeyed() {
		return keyed;
	}
	
	public StringProperty getTypeId() {
		return typeId;
	}
	
	public ObjectProperty<Long> getMinSerializedSampleSize() {
		return minSerializedSampleSize;
	}
	
	public ObjectProperty<Long> getMaxSerializedSampleSize() {
		return maxSerializedSampleSize;
	}
	
	public ObjectProperty<Long> getTypeObjectSerializedSize() {
		return typeObjectSerializedSize;
	}
	
	public ObjectProperty<Long> getTypeCodeSerializedSize() {
		return typeCodeSerializedSize;
	}
	
	public ObjectProperty<Integer> getWriterCount() {
		return writerCount;
	}
	
	public ObjectProperty<Integer> getReaderCount() {
		return readerCount;
	}
	
	public ObjectProperty<SortedSet<DdsDomain>> getDomains() {
		return domains;
	}
	
	public StringProperty getTopics() {
		return topics;
	}
	
	public StringProperty getRegisteredTypeNames() {
		return registeredTypeNames;
	}
	
}
