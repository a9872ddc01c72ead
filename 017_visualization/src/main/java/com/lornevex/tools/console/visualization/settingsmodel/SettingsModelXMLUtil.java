package com.lornevex.tools.console.visualization.settingsmodel;

import com.lornevex.tools.console.visualization.settingproperties.AbstractSettingProperty;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * An util class providing static methods to convert setting model to/from XML.
 */
public class SettingsModelXMLUtil {
    
    /*
     * XML specific constants
     */
    public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/* 
	 * The tag used to store the typeID of the settings model.
	 * 
	 * Format: String. ID of the setting model.
	 */
	public static final String XMLTAG_TYPEID = "typeId";
	
	/*
	 * The tag for the root element of XML representation of a settings model
	 */
	public static final String XMLTAG_SETTINGSMODEL = "settingsModel";
	
	/**
	 * Convert the input model to a XML string. 
	 * As all settings models are just composite of setting properties, the input parameter, model, 
	 * is handled as a composite of property values. 
	 * 
	 * @param model A instance of settings model.
	 * @param prettyFormat flag indicating pretty format or not, i.e., whether to insert new
	 *                     line between elements and use space as indent.
	 * @return XML string.
	 */
	public static String modelToXMLString(AbstractSettingsModel model, boolean prettyFormat)
	{
		// Raw format adds no whitespace between elements. Setting a two-space indent turns on the
		// line breaks and indentation for pretty output.
		Format format = Format.getRawFormat();
		if(prettyFormat) { format.setIndent("  "); }
		XMLOutputter xmlOutputter = new XMLOutputter(format);

		// outputString of an Element writes no XML declaration, so the UTF-8 header is prepended
		// here.
		return SettingsModelXMLUtil.XML_HEADER + xmlOutputter.outputString((modelToXMLElement(model)));
	}
	
	/**
	 * Convert the input model to a XML element.
	 * 
	 * @param model A instance of settings model.
	 * @return XML Element that represents the input settings mode.
	 */
	public static Element modelToXMLElement(AbstractSettingsModel model) 
	{
		// Each property becomes a child element named after its property name. xmlElementToModel
		// looks properties up by that name, so names must be valid XML names.
		Element result = new Element(XMLTAG_SETTINGSMODEL);
		// xmlElementToModel needs this attribute to ask SettingsModelService for a model of the
		// right type.
		result.setAttribute(XMLTAG_TYPEID, model.getTypeId());
		for(AbstractSettingProperty prop : model.getProperties())
        {
            Element propElem = new Element(prop.getPropertyName());
            prop.writeValueToXML(propElem);
            result.addContent(propElem);
        }
		return result;
	}
	
	/**
	 * Convert the input XML string into a setting model. 
	 * The string must be the XML representation of model(s) of same type.
	 * 
	 * @param xmlString XML string representation of a settings model.
	 * @return Settings model converted from the XML string.
	 * @throws JDOMException 
	 * @throws IOException 
	 */
	public static AbstractSettingsModel xmlStringToModel(String xmlString) throws JDOMException, IOException
	{
        SAXBuilder saxBuilder = new SAXBuilder();
        // Don't resolve external entities
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Encoded as UTF-8 to match the encoding declared in XML_HEADER.
        InputStream in = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
        Document doc = saxBuilder.build(in);
        Element root = doc.getRootElement();
        in.close();
        return xmlElementToModel(root);
	}
	
	/**
	 * Construct a settings model from an XML element.
	 * @param element XML element to convert.
	 * @return Settings model converted from the XML element.
	 */
	public static AbstractSettingsModel xmlElementToModel(Element element)
	{
		// Any other root element gives null rather than an exception; SettingsModelsTransfer drops
		// such nulls.
		if(!SettingsModelXMLUtil.XMLTAG_SETTINGSMODEL.equals(element.getName())) {
			return null;
		}
        // Recover the setting model
        String typeId = element.getAttributeValue(SettingsModelXMLUtil.XMLTAG_TYPEID);
        // The service supplies a model of this type. Each child element then overwrites the
        // property of the same name, and properties without an element keep the value the service
        // gave them.
        AbstractSettingsModel result  = SettingsModelService.getInstance().createSettingsModel(typeId);
        if(result == null) {
            return null;
        }
        for(Object object : element.getChildren()) 
        {
            Element propElem = (Element)object;
            AbstractSettingProperty prop = result.getProperty(propElem.getName());
            prop.setPropertyValue(prop.readValueFromXML(propElem));
        }
        return result;
	}
}
