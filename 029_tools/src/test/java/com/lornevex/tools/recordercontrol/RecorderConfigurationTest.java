/*
 * Generates XML from a hand-set RecorderConfiguration, reads it back with XmlUtils' recorder
 * unmarshaller and checks where each setting lands: the recorded domain first, the administration
 * domain second, the record group, remote access and database name.
 */
package com.lornevex.tools.recordercontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.tools.recorder.config.jaxb.Dds;
import com.lornevex.tools.recorder.config.jaxb.Domain;
import com.lornevex.tools.recorder.config.jaxb.Recorder;
import com.lornevex.tools.recordercontrol.models.RecorderControlModelManager;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.List;

import org.junit.jupiter.api.Test;

class RecorderConfigurationTest {

    /** Recording set by hand: the recorder records domain 7 and is administered on domain 99. */
    @Test
    void manualConfigurationRecordsTheChosenDomain() throws Exception {
        RecorderControlModelManager.getInstance().getGuidSessionObject().generateSessionGUID(); // as launchService does
        RecorderConfiguration configuration = new RecorderConfiguration();
        configuration.setDomainId(7);
        configuration.setAdministrationDomainId(99);
        configuration.setDatabaseFile("/tmp/rec.dat");

        Dds dds = (Dds) XmlUtils.getRecorderUnmarshaller().unmarshal(new StringReader(configuration.generateXml()));

        Recorder recorder = (Recorder) dds.getRecorderOrQosLibrary().get(0);
        Domain recorded = recorder.getDomain().get(0);
        // Domain names are "domain" followed by the id: 7 gives domain7, and 99 gives domain99 as
        // checked for remote access below.
        assertEquals("domain7", recorded.getName());
        assertEquals(BigInteger.valueOf(7), recorded.getDomainId());
        assertEquals(BigInteger.valueOf(99), recorder.getDomain().get(1).getDomainId());
        // The record group refers to the recorded domain by name, and lists only it, not the
        // administration domain.
        assertEquals(List.of("domain7"), recorder.getRecordGroup().get(0).getDomainRef().getElement());
        assertEquals("domain99", recorder.getRemoteAccess().getRemoteAccessDomain());
        assertEquals("/tmp/rec.dat", recorder.getRecorderDatabase().getDatabaseName());
    }
}
