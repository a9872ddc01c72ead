/*
 * Writes a Duration_t as sec and nanosec elements and reads them into a newly created Duration_t.
 * Integer.MAX_VALUE in either field is written as a named infinite token. The policy converters
 * reach it through convertAnother and copy its result into their own Duration_t fields.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.Duration_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * XStream Duration_t converter
 */
public class Duration_tConverter implements Converter {

	public static final String SEC_ELEMENT = "sec";
	public static final String NANOSEC_ELEMENT = "nanosec";
	
	public static final String DURATION_INFINITE_SEC_VALUE = "DURATION_INFINITE_SEC";
	public static final String DURATION_INFINITE_NSEC_VALUE = "DURATION_INFINITE_NSEC";
	
	
	public boolean canConvert(Class clazz) {
		return clazz.equals(Duration_t.class);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		Duration_t duration = (Duration_t) source;
		// Sec
		writer.startNode(SEC_ELEMENT);
		// Each field is checked on its own against Integer.MAX_VALUE. For example, sec 2147483647
		// with nanosec 0 writes DURATION_INFINITE_SEC and "0".
		if (duration.sec == Integer.MAX_VALUE) {
			writer.setValue(DURATION_INFINITE_SEC_VALUE);
		} else {
			writer.setValue(String.valueOf(duration.sec));
		}
		writer.endNode();
		// Nanosecond
		writer.startNode(NANOSEC_ELEMENT);
		if (duration.nanosec == Integer.MAX_VALUE) {
			writer.setValue(DURATION_INFINITE_NSEC_VALUE);
		} else {
			writer.setValue(String.valueOf(duration.nanosec));
		}
		writer.endNode();
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// Unlike the policy converters, this one builds a fresh object and does not use the
		// context, so callers copy the result in.
		Duration_t duration = new Duration_t();
		// Sec
		reader.moveDown();
		// The number is tried first, and only after a parse failure is the text compared to the
		// token, ignoring case. Other text rethrows the original NumberFormatException.
		// "2147483647" reads the same as the token.
		try {
		    duration.sec = Integer.parseInt(reader.getValue());
		} catch (NumberFormatException nfe) {
		    if (reader.getValue().toUpperCase().equals(DURATION_INFINITE_SEC_VALUE)) {
		        duration.sec = Integer.MAX_VALUE;
		    } else {
		        throw nfe;
		    }
		}
		reader.moveUp();
		// Nanosecond
		reader.moveDown();
        try {
            duration.nanosec = Integer.parseInt(reader.getValue());
        } catch (NumberFormatException nfe) {
            if (reader.getValue().toUpperCase().equals(DURATION_INFINITE_NSEC_VALUE)) {
                duration.nanosec = Integer.MAX_VALUE;
            } else {
                throw nfe;
            }
        }
		reader.moveUp();
		return duration;
	}

}
