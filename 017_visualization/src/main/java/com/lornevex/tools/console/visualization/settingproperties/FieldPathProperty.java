/*
 * Setting whose value is a FieldPath, with no editor control of its own. In XML it becomes a
 * full_name element that carries the key flag and, if present, the type kind's ordinal as
 * attributes. One path element per path segment follows, in order. Reading rebuilds a FieldPath
 * from the same pieces.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.dds.typecode.TCKind;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jdom.Element;

public class FieldPathProperty extends AbstractSettingProperty
{
    private static final String XMLTAG_PATH = "path";
    private static final String XMLTAG_TC_KIND = "tc_kind";
    private static final String XMLTAG_IS_KEY = "is_key";
    private static final String XMLTAG_FULL_NAME = "full_name";

    public FieldPathProperty(
            String propertyName, 
            FieldPath defaultValue, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
    }  
    
    @Override
    public Control createControl(Composite parent, DataBindingContext ctx)
    {
        // No editor: this value is set in code, not through a settings dialog widget.
        return null;
    }
    
       
    @Override
    protected Object checkValue(Object value)
    {
        if (value instanceof FieldPath)
        {
            return value;
        }
        throw new IllegalArgumentException("Input value type is not FieldPath!");
    }
    
    
    @Override
    public FieldPath getPropertyValue()
    {
        return (FieldPath)super.getPropertyValue();
    }

    @Override
    public Object copyPropertyValue()
    {
        // Returns the same FieldPath object, so the copy and the original share it.
        return getPropertyValue();
    }
    
    @Override
    public void writeValueToXML(Element propElement)
    {
        FieldPath fieldPath = getPropertyValue();
        
        Element e;
        e = new Element(XMLTAG_FULL_NAME);
        e.setText(fieldPath.getFullName());
        e.setAttribute(XMLTAG_IS_KEY, Boolean.toString(fieldPath.isKeyField()));
        TCKind typeKind = fieldPath.getTypeKind();
        // The type kind is stored by ordinal and omitted when null; reading passes the number to
        // TCKind.valueOf.
        if (typeKind != null)
        {
            e.setAttribute(XMLTAG_TC_KIND, Integer.toString(typeKind.ordinal()));
        }
        propElement.addContent(e);
        // Segments are written in list order; for example, the path [a, b] adds
        // <path>a</path><path>b</path> after full_name.
        for (String s: fieldPath.getPathList())
        {
            e = new Element(XMLTAG_PATH);
            e.setText(s);
            propElement.addContent(e);
        }
    }

    @Override
    public Object readValueFromXML(Element propElement)
    {
        Element e;
        // If the full_name child is missing, e is null and the next line throws
        // NullPointerException.
        e = propElement.getChild(XMLTAG_FULL_NAME);
        String fullName = e.getText();
        // A missing is_key attribute parses as false.
        Boolean isKey = Boolean.parseBoolean(e.getAttributeValue(XMLTAG_IS_KEY));
        String typeKindValue = e.getAttributeValue(XMLTAG_TC_KIND);
        TCKind tcKind = null;
        if (typeKindValue != null)
        {
            tcKind = TCKind.valueOf(Integer.parseInt(typeKindValue));
        }
        
        List<String> path = new LinkedList<String>();
        // getChildren returns the matching children in document order, so the segments keep the
        // order in which they were written.
        for (Object eo: propElement.getChildren(XMLTAG_PATH))
        {
            e = (Element) eo;
            path.add(e.getValue());
        }
        return new FieldPath(path, isKey, fullName, tcKind);
    }
}
