/*
 * Wraps a GUID_t with its timestamps and compares by the base class check plus the GUID. It
 * renders the GUID as "unknown", "auto" or its formatted bytes, and keeps that text after the
 * first call.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.tools.console.data.value.IGUIDValue;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class GUIDValue  extends AbstractValue implements IGUIDValue{
	
	private final GUID_t value;
	/**
	 * Filled lazily by toString; it stays null until the first call made with a non-null value.
	 */
	private String toString;
	
	public GUIDValue(GUID_t value, final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}

	@Override
	public GUID_t getValue() {
		return this.value;
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(getValue()).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof IGUIDValue)) {
			return false;
		}
		
		if(!super.equals(obj)) {
			return false;
		}
		
		return getValue().equals(((IGUIDValue)obj).getValue());
	}

	@Override
	public String toString() {
		// A null value is reported without touching the cache.
		if(value == null) {
			return "null";
		}
		if(toString == null) {
			// The two GUID constants are checked before formatting, so they print as words instead
			// of bytes.
			if(this.value.equals(GUID_t.GUID_UNKNOWN)) {
				toString = "unknown";
			} else if(this.value.equals(GUID_t.GUID_AUTO)) {
				toString = "auto";
			} else {
				toString = InstanceHandleUtils.handleBytesArrayToString(value.value);
			}
		}
		return toString;
	}

}
