/*
 * Converts domain topics to and from a small XML layout and back. topicsToXMLString writes an
 * Entities root that holds one DomainTopic element per topic, each with DomainId and TopicName
 * attributes. xmlStringToTopics reads that same layout back, but it yields (domain id, topic name)
 * pairs rather than DomainTopic objects. Both directions use the shared tag constants, so the
 * written and read layouts match.
 */
package com.lornevex.tools.console.entitymodel.util.xml;

import com.lornevex.tools.console.entitymodel.DomainTopic;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class EntityModelXmlUtils {
	
	public static final String XMLTAG_TOPIC_NAME = "TopicName";
	public static final String XMLTAG_DOMAINID = "DomainId";
	public static final String XMLTAG_TOPIC = "DomainTopic";
	public static final String XMLTAG_ENTITIES = "Entities";
	
	
	/**
	 * An empty list yields a bare Entities element with no children. The domain id is written as a
	 * decimal string, so domain 5 becomes DomainId="5".
	 */
	public static String topicsToXMLString(List<DomainTopic> topics) {
        
    	Element rootElement = new Element(XMLTAG_ENTITIES);
        for (DomainTopic topic : topics) {
        	Element topicElement = new Element(XMLTAG_TOPIC);
        	topicElement.setAttribute(XMLTAG_DOMAINID, Integer.toString(topic.getDdsDomain().getDomainId()));
        	topicElement.setAttribute(XMLTAG_TOPIC_NAME, topic.getTopicName());
        	rootElement.addContent(topicElement);
        }
    
        XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());

        return xmlOutputter.outputString(rootElement);
    }

	/**
	 * Returns null instead of throwing on any failure: a wrong root name, unparsable XML, or a
	 * DomainTopic whose DomainId is missing or not an integer. In that last case parseInt fails
	 * and the whole result is discarded, not just that entry. A missing TopicName only gives a
	 * null name in its pair. For example, <Entities><DomainTopic DomainId="0"
	 * TopicName="Square"/></Entities> gives [(0, "Square")].
	 */
	public static List<Pair<Integer, String>> xmlStringToTopics(String xmlString) {
		SAXBuilder saxBuilder = new SAXBuilder();
		// The parser is set not to resolve external general or parameter entities, not to load an
		// external DTD, and not to expand entity references.
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		saxBuilder.setExpandEntities(false);
		try {
			InputStream stream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			Document doc = saxBuilder.build(stream);
			Element root = doc.getRootElement();
		    
			if (!root.getName().equals(XMLTAG_ENTITIES)) {
				return null;
			}
			
			List<Pair<Integer, String>> result = new ArrayList<Pair<Integer,String>>();
			// Only direct children named DomainTopic are read and other children are skipped. The
			// list keeps document order.
			for (Object o : root.getChildren(XMLTAG_TOPIC)) {
				if (o instanceof Element) {
					int domainId = Integer.parseInt(((Element)o).getAttributeValue(XMLTAG_DOMAINID));
					String topicName = ((Element)o).getAttributeValue(XMLTAG_TOPIC_NAME);
					result.add(new ImmutablePair<Integer, String>(domainId, topicName));
				}
			}
			return result;
		} catch (Exception e) {
			return null;
		}
		
	}	

}
