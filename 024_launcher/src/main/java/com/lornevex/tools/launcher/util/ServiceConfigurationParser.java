package com.lornevex.tools.launcher.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lists the configurations of a service XML file: the name of every element with the service's
 * tag (for example routing_service). A configuration inside a named library element is listed as
 * "library::name".
 */
public class ServiceConfigurationParser {

	private final String libraryTag;
	private final String elementTag;
	private final List<String> configurationNames = new ArrayList<String>();

	public ServiceConfigurationParser(String libraryTag, String elementTag) {
		this.libraryTag = libraryTag;
		this.elementTag = elementTag;
	}

	/**
	 * @return false when the file cannot be read or parsed; the list is then empty
	 */
	public boolean parseFile(String filePath) {
		configurationNames.clear();
		if (filePath == null || elementTag == null || !new File(filePath).isFile()) {
			return false;
		}
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filePath));
			NodeList elements = document.getElementsByTagName(elementTag);
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				String name = element.getAttribute("name");
				if (name.isEmpty()) {
					continue;
				}
				Node parent = element.getParentNode();
				if (libraryTag != null && parent instanceof Element && parent.getNodeName().equals(libraryTag)
						&& !((Element) parent).getAttribute("name").isEmpty()) {
					name = ((Element) parent).getAttribute("name") + "::" + name;
				}
				configurationNames.add(name);
			}
			return true;
		} catch (Exception e) {
			UtilsLaunch.logText("Error parsing configuration file " + filePath + ": " + e.getMessage());
			return false;
		}
	}

	public List<String> getConfigurationNames() {
		return configurationNames;
	}
}
