/*
 * Represents a DDS data writer in the data model: the constructor rejects a missing GUID and adds
 * the writer to its parent publisher's writer list. getDifference compares this writer with
 * another one on current state and a fixed set of QoS values. Those QoS values are read by array
 * position from the QoS array that getQos takes from the writer's entity info, and each mismatch
 * becomes a named diff record. serializeToXML and deserializeFromXML write and rebuild the writer
 * as a dataWriter XML element holding its type id, GUID and writer info; deserialization also
 * resolves the type and topic in the data model and reparents them to the publisher's parent. The
 * remaining methods work on the new and previous values of every QoS field: two copy five known
 * fields' values into the WriterInfo, and three clear or snapshot those values across all fields.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.datamodel.qos.DeadlineQos;
import com.lornevex.tools.datamodel.qos.DestinationOrderKindField;
import com.lornevex.tools.datamodel.qos.DestinationOrderQos;
import com.lornevex.tools.datamodel.qos.DurabilityKindField;
import com.lornevex.tools.datamodel.qos.DurabilityQos;
import com.lornevex.tools.datamodel.qos.DurabilityServiceQos;
import com.lornevex.tools.datamodel.qos.Duration;
import com.lornevex.tools.datamodel.qos.DurationField;
import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.LatencyBudgetQos;
import com.lornevex.tools.datamodel.qos.LifespanQos;
import com.lornevex.tools.datamodel.qos.LivelinessKindField;
import com.lornevex.tools.datamodel.qos.LivelinessQos;
import com.lornevex.tools.datamodel.qos.LongField;
import com.lornevex.tools.datamodel.qos.OwnershipKindField;
import com.lornevex.tools.datamodel.qos.OwnershipQos;
import com.lornevex.tools.datamodel.qos.OwnershipStrengthQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.QosField;
import com.lornevex.tools.datamodel.qos.ReliabilityKindField;
import com.lornevex.tools.datamodel.qos.ReliabilityQos;
import com.lornevex.tools.datamodel.qos.WriterInfo;
import com.lornevex.tools.datamodel.qos.WriterQos;
import com.lornevex.tools.userdata.TypeId;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DDS data writer.
 *
 *  This class is used to represent a DDS data writer within
 *  the DataModel classes.
 *  DataWriter objects contain a reference to a topic as
 *  well as a reference to a Publisher.
 */
public class DataWriter extends DataRWEntity {
    /**
     * Element name that serializeToXML writes as the opening and closing tag; deserializeFromXML
     * reads whatever element it is given and does not check it against this name.
     */
    public static final String XMLTAG_NAME = "dataWriter";

    /**
     * Instantiates a new data writer.
     *
     * @param guid the guid
     * @param parent the parent
     * @param topic the topic
     * @param typeCode the type code
     * @param typeObject the type object
     */
    public DataWriter(
            Guid guid,
            Publisher parent,
            Topic topic,
            TypeCode typeCode,
            TypeObject typeObject) {
        // Java requires the superclass constructor to run first, so the GUID check below comes
        // after it; the writer is tagged with EntityType.DataWriter and the given topic, type code
        // and type object.
        super (
            EntityType.DataWriter,
            guid,
            parent,
            topic,
            typeCode,
            typeObject);

        // The test against GUID_UNKNOWN uses reference identity, so only that exact constant is
        // rejected; a different Guid object holding the same value passes. The throw comes before
        // the registration step, so a rejected writer is never added to the publisher's list.
        if ((guid == null) || (guid == Guid.GUID_UNKNOWN)) {
            throw(new IllegalArgumentException(
                "GUID must be specified for a data writer"));
        }
        /*
         * register new writer as a child of the parent publisher
         */
        parent.theDataWriters.add(this);
    }

    @Override
    public EntityQos getQos() {
        // The QoS lives on the entity info, so every QoS read in getDifference and in the new and
        // previous value methods goes through this call; after setEntityInfo replaces the info,
        // later calls see the replacement's QoS.
        return (getEntityInfo().getQos());
    }

    /**
     * Compares itself against another object of identical type, highlighting
     * discrepancies in state, configuration, or content.
     */
    @Override
    public EntityDifference getDifference(ModelEntity entity2,
        boolean excludeDisposedEntities)
    throws ClassCastException {
        
        // A non-DataWriter argument fails this cast with the declared ClassCastException before
        // any difference record is built.
        DataWriter e2 = (DataWriter)entity2;
        EntityDifference retVal = new EntityDifference(this,entity2);
        
        // Current state is compared with equals outside any try block, so an exception raised here
        // reaches the caller instead of being skipped like the QoS checks below.
        if(! getEntityInfo().getCurrentState().equals(
                                    e2.getEntityInfo().getCurrentState())) {
            retVal.addDiffRecord("state", 
                                     getEntityInfo().getCurrentState(),
                                     e2.getEntityInfo().getCurrentState(), 1);
        }
        
        // Both arrays are indexed with the same WriterQos constants, so the two entities' QoS
        // arrays must share one layout. Each try block below covers one field, so a failure drops
        // only that field's comparison while the others still run.
        Qos e1Qos[] = getQos().getQos();
        Qos e2Qos[] = e2.getQos().getQos();

        try { // QoS entries are matched by array position; any mismatch is ignored
            DeadlineQos e1WriterDeadline = (DeadlineQos) e1Qos[WriterQos.DEADLINEQOS];
            DeadlineQos e2WriterDeadline = (DeadlineQos) e2Qos[WriterQos.DEADLINEQOS];
            
            DurationField e1DurationField = 
                (DurationField)e1WriterDeadline.getField()[DeadlineQos.DURATION];
            DurationField e2DurationField = 
                (DurationField)e2WriterDeadline.getField()[DeadlineQos.DURATION];
            
            // Durations are compared with Duration.equals and reported through their toString
            // text, so what counts as an equal duration is decided by Duration.equals.
            Duration e1Duration = (Duration)e1DurationField.getValue();
            Duration e2Duration = (Duration)e2DurationField.getValue();
            
            if (!e1Duration.equals(e2Duration)) {
                retVal.addDiffRecord("deadline QoS",
                                     e1Duration.toString(),
                                     e2Duration.toString(), 1);
            }
        } catch (Throwable t) { }
  
        try {
            DurabilityQos e1DurabilityQos = (DurabilityQos)e1Qos[WriterQos.DURABILITYQOS];
            DurabilityQos e2DurabilityQos = (DurabilityQos)e2Qos[WriterQos.DURABILITYQOS];
  
            DurabilityKindField e1DurabilityKindField = 
                (DurabilityKindField)e1DurabilityQos.getField()[DurabilityQos.KIND];
            DurabilityKindField e2DurabilityKindField = 
                (DurabilityKindField)e2DurabilityQos.getField()[DurabilityQos.KIND];
  
            // Kinds are strings compared with String.equals, so two kinds that differ only in
            // letter case are reported as different; a null kind on this side throws inside the
            // try and the comparison is skipped.
            String e1KindString = (String)e1DurabilityKindField.getValue();
            String e2KindString = (String)e2DurabilityKindField.getValue();
    
            if(!e1KindString.equals(e2KindString)) {
                retVal.addDiffRecord("durability kind QoS", 
                                     e1KindString, e2KindString, 1);
            }
        } catch (Throwable t) { }

        // This lookup is outside any try and is shared by the five durability service checks that
        // follow. A short array, or a policy of another class at this index, throws out of
        // getDifference; a null entry only makes each later block fail and skip.
        DurabilityServiceQos e1DurabilitySvcQos = 
            (DurabilityServiceQos) e1Qos[WriterQos.DURABILITYSERVICEQOS];
        DurabilityServiceQos e2DurabilitySvcQos = 
            (DurabilityServiceQos) e2Qos[WriterQos.DURABILITYSERVICEQOS];
            
        // Each durability service field gets its own try block, so a failure while reading the
        // history kind does not stop the depth and resource limit checks that follow.
        try {
            DurationField e1DurationField = 
                (DurationField)e1DurabilitySvcQos.getField()[DurabilityServiceQos.DURATION];
            DurationField e2DurationField = 
                (DurationField)e2DurabilitySvcQos.getField()[DurabilityServiceQos.DURATION];
  
            Duration e1Duration = (Duration)e1DurationField.getValue();
            Duration e2Duration = (Duration)e2DurationField.getValue();
  
            if (!e1Duration.equals(e2Duration)) {
                retVal.addDiffRecord("durability service: duration QoS",
                                     e1Duration.toString(),
                                     e2Duration.toString(), 1);
            }
        } catch (Throwable t) { }
  
        try {
            DurabilityKindField e1DurabilityKindField = 
                (DurabilityKindField)e1DurabilitySvcQos.getField()[DurabilityServiceQos.HISTORYKIND];
            DurabilityKindField e2DurabilityKindField = 
                (DurabilityKindField)e2DurabilitySvcQos.getField()[DurabilityServiceQos.HISTORYKIND];
  
            String e1KindString = (String)e1DurabilityKindField.getValue();
            String e2KindString = (String)e2DurabilityKindField.getValue();
          
            if(!e1KindString.equals(e2KindString)) {
                retVal.addDiffRecord("durability service: history kind QoS", 
                                     e1KindString, e2KindString, 1);
            }
        } catch (Throwable t) { }
  
        try {
            LongField e1LongField =
                (LongField)e1DurabilitySvcQos.getField()[DurabilityServiceQos.HISTORYDEPTH];
            LongField e2LongField =
                (LongField)e2DurabilitySvcQos.getField()[DurabilityServiceQos.HISTORYDEPTH];
  
            // Casting to Long and unboxing means a null value throws NullPointerException and a
            // value of any other class throws ClassCastException; the catch swallows both, so that
            // count goes unreported. Depths 1 and 5, for example, give a record with the strings
            // "1" and "5".
            long e1Long = (Long)e1LongField.getValue();
            long e2Long = (Long)e2LongField.getValue();
  
            if(e1Long != e2Long) {
                retVal.addDiffRecord("durability service: history depth QoS", 
                                     Long.toString(e1Long), 
                                     Long.toString(e2Long), 1);
            }
        } catch (Throwable t) { }
  
        try {
            LongField e1LongField =
                (LongField)e1DurabilitySvcQos.getField()[DurabilityServiceQos.MAXSAMPLES];
            LongField e2LongField =
                (LongField)e2DurabilitySvcQos.getField()[DurabilityServiceQos.MAXSAMPLES];
  
            long e1Long = (Long)e1LongField.getValue();
            long e2Long = (Long)e2LongField.getValue();
  
            if(e1Long != e2Long) {
                retVal.addDiffRecord("durability service: max samples QoS", 
                                     Long.toString(e1Long), 
                                     Long.toString(e2Long), 1);
            }
        } catch (Throwable t) { }
  
        try {
            LongField e1LongField = 
                (LongField)e1DurabilitySvcQos.getField()[DurabilityServiceQos.MAXINSTANCES];
            LongField e2LongField = 
                (LongField)e2DurabilitySvcQos.getField()[DurabilityServiceQos.MAXINSTANCES];
  
            long e1Long = (Long)e1LongField.getValue();
            long e2Long = (Long)e2LongField.getValue();
  
            if(e1Long != e2Long) {
                retVal.addDiffRecord("durability service: max instances QoS", 
                                     Long.toString(e1Long), 
                                     Long.toString(e2Long), 1);
            }
        } catch (Throwable t) { }
  
        try {
            LongField e1LongField =
                (LongField)e1DurabilitySvcQos.getField()[DurabilityServiceQos.MAXSAMPLESPERINSTANCE];
            LongField e2LongField =
                (LongField)e2DurabilitySvcQos.getField()[DurabilityServiceQos.MAXSAMPLESPERINSTANCE];
    
            long e1Long = (Long)e1LongField.getValue();
            long e2Long = (Long)e2LongField.getValue();
    
            if(e1Long != e2Long) {
                retVal.addDiffRecord(
                    "durability service: max sample per instance QoS", 
                    Long.toString(e1Long), Long.toString(e2Long), 1);
            }
        } catch (Throwable t) { }
  
        try {
            LatencyBudgetQos e1LatencyQoS =
                (LatencyBudgetQos) e1Qos[WriterQos.LATENCYBUDGETQOS];
            LatencyBudgetQos e2LatencyQoS =
                (LatencyBudgetQos) e2Qos[WriterQos.LATENCYBUDGETQOS];
      
            DurationField e1DurationField = 
                (DurationField)e1LatencyQoS.getField()[LatencyBudgetQos.DURATION];
            DurationField e2DurationField = 
                (DurationField)e2LatencyQoS.getField()[LatencyBudgetQos.DURATION];
  
            Duration e1Duration = (Duration)e1DurationField.getValue();
            Duration e2Duration = (Duration)e2DurationField.getValue();
  
            if (!e1Duration.equals(e2Duration)) {
                retVal.addDiffRecord("latency budget QoS", 
                                     e1Duration.toString(), 
                                         e2Duration.toString(), 1);
            }
          } catch (Throwable t) { }
  
          try {
              LivelinessQos e1LivelinessQoS = (LivelinessQos)e1Qos[WriterQos.LIVELINESSQOS];
              LivelinessQos e2LivelinessQoS = (LivelinessQos)e2Qos[WriterQos.LIVELINESSQOS];
  
              DurationField e1DurationField = 
                  (DurationField)e1LivelinessQoS.getField()[LivelinessQos.DURATION];
              DurationField e2DurationField = 
                  (DurationField)e2LivelinessQoS.getField()[LivelinessQos.DURATION];
  
              Duration e1Duration = (Duration)e1DurationField.getValue();
              Duration e2Duration = (Duration)e2DurationField.getValue();
  
              if (!e1Duration.equals(e2Duration)) {
                  retVal.addDiffRecord("liveliness duration QoS", 
                                       e1Duration.toString(), 
                                       e2Duration.toString(), 1);
              }
          } catch (Throwable t) { }
  
          try {
              // The liveliness policy is fetched again because the previous block's locals are out
              // of scope here; keeping the kind check in its own try also means a bad liveliness
              // duration does not hide a kind difference.
              LivelinessQos e1LivelinessQoS = (LivelinessQos)e1Qos[WriterQos.LIVELINESSQOS];
              LivelinessQos e2LivelinessQoS = (LivelinessQos)e2Qos[WriterQos.LIVELINESSQOS];
  
              LivelinessKindField e1LivelinessKindField = 
                  (LivelinessKindField) e1LivelinessQoS.getField()[LivelinessQos.KIND];
              LivelinessKindField e2LivelinessKindField = 
                  (LivelinessKindField) e2LivelinessQoS.getField()[LivelinessQos.KIND];
  
              String e1KindString = 
                  (String)e1LivelinessKindField.getValue();
              String e2KindString = 
                  (String)e2LivelinessKindField.getValue();
            
              if(!e1KindString.equals(e2KindString)) {
                  retVal.addDiffRecord("liveliness kind QoS", 
                                         e1KindString, e2KindString, 1);
              }
          } catch (Throwable t) { }
  
          try {
              ReliabilityQos e1ReliabilityQoS = (ReliabilityQos)e1Qos[WriterQos.RELIABILITYQOS];
              ReliabilityQos e2ReliabilityQoS = (ReliabilityQos)e2Qos[WriterQos.RELIABILITYQOS];
  
              ReliabilityKindField e1ReliabilityKindField = 
                  (ReliabilityKindField)e1ReliabilityQoS.getField()[ReliabilityQos.KIND];
              ReliabilityKindField e2ReliabilityKindField = 
                  (ReliabilityKindField)e2ReliabilityQoS.getField()[ReliabilityQos.KIND];
  
              String e1KindString = 
                  (String)e1ReliabilityKindField.getValue();
              String e2KindString = 
                  (String)e2ReliabilityKindField.getValue();
            
              if(!e1KindString.equals(e2KindString)) {
                  retVal.addDiffRecord("reliability QoS", 
                                         e1KindString, e2KindString, 1);
              }
          } catch (Throwable t) { }
  
          try {
              DestinationOrderQos e1DestinationOrderQoS = 
                  (DestinationOrderQos)e1Qos[WriterQos.DESTINATIONORDERQOS];
                DestinationOrderQos e2DestinationOrderQoS = 
                  (DestinationOrderQos)e2Qos[WriterQos.DESTINATIONORDERQOS];
  
                DestinationOrderKindField e1DestinationOrderKindField = 
                  (DestinationOrderKindField)
                      e1DestinationOrderQoS.getField()[DestinationOrderQos.KIND];
                DestinationOrderKindField e2DestinationOrderKindField = 
                  (DestinationOrderKindField)
                      e2DestinationOrderQoS.getField()[DestinationOrderQos.KIND];
  
                String e1KindString = 
                    (String)e1DestinationOrderKindField.getValue();
                String e2KindString = 
                    (String)e2DestinationOrderKindField.getValue();
            
                if(!e1KindString.equals(e2KindString)) {
                    retVal.addDiffRecord("destination order QoS", 
                                           e1KindString, e2KindString, 1);
                }
          } catch (Throwable t) { }
  
          try {
              LifespanQos e1LifespanQoS = (LifespanQos)e1Qos[WriterQos.LIFESPANQOS];
                LifespanQos e2LifespanQoS = (LifespanQos)e2Qos[WriterQos.LIFESPANQOS];
  
                DurationField e1DurationField = 
                  (DurationField)e1LifespanQoS.getField()[LifespanQos.DURATION];
                DurationField e2DurationField = 
                  (DurationField)e2LifespanQoS.getField()[LifespanQos.DURATION];
  
                Duration e1Duration = (Duration)e1DurationField.getValue();
                Duration e2Duration = (Duration)e2DurationField.getValue();
    
                if (!e1Duration.equals(e2Duration)) {
                    retVal.addDiffRecord("lifespan QoS", 
                                           e1Duration.toString(),
                                         e2Duration.toString(), 1);
                }
          } catch (Throwable t) { }
    
          try {
              OwnershipQos e1OwnershipQoS = (OwnershipQos)e1Qos[WriterQos.OWNERSHIPQOS];
                OwnershipQos e2OwnershipQoS = (OwnershipQos)e2Qos[WriterQos.OWNERSHIPQOS];
  
                OwnershipKindField e1OwnershipKindField = 
                  (OwnershipKindField) e1OwnershipQoS.getField()[OwnershipQos.KIND];
                OwnershipKindField e2OwnershipKindField = 
                  (OwnershipKindField) e2OwnershipQoS.getField()[OwnershipQos.KIND];
  
                String e1KindString = 
                    (String)e1OwnershipKindField.getValue();
                String e2KindString = 
                    (String)e2OwnershipKindField.getValue();
      
                if(!e1KindString.equals(e2KindString)) {
                    retVal.addDiffRecord("ownership QoS", 
                                           e1KindString, e2KindString, 1);
                }
          } catch (Throwable t) { }
  
          try {
              // Ownership strength is read through a LongField and unboxed from a Long, so the
              // same rule as for the durability service counts applies: a null value or one of
              // another class makes this check skip silently.
              OwnershipStrengthQos e1OwnershipStrengthQoS = 
                  (OwnershipStrengthQos)e1Qos[WriterQos.OWNERSHIPSTRENGTH];
                OwnershipStrengthQos e2OwnershipStrengthQoS = 
                  (OwnershipStrengthQos)e2Qos[WriterQos.OWNERSHIPSTRENGTH];
      
                LongField e1LongField =
                  (LongField)e1OwnershipStrengthQoS.getField()[OwnershipStrengthQos.VALUE];
                LongField e2LongField =
                  (LongField)e2OwnershipStrengthQoS.getField()[OwnershipStrengthQos.VALUE];
        
                long e1Long = (Long)e1LongField.getValue();
                long e2Long = (Long)e2LongField.getValue();
        
                if(e1Long != e2Long) {
                    retVal.addDiffRecord("ownership strength QoS", 
                                           Long.toString(e1Long), 
                                         Long.toString(e2Long), 1);
                }
          } catch (Throwable t) { }

        // When every comparison matches or is skipped, the returned difference has no records, so
        // an empty result does not by itself show that every QoS value could be compared.
        return (retVal);
    }

    @Override
    public String serializeToXML(String indent) {
        // indent2 adds two spaces and is used only for the writer info; the type id and GUID are
        // serialized with the caller's indent, the same as the enclosing element.
        String indent2 = indent + "  ";
        StringBuffer sb = new StringBuffer();

        // The opening element carries the superclass's default attributes followed by topicName
        // and typeName in single quotes, taken from the topic and its type; deserializeFromXML
        // reads these two attributes back by the same names.
        sb.append(indent).append('<').append(XMLTAG_NAME).append(' ');
        sb.append(super.getDefaultAttrib());
        sb.append(" topicName='").append(theTopic.theTopicName);
        sb.append("' typeName='").append(theTopic.theType.theTypeName);
        sb.append("' >\n");

        /*
         * serialize the typeId
         */
        sb.append(theTopic.theType.typeId.serializeToXML(indent));

        /*
         * write the GUID
         */
        sb.append(theGuid.serializeToXML(indent));

        /*
         * write the QoS object
         */
        sb.append(((WriterInfo)getEntityInfo()).serializeToXML(indent2));

        // The closing element follows the type id, GUID and writer info, the children that
        // deserializeFromXML looks up by tag name.
        sb.append(indent).append("</").append(XMLTAG_NAME).append(">\n");

        return(sb.toString());
    }

    /**
     * Rebuilds a writer from one dataWriter element. It reads the attributes and GUID, resolves
     * the type by key when a type id is present and by name otherwise, resolves the topic,
     * reparents both, builds the writer, then attaches description and writer info. Every failed
     * lookup throws before the writer is built, so nothing is added to the publisher in those
     * cases.
     */
    public static DataWriter deserializeFromXML(
            Element rootNode,
            DDSDataModel dataModel,
            Publisher parent)
    throws Exception {

        // The description is read as an Attr node rather than with getAttribute, so an absent
        // attribute can be detected and leaves theDescription unset by this method.
        Attr descriptionAttr = rootNode.getAttributeNode("description");

        String topicName = rootNode.getAttribute("topicName");
        String typeName = rootNode.getAttribute("typeName");
        Guid guid = null;
        // getElementsByTagName searches every descendant in document order, and only the first
        // guid element found is used.
        NodeList nl = rootNode.getElementsByTagName(Guid.XMLTAG_NAME);

        if (nl.getLength() > 0) {
            guid = Guid.deserializeFromXML((Element) nl.item(0));
        }

        if (guid == null) {
            throw new Exception(
                "Attribute 'guid' missing from <dataWriter> tag");
        }

        if (topicName == null) {
            throw new Exception(
                "Attribute 'topicName' missing from <dataWriter> tag");
        }

        if (typeName == null) {
            throw new Exception(
                "Attribute 'typeName' missing from <dataWriter> tag");
        }

        TypeId typeId = null;
        nl = rootNode.getElementsByTagName(TypeId.XMLTAG_NAME);

        if ((nl == null) || (nl.getLength() <= 0)) {
            // no type ID present; the type is looked up by name only
        } else {
            typeId = TypeId.deserializeFromXML((Element) nl.item(0));
        }

        Type type = null;

        if (typeId == null) {
            type = dataModel.getTypeByName(typeName);
        } else {
            type = dataModel.getTypeByKey(typeName, typeId);
        }

        if (type == null) {
            throw(new Exception(
                "DataWriter deserializer error: lookup of type '" +
                typeName + "' failed"));
        }

        // The topic lookup takes the resolved Type object along with the topic name, which is why
        // type resolution has to succeed first.
        Topic topic = dataModel.getTopicByType(topicName, type);

        if (topic == null) {
            throw(new Exception(
                "DataWriter deserialization error: lookup for topic '" +
                topicName + "' failed"));
        }

        /*
         * type and topic need to have the same ancestral tree as the
         * object we are about to create
         */
        type.theParent = parent.theParent;
        topic.theParent = parent.theParent;

        // Type code and type object are passed as null, and serializeToXML writes neither. The
        // constructor also adds the new writer to the parent's writer list, so registration
        // happens here, before the description and writer info are set.
        DataWriter retVal =
            new DataWriter(
                    guid,
                    parent,
                    topic,
                    null,
                    null);

        if (descriptionAttr != null) {
            retVal.theDescription = descriptionAttr.getValue();
        }

        // When no entity info element exists, the writer keeps the entity info set up during
        // construction and no domain id is read.
        nl = rootNode.getElementsByTagName(XMLTAG_NAME_ENTITYINFO);

        if (nl.getLength() > 0) {
            Element node = (Element) nl.item(0);
            // The domainid attribute is read as an int and passed to the WriterInfo constructor.
            // deserializeFromXml then fills the rest from the same element, and setEntityInfo
            // replaces the writer's info, which also changes what getQos returns afterwards.
            WriterInfo writerInfo = new
                WriterInfo(XMLDomUtilities.getAttributeAsInt(node, "domainid"));

            writerInfo.deserializeFromXml(node);
            retVal.setEntityInfo(writerInfo);
        }

        return(retVal);
    }

    @Override
    public EntityInfo getNewEntityInfo() {
        
        // The cast requires the entity info to be a WriterInfo. The fields below are written into
        // the object getEntityInfo returned, and that same object is what this method returns.
        WriterInfo info = (WriterInfo) getEntityInfo();
        String qosFieldName;
        Object obj;
        
        Qos qos[] = getQos().getQos();
        
        // Every policy and every field is visited, but only the five field names tested below
        // change info; a new value on any other field is left out.
        for(int i = 0; i < qos.length; i++) {
            QosField qosField[] = qos[i].getField();
            for(int j = 0; j < qosField.length; j++) {
                qosFieldName = qosField[j].getName();
                obj = qosField[j].getNewValue();
                if(obj != null) {
                    // The new Value will be null if the QoS wasn't changed
                    // so we only need to write the value if it changed.
                    if(qosFieldName.equals("deadline_duration")) {
                        // Durations are split into whole seconds and nanoseconds: a new deadline
                        // with sec 2 and nanosec 500000000 sets deadline_period_sec to 2 and
                        // deadline_period_nanosec to 500000000.
                        info.deadline_period_sec = 
                            ((Duration)obj).sec;
                        info.deadline_period_nanosec = 
                            ((Duration)obj).nanosec;
                    } else if(qosFieldName.equals("latency_budget_duration")) {
                        info.latency_budget_duration_sec = 
                            ((Duration)obj).sec;
                        info.latency_budget_duration_nanosec = 
                            ((Duration)obj).nanosec;
                    } else if(qosFieldName.equals("lifespan_duration")) {
                        info.lifespan_duration_sec =
                            ((Duration)obj).sec;
                        info.lifespan_duration_nanosec =
                            ((Duration)obj).nanosec;
                    } else if(qosFieldName.equals("ownership_strength")) {
                        // The ownership strength value is taken as an Integer and narrowed with
                        // intValue; a value of another class throws ClassCastException out of this
                        // method, since nothing here catches it.
                        info.ownership_strength_value =
                            ((Integer)obj).intValue();
                    } else if(qosFieldName.equals("user_data")) {
                        // The byte array is assigned as is, so info.user_data and the array
                        // returned by getNewValue are one object.
                        info.user_data = (byte[])obj;
                    } 
                }
            }
        }
        // If getEntityInfo returns the same object on each call, calling getNewEntityInfo and then
        // getPrevEntityInfo leaves previous values in the fields that had one and new values in
        // the rest.
        return info;
    }

    @Override
    public EntityInfo getPrevEntityInfo() {
        
        // Mirrors getNewEntityInfo but reads each field's previous value, writing the same five
        // fields with the same conversions into the object getEntityInfo returned.
        WriterInfo info = (WriterInfo) getEntityInfo();
        String qosFieldName;
        Object obj;
        
        Qos qos[] = getQos().getQos();
        
        for(int i = 0; i < qos.length; i++) {
            QosField qosField[] = qos[i].getField();
            for(int j = 0; j < qosField.length; j++) {
                qosFieldName = qosField[j].getName();
                obj = qosField[j].getPrevValue();
                if(obj != null) {
                    // Only fields that have a previous value are written back.
                    if(qosFieldName.equals("deadline_duration")) {
                        info.deadline_period_sec = 
                            ((Duration)obj).sec;
                        info.deadline_period_nanosec = 
                            ((Duration)obj).nanosec;
                    } else if(qosFieldName.equals("latency_budget_duration")) {
                        info.latency_budget_duration_sec = 
                            ((Duration)obj).sec;
                        info.latency_budget_duration_nanosec = 
                            ((Duration)obj).nanosec;
                    } else if(qosFieldName.equals("lifespan_duration")) {
                        info.lifespan_duration_sec =
                            ((Duration)obj).sec;
                        info.lifespan_duration_nanosec =
                            ((Duration)obj).nanosec;
                    } else if(qosFieldName.equals("ownership_strength")) {
                        info.ownership_strength_value =
                            ((Integer)obj).intValue();
                    } else if(qosFieldName.equals("user_data")) {
                        info.user_data = (byte[])obj;
                    } 
                }
            }
        }
        // The returned info holds previous values only for the five named fields; every other part
        // of it is left as it was.
        return info;
    }

    @Override
    public void clearNewQos() {
        // Unlike getNewEntityInfo, this walks every field of every policy with no name filter, so
        // it also clears new values on fields that getNewEntityInfo never reads.
        Qos qos[] = getQos().getQos();
        
        for(int i = 0; i < qos.length; i++) {
            QosField qosField[] = qos[i].getField();
            for(int j = 0; j < qosField.length; j++) {
                qosField[j].clearNewValue();
            }
        }
    }

    @Override
    public void clearPrevQos() {
        // Same traversal as clearNewQos, applied to each field's previous value instead of its new
        // one.
        Qos qos[] = getQos().getQos();
        
        for(int i = 0; i < qos.length; i++) {
            QosField qosField[] = qos[i].getField();
            for(int j = 0; j < qosField.length; j++) {
                qosField[j].clearPrevValue();
            }
        }
    }

    @Override
    public void setPrevQos() {
        // setPrevValue is called with no argument, so each field decides what it records. The
        // snapshot covers all fields, while getPrevEntityInfo later writes back only five of them.
        Qos qos[] = getQos().getQos();
        
        for(int i = 0; i < qos.length; i++) {
            QosField qosField[] = qos[i].getField();
            for(int j = 0; j < qosField.length; j++) {
                qosField[j].setPrevValue();
            }
        }
    }
}
