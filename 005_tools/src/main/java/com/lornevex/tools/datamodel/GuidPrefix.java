/*
 * Holds a 12-octet prefix made of three 32-bit fields (host, application, instance), built either
 * from the three ints or from raw bytes. The prefix renders as hex or as an XML fragment. parse
 * reads 12 bytes at an offset and returns the prefix with the count consumed, so a caller can
 * advance. Equality compares the three fields against another prefix, or the raw octets against a
 * 12-byte array.
 */
package com.lornevex.tools.datamodel;

import com.lornevex.tools.utils.ArrayUtilities;
import com.lornevex.tools.utils.BinaryConverter;
import com.lornevex.tools.utils.NotEnoughBytesException;

public class GuidPrefix {
	public final int hostId;
	public final int appId;
	public final int instanceId;
	public final byte[] prefixOctets;
	/**
	 * Creates a raw GUID prefix from the host ID, application ID and application instance
	 * ID
	 */
	public GuidPrefix(int hostId, int appId, int instanceId) {
		super();
		this.hostId = hostId;
		this.appId = appId;
		this.instanceId = instanceId;
		// The octets follow field order: host, then application, then instance.
		this.prefixOctets = BinaryConverter.convertHexStringToByteArray(
				BinaryConverter.convertUint32ToHexString(hostId) +
				BinaryConverter.convertUint32ToHexString(appId) +
				BinaryConverter.convertUint32ToHexString(instanceId));
	}
	
	public GuidPrefix(byte[] guid, boolean swapped){
		// This constructor stores the array by reference, and the fields are read from offsets 0,
		// 4 and 8.
		this.prefixOctets = guid;
		hostId = (int)BinaryConverter.getNextUint32(guid, 0, false);
		appId = (int)BinaryConverter.getNextUint32(guid, 4, false);
		instanceId = (int)BinaryConverter.getNextUint32(guid, 8, false);
	}

	public static Object[] parse(byte[] data, int offset, boolean swap) throws NotEnoughBytesException{
		// For example, with data.length 20 and offset 10, 20 < 22, so the exception reports 12
		// bytes needed and 10 available.
		if(data.length < offset + 12)
			throw new NotEnoughBytesException(GuidPrefix.class.toString(), 12, data.length - offset);
		// Element 0 is the prefix and element 1 is the number of bytes consumed.
		return new Object[]{new GuidPrefix(ArrayUtilities.duplicateSubset(data, offset, 12), swap), new Integer(12)};
	}
	
	public boolean equals(Object comp){
		if(comp instanceof GuidPrefix){
			if(	this.hostId == ((GuidPrefix)comp).hostId &&
				this.appId == ((GuidPrefix)comp).appId &&
				this.instanceId == ((GuidPrefix)comp).instanceId )
				return true;
			else
				return false;
		}
		else if(comp instanceof byte[]){
			// Arrays of any other length never match, and a 12-byte array is compared with the
			// stored octets.
			if(((byte[])comp).length != 12)
				return false;
			return ArrayUtilities.compare((byte[])comp, prefixOctets);
		}else{
			return false;
		}
		
	}
	
	public String toString(){
		return BinaryConverter.convertByteArrayToHexString(prefixOctets);
	}

	/**
	 * Writes the octets as an attribute and each field as a nested element, one level deeper than
	 * indent.
	 */
	public String serializeToXML(String indent) {
		String indent2 = indent + "  ";
		StringBuffer sb = new StringBuffer();
		sb.append(indent).append("<guidPrefix octets='").
		   append(BinaryConverter.convertByteArrayToHexString(prefixOctets)).append("'>\n");
		sb.append(indent2).append("<hostId val='").append(BinaryConverter.convertUint32ToHexString(hostId)).append("'/>\n");
		sb.append(indent2).append("<appId val='").append(BinaryConverter.convertUint32ToHexString(appId)).append("'/>\n");
		sb.append(indent2).append("<instanceId val='").append(BinaryConverter.convertUint32ToHexString(instanceId)).append("'/>\n");
		sb.append(indent).append("</guidPrefix>\n");
		return sb.toString();
	}

}
