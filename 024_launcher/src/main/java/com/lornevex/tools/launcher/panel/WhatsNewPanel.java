/*
 * Builds a launcher tab with a column of buttons on the left and a scrolled list on the right. One
 * button shows a fixed feature list, and each other button shows one RSS feed for the current
 * mode. Each entry in the list shows an icon, a linked title and a description. Feature data comes
 * from static per-mode arrays filled in the constructor. Feed data comes from a shared parser that
 * runs on a background thread and falls back to a saved local copy when the feed cannot be read.
 * Every list reaches the screen as four parallel columns (titles, links, descriptions, icon keys)
 * given to updateUI, and results from background threads are handed to the UI thread through
 * Display.asyncExec.
 */
package com.lornevex.tools.launcher.panel;

import com.lornevex.tools.launcher.panel.util.ConfigurationTab;
import com.lornevex.tools.launcher.panel.util.Description;
import com.lornevex.tools.launcher.panel.util.PanelTab;
import com.lornevex.tools.launcher.util.RSSParser;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;
import com.lornevex.tools.launcher.util.Versions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.wb.swt.SWTUtils;

public class WhatsNewPanel extends SplitPanel {

	/**
	 * Entry order requested from parser.getContent; runThread always asks for LATEST.
	 */
	public enum ORDER {
		NONE,
		LATEST
	}
	/**
	 * Tab titles indexed by button position: 0 is the feature list, 1 the news feed, 2 the blog
	 * feed, as used by selectButton. The first entry is built once at class initialisation and
	 * picks its version text from UtilsLaunch.isDrive() at that moment.
	 */
	private static String[] WHATS_NEW_DESCRIPTION = {
			"What's New in Connext " + (UtilsLaunch.isDrive() ? "Drive " + Versions.DRIVE_VERSION : "" + Versions.WORKSPACE_VERSION),
			"RTI News Releases",
			"RTI Blog"
	};
	/**
	 * Left null, so the tab description built in the constructor carries no link.
	 */
	private static String WHATS_NEW_LINKS = null;
	/**
	 * Filled only by setTitlesForTesting, so tests can read the titles last passed to updateUI.
	 */
	public static String[] titles = null;
	/**
	 * Per-mode feature arrays: for each mode, index i of featuresTitles, featuresIcons,
	 * featuresLinks and featuresDescriptions describes the same feature.
	 * fillContentWithWhatsNewInfo asserts that all four have the same length.
	 */
	public static final Map<ConfigurationTab.Mode, String[]> featuresTitles = new HashMap<>();
	protected static final Map<ConfigurationTab.Mode, String[]> featuresIcons = new HashMap<>();
	protected static final Map<ConfigurationTab.Mode, String[]> featuresLinks= new HashMap<>();
	protected static final Map<ConfigurationTab.Mode, String[]> featuresDescriptions= new HashMap<>();
	/**
	 * Feed URLs per mode; index i lines up with defaultIcons, lookForIcons, XMLsNoInternet and
	 * buttonsText, and its length sets how many feed buttons are created.
	 */
	private static final Map<ConfigurationTab.Mode, String[]> URLs = new HashMap<>();


	/**
	 * Shared by every feed load; ParseRSSAndUpdateUI locks on it so that configuring, parsing and
	 * reading out one feed is never interleaved with another.
	 */
	private final RSSParser parser;
	/**
	 * False until enableRSSFeed is called; while false, feed loads skip the network and go
	 * straight to the local copy.
	 */
	private boolean rssFeed;
	/**
	 * Written by the feed thread and read by updateUI on the UI thread. It is true only when the
	 * last feed was shown from its local file, and it stops remote icon downloads in that case.
	 */
	private boolean offlineMode;
	/**
	 * Status label under the buttons: a warning icon plus a tooltip when a feed is unreachable,
	 * and no image when all feeds answered.
	 */
	private Label noInternet;
	private String[] defaultIcons;
	private boolean[] lookForIcons;
	private String[] XMLsNoInternet;
	private String[] buttonsText;
	private Button[] showInformationButtons;
	/**
	 * Scaled 64x64 icon data keyed by icon name or URL. It is static and concurrent because
	 * background loader threads write to it while the UI thread reads it, and all instances share
	 * it.
	 */
	private static final Map<String, ImageData> imageDataCache = new ConcurrentHashMap<>();

	/**
	 * Fills the static per-mode tables (each construction puts the same keys again) and builds the
	 * configuration tab; widgets are created later by the SplitPanel callbacks.
	 */
	public WhatsNewPanel() {
		// --- Initialize Connext Pro mode ---
		featuresTitles.put(ConfigurationTab.Mode.PRO, new String[] {"Simplified Linux Deployment with Debian Packages", 
				"Faster Setup with Docker", 
				"Improved Observability Framework",
				"Easily Integrate Protobuf and Connext",
				"Integrate Your Rust Applications with DDS (Experimental)", 
				"Easy ROS 2 Integration Using Topic Aliasing",
				"Remote Debugging with Admin Console", 
				"Production-Ready Modern C++ and Python RPC APIs",
				"Optimized Endpoint Discovery", 
				"Optimized Persistence Service",
				"Reduced Memory Footprint",
				"OpenSSL 3.5.5 and wolfSSL 5.8.2",
				"Security Enhancements",
				"Connext AI"
		});
		featuresIcons.put(ConfigurationTab.Mode.PRO, new String[] {"RTI-Launcher-Whats-New-Debian-Package.png",
				"RTI-Launcher-Whats-New-Containerized-Connext-Products.png",
				"RTI-Launcher-Whats-New-Observability.png",
				"RTI-Launcher-Whats-New-Protobuf.png",
				"RTI-Launcher-Whats-New-Rust.png",
				"RTI-Launcher-Whats-New-ROS2.png",
				"RTI-Launcher_Whats-New-Remote-Debug-Admin-Console.png",
				"RTI-Launcher_Whats-New-RPC.png",
				"RTI-Launcher-Whats-New-Endpoint.png",
				"RTI-Launcher-Whats-New-Inc-Data-Loads.png",
				"RTI-Launcher-Whats-New-Reduced-Memory.png",
				"RTI-Launcher-Whats-New-Open-Wolf-SSL.png",
				"RTI-Launcher_Whats-New-Security-Permissions.png",
				"RTI-Launcher_Whats-New-Connext-Chatbot.png"
				
		});
		featuresLinks.put(ConfigurationTab.Mode.PRO, new String[] {"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/debian_packages/index.html",
				"https://hub.docker.com/u/rticom",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION +"/doc/manuals/connext_dds_professional/observability/release_notes.html",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/protocol_buffers/index.html",
				"https://www.lornevex.com/developers/rti-labs/connector-rust",
				"https://community.lornevex.com/static/documentation/ros/topic_type_intro.html#connext-topic-and-type-aliasing",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION +"/doc/manuals/connext_dds_professional/tools/admin_console/p2_administration/features_reference/ref_remote_debugging.html",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/release_notes/whats_new/whats_new_in_750.html",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/release_notes/whats_new/whats_new_in_770.html#send-type-info-when-needed",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/services/persistence_service/release_notes/whats_new/whats_new_in_760.html",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/release_notes/whats_new/whats_new_in_770.html#sig-mem-footprint-reduction",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_secure/release_notes/whats_new/770/whats_new_770.html",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_secure/release_notes/index.html",
				"https://chatbot.lornevex.com/static/doc/html/index.html"		
		});
		featuresDescriptions.put(ConfigurationTab.Mode.PRO, new String[] {"Debian packages enable seamless integration of Connext with existing Linux based deployment tools and workflows.",
				"Container images in Docker™ Hub are now available for most Connext components.",
				"This release introduces several improvements to Monitoring Library 2.0 and Collector Service so Observability Framework is easier to start, faster to discover, better isolated, and less intrusive.",
				"The Connext Protocol Buffers Extension allows you to easily reuse your Protocol Buffers data types, facilitating seamless integration between your Protobuf-centric applications and Connext.",
				"Connector for Rust provides a lightweight, easy-to-use Rust interface for DDS, fully interoperable with Connext. Easily publish and subscribe to DDS topics in Rust, using XML-based configuration and a simple API with Serde support.", 
				"Topic aliasing automatically translates between native DDS topic names and the ROS 2 topic naming conventions, enabling native DDS and ROS 2 nodes to seamlessly communicate. Connext 7.7 is also Lyrical-Luth ready, enabling ROS users to seamlessly migrate to the upcoming ROS LTS while staying on the latest Connext release.",
				"Admin Console can now visualize and analyze Connext systems running on remote networks, even when it cannot directly participate in the DDS domains. This is especially useful for debugging systems over WANs or in environments where direct DDS participation is not possible.",
				"The Modern C++ RPC API includes service discovery, simplifying the development of client-server architectures. Python support for RPC enables Python developers to bridge the gap between Python-based clients or servers and the rest of the distributed system.",
				"Using TypeLookup Service, Connext requests full type information only when needed, reducing network traffic and system startup time.", 
				"This release introduces a next-generation synchronization protocol, delivering major gains in bandwidth efficiency and state recovery. Persistence Service is now easier to scale, cloud-ready, and resilient for large deployments.",
				"This release introduces memory optimizations that reduce usage for large-scale systems between 15% to 40% based on certain QoS settings and application size.",
				"OpenSSL 3.5.5 and wolfSSL 5.8.2 are the latest updates to Connext crypto libraries.",
				"Secure large systems more easily, periodically revalidate permissions for increased security, and reduce operational complexity by enforcing identity revocation without system restarts.",
				"Leverage our AI tools that provide real-time assistance in understanding, coding, and configuring Connext."
		});
		URLs.put(ConfigurationTab.Mode.PRO, new String[] {"https://www.lornevex.com/news/rss.xml", "https://www.lornevex.com/blog/rss.xml"});
		// The licence-managed PRO_LM mode reuses the very same PRO arrays, so changing an element
		// affects both modes.
		featuresTitles.put(ConfigurationTab.Mode.PRO_LM, featuresTitles.get(ConfigurationTab.Mode.PRO));
		featuresIcons.put(ConfigurationTab.Mode.PRO_LM, featuresIcons.get(ConfigurationTab.Mode.PRO));
		featuresLinks.put(ConfigurationTab.Mode.PRO_LM, featuresLinks.get(ConfigurationTab.Mode.PRO));
		featuresDescriptions.put(ConfigurationTab.Mode.PRO_LM, featuresDescriptions.get(ConfigurationTab.Mode.PRO));
		URLs.put(ConfigurationTab.Mode.PRO_LM, URLs.get(ConfigurationTab.Mode.PRO));
		// --- Initialize Connext Drive mode ---
		featuresTitles.put(ConfigurationTab.Mode.DRIVE, new String[] {
				"Enhanced SDV Toolchain Integration", 
				"New RTI Connext Professional 7.3.1",
				"New RTI Connext Micro 2.4.14.3", 
				"New RTI Connext Micro 4.2", 
				"New RTI Connext Cert 2.4.16"});
		featuresIcons.put(ConfigurationTab.Mode.DRIVE, new String[]{"RTI_Product_Connext-Drive-4_Launcher_Whats-New-Drive-for-SDV.png",
				"RTI_Product_Connext-Drive-4_Launcher_Whats-New-Digital-Cockpit.png",
				"RTI_Product_Connext-Drive-2_Launcher_Whats-New-Zonal-Architecture.png",
				"RTI_Product_Connext-Drive-2_Launcher_Whats-New-Zonal-Architecture.png",
				"RTI_Product_Connext-Drive-2_Launcher_Whats-New-EV.png"
		});
		featuresLinks.put(ConfigurationTab.Mode.DRIVE, new String[] {"https://www.lornevex.com/products/connext-drive",
				"https://community.lornevex.com/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#1_Key_New_Features_in_7.3_LTS",
				"https://community.lornevex.com/documentation/connext-micro/rti-connext-micro-24143",
				"https://community.lornevex.com/documentation/connext-micro/rti-connext-micro-420",
				"https://community.lornevex.com/documentation/connext-cert/rti-connext-cert-2416"
		});
		featuresDescriptions.put(ConfigurationTab.Mode.DRIVE, new String[] {"As part of the broader RTI ecosystem, Drive integrates with leading automotive platforms and development environments to deliver interoperability and lifecycle support for next-generation software-defined vehicle (SDV) programs.",
				"RTI Connext Professional 7.3.1 is optimized for high-performance and simulation environments, delivering scalable data distribution for demanding workloads such as real-time, distributed simulation and digital twin applications.\r\n"
						+ "\r\n"
						+ "Its architecture seamlessly connects large-scale systems across high-performance computing (HPC) infrastructures, enabling rapid data exchange and coordination in compute-intensive and mission-critical use cases. As a long-term support (LTS) release, Connext Professional 7.3.1 provides enhanced stability, extended support, and proven reliability for production deployments in complex, performance-sensitive environments.",				
				"RTI Connext Micro 2.4.14.3 is designed for resource-constrained and embedded environments, featuring a modular, user-extensible architecture that enables flexible and efficient deployment across diverse systems. Its lightweight design supports customization while maintaining deterministic performance and reliability for safety-critical and real-time applications. This release delivers improved stability, long-term support, and enhanced compatibility—making it ideal for production use in tightly constrained, mission-critical embedded platforms.",
				"RTI Connext Micro 4.2 benefits include Lightweight Security Plugins for PSK-based RTPS encryption. RTI Connext Micro 4.2.0 is a feature release focused on reducing core library size, enhancing security, and improving robustness and configurability. Key additions include separating the XTypes module to shrink the core and adding experimental content filtering to optimize bandwidth.",
				"RTI Connext Cert 2.4.16 is pre-certified for ISO 26262 and ISO/SAE 21434 foundational requirements. It is optimized for resource-constrained automotive systems in production environments. It provides application-transparent fault tolerance and robust data delivery; simplified application development, deployment, and maintenance; and fast, predictable distribution of time-critical data over diverse transport networks."
		});			
		URLs.put(ConfigurationTab.Mode.DRIVE, new String[] {"https://www.lornevex.com/news/rss.xml", "https://www.lornevex.com/blog/topic/Automotive/rss.xml"});
		// DRIVE_LM shares the DRIVE arrays in the same way as PRO_LM shares the PRO ones.
		featuresTitles.put(ConfigurationTab.Mode.DRIVE_LM, featuresTitles.get(ConfigurationTab.Mode.DRIVE));
		featuresIcons.put(ConfigurationTab.Mode.DRIVE_LM, featuresIcons.get(ConfigurationTab.Mode.DRIVE));
		featuresLinks.put(ConfigurationTab.Mode.DRIVE_LM, featuresLinks.get(ConfigurationTab.Mode.DRIVE));
		featuresDescriptions.put(ConfigurationTab.Mode.DRIVE_LM, featuresDescriptions.get(ConfigurationTab.Mode.DRIVE));
		URLs.put(ConfigurationTab.Mode.DRIVE_LM, URLs.get(ConfigurationTab.Mode.DRIVE));

		// Per-feed settings, index 0 for news and 1 for blogs. Only the blog feed asks the parser
		// to look for entry icons; news entries use the default icon.
		defaultIcons = new String[] {"Icon_RTILogo_64x64.png", "Icon_RTILogo_64x64.png"};
		lookForIcons = new boolean[] {false, true};
		// Local fallback files; ParseRSSAndUpdateUI finds a feed's index by searching this array,
		// so the names must stay distinct.
		XMLsNoInternet = new String[] {"news_rss.xml", "blog_rss.xml"};
		buttonsText = new String[] {"News", "Blogs"};

		parser = new RSSParser();
		offlineMode = false;
		// Configure the panel for the tab
		configurationTab = new ConfigurationTab();
		configurationTab.setName("What's New");
		final PanelTab panelTab = new PanelTab();

		// The tab description uses the first title from WHATS_NEW_DESCRIPTION and is bold.
		final Description description = new Description(WHATS_NEW_DESCRIPTION[0], WHATS_NEW_LINKS);
		description.getMessage().setBold(true);
		panelTab.addDescription(description);
		configurationTab.addPanel(panelTab);
	}

	/**
	 * Storing the flag and re-checking at once keeps the status label in step with the new
	 * setting.
	 */
	public void enableRSSFeed(final boolean rssFeed) {
		this.rssFeed = rssFeed;
		checkForConnection();
	}

	/**
	 * Method which checks for a connection to the website.
	 */
	public void checkForConnection() {
		// With feeds disabled, no network check runs; the status label just explains why nothing
		// is fetched.
		if (!rssFeed) {
			showWarning(Display.getCurrent(), "Launcher is configured to not obtain the latest information about News and Blogs from their RSS feeds.");
			return;
		}
		// Captured here because Display.getCurrent() returns null on the worker thread below, so
		// this must be called on the UI thread.
		final Display display = Display.getCurrent();
		Runnable connectionCheck = new Runnable() {

			@Override
			public void run() {
				String message = null;

				// Each feed of the current mode is probed in turn. The first failure stops the
				// loop, so one unreachable feed is enough to show the warning.
				for (String link : URLs.get(UtilsLaunch.getMode())) {
					try {
						URL url = new URI(link).toURL();
						HttpURLConnection hUrlConnection = (HttpURLConnection) url.openConnection();
						hUrlConnection.setConnectTimeout(3000); // timeout of 3 seconds
						hUrlConnection.setReadTimeout(3000);
						// Anything other than HTTP 200 counts as unreachable, including redirects.
						if (hUrlConnection.getResponseCode() != 200){
							message = "Launcher cannot access the RSS feed.";
							break;
						}
					} catch (IOException | URISyntaxException e) {
						message = "Launcher cannot access the RSS feed.";
						break;
					}
				}

				// Check if there was a problem
				final String warningMessage = message;

				if (warningMessage != null) {
					showWarning(display, warningMessage);
				} else {
					// Success clears any earlier warning; the widget is touched only through
					// asyncExec because this runs off the UI thread.
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							noInternet.setImage(null);
							noInternet.setToolTipText("");
						}
					});
				}
			}
		};

		// Tests run the probe inline on the calling thread so its result is visible when the call
		// returns.
		if (!UtilsLaunch.testing) {
			new Thread(connectionCheck).start();
		} else {
			connectionCheck.run();
		}
	}

	/**
	 * After the base panel is built, the feature list is shown first, and a centred download link
	 * is added under the content.
	 */
	@Override
	protected void configureContentPanel(final int index) {
		super.configureContentPanel(index);

		fillContentWithWhatsNewInfo();

		// Create a composite where the hyperlinks are placed
		final Composite hyperlinkComposite = new Composite(panelComposite, SWT.NONE);
		hyperlinkComposite.setLayout(new GridLayout(1, false));
		hyperlinkComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// Add link to always get the latest version
		Description description = new Description("Get the latest version of RTI Connext", "https://support.lornevex.com/s/downloads");
		Label latestUpdate = UtilsLaunch.configureLabelLink(hyperlinkComposite, description, true, false, 1, 1);
		latestUpdate.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
	}

	/**
	 * Delegates to the shared parser; offline true reads a local file path instead of a URL. A
	 * false result means nothing usable was parsed.
	 */
	private boolean parseURL(final String URL, final boolean offline) {

		// Parse the RSS feed
		return parser.parseRSS(URL, offline);

	}

	/**
	 * Saves the feed at URL into outputFile so it can be read later when offline.
	 */
	private void updateLocalRSSFeed(final String outputFile, final String URL) {
		parser.updateLocalRSS(outputFile, URL);
	}

	/**
	 * Display is read on the calling UI thread and handed to the worker. In tests, Thread.run
	 * executes the job inline on the current thread.
	 */
	private void runThread(final String URL, final String outputFile, final ORDER order) {


		// Run the thread to parse the webpage
		Thread thread = new Thread(new ParseRSSAndUpdateUI(URL, outputFile, Display
				.getCurrent(), order));

		if (!UtilsLaunch.testing) {
			thread.start();
		} else {
			thread.run();
		}
	}

	/**
	 * Method to update the UI just after parsing the webpage has finished.
	 * 
	 * @param content The content of the RSS feed including title, date, and description elements.
	 */
	private synchronized void updateUI(final List<List<String>> content) {

		if (UtilsLaunch.testing) {
			setTitlesForTesting(content);
		}

		final Display display = Display.getCurrent();

		// Redraw is suspended while many widgets are added and restored in finally even if
		// building an entry throws.
		groupComposite.setRedraw(false);
		try {

			for(int i = 0; i < content.get(0).size(); i++) {

				// Create the composite where all the elements of this entry of the feed are
				// going to be placed
				final Composite itemComposite = new Composite(groupComposite, SWT.BORDER);
				itemComposite.setLayout(new GridLayout(2, false));
				itemComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

				// Create an icon for this entry of the feed
				final Canvas icon = new Canvas(itemComposite, SWT.NO_REDRAW_RESIZE);

				final int position = i;

				final String imageKey = content.get(3).get(position);
				// A key counts as remote only if it is online content, a supported image type and
				// contains "http"; bundled names such as the feature PNGs fail that test and load
				// from the installation.
				final boolean isRemoteImage = imageKey != null && !offlineMode && UtilsLaunch.isImageSupported(imageKey) && imageKey.contains("http");
				ImageData cachedData = imageKey != null ? imageDataCache.get(imageKey) : null;
				// Cache hit: a new Image is made from the cached data for each canvas and disposed
				// with that canvas, so cached ImageData is never tied to a widget.
				if (cachedData != null) {
					// Use cached scaled image
					final Image scaledImage = new Image(display, cachedData);
					icon.addDisposeListener(new DisposeListener() {
						@Override
						public void widgetDisposed(DisposeEvent e) {
							scaledImage.dispose();
						}
					});
					icon.addPaintListener(new PaintListener() {
						@Override
						public void paintControl(PaintEvent e) {
							e.gc.drawImage(scaledImage, 0, 0);
						}
					});
				} else if (isRemoteImage && !UtilsLaunch.testing) {
					// Async load remote image
					new Thread(new Runnable(){
						@Override
						public void run() {
							ImageData scaledData = loadAndCacheImage(imageKey, true);
							if (scaledData == null) return;
							display.asyncExec(new Runnable() {
								@Override
								public void run() {
									// The list may have been rebuilt while downloading, so a
									// disposed canvas is skipped; redraw is needed because the
									// canvas was already painted empty.
									if (!icon.isDisposed()) {
										final Image img = new Image(display, scaledData);
										icon.addDisposeListener(new DisposeListener() {
											@Override
											public void widgetDisposed(DisposeEvent e) {
												img.dispose();
											}
										});
										icon.addPaintListener(new PaintListener() {
											@Override
											public void paintControl(PaintEvent e) {
												e.gc.drawImage(img, 0, 0);
											}
										});
										icon.redraw();
									}
								}
							});
						}
					}).start();
				} else if (imageKey != null) {
					// Sync load and cache local image
					ImageData scaledData = loadAndCacheImage(imageKey, isRemoteImage);
					if (scaledData != null) {
						final Image scaledImage = new Image(display, scaledData);
						icon.addDisposeListener(new DisposeListener() {
							@Override
							public void widgetDisposed(DisposeEvent e) {
								scaledImage.dispose();
							}
						});
						icon.addPaintListener(new PaintListener() {
							@Override
							public void paintControl(PaintEvent e) {
								e.gc.drawImage(scaledImage, 0, 0);
							}
						});
					}
				}// else: do nothing (no icon)

				final Composite itemTextComposite = new Composite(itemComposite, SWT.NONE);
				itemTextComposite.setLayout(new GridLayout(1, false));
				itemTextComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

				// The title links to the entry's URL; the description below it has no link.
				final Description title = new Description(content.get(0).get(i), content.get(1).get(i));
				title.getMessage().setBold(true);

				UtilsLaunch.configureLabelLink(itemTextComposite, title, true, false, 1, 1);
				UtilsLaunch.configureLabelLink(itemTextComposite, new Description(content.get(2).get(i), null), true, false, 1, 1);

			}
		} finally {
			groupComposite.setRedraw(true);
		}
		// The scrolled panel needs the new preferred size of the content or it would not scroll to
		// entries added past its old height.
		contentScrollPanels.get(0).setMinSize(groupComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		contentComposites.get(0).layout();

	}

	/**
	 * Builds content panel 0: a vertically scrolled, bordered one-column grid that updateUI fills.
	 * disposeContent relies on this panel being at index 0 of contentScrollPanels.
	 */
	@Override
	protected void configureRightComposite() {

		// Create the scroll composite that is going to have all the information
		final ScrolledComposite contentScrollPanel = new ScrolledComposite(contentComposites.get(0), SWT.V_SCROLL);
		contentScrollPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentScrollPanel.setExpandHorizontal(true);
		contentScrollPanel.setExpandVertical(true);

		// Create a composite that is going to contain all the information
		groupComposite = new Composite(contentScrollPanel, SWT.BORDER);
		final GridLayout contentLayout = new GridLayout(1, false);
		contentLayout.verticalSpacing = 5;
		contentLayout.marginRight = 5;
		groupComposite.setLayout(contentLayout);
		groupComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Set the scroll composite to the group which means all the information inside the group
		// will be scrolled if needed
		contentScrollPanel.setContent(groupComposite);

		// Add listener for the ScrolledComposite to resize every time that the top panel is resized
		SWTUtils.controlVerticalListener(contentScrollPanel, groupComposite);

		// Add this ScrolledComposite to a list of all ScrolledComposites
		contentScrollPanels.add(contentScrollPanel);

	}

	/**
	 * Lays out a fixed 125-pixel-wide column: button 0 for the feature list, then one button per
	 * feed of the mode read here, then the status label.
	 */
	@Override
	protected void configureLeftComposite() {

		ConfigurationTab.Mode mode = UtilsLaunch.getMode();
		// Create the composite for the left panel
		final GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
		layoutData.minimumWidth = 125;
		layoutData.widthHint = 125;
		leftComposite.setLayoutData(layoutData);
		final GridLayout buttonsGridLayout = new GridLayout(1, false);
		buttonsGridLayout.verticalSpacing = 25;
		leftComposite.setLayout(buttonsGridLayout);

		// One slot per feed plus the feature-list button, e.g. two feed URLs give three buttons.
		showInformationButtons = new Button[URLs.get(mode).length + 1];
		// Add the 0 button with modified listener
		showInformationButtons[0] = new Button(leftComposite, SWT.NONE);
		showInformationButtons[0].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		showInformationButtons[0].setText("What's New");
		// Both mouseUp and a double click reload the list; mouseDown does nothing so one click
		// loads once.
		showInformationButtons[0].addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent event) {

				fillContent();
			}

			@Override
			public void mouseDown(MouseEvent event) {}

			@Override
			public void mouseDoubleClick(MouseEvent event) {

				fillContent();
			}

			private void fillContent() {

				selectButton(0);

				// The old entries are removed before the feature list is rebuilt, otherwise
				// entries would pile up.
				disposeContent();
				fillContentWithWhatsNewInfo();
			}

		});

		for (int i = 0; i < URLs.get(mode).length; i++) {

			showInformationButtons[i + 1] = new Button(leftComposite, SWT.NONE);
			showInformationButtons[i + 1].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			showInformationButtons[i + 1].setBounds(0, 0, 90, 30);
			showInformationButtons[i + 1].setText(buttonsText[i]);

			// Copied into a final local so each listener keeps its own feed index; button i + 1
			// loads feed i.
			final int position = i;
			showInformationButtons[i + 1].addMouseListener(new MouseListener() {

				@Override
				public void mouseUp(MouseEvent event) {

					parseURL();
				}

				@Override
				public void mouseDown(MouseEvent event) {
				}

				@Override
				public void mouseDoubleClick(MouseEvent event) {

					parseURL();
				}

				private void parseURL() {

					selectButton(position+1);

					// Uses the mode captured when the buttons were made and starts the background
					// load for that feed and its local fallback file.
					runThread(URLs.get(mode)[position], XMLsNoInternet[position], ORDER.LATEST);
				}
			});

		}
		// The feature list is the first thing shown, so its button starts focused and bold.
		showInformationButtons[0].forceFocus();
		SWTUtils.changeFont(showInformationButtons[0], true);

		// The label keeps a 50x50 cell so the layout does not shift when the warning icon appears
		// or is cleared.
		noInternet = new Label(leftComposite, SWT.NONE);
		final GridData layoutData2 = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		layoutData2.minimumWidth = 50;
		layoutData2.widthHint = 50;
		layoutData2.minimumHeight = 50;
		layoutData2.heightHint = 50;
		noInternet.setLayoutData(layoutData2);
		noInternet.setImage(null);

	}

	/**
	 * Nested class that is used to run the whole process of getting the information about the RSS
	 * feed.
	 */
	private final class ParseRSSAndUpdateUI implements Runnable {

		/**
		 * One feed load: parse online (or local on failure), save the fresh copy, then rebuild the
		 * list on the UI thread. The display is supplied by the creator because the worker cannot
		 * look it up.
		 */
		private final String url;
		private final String offlineRSSFile;
		private final Display display;
		private final ORDER order;
		private final int position;

		/**
		 * Constructor and assign the URL and offline RSS file to the ones being passed.
		 * 
		 * @param url URL to analyze to get the RSS feed.
		 * @param local_RSS_file offline RSS file to analyze to get the RSS feed.
		 * @param display Display used to update the UI.
		 * @param order Order in which the entries of the feed are shown.
		 */
		public ParseRSSAndUpdateUI(final String url, final String local_RSS_file, final Display display, ORDER order) {

			this.url = url;
			this.offlineRSSFile = local_RSS_file;
			this.display = display;
			this.order = order;
			// Index into the per-feed arrays, found by matching the local file name in
			// XMLsNoInternet.
			this.position = Arrays.asList(XMLsNoInternet).indexOf(local_RSS_file);
		}

		/**
		 * Run method, which will parse the RSS feed, put the information in the UI and show warning
		 * alert windows if there is no Internet connection or error in getting the information.
		 */
		@Override
		public void run() {
			// The parser is shared, so one feed at a time is configured, parsed and read.
			synchronized (parser) {
				// Set default icon and if there are links for images in the URL
				parser.setDefaultIcon(defaultIcons[position]);
				// The per-feed icon settings are applied under the same lock as the parse so
				// another feed cannot change them in between.
				parser.setLookForIcon(lookForIcons[position]);
				parseAndUpdateUI();
			}
		}

		private void parseAndUpdateUI() {

			boolean updateUI = false;
			boolean removeImage = false;
			// Reset on each load, so the flag describes only the latest feed.
			offlineMode = false;

			// Parse the RSS feed
			if (!rssFeed || !parseURL(url, false)) { // Try to parse the URL and could not get the RSS, we cannot access the webpage

				showWarning(display, "Launcher cannot access the RSS feed.");

				UtilsLaunch.logText("Trying to display the local content.");

				// Update the UI from a previous version if available
				if(parseURL(offlineRSSFile, true)) {
					updateUI = true;
					offlineMode = true;
				} else{
					// With neither source usable, the list is cleared so the previous feed's
					// entries are not left under the new title.
					display.asyncExec(new Runnable() {

						@Override
						public void run() {

							noInternet.setToolTipText("There was an error getting the information from the RSS feed, check the log for more information.");

							// Remove prior information in case a new feed was pressed when it did
							// not contain any information
							disposeContent();

							contentComposites.get(0).layout();
						}
					});
				}

			} else {
				// Only a fresh online parse clears the warning icon and refreshes the saved copy
				// on disk.
				updateUI = true;
				removeImage = true;

				// Update the local RSS file if we did not have to go to a local file
				updateLocalRSSFeed(offlineRSSFile, url);
			}

			// Run the code to be executed in the UI. Used a runnable because
			// only one thread can execute the UI thread.
			if (updateUI) {

				final boolean removeNoInternetImage = removeImage;
				final boolean offlineModeNoInternetImage = offlineMode;
				// The columns are copied while the parser lock is still held, because the UI
				// runnable runs later and another feed thread may reuse the parser by then.
				final List<List<String>> content = new ArrayList<>();
				for (List<String> column : parser.getContent(order)) {
					content.add(new ArrayList<>(column));
				}
				Runnable updateUIThread = new Runnable() {

					@Override
					public void run() {

						// Remove prior information in case a new feed was pressed when it did
						// not contain any information
						disposeContent();

						if (removeNoInternetImage) {

							// Remove warning no images
							noInternet.setImage(null);
							noInternet.setToolTipText("");
						}

						// asyncExec runnables run in the order they were queued, so in normal runs
						// this appends to the warning tooltip set above, e.g. "Launcher cannot
						// access the RSS feed." followed by the offline note on a new line.
						if (offlineModeNoInternetImage) {
							noInternet.setToolTipText(noInternet.getToolTipText() + "\nDisplaying the local content, it might be outdated.");
						}

						// Update the UI
						updateUI(content);
					}
				};

				// Tests use syncExec so the list is built before the worker returns.
				if (!UtilsLaunch.testing) {
					display.asyncExec(updateUIThread);
				} else {
					display.syncExec(updateUIThread);
				}
			}
		}
	}

	/**
	 * Bolds only the button at position and sets the title from WHATS_NEW_DESCRIPTION at the same
	 * index, so positions must stay within that array.
	 */
	private void selectButton(final int position) {

		for (int i = 0; i < showInformationButtons.length; i++) {
			SWTUtils.changeFont(showInformationButtons[i], i == position);
		}

		updateTitleText(new String[] {WHATS_NEW_DESCRIPTION[position]});
	}

	/**
	 * Turns the current mode's feature arrays into the four-column form updateUI expects, in the
	 * order titles, links, descriptions, icons.
	 */
	protected void fillContentWithWhatsNewInfo() {

		final List<List<String>> content = new ArrayList<>();
		ConfigurationTab.Mode mode=UtilsLaunch.getMode();
		String[] titles = featuresTitles.get(mode);
		String[] icons = featuresIcons.get(mode);
		String[] descriptions = featuresDescriptions.get(mode);
		String[] links = featuresLinks.get(mode);

		// Checked only when assertions are enabled; unequal lengths would misalign entries or go
		// out of bounds in updateUI.
		assert titles.length == icons.length && icons.length == descriptions.length && descriptions.length == links.length;

		content.add(new ArrayList<String>());
		content.get(0).addAll(Arrays.asList(titles));

		content.add(new ArrayList<String>());
		content.get(1).addAll(Arrays.asList(links));

		content.add(new ArrayList<String>());
		content.get(2).addAll(Arrays.asList(descriptions));

		content.add(new ArrayList<String>());
		content.get(3).addAll(Arrays.asList(icons));

		updateWhatsNew(content);
	}

	protected synchronized void updateWhatsNew(final List<List<String>> content) {

		// Update the UI
		updateUI(content);
	}

	/**
	 * Drops the whole scrolled panel instead of its children, then rebuilds an empty one, leaving
	 * exactly one entry in contentScrollPanels.
	 */
	protected synchronized void disposeContent() {

		groupComposite.dispose();

		contentScrollPanels.get(0).dispose();
		contentScrollPanels.clear();
		configureRightComposite();
	}

	/**
	 * Keeps the titles of the list last given to updateUI for tests to inspect.
	 */
	protected static void setTitlesForTesting(List<List<String>> content) {

		titles = new String[content.get(0).size()];
		titles = content.get(0).toArray(titles);
	}

	/**
	 * Loads an image from the given source, scales it, caches the result, and returns the ImageData.
	 * 
	 * @param imageKey The source (path or URL) of the image.
	 * @param isRemote Whether the image is a remote URL.
	 * @return The scaled ImageData, or null if loading fails.
	 */
	private ImageData loadAndCacheImage(String imageKey, boolean isRemote) {
		InputStream iconStream = null;
		if (isRemote) {
			try {
				URL url = new URI(imageKey).toURL();
				HttpURLConnection hUrlConnection = (HttpURLConnection) url.openConnection();
				// Sets an explicit User-Agent header on the image request; any failure leaves
				// iconStream null and falls through to the local lookup.
				hUrlConnection.addRequestProperty("User-Agent", "Mozilla/4.0");
				iconStream = hUrlConnection.getInputStream();
			} catch (Exception e) {
				// ignore and try fallback
			}
		}
		if (iconStream == null) {
			iconStream = UtilsInstallation.findIconImage(imageKey);
			if (iconStream == null) {
				iconStream = UtilsInstallation.findIconImageDefault("Icon_Blue_WhatsNewPanel_64x64.png");
			}
		}
		ImageData scaledData;
		try {
			// Any decode or scale failure returns null and caches nothing, so the next list will
			// try again.
			scaledData = new ImageData(iconStream).scaledTo(64, 64);
		} catch (Exception e) {
			return null;
		}
		imageDataCache.put(imageKey, scaledData);
		return scaledData;
	}

	/**
	 * Common case to show the warning in the UI saying there was no Internet connection or the latest information could not be obtained.
	 * 
	 * @param display Display to draw the warning information to the window.
	 * @param message Message to show.
	 */
	protected void showWarning(final Display display, final String message) {
		// Print information to the UI about no Internet connection
		display.asyncExec(new Runnable(){

			@Override
			public void run() {
				Image systemWarningIcon = SWTUtils.getImage(SWT.ICON_WARNING);
				if (systemWarningIcon != null) {
					// Scale warning icon to 30x30
					Image fixedSizeIcon = new Image(Display.getCurrent(), systemWarningIcon.getImageData().scaledTo(30, 30));
					noInternet.setImage(fixedSizeIcon);
				}
				noInternet.setToolTipText(message);
			}		
		});
	}
}
