/*
 * Double setting edited in a bordered text field whose text is bound to the model's bean property
 * on every modification, with the binding's status shown as a decoration at the top left. Values
 * must be Double. The bounded constructor makes checkValue clamp values into [min, max] instead of
 * rejecting them. XML holds the value as plain text.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jdom.Element;

public class DoubleProperty extends AbstractPrimitiveProperty
{
    private double max;
    private double min;
    private Text text;
    /**
     * True only when the object is built with bounds; otherwise max and min stay 0 and are
     * ignored.
     */
    private boolean checkRange = false;
    
    public DoubleProperty(
            String propertyName, 
            double defaultValue, 
            double max, 
            double min, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
        this.max = max;
        this.min = min;
        this.checkRange = true;
    }
    
    public DoubleProperty(
            String propertyName, 
            double defaultValue, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
        this.checkRange = false;
    }
    @Override
    public Text createControl(Composite parent, DataBindingContext ctx)
    {
        text = new Text(parent, SWT.BORDER);
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // A minimum width of 100 keeps the field usable when the grid column is narrow.
        gd.minimumWidth = 100;
        text.setLayoutData(gd);
        ISWTObservableValue<String> widgetValue = WidgetProperties.text(SWT.Modify).observe(text);
        IObservableValue<?> modelValue =  BeanProperties.value(propertyName).observe(settingsModel);
        Binding bindValue = ctx.bindValue(widgetValue, modelValue);
        // ControlDecorationSupport shows the binding's validation status next to the text field.
        ControlDecorationSupport.create(bindValue, SWT.TOP | SWT.LEFT);
        return text;
    }

    @Override
    protected Object checkValue(Object value)
    {
        if (value instanceof Double)
        {
            // Without bounds, any Double passes unchanged, including NaN and infinities.
            if (!this.checkRange)
            {
                return value;
            }
            // Clamps instead of throwing: with min 0 and max 10, 12.5 becomes 10.0 and -3.0
            // becomes 0.0. Max is tested first, so that bound wins when both could apply.
            if ((double)value > max)
            {
                return max;
            }
            else if ((double)value < min)
            {
                return min;
            }
            else
            {
                return value;
            }
        }
        throw new IllegalArgumentException("Input value is not Double!");
    }
    
    @Override
    public void writeValueToXML(Element propElement)
    {
        propElement.setText(this.getPropertyValue().toString());
    }
    @Override
    public Object readValueFromXML(Element propElement)
    {
        // Double.parseDouble throws NumberFormatException on empty or non-numeric text, and this
        // method itself does no clamping.
        return Double.parseDouble(propElement.getText());
    }

}
