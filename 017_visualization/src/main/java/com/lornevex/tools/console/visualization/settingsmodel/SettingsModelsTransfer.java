package com.lornevex.tools.console.visualization.settingsmodel;

import com.lornevex.tools.console.utils.ErrorHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TransferData;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class implements the Transfer class specific to the settings models,
 * one for all settings models. All settings models are turned into XML elements added under the 
 * root element of the bytes data of a TransferData. 
 */
public class SettingsModelsTransfer extends ByteArrayTransfer {

	/*
	 * The root element for data of this Transfer type.
	 */
	private final static String ROOT_ELEMENT = "models";


	/**
	 * The "unique" name for this type.  This name is used by native platform to differentiate
	 * exchanged data are of this type.
	 */	
	private static final String TYPE_NAME = 
	    "com.lornevex.tools.console.visualization.SettingsModelsTransfer";

	
	/**
	 * The id that Platform will assign to this Transfer type.
	 */
	private static final int TYPE_ID = registerType(SettingsModelsTransfer.TYPE_NAME);

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static SettingsModelsTransfer instance = null;
	
    /**
     * Constructs a new instance of this class. Private constructor to prohibit instantiation.
     */
	private SettingsModelsTransfer() {
        super();
	}

	/**
	 * Singleton instance of this transfer class
	 */
	public static synchronized SettingsModelsTransfer getInstance() {
        if ( SettingsModelsTransfer.instance == null) {
            SettingsModelsTransfer.instance = new SettingsModelsTransfer();
        }
        return SettingsModelsTransfer.instance;
    }
	
	@Override
	protected int[] getTypeIds() {
		// SWT pairs type ids with type names by index; both arrays hold a single entry.
		return new int[] {SettingsModelsTransfer.TYPE_ID};
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] {SettingsModelsTransfer.TYPE_NAME};
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		// Only a non-empty List whose first element is a settings model is accepted; DND.error
		// throws, so rejected input never reaches the code below. Later elements are not checked
		// before the cast in the loop.
		if(!(object instanceof List<?>) || ((List<?>)object).isEmpty() || 
			!(((List<?>)object).get(0) instanceof AbstractSettingsModel)) 
		{
			DND.error(DND.ERROR_INVALID_DATA);			
		}
		// Data format: a "models" root with one settingsModel element per model in list order, raw
		// format, UTF-8 bytes, no XML declaration.
		Element rootElement = new Element(ROOT_ELEMENT);
		for(AbstractSettingsModel model : (List<AbstractSettingsModel>)object) 
		{
			rootElement.addContent(SettingsModelXMLUtil.modelToXMLElement(model));
		}
		XMLOutputter xmlOutputter = new XMLOutputter(Format.getRawFormat());
		String xmlString = xmlOutputter.outputString(rootElement);
		try
		{
			byte[] bytes = xmlString.getBytes("UTF-8");
			super.javaToNative(bytes, transferData);  
		}
		catch(UnsupportedEncodingException e) 
		{
		 	// Shouldn't be an issue
	        ErrorHandler.handleError(false, "Convert to UTF-8 bytes failed", 
	        		"Unknown", e, getClass());
		}
	}

	@Override
	protected List<AbstractSettingsModel> nativeToJava(TransferData transferData) {
		
		// Null when no data of this type is available; null is passed on to the caller.
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
        if (bytes == null) {
        	return null;
        }
        
        try 
        {
        	List<AbstractSettingsModel> result = new ArrayList<>();
            SAXBuilder saxBuilder = new SAXBuilder();
            // Don't resolve external entities
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The bytes carry no declaration, so the parser's UTF-8 default matches the encoding
            // used in javaToNative.
            Document doc = saxBuilder.build(new ByteArrayInputStream(bytes));
            Element root = doc.getRootElement();
            for(Object child : root.getChildren())
            {
            	// Non-element children are skipped, and children that are not settingsModel
            	// elements come back null and are dropped, so the list may be shorter than the one
            	// sent, or empty.
            	if(!(child instanceof Element)) { continue; }
            	AbstractSettingsModel model = SettingsModelXMLUtil.xmlElementToModel((Element)child); 
            	if(model!=null) { 
            		result.add(model);
            	}
            }
            return result;
        }
        catch (JDOMException | IOException e) 
        {
        	// A parse failure is reported without being fatal and yields null, the same as no
        	// data.
        	ErrorHandler.handleError(false, "Failed to construct settings model from xml string", 
	        		"Unknown", e, getClass());
		}
		return null;
	}
}
