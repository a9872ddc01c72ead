/*
 * Checks that a URL appearing twice in a text becomes two anchors, each wrapped exactly once.
 */
package com.lornevex.tools.launcher.util;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class HtmlLinkProducerTest {

	@Test
	void wrapsEachCopyOfARepeatedLinkOnce() {
		String link = "<a href=\"http://a.com\">http://a.com</a>";
		// The preemptive five-second timeout turns a call that never returns into a failure
		// instead of a hang.
		assertEquals("See " + link + " or " + link, assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> HtmlLinkProducer.transformHtmlStrings("See http://a.com or http://a.com")));
	}
}
