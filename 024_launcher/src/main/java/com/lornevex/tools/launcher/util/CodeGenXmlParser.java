/*
 * Reads the XML files that list supported platforms and example templates into two
 * insertion-ordered maps keyed by language. parsePlatforms and parseExampleTemplates each locate
 * their fixed file name in a folder, parse it into their own map through the shared parseXmlFile,
 * and then delete the file. The getters return those live maps, so their contents reflect the most
 * recent parse of each kind.
 */
package com.lornevex.tools.launcher.util;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CodeGenXmlParser {
	public static final String LANG_C = "C";
	public static final String LANG_CPP = "C++";
	public static final String LANG_CPP98 = "C++98";
	public static final String LANG_CPP_NAMESPACE = "C++ Namespace";
	public static final String LANG_CPP03 = "C++03";
	public static final String LANG_CPP11 = "C++11";
	public static final String LANG_PYTHON = "Python";
	public static final String LANG_CSHARP = "C#";
	public static final String LANG_JAVA = "Java";
	public static final String LANG_ADA = "Ada";
	public static final String ERROR_PARSING_SUPPORTED_PLATFORMS = "There was an error parsing the list of supported platforms from Code Generator";
	public static final String ERROR_SUPPORTED_PLATFORMS = "There was an error running Code Generator to obtain the list of supported platforms";
	public static final String SUPPORTED_PLATFORMS_FILE_NAME = "supportedPlatforms.xml";
	public static final String ERROR_PARSING_EXAMPLES_TEMPLATES = "There was an error parsing the list of examples templates from Code Generator";
	public static final String ERROR_EXAMPLES_TEMPLATES = "There was an error running Code Generator to obtain the list of examples templates";
	public static final String EXAMPLES_TEMPLATES_FILE_NAME = "exampleTemplates.xml";

	/**
	 * Insertion order follows the order of the language elements in the document.
	 */
	private final LinkedHashMap<String, List<SupportedArchitecture>> supportedPlatforms = new LinkedHashMap<String, List<SupportedArchitecture>>();
	private final LinkedHashMap<String, List<SupportedArchitecture>> exampleTemplates = new LinkedHashMap<String, List<SupportedArchitecture>>();
	
	/**
	 * For each element named by filePath, collects the text of the first child of every child
	 * element along with its optional baseArchitecture attribute, and stores that list under the
	 * value of the element's first attribute. Example: <language name="C"><a
	 * baseArchitecture="x">p</a></language> maps "C" to one SupportedArchitecture("p", "x").
	 */
	private boolean parseXmlFile(String filePath, LinkedHashMap<String, List<SupportedArchitecture>> list, File xmlFile) {
		boolean parsedFile = true;
		
		// Clearing first means a failed parse leaves only the entries added before the exception,
		// not the previous contents.
		list.clear();
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setXIncludeAware(false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(xmlFile);
			// normalize() merges adjacent text nodes, so the text read through getFirstChild()
			// below is not split across nodes.
			doc.getDocumentElement().normalize();
			NodeList languageNodes = doc.getElementsByTagName(filePath);
			for (int i = 0; i < languageNodes.getLength(); i++) {
				Node languageNode = languageNodes.item(i);
				if (languageNode.getNodeType() == Node.ELEMENT_NODE) {
					NodeList nodes = languageNode.getChildNodes();
					List<SupportedArchitecture> nodeValues = new ArrayList<SupportedArchitecture>();
					for(int j = 0; j < nodes.getLength(); j++) {
						Node node = nodes.item(j);
						if (node.getNodeType() == Node.ELEMENT_NODE) {
							String baseArch = null;
							if (node.hasAttributes()) {
								Node baseNode = node.getAttributes().getNamedItem("baseArchitecture");
								if (baseNode != null) {
									baseArch = baseNode.getNodeValue();
								}
							}
							Node firstChild = node.getFirstChild();
							// Child elements with no content have no first child and are dropped
							// from the list.
							if (firstChild != null) {
								nodeValues.add(new SupportedArchitecture(firstChild.getNodeValue(), baseArch));
							}
						}
					}
					// A language element without attributes makes item(0) null, and the resulting
					// exception ends the parse with false through the catch below.
					list.put(languageNode.getAttributes().item(0).getNodeValue(), nodeValues);
				}
			}
		}
		catch(Exception e) {
			UtilsLaunch.logText("There was an error parsing the XML file : " + xmlFile.getAbsolutePath());
			parsedFile = false;
		}
		
		return parsedFile;
	}
	
	public boolean parsePlatforms(String folderPath) {
		boolean parsedPlatforms = true;
		
		File xmlFile = new File(folderPath + File.separator + SUPPORTED_PLATFORMS_FILE_NAME);
		// A missing file returns false and leaves the existing map unchanged.
		if(!xmlFile.exists()) {
			return false; // File was not found to parse it so it still fails
		}
		if(!xmlFile.canRead()) parsedPlatforms = false;
		
		if(parsedPlatforms) parsedPlatforms = parseXmlFile("language", supportedPlatforms, xmlFile);
		
		// The file is removed after every attempt, readable or not; if immediate deletion fails,
		// it is scheduled for removal at JVM exit.
		if(!xmlFile.delete()) {
			xmlFile.deleteOnExit();
		}
		
		return parsedPlatforms;
	}
	
	/**
	 * Same flow as parsePlatforms, for the example templates file and map.
	 */
	public boolean parseExampleTemplates(String folderPath) {
		boolean parsedExamplesTemplates = true;
		
		File xmlFile = new File(folderPath + File.separator + EXAMPLES_TEMPLATES_FILE_NAME);
		if(!xmlFile.exists()) {
			return false; // File was not found to parse it so it still fails
		}
		if(!xmlFile.canRead()) parsedExamplesTemplates = false;
		
		if(parsedExamplesTemplates) parsedExamplesTemplates = parseXmlFile("language", exampleTemplates, xmlFile);
		
		if(!xmlFile.delete()) {
			xmlFile.deleteOnExit();
		}
		
		return parsedExamplesTemplates;
	}
	
	public LinkedHashMap<String, List<SupportedArchitecture>> getSupportedPlatforms() {
		return this.supportedPlatforms;
	}
	
	public LinkedHashMap<String, List<SupportedArchitecture>> getExampleTemplates() {
		return this.exampleTemplates;
	}
}
