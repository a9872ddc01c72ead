package com.lornevex.tools.console.util.dnd;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drag and drop of samples (a list of DynamicData) between the console's views. The samples stay
 * in this process: the native side only carries a marker, the list itself is kept here until it
 * is dropped.
 */
public class SampleArchiveTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "com.lornevex.tools.console.sampleArchiveTransfer";
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final SampleArchiveTransfer INSTANCE = new SampleArchiveTransfer();

	private List<?> samples;

	private SampleArchiveTransfer() {
	}

	public static SampleArchiveTransfer getInstance() {
		return INSTANCE;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		if (!(object instanceof List) || !isSupportedType(transferData)) {
			return;
		}
		this.samples = (List<?>) object;
		super.javaToNative(TYPE_NAME.getBytes(StandardCharsets.UTF_8), transferData);
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		if (super.nativeToJava(transferData) == null || this.samples == null) {
			return null;
		}
		return new ArrayList<Object>(this.samples);
	}
}
