/*
 * Holds a DDS instance's handle bytes, handle length, validity and key text, so the console can
 * compare and show instances without keeping the Instance. equals and hashCode use only the handle
 * fields. toString and getShortString use the key text. isSameInstance checks a descriptor against
 * a handle taken directly from DDS.
 */
package com.lornevex.tools.console.visualization.descriptors;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.tools.console.data.dds.Instance;

import java.util.Arrays;

public class InstanceDescriptor {

	private byte[] handleValue;
	private int handleValueLength;
	private boolean handleIsValid;

	private String readableString;

	/**
	 * Placeholder with no handle bytes, an invalid handle and empty text, so its hash is 0 and its
	 * short string is empty.
	 */
	public static final InstanceDescriptor EMPTY_INSTANCE_DESCRIPTOR = new InstanceDescriptor(
			null, 0, false, "");

	public static final InstanceDescriptor UNKEYED_INSTANCE_DESCRIPTOR = new InstanceDescriptor(
			Instance.UNKEYED_INSTANCE);

	public InstanceDescriptor(byte[] handleValue, int handleValueLength,
			boolean handleIsValid, String readableString) {
		this.handleValue = handleValue;
		this.handleValueLength = handleValueLength;
		this.handleIsValid = handleIsValid;
		this.readableString = readableString;
	}

	/**
	 * The handle is valid when it is not nil, and the readable text comes from the key's toString.
	 */
	public InstanceDescriptor(Instance instance) {
		this(instance.getInstanceHandle().get_valuesI(), instance
				.getInstanceHandle().get_lengthI(), !instance
				.getInstanceHandle().is_nil(), instance.getKey().toString());
	}

	public byte[] getHandleValue() {
		return handleValue;
	}

	public int getHandleValueLength() {
		return handleValueLength;
	}

	public boolean isHandleIsValid() {
		return handleIsValid;
	}

	public String getReadableString() {
		return readableString;
	}

	public String getShortString() {
		// Removes every field name together with its '=' and keeps the values and separators, so
		// "id=3, name=x" becomes "3, x".
		return readableString.replaceAll("[^=,\\s]+=", "");
	}

	@Override
	public int hashCode() {
		// Adds the first handleValueLength bytes as signed values, so bytes 1, -2, 5 give 4. An
		// invalid handle hashes to 0. Equal descriptors share validity, length and bytes, so they
		// get the same sum.
		int sum = 0;
		if (handleIsValid) {
			for (int i = 0; i < handleValueLength; i++) {
				sum += handleValue[i];
			}
			return sum;
		} else {
			return sum;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof InstanceDescriptor) {
			InstanceDescriptor tgt = (InstanceDescriptor) obj;
			if (handleIsValid == tgt.handleIsValid && handleValueLength == tgt.handleValueLength) {
				return Arrays.equals(handleValue, tgt.handleValue);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return readableString;
	}

	public boolean isSameInstance(InstanceHandle_t instanceHandle) {
		// Two nil handles match. Otherwise validity and length must agree, and then the first
		// handleValueLength bytes are compared one by one.
		if (!handleIsValid && instanceHandle.is_nil()) {
			return true;
		} else if ((!handleIsValid == instanceHandle.is_nil()) && (handleValueLength == instanceHandle.get_lengthI())) {
			for (int i = 0; i < handleValueLength; i++) {
				if (handleValue[i] != instanceHandle.get_valuesI()[i]) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

}
