/*
 * Registers default values in the plugin's preference store for the colors and checkboxes read by
 * the compare, entity tree, match and type preference pages. These defaults are what
 * PreferenceConverter.getDefaultColor and a checkbox's loadDefault return, and what a key falls
 * back to when the user has saved no value. Each key string must match the page's key exactly, or
 * the page reads a different entry.
 */
package com.lornevex.tools.rdp.surfview.preferences;

import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;

public class PreferencesInitializer extends AbstractPreferenceInitializer {

  @Override
  public void initializeDefaultPreferences() {
    IPreferenceStore preferenceStore = 
        SurfviewPlugin.getDefault().getPreferenceStore();
    
    // Set Snapshot Compare Colors
    PreferenceConverter.setDefault(
        preferenceStore, 
        "entities_added_color",
        new RGB(230,230,250));
        
    // Several color triples repeat across views: this one is also the default for
    // potential_mismatch_color, and 230,230,250 above is also the default for no_drdw_color.
    PreferenceConverter.setDefault(
        preferenceStore, 
        "entities_removed_color",
        new RGB(255,248,220));
    
    PreferenceConverter.setDefault(
        preferenceStore, 
        "entities_changed_color",
        new RGB(255,228,225));
        
    // Plain booleans use the store's setDefault directly; only colors need PreferenceConverter to
    // turn an RGB into a stored value.
    preferenceStore.setDefault("snapshots_created_in_same_session", true);
    preferenceStore.setDefault("compare_exclude_disposed_entites", true);
    
    // Set Entity Tree Colors
    PreferenceConverter.setDefault(
        preferenceStore, 
        "entities_in_matchlist_color",
        new RGB(127,255,212));
    
    PreferenceConverter.setDefault(
        preferenceStore, 
        "inactive_entities_color",
        new RGB(255,222,173));

    PreferenceConverter.setDefault(
        preferenceStore, 
        "topics_different_types_color",
        new RGB(255,228,225));
    
    preferenceStore.setDefault("expand_tree", false);
    preferenceStore.setDefault("filter_hide_disposed_entities", true);
    
    // Set Match View Colors
    PreferenceConverter.setDefault(
        preferenceStore, 
        "match_color",
        new RGB(240,255,240));
        
    // This is the same triple as entities_changed_color, topics_different_types_color and
    // multiple_type_definitions_color, so all four share one default color.
    PreferenceConverter.setDefault(
        preferenceStore, 
        "mismatch_color",
        new RGB(255,228,225));
    
    PreferenceConverter.setDefault(
        preferenceStore, 
        "potential_mismatch_color",
        new RGB(255,248,220));

    PreferenceConverter.setDefault(
        preferenceStore, 
        "no_drdw_color",
        new RGB(230,230,250));
    
    preferenceStore.setDefault("match_exclude_disposed_entites", 
                               true);
    preferenceStore.setDefault("match_skip_typecode", 
                               true);
    
    // Set Type View Colors
    PreferenceConverter.setDefault(
        preferenceStore, 
        "multiple_type_definitions_color",
        new RGB(255, 228, 225));
    
    // Read by the types page's expand checkbox; the default of false leaves that box unchecked.
    preferenceStore.setDefault("always_expand_types_tree", 
                               false);   
    
  }
}
