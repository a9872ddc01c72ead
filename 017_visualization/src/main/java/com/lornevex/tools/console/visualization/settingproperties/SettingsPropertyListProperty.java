package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jdom.Element;

/**
 * A list of settings property models.
 * 
 * @param <T>
 *            the concrete settings property type.
 */
public abstract class SettingsPropertyListProperty<T extends AbstractSettingProperty> extends
		AbstractSettingProperty {

	/** the xml tag represents the child list element. */
	private static final String XMLTAG_LIST_ELEMENT = "list_element";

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
	public SettingsPropertyListProperty(final String propertyName, final List<T> defaultValue,
			final AbstractSettingsModel settingsModel, final String label) {
		super(propertyName, defaultValue, settingsModel, label);
	}

	@Override
	public Control createControl(final Composite parent, final DataBindingContext ctx) {
		return null;
	}

	@Override
	protected Object checkValue(final Object value) {
		// Any List is accepted. Element types are not checked.
		if (value instanceof List<?>) {
			return value;
		} else {
			throw new IllegalArgumentException("Input value is not a List.");
		}
	}

	@Override
	public List<T> getPropertyValue() {
		return (List<T>) super.getPropertyValue();
	}

	@Override
	public Object copyPropertyValue() {
		List<T> result = new ArrayList<T>();
		for (T e : this.<List<T>> getPropertyValue()) {
			// Each element is a fresh instance from the subclass factory holding a copied value,
			// so no element objects are shared with the original list.
			T te = createListElementInstance();
			te.setPropertyValue(e.copyPropertyValue());
			result.add(te);
		}
		return result;
	}

	/**
	 * Create a new List element instance.
	 * 
	 * @return the new element instance.
	 */
	public abstract T createListElementInstance();

	@Override
	public void writeValueToXML(final Element propElement) {
		for (T t : this.<List<T>> getPropertyValue()) {
			// Each item is wrapped in its own list_element tag. readValueFromXML reads only
			// children with that tag, so both methods must use the same name.
			Element element = new Element(XMLTAG_LIST_ELEMENT);
			t.writeValueToXML(element);
			propElement.addContent(element);
		}
	}

	@Override
	public Object readValueFromXML(final Element propElement) {
		List<T> result = new ArrayList<T>();
		for (Object o : propElement.getChildren(XMLTAG_LIST_ELEMENT)) {
			T te = createListElementInstance();
			// The new instance decodes its own element and then takes the result as its value.
			te.setPropertyValue(te.readValueFromXML((Element) o));
			result.add(te);
		}
		return result;
	}
}
