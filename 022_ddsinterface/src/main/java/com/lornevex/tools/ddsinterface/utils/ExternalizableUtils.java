/*
 * Writes DDS value types (SampleInfo, Time_t, Duration_t, sequence numbers, GUIDs, builtin topic
 * keys, locators) to Java object streams and reads them back. Each read method must take fields in
 * exactly the order and width that its write method produced them, because no field names or tags
 * are written, and fixed-size parts carry no lengths. Read methods fill an object the caller
 * passes in, or a new SampleInfo. They rely on that object's arrays already having the sizes used
 * when the data was written.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ExternalizableUtils {
	public static SampleInfo readSampleInfoExternal(final ObjectInput in) 
	throws IOException, ClassNotFoundException {
		// The new SampleInfo supplies the handle and GUID array sizes that the stream is expected
		// to hold.
		final SampleInfo sampleInfo = new SampleInfo();
		sampleInfo.sample_state = in.readInt();
		sampleInfo.view_state = in.readInt();
		sampleInfo.instance_state = in.readInt();
		readTime_tExternal(in,sampleInfo.source_timestamp);
		int itemSize;
		byte[] instanceHandle = sampleInfo.instance_handle.get_values_as_byte_arrayI();
		// Bytes are read until the handle is full; end of stream before then is reported as an
		// IOException.
		itemSize = readBytes(in, instanceHandle);
		if (itemSize != instanceHandle.length) {
			throw new IOException("expected ("+instanceHandle.length+") bytes "+
					"but read ("+itemSize+").");
		}
		byte[] pubHandle = sampleInfo.publication_handle.get_values_as_byte_arrayI();
		itemSize = readBytes(in, pubHandle);
		if (itemSize != pubHandle.length) {
			throw new IOException("expected ("+pubHandle.length+") bytes "+
					"but read ("+itemSize+").");
		}
		sampleInfo.disposed_generation_count = in.readInt();
		sampleInfo.no_writers_generation_count = in.readInt();
		sampleInfo.sample_rank = in.readInt();
		sampleInfo.generation_rank = in.readInt();
		sampleInfo.absolute_generation_rank = in.readInt();        
		sampleInfo.valid_data = in.readBoolean();
		readTime_tExternal(in,sampleInfo.reception_timestamp);
		readSequenceNumber_tExternal(in,sampleInfo.publication_sequence_number);
		readSequenceNumber_tExternal(in,sampleInfo.reception_sequence_number);
		readGUID_tExternal(in,sampleInfo.publication_virtual_guid);
		readSequenceNumber_tExternal(in,sampleInfo.publication_virtual_sequence_number);
		readGUID_tExternal(in,sampleInfo.original_publication_virtual_guid);
		readSequenceNumber_tExternal(in,sampleInfo.original_publication_virtual_sequence_number);

		return sampleInfo;
	}

	public static void writeSampleInfoExternal(final ObjectOutput out, final SampleInfo sampleInfo)
	throws IOException {
		out.writeInt(sampleInfo.sample_state);
		out.writeInt(sampleInfo.view_state);
		out.writeInt(sampleInfo.instance_state);
		writeTime_tExternal(out,sampleInfo.source_timestamp);
		// Handles are written as raw bytes with no length prefix. The reader relies on a new
		// SampleInfo's handle arrays having the same length.
		out.write(sampleInfo.instance_handle.get_values_as_byte_arrayI());
		out.write(sampleInfo.publication_handle.get_values_as_byte_arrayI());
		out.writeInt(sampleInfo.disposed_generation_count);
		out.writeInt(sampleInfo.no_writers_generation_count);
		out.writeInt(sampleInfo.sample_rank);
		out.writeInt(sampleInfo.generation_rank);
		out.writeInt(sampleInfo.absolute_generation_rank);        
		out.writeBoolean(sampleInfo.valid_data);
		writeTime_tExternal(out,sampleInfo.reception_timestamp);
		writeSequenceNumber_tExternal(out,sampleInfo.publication_sequence_number);
		writeSequenceNumber_tExternal(out,sampleInfo.reception_sequence_number);
		writeGUID_tExternal(out,sampleInfo.publication_virtual_guid);
		writeSequenceNumber_tExternal(out,sampleInfo.publication_virtual_sequence_number);
		writeGUID_tExternal(out,sampleInfo.original_publication_virtual_guid);
		writeSequenceNumber_tExternal(out,sampleInfo.original_publication_virtual_sequence_number);
	}

	public static void writeTime_tExternal(final ObjectOutput out, final Time_t time) 
	throws IOException {
		// sec is written as a 4-byte int, so each Time_t takes 8 bytes on the stream, which is
		// what readTime_tExternal reads back.
		out.writeInt((int) time.sec);
		out.writeInt(time.nanosec);
	}
	public static void readTime_tExternal(final ObjectInput in, final Time_t time) 
	throws IOException {
		time.sec = in.readInt();
		time.nanosec = in.readInt();
	}

	public static void writeSequenceNumber_tExternal(final ObjectOutput out, final SequenceNumber_t sequenceNumber) 
	throws IOException {
		// The high part is written as an int and the low part as a long, 12 bytes in all, and
		// readSequenceNumber_tExternal reads them back in that order.
		out.writeInt(sequenceNumber.high);
		out.writeLong(sequenceNumber.low);
	}
	
	public static void readSequenceNumber_tExternal(final ObjectInput in, final SequenceNumber_t sequenceNumber) 
	throws IOException {
		sequenceNumber.high = in.readInt();
		sequenceNumber.low = in.readLong();
	}
	
	public static void writeGUID_tExternal(final ObjectOutput out, final GUID_t guid) 
	throws IOException {
		// No length is written, so readGUID_tExternal must get back exactly guid.value.length
		// bytes.
		out.write(guid.value);
	}
	
	public static void readGUID_tExternal(final ObjectInput in, final GUID_t guid)
	throws IOException {
		final int read = readBytes(in, guid.value);
		if( read != guid.value.length) {
			throw new IOException("unexpected number of bytes read ("+read+"), expected ("+guid.value.length+").");
		}
	}
	
	public static void readBuiltinTopicKey_tExternal(final ObjectInput in, final BuiltinTopicKey_t key)
	throws IOException {
		// The key's existing array length decides how many ints are read, because the writer
		// stores no count.
		for( int i = 0; i < key.value.length; ++i ) {
			key.value[i] = in.readInt();
		}
	}
	
	public static void writeBuiltinTopicKey_tExternal(final ObjectOutput out, final BuiltinTopicKey_t key)
	throws IOException {
		for(final int value : key.value) {
			out.writeInt(value);
		}
	}

	public static void readDuration_tExternal(final ObjectInput in, final Duration_t duration) throws IOException {
		duration.sec = in.readInt();
		duration.nanosec = in.readInt();
	}
	
	public static void writeDuration_tExternal(final ObjectOutput out, final Duration_t duration) throws IOException {
		out.writeInt(duration.sec);
		out.writeInt(duration.nanosec);
	}
	
	public static void readLocator_tExternal(final ObjectInput in, final Locator_t locator) throws IOException, ClassNotFoundException {
		final byte[] address = (byte[]) in.readObject();
		// Here a size mismatch raises IllegalArgumentException rather than IOException. The target
		// locator keeps its own address array, and the bytes are copied into it.
		if( address.length != locator.address.length) {
			throw new IllegalArgumentException("address lengths do not match");
		}
		System.arraycopy(address, 0, locator.address, 0, address.length);
		locator.port = in.readInt();
		locator.kind = in.readInt();
		// The encapsulations are copied into the locator's existing sequence from the ShortSeq
		// read from the stream.
		locator.encapsulations.copy_from((ShortSeq) in.readObject());
	}
	
	public static void writeLocator_tExternal(final ObjectOutput out, final Locator_t locator) throws IOException {
		out.writeObject(locator.address);
		out.writeInt(locator.port);
		out.writeInt(locator.kind);
		out.writeObject(locator.encapsulations);
	}

	/**
	 * A single read may return fewer bytes than asked for, so this loops until the buffer is full
	 * or the stream ends. For example, a 16-byte buffer with only 10 bytes left returns 10, and
	 * the callers turn that into an IOException.
	 */
	private static int readBytes(final ObjectInput in, final byte[] buffer) throws IOException {
		int total = 0;
		while (total < buffer.length) {
			final int n = in.read(buffer, total, buffer.length - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
		return total;
	}
}
