package com.lornevex.tools.common.util;

import java.util.UUID;

/**
 *
 * This class moves a UUID string into and out of a byte array representation.
 *
 *
 */
public class GUIDSessionObject {

	// Unique GUID identifying this session
	private UUID fSessionGUID;

	public UUID getSessionGUID() {
		return fSessionGUID;
	}

	public void generateSessionGUID() {
		fSessionGUID = UUID.randomUUID();
	}

	//UserData Separator variable declaration.
	private final Character fUserDataSeparator = ',';

	// Encode the bytes of the UUID string as a separator-delimited list of
	// their numeric values.
	public String getEncodedGUID() {
		String stringGuid = fSessionGUID.toString();
		// Uses the platform default charset; the UUID text is ASCII, so this yields 36 bytes for
		// the usual UUID form.
		byte[] stringGuidBytes = stringGuid.getBytes();
		int iGuidLength = stringGuidBytes.length;

		StringBuffer userDataValue = new StringBuffer();
		for (int i = 0; i < iGuidLength; i++) {
			if (i > 0) {
				userDataValue.append(fUserDataSeparator);
			}
			// Appends the byte as a decimal number, e.g. '4' becomes "52", so the result looks
			// like "52,97,...".
			userDataValue.append(stringGuidBytes[i]);
		}

		return userDataValue.toString();
	}

	public String getGuidAsString() {
		return fSessionGUID.toString();
	}

	// Convert a byte array back to a GUID string representation
	// so that it can be compared to this session's GUID.
	public boolean isEqualGUID(byte[] byteArray) {
		boolean bEqual = false;
		if (fSessionGUID != null) // null safety check
		{
			StringBuffer decodedGuidBuffer = new StringBuffer();
			for (int i = 0; i < byteArray.length; i++) {
				byte currentByte = byteArray[i];
				// Each byte is taken as one ASCII character, the reverse of the byte step in
				// getEncodedGUID; it does not parse the comma-separated numbers.
				decodedGuidBuffer.append((char) currentByte);
			}
			UUID plainGUID = null;
			try {
				plainGUID = UUID.fromString(decodedGuidBuffer.toString());
			} catch (IllegalArgumentException e) {
				return false;
			}

			bEqual = fSessionGUID.compareTo(plainGUID) == 0;
		}
		return bEqual;
	}

}
