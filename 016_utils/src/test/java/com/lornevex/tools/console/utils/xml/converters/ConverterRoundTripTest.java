/*
 * Round-trips a discovery record and a SampleInfo through XStream XML using the converters that
 * ConverterUtils registers, then checks that the fields set before serialization come back equal.
 * Each test builds its own XStream through xstream(), so the tests share no converter state.
 */
package com.lornevex.tools.console.utils.xml.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.thoughtworks.xstream.XStream;

import org.junit.jupiter.api.Test;

class ConverterRoundTripTest {

    /**
     * registerConverters acts on the instance that createXStream returns, so both steps finish
     * before any toXML or fromXML call in the tests.
     */
    private static XStream xstream() {
        XStream xstream = ConverterUtils.createXStream(ConverterRoundTripTest.class.getClassLoader(), null);
        ConverterUtils.registerConverters(xstream);
        return xstream;
    }

    @Test
    void discoveryRecordSurvivesXml() {
        PublicationBuiltinTopicData data = new PublicationBuiltinTopicData();
        data.key.value[3] = 0x102;
        data.topic_name = "Square";
        data.type_name = "ShapeType";
        data.partition.name.add("left");
        // With the empty name, the list comparison below also has to keep an empty string as an
        // element of its own.
        data.partition.name.add("");

        XStream xstream = xstream();
        PublicationBuiltinTopicData back = (PublicationBuiltinTopicData) xstream.fromXML(xstream.toXML(data));

        assertEquals("Square", back.topic_name);
        assertEquals("ShapeType", back.type_name);
        assertEquals(data.key, back.key);
        assertEquals(data.partition.name, back.partition.name);
    }

    @Test
    void sampleInfoSurvivesXml() {
        SampleInfo info = new SampleInfo();
        info.source_timestamp.sec = 42;
        info.valid_data = true;
        // The second argument is above Integer.MAX_VALUE, so the sequence number comparison covers
        // a value past the signed 32-bit range.
        info.publication_sequence_number.copy_from(new SequenceNumber_t(1, 0xFFFFFFF0L));

        XStream xstream = xstream();
        SampleInfo back = (SampleInfo) xstream.fromXML(xstream.toXML(info));

        assertEquals(42, back.source_timestamp.sec);
        assertEquals(true, back.valid_data);
        assertEquals(info.publication_sequence_number, back.publication_sequence_number);
    }
}
