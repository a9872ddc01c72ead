/*
 * Builds a service-launch dialog that removes the inherited application-name widgets and adds a
 * read-only verbosity drop-down. The constructor fills a sorted label-to-level map.
 * extendedContent lists the map's labels in the combo and preselects level 1. getDialogArguments
 * adds "-verbosity N" to the base arguments only when the chosen level is not 1.
 */
package com.lornevex.tools.launcher.dialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class RecordConvertUtilityDialog extends AbstractServiceDialog {
    
    private static final int    DEFAULT_VERBOSITY_INDEX     = 1;
    
    private static final String DEFAULT_VERBOSITY = "1 - EXCEPTION ALL";
    
    /**
     * TreeMap sorts the labels as strings, and each label starts with its digit, so the combo
     * lists them in level order from 0 to 6.
     */
    private Map<String,Integer> verbosityMap = new TreeMap<String,Integer>();
    
    private Combo verbosityCombo;
    
    public RecordConvertUtilityDialog(Shell parent, DialogSettings serviceSettings) {
        super(parent, serviceSettings);
        
        verbosityMap.put("0 - SILENT",            0);
        verbosityMap.put("1 - EXCEPTION ALL",     1);
        verbosityMap.put("2 - WARNING SERVICE",   2);
        verbosityMap.put("3 - INFORMATION",       3);
        verbosityMap.put("4 - WARNING ALL",       4);
        verbosityMap.put("5 - TRACING SERVICE",   5);
        verbosityMap.put("6 - TRACING ALL",       6);        
    }

    @Override
    protected void createAdvancedDialog() {
        // No advanced dialog
    }
    
    @Override
    protected void createContents() {
        // The base method must run first, because the application-name field and label disposed
        // below are created there.
        super.createContents();
        
        // This utility takes no application name
        applicationNameText.dispose();
        applicationNameLabel.dispose();
    }
    
    @Override
    protected void extendedContent() {
        Label verbosityLabel = new Label(shell, SWT.NONE);
        verbosityLabel.setToolTipText("Sets verbosity level (default value 1 --> exceptions; maximum value 6)");
        verbosityLabel.setText("Verbosity");
        verbosityLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));

        verbosityCombo = new Combo(shell, SWT.READ_ONLY);
        verbosityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        
        for(String item: verbosityMap.keySet()){
                verbosityCombo.add(item);
        }
        // Finds the default label's position in the sorted list, which is index 1.
        verbosityCombo.select(verbosityCombo.indexOf(DEFAULT_VERBOSITY));
    }
    
    @Override
    public ArrayList<String> getDialogArguments() {
        ArrayList<String> arguments = super.getDialogArguments();
        // For example, choosing "4 - WARNING ALL" adds "-verbosity" and "4", while level 1 adds
        // nothing.
        if (!getVerbosity().equals(DEFAULT_VERBOSITY_INDEX)) {
            arguments.add("-verbosity");
            arguments.add(String.valueOf(getVerbosity()));
        }
        return arguments;
    }
    
    /**
     * Needs the combo built by extendedContent with an item selected, then maps the shown label
     * back to its number.
     */
    private Integer getVerbosity() {
        int selectedIndex = verbosityCombo.getSelectionIndex();
        String selected = verbosityCombo.getItem(selectedIndex);
        return verbosityMap.get(selected);
    }

}
