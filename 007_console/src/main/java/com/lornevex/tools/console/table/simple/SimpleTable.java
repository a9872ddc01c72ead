/*
 * Builds a titled group laid out as a two-column key/value grid and keeps its SimpleRow objects in
 * a map by key string. Later calls can then update a row's image and text in place instead of
 * adding widgets. clearTable disposes every row's widgets and empties the map.
 */
package com.lornevex.tools.console.table.simple;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SimpleTable {

	private final Group group;
	
	private final Map<String, SimpleRow> rows;
	
	public SimpleTable(Composite parent, String title) {
		this.group = new Group(parent, SWT.NONE);
		
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 10;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		this.group.setLayout(gridLayout);
		
		// The group spans two columns of the parent's grid and grows both ways.
		GridData gridData = new GridData(SWT.FILL, 
				SWT.FILL, 
				true, 
				true, 
				2, 
				1);
		this.group.setLayoutData(gridData);
		this.group.setText(title);
		
		this.rows = new HashMap<String, SimpleRow>();
	}

	public void addRow(String keyString) {
	    addRow(keyString, null, null);
	}
	
	public void addRow(String keyString, Image image, String text) {
	    this.rows.put(keyString, new SimpleRow(this.group, keyString, image, text));
	}
	
	/**
	 * Passes a null image, so an existing row's image is cleared.
	 */
	public void updateOrAddRow(String keyString, String text) {
	    updateOrAddRow(keyString, null, text);
	}
	
	public void updateOrAddRow(String keyString, Image image, String text) {
		SimpleRow row = this.rows.get(keyString);
		// A key not yet in the map gets a new row at the bottom of the group; a known key keeps
		// its position.
		if (row == null) {
			addRow(keyString, image, text);
		} else {
		    row.updateImage(image);
		    row.updateText(text);
		}
	}
	
	public void clearTable() {
		this.rows.values().forEach(v -> v.dispose());
		this.rows.clear();
	}

}
