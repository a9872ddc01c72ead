/*
 * Tests reading an EntityInfo back from the XML attributes it writes, both through the static
 * deserializeFromXML and by filling an existing object with deserializeFromXml.
 */
package com.lornevex.tools.datamodel.qos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.tools.datamodel.Guid;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class EntityInfoTest {

    @Test
    void publicationHandleSurvivesARoundTrip() throws Exception {
        EntityInfo info = new EntityInfo(0);
        // user_data and guid are given values before the attributes are written.
        info.user_data = new byte[0];
        info.guid = new Guid(1, 2, 3, 4);
        info.publication_handle_guid_host_id = 5;
        info.publication_handle_guid_app_id = 6;
        info.publication_handle_guid_instance_id = 7;
        info.publication_handle_guid_object_id = 8;

        // Each of the four publication handle parts set above must come back unchanged.
        EntityInfo read = EntityInfo.deserializeFromXML(element(info));
        assertEquals(5, read.publication_handle_guid_host_id);
        assertEquals(6, read.publication_handle_guid_app_id);
        assertEquals(7, read.publication_handle_guid_instance_id);
        assertEquals(8, read.publication_handle_guid_object_id);
    }

    @Test
    void fillingInPlaceReadsTheObjectId() throws Exception {
        EntityInfo info = new EntityInfo(0);
        info.user_data = new byte[0];
        info.guid = new Guid(1, 2, 3, 4);
        // key_value_3 is the only field set beyond user_data and guid, and getObjectId must return
        // it after the in-place read.
        info.key_value_3 = 9;

        EntityInfo read = new EntityInfo(0);
        read.deserializeFromXml(element(info));
        assertEquals(9, read.getObjectId());
    }

    private static Element element(EntityInfo info) throws Exception {
        // Wraps the attribute text in an entityInfo element and parses it, giving the element the
        // readers take.
        String xml = "<entityInfo " + info.getPropertiesAsXMLAttributes() + "/>";
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }
}
