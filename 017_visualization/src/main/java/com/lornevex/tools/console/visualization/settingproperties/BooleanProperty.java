/*
 * Boolean setting edited through a check box whose selection is two-way bound to the settings
 * model's bean property of the same name. Values must be Boolean and are stored in XML as the text
 * true or false.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.jdom.Element;

public class BooleanProperty extends AbstractPrimitiveProperty
{
    private Button checkBox;
    
    public BooleanProperty(
            String propertyName, 
            Boolean defaultValue, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
    }
    
    @Override
    public Button createControl(Composite parent, DataBindingContext ctx)
    {        
        checkBox = new Button(parent, SWT.CHECK);
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        checkBox.setLayoutData(gd);
        checkBox.setText(getLabel());
        // The check box selection is bound to the model's bean property named propertyName, so the
        // settings model must expose a bean property under that exact name.
        ISWTObservableValue<?> widgetValue = WidgetProperties.widgetSelection().observe(this.checkBox);
        IObservableValue<?> modelValue =  BeanProperties.value(propertyName).observe(settingsModel);
        ctx.bindValue(widgetValue, modelValue);
        
        return checkBox;
    }

    @Override
    protected Object checkValue(Object value)
    {
        // No conversion is done: a string such as "true" is rejected with
        // IllegalArgumentException.
        if (value instanceof Boolean)
        {
            return value;
        }
        throw new IllegalArgumentException("Input value is not Boolean!");
    }
    
    @Override
    public void writeValueToXML(Element propElement)
    {
        // Writes the text true or false, which readValueFromXML parses back.
        propElement.setText(this.getPropertyValue().toString());
    }
    @Override
    public Object readValueFromXML(Element propElement)
    {
        // Boolean.parseBoolean ignores case and yields false for any other text, including an
        // empty element, so reading never throws here.
        return Boolean.parseBoolean(propElement.getValue());
    }
}
