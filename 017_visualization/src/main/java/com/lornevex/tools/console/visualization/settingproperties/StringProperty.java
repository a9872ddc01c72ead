package com.lornevex.tools.console.visualization.settingproperties;

import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.jdom.CDATA;
import org.jdom.Element;

/**
 * The property implementation usually create a a text field on the property
 * page.
 */
public class StringProperty extends AbstractPrimitiveProperty {

	/** Control of the string property. */
	private Text text;
	/** validator for validating the input, null means no validator. */
	private IValidator validator;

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
	 * @param validator
	 *            the validator for the string input.
	 */
	public StringProperty(final String propertyName, final String defaultValue,
			final AbstractSettingsModel settingsModel, final String label, final IValidator validator) {
		super(propertyName, defaultValue, settingsModel, label);
		this.validator = validator;
	}

	@Override
	public Text createControl(final Composite parent, final DataBindingContext ctx) {
		text = new Text(parent, SWT.BORDER);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.minimumWidth = 100; // make sure the text box is long enough for all
								// fields
		text.setLayoutData(gd);

		// Data Binding
		ISWTObservableValue widgetValue = WidgetProperties.text(SWT.Modify).observe(text);
		IObservableValue<?> modelValue = BeanProperties.value(propertyName).observe(settingsModel);
		// update strategy must be declared to apply validation
		UpdateValueStrategy update = null;
		// Without a validator the strategy stays null, and bindValue uses its default update
		// strategy.
		if (validator != null) {
			update = new UpdateValueStrategy();
			// The validator runs before the model is set, so text it rejects never reaches the
			// settings model.
			update.setBeforeSetValidator(validator);
		}
		Binding bindValue = ctx.bindValue(widgetValue, modelValue, update, null);
		// add decorator to indicate validation errors
		if (validator != null) {
			ControlDecorationSupport.create(bindValue, SWT.TOP | SWT.LEFT);
		}
		return text;
	}

	@Override
	protected Object checkValue(Object value) {
		if (value instanceof String) {
			return value;
		} else {
			throw new IllegalArgumentException("Input value is not String!");
		}
	}

	/** simple validator that does not allow for empty strings. */
	public static IValidator EMPTY_VALIDATOR = new IValidator() {

		@Override
		public IStatus validate(final Object value) {
			// Only strings are expected. Any other value, null included, throws instead of
			// returning an error status.
			if (value instanceof String) {
				// Whitespace-only text has a length above zero, so it passes.
				if (((String) value).length() > 0) {
					return Status.OK_STATUS;
				} else {
					return ValidationStatus.error("Cannot be empty");
				}
			}
			throw new RuntimeException("Not supposed to be called for non-strings.");
		}
	};

	@Override
	public void writeValueToXML(final Element propElement) {
		// The value is stored as CDATA so markup characters are kept as-is. setContent replaces
		// any earlier content of the element.
		propElement.setContent(new CDATA(getPropertyValue().toString()));
	}

	@Override
	public Object readValueFromXML(final Element propElement) {
		// Returns the element's text, CDATA included, without further checking.
		return propElement.getValue();
	}
}
