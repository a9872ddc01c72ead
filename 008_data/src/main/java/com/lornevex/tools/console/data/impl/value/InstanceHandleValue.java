/*
 * Wraps an InstanceHandle_t with its timestamps and compares by the base class check plus the
 * handle. It renders the handle through InstanceHandleUtils and keeps the text once it is first
 * built.
 */
package com.lornevex.tools.console.data.impl.value;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.data.value.IInstanceHandleValue;
import com.lornevex.tools.console.data.value.Timestamp;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class InstanceHandleValue  extends AbstractValue implements IInstanceHandleValue{
	
	private final InstanceHandle_t value;
	/**
	 * Text cache for toString, built once on first use for a non-null handle.
	 */
	private String toString;
	
	public InstanceHandleValue(InstanceHandle_t value, final Timestamp sourceTimeStamp, final Timestamp receptionTimeStamp) {
		super(sourceTimeStamp, receptionTimeStamp);
		this.value = value;
	}

	@Override
	public InstanceHandle_t getValue() {
		return this.value;
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(getValue()).build();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if(!(obj instanceof IInstanceHandleValue)) {
			return false;
		}
		
		if(!super.equals(obj)) {
			return false;
		}
		
		// Delegates to the handle's own equals, and is reached only after the base class check
		// passes.
		return getValue().equals(((IInstanceHandleValue)obj).getValue());
	}

	@Override
	public String toString() {
		// A null handle prints as "null" and leaves the cache empty.
		if(value == null) {
			return "null";
		}
		if(toString == null) {
			toString = InstanceHandleUtils.instanceHandleToString(value);

		}
		return toString;
	}

}
