package com.lornevex.tools.console.utils.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * This class is a subclass of {@link Text}. It only accepts double input and
 * blocks all the other input.
 * 
 */
public class DoubleText extends Text {

	/**
	 * Create a new DoubleText widget. 
	 */
	public DoubleText(Composite parent, int style) {
		super(parent, style);
		
		addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				// Multi-character input, such as a paste, must parse as a double on its own. This
				// checks only the inserted text, not the resulting field content.
				if (e.text.length() > 1) {
					try {						
						Double.parseDouble(e.text);
					} catch (NumberFormatException e1) {
						e.doit = false;
					}
					return;
				}
				// For delete, backspace and other removals such as cut or clearing the text
				if (e.character == SWT.DEL || e.character == SWT.BS || e.text.isEmpty()) {
					return;
				}
				
				if (Character.isDigit(e.character) || (e.text.length() == 1 && Character.isDigit(e.text.charAt(0)))) {
					return;
				}
				
				String text = getText();
				// a minus sign is only accepted in an empty field
				if (text.isEmpty() && (e.character == '-')) {
					return;
				} 
				
				// A second decimal point is refused.
				if (e.character == '.' && !text.contains(".")) {
					return;
				}
				
				e.doit = false;

			}

		});
	}
	
	/**
	 * Left empty so that SWT allows this subclass of Text, which its default check rejects.
	 */
	@Override
	protected void checkSubclass() {

	}

}
