/*
 * Shared base for a named setting that belongs to a settings model. It stores the current value,
 * validates each new value through the subclass's checkValue, and reports each change to the model
 * with firePropertyChange. Subclasses supply the SWT editor control, the copy, and the XML form of
 * the value under a property element. Equality and hashing use the property name and the current
 * value.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jdom.Element;

public abstract class AbstractSettingProperty 
{
    protected String propertyName;
    /**
     * Holds the default value until the first setPropertyValue; it is reached only through
     * getPropertyValue, which subclasses override to narrow the type.
     */
    private Object value;
    protected AbstractSettingsModel settingsModel;
    protected String label;
    private boolean visible = true;
    
    public AbstractSettingProperty(
            String propertyName, 
            Object defaultValue, 
            AbstractSettingsModel settingsModel,
            String label)
    {
        this.propertyName = propertyName;
        this.settingsModel = settingsModel;
        this.value = defaultValue;
        this.label = label;
    }
    
    public String getPropertyName()
    {
        return propertyName;
    }
    
    /**
     * The default gives no editor; editable subclasses override this and return their bound
     * widget.
     */
    public Control createControl(Composite parent, DataBindingContext ctx)
    {
        return null;
    }
    
    public Object getPropertyValue()
    {
        return this.value;
    }
    
    protected abstract Object checkValue(Object value);
    
    public void setPropertyValue(Object value)
    {
        // The checked value, not the raw argument, is stored and reported, so a subclass may
        // replace or clamp it; if checkValue throws, neither the value nor the model changes.
        Object checkedValue = checkValue(value);
        // The old value is captured before assignment so the change event carries both the old and
        // the new value.
        Object oldValue = this.value;
        this.value = checkedValue;
        this.settingsModel.firePropertyChange(this.propertyName,
                oldValue, checkedValue);
    }
    
    public void setSettingsModel(AbstractSettingsModel settingsModel)
    {
        this.settingsModel = settingsModel;
    }
    
    public AbstractSettingsModel getSettingsModel()
    {
        return this.settingsModel;
    }
    
    public abstract Object copyPropertyValue();
    
    public Label createLabel(Composite parent)
    {
    	Label label = new Label(parent, SWT.NONE);
    	label.setText(this.label);
    	return label;
    }
    
    public String getLabel()
    {
    	return label;
    }
    
    public void setLabel(String label)
    {
    	this.label = label;
    }
    
    public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * The hash follows the current value, so it changes after each setPropertyValue; keep this in
	 * mind before storing properties in hashed collections.
	 */
	@Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(this.propertyName);
        builder.append(this.getPropertyValue());
        return builder.build();
    }
    
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Matches only the same runtime class with an equal name and an equal value; if this
        // side's value is null, the equals call throws NullPointerException.
        if (obj.getClass() == this.getClass() 
                && this.propertyName.equals(((AbstractSettingProperty)obj).propertyName)
                && this.getPropertyValue().equals(((AbstractSettingProperty)obj).getPropertyValue()))
        {
            return true;
        }
        return false;
    }
    
    public abstract void writeValueToXML(Element propElement);
    
    public abstract Object readValueFromXML(Element propElement);

    @Override
    public String toString() {
        return propertyName + " : " +  getPropertyValue();
        
    }
    
}
