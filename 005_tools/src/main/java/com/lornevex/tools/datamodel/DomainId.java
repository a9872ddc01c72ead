package com.lornevex.tools.datamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * A domain identifier.
 */
public class DomainId extends ModelEntity
{
	/**
	 * Root XML tagname.
	 */
	public static final String XMLTAG_NAME = "domainId";

	/**
	 * Domain identifier.
	 */
	public final int theId;

	/**
	 * {@link DomainParticipant}s that use this domain identifier.
	 */
	public final Collection<DomainParticipant> theDomainParticipants;
	/**
	 * Guards theDomainParticipants while another thread iterates or adds; DomainParticipant
	 * constructors add under this lock.
	 */
	public final ReentrantLock _theDomainParticipantsLock =
			new ReentrantLock();

	/**
	 * Constructor:
	 *
	 * @param id domain identifier.
	 */
	public DomainId(int id)
	{
		super(EntityType.DomainId, id);

		theDomainParticipants = new ArrayList<DomainParticipant>();

		// The check runs after super() has already been given the id, so a negative id fails only
		// after the base constructor ran.
		if (id < 0)
			throw(new IllegalArgumentException(
					"Domain ID must be 0 or greater"));

		theId = id;
		// Display name is the type short name, a space and the id; the description is the bare id.
		theName = new StringBuffer(getTypeShortName(EntityType.DomainId)).append(
				' ').append(Integer.toString(id)).toString();
		theDescription = new StringBuffer().append(theId).toString();
	}

	/**
	 * Returns whether a specified entity is associated with this domain
	 * identifier.
	 *
	 * For instance, {@link DataWriter}s are associated to a
	 * {@link DomainParticipant}, which in turn is associated to a
	 * {@link DomainId}.
	 *
	 * @param entity entity to look for.
	 * @param inDepth whether to check inside child entities (e.g. returns
	 *		true if a child of this entity is the entity being looked for).
	 * @return true if the specified entity is associated to this domain id.
	 */
	public boolean contains(ModelEntity entity, boolean inDepth)
	{
		switch (entity.theType)
		{
			case DomainParticipant:
				return (theDomainParticipants.contains(entity));
			case Publisher:
			case Subscriber:
			case DataReader:
			case DataWriter:
			case Topic:
				if (!inDepth)
					return (false);
				// Held for the whole scan so a participant added concurrently cannot break the
				// iteration; each exit path unlocks it.
				this._theDomainParticipantsLock.lock();
				for (DomainParticipant dp : theDomainParticipants)
					if (dp.contains(entity, inDepth))
					{
						this._theDomainParticipantsLock.unlock();
						return (true);
					}
				this._theDomainParticipantsLock.unlock();
				break;
			default:
				return (false);
		}

		return (false);
	}

	public void setState(int state)
	{
		this.state = state;
	}

	/**
	 * Only state 1 counts as active; setState accepts any value.
	 */
	public boolean isActive()
	{
		// state 1 means active
		return(state == 1);
	}

	/**
	 * @see ModelEntity#getDifference(ModelEntity, boolean)
	 */
	public EntityDifference getDifference(ModelEntity entity2,
			boolean excludeDisposedEntities)
	throws ClassCastException
	{
		DomainId e2 = (DomainId) entity2;

		EntityDifference retVal = new EntityDifference(this, entity2);

		// A different id makes the domains infinitely apart, so getDiffTotal becomes
		// DISTANCE_INFINITE whatever else differs.
		if (this.theId != e2.theId)
			retVal.addDiffRecord("domain ID", this.toString(), e2.toString(),
					EntityDifference.DISTANCE_INFINITE);

		int size1 = 0;
		int size2 = 0;

		if (excludeDisposedEntities)
		{
			// Calculate number of non-disposed entities in 'this'
			this._theDomainParticipantsLock.lock();
			try
			{
				for (DomainParticipant dp : this.theDomainParticipants)
					if (!dp.getEntityInfo().getCurrentState().equals("Disposed"))
						size1++;
			}
			finally
			{
				this._theDomainParticipantsLock.unlock();
			}

			// Calculate number of non-disposed entities in e2
			e2._theDomainParticipantsLock.lock();
			try
			{
				for (DomainParticipant dp : e2.theDomainParticipants)
					if (!dp.getEntityInfo().getCurrentState().equals("Disposed"))
						size2++;
			}
			finally
			{
				e2._theDomainParticipantsLock.unlock();
			}
		}
		else
		{
			// Without exclusion the counts are read without taking the lock.
			size1 = this.theDomainParticipants.size();
			size2 = e2.theDomainParticipants.size();
		}

		// A count mismatch costs distance 1 regardless of how far apart the counts are, e.g. 2
		// versus 7 still adds 1.
		if (size1 != size2)
			retVal.addDiffRecord("number of participants",
					Integer.valueOf(size1).toString(),
					Integer.valueOf(size2).toString(),
					1);

		return(retVal);
	}

	/**
	 * {@link Object#toString()}
	 */
	public String toString()
	{
		return (Integer.toString(theId));
	}

	/**
	 * @see com.lornevex.tools.utils.XMLSerializable#serializeToXML(java.lang.String)
	 */
	public String serializeToXML(String indent)
	{
		StringBuffer sb = new StringBuffer();

		sb.append(indent).append('<').append(XMLTAG_NAME).append(' ');

		sb.append(super.getDefaultAttrib());

		sb.append("/>\n");

		return(sb.toString());
	}

	/**
	 * Create a DomainId object from its XML representation.
	 *
	 * @param rootNode XML node holding the XML representation.
	 * @return a new DomainId object.
	 * @throws Exception if the XML cannot be deserialized.
	 */
	public static DomainId deserializeFromXML(Element rootNode)
	throws Exception
	{
		String key = rootNode.getAttribute("key");
		Attr descriptionAttr = rootNode.getAttributeNode("description");
		// A missing state attribute gives an empty string here, so parseInt throws before the key
		// check is reached.
		int state = Integer.parseInt(rootNode.getAttribute("state"));

		if (key == null)
			throw (new Exception(
					"Attribute 'key' missing from <domainId> tag"));

		// The id is checked by the constructor, so a negative key throws IllegalArgumentException.
		DomainId retVal = new DomainId(Integer.parseInt(key));
		retVal.state = state;

		if (descriptionAttr != null)
			retVal.theDescription = descriptionAttr.getValue();

		return (retVal);
	}
}
