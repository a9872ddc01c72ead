/*
 * Converts a Time_t to and from two child elements, sec then nanosec, each holding decimal text.
 * unmarshal reads the two children by position, not by name, so the write order in marshal is what
 * makes a round trip work.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Time_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class Time_tConverter implements Converter {
	
	public static final String SEC_ELEMENT = "sec";
	public static final String NANOSEC_ELEMENT = "nanosec";
	
	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.ConverterMatcher#canConvert(java.lang.Class)
	 */
	@Override
	public boolean canConvert(Class clazz) {
		return clazz.equals(Time_t.class);
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#marshal(java.lang.Object, com.thoughtworks.xstream.io.HierarchicalStreamWriter, com.thoughtworks.xstream.converters.MarshallingContext)
	 */
	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		
		Time_t time = (Time_t) source;

		writer.startNode (SEC_ELEMENT);
		// String.valueOf writes plain decimal text. For example, sec 5 and nanosec 250 become
		// <sec>5</sec><nanosec>250</nanosec>.
		writer.setValue (String.valueOf(time.sec));
		writer.endNode ();
		
		writer.startNode (NANOSEC_ELEMENT);
		writer.setValue (String.valueOf(time.nanosec));
		writer.endNode ();
	}

	/* (non-Javadoc)
	 * @see com.thoughtworks.xstream.converters.Converter#unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader, com.thoughtworks.xstream.converters.UnmarshallingContext)
	 */
	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		// Unlike the policy converters, this one builds a new Time_t rather than filling one taken
		// from the context.
		Time_t time = new Time_t();
		// The first child is always taken as sec, whatever its tag. If the input lists nanosec
		// first, the two values land in the swapped fields.
		reader.moveDown ();
		// Text that is not an int, including values beyond the int range, makes Integer.parseInt
		// throw NumberFormatException.
		time.sec = Integer.parseInt (reader.getValue());
		reader.moveUp ();
		reader.moveDown ();
		time.nanosec = Integer.parseInt (reader.getValue());
		reader.moveUp ();
		return time;
	}

}
