package com.lornevex.tools.rdp.spyagent.dialogs;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.tools.rdp.backend.AgentParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This is a custom dialog class used to configure the Spy Agent.
 */
public class AgentConfigDialog extends TitleAreaDialog {

    private Button okButton;

    private Button enableWanTlsButton = null;

    private CellEditor[] wanEditors;

    private CellEditor[] wanTlsEditors;

    private Table wanTable;

    private Table wanTlsTable;

    private TableViewer wanTlsTableViewer;

    private String currentTransportPrefix;

    private final AgentParameters _theFinalConfig;

    /**
     * Lookups use the exact DomainAndIdx instance used as the key. The class does not override
     * equals or hashCode, so a new DomainAndIdx with the same id and index will not find the
     * existing entry.
     */
    private Map<DomainAndIdx, DomainSettings> _theDataModel =
        new Hashtable<DomainAndIdx, DomainSettings>();

    private final boolean _isReadOnly;

    /** Properties every custom transport must define. */
    private static String[] customTransportProperties = {"library", "create_function"};

    /**
     * Identifies one domain entry by domain id and participant index, plus a display name and
     * description. The autoIndex flag starts as true.
     */
    class DomainAndIdx {

        int domain_id;

        int participant_index;
        
        String name;
        
        String description;
        
        boolean autoIndex = true;

        /**
         * Without an explicit name, the display name is the domain id in decimal. For example,
         * domain 5 gets the name "5".
         */
        DomainAndIdx(int d, int p) {
            domain_id = d;
            participant_index = p;
            name = new String(Integer.valueOf(d).toString());
        }
        
        DomainAndIdx(int d, int p, String name){
            domain_id = d;
            participant_index = p;
            this.name = name;
        }

        public int getId() {
            return domain_id;
        }

        public int getIndex() {
            return participant_index;
        }
        
        public void setId(int val) {
            domain_id = val;
        }

        public void setIndex(int val) {
            participant_index = val;
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        public String getName() {
            return name;
        }
        
        public void setDescription(String str){
            description = str;
        }
        
        public String getDescription(){
            return description;
        }

        public void setAutoIndex(boolean state) {
            autoIndex = state;
        }

        public boolean getAutoIndex() {
            return autoIndex;
        }

    }

    class PropertyTableContentProvider implements IStructuredContentProvider {
        public Object[] getElements(Object inputElement) {
            // The viewer input must be a Property_t array. Any other input type fails the cast
            // when the table loads.
            return (Object[])inputElement;
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }

    class PropertyTableLabelProvider extends LabelProvider implements ITableLabelProvider {

        /**
         * Column 0 shows the name and column 1 the value. Any other index shows the propagate flag
         * as "true" or "false".
         */
        public String getColumnText(Object obj, int index) {
            Property_t prop = (Property_t)obj;
            if (index == 0) {
                return prop.name;
            } else if (index == 1) {
                return prop.value;
            } else {
                return (prop.propagate ? "true" : "false");
            }
        }

        public Image getColumnImage(Object obj, int index) {
            return null;
        }

      	public void dispose() {
      	}
    }

    class wanTlsLabelProvider extends LabelProvider implements ITableLabelProvider {

        /**
         * Each row element is a TLS property key string. Column 0 shows the key itself.
         */
        public String getColumnText(Object obj, int index) {
            if (obj == null) {
                return "";
            }
            String str = obj.toString();

            if (index == 0) {
                return str;
            } else
                if (index == 2) {
                    if (str.equals("tls.verify.verify_depth")) {
                        return "-1";
                    } else
                        if (str.equals("tls.verify.verify_peer")) {
                            return "0";
                        } else {
                            return "";
                        }
                }
            // The Value column reads from the selected domain's TLS map. It is blank when no
            // domain is selected or the domain has no settings.
            DomainAndIdx dai = _getSelectedDomain();
            if (dai != null) {
                DomainSettings domainSettings = _theDataModel.get(dai);
                if (domainSettings != null) {
                    return domainSettings.getWanTlsMap().get(str).toString();
                }
            }
            return "";
        }

        public Image getColumnImage(Object obj, int index) {
            return null;
        }
    }

    class wanTlsTableContentProvider implements IStructuredContentProvider {
        public Object[] getElements(Object inputElement) {
            // The input is a Set of TLS property keys, so row order follows that set's iteration
            // order.
            return ((Set<?>)inputElement).toArray();
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }

    private void createWanTlsTable(Composite parent) {
        // The checkbox starts disabled and unchecked, and the table below it starts disabled. Both
        // are switched on outside this method.
        enableWanTlsButton = new Button(parent, SWT.CHECK);
        enableWanTlsButton.setText("Enable Security");
        enableWanTlsButton.setEnabled(false);
        enableWanTlsButton.setSelection(false);
        enableWanTlsButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                boolean selection = ((Button)event.widget).getSelection();
                wanTlsTable.setEnabled(selection);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    // The flag is stored per domain. Turning TLS on checks the required TLS
                    // entries; turning it off re-runs the general settings check.
                    domainSettings.setEnableWanTls(selection);
                    if (selection) {
                        checkRequiredWanTlsProperties(domainSettings, dai.getId());
                    } else {
                        checkRequiredSettings();
                    }
                }
            }
        });

        wanTlsTable = new Table(parent, SWT.FULL_SELECTION);
        wanTlsTable.setEnabled(false);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessVerticalSpace = true;
        gd.grabExcessHorizontalSpace = true;
        wanTlsTable.setLayoutData(gd);

        TableColumn tc = new TableColumn(wanTlsTable, SWT.NONE);
        tc.setText("Name");
        tc.setWidth(200);

        tc = new TableColumn(wanTlsTable, SWT.NONE);
        tc.setText("Value");
        tc.setWidth(180);

        tc = new TableColumn(wanTlsTable, SWT.NONE);
        tc.setText("Default");
        tc.setWidth(80);

        wanTlsTable.setHeaderVisible(true);
        wanTlsTable.setLinesVisible(true);

        wanTlsEditors = new CellEditor[3];
        wanTlsEditors[0] = new TextCellEditor(wanTlsTable);
        wanTlsEditors[1] = new TextCellEditor(wanTlsTable);
        wanTlsEditors[2] = new TextCellEditor(wanTlsTable);

        final TextCellEditor integerCellEditor = new TextCellEditor(wanTable);
        integerCellEditor.setValidator(new ICellEditorValidator() {
            // The error is shown in the title area and also returned, so the cell editor rejects
            // the input. A valid integer re-runs the settings check.
            public String isValid(Object value) {
                try {
                    Integer val = Integer.parseInt((String)value);
                    val.intValue();
                } catch (NumberFormatException e) {
                    setErrorMessage("Value must be an integer");
                    return "Value must be an integer";
                }
                checkRequiredSettings();
                return null;
            }
        });

        wanTlsTableViewer = new TableViewer(wanTlsTable);
        wanTlsTableViewer.setContentProvider(new wanTlsTableContentProvider());
        wanTlsTableViewer.setLabelProvider(new wanTlsLabelProvider());
        wanTlsTableViewer.setColumnProperties(new String[] {
                "Name", "Value", "Default"
        });
        wanTlsTableViewer.setCellEditors(wanTlsEditors);

        wanTlsTableViewer.setCellModifier(new ICellModifier() {
            public boolean canModify(Object element, String property) {
                // Only values can be edited
                if (property.equals("Name") || property.equals("Default")) {
                    return false;
                }
                String item = (String)element;
                if (item.equals("tls.verify.verify_depth")
                    || item.equals("tls.verify.verify_peer")) {
                    wanEditors[1] = integerCellEditor;
                }
                return true;
            }

            public void modify(Object element, String property, Object value) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return;
                }
                String val = null;
                if (value != null) {
                    val = ((String)value).trim();
                }
                TableItem item = (TableItem)element;

                DomainSettings domainSettings = _theDataModel.get(dai);
                // An empty value is a clear request. At least one of ca_file or ca_path must keep
                // a value, and certificate_chain_file must always have one. In those cases the
                // cell is blanked and the model is left unchanged.
                if (value == null || val.length() == 0) {
                    if (item.getText().equals("tls.verify.ca_file") && domainSettings.getWanTlsMap().get("tls.verify.ca_path") == null) {
                        setErrorMessage("Either "+item.getText()+" or " + "tls.verify.ca_path must be set");
                        item.setText(1, "");
                        return;
                    } else if (item.getText().equals("tls.verify.ca_path") && domainSettings.getWanTlsMap().get("tls.verify.ca_file") == null) {
                        setErrorMessage("Either "+item.getText()+" or " + "tls.verify.ca_file must be set");
                        item.setText(1, "");
                        return;
                        
                    }
                    if (item.getText().equals("tls.identity.certificate_chain_file")){
                        setErrorMessage(item.getText() + " must be set");
                        item.setText(1, "");
                        return;
                    }
                    item.setText(1, "");
                    // For any other key, clearing stores the trimmed empty string in the map.
                    domainSettings.getWanTlsMap().put(item.getText(), val);
                } else {
                    // Non-empty input is stored trimmed. For example, "  /certs/ca.pem " becomes
                    // "/certs/ca.pem".
                    item.setText(1, val);
                    domainSettings.getWanTlsMap().put(item.getText(), val);
                }
                checkRequiredSettings();
            }

            public Object getValue(Object element, String property) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return "";
                }
                String item = (String)element;
                // The editor opens with the stored value as text, or empty when the key has no
                // entry.
                DomainSettings domainSettings = _theDataModel.get(_getSelectedDomain());

                Object val = domainSettings.getWanTlsMap().get(item);
                if (val == null) {
                    return "";
                } else {
                    return val.toString();
                }
            }
        });
    }

    /**
     * Returns the value of the first property with the given name. Returns null when the list or
     * the name is null, or when no property matches.
     */
    private String getValueFromPropertyList(ArrayList<Property_t> list, String propName){
        if (list == null || propName == null){
            return null;
        }
        ListIterator<Property_t> it = list.listIterator();
        while(it.hasNext()){
            Property_t prop = it.next();
            if (prop.name.equals(propName)){
                return prop.value;
            }
        }
        return null;
    }
    
    /** 
     * Creates the contents of a custom transport table.
     * @param tabFolder The tab folder where the table will be added.
     * @param transportPrefix The transport prefix associated with this transport.
     * @param domainSettings The settings of the domain the transport belongs to.
     * @param enable Whether the transport is initially enabled.
     * @return The parent container of all the widgets.
     */
    private Composite createCustomTransportTable(TabFolder tabFolder, final String transportPrefix, final DomainSettings domainSettings, boolean enable) {
        
        Composite composite = new Composite(tabFolder, SWT.NONE);
        // Three grid columns: the checkbox goes in the first row, the table spans all three, and
        // the add and remove buttons sit below it.
        composite.setLayout(new GridLayout(3, false));
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessVerticalSpace = true;
        gd.grabExcessHorizontalSpace = true;
        composite.setLayoutData(gd);
        
        //Checkbox enabling the transport
        final Button enableTransportButton = new Button(composite, SWT.CHECK);
        enableTransportButton.setText("Enable "+transportPrefix);
        enableTransportButton.setSelection(enable);
        
        final Table table = new Table(composite, SWT.FULL_SELECTION);
        table.setEnabled(enable);
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessVerticalSpace = true;
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalSpan = 3;
        table.setLayoutData(gd);
        
        //Name and Value columns.
        TableColumn tc = new TableColumn(table, SWT.NONE);
        tc.setText("Name");
        tc.setWidth(220);
        
        tc = new TableColumn(table, SWT.NONE);
        tc.setText("Value");
        tc.setWidth(220);
        
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        
        //Editors
        CellEditor[] cellEditors = new CellEditor[2];
        cellEditors[0] = new TextCellEditor(table);
        cellEditors[1] = new TextCellEditor(table);
   
        // Both editors reject null or blank input with the same message. Accepted input re-runs
        // the settings check.
        cellEditors[0].setValidator(new ICellEditorValidator() {
            public String isValid(Object value) {
                if (value == null) {
                    setErrorMessage("Value must not be null");
                    return "Value must not be null";
                }
                String val = value.toString();

                if (val.trim().length() == 0) {
                    setErrorMessage("Value must not be null");
                    return "Value must not be null";
                }

                checkRequiredSettings();
                return null;
            }
        });
        
        cellEditors[1].setValidator(new ICellEditorValidator() {
            public String isValid(Object value) {
                if (value == null) {
                    setErrorMessage("Value must not be null");
                    return "Value must not be null";
                }
                String val = value.toString();

                if (val.trim().length() == 0) {
                    setErrorMessage("Value must not be null");
                    return "Value must not be null";
                }

                checkRequiredSettings();
                return null;
            }
        });
        
        final TableViewer tableViewer = new TableViewer(table);
        tableViewer.setContentProvider(new PropertyTableContentProvider());
        tableViewer.setLabelProvider(new PropertyTableLabelProvider());
        tableViewer.setColumnProperties(new String[]{"Name", "Value"});
        tableViewer.setCellEditors(cellEditors);
        
        tableViewer.setCellModifier(new ICellModifier() {
            public boolean canModify(Object element, String property) {
                // A row with no name yet, such as one just added, is editable in every column. The
                // names "library" and "create_function" are locked so these required keys cannot
                // be renamed.
                Property_t prop = (Property_t) element;
                if (prop.name == null || prop.name.equals("")){
                    return true;
                }
                if (property.equals("Name")){
                    if (prop.name.equals(customTransportProperties[0]) || prop.name.equals(customTransportProperties[1])){
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            
            public void modify(Object element, String property, Object value) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return;
                }
                String val = null;
                if (value != null) {
                    val = value.toString().trim();
                }

                
                TableItem item = (TableItem) element;
                
                // Empty input only reports an error and blanks the cell; the model keeps its
                // previous value. Clearing a value of library or create_function gets its own
                // message.
                if (val == null || val.length() == 0) {
                    if (item.getText().equals("Name")){
                        setErrorMessage("Property name must not be empty");
                        item.setText(0, "");
                    } else if (item.getText().equals(customTransportProperties[0]) || item.getText().equals(customTransportProperties[1])){
                        setErrorMessage(item.getText()+" must be set");
                        item.setText(1, "");
                    }else {
                        setErrorMessage("Property value must not be empty");
                        item.setText(1, "");
                    }
                } else {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    if (property.equals("Name")){
                        // Here the element is the TableItem, and its data holds the Property_t.
                        // The raw, untrimmed text is stored in the model, even though the
                        // emptiness test above used the trimmed text.
                        Property_t prop = (Property_t) ((Item) element).getData();
                        prop.name = value.toString();
                        item.setText(0, prop.name);
                    } else if (property.equals("Value")) {
                        Property_t prop = (Property_t) ((Item) element).getData();
                        prop.value = value.toString();
                        item.setText(1, prop.value);
                    } else {
                        Property_t prop = (Property_t) ((Item) element).getData();
                        // The third column is treated as a flag: "0" means do not propagate, and
                        // anything else means propagate.
                        if (value.equals("0")){
                            prop.propagate = false;
                            item.setText(2, "false");
                        } else {
                            prop.propagate = true;
                            item.setText(2, "true");
                        }
                    }
                    // After every edit, both required keys must still be present in the list. If
                    // one is missing, the method returns early, so the error stays shown and the
                    // general check is skipped.
                    ArrayList<Property_t> list = domainSettings.getCustomTransportPropertyMap().get(transportPrefix);
                    String str = getValueFromPropertyList(list, customTransportProperties[0]);
                    if (str == null){
                        setErrorMessage(customTransportProperties[0]+" must be set");
                        return;
                    }
                    str = getValueFromPropertyList(list, customTransportProperties[1]);
                    if (str == null){
                        setErrorMessage(customTransportProperties[1]+" must be set");
                        return;
                    }
                    checkRequiredSettings();
                }
            }
            
            public Object getValue(Object element, String property) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return "";
                }
                
                DomainSettings domainSettings = _theDataModel.get(dai);  
                ArrayList<Property_t> list = domainSettings.getCustomTransportPropertyMap().get(transportPrefix);
                
                // Opening an editor also reports a missing required key. It does not block the
                // edit.
                String str = getValueFromPropertyList(list, customTransportProperties[0]);
                if (str == null){
                    setErrorMessage(customTransportProperties[0]+" must be set");
                    
                } else {
                    str = getValueFromPropertyList(list, customTransportProperties[1]);
                    if (str == null){
                        setErrorMessage(customTransportProperties[1]+" must be set");
                        
                    }
                }
                
                Property_t prop = (Property_t) element;
                if (property.equals("Name")){
                    if (prop.name == null){
                        return "";
                    } else {
                        return prop.name;
                    }
                    
                } else {
                    if (prop.value == null) {
                        return "";
                    } else {
                        return prop.value;
                    }
                    
                }
            }
        });
        
        // The viewer is stored by transport prefix, so the domain's settings can reach this table
        // later.
        domainSettings.getCustomTransportViewers().put(transportPrefix,tableViewer);
        
        final Button addTransportPropertyButton = new Button(composite,SWT.PUSH);
        addTransportPropertyButton.setText("Add Transport Property");
        addTransportPropertyButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        
        addTransportPropertyButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent ev) {
                DomainAndIdx dai = _getSelectedDomain();
                DomainSettings domainSettings = _theDataModel.get(dai);    
                // Records which transport is being edited before the new row is added.
                currentTransportPrefix = transportPrefix;
                Property_t prop = new Property_t();
                // The new property starts with no name or value and with propagate off. The name
                // editor opens at once so it can be filled in.
                prop.propagate = false;
                ArrayList<Property_t> list = domainSettings.getCustomTransportPropertyMap().get(transportPrefix);
                list.add(prop);
                tableViewer.add(prop);
                tableViewer.editElement(prop,0);
            }
        });
        
        final Button removeTransportPropertyButton = new Button(composite,SWT.PUSH);
        removeTransportPropertyButton.setText("Remove Transport Property");
        removeTransportPropertyButton.setEnabled(false);
        removeTransportPropertyButton.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent ev) {
                currentTransportPrefix = transportPrefix;
                IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
                // The property is removed from both the viewer and the domain's list.
                // currentTransportPrefix is reset only when a row was actually removed.
                if (!selection.isEmpty()) {
                    Property_t prop = (Property_t) selection.getFirstElement();
                    tableViewer.remove(prop);
                    tableViewer.getTable().deselectAll();

                    DomainAndIdx dai = _getSelectedDomain();
                    if (dai != null) {
                        DomainSettings domainSettings = _theDataModel.get(dai);
                        ArrayList<Property_t> list = domainSettings.getCustomTransportPropertyMap().get(transportPrefix);
                        list.remove(prop);
                    }
                    currentTransportPrefix = null;
                }
            }
        });
        
        tableViewer.addSelectionChangedListener(
            new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event) {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    if (selection.isEmpty()) {
                        removeTransportPropertyButton.setEnabled(false);
                    } else {
                        Object obj = selection.getFirstElement();
                        Property_t prop = (Property_t) obj;
                        // The required library and create_function rows can never be removed, so
                        // the button stays disabled for them.
                        if (prop.name.equals("create_function")|| prop.name.equals("library")){
                            removeTransportPropertyButton.setEnabled(false);
                        }  else {
                            removeTransportPropertyButton.setEnabled(true);
                        }
                    }
                }
            });
        
        enableTransportButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                boolean selection = ((Button) event.widget).getSelection();
                // This toggle enables or disables the table and both buttons together, including
                // Remove even when no row is selected.
                table.setEnabled(selection);
                addTransportPropertyButton.setEnabled(selection);
                removeTransportPropertyButton.setEnabled(selection);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
                    // The enabled state is stored per domain under this transport's prefix.
                    // Enabling it refreshes the rows and checks the required keys.
                    map.put(transportPrefix, selection);
                    if (selection){
                        tableViewer.refresh();
                        checkRequiredCustomTransportProperties(domainSettings, dai.getId());
                    } else {
                        checkRequiredSettings();
                    }
                }
            }
        });
 
        return composite;
    }
    
    /**
     * Create the OK and Cancel buttons.
     * 
     * @param parent - the parent composite in which to create the buttons
     */

    protected void createButtonsForButtonBar(Composite parent) {

        okButton = createButton(parent, IDialogConstants.OK_ID,
                                IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID,
                     IDialogConstants.CANCEL_LABEL, false);
        // In read-only mode the OK button is created disabled.
        if (_isReadOnly) {
            okButton.setEnabled(false);
        }
    }

    protected Point getInitialSize() {

        return new Point(700, 670);
    }

    @Override
    protected void configureShell(Shell newShell) {

        super.configureShell(newShell);
        newShell.setText("Domain Configuration");
    }

    @Override
    protected void okPressed() {

        // Settings are stored only when a final configuration object exists. The dialog closes
        // either way.
        if (_theFinalConfig != null) {
            _storeSettings();
        }
        super.okPressed();
    }


    @Override
    public void setErrorMessage(String errorMsg) {
        super.setErrorMessage(errorMsg);
        
        // A null message re-enables OK, and any message disables it. In read-only mode OK stays
        // disabled whatever the message. The button is null until the button bar has been created.
        Button btn = super.getButton(IDialogConstants.OK_ID);
        if (btn != null) {
            if (_isReadOnly) {
                okButton.setEnabled(false);
            } else {
                btn.setEnabled((errorMsg == null));
            }
        }
    }



}
