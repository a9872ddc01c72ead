/*
 * Models one subscriber entity and the data readers it holds, inside a data model of domain
 * participants. Creating a Subscriber adds it to its parent's subscriber set. Readers go into
 * theDataReaders, and _theDataReadersLock is held while that set is iterated. getDifference
 * compares two subscribers field by field and records each mismatch. serializeToXML and
 * deserializeFromXML write the subscriber's GUID, entity info and nested readers as XML and
 * rebuild them from it.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.datamodel.qos.BooleanField;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.PartitionQos;
import com.lornevex.tools.datamodel.qos.PresentationAccessScopeKindField;
import com.lornevex.tools.datamodel.qos.PresentationQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.StringSeqField;
import com.lornevex.tools.datamodel.qos.SubscriberInfo;
import com.lornevex.tools.datamodel.qos.SubscriberQos;
import com.lornevex.tools.utils.XMLDomUtilities;

import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The subscriber class represents a DDS subscriber
 * instance.
 */
public class Subscriber extends PubSubEntity {

	/**
	 * Element name for both the opening and closing tag written by serializeToXML.
	 */
	public static final String XMLTAG_NAME = "subscriber";

	/*
	 * The list of DataReaders contained in this subscriber
	 */
	public final ModelEntitySet<DataReader> theDataReaders =
			new ModelEntitySet<DataReader>();

	/**
	 * Held around every loop over theDataReaders in this class; the contains lookup and the size()
	 * calls on the set run without it.
	 */
	public final ReentrantLock _theDataReadersLock = new ReentrantLock();

	/**
	 * Registers itself in the parent's subscriber set, so constructing a Subscriber is enough to
	 * attach it to the participant.
	 */
	public Subscriber(Guid guid, DomainParticipant parent) {
		super(ModelEntity.EntityType.Subscriber, guid, parent);
		parent.theSubscribers.add(this);
	}

	/**
	 * <p>This function checks to see if the DataReader provided is
	 * in the list of DataReaders for this Subscriber, or, for a Topic,
	 * whether one of the DataReaders uses it.
	 * </p>
	 * @param entity The entity to look for
	 * @param depth Whether a Topic should be looked up in the DataReaders
	 *
	 * @return true if the containing entity chain contains the
	 * specified entity, false otherwise
	 **/
	@Override
	public boolean contains(ModelEntity entity, boolean depth) {
		// Only DataReader and Topic entities can match; every other type returns false.
		switch (entity.theType) {
		case DataReader:
			return theDataReaders.contains(entity);
		case Topic:
			// A Topic is never found unless depth is requested, because topics are reached only
			// through the readers.
			if (! depth) {
				return false;
			}
			// The early return releases the lock before returning true, so the lock is released on
			// both exits.
			_theDataReadersLock.lock();
			for (DataReader dr : theDataReaders) {
				if (dr.contains(entity, depth)) {
					_theDataReadersLock.unlock();
					return true;
				}
			}
			_theDataReadersLock.unlock();
			return false;

		default:
			return false;

		}
	}

	@Override
	public EntityDifference getDifference(ModelEntity entity2, boolean final_consistency) throws ClassCastException {
		// A non-Subscriber argument makes this cast throw ClassCastException, as the signature
		// declares.
		final Subscriber e2 = (Subscriber)entity2;

		EntityDifference retVal = new EntityDifference(this, entity2);

		// Every difference found below is recorded with weight 1.
		if (! this.getEntityInfo().getCurrentState().equals(e2.getEntityInfo().getCurrentState())) {
			retVal.addDiffRecord("state", this.getEntityInfo().getCurrentState(), e2.getEntityInfo().getCurrentState(), 1);
		}

		Qos[] subQos = this.getQos().getQos();
		Qos[] e2Qos = e2.getQos().getQos();

		PartitionQos subPartitionQos = (PartitionQos) subQos[SubscriberQos.PARTITIONQOS];
		StringSeqField subFieldQos = (StringSeqField) subPartitionQos.getField()[PartitionQos.NAME];
		String partitionString = subFieldQos.getValue();

		PartitionQos e2PartitionQos = (PartitionQos) e2Qos[SubscriberQos.PARTITIONQOS];
		StringSeqField e2FieldQos = (StringSeqField) e2PartitionQos.getField()[PartitionQos.NAME];
		String e2PartitionString = e2FieldQos.getValue();

		// A null partition counts as empty, so null on one side and "" on the other yields no
		// record.
		if (partitionString == null) {
			partitionString = "";
		}
		if (e2PartitionString == null) {
			e2PartitionString = "";
		}

		if (!partitionString.equals(e2PartitionString)) {
			retVal.addDiffRecord("partition QoS", partitionString, e2PartitionString, 1);
		}


		PresentationQos subPresentation = (PresentationQos) subQos[SubscriberQos.PRESENTATIONQOS];
		PresentationQos e2Presentation = (PresentationQos) e2Qos[SubscriberQos.PRESENTATIONQOS];

		PresentationAccessScopeKindField subAccessScopeField = (PresentationAccessScopeKindField) subPresentation.getField()[PresentationQos.ACCESSSCOPE];
		PresentationAccessScopeKindField e2AccessScopeField = (PresentationAccessScopeKindField) e2Presentation.getField()[PresentationQos.ACCESSSCOPE];
		// Access scope kinds are stored as strings and compared with exact, case-sensitive
		// equality.
		String subAccessScopeKindString = (String) subAccessScopeField.getValue();
		String e2AccessScopeKindString = (String) e2AccessScopeField.getValue();
		if (!(subAccessScopeKindString.equals(e2AccessScopeKindString))) {
			//The access scope of each System differ
			retVal.addDiffRecord("presentation access scope kind QoS", subAccessScopeKindString, e2AccessScopeKindString, 1);
		}

		BooleanField subCoherentBooleanField = (BooleanField)subPresentation.getField()[PresentationQos.COHERENTACECSS];
		BooleanField e2CoherentBooleanField = (BooleanField)e2Presentation.getField()[PresentationQos.COHERENTACECSS];
		// Booleans are stored as strings: "TRUE" and "true" both parse to true, while any other
		// text, such as "yes", parses to false.
		boolean subCoherentBool = Boolean.valueOf(((String)subCoherentBooleanField.getValue()).toLowerCase());
		boolean e2CoherentBool = Boolean.valueOf(((String)e2CoherentBooleanField.getValue()).toLowerCase());

		if (subCoherentBool != e2CoherentBool) {
			retVal.addDiffRecord("presentation coherent access QoS", Boolean.toString(subCoherentBool), Boolean.toString(e2CoherentBool), 1);
		}

		BooleanField subOrderedBooleanField = (BooleanField)subPresentation.getField()[PresentationQos.ORDEREDACCESS];
		BooleanField e2OrderedBooleanField = (BooleanField)e2Presentation.getField()[PresentationQos.ORDEREDACCESS];
		boolean subOrderedBool = Boolean.valueOf(((String)subOrderedBooleanField.getValue()).toLowerCase());
		boolean e2OrderedBool = Boolean.valueOf(((String)e2OrderedBooleanField.getValue()).toLowerCase());

		if (subOrderedBool != e2OrderedBool) {
			retVal.addDiffRecord("presentation ordered access QoS", Boolean.toString(subOrderedBool), Boolean.toString(e2OrderedBool), 1);
		}


		int size1 = 0;
		int size2 = 0;

		// With final consistency only readers not in state "Disposed" are counted. Example: three
		// readers, one Disposed, against two live readers gives 2 and 2, so no record. Each
		// subscriber's lock is taken and released in turn, never both at once.
		if (final_consistency) {
			_theDataReadersLock.lock();
			try {
				for (DataReader dr : theDataReaders) {
					if (!dr.getEntityInfo().getCurrentState().equals("Disposed")) {
						size1++;
					}
				}
			} finally {
				_theDataReadersLock.unlock();
			}
			e2._theDataReadersLock.lock();
			try {
				for (DataReader e2Dr : e2.theDataReaders) {
					if (!e2Dr.getEntityInfo().getCurrentState().equals("Disposed")) {
						size2++;
					}
				}
			} finally {
				e2._theDataReadersLock.unlock();
			}
		} else {
			// Otherwise the raw set sizes are used, disposed readers included.
			size1 = theDataReaders.size();
			size2 = e2.theDataReaders.size();
		}

		if (size1 != size2) {
			retVal.addDiffRecord("number of Readers", Integer.valueOf(size1).toString(), Integer.valueOf(size2).toString(), 1);
		}
		return retVal;
	}

	@Override
	public EntityQos getQos() {
		return getEntityInfo().getQos();
	}

	@Override
	public String serializeToXML(String indent) {

		String indent2 = indent + "  ";

		StringBuffer sb = new StringBuffer();
		// Attributes from getDefaultAttrib of the superclass follow the tag name.
		sb.append(indent).append('<').append(Subscriber.XMLTAG_NAME).append(' ').append(super.getDefaultAttrib());

		// partitionList is written only when set, in single quotes, with the value appended
		// without escaping.
		if (thePartition != null) {
			sb.append(" partitionList='").append(thePartition).append('\'');
		}

		sb.append(" >\n");

		// The GUID uses the outer indent, while the entity info and readers below are nested one
		// level deeper at indent2.
		sb.append(theGuid.serializeToXML(indent));

		sb.append(((SubscriberInfo) getEntityInfo()).serializeToXML(indent2));

		// Readers are written in the set's iteration order, and each one serializes its own
		// subtree.
		_theDataReadersLock.lock();
		for (DataReader dr : theDataReaders) {
			sb.append(dr.serializeToXML(indent2));
		}
		_theDataReadersLock.unlock();

		sb.append(indent).append("</").append(Subscriber.XMLTAG_NAME).append(">\n");

		return sb.toString();
	}

	public static Subscriber deserializeFromXML(Element rootNode, DDSDataModel dataModel, DomainParticipant parent) throws Exception {
		Element node = null;
		NodeList nl = null;

		Subscriber retVal;
		Guid guid = null;
		// Description and partition come from attributes on the subscriber element, but the GUID
		// comes from a child element.
		Attr descriptionAttr = rootNode.getAttributeNode("description");
		Attr partitionAttr = rootNode.getAttributeNode("partitionList");

		// getElementsByTagName searches every descendant, so the first guid element in document
		// order is used.
		nl = rootNode.getElementsByTagName(Guid.XMLTAG_NAME);
		if (nl.getLength() > 0) {
			guid = Guid.deserializeFromXML((Element) nl.item(0));
		}

		if (guid == null) {
			throw new Exception("Attribute 'guid' missing from <" + XMLTAG_NAME + "> tag");
		}

		// The constructor registers the subscriber with the parent before its entity info and
		// readers are filled in.
		retVal = new Subscriber(guid, parent);

		if (partitionAttr != null) {
			retVal.thePartition = partitionAttr.getValue();
		}
		if (descriptionAttr != null) {
			retVal.theDescription = descriptionAttr.getValue();
		}

		nl = rootNode.getElementsByTagName(XMLTAG_NAME_ENTITYINFO);
		if (nl.getLength() > 0) {
			node = (Element) nl.item(0);
			// domainid is read as an int attribute before the rest of the info is parsed. With no
			// entity info element, setEntityInfo is never called.
			SubscriberInfo subInfo = new SubscriberInfo(XMLDomUtilities.getAttributeAsInt(node, "domainid"));
			subInfo.deserializeFromXml(node);
			retVal.setEntityInfo(subInfo);
		}

		// Every descendant DataReader element is deserialized with this subscriber as its parent
		// and added to the set.
		nl = rootNode.getElementsByTagName(DataReader.XMLTAG_NAME);
		for (int idx = 0; idx < nl.getLength(); idx++) {
			retVal._theDataReadersLock.lock();
			try {
				retVal.theDataReaders.add(DataReader.deserializeFromXML((Element)nl.item(idx), dataModel, retVal));
			} finally {
				retVal._theDataReadersLock.unlock();
			}
		}

		return retVal;
	}

	@Override
	public boolean isDisposed() {
		// Returns true only when every reader is disposed, which includes a subscriber with no
		// readers; the subscriber's own state is not checked.
		_theDataReadersLock.lock();
		for (DataReader dr : theDataReaders) {
			if (!dr.isDisposed()) {
				_theDataReadersLock.unlock();
				return false;
			}
		}
		_theDataReadersLock.unlock();
		return true;
	}
}
