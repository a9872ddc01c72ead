/*
 * Draws a data writer as a draw2d figure: an opaque light-green box with a one-pixel black border,
 * holding a single label that shows the given text beside the datawriter.png icon.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.util.Resources;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;

public class DataWriter2d extends Figure {
	
	public DataWriter2d(String labelText) {
		// Same layout and colours as DataReader2d; only the icon differs.
		GridLayout layout = new GridLayout(1, true);
		layout.horizontalSpacing = 20;
		layout.verticalSpacing = 20;
		setLayoutManager(layout);
		setOpaque(true);
		setBackgroundColor(ColorConstants.lightGreen);

		LineBorder border = new LineBorder(ColorConstants.black, 1);
		setBorder(border);

		Label label = new Label(labelText);
		label.setIcon(Resources.INSTANCE.getImage("datawriter.png"));
		label.setOpaque(true);
		label.setBackgroundColor(ColorConstants.lightGreen);
		
		add(label);
	}
}
