package com.lornevex.tools.datamodel;

import com.lornevex.tools.utils.ArrayUtilities;
import com.lornevex.tools.utils.BinaryConverter;
import com.lornevex.tools.utils.NotEnoughBytesException;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Element;

/**
 * DDS GUID.
 */
public class Guid extends GuidPrefix
{
	/**
	 * Root XML tagname.
	 */
	public static final String XMLTAG_NAME = "guid";

	/**
	 * Unknown GUID.
	 */
	public static final Guid GUID_UNKNOWN = new Guid(0, 0, 0, 0);

	/**
	 * String representing GUID_UNKNOWN.
	 */
	public static final String GUID_UNKNOWN_STRING = "GUID_UNKNOWN";

	/**
	 * Entity identifier, limited to its lowest 28 bits.
	 */
	public final int entityId;

	/**
	 * GUID octets corresponding to entityId.
	 */
	public final byte[] entityOctets;

	/**
	 * Constructor:
	 *
	 * @param hostId host identifier.
	 * @param appId application identifier.
	 * @param instanceId instance identifier.
	 * @param entityId entity identifier.
	 */
	public Guid(int hostId, int appId, int instanceId, int entityId)
	{
		// entityOctets always hold all 32 bits big-endian, while entityId keeps only the low 28,
		// so two Guids can share entityId yet differ in octets.
		super(hostId, appId, instanceId);

		// entityId: always big-endian
		this.entityOctets = BinaryConverter.convertHexStringToByteArray(
				BinaryConverter.convertUint32ToHexString(entityId));
		// Masking drops the top 4 bits, e.g. 0x10000003 becomes 0x00000003.
		this.entityId = entityId & 0x0fffffff;
	}

	/**
	 * Constructor:
	 *
	 * @param octets 16 bytes representing the GUID.
	 * @param littleEndian byte order.
	 */
	public Guid(byte[] octets, boolean littleEndian)
	{
		// The first 12 bytes form the prefix; bytes 12 to 15 are the entity part, copied in their
		// given order.
		super(ArrayUtilities.duplicateSubset(octets, 0, 12), littleEndian);

		this.entityId = (int) BinaryConverter.getNextUint32(octets, 12,
				littleEndian) & 0x0fffffff;
		this.entityOctets = ArrayUtilities.duplicateSubset(octets, 12, 4);
	}

	/**
	 * Extract a GUID from a byte buffer.
	 *
	 * @return new Guid and number of bytes read.
	 * @throws NotEnoughBytesException.
	 */
	public static Object[] parse(byte[] data, int offset,
			boolean littleEndian)
	throws NotEnoughBytesException
	{
		// Needs 16 bytes from offset; returns the Guid and the consumed length 16.
		if (data.length < offset+16)
			throw(new NotEnoughBytesException(GuidPrefix.class.toString(),
					16, data.length-offset));

		return(new Object[] {
				new Guid(ArrayUtilities.duplicateSubset(data, offset, 16),
						littleEndian), new Integer(16)});
	}

	/**
	 * @see GuidPrefix#equals(Object)
	 */
	public boolean equals(Object comp)
	{
		if (comp instanceof Guid)
		{
			// Compares the masked entityId, so Guids differing only in the top 4 entity bits are
			// equal.
			if ((this.entityId != ((Guid)comp).entityId) ||
				(!super.equals(comp)))
				return(false);
			return(true);
		}
		else
			if (comp instanceof byte[])
			{
				// A byte array must be exactly 16 bytes and is compared against prefix plus entity
				// octets, including the unmasked top bits.
				if (((byte[]) comp).length != 16)
					return(false);

				return(ArrayUtilities.compare(((byte[])comp),
						ArrayUtilities.concatenate(this.prefixOctets,
								this.entityOctets)));
			}

		return(false);
	}

	/**
	 * @see GuidPrefix#hashCode()
	 */
	public int hashCode()
	{
		// Uses only fields equals also compares, so equal Guids share a hash.
		return(this.hostId+this.appId+this.entityId);
	}

	/**
	 * @see GuidPrefix#toString()
	 */
	public String toString()
	{
		// Any all-zero Guid prints as GUID_UNKNOWN_STRING, which buildFromString maps back to
		// GUID_UNKNOWN.
		if ((this == GUID_UNKNOWN) ||
				((this.entityId == 0) && (this.hostId == 0) &&
						(this.appId == 0) && (this.instanceId == 0)))
			return(GUID_UNKNOWN_STRING);

		return(new StringBuilder(String.valueOf(super.toString())).append(
				BinaryConverter.convertByteArrayToHexString(
						this.entityOctets)).
						toString());
	}

	/**
	 * Indicates whether this GUID corresponds to a dispose message for a
	 * DDS entity.
	 *
	 * @return true if it's for a dispose message.
	 */
	public boolean isDispose()
	{
		if ((this.hostId == 0) &&
				(this.appId == 0) &&
				(this.instanceId == 0) &&
				(this.entityId == 0))
			return(true);

		return(false);
	}

	/**
	 * Get a simple XML representation of this element.
	 *
	 * @param indent indent to add to start of lines.
	 * @return simple XML representation of this element.
	 */
	public String serializeToXML(String indent)
	{
		String indent2 = indent+"  ";
		StringBuffer sb = new StringBuffer();

		sb.append(indent).append("<guid octets='").append(this.toString()).append("'>\n");
		sb.append(super.serializeToXML(indent2)); // append host, app, instance
		// This writes the masked entityId, whereas the octets attribute keeps all 32 bits.
		sb.append(indent2).append("<entityId val='").append(BinaryConverter.convertUint32ToHexString(this.entityId)).append("'/>\n");
		sb.append(indent).append("</guid>\n");

		return(sb.toString());
	}

	/**
	 * Create a Guid from its XML representation.
	 *
	 * @param rootNode XML node holding the XML representation.
	 * @return the Guid, or null if the XML cannot be read.
	 */
	public static Guid deserializeFromXML(Element rootNode)
	{
		String octetString = null;

		try
		{
			octetString = XMLDomUtilities.getAttributeAsString(rootNode, "octets");
			// Only the octets attribute is read back; the nested host, app, instance and entityId
			// elements are ignored.
			return(buildFromString(octetString));
		}
		catch (Exception ex)
		{
			// Any failure returns null, which callers must treat as a missing GUID.
			System.out.println(ex.getMessage());
			return(null);
		}
	}

	public static Guid buildFromString(String str)
	{
		if (str.equals(GUID_UNKNOWN_STRING))
		{
			return (GUID_UNKNOWN);
		}

		byte[] byteHex = BinaryConverter.convertHexStringToByteArray(str);
		// Parsed as big-endian, the order toString produces.
		return (new Guid(byteHex, false));
	}
}
