/*
 * Builds one key/value line: a key label placed directly in the parent, and a value cell holding
 * an image label and a text label side by side. The parent needs a two-column grid for each row to
 * sit on one line. The image and text can be changed later in place, and dispose removes both
 * cells.
 */
package com.lornevex.tools.console.table.simple;

import com.lornevex.tools.console.utils.Disposable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SimpleRow implements Disposable {

	private final Label keyLabel;

	private final Label valueImage;

	private final Label valueText;

	private final Composite valueComposite;

	public SimpleRow(Composite parent, String keyString, Image image, String text) {
		this.keyLabel = new Label(parent, SWT.NONE);
		this.keyLabel.setText(keyString);

		this.valueComposite = new Composite(parent, SWT.NONE);

		GridData gridData = new GridData(SWT.LEFT,
				SWT.CENTER,
				true,
				false,
				1,
				1);

		this.valueComposite.setLayoutData(gridData);

		// Zero margins keep the image and text aligned with the key label, with 5 pixels between
		// them.
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 5;
		this.valueComposite.setLayout(gridLayout);

		this.valueImage = new Label(this.valueComposite, SWT.NONE);
		updateImage(image);

		this.valueText = new Label(this.valueComposite, SWT.NONE);
		updateText(text);
	}

	public String getKeyString() {
		return this.keyLabel.getText();
	}

	public void updateImage(Image newImage) {
		this.valueImage.setImage(newImage);
	}

	public void updateText(String newText) {
		// Null text is shown as an empty label.
		this.valueText.setText(newText == null ? "" : newText);
	}

	@Override
	public void dispose() {
		this.keyLabel.dispose();
		// Disposing the composite also disposes the image and text labels inside it.
		this.valueComposite.dispose();
	}
}
