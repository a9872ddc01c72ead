package com.lornevex.tools.datamodel;

import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.ParticipantInfo;
import com.lornevex.tools.utils.XMLDomUtilities;
import com.lornevex.tools.utils.XMLSerializable;

import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A DDS domain participant.
 *
 */
public class DomainParticipant extends DDSEntity implements XMLSerializable
{
	/**
	 * Root XML tagname.
	 */
	public static final String XMLTAG_NAME = "domainParticipant";

	/**
	 * Used in participant index attribute, indicates that the participant
	 * index is not known.
	 */
	public static final int PARTICIPANT_INDEX_UNKNOWN = -1;

	/**
	 * {@link DomainId} (to which this participant belongs).
	 */
	public final DomainId theDomainId;

	/**
	 * Participant index, or {@link #PARTICIPANT_INDEX_UNKNOWN}.
	 */
	public final int theParticipantIndex;

	/**
	 * If this participant was discovered.
	 */
	public boolean discovered = false;
	
	/**
	 * Used to specify if this participant is connected
	 **/
	public boolean connected = false;
	/**
	 * Parent {@link Application}.
	 */
	public final Application theParent;

	/**
	 * {@link Publisher}s associated with this DomainParticipant.
	 */
	public final ModelEntitySet<Publisher> thePublishers = new ModelEntitySet<Publisher>();

	/**
	 * {@link Subscriber}s associated with this DomainParticipant.
	 */
	public final ModelEntitySet<Subscriber> theSubscribers = new ModelEntitySet<Subscriber>();

	/**
	 * Separate locks let publisher and subscriber scans run independently; contains and
	 * serializeToXML take them one after the other, never nested.
	 */
	public final ReentrantLock _thePublishersLock =
			new ReentrantLock();
	public final ReentrantLock _theSubscribersLock =
			new ReentrantLock();

	/**
	 * Constructor:
	 *
	 * @param guid GUID (must not be null or {@link Guid#GUID_UNKNOWN}).
	 * @param parent parent {@link Application}.
	 * @param domainId {@link DomainId} (to which this participant belongs).
	 * @param participantIndex participant index associated to this part.
	 */
	public DomainParticipant(Guid guid, Application parent,
			DomainId domainId, int participantIndex)
	{
		super(EntityType.DomainParticipant, guid);

		// The identity test only rejects the GUID_UNKNOWN instance itself; another all-zero Guid
		// passes.
		if ((guid == null) || (guid == Guid.GUID_UNKNOWN))
			throw(new IllegalArgumentException(
					"GUID must be specified for a domain participant"));

		// Accepts PARTICIPANT_INDEX_UNKNOWN (-1) or any non-negative index.
		if (participantIndex < PARTICIPANT_INDEX_UNKNOWN)
			throw(new IllegalArgumentException(
					"Participant index out of range: "+participantIndex));

		theParent = parent;
		theParticipantIndex = participantIndex;
		// Registers itself with the parent and the domain during construction, so a failed check
		// above leaves neither list touched.
		theParent.theDomainParticipants.
			add(this);

		theDomainId = domainId;
		// The add is done under the domain lock so it cannot interleave with a scan of
		// theDomainParticipants.
		theDomainId._theDomainParticipantsLock.lock();
		theDomainId.theDomainParticipants.add(this);
		theDomainId._theDomainParticipantsLock.unlock();

		// With no application name the name reads like "Participant (AppId=5)", otherwise
		// "Participant app (AppId=5)".
		if (parent.theAppName == null)
			theName = new StringBuffer("Participant").append(
					" (AppId="+parent.theId+')').toString();
		else
			theName = new StringBuffer("Participant").append(' ').append(
					parent.theAppName+" (AppId="+parent.theId+')').toString();
	}

	/**
	 * @see DDSEntity#contains(ModelEntity, boolean)
	 */
	public boolean contains(ModelEntity entity, boolean inDepth)
	{
		switch (entity.theType)
		{
			case Publisher:
				return (this.thePublishers.contains(entity));
			case Subscriber:
				return (this.theSubscribers.contains(entity));
			case DataReader:
			case DataWriter:
			case Topic:
				if (!inDepth)
					return (false);
				// Publishers are searched before subscribers; each lock is released before the
				// next is taken.
				this._thePublishersLock.lock();
				for (Publisher pub : this.thePublishers)
					if (pub.contains(entity, inDepth))
					{
						this._thePublishersLock.unlock();
						return (true);
					}
				_thePublishersLock.unlock();
				this._theSubscribersLock.lock();
				for (Subscriber sub : this.theSubscribers)
					if (sub.contains(entity, inDepth))
					{
						this._theSubscribersLock.unlock();
						return (true);
					}
				this._theSubscribersLock.unlock();
				break;
			// A DomainId matches by equals, independent of inDepth.
			case DomainId:
				return (entity.equals(this.theDomainId));
			default:
				return (false);
		}

		return (false);
	}

	/**
	 * @see DDSEntity#getQos()
	 */
	public EntityQos getQos()
	{
		return(getEntityInfo().getQos());
	}
	
	public EntityDifference getDifference(ModelEntity entity2,
				boolean excludeDisposedEntities)
		throws ClassCastException
	{
		DomainParticipant e2 = (DomainParticipant) entity2;
		EntityDifference retVal = new EntityDifference(this, entity2);

		// Compare DP parents (assuming DP1.parent != null && DP2.parent != null)
		if (!this.theParent.theParent.theAddress.equals(
				e2.theParent.theParent.theAddress))
			retVal.addDiffRecord("host address",
					this.theParent.theParent.theAddress.getHostAddress(),
					e2.theParent.theParent.theAddress.getHostAddress(),
					EntityDifference.DISTANCE_INFINITE);

		if (this.theDomainId.theId != e2.theDomainId.theId)
			retVal.addDiffRecord("domain ID", this.theDomainId.toString(),
					e2.theDomainId.toString(),
					EntityDifference.DISTANCE_INFINITE);

		int size1 = 0;
		int size2 = 0;

		if (excludeDisposedEntities)
		{
			// Count publishers in 'this' having a non-disposed writer
			this._thePublishersLock.lock();
			try
			{
				// A publisher counts once if at least one of its writers is not disposed; the inner
				// break stops after the first live writer, so a publisher with no writers never
				// counts.
				for (Publisher pub : this.thePublishers)
					for (DataWriter dw : pub.theDataWriters)
					{
						if (dw.getEntityInfo().getCurrentState().equals("Disposed"))
							continue;
						size1++;
						break;
					}
			}
			finally
			{
				_thePublishersLock.unlock();
			}
		}
		else
		{
			// The plain count includes publishers with no writers, so the two modes can disagree
			// even with nothing disposed.
			size1 = this.thePublishers.size();
		}

		if (excludeDisposedEntities)
		{
			// Count publishers in e2 having a non-disposed writer
			e2._thePublishersLock.lock();
			try
			{
				for (Publisher pub : e2.thePublishers)
					for (DataWriter dw : pub.theDataWriters)
					{
						if (dw.getEntityInfo().getCurrentState().equals("Disposed"))
							continue;
						size2++;
						break;
					}
			}
			finally
			{
				e2._thePublishersLock.unlock();
			}
		}
		else
		{
			size2 = e2.thePublishers.size();
		}

		if (size1 != size2)
			retVal.addDiffRecord("number of Publishers",
					Integer.valueOf(size1).toString(),
					Integer.valueOf(size2).toString(),
					1);

		// Reset so the subscriber comparison starts from zero rather than the publisher totals.
		size1 = 0;
		size2 = 0;

		if (excludeDisposedEntities)
		{
			// Count subscribers in 'this' having a non-disposed reader
			this._theSubscribersLock.lock();
			try
			{
				// Same rule as publishers: a subscriber counts if any of its readers is not disposed.
				for (Subscriber sub : this.theSubscribers)
					for (DataReader dr : sub.theDataReaders)
					{
						if (dr.getEntityInfo().getCurrentState().equals("Disposed"))
							continue;
						size1++;
						break;
					}
			}
			finally
			{
				_theSubscribersLock.unlock();
			}
		}
		else
		{
			size1 = this.theSubscribers.size();
		}

		if (excludeDisposedEntities)
		{
			// Count subscribers in e2 having a non-disposed reader
			e2._theSubscribersLock.lock();
			try
			{
				for (Subscriber sub : e2.theSubscribers)
					for (DataReader dr : sub.theDataReaders)
					{
						if (dr.getEntityInfo().getCurrentState().equals("Disposed"))
							continue;
						size2++;
						break;
					}
			}
			finally
			{
				e2._theSubscribersLock.unlock();
			}
		}
		else
		{
			size2 = e2.theSubscribers.size();
		}

		if (size1 != size2)
			retVal.addDiffRecord("number of Subscribers",
					Integer.valueOf(size1).toString(),
					Integer.valueOf(size2).toString(),
					1);

		// Check if both entities are in the same state
		if (!this.getEntityInfo().getCurrentState().equals(
				e2.getEntityInfo().getCurrentState()))
			retVal.addDiffRecord("state",
					this.getEntityInfo().getCurrentState(),
					e2.getEntityInfo().getCurrentState(),
					1);

		return(retVal);
	}	
	
	/** 
	 * Get a simple XML representation of this element.
	 * 
	 * @param indent
	 *            indent to add to start of XML.
	 * @return simple XML representation of this element.
	 */
	public String serializeToXML(String indent)
	{		
		String indent2 = indent+"  ";
		StringBuffer sb = new StringBuffer();
		sb.append(indent).append('<').append(DomainParticipant.XMLTAG_NAME).append(' ').
						   append(super.getDefaultAttrib()).
						   append(" domainId='").append(theDomainId.theId).append('\'');
		// The attribute is written only for a known index, matching deserializeFromXML which reads
		// its absence as PARTICIPANT_INDEX_UNKNOWN.
		if (theParticipantIndex != DomainParticipant.PARTICIPANT_INDEX_UNKNOWN)
			sb.append(" participantIndex='").append(theParticipantIndex).append('\'');
		sb.append(" >\n");
		// The GUID uses the outer indent while the child elements use indent2.
		sb.append(theGuid.serializeToXML(indent));
		// The cast assumes the entity info was set to a ParticipantInfo, as deserializeFromXML
		// does; otherwise ClassCastException.
		sb.append(((ParticipantInfo)this.getEntityInfo()).serializeToXML(indent2));		
		this._thePublishersLock.lock();
		for (Publisher pub : this.thePublishers)
			sb.append(pub.serializeToXML(indent2));
		this._thePublishersLock.unlock();
		this._theSubscribersLock.lock();
		for (Subscriber sub : this.theSubscribers)
			sb.append(sub.serializeToXML(indent2));
		this._theSubscribersLock.unlock();
		sb.append(indent).append("</").append(DomainParticipant.XMLTAG_NAME).append(">\n");

		return sb.toString();
	}
	
	/**
	 * Instantiates a new DomainParticipant from data in an xml element.
	 * 
	 * @param rootNode
	 *            - the xml element containing the information that describes
	 *            this domain participant.
	 * @return the Model entity that corresponds to the passed xml element.
	 */
	public static DomainParticipant deserializeFromXML(Element rootNode, DDSDataModel dataModel, Application parent) 
		throws Exception
	{
		NodeList nl = null;
		Guid guid = null;
		Attr descriptionAttr = rootNode.getAttributeNode("description");
		String domainIdStr = rootNode.getAttribute("domainId");
		Attr participantIndexAttr = rootNode.getAttributeNode("participantIndex");
		int participantIndex =  (participantIndexAttr == null)?
								DomainParticipant.PARTICIPANT_INDEX_UNKNOWN:
							    Integer.parseInt(participantIndexAttr.getValue());

		// Retrieve participant GUID
		nl = rootNode.getElementsByTagName(Guid.XMLTAG_NAME);
		
		if(nl.getLength() > 0) 
			guid = Guid.deserializeFromXML((Element) nl.item(0));
		
		if (guid == null)
			throw(new Exception("Attribute 'guid' missing from <"+XMLTAG_NAME+"> tag"));
			
		// getAttribute returns an empty string rather than null for a missing attribute, so this
		// path surfaces as a NumberFormatException from parseInt instead.
		if (domainIdStr == null)
			throw(new Exception("Attribute 'domainIdStr' missing from <"+XMLTAG_NAME+"> tag"));
		
		// Find a domainId object that has id as was read
		DomainId domainId = dataModel.getDomainIdById(Integer.parseInt(domainIdStr));

		if (domainId == null)
			throw(new Exception("Domain ID '"+domainIdStr+"' not defined, unable to load snapshot"));

		// Create a new DomainParticipant
		DomainParticipant retVal = new DomainParticipant(guid, parent,
														 domainId, participantIndex);
		if (descriptionAttr != null)
			retVal.theDescription = descriptionAttr.getValue();			
									
		// Retrieve entityInfo
		nl = rootNode.getElementsByTagName(XMLTAG_NAME_ENTITYINFO);
		if (nl.getLength() > 0) 
		{
			Element node = (Element) nl.item(0);
			ParticipantInfo partInfo = new ParticipantInfo(XMLDomUtilities.getAttributeAsInt(node, "domainid"), null); 
			partInfo.deserializeFromXml(node);
			retVal.setEntityInfo(partInfo);
		}		
		
		// Retrieve Publishers
		nl = rootNode.getElementsByTagName(Publisher.XMLTAG_NAME);
		for (int idx = 0; idx < nl.getLength(); idx++)
		{
			retVal._thePublishersLock.lock();
			try
			{
				retVal.thePublishers.add(Publisher.deserializeFromXML((Element) nl.item(idx), dataModel, retVal));
			}
			finally
			{
				retVal._thePublishersLock.unlock();
			}
		}
		
		// Retrieve Subscribers
		nl = rootNode.getElementsByTagName(Subscriber.XMLTAG_NAME);
		for (int idx = 0; idx < nl.getLength(); idx++)
		{
			retVal._theSubscribersLock.lock();
			try
			{
				retVal.theSubscribers.add(Subscriber.deserializeFromXML((Element) nl.item(idx), dataModel, retVal));
			}
			finally
			{
				retVal._theSubscribersLock.unlock();
			}
		}
		
		return (retVal);
	}
}
