/*
 * Builds the preference page for the type view, with one color picker per colorPreferences row
 * (here only the type-conflict color) and a checkbox for always expanding the type tree, all bound
 * to the plugin's preference store. init caches the store before createFieldEditors seeds the
 * picker from it. Reset and save come from the inherited field-editor handling, since this class
 * overrides neither.
 */
package com.lornevex.tools.rdp.surfview.preferences;

import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class TypesViewPreferencePage 
    extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  /**
   * Holds key and label pairs; this key's default, 255,228,225, is set in PreferencesInitializer.
   */
  String[][] colorPreferences = {
      {"multiple_type_definitions_color", "Type Conflicts: "},
  };
  
  private ColorFieldEditor[] colorEditors;
  private BooleanFieldEditor expandBooleanEditor;
  /**
   * Assigned in init and read in createFieldEditors, which therefore needs init to have run first.
   */
  private IPreferenceStore preferenceStore;
  
  /**
   * GRID style for the no-argument constructor, which is the one the workbench uses.
   */
  public TypesViewPreferencePage() {
    super(FieldEditorPreferencePage.GRID);
  }
  
  public TypesViewPreferencePage(int style) {
    super(style);
  }
  
  public TypesViewPreferencePage(String title, int style) {
    super(title, style);
  }
  
  public TypesViewPreferencePage(String title,
                                 ImageDescriptor image, 
                                 int style) {
    super(title, image, style);
  }
  
  @Override
  protected void createFieldEditors() {
    colorEditors = new ColorFieldEditor[colorPreferences.length];
    for (int i=0; i < colorPreferences.length; i++) {
      colorEditors[i] = new ColorFieldEditor(colorPreferences[i][0],
                                             colorPreferences[i][1], 
                                             getFieldEditorParent());
      colorEditors[i].getColorSelector().setColorValue(
          PreferenceConverter.getColor(preferenceStore, colorPreferences[i][0]));
      addField(colorEditors[i]);
    }

    // This key matches always_expand_types_tree in PreferencesInitializer, whose default of false
    // leaves the box unchecked.
    expandBooleanEditor = new BooleanFieldEditor(
        "always_expand_types_tree", 
        "Always Expand Type Tree", 
        -1,
        getFieldEditorParent());
    addField(expandBooleanEditor);
  }
  
  @Override
  public void init(IWorkbench workbench) {
    preferenceStore = 
        SurfviewPlugin.getDefault().getPreferenceStore();
    setPreferenceStore(preferenceStore);
  }
  
}
