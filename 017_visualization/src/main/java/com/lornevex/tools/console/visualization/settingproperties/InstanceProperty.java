package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import java.util.regex.Pattern;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * Setting that holds an InstanceDescriptor; an Instance passed to setPropertyValue is wrapped in a
 * new descriptor by checkValue. XML holds a readableString element with its text in a CDATA
 * section, and an instanceHandle element. The instanceHandle element has validity and length
 * attributes, and its text is the handle bytes as signed decimal numbers joined by |.
 */
public class InstanceProperty extends AbstractPrimitiveProperty
{
    private static final String SPLITTER = "|";
    private static final String XMLTAG_LENGTH = "length";
    private static final String XMLTAG_IS_VALID = "isValid";
    private static final String XMLTAG_INSTANCE_HANDLE = "instanceHandle";
    private static final String XMLTAG_READABLE_STRING = "readableString";

    public InstanceProperty(
            String propertyName, 
            InstanceDescriptor defaultValue, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
    }     
       
    @Override
    protected Object checkValue(Object value)
    {
        // Instance values are converted, so a value stored through setPropertyValue is an
        // InstanceDescriptor, not the Instance passed in.
        if (value instanceof Instance)
        {
            return new InstanceDescriptor((Instance)value);
        }
        if (value instanceof InstanceDescriptor)
        {
            return value;
        }
        
        throw new IllegalArgumentException("Input value type is not a correct!");
    }
    
    
    @Override
    public InstanceDescriptor getPropertyValue()
    {
        return (InstanceDescriptor)super.getPropertyValue();
    }
    
    @Override
    public void writeValueToXML(Element propElement)
    {
        InstanceDescriptor descriptor = getPropertyValue();
        
        Element e;
        e = new Element(XMLTAG_READABLE_STRING);
        // CDATA lets characters such as < or & in the readable string be written without escapes.
        e.setContent(new CDATA(descriptor.getReadableString()));
        propElement.addContent(e);
        
        e = new Element(XMLTAG_INSTANCE_HANDLE);
        e.setAttribute(XMLTAG_IS_VALID, Boolean.toString(descriptor.isHandleIsValid()));
        e.setAttribute(XMLTAG_LENGTH, Integer.toString(descriptor.getHandleValueLength()));
        StringBuilder sb = new StringBuilder();
        
        // i counts the bytes still to come, so no separator follows the last one; for example, the
        // bytes {1, -2, 3} become 1|-2|3.
        int i = descriptor.getHandleValue().length - 1;
        for (byte b:descriptor.getHandleValue())
        {
            sb.append(Byte.toString(b));
            if (i-- > 0)
            {
                sb.append(SPLITTER);
            }
        }
        e.setText(sb.toString());
        propElement.addContent(e);
    }

    @Override
    public Object readValueFromXML(Element propElement)
    {
        Element e;
        e = propElement.getChild(XMLTAG_READABLE_STRING);
        String readableString = e.getValue();
        
        e = propElement.getChild(XMLTAG_INSTANCE_HANDLE);
        boolean isValid = Boolean.parseBoolean(e.getAttributeValue(XMLTAG_IS_VALID));
        int length = Integer.parseInt(e.getAttributeValue(XMLTAG_LENGTH));
        // Pattern.quote is needed because split takes a regex, and a bare | would split between
        // every character. Empty handle text splits into one empty string, which Byte.parseByte
        // rejects with NumberFormatException.
        String[] split = e.getValue().split(Pattern.quote(SPLITTER));
        byte[] value = new byte[split.length];
        for (int i = 0; i < value.length; i++)
        {
            value[i] = Byte.parseByte(split[i]);
        }
        // The length comes from its own attribute and is not compared with the number of bytes
        // parsed.
        return new InstanceDescriptor(value, length, isValid, readableString);
    }
}
