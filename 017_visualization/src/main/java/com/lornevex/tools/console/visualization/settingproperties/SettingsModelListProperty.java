/*
 * Stores a list of nested settings models as one property value, without its own editing control,
 * since createControl returns null. Validation accepts a list, and copying builds a new list
 * holding a copy of each model. To write XML, each model becomes a child element through
 * SettingsModelXMLUtil. Reading turns every child back into a model, in document order.
 */
package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.SettingsModelXMLUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jdom.Element;

/**
 * @param <T>
 *            the concrete settings model type.
 */
public class SettingsModelListProperty<T extends AbstractSettingsModel> extends AbstractSettingProperty {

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
	public SettingsModelListProperty(final String propertyName, final List<T> defaultValue,
			final AbstractSettingsModel settingsModel, final String label) {
		super(propertyName, defaultValue, settingsModel, label);
	}

	@Override
	public Control createControl(final Composite parent, final DataBindingContext ctx) {
		return null;
	}

	@Override
	protected Object checkValue(final Object value) {
		// Only the first element is type-checked, and an empty list is accepted as it is.
		if (value instanceof List<?>
				&& (((List<?>) value).size() <= 0 || ((List<?>) value).get(0) instanceof AbstractSettingsModel)) {
			return value;
		} else {
			throw new IllegalArgumentException("Input value is not a List of AbstractSettingsModel!");
		}
	}

	@Override
	public Object copyPropertyValue() {
		List<T> modelList = getPropertyValue();
		List<T> copyList = new ArrayList<T>();
		for (T model : modelList) {
			// Each model is duplicated through its own copy(), so the returned list shares no
			// model objects with the current value.
			copyList.add((T) model.copy());
		}
		return copyList;
	}

	@Override
	public List<T> getPropertyValue() {
		return (List<T>) super.getPropertyValue();
	}

	@Override
	public void writeValueToXML(final Element propElement) {
		// Models are appended in list order, one child element each, which is the order
		// readValueFromXML restores.
		for (T t : this.<List<T>> getPropertyValue()) {
			propElement.addContent(SettingsModelXMLUtil.modelToXMLElement(t));
		}
	}

	@Override
	public Object readValueFromXML(final Element propElement) {
		List<T> result = new ArrayList<T>();
		// Every child is treated as a serialized model and cast to Element, whatever its tag name.
		for (Object o : propElement.getChildren()) {
			result.add((T) SettingsModelXMLUtil.xmlElementToModel((Element) o));
		}
		return result;
	}
}
