/*
 * Builds the preference page for the match view, with four color pickers inside a padded "Colors"
 * group and two checkboxes that shape match analyses, all bound to the plugin's preference store.
 * Unlike the other pages here, its no-argument constructor already fetches the store, and init
 * fetches it again, so the field is set even before init runs. createFieldEditors seeds the
 * editors from the store, performDefaults refills them from store defaults, and performApply and
 * performOk write them back, each looping over colorPreferences.
 */
package com.lornevex.tools.rdp.surfview.preferences;

import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class MatchViewPreferencePage 
    extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  /**
   * Each row holds a key and a label, and the four rows give four pickers. The row index doubles
   * as the index into colorEditors.
   */
  String[][] colorPreferences = {
      {"match_color",           "Match: "},
      {"mismatch_color",        "Mismatch: "},
      {"potential_mismatch_color", "Potential Mismatch: "},
      {"no_drdw_color",         "No Reader/Writer: "},
  };
  
  private ColorFieldEditor[] colorEditors;
  private BooleanFieldEditor excludeDisposedBooleanEditor;
  private BooleanFieldEditor skipTypecodeBooleanEditor;
  /**
   * Set in the no-argument constructor and again in init; the other constructors leave it null
   * until init runs.
   */
  private IPreferenceStore preferenceStore;
  
  /**
   * Fetching the store here means createFieldEditors finds a usable store even if init has not
   * been called yet.
   */
  public MatchViewPreferencePage() {
    super(FieldEditorPreferencePage.GRID);
    preferenceStore = SurfviewPlugin.getDefault().getPreferenceStore();
    setPreferenceStore(preferenceStore);
  }
  
  public MatchViewPreferencePage(int style) {
    super(style);
  }
  
  public MatchViewPreferencePage(String title, int style) {
    super(title, style);
  }
  
  public MatchViewPreferencePage(String title,
                                 ImageDescriptor image, 
                                 int style) {
    super(title, image, style);
  }
  
  @Override
  public void init(IWorkbench workbench) {
    preferenceStore = SurfviewPlugin.getDefault().getPreferenceStore();
    setPreferenceStore(preferenceStore);
  }
  
  @Override
  public void initialize() {
    super.initialize();
  }
  
  @Override
  protected void createFieldEditors() {
    Group group = new Group(getFieldEditorParent(), SWT.SHADOW_ETCHED_OUT);
    group.setText("Colors");
    // The default GridLayout has one column, and the margins set below add 10 pixels of padding on
    // each side of the color rows.
    GridLayout groupLayout = new GridLayout();
    groupLayout.marginTop = 10;
    groupLayout.marginBottom = 10;
    groupLayout.marginLeft = 10;
    groupLayout.marginRight = 10;
    groupLayout.makeColumnsEqualWidth = false;
    group.setLayout(groupLayout);
    
    colorEditors = new ColorFieldEditor[colorPreferences.length];
    for (int i=0; i < colorPreferences.length; i++) {
      colorEditors[i] = new ColorFieldEditor(colorPreferences[i][0],
                                             colorPreferences[i][1], 
                                             group);
      // The picker starts at the stored color or the registered default, for example 240,255,240
      // for match_color.
      colorEditors[i].getColorSelector().setColorValue(
          PreferenceConverter.getColor(preferenceStore, colorPreferences[i][0]));
      addField(colorEditors[i]);
    }
    
    // Both checkboxes default to true through PreferencesInitializer, under these exact key
    // strings.
    excludeDisposedBooleanEditor = new BooleanFieldEditor(
        "match_exclude_disposed_entites", 
        "Exclude Disposed Entities in Match Analyses", 
        -1,
        getFieldEditorParent());
    addField(excludeDisposedBooleanEditor);
    
    skipTypecodeBooleanEditor = new BooleanFieldEditor(
        "match_skip_typecode", 
        "Skip Comparing Typecode in Match Analyses", 
        -1,
        getFieldEditorParent());
    addField(skipTypecodeBooleanEditor);
  }
  
  /**
   * Restores defaults into the editors only; the store changes only when performApply or performOk
   * runs.
   */
  @Override
  protected void performDefaults() {
    for (int i=0; i < colorPreferences.length; i++) {
      colorEditors[i].getColorSelector().setColorValue(
          PreferenceConverter.getDefaultColor(preferenceStore, 
                                              colorPreferences[i][0]));
    }
    excludeDisposedBooleanEditor.loadDefault();
    skipTypecodeBooleanEditor.loadDefault();
  }

  /**
   * Colors go straight from picker to store under their keys, then each checkbox stores its state,
   * then the superclass apply runs.
   */
  @Override
  public void performApply() {
    for (int i=0; i < colorPreferences.length; i++) {
      PreferenceConverter.setValue(preferenceStore, 
                                   colorPreferences[i][0],
                                   colorEditors[i].getColorSelector().getColorValue());
    }
    excludeDisposedBooleanEditor.store();
    skipTypecodeBooleanEditor.store();
    super.performApply();
  }
  
  /**
   * Makes the same writes as performApply; the inherited result says whether the dialog may close.
   */
  @Override
  public boolean performOk() {
    for (int i=0; i < colorPreferences.length; i++) {
      PreferenceConverter.setValue(preferenceStore, 
                                   colorPreferences[i][0],
                                   colorEditors[i].getColorSelector().getColorValue());
    }
    excludeDisposedBooleanEditor.store();
    skipTypecodeBooleanEditor.store();
    return super.performOk();
  }
  
  @Override
  public void performHelp() {
    super.performHelp();
  }
  
}
