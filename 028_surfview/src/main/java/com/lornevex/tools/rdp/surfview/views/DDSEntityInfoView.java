/*
 * Shows details of the entity picked in the Entity Tree or Snapshots Comparison views, as an
 * Eclipse view with QoS, Status, User Data QoS and Data Type tabs. A post-selection listener
 * stores the picked StructuredItem and calls showEntityInfo. That method sets the header label
 * and, by entity type, fills the QoS tree, user-data byte table, IDL tree, IDL text and key table,
 * then rebuilds the status counts. The fields selectedItem, selectedEntity and numericFormat are
 * shared by these steps, and createPartControl must have built the widgets before any selection is
 * handled. Agent status changes clear the widgets, and the do*Match methods build match-analysis
 * node trees from the data model.
 */
package com.lornevex.tools.rdp.surfview.views;

import com.lornevex.dds.infrastructure.LocatorFilter_t;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.datamodel.Application;
import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.DataRWEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.Host;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.GroupDataQos;
import com.lornevex.tools.datamodel.qos.LocatorFilterSeqField;
import com.lornevex.tools.datamodel.qos.PropertySeqField;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.QosField;
import com.lornevex.tools.datamodel.qos.TopicDataQos;
import com.lornevex.tools.datamodel.qos.UserDataQos;
import com.lornevex.tools.matchentity.MatchEntityAnalysisRecord;
import com.lornevex.tools.matchentity.MatchEntityUtilities;
import com.lornevex.tools.matchentity.MatchEntityUtilities.MatchingResult;
import com.lornevex.tools.rdp.backend.TypeCodeParser;
import com.lornevex.tools.rdp.ddsmodel.StructuredItem;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;
import com.lornevex.tools.rdp.explorer.ICaptureAgent.AgentStatus;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;
import com.lornevex.tools.rdp.explorer.internal.IAgentStatusChangeListener;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.DataReaderNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.DataWriterNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.PublisherNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.SubscriberNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.TopicNode;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;
import com.lornevex.tools.rdp.surfview.utils.TypeCodeUtils;
import com.lornevex.tools.rdp.surfview.utils.Utilities;
import com.lornevex.tools.userdata.TypeDOM;
import com.lornevex.tools.utils.BinaryConverter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Implements IAgentStatusChangeListener so that agentStatusChanged can clear the widgets when a
 * capture agent changes state; init registers the view through Utilities and dispose detaches it
 * from every agent the agent manager lists.
 */
public class DDSEntityInfoView
    extends ViewPart
    implements IAgentStatusChangeListener
{
    // Tab bar at the top.
    private TabFolder tabFolder = null;

    /**
     * Each Tree field below is the control of the TreeViewer of the same role, fetched in the tab
     * builders, so removeAll on the Tree empties the display while the viewer's input object stays
     * set.
     */
    private TreeViewer statusViewer;
    private TreeViewer qosViewer;
    private TreeViewer extQosViewer;
    private TableViewer userDataViewer;
    private TableViewer typeKeysViewer;
    private Tree statusTree;
    private Tree qosTree;
    private Tree extQosTree;
    /**
     * Last StructuredItem taken from a selection event; the listener assigns it before calling
     * showEntityInfo, whose branches read this field instead of their parameter, and clearDisplay
     * uses it to choose the IDL label text.
     */
    private StructuredItem selectedItem = null;
    private Label entityDescription;
    private Label IDLLabel;
    private TreeViewer IDLTreeViewer;
    private Text IDLTextViewer;
    // 0 = decimal, 1 = hexadecimal
    private int numericFormat;
    private IPropertyChangeListener propertyChangeListener;
    private DataModelManager dataModelManager;
    private Button[] changeQosButtons;
    /**
     * Entity shown by the QoS and user-data code; showEntityInfo sets it for DomainParticipant,
     * Publisher, Subscriber, DataReader, DataWriter and Topic, and agentStatusChanged sets it to
     * null, so the user-data methods need a fresh selection after that.
     */
    private DDSEntity selectedEntity;
    private SashForm sashForm;
    private Text newUserDataText;
    private Combo userDataFormatCombo;
    private Label qosErrorLabel;
    
    /**
     * Taken from SurfviewPlugin, whereas the numeric display format is read from and watched on
     * CorePlugin's store in init.
     */
    private IPreferenceStore preferenceStore;

    /**
     * Header texts for the QoS tree; the tab builders use only the first two entries, so the tree
     * has two columns.
     */
    private static final String [] qosColumnLabels = {
        "Name", "Current Value", "New Value"
    };
    
    private static final String [] statusColumnLabels = {
        "Entity", "Value"
    };
    
    private static final String [] stringFieldVars = {
        "partitions",
        "user_data",
        "topic_data",
        "group_data"
    };
    
    private static final String [] durationFieldVars = {
        "deadline_duration",
        "lifespan_duration",
        "latency_budget_duration",
        "minimum_separation"
    };
    
    private static final String [] integerFieldVars = {
        "ownership_strength"
    };

    /**
     * Accepts only selections from parts whose title contains "Entity Tree" or "Snapshots
     * Comparison", only StructuredSelection instances, and only once tabFolder exists, which
     * happens in createPartControl, so events before the widgets exist are dropped.
     */
    private ISelectionListener listener = new ISelectionListener () {
        public void selectionChanged (IWorkbenchPart sourcepart,
                                      ISelection selection) {
        
            // we ignore our own selections or selections from other views
            if ((!sourcepart.getTitle().contains ("Entity Tree")
                && !(sourcepart.getTitle().contains ("Snapshots Comparison")))
                || !(selection instanceof StructuredSelection)
                || tabFolder == null) {
                return;
            }
            
            //
            // Display the entity that is currently selected
            //
            if (selection.isEmpty ()) {
                // An empty selection clears selectedItem first, because showEntityInfo(null) runs
                // clearDisplay, which checks that field to blank the IDL label.
                selectedItem = null;
                showEntityInfo (selectedItem);
            }
            else {
                Object firstObj = ((StructuredSelection) selection).getFirstElement();
    
                // A first element that is not a StructuredItem leaves selectedItem and the whole
                // display unchanged.
                if (firstObj instanceof StructuredItem) {
                    selectedItem = (StructuredItem) firstObj;
                    showEntityInfo (selectedItem);
                }
            }
        }
    };

    /**
     * Sets up preference tracking before createPartControl: the listener and the initial read both
     * map the "numeric_display_format" value "decimal" to 0 and any other value to 1
     * (hexadecimal).
     */
    @Override
    public void init (IViewSite site) throws PartInitException {
        super.init (site);
    
        // A format change only updates numericFormat; the header and participant descriptions pick
        // it up the next time showEntityInfo runs, not immediately.
        propertyChangeListener = new IPropertyChangeListener () {
            public void propertyChange (PropertyChangeEvent event) {
                if (event.getProperty().equals ("numeric_display_format")) {
                    setNumericFormat ((String) event.getNewValue ());
                }
            }
        };
        
        CorePlugin.getDefault().getPreferenceStore().
            addPropertyChangeListener (propertyChangeListener);
    
        // Registers for agent status callbacks; dispose removes the view from each
        // RegisteredAgent's listener list.
        Utilities.registerAgentStatusChangeListener (this);
        preferenceStore = SurfviewPlugin.getDefault().getPreferenceStore();
    
        if (CorePlugin.getDefault().getPreferenceStore().getString(
            "numeric_display_format").equals("decimal")) {
            numericFormat = 0;
        }
        else {
            numericFormat = 1;
        }
    }

    /**
     * Shared by the preference listener; the same string rule as init, so "decimal" gives 0 and
     * every other string gives 1.
     */
    private void setNumericFormat (String format) {
        if (format.equals ("decimal")) {
            numericFormat = 0;
        }
        else {
            numericFormat = 1;
        }
    }

    /**
     * Refreshes every tab for the given item: null clears all and returns before showStatus; Host,
     * Application and DomainId only set the header and clear the tabs; the DDS entity types also
     * fill QoS, user data and type info. For every non-null item the switch ends with showStatus,
     * which refills the tree that clearDisplay emptied.
     */
    private void showEntityInfo (StructuredItem item) {
        if (item == null) {
            clearDisplay();
            entityDescription.setText ("(No entity selected)");
        
            return;
        }
    
        switch (item.theEntity.theType) {
            case Host:
                // The host's tooltip, when present, is appended after the label, e.g. "Entity:
                // label, tooltip".
                if (selectedItem.getTooltip() != null) {
                    entityDescription.setText ("Entity: " + selectedItem.getLabel() + ", " + selectedItem.getTooltip());
                }
                else {
                    entityDescription.setText ("Entity: " + selectedItem.getLabel());
                }
        
                clearDisplay();
            
                break;
            
            case Application:
                {
                    // The header shows the application's theId, e.g. "Entity: Application:
                    // AppId=7" for id 7.
                    int id = ((Application) item.theEntity).theId;
                    entityDescription.setText ("Entity: " + "Application: AppId=" + id);

                    clearDisplay();
                }
            
                break;
            
            case DomainParticipant:
                // selectedEntity must be set before showUserData and showQos, which read that
                // field rather than their argument; the Data Type tab is reset here by hand
                // instead of through showIDLType.
                selectedEntity = (DDSEntity) selectedItem.theEntity;
                entityDescription.setText ("Entity: " + selectedEntity.getDescription (numericFormat));
            
                showUserData (selectedEntity);
                showQos (selectedEntity);
            
                // DomainParticipant does not have an IDL type.
                IDLTextViewer.setText ("No type-information available");
                IDLTreeViewer.getTree().removeAll();
                typeKeysViewer.getTable().clearAll();
            
                break;
            
            case Publisher:
            case Subscriber:
                selectedEntity = (DDSEntity) selectedItem.theEntity;
                entityDescription.setText ("Entity: " + selectedEntity.getDescription (numericFormat));
            
                showQos (selectedEntity);
            
                showIDLType (selectedEntity);
            
                showUserData (selectedEntity);

                break;
            
            case DataReader:
                {
                    selectedEntity = (DDSEntity) selectedItem.theEntity;

                    // The masked low six bits of entityId are compared with the two kind values
                    // listed below to choose the " [with Key]" or " [no Key]" suffix of the
                    // header.
                    int entityId = selectedEntity.theGuid.entityId;
                    byte drEntityKind = (byte)(entityId & 0x3F);
                    
                    boolean drKeyed =  ((drEntityKind == 0x07) || (drEntityKind == (byte)0xC7));
                    String str = drKeyed ? " [with Key]" : " [no Key]";
                    
                    entityDescription.setText ("Entity: " + selectedEntity.getDescription (numericFormat) + str);
                    
                    showQos (selectedEntity);

                    showIDLType (selectedEntity);

                    showUserData (selectedEntity);

                    break;
                }
            
            case DataWriter:
                {
                    selectedEntity = (DDSEntity) selectedItem.theEntity;

                    int entityId = selectedEntity.theGuid.entityId;
                    // Same suffix rule as the DataReader case, compared against the writer's own
                    // pair of kind values.
                    byte dwEntityKind = (byte)(entityId & 0x3F);
                    
                    boolean dwKeyed =  ((dwEntityKind == 0x02) || (dwEntityKind == (byte)0xC2));
                    String str = dwKeyed ? " [with Key]" : " [no Key]";

                    entityDescription.setText ("Entity: " + selectedEntity.getDescription (numericFormat) + str);
                    
                    showQos (selectedEntity);
                    
                    showIDLType (selectedEntity);
                    
                    showUserData (selectedEntity);
                    
                    break;
                }
            
            case Topic:
                selectedEntity = (DDSEntity) selectedItem.theEntity;
                
                // With a parent participant the header adds getParticipantDescription's text after
                // the type name; without one it shows only "Topic (Type=name)".
                DomainParticipant dp = ((Topic) selectedEntity).theParent;
                
                if ( dp == null ) {
                    entityDescription.setText ("Entity: " + "Topic" +
                        " (Type=" + ((Topic) selectedEntity).theType.theTypeName + ")");                    
                }
                else {
                    entityDescription.setText ("Entity: " + "Topic"
                        + " ( Type=" + ((Topic) selectedEntity).theType.theTypeName
                        + ", " + getParticipantDescription (dp) + " )" );
                }
            
                showQos (selectedEntity);
            
                showIDLType (selectedEntity);
            
                showUserData (selectedEntity);
            
                break;
            
            case DomainId:
                entityDescription.setText ("Entity: " + "DomainId " + ((DomainId)item.theEntity).theId);
                clearDisplay();
            
                break;
                
            default:
                break;
        }
        // Runs for every non-null item, including Host, Application and DomainId, so their status
        // tab shows the aggregated counts even though the other tabs were cleared.
        showStatus (item);
    }

    /**
     * Builds the participant text in the current numericFormat and returns null for a null
     * participant or a format other than 0 or 1.
     */
    private String getParticipantDescription (DomainParticipant participant) {
        if (participant == null) {
            return null;
        }

        String description = null;
        InetAddress theAddress = null;
        switch (this.numericFormat) {
            case 1: // hexadecimal
                // Hex form slices the GUID: prefix bytes 0-3 as HostId, 4-7 as AppId, 8-11 as
                // InstanceId and entity bytes 0-3 as EntityId, each four bytes long.
                description = new StringBuffer()
                    .append("Participant: HostId=")
                    .append(BinaryConverter.convertByteArrayToHexString (participant.theGuid.prefixOctets, 0, 4))
                    .append(", AppId=")
                    .append(BinaryConverter.convertByteArrayToHexString (participant.theGuid.prefixOctets, 4, 4))
                    .append(", InstanceId=")
                    .append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 8, 4))
                    .append(", EntityId=")
                    .append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.entityOctets, 0, 4))
                    .toString();
                break;
                
            case 0: // decimal
                try {
                    // Decimal form turns hostId into a hex string, then into bytes, and hands them
                    // to InetAddress.getByAddress so getHostAddress can print it in address
                    // notation; AppId, InstanceId and EntityId are printed as plain decimal ints.
                    theAddress = InetAddress.getByAddress (BinaryConverter.convertHexStringToByteArray(
                        BinaryConverter.convertUint32ToHexString (participant.theGuid.hostId, false)));
                }
                catch (UnknownHostException ex) {
                    theAddress = null;
                }
                
                description = new StringBuffer()
                    .append("Participant: HostId=")
                    .append(theAddress.getHostAddress())
                    .append(", AppId=")
                    .append(Integer.toString(participant.theGuid.appId))
                    .append(", InstanceId=")
                    .append(Integer.toString(participant.theGuid.instanceId))
                    .append(", EntityId=")
                    .append(participant.theGuid.entityId)
                    .toString();
                break;

            default:
                break;
        }
        
        return description;
    }

    /**
     * Blanks every tab; each widget is null-checked, except the status tree, which is created with
     * the status tab in createPartControl.
     */
    private void clearDisplay() {
        if (qosTree != null) {
            qosTree.removeAll();
        }
    
        if (IDLTreeViewer != null) {
            IDLTreeViewer.getTree().removeAll();
        }
        
        if (IDLTextViewer != null) {
            IDLTextViewer.setText ("");
        }
    
        if (IDLLabel != null) {
            // With an item selected (Host, Application or DomainId reach here) the label says the
            // entity has no IDL type; with nothing selected it is left empty.
            if (selectedItem != null) {
                IDLLabel.setText ("This entity does not have an IDL type.");
            }
            else {
                IDLLabel.setText ("");
            }
        }
    
        if (userDataViewer != null) {
            // Table.clearAll resets the text of the existing rows but keeps the rows, while
            // removeAll deletes them; these tables use clearAll, so old rows remain as empty
            // lines.
            userDataViewer.getTable().clearAll();
        }
        
        if (typeKeysViewer != null) {
            typeKeysViewer.getTable().clearAll();
        }
        
        statusTree.removeAll();
    }

    /**
     * Builds the header label and four tabs, then registers for post-selection events; every field
     * the listener path touches is assigned in this method, with dataModelManager, used by
     * showStatus, set last.
     */
    public void createPartControl (Composite parent) {
        setContentDescription ("Shows details on the selected entity in the Entity View");
        
        // The entire view is contained in a Composite with a Grid Layout
        Composite composite = new Composite (parent, SWT.NONE);
        composite.setLayout (new GridLayout (1, false));
        GridData gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        composite.setLayoutData (gridData);
            
        // Composite for the selected entity label:
        // Label is at the top and tells which entity is currently selected.
        Composite labelComp = new Composite (composite, SWT.NONE);
        labelComp.setLayout (new GridLayout (1, false));
        gridData = new GridData (GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        labelComp.setLayoutData (gridData);
        entityDescription = new Label (labelComp, SWT.NONE);
        gridData = new GridData (GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        entityDescription.setLayoutData (gridData);
        entityDescription.setText ("No entity selected");

        // Tabs
        tabFolder = new TabFolder (composite, SWT.NONE);
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        tabFolder.setLayoutData (gridData);
            
        // Tab order is QoS, Status, User Data QoS, Data Type; each builder assigns the viewer
        // fields that showEntityInfo later fills.
        TabItem tabItem = new TabItem (tabFolder, SWT.NONE);
        tabItem.setText ("QoS");
        tabItem.setControl (createQosTab (tabFolder));
            
        tabItem = new TabItem (tabFolder, SWT.NONE);
        tabItem.setText ("Status");
        tabItem.setControl (createStatusTab (tabFolder));
            
        tabItem = new TabItem (tabFolder, SWT.NONE);
        tabItem.setText ("User Data QoS");
        tabItem.setControl (createUserDataTab (tabFolder));
            
        tabItem = new TabItem (tabFolder, SWT.NONE);
        tabItem.setText ("Data Type");
        tabItem.setControl (createDataTypeTab (tabFolder));

        // Register this class to get selections from the entity tree views
        getSite().getWorkbenchWindow().getSelectionService().addPostSelectionListener (listener);
        
        // context sensitive help
        PlatformUI.getWorkbench().getHelpSystem().setHelp (
            composite, "com.lornevex.tools.rdp.surfview.dds_entity_info_view");
            
        // showStatus locks and unlocks this manager around getStatistics, so status display
        // depends on this assignment.
        dataModelManager = CorePlugin.getDefault().getDataModelManager();
    }
    
    /**
     * Builds the read-only user-data tab: a three-column table (offset, hex, characters) fed with
     * UserData rows by showUserData.
     */
    private Composite createUserDataTab (TabFolder parent) {
        Composite composite = new Composite (parent, SWT.NONE);
        composite.setLayout (new GridLayout (1, false));
        GridData gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        composite.setLayoutData (gridData);      
            
        userDataViewer = new TableViewer (composite, SWT.NONE);    
        userDataViewer.setContentProvider (new UserDataTableContentProvider ());
        userDataViewer.setLabelProvider (new UserDataTableLabelProvider ());
        Table table = userDataViewer.getTable ();
        table.setLayoutData (new GridData (GridData.FILL_BOTH));
            
        TableColumn column = new TableColumn (table, SWT.LEFT);
        column.setText ("Byte Offset");
        column.setWidth (100);
        column = new TableColumn (table, SWT.LEFT);
        column.setText ("Hexadecimal Value");
        column.setWidth (260);
        column = new TableColumn (table, SWT.LEFT);
        column.setText ("Character Value");
        column.setWidth (260);
        table.setHeaderVisible (true);
        table.setLinesVisible (true);
            
        // set a format for available OS's
        String osName = System.getProperty ("os.name");
        // Monospace font so the hex and character columns line up; the point size is chosen by a
        // substring test on the os.name property, with 10 for anything unmatched.
        if (osName.indexOf ("Windows") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 9, SWT.NORMAL));
        }
        else if (osName.indexOf ("Linux") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 10, SWT.NORMAL));
        }
        else if (osName.indexOf ("SunOS") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 12, SWT.NORMAL));
        }     
        else {// default
            table.setFont (new Font (Display.getDefault(), "Courier New", 10, SWT.NORMAL));
        }               
            
        return composite;                 
    }   

    /**
     * Builds an editable user-data layout: the byte table on top of a vertical sash and, below it,
     * an expandable "New User Data" group with a text box and three buttons. It sets sashForm,
     * userDataViewer and newUserDataText, which createUserDataViewer and the new-user-data methods
     * use.
     */
    private Composite createUserDataDisplay (TabFolder parent) {
        Composite composite = new Composite (parent, SWT.NONE);
        composite.setLayout (new GridLayout (1, false));
            
        sashForm = new SashForm (composite, SWT.VERTICAL);
        sashForm.setLayout (new GridLayout (1, false));
        GridData gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        sashForm.setLayoutData (gridData);

        userDataViewer = new TableViewer (sashForm, SWT.NONE);
        userDataViewer.setContentProvider (new UserDataTableContentProvider ());
        userDataViewer.setLabelProvider (new UserDataTableLabelProvider ());
        Table table = userDataViewer.getTable ();
        table.setLayoutData (new GridData (GridData.FILL_BOTH));

        TableColumn column = new TableColumn (table, SWT.LEFT);
        column.setText ("Byte Offset");
        column.setWidth (100);
        column = new TableColumn (table, SWT.LEFT);
        column.setText ("Hexadecimal Value");
        column.setWidth (260);
        column = new TableColumn (table, SWT.LEFT);
        column.setText ("Character Value");
        column.setWidth (260);
        table.setHeaderVisible (true);
        table.setLinesVisible (true);

        ExpandBar expandBar = new ExpandBar (sashForm, SWT.VERTICAL);
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        expandBar.setLayoutData (gridData);            
        Group group = new Group (expandBar, SWT.SHADOW_ETCHED_IN);
        group.setText ("New User Data");
        group.setLayout (new GridLayout (1, false));
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        group.setLayoutData (gridData);

        Composite comboComp = new Composite (group, SWT.NONE);
        comboComp.setLayout (new GridLayout (2, false));

        newUserDataText = new Text (group, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);            
        FontData[] fontData = newUserDataText.getFont().getFontData();
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        if (fontData[0] != null) {
            // heightHint is about fifteen times the font's point height, giving the text box room
            // for roughly fifteen lines.
            gridData.heightHint = fontData[0].getHeight() * 15;
        }
        newUserDataText.setLayoutData (gridData);
        // Every edit stores the trimmed text's raw bytes as the pending new value of the user-data
        // field; escape sequences are not parsed here, only by the Apply button.
        newUserDataText.addModifyListener (new ModifyListener () {
            public void modifyText (ModifyEvent ev) {
                String str = newUserDataText.getText().trim();
                byte[] bytes = str.getBytes();
                setNewUserData (bytes);
            }
        });
        
        ExpandItem item = new ExpandItem (expandBar, SWT.NONE);
        item.setControl (group);
        // Height comes from the group's preferred size, computed here while the button panel below
        // has not yet been added, so the buttons are not counted in it.
        item.setHeight (group.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
        item.setText ("Edit User Data");
            
        Composite buttonPanel = new Composite (group, SWT.NONE);
        buttonPanel.setLayout (new GridLayout (3, false));
        Button button = new Button (buttonPanel, SWT.PUSH);
        button.setText ("Apply New User Data");
        // Apply parses "\0x" escapes in the text, writes the bytes as the current value, then
        // clears the box and the pending value.
        button.addSelectionListener (new SelectionAdapter () {
            public void widgetSelected (SelectionEvent ev) {
                String str = newUserDataText.getText().trim();
                byte[] bytes = parseUserDataInput(str);
                setCurrentUserData (bytes);
                // setText("") fires the modify listener, which stores an empty byte array as the
                // pending value; the following setNewUserData(null) then replaces it with null.
                newUserDataText.setText ("");
                setNewUserData (null);
            }
        });
        button = new Button (buttonPanel, SWT.PUSH);
        button.setText ("Restore Previous User Data");
        button.addSelectionListener (new SelectionAdapter () {
            public void widgetSelected (SelectionEvent ev) {}
        });
        button = new Button (buttonPanel, SWT.PUSH);
        button.setText ("Clear New User Data");
        button.addSelectionListener (new SelectionAdapter () {
            // Same two-step reset as Apply: clearing the box triggers the modify listener, then
            // null overwrites the empty array it stored.
            public void widgetSelected (SelectionEvent ev) {
                newUserDataText.setText ("");
                setNewUserData (null);
            }
        });            
        
        // set a format for available OS's
        String osName = System.getProperty ("os.name");
        if (osName.indexOf ("Windows") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 9, SWT.NORMAL));
        }
        else if (osName.indexOf ("Linux") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 10, SWT.NORMAL));
        }
        else if (osName.indexOf ("SunOS") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 12, SWT.NORMAL));
        }     
        else {// default
            table.setFont (new Font (Display.getDefault(), "Courier New", 10, SWT.NORMAL));
        }         

        return composite;               
    }
    
    /**
     * Two-column tree (Entity, Value) showing the flat EntityStatus array built by showStatus; the
     * auto-expand level expands all nodes on every setInput.
     */
    private Composite createStatusTab (TabFolder parent) {
        Composite composite = new Composite (parent, SWT.NONE);
        composite.setLayout (new GridLayout (1, false));
        
        statusViewer = new TreeViewer (composite, (SWT.FULL_SELECTION));
        statusViewer.setContentProvider (new StatusTreeContentProvider ());
        statusViewer.setLabelProvider (new StatusLabelProvider ());
        statusViewer.setAutoExpandLevel (TreeViewer.ALL_LEVELS);

        // Put the tree in the mainPanel
        statusTree = statusViewer.getTree ();
        statusTree.setLayoutData (new GridData (GridData.FILL_BOTH));
        
        // The Column Labels
        TreeColumn column = new TreeColumn (statusTree, SWT.LEFT);
        column.setText (statusColumnLabels [0]);
        column.setWidth (200);
        column = new TreeColumn (statusTree, SWT.LEFT);
        column.setText (statusColumnLabels [1]);
        column.setWidth (400);
        
        statusTree.setHeaderVisible (true);
        statusTree.setLinesVisible (true);
        
        return composite;
    }
    
    /**
     * Builds the QoS tab as a tree of Qos policies, their fields and nested property or locator
     * entries, with name and current value columns.
     */
    private Composite createQosTab (TabFolder parent) {
        Composite composite = new Composite (parent, SWT.NONE);
        composite.setLayout (new GridLayout (1, false));
        GridData gridData = new GridData (GridData.FILL_BOTH);
        composite.setLayoutData (gridData);
        
        // QoS Table Viewer
        qosViewer = new TreeViewer (composite, (SWT.FULL_SELECTION));
        qosViewer.setContentProvider (new QosTreeContentProvider ());
        qosViewer.setLabelProvider (new QosLabelProvider ());
        qosViewer.setAutoExpandLevel (TreeViewer.ALL_LEVELS);
        
        // Put the tree in the mainPanel
        qosTree = qosViewer.getTree ();
        qosTree.setLayoutData (new GridData (GridData.FILL_BOTH));
        qosTree.setHeaderVisible (true);
        qosTree.setLinesVisible (true);
        
        // The Column Labels
        TreeColumn column = new TreeColumn (qosTree, SWT.CENTER);
        column.setText (qosColumnLabels [0]);
        column.setWidth (200);
        column = new TreeColumn (qosTree, SWT.LEFT);
        column.setText (qosColumnLabels [1]);
        column.setWidth (300);            
             
        return composite;
    }
    
    /**
     * Builds the QoS tree inside an ExpandBar item instead of a tab; it assigns the same qosViewer
     * and qosTree fields as createQosTab, so whichever builder runs last owns them.
     */
    private void createQosViewer (ExpandBar bar) {
        Composite composite = new Composite (bar, SWT.NONE);
        composite.setLayout (new GridLayout (1, false));
        GridData gridData = new GridData (GridData.FILL_BOTH);
        composite.setLayoutData (gridData);
        qosViewer = new TreeViewer (composite, (SWT.FULL_SELECTION));
        qosViewer.setContentProvider (new QosTreeContentProvider ());
        qosViewer.setLabelProvider (new QosLabelProvider ());
        qosViewer.setAutoExpandLevel (TreeViewer.ALL_LEVELS);
        qosTree = qosViewer.getTree ();
        qosTree.setLayoutData (new GridData (GridData.FILL_BOTH));      
        FontData[] fontData = qosTree.getFont().getFontData();
        gridData = new GridData (GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        if (fontData[0] != null) {
            // Tree height is about thirty times the font's point height; the item is inserted at
            // index 0 so it sits above the user-data item, which is added at index 1.
            gridData.heightHint = fontData[0].getHeight() * 30;
        }
        qosTree.setLayoutData (gridData);
        qosTree.setHeaderVisible (true);
        qosTree.setLinesVisible (true);            

        fontData = qosTree.getFont().getFontData();
        gridData = new GridData (GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        if (fontData[0] != null) {
            gridData.heightHint = fontData[0].getHeight() * 30;
        }

        ExpandItem qosExpandItem = new ExpandItem (bar, SWT.NONE, 0);
        qosExpandItem.setControl (composite);
        qosExpandItem.setText ("QoS Settings");
        qosExpandItem.setHeight (composite.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);      
        qosExpandItem.setExpanded (true);
            
        // The Column Labels
        TreeColumn column = new TreeColumn (qosTree, SWT.CENTER);
        column.setText (qosColumnLabels [0]);
        column.setWidth (200);
        column = new TreeColumn (qosTree, SWT.LEFT);
        column.setText (qosColumnLabels [1]);
        column.setWidth (100);
    }
    
    /**
     * Adds the user-data table as the second ExpandBar item, replacing the userDataViewer field
     * with a table in a two-column composite.
     */
    private void createUserDataViewer (ExpandBar bar) {
        Composite composite = new Composite (bar, SWT.NONE);
        composite.setLayout (new GridLayout (2, false));
        GridData gridData = new GridData (GridData.FILL_BOTH);
        composite.setLayoutData (gridData);
        userDataViewer = new TableViewer (composite, SWT.NONE);   
        userDataViewer.setContentProvider (new UserDataTableContentProvider());
        userDataViewer.setLabelProvider (new UserDataTableLabelProvider());       
        Table table = userDataViewer.getTable ();
        FontData[] fontData = table.getFont().getFontData();
        gridData = new GridData (GridData.FILL_HORIZONTAL);
        if (fontData[0] != null) {
            gridData.heightHint = fontData[0].getHeight() * 15;
        }
        table.setLayoutData (gridData);               
            
        // add optional formatting for OS's
        String osName = System.getProperty ("os.name");
        if (osName.indexOf ("Windows") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 9, SWT.NORMAL));
        }
        else if (osName.indexOf ("Linux") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 10, SWT.NORMAL));
        }
        else if (osName.indexOf ("SunOS") != -1) {
            table.setFont (new Font (Display.getDefault(), "Courier New", 12, SWT.NORMAL));
        }     
        else {// default
            table.setFont (new Font (Display.getDefault(), "Courier New", 10, SWT.NORMAL));
        }           

        TableColumn tableColumn = new TableColumn (table, SWT.LEFT);
        tableColumn.setText ("Byte Offset");
        tableColumn.setWidth (100);
        tableColumn = new TableColumn (table, SWT.LEFT);
        tableColumn.setText ("Hexadecimal Value");
        tableColumn.setWidth (200);
        tableColumn = new TableColumn (table, SWT.LEFT);
        tableColumn.setText ("Character Value");
        tableColumn.setWidth (200);
        table.setHeaderVisible (true);
        table.setLinesVisible (true);

        ExpandItem userDataExpandItem = new ExpandItem (bar, SWT.NONE, 1);
        // The item's control is the sashForm field, so createUserDataDisplay must have run first,
        // while the height is taken from this method's own composite.
        userDataExpandItem.setControl (sashForm);
        userDataExpandItem.setText ("User Data QoS Setting");
        userDataExpandItem.setHeight (composite.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
        userDataExpandItem.setExpanded (true);
    }

    /**
     * Builds the Data Type tab: a label, a sash with the logical-structure tree on the left and
     * the IDL text on the right, and a key table below; showIDLType and showIDLUnavailable fill
     * and reset these four widgets together.
     */
    private Composite createDataTypeTab (TabFolder parent) {
        Composite composite = new Composite (parent, SWT.NONE);
        composite.setLayout (new GridLayout (1, false));
        GridData gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        composite.setLayoutData (gridData);               
                
        IDLLabel = new Label (composite, SWT.NONE);
        gridData = new GridData (GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        IDLLabel.setLayoutData (gridData);

        SashForm sashForm = new SashForm (composite, SWT.NONE);
        sashForm.setLayout (new GridLayout (2, false));
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        sashForm.setLayoutData (gridData);
                    
        Group treeGroup = new Group (sashForm, SWT.SHADOW_ETCHED_OUT);
        treeGroup.setText ("Logical Structure");
        treeGroup.setLayout (new GridLayout (1, false));
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        treeGroup.setLayoutData (gridData);
                    
        Group textGroup = new Group (sashForm, SWT.SHADOW_ETCHED_OUT);
        textGroup.setText ("Equivalent IDL Definition");
        textGroup.setLayout (new GridLayout (1, false));
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        textGroup.setLayoutData (gridData);
                    
        IDLTreeViewer = new TreeViewer (treeGroup, (SWT.H_SCROLL | SWT.V_SCROLL));
        IDLTreeViewer.setContentProvider (new IDLTypeTreeContentProvider());
        IDLTreeViewer.setLabelProvider (new IDLTypeLabelProvider());
        IDLTreeViewer.setAutoExpandLevel (TreeViewer.ALL_LEVELS);
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        IDLTreeViewer.getTree().setLayoutData (gridData);
                    
        IDLTextViewer = new Text (textGroup, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
        gridData = new GridData (GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.grabExcessHorizontalSpace = true;
        IDLTextViewer.setLayoutData (gridData);

        typeKeysViewer = new TableViewer (composite, SWT.H_SCROLL | SWT.V_SCROLL);
        typeKeysViewer.setContentProvider (new typeKeysTableContentProvider ());
        typeKeysViewer.setLabelProvider (new typeKeysTableLabelProvider ());
        Table table = typeKeysViewer.getTable ();
        FontData[] fontData = table.getFont().getFontData();
        gridData = new GridData (GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        if (fontData[0] != null) {
            // The key table's height is about six font heights, enough for roughly six key rows
            // before scrolling.
            gridData.heightHint = fontData[0].getHeight() * 6;
        }
        table.setLayoutData (gridData);
        TableColumn column = new TableColumn (table, SWT.LEFT);
        column.setText ("Key Field #");
        column.setWidth (120);
        column = new TableColumn (table, SWT.LEFT);
        column.setText ("Type Member");
        column.setWidth (500);
        table.setHeaderVisible (true);
        table.setLinesVisible (true);   
                
        return composite;
    }
    
    /**
     * Focus goes to the tab folder, which exists after createPartControl.
     */
    public void setFocus() {
        tabFolder.setFocus ();
    }

    /**
     * Removes the selection, preference and agent status listeners before the parts are disposed.
     */
    @Override
    public void dispose() {
        getSite().getWorkbenchWindow().getSelectionService().
            removePostSelectionListener (listener);
        CorePlugin.getDefault().getPreferenceStore().
            removePropertyChangeListener (propertyChangeListener);
        // Walks every agent the agent manager currently lists and removes this view, covering
        // agents added after init.
        for (Iterator<RegisteredAgent> iter = CorePlugin.getDefault().getAgentManager().getIterator(); iter.hasNext();) {
            iter.next().removeStatusChangeListener (this);
        }
            
        super.dispose ();
    }

    /**
     * Reloads the QoS tree from entity.getQos(); the tree items are removed first so a null entity
     * leaves it empty after refresh.
     */
    protected void showQos (DDSEntity entity) {
    
        qosTree.removeAll ();
        if (entity == null) {
            qosViewer.refresh ();
            return;
        }
       
        // With auto-expand at all levels, setInput expands every policy, and showItem scrolls back
        // to the first policy.
        qosViewer.setInput (entity.getQos ());
        TreeItem[] items = qosTree.getItems ();
        if (items.length > 0) {
            qosTree.showItem (items[0]);
        }
            
        // selectedEntity is used here, not the entity argument; showEntityInfo always passes the
        // same object. This branch reads changeQosButtons and qosErrorLabel, which are set only
        // together with the QoS change widgets, so it is skipped when those were not built.
        if (selectedEntity.busy && changeQosButtons != null) {
            // we are unable to change QoS currently
            for (int i=0 ; i<changeQosButtons.length ; i++) {
                changeQosButtons[i].setEnabled (false);
            }
            qosErrorLabel.setText ("No further QoS changes for this entity until a pending QoS change request is processed.");
            
            return;
        }
    }

    /**
     * Only DataReader and DataWriter carry a TypeCode; every other type gets the "no IDL type"
     * message and empty type widgets.
     */
    private void showIDLType (DDSEntity entity) {

        if ((entity.theType != ModelEntity.EntityType.DataReader)
            && (entity.theType != ModelEntity.EntityType.DataWriter)) {
            showIDLUnavailable ("This entity does not have an IDL type.");
            return;
        }
            
        TypeDOM typeDom = null;
        DataRWEntity rwEntity = (DataRWEntity) entity;

        TypeCode typeCode = rwEntity.theTypeCode;

        if (typeCode != null) {
            try {
                // TypeDOM is filled in a fixed order: name, start_typecode, TypeCodeParser walk,
                // end_typecode; any exception in that sequence shows "Type information is not
                // available." and clears the type widgets.
                typeDom = new TypeDOM();
                typeDom.setTypecodeName (typeCode.name ());
                typeDom.start_typecode (typeCode.get_type_as_string ());

                // Parse through this typecode in order to get a list of names
                TypeCodeParser p = new TypeCodeParser (typeDom); 
                p.parseTypeCode (typeCode, false);

                typeDom.end_typecode();
            }
            catch (Exception e) {
                showIDLUnavailable ("Type information is not available.");
                return;
            }

            // Display the name of the topic type.
            String typeName = rwEntity.theTopic.theType.theTypeName;
            // The label shows the topic's type name, which is also the name passed to
            // get_type_keys below.
            IDLLabel.setText ("Type: " + typeName);

            TypeDOM.AdapterNode adapterNode = typeDom.getAdaptorNode();
            if (adapterNode == null) {
                showIDLUnavailable ("Type information is not available.");
            }
            else {
                try {
                    // Display the type keys
                    String[] keys = typeDom.get_type_keys (typeName);
                    if (keys.length > 0) {
                        String[][] tableInput = new String[keys.length][2];

                        for (int i=0 ; i<keys.length ; i++) {
                            tableInput[i][0] = Integer.toString(i);
                            tableInput[i][1] = new String(keys[i]);
                        }
                        typeKeysViewer.setInput (tableInput);
                    } else {
                        typeKeysViewer.getTable().clearAll ();
                    }
                    
                    // Display the equivalent IDL definition.
                    String str = TypeCodeUtils.printIdl (typeCode);
                    // The right pane shows the IDL text printed straight from the TypeCode,
                    // separate from the TypeDOM that feeds the tree.
                    IDLTextViewer.setText (str);

                    // Display the logical structure of the type.
                    List<TypeDOM.AdapterNode> list = new ArrayList<TypeDOM.AdapterNode>();
                    // The tree input is a one-element list because
                    // IDLTypeTreeContentProvider.getElements expects a List whose entries become
                    // the root nodes.
                    list.add (adapterNode);
                    IDLTreeViewer.setInput (list);

                    TreeItem[] items = IDLTreeViewer.getTree().getItems();
                    if (items.length > 0) {
                        IDLTreeViewer.getTree().showItem (items[0]);
                    }
                }
                catch (Exception e) {
                    showIDLUnavailable ("Type information is not available.");
                    IDLTreeViewer.getTree().removeAll();
                }
            }
        }
        else {
            showIDLUnavailable ("Type information is not available.");
        }
    }

    /**
     * Resets all four Data Type widgets at once so a failure part way through showIDLType never
     * leaves stale type text next to the message.
     */
    private void showIDLUnavailable (String message) {
        IDLLabel.setText (message);
        IDLTextViewer.setText ("");
        IDLTreeViewer.getTree().removeAll();
        typeKeysViewer.getTable().clearAll ();
    }

    /**
     * Splits bytes into UserData rows of eight: row count is 1 below eight bytes, length/8 for
     * multiples of eight, else length/8 + 1. For 20 bytes that is 3 rows, flushed at offsets 8 and
     * 16 and at the last byte, labelled "0", "8" and "16". A zero-length array still yields one
     * slot, left null; showUserData and showNewUserData only call this for non-empty data.
     */
    private UserData[] getUserData (byte[] userData) {
        UserData[] userDataArray;

        if (userData.length < 8) {
            userDataArray = new UserData[1];
        }
        else if (userData.length % 8 == 0) {
            userDataArray= new UserData[userData.length/8];
        }
        else {
            userDataArray = new UserData[(userData.length/8) + 1];
        }
                
        StringBuffer hexBuf = new StringBuffer();
        StringBuffer charBuf = new StringBuffer();
        int offset = 0, prevOffset = offset, numBytes = 0;
        for (int i=0 ; i<userData.length ; i++) {

            // Pads single-digit values so each byte takes two hex digits and a space, e.g. 0x0A
            // becomes "0a ".
            if ((userData[i] & 0xf0) == 0) hexBuf.append('0');
            hexBuf.append (Integer.toHexString (userData[i] & 0xff) + " ");
            // Bytes from 32 upward except 127 print as themselves; Java bytes are signed, so
            // values 0x80 to 0xFF are negative and fall to "." along with control bytes.
            if ((userData[i] >= 32) && (userData[i] != 127)) {
                charBuf.append (new String (userData, i, 1));
            }
            else charBuf.append (new String ("."));
            offset++;
            // Flushes a row after every eighth byte, or at the last byte when the length is below
            // eight or not a multiple of eight; prevOffset becomes the next row's label and both
            // buffers are emptied.
            if ((userData.length < 8 && i == userData.length-1)
                || ((userData.length > 8) && (userData.length % 8 != 0) 
                && (i == userData.length - 1))
                || offset % 8 == 0) {
                userDataArray[numBytes] = new UserData (
                    (Integer.valueOf (prevOffset)).toString(),
                    hexBuf.toString (), charBuf.toString ());
                
                numBytes++;
                prevOffset = offset;
                hexBuf.delete (0, (hexBuf.length()));
                charBuf.delete (0, (charBuf.length() ));
            }
        }    
            
        return userDataArray;
    }

    /**
     * Turns editor text into bytes, reading each backslash-0-x marker plus the next two characters
     * as one hex byte and keeping other text as its platform-encoded bytes. For "ab\0x41cd" the
     * result is 'a', 'b', 0x41, 'c', 'd'. Without any marker it returns str.getBytes() directly.
     */
    private byte[] parseUserDataInput (String str) {

        // Look for "\0x"
        int idx = str.indexOf ("\\0x");
        if (idx == -1) return str.getBytes();
            
        Vector<Byte> byteVector = new Vector<Byte>();
        byte[] bytes = (byte[]) null;
        String subStr = null;

        // Find parts of string that are byte strings; convert to signed bytes.
        // Leave regular character strings as is.
        while (idx != -1) {

            // Get and convert the part of the string up to "\0x"
            subStr = str.substring (0, idx);
            bytes = subStr.getBytes();                
            for (int i=0; i<bytes.length; i++)
                byteVector.add (new Byte (bytes[i]));

            // str is cut so the marker starts at index 0; characters 3 and 4 are the hex pair, so
            // a marker needs two characters after it, and Byte.parseByte with radix 16 accepts
            // only values up to 7f, throwing NumberFormatException otherwise.
            str = str.substring (idx, str.length());

            // Get and convert the hexadecimal string
            subStr = str.substring (3, 5);
            byteVector.add (new Byte (Byte.parseByte (subStr,16)));

            // A length of exactly 5 means the marker and its pair ended the text; otherwise the
            // rest is searched again and, when no marker remains, copied as plain bytes.
            if (str.length() == 5) {
                idx = -1;
            }
            else {
                str = str.substring (5, str.length());
                idx = str.indexOf ("\\0x");
                
                if (idx == -1) {
                    bytes = str.getBytes();                 
                    for (int i=0; i<bytes.length; i++)
                        byteVector.add (new Byte (bytes[i]));
                }
            }
        }

        // Convert vector "byteVector" to array type b[].
        Byte[] array = byteVector.toArray (new Byte [byteVector.size ()]);
        // The boxed Byte list is unboxed into a primitive array, keeping input order.
        byte[] ret = new byte [array.length];        
        for (int i=0; i<array.length; i++)
            ret[i] = array[i].byteValue(); 

        return ret;        
    }

    // ********************************************************************
    // * getUserDataQos
    // ********************************************************************
    private byte[] getUserDataQos (Qos[] qos) {
        
        Qos userDataQos = null;
        byte[] userData = (byte[]) null;
        
        // The user-data policy sits at a fixed position in the Qos array that depends on entity
        // type (user data for participants, readers and writers, group data for publishers and
        // subscribers, topic data for topics); field 0 holds the bytes. setNewUserData and
        // setCurrentUserData use the same positions and must be kept in step. Other types give
        // null.
        switch (selectedEntity.theType) {
            case DomainParticipant:
                userDataQos = (UserDataQos) qos[0];
                userData = (byte[]) (userDataQos.getField(0).getValue());
                break;
            case Publisher:
                userDataQos = (GroupDataQos) qos[2];
                userData = (byte[]) (userDataQos.getField(0).getValue());
                break;
            case Subscriber:
                userDataQos = (GroupDataQos) qos[2];
                userData = (byte[]) (userDataQos.getField(0).getValue());
                break;
            case DataReader:
                userDataQos = (UserDataQos) qos[12];
                userData = (byte[]) (userDataQos.getField(0).getValue());
                break;
            case DataWriter:
                userDataQos = (UserDataQos) qos[15];
                userData = (byte[]) (userDataQos.getField(0).getValue());
                break;
            case Topic:
                userDataQos = (TopicDataQos) qos[2];
                userData = (byte[]) (userDataQos.getField(0).getValue());
                break;
            default:
                break;
        }
        
        return userData;        
    }
    
    private void showUserData (DDSEntity entity) {
        // Reads selectedEntity rather than the parameter; showEntityInfo sets that field to the
        // same entity before calling.
        Qos[] qos = selectedEntity.getQos ().getQos ();
        byte[] userData = getUserDataQos (qos);
    
        // Null or empty user data only blanks the table's existing rows, so the previous input
        // object is not replaced.
        if (userData == null || userData.length == 0) {
            userDataViewer.getTable().clearAll ();
            return;
        }
            
        UserData[] userDataArray = getUserData (userData);
        userDataViewer.setInput (userDataArray);                        
    }

    /**
     * Writes the current user data into the edit box, as hex when the format combo's first entry
     * is selected and as characters otherwise; each hex row ends with a space, so rows join into
     * one space-separated string.
     */
    private void showNewUserData () {
        Qos[] qos = selectedEntity.getQos ().getQos ();
        byte[] userData = getUserDataQos (qos);
    
        if (userData == null || userData.length == 0) {
            newUserDataText.setText ("");
            return;
        }
            
        UserData[] userDataArray = getUserData (userData);
        StringBuffer sb = new StringBuffer();
        
        if (userDataFormatCombo.getSelectionIndex() == 0) {
            for (int i=0 ; i<userDataArray.length ; i++) {
                sb.append (userDataArray[i].getHexString ());
            }
        }
        else {
            for (int i=0 ; i<userDataArray.length ; i++) {
                sb.append (userDataArray[i].getCharString ());
            }
        }                
        newUserDataText.setText (sb.toString ());
    }

    // ********************************************************************
    // * setNewUserData
    // ********************************************************************
    private void setNewUserData (byte[] bytes) {     
        // Stores bytes as the pending new value of the user-data field at the same per-type
        // position as getUserDataQos; null clears the pending value, and a null selectedEntity
        // fails at the first line.
        Qos[] qos = selectedEntity.getQos ().getQos ();
        Qos userDataQos = null;
            
        switch (selectedEntity.theType) {
            case DomainParticipant:
                userDataQos = (UserDataQos) qos[0];
                userDataQos.getField(0).setNewValue (bytes);
                break;
            case Publisher:
                userDataQos = (GroupDataQos) qos[2];
                userDataQos.getField(0).setNewValue (bytes);
                break;
            case Subscriber:
                userDataQos = (GroupDataQos) qos[2];
                userDataQos.getField(0).setNewValue (bytes);
                break;
            case DataReader:
                userDataQos = (UserDataQos) qos[12];
                userDataQos.getField(0).setNewValue (bytes);
                break;
            case DataWriter:
                userDataQos = (UserDataQos) qos[15];
                userDataQos.getField(0).setNewValue (bytes);
                break;
            case Topic:
                userDataQos = (TopicDataQos) qos[2];
                userDataQos.getField(0).setNewValue (bytes);
                break;
            default:
                break;
        }
    }

    // ********************************************************************
    // * setCurrentUserData
    // ********************************************************************
    private void setCurrentUserData (byte[] bytes) {
        // Same position table as setNewUserData but writes the field's current value through
        // setValue, which is what getUserDataQos and the table read back.
        Qos[] qos = selectedEntity.getQos().getQos();
        Qos userDataQos = null;
                    
        switch (selectedEntity.theType) {
            case DomainParticipant:
                userDataQos = (UserDataQos) qos[0];
                userDataQos.getField(0).setValue (bytes);
                break;
            case Publisher:
                userDataQos = (GroupDataQos) qos[2];
                userDataQos.getField(0).setValue (bytes);
                break;
            case Subscriber:
                userDataQos = (GroupDataQos) qos[2];
                userDataQos.getField(0).setValue (bytes);
                break;
            case DataReader:
                userDataQos = (UserDataQos) qos[12];
                userDataQos.getField(0).setValue (bytes);
                break;
            case DataWriter:
                userDataQos = (UserDataQos) qos[15];
                userDataQos.getField(0).setValue (bytes);
                break;
            case Topic:
                userDataQos = (TopicDataQos) qos[2];
                userDataQos.getField(0).setValue (bytes);
                break;
            default:
                break;
        } 
    }

    // ********************************************************************
    // * applyUserDataChanges
    // ********************************************************************
    private boolean applyUserDataChanges () {
    
        return true;
    }

    // ********************************************************************
    // * doReaderMatch
    // ********************************************************************
    private DataReaderNode doReaderMatch (DataReader reader) {

        // Builds a DataReaderNode with one DataWriterNode for each writer in the reader's domain
        // whose topic key equals the reader's, then runs publisher-subscriber and reader-writer
        // matching on each pair. Returns null when the model has no writers or none qualify. The
        // node's numMatches and numMismatches count the writer nodes.
        MatchingResult matchResult;
        ArrayList<MatchEntityAnalysisRecord> matchRecord;
        // Get list of DataWriters from the data model
        ModelEntitySet<DataWriter> writers = CorePlugin.getDefault()
            .getDataModelManager().getDataWriters();
        if (writers.size() == 0) return null;
       
        // Create/Initialize the reader node
        DataReaderNode rNode = new MatchAnalysisNodes().new DataReaderNode (
            reader);

        // Add to the dataWriterNodes list the writers that match the reader's topic
        for (DataWriter writer : writers) {

            // The domain is compared through each entity's grandparent's theDomainId.theId, so
            // writers in other domains are skipped before topic keys are compared.
            if (writer.theParent.theParent.theDomainId.theId
                != reader.theParent.theParent.theDomainId.theId) continue;

            // When several writers qualify, rNode.dataWriter ends up as the last one visited; each
            // writer node keeps the reader in dataReader.
            if (writer.theTopic.theKey.equals (reader.theTopic.theKey)) {
                DataWriterNode wNode = new MatchAnalysisNodes ().new 
                    DataWriterNode (writer);
                rNode.dataWriterNodes.add (wNode);
                wNode.dataReaderNodes.add (rNode);
                // Set these fields only if there is at least 1 match
                wNode.dataReader = reader;
                rNode.dataWriter = writer;
            }
        } 
        if (rNode.dataWriterNodes.size() == 0) return null;
        
        // Get the node's subscriber for publisher-subscriber matching
        Subscriber subscriber = (Subscriber) rNode.dataReader.theParent;
        
        //
        // Match rNode to each matching dataWriterNode
        //
        Publisher publisher;
        Iterator<DataWriterNode> wIter = rNode.dataWriterNodes.iterator();
        while (wIter.hasNext()) {
            DataWriterNode wNode = wIter.next();

            // Get the node's publisher for publisher-subscriber matching
            publisher = (Publisher) wNode.dataWriter.theParent;
            wNode.publisher = publisher;
            wNode.subscriber = subscriber;

            // publisher-subscriber match
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            // Each match call gets a new record list, so the pub-sub and reader-writer records
            // stored on a writer node stay separate.
            matchResult = MatchEntityUtilities.matchPubSub (
                publisher, subscriber, matchRecord, false, false);
            wNode.setPubSubMatchResults (matchResult, matchRecord);

            // reader-writer match
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            // The three trailing flags differ from the ones doWriterMatch passes for the same
            // call; their order must be kept as MatchEntityUtilities expects.
            matchResult = MatchEntityUtilities.matchDataRW (
                rNode.dataReader, wNode.dataWriter,
                matchRecord, true, false, false);
            wNode.setDataRWMatchResults (matchResult, matchRecord);
            
            // A pair counts as a mismatch if either result is Match_NO or Match_MAYBE; any other
            // combination counts as a match.
            if ((wNode.dataRWMatchResult == MatchingResult.Match_NO)
                || (wNode.dataRWMatchResult == MatchingResult.Match_MAYBE)
                || (wNode.pubSubMatchResult == MatchingResult.Match_NO)
                || (wNode.pubSubMatchResult == MatchingResult.Match_MAYBE) ) {

                rNode.numMismatches++;
            }
            else rNode.numMatches++;
        }

        // If No Writers Match
        if (rNode.dataWriterNodes.size() == 0) {
            // Creates node to display the Reader QoS even when there are no matches
            // Reader-Writer match
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            matchResult = MatchEntityUtilities.fillReaderRecord (
                rNode.dataReader, subscriber, matchRecord);
            rNode.setDataRWMatchResults(matchResult, matchRecord);

            // Subscriber
            matchResult = MatchEntityUtilities.fillSubscriberRecord(
                subscriber, matchRecord);
            rNode.setPubSubMatchResults(matchResult, matchRecord);
        }
        
        return rNode;
    }

    // ********************************************************************
    // * doWriterMatch
    // ********************************************************************
    private DataWriterNode doWriterMatch (DataWriter writer) {

        // Mirror of doReaderMatch for a writer: collects same-domain readers with an equal topic
        // key, matches each against the writer's publisher, and tallies results on the writer
        // node. Returns null when the model has no readers or none qualify.
        MatchingResult matchResult;
        ArrayList<MatchEntityAnalysisRecord> matchRecord;
        // Get list of DataReaders from the data model
        ModelEntitySet<DataReader> readers = CorePlugin.getDefault().getDataModelManager().getDataReaders();
        if (readers.size() == 0) return null;
       
        // Create/Initialize the writer node
        DataWriterNode wNode = new MatchAnalysisNodes ().new
            DataWriterNode(writer);

        // Add to the dataReaderNodes list the readers that match the writers's topic
        for (DataReader reader : readers) {

            if (reader.theParent.theParent.theDomainId.theId
                != writer.theParent.theParent.theDomainId.theId) {
                continue;
            }

            if (reader.theTopic.theKey.equals (writer.theTopic.theKey)) {
                DataReaderNode rNode = new MatchAnalysisNodes ().new
                    DataReaderNode (reader);
                wNode.dataReaderNodes.add (rNode);
                rNode.dataWriterNodes.add (wNode);
                // Set these fields only if there is at least 1 match
                wNode.dataReader = reader;
                rNode.dataWriter = writer;
            }
        } 
        // Without a matching reader there is nothing to tally, so null is returned before the
        // publisher lookup.
        if (wNode.dataReaderNodes.size() == 0) return null;
        
        // Get the node's publisher for publisher-subscriber matching
        Publisher publisher = (Publisher) wNode.dataWriter.theParent;
        
        // Match each dataReaderNode to wNode
        Subscriber subscriber;
        Iterator<DataReaderNode> rIter = wNode.dataReaderNodes.iterator();
        while (rIter.hasNext()) {
            DataReaderNode rNode = rIter.next();

            // Get the node's subscriber for publisher-subscriber matching
            subscriber = (Subscriber) rNode.dataReader.theParent;
            rNode.subscriber = subscriber;
            rNode.publisher = publisher;

            // publisher-subscriber match
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            matchResult = MatchEntityUtilities.matchPubSub (
                publisher, subscriber, matchRecord, false, false);
            rNode.setPubSubMatchResults (matchResult, matchRecord);
            
            // reader-writer match
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            // Reader-writer matching here passes false, true, false as the last flags, the reverse
            // pattern of doReaderMatch.
            matchResult = MatchEntityUtilities.matchDataRW (rNode.dataReader,
                wNode.dataWriter, matchRecord, false, true, false);
            rNode.setDataRWMatchResults (matchResult, matchRecord);
            
            if ((rNode.dataRWMatchResult == MatchingResult.Match_NO)
                || (rNode.dataRWMatchResult == MatchingResult.Match_MAYBE)
                || (rNode.pubSubMatchResult == MatchingResult.Match_NO)
                || (rNode.pubSubMatchResult == MatchingResult.Match_MAYBE) ) {
                    wNode.numMismatches++;
            }
            else wNode.numMatches++;
        }

        // If No Readers Match
        if (wNode.dataReaderNodes.size() == 0) {
            // Creates node to display the Writer QoS even when there are no matches
            // Writer-Reader match

            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            matchResult = MatchEntityUtilities.fillWriterRecord(
                wNode.dataWriter, publisher, matchRecord);
            wNode.setDataRWMatchResults(matchResult, matchRecord);

            // Publisher
            matchResult = MatchEntityUtilities.fillPublisherRecord(
                publisher, matchRecord);
            wNode.setPubSubMatchResults(matchResult, matchRecord);
        }
        
        return wNode;
    }

    // ********************************************************************
    // * doPublisherMatch
    // ********************************************************************
    private PublisherNode doPublisherMatch (Publisher publisher) {

        // Builds a PublisherNode with one SubscriberNode per subscriber in the publisher's domain;
        // each subscriber's readers are grouped into TopicNodes, and the publisher's writers on
        // the same Topic object are paired with them. A second pass runs the matching and fills
        // the counters. Returns null when no subscriber qualifies.
        MatchingResult matchResult;
        ArrayList<MatchEntityAnalysisRecord> matchRecord;

        // Get list of Subscribers from the data model
        ModelEntitySet<Subscriber> subscribers = CorePlugin.getDefault()
            .getDataModelManager().getSubscribers();
        if (subscribers.size() == 0) return null;
       
        PublisherNode pubNode = new MatchAnalysisNodes().new PublisherNode(publisher);
        TopicNode topicNode = null;
        DataReaderNode rNode = null;
        DataWriterNode wNode = null;

        // Add to the subscriberNodes list the subscribers that match the publisher's domain
        for (Subscriber sub : subscribers) {
 
            // Domain is compared through each entity's parent's theDomainId.theId, one level up
            // from the reader and writer comparison.
            if (sub.theParent.theDomainId.theId
                != publisher.theParent.theDomainId.theId) continue;

            SubscriberNode subNode = new MatchAnalysisNodes().new 
                SubscriberNode (sub);
            pubNode.subscriberNodes.add(subNode);

            // Add DataReader's in this Subscriber which
            // will eventually be matched to DataWriter's of this Publisher
            for (DataReader reader : sub.theDataReaders) {

                // Group the DR's (under this Subscriber) by topic,
                // these Topic nodes will then contain the related DW's of this Publisher
                topicNode = getTopicNode (subNode.topicNodes, reader.theTopic);
                // getTopicNode reuses an existing TopicNode of this subscriber for the topic, so
                // readers of the same topic share one node.
                if (topicNode == null) {
                    topicNode = new MatchAnalysisNodes().new TopicNode(reader.theTopic);
                    subNode.topicNodes.add (topicNode);
                }
            
                rNode = new MatchAnalysisNodes().new DataReaderNode(reader);
                topicNode.dataReaderNodes.add(rNode);

                for (DataWriter writer : publisher.theDataWriters) {

                    // Add DW of this Publisher that matches this DR
                    if (writer.theTopic.equals (reader.theTopic)) {
                        // Writers pair with readers by Topic.equals, not by topic key; a new
                        // DataWriterNode is made for each reader the writer pairs with, so one
                        // writer can have several nodes under a topic.
                        wNode = new MatchAnalysisNodes().new DataWriterNode (writer);
                        topicNode.dataWriterNodes.add(wNode);

                        wNode.dataReaderNodes.add(rNode);
                        rNode.dataWriterNodes.add(wNode);
                        wNode.dataReader = reader;
                        rNode.dataWriter = writer;
                    }
                } 
            }
        }
        if (pubNode.subscriberNodes.size() == 0) return null;
        
        //
        // Match automatic matches
        //
        Iterator<SubscriberNode> subIter = pubNode.subscriberNodes.iterator();
        while (subIter.hasNext()) {
            SubscriberNode subNode = subIter.next();
            
            //
            // Perform publisher-subscriber match
            //
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            // This pub-sub match for the subscriber node passes true as the first flag, unlike the
            // per-writer calls below; a Match_NO or Match_MAYBE result counts against the
            // publisher node.
            matchResult = MatchEntityUtilities.matchPubSub (
                publisher, subNode.subscriber, matchRecord, true, false);
            subNode.setPubSubMatchResults (matchResult, matchRecord);

            if ((subNode.pubSubMatchResult == MatchingResult.Match_NO)
                || (subNode.pubSubMatchResult == MatchingResult.Match_MAYBE) ) {
                pubNode.numMismatches++;
            }
            else pubNode.numMatches++;            

            // Perform the reader-writer matches of this subscriber
            Iterator<TopicNode> tIter = subNode.topicNodes.iterator();
            while (tIter.hasNext()) {
                topicNode = tIter.next();
                Iterator<DataReaderNode> rIter = topicNode.dataReaderNodes.iterator();
                while (rIter.hasNext()) {
                    rNode = rIter.next();
                    //DR's (and topicNodes, hence DW's) already added in previous step
                    
                    // Get the node's subscriber for publisher-subscriber matching
                    subNode.subscriber = (Subscriber) rNode.dataReader.theParent;

                    // Match the publisher and subscriber of this DR against each DW
                    Iterator<DataWriterNode> wIter = rNode.dataWriterNodes.iterator();
                    while (wIter.hasNext()) {
                        wNode = wIter.next();

                        // Get the node's publisher for publisher-subscriber matching
                        publisher = (Publisher) wNode.dataWriter.theParent;
                        // publisher now holds the current writer's parent, assigned just above, so
                        // the method parameter is overwritten and later subscriber iterations use
                        // that value.
                        wNode.publisher = publisher;
                        wNode.subscriber = subNode.subscriber;

                        // Perform publisher-subscriber match
                        matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
                        matchResult = MatchEntityUtilities.matchPubSub(
                            publisher, subNode.subscriber, matchRecord, false, false);
                        wNode.setPubSubMatchResults (matchResult, matchRecord);
                        
                        // Perform reader-writer match 
                        matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
                        matchResult = MatchEntityUtilities.matchDataRW (
                            rNode.dataReader, wNode.dataWriter,
                            matchRecord, false, false, false);
                        wNode.setDataRWMatchResults (matchResult, matchRecord);
                        
                        if ((wNode.dataRWMatchResult == MatchingResult.Match_NO)
                            || (wNode.dataRWMatchResult == MatchingResult.Match_MAYBE)
                            || (wNode.pubSubMatchResult == MatchingResult.Match_NO)
                            || (wNode.pubSubMatchResult == MatchingResult.Match_MAYBE) ) {
                                rNode.numMismatches++;
                        }
                        else rNode.numMatches++;
                    }
                    // After a reader's writers are tallied, its counts are added into the topic
                    // node, so topic totals are the sum over its readers.
                    topicNode.numMismatches += rNode.numMismatches;
                    topicNode.numMatches += rNode.numMatches;
                    
                    // A reader with no paired writer still gets records: its own reader record and
                    // then the subscriber record, both added to one list.
                    if (rNode.dataWriterNodes.size() == 0) {
                        // Reader-Writer match
                        matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
                        matchResult = MatchEntityUtilities.fillReaderRecord(
                            rNode.dataReader, subNode.subscriber,
                            matchRecord);
                        rNode.setDataRWMatchResults(matchResult, matchRecord);
    
                        // Subscriber
                        matchResult = MatchEntityUtilities.fillSubscriberRecord(
                            subNode.subscriber, matchRecord);
                        rNode.setPubSubMatchResults(matchResult, matchRecord);
                    }
                }
            }
        }

        // If there are no subscribers to return, return a publisher node
        // that only has the publisher's QoS, but no subscriber nodes
        if (pubNode.subscriberNodes.size() == 0) {
            // Publisher
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            matchResult = MatchEntityUtilities.fillPublisherRecord(
                pubNode.publisher, matchRecord);
            pubNode.setPubSubMatchResults(matchResult, matchRecord);
        }
        return pubNode;
    }

    // ********************************************************************
    // * doSubscriberMatch
    // ********************************************************************
    private SubscriberNode doSubscriberMatch (Subscriber subscriber) {

        // Mirror of doPublisherMatch from the subscriber side: one PublisherNode per same-domain
        // publisher, with writers grouped by topic and paired with this subscriber's readers on an
        // equal Topic. Matching results are tallied on publisher, writer and topic nodes. Returns
        // null when no publisher qualifies.
        MatchingResult matchResult;
        ArrayList<MatchEntityAnalysisRecord> matchRecord;
        
        // Get list of Publishers from the data model
        ModelEntitySet<Publisher> publishers = CorePlugin.getDefault()
            .getDataModelManager().getPublishers();
        if (publishers.size() == 0) return null;
       
        SubscriberNode subNode = new MatchAnalysisNodes().new 
            SubscriberNode (subscriber);
        TopicNode topicNode = null;

        // Add to the publisherNodes list the publishers that match the subscriber's domain
        for (Publisher pub : publishers) {

            if (pub.theParent.theDomainId.theId
                != subscriber.theParent.theDomainId.theId) continue;

            PublisherNode pubNode = new MatchAnalysisNodes().new PublisherNode(pub);
            subNode.publisherNodes.add(pubNode);

            // Add DataWriter's in this Publisher which
            // will eventually be matched to DataReader's of this Subscriber
            for (DataWriter writer : pub.theDataWriters) {

                // Group the DW's (under this Publisher) by topic,
                // these Topic nodes will then contain the related DR's of this Subscriber
                topicNode = getTopicNode (pubNode.topicNodes, writer.theTopic);
                if (topicNode == null) {
                    topicNode = new MatchAnalysisNodes().new TopicNode(writer.theTopic);
                    pubNode.topicNodes.add (topicNode);
                }
            
                DataWriterNode wNode = new MatchAnalysisNodes().new DataWriterNode (writer);
                topicNode.dataWriterNodes.add (wNode);

                for (DataReader reader : subscriber.theDataReaders) {

                    // Add DR of this Subscriber that matches this DW
                    if (reader.theTopic.equals (writer.theTopic)) {
                        // A new DataReaderNode is made for each writer a reader pairs with, so one
                        // reader can appear under several writer nodes.
                        DataReaderNode rNode = new MatchAnalysisNodes().new DataReaderNode(reader);
                        topicNode.dataReaderNodes.add (rNode);

                        rNode.dataWriterNodes.add (wNode);
                        wNode.dataReaderNodes.add (rNode);
                        rNode.dataWriter = writer;
                        wNode.dataReader = reader;
                    }
                }
            }
        }
        if (subNode.publisherNodes.size() == 0) return null;
        
        //
        // Perform automatic matches
        //
        Iterator<PublisherNode> pubIter = subNode.publisherNodes.iterator();
        while (pubIter.hasNext()) {
            PublisherNode pubNode = pubIter.next();

            //
            // Perform publisher-subscriber match
            //
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            // This call passes true as the last flag, where doPublisherMatch passed true as the
            // first; the result counts toward the subscriber node's totals.
            matchResult = MatchEntityUtilities.matchPubSub (
                pubNode.publisher, subNode.subscriber, matchRecord, false, true);
            pubNode.setPubSubMatchResults (matchResult, matchRecord);
            
            if ((pubNode.pubSubMatchResult == MatchingResult.Match_NO)
                || (pubNode.pubSubMatchResult == MatchingResult.Match_MAYBE) ) {
                subNode.numMismatches++;
            }
            else subNode.numMatches++;
            
            // Perform the reader-writer matches of this publisher
            Iterator<TopicNode> tIter = pubNode.topicNodes.iterator();
            while (tIter.hasNext()) {
                topicNode = tIter.next();
                Iterator<DataWriterNode> wIter = topicNode.dataWriterNodes.iterator();
                while (wIter.hasNext()) {
                    DataWriterNode wNode = wIter.next();
                    //DW's (and topicNodes, hence DR's) were already added in previous step
                    
                    // Match the publisher and subscriber of this DW against each DR
                    pubNode.publisher = (Publisher) wNode.dataWriter.theParent;
                    // pubNode.publisher is reset to the writer's parent before its readers are
                    // matched, and the subscriber parameter is overwritten with each reader's
                    // parent.
                    Iterator<DataReaderNode> rIter = wNode.dataReaderNodes.iterator();
                    while (rIter.hasNext()) {
                        DataReaderNode rNode = rIter.next();

                        // Get the node's subscriber for publisher-subscriber matching
                        subscriber = (Subscriber) rNode.dataReader.theParent;
                        rNode.subscriber = subscriber;
                        rNode.publisher = pubNode.publisher;
                        
                        // Publisher-Subscriber match
                        matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
                        matchResult = MatchEntityUtilities.matchPubSub(
                            pubNode.publisher, subscriber, matchRecord, false, false);
                        rNode.setPubSubMatchResults (matchResult, matchRecord);
                        
                        // Reader-Writer match
                        matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
                        matchResult = MatchEntityUtilities.matchDataRW (
                            rNode.dataReader, wNode.dataWriter,
                            matchRecord, false, false, false);
                        rNode.setDataRWMatchResults (matchResult, matchRecord);
                        
                        if ((rNode.dataRWMatchResult == MatchingResult.Match_NO)
                            || (rNode.dataRWMatchResult == MatchingResult.Match_MAYBE)
                            || (rNode.pubSubMatchResult == MatchingResult.Match_NO)
                            || (rNode.pubSubMatchResult == MatchingResult.Match_MAYBE) ) {
                                wNode.numMismatches++;
                        }
                        else wNode.numMatches++;
                    }
                    // Writer counts roll up into the topic node after all of that writer's readers
                    // are matched.
                    topicNode.numMismatches += wNode.numMismatches;
                    topicNode.numMatches += wNode.numMatches;

                    if (wNode.dataReaderNodes.size() == 0) {
                        // Writer-Reader match
                        matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
                        matchResult = MatchEntityUtilities.fillWriterRecord(
                            wNode.dataWriter, pubNode.publisher,
                            matchRecord);
                        wNode.setDataRWMatchResults(matchResult, matchRecord);
    
                        // Publisher
                        matchResult = MatchEntityUtilities.fillPublisherRecord(
                            pubNode.publisher, matchRecord);
                        wNode.setPubSubMatchResults(matchResult, matchRecord);
                    }
                }
            }
        }
        
        
        // If there are no publishers to return, return a subscriber node
        // that only has the subscriber's QoS, but no publisher nodes
        if (subNode.publisherNodes.size() == 0) {
            // Subscriber
            matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
            matchResult = MatchEntityUtilities.fillSubscriberRecord (
                subNode.subscriber, matchRecord);
            subNode.setPubSubMatchResults (matchResult, matchRecord);
        }

        return subNode;
    }

    // ********************************************************************
    // * getTopicNode
    // ********************************************************************
    private TopicNode getTopicNode (HashSet<TopicNode> topicNodes, Topic topic) {
        // Linear search of the set for a node whose topic equals the given one; returns null when
        // absent, and callers then create and add one.
        Iterator iterator = topicNodes.iterator();
        TopicNode tNode;

        while (iterator.hasNext()) {
            tNode = (TopicNode) iterator.next();
            if (tNode.topic.equals(topic)) {
                return tNode;
            }
        }
        return null;
    }
    // ********************************************************************
    // * setQosErrorMessage
    // ********************************************************************
    private void setQosErrorMessage (String msg) {
        // An empty message clears the label; any other text is shown with an "Error: " prefix.
        if (msg.length() == 0) {
            qosErrorLabel.setText ("");
        }
        else {
            qosErrorLabel.setText ("Error: " + msg);
        }
    }

    protected void showStatus (StructuredItem item) {
        // Builds status rows from counts gathered over the item's subtree, plus "Current state"
        // and "Last Updated" rows for DDS entities. For a participant with 2 publishers holding 6
        // writers and 1 subscriber holding 1 reader, the map has 4 entries and the array 4 + 2
        // rows.
        statusTree.removeAll ();
        int i=0;

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // The data model is locked only while getStatistics walks the child collections.
        dataModelManager.lockDataModel ();
        getStatistics (item.theEntity, map);
        dataModelManager.unlockDataModel ();

        EntityStatus[] entityStatus;

        if (map.size() != 0) {
            // Two extra slots are reserved only for DDS entities, whose state rows are appended
            // after the counts; a non-DDS entity with no counts returns here and leaves the tree
            // empty.
            if (!Utilities.isDDSEntity (item.theEntity)) {
                entityStatus = new EntityStatus [map.size()];
            }
            else entityStatus = new EntityStatus[map.size() + 2];
            
            // HashMap iteration order is unspecified, so the count rows may appear in any order; i
            // ends at map.size() for the state rows.
            Set<String> set = map.keySet();
            for (Iterator<String> it=set.iterator() ; it.hasNext() ; ) {
                String key = it.next();     
                entityStatus[i] = new EntityStatus (key, Integer.toString (map.get(key)));
                i++;
            }        
        }
        else {
            if (Utilities.isDDSEntity (item.theEntity)) {
                entityStatus = new EntityStatus [2];
            }
            else return;
        }

        // Only valid for DDSEntity's
        if ( Utilities.isDDSEntity (item.theEntity) ) {
            EntityInfo entityInfo = ((DDSEntity) item.theEntity).getEntityInfo();                
            // i continues from the count rows, so the two state rows fill exactly the two reserved
            // slots.
            entityStatus[i++] = new EntityStatus ("Current state", entityInfo.getCurrentState());
            entityStatus[i++] = new EntityStatus ("Last Updated", entityInfo.getLastUpdateTime ());        
        }
        statusViewer.setInput (entityStatus);
    }

    private void getStatistics (ModelEntity entity, HashMap<String, Integer> map) {
        // Adds counts for the entity's subtree into map, descending host to applications to
        // participants to publishers and subscribers; each level adds to any count already
        // present, so totals sum over siblings. A host with two applications of one participant
        // each gives "Number of DomainParticipants" = 2.
        if (entity.theType == ModelEntity.EntityType.Host) {
            map.put ("Number of Applications", ((Host) entity).theApplications.size());

            ((Host) entity)._theApplicationsLock.lock ();
            for (Application app : ((Host) entity).theApplications) {
                getStatistics (app, map);
            }
            ((Host) entity)._theApplicationsLock.unlock ();

            return;
        }
        else if (entity.theType == ModelEntity.EntityType.Application) {
            // Adds to an existing participant count instead of replacing it, since several
            // applications of one host feed the same key.
            int num = 0;
            if (map.containsKey ("Number of DomainParticipants")) {
                num = map.get ("Number of DomainParticipants").intValue();
            }
            map.put ("Number of DomainParticipants", num + ((Application) entity).theDomainParticipants.size ());

            for (DomainParticipant dp : ((Application) entity).theDomainParticipants) {
                getStatistics (dp, map);
            }
            return;
        }
        else if (entity.theType == ModelEntity.EntityType.DomainParticipant) {
            // Publishers and subscribers are counted and then descended, so their writer and
            // reader counts also accumulate in the same map.
            int num = 0;
            if (map.containsKey ("Number of Publishers")) {
                num = map.get ("Number of Publishers").intValue ();
            }
            map.put ("Number of Publishers", num + ((DomainParticipant) entity).thePublishers.size());
            for (Publisher pub : ((DomainParticipant) entity).thePublishers) {
                getStatistics (pub, map);
            }

            num = 0;
            if (map.containsKey ("Number of Subscribers")) {
                num = map.get ("Number of Subscribers").intValue();
            }
            map.put ("Number of Subscribers", num + ((DomainParticipant) entity).theSubscribers.size());
            for (Subscriber sub : ((DomainParticipant) entity).theSubscribers) {
                getStatistics (sub, map);
            }
            return;
        }
        else if (entity.theType == ModelEntity.EntityType.Publisher) {
            // Leaf level for publishers: only the writer count is added, with no further
            // recursion.
            int num = 0;
            if (map.containsKey ("Number of DataWriters")) {
                num = map.get ("Number of DataWriters").intValue ();
            }
            map.put ("Number of DataWriters", num + ((Publisher) entity).theDataWriters.size ()); 
        }
        else if (entity.theType == ModelEntity.EntityType.Subscriber) {
            int num = 0;
            if (map.containsKey ("Number of DataReaders")) {
                num = map.get ("Number of DataReaders").intValue ();
            }
            map.put ("Number of DataReaders", num + ((Subscriber) entity).theDataReaders.size ());
        }
        else if (entity.theType == ModelEntity.EntityType.DomainId) {
            // A domain id adds its participant count and descends each participant under the
            // domain's participant lock.
            int num = 0;
            if (map.containsKey ("Number of DomainParticipants")) {
                num = map.get ("Number of DomainParticipants").intValue ();
            }
            map.put ("Number of DomainParticipants", num + ((DomainId) entity).theDomainParticipants.size());

            ((DomainId) entity)._theDomainParticipantsLock.lock ();
            for (DomainParticipant dp : ((DomainId) entity).theDomainParticipants) {
                getStatistics (dp, map); 
            }
            ((DomainId) entity)._theDomainParticipantsLock.unlock ();
            return;
        }
        else if (entity.theType == ModelEntity.EntityType.Topic) {

            // Topics count their reader and writer entities: every DataRWEntity that is not a
            // DataReader counts as a writer; these two keys are put directly instead of added.
            int numReaders = 0, numWriters = 0;
            dataModelManager.lockDataModel ();
            for (DataRWEntity item : ((Topic) entity).theDataRWs) {
                if (item instanceof DataReader) numReaders++;
                else numWriters++;
            }
            dataModelManager.unlockDataModel ();

            map.put ("Number of DataReaders", numReaders);
            map.put ("Number of DataWriters", numWriters);
            return;
        }
    }
    
    /**
     * One row of the status tab: a label and its value already formatted as text.
     */
    private class EntityStatus {
        String name;
        String value;
        
        public EntityStatus (String name, String value) {
            this.name = name;
            this.value = value;
        }
        
        public String getValue () {
            return value;
        }
        
        public String getName () {
            return name;
        }
    }
    
    /**
     * Feeds the status tree with the EntityStatus array set by showStatus as its top-level
     * elements.
     */
    class StatusTreeContentProvider implements ITreeContentProvider {

        public Object[] getChildren (Object object) {
            return null;
        }

        public Object getParent (Object object) {
            return null;
        }
        
        public boolean hasChildren (Object object) {
            return true;
        }
        
        public Object [] getElements (Object inputElement) {
            return (EntityStatus [])inputElement;
        }
        
        public void dispose() {}

        public void inputChanged (Viewer viewer, Object oldInput, Object newInput) {}
    }

    /**
     * Column 0 shows the status name and column 1 its value; other objects get empty text.
     */
    class StatusLabelProvider extends LabelProvider implements ITableLabelProvider {
        public String getColumnText (Object obj, int index) {
            if (obj instanceof EntityStatus) {
                if (index == 0) {
                    return ((EntityStatus) obj).getName ();
                }
                else if (index == 1) {
                    return ((EntityStatus) obj).getValue ();
                }
            }
            
            return "";
        }
        
        public Image getColumnImage (Object obj, int index) {
            return null;
        }

        public void dispose () {}
    }
    
    /**
     * QoS tree shape: the EntityQos input yields Qos policies, each policy yields its fields, a
     * "property_seq" field yields its properties, and a field named starting with "LocatorFilter"
     * yields its filter expression followed by its locators.
     */
    class QosTreeContentProvider implements ITreeContentProvider {

        public Object[] getChildren (Object object) {
            if (object instanceof Qos) {
                return ((Qos) object).getField();
            } else if (object instanceof QosField) {
                String name = ((QosField) object).getName();
        
                if (name.equals("property_seq")) {
                    PropertySeq seq = (PropertySeq) ((PropertySeqField) object).getValue();
                    return seq.toArray();
                } else if (name.startsWith("LocatorFilter")) {
                    // The filter expression string goes in slot 0 and locators follow, so a filter
                    // with 2 locators gives 3 children; QosLabelProvider treats String elements as
                    // the expression.
                    LocatorFilter_t locator_filter = (LocatorFilter_t) ((LocatorFilterSeqField) object).getValue();
                    Object[] locator_filter_representation = new Object[locator_filter.locators.size() + 1];
                    locator_filter_representation[0] = (Object)locator_filter.filter_expression;
            
                    for (int i = 0; i < locator_filter.locators.size(); i++) {
                        locator_filter_representation[i+1] = (Object)locator_filter.locators.get(i);
                    }
            
                    return locator_filter_representation;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        public Object getParent (Object object) {
            if (object instanceof QosField) {
                return ((QosField) object).getParent();
            } else {
                return null;
            }
        }
        
        /**
         * Policies always expand; a property sequence expands only when non-empty, and locator
         * filter fields when their name contains "LocatorFilter #".
         */
        public boolean hasChildren (Object obj) {
            if (obj instanceof Qos) {
                return true;
            } else if (obj instanceof QosField) {
                String name = ((QosField)obj).getName();
        
                if (name.equals("property_seq")) {
                    PropertySeq seq = (PropertySeq) ((PropertySeqField) obj).getValue();
                    if (seq.size() > 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (name.contains("LocatorFilter #")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        
        /**
         * The viewer input is the EntityQos set by showQos; its Qos array gives the top-level
         * policies.
         */
        public Object [] getElements (Object inputElement) {
            return ((EntityQos)inputElement).getQos();
        }
        
        public void dispose() {}

        public void inputChanged (Viewer viewer, Object oldInput, Object newInput) {}
    }

    /**
     * Column 0 names the element; column 1 shows values, except user, topic and group data, which
     * point to the user-data tab, and property or locator filter fields, whose values appear as
     * child rows.
     */
    class QosLabelProvider extends LabelProvider implements ITableLabelProvider {
        public String getColumnText (Object obj, int index) {
            if (obj instanceof Qos) {
                if (index == 0) {
                    return ((Qos)obj).getName();
                }
            } else if (obj instanceof QosField) {
                if (index == 0) {
                    return ((QosField)obj).getName();
                } else if (index == 1) {
                    if (((QosField)obj).getValue() == null) {
                        return "";
                    }
                    if (((QosField)obj).getName().equals("user_data")
                        || (((QosField)obj).getName().equals("topic_data"))
                        || (((QosField)obj).getName().equals("group_data"))) {
                        return "(see User Data Qos tab)";
                    } else if (((QosField)obj).getName().equals("property_seq")) {
                        return "";
                    } else if (((QosField)obj).getName().startsWith ("LocatorFilter")) {
                        return "";
                    } else {
                        return ((QosField)obj).getValue().toString();
                    }
                }
            } else if (obj instanceof Property_t) {
                Property_t property = (Property_t) obj;
        
                if (index == 0) {
                    return "property";
                } else if (index == 1) {
                    return property.toString();
                }
            } else if (obj instanceof Locator_t) {
                Locator_t locator = (Locator_t) obj;
        
                if (index == 0) {
                    return "Locator";
                } else if (index == 1) {
                    return locator.toString();
                }
            } else if (obj instanceof String) {
                // Strings in the tree come only from locator filter fields, so they are labelled
                // as the filter expression.
                if (index == 0) {
                    return "Filter Expression";
                } else if (index == 1) {
                    return (String) obj;
                }
            }

            return "";
        }
        
        public Image getColumnImage (Object obj, int index) {
            return null;
        }

        public void dispose () {}
    }

    /**
     * Walks TypeDOM adapter nodes by index through childCount and child(i); parents are not
     * tracked, so getParent returns null.
     */
    class IDLTypeTreeContentProvider implements ITreeContentProvider {
        public Object [] getChildren(Object object) {
            TypeDOM.AdapterNode node = (TypeDOM.AdapterNode)object;
            TypeDOM.AdapterNode temp;
            int count = node.childCount();
            Object children [] = new Object [count];
            for (int i = 0; i < count; i++) {
                temp = node.child(i);
                children[i] = temp;
            }
            return children;
        }

        public Object getParent(Object object) {
            return null;
        }
        
        public boolean hasChildren(Object object) {
            TypeDOM.AdapterNode node = (TypeDOM.AdapterNode)object;
            if (node.childCount() > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        
        /**
         * Input is the one-element list set by showIDLType; a null input gives no root elements.
         */
        public Object [] getElements(Object obj) {
            if (obj == null) return null;
            List<TypeDOM.AdapterNode> list = (List<TypeDOM.AdapterNode>)obj;
            return list.toArray ();
        }
        
        public void dispose() {}

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
    }
    
    /**
     * The user-data table input is the UserData[] built by getUserData, each entry one row.
     */
    class UserDataTableContentProvider implements IStructuredContentProvider {

        public void inputChanged (Viewer v, Object oldInput, Object newInput) {}

        public void dispose () {}
        
        public Object[] getElements (Object inputElement) {
            return (UserData[]) inputElement;
        }
    }

    /**
     * Columns 0 to 2 show the row's byte offset, hex bytes and printable characters; other columns
     * or objects get empty text.
     */
    class UserDataTableLabelProvider extends LabelProvider implements ITableLabelProvider {
        public String getColumnText (Object obj, int index) {
            if (obj instanceof UserData) {
                UserData userData = (UserData) obj;
                if (index == 0) {
                    return userData.getOffset();
                } else if (index == 1) {
                    return userData.getHexString();
                } else if (index == 2) {
                    return userData.getCharString();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    
        public Image getColumnImage (Object obj, int index) {
            return null;
        }
    
        public void dispose () {}
    }

    /**
     * Tree text is the adapter node's toString.
     */
    class IDLTypeLabelProvider extends LabelProvider {
        public String getText (Object obj) {
            TypeDOM.AdapterNode node = (TypeDOM.AdapterNode) obj;
            return node.toString();
        }
        
        public Image getColumnImage (Object obj, int index) {
            return null;
        }
        
        public void dispose() {}
    }

    /**
     * Each element is one [index, key] pair built by showIDLType.
     */
    class typeKeysTableContentProvider implements IStructuredContentProvider {

        public void inputChanged (Viewer v, Object oldInput, Object newInput) {}
        
        public void dispose () {}
        
        public Object[] getElements (Object inputElement) {
            return (String[][]) inputElement;
        }        
    }

    /**
     * Column 0 shows the key's position and any other column the key member text.
     */
    class typeKeysTableLabelProvider extends LabelProvider implements ITableLabelProvider {
        public String getColumnText (Object obj, int index) {

            String[] key = (String[]) obj;

            if (index == 0) return key[0];
            else return key[1];
        }

        public Image getColumnImage (Object obj, int index) {
            return null;
        }

        public void dispose () {}
    }    
    
    // this class is used to represent the tabular data to be displayed
    private class UserData {
    
        /**
         * offset is the decimal byte offset of the row's first byte; hexString and charString
         * cover at most eight bytes each.
         */
        String offset;
        String hexString;
        String charString;
        
        public UserData (String offset, String hexString, String charString) {
            this.offset = offset;
            this.hexString = hexString;
            this.charString = charString;
        }
        
        public String getOffset () {
            return offset;
        }
        
        public String getHexString () {
            return hexString;
        }
        
        public String getCharString () {
            return charString;
        }
    }
    
    /**
     * When an agent starts capturing or becomes ready, the entity widgets are emptied and
     * selectedEntity is dropped so no stale entity is edited; other status values change nothing.
     */
    public void agentStatusChanged (RegisteredAgent source,
        AgentStatus newStatus,
        ICaptureAgentEventListener.StatusChangeReason reason) {
        if (newStatus == AgentStatus.AgentStatus_Capturing
            || newStatus == AgentStatus.AgentStatus_Ready) {
                
            // clear all controls
            selectedEntity = null;
            if (this.qosTree != null) {
                this.qosTree.removeAll();
            }

            if (this.userDataViewer != null) {
                // Rows are removed here, unlike the clearAll used during normal display, so the
                // user-data table ends up empty.
                this.userDataViewer.getTable().removeAll();
            }
            
            if (newUserDataText != null) {
                newUserDataText.setText("");
            }
            
            if (this.statusViewer != null) {
                this.statusViewer.getTree().removeAll();
            }
            
            if (this.IDLTreeViewer != null) {
                this.IDLTreeViewer.getTree().removeAll();
            }
            
            if (this.IDLTextViewer != null) {
                this.IDLTextViewer.setText("");
            }
        }
    }
}
