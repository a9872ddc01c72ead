/*
 * Setting property that holds an ordered list of ColumnType values and has no UI control of its
 * own. Values are checked when set and copied into a new ArrayList. They are saved to XML as one
 * child element per column, holding the constant name, and read back in the same order.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.tools.console.visualization.settingproperties.AbstractSettingProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jdom.Element;

/**
 * Represents list of relevant columns which should be staied in sync across
 * refresh pages. 
 * 
 *
 */
public class ColumnListProperty extends AbstractSettingProperty
{
	
	/*
	 * -- Constructors ------------------------------------------------------
	 */
	public ColumnListProperty(
			String propertyName, 
			List<ColumnType> defaultValue, 
			AbstractSettingsModel settingsModel, 
			String label)
	{
		super(propertyName, defaultValue, settingsModel, label);
	}
	
	/*
	 * -- Public Methods ------------------------------------------------------
	 */

	public Control createControl(Composite parent, DataBindingContext ctx)
	{
		// Does not need to return a UI control.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object checkValue(Object value)
	{
		// Only the first element is type-checked, so an empty list passes, and any list whose
		// first entry is a ColumnType is accepted; anything that is not a List is rejected.
		if (value instanceof List){
			if (((List) value).size()>0 && (!(((List) value).get(0) instanceof ColumnType))) {
				throw new IllegalArgumentException("Input value is not a List of ColumnType!");
			}
			return value;
		}
		throw new IllegalArgumentException("Input value is not a List of ColumnType!");
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ColumnType> getPropertyValue() {
		return (List<ColumnType>)super.getPropertyValue();
	}

	@Override
	public Object copyPropertyValue() {
		// Shallow copy: a new list of the same enum constants, so reordering or editing the copy
		// leaves the stored list untouched.
		return new ArrayList<ColumnType>(getPropertyValue());
	}

	@Override
	public void writeValueToXML(Element propElement)
	{
		for (ColumnType columnType : getPropertyValue()) {
			Element listElement = new Element("columnType");
			// name() is written, not toString(), because readValueFromXML rebuilds each entry with
			// valueOf. For example, FIELD_VALUES is stored as "FIELD_VALUES", not "Values of
			// selected fields". Text that matches no constant makes valueOf throw
			// IllegalArgumentException.
			listElement.setText(columnType.name());
			propElement.addContent(listElement);
		}
	}

	@Override
	public Object readValueFromXML(Element propElement)
	{
		List<ColumnType> result = new ArrayList<ColumnType>();
		for (Object o : propElement.getChildren()) {
			Element child = (Element)o;
			result.add(ColumnType.valueOf(child.getText()));
		}
		return result;
	}
}
