package com.lornevex.tools.launcher.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lornevex.tools.launcher.panel.WhatsNewPanel;

/**
 * Reads the items (title, link, description, icon) of an RSS 2.0 feed, from the web or from a
 * local copy, and keeps the last feed read from the web so it can be saved as the local copy.
 */
public class RSSParser {

	private static final int TIMEOUT_MS = 3000;
	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']");

	private final List<Item> items = new ArrayList<Item>();
	private byte[] lastFeed;
	private String defaultIcon;
	private boolean lookForIcon = false;

	private static class Item {
		String title, link, description, icon;
		Date date;
	}

	public void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public void setLookForIcon(boolean lookForIcon) {
		this.lookForIcon = lookForIcon;
	}

	/**
	 * @param source  web address of the feed, or path of a local copy when offline
	 * @param offline true to read a local file
	 * @return true when the feed was read and holds at least one item
	 */
	public boolean parseRSS(String source, boolean offline) {
		items.clear();
		try {
			byte[] feed;
			if (offline) {
				File file = new File(source);
				if (!file.isFile()) {
					file = new File(UtilsInstallation.getUserConfigLauncherDir(), source);
				}
				if (!file.isFile()) {
					return false;
				}
				feed = Files.readAllBytes(file.toPath());
			} else {
				HttpURLConnection connection = (HttpURLConnection) new URI(source).toURL().openConnection();
				connection.setConnectTimeout(TIMEOUT_MS);
				connection.setReadTimeout(TIMEOUT_MS);
				try (InputStream in = connection.getInputStream()) {
					feed = in.readAllBytes();
				}
				lastFeed = feed;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			Document document = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(feed));
			NodeList itemNodes = document.getElementsByTagName("item");
			SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			for (int i = 0; i < itemNodes.getLength(); i++) {
				Element element = (Element) itemNodes.item(i);
				Item item = new Item();
				item.title = childText(element, "title");
				item.link = childText(element, "link");
				item.description = childText(element, "description");
				item.icon = defaultIcon;
				if (lookForIcon) {
					Matcher matcher = IMG_SRC.matcher(item.description);
					NodeList enclosures = element.getElementsByTagName("enclosure");
					if (enclosures.getLength() > 0) {
						item.icon = ((Element) enclosures.item(0)).getAttribute("url");
					} else if (matcher.find()) {
						item.icon = matcher.group(1);
					}
				}
				item.description = item.description.replaceAll("<[^>]*>", "").trim();
				try {
					item.date = rfc822.parse(childText(element, "pubDate").trim());
				} catch (Exception e) {
					item.date = null;
				}
				items.add(item);
			}
			return !items.isEmpty();
		} catch (Exception e) {
			UtilsLaunch.logText("Could not read RSS feed " + source + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Save the feed last read from the web (the given address) as the local copy.
	 */
	public void updateLocalRSS(String localFile, String url) {
		if (lastFeed == null) {
			return;
		}
		File file = new File(localFile);
		if (!file.isAbsolute()) {
			file = new File(UtilsInstallation.getUserConfigLauncherDir(), localFile);
		}
		try {
			Files.write(file.toPath(), lastFeed);
		} catch (Exception e) {
			UtilsLaunch.logText("Could not save the local copy of " + url + ": " + e.getMessage());
		}
	}

	/**
	 * @return four lists: titles, links, descriptions and icons of the items, newest first for
	 *         LATEST, in feed order otherwise
	 */
	public List<List<String>> getContent(WhatsNewPanel.ORDER order) {
		List<Item> ordered = new ArrayList<Item>(items);
		if (order == WhatsNewPanel.ORDER.LATEST) {
			ordered.sort((a, b) -> {
				if (a.date == null || b.date == null) {
					return a.date == null ? (b.date == null ? 0 : 1) : -1;
				}
				return b.date.compareTo(a.date);
			});
		}
		List<List<String>> content = new ArrayList<List<String>>();
		for (int i = 0; i < 4; i++) {
			content.add(new ArrayList<String>());
		}
		for (Item item : ordered) {
			content.get(0).add(item.title);
			content.get(1).add(item.link);
			content.get(2).add(item.description);
			content.get(3).add(item.icon);
		}
		return content;
	}

	private static String childText(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
