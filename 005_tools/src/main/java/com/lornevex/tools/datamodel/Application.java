/*
 * Represents an application under a Host that owns a set of DomainParticipants. Constructing one
 * adds it to its parent host's application list, so building the object also attaches it to the
 * model tree. It compares itself with another Application through getDifference, writes itself and
 * its participants as nested XML, and rebuilds from such XML by creating the Application first and
 * then attaching each participant element with the new Application as parent.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.utils.XMLSerializable;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Application extends ModelEntity implements XMLSerializable {

	public static final String XMLTAG_NAME = "application";

	public final String theAppName;
	public final int theId;
	public final Host theParent;
	public final ModelEntitySet<DomainParticipant> theDomainParticipants;

	public Application(Host parent, int id) {
		this(parent, id, null);
	}

	/**
	 * The key pairs the id with the parent host. The parent is dereferenced when its lock is
	 * taken, so a null host throws NullPointerException.
	 */
	public Application(Host parent, int id, String appName) {
		super(EntityType.Application, null);
		this.theDomainParticipants = new ModelEntitySet<DomainParticipant>();
		theKey = new ApplicationKey(id, parent);
		this.theAppName = appName;
		this.theId = id;
		this.theParent = parent;
		parent._theApplicationsLock.lock();
		parent.theApplications.add(this);
		parent._theApplicationsLock.unlock();
		// For example, id 7 with no name gives the Application short name followed by " (id=7)".
		// With the name "foo" it gives the short name, then " foo (id=7)".
		if (theAppName == null) {
			theName = new StringBuffer(
					getTypeShortName(EntityType.Application)).append(
					" (id=").append(id).append(')').toString();
		} else {
			theName = new StringBuffer(
					getTypeShortName(EntityType.Application)).append(
					' ').append(theAppName).append(
					" (id=").append(id).append(')').toString();
		}
	}

	/**
	 * Format 1 prints the id in hex and drops the application name, so id 255 shows as "(id=ff)".
	 * Format 0 and any other value return the name cached by the constructor.
	 */
	public String getName(int format) {
		switch (format) {
		case 0: {
			return theName;
		}
		case 1: {
			return new StringBuffer(
					getTypeShortName(EntityType.Application)).append(
					" (id=").append(Integer.toHexString(theId)).append(
					')').toString();
		}
		default: {
			return theName;
		}
		}
	}

	/**
	 * Hosts and Applications never count as contained. A DomainParticipant is looked up directly
	 * in this application's set. Any other type is found only when inDepth is true, by asking each
	 * participant in turn.
	 */
	public boolean contains(ModelEntity entity, boolean inDepth) {
		switch (entity.theType) {
		case Host:
		case Application: {
			return false;
		}
		case DomainParticipant: {
			return theDomainParticipants.contains(entity);
		}
		default: {
			if (!inDepth) {
				return false;
			}
			for (DomainParticipant dp : this.theDomainParticipants) {
				if (dp.contains(entity, inDepth)) {
					return true;
				}
			}
			return false;
		}
		}

	}

	public void setState(int aState) {
		state = aState;
	}

	/**
	 * check if the current application is alive
	 */
	public boolean isActive() {
		// Only state 1 counts as active. Both setState and deserialization store the raw value.
		return (state == 1);
	}

	/*****
	 * 
	 * Compares an Application object to another.
	 * 
	 * @param entity2
	 *            the Application to compare this with
	 * @return an EntityDifference 
	 * @throws ClassCastException
	 *              if entity2 is not an Application
	 */
	public EntityDifference getDifference(ModelEntity entity2, boolean excludeDisposedEntities)
            throws ClassCastException {

	    // intentionally cause a ClassCastException if this is not
	    // a valid Application object
	    final Application e2 = (Application) entity2;
	
		// Name check: both names set but different gives DISTANCE_INFINITE. A name known on only
		// one side is recorded as "<unknown>" against the other name with distance 1. Both null
		// records nothing.
		EntityDifference retVal = new EntityDifference(this, entity2);
	
		// check hostId/address
		if (!this.theParent.theAddress.equals(e2.theParent.theAddress)) {
			// Diff records carry a trailing distance, DISTANCE_INFINITE for a value mismatch and 1 for a
			// name or count that is known on only one side.
			retVal.addDiffRecord("host address",
					this.theParent.theAddress.getHostAddress(),
					e2.theParent.theAddress.getHostAddress(),
					EntityDifference.DISTANCE_INFINITE);
		}
		
		// check application name
		if ((this.theAppName != null) && (e2.theAppName != null)) {
			if (!this.theAppName.equals(e2.theAppName)) {
				retVal.addDiffRecord("application name", this.theAppName,
						e2.theAppName, EntityDifference.DISTANCE_INFINITE);
			}
		} else if ((this.theAppName == null) && (e2.theAppName != null)) {
			retVal.addDiffRecord("application name", "<unknown>",
					e2.theAppName, 1);
		} else if ((this.theAppName != null) && (e2.theAppName == null)) {
			retVal.addDiffRecord("application name", this.theAppName,
					"<unknown>", 1);
		}
	
		// check number of DomainParticipants
		int myNumDPs = 0;
		int theirNumDPs = 0;
		// For example, 3 participants with one Disposed, compared with 2 active ones, yields no
		// record when disposed entities are excluded, and a "3" versus "2" record otherwise.
		if (excludeDisposedEntities) {
			for (DomainParticipant dp : this.theDomainParticipants) {
				if (!dp.getEntityInfo().getCurrentState().equals("Disposed")) {
					myNumDPs++;
				}
			}
			for (DomainParticipant dp : e2.theDomainParticipants) {
				if (!dp.getEntityInfo().getCurrentState().equals("Disposed")) {
					theirNumDPs++;
				}
			}
		} else {
			myNumDPs = this.theDomainParticipants.size();
			theirNumDPs = e2.theDomainParticipants.size();
		}
		if (myNumDPs != theirNumDPs) {
			retVal
					.addDiffRecord("number of participants", Integer
							.valueOf(myNumDPs).toString(), Integer.valueOf(
							theirNumDPs).toString(),
							1);
		}
	
		return retVal;
	}

	/**
	 * Formatted by ApplicationKey as the id, a colon, then the host's key string.
	 */
	protected String keyToString() {
		return ((ApplicationKey) theKey).toString();
	}
	
	/**
	 * Writes the opening tag with the default attributes, the id, and the escaped appName when one
	 * is set. Each participant follows, indented by two more spaces, and then the closing tag.
	 */
	public String serializeToXML(String prefix){
	    
	    StringBuffer sb = new StringBuffer();
	    sb.append(prefix).append('<').append(XMLTAG_NAME).append(' ')
	    .append(super.getDefaultAttrib())
	    .append(" id='").append(theId).append('\'');
	    if (theAppName != null){
	        sb.append(" appName='").append(escapeXmlAttribute(theAppName)).append('\'');
	    }
	    sb.append(" >\n");
	    
	    for(DomainParticipant child : this.theDomainParticipants){
	        sb.append(child.serializeToXML(prefix+"  "));
	    }
	    
	    sb.append(prefix).append("</").append(XMLTAG_NAME).append(">\n");
	    return sb.toString();
	}

	/**
	 * escapes the characters that are not allowed verbatim in an XML attribute value; null stays null
	 */
	public static String escapeXmlAttribute(String value) {
	    // For example, "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;". Characters not listed are
	    // copied unchanged.
	    if (value == null) {
	        return null;
	    }
	    StringBuilder sb = new StringBuilder(value.length());
	    for (int i = 0; i < value.length(); i++) {
	        char c = value.charAt(i);
	        switch (c) {
	        case '&': sb.append("&amp;"); break;
	        case '<': sb.append("&lt;"); break;
	        case '>': sb.append("&gt;"); break;
	        case '\'': sb.append("&apos;"); break;
	        case '"': sb.append("&quot;"); break;
	        default: sb.append(c);
	        }
	    }
	    return sb.toString();
	}
	
	public static Application deserializeFromXML(Element elm, DDSDataModel dataModel, Host parentHost)
    throws Exception{
	  
	    String key = elm.getAttribute("key");
	    Attr appDescription = elm.getAttributeNode("description");
	    String appId = elm.getAttribute("id");
	    Attr appName = elm.getAttributeNode("appName");
	    // The state is parsed before the key and id checks, so an unparsable state throws
	    // NumberFormatException first.
	    String stateStr = elm.getAttribute("state");
	    int state = Integer.parseInt(stateStr);
	    
	    if (key == null){
	        throw new Exception("Attribute 'key' missing from <application> tag");
	    }
	    if (appId == null){
	        throw new Exception("Attribute 'pid' missing from <application> tag");
	    }
	    // The constructor registers the new Application with parentHost. The state is then written
	    // straight to the field, bypassing setState.
	    Application retVal = new Application(parentHost, Integer.parseInt(appId), 
	            (appName == null) ? null : appName.getValue());
	    retVal.state = state;
	    if (appDescription != null){
	        retVal.theDescription = appDescription.getValue();
	    }
	    
	    // The DOM getElementsByTagName call matches descendants at any depth, in document order.
	    // Each match is rebuilt with retVal as its parent.
	    NodeList nl = elm.getElementsByTagName(DomainParticipant.XMLTAG_NAME);
	    Element child;
	    for(int idx=0; (idx<nl.getLength()); ++idx){
	        child = (Element) nl.item(idx);
	        retVal.theDomainParticipants.add(DomainParticipant.deserializeFromXML(
	                child, dataModel, retVal));
	         
	    }
	    return retVal;
	  
	}

}
