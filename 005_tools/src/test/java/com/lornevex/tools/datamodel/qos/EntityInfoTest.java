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
    void publicationHandleIsReadFromTheElement() throws Exception {
        EntityInfo info = new EntityInfo(0);
        info.user_data = new byte[0];
        info.guid = new Guid(1, 2, 3, 4);
        String xml = "<entityInfo " + info.getPropertiesAsXMLAttributes()
                + " publication_handle_guid_host_id='5' publication_handle_guid_app_id='6'"
                + " publication_handle_guid_instance_id='7' publication_handle_guid_object_id='8'/>";

        Element elem = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        EntityInfo read = EntityInfo.deserializeFromXML(elem);
        assertEquals(7, read.publication_handle_guid_instance_id);
        assertEquals(8, read.publication_handle_guid_object_id);
    }
}
