/*
 * Models a publisher node that owns a set of DataWriter children and is attached to its
 * DomainParticipant as soon as it is constructed. getDifference compares two publishers field by
 * field into an EntityDifference. serializeToXML writes a publisher element that
 * deserializeFromXML reads back, rebuilding the guid, partition, description, entity info and
 * writers. Every loop over the writer set in this class, and each add to it, runs while holding
 * _theDataWritersLock.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.datamodel.qos.BooleanField;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.PartitionQos;
import com.lornevex.tools.datamodel.qos.PresentationAccessScopeKindField;
import com.lornevex.tools.datamodel.qos.PresentationQos;
import com.lornevex.tools.datamodel.qos.PublisherInfo;
import com.lornevex.tools.datamodel.qos.PublisherQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.StringField;
import com.lornevex.tools.utils.XMLDomUtilities;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Publisher extends PubSubEntity
{
    static public final String       XMLTAG_NAME         = "publisher";

    // children entities
    public final ModelEntitySet<DataWriter>   theDataWriters      = new ModelEntitySet<DataWriter>() ;
    /**
     * Public so other code can guard theDataWriters; getDifference takes the other publisher's
     * lock through this field.
     */
    public final ReentrantLock _theDataWritersLock = new ReentrantLock();

    /**
     * The new publisher adds itself to the parent's publisher set under the parent's lock, so
     * constructing it is enough to attach it.
     */
    public Publisher(Guid guid, DomainParticipant parent)
    {
        super(ModelEntity.EntityType.Publisher, guid, parent);
        parent._thePublishersLock.lock();
        parent.thePublishers.add(this);
        parent._thePublishersLock.unlock();
    }

    @Override
    public boolean contains(ModelEntity entity, boolean inDepth)
    {
        // A DataWriter is looked up directly in this publisher's set. A Topic is found only when
        // inDepth is true, by asking each writer. Every other entity type gives false.
        switch (entity.theType)
        {
            case DataWriter:
                return theDataWriters.contains(entity);

            case Topic:
                if (!inDepth)
                {
                    return false;
                }

                _theDataWritersLock.lock();
                for (DataWriter dw : theDataWriters)
                {
                    if (dw.contains(entity, inDepth))
                    {
                        // The lock must be released here because this early return skips the
                        // unlock after the loop.
                        _theDataWritersLock.unlock();
                        return true;
                    }
                }
                _theDataWritersLock.unlock();
                break;

                default:
                    break;
        }
        return false;
    }

    @Override
    public EntityDifference getDifference(ModelEntity entity2, boolean excludeDisposedEntities) throws ClassCastException
    {
        // A non-Publisher argument fails this cast with ClassCastException before any comparison
        // is made.
        Publisher e2 = (Publisher) entity2;
        EntityDifference retVal = new EntityDifference(this, entity2);

        // Every difference below is recorded with 1 as the last argument. Each QoS check sits in
        // its own try that swallows any Throwable, so a missing or mistyped field skips only that
        // one record.
        if (!getEntityInfo().getCurrentState().equals(e2.getEntityInfo().getCurrentState()))
        {
            retVal.addDiffRecord("state", getEntityInfo().getCurrentState(), e2.getEntityInfo().getCurrentState(), 1);
        }

        // compare qos
        Qos[] pubQos = getQos().getQos();
        Qos[] e2Qos = e2.getQos().getQos();

        try
        {
            PartitionQos pubPartitionQos = (PartitionQos) pubQos[PublisherQos.PARTITIONQOS];
            StringField pubFieldQos = (StringField) pubPartitionQos.getField()[PartitionQos.NAME];
            String partitionString = (String) pubFieldQos.getValue();
            PartitionQos e2PartitionQos = (PartitionQos) e2Qos[PublisherQos.PARTITIONQOS];
            StringField e2FieldQos = (StringField) e2PartitionQos.getField()[PartitionQos.NAME];
            String e2PartitionString = (String) e2FieldQos.getValue();
            // A null partition on either side is treated as "", so null compared with "" produces
            // no record.
            if (partitionString == null)
            {
                partitionString = new String("");
            }
            if (e2PartitionString == null)
            {
                e2PartitionString = new String("");
            }
            if (!partitionString.equals(e2PartitionString))
            {
                retVal.addDiffRecord("partition QoS", partitionString, e2PartitionString, 1);
            }

        }
        catch (Throwable e)
        {
        }

        // These two presentation entries are fetched once and shared by the three checks below. A
        // null entry makes each of those checks throw inside its own try and record nothing.
        PresentationQos pubPresentation = (PresentationQos) pubQos[PublisherQos.PRESENTATIONQOS];
        PresentationQos e2Presentation = (PresentationQos) e2Qos[PublisherQos.PRESENTATIONQOS];
        try
        {
            PresentationAccessScopeKindField pubAccessScopeField = (PresentationAccessScopeKindField) pubPresentation
                    .getField()[PresentationQos.ACCESSSCOPE];
            PresentationAccessScopeKindField e2AccessScopeField = (PresentationAccessScopeKindField) e2Presentation
                    .getField()[PresentationQos.ACCESSSCOPE];
            String pubAccessScopeKindString = (String) pubAccessScopeField.getValue();
            String e2AccessScopeKindString = (String) e2AccessScopeField.getValue();
            // A null access scope value on this side throws here, and the catch below skips the
            // record.
            if (!pubAccessScopeKindString.equals(e2AccessScopeKindString))
            {
                retVal.addDiffRecord("presentation access scope kind QoS", pubAccessScopeKindString,
                        e2AccessScopeKindString, 1);
            }
        }
        catch (Throwable e)
        {
        }

        try
        {
            BooleanField pubCoherentBooleanField = (BooleanField) pubPresentation.getField()[PresentationQos.COHERENTACECSS];
            BooleanField e2CoherentBooleanField = (BooleanField) e2Presentation.getField()[PresentationQos.COHERENTACECSS];
            // Only the text "true", in any case, parses as true, and any other text parses as
            // false. So "yes" against "false" records nothing. A null value throws at toLowerCase
            // and is skipped.
            boolean pubCoherentBool = Boolean.valueOf(((String) pubCoherentBooleanField.getValue()).toLowerCase())
                    .booleanValue();
            boolean e2CoherentBool = Boolean.valueOf(((String) e2CoherentBooleanField.getValue()).toLowerCase())
                    .booleanValue();
            if (pubCoherentBool != e2CoherentBool)
            {
                retVal.addDiffRecord("presentation coherent access QoS", Boolean.toString(pubCoherentBool),
                        Boolean.toString(e2CoherentBool), 1);
            }
        }
        catch (Throwable e)
        {
        }
        try
        {
            BooleanField pubOrderedBooleanField = (BooleanField) pubPresentation.getField()[PresentationQos.ORDEREDACCESS];
            BooleanField e2OrderedBooleanField = (BooleanField) e2Presentation.getField()[PresentationQos.ORDEREDACCESS];
            // This uses the same parsing rule as coherent access, so "TRUE" against "true" records
            // nothing.
            boolean pubOrderedBool = Boolean.valueOf(((String) pubOrderedBooleanField.getValue()).toLowerCase())
                    .booleanValue();
            boolean e2OrderedBool = Boolean.valueOf(((String) e2OrderedBooleanField.getValue()).toLowerCase())
                    .booleanValue();
            if (pubOrderedBool != e2OrderedBool)
            {
                retVal.addDiffRecord("presentation ordered access QoS", Boolean.toString(pubOrderedBool),
                        Boolean.toString(e2OrderedBool), 1);
            }
        }
        catch (Throwable e)
        {
        }

        
        int size1 = 0;
        int size2 = 0;
        // Only writers whose state is not exactly "Disposed" are counted. The two publishers'
        // locks are taken one after the other and never both at once. Example: 3 writers with 1
        // disposed, against 2 writers with none disposed, gives 2 and 2 and no record. Without
        // exclusion the counts are 3 and 2, recorded as "3" and "2".
        if (excludeDisposedEntities)
        {
            _theDataWritersLock.lock();
            try
            {
                Iterator<DataWriter> it = theDataWriters.iterator();
                while (it.hasNext())
                {
                    DataWriter writer = it.next();
                    if (!writer.getEntityInfo().getCurrentState().equals("Disposed"))
                    {
                        size1++;
                    }
                }
            }
            finally
            {
                _theDataWritersLock.unlock();
            }
            e2._theDataWritersLock.lock();
            try
            {
                Iterator<DataWriter> it1 = e2.theDataWriters.iterator();
                while (it1.hasNext())
                {
                    DataWriter writer = it1.next();
                    if (!writer.getEntityInfo().getCurrentState().equals("Disposed"))
                    {
                        size2++;
                    }
                }
            }
            finally
            {
                e2._theDataWritersLock.unlock();
            }
        }
        else
        {
            // This branch uses the raw set sizes, disposed writers included, and reads them
            // without taking either lock.
            size1 = this.theDataWriters.size();
            size2 = e2.theDataWriters.size();
    
        }
        if (size1 != size2)
        {
            retVal.addDiffRecord("number of Writers", Integer.valueOf(size1).toString(), Integer.valueOf(size2).toString(), 1);
        }

        return retVal;
    }

    /**
     * getDifference indexes the returned array with PublisherQos constants, so the layout of the
     * entity info's QoS must match them.
     */
    @Override
    public EntityQos getQos()
    {
        return this.getEntityInfo().getQos();
    }
    
    /**
     * Returns null when there is no partition, otherwise the single attribute text
     * partitions='...'. The attribute is named partitions here, while serializeToXML writes and
     * deserializeFromXML reads partitionList.
     */
    protected String getXMLProperties() 
    {
        if (null == thePartition) 
        {
            return null;
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append("partitions='").append(this.thePartition).append('\'');
        return sb.toString();
    }
    

    /**
     * Concatenates each writer's XML at the given indent with no enclosing element, under the
     * writer lock.
     */
    public String getXMLContent(String indent)
    {
        StringBuffer sb = new StringBuffer();
        
        this._theDataWritersLock.lock();
        for (DataWriter dw : theDataWriters)
        {
            sb.append(dw.serializeToXML(indent));
        }
        this._theDataWritersLock.unlock();
        
        return sb.toString();
    }

    @Override
    public String serializeToXML(String indent)
    {
        // Child content is indented two more spaces than the opening and closing tags.
        String indent2 = indent + "  ";
        StringBuffer sb = new StringBuffer();
        
        sb.append(indent)
            .append('<').append(XMLTAG_NAME).append(' ')
            .append(super.getDefaultAttrib());
        
        // partitionList is written only when a partition is set, matching the optional read in
        // deserializeFromXML.
        if (this.thePartition != null)
        {
            sb.append(" partitionList='").append(this.thePartition).append('\'');
        }
        
        sb.append(" >\n");
        
        // The guid is written at the outer indent, not indent2. It comes before the entity info
        // and the writers, which deserializeFromXML relies on when it takes the first match.
        sb.append(this.theGuid.serializeToXML(indent));
        // The cast requires the entity info to be a PublisherInfo; any other type throws
        // ClassCastException.
        sb.append(((PublisherInfo)this.getEntityInfo()).serializeToXML(indent2));

        this._theDataWritersLock.lock();
        for (DataWriter dw : theDataWriters)
        {
            sb.append(dw.serializeToXML(indent2));
        }
        this._theDataWritersLock.unlock();

        sb.append(indent)
        .append("</").append(XMLTAG_NAME).append(">\n");
            
        return sb.toString();
    }

    /**
     * getElementsByTagName searches all descendants, including elements nested inside writers. For
     * the guid and entity info, item(0) is the publisher's own only because serializeToXML writes
     * them before any writer. A missing guid throws before a Publisher is built, so the parent is
     * left untouched.
     */
    static public Publisher deserializeFromXML(Element    rootNode, 
                                               DDSDataModel dataModel,
                                               DomainParticipant  parent)
        throws Exception
    {
        Publisher retVal = null;
        NodeList nl = null;
        
        Guid guid = null;
        
        Attr descriptionAttr          = rootNode.getAttributeNode("description");
        Attr partitionAttr            = rootNode.getAttributeNode("partitionList");
        
        nl = rootNode.getElementsByTagName(Guid.XMLTAG_NAME);
        if (nl.getLength() > 0)
        {
            guid = Guid.deserializeFromXML((Element)nl.item(0));
        }

        if (guid == null)
        {
            throw new Exception("Attribute 'guid' missing from <" + XMLTAG_NAME + "> tag");
        }

        // From here on the publisher is already in the parent's set, even if a later step throws.
        retVal = new Publisher(guid, parent);
        
        if (partitionAttr != null)
        {
            retVal.thePartition = partitionAttr.getValue();
        }
        if (descriptionAttr != null)
        {
            retVal.theDescription = descriptionAttr.getValue();
        }

        // entity info
        nl = rootNode.getElementsByTagName(XMLTAG_NAME_ENTITYINFO);
        if (nl.getLength() > 0)
        {
            Element node = (Element) nl.item(0);
            // The domainid attribute feeds the PublisherInfo constructor, and deserializeFromXml
            // then reads the rest of the same element.
            PublisherInfo pubInfo = new PublisherInfo(XMLDomUtilities.getAttributeAsInt(node, "domainid"));
            pubInfo.deserializeFromXml(node);
            retVal.setEntityInfo(pubInfo);
        }
        
        // data writers
        nl = rootNode.getElementsByTagName(DataWriter.XMLTAG_NAME);
        // Each writer is built with retVal as its parent. The lock is taken per add and released
        // in finally even if deserializing that writer throws.
        for (int idx = 0; idx < nl.getLength(); ++idx)
        {

            retVal._theDataWritersLock.lock();
            try
            {
                retVal.theDataWriters.add(DataWriter.deserializeFromXML((Element)nl.item(idx), dataModel, retVal));
            }
            finally
            {
                retVal._theDataWritersLock.unlock();
            }
            
        }    
        
        return retVal;
    }
    
    /**
     * Node is disposed if all of its data writers are disposed
     */
    @Override
    public boolean isDisposed()
    {
        // An empty writer set returns true. The lock is released on the early return as well as
        // after the loop.
        this._theDataWritersLock.lock();
        for (DataWriter dw : this.theDataWriters)
        {
            if (!dw.isDisposed())
            {
                this._theDataWritersLock.unlock();
                return false;
            }
        }
        this._theDataWritersLock.unlock();
        
        
        return true;
    }
    
}
