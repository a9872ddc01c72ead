/*
 * Represents a network host keyed by its InetAddress, owning a set of Application entities guarded
 * by a lock. Each constructor resolves the address from a name, raw octets, or a textual address,
 * then sets the display name and an "IP Address:" description. contains, serializeToXML and
 * deserializeFromXML take the lock while walking or filling the applications. serializeToXML
 * writes the key, name, state, description, host name and nested applications, and
 * deserializeFromXML rebuilds them through the private constructor. getDifference compares the
 * address and the application count.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.utils.BinaryConverter;
import com.lornevex.tools.utils.XMLSerializable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Host extends ModelEntity implements XMLSerializable{
	public static final String XMLTAG_NAME = "host";
	
	public final InetAddress theAddress;
	public final byte[] ipOctets;
	public final String theHostName;
	public final ModelEntitySet<Application> theApplications = new ModelEntitySet<Application>();
	/**
	 * Guards theApplications in the methods that lock it; callers elsewhere must take it
	 * themselves before iterating or changing the set.
	 */
	public final ReentrantLock _theApplicationsLock = new ReentrantLock();
	

	public Host(String name, byte[] address) throws UnknownHostException {
		super(EntityType.Host, null);
		ipOctets = address;
		theHostName = name;
		// InetAddress.getByAddress with a name performs no lookup, and the resulting address
		// becomes the key used by ModelEntitySet.
		theKey = theAddress = InetAddress.getByAddress(name, address);
		theName = new StringBuffer(getTypeShortName(EntityType.Host)).append(' ').append(name).toString();
		theDescription = new StringBuffer("IP Address: ").append(theAddress.getHostAddress()).toString();
	}
	
	public Host(String name) throws UnknownHostException{
		super(EntityType.Host, null);
		ipOctets = null;
		theHostName = name;
		// getByName may query name resolution and throws UnknownHostException if it fails, and
		// ipOctets stays null, so getName(1) falls back to theName.
		theKey = theAddress = InetAddress.getByName(name);
		theName = new StringBuffer(getTypeShortName(EntityType.Host)).append(' ').append(name).toString();
		theDescription = new StringBuffer("IP Address: ").append(theAddress.getHostAddress()).toString();		
	}
	
	public Host(byte[] ip) throws UnknownHostException{
		super(EntityType.Host, null);
		ipOctets = ip;
		theHostName = null;
		theKey = theAddress = InetAddress.getByAddress(ip);		
		theName = new StringBuffer(getTypeShortName(EntityType.Host)).append(' ').append(theAddress.getHostAddress()).toString();
		theDescription = new StringBuffer("IP Address: ").append(theAddress.getHostAddress()).toString();		
	}
	
	/**
	 * Used by deserializeFromXML, where ipAddress is the textual address that keyToString wrote,
	 * and hostName may be null.
	 */
	private Host(String hostName, String ipAddress) throws UnknownHostException{
		super(EntityType.Host, null);
		ipOctets = null;
		theKey = theAddress = InetAddress.getByName(ipAddress);
		theHostName = hostName;
		// Without a host name, the display name uses the address text instead.
		if(hostName == null)
			theName = new StringBuffer(getTypeShortName(EntityType.Host)).append(' ').append(theAddress.getHostAddress()).toString();
		else
			theName = new StringBuffer(getTypeShortName(EntityType.Host)).append(' ').append(hostName).toString();
		theDescription = new StringBuffer("IP Address: ").append(theAddress.getHostAddress()).toString();		
	}
	
	/**
	 * Format 1 shows the raw octets as hex when they are known. Every other format, and format 1
	 * without octets, returns theName.
	 */
	public String getName(int format) {
		switch (format) {
		case 0:
			return theName;
		case 1:
			if(ipOctets == null || ipOctets.length <= 0)
				return theName;
			return new StringBuffer(getTypeShortName(EntityType.Host)).append(' ').append(BinaryConverter.convertByteArrayToHexString(ipOctets)).toString();
		default: return theName;
		}
		
	}
	
	/**
	 * A Host never contains another Host. An Application is found by a direct key lookup, while
	 * other types are searched only when inDepth is set, by asking each application in turn.
	 */
	public boolean contains(ModelEntity entity, boolean inDepth) {
		if(entity.theType == EntityType.Host)
			return false;
		if(entity.theType == EntityType.Application){
			return theApplications.contains(entity);
		}
		if(!inDepth)
			return false;
		
		_theApplicationsLock.lock();
		for(Application a : theApplications){
			if (a.contains(entity, inDepth)){
				// Releases the lock before the early return so the next caller is not blocked.
				_theApplicationsLock.unlock();
				return true;
			}
		}
		_theApplicationsLock.unlock();
		return false;
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public boolean isActive(){
		// A state of 1 is the value getDifference counts as not disposed.
		return state==1;
		
	}

	/**
	 * Throws ClassCastException when entity2 is not a Host. An address mismatch is recorded with
	 * infinite distance, and a different application count with distance 1. With
	 * excludeDisposedEntities, only applications in state 1 are counted: 3 applications with one
	 * in state 0 against 2 active ones give no record.
	 */
	public EntityDifference getDifference(ModelEntity entity2,	boolean excludeDisposedEntities) throws ClassCastException {
		Host e2 = (Host)entity2;
		EntityDifference retVal = new EntityDifference(this, entity2);
		if(!theAddress.equals(e2.theAddress))
			retVal.addDiffRecord("host address", theAddress.getHostAddress(), e2.theAddress.getHostAddress(), EntityDifference.DISTANCE_INFINITE);
		if(excludeDisposedEntities){
			int size1 = 0;
			int size2 = 0;
			for(Application app : this.theApplications)
				if(app.state==1)
					size1 += 1;
			for(Application app : e2.theApplications)
				if(app.state==1)
					size2 += 1;
			if(size1 != size2)
				retVal.addDiffRecord("number of Applications", ((Integer)size1).toString(), ((Integer)size2).toString(), 1);
			return retVal;
		}
		if(this.theApplications.size() != e2.theApplications.size())
			retVal.addDiffRecord("number of Applications", ((Integer)theApplications.size()).toString(), ((Integer)e2.theApplications.size()).toString(), 1);
		return retVal;
	}
	
	@Override
	protected String keyToString() {
		return theAddress.getHostAddress();
	}


	public String serializeToXML(String indent) {
		StringBuffer sb = new StringBuffer();
		// getDefaultAttrib supplies the key, name, state and optional description attributes.
		sb.append(indent).append('<').append(XMLTAG_NAME).append(' ').append(super.getDefaultAttrib());
		if(theHostName != null)
			sb.append(" hostName='").append(theHostName).append('\'');
		sb.append(" >\n");
		_theApplicationsLock.lock();
		for(Application app : theApplications)
			sb.append(app.serializeToXML(indent+"  "));
		_theApplicationsLock.unlock();
		sb.append(indent).append("</").append(XMLTAG_NAME).append(">\n");
		return sb.toString();
	}
	
	public static Host deserializeFromXML(Element rootNode, DDSDataModel dataModel) throws Exception{
		String key = rootNode.getAttribute("key");
		Attr descriptionAttr = rootNode.getAttributeNode("description");
		Attr hostNameAttr = rootNode.getAttributeNode("hostName");
		// parseInt throws NumberFormatException if the state attribute is absent or not numeric.
		int state =Integer.parseInt(rootNode.getAttribute("state"));
		if(key == null)
			throw new Exception("Attribute 'key' missing from <"+XMLTAG_NAME+"> tag");
		Host retVal = new Host(hostNameAttr == null ? null : hostNameAttr.getValue(), key);
		retVal.state = state;
		if(descriptionAttr != null)
			retVal.theDescription = descriptionAttr.getValue();
		// getElementsByTagName matches every descendant with that tag, not only direct children.
		NodeList nl = rootNode.getElementsByTagName(Application.XMLTAG_NAME);
		for(int idx = 0; idx < nl.getLength(); ++idx){
			retVal._theApplicationsLock.lock();
			retVal.theApplications.add(Application.deserializeFromXML((Element)nl.item(idx), dataModel, retVal));
			retVal._theApplicationsLock.unlock();
		}
		
		return retVal;
	}


	
}
