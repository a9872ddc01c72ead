/*
 * Shows a dialog for choosing which entities appear in the entity tree, with an optional filter
 * value for each, backed by the tree filter settings from CorePlugin. createTreeInput copies each
 * entity's stored show and filter_value into the in-memory filter map. The checkbox tree then
 * lists those names, and check and text edits update that map. restoreSettings sets the check
 * marks and the two hide options from the stored settings. Pressing OK writes the map and the hide
 * options back before closing, while the pattern type combo is stored and saved as soon as it
 * changes, so that choice persists even after Cancel.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

public class TreeFilterDialog extends TitleAreaDialog {
    
    /**
     * Settings whose child sections are named after entries of entityNames and hold show and
     * filter_value, while the root holds the pattern type index and the two hide flags.
     */
    private IDialogSettings settings;
    private CheckboxTreeViewer treeViewer;
    private Tree tree;
    private Button hideDisposedEntitiesButton;
    private Button hideEmptyEntitiesButton;
    
    /**
     * Maps each entity name to its own map with the keys show and filter_value; createTreeInput
     * fills it, and the providers, listeners and saveSettings all read or write it.
     */
    Map<String, Map<String, String>> filter = new HashMap<String, Map<String, String>>();
    /**
     * These strings are both the tree rows and the section names matched in settings, so changing
     * one breaks the match with already stored sections.
     */
    String[] entityNames = {"DomainId",
           "Host",
           "Topic Name",
           "Topic Type"
    };
    TableItem[] tableItems = new TableItem[entityNames.length];
    String[] columnLabels = {"Entity", "Filter Value"};
    /**
     * The combo index into this array is what gets stored as filter_value_type, so reordering the
     * array changes the meaning of stored values.
     */
    String[] filterPatternTypes = {"Regular Text", "Wildcard Expression", "Regular Expression"};

    public TreeFilterDialog(Shell parent) {
        super(parent);
        settings = CorePlugin.getDefault().getTreeFilterSettings();
    }
    
    /**
     * Casts both elements to String and compares them with the sorter's collator, so it works only
     * on String elements.
     */
    class TableSorter extends ViewerSorter {
        public int compare(Viewer viewer, Object e1, Object e2) {
            String str1 = (String) e1;
            String str2 = (String) e2;
            return collator.compare(str1, str2);
        }
    }
    
    /**
     * Serves the input set of entity names as a flat list in which no element has children or a
     * parent. Inside this dialog the name refers to this member class, not to the package-level
     * class of the same name.
     */
    class TreeViewContentProvider implements ITreeContentProvider {
        public Object[] getChildren(Object parentElement) {
            return null;
        }
        public Object getParent(Object element) {
            return null;
        }
        public boolean hasChildren(Object element) {
            return false;
        }
        public Object [] getElements(Object inputElement){
            return ((Set) inputElement).toArray();
        }
        public void dispose() {
        }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }
    
    class TreeViewLabelProvider extends LabelProvider implements ITableLabelProvider {
        public String getColumnText(Object obj, int index) {
            if (index == 0) {
                return (String) obj;
            }
            // Column 1 shows the stored filter value, or an empty string when none is stored; the
            // map is never missing for a row, because createTreeInput puts one for every entity
            // name.
            Map<String, String> map = filter.get((String) obj);
            String str = map.get("filter_value");
            return str == null ? "" : str;
        }
        public Image getColumnImage(Object obj, int index) {
            return null;
        }
        public void dispose() {
        }
    }
    
    /**
     * Must run before the viewer gets its input, since the label provider reads this map. For each
     * entity, the first section with the same name supplies show and filter_value; with no such
     * section the entity gets an empty map, so both keys read as null.
     */
    private void createTreeInput() {
        IDialogSettings[] sections = settings.getSections();
        Map<String, String> map;
        for (int i = 0; i < entityNames.length; i++) {
            map = new HashMap<String, String>();
            for (int j = 0; j < sections.length; j++) {
                if (sections[j].getName().equals(entityNames[i])) {
                    map.put("show", sections[j].get("show"));
                    map.put("filter_value", sections[j].get("filter_value"));
                    break;
                }
            }
            filter.put(entityNames[i], map);
        }
    }
    
    protected Control createDialogArea(Composite parent) {
        super.setTitle("Tree Filter Settings");
        super.setMessage("Select entities to show in the Entity Tree View. For each entity, you can specify a value\n" +
                "which may be regular text, a wildcard expression with '*' and/or '?', or a regular expression.");
        
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        
        Composite comboComp = new Composite(composite, SWT.NONE);
        comboComp.setLayout(new GridLayout(2, false));
        Label comboLabel = new Label(comboComp, SWT.NONE);
        comboLabel.setText("Filter Value Type:");
        Combo combo = new Combo(comboComp, SWT.READ_ONLY);
        combo.setItems(filterPatternTypes);
        // Restores the last chosen pattern type index from the settings root.
        combo.select(settings.getInt("filter_value_type"));
        combo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                Combo combo = (Combo) event.widget;
                // Stores and saves the new index right away instead of waiting for OK.
                settings.put("filter_value_type", combo.getSelectionIndex());
                CorePlugin.getDefault().savePreferenceStore();
            }
        });
        
        treeViewer = new CheckboxTreeViewer(composite, SWT.FULL_SELECTION);
        tree = treeViewer.getTree();
        treeViewer.setContentProvider(new TreeViewContentProvider());
        treeViewer.setLabelProvider(new TreeViewLabelProvider());
        // -1 asks the viewer to expand every level, although this content provider yields no
        // children.
        treeViewer.setAutoExpandLevel(-1);
        tree.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        TreeColumn column = new TreeColumn(tree, SWT.CENTER);
        column.setText(columnLabels[0]);
        column.setWidth(200);
        column = new TreeColumn(tree, SWT.CENTER);
        column.setText(columnLabels[1]);
        column.setWidth(200);
        
        CellEditor[] cellEditors = new CellEditor[2];
        cellEditors[0] = new TextCellEditor(tree);
        cellEditors[1] = new TextCellEditor(tree);
        treeViewer.setCellEditors(cellEditors);
        
        // The column properties are the column labels, so the cell modifier below tells columns
        // apart by comparing the property against these strings.
        treeViewer.setColumnProperties(columnLabels);
        treeViewer.setCellEditors(cellEditors);

        treeViewer.addCheckStateListener(new ICheckStateListener() {
            public void checkStateChanged(CheckStateChangedEvent event) {
                // Records the user's change as the string true or false in the entity's map;
                // saveSettings later copies it into the matching section.
                Map<String, String> map = filter.get((String)event.getElement());
                map.put("show", event.getChecked() ? "true" : "false");
            }
        });

        treeViewer.setCellModifier(new ICellModifier() {
            // Only the Filter Value column is editable; the entity name cannot be changed.
            public boolean canModify(Object element, String property) {
                if (property.equals(columnLabels[1]))
                    return true;
                else
                    return false;
            }
            public void modify(Object element, String property, Object value) {
                // In modify JFace passes the tree item rather than the element, so the entity is
                // found through the item's column-0 text, which is its name.
                if (element instanceof Item) {
                    TreeItem treeItem = (TreeItem)element;
                    Map<String, String> map = filter.get(treeItem.getText());
                    // Null and empty input both store an empty string, keeping the map and the
                    // cell in step; for example, clearing the cell stores "" and shows a blank.
                    if (value != null) {
                        String val = (String) value;
                        if (val.length() > 0) {
                            map.put("filter_value", val);
                            treeItem.setText(1, val);
                        } else {
                            map.put("filter_value", "");
                            treeItem.setText(1, "");
                        }
                    } else {
                        map.put("filter_value", "");
                        treeItem.setText(1, "");
                    }
                    // The refresh re-reads the row labels from the map through the label provider.
                    treeViewer.refresh();
                }
            }
            public Object getValue(Object element, String property) {
                if (property.equals(columnLabels[0])) {
                    // Here the element is the entity name itself; the name column returns it, and
                    // the filter column returns the stored value or an empty string for the
                    // editor.
                    return (String)element;
                } else if (property.equals(columnLabels[1])) {
                    Map<String, String> map = filter.get((String)element);
                    String str = map.get("filter_value");
                    return str == null ? "" : str;
                }
                return "";
            }
        });
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        
        // Order matters: the map must be filled before setInput so that labels resolve, and
        // restoreSettings must come after setInput because it finds tree items by their text.
        createTreeInput();
        treeViewer.setInput(filter.keySet());
        
        Composite optionsComp = new Composite(composite, SWT.NONE);
        optionsComp.setLayout(new GridLayout(2, false));
        hideDisposedEntitiesButton = new Button(optionsComp, SWT.CHECK);
        hideDisposedEntitiesButton.setText("Hide All Disposed Entities");
        
        hideEmptyEntitiesButton = new Button(optionsComp, SWT.CHECK);
        hideEmptyEntitiesButton.setText("Hide Container Entities with No Children");
        
        // Needs the tree items and both hide buttons, which exist only from this point on.
        restoreSettings();
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.lornevex.tools.rdp.surfview.tree_view_filter_dialog");
        
        return composite;
    }
    
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Tree Filter Settings");
    }
    
    /**
     * Writes everything back before the superclass closes the dialog; Cancel skips this path.
     */
    protected void okPressed() {
        saveSettings();
        super.okPressed();
    }

    private void saveSettings() {
        // First puts show=true and an empty filter_value into each entity section, then the loop
        // overwrites every section matching a tree item with the values held in the map.
        resetSettings();
        
        Map<String, String> map;
        Object[] treeItems = treeViewer.getTree().getItems();
        IDialogSettings[] sections = settings.getSections();
        for (int i = 0; i < treeItems.length; i++) {
            // Column-0 text is the entity name, the key into both filter and the section names.
            String itemLabel = ((TreeItem) treeItems[i]).getText();
            map = filter.get(itemLabel);
            for (int j = 0; j < sections.length; j++) {
                if (sections[j].getName().equals(itemLabel)) {
                    sections[j].put("show", map.get("show"));
                    sections[j].put("filter_value", map.get("filter_value"));
                    break;
                }
            }
        }
        
        // Each hide flag is written both to the CorePlugin settings, which restoreSettings reads,
        // and to the Surfview preference store.
        settings.put("filter_hide_disposed_entities", hideDisposedEntitiesButton.getSelection());
        SurfviewPlugin.getDefault().getPreferenceStore().setValue("filter_hide_disposed_entities", hideDisposedEntitiesButton.getSelection());
        settings.put("filter_hide_empty_entities", hideEmptyEntitiesButton.getSelection());
        SurfviewPlugin.getDefault().getPreferenceStore().setValue("filter_hide_empty_entities", hideEmptyEntitiesButton.getSelection());
        CorePlugin.getDefault().savePreferenceStore();
    }
    
    private void restoreSettings() {
        IDialogSettings[] sections = settings.getSections();
        // Only sections whose name matches an entity name set a check mark; items without a
        // matching section keep the viewer's default check state.
        for (int i = 0; i < sections.length; i++) {
            for (int j = 0; j < entityNames.length; j++) {
                if (sections[i].getName().equals(entityNames[j])) {
                    if (sections[i].getBoolean("show"))
                        selectItem(entityNames[j], true);
                    else
                        selectItem(entityNames[j], false);
                }
            }
        }
        hideDisposedEntitiesButton.setSelection(settings.getBoolean("filter_hide_disposed_entities"));
        hideEmptyEntitiesButton.setSelection(settings.getBoolean("filter_hide_empty_entities"));
    }
    
    /**
     * Checks or unchecks the first tree item whose column-0 text equals name, then refreshes; if
     * no item matches, nothing changes.
     */
    private void selectItem(String name, boolean select) {
        TreeItem[] items = tree.getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getText().equals(name)) {
                items[i].setChecked(select);
                treeViewer.refresh();
                return;
            }
        }
    }

    /**
     * Fetches the section for each entity name, puts the default values into it, then saves the
     * preference store once.
     */
    private void resetSettings() {
        IDialogSettings section;
        for (int i = 0; i < entityNames.length; i++) {
            section = settings.getSection(entityNames[i]);
            section.put("show", true);
            section.put("filter_value", "");
        }
        CorePlugin.getDefault().savePreferenceStore();
    }
    
}
