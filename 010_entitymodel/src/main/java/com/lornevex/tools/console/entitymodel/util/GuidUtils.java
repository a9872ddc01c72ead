/*
 * Helpers for GUID values. The two comparators order ResourceGuids by their bytes, and
 * KeyedResources by object guid and then owner guid. The conversion methods build ResourceGuid or
 * GUID_t from an int, a Byte list, an instance handle or random bytes, and render GUIDs as text.
 * Two of the string forms delegate to InstanceHandleUtils, and all of them print "null" for a null
 * guid.
 */
package com.lornevex.tools.console.entitymodel.util;

import RTI.Service.Monitoring.KeyedResource;
import RTI.Service.Monitoring.ResourceGuid;

import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.ArrayUtils;

public class GuidUtils {
	///////////
	/// Classes
	///////////
	
	public static final class ResourceGuidComparator implements Comparator<ResourceGuid> {
		@Override
		public int compare(ResourceGuid left, ResourceGuid right) {
			int comparison = 0;
			int i = 0;
			// Compares signed Java bytes, so a byte of -1 sorts before 2. Example: {1,-1} against
			// {1,2} ties at index 0 and returns -1 at index 1. The right array must be at least as
			// long as the left.
			while (comparison == 0 && i < left.value.length) {
				if (left.value[i] != right.value[i]) {
					if (left.value[i] < right.value[i]) {
						comparison = -1;
					} else {
						comparison = 1;
					}					
				}
				++i;
			}
			
			return comparison;
		}
		
	}
	
    public static final class KeyedResourceComparator implements Comparator<KeyedResource> {
    	
    	private final ResourceGuidComparator comparator = new ResourceGuidComparator();
    	
		@Override
		public int compare(KeyedResource left, KeyedResource right) {
			// The owner guid only breaks ties between equal object guids.
			int comparison = comparator.compare(left.object_guid, right.object_guid);
			
			if (comparison == 0) {
				comparison = comparator.compare(left.owner_guid, right.owner_guid);
			}
			
			return comparison;
		}
	}
	
	
	///////////
	/// Fields
	///////////
	
	/** Constant used for comparing to 'unintialized' GUID's. */
	private static final ResourceGuid UNINITIALIZED_GUID = new ResourceGuid();
	
	
	////////////////////////
	/// Methods
	////////////////////////
	
	
	public static ResourceGuid fromInt(int intGuid) {
		
		ResourceGuid guid = new ResourceGuid();
		// ByteBuffer writes big-endian, so 0x01020304 fills bytes 0-3 with 1,2,3,4; the remaining
		// bytes keep their constructed values.
		System.arraycopy(ByteBuffer.allocate(4).putInt(intGuid).array(), 0, guid.value, 0, 4);
		
		return guid;
	}
	
	/** Return true if the {@code guid} is not the "unintialized" guid. */
	public static boolean isInitialized(ResourceGuid guid) {
		return ! UNINITIALIZED_GUID.equals(guid);
	}
	
	public static GUID_t fromIntList(List<Byte> values) {
		// ArrayUtils.toPrimitive throws NullPointerException if the list holds a null element.
		Byte[] bytes = values.toArray(new Byte[values.size()]);
		byte[] byteArray = ArrayUtils.toPrimitive(bytes);
		return new GUID_t(byteArray);
	}
	
	public static GUID_t generateRandomGuid() {
	    byte[] b = new byte[16];
	    // A fresh, unseeded java.util.Random fills all 16 bytes.
	    new Random().nextBytes(b);
	    
	    return new GUID_t(b);
	}
	
	/**
	 * Returns a {@code GUID_t} as a string in an array format
	 * 
	 * @param guid 
	 * @return a {@code String} value of {@code GUID_t} in array format
	 */
	public static String guidToStringArray(GUID_t guid) {
		StringBuilder strBuffer = new StringBuilder();
		
		strBuffer.append("[");
		// Reads exactly 16 bytes; a shorter value array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 16; i++) {
			int val = (int)guid.value[i];
			// Maps a signed byte to 0..255. For example, -1 becomes 255 and then stays 255, while
			// 5 becomes 261 and then 5.
			val += 256;
			val %= 256;
		    strBuffer.append(val);
		    if (i != 15){
		    	strBuffer.append(",");
		    }
		}

		strBuffer.append("]");
		
		return strBuffer.toString();
	}
	
	public static String resourceGuidToString(ResourceGuid guid) {
		return (guid == null ? "null" : InstanceHandleUtils.handleBytesArrayToString(guid.value));
	}
	
	public static String guidToString(GUID_t guid) {
		return (guid == null ? "null" : InstanceHandleUtils.handleBytesArrayToString(guid.value));
	}
	
	public static ResourceGuid instanceHandleToResourceGuid(InstanceHandle_t instanceHandle) {
		ResourceGuid guid = new ResourceGuid();
		// Copies as many bytes as the ResourceGuid holds, so the handle's byte array must be at
		// least that long.
		System.arraycopy(instanceHandle.get_values_as_byte_arrayI(), 0, guid.value, 0, guid.value.length);
		return guid;
	}

}
