/*
 * Builds the preference page for the entity tree view, with three color pickers grouped under
 * "Colors" and three checkboxes for expanding and filtering the tree, all tied to the plugin's
 * preference store. init caches the store, and createFieldEditors builds the editors and seeds
 * them from it. performDefaults puts store defaults back into the editors without saving, while
 * performApply and performOk copy editor values into the store. The colorPreferences table drives
 * all four color loops, so its order fixes the order of the pickers on screen.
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

public class EntityTreeViewPreferencePage 
    extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  /**
   * Each row holds a key and a label. A row's position is the index of its editor in colorEditors,
   * which every loop relies on.
   */
  String[][] colorPreferences = {
      {"entities_in_matchlist_color", "Entities in Match List: "},
      {"inactive_entities_color",     "Disposed Entities: "},
      {"topics_different_types_color","Topic Conflicts: "},
  };
  
  /**
   * Created in createFieldEditors. The reset and save methods dereference these fields, so they
   * can only run after the controls exist.
   */
  private ColorFieldEditor[] colorEditors;
  private BooleanFieldEditor expandTreeBooleanEditor;
  private BooleanFieldEditor hideDisposedBooleanEditor;
  private BooleanFieldEditor hideEmptyBooleanEditor;
  /**
   * Assigned in init. createFieldEditors reads colors from it, so init must have run first.
   */
  private IPreferenceStore preferenceStore;
  
  public EntityTreeViewPreferencePage() {
    super(FieldEditorPreferencePage.GRID);
  }
  
  public EntityTreeViewPreferencePage(int style) {
    super(style);
  }
  
  public EntityTreeViewPreferencePage(String title, int style) {
    super(title, style);
  }
  
  public EntityTreeViewPreferencePage(String title,
                                      ImageDescriptor image, 
                                      int style) {
    super(title, image, style);
  }
  
  @Override
  public void init(IWorkbench workbench) {
    preferenceStore = 
        SurfviewPlugin.getDefault().getPreferenceStore();
    setPreferenceStore(preferenceStore);
  }
  
  /**
   * Only delegates; the inherited version attaches each added field editor to the page's store and
   * loads its value.
   */
  @Override
  public void initialize() {
    super.initialize();
  }
  
  @Override
  protected void createFieldEditors() {
    // Holds the color pickers; the checkboxes below sit outside it, directly on the field editor
    // parent.
    Group group = new Group(getFieldEditorParent(), SWT.SHADOW_ETCHED_OUT);
    group.setText("Colors");
    GridLayout groupLayout = new GridLayout(1, false);
    group.setLayout(groupLayout);
    
    colorEditors = new ColorFieldEditor[colorPreferences.length];
    for (int i=0; i < colorPreferences.length; i++) {
      colorEditors[i] = new ColorFieldEditor(colorPreferences[i][0],
                                             colorPreferences[i][1], 
                                             group);
      // Shows the stored color or, when none was saved, the registered default, for example
      // 127,255,212 for entities_in_matchlist_color.
      colorEditors[i].getColorSelector().setColorValue(
          PreferenceConverter.getColor(preferenceStore, colorPreferences[i][0]));
      addField(colorEditors[i]);
    }

    // The registered defaults for these keys are expand_tree false and
    // filter_hide_disposed_entities true, so the first box starts unchecked and the second
    // checked.
    expandTreeBooleanEditor = new BooleanFieldEditor(
        "expand_tree", 
        "Always Expand Entity Tree", 
        -1,
        getFieldEditorParent());
    addField(expandTreeBooleanEditor);
    
    hideDisposedBooleanEditor = new BooleanFieldEditor(
        "filter_hide_disposed_entities", 
        "Hide Disposed Entities", 
        -1,
        getFieldEditorParent());
    addField(hideDisposedBooleanEditor);
    
    hideEmptyBooleanEditor = new BooleanFieldEditor(
        "filter_hide_empty_entities", 
        "Hide Container Entities with No Children", 
        -1,
        getFieldEditorParent());
    addField(hideEmptyBooleanEditor);
  }
  
  /**
   * Updates the editors only. Each checkbox's loadDefault marks it so that the later store()
   * resets its key instead of writing a value.
   */
  @Override
  protected void performDefaults() {
    for (int i=0; i < colorPreferences.length; i++) {
      colorEditors[i].getColorSelector().setColorValue(
          PreferenceConverter.getDefaultColor(preferenceStore, 
                                              colorPreferences[i][0]));
    }
    expandTreeBooleanEditor.loadDefault();
    hideDisposedBooleanEditor.loadDefault();
    hideEmptyBooleanEditor.loadDefault();
  }

  /**
   * Writes colors straight from the pickers, then has each checkbox store itself, then runs the
   * superclass apply.
   */
  @Override
  public void performApply() {
    for (int i=0; i < colorPreferences.length; i++) {
      PreferenceConverter.setValue(preferenceStore, 
                                   colorPreferences[i][0],
                                   colorEditors[i].getColorSelector().getColorValue());
    }
    expandTreeBooleanEditor.store();
    hideDisposedBooleanEditor.store();
    hideEmptyBooleanEditor.store();
    super.performApply();
  }
  
  /**
   * Repeats the writes of performApply and returns the superclass verdict on whether the dialog
   * may close.
   */
  @Override
  public boolean performOk() {
    for (int i=0; i < colorPreferences.length; i++) {
      PreferenceConverter.setValue(preferenceStore, 
                                   colorPreferences[i][0],
                                   colorEditors[i].getColorSelector().getColorValue());
    }
    expandTreeBooleanEditor.store();
    hideDisposedBooleanEditor.store();
    hideEmptyBooleanEditor.store();
    return super.performOk();
  }
  
  @Override
  public void performHelp() {
    super.performHelp();
  }
  
}
