/*
 * Enum setting edited in a read-only drop-down. The combo items come from the given labels, and
 * the binding converts between the selection index and the enum value at that position in the
 * supplied array. Labels and values must therefore line up index by index. XML stores the
 * constant's name and reads it back through the default value's enum class.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.jdom.Element;

public class EnumProperty extends AbstractPrimitiveProperty
{
    /**
     * Parallel to allEnumValues: itemLabels[i] is shown for allEnumValues[i].
     */
    private String [] itemLabels;
    private Class enumClass;
    private Enum<?>[] allEnumValues;
    
    public EnumProperty(
            String propertyName, 
            Enum<?>[] allEnumValues,
            Enum<?> defaultValue, 
            String [] itemLabels,
            AbstractSettingsModel settingsModel,
            String label)
    {
        super(propertyName, defaultValue, settingsModel, label);
        this.itemLabels = itemLabels;
        // The enum class is taken from the default value, so defaultValue must not be null.
        this.enumClass = defaultValue.getClass();     
        this.allEnumValues = allEnumValues;
    }

    @Override
    public Combo createControl(Composite parent, DataBindingContext ctx)
    {
        Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.setItems(this.itemLabels);
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd.minimumWidth = 100;
        combo.setLayoutData(gd);
        
        // Binds the combo's selected index rather than its text, so the labels can differ from the
        // constant names.
        ISWTObservableValue widgetValue = WidgetProperties.singleSelectionIndex().observe(combo);
        IObservableValue modelValue =  BeanProperties.value(propertyName).observe(settingsModel);        

        ctx.bindValue(widgetValue, modelValue, new UpdateValueStrategy()
        {
            
            @Override
            public Object convert(Object value)
            {
                Integer iv = (Integer) value;
                
                // An index outside the array, such as -1 when nothing is selected, falls back to
                // the first value; with three values, index 5 maps to allEnumValues[0].
                if (iv< 0 || iv >= allEnumValues.length)
                {
                    iv=0;
                }
                return allEnumValues[iv];
            }
        }, 
        new UpdateValueStrategy()
        {
            @Override
            public Object convert(Object value)
            {
                // From model to widget, the ordinal is used as the combo index, so allEnumValues
                // must be in declaration order, as values() returns it, for the right item to
                // show.
                return ((Enum)value).ordinal();
            }
        });
        
        return combo;
    }

    @Override
    protected Object checkValue(Object value)
    {
        if (value instanceof Enum)
        {
            return value;
        }
        throw new IllegalArgumentException("Input value is not Enum!");
    }
    
    @Override
    public Enum<?> getPropertyValue()
    {
        return (Enum<?>) super.getPropertyValue();
    }
    
    @Override
    public void writeValueToXML(Element propElement)
    {
        // The constant is stored by name, not by ordinal, so its stored text does not depend on
        // the position of the constant.
        propElement.setText(this.getPropertyValue().name());
    }
    @Override
    public Object readValueFromXML(Element propElement)
    {
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException if the text does not
        // name a constant of that class.
        return Enum.valueOf(this.enumClass, propElement.getValue());
    }
}
