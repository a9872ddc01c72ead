/*
 * Preference page made of field editors for the data visualization settings. init binds the page
 * to DataVizPlugin's preference store, and createFieldEditors then adds the editors in display
 * order. Each editor uses a DataVizPreferences key, except the encoding group, which uses its own
 * literal key. performOk saves the values only when every editor holds a valid value.
 */
package com.lornevex.tools.console.visualization.preference;

import com.lornevex.tools.console.data.CharacterEncoding;
import com.lornevex.tools.console.visualization.DataVizPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class MainPreferencePage 
extends FieldEditorPreferencePage
implements IWorkbenchPreferencePage {

	public MainPreferencePage() {
		// Gives the page a title, a plugin icon, and GRID layout so the labels and controls line
		// up in columns.
		super("Data Visualization",
				AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console.visualization", 
				"icons/visualiz_16.png"),
				FieldEditorPreferencePage.GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		setPreferenceStore(DataVizPlugin.getDefault().getPreferenceStore());
		setMessage("Data Visualization General Preferences");
	}

	@Override
	protected void createFieldEditors() {
	    Composite parent = getFieldEditorParent();
	    
	    // Anonymous subclass used only to add a tooltip to the checkbox.
	    BooleanFieldEditor cachingEditor = new BooleanFieldEditor(DataVizPreferences.ENABLE_CACHING, 
	            "Enable in-memory caching for less CPU usage and higher throughput.", 
	            parent) {
	        @Override
	        protected Button getChangeControl(Composite parent) {
	            Button changeControl = super.getChangeControl(parent);
	            changeControl.setToolTipText("You may disable this feature if the system has large amount of instances and" +
	            		" limited memory for admin console.");
	            return changeControl;
	        }
	    };
	    addField(cachingEditor);
	    
	    // The text field is two characters wide and has no range check here. DataVizPreferences
	    // clamps whatever is stored to 1..50 Hz when it reads the value.
	    IntegerFieldEditor maxUIUpdateRateEditor = new IntegerFieldEditor(DataVizPreferences.MAX_UI_UPDATE_RATE, 
	            "Maximum UI updating rate (Hz)", 
	            parent, 2);
	    addField(maxUIUpdateRateEditor);
	    
	    IntegerFieldEditor maxKeysByDefaultEditor = new IntegerFieldEditor(DataVizPreferences.MAX_KEYS, 
	            "Maximum default key columns", 
	            parent, 2);
	    // The range 1..99 fits the two-character field, so an entry such as 0 makes the page
	    // invalid.
	    maxKeysByDefaultEditor.setValidRange(1, 99);
	    addField(maxKeysByDefaultEditor);
	    
	    BooleanFieldEditor booleanFieldEditor = new BooleanFieldEditor(DataVizPreferences.AUTO_SUBSCRIBE_ON_RESTORE, 
				"Automatically subscribe to previously subscribed Topics on restart.", 
				parent);
	    addField(booleanFieldEditor);
	    
	    // The radio buttons are laid out in three columns. The stored values "always", "prompt"
	    // and "never" match what DataVizPreferences returns, with "prompt" as its default.
	    RadioGroupFieldEditor switchToDataVizPerspectiveEditor = new RadioGroupFieldEditor(DataVizPreferences.SWITCH_TO_DATAVIZ_PERSPECTIVE,
	    		"Switch to Data Visualization perspective when data visualization features are invoked", 
	    		3, 
				new String[][]{
	    			{ "Always", "always" }, 
	    			{ "Prompt", "prompt" }, 
	    			{ "Never", "never" }, 
	    		}, 
	    		parent, 
	    		true);
	    addField(switchToDataVizPerspectiveEditor);
	    
	    // The encoding's description is used both as the label and as the stored value.
	    RadioGroupFieldEditor characterEncoding = new RadioGroupFieldEditor("character_encoding",
                "String character encoding:", 
                2,
                new String[][] { { CharacterEncoding.UTF_8.getDescription(), CharacterEncoding.UTF_8.getDescription() },
                				{ CharacterEncoding.ISO_8859_1.getDescription(), CharacterEncoding.ISO_8859_1.getDescription() } },
                	parent, true);
	    addField(characterEncoding);
	}
	
	@Override
	public boolean performOk() {
		// Returning false keeps the dialog open without saving, for example when the maximum key
		// count is 0.
		if(!isValid()) {
			return false;		
		}
		
		return super.performOk();
	}
}
