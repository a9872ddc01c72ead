/*
 * Checks that a content filter expression and a partition string containing quotes, '<' and '&'
 * survive writing a ReaderInfo to XML, parsing it with a standard DOM parser and reading it back.
 */
package com.lornevex.tools.datamodel.qos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.tools.datamodel.Guid;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class ReaderInfoTest {

    @Test
    void filterExpressionAndPartitionWithQuotesReadBackFromTheSnapshotXml() throws Exception {
        ReaderInfo info = new ReaderInfo(0);
        info.user_data = new byte[0];
        info.guid = new Guid(1, 2, 3, 4);
        // '<' and '&' must always be escaped in an XML attribute, and a quote must be escaped when
        // it delimits the attribute, or the parse fails or changes the text.
        info.content_filter_property_filter_expression = "color = 'RED' AND x < 5";
        info.partition_string = "A&B,it's";
        String xml = info.serializeToXML("");

        Element elem = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        ReaderInfo read = new ReaderInfo(0);
        read.deserializeFromXml(elem);
        assertEquals("color = 'RED' AND x < 5", read.content_filter_property_filter_expression);
        assertEquals("A&B,it's", read.partition_string);
    }
}
