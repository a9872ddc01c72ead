/*
 * Models a data reader belonging to a subscriber and bound to a topic, and builds it either
 * directly or from an XML element. Construction checks the GUID and adds the reader to its
 * parent's reader list, so every reader built here, including one made by the deserializer, is
 * registered with its subscriber before any entity info is attached. QoS values live in the entity
 * info and are read through getQos(). The difference method compares state plus seven reader QoS
 * values against a second reader. The new/previous methods walk every QoS field, either copying
 * tracked values back into the shared ReaderInfo or clearing and capturing per-field values.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.datamodel.qos.DeadlineQos;
import com.lornevex.tools.datamodel.qos.DestinationOrderKindField;
import com.lornevex.tools.datamodel.qos.DestinationOrderQos;
import com.lornevex.tools.datamodel.qos.DurabilityKindField;
import com.lornevex.tools.datamodel.qos.DurabilityQos;
import com.lornevex.tools.datamodel.qos.Duration;
import com.lornevex.tools.datamodel.qos.DurationField;
import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.LatencyBudgetQos;
import com.lornevex.tools.datamodel.qos.LivelinessKindField;
import com.lornevex.tools.datamodel.qos.LivelinessQos;
import com.lornevex.tools.datamodel.qos.OwnershipKindField;
import com.lornevex.tools.datamodel.qos.OwnershipQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.QosField;
import com.lornevex.tools.datamodel.qos.ReaderInfo;
import com.lornevex.tools.datamodel.qos.ReaderQos;
import com.lornevex.tools.datamodel.qos.ReliabilityKindField;
import com.lornevex.tools.datamodel.qos.ReliabilityQos;
import com.lornevex.tools.userdata.TypeId;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A reader entity whose QoS and state come from its EntityInfo, which is expected to be a
 * ReaderInfo because serialization and the new/prev methods cast it to that type.
 */
public class DataReader extends DataRWEntity {
	/**
	 * Element name written by serializeToXML and quoted in the deserializer's error messages.
	 */
	public static final String XMLTAG_NAME = "dataReader";
	
	public DataReader(Guid aGuid, Subscriber parent,
							Topic aTopic, TypeCode aTypeCode,
							TypeObject aTypeObject) {
		super(EntityType.DataReader, aGuid, parent, aTopic,
				    aTypeCode, aTypeObject);

		// The check runs after super(...), which Java requires to come first. The comparison is by
		// identity, so only the shared GUID_UNKNOWN instance is rejected, not an equal but
		// distinct object.
		if ((aGuid == null) || (aGuid == Guid.GUID_UNKNOWN)) {
            throw new IllegalArgumentException("GUID must be specified for a data reader");
        }
		
		// Registration happens only after the GUID check passes, so a rejected reader never enters
		// the list. A null parent throws NullPointerException here after the superclass has been
		// built.
		parent.theDataReaders.add(this);
	}
	
    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.ModelEntity#getDifference(com.lornevex.tools.datamodel.ModelEntity, boolean)
     */
    @Override
    public EntityDifference getDifference(ModelEntity entity2,
            boolean excludeDisposedEntities) throws ClassCastException {
        // Throws ClassCastException, as the signature declares, when entity2 is not a DataReader.
        DataReader e2 = (DataReader)entity2;
        EntityDifference retVal = new EntityDifference(this,entity2);

        // This comparison is outside any try block, so a missing entity info or a null state on
        // this reader propagates as an exception instead of being skipped.
        if (!getEntityInfo().getCurrentState().equals(e2.getEntityInfo().getCurrentState())) {
            retVal.addDiffRecord("state",
                    getEntityInfo().getCurrentState(), 
                    e2.getEntityInfo().getCurrentState(),
                    1);
        }
        
        
        // Both arrays are indexed by the ReaderQos slot constants, which assumes the two readers
        // use the same QoS layout.
        Qos[] e1Qos = getQos().getQos();
        Qos[] e2Qos = e2.getQos().getQos();
        
        // Each QoS comparison has its own try block. A null entry, a wrong cast or an index out of
        // range skips only that one record, and the remaining QoS are still compared.
        try {
	        DeadlineQos e1ReaderDeadline = (DeadlineQos)e1Qos[ReaderQos.DEADLINEQOS];
	        DeadlineQos e2ReaderDeadline = (DeadlineQos)e2Qos[ReaderQos.DEADLINEQOS];
	        DurationField e1DurationField = (DurationField)e1ReaderDeadline.getField()[DeadlineQos.DURATION];
	        DurationField e2DurationField = (DurationField)e2ReaderDeadline.getField()[DeadlineQos.DURATION];
	        Duration e1Duration = (Duration)e1DurationField.getValue();
	        Duration e2Duration = (Duration)e2DurationField.getValue();
	        
	        // Durations are compared with equals and recorded by their toString form. If
	        // e1Duration is null, the NullPointerException is caught and no record is added.
	        if (!e1Duration.equals(e2Duration)) {
	        	retVal.addDiffRecord("deadline QoS",
	        			e1Duration.toString(),
	        			e2Duration.toString(),
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
        
        try {
	        DurabilityQos e1DurabilityQos = (DurabilityQos)e1Qos[ReaderQos.DURABILITYQOS];
	        DurabilityQos e2DurabilityQos = (DurabilityQos)e2Qos[ReaderQos.DURABILITYQOS];
	        DurabilityKindField e1DurabilityKindField = (DurabilityKindField)e1DurabilityQos.getField()[DurabilityQos.KIND];
	        DurabilityKindField e2DurabilityKindField = (DurabilityKindField)e2DurabilityQos.getField()[DurabilityQos.KIND];
	        String e1KindString = (String)e1DurabilityKindField.getValue();
	        String e2KindString = (String)e2DurabilityKindField.getValue();
	        
	        // If this reader's kind is null, the catch suppresses the record. If only e2's kind is
	        // null, equals returns false and a record is added with null as the second value.
	        if (!e1KindString.equals(e2KindString)) {
	        	retVal.addDiffRecord("durability kind QoS",
	        			e1KindString,
	        			e2KindString,
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
        
        try {
	        LatencyBudgetQos e1LatencyQoS = (LatencyBudgetQos)e1Qos[ReaderQos.LATENCYBUDGETQOS];
	        LatencyBudgetQos e2LatencyQoS = (LatencyBudgetQos)e2Qos[ReaderQos.LATENCYBUDGETQOS];
	        DurationField e1DurationField = (DurationField)e1LatencyQoS.getField()[LatencyBudgetQos.DURATION];
	        DurationField e2DurationField = (DurationField)e2LatencyQoS.getField()[LatencyBudgetQos.DURATION];
	        Duration e1Duration = (Duration)e1DurationField.getValue();
	        Duration e2Duration = (Duration)e2DurationField.getValue();
	        
	        if (!e1Duration.equals(e2Duration)) {
	        	retVal.addDiffRecord("latency budget QoS",
	        			e1Duration.toString(),
	        			e2Duration.toString(),
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
        
        try {
	        LivelinessQos e1LivelinessQoS = (LivelinessQos)e1Qos[ReaderQos.LIVELINESSQOS];
	        LivelinessQos e2LivelinessQoS = (LivelinessQos)e2Qos[ReaderQos.LIVELINESSQOS];
	        DurationField e1DurationField = (DurationField)e1LivelinessQoS.getField()[LivelinessQos.DURATION];
	        DurationField e2DurationField = (DurationField)e2LivelinessQoS.getField()[LivelinessQos.DURATION];
	        Duration e1Duration = (Duration)e1DurationField.getValue();
	        Duration e2Duration = (Duration)e2DurationField.getValue();
	        
	        if (!e1Duration.equals(e2Duration)) {
	        	retVal.addDiffRecord("liveliness duration QoS",
	        			e1Duration.toString(),
	        			e2Duration.toString(),
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
        // Liveliness is checked twice, once for its duration and once for its kind, so each
        // mismatch produces its own record.
        try {
	        LivelinessQos e1LivelinessQoS = (LivelinessQos)e1Qos[ReaderQos.LIVELINESSQOS];
	        LivelinessQos e2LivelinessQoS = (LivelinessQos)e2Qos[ReaderQos.LIVELINESSQOS];
	        LivelinessKindField e1LivelinessKindField = (LivelinessKindField)e1LivelinessQoS.getField()[LivelinessQos.KIND];
	        LivelinessKindField e2LivelinessKindField = (LivelinessKindField)e2LivelinessQoS.getField()[LivelinessQos.KIND];
	        String e1KindString = (String)e1LivelinessKindField.getValue();
	        String e2KindString = (String)e2LivelinessKindField.getValue();
	        
	        if (!e1KindString.equals(e2KindString)) {
	        	retVal.addDiffRecord("liveliness kind QoS",
	        			e1KindString,
	        			e2KindString,
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
        
        try {
	        ReliabilityQos e1ReliabilityQoS = (ReliabilityQos)e1Qos[ReaderQos.RELIABILITYQOS];
	        ReliabilityQos e2ReliabilityQoS = (ReliabilityQos)e2Qos[ReaderQos.RELIABILITYQOS];
	        ReliabilityKindField e1ReliabilityKindField = (ReliabilityKindField)e1ReliabilityQoS.getField()[ReliabilityQos.KIND];
	        ReliabilityKindField e2ReliabilityKindField = (ReliabilityKindField)e2ReliabilityQoS.getField()[ReliabilityQos.KIND];
	        String e1KindString = (String)e1ReliabilityKindField.getValue();
	        String e2KindString = (String)e2ReliabilityKindField.getValue();
	        
	        if (!e1KindString.equals(e2KindString)) {
	        	retVal.addDiffRecord("reliability QoS",
	        			e1KindString,
	        			e2KindString,
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
        
        try {
	        DestinationOrderQos e1DestinationOrderQoS = (DestinationOrderQos)e1Qos[ReaderQos.DESTINATIONORDERQOS];
	        DestinationOrderQos e2DestinationOrderQoS = (DestinationOrderQos)e2Qos[ReaderQos.DESTINATIONORDERQOS];
	        DestinationOrderKindField e1DestinationOrderKindField = (DestinationOrderKindField)e1DestinationOrderQoS.getField()[DestinationOrderQos.KIND];
	        DestinationOrderKindField e2DestinationOrderKindField = (DestinationOrderKindField)e2DestinationOrderQoS.getField()[DestinationOrderQos.KIND];
	        String e1KindString = (String)e1DestinationOrderKindField.getValue();
	        String e2KindString = (String)e2DestinationOrderKindField.getValue();
	        
	        if (!e1KindString.equals(e2KindString)) {
	        	retVal.addDiffRecord("destination order QoS",
	        			e1KindString,
	        			e2KindString,
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
        
        try {
	        OwnershipQos e1OwnershipQoS = (OwnershipQos)e1Qos[ReaderQos.OWNERSHIPQOS];
	        OwnershipQos e2OwnershipQoS = (OwnershipQos)e2Qos[ReaderQos.OWNERSHIPQOS];
	        OwnershipKindField e1OwnershipKindField = (OwnershipKindField)e1OwnershipQoS.getField()[OwnershipQos.KIND];
	        OwnershipKindField e2OwnershipKindField = (OwnershipKindField)e2OwnershipQoS.getField()[OwnershipQos.KIND];
	        String e1KindString = (String)e1OwnershipKindField.getValue();
	        String e2KindString = (String)e2OwnershipKindField.getValue();
	        
	        if (!e1KindString.equals(e2KindString)) {
	        	retVal.addDiffRecord("ownership QoS",
	        			e1KindString,
	        			e2KindString,
	        			1);
	        }
        } catch (Throwable he) {
        	; //ignore problem getting values
        }
                
        // May contain no records when the readers match or when every QoS lookup failed.
        return retVal;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.datamodel.ModelEntity#getQos()
     */
    @Override
    public EntityQos getQos() {
        // QoS is not stored on the reader itself, so this fails with NullPointerException until
        // setEntityInfo has supplied an entity info, as the deserializer does.
        return getEntityInfo().getQos();
    }
    
    @Override
	public String serializeToXML(String indent) {
  	   
  	   // Only the ReaderInfo block uses the deeper indent. The typeId and GUID children are
  	   // written at the same indent as the opening tag.
  	   String indent2 = indent + "  ";
  	   StringBuffer sb = new StringBuffer();
  	   
  	   // For example, with indent "" and topic "T" of type "X", this writes <dataReader followed
  	   // by the default attributes and topicName='T' typeName='X' >.
  	   sb.append(indent).append('<').append(XMLTAG_NAME)
  	            .append(' ').append(super.getDefaultAttrib())
  	            .append(" topicName='").append(theTopic.theTopicName)
  	            .append("' typeName='").append(theTopic.theType.theTypeName);
  
  	   sb.append("' >\n");
  	   sb.append(theTopic.theType.typeId.serializeToXML(indent));
  	   sb.append(theGuid.serializeToXML(indent));
  	   
  	   // The entity info must be a ReaderInfo, otherwise the cast throws ClassCastException.
  	   sb.append(((ReaderInfo)getEntityInfo()).serializeToXML(indent2));

  	   sb.append(indent).append("</").append(XMLTAG_NAME).append(">\n");
  	   
  	   return sb.toString();
    }

    public static DataReader deserializeFromXML(Element rootNode,
    		                        DDSDataModel dataModel,
    		                        Subscriber parent)
             throws Exception
    {

        // Description is optional, so the attribute node is fetched and its presence is checked
        // later instead of reading a string now.
        Attr descriptionAttr = rootNode.getAttributeNode("description");
      
        String topicName = rootNode.getAttribute("topicName");
        String typeName = rootNode.getAttribute("typeName");
        Guid guid = null;
        
        // getElementsByTagName searches all descendants, so the first GUID element in document
        // order is used, even if it is nested deeper.
        NodeList nl = rootNode.getElementsByTagName(Guid.XMLTAG_NAME);
        if (nl.getLength() > 0) {
           guid = Guid.deserializeFromXML( (Element)nl.item(0));
        }

        if (guid == null) {
          throw new Exception("Attribute 'guid' missing from <" +
                                   XMLTAG_NAME + "> tag");
        }

        if (topicName == null) {
          throw new Exception("Attribute 'topicName' missing from <" +
                                   XMLTAG_NAME + "> tag");
        }
        if (typeName == null) {
          throw new Exception("Attribute 'typeName' missing from <" +
                                   XMLTAG_NAME + "> tag");
        }
        
        TypeId typeId = null;
        
        // A typeId child is optional and selects how the type is resolved below.
        nl = rootNode.getElementsByTagName(TypeId.XMLTAG_NAME);
        if ((nl != null) && (nl.getLength() > 0)) {
           typeId = TypeId.deserializeFromXML( (Element)nl.item(0));
        }

        Type type;
        
        // Without a typeId the type is found by name alone. With one, name and id together form
        // the lookup key, which separates types that share a name.
        if (typeId == null) {
           type = dataModel.getTypeByName(typeName);
        } else {
           type = dataModel.getTypeByKey(typeName, typeId);
        }
        
        if (type == null) {
           throw new Exception("DataReader deserializer: lookup of type '" +
                    typeName + "' failed");
        }

        // The topic is matched on both its name and the resolved type, so the type lookup must
        // succeed first.
        Topic topic = dataModel.getTopicByType(topicName, type);
        
        if (topic == null) {
           throw new Exception("DataReader deserialization error: lookup for topic '" +
                              topicName + "' failed");
        }
      
        // create and fill in object
        
        DataReader retVal = new DataReader(guid,
                                     parent,
                                     topic,
                                     null, null);
        
        // The constructor has already added the reader to the parent at this point, so a failure
        // while parsing the entity info below leaves it registered without one. The reader is also
        // built with null TypeCode and TypeObject.
        if (descriptionAttr != null) {
            retVal.theDescription = descriptionAttr.getValue();
        }
         
        //setup entityInfo
        nl = rootNode.getElementsByTagName(XMLTAG_NAME_ENTITYINFO);
        // If the element has no entity-info child, the reader is returned without one, and
        // getQos() and the QoS methods would then fail.
        if (nl.getLength() > 0) {
           Element node = (Element)nl.item(0);
           // The domain id is read from the element's "domainid" attribute before the rest of the
           // info is parsed into the same object.
           ReaderInfo readerInfo = new ReaderInfo(XMLDomUtilities.
               getAttributeAsInt(node,"domainid"));
           readerInfo.deserializeFromXml(node);
           retVal.setEntityInfo(readerInfo);
        }
        
        return retVal;
    }
    
	@Override
	public EntityInfo getNewEntityInfo() {
		// Writes into the reader's own ReaderInfo and returns that same object, so this method and
		// getPrevEntityInfo overwrite each other's results. Whichever was called last decides the
		// contents.
		ReaderInfo info = (ReaderInfo)getEntityInfo();
		Qos[] qos = getQos().getQos();
		for (int i=0;i<qos.length;i++) {
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++) {
				String qosFieldName = qosField[j].getName();
				Object obj = qosField[j].getNewValue();
				// A null new value leaves the current info value untouched. Only three field names
				// are mapped, and every other field is ignored.
				if (obj != null) {
					// For example, a new deadline_duration of sec=5, nanosec=0 sets
					// deadline_period_sec to 5 and deadline_period_nanosec to 0.
					if (qosFieldName.equals("deadline_duration")) {
						info.deadline_period_sec = ((Duration)obj).sec;
						info.deadline_period_nanosec = ((Duration)obj).nanosec;
					} else if (qosFieldName.equals("latency_budget_duration")) {
						info.latency_budget_duration_sec = ((Duration)obj).sec;
						info.latency_budget_duration_nanosec = ((Duration)obj).nanosec;
					} else if (qosFieldName.equals("user_data")) {
						// The byte array is assigned by reference, not copied.
						info.user_data = (byte[])obj;
					}
				}
			}
		}
		return info;
	}

	@Override
	public EntityInfo getPrevEntityInfo() {
		// Mirrors getNewEntityInfo but reads each field's previous value. It mutates and returns
		// the same shared ReaderInfo instance.
		ReaderInfo info = (ReaderInfo)getEntityInfo();
		Qos[] qos = getQos().getQos();
		for (int i=0;i<qos.length;i++) {
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++) {
				String qosFieldName = qosField[j].getName();
				Object obj = qosField[j].getPrevValue();
				// Fields with no previous value keep whatever the info currently holds, which may
				// be a value written by an earlier getNewEntityInfo call.
				if (obj != null) {
					if (qosFieldName.equals("deadline_duration")) {
						info.deadline_period_sec = ((Duration)obj).sec;
						info.deadline_period_nanosec = ((Duration)obj).nanosec;
					} else if (qosFieldName.equals("latency_budget_duration")) {
						info.latency_budget_duration_sec = ((Duration)obj).sec;
						info.latency_budget_duration_nanosec = ((Duration)obj).nanosec;
					} else if (qosFieldName.equals("user_data")) {
						info.user_data = (byte[])obj;
					}
				}
			}
		}
		return info;
	}
	
	@Override
	public void clearNewQos() {
		// Resets the new value on every field of every QoS, including fields that the get methods
		// never map.
		Qos[] qos = getQos().getQos();
		for (int i=0;i<qos.length;i++) {
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++) {
				qosField[j].clearNewValue();
			}
		}
		
	}

	@Override
	public void clearPrevQos() {
		// Same walk as clearNewQos, applied to the previous values.
		Qos[] qos = getQos().getQos();
		for (int i=0;i<qos.length;i++) {
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++) {
				qosField[j].clearPrevValue();
			}
		}
		
	}

	@Override
	public void setPrevQos() {
		// Delegates to each field's own setPrevValue across all QoS. getPrevEntityInfo then reads
		// whatever this stored.
		Qos[] qos = getQos().getQos();
		for (int i=0;i<qos.length;i++) {
			QosField[] qosField = qos[i].getField();
			for (int j=0;j<qosField.length;j++) {
				qosField[j].setPrevValue();
			}
		}
		
	}

}
