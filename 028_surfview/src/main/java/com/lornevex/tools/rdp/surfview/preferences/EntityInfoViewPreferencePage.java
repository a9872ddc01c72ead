/*
 * Builds the preference page for the entity info view, holding one color picker for the
 * immutable_qos_color key in the plugin's preference store. init caches the store, and
 * createFieldEditors creates one picker per colorPreferences row and seeds it from that store.
 * Saving, applying and restoring defaults are left to the inherited field-editor handling, since
 * this class overrides none of them.
 */
package com.lornevex.tools.rdp.surfview.preferences;

import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class EntityInfoViewPreferencePage 
    extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  /**
   * Each row is a key and label pair, and each row becomes one picker, in order.
   */
  String[][] colorPreferences = {
      {"immutable_qos_color", "Immutable QoS: "},
  };
  
  private ColorFieldEditor[] colorEditors;
  /**
   * Read in createFieldEditors, so init must have set it before the controls are built.
   */
  private IPreferenceStore preferenceStore;
  
  /**
   * The workbench builds pages through this constructor, so GRID layout applies.
   */
  public EntityInfoViewPreferencePage() {
    super(FieldEditorPreferencePage.GRID);
  }
  
  public EntityInfoViewPreferencePage(int style) {
    super(style);
  }
  
  public EntityInfoViewPreferencePage(String title, int style) {
    super(title, style);
  }
  
  public EntityInfoViewPreferencePage(String title,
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
  }
  
  @Override
  public void init(IWorkbench workbench) {
    preferenceStore = 
        SurfviewPlugin.getDefault().getPreferenceStore();
    setPreferenceStore(preferenceStore);
  }
}
