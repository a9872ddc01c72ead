/*
 * Builds the workbench preference page for snapshot comparison, with three color pickers inside a
 * "Colors" group and two checkboxes below it, all bound to the plugin's preference store. The
 * workbench calls init first, which caches that store in a field. createFieldEditors then reads
 * the current colors from it, performDefaults refills the editors from the store's defaults, and
 * performApply and performOk write colors and checkbox states back. Every color loop walks the
 * colorPreferences table, so a row added there is created, reset and saved by those loops with no
 * other edit.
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

public class CompareSnapshotViewPreferencePage
    extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage 
{
  
  /**
   * Each row pairs a preference-store key (index 0) with its on-screen label (index 1). A row's
   * position in this array is also the index of its editor in colorEditors, and every loop below
   * depends on that.
   */
  String[][] colorPreferences = {
      {"entities_added_color",    "Entities Added: "},
      {"entities_removed_color",  "Entities Removed: "}, 
      {"entities_changed_color",  "Entities Changed: "}, 
  };

  /**
   * Filled in createFieldEditors, one editor per colorPreferences row in the same order. It is
   * null until then, so performDefaults, performApply and performOk can only run after the page
   * controls exist.
   */
  private ColorFieldEditor[] colorEditors;
  private BooleanFieldEditor sameSessionBooleanEditor;
  private BooleanFieldEditor excludeDisposedBooleanEditor;
  /**
   * Set by init from the plugin. createFieldEditors and performDefaults read it, so init must run
   * before the page's controls are built.
   */
  private IPreferenceStore preferenceStore;
  
  /**
   * The workbench creates preference pages through the no-argument constructor, so this GRID style
   * is the one normally in effect.
   */
  public CompareSnapshotViewPreferencePage() {
    super(FieldEditorPreferencePage.GRID);
  }
  
  public CompareSnapshotViewPreferencePage(int style) {
    super(style);
  }
  
  public CompareSnapshotViewPreferencePage(String title, int style) {
    super(title, style);
  }
  
  public CompareSnapshotViewPreferencePage(String title,
                                           ImageDescriptor image, 
                                           int style) {
    super(title, image, style);
  }
  
  @Override
  protected void createFieldEditors() {
    // The color editors are parented to this group, while the two checkboxes go straight onto the
    // field editor parent below it.
    Group group = new Group(getFieldEditorParent(), SWT.SHADOW_ETCHED_OUT);
    group.setText("Colors");
    GridLayout groupLayout = new GridLayout(1, false);
    group.setLayout(groupLayout);
    
    colorEditors = new ColorFieldEditor[colorPreferences.length];
    for (int i=0; i < colorPreferences.length; i++) {
      colorEditors[i] = new ColorFieldEditor(colorPreferences[i][0],
                                             colorPreferences[i][1], 
                                             group);
      // Seeds the picker with the stored value, or with the store's default when none was saved.
      // For example, entities_added_color shows 230,230,250 until the user changes it.
      colorEditors[i].getColorSelector().setColorValue(
          PreferenceConverter.getColor(preferenceStore, colorPreferences[i][0]));
      addField(colorEditors[i]);
    }
    // This key string must match the one in PreferencesInitializer exactly, so that the checkbox
    // starts at its registered default of true.
    sameSessionBooleanEditor = new BooleanFieldEditor(
        "snapshots_created_in_same_session", 
        "Always assume snapshots were created in the same session", 
        -1,
        getFieldEditorParent());
    addField(sameSessionBooleanEditor);
    
    excludeDisposedBooleanEditor = new BooleanFieldEditor(
        "compare_exclude_disposed_entites", 
        "Exclude Disposed Entities in Comparisons", 
        -1,
        getFieldEditorParent());
    addField(excludeDisposedBooleanEditor);
  }
  
  @Override
  public void init(IWorkbench workbench) {
    preferenceStore = 
        SurfviewPlugin.getDefault().getPreferenceStore();
    setPreferenceStore(preferenceStore);
  }
  
  @Override
  public void initialize() {
    super.initialize();
  }
  
  /**
   * Resets only the editors, not the store. Colors take the store's registered defaults and each
   * checkbox loads its default, but nothing is written until performApply or performOk runs.
   */
  @Override
  protected void performDefaults() {
    for (int i=0; i < colorPreferences.length; i++) {
      colorEditors[i].getColorSelector().setColorValue(
          PreferenceConverter.getDefaultColor(preferenceStore, 
                                              colorPreferences[i][0]));
    }
    sameSessionBooleanEditor.loadDefault();
    excludeDisposedBooleanEditor.loadDefault();
  }

  /**
   * Writes each color from its picker under its key, then each checkbox, and then runs the
   * superclass apply handling while the page stays open.
   */
  @Override
  public void performApply() {
    for (int i=0; i < colorPreferences.length; i++) {
      PreferenceConverter.setValue(preferenceStore, 
                                   colorPreferences[i][0],
                                   colorEditors[i].getColorSelector().getColorValue());
    }
    // store() writes the checkbox state, or resets the key to its default if loadDefault was the
    // editor's last change.
    sameSessionBooleanEditor.store();
    excludeDisposedBooleanEditor.store();
    super.performApply();
  }
  
  /**
   * Makes the same writes as performApply, but through a local store variable that shadows the
   * field; both come from the same plugin call. The superclass result decides whether the dialog
   * may close.
   */
  @Override
  public boolean performOk() {
    IPreferenceStore preferenceStore = 
        SurfviewPlugin.getDefault().getPreferenceStore();
    for (int i=0; i < colorPreferences.length; i++) {
      PreferenceConverter.setValue(preferenceStore, 
                                   colorPreferences[i][0],
                                   colorEditors[i].getColorSelector().getColorValue());
    }
    sameSessionBooleanEditor.store();
    excludeDisposedBooleanEditor.store();
    return super.performOk();
  }
  
  @Override
  public void performHelp() {
    super.performHelp();
  }
}
