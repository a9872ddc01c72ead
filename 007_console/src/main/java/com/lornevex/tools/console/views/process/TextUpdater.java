/*
 * Mirrors a changing property value into an SWT Text field. A null new value shows "N/A" with an
 * empty tooltip. Any other value goes through extractValue and, via SwtThreadWidgetRunnable,
 * reaches doUpdateValue, which skips disposed widgets.
 */
package com.lornevex.tools.console.views.process;

import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.swt.widgets.Text;

public class TextUpdater<T> implements PropertyChangeListener {

	private final Text text;
	
	public TextUpdater(Text text) {
		this.text = text;
	}
	
	/**
	 * @see java.beans.PropertyChangeListener#
	 * 	propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getNewValue() == null) {
			new SwtThreadWidgetRunnable(text) {
			 	protected void updateWidget() {
					text.setText("N/A"); //$NON-NLS-1$
					text.setToolTipText(""); //$NON-NLS-1$
				}
			};
		} else { // !null
			updateValue((T)event.getNewValue());
		}
	}
	
	protected String extractValue(T value) {
		return value == null ? "N/A" : value.toString(); //$NON-NLS-1$
	}
	
	public void updateValue(T value) {
		// The string is computed before the runnable is built, so the runnable captures only the
		// final text.
		final String intermediateValue = extractValue(value);
		new SwtThreadWidgetRunnable(text) {
		 	protected void updateWidget() {
				doUpdateValue(intermediateValue);
			}
		};
	}
	
	protected void doUpdateValue(String value) {
		if (text.isDisposed()) return;
		if (value == null) value = ""; //$NON-NLS-1$
		// Text, tooltip and parent layout change only when the value differs, so repeated equal
		// events leave the field untouched.
		if (!value.equals(text.getText())) {
			text.setText(value);
			text.setToolTipText(value);
			text.getParent().layout(true);
		}
	}
}
