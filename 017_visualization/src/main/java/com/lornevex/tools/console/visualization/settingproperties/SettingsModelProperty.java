/*
 * Stores one nested settings model as a property value, without its own editing control, since
 * createControl returns null. Validation accepts only AbstractSettingsModel instances, copying
 * delegates to the model's copy(), and the XML form holds the model as a child element built by
 * SettingsModelXMLUtil.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.SettingsModelXMLUtil;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jdom.Element;

/**
 * @param <T>
 *            the concrete settings model class.
 */
public class SettingsModelProperty<T extends AbstractSettingsModel> extends AbstractSettingProperty {

	/**
	 * Constructor.
	 * 
	 * @param propertyName
	 *            see super class.
	 * @param defaultValue
	 *            see super class.
	 * @param settingsModel
	 *            see super class.
	 * @param label
	 *            see super class.
	 */
	public SettingsModelProperty(final String propertyName, final T defaultValue,
			final AbstractSettingsModel settingsModel, final String label) {
		super(propertyName, defaultValue, settingsModel, label);
	}

	@Override
	public Control createControl(final Composite parent, final DataBindingContext ctx) {
		return null;
	}

	@Override
	protected Object checkValue(Object value) {
		if (value instanceof AbstractSettingsModel) {
			return value;
		} else {
			throw new IllegalArgumentException("Input value is not an instance of AbstractSettingsModel!");
		}
	}

	@Override
	public T copyPropertyValue() {
		// Returns the model's own copy() result cast to T, so the copy does not share the current
		// model object.
		return (T) getPropertyValue().copy();
	}

	@Override
	public T getPropertyValue() {
		return (T) super.getPropertyValue();
	}

	@Override
	public void writeValueToXML(Element propElement) {
		propElement.addContent(SettingsModelXMLUtil.modelToXMLElement(this.<T> getPropertyValue()));
	}

	@Override
	public Object readValueFromXML(Element propElement) {
		// Precondition: the first content node of propElement is the model element added by
		// writeValueToXML; any other leading node type makes the cast throw ClassCastException.
		return SettingsModelXMLUtil.xmlElementToModel((Element) propElement.getContent(0));
	}
}
