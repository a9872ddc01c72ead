package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.jdom.Element;

/**
 * Integer setting edited with a bordered spinner. Values outside [min, max] are clamped to the
 * nearest bound, not rejected.
 */
public class IntegerProperty extends AbstractPrimitiveProperty {

	/** the maximum value user may enter. */
	private int max;
	/** the minimum value user may enter. */
	private int min;
	/** the step the user will increase/decrease with the arrows. */
	private int step;
	/** the control created. */
	private Spinner spinner;

	/**
	 * Constructor.
	 * 
	 * @param propertyName
	 *            see super class.
	 * @param defaultValue
	 *            see super class.
	 * @param max
	 *            maximum allowed value in the integer property, inclusive.
	 * @param min
	 *            minimum allowed value in the integer property, inclusive.
	 * @param step
	 *            the step used to increase/decrease with the arrows.
	 * @param settingsModel
	 *            see super class.
	 * @param label
	 *            see super class.
	 */
	public IntegerProperty(final String propertyName, final Integer defaultValue, final int max, final int min,
			final int step, final AbstractSettingsModel settingsModel, final String label) {
		super(propertyName, defaultValue, settingsModel, label);
		// The constructor takes max before min, so (name, 0, Integer.MAX_VALUE, 0, 1, ...) means a
		// default of 0 and a range of 0 up to Integer.MAX_VALUE.
		this.max = max;
		this.min = min;
		this.step = step;
	}

	@Override
	public Spinner createControl(final Composite parent, final DataBindingContext ctx) {
		spinner = new Spinner(parent, SWT.BORDER);
		// The maximum is set before the minimum. SWT ignores a maximum that is not above the
		// current minimum, and a minimum that is not below the current maximum.
		spinner.setMaximum(max);
		spinner.setMinimum(min);
		spinner.setIncrement(step);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.minimumWidth = 100;
		spinner.setLayoutData(gd);

		// Data Binding
		ISWTObservableValue<?> widgetValue = WidgetProperties.widgetSelection().observe(spinner);
		// The model side is observed through bean introspection on propertyName, so settingsModel
		// needs a matching bean property.
		IObservableValue<?> modelValue = BeanProperties.value(propertyName).observe(settingsModel);
		ctx.bindValue(widgetValue, modelValue);
		return spinner;
	}

	@Override
	protected Object checkValue(final Object value) {
		// Only Integer passes. Null, Long or String input throws.
		if (!(value instanceof Integer)) {
			throw new IllegalArgumentException("Input value is not Integer!");
		}
		// Example with min 0 and max 10: 15 becomes 10, -3 becomes 0, and 7 is returned unchanged.
		if (((Integer) value).intValue() > max) {
			return max;
		} else if (((Integer) value).intValue() < min) {
			return min;
		} else {
			return value;
		}
	}

	@Override
	public void writeValueToXML(final Element propElement) {
		propElement.setText(getPropertyValue().toString());
	}

	@Override
	public Object readValueFromXML(final Element propElement) {
		// Non-numeric element text throws NumberFormatException. The parsed value is not clamped
		// here.
		return Integer.parseInt(propElement.getValue());
	}
}
