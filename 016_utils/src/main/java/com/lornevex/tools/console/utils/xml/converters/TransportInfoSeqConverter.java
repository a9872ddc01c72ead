/*
 * Converts a TransportInfoSeq to and from XML as a value wrapper that holds one element child per
 * entry, in sequence order. Each entry is written and read by the converter registered for
 * TransportInfo_t. An empty sequence produces no children, and reading an empty element gives back
 * a new empty sequence.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.TransportInfo_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TransportInfoSeqConverter implements Converter {

	public static final String TRANSPORT_INFO_ELEMENT = "transport_info";
	
	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 */
	@Override
	public boolean canConvert(Class clazz) {
		return clazz.equals (TransportInfoSeq.class);
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
	 */
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		// Valid to have an empty sequence
		TransportInfoSeq transportInfos = (TransportInfoSeq) source;
		// Skipping the wrapper for an empty sequence matches unmarshal, which only steps down when
		// a child exists.
		if (transportInfos.size () > 0) {
			writer.startNode ("value");
			// For example, two entries produce one value node holding two element nodes, each
			// filled by the TransportInfo_t converter.
			for (int i = 0 ; i < transportInfos.size () ; i++) {
				writer.startNode ("element");
				context.convertAnother (transportInfos.get (i));
				writer.endNode ();
			}
			writer.endNode ();
		}
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
	 */
	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		// A new sequence is built here, not taken from the context, so the result never shares
		// entries with an existing object.
		TransportInfoSeq transportInfos = new TransportInfoSeq ();
		if (reader.hasMoreChildren ()) {
			// The first child is taken as the value wrapper without checking its name.
			reader.moveDown ();	
			// Each child of the wrapper is converted as a TransportInfo_t in document order,
			// whatever its tag. Entries are appended, so their order in the XML is their order in
			// the sequence.
			while (reader.hasMoreChildren()) {
				reader.moveDown ();
				transportInfos.add ((TransportInfo_t) context.convertAnother (transportInfos, TransportInfo_t.class));
				reader.moveUp ();
			}
			// This returns from the wrapper to the sequence element, so the caller's reader is
			// left at the level it passed in.
			reader.moveUp ();
		}
		return transportInfos;
	}

}
