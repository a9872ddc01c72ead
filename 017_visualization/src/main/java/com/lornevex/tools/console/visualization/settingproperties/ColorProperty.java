/*
 * Color setting held as an SWT RGB. Its editor is a JFace ColorSelector button. The selector is
 * not a bindable widget, so a WritableValue acts as the widget side: the selector's change
 * listener pushes each picked color into it, and it is bound to the model's bean property. In XML
 * the value is a color child element with red, green and blue attributes.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.jdom.Element;

public class ColorProperty extends AbstractSettingProperty
{
    /**
     * XML names for the color child element and its three channel attributes; readValueFromXML
     * looks up the same names.
     */
    public static final String XML_ELEMENT_COLOR = "color";
    public static final String XML_ATTRIBUTE_RED = "red";
    public static final String XML_ATTRIBUTE_GREEN = "green";
    public static final String XML_ATTRIBUTE_BLUE = "blue";

    public ColorProperty(
            String propertyName, 
            RGB defaultValue, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
    }
    
    @Override
    public Button createControl(Composite parent, DataBindingContext ctx)
    {
        ColorSelector colorSelector = new ColorSelector(parent);
        GridData gd = new GridData(SWT.LEFT, SWT.CENTER, true, false);
        colorSelector.getButton().setLayoutData(gd);
        
        // initialize the color selector
        colorSelector.setColorValue(getPropertyValue());
        

        // create a writable value as the widget value
        final IObservableValue<RGB> widgetValue = new WritableValue();
        // Seeded with the current color so that both ends of the binding start out equal.
        widgetValue.setValue(getPropertyValue());
        
        // Each color the user picks is copied into widgetValue, and the binding then forwards it
        // to the model property.
        colorSelector.addListener(new IPropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                widgetValue.setValue(colorSelector.getColorValue());
            }
        });
        
        // create the model value, which is a property of the settings model.
        IObservableValue<?> modelValue =  BeanProperties.value(propertyName).observe(settingsModel);
        
        ctx.bindValue(widgetValue, modelValue);
        
        return colorSelector.getButton();
    }

    @Override
    protected Object checkValue(Object value)
    {
        // Only an RGB is accepted; any other type, such as a Color, throws
        // IllegalArgumentException.
        if (value instanceof RGB)
        {
            return value;
        }
        throw new IllegalArgumentException("Input value type is not RGB!");
    }

    @Override
    public Object copyPropertyValue()
    {
        // Builds a new RGB from the same channels, so the copy does not share the public, mutable
        // channel fields; for example, (10, 20, 30) copies to a separate (10, 20, 30).
        RGB rgb = getPropertyValue();
        return new RGB(rgb.red, rgb.green, rgb.blue);
    }
    
    @Override
    public RGB getPropertyValue()
    {
        return (RGB)super.getPropertyValue();
    }
    
    
    @Override
    public void writeValueToXML(Element propElement)
    {
        Element colorElement = new Element(XML_ELEMENT_COLOR);
        RGB color = this.getPropertyValue();
        
        // Channels are written as decimal strings; for example, RGB(255, 128, 0) becomes red="255"
        // green="128" blue="0".
        colorElement.setAttribute(XML_ATTRIBUTE_RED, color.red + "");
        colorElement.setAttribute(XML_ATTRIBUTE_GREEN, color.green + "");
        colorElement.setAttribute(XML_ATTRIBUTE_BLUE, color.blue + "");
        propElement.addContent(colorElement);
    }

    @Override
    public Object readValueFromXML(Element propElement)
    {
        Element colorElement = propElement.getChild(XML_ELEMENT_COLOR);
        String red = colorElement.getAttributeValue(XML_ATTRIBUTE_RED);
        String green = colorElement.getAttributeValue(XML_ATTRIBUTE_GREEN);
        String blue = colorElement.getAttributeValue(XML_ATTRIBUTE_BLUE);
        // Returns null if any channel attribute is missing; Integer.parseInt throws
        // NumberFormatException on text that is not a number.
        if (red != null && green != null && blue != null)
        {
            return new RGB(Integer.parseInt(red), Integer.parseInt(green), Integer.parseInt(blue));
        }
        return null;
    }
}
