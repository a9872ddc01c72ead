/*
 * Wraps one routing service XML configuration as both its text and a parsed DOM, built once in the
 * constructor. stripInternalProperties edits the DOM and regenerates the text from it.
 * updateCatalogEntryAndWriteFile sets the root schema location and serializes the DOM to a file.
 * getCfgName reads names from the DOM. The static getRemoteSavePath parses its own string
 * independently of any instance.
 */
package com.lornevex.tools.console.utils.xml;

import com.lornevex.tools.console.utils.XmlUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RoutingServiceConfigurationParser {
	private final static Logger logger = Logger.getLogger(RoutingServiceConfigurationParser.class);

	/**
	 * DDS property prefix reserved for internal use
	 */
	public static final String INTERNAL_DOMAIN_PARTICIPANT_PROPERTY_PREFIX = "dds.sys_info."; //$NON-NLS-1$

	/**
	 * These static fields are not final; getCatalogReference concatenates them with the service
	 * version, for example a version "v" gives ROOT + "routing/v/".
	 */
	public static String ROOT = "http://www.vendor.example/";
	public static String ROUTING_STRING = "routing/";

	private String xml;
	private Document document;

	private final String serviceName;

	private final BigInteger processId;

	private final String serviceVersion;

	/**
	 * Parse failures are rethrown as a plain Exception carrying only the original message, not the
	 * cause.
	 */
	public RoutingServiceConfigurationParser(final String fileContent, final String serviceName, final BigInteger processId, final String serviceVersion) throws Exception {
		this.xml = fileContent;
		this.serviceName = serviceName;
		this.processId = processId;
		this.serviceVersion = serviceVersion;
		try {
			this.document = parseXml();
		} catch (SAXException | IOException e) {
			throw new Exception(e.getMessage());
		}
	}

	private Document parseXml() throws SAXException, IOException {
		final DocumentBuilder docBuilder = XmlUtils.getDocumentBuilder();
		// Every external entity or DTD reference resolves to empty input, so parsing never reads
		// files or network resources named by the configuration.
		docBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		final Document doc = docBuilder.parse(new InputSource(new StringReader(this.xml)));
		return doc;
	}

	public void stripInternalProperties() {
		try {
			final XPath xpath = XmlUtils.getXPathFactory().newXPath();
			// Selects each property element under any participant_qos in the document, at any
			// depth.
			final NodeList propertyValues = (NodeList)xpath.evaluate("//participant_qos/property/value/element", this.document, XPathConstants.NODESET);

			for (int i=0; i<propertyValues.getLength(); ++i) {
				final Node node = propertyValues.item(i);
				// An element without a name child yields an empty string, which never matches the
				// prefix, so such elements are kept.
				final String propertyName = xpath.evaluate("name/text()", node);

				if (propertyName.startsWith(INTERNAL_DOMAIN_PARTICIPANT_PROPERTY_PREFIX)) {
					// Each matched element is detached from its parent value element.
					node.getParentNode().removeChild(node);
				}
			}

			// The whole DOM is re-serialized so the xml text matches the edited document; if any
			// step throws, the error is only logged and the previous text remains.
			final StringWriter writer = new StringWriter();
			final StreamResult result = new StreamResult(writer);
			final DOMSource source = new DOMSource(this.document);
			final Transformer transformer = XmlUtils.getTransformer();
			transformer.transform(source, result);
			writer.close();
			this.xml = writer.toString();
		} catch (final IOException ioe) {
			logger.error("trouble removing internal properties from participant_qos", ioe);
		} catch (final XPathExpressionException xpathEx) {
			logger.error("trouble removing internal properties from participant_qos", xpathEx);
		} catch (final TransformerException te) {
			logger.error("trouble removing internal properties from participant_qos", te);
		}
	}

	/**
	 * Serializes the current DOM, so any earlier stripInternalProperties edits are included. The
	 * root's xsi:noNamespaceSchemaLocation attribute is overwritten if present and created
	 * otherwise.
	 */
	public File updateCatalogEntryAndWriteFile(File file) throws Exception {
		Node root = document.getDocumentElement();
		NamedNodeMap rootAttributes = root.getAttributes();
		Node attr = rootAttributes.getNamedItem("xsi:noNamespaceSchemaLocation");
		if (attr != null) {
			attr.setNodeValue(getCatalogReference());
		}
		else {
			Attr namespaceLocation = document.createAttribute("xsi:noNamespaceSchemaLocation");
			namespaceLocation.setValue(getCatalogReference());
			rootAttributes.setNamedItem(namespaceLocation);
		}
		// Without a target file, a temp file is created whose name contains the process id and
		// service name, and it is deleted when the JVM exits; a given file is overwritten.
		if (file == null) {
			file =  File.createTempFile("routing_" + processId + "_" + serviceName + "_tempFile", ".xml");
			file.deleteOnExit();
		}
		final BufferedWriter writter = new BufferedWriter(new FileWriter(file));
		final StreamResult result = new StreamResult(writter);
		final DOMSource source = new DOMSource(document);
		final Transformer transformer = XmlUtils.getTransformer();
		transformer.transform(source, result);
		writter.close();
		return file;
	}

	private String getCatalogReference() {
		return ROOT + ROUTING_STRING + serviceVersion + "/";
	}

	/**
	 * getElementsByTagName matches descendants at any depth in document order; DOM getAttribute
	 * returns an empty string for a missing name, so empty entries can appear in the result.
	 */
	public List<String> getCfgName(String serviceKind) {
		List<String> cfgName = new ArrayList<String>();
		Element docEle = document.getDocumentElement();

		NodeList nl = docEle.getElementsByTagName(serviceKind);
		if(nl != null && nl.getLength() > 0) {
			for(int i = 0 ; i < nl.getLength();i++) {

				Element el = (Element)nl.item(i);

				if(el != null) {
					String name = el.getAttribute("name");
					if(name != null) {
						cfgName.add(name);
					}
				}
			}
		}

		return cfgName;
	}

	public static String getRemoteSavePath(String xml) {
		XPathFactory xpathFactory = XPathFactory.newInstance();
		XPath xpath = xpathFactory.newXPath();

		// The parser is namespace aware, with external entities, external DTD loading and XInclude
		// turned off. Evaluating the path as a string yields "" when no save_path element exists.
		// Any parse or XPath error is logged and returns null.
		InputSource source = new InputSource(new StringReader(xml.toString()));
		String status = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setXIncludeAware(false);
			Document doc = dbf.newDocumentBuilder().parse(source);
			status = xpath.evaluate("/dds/routing_service/administration/save_path", doc);

		} catch (XPathExpressionException e) {
			logger.error("Unable to parse configuration, to find remote store path", e);
			return null;
		} catch (ParserConfigurationException | SAXException | IOException e) {
			logger.error("Unable to parse configuration, to find remote store path", e);
			return null;
		}
		return status;
	}

}
