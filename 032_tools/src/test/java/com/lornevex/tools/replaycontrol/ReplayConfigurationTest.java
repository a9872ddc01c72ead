/*
 * Fills a ReplayConfiguration with two topics and start and stop limits, turns it into XML, and
 * parses that XML with the replay unmarshaller. It then checks where each setting lands in the
 * tree. The stop time is read from the session's time control, and the start time from the
 * service's time control.
 */
package com.lornevex.tools.replaycontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.tools.replay.config.jaxb.Dds;
import com.lornevex.tools.replay.config.jaxb.Session;
import com.lornevex.tools.replaycontrol.models.ReplayModelManager;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReplayConfigurationTest {

    /** Replay of two chosen topics between two limits, as the console sets it up. */
    @Test
    void chosenTopicsAndLimitsAreInTheSession() throws Exception {
        // The session GUID is generated before the configuration is built, in the same order the
        // launch path uses.
        ReplayModelManager.getInstance().getGuidSessionObject().generateSessionGUID(); // as launchService does
        ReplayConfiguration configuration = new ReplayConfiguration();
        configuration.setTopicsForReplay(List.of("Square", "My Topic"));
        configuration.setStartTime(new Duration_t(1500000000, 0));
        configuration.setStopTime(new Duration_t(1500000060, 500));

        String xml = configuration.generateXml();
        Dds dds = (Dds) XmlUtils.getReplayUnmarshaller().unmarshal(new StringReader(xml));

        Session session = dds.getReplayService().get(0).getReplayDatabase().get(0).getSession().get(0);
        assertEquals(2, session.getReplayTopic().size());
        assertTrue(xml.contains("<replay_topic name=\"Square\">"), xml);
        // A topic name containing a space is written in quotes inside topic_name, while Square
        // appears unquoted as a replay_topic name.
        assertTrue(xml.contains("<topic_name>\"My Topic\"</topic_name>"), xml);
        // Both time parts come back as strings: 1500000060 seconds and 500 nanoseconds.
        assertEquals("1500000060", session.getTimeControl().getStopTime().getSec());
        assertEquals("500", session.getTimeControl().getStopTime().getNanosec());
        assertEquals("1500000000", dds.getReplayService().get(0).getTimeControl().getStartTime().getSec());
    }
}
