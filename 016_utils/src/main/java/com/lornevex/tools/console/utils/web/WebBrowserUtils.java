/*
 * Collects documentation and web addresses and the helpers that launch them in an external
 * browser. Every launcher first checks that AWT Desktop supports BROWSE, then hands the string to
 * SWT Program.launch. openLocalDocumentationSection maps a UI section name to a file under the
 * documentation root plus an optional anchor, and RedirectionHelper builds the redirect page for
 * it.
 */
package com.lornevex.tools.console.utils.web;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.swt.program.Program;

public class WebBrowserUtils {
	
	/**
	 * Built from the NDDSHOME environment variable and ending in a separator, so page paths can be
	 * appended directly.
	 */
	public static final String DOCUMENTATION_ROOT_PATH = System.getenv("NDDSHOME") + File.separator +
			"doc" + File.separator +
			"manuals" + File.separator +
			"connext_dds_professional" + File.separator +
			"tools" + File.separator +
			"admin_console" + File.separator;

	public static final String COMMUNITY_PATH = "https://community.vendor.example/";

	public static final String TECHNICAL_SUPPORT_PATH = "https://www.vendor.example/support";

	public static final String GETTING_STARTED_AC = "https://www.vendor.example/gettingstarted/adminconsole";

	private static Logger logger = Logger.getLogger(WebBrowserUtils.class);

	/**
	 * A URL that cannot become a URI is logged and not opened.
	 */
	public static void openURL(final URL url) {
		try {
			openURI(url.toURI());
		} catch (final URISyntaxException e) {
			logger.error("Syntax error opening URL: " + url.toString());
		}
	}

	public static void openURLString(final String urlPath) {
		// When browsing is unsupported this method does nothing and logs nothing, unlike openURI.
		if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
			Program.launch(urlPath.toString());
		}
	}

	public static void openURI(final URI uri) {
		if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
			Program.launch(uri.toString());
		}else {
			logger.error("External browser not supported. Could not open URL: " + uri.toString());
		}
	}

	/**
	 * Section names must match exactly, including case; a null section throws NullPointerException
	 * at the switch. An unmatched name leaves both path and anchor empty, and they are still
	 * passed on.
	 */
	public static void openLocalDocumentationSection(String section) {
		String filePath = "";
		String anchor = "";
		switch (section) {
		case "index": filePath = DOCUMENTATION_ROOT_PATH + "index.html";
		break;
		case "Release Notes": filePath = DOCUMENTATION_ROOT_PATH + "p4_release_notes" 
				+ File.separator + "index.html";
		break;
		case "DDS entities": filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
		"getting_started" + File.separator + "getting_started_intro_connext.html";
		break;
		// Paired labels fall through to one target, so "QoS" and "Quality of Service" open the
		// same anchor.
		case "QoS":
		case "Quality of Service": anchor = "what-is-qos";
		filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
		"getting_started" + File.separator + "getting_started_intro_connext.html";
		break;
		case "Domain View": filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
				"view_domain_view.html";
		break;
		case "Topic View": filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
				"features_reference" + File.separator + "ref_views" + File.separator + "view_topic_view.html";
		break;
		case "Process View": filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
				"features_reference" + File.separator + "ref_views" + File.separator + "view_process_view.html";
		break;
		case "health information": filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
				"ref_health.html";
		break;
		// Several sections share the same intro page and differ only by anchor; for example,
		// "Discovery" opens getting_started_intro_connext.html with "#discovery" appended by
		// RedirectionHelper.
		case "Discovery": anchor = "discovery"; 
		filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
		"getting_started" + File.separator + "getting_started_intro_connext.html";
		break;
		case "DomainParticipant": anchor = "domainparticipants";
		filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
		"getting_started" + File.separator + "getting_started_intro_connext.html";
		break;
		case "Publisher":
		case "DataWriter": anchor = "publishers-and-datawriters";
		filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
				"getting_started" + File.separator + "getting_started_intro_connext.html";
		break;
		case "Subscriber":
		case "DataReader": anchor = "subscribers-and-datareaders";
		filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
				"getting_started" + File.separator + "getting_started_intro_connext.html";
		break;
		case "GDP": filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
				"tutorial" + File.separator + "tutorial_step_11.html";
		break;
		case "Discovery match analyses": anchor = "match-analysis";
		filePath = DOCUMENTATION_ROOT_PATH + "p2_administration" + File.separator +
		"getting_started" + File.separator + "getting_started_intro_connext.html";
		break;
		}
		// The anchor is empty for the cases that set none, which RedirectionHelper treats as no
		// fragment.
		RedirectionHelper.redirectToLocalDocumentationPage(filePath, anchor);
	}

}
