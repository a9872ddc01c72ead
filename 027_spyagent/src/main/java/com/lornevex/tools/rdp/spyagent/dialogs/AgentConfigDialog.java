/*
 * Edits the per-domain settings of a monitoring agent in a modal JFace title-area dialog and hands
 * them back as agent parameters. The constructor reads platform defaults from the participant
 * factory and a short-lived participant. _restoreSettings then fills _theDataModel with one
 * DomainSettings per saved domain id, keyed by a DomainAndIdx. createDialogArea builds a domain
 * table on the left and, on the right, either the GUI tab folder or the XML-file tab folder.
 * Selecting a domain makes the update* methods reload every tab from that domain's settings, and
 * widget listeners, cell modifiers and validators write edits straight back into it. Most edits
 * end in checkRequiredSettings, and the overridden setErrorMessage disables OK while a message is
 * shown; on OK, _storeSettings writes every domain to the final parameters and to rebuilt
 * preference-store sections.
 */
package com.lornevex.tools.rdp.spyagent.dialogs;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantFactoryQos;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.ndds.transport.ShmemTransport;
import com.lornevex.ndds.transport.TransportSupport;
import com.lornevex.ndds.transport.UDPv4Transport;
import com.lornevex.ndds.transport.UDPv6Transport;
import com.lornevex.tools.rdp.backend.AgentParameters;
import com.lornevex.tools.rdp.backend.SpyAgent;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.spyagent.SpyagentPlugin;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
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
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * All editable state lives per domain in _theDataModel, and the selected row of domainTableViewer
 * decides which DomainSettings the tables, text fields and listeners read and write. For that
 * reason most handlers begin with _getSelectedDomain() and do nothing, or reset their widgets,
 * when it returns null. Because SWT widgets are shared by all domains, changing the selection
 * always has to be followed by the update* methods so the widgets stop showing the previous
 * domain.
 */
public class AgentConfigDialog extends TitleAreaDialog {

    /**
     * Per-domain choice between configuring through the GUI tabs and pointing at an XML QoS
     * profile file. The value is stored in DomainSettings and saved with toString(), so the
     * constant names are the saved text that _restoreSettings compares against; renaming a
     * constant changes what old saved data maps to.
     */
    private static enum ConfigurationState {
        CONFIGURATION_STATE_GUI,
        CONFIGURATION_STATE_FILE;
    }

   
    /**
     * Appends an empty PeerHost to the selected domain's peer set and to the viewer, then opens
     * the cell editor on the locator column so the user types the new locator immediately. The set
     * and the viewer are updated separately because the viewer's input is the set itself and add()
     * only inserts the one element without re-reading the input.
     */
    private void _doLocatorAdd() {
        DomainAndIdx domain = _getSelectedDomain();
        if( domain == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doLocatorAdd() domain==null");
            return;
        }
        Set<PeerHost> peers = _theDataModel.get(domain).getPeerHosts();
        if( peers == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doLocatorAdd() peers==null");
            return;
        }
        // The constructor assigns the next value of the static counter _thePeerHostCount as id and
        // the default limit 4, so PeerSorter places the new row after every host created earlier.
        PeerHost host = new PeerHost("");
        peers.add(host);
        peerTableViewer.add(host);
        peerTableViewer.editElement(host, 0);
    }

    
    /**
     * Shows exactly one of the two tab folders according to the selected domain's configuration
     * state. Visibility alone is not enough in a GridLayout: GridData.exclude removes the hidden
     * folder from the layout so the visible one receives the whole right-hand space instead of
     * sharing it with an invisible neighbour.
     */
    private void _doConfigurationDialogUpdate(){
        
    	GridData gData;
    	DomainAndIdx idx = _getSelectedDomain();
    	
    	//By default set to GUI configuration
    	ConfigurationState configurationState;
    	// With no selected domain, Hashtable.get(null) throws a NullPointerException, and a
    	// missing entry makes getConfigurationState fail on null; both cases land in the catch and
    	// fall back to GUI mode.
    	try {
    		DomainSettings domainSettings = _theDataModel.get(idx);
    		configurationState = domainSettings.getConfigurationState();
    	}catch(Exception e) {
    		configurationState = ConfigurationState.CONFIGURATION_STATE_GUI;
    	}

    	switch(configurationState) {
	    	case CONFIGURATION_STATE_GUI:
	    		// Both folders were created with their own GridData in _createConfigurationTabs,
	    		// so the casts hold and flipping exclude here changes only layout, not the
	    		// folders' contents.
	    		gData = (GridData)guiQoSTabs.getLayoutData();
	    		gData.exclude = false;
	            gData = (GridData)fileBasedQoSTabs.getLayoutData();
	            gData.exclude = true;
	    		guiQoSTabs.setVisible(true);
	    		fileBasedQoSTabs.setVisible(false);
	    		break;
	    	// File mode excludes the GUI folder, so the peer, transport, limits, wire-protocol and
	    	// property tabs disappear until GUI mode is chosen again; their data stays in
	    	// DomainSettings.
	    	case  CONFIGURATION_STATE_FILE:
	    		gData = (GridData)guiQoSTabs.getLayoutData();
	    		gData.exclude = true;
	            gData = (GridData)fileBasedQoSTabs.getLayoutData();
	            gData.exclude = false;
	    		
	            guiQoSTabs.setVisible(false);
	    		fileBasedQoSTabs.setVisible(true);
	    		break;
    		default:
    			break;
    	}
    	// layout(false) recomputes positions with cached child sizes; the exclude flags flipped
    	// above are what make the folders swap, and redraw repaints the area the hidden folder
    	// left behind.
    	rightPanel.layout(false);
    	rightPanel.redraw();
    }


    /**
     * Removes the selected peer from the viewer and from the domain's peer set. It is called by
     * the Delete button and by PeerCellModifier when a freshly added row ends its first edit with
     * a null value and still has no name.
     */
    private void _doLocatorRemove() {
        DomainAndIdx domain = _getSelectedDomain();
        if( domain == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doLocatorRemove() domain==null");
            return;
        }
        // A null here means no peer row is selected; the method logs and returns without touching
        // the model.
        PeerHost host = _getSelectedPeer();
        if( host == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doLocatorRemove() host==null");
            return;
        }
        Set<PeerHost> peers = _theDataModel.get(domain).getPeerHosts();
        if( peers == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doLocatorRemove() peers==null");
            return;
        }
        peerTableViewer.remove(host);
        peerTableViewer.getTable().deselectAll();
        // The HashSet finds the PeerHost by identity because PeerHost overrides neither equals nor
        // hashCode, so the exact object shown in the table is removed even if another host has the
        // same text.
        peers.remove(host);
    }

    
    /**
     * Adds a blank property with propagate false to the selected domain and opens its name cell
     * for editing. The viewer's input is an array copy of propertyList (see updatePropertyTable),
     * so the list and the viewer must both be updated here; refreshing the viewer alone would not
     * show the new element.
     */
    private void _doPropertyAdd() {
    	DomainAndIdx domain = _getSelectedDomain();
    	if(domain == null ) {
    		SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doPropertyAdd() domain==null");
    		return;
    	}
    	
    	DomainSettings domainSettings = _theDataModel.get(domain);
    	if( domainSettings == null ) {
    		SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doPropertyAdd() dai==null");
    		return;
    	}
    	// propagate is set explicitly so the new row shows false in the Propagate column until the
    	// user changes it.
    	Property_t prop = new Property_t();
    	prop.propagate = false;
    	
    	// The same object is added to the model list and the viewer, so later edits through the
    	// cell modifier change the model directly.
    	domainSettings.propertyList.add(prop);
    	propertyTableViewer.add(prop);
    	propertyTableViewer.editElement(prop, 0);
    }

    
    /**
     * Counterpart of _doPropertyAdd: removes the selected property from the viewer first, clears
     * the table selection, then drops the same object from the domain's propertyList.
     */
    private void _doPropertyRemove() {
        
        DomainAndIdx domain = _getSelectedDomain();
            
        if( domain == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doPropertyRemove() domain==null");
            return;
        }
        
        DomainSettings domainSettings = _theDataModel.get(domain);
        
        if( domainSettings == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doPropertyRemove() domainSettings==null");
            return;
        }
        
        // Null means no row is selected in the Properties table; the log text names the method so
        // the message can be traced.
        Property_t prop = _getSelectedProperty();
        if( prop == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doPorpertyRemove() prop==null");
            return;
        }
        
        // The viewer is updated before the list because the viewer's input array is a separate
        // copy and would otherwise keep showing the removed property.
        propertyTableViewer.remove(prop);
        propertyTableViewer.getTable().deselectAll();
        domainSettings.propertyList.remove(prop);
    }

    
    /**
     * Returns the selected Property_t of the Properties table, or null with no selection. The
     * table is created without SWT.MULTI, so the first element is the only one.
     */
    private Property_t _getSelectedProperty(){
        IStructuredSelection selection = (IStructuredSelection)propertyTableViewer.getSelection();
        // An empty selection is the normal state after a removal because the remove methods call
        // deselectAll.
        if(selection.isEmpty()) return null;

        return (Property_t)selection.getFirstElement();
    }

    
    /**
     * Tells whether another property of the domain already uses propName. With excludeSelectedObj,
     * the row being edited is skipped by reference, so retyping a property's own name is not
     * reported as a duplicate. Example: properties a and b with b selected and excludeSelectedObj
     * true: checking "b" returns false, checking "a" returns true.
     */
    private boolean _propertyExist(DomainAndIdx domain, String propName, boolean excludeSelectedObj) {
        
    	Property_t selectedProp = null;
    	// Without the exclusion flag selectedProp stays null, and since list elements are non-null
    	// objects no property is skipped.
    	if( excludeSelectedObj ) {
    		selectedProp = _getSelectedProperty();
    	}
    	
        DomainSettings domainSettings = _theDataModel.get(domain);
        
        Iterator<Property_t> iter = domainSettings.propertyList.iterator();
        while(iter.hasNext()) {
            Property_t prop = iter.next();
            // Reference comparison is deliberate: two different rows may hold equal text, but only
            // the one under edit is skipped.
            if( prop == selectedProp ) {
            	continue;
            }
            
            if( prop.name.equals(propName) ) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * Deletes every child section of the spy-agent preference store and saves the store, so
     * _storeSettings can rebuild sections from scratch; sections of domains that were deleted in
     * the dialog do not remain.
     */
    private void resetSettings() {
        
        IDialogSettings[] sections = settings.getSections();
        // The section array is fetched once before the loop, so removing sections while iterating
        // over the array does not skip entries.
        for( int i = 0; i < sections.length; ++i ){
            settings.removeSection(sections[i].getName());
        }
        
        // The cleared store is saved right away; _storeSettings saves again after adding the new
        // sections.
        CorePlugin.getDefault().savePreferenceStore();
    }

    
    /**
     * Enables or disables the whole Transport Properties tab. When enabling with a selected domain
     * it also reloads it: the enable check boxes and table states follow the domain's flags, the
     * built-in tables get the key sets of the domain's maps as input, and the custom transport
     * tabs of the previously shown domain are disposed and rebuilt for this one. Disabling only
     * switches controls off and leaves their contents as they were.
     */
    private void updateTransportQosTabState(boolean enable) {
    	//Top-level items in Transport tab
    	enableShmemButton.setEnabled(enable);
    	enableUdpv4Button.setEnabled(enable);
    	enableUdpv6Button.setEnabled(enable);
    	enableWanButton.setEnabled(enable);
    	// The security check box is usable only while WAN is checked; this uses the WAN box's
    	// current selection, and the value is applied again further down after the box has been
    	// loaded from the model.
    	enableWanTlsButton.setEnabled(enableWanButton.getSelection());
    	addTransportButton.setEnabled(enable);
    	
    	// Reloading happens only when enabling; callers disabling the tab (empty selection, last
    	// domain removed, read-only) want the old contents greyed out, not replaced.
    	if(enable) {
    		DomainAndIdx dai = _getSelectedDomain();
        	if(dai != null) {
        		DomainSettings domainSettings = _theDataModel.get(dai);
        		
                // Each enable flag drives both its check box and its table; setSelection fires no
                // SelectionEvent, so the check box listeners do not write the value back or run
                // validation.
                if(domainSettings.getEnableShmem()) {
                	enableShmemButton.setSelection(true);
                	shmemTable.setEnabled(true);
                }else {
                	enableShmemButton.setSelection(false);
                	shmemTable.setEnabled(false);
                }
                
                if(domainSettings.getEnableUdpv4()) {
                	enableUdpv4Button.setSelection(true);
                	udpv4Table.setEnabled(true);
                }else {
                	enableUdpv4Button.setSelection(false);
                	udpv4Table.setEnabled(false);
                }
                
                if(domainSettings.getEnableUdpv6()) {
                	enableUdpv6Button.setSelection(true);
                	udpv6Table.setEnabled(true);
                }else {
                	enableUdpv6Button.setSelection(false);
                	udpv6Table.setEnabled(false);
                }
                
                if(domainSettings.getEnableWan() ) {
                	enableWanButton.setSelection(true);
                	wanTable.setEnabled(true);
                }else {
                	enableWanButton.setSelection(false);
                	wanTable.setEnabled(false);
                }
                
                if(domainSettings.getEnableWanTls()) {
                	enableWanTlsButton.setSelection(true);
                	wanTlsTable.setEnabled(true);
                }else {
                	enableWanTlsButton.setSelection(false);
                	wanTlsTable.setEnabled(false);
                }
                // Recomputed after enableWanButton has been set from this domain, so the security
                // check box follows this domain's WAN flag rather than the one shown before.
                enableWanTlsButton.setEnabled(enable && enableWanButton.getSelection());
                
                // The input is the live key set of each map, so the rows are the property names
                // and the label providers look up the current value in the map whenever the viewer
                // refreshes.
                shmemTableViewer.setInput(domainSettings.getShmemMap().keySet());
            	udpv4TableViewer.setInput(domainSettings.getUdpv4Map().keySet());
            	udpv6TableViewer.setInput(domainSettings.getUdpv6Map().keySet());
            	wanTableViewer.setInput(domainSettings.getWanMap().keySet());
            	wanTlsTableViewer.setInput(domainSettings.getWanTlsMap().keySet());
            	
            	//First get rid of all custom tab items (all tab items that don't use a fixed transport prefix)
            	TabItem[] items = transportTabFolder.getItems();
        		// Tabs titled UDPv4, UDPv6, Shared Memory or WAN are kept; every other tab is a
        		// custom transport of the previously shown domain and is disposed. The security
        		// table lives inside the WAN tab, so it has no title of its own to protect here.
        		for(int i=0;i<items.length;i++) {
        			if((!items[i].getText().equals("UDPv4")) && (!items[i].getText().equals("UDPv6")) && (!items[i].getText().equals("Shared Memory")) && (!items[i].getText().equals("WAN"))) {
        				items[i].dispose();
        			}
        		}
        		
            	// transportPrefixMap holds the selected domain's custom prefixes with their
            	// enabled flags; its keys decide which custom tabs are rebuilt below.
            	HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
            	if(map.size()>0) {
                	
                	// The old viewers belonged to tabs disposed above; createCustomTransportTable
                	// registers a new viewer per prefix, so the registry is emptied before the
                	// tabs are rebuilt.
                	domainSettings.getCustomTransportViewers().clear();
                	
                	Iterator<String> it = map.keySet().iterator();
                	while(it.hasNext()) {
                		String name = it.next();
                		// currentTransportPrefix marks the transport whose table is being built;
                		// it is reset to null after the inputs are set.
                		currentTransportPrefix = name;
                		TabItem tabItem  = new TabItem(transportTabFolder,SWT.NONE);
                		tabItem.setText(name);
                		tabItem.setControl(createCustomTransportTable(transportTabFolder,name,domainSettings,map.get(name).booleanValue()));
                	}
                	
                	//Set input for any viewers that were created
                	Iterator<String> iter = domainSettings.getCustomTransportViewers().keySet().iterator();
                	
                	while(iter.hasNext()) {
                		String prefix = iter.next();
                		currentTransportPrefix = prefix;
                		// Each viewer gets an array snapshot of its prefix's property list, so
                		// later list changes need matching viewer add or remove calls, as the
                		// custom transport buttons do.
                		domainSettings.getCustomTransportViewers().get(prefix).setInput(((ArrayList<?>)domainSettings.getCustomTransportPropertyMap().get(prefix)).toArray());
                	}
                	currentTransportPrefix=null;
                	// Remove Transport is enabled here because the domain has at least one custom
                	// prefix; the else branch below disables it for a domain with none.
                	removeTransportButton.setEnabled(true);
                	
            	}else {
            		// A domain without custom prefixes has nothing to remove, so the button is
            		// switched off even if the previous domain had transports.
            		removeTransportButton.setEnabled(false);
            	}
            	
            	
        	}
    	}else {
    		// Disabling path: the check boxes were already disabled at the top of the method; the
    		// five tables are greyed out here and keep the previous domain's rows.
    		udpv4Table.setEnabled(false);
    		udpv6Table.setEnabled(false);
    		shmemTable.setEnabled(false);
    		wanTable.setEnabled(false);
    		wanTlsTable.setEnabled(false);
    	}
    }

    
    
    /**
     * Copies the selected domain's participant index, automatic-assignment flag and seven port
     * values into the Wire Protocol fields, or shows -1 with automatic assignment and disables
     * every field when no domain is selected. Each setText fires the field's ModifyListener, which
     * parses the text, writes the same value back into the domain, clears the message and runs
     * checkRequiredSettings, so loading a domain doubles as a validation pass.
     */
    private void updateWireProtocolSettings() {
    	DomainAndIdx dai = _getSelectedDomain();
    	if(dai != null) {
    		// The index lives on the DomainAndIdx itself rather than in DomainSettings; -1 is the
    		// value used for automatic assignment.
    		participantIndexText.setText(Integer.valueOf(dai.getIndex()).toString());
    		autoIndexButton.setSelection(dai.getAutoIndex());
    		autoIndexButton.setEnabled(true);
    		// The index field is editable only when automatic assignment is off for this domain.
    		participantIndexText.setEnabled((!dai.getAutoIndex()));
    		portBaseText.setEnabled(true);
    		domainIdGainText.setEnabled(true);
    		participantIdGainText.setEnabled(true);
    		builtinMulticastPortOffsetText.setEnabled(true);
    		builtinUnicastPortOffsetText.setEnabled(true);
    		userMulticastPortOffsetText.setEnabled(true);
    		userUnicastPortOffsetText.setEnabled(true);
    		// Port values come from DomainSettings, whose constructor seeded them from the
    		// platform defaults and _restoreSettings from saved values.
    		DomainSettings domainSettings = _theDataModel.get(dai);
    		portBaseText.setText(Integer.valueOf(domainSettings.getPortBase()).toString());
    		domainIdGainText.setText(Integer.valueOf(domainSettings.getDomainIdGain()).toString());
    		participantIdGainText.setText(Integer.valueOf(domainSettings.getParticipantIdGain()).toString());
    		builtinMulticastPortOffsetText.setText(Integer.valueOf(domainSettings.getBuiltinMulticastPortOffset()).toString());
    		builtinUnicastPortOffsetText.setText(Integer.valueOf(domainSettings.getBuiltinUnicastPortOffset()).toString());
    		userMulticastPortOffsetText.setText(Integer.valueOf(domainSettings.getUserMulticastPortOffset()).toString());
    		userUnicastPortOffsetText.setText(Integer.valueOf(domainSettings.getUserUnicastPortOffset()).toString());
    	}else {
    		// With no domain, the listeners' _getSelectedDomain() returns null, so these texts are
    		// shown but nothing is stored.
    		participantIndexText.setText("-1");
    		autoIndexButton.setSelection(true);
    		autoIndexButton.setEnabled(false);
    		participantIndexText.setEnabled(false);
    		portBaseText.setEnabled(false);
    		domainIdGainText.setEnabled(false);
    		participantIdGainText.setEnabled(false);
    		builtinMulticastPortOffsetText.setEnabled(false);
    		builtinUnicastPortOffsetText.setEnabled(false);
    		userMulticastPortOffsetText.setEnabled(false);
    		userUnicastPortOffsetText.setEnabled(false);
    	}	
    	
    }

    
    /**
     * Sets the two mode radio buttons from the selected domain's state, GUI mode when nothing is
     * selected, then swaps the tab folders. Button.setSelection fires no SelectionEvent, so the
     * radio listeners do not run and _doConfigurationDialogUpdate is called directly at the end.
     */
    private void updateConfigurationState() {
    	DomainAndIdx dai = _getSelectedDomain();
    	
    	ConfigurationState configState;
    	if(dai != null) {
    		DomainSettings domainSettings = _theDataModel.get(dai);
    		configState = domainSettings.getConfigurationState();
    	} else {
    		configState = ConfigurationState.CONFIGURATION_STATE_GUI;
    	}
    	
    	// Exactly one radio is set in each case, which keeps the pair consistent even though SWT
    	// would not deselect the other radio for a programmatic change.
    	switch(configState) {
	    	case CONFIGURATION_STATE_GUI:
	    		useGuiQoSButton.setSelection(true);
	    		useFileBasedQoSButton.setSelection(false);
	    		break;
	    	case CONFIGURATION_STATE_FILE:
	    		useGuiQoSButton.setSelection(false);
	    		useFileBasedQoSButton.setSelection(true);
	    		break;
    		default:
    			break;
    	} 
    	
    	// Folder visibility is derived from the model again rather than from the radios, so both
    	// stay in step.
    	_doConfigurationDialogUpdate();
    	
    }

    
    /**
     * Loads the selected domain's QoS file, profile and library into the file-based fields; each
     * setText fires that field's ModifyListener, which stores the same string back into the
     * domain. With no selection the method does nothing.
     */
    private void updateFileBasedConfiguration() {
    	DomainAndIdx dai = _getSelectedDomain();
    	if(dai != null) {
    		DomainSettings domainSettings = _theDataModel.get(dai);
			// The DomainSettings constructor initialises these strings to empty, so setText
			// receives a non-null value for new domains.
			qosFileText.setText(domainSettings.getQoSFile());
			qosProfileText.setText(domainSettings.getQoSProfile());
			qosLibraryText.setText(domainSettings.getQoSLibrary());
    	}
    }

    
    /**
     * Shows the selected domain's resource limits, receiver pool size and multicast flag and
     * enables their controls; with no domain it shows platform defaults for the multicast box and
     * three of the fields and disables all six controls. The setText calls fire the fields'
     * ModifyListeners, which store the values back (for a selected domain) and re-run validation.
     */
    private void updateResourceLimitsSettings(){
    	DomainAndIdx dai = _getSelectedDomain();
    	if(dai != null) {
    		DomainSettings domainSettings = _theDataModel.get(dai);
    		participantPropertyListMaxLengthText.setText(Integer.valueOf(domainSettings.getParticipantPropertyListMaxLength()).toString());
    		participantPropertyStringMaxLengthText.setText(Integer.valueOf(domainSettings.getParticipantPropertyStringMaxLength()).toString());
    		contentFilterPropertyMaxLengthText.setText(Integer.valueOf(domainSettings.getContentFilterPropertyMaxLength()).toString());
    		typecodeMaxSerializedLengthText.setText(Integer.valueOf(domainSettings.getTypecodeMaxSerializedLength()).toString());
    		receiverPoolBufferSizeText.setText(Integer.valueOf(domainSettings.getReceiverPoolBufferSize()).toString());
    		// setSelection on a check box fires no SelectionEvent, so enable_multicast is not
    		// rewritten here.
    		enableMulticastCheckbox.setSelection(domainSettings.getEnableMulticast());
    		
    		enableMulticastCheckbox.setEnabled(true);
    		participantPropertyListMaxLengthText.setEnabled(true);
    		participantPropertyStringMaxLengthText.setEnabled(true);
    		contentFilterPropertyMaxLengthText.setEnabled(true);
    		typecodeMaxSerializedLengthText.setEnabled(true);
    		receiverPoolBufferSizeText.setEnabled(true);
    		
    	}else {
    		// Multicast is shown as on because new domains start with enable_multicast true in
    		// DomainSettings.
    		enableMulticastCheckbox.setSelection(true);
    		participantPropertyListMaxLengthText.setText(Integer.valueOf(default_participant_qos.resource_limits.participant_property_list_max_length).toString());
    		participantPropertyStringMaxLengthText.setText(Integer.valueOf(default_participant_qos.resource_limits.participant_property_string_max_length).toString());
    		typecodeMaxSerializedLengthText.setText(Integer.valueOf(default_participant_qos.resource_limits.type_code_max_serialized_length).toString());
    		
    		enableMulticastCheckbox.setEnabled(false);
    		participantPropertyListMaxLengthText.setEnabled(false);
    		participantPropertyStringMaxLengthText.setEnabled(false);
    		contentFilterPropertyMaxLengthText.setEnabled(false);
    		typecodeMaxSerializedLengthText.setEnabled(false);
    		receiverPoolBufferSizeText.setEnabled(false);
    	}
    }

    
    /**
     * Reloads the Properties tab. Its input is an array copy of the domain's propertyList, so rows
     * and list are separate containers holding the same Property_t objects. Add is enabled only
     * when a domain with settings is selected, and Delete starts disabled until a row is picked.
     */
    private void updatePropertyTable() {
    	// Returns early if createPropertyTab has not built the viewer yet.
    	if(propertyTableViewer == null) {
    		return;
    	}
    	
    	DomainAndIdx dai = _getSelectedDomain();
    	if(dai == null) {
    		// A null input empties the table; PropertyTableContentProvider is then not asked for
    		// elements.
    		propertyTableViewer.setInput(null);
    		addPropertyButton.setEnabled(false);
    		removePropertyButton.setEnabled(false);
    	}else {
    		DomainSettings domainSettings = _theDataModel.get(dai);
    		if(domainSettings == null) {
    			propertyTableViewer.setInput(null);
    			addPropertyButton.setEnabled(false);
        		removePropertyButton.setEnabled(false);
    		}else {
    			// toArray copies the references, so cell edits change the Property_t objects in
    			// propertyList, while additions and removals must also be applied to the list
    			// separately.
    			propertyTableViewer.setInput(domainSettings.propertyList.toArray());
        		addPropertyButton.setEnabled(true);
        		// Delete follows row selection through the viewer's selection listener created in
        		// createPropertyTab.
        		removePropertyButton.setEnabled(false);
    		}
    	}
    }

    
    /**
     * With WAN enabled, requires a non-empty transport_plugin_prefix, transport_instance_id and
     * server in the WAN map, tested in that order; the first missing value sets a message naming
     * the domain id and the method returns. It never clears the message, so a full pass needs
     * checkRequiredSettings, which clears first. Example: WAN enabled with prefix set but instance
     * id empty gives "Domain 0: transport_instance_id must be set".
     */
    private void checkRequiredWanProperties(DomainSettings domainSettings, int domainId) {
    	if(!domainSettings.getEnableWan()) {
    		//If WAN is disabled then there is nothing to check.
    		return;
    	}
    	
    	//Check for missing required properties
    	String value = (String)domainSettings.getWanMap().get("transport_plugin_prefix");
        // Both null (key absent) and an empty string count as missing; initializeWanMap seeds
        // these three keys with empty strings.
        if((value == null) || (value.length() == 0)) {
        	setErrorMessage("Domain "+domainId+": transport_plugin_prefix must be set");
        	return;
        }
        
        value = (String)domainSettings.getWanMap().get("transport_instance_id");
        if((value == null) || (value.length() == 0)) {
        	setErrorMessage("Domain "+domainId+": transport_instance_id must be set");
        	return;
        }
        
        value = (String)domainSettings.getWanMap().get("server");
        if((value == null) || (value.length() == 0)) {
        	setErrorMessage("Domain "+domainId+": server must be set");
        	return;
        }
    }

    
    /**
     * With security enabled, at least one of ca_file and ca_path must be non-empty, and
     * certificate_chain_file is required too. Example: ca_file empty and ca_path set passes the
     * first test and then checks the certificate chain; both empty fails at once with the
     * either-or message, before the chain is looked at.
     */
    private void checkRequiredWanTlsProperties(DomainSettings domainSettings, int domainId) {
    	if(!domainSettings.getEnableWanTls()) {
    		//If WAN TLS is disabled then there is nothing to check.
    		return;
    	}
    	
    	//Check for missing required properties
    	String ca_file = (String)domainSettings.getWanTlsMap().get("tls.verify.ca_file");
    	String ca_path = (String)domainSettings.getWanTlsMap().get("tls.verify.ca_path");
        // The condition is true only when both values are null or empty; one non-empty value is
        // enough.
        if(((ca_file == null) || (ca_file.length() == 0)) &&
           ((ca_path == null) || (ca_path.length() == 0))) {
        	setErrorMessage("Domain "+domainId+": Either tls.verify.ca_file or tls.verify.ca_path must be set");
        	return;
        }
        // Reached only after the CA test passed, so this message never hides the CA message.
        String value = (String)domainSettings.getWanTlsMap().get("tls.identity.certificate_chain_file");
        if((value == null) || (value.length() == 0)) {
        	setErrorMessage("Domain "+domainId+": tls.identity.certificate_chain_file must be set");
        	return;
        }
    }

    
    /**
     * Walks the domain's user properties and stops at the first whose name or value is null or
     * only whitespace, reporting the name before the value; an empty list passes. Example: a
     * property with name "x" and value "  " gives "Property value in Properties tab must be set".
     */
    private void checkPropertySettings(DomainSettings domainSettings, int domainId) {
    	Iterator<Property_t> iter = domainSettings.propertyList.iterator();
        while(iter.hasNext()) {
    		Property_t prop = iter.next();
    		
    		// trim() makes a name made only of spaces count as empty.
    		if( (prop.name == null) || (prop.name.trim().length() == 0)) {
    			setErrorMessage("Domain "+domainId+": Property name in Properties tab must be set");
    			return;
    		}
    		// The value check runs only after the same property's name passed.
    		if( (prop.value == null) || (prop.value.trim().length() == 0)) {
    			setErrorMessage("Domain "+domainId+": Property value in Properties tab must be set");
    			return;
    		}
    	}
    }

	

	/**
	 * Image paths are resolved against the plugin by SpyagentPlugin.getImageDescriptor in the
	 * constructor; a failed lookup leaves the matching image field null.
	 */
	private static final String TITLE_IMAGE = "icons/dlgtitle.gif";

 //$NON-NLS-1$
	private static final String DUPLICATE_IMAGE = "icons/enabled/duplicate.gif";

 //$NON-NLS-1$
	private static final String ADD_IMAGE = "icons/enabled/add.gif";

 //$NON-NLS-1$
	private static final String REMOVE_IMAGE = "icons/enabled/remove.gif";

 //$NON-NLS-1$

	private static final String ERRMSG_NOT_INTEGER = "Value must be an integer";

	private static final String ERRMSG_PEER_DUPLICATE = "Peer host already defined for this domain";

	private static final String ERRMSG_PEER_EMPTY = "Peer host name cannot be empty";

	private static final String ERRMSG_NO_VALUE = "No value specified";

	private static final String ERRMSG_LESS_THAN_ONE = "Value must be greater than 0";

	private static final String ERRMSG_LESS_THAN_MINUS_ONE = "Value must be equal to or greater than -1";

	
	/**
	 * Seeds port_offset in initializeWanMap; the WAN label provider shows the literal 0x90 as its
	 * default, which is the same number 144.
	 */
	private static final int DEFAULT_WAN_TRANSPORT_PORT_OFFSET = 144;

	/**
	 * Seeds verbosity in initializeWanMap; 0 is displayed as "errors only" by the WAN label
	 * provider and corresponds to combo index 1 in the WAN cell modifier.
	 */
	private static final int DEFAULT_WAN_TRANSPORT_VERBOSITY = 0;

	/**
	 * Seeds stun_retransmission_interval in initializeWanMap and is shown in the Default column of
	 * the WAN table.
	 */
	private static final int DEFAULT_WAN_TRANSPORT_STUN_RETRANSMISSION_INTERVAL = 100;

	private static final int DEFAULT_WAN_TRANSPORT_STUN_NUMBER_OF_RETRANSMISSIONS = 7;

	private static final int DEFAULT_WAN_TRANSPORT_STUN_LIVELINESS_PERIOD = 15000;

	/**
	 * Seeds server_port in initializeWanMap and is shown as the Default for the server_port row.
	 */
	private static final int DEFAULT_WAN_TRANSPORT_SERVER_PORT = 3478;

	
	/**
	 * Filled by getDefaultDdsSettings from the participant factory. The DomainSettings constructor
	 * and the Default labels read it, so it must be set before _restoreSettings creates any
	 * DomainSettings, which the constructor's call order ensures.
	 */
	DomainParticipantQos default_participant_qos;

	/**
	 * Built-in shared-memory defaults read from a temporary participant in getDefaultDdsSettings;
	 * if that participant could not be created, the fields keep the values of a newly constructed
	 * Property_t.
	 */
	ShmemTransport.Property_t default_shmem_property;

	/**
	 * Built-in UDPv4 defaults; they seed both the UDPv4 map and the socket settings of the WAN
	 * map. getDefaultDdsSettings sets ignore_loopback_interface to 0 after reading them.
	 */
	UDPv4Transport.Property_t default_udpv4_property;

	/**
	 * Built-in UDPv6 defaults, read the same way as the UDPv4 ones, with ignore_loopback_interface
	 * also set to 0 afterwards.
	 */
	UDPv6Transport.Property_t default_udpv6_property;


    /**
     * We use a simple ID to help the PeerSorter keep things in the right order.
     */
    class PeerHost implements Cloneable {

        private String peer;
        /**
         * Creation sequence number taken from the static _thePeerHostCount; PeerSorter orders rows
         * by it, so the table keeps creation order regardless of the locator text.
         */
        private int    id;
        /**
         * Shown in the Participant ID Limit column and written before the '@' by toString.
         */
        private int    maxParticipantIndex;

        /**
         * The default limit 4 is the same value _restoreSettings uses for saved entries that have
         * no '@'.
         */
        PeerHost(String someName) {
            peer = someName;
            id = ++_thePeerHostCount;
            maxParticipantIndex = 4;
        }

        /**
         * Used by _restoreSettings with the limit parsed from the saved entry and by clone.
         */
        PeerHost(String someName, int someValue) {
            peer = someName;
            id = ++_thePeerHostCount;
            maxParticipantIndex = someValue;
        }

        /**
         * Copies locator and limit but draws a fresh id from the counter, so a clone sorts after
         * every existing host.
         */
        public PeerHost clone() {
            return new PeerHost(peer, maxParticipantIndex);
        }

        /**
         * Declared to throw Exception, which is why PeerCellModifier wraps the call in try/catch;
         * the body itself only assigns.
         */
        void setPeer(String name) throws Exception {
            peer = name;
        }

        String getPeer() {
            return peer;
        }

        public String toString() {
            return new StringBuilder(String.valueOf(maxParticipantIndex))
                    .append("@").append(peer).toString();
        }

        /**
         * Negative limits are refused by showing a message and keeping the old value; 0 and larger
         * are stored. The message stays until a later check clears it.
         */
        void setMaximumParticipantIndex(int val) {
            if (val < 0) {
                setErrorMessage("Maximum Participant ID must be 0 or greater");
            } else {
                maxParticipantIndex = val;
            }

        }

        int getMaximumParticipantIndex() {
            return maxParticipantIndex;
        }

    }

	/**
	 * Spy-agent preference store obtained from CorePlugin in the constructor; _restoreSettings
	 * reads custom transport section names from it and _storeSettings clears and rewrites it.
	 */
	private IDialogSettings settings;

	
	/**
	 * Labels 
	 */
	String[] peerLocatorTableColumnLabels = new String[]{"Peer Locators","Participant ID Limit"};

	/**
	 * These strings serve both as column titles and as the viewer's column property names, so cell
	 * modifiers compare the property argument against them; the peer labels above work the same
	 * way for the peer table.
	 */
	String[] propertyColumnLabels = new String[]{"Property Name","Property Value","Propagate"};


	/**
	 * Static, so ids keep growing across dialog instances; only their relative order matters to
	 * PeerSorter.
	 */
	private static int _thePeerHostCount = 0;

	/**
	 * Enabled by the peer table's selection listener when a peer row is selected and the dialog is
	 * editable.
	 */
	private Button		locatorRemoveButton = null;

	private Button 		locatorAddButton = null;

	/**
	 * Holds the two mode radio buttons and both tab folders in a two-column grid;
	 * _doConfigurationDialogUpdate lays it out again after swapping folders.
	 */
	private Composite rightPanel;

	private Button 		domainIdRemoveButton = null;


	private Button 		domainIdAddButton = null;

	/**
	 * Holds the domain table and its Add and Delete buttons in a two-column grid.
	 */
	private Composite leftPanel;


	////////////////////////////////////////////////////////////////////////////

	private Group 		domainGroup = null;

	/**
	 * Participant index field of the Wire Protocol tab; its listener stores the index on the
	 * selected DomainAndIdx, not in DomainSettings.
	 */
	private Text participantIndexText;

	private Text portBaseText;

	private Text domainIdGainText;

	private Text participantIdGainText;

	private Text builtinMulticastPortOffsetText;

	private Text builtinUnicastPortOffsetText;

	private Text userMulticastPortOffsetText;

	private Text userUnicastPortOffsetText;

	
	/**
	 * Automatic participant index toggle; checking it writes -1 into participantIndexText, whose
	 * listener stores -1 on the domain.
	 */
	private Button autoIndexButton;

	/**
	 * Bound to the selected domain's enable_multicast; its listener is created in
	 * createTransportTables.
	 */
	private Button enableMulticastCheckbox;

	/**
	 * The same button getButton(OK_ID) returns; kept as a field so read-only mode can keep it
	 * disabled.
	 */
	private Button	 	okButton = null;

    /**
     * Its selection decides the current domain for the whole dialog; its input is the live key set
     * of _theDataModel.
     */
    private TableViewer domainTableViewer = null;


    /**
     * Its input is the selected domain's peer set, replaced whenever the domain selection changes.
     */
    private TableViewer peerTableViewer = null;

	/**
	 * The five transport check boxes below mirror the enable flags of the selected DomainSettings
	 * and are loaded by updateTransportQosTabState.
	 */
	private Button enableUdpv4Button = null;

	private Button enableUdpv6Button = null;

	private Button enableShmemButton = null;

	private Button enableWanButton = null;

	private Button enableWanTlsButton = null;

	/**
	 * Enabled together with the transport tab and usable only while a domain is selected.
	 */
	private Button addTransportButton;

	private Button removeTransportButton;

	private Button addPropertyButton;

	private Button removePropertyButton;

	/**
	 * Slot 1, the Value column, is replaced per row in the table's canModify so flags get a
	 * true/false combo, the loopback row a three-way combo and other rows the integer text editor.
	 */
	private CellEditor[] udpv4Editors;

	private CellEditor[] udpv6Editors;

	private CellEditor[] wanEditors;

	private CellEditor[] wanTlsEditors;

	private Table udpv4Table;

	private Table udpv6Table;

	private Table shmemTable;

	private Table wanTable;

	private Table wanTlsTable;

	private TableViewer udpv4TableViewer;

	private TableViewer udpv6TableViewer;

	private TableViewer shmemTableViewer;

	private TableViewer wanTableViewer;

	private TableViewer wanTlsTableViewer;

	private TableViewer propertyTableViewer;

	/**
	 * Index 0 is false and 1 true; the UDPv4 cell modifier stores that index as the flag value.
	 */
	private ComboBoxCellEditor booleanComboboxCellEditor4;

	private ComboBoxCellEditor trioComboboxCellEditor4;

	private TextCellEditor textCellEditor4;

	private ComboBoxCellEditor booleanComboboxCellEditor6;

	private ComboBoxCellEditor trioComboboxCellEditor6;

	private TextCellEditor textCellEditor6;

	/**
	 * WAN editors: the boolean, three-way and verbosity combos plus integer and string text
	 * editors, swapped into wanEditors[1] by the WAN canModify.
	 */
	private ComboBoxCellEditor wanBooleanComboboxCellEditor;

	private ComboBoxCellEditor wanTrioComboboxCellEditor;

	private TextCellEditor wanIntegerCellEditor;

	private TextCellEditor wanStringCellEditor;

	/**
	 * Its five labels map to stored verbosity values -1 to 3, combo index minus one.
	 */
	private ComboBoxCellEditor wanVerbosityEditor;

	/**
	 * Name of the custom transport being built or edited; set around those operations and cleared
	 * to null afterwards.
	 */
	private String currentTransportPrefix;

	/**
	 * Holds the four built-in transport tabs followed by one tab per custom prefix of the selected
	 * domain.
	 */
	private TabFolder transportTabFolder;

	/**
	 * The five resource-limit fields below are loaded by updateResourceLimitsSettings and accept
	 * any integer through their ModifyListeners.
	 */
	private Text participantPropertyListMaxLengthText;

	private Text participantPropertyStringMaxLengthText;

	private Text contentFilterPropertyMaxLengthText;

	private Text typecodeMaxSerializedLengthText;

	private Text receiverPoolBufferSizeText;

	
	/* 
	 * Inner class that defines a uniquely identfied domain 
	 */
	class DomainAndIdx {
		/**
		 * DomainAndIdx overrides neither equals nor hashCode, so as a _theDataModel key each
		 * instance matches only itself; changing the id later does not move its map entry.
		 */
		int domain_id;
		/**
		 * -1 marks automatic assignment; _doDomainAdd creates new domains with -1.
		 */
		int participant_index;
		/**
		 * Text shown in the domain table and compared by _domainNameExists; DomainCellModifier
		 * sets it together with the numeric id.
		 */
		String name;
		String description;
		/**
		 * True by default, so new domains use automatic participant index assignment until the
		 * check box is cleared.
		 */
		boolean autoIndex = true;

		/**
		 * The name starts as the decimal id: domain 5 is listed as "5".
		 */
		DomainAndIdx(int d, int p) {
			this.domain_id = d;
			this.participant_index = p;
			this.name = new String(Integer.valueOf(d).toString());
		}

		/**
		 * Used when the name differs from the id text; _restoreSettings instead uses the
		 * two-argument form and then calls setName.
		 */
		DomainAndIdx(int d, int p, String name) {
			this.domain_id = d;
			this.participant_index = p;
			this.name = name;
		}
		
		public int getId() {
			return this.domain_id;
		}
		
		public int getIndex() {
			return this.participant_index;
		}
		
		public void setId(int val) {
			this.domain_id = val;
		}

		public void setIndex(int val) {
			this.participant_index = val;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public String getName() {
			return this.name;
		}
		
		public void setDescription(String str) {
			this.description = str;
		}
		
		public String getDescription() {
			return this.description;
		}
		
		public void setAutoIndex(boolean state) {
			this.autoIndex = state;
		}
		
		public boolean getAutoIndex() {
			return this.autoIndex;
		}
	};

    
    /**
     * Input is the WAN map's key set; each String key becomes one row and the label provider
     * fetches its value.
     */
    class wanTableContentProvider implements IStructuredContentProvider {

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object[] getElements(Object inputElement) {
			// The unchecked cast assumes the input is a Set, which updateTransportQosTabState
			// guarantees by passing keySet().
			return ((Set<Object>)inputElement).toArray();
		}
    	
    }

    
    /**
     * Column 0 shows the property name, column 2 a fixed or derived default, and column 1 the
     * selected domain's value translated into the words the combo editors use.
     */
    class wanLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * element is the map key, so its toString is the property name used for every lookup
		 * below.
		 */
		@Override
		public String getColumnText(Object element, int columnIndex) {
			String name = element.toString();
			
			if (columnIndex == 0) {
				return name;
			} else if (columnIndex == 2) {
				// constant default values driven from property reference
				if (name.equals("message_size_max")){
					// Socket and buffer defaults come from the UDPv4 built-in properties, matching
					// how initializeWanMap seeds the WAN map.
					return new Integer(default_udpv4_property.message_size_max).toString() ;
				} else if (name.equals("recv_socket_buffer_size")){
					return new Integer(default_udpv4_property.recv_socket_buffer_size).toString() ;
				} else if (name.equals("ignore_loopback_interface")){
					return "Automatic";
				} else if (name.equals("send_socket_buffer_size")){
					return new Integer(default_udpv4_property.send_socket_buffer_size).toString() ;
				} else if (name.equals("address_bit_count")){
					return new Integer(default_udpv4_property.address_bit_count).toString() ;
				} else if (name.equals("allow_interfaces_list")){
					return "" ;
				} else if (name.equals("deny_interfaces_list")){
					return "" ;
				} else if (name.equals("gather_send_buffer_count_max")){
					return new Integer(default_udpv4_property.gather_send_buffer_count_max).toString() ;
				} else if (name.equals("ignore_nonrunning_interfaces")){
					return (default_udpv4_property.ignore_nonrunning_interfaces == 1 ? "true" : "false") ;
				} else if (name.equals("no_zero_copy")){
					return (default_udpv4_property.no_zero_copy == 1 ? "true" : "false") ;

				} else if (name.equals("properties_bitmap")){
					return new Integer(default_udpv4_property.properties_bitmap).toString() ;
				} else if (name.equals("send_blocking")){
					return (default_udpv4_property.send_blocking == 1 ? "true" : "false") ;
				} else if (name.equals("transport_priority_mapping_high")){
					return new Integer(default_udpv4_property.transport_priority_mapping_high).toString() ;
				} else if (name.equals("transport_priority_mapping_low")){
					return new Integer(default_udpv4_property.transport_priority_mapping_low).toString() ;
				} else if (name.equals("transport_priority_mask")){
					return "fixme" ;
				} else if (name.equals("recv_decode_buffer_size")){ 
					// recv_decode_buffer_size defaults to message_size_max, the same value
					// initializeWanMap stores for it.
					return new Integer(default_udpv4_property.message_size_max).toString() ;				
					
				} else if (name.equals("port_offset")){
					// 0x90 is 144, equal to DEFAULT_WAN_TRANSPORT_PORT_OFFSET used to seed the
					// map.
					return new Integer(0x90).toString();
				} else if (name.equals("verbosity")){
					// Matches DEFAULT_WAN_TRANSPORT_VERBOSITY 0, which column 1 also shows as
					// "errors only".
					return "errors only" ;
				} else if (name.equals("transport_plugin_prefix")){
					return "" ;
				} else if (name.equals("transport_instance_id")){
					return new String("") ;
				} else if (name.equals("interface_address")){
					return new String("") ;
				} else if (name.equals("server")){
					return new String("") ;
				} else if (name.equals("server_port")){
					// server_port default shown from DEFAULT_WAN_TRANSPORT_SERVER_PORT, the same
					// constant initializeWanMap stores.
					return new Integer(DEFAULT_WAN_TRANSPORT_SERVER_PORT).toString() ;
				} else if (name.equals("aliases")){
					return new String("") ;
				} else if (name.equals("stun_retransmission_interval")){
					return new Integer(DEFAULT_WAN_TRANSPORT_STUN_RETRANSMISSION_INTERVAL).toString() ;
				} else if (name.equals("stun_number_of_retransmission")){
					return new Integer(DEFAULT_WAN_TRANSPORT_STUN_NUMBER_OF_RETRANSMISSIONS).toString() ;
				} else if (name.equals("stun_liveliness_period")){
					return new Integer(DEFAULT_WAN_TRANSPORT_STUN_LIVELINESS_PERIOD).toString() ;
				} 

			} else {

				// Column 1 reads the selected domain's live WAN map each time the viewer asks for
				// a label.
				DomainSettings ds =
					_theDataModel.get(_getSelectedDomain());
				
				// value taken from provided map	
				if (name.equals("ignore_nonrunning_interfaces")||
						name.equals("no_zero_copy")||
						name.equals("send_blocking")) {
					// A String "1" or Integer 1 shows true, any other String or Integer shows
					// false, and a value of another type or a missing one shows an empty cell.
					Object obj = ds.getWanMap().get(name);
					String value = "";
					if (obj instanceof String) {
						 value = (String)ds.getWanMap().get(name);
						 
						 if (value.equals("1")) {
							 value = "true";
						 } else {
							 value = "false";
						 }
						 
					} else if (obj instanceof Integer) {
						Integer integerValue = (Integer)obj; 
						
						if (integerValue.intValue() == 1) {
							 value = "true";
						 } else {
							 value = "false";
						 }
					}

					return value;
				} else if (name.equals("ignore_loopback_interface")) {
					// special logic to convert int to named name
					Object obj = ds.getWanMap().get(name);
					// Stored -1 shows automatic, 0 enable, and any other number disable; the cell
					// modifier stores exactly -1, 0 or 1 for these three choices.
					if (obj instanceof String) {
						
						String value = (String)obj;
						
						if (value.equals("-1")) {
							return "automatic";
						} else if (value.equals("0")) {
							return "enable";
						} else {
							return "disable";
						}
					} else if (obj instanceof Integer) {

						Integer integerValue = (Integer)obj;
						if (integerValue.intValue() == -1) {
							return "automatic";
						} else if (integerValue.intValue() == 0) {
							return "enable";
						} else { 
							return "disable";
						}
					} else {
						return "";
					}
				} else if (name.equals("verbosity")) {
					// special logic to convert int to named name
					Object obj = ds.getWanMap().get(name);
					// Stored verbosity -1 to 2 maps to a named level and anything else to "all
					// messages"; example: stored 3 shows "all messages", stored 1 shows "errors
					// and warnings".
					if (obj instanceof String) {

						String value = (String)ds.getWanMap().get(name);
						
						if (value.equals("-1")) {
							return "silent";
						} else if (value.equals("0")) {
							return "errors only";
						} else if (value.equals("1")) {
							return "errors and warnings";
						} else if (value.equals("2")) {
							return "local status";
						} else {
							return "all messages";
						}
					} else if (obj instanceof Integer) {
						Integer integerValue = (Integer)obj; 

						if (integerValue.equals(-1)) {
							return "silent";
						} else if (integerValue.equals(0)) {
							return "errors only";
						} else if (integerValue.equals(1)) {
							return "errors and warnings";
						} else if (integerValue.equals(2)) {
							return "local status";
						} else {
							return "all messages";
						}
					} else {
						return "";
					}
				} else if (name.equals("allow_interfaces_list") || name.equals("deny_interfaces_list")) {
					Object obj = ds.getWanMap().get(name);
					if (obj == null) {
						return "";
					}
					return element.toString();
				} else {
				    // anything else is just plain data
					
					Object obj = ds.getWanMap().get(name);
					// Any other key shows its stored value as text, or an empty cell when the map
					// has no entry for it.
					if (obj == null) {
						return "";
					}
					if (obj instanceof Integer) {
						return ((Integer)obj).toString();
					} else {
						return obj.toString();
					}
					
				}
			}
			// Reached for Default-column names without a listed default, which get an empty cell.
			return "";
		}
    }


	/**
	 * Builds the WAN tab in one composite: an enable check box, a three-column table of WAN map
	 * keys whose Value editor is chosen per row in canModify, and, added by createWanTlsTable, the
	 * security check box and table below it.
	 */
	private Control createWanTable(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);
		
		// Starts unchecked; updateTransportQosTabState later loads the selected domain's WAN flag
		// into it.
		enableWanButton = new Button(composite, SWT.CHECK);
		enableWanButton.setText("Enable WAN");
		enableWanButton.setSelection(false);
		enableWanButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Toggling WAN also enables or disables the security check box, and the security
				// table is enabled only while both boxes are checked.
				boolean selection = ((Button) (event.widget)).getSelection();
				wanTable.setEnabled(selection);
				enableWanTlsButton.setEnabled(selection);
				if (wanTable.getEnabled()) {
					wanTlsTable.setEnabled(enableWanTlsButton.getSelection());
				} else {
					wanTlsTable.setEnabled(false);
				}
				// Update the data model
				DomainAndIdx dai = _getSelectedDomain();
				if (dai != null) {
					DomainSettings domainSettings = _theDataModel.get(dai);
					// The flag is written before validating so the checks below see the new state.
					domainSettings.setEnableWan(selection);
					if (selection == true) {
						// On enabling, only this domain's WAN check runs, plus the security check
						// if its table is active, without clearing an existing message; on
						// disabling, checkRequiredSettings clears and re-checks every domain so a
						// WAN message can disappear.
						checkRequiredWanProperties(domainSettings,
								dai.getId());
						if (wanTlsTable.getEnabled()) {
							checkRequiredWanTlsProperties(domainSettings,
									dai.getId());
						}
					}
					else {
						checkRequiredSettings();
					}
				}
			}
		});

		// Let the rest of the panel stay greyed out (don't choose it) unless wan is enabled
		wanTable = new Table(composite, SWT.FULL_SELECTION);
		wanTable.setEnabled(false);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		wanTable.setLayoutData(gridData);
		// Column titles double as column property names, which canModify checks to keep Name and
		// Default read-only.
		TableColumn tc = new TableColumn(wanTable, SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);
		tc = new TableColumn(wanTable, SWT.NONE);
		tc.setText("Value");
		tc.setWidth(180);
		tc = new TableColumn(wanTable, SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		// Set up editors
		wanTable.setHeaderVisible(true);
		wanTable.setLinesVisible(true);

		// 3 Source Text Editors
		wanEditors = new CellEditor[3];
		wanEditors[0] = new TextCellEditor(wanTable);
		wanEditors[1] = new TextCellEditor(wanTable);
		wanEditors[2] = new TextCellEditor(wanTable);

		// Cell editors for enumerated values
		final String[] boolValues = { "false", "true" };
		final String[] trioValues = { "automatic", "enable", "disable" };
		final String[] verbosity = { "silent", "errors only",
				"errors and warnings", "local status", "all messages" };

		// Combo editors return the selected index as an Integer, which the modify method below
		// expects.
		wanBooleanComboboxCellEditor = new ComboBoxCellEditor(wanTable,
				boolValues);
		wanTrioComboboxCellEditor = new ComboBoxCellEditor(wanTable,
				trioValues);
		wanVerbosityEditor = new ComboBoxCellEditor(wanTable, verbosity);

		// Other cell editors
		wanIntegerCellEditor = new TextCellEditor(wanTable);
		wanStringCellEditor = new TextCellEditor(wanTable);

		// Accepts integers of 1 or more and then re-runs the full check, so an earlier integer
		// message disappears once the value is valid. Returning a message marks the editor value
		// invalid, and setErrorMessage also shows it in the title area and disables OK.
		wanIntegerCellEditor.setValidator(new ICellEditorValidator() {
			public String isValid(Object value) {

				int newValue;

				try {
					// Integer.parseInt throws NumberFormatException for null as well, so a null
					// value is reported as not an integer.
					Integer val = Integer.parseInt((String) value);

					newValue = val.intValue();
				} catch (NumberFormatException e) {
					String errMsg = "Value must be an integer";
					setErrorMessage(errMsg);
					return (errMsg);
				}

				// Example: "0" parses but fails here with "Value must be greater than 0"; "5"
				// passes.
				if (newValue < 1) {
					String errMsg = "Value must be greater than 0";
					setErrorMessage(errMsg);
					return (errMsg);
				} else {
					checkRequiredSettings();
				}
				return (null);
			}
		});

		// Rows are the WAN map keys, so row order follows the HashMap key set.
		wanTableViewer = new TableViewer(wanTable);
		wanTableViewer.setContentProvider(new wanTableContentProvider());
		wanTableViewer.setLabelProvider(new wanLabelProvider());
		wanTableViewer.setColumnProperties(new String[] { "Name", "Value",
				"Default" });

		// Assign the cell editors to the viewer
		wanTableViewer.setCellEditors(wanEditors);

		// Set the cell modifier for the viewer
		wanTableViewer.setCellModifier(new ICellModifier() {
			// Read-only for Name and Default; for the Value column it picks the editor for this
			// row by assigning wanEditors[1] before the edit opens.
			public boolean canModify(Object element, String property) {

				// property is the column property name set with setColumnProperties above.
				if (property.equals("Name") || property.equals("Default")) {
					return (false);
				}

				String item = (String) element;

				// Set the proper editor
				if (item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					wanEditors[1] = wanBooleanComboboxCellEditor;
				} else if (item.equals("verbosity")) {
					wanEditors[1] = wanVerbosityEditor;
				} else if (item.equals("ignore_loopback_interface")) {
					wanEditors[1] = wanTrioComboboxCellEditor;
				} else if (item.equals("allow_interfaces_list")
						|| item.equals("deny_interfaces_list")
						|| item.equals("transport_plugin_prefix")
						|| item.equals("transport_instance_id")
						|| item.equals("interface_address")
						|| item.equals("server")
						|| item.equals("aliases")) {

					wanEditors[1] = wanStringCellEditor;
				} else {
					// Every row not listed above, such as port_offset, server_port and the STUN
					// timings, uses the integer editor with its greater-than-0 check.
					wanEditors[1] = wanIntegerCellEditor;
				}
				return (true);
			}

			/**
			 * Stores the edited value of a cell.
			 * Called after editor has been deactivated
			 */
			public void modify(Object element, String property, Object value) {

				// Stores an edited WAN value into the selected domain and updates the cell text
				// directly, then re-runs the full check; early returns on invalid input skip that
				// final check and leave their own message.
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return;
				}

				// For modify the element is the TableItem, not the key, so the row name is read
				// from item.getText().
				TableItem item = (TableItem) element;
				String itemLabel = item.getText();
				DomainSettings domainSettings = _theDataModel.get(dai);
				// NOTE: if you add new editors, make sure you update
				// "checkRequiredSettings" to verify their values

				// Boolean Transports and Boolean Combobox Cell Editors
				if (itemLabel.equals("ignore_nonrunning_interfaces")
						|| itemLabel.equals("no_zero_copy")
						|| itemLabel.equals("send_blocking")) {
					/* Get editor value for comboBox */
					Integer val = 0;

					// Combo editors return an Integer index; a String is parsed in case a text
					// editor supplied the value. 0 means false, anything else true.
					if (value instanceof String) {
						val = Integer.parseInt(value.toString());
					} else if (value instanceof Integer) {
						val = (Integer) value;
					}

					// The flag is stored as a Boolean, a type that getValue and _storeSettings
					// both accept.
					if (val == 0) {
						item.setText(1, "false");
						domainSettings.getWanMap().put(item.getText(), false);
					} else {
						item.setText(1, "true");
						domainSettings.getWanMap().put(item.getText(), true);
					}
				}

				// ignore_loopback_interface
				else if (itemLabel.equals("ignore_loopback_interface")) {

					/* Get editor value for comboBox */
					Integer val = (Integer) value; // 0..2

					// Remember the int value in the table and a string
					if (val == 0) {
						// Combo index 0, 1, 2 is stored as -1, 0, 1, the index minus one; getValue
						// adds one back.
						item.setText(1, "automatic");
						domainSettings.getWanMap().put(item.getText(), -1);
					} else if (val == 1) {
						item.setText(1, "enable");
						domainSettings.getWanMap().put(item.getText(), 0);
					} else {
						item.setText(1, "disable");
						domainSettings.getWanMap().put(item.getText(), 1);
					}
				}

				// Verbosity
				else if (itemLabel.equals("verbosity")) {
					/* Get editor value for comboBox */
					Integer val = (Integer) value; // 0..4

					// Remember the int value in the table and a string
					if (val == 0) {
						// Verbosity combo index 0 to 4 is stored as -1 to 3; example: index 2,
						// "errors and warnings", is stored as 1.
						item.setText(1, "silent");
						domainSettings.getWanMap().put(item.getText(), -1);
					} else if (val == 1) {
						item.setText(1, "errors only");
						domainSettings.getWanMap().put(item.getText(), 0);
					} else if (val == 2) {
						item.setText(1, "errors and warnings");
						domainSettings.getWanMap().put(item.getText(), 1);
					} else if (val == 3) {
						item.setText(1, "local status");
						domainSettings.getWanMap().put(item.getText(), 2);
					} else {
						item.setText(1, "all messages");
						domainSettings.getWanMap().put(item.getText(), 3);
					}

				}

				// Integer values; message_size_max must not exceed the
				// send, receive and decode buffer sizes
				else if (itemLabel.equals("message_size_max")
						|| itemLabel.equals("recv_socket_buffer_size")
						|| itemLabel.equals("send_socket_buffer_size")
						|| itemLabel.equals("address_bit_count")
						|| itemLabel.equals("gather_send_buffer_count_max")
						|| itemLabel.equals("properties_bitmap")
						|| itemLabel.equals("transport_priority_mapping_high")
						|| itemLabel.equals("transport_priority_mapping_low")
						|| itemLabel.equals("transport_priority_mask")
						|| itemLabel.equals("recv_decode_buffer_size")
						|| itemLabel.equals("port_offset")
						|| itemLabel.equals("server_port")
						|| itemLabel.equals("stun_retransmission_interval")
						|| itemLabel
								.equals("stun_number_of_retransmission")
						|| itemLabel.equals("stun_liveliness_period")) {


					// The typed text is shown in the cell before it is parsed; the map changes
					// only after the parse and range checks below succeed.
					String val = value.toString();
					if (val != null) {
						item.setText(1, val);
						int newVal = -1;
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (NumberFormatException e) {
							setErrorMessage(item.getText()
									+ " must be an integer");
							return;
						}

						// Try to store the new value for
						// a buffer size
						if (item.getText().equals("recv_socket_buffer_size")
								|| item.getText().equals(
										"send_socket_buffer_size")
								|| item.getText().equals(
										"recv_decode_buffer_size")) {

							// Socket and decode buffer sizes may not drop below message_size_max.
							// Example: with message_size_max 65536, a new recv_socket_buffer_size
							// of 32768 is refused and the map keeps its previous value.
							int message_size_max = (Integer) domainSettings
									.getWanMap().get("message_size_max");
							if (newVal < message_size_max) {
								setErrorMessage(item.getText()
										+ " must be equal or greater than message_size_max");
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else {
								domainSettings.getWanMap().put(item.getText(),
										newVal);
							}
						}
						// Otherwise storing message size max
						else if (item.getText().equals("message_size_max")) {
							// A new message_size_max must not exceed any of the three buffer
							// sizes; send is tested first, then receive, then decode, so only the
							// first violated rule is reported.
							int send_socket_buffer_size = (Integer) domainSettings
									.getWanMap().get("send_socket_buffer_size");
							int recv_socket_buffer_size = (Integer) domainSettings
									.getWanMap().get("recv_socket_buffer_size");
							int recv_decode_buffer_size = (Integer) domainSettings
									.getWanMap().get("recv_decode_buffer_size");
							if (newVal > send_socket_buffer_size) {
								setErrorMessage(item.getText()
										+ " must be equal or less than send_buffer_size");
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else if (newVal > recv_socket_buffer_size) {
								setErrorMessage(item.getText()
										+ " must be equal or less than recv_buffer_size");
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else if (newVal > recv_decode_buffer_size) {
								setErrorMessage(item.getText()
										+ " must be equal or less than recv_decode_buffer_size");
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else {
								domainSettings.getWanMap().put(item.getText(),
										newVal);
							}
						} else {
							// Other integer rows are stored as parsed, without a range check
							// beyond the editor validator.
							domainSettings.getWanMap().put(item.getText(),
									newVal);
						}
					}
				}

				else {
					// String rows such as prefix, instance id, server, interface address and
					// aliases are trimmed before storing.
					String val = null;

					if (value != null) {
						val = value.toString().trim();
					}

					/* If mandatory value is empty, error out */
					if ((value == null || val.length() == 0)
							&& (item.getText().equals("transport_plugin_prefix")
									|| item.getText().equals(
											"transport_instance_id") || item
									.getText().equals("server"))) {
						// The three values required by checkRequiredWanProperties cannot be
						// cleared; other string rows may be set to an empty string.
						setErrorMessage(item.getText() + " must be set");
						return;
					}

					// Only reached when the value was non-null or the row is not required, so val
					// holds the trimmed text.
					item.setText(1, val);
					domainSettings.getWanMap().put(item.getText(), val);
				}
				// Full re-check so a message set by an earlier edit is cleared once every domain
				// is valid.
				checkRequiredSettings();

			}

			/**
			 * Returns the value for the specified property on the specified element.
			 */
			public Object getValue(Object element, String property) {
				// Converts the stored value into what the row's editor expects: a combo index for
				// flags, the loopback setting and verbosity, and text for everything else; with no
				// domain selected it returns an empty string.
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return ("");
				}

				// For getValue the element is the map key itself, unlike modify, which receives
				// the TableItem.
				String item = (String) element;
				DomainSettings domainSettings = _theDataModel.get(dai);

				// Boolean Transports and Boolean Combobox Cell Editors
				if (item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					// Flags may be Boolean (from modify), a String "true"/"false", or an Integer
					// 0/1 (from _restoreSettings); each is turned into combo index 0 or 1.
					Object obj = domainSettings.getWanMap().get(item);
					if (obj instanceof Boolean) {
						boolean val = ((Boolean) obj).booleanValue();

						return ((val) ? 1 : 0);
					} else if (obj instanceof String) {
						String val = (String) obj;
						return ((val.equals("true")) ? 1 : 0);
					} else if (obj instanceof Integer) {
						return ((Integer) obj).intValue();
					} else {
						// A missing or unexpected value selects index 1, "true".
						return (1);
					}
				}

				else if (item.equals("ignore_loopback_interface")) {
					// Accepts either the label or the stored number as a String. The combo index
					// is the stored value plus one; a missing value selects "automatic".
					Object obj = domainSettings.getWanMap().get(item);

					if (obj instanceof String) {
						String val = (String) obj;
						if (val.equals("automatic") || val.equals("-1")) {
							return (0);
						} else if (val.equals("enable") || val.equals("0")) {
							return (1);
						} else {
							return (2);
						}
					} else if (obj instanceof Integer) {
						return ((Integer) obj).intValue() + 1;
					} else {
						return (0);
					}
				}

				else if (item.equals("verbosity")) {

					if (domainSettings != null) {
						Object obj = domainSettings.getWanMap().get(item);

						// Accepts either the verbosity label or its stored number as a String. The
						// combo index is the stored value plus one; any unrecognised String selects
						// "all messages" and a missing value the default "errors only".
						if (obj instanceof String) {
							String val = (String) obj;
							if (val.equals("silent") || val.equals("-1")) {
								return (0);
							} else if (val.equals("errors only")
									|| val.equals("0")) {
								return (1);
							} else if (val.equals("errors and warnings")
									|| val.equals("1")) {
								return (2);
							} else if (val.equals("local status")
									|| val.equals("2")) {
								return (3);
							} else {
								return (4);
							}
						} else if (obj instanceof Integer) {
							return ((Integer) obj).intValue() + 1;
						} else {
							return (1);
						}
					}
					return (1);
				}

				else {
					// Everything else is edited as the text of the stored value; a missing key
					// gives an empty string.
					Object obj = domainSettings.getWanMap().get(item);
					if (obj == null) {
						return "";
					}

					return (obj.toString());
				}
			}
		});

		// Create the TLS table
		createWanTlsTable(composite);
		return composite;
	}


	/**
	 * Input is the shared-memory map's key set; the raw Set cast turns each key into one row.
	 */
	class shmemTableContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			return ((Set)inputElement).toArray();
		}
		public void dispose() {}
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	}


    /**
     * Column 0 shows the property name, column 2 the built-in default and column 1 the selected
     * domain's stored value, with flags and the loopback setting translated into words.
     */
    class udpv4LabelProvider extends LabelProvider implements
            ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * element is the map key, so every branch below dispatches on the property name.
         */
        public String getColumnText(Object element, int columnIndex) {
            String str = element.toString();

            // first column is the title
            if (columnIndex == 0) {
                return str;
            }

            // third column is the default string
            if (columnIndex == 2) {
                // The Default column reads default_udpv4_property, the values
                // getDefaultDdsSettings obtained from the platform.
                if (str.equals("message_size_max")) {
                    return Integer.valueOf(
                            default_udpv4_property.message_size_max)
                            .toString();
                }
                if (str.equals("recv_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv4_property.recv_socket_buffer_size)
                            .toString();
                }
                if (str.equals("unicast_enabled")) {
                    // Boolean-like properties are ints in the transport Property_t; 1 is shown as
                    // true and any other number as false.
                    if (default_udpv4_property.unicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_enabled")) {
                    if (default_udpv4_property.multicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_ttl")) {
                    return Integer.valueOf(
                            default_udpv4_property.multicast_ttl)
                            .toString();
                }

                if (str.equals("multicast_loopback_disabled")) {
                    if (default_udpv4_property.multicast_loopback_disabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("ignore_loopback_interface")) {
                    return "automatic";
                }

                if (str.equals("send_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv4_property.send_socket_buffer_size)
                            .toString();
                }
                if (str.equals("address_bit_count")) {
                    return Integer.valueOf(
                            default_udpv4_property.address_bit_count)
                            .toString();
                }
                if (str.equals("allow_interfaces_list")) {
                    return "";
                }
                if (str.equals("allow_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("gather_send_buffer_count_max")) {
                    return Integer
                            .valueOf(
                                    default_udpv4_property.gather_send_buffer_count_max)
                            .toString();
                }

                if (str.equals("ignore_nonrunning_interfaces")) {
                    if (default_udpv4_property.ignore_nonrunning_interfaces == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("no_zero_copy")) {
                    if (default_udpv4_property.no_zero_copy == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("properties_bitmap")) {
                    return Integer.valueOf(
                            default_udpv4_property.properties_bitmap)
                            .toString();
                }

                if (str.equals("send_blocking")) {
                    if (default_udpv4_property.send_blocking == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("transport_priority_mapping_high")) {
                    return Integer
                            .valueOf(
                                    default_udpv4_property.transport_priority_mapping_high)
                            .toString();
                }
                if (str.equals("transport_priority_mapping_low")) {
                    return Integer
                            .valueOf(
                                    default_udpv4_property.transport_priority_mapping_low)
                            .toString();
                }
                if (str.equals("transport_priority_mask")) {
                    return "fixme";
                }

                // Names without a listed default show an empty Default cell.
                return "";
            }

            // Column 1 reads the selected domain's UDPv4 map at the time the label is requested.
            DomainSettings domainSettings = _theDataModel
                    .get(_getSelectedDomain());

            // if boolean or pmask return special value
            if (str.equals("unicast_enabled")
                    || str.equals("multicast_enabled")
                    || str.equals("multicast_loopback_disabled")
                    || str.equals("ignore_nonrunning_interfaces")
                    || str.equals("no_zero_copy")
                    || str.equals("send_blocking")) {

                // A String "1" or Integer 1 shows true and any other String or Integer false; a
                // value of another type or a missing one gives an empty cell.
                Object val = domainSettings.getUdpv4Map().get(str);
                if (val instanceof String) {
                    return ((String) val).equals("1") ? "true" : "false";
                } else if (val instanceof Integer) {
                    return ((Integer) val).intValue() == 1 ? "true" : "false";
                }
                return "";
            }

            // The loopback setting is -1, 0 or 1 and is shown as automatic, enable or disable, the
            // same words as the three-way combo.
            if (str.equals("ignore_loopback_interface")) {
                Object val = domainSettings.getUdpv4Map().get(str);
                if (val instanceof String) {
                    if (((String) val).equals("-1")) {
                        return "automatic";
                    } else if (((String) val).equals("0")) {
                        return "enable";
                    }
                    return "disable";
                } else if (val instanceof Integer) {
                    if (((Integer) val).intValue() == -1) {
                        return "automatic";
                    } else if (((Integer) val).intValue() == 0) {
                        return "enable";
                    }
                    return "disable";
                }
                return "";
            }

            if (str.equals("transport_priority_mask")) {
                return "fixme";
            }

            if (str.equals("allow_interfaces_list") ||
                    str.equals("allow_multicast_interfaces_list") ||
                    str.equals("deny_interfaces_list") ||
                    str.equals("deny_multicast_interfaces_list")) {
                Object val = domainSettings.getUdpv4Map().get(str);
                if (val == null) {
                    return "";
                }
                return element.toString();
            }

            // else it's a String-based property and we return as is
            return domainSettings.getUdpv4Map().get(str).toString();

        }

    }


	/**
	 * Input is the UDPv6 map's key set, turned into rows like the other transport tables.
	 */
	class udpv6TableContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			return ((Set)inputElement).toArray();
		}
		public void dispose() {}
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	}


	/**
	 * Builds the UDPv6 tab like the UDPv4 one: an enable check box, a three-column table of UDPv6
	 * map keys, combo editors for the flags and the loopback setting, and a text editor for
	 * numbers that accepts integers of -1 or more.
	 */
	private Control createUDPv6Table(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(1,false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);
		
		// Starts unchecked with the table disabled; updateTransportQosTabState later loads the
		// domain's stored flag.
		enableUdpv6Button = new Button(composite,SWT.CHECK);
		enableUdpv6Button.setText("Enable UDPv6");
		enableUdpv6Button.setSelection(false);
		enableUdpv6Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Button button = (Button)event.widget;
				udpv6Table.setEnabled(button.getSelection());

				// update model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai != null) {
					DomainSettings domainSettings =
							_theDataModel.get(dai);
					// Only the enable flag is stored; no validation runs on this toggle.
					domainSettings.setEnableUdpv6(button.getSelection());
				}
			}
		});
		
		// FULL_SELECTION lets a click anywhere on a row select it before the Value cell editor
		// opens.
		udpv6Table = new Table(composite,SWT.FULL_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace   = true;
		gridData.grabExcessHorizontalSpace = true;
		udpv6Table.setLayoutData(gridData);
		udpv6Table.setEnabled(false);

		TableColumn tc = new TableColumn(udpv6Table,SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);
		tc = new TableColumn(udpv6Table,SWT.NONE);
		tc.setText("Value");
		tc.setWidth(160);
		tc = new TableColumn(udpv6Table,SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		udpv6Table.setHeaderVisible(true);
		udpv6Table.setLinesVisible(true);

		booleanComboboxCellEditor6 = new ComboBoxCellEditor(udpv6Table,
			new String[] { "false","true" });
		trioComboboxCellEditor6 = new ComboBoxCellEditor(udpv6Table,
			new String[] { "automatic","enable","disable" });
		textCellEditor6 = new TextCellEditor(udpv6Table);
		// Values must parse as integers of -1 or more; on success the full check runs so an
		// earlier message can be cleared.
		textCellEditor6.setValidator(new ICellEditorValidator() {
			public String isValid(Object value) {
				int newValue;
				try {
					Integer val = Integer.parseInt((String)value);
					newValue = val.intValue();
				} catch (NumberFormatException e) {
					setErrorMessage("Value must be an integer");
					return "Value must be an integer";
				}
				// Example: "-1" passes and "-2" is refused with "Value must be equal to or greater
				// than -1".
				if(newValue < -1) {
					setErrorMessage("Value must be equal to or greater than -1");
					return "Value must be equal to or greater than -1";
				}
				checkRequiredSettings();
				return null;
			}
		});
		// Slot 1 starts as the integer editor and is replaced per row by canModify.
		udpv6Editors = new CellEditor[3];
		udpv6Editors[0] = new TextCellEditor(udpv6Table);
		udpv6Editors[1] = textCellEditor6;
		udpv6Editors[2] = new TextCellEditor(udpv6Table);

		udpv6TableViewer = new TableViewer(udpv6Table);
		udpv6TableViewer.setColumnProperties(new String[] { "Name","Value","Default" });
		udpv6TableViewer.setContentProvider(new udpv6TableContentProvider());
		udpv6TableViewer.setLabelProvider(new udpv6LabelProvider());
		udpv6TableViewer.setCellEditors(udpv6Editors);
		udpv6TableViewer.setCellModifier(new ICellModifier() {
			public boolean canModify(Object element,String property) {
				// don't allow ("Name" or "Default" property)
				if(property.equals("Name") ||
					 property.equals("Default")) return false;

				// if it's a boolean, then the editor is a combo box
				// with true/false boolean choice, else it's a text box editor
				String item = (String)element;
				// enable_v4mapped is a flag only in the UDPv6 map, so this list has one more entry
				// than the UDPv4 one.
				if(item.equals("unicast_enabled") ||
					 item.equals("multicast_enabled") ||
					 item.equals("multicast_loopback_disabled") ||
					 item.equals("ignore_nonrunning_interfaces") ||
					 item.equals("no_zero_copy") ||
					 item.equals("send_blocking") ||
					 item.equals("enable_v4mapped")) {
					udpv6Editors[1] = booleanComboboxCellEditor6;
				} else if(item.equals(udpv6Properties[6])) {
					// udpv6Properties[6] is "ignore_loopback_interface", so that row gets the
					// three-way combo.
					udpv6Editors[1] = trioComboboxCellEditor6;
				} else {
					udpv6Editors[1] = textCellEditor6;
				}
				return true;
			}
			// Stores an edited UDPv6 value into the selected domain and updates the cell text;
			// element is the TableItem, so the row name comes from item.getText().
			public void modify(Object element,String property,Object value) {
	      // determine hash key to update the data model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) return;
	      TableItem item = (TableItem)element;
	      String itemLabel = item.getText();
	      DomainSettings domainSettings = _theDataModel.get(dai);

				// properties that contain boolean type values
				if(itemLabel.equals("unicast_enabled") ||
					 itemLabel.equals("multicast_enabled") ||
					 itemLabel.equals("multicast_loopback_disabled") ||
					 itemLabel.equals("ignore_nonrunning_interfaces") ||
					 itemLabel.equals("no_zero_copy") ||
					 itemLabel.equals("send_blocking") ||
					 itemLabel.equals("enable_v4mapped")) {
					// Flags keep the combo index itself as an Integer, 0 for false and 1 for true.
					Integer val = (Integer)value;
					domainSettings.getUdpv6Map().put(item.getText(),val);
					if(val.intValue() == 0) {
						item.setText(1,"false");
					} else {
						item.setText(1,"true");
					}
				// ignore_loopback_interface property is a boolean and integer hybrid
				//     -1 = "automatic"
				//      0 = "enable"
				//      1 = "disable"
				} else if(itemLabel.equals("ignore_loopback_interface")) {
					Integer val = (Integer)value;
					// Index minus one is stored: index 2, disable, becomes 1.
					if(val.intValue() == 0) {
						item.setText(1,"automatic");
						domainSettings.getUdpv6Map().put(item.getText(),-1);
					} else if(val.intValue() == 1) {
						item.setText(1,"enable");
						domainSettings.getUdpv6Map().put(item.getText(),0);
					} else {
						item.setText(1,"disable");
						domainSettings.getUdpv6Map().put(item.getText(),1);
					}
				// list of lists of interfaces
				} else if(itemLabel.equals("allow_interfaces_list") ||
					 itemLabel.equals("allow_multicast_interfaces_list") ||
					 itemLabel.equals("deny_interfaces_list") ||
					 itemLabel.equals("deny_multicast_interfaces_list")) {
					// Interface lists are stored as trimmed strings; null or blank input stores an
					// empty string.
					if(value == null) {
						item.setText(1,"");
						domainSettings.getUdpv6Map().put(item.getText(),"");
					} else {
						String str = value.toString().trim();
						if(str.length() == 0) {
							item.setText(1,"");
							domainSettings.getUdpv6Map().put(item.getText(),"");
						} else {
							item.setText(1,str);
							domainSettings.getUdpv6Map().put(item.getText(),str);
						}
					}
				// integer value properties
				} else {
					// On a parse failure the cell is reset to the stored value, which is cast to
					// Integer for display.
					String val = (String)value;
					if(val != null) {
						int newVal = -1;
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (NumberFormatException e) {
							setErrorMessage(item.getText()+" must be an integer");
							item.setText(1,
								((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
							return;
						}
					  // the socket buffer sizes must not be less than
					  // message_size_max
						if(item.getText().equals("recv_socket_buffer_size") ||
							 item.getText().equals("send_socket_buffer_size")) {
							// Socket buffers must be at least message_size_max. Example: with
							// message_size_max 9216, typing 8192 for send_socket_buffer_size
							// reverts the cell and shows the message.
							int message_size_max = (Integer)domainSettings.getUdpv6Map().get("message_size_max");
							if(newVal < message_size_max) {
								setErrorMessage(item.getText()+" must be equal or greater than message_size_max");
								item.setText(1,
									((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
								return;
							} else {
								domainSettings.getUdpv6Map().put(item.getText(),newVal);
							}
						} else if(item.getText().equals("message_size_max")) {
							// message_size_max must not exceed either socket buffer; the send
							// buffer is tested before the receive buffer.
							int send_buffer_size = (Integer)domainSettings.getUdpv6Map().get("send_socket_buffer_size");
							int recv_buffer_size = (Integer)domainSettings.getUdpv6Map().get("recv_socket_buffer_size");
							if(newVal > send_buffer_size) {
								setErrorMessage(item.getText()+" must be equal or less than send_buffer_size");
								item.setText(1,
									((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
								return;
							} else if(newVal > recv_buffer_size) {
								setErrorMessage(item.getText()+" must be equal or less than recv_buffer_size");
								item.setText(1,
									((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
								return;
							}
							domainSettings.getUdpv6Map().put(item.getText(),newVal);
						} else {
							domainSettings.getUdpv6Map().put(item.getText(),newVal);
						}
						// The cell shows the trimmed text only after the value has been stored.
						item.setText(1,val.trim());
					}
					// Only the integer branch re-runs the full check; flag, loopback and list
					// edits return without it.
					checkRequiredSettings();
				}
			}
			// Returns a combo index for flags (Boolean, "true"/"false" or Integer, default 1) and
			// for the loopback setting (stored value plus one), and the stored value as text for
			// other rows.
			public Object getValue(Object element,String property) {
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) {
					return "";
				}
				String item = (String)element;
				DomainSettings domainSettings = _theDataModel.get(dai);
				if(item.equals("unicast_enabled") ||
					 item.equals("multicast_enabled") ||
					 item.equals("multicast_loopback_disabled") ||
					 item.equals("ignore_nonrunning_interfaces") ||
					 item.equals("no_zero_copy") ||
					 item.equals("send_blocking") ||
					 item.equals("enable_v4mapped")) {
					// The flag may be Boolean, String or Integer depending on whether it came from
					// defaults, _restoreSettings or an earlier edit.
					Object obj = domainSettings.getUdpv6Map().get(item);
					if(obj instanceof Boolean) {
						boolean val = ((Boolean)obj).booleanValue();
						return val ? 1 : 0;
					} else if(obj instanceof String) {
						String val = (String)obj;
						return val.equals("true") ? 1 : 0;
					} else if(obj instanceof Integer) {
						// An Integer flag is returned unchanged as the combo index, so 0 selects
						// false and 1 selects true.
						return (Integer)obj;
					}
					return 1;
				} else if(item.equals("ignore_loopback_interface")) {
					// the combo box index is the stored value plus one
					Object obj = domainSettings.getUdpv6Map().get(item);
					if(obj instanceof String) {
						String val = (String)obj;
						if(val.equals("automatic") ||
							 val.equals("-1")) {
							return 0;
						} else if(val.equals("enable") ||
								val.equals("0")) {
							return 1;
						}
						return 2;
					} else if(obj instanceof Integer) {
						return (Integer)obj + 1;
					}
					return 0;
				}
				// Other rows are edited as the text of their stored value.
				return domainSettings.getUdpv6Map().get(item).toString();
			}
		});
		return composite;
	}

	
	/**
	 * Builds the Shared Memory tab: an enable check box that starts checked, a table of shmem map
	 * keys, and one text editor for every Value cell that accepts integers greater than 0.
	 */
	private Control createShmemTable(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(1,false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);
		
		enableShmemButton = new Button(composite,SWT.CHECK);
		enableShmemButton.setText("Enable shmem");
		// Starts checked to match DomainSettings, where new domains have shared memory enabled.
		enableShmemButton.setSelection(true);
		enableShmemButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Button button = (Button)event.widget;
				shmemTable.setEnabled(button.getSelection());

				// update model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai != null) {
					DomainSettings domainSettings =
							_theDataModel.get(dai);
					// Only the flag is stored; no check runs on this toggle.
					domainSettings.setEnableShmem(button.getSelection());
				}
			}
		});
		
		shmemTable = new Table(composite,SWT.FULL_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace   = true;
		gridData.grabExcessHorizontalSpace = true;
		shmemTable.setLayoutData(gridData);

		TableColumn tc = new TableColumn(shmemTable,SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);
		tc = new TableColumn(shmemTable,SWT.NONE);
		tc.setText("Value");
		tc.setWidth(160);
		tc = new TableColumn(shmemTable,SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		shmemTable.setHeaderVisible(true);
		shmemTable.setLinesVisible(true);

		// add the cell editors for the shmem table
		CellEditor[] editors = new CellEditor[3];
		// Three text editors; unlike the UDP tables the Value editor is never swapped per row.
		editors[0] = new TextCellEditor(shmemTable);
		editors[1] = new TextCellEditor(shmemTable);
		editors[2] = new TextCellEditor(shmemTable);
		// Every shmem value passes this validator: integers of 1 or more pass and re-run the full
		// check, others keep the editor invalid with a message.
		editors[1].setValidator(new ICellEditorValidator() {
			public String isValid(Object value) {
				int newValue;
				try {
					Integer val = Integer.parseInt((String)value);
					newValue = val.intValue();
				} catch (NumberFormatException e) {
					setErrorMessage("Value must be an integer");
					return "Value must be an integer";
				}
				// Example: "0" is refused with "Value must be greater than 0"; "16" passes.
				if(newValue < 1) {
					setErrorMessage("Value must be greater than 0");
					return "Value must be greater than 0";
				}
				checkRequiredSettings();
				return null;
			}
		});

		shmemTableViewer = new TableViewer(shmemTable);
		shmemTableViewer.setContentProvider(new shmemTableContentProvider());
		shmemTableViewer.setLabelProvider(new shmemLabelProvider());
		shmemTableViewer.setColumnProperties(new String[] { "Name","Value","Default" });
		shmemTableViewer.setCellEditors(editors);
		shmemTableViewer.setCellModifier(new ICellModifier() {
			// Only the Value column is editable; no per-row editor choice is needed since all rows
			// are numeric.
			public boolean canModify(Object element,String property) {
				// Don't allow ("Name", "Default")
				if(property.equals("Name") ||
					 property.equals("Default")) return false;
				return true;
			}
			// Stores an edited shmem value and updates the cell; element is the TableItem, so the
			// row name is its text.
			public void modify(Object element,String property,Object value) {
				// determine hash key to update the data model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) return;
				TableItem item = (TableItem)element;
				String itemLabel = item.getText();
				DomainSettings domainSettings = _theDataModel.get(dai);

				// list of lists of interfaces
				if(itemLabel.equals("allow_interfaces_list") ||
					 itemLabel.equals("allow_multicast_interfaces_list") ||
					 itemLabel.equals("deny_interfaces_list") ||
					 itemLabel.equals("deny_multicast_interfaces_list")) {
					// Interface lists are trimmed strings, with null or blank stored as an empty
					// string.
					if(value == null) {
						item.setText(1,"");
						domainSettings.getShmemMap().put(item.getText(),"");
					} else {
						String str = value.toString().trim();
						if(str.length() == 0) {
							item.setText(1,"");
							domainSettings.getShmemMap().put(item.getText(),"");
						} else {
							item.setText(1,str);
							domainSettings.getShmemMap().put(item.getText(),str);
						}
					}
				// integer value properties
				} else {
					// Numeric rows: a parse failure reverts the cell to the stored Integer and
					// stops without storing.
					String val = (String)value;
					if(val != null) {
						int newVal = -1;
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (NumberFormatException e) {
							setErrorMessage(item.getText()+" must be an integer");
							item.setText(1,
								((Integer)domainSettings.getShmemMap().get(item.getText())).toString());
							return;
						}
						// receive_buffer_size may not drop below message_size_max; example: with
						// message_size_max 65536, a receive buffer of 32768 is refused and the
						// cell reverts.
						if(item.getText().equals("receive_buffer_size")) {
							int message_size_max = (Integer)domainSettings.getShmemMap().get("message_size_max");
							if(newVal < message_size_max) {
								setErrorMessage(item.getText()+" must be equal or greater than message_size_max");
								item.setText(1,
									((Integer)domainSettings.getShmemMap().get(item.getText())).toString());
								return;
							} else {
								domainSettings.getShmemMap().put(item.getText(),newVal);
							}
						} else if(item.getText().equals("message_size_max")) {
							// The reverse rule: message_size_max may not exceed the current
							// receive_buffer_size.
							int receive_buffer_size = (Integer)domainSettings.getShmemMap().get("receive_buffer_size");
							if(newVal > receive_buffer_size) {
								setErrorMessage(item.getText()+" must be equal or less than recv_buffer_size");
								item.setText(1,
									((Integer)domainSettings.getShmemMap().get(item.getText())).toString());
								return;
							}
							domainSettings.getShmemMap().put(item.getText(),newVal);
						} else {
							domainSettings.getShmemMap().put(item.getText(),newVal);
						}
						// The trimmed text is shown once the value has been stored.
						item.setText(1,val.trim());
					}
				}
				// Runs for every shmem edit, including list edits.
				checkRequiredSettings();
			}
			// All shmem rows are edited as the text of their stored value.
			public Object getValue(Object element,String property) {
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) {
					return "";
				}
				String item = (String)element;
				DomainSettings domainSettings = _theDataModel.get(dai);
				return domainSettings.getShmemMap().get(item).toString();
			}
		});
		return composite;
	}


	/**
	 * Input is the UDPv4 map's key set; each property name becomes one row.
	 */
	class udpv4TableContentProvider implements IStructuredContentProvider {
		@SuppressWarnings("unchecked")
		public Object[] getElements(Object inputElement) {
			return ((Set<String>) inputElement).toArray();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}


    /**
     * Same layout as the UDPv4 label provider, reading default_udpv6_property for the Default
     * column and the selected domain's UDPv6 map for values, with enable_v4mapped as an extra
     * flag.
     */
    class udpv6LabelProvider extends LabelProvider implements
            ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * element is the map key, so each branch below dispatches on the property name.
         */
        public String getColumnText(Object element, int columnIndex) {
            String str = element.toString();

            // first column is the title
            if (columnIndex == 0) {
                return str;
            }

            // third column is the default string
            if (columnIndex == 2) {
                if (str.equals("message_size_max")) {
                    return Integer.valueOf(
                            default_udpv6_property.message_size_max)
                            .toString();
                }
                if (str.equals("recv_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv6_property.recv_socket_buffer_size)
                            .toString();
                }
                if (str.equals("unicast_enabled")) {
                    if (default_udpv6_property.unicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_enabled")) {
                    if (default_udpv6_property.multicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_ttl")) {
                    return Integer.valueOf(
                            default_udpv6_property.multicast_ttl).toString();
                }

                if (str.equals("multicast_loopback_disabled")) {
                    if (default_udpv6_property.multicast_loopback_disabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("ignore_loopback_interface")) {
                    return "Automatic";
                }

                if (str.equals("send_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv6_property.send_socket_buffer_size)
                            .toString();
                }
                if (str.equals("address_bit_count")) {
                    return Integer.valueOf(
                            default_udpv6_property.address_bit_count).toString();
                }
                if (str.equals("allow_interfaces_list")) {
                    return "";
                }
                if (str.equals("allow_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("gather_send_buffer_count_max")) {
                    return Integer
                            .valueOf(
                                    default_udpv6_property.gather_send_buffer_count_max)
                            .toString();
                }

                if (str.equals("ignore_nonrunning_interfaces")) {
                    if (default_udpv6_property.ignore_nonrunning_interfaces == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("no_zero_copy")) {
                    if (default_udpv6_property.no_zero_copy == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("enable_v4mapped")) {
                    if (default_udpv6_property.enable_v4mapped == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("properties_bitmap")) {
                    return Integer.valueOf(
                            default_udpv6_property.properties_bitmap)
                            .toString();
                }

                if (str.equals("send_blocking")) {
                    if (default_udpv6_property.send_blocking == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("transport_priority_mapping_high")) {
                    return Integer
                            .valueOf(
                                    default_udpv6_property.transport_priority_mapping_high)
                            .toString();
                }
                if (str.equals("transport_priority_mapping_low")) {
                    return Integer
                            .valueOf(
                                    default_udpv6_property.transport_priority_mapping_low)
                            .toString();
                }
                if (str.equals("transport_priority_mask")) {
                    return "0";
                }

                return "";
            }

            // Column 1 reads the selected domain's UDPv6 map at the time the label is requested.
            DomainSettings domainSettings = _theDataModel
                    .get(_getSelectedDomain());

            // if boolean or pmask return special value
            if (str.equals("unicast_enabled")
                    || str.equals("multicast_enabled")
                    || str.equals("multicast_loopback_disabled")
                    || str.equals("ignore_nonrunning_interfaces")
                    || str.equals("no_zero_copy")
                    || str.equals("send_blocking")
                    || str.equals("enable_v4mapped")) {

                // A String "1" or Integer 1 shows true, any other String or Integer false, and
                // other types an empty cell.
                Object val = domainSettings.getUdpv6Map().get(str);
                if (val instanceof String) {
                    return ((String) val).equals("1") ? "true" : "false";
                } else if (val instanceof Integer) {
                    return ((Integer) val).intValue() == 1 ? "true" : "false";
                }
                return "";
            }

            // -1, 0 and any other stored number show automatic, enable and disable, the three
            // combo labels.
            if (str.equals("ignore_loopback_interface")) {
                Object val = domainSettings.getUdpv6Map().get(str);
                if (val instanceof String) {
                    if (((String) val).equals("-1")) {
                        return "automatic";
                    } else if (((String) val).equals("0")) {
                        return "enable";
                    }
                    return "disable";
                } else if (val instanceof Integer) {
                    if (((Integer) val).intValue() == -1) {
                        return "automatic";
                    } else if (((Integer) val).intValue() == 0) {
                        return "enable";
                    }
                    return "disable";
                }
                return "";
            }

            if (str.equals("transport_priority_mask")) {
                return "fixme";
            }

            if (str.equals("allow_interfaces_list") ||
                    str.equals("allow_multicast_interfaces_list") ||
                    str.equals("deny_interfaces_list") ||
                    str.equals("deny_multicast_interfaces_list")) {
                Object val = domainSettings.getUdpv6Map().get(str);
                if (val == null) {
                    return "";
                }
                return element.toString();
            }

            // else it's a String-based property and we return as is
            return domainSettings.getUdpv6Map().get(str).toString();

        }

    }


	/**
	 * Builds the UDPv4 tab: an enable check box that starts checked, a three-column table of UDPv4
	 * map keys, combo editors for the flags and the loopback setting, and a text editor for
	 * numbers that accepts integers of -1 or more.
	 */
	@SuppressWarnings("unchecked")
	private Control createUDPv4Table(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);

		enableUdpv4Button = new Button(composite, SWT.CHECK);
		enableUdpv4Button.setText("Enable UDPv4");
		// Starts checked to match DomainSettings, where new domains have UDPv4 enabled;
		// updateTransportQosTabState then loads the stored flag.
		enableUdpv4Button.setSelection(true);

		enableUdpv4Button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				Button button = (Button) event.widget;
				// The table follows the check box immediately, before the model is updated.
				udpv4Table.setEnabled(button.getSelection());
				DomainAndIdx dai = _getSelectedDomain();
				if (dai != null) {
					DomainSettings domainSettings;
					domainSettings = _theDataModel.get(dai);
					domainSettings.setEnableUdpv4(button.getSelection());
				}
			}
		});

		udpv4Table = new Table(composite, SWT.FULL_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		udpv4Table.setLayoutData(gridData);
		TableColumn tc = new TableColumn(udpv4Table, SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);

		tc = new TableColumn(udpv4Table, SWT.NONE);
		tc.setText("Value");
		tc.setWidth(160);

		tc = new TableColumn(udpv4Table, SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		udpv4Table.setHeaderVisible(true);
		udpv4Table.setLinesVisible(true);
		// Combo index 0 is false and 1 true; modify stores this index as the flag value.
		booleanComboboxCellEditor4 = new ComboBoxCellEditor(udpv4Table,
				new String[] { "false", "true" });
		trioComboboxCellEditor4 = new ComboBoxCellEditor(udpv4Table,
				new String[] { "automatic", "enable", "disable" });
		textCellEditor4 = new TextCellEditor(udpv4Table);
		// Integers of -1 or more pass and trigger a full re-check; anything else shows a message
		// and keeps the editor value invalid so modify is not given bad input.
		textCellEditor4.setValidator(new ICellEditorValidator() {

			@Override
			public String isValid(Object value) {
				Integer val;
				int newValue;
				try {
					val = Integer.parseInt((String) value);
					newValue = val;
				} catch (java.lang.NumberFormatException e) {
					AgentConfigDialog.this
							.setErrorMessage("Value must be an integer");
					return "Value must be an integer";
				}

				// Example: "-1" passes, "-5" is refused with the greater-than-minus-one message.
				if (newValue < -1) {
					AgentConfigDialog.this
							.setErrorMessage("Value must be equal to or greater than -1");
					return "Value must be equal to or greater than -1";
				}

				checkRequiredSettings();
				return null;
			}

		});
		// Slot 1 starts as the integer editor and is swapped per row in canModify.
		udpv4Editors = new CellEditor[3];
		udpv4Editors[0] = new TextCellEditor(udpv4Table);
		udpv4Editors[1] = textCellEditor4;
		udpv4Editors[2] = new TextCellEditor(udpv4Table);

		// Column property names Name, Value and Default are what canModify compares against.
		udpv4TableViewer = new TableViewer(udpv4Table);
		udpv4TableViewer.setColumnProperties(new String[] { "Name", "Value",
				"Default" });
		udpv4TableViewer.setContentProvider(new udpv4TableContentProvider());

		udpv4TableViewer.setLabelProvider(new udpv4LabelProvider());

		udpv4TableViewer.setCellEditors(udpv4Editors);

		udpv4TableViewer.setCellModifier(new ICellModifier() {

			@Override
			public boolean canModify(Object element, String property) {
				// Name and Default are read-only; every row's Value is editable.
				if (property.equals("Name") || property.equals("Default"))
					return false;

				// Save the cell editor based on the type of the data
				String item = (String) element;

				// Each of these six properties is a flag stored as 0 or 1, so its Value cell uses
				// the true/false combo.
				if (item.equals("unicast_enabled")
						|| item.equals("multicast_enabled")
						|| item.equals("multicast_loopback_disabled")
						|| item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					udpv4Editors[1] = booleanComboboxCellEditor4; // boolean
				} else if (item.equals("ignore_loopback_interface")) {
					udpv4Editors[1] = trioComboboxCellEditor4; // trio state
				} else {
					udpv4Editors[1] = textCellEditor4; // text
				}
				return true;
			}

			@Override
			public Object getValue(Object element, String property) {
				// With no selected domain there is nothing to edit, and an empty string is
				// returned.
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null)
					return "";

				// handle the various types
				String item = (String) element;

				DomainSettings domainSettings = _theDataModel.get(dai);

				if (item.equals("unicast_enabled")
						|| item.equals("multicast_enabled")
						|| item.equals("multicast_loopback_disabled")
						|| item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					final Object obj = domainSettings.getUdpv4Map().get(item);
					// A Boolean flag becomes combo index 1 for true and 0 for false.
					if (obj instanceof Boolean) {
						boolean val = (Boolean) obj;
						return (val == true) ? 1 : 0;
					} else if (obj instanceof String) {
						String val = (String) obj;
						return (val.equals("true")) ? 1 : 0;
					} else if (obj instanceof Integer) {
						return (Integer) obj;
					} else {
						// A missing flag selects index 1, "true".
						return 1;
					}
				} else if (item.equals("ignore_loopback_interface")) {
					final Object obj = domainSettings.getUdpv4Map().get(item);
					if (obj instanceof String) {
						String val = (String) obj;
						// Stored values may be a label or a numeric string, so both forms map to
						// the combo index 0, 1 or 2; an Integer stored by modify (-1, 0 or 1) is
						// the combo index minus one.
						if (val.equals("automatic") || val.equals("-1"))
							return 0;
						else if (val.equals("enable") || val.equals("0"))
							return 1;
						else
							return 2;
					} else if (obj instanceof Integer) {
						return (Integer) obj + 1;
					} else {
						// A missing or unknown value selects "automatic".
						return 0;
					}
				} else {
					// Other rows are edited as the text of their stored value.
					return domainSettings.getUdpv4Map().get(item).toString();
				}
			}

			@Override
			public void modify(Object element, String property, Object value) {
				// Stores an edited UDPv4 value into the selected domain: the combo index for
				// flags, index minus one for the loopback setting, trimmed strings for interface
				// lists, and range-checked integers for the rest.
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null)
					return;

				// element is the TableItem here, so the row name comes from its text.
				TableItem item = (TableItem) element;
				String itemLabel = item.getText();

				DomainSettings domainSettings = _theDataModel.get(dai);

				if (itemLabel.equals("unicast_enabled")
						|| itemLabel.equals("multicast_enabled")
						|| itemLabel.equals("multicast_loopback_disabled")
						|| itemLabel.equals("ignore_nonrunning_interfaces")
						|| itemLabel.equals("no_zero_copy")
						|| itemLabel.equals("send_blocking")) {
					// The flag keeps the combo index itself as an Integer.
					Integer val = (Integer) value;
					domainSettings.getUdpv4Map().put(item.getText(), val);
					if (val == 0) { // false
						item.setText(1, "false");
					} else { // true
						item.setText(1, "true");
					}
				} else if (itemLabel.equals("ignore_loopback_interface")) {
					// Combo index 0, 1, 2 is stored as -1, 0, 1; getValue adds one back.
					Integer val = (Integer) value;
					if (val == 0) {
						item.setText(1, "automatic");
						domainSettings.getUdpv4Map().put(item.getText(), -1);
					} else if (val == 1) {
						item.setText(1, "enable");
						domainSettings.getUdpv4Map().put(item.getText(), 0);
					} else {
						item.setText(1, "disable");
						domainSettings.getUdpv4Map().put(item.getText(), 1);
					}
				} else if (itemLabel.equals("allow_interfaces_list")
						|| itemLabel.equals("allow_multicast_interfaces_list")
						|| itemLabel.equals("deny_interfaces_list")
						|| itemLabel.equals("deny_multicast_interfaces_list")) {
					String str;

					if (value == null) {
						item.setText(1, "");
						domainSettings.getUdpv4Map().put(item.getText(), "");
					} else {
						str = value.toString().trim();
						if (str.length() == 0) {
							item.setText(1, "");
							domainSettings.getUdpv4Map().put(item.getText(), "");
						} else {
							item.setText(1, str);
							domainSettings.getUdpv4Map().put(item.getText(),
									str);
						}
					}
				} else {
					// newVal starts at -1 but is assigned before use whenever val is non-null.
					int newVal = -1;
					String val = (String) value;
					if (val != null) {
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (java.lang.NumberFormatException e) {
							AgentConfigDialog.this.setErrorMessage(item
									.getText() + " must be an integer");
							// On a parse failure nothing is stored and the cell keeps its previous
							// text, since the cell is only updated at the end of this branch.
							return;
						}

						// Socket buffers may not drop below message_size_max; example: with
						// message_size_max 65536, a send buffer of 1024 is refused and the cell is
						// reset to the stored value.
						if (item.getText().equals("recv_socket_buffer_size")
								|| item.getText().equals(
										"send_socket_buffer_size")) {
							int message_size_max;
							message_size_max = (Integer) domainSettings
									.getUdpv4Map().get("message_size_max");

							if (newVal < message_size_max) {
								AgentConfigDialog.this
										.setErrorMessage(item.getText()
												+ " must be equal or greater than message_size_max");
								item.setText(1, ((Integer) domainSettings.getUdpv4Map()
										.get(item.getText())).toString());
								return;
							}

							domainSettings.getUdpv4Map().put(item.getText(),
									newVal);
						} else if (item.getText().equals("message_size_max")) {
							// message_size_max must not exceed the send buffer, tested first, or
							// the receive buffer.
							int send_buffer_size, recv_buffer_size;

							send_buffer_size = (Integer) domainSettings
									.getUdpv4Map().get("send_socket_buffer_size");
							recv_buffer_size = (Integer) domainSettings
									.getUdpv4Map().get("recv_socket_buffer_size");

							if (newVal > send_buffer_size) {
								AgentConfigDialog.this
										.setErrorMessage(item.getText()
												+ " must be equal or less than send_buffer_size");
								item.setText(1, ((Integer) domainSettings.getUdpv4Map()
										.get(item.getText())).toString());
								return;
							}
							if (newVal > recv_buffer_size) {
								AgentConfigDialog.this
										.setErrorMessage(item.getText()
												+ " must be equal or less than recv_buffer_size");
								item.setText(1, ((Integer) domainSettings.getUdpv4Map()
										.get(item.getText())).toString());
								return;
							}
							domainSettings.getUdpv4Map().put(item.getText(),
									newVal);
						} else {
							domainSettings.getUdpv4Map().put(item.getText(),
									newVal);
						}
						// The trimmed text replaces the cell only after the value was stored.
						item.setText(1, val.trim());
					}
					// Only integer rows end with the full re-check; combo and list edits skip it.
					checkRequiredSettings();
				}
			}

		});

		return composite;
	}


    /**
     * This creates the control for where the protocol wire settings are displayed. 
     * <p>
     * This includes the base port and the offsets.
     */
    private Control createWireProtocolTab(TabFolder parent) {

        // Three columns per row: label, editable value and the platform default as a fixed label.
        // Each field's ModifyListener validates the text and writes it straight into the selected
        // domain, then runs checkRequiredSettings.
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        composite.setLayoutData(gridData);

        // The first row holds the participant index and its automatic-assignment check box in a
        // nested two-column composite spanning the value and default columns.
        Label participantLabel = new Label(composite, SWT.NONE);
        participantLabel.setText("Participant ID: ");

        Composite partIdComp = new Composite(composite, SWT.NONE);
        partIdComp.setLayout(new GridLayout(2, false));
        gridData = new GridData();
        gridData.horizontalSpan = 2;
        partIdComp.setLayoutData(gridData);
        // Starts at -1 and disabled because automatic assignment is checked by default.
        participantIndexText = new Text(partIdComp, SWT.BORDER);
        participantIndexText.setText("-1");
        // A two-character limit allows -1 up to 99 to be typed.
        participantIndexText.setTextLimit(2);
        participantIndexText.setEnabled(false);
        participantIndexText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                // Blank text is reported and nothing is stored, so the domain keeps its last valid
                // index.
                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val = -1;
                if (str == null || str.trim().length() <= 0) {
                    setErrorMessage("Participant must be set to -1 or greater");
                    return;
                }

                // Any integer below -1 and any non-number are refused with the same message; -1
                // and above are accepted.
                try {
                    val = Integer.parseInt(str);

                    if (val < -1) {
                        // -1 is the only negative value accepted
                        setErrorMessage("Participant must be set to -1 or greater");
                        return;
                    }

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Participant must be set to -1 or greater");
                    return;
                }

                // Clearing the message and then running checkRequiredSettings lets messages of
                // other domains return if they still apply.
                setErrorMessage(null);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    // The index is stored on the DomainAndIdx itself, not in DomainSettings.
                    dai.setIndex(val);
                }
                checkRequiredSettings();
            }
        });

        // Checked by default, matching DomainAndIdx.autoIndex.
        autoIndexButton = new Button(partIdComp, SWT.CHECK);
        autoIndexButton.setText("Automatic Assignment");
        autoIndexButton.setSelection(true);
        // Checking the box writes -1 into the index field, whose listener stores -1 on the domain,
        // then locks the field; unchecking unlocks the field and keeps its current text.
        autoIndexButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                DomainAndIdx dai = _getSelectedDomain();

                if (dai != null) {
                    boolean selected = ((Button) e.widget).getSelection();
                    if (selected) {
                        participantIndexText.setText("-1");
                        dai.setAutoIndex(true);
                        participantIndexText.setEnabled(false);
                    } else {
                        dai.setAutoIndex(false);
                        participantIndexText.setEnabled(true);
                    }
                }
            }
        });

        // Header row: two empty cells and the Default title above the third column.
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("Default");

        Label portBaseLabel = new Label(composite, SWT.NONE);
        portBaseLabel.setText("Base Port Offset: ");

        portBaseText = new Text(composite, SWT.BORDER);
        // Starts at the platform default; updateWireProtocolSettings later shows the selected
        // domain's value.
        portBaseText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.port_base).toString());
        portBaseText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The third column is a fixed label with the platform default for comparison.
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.port_base).toString());
        portBaseText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Port base and the two gains must be at least 1; the four offsets below accept 0.
                if (val < 1) {
                    setErrorMessage("port base must be greater than 0");
                    return;
                }

                // The message is cleared only after the value passed every check.
                setErrorMessage(null);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setPortBase(val);
                }
                checkRequiredSettings();
            }
        });

        Label domainIdGainLabel = new Label(composite, SWT.NONE);
        domainIdGainLabel.setText("Domain ID Gain: ");

        domainIdGainText = new Text(composite, SWT.BORDER);
        domainIdGainText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.domain_id_gain).toString());
        domainIdGainText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.domain_id_gain).toString());
        domainIdGainText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Example: "0" is refused with "domain id gain must be greater than 0"; "250" is
                // stored.
                if (val < 1) {
                    setErrorMessage("domain id gain must be greater than 0");
                    return;
                }

                setErrorMessage(null);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setDomainIdGain(val);
                }
                checkRequiredSettings();
            }
        });

        Label participantIdGainLabel = new Label(composite, SWT.NONE);
        participantIdGainLabel.setText("Participant ID Gain: ");

        participantIdGainText = new Text(composite, SWT.BORDER);
        participantIdGainText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.participant_id_gain).toString());
        participantIdGainText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.participant_id_gain).toString());
        participantIdGainText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same rule as the domain id gain: values below 1 are refused and not stored.
                if (val < 1) {
                    setErrorMessage("participant id gain must be greater than 0");
                    return;
                }

                setErrorMessage(null);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setParticipantIdGain(val);
                }
                checkRequiredSettings();
            }
        });

        Label builtinMulticastLabel = new Label(composite, SWT.NONE);
        builtinMulticastLabel.setText("Built-in Multicast Port Offset: ");

        builtinMulticastPortOffsetText = new Text(composite, SWT.BORDER);
        builtinMulticastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_multicast_port_offset).toString());
        builtinMulticastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_multicast_port_offset).toString());
        builtinMulticastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Port offsets may be 0; only negative numbers are refused.
                if (val < 0) {
                    setErrorMessage("built-in multicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setBuiltinMulticastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        Label builtinUnicastLabel = new Label(composite, SWT.NONE);
        builtinUnicastLabel.setText("Built-in Unicast Port Offset: ");
        builtinUnicastPortOffsetText = new Text(composite, SWT.BORDER);
        builtinUnicastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_unicast_port_offset).toString());
        builtinUnicastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_unicast_port_offset).toString());
        builtinUnicastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same 0-or-greater rule as the other offsets.
                if (val < 0) {
                    setErrorMessage("built-in unicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setBuiltinUnicastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        Label userMulticastLabel = new Label(composite, SWT.NONE);
        userMulticastLabel.setText("User Multicast Port Offset: ");
        userMulticastPortOffsetText = new Text(composite, SWT.BORDER);
        userMulticastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_multicast_port_offset).toString());
        userMulticastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_multicast_port_offset).toString());
        userMulticastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same 0-or-greater rule; example: "-1" shows the message and the domain keeps its
                // previous offset.
                if (val < 0) {
                    setErrorMessage("user multicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setUserMulticastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        Label userUnicastLabel = new Label(composite, SWT.NONE);
        userUnicastLabel.setText("User Unicast Port Offset: ");
        userUnicastPortOffsetText = new Text(composite, SWT.BORDER);
        userUnicastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_unicast_port_offset).toString());
        userUnicastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_unicast_port_offset).toString());
        userUnicastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same 0-or-greater rule as the other offsets.
                if (val < 0) {
                    setErrorMessage("user unicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setUserUnicastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        // Returned for the Wire Protocol tab item created in _createConfigurationTabs.
        return composite;
    }


    /**
     * This creates the control for adding the XML QOS file and other details.
     */
    private Composite createXMLQoSTable(Composite parent) {

        // Three-column grid of label, text field and a Browse button or blank filler. The QoS
        // file, library and profile fields write their text into the selected domain on every
        // change, without validation.
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        composite.setLayoutData(gridData);

        // A row of three empty labels serves as top spacing.
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");

        Label xmlLabel = new Label(composite, SWT.NONE);
        xmlLabel.setText("QoS Profile File");
        // Its ModifyListener stores each change, including the path set by the Browse button.
        qosFileText = new Text(composite, SWT.BORDER);
        qosFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        qosFileText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DomainAndIdx idx = _getSelectedDomain();
                if (idx != null) {
                    DomainSettings domainSettings = _theDataModel.get(idx);
                    domainSettings.setQoSFile(qosFileText.getText());
                }
            }
        });

        qosFileBrowseButton = new Button(composite, SWT.PUSH);
        qosFileBrowseButton.setText("Browse...");
        qosFileBrowseButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The file dialog lists *.xml files; choosing one sets the text, and the text's
                // listener stores it in the domain. Cancelling returns null and changes nothing.
                FileDialog dialog = new FileDialog(new Shell(), SWT.OPEN);
                dialog.setFilterExtensions(new String[] { "*.xml" });
                dialog.setFilterNames(new String[] { "XML File (*.xml)" });

                String file = dialog.open();
                if (file != null) {
                    qosFileText.setText(file);
                }
            }
        });

        Label qosNameLabel = new Label(composite, SWT.NONE);
        qosNameLabel.setText("QoS Library Name");

        // The library and profile names are stored as typed, including empty strings.
        qosLibraryText = new Text(composite, SWT.BORDER);
        qosLibraryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        qosLibraryText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DomainAndIdx idx = _getSelectedDomain();
                if (idx != null) {
                    DomainSettings domainSettings = _theDataModel.get(idx);
                    domainSettings.setQoSLibrary(qosLibraryText.getText());
                }
            }

        });

        // Fills the third column of the library row so the profile row starts in the first column.
        new Label(composite, SWT.NONE).setText("");
        Label qosProfileLabel = new Label(composite, SWT.NONE);
        qosProfileLabel.setText("QoS Profile Name");

        qosProfileText = new Text(composite, SWT.BORDER);
        qosProfileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        qosProfileText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DomainAndIdx idx = _getSelectedDomain();
                if (idx != null) {
                    DomainSettings domainSettings = _theDataModel.get(idx);
                    domainSettings.setQoSProfile(qosProfileText.getText());
                }
            }
        });

        // The first filler ends the profile row and the next three form an empty spacer row before
        // the note.
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        Label noteLabel = new Label(composite, SWT.NONE);
        gridData = new GridData(GridData.FILL_BOTH);
        gridData.horizontalSpan = 3;
        noteLabel.setLayoutData(gridData);
        // The note spans all three columns.
        noteLabel.setText("These settings apply to participant QoS only");

        return composite;
    }


	/**
	 * Same three-column layout as the Wire Protocol tab. Each field accepts any integer, including
	 * zero or negative values, and stores it in the selected domain; _storeSettings may later
	 * raise the two property limits and the content filter limit so the configured properties fit.
	 */
	private Control createResourceLimitsTab(TabFolder parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);

		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);

		// Header row: two empty cells and the Default title.
		Label dummyLabel1 = new Label(composite, SWT.NONE);
		dummyLabel1.setText("");

		Label dummyLabel2 = new Label(composite, SWT.NONE);
		dummyLabel2.setText("");

		Label defaultLabel = new Label(composite, SWT.NONE);
		defaultLabel.setText("Default");

		Label participantPropertyListMaxLengthLabel = new Label(composite,
				SWT.NONE);
		participantPropertyListMaxLengthLabel
				.setText("Participant Property List Max Length:");
		participantPropertyListMaxLengthText = new Text(composite, SWT.BORDER);
		participantPropertyListMaxLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		// Starts at the platform default; updateResourceLimitsSettings shows the selected domain's
		// value instead.
		participantPropertyListMaxLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_list_max_length)
						.toString());

		// The default label is fixed and does not change with the domain.
		Label requiredParticipantPropertyListMaxLengthLabel = new Label(
				composite, SWT.NONE);
		requiredParticipantPropertyListMaxLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_list_max_length)
						.toString());
		participantPropertyListMaxLengthText
				.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent ev) {

						String str = ((Text) ev.widget).getText();
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							// No range check here: any parseable integer is stored.
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						// The message is cleared before storing, and the full check afterwards
						// restores any message that still applies.
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings
									.setParticipantPropertyListMaxLength(val);
						}
						// Runs even without a selected domain, so validation state stays current.
						checkRequiredSettings();
					}
				});

		// String limit field, stored with setParticipantPropertyStringMaxLength; any integer is
		// accepted.
		Label participantPropertyStringMaxLengthLabel = new Label(composite,
				SWT.NONE);
		participantPropertyStringMaxLengthLabel
				.setText("Participant Property String Max Length:");
		participantPropertyStringMaxLengthText = new Text(composite, SWT.BORDER);
		participantPropertyStringMaxLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		participantPropertyStringMaxLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_string_max_length)
						.toString());

		Label requiredParticipantPropertyStringMaxLengthLabel = new Label(
				composite, SWT.NONE);
		requiredParticipantPropertyStringMaxLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_string_max_length)
						.toString());
		participantPropertyStringMaxLengthText
				.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent ev) {

						String str = ((Text) ev.widget).getText();
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings
									.setParticipantPropertyStringMaxLength(val);
						}
						checkRequiredSettings();
					}
				});

		// Type code limit field; any integer is accepted and stored.
		Label typecodeMaxSerializedLengthLabel = new Label(composite, SWT.NONE);
		typecodeMaxSerializedLengthLabel.setText("Type Code Max Serialized Length:");
		typecodeMaxSerializedLengthText = new Text(composite, SWT.BORDER);
		typecodeMaxSerializedLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		typecodeMaxSerializedLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.type_code_max_serialized_length)
						.toString());

		Label requiredTypecodeMaxSerializedLengthLabel = new Label(composite,
				SWT.NONE);
		requiredTypecodeMaxSerializedLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.type_code_max_serialized_length)
						.toString());
		typecodeMaxSerializedLengthText
				.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent ev) {
						String str = ((Text) ev.widget).getText();
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings.setTypecodeMaxSerializedLength(val);
						}
						checkRequiredSettings();
					}
				});

		// Content filter limit field; _storeSettings raises it to the total length of property
		// values when it is smaller.
		Label contentFilterPropertyMaxLengthLabel = new Label(composite,
				SWT.NONE);
		contentFilterPropertyMaxLengthLabel.setText("Content Filter Property Max Length:");
		contentFilterPropertyMaxLengthText = new Text(composite, SWT.BORDER);
		contentFilterPropertyMaxLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		contentFilterPropertyMaxLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.contentfilter_property_max_length)
						.toString());

		Label requiredContentFilterPropertyMaxLengthLabel = new Label(
				composite, SWT.NONE);
		requiredContentFilterPropertyMaxLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.contentfilter_property_max_length)
						.toString());
		contentFilterPropertyMaxLengthText
				.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent ev) {

						String str = ((Text) ev.widget).getText();
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings
									.setContentFilterPropertyMaxLength(val);
						}
						checkRequiredSettings();
					}
				});

		// Receiver pool buffer size field; any integer is accepted.
		Label receiverPoolBufferSizeLabel = new Label(composite, SWT.NONE);
		receiverPoolBufferSizeLabel.setText("Receiver Pool Buffer Size:");
		receiverPoolBufferSizeText = new Text(composite, SWT.BORDER);
		receiverPoolBufferSizeText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		// Starts at the platform's receiver pool buffer size.
		receiverPoolBufferSizeText.setText(Integer.valueOf(
				default_participant_qos.receiver_pool.buffer_size).toString());

		Label requiredReceiverPoolBufferSizeLabel = new Label(composite,
				SWT.NONE);
		requiredReceiverPoolBufferSizeLabel.setText(Integer.valueOf(
				default_participant_qos.receiver_pool.buffer_size).toString());
		receiverPoolBufferSizeText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent ev) {

				String str = ((Text) ev.widget).getText();
				if (str.trim().length() == 0) {
					setErrorMessage("No value set");
					return;
				}
				int val;
				try {
					val = Integer.parseInt(str);
				} catch (NumberFormatException e) {
					setErrorMessage("Value must be an integer");
					return;
				}
				setErrorMessage(null);
				DomainAndIdx dai = _getSelectedDomain();
				if (dai != null) {
					DomainSettings domainSettings = _theDataModel.get(dai);
					domainSettings.setReceiverPoolBufferSize(val);
				}
				checkRequiredSettings();
			}
		});

		// Returned as the Resource Limits tab's control.
		return composite;
	}


	/**
	 * Edits the domain table's single column: the typed text becomes the display name and is also
	 * parsed into the numeric domain id.
	 */
	class DomainCellModifier implements ICellModifier {
		private TableViewer viewer;
		
		public DomainCellModifier(TableViewer viewer) { 
			this.viewer = viewer;
		}

		/**
		 * Always editable; createDialogArea installs this modifier only when the dialog is not
		 * read-only.
		 */
		public boolean canModify(Object element, String property) {
			return true;
		}

		/**
		 * The editor starts with the current name text.
		 */
		public Object getValue(Object element, String property) {
			return ((DomainAndIdx)element).getName();
		}

		public void modify(Object element, String property, Object value) {
			// Null or blank input is ignored and the old name stays.
			if( (value == null) || (((String)value).trim()).length() == 0 ) {
				return;
			}
			// For modify the element is the TableItem; its data is the DomainAndIdx.
			DomainAndIdx dai = (DomainAndIdx)((Item)element).getData();
			dai.setName((String)value);
			
			// The editor's validator in createDialogArea checks the same text for being set,
			// unused by another domain, an integer and not negative.
			try {
				dai.setId(Integer.parseInt((String)value));
			} catch(NumberFormatException e) {
				setErrorMessage("Domain id must be an integer");
				return;
			}

			// refresh relabels and re-sorts the table by id through DomainSorter.
			viewer.refresh();
			// Re-validation lets a message from the editor's validator be cleared once the edit is
			// accepted.
			checkRequiredSettings();
		}
	};

        
    // Configuration GUI values (all per domain)
    class DomainSettings {     
        
        /**
         * Seeds every transport map and limit from the platform defaults read by
         * getDefaultDdsSettings, except the three property limits, which start at fixed values.
         * New domains start in GUI mode with empty QoS file, library and profile strings.
         */
        public DomainSettings() {
            super();
            initializeUdpv4Map();
            initializeUdpv6Map();
            initializeShmemMap();
            initializeWanMap();
            initializeWanTlsMap();
            // Fixed starting limits: 1024 properties, 4096 for string length and 256 for content
            // filter properties, independent of the platform default shown in the Default column.
            participant_property_list_max_length = 1024;
            participant_property_string_max_length = 4096;
            contentfilter_property_max_length = 256;
            // Type code limit and receiver pool size follow the platform defaults.
            typecode_max_serialized_length = default_participant_qos.resource_limits.type_code_max_serialized_length;
            receiver_pool_buffer_size = default_participant_qos.receiver_pool.buffer_size;

            // RTPS well known ports
            port_base = default_participant_qos.wire_protocol.rtps_well_known_ports.port_base;
            domain_id_gain = default_participant_qos.wire_protocol.rtps_well_known_ports.domain_id_gain;
            participant_id_gain = default_participant_qos.wire_protocol.rtps_well_known_ports.participant_id_gain;
            builtin_multicast_port_offset = default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_multicast_port_offset;
            builtin_unicast_port_offset =   default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_unicast_port_offset;
            user_multicast_port_offset = default_participant_qos.wire_protocol.rtps_well_known_ports.user_multicast_port_offset;
            user_unicast_port_offset = default_participant_qos.wire_protocol.rtps_well_known_ports.user_unicast_port_offset;
            // GUI mode is the initial state; _restoreSettings changes it only for the exact name
            // CONFIGURATION_STATE_FILE.
            this.domainConfigurationState = ConfigurationState.CONFIGURATION_STATE_GUI;  
            
            // Empty strings rather than null, so the file-based text fields can be loaded
            // directly.
            xml_qos_file = new String("");
            xml_qos_library = new String("");
            xml_qos_profile = new String("");
        }

        /**
         * New domains start with UDPv4 on; _restoreSettings overrides each enable flag only when a
         * saved value exists.
         */
        boolean enable_udpv4 = true;
        boolean enable_udpv6 = false;
        boolean enable_shmem = true;
        boolean enable_wan = false;
        boolean enable_wan_tls = false;
        /**
         * Multicast starts on, matching the check box's initial state.
         */
        boolean enable_multicast = true;
        /**
         * Set in the constructor and changed by the mode radio buttons and _restoreSettings.
         */
        ConfigurationState domainConfigurationState;
        
        // peer hosts for that domain 
        Set<PeerHost> peerHosts;        
        
        // transport property maps
        HashMap<String, Object> udpv4Map = new HashMap<String, Object>();
        /**
         * The transport maps hold mixed value types: Integer from defaults, Boolean or Integer
         * from cell edits, and String for lists and WAN text, so every reader tests the type
         * before converting.
         */
        HashMap<String, Object> udpv6Map = new HashMap<String, Object>();
        HashMap<String, Object> shmemMap = new HashMap<String, Object>();
        HashMap<String, Object> wanMap = new HashMap<String, Object>();
        HashMap<String, Object> wanTlsMap = new HashMap<String, Object>();
        /**
         * Per custom prefix, its editable property list; the prefix's table shows an array copy of
         * it.
         */
        HashMap<String, ArrayList<Property_t>> customTransportPropertyMap = new HashMap<String, ArrayList<Property_t>>();
        /**
         * One viewer per custom prefix; updateTransportQosTabState clears and refills this
         * registry whenever the tabs are rebuilt.
         */
        HashMap<String, TableViewer> customTransportViewers = new HashMap<String, TableViewer>();
        /**
         * User properties of the Properties tab, shared by reference with the table rows.
         */
        ArrayList<Property_t> propertyList = new ArrayList<Property_t>();
        /**
         * Custom transport prefix to enabled flag; its keys decide which custom tabs exist for the
         * domain.
         */
        HashMap<String, Boolean> transportPrefixMap = new HashMap<String, Boolean>();
        
        /**
         * Upper bounds that _storeSettings raises to the actual property count and total value
         * length when they are smaller.
         */
        int participant_property_list_max_length;
        int participant_property_string_max_length;
        int contentfilter_property_max_length;
        int typecode_max_serialized_length;
        int receiver_pool_buffer_size;
        
        // RTPS well-known port properties
        int port_base;
        /**
         * The wire protocol values are seeded from the platform's well-known port settings and
         * edited on the Wire Protocol tab.
         */
        int domain_id_gain;
        int participant_id_gain;
        int builtin_multicast_port_offset;
        int builtin_unicast_port_offset;
        int user_multicast_port_offset;
        int user_unicast_port_offset;
        
        /**
         * QoS file, library and profile used when the domain is in file mode.
         */
        String xml_qos_file;
        String xml_qos_library;
        String xml_qos_profile;

        /**
         * Plain setters and getters follow; validation is done by the dialog's listeners, not
         * here.
         */
        public void setReceiverPoolBufferSize(int val) {
            receiver_pool_buffer_size = val;
        }

        public int getReceiverPoolBufferSize() {
            return receiver_pool_buffer_size; 
        }

        public int getParticipantPropertyListMaxLength() {
            return participant_property_list_max_length;
        }

        public void setParticipantPropertyListMaxLength(int val) {
            participant_property_list_max_length = val;
        }

        public int getParticipantPropertyStringMaxLength() {
            return participant_property_string_max_length;
        }

        public void setParticipantPropertyStringMaxLength(int val){
          participant_property_string_max_length = val;
        }

        public void setContentFilterPropertyMaxLength(int val){
            contentfilter_property_max_length = val;
          }
  
         public int getContentFilterPropertyMaxLength(){
            return contentfilter_property_max_length;
          }

        public int getTypecodeMaxSerializedLength() {
            return typecode_max_serialized_length;
        }

        public void setTypecodeMaxSerializedLength(int val) {
            typecode_max_serialized_length = val;
        }

        public int getPortBase() {
            return port_base;
        }

        public void setPortBase(int val) {
            port_base = val;
        }

        public int getDomainIdGain() {
            return domain_id_gain;
        }

        public void setDomainIdGain(int val) {
            domain_id_gain = val;
        }

        public int getParticipantIdGain() {
            return participant_id_gain;
        }

        public void setParticipantIdGain(int val) {
            participant_id_gain = val;
        }

        public int getBuiltinMulticastPortOffset() {
            return builtin_multicast_port_offset;
        }

        public void setBuiltinMulticastPortOffset(int val) {
            builtin_multicast_port_offset = val;
        }

        public int getBuiltinUnicastPortOffset() {
            return builtin_unicast_port_offset;
        }

        public void setBuiltinUnicastPortOffset(int val) {
            builtin_unicast_port_offset = val;
        }

        public int getUserMulticastPortOffset() {
            return user_multicast_port_offset;
        }

        public void setUserMulticastPortOffset(int val) {
            user_multicast_port_offset = val;
        }

        public int getUserUnicastPortOffset() {
            return user_unicast_port_offset;
        }

        public void setUserUnicastPortOffset(int val) {
            user_unicast_port_offset = val;
        }
      
        public void setEnableMulticast(boolean enabled) {
            enable_multicast = enabled;
        }
        
        public boolean getEnableMulticast() {
            return enable_multicast;
        }
 
        public boolean getEnableUdpv4() {
            return enable_udpv4;
        }
        
        public boolean getEnableUdpv6() {
            return enable_udpv6;
        }

        public boolean getEnableShmem(){
            return enable_shmem;
        }

        public boolean getEnableWan(){
            return enable_wan;
        }

        public boolean getEnableWanTls(){
            return enable_wan_tls;
        }

        public void setEnableUdpv4(boolean enable) {
             enable_udpv4 = enable;
        }
        
        public void setEnableUdpv6(boolean enable) {
            enable_udpv6 = enable;
       }

       public void setEnableShmem(boolean enable){
          enable_shmem = enable;
       }

       public void setEnableWan(boolean enable){
           enable_wan = enable;
       }
       
       public void setEnableWanTls(boolean enable){
           enable_wan_tls = enable;
       }

       /**
        * These getters return the live maps, and callers modify them directly.
        */
       public Map<String, Object> getUdpv4Map(){
           return udpv4Map;
       }
       
       public Map<String, Object> getUdpv6Map(){
           return udpv6Map;
       }
       
       public Map<String, Object> getShmemMap(){
           return shmemMap;
       }
       
       public Map<String, Object> getWanMap(){
           return wanMap;
       }
       
       public Map<String, Object> getWanTlsMap(){
           return wanTlsMap;
       }
       
       /**
        * Live map; callers add or remove custom transports through it.
        */
       public HashMap<String, ArrayList<Property_t>> getCustomTransportPropertyMap(){
           return customTransportPropertyMap;                                         
       } 
       
       /**
        * Live registry of the custom transport viewers of this domain.
        */
       public Map<String, TableViewer> getCustomTransportViewers(){
           return customTransportViewers;
       }
       
       /**
        * Returns null for a prefix without a property list.
        */
       public ArrayList<Property_t> getCustomTransportPropertyList(String prefix) {
           return customTransportPropertyMap.get(prefix);
       }       
               
       /**
        * The set is held by reference and also serves as the peer table's input.
        */
       public void setPeerHosts(Set<PeerHost> set) {
           peerHosts = set;            
       }
        
       /**
        * May be null for a DomainSettings whose peers were never set.
        */
       public Set<PeerHost> getPeerHosts() {           
           return peerHosts;
       }
                     
       public ArrayList<Property_t> getPropertyList() {
           return propertyList;     
       }
       
       public HashMap<String, Boolean> getTransportPrefixMap() {
           return transportPrefixMap;
       }

       /**
        * Set by the mode radio buttons and _restoreSettings; _doConfigurationDialogUpdate reads
        * it.
        */
       public void setConfigurationState(ConfigurationState cState) {
           domainConfigurationState = cState;
       }
       
       public ConfigurationState getConfigurationState() {
           return domainConfigurationState;
       }
       
       public void setQoSFile(String qosFile) {
            xml_qos_file = qosFile;
       }
       
       public String getQoSFile() {
           return xml_qos_file;
       }
       

       public void setQoSLibrary(String qosLibrary) {
           xml_qos_library = qosLibrary;
       }
       
       public String getQoSLibrary() {
           return xml_qos_library;
       }
       

       public void setQoSProfile(String qosProfile) {
           xml_qos_profile = qosProfile;
       }
       
       public String getQoSProfile() {
           return xml_qos_profile;
       }
       
       /**
        * Empties the user properties, each custom property list and the custom transport maps;
        * _doDomainRemove calls it before dropping the entry. Built-in transport maps and peers are
        * not touched here.
        */
       public void clear() {
           propertyList.clear();
           // The lists are emptied before the map is cleared, so viewers still holding a snapshot
           // array are unaffected but the model lists are empty.
           for (String prefix : customTransportPropertyMap.keySet()) {
               customTransportPropertyMap.get(prefix).clear();
           }
           customTransportPropertyMap.clear();
           customTransportViewers.clear();
           transportPrefixMap.clear();
       }
        
       /**
        * Seeds the eleven UDPv4 keys; these keys become the rows of a new domain's UDPv4 table.
        */
       private void initializeUdpv4Map() {
           udpv4Map.put("message_size_max", default_udpv4_property.message_size_max);
           udpv4Map.put("recv_socket_buffer_size", default_udpv4_property.recv_socket_buffer_size);
           udpv4Map.put("unicast_enabled", default_udpv4_property.unicast_enabled);
           udpv4Map.put("multicast_enabled", default_udpv4_property.multicast_enabled);
           udpv4Map.put("multicast_ttl", default_udpv4_property.multicast_ttl);
           udpv4Map.put("multicast_loopback_disabled", default_udpv4_property.multicast_loopback_disabled);
           udpv4Map.put("ignore_loopback_interface", default_udpv4_property.ignore_loopback_interface);
           udpv4Map.put("send_socket_buffer_size", default_udpv4_property.send_socket_buffer_size);
           udpv4Map.put("gather_send_buffer_count_max", default_udpv4_property.gather_send_buffer_count_max);
           udpv4Map.put("ignore_nonrunning_interfaces", default_udpv4_property.ignore_nonrunning_interfaces);
           udpv4Map.put("no_zero_copy", default_udpv4_property.no_zero_copy);
       }
       
       /**
        * Seeds twelve keys, the UDPv4 set plus enable_v4mapped.
        */
       private void initializeUdpv6Map() {
           udpv6Map.put("message_size_max", default_udpv6_property.message_size_max);
           udpv6Map.put("recv_socket_buffer_size", default_udpv6_property.recv_socket_buffer_size);
           udpv6Map.put("unicast_enabled", default_udpv6_property.unicast_enabled);
           udpv6Map.put("multicast_enabled", default_udpv6_property.multicast_enabled);
           udpv6Map.put("multicast_ttl", default_udpv6_property.multicast_ttl);
           udpv6Map.put("multicast_loopback_disabled", default_udpv6_property.multicast_loopback_disabled);
           udpv6Map.put("ignore_loopback_interface", default_udpv6_property.ignore_loopback_interface);
           udpv6Map.put("send_socket_buffer_size", default_udpv6_property.send_socket_buffer_size);
           udpv6Map.put("gather_send_buffer_count_max", default_udpv6_property.gather_send_buffer_count_max);
           udpv6Map.put("ignore_nonrunning_interfaces", default_udpv6_property.ignore_nonrunning_interfaces);
           udpv6Map.put("no_zero_copy", default_udpv6_property.no_zero_copy);
           udpv6Map.put("enable_v4mapped", default_udpv6_property.enable_v4mapped);
       }
       
       /**
        * Seeds four keys, the rows of the shared-memory table.
        */
       private void initializeShmemMap() {
           shmemMap.put("message_size_max", default_shmem_property.message_size_max);
           shmemMap.put("receive_buffer_size", default_shmem_property.receive_buffer_size);
           shmemMap.put("received_message_count_max", default_shmem_property.received_message_count_max);
           shmemMap.put("gather_send_buffer_count_max", default_shmem_property.gather_send_buffer_count_max);
       }
       
       private void initializeWanMap() {
           
           // WAN reuses the UDPv4 built-in defaults for its socket settings.
           wanMap.put("message_size_max", default_udpv4_property.message_size_max);
           wanMap.put("recv_socket_buffer_size", default_udpv4_property.recv_socket_buffer_size);
           wanMap.put("ignore_loopback_interface", default_udpv4_property.ignore_loopback_interface);
           wanMap.put("send_socket_buffer_size", default_udpv4_property.send_socket_buffer_size);                      
           wanMap.put("gather_send_buffer_count_max", default_udpv4_property.gather_send_buffer_count_max);
           wanMap.put("ignore_nonrunning_interfaces", default_udpv4_property.ignore_nonrunning_interfaces);
           wanMap.put("no_zero_copy", default_udpv4_property.no_zero_copy);
           // The decode buffer starts equal to message_size_max, so the buffer-size rules in the
           // WAN cell modifier hold from the start.
           wanMap.put("recv_decode_buffer_size", default_udpv4_property.message_size_max);
           // Port offset, verbosity, server port and STUN timings come from the dialog's
           // constants; the string settings start empty and three of them are required once WAN is
           // enabled.
           wanMap.put("port_offset", DEFAULT_WAN_TRANSPORT_PORT_OFFSET);
           wanMap.put("verbosity", DEFAULT_WAN_TRANSPORT_VERBOSITY);
           wanMap.put("transport_plugin_prefix", "");
           wanMap.put("transport_instance_id", "");
           wanMap.put("interface_address", "");
           wanMap.put("server", "");
           wanMap.put("server_port", DEFAULT_WAN_TRANSPORT_SERVER_PORT);
           wanMap.put("aliases", "");
           wanMap.put("stun_retransmission_interval", DEFAULT_WAN_TRANSPORT_STUN_RETRANSMISSION_INTERVAL);
           wanMap.put("stun_number_of_retransmission", DEFAULT_WAN_TRANSPORT_STUN_NUMBER_OF_RETRANSMISSIONS);
           wanMap.put("stun_liveliness_period", DEFAULT_WAN_TRANSPORT_STUN_LIVELINESS_PERIOD);
       }
       
       /**
        * Security settings start empty except verify_depth -1 and verify_peer 0, the two values
        * the security label provider shows as defaults.
        */
       private void initializeWanTlsMap() {
           wanTlsMap.put("tls.verify.ca_file", "");
           wanTlsMap.put("tls.verify.ca_path", "");
           // Integers here are displayed through toString by the security label provider.
           wanTlsMap.put("tls.verify.verify_depth", -1);
           wanTlsMap.put("tls.verify.verify_peer", 0);
           wanTlsMap.put("tls.verify.verify_callback", "");
           wanTlsMap.put("tls.cipher.cipher_list", "");
           wanTlsMap.put("tls.cipher.dh_param_files", "");
           wanTlsMap.put("tls.cipher.engine_id", "");
           wanTlsMap.put("tls.identity.certificate_chain_file", "");
           wanTlsMap.put("tls.identity.private_key_password", "");
           wanTlsMap.put("tls.identity.private_key_file", "");
           wanTlsMap.put("tls.identity.rsa_private_key_file", "");
       }
       
       /**
        * A new custom transport starts with empty library and create_function properties, the two
        * names checkRequiredCustomTransportProperties requires.
        */
       private void initializeCustomTransportPropertyList(ArrayList<Property_t> plist) {
           plist.add(new Property_t(customTransportProperties[0], "", false));
           plist.add(new Property_t(customTransportProperties[1], "", false));
       }
   }


	/**
	 * Supplies the domain table's rows from its input set.
	 */
	class DomainContentProvider implements IStructuredContentProvider {
		
		/**
		 * Returns the domains stored in the given data model
		 * @param inputElement - the set of domains
		 * @return the list of domains in the data model
		 */
		public Object[] getElements(Object inputElement) {
			// The input is the live key set of _theDataModel, so refreshes reflect model changes;
			// additions still need domainTableViewer.add.
			Set<DomainAndIdx> s =  (Set<DomainAndIdx>)inputElement;
			return s.toArray();
		}

		public void dispose() {
			// No-op
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// No-op
		}
	};

        
        /**
         * Every column shows the domain's name.
         */
        class DomainLabelProvider extends LabelProvider implements
                ITableLabelProvider {

            @Override
            public String getText(Object element) {
                return element.toString();
            }

            /**
             * The name is the text DomainCellModifier edits and _domainNameExists compares.
             */
            public String getColumnText(Object obj, int index) {
                return ((DomainAndIdx) obj).getName();
            }

            public Image getColumnImage(Object obj, int index) {
                return null; 
            }
        }


	/**
	 * Orders the domain table by numeric id.
	 */
	class DomainSorter extends ViewerSorter {
		public int compare(Viewer viewer, Object e1, Object e2) {
			// Ascending by id: for ids 7 and 3 the result is 4, so 3 is listed before 7.
			return ((DomainAndIdx)e1).getId() - ((DomainAndIdx)e2).getId();
		}
	}

	
	/**
	 * Folder with the five GUI tabs; it and fileBasedQoSTabs are swapped by
	 * _doConfigurationDialogUpdate.
	 */
	private TabFolder guiQoSTabs;

	/**
	 * Folder holding the single file-based configuration tab.
	 */
	private TabFolder fileBasedQoSTabs;


    // ===================================================================
    // Private
    // ===================================================================
    private void _restoreSettings() {

        // Builds _theDataModel from the initial parameters: one DomainSettings per saved domain
        // id, seeded with defaults by its constructor and then overwritten with saved values.
        // Custom transport property lists are found through section names in the preference store.
        int[] ids = _theInitialConfig.getDomainIds();

        // ids come from the initial parameters; the dialog shows only domains with a saved peer
        // string.
        for (int i=0; i < ids.length; i++) {

            // Allocate and populate peers list
            String peers = _theInitialConfig.getPeersForDomain(ids[i]);
            // A domain without a peer string is skipped entirely and does not appear in the
            // dialog.
            if (peers != null) {

                // Peers are separated by ';', the separator _storeSettings appends after each
                // entry.
                StringTokenizer st = new StringTokenizer(peers,";");
                // Initial capacity is the token count plus a small margin.
                Set<PeerHost> peerList = new HashSet<PeerHost>(st.countTokens()+5);

                while (st.hasMoreTokens()) {
                    String peerHost = st.nextToken();
                    int index = peerHost.indexOf("@");
                    if (index == -1) {
                        String maxParticipantIndex = "4";
                        peerList.add(new PeerHost(
                                peerHost, Integer.parseInt(maxParticipantIndex)));
                    } else {
                        // The text before the first '@' is the limit and the rest the locator.
                        String maxParticipantIndex = peerHost.substring(0, index);
                        peerList.add(new PeerHost(peerHost.substring(index+1, peerHost.length()),
                                Integer.parseInt(maxParticipantIndex)));
                    }
                }

                // Created with defaults first, so any value absent from the saved data keeps its
                // default.
                DomainSettings domainSettings = new DomainSettings();

                // Now set all the settings and add to data model
                domainSettings.setPeerHosts(peerList);
                // Multicast is taken from the saved value unconditionally; the getter's result is
                // compared with equals, so it must be present.
                domainSettings.setEnableMulticast(
                        _theInitialConfig.getDpEnableMulticast(ids[i]).equals("true"));
                
                // The 'enable_' parameters only override the defaults when they are set.
                String val = _theInitialConfig.getDpEnableShmem(ids[i]);
                // The transport enable flags override the defaults only when a saved value exists,
                // and only the exact text "true" turns a flag on.
                if (val != null) {
                    domainSettings.setEnableShmem(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableUdpv4(ids[i]);
                if (val != null) {
                    domainSettings.setEnableUdpv4(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableUdpv6(ids[i]);
                if (val != null) {
                    domainSettings.setEnableUdpv6(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableWan(ids[i]);
                if (val != null) {
                    domainSettings.setEnableWan(val.equals("true"));
                }
                
                val = _theInitialConfig.getDpEnableWanTls(ids[i]);
                if (val != null) {
                    domainSettings.setEnableWanTls(val.equals("true"));
                }

                // Saved UDPv4 values arrive as Strings and are converted to the types the UDPv4
                // table providers expect.
                Map<String, String> map = _theInitialConfig.getDpUdpv4(ids[i]);
                Map<String, Object> udpv4Map = domainSettings.getUdpv4Map();
             
                // Flags become Integer 0 or 1, the loopback setting -1, 0 or 1, listed numeric
                // keys Integers, and any other key stays a String.
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();

                    val = map.get(key);
                    if (key.equals("unicast_enabled")
                            || key.equals("multicast_enabled")
                            || key.equals("multicast_loopback_disabled")
                            || key.equals("ignore_nonrunning_interfaces")
                            || key.equals("no_zero_copy")
                            || key.equals("send_blocking")) {
                        // Example: "1" gives 1, while "true" or any other text gives 0.
                        udpv4Map.put(key, val.equals("1") ? 1 : 0);
                    } else if (key.equals("ignore_loopback_interface")) {
                        // Any value other than "-1" or "0" becomes 1, shown as disable.
                        if (val.equals("-1")) {
                            udpv4Map.put(key, -1);
                        } else if (val.equals("0")) {
                            udpv4Map.put(key, 0);
                        } else {
                            udpv4Map.put(key, 1);
                        }
                    } else if (key.equals("message_size_max")
                            || key.equals("recv_socket_buffer_size")
                            || key.equals("multicast_ttl")
                            || key.equals("send_socket_buffer_size")
                            || key.equals("address_bit_count")
                            || key.equals("gather_send_buffer_count_max")
                            || key.equals("properties_bitmap")
                            || key.equals("transport_priority_mapping_high")
                            || key.equals("transport_priority_mapping_low")
                            || key.equals("transport_priority_mask"))
                    {
                        // Numeric keys must parse, or the constructor fails while reading the
                        // saved data.
                        udpv4Map.put(key, Integer.parseInt(val));
                    } else {
                        // Unlisted keys such as interface lists keep their text.
                        udpv4Map.put(key, val);
                    }
                    
                }
                
                // Same conversion for UDPv6, with enable_v4mapped added to the flags.
                map = _theInitialConfig.getDpUdpv6(ids[i]);
                Map<String, Object> udpv6Map = domainSettings.getUdpv6Map();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    if (key.equals("unicast_enabled")
                            || key.equals("multicast_enabled")
                            || key.equals("multicast_loopback_disabled")
                            || key.equals("ignore_nonrunning_interfaces")
                            || key.equals("no_zero_copy")
                            || key.equals("send_blocking")
                            || key.equals("enable_v4mapped"))
                    {
                        udpv6Map.put(key, val.equals("1") ? 1 : 0);
                    } else if (key.equals("ignore_loopback_interface")) {
                        if (val.equals("-1")) {
                            udpv6Map.put(key, -1);
                        } else if (val.equals("0")) {
                            udpv6Map.put(key, 0);
                        } else {
                            udpv6Map.put(key, 1);
                        }
                    } else if (key.equals("message_size_max")
                            || key.equals("recv_socket_buffer_size")
                            || key.equals("multicast_ttl")
                            || key.equals("send_socket_buffer_size")
                            || key.equals("address_bit_count")
                            || key.equals("gather_send_buffer_count_max")
                            || key.equals("properties_bitmap")
                            || key.equals("transport_priority_mapping_high")
                            || key.equals("transport_priority_mapping_low")
                            || key.equals("transport_priority_mask"))
                    {
                        udpv6Map.put(key, Integer.parseInt(val));
                    } else {
                        udpv6Map.put(key, val);
                    }
                }
                
                // Shared-memory values: the four interface lists stay Strings and every other key
                // must parse as an integer.
                map = _theInitialConfig.getDpShmem(ids[i]);
                Map<String, Object> shmemMap = domainSettings.getShmemMap();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    if (key.equals("allow_interfaces_list") ||
                        key.equals("allow_multicast_interfaces_list") ||
                        key.equals("deny_interfaces_list")||
                        key.equals("deny_multicast_interfaces_list")) {
                        shmemMap.put(key, val);
                    } else {
                        shmemMap.put(key, Integer.parseInt(val));
                    }
                }
                
                // WAN values: flags become 0 or 1, the loopback setting -1, 0 or 1, numeric keys
                // Integers, and string settings such as server or aliases stay Strings.
                map = _theInitialConfig.getDpWan(ids[i]);
                Map<String, Object> wanMap = domainSettings.getWanMap();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    if (key.equals("ignore_nonrunning_interfaces")
                            || key.equals("no_zero_copy")
                            || key.equals("send_blocking"))
                    {
                        // Example: "1" gives 1 and "0" gives 0 for ignore_nonrunning_interfaces,
                        // no_zero_copy and send_blocking.
                        wanMap.put(key, val.equals("1") ? 1 : 0);
                    } else if (key.equals("ignore_loopback_interface")) {
                        if (val.equals("-1")) {
                            wanMap.put(key, -1);
                        } else if (val.equals("0")) {
                            wanMap.put(key, 0);
                        } else {
                            wanMap.put(key, 1);
                        }
                    } else if (key.equals("message_size_max")
                            || key.equals("recv_socket_buffer_size")
                            || key.equals("send_socket_buffer_size")
                            || key.equals("address_bit_count")
                            || key.equals("gather_send_buffer_count_max")
                            || key.equals("properties_bitmap")
                            || key.equals("transport_priority_mapping_high")
                            || key.equals("transport_priority_mapping_low")
                            || key.equals("transport_priority_mask")
                            || key.equals("recv_decode_buffer_size")
                            || key.equals("port_offset")
                            || key.equals("verbosity")
                            || key.equals("server_port")
                            || key.equals("stun_retransmission_interval")
                            || key.equals("stun_number_of_retransmission")
                            || key.equals("stun_liveliness_period")) 
                    {
                        // verbosity is numeric here, so the label provider's Integer branch maps
                        // it to its name.
                        wanMap.put(key, Integer.parseInt(val));
                    } else {
                        wanMap.put(key, val);
                    }
                }
                
                // Security values are copied as Strings without conversion.
                map = _theInitialConfig.getDpWanTls(ids[i]);
                Map<String, Object> wanTlsMap = domainSettings.getWanTlsMap();
             
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String)it.next();
                    val = map.get(key);
                    wanTlsMap.put(key, val);
                }

                // Custom transport lists are located through the preference store: the section
                // named by the decimal domain id has a TransportQoS subsection with one subsection
                // per transport, and names other than the five built-in ones are custom.
                IDialogSettings[] domainSections = settings.getSections();
                for (int sectionIdx = 0; sectionIdx < domainSections.length; sectionIdx++) {

                    // Section names are decimal domain ids, the same form _storeSettings uses with
                    // String.valueOf.
                    if (domainSections[sectionIdx].getName().equals(
                            Integer.valueOf(ids[i]).toString())) {

                        IDialogSettings[] transportSections =
                                domainSections[sectionIdx].getSection(
                                        "TransportQoS").getSections();

                        for (int transportIdx = 0; transportIdx < transportSections.length; transportIdx++) {
                            String name = transportSections[transportIdx].getName();
                            // The five built-in section names that _storeSettings writes are
                            // excluded.
                            if (!name.equals("udpv4") &&
                                !name.equals("udpv6") &&
                                !name.equals("shmem") &&
                                !name.equals("wan") &&
                                !name.equals("wan_tls")) {

                                // We do have custom transports
                                map = _theInitialConfig.getDpCustomTransportPropertyMap(ids[i], name);
                                // The property names and values come from the initial parameters
                                // for that transport name, all with propagate false.
                                ArrayList<Property_t> list = new ArrayList<Property_t>();

                                for (Iterator key_it = map.keySet().iterator(); key_it.hasNext(); ) {
                                    String key = (String)key_it.next();
                                    val = map.get(key);
                                    list.add(new Property_t(key, val, false));
                                }
                                // The list is registered under the transport name, ready for its
                                // tab to be built.
                                domainSettings.getCustomTransportPropertyMap().put(name, list);
                            }
                        }
                    }
                }

                // Enabled flags per custom prefix; only the text "true" counts as enabled.
                Map<String, String> savedCustomTransportPrefixMap =
                        _theInitialConfig.getDpCustomTransportPrefixMap(ids[i]);
                HashMap<String, Boolean> transportPrefixMap =
                        domainSettings.getTransportPrefixMap();

                for (Iterator prefix_it = savedCustomTransportPrefixMap.keySet().iterator();
                     prefix_it.hasNext();) {
                    String prefix = (String)prefix_it.next();
                    String enable = savedCustomTransportPrefixMap.get(prefix);
                    if (enable.equals("true")) {
                        transportPrefixMap.put(prefix, true);
                    } else {
                        transportPrefixMap.put(prefix, false);
                    }
                }

                // User properties: each saved string holds the value followed by one propagate
                // digit.
                map = _theInitialConfig.getDpPropertyMap(ids[i]);
                ArrayList<Property_t> list = domainSettings.getPropertyList();
                for (Iterator key_it = map.keySet().iterator(); key_it.hasNext(); ) {
                    String key = (String)key_it.next();
                    String str = map.get(key);

                    // The last character holds the propagate flag
                    int len = str.length();
                    // Example: "abc1" gives value "abc" with propagate true; "abc0" gives
                    // propagate false.
                    String propValue    = str.substring(0,len-1);
                    String propagate    = str.substring(len-1,len);
                    // Any last character other than "0" counts as propagate true.
                    if (propagate.equals("0")) {
                        list.add(new Property_t(key,propValue,false));
                    } else {
                        list.add(new Property_t(key,propValue,true));
                    }
                }

                // Limits and wire protocol values are parsed from the saved text and replace the
                // defaults from the constructor.
                domainSettings.setParticipantPropertyListMaxLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "participant_property_list_max_length")));
                domainSettings.setParticipantPropertyStringMaxLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "participant_property_string_max_length")));
                domainSettings.setTypecodeMaxSerializedLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "typecode_max_serialized_length")));
                domainSettings.setContentFilterPropertyMaxLength(
                        Integer.parseInt(_theInitialConfig.getDpResourceLimitsValue(
                                ids[i], "contentfilter_property_max_length")));

                domainSettings.setReceiverPoolBufferSize(
                        Integer.parseInt(_theInitialConfig.getDpReceiverPoolValue(
                                ids[i], "receiver_pool_buffer_size")));

                // The seven wire protocol values are read from the saved parameters by name.
                domainSettings.setPortBase(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "port_base")));
                domainSettings.setDomainIdGain(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "domain_id_gain")));
                domainSettings.setParticipantIdGain(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "participant_id_gain")));
                domainSettings.setBuiltinMulticastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "builtin_multicast_port_offset")));
                domainSettings.setBuiltinUnicastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "builtin_unicast_port_offset")));
                domainSettings.setUserMulticastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "user_multicast_port_offset")));
                domainSettings.setUserUnicastPortOffset(
                        Integer.parseInt(_theInitialConfig.getDpWireProtocolValue(
                                ids[i], "user_unicast_port_offset")));

                // Only the two exact enum names change the state; any other text keeps GUI mode
                // from the constructor.
                String configurationState = _theInitialConfig.getDpConfigurationState(ids[i]);
                if (configurationState.equals("CONFIGURATION_STATE_FILE")) {
                    domainSettings.setConfigurationState(ConfigurationState.CONFIGURATION_STATE_FILE);
                } else if (configurationState.equals("CONFIGURATION_STATE_GUI")) {
                    domainSettings.setConfigurationState(ConfigurationState.CONFIGURATION_STATE_GUI);
                }

                // QoS file, profile and library overwrite the constructor's empty strings.
                domainSettings.setQoSFile(_theInitialConfig.getDpQoSFileName(ids[i]));
                domainSettings.setQoSProfile(_theInitialConfig.getDpQoSProfile(ids[i]));
                domainSettings.setQoSLibrary(_theInitialConfig.getDpQoSLibrary(ids[i]));

                // Last insert into map
                DomainAndIdx dai = new DomainAndIdx(ids[i], _theInitialConfig.getDpIndex(ids[i]));
                // The key object is completed before insertion, since the map entry is reached by
                // this object identity from then on.
                dai.setAutoIndex(_theInitialConfig.getDpAutoIndex(ids[i]));
                dai.setDescription(_theInitialConfig.getDpDescription(ids[i]));
                // The saved name replaces the default decimal id text.
                dai.setName(_theInitialConfig.getDpName(ids[i]));

                // Inserted only after every setting is filled.
                _theDataModel.put(dai, domainSettings);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////
    //
    // Implementation (etc)
    //
    ////////////////////////////////////////////////////////////////////////
    
    // ===================================================================
    // TabFolder Creation
    // ===================================================================
    private void _createConfigurationTabs() {
    	
        // Both folders go into rightPanel's two-column grid spanning both columns; their
        // GridData.exclude flags, toggled by _doConfigurationDialogUpdate, decide which one
        // occupies the space.
        fileBasedQoSTabs = new TabFolder(rightPanel, SWT.NONE);
    	guiQoSTabs = new TabFolder(rightPanel, SWT.NONE);
    	
    	// Each folder gets its own GridData so its exclude flag can be changed independently.
    	GridData gData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
    			| GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
    	gData.horizontalSpan = 2;
    	guiQoSTabs.setLayoutData(gData);
        gData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
                | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
        gData.horizontalSpan = 2;
    	fileBasedQoSTabs.setLayoutData(gData);

    	// The file-based folder has one tab with the QoS file, library and profile fields.
    	TabItem tabItem = new TabItem(fileBasedQoSTabs, SWT.NONE);
    	tabItem.setText("File Based Configuration");
    	tabItem.setControl(createXMLQoSTable(fileBasedQoSTabs));
    	
        // GUI tab order: Peer Locators, Transport Properties, Resource Limits, Wire Protocol,
        // Properties.
        tabItem = new TabItem(guiQoSTabs, SWT.NONE);
        tabItem.setText("Peer Locators");
        tabItem.setControl(createPeerTable(guiQoSTabs));
        
    	// createTransportTables also builds the multicast check box and the Add and Remove
    	// Transport buttons.
    	tabItem = new TabItem(guiQoSTabs, SWT.NONE);
    	tabItem.setText("Transport Properties");
    	tabItem.setControl(createTransportTables(guiQoSTabs));
    	
    	tabItem = new TabItem(guiQoSTabs, SWT.NONE);
    	tabItem.setText("Resource Limits");
    	tabItem.setControl(createResourceLimitsTab(guiQoSTabs));
    	
    	tabItem = new TabItem(guiQoSTabs, SWT.NONE);
    	tabItem.setText("Wire Protocol");
    	tabItem.setControl(createWireProtocolTab(guiQoSTabs));

        tabItem = new TabItem(guiQoSTabs, SWT.NONE);
        tabItem.setText("Properties");
        tabItem.setControl(createPropertyTab(guiQoSTabs));

    	// Applies folder visibility for the current selection; updateConfigurationState repeats
    	// this on later selection changes.
    	_doConfigurationDialogUpdate();

    }


	private String qosFileName;

	private Text 		qosFileText = null;

	private Button		qosFileBrowseButton = null;

	private Text 		qosProfileText = null;

	private Text 		qosLibraryText = null;

	private Button 		useGuiQoSButton = null;

	private Button 		useFileBasedQoSButton = null;

	/**
	 * Read only by _restoreSettings in the constructor.
	 */
	private final AgentParameters _theInitialConfig;

	/**
	 * Receives every domain in _storeSettings; okPressed skips storing when it is null.
	 */
	private final AgentParameters _theFinalConfig;


    private AgentParameters _storeSettings() {
        // Clears the preference store, then for each domain writes its settings twice: into
        // _theFinalConfig, which is returned, and into a new store section named by the domain id.
        // It also raises the property limits so they fit the configured properties.
        resetSettings();

        // Reassigned to a fresh section per domain in the loop.
        IDialogSettings section = null;

        // Iteration follows the Hashtable's order, so domains are written in no particular order.
        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            final DomainAndIdx dai = iter.next();
            final StringBuffer sb = new StringBuffer();
            final DomainSettings domainSettings = _theDataModel.get(dai);

            // Peers are written as limit@locator followed by ';'; example: hosts with limits 4 and
            // 8 give "4@a;8@b;" in the HashSet's iteration order.
            Iterator<PeerHost> peerIter = domainSettings.peerHosts.iterator();
            while (peerIter.hasNext()) {
                sb.append(peerIter.next().toString() + ";");
            }

            // The domain id is registered together with its peer string.
            _theFinalConfig.addDomainId(dai.getId(), sb.toString());
            // The index is saved even when automatic assignment is on, in which case it is
            // normally -1.
            _theFinalConfig.setDpIndex(dai.getId(), dai.getIndex());
            if (dai.getDescription() != null)
                _theFinalConfig.setDpDescription(dai.getId(), dai
                        .getDescription());
            else
                _theFinalConfig.setDpDescription(dai.getId(), "");

            // The enum's toString gives its constant name, the text _restoreSettings compares.
            _theFinalConfig.setDpConfigurationState(dai.getId(), domainSettings
                    .getConfigurationState().toString());
            _theFinalConfig.setDpQoSFileName(dai.getId(), domainSettings
                    .getQoSFile());
            _theFinalConfig.setDpQoSProfile(dai.getId(), domainSettings
                    .getQoSProfile());
            _theFinalConfig.setDpQoSLibrary(dai.getId(), domainSettings
                    .getQoSLibrary());

            // Name and automatic-index flag come from the DomainAndIdx key.
            _theFinalConfig.setDpName(dai.getId(), dai.getName());
            _theFinalConfig.setDpAutoIndex(dai.getId(), dai.getAutoIndex());

            _theFinalConfig.setDpEnableMulticast(dai.getId(), domainSettings
                    .getEnableMulticast());
            _theFinalConfig.setDpEnableShmem(dai.getId(), domainSettings
                    .getEnableShmem());
            _theFinalConfig.setDpEnableUdpv4(dai.getId(), domainSettings
                    .getEnableUdpv4());
            _theFinalConfig.setDpEnableUdpv6(dai.getId(), domainSettings
                    .getEnableUdpv6());
            _theFinalConfig.setDpEnableWan(dai.getId(), domainSettings.getEnableWan());
            _theFinalConfig.setDpEnableWanTls(dai.getId(), domainSettings.getEnableWanTls());
            
            // The live maps are passed to the final parameters.
            _theFinalConfig.setDpShmem(dai.getId(), domainSettings.getShmemMap());            
            _theFinalConfig.setDpUdpv4(dai.getId(), domainSettings.getUdpv4Map());
            _theFinalConfig.setDpUdpv6(dai.getId(), domainSettings.getUdpv6Map());
            _theFinalConfig.setDpWan(dai.getId(), domainSettings.getWanMap());
          _theFinalConfig.setDpWanTls(dai.getId(), domainSettings.getWanTlsMap());

            // The user property list is passed as the list object.
            _theFinalConfig.setDpProperties(dai.getId(), domainSettings
                    .getPropertyList());

            // Totals of the properties written for this domain: WAN and security values count only
            // when those transports are enabled, custom transport properties and user properties
            // always count.
            int totalNumProperties = 0;
            int totalPropValueLength = 0;

            // The section name is the decimal domain id, the form _restoreSettings matches.
            section = settings.addNewSection(String.valueOf(dai.getId()));

            // Scalar settings are written by key so the store mirrors the parameters.
            section.put("domain_id", dai.getId());

            section.put("participant_index", dai.getIndex());

            section.put("auto_participant_index", dai
                    .getAutoIndex());
            section.put("enable_multicast", domainSettings
                    .getEnableMulticast());
            section.put("enable_shmem", domainSettings
                    .getEnableShmem());
            section.put("enable_udpv4", domainSettings
                    .getEnableUdpv4());
            section.put("enable_udpv6", domainSettings
                    .getEnableUdpv6());
            section.put("enable_wan", domainSettings
                    .getEnableWan());
            section.put("enable_wan_tls", domainSettings
                    .getEnableWanTls());
            
            section.put("participant_property_list_max_length",
                    domainSettings.getParticipantPropertyListMaxLength());

            section.put("participant_property_string_max_length",
                    domainSettings.getParticipantPropertyStringMaxLength());

            section.put("contentfilter_property_max_length",
                    domainSettings.getContentFilterPropertyMaxLength());

            section.put("typecode_max_serialized_length",
                    domainSettings.getTypecodeMaxSerializedLength());

            // Same constant name as the one given to _theFinalConfig.
            section.put("configuration_state", domainSettings
                    .getConfigurationState().toString());
            
            section.put("qos_file_name", domainSettings.getQoSFile());

            section.put("qos_profile_name",
                    domainSettings.getQoSProfile());

            section.put("qos_library_name",
                    domainSettings.getQoSLibrary());
            
            section.put("receiver_pool_buffer_size",
                    domainSettings.getReceiverPoolBufferSize());
            
            section.put("port_base",
                    domainSettings.getPortBase());
            
            section.put("domain_id_gain",
                    domainSettings.getDomainIdGain());
            
            section.put("participant_id_gain",
                    domainSettings.getParticipantIdGain());          

            section.put("builtin_multicast_port_offset",
                    domainSettings.getBuiltinMulticastPortOffset());
            
            section.put("builtin_unicast_port_offset",
                    domainSettings.getBuiltinUnicastPortOffset());
            
            section.put("user_multicast_port_offset",
                    domainSettings.getUserMulticastPortOffset());
            
            section.put("user_unicast_port_offset",
                    domainSettings.getUserUnicastPortOffset());
                        
            // A null description is saved as an empty string.
            if (dai.getDescription() != null)
                section.put("participant_description", dai
                        .getDescription());
            else
                section.put("participant_description", "");

            // Same peer string as passed to addDomainId.
            section.put("peer_locators", sb.toString());
            // Transport settings go into a TransportQoS subsection with one child per transport,
            // the layout _restoreSettings scans for custom transport names.
            IDialogSettings transportQosSection = section
                    .addNewSection("TransportQoS");

            // The five built-in subsections are always created, even for disabled transports.
            IDialogSettings udpv4Section = transportQosSection
                    .addNewSection("udpv4");

            IDialogSettings udpv6Section = transportQosSection
                    .addNewSection("udpv6");
            
            IDialogSettings shmemSection = transportQosSection
            .addNewSection("shmem");
            
            // WAN and security subsections stay empty while those transports are disabled.
            IDialogSettings wanSection = transportQosSection.addNewSection("wan");
            IDialogSettings wanTlsSection = transportQosSection.addNewSection("wan_tls");

            Object pVal = null;

            // Only keys listed in udpv4Properties are written, each as text: Integers in decimal,
            // Booleans as true/false; keys absent from the map are skipped.
            for (int i = 0; i < udpv4Properties.length; i++) {
                pVal = domainSettings.getUdpv4Map().get(udpv4Properties[i]);
                if (pVal instanceof Integer) {
                    udpv4Section.put(udpv4Properties[i], ((Integer) pVal)
                            .toString());
                } else if (pVal instanceof String) {
                    udpv4Section.put(udpv4Properties[i], pVal.toString());
                } else if (pVal instanceof Boolean) {
                    udpv4Section.put(udpv4Properties[i], (((Boolean) pVal)
                            .booleanValue()) ? "true" : "false");
                }
            }// udpv4 properties
            
            // UDPv6 uses the same conversion over udpv6Properties.
            for (int i = 0; i < udpv6Properties.length; i++) {
                pVal = domainSettings.getUdpv6Map().get(udpv6Properties[i]);
                if (pVal instanceof Integer) {
                    udpv6Section.put(udpv6Properties[i], ((Integer) pVal)
                            .toString());
                } else if (pVal instanceof String) {
                    udpv6Section.put(udpv6Properties[i], pVal.toString());
                } else if (pVal instanceof Boolean) {
                    udpv6Section.put(udpv6Properties[i], (((Boolean) pVal)
                            .booleanValue()) ? "true" : "false");
                }
            }// udpv6 properties
            
            // Shared memory uses the same conversion over shmemProperties.
            for (int i = 0; i < shmemProperties.length; i++) {
                pVal = domainSettings.getShmemMap().get(shmemProperties[i]);
                if (pVal instanceof Integer) {
                    shmemSection.put(shmemProperties[i], ((Integer) pVal)
                            .toString());
                } else if (pVal instanceof String) {
                    shmemSection.put(shmemProperties[i], pVal.toString());
                } else if (pVal instanceof Boolean) {
                    shmemSection.put(shmemProperties[i], (((Boolean) pVal)
                            .booleanValue()) ? "true" : "false");
                }
            }// shmem properties

            // WAN values are written only while WAN is enabled; Booleans become "1"/"0" and each
            // written value adds its text length to the total.
            if (domainSettings.getEnableWan()) {
                for (int i = 0; i<wanProperties.length; i++) {
                    Object obj = domainSettings.getWanMap().get(wanProperties[i]);
                    if (obj == null) wanSection.put(wanProperties[i], "");
                    else if (obj instanceof Integer) {
                        if (obj != null) {
                            wanSection.put(wanProperties[i], ((Integer)obj).toString());
                            totalPropValueLength += obj.toString().length();
                        } else {
                            wanSection.put(wanProperties[i], 0);
                            totalPropValueLength += 1;
                        }                                               
                    } else if (obj instanceof Boolean) {
                        // A Boolean counts one character, matching the "1" or "0" written.
                        boolean val = ((Boolean)obj).booleanValue();
                        wanSection.put(wanProperties[i], val ? "1":"0");
                        totalPropValueLength += 1;
                    } else {
                        wanSection.put(wanProperties[i], obj.toString());
                        totalPropValueLength += obj.toString().length();
                    }
                }
                // All nineteen WAN names count toward the property total, including ones saved as
                // empty.
                totalNumProperties += wanProperties.length;
            }
            
            // Security values are written only while security is enabled; Booleans become
            // "true"/"false" here.
            if (domainSettings.getEnableWanTls()) {
                for (int i = 0; i<wanTlsProperties.length; i++) {
                    Object obj = domainSettings.getWanTlsMap().get(wanTlsProperties[i]);
                    if (obj == null) wanTlsSection.put(wanTlsProperties[i], "");
                    else if (obj instanceof Integer) {
                        wanTlsSection.put(wanTlsProperties[i], ((Integer)obj).toString());
                        totalPropValueLength += obj.toString().length();
                    } else if (obj instanceof Boolean) {
                        wanTlsSection.put(wanTlsProperties[i], ((Boolean)obj).booleanValue() ? "true":"false");
                        totalPropValueLength += 1;                     
                    } else {
                        wanTlsSection.put(wanTlsProperties[i], obj.toString());
                        totalPropValueLength += obj.toString().length();
                    }
                }
                // All twelve security names count toward the total.
                totalNumProperties += wanTlsProperties.length;
            }
            
            // Custom transport properties are always written, one subsection per prefix, and each
            // property counts toward the totals.
            HashMap<String, ArrayList<Property_t>> map = domainSettings.getCustomTransportPropertyMap();

            // get the custom transport properties
            Iterator<String> it1 = domainSettings.getCustomTransportPropertyMap().keySet()
                    .iterator();
            while (it1.hasNext()) {
                String transportName = it1.next();
                // The subsection name is the prefix, which _restoreSettings later recognises as
                // custom.
                IDialogSettings transportSection = transportQosSection.addNewSection(transportName);          
                ArrayList<Property_t> list = map.get(transportName);
                ListIterator<Property_t> it = list.listIterator();
                while (it.hasNext()) {
                    Property_t prop = it.next();
                    transportSection.put(prop.name, prop.value);
                    totalNumProperties += 1;
                    totalPropValueLength += prop.value.length();
                }
            }// end of custom transport section
            
            // The enable flags of the custom prefixes go to the final parameters and into a
            // CustomTransportPrefix subsection.
            HashMap<String, Boolean> transportPrefixMap = domainSettings.getTransportPrefixMap();
            _theFinalConfig.setDpCustomTransportPrefixMap(dai.getId(), transportPrefixMap);

            // Flags are written as booleans keyed by prefix.
            IDialogSettings customTransportPrefixSection = section.addNewSection("CustomTransportPrefix");
            Iterator<String> it = transportPrefixMap.keySet().iterator();
            while (it.hasNext()) {
                String prefix = it.next();
                customTransportPrefixSection.put(prefix, transportPrefixMap.get(prefix).booleanValue());
            }

            // User properties are written in a Properties subsection.
            IDialogSettings propertySection = section.addNewSection("Properties");
            Iterator<Property_t> iterator = domainSettings.getPropertyList().iterator();
            while (iterator.hasNext()) {
                 // Each value is written with a trailing "1" or "0" for propagate; value "x" with
                 // propagate true is saved as "x1".
                 Property_t prop = iterator.next();
                 if (prop.propagate) // true means 1
                     propertySection.put(prop.name, prop.value+"1");
                 else   // false means 0
                     propertySection.put(prop.name, prop.value+"0");
                 // Only the value length counts toward the string total, not the appended digit or
                 // the name.
                 totalNumProperties ++;
                 totalPropValueLength += prop.value.length();
            }            
           
            // If fewer properties are allowed than counted, the limit is raised to the count in
            // both the parameters and the domain. Example: with WAN enabled, 19 WAN properties
            // plus 2 user properties give 21, so a limit of 4 becomes 21 while a limit of 1024 is
            // kept.
            int val = domainSettings.getParticipantPropertyListMaxLength();
            if (val < totalNumProperties) {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_list_max_length", (Integer
                                .valueOf(totalNumProperties).toString()));
                // Writing back keeps the dialog's model consistent with what was saved.
                domainSettings.setParticipantPropertyListMaxLength(totalNumProperties);
            } else {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_list_max_length", (Integer
                                .valueOf(val).toString()));
            }

            // The string limit is compared with the summed lengths of the counted values.
            val = domainSettings.getParticipantPropertyStringMaxLength();
            if (val < totalPropValueLength) {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_string_max_length",
                        (Integer.valueOf(totalPropValueLength).toString()));
                domainSettings.setParticipantPropertyStringMaxLength(totalPropValueLength);
            } else {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "participant_property_string_max_length",
                        (Integer.valueOf(val).toString()));
            }

            // Same rule for the content filter limit; example: values of length 5, 10 and 300
            // total 315, so a limit of 256 becomes 315.
            val = domainSettings.getContentFilterPropertyMaxLength();
            if (val < totalPropValueLength) {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "contentfilter_property_max_length", (Integer
                                .valueOf(totalPropValueLength).toString()));
                domainSettings.setContentFilterPropertyMaxLength(totalPropValueLength);
            } else {
                _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                        "contentfilter_property_max_length", (Integer
                                .valueOf(val).toString()));

            }

            // The remaining values are copied unchanged as decimal strings.
            _theFinalConfig.setDpResourceLimitsValue(dai.getId(),
                    "typecode_max_serialized_length", (Integer.valueOf(
                            domainSettings.getTypecodeMaxSerializedLength())
                            .toString()));
            
            // save the receiver pool buffer size
            _theFinalConfig.setDpReceiverPoolValue(dai.getId(),
                    "receiver_pool_buffer_size", (Integer.valueOf(
                            domainSettings.getReceiverPoolBufferSize())
                            .toString()));
            
            // save the port base
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "port_base", (Integer.valueOf(
                            domainSettings.getPortBase())
                            .toString()));

            // save the domain ID gain
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "domain_id_gain", (Integer.valueOf(
                            domainSettings.getDomainIdGain())
                            .toString()));
            
            // save the participant ID gain
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "participant_id_gain", (Integer.valueOf(
                            domainSettings.getParticipantIdGain())
                            .toString()));       
            
            // save the builtin_multicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "builtin_multicast_port_offset", (Integer.valueOf(
                            domainSettings.getBuiltinMulticastPortOffset())
                            .toString()));            
            
            // save the builtin_unicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "builtin_unicast_port_offset", (Integer.valueOf(
                            domainSettings.getBuiltinUnicastPortOffset())
                            .toString()));                
            
            // save the user_multicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "user_multicast_port_offset", (Integer.valueOf(
                            domainSettings.getUserMulticastPortOffset())
                            .toString()));  
            
            // save the user_unicast port offset
            _theFinalConfig.setDpWireProtocolValue(dai.getId(),
                    "user_unicast_port_offset", (Integer.valueOf(
                            domainSettings.getUserUnicastPortOffset())
                            .toString()));                
        }

        // Save the Preference Store
        CorePlugin.getDefault().savePreferenceStore();

        // The same object passed in as finalConfig, now filled with every domain.
        return _theFinalConfig;
    }


    /**
     * Returns the selected domain, or null when no row is selected. The domain table is created
     * without SWT.MULTI, so the first element is the only one.
     */
    private DomainAndIdx _getSelectedDomain() {
        final IStructuredSelection selection = (IStructuredSelection) domainTableViewer
                .getSelection();
        // An empty selection occurs before the first selection is made or after clicking empty
        // space in the table.
        if (selection.isEmpty()) {
            return null;
        } else {
            return (DomainAndIdx) selection.getFirstElement();
        }
    }


    /**
     * Same pattern for the peer table, also single-selection.
     */
    private PeerHost _getSelectedPeer() {
        final IStructuredSelection selection = (IStructuredSelection) peerTableViewer
                .getSelection();
        if (selection.isEmpty()) {
            return null;
        } else {
            return (PeerHost) selection.getFirstElement();
        }
    }


    /**
     * Linear scan of the model keys for a numeric id; excludeSelectedObj skips the selected domain
     * by reference, so a domain does not collide with itself.
     */
    private boolean _domainIdExists(int domain, boolean excludeSelectedObj) {
        DomainAndIdx selectedDomain = null;

        if (excludeSelectedObj) {
            selectedDomain = _getSelectedDomain();
        }

        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            final DomainAndIdx testDomain = iter.next();

            // Reference comparison, matching how DomainAndIdx keys are identified in the map.
            if (selectedDomain == testDomain)
                continue;

            if (testDomain.getId() == domain) {
                return true;
            }
        }
        return false;
    }


    /**
     * Like _domainIdExists but compares names with String.equals, so "05" and "5" count as
     * different names.
     */
    private boolean _domainNameExists(String name, boolean excludeSelectedObj) {
        DomainAndIdx selectedDomain = null;

        if (excludeSelectedObj) {
            selectedDomain = _getSelectedDomain();
        }

        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            final DomainAndIdx testDomain = iter.next();
            if (selectedDomain == testDomain)
                continue;
            // Used by the domain editor's validator to refuse a name another domain already shows.
            if (testDomain.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Counts model entries by walking the key set.
     */
    private int _getNumDomains() {
        int count = 0;
        final Iterator<DomainAndIdx> iter = _theDataModel.keySet().iterator();
        while (iter.hasNext()) {
            count++;
            iter.next();
        }
        return count;
    }


    /**
     * Tells whether another peer of the domain has exactly this locator text; the peer being
     * edited is skipped by reference. Comparison is exact, so case and spacing matter.
     */
    private boolean _isPeerExist(DomainAndIdx domain, String host,
            boolean excludeSelectedObj) {
        PeerHost selectedPeer = null;
        if (excludeSelectedObj) {
            selectedPeer = _getSelectedPeer();
        }
        final Set<PeerHost> allHost = _theDataModel.get(domain).peerHosts;
        // A domain whose peers were never set has no duplicates.
        if (allHost == null) {
            return false;
        }
        Iterator<PeerHost> iter = allHost.iterator();
        while (iter.hasNext()) {
            final PeerHost p = iter.next();
            if (selectedPeer == p)
                continue;
            // Example: peers "a" and "b" with "b" being edited: typing "b" passes, typing "a" is a
            // duplicate.
            if (p.peer.equals(host)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the lowest id from 0 to 99 unused by any domain, or -1 when all 100 are taken.
     * Example: ids 0, 1 and 3 in use give 2.
     */
    private int _getFreeDomainId() {
        int test = 0;

        // try domain ids 0 to 99, then give up
        while (test < 100) {
            // Each probe scans the whole model, so the search is at most 100 scans.
            if (!_domainIdExists(test, false))
                return test;
            test++;
        }
        // -1 tells _doDomainAdd to show an error instead of adding.
        return -1; // failure.
    }


    /**
     * Creates a domain with the lowest free id, default settings and the three default peers, adds
     * it to the model and the table, selects it, and reloads every tab from it. A non-null
     * argument receives the default peers in addition to its own.
     */
    private void _doDomainAdd(Set<PeerHost> initialPeerHost) {

        // Without a free id the method reports and adds nothing.
        final int nextDomainId = _getFreeDomainId();

        if (nextDomainId == -1) {
            CorePlugin.showErrorBox(getShell(),
                    "Cannot add new domain ID: maximum number of domain ID reached.");
            return;
        }

        // A new set is created when the caller passes none.
        if (initialPeerHost == null) {
            initialPeerHost = new HashSet<PeerHost>();
        }

        // Each default locator becomes a new PeerHost with limit 4.
        for (int i = 0; i < initialPeers.length; i++) {
            initialPeerHost.add(new PeerHost(initialPeers[i]));
        }
        // -1 is the index for automatic assignment, matching the default autoIndex true.
        final DomainAndIdx domain = new DomainAndIdx(nextDomainId, -1);// -1 for
                                                                    // auto

        DomainSettings domainSettings = new DomainSettings();

        // The peer set is shared by reference with the peer table's input.
        domainSettings.peerHosts = initialPeerHost;

        // The model entry must exist before the table refresh asks label or selection code about
        // it.
        _theDataModel.put(domain, domainSettings);
        
        // add inserts the one element; the table's input is the model key set, so a full refresh
        // would also show it.
        domainTableViewer.add(domain);

        // The peer table shows the new domain's peers right away.
        peerTableViewer.setInput(initialPeerHost);

        domainTableViewer.editElement(domain.getId(), 0);
        final Table table = domainTableViewer.getTable();

        // Selects the row whose text equals the new name, or row 0 when it is the only row.
        // Programmatic table selection fires no selection event, so the update calls below reload
        // the tabs explicitly.
        if (table.getItemCount() != 1) {
            final String str = domain.getName();
            final TableItem[] items = table.getItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i].getText().equals(str)) {
                    table.setSelection(i);
                    table.setFocus();
                    break;
                }
            }
        } else {
            table.setSelection(0);
        }
        // A selected domain can be removed and gain peers.
        domainIdRemoveButton.setEnabled(true);
        locatorAddButton.setEnabled(true);

        // call the update APIs here
        updateConfigurationState();
        // Reload order: mode radios and folder visibility first, then each tab's widgets from the
        // new domain.
        updateFileBasedConfiguration();
        updateTransportQosTabState(true);
        updateResourceLimitsSettings();
        updateWireProtocolSettings();
        updatePropertyTable();
    }


    /**
     * Removes the selected domain: its custom transport tabs are disposed, its settings and peers
     * cleared, and a neighbouring row is selected and shown; when it was the only domain, the
     * editing controls are disabled and the message cleared.
     */
    private void _doDomainRemove() {
        DomainAndIdx domain = _getSelectedDomain();
        if (domain == null) {
            SpyagentPlugin
                    .getLogger()
                    .severe(
                            "Detected internal inconsistency in application: AgentConfigDialog._doDomainRemove() domain==null");
            return;
        }

        // Index and count are read before the removal to choose the next row.
        final Table table = domainTableViewer.getTable();

        final int idx = table.getSelectionIndex();
        final int numItems = table.getItemCount();

        // The row disappears before the model entry goes, while the tabs still show the old
        // domain.
        domainTableViewer.remove(domain);

        DomainSettings domainSettings = _theDataModel.get(domain);
        if (domainSettings != null) {
            if (domainSettings.getCustomTransportViewers().size() > 0) {
                // Tabs titled with this domain's custom prefixes are disposed; isDisposed skips
                // tabs disposed earlier in the loop.
                TabItem items[] = transportTabFolder.getItems();
                Iterator<String> iter = domainSettings.getCustomTransportViewers().keySet().iterator();
                while (iter.hasNext()) {
                    String transportName = iter.next();
                    for (int i=0;i<items.length;i++) {
                        if (!items[i].isDisposed() && items[i].getText().equals(transportName)) {
                            items[i].dispose();
                        }
                    }
                }
            }
            // Empties the domain's lists and custom maps before the entry is dropped.
            domainSettings.clear();
        }
        //    remove it together with its DomainSettings
        Set<PeerHost> peers = _theDataModel.remove(domain).getPeerHosts();
        
        // The removed domain's peer set is emptied; the peer table is given new input below.
        peers.clear();

        // Example: removing row 2 of 4 selects row 1; removing row 0 selects the former row 1, now
        // row 0.
        if (numItems > 1) {
            // select fires no selection event, so the following lines reload peers, transport tab
            // and validation by hand.
            table.select((idx == 0) ? idx : idx - 1);
            domain = _getSelectedDomain();
            // The newly selected domain's peers become the table input.
            peerTableViewer.setInput(_theDataModel.get(domain).getPeerHosts());
            domainIdRemoveButton.setEnabled(true);
            locatorAddButton.setEnabled(true);
            updateTransportQosTabState(true);
            checkRequiredSettings();
        } else {
            // With no domains left the peer table is emptied and editing is disabled.
            peerTableViewer.setInput(null);
            domainIdRemoveButton.setEnabled(false);
            locatorAddButton.setEnabled(false);
            updateTransportQosTabState(false);
            setErrorMessage(null); // clear error message
        }

        // call the update APIs here
        updateResourceLimitsSettings();
        // These reload from the new selection or fall back to defaults when none is left.
        updateWireProtocolSettings();
        updatePropertyTable();
    }


	/**
	 * Hashtable keeps no insertion order, so loops in _storeSettings and checkRequiredSettings
	 * follow hash order; the table's order comes from DomainSorter.
	 */
	private Map<DomainAndIdx,DomainSettings> _theDataModel = new Hashtable<DomainAndIdx,DomainSettings>();

	/**
	 * When true, editors are not installed, editing buttons stay disabled and setErrorMessage
	 * keeps OK disabled.
	 */
	private final boolean _isReadOnly;


        /*
         * Every enabled custom transport needs its library and create_function properties set.
         */
        private void checkRequiredCustomTransportProperties(DomainSettings domainSettings, int domainId) {
            // Disabled prefixes are skipped. Within an enabled prefix, the first empty
            // create_function or library found in list order sets the message and ends the whole
            // check.
            HashMap<String, Boolean> map = domainSettings.getTransportPrefixMap();
            for (String prefix : map.keySet()) {
                // A disabled transport may keep empty required values without blocking OK.
                if (!map.get(prefix).booleanValue()) {
                    continue;
                }
                // The list is the one seeded with library and create_function when the transport
                // was added.
                ArrayList<Property_t> propertyList = domainSettings.getCustomTransportPropertyMap().get(prefix);
                for (Property_t prop : propertyList) {
                    // A non-empty create_function moves on to the next property; an empty one
                    // reports and stops.
                    if (prop.name.equals("create_function")) {
                        if (prop.value != null && prop.value.length() != 0) {
                            continue;
                        }
                        setErrorMessage("Domain " + domainId + ": create_function property for " + prefix
                                + " transport must be set");
                        return;
                    }
                    // Same rule for the library property.
                    if (prop.name.equals("library") && (prop.value == null || prop.value.length() == 0)) {
                        setErrorMessage("Domain " + domainId + ": library property for " + prefix
                                + " transport must be set");
                        return;
                    }
                }
            }
        }


        /*
         * Validates the settings of every configured domain.
         */
        private void checkRequiredSettings() {
            // Nothing is validated in read-only mode; OK stays disabled there anyway.
            if (_isReadOnly) return;
            // Starting from a clear message means OK is re-enabled unless one of the checks below
            // sets a message.
            setErrorMessage(null);
            // Every domain is checked, not only the selected one, so an invalid domain that is not
            // shown still blocks OK; each message names its domain id.
            for (DomainAndIdx dai : _theDataModel.keySet()) {
                DomainSettings domainSettings = _theDataModel.get(dai);
                checkRequiredWanProperties(domainSettings, dai.getId());
                checkRequiredWanTlsProperties(domainSettings, dai.getId());
                checkPropertySettings(domainSettings, dai.getId());
                checkRequiredCustomTransportProperties(domainSettings, dai.getId());
            }
        }

		
	/*
	 * Content provider for the Peer Locator table
	 */
	class PeerContentProvider implements IStructuredContentProvider {

		/**
		 * Input is a domain's peer set, returned as an array of PeerHost rows.
		 */
		@Override
		public Object[] getElements(Object inputElement) {
			return ((Set<?>)inputElement).toArray();
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}


    class PeerLabelProvider extends LabelProvider implements
            ITableLabelProvider {
        public String getColumnText(Object obj, int index) {
            PeerHost pHost = (PeerHost) obj;
            if (index == 0) {
                return pHost.getPeer();
            } else {
                // The blank applies only to that exact locator text.
                if (pHost.getPeer()
                        .equals("builtin.udpv4://239.255.0.1")) {
                    return "";
                } else {
                    return Integer.valueOf(
                            pHost.getMaximumParticipantIndex())
                            .toString();
                }
            }
        }

        public Image getColumnImage(Object obj, int index) {
            return null;
        }

        public void dispose() {
        }
    }


    /**
     * A custom sorter that will allow us to keep the peers
     * in chronological order.
     */
    class PeerSorter extends ViewerSorter {
        /**
         * Sorting by creation id keeps the table in insertion order.
         */
        public int compare(Viewer viewer, Object e1, Object e2) {
            // Example: ids 12 and 15 give -3, so the older host comes first.
            return (((PeerHost) e1).id - ((PeerHost) e2).id);
        }
    }


    /**
     * Applies peer table edits to the PeerHost behind the row and refreshes the viewer; it is
     * installed only when the dialog is editable.
     */
    class PeerCellModifier implements ICellModifier {
        private TableViewer viewer;

        public PeerCellModifier(TableViewer v) {
            viewer = v;
        }

        /**
         * Both columns are editable.
         */
        public boolean canModify(Object element, String property) {
            return true;
        }

        /**
         * Column 0 gives the locator text, or "" for null, and column 1 the limit as a decimal
         * string for the text editor.
         */
        public Object getValue(Object element, String property) {
            PeerHost dObj = (PeerHost) element;

            if (property.equals(peerLocatorTableColumnLabels[0])) {
                String str = dObj.getPeer();
                return str == null ? "" : str;
            }

            return Integer.valueOf(dObj.getMaximumParticipantIndex())
                    .toString();

        }// getValue

        /**
         * For modify the element is the TableItem; its data is the PeerHost.
         */
        public void modify(Object element, String property, Object value) {
            if (property.equals(peerLocatorTableColumnLabels[0])) {
                // A null value means the editor produced no valid value; for an empty row added by
                // _doLocatorAdd the row is deleted, otherwise nothing changes.
                if (value == null) {
                    PeerHost dObj = (PeerHost) ((Item) element).getData();

                    // A null value with an empty string indicates a delete
                    if (dObj.peer.length() == 0) {
                        _doLocatorRemove();
                    }

                    return;
                }

                // The locator is stored only when the element is a table item.
                if (element instanceof Item) {
                    try {
                        PeerHost dObj = (PeerHost) ((Item) element).getData();

                        dObj.setPeer(value.toString());
                        // refresh relabels and re-sorts the rows.
                        viewer.refresh();

                    } catch (Exception e) {
                        SpyagentPlugin.getLogger().severe(
                                new StringBuilder(
                                        "Detected exception in " +
                                                "PeerCellModifier::modify: ")
                                        .append(e.getMessage()).toString());
                    }
                }
            } else {

                // Set the data model
                PeerHost dObj = (PeerHost) ((Item) element).getData();

                // The limit is parsed again; negative values reach setMaximumParticipantIndex,
                // which shows its own message and keeps the old limit.
                if (value != null) {
                    try {
                        int val = Integer.parseInt(value.toString());

                        try {
                            // Example: "6" stores limit 6 and refreshes the row.
                            dObj.setMaximumParticipantIndex(val);
                            viewer.refresh();
                        } catch (Exception e) {
                            // User message is inside class
                        }
                    } catch (NumberFormatException e) {
                        setErrorMessage("Participant ID limit must be an integer");
                        return;
                    }
                } else {
                    // A null value sets the limit to 0.
                    dObj.setMaximumParticipantIndex(0);
                    viewer.refresh();
                }

            }

            // To make sure the error message gets updated or cleared
            checkRequiredSettings();

        }// modify
    }

// class PeerCellModifier

    class shmemLabelProvider extends LabelProvider implements
            ITableLabelProvider {

        /**
         * Shared-memory rows have no images.
         */
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * Shows name, stored value and built-in default for shared-memory rows; the Default column
         * reads default_shmem_property.
         */
        public String getColumnText(Object element, int columnIndex) {
            String str = element.toString();

            // first column is the title
            if (columnIndex == 0) {
                return str;
            }

            // third column is the default string
            if (columnIndex == 2) {
                // Defaults for the four seeded shmem keys come from the platform's built-in
                // shared-memory properties.
                if (str.equals("message_size_max")) {
                    return Integer.valueOf(
                            default_shmem_property.message_size_max)
                            .toString();
                }
                if (str.equals("receive_buffer_size")) {
                    return Integer.valueOf(
                            default_shmem_property.receive_buffer_size)
                            .toString();
                }
                if (str.equals("received_message_count_max")) {
                    return Integer.valueOf(
                            default_shmem_property.received_message_count_max)
                            .toString();
                }
                if (str.equals("address_bit_count")) {
                    return Integer.valueOf(
                            default_shmem_property.address_bit_count)
                            .toString();
                }
                if (str.equals("allow_interfaces_list")) {
                    return "";
                }
                if (str.equals("allow_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("gather_send_buffer_count_max")) {
                    return Integer
                            .valueOf(
                                    default_shmem_property.gather_send_buffer_count_max)
                            .toString();
                }
                if (str.equals("properties_bitmap")) {
                    return Integer.valueOf(
                            default_shmem_property.properties_bitmap)
                            .toString();
                }

                return "";
            }

            // Column 1 reads the selected domain's shared-memory map.
            DomainSettings domainSettings = _theDataModel
                    .get(_getSelectedDomain());

            if (str.equals("allow_interfaces_list") ||
                    str.equals("allow_multicast_interfaces_list") ||
                    str.equals("deny_interfaces_list") ||
                    str.equals("deny_multicast_interfaces_list")) {
                Object val = domainSettings.getShmemMap().get(str);
                if (val == null) {
                    return "";
                }
                return element.toString();

            }

            // second column is where the current property value is shown
            return domainSettings.getShmemMap().get(str).toString();

        }
    }

	
	/*
	 * Content provider for the Property table.  Input is an array of Property_t
	 */
	class PropertyTableContentProvider implements IStructuredContentProvider {
		/**
		 * Input is already an Object[], an array copy of a property list, returned as is; the
		 * Properties tab and custom transport tables both use it.
		 */
		@Override
		public Object[] getElements(Object inputElement) {
			return (Object[])inputElement;
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}


    class PropertyTableCellModifier implements ICellModifier {

        private TableViewer viewer;

        public PropertyTableCellModifier(TableViewer v) {
            viewer = v;
        }

        public boolean canModify(Object element, String property) {
            return true;
        }

        public Object getValue(Object element, String property) {
            Property_t obj = (Property_t) element;

            if (property.equals(propertyColumnLabels[0])) {
                return obj.name;
            } else if (property.equals(propertyColumnLabels[1])) {
                return obj.value;
            } else {
                return obj.propagate ? "true" : "false";
            }// else
        }

        public void modify(Object element, String property, Object value) {
            if (value == null) {
                if (property.equals(propertyColumnLabels[0])) {
                    setErrorMessage(new StringBuilder(
                            String.valueOf(propertyColumnLabels[0]))
                            .append(" must be set").toString());
                } else if (property.equals(propertyColumnLabels[1])) {
                    setErrorMessage(new StringBuilder(
                            String.valueOf(propertyColumnLabels[1]))
                            .append(" must be set").toString());
                }

                return;
            }

            TableItem item = (TableItem) element;
            Property_t obj = (Property_t) ((Item) element).getData();

            if (property.equals(propertyColumnLabels[0])) {
                obj.name = value.toString();
                item.setText(0, obj.name);
            } else if (property.equals(propertyColumnLabels[1])) {
                obj.value = value.toString();
                item.setText(1, obj.value);
            } else {
                if (((Integer) value).intValue() == 0) {

                    obj.propagate = false;
                    item.setText(2, "false");
                } else {
                    obj.propagate = true;
                    item.setText(2, "true");
                }
            }

        }// modify
    }

	
	/*
	 * Label provider for Property table
	 */
	class PropertyTableLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * Columns: name, value and propagate as true/false; custom transport tables show only the
		 * first two.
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

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public void dispose() {
		}
	}

    
    class wanTlsLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Column 1 shows the selected domain's security value as text; column 2 shows defaults
		 * only for verify_depth and verify_peer, matching initializeWanTlsMap, and is empty
		 * otherwise.
		 */
		@Override
		public String getColumnText(Object element, int columnIndex) {
			
			if (element == null) {
				return "";
			}
			
			String name = element.toString();
			
			// Column 0 is the property name used as map key.
			if (columnIndex == 0) {
				return name;
			} else if (columnIndex == 2) {

				// specials for this column
				if (name.equals("tls.verify.verify_depth")){
					// Same -1 that initializeWanTlsMap stores for verify_depth.
					return "-1" ;
				} else if (name.equals("tls.verify.verify_peer")) {
					return "0";
				}
			} else {
				// With no selected domain the value cell stays empty.
				DomainAndIdx sel_domain = _getSelectedDomain();
				if (sel_domain == null) {
					return "";
				}
				DomainSettings ds = _theDataModel.get(sel_domain);

				if (ds != null) {
					// The twelve keys are seeded by initializeWanTlsMap, so each row has an entry
					// to show.
					return ds.getWanTlsMap().get(name).toString();
				}	
			}
			
			return "";
		}
    }

    
    class wanTlsTableContentProvider implements IStructuredContentProvider {

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object[] getElements(Object inputElement) {
			// Input is the security map's key set; each key becomes a row.
			return ((Set<Object>)inputElement).toArray();
		}
    	
    }


    /**
     * Adds the security check box and a three-column table below the WAN table in the WAN
     * composite. The check box starts disabled and follows the WAN check box; the table is enabled
     * only while both are checked.
     */
    private void createWanTlsTable(Composite parent) {
        enableWanTlsButton = new Button(parent, SWT.CHECK);
        enableWanTlsButton.setText("Enable Security");
        // Disabled at creation because WAN starts unchecked; the WAN listener and
        // updateTransportQosTabState enable it.
        enableWanTlsButton.setEnabled(false);
        enableWanTlsButton.setSelection(false);
        enableWanTlsButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                boolean selection = ((Button)event.widget).getSelection();
                // The table follows the box immediately.
                wanTlsTable.setEnabled(selection);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setEnableWanTls(selection);
                    if (selection) {
                        // Enabling runs only this domain's security check without clearing the
                        // message; disabling re-runs the full check so a stale security message
                        // can disappear.
                        checkRequiredWanTlsProperties(domainSettings, dai.getId());
                    } else {
                        checkRequiredSettings();
                    }
                }
            }
        });

        // Disabled at creation; enabled when security is on for the loaded domain.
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

        // All three slots are text editors.
        wanTlsEditors = new CellEditor[3];
        wanTlsEditors[0] = new TextCellEditor(wanTlsTable);
        wanTlsEditors[1] = new TextCellEditor(wanTlsTable);
        wanTlsEditors[2] = new TextCellEditor(wanTlsTable);

        final TextCellEditor integerCellEditor = new TextCellEditor(wanTable);
        integerCellEditor.setValidator(new ICellEditorValidator() {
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

        // Rows are the security map keys.
        wanTlsTableViewer = new TableViewer(wanTlsTable);
        wanTlsTableViewer.setContentProvider(new wanTlsTableContentProvider());
        wanTlsTableViewer.setLabelProvider(new wanTlsLabelProvider());
        wanTlsTableViewer.setColumnProperties(new String[] {
                "Name", "Value", "Default"
        });
        wanTlsTableViewer.setCellEditors(wanTlsEditors);

        wanTlsTableViewer.setCellModifier(new ICellModifier() {
            // Only the Value column is editable.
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

            // Stores trimmed text for a security row. Blank input clears the cell: it is refused
            // with a message for certificate_chain_file, and for ca_file or ca_path only when the
            // other key has no map entry at all, since an empty string still counts as present.
            public void modify(Object element, String property, Object value) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return;
                }
                // val stays null when the editor returned null.
                String val = null;
                if (value != null) {
                    val = ((String)value).trim();
                }
                TableItem item = (TableItem)element;

                DomainSettings domainSettings = _theDataModel.get(dai);
                // Blank means null or only whitespace.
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
                    // Otherwise the blank value is stored: val is null when the editor returned
                    // null and an empty string otherwise.
                    item.setText(1, "");
                    domainSettings.getWanTlsMap().put(item.getText(), val);
                } else {
                    // Non-blank text is shown and stored trimmed.
                    item.setText(1, val);
                    domainSettings.getWanTlsMap().put(item.getText(), val);
                }
                // Full re-check so required-value messages update.
                checkRequiredSettings();
            }

            // Returns the stored value as text for the editor, or "" when missing or when no
            // domain is selected.
            public Object getValue(Object element, String property) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return "";
                }
                String item = (String)element;
                DomainSettings domainSettings = _theDataModel.get(_getSelectedDomain());

                // A missing entry is edited as an empty string.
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
     * Linear search for the first property with the given name; returns its value, or null when
     * the list or name is null or nothing matches. A matching property whose value is null also
     * yields null.
     */
    private String getValueFromPropertyList(ArrayList<Property_t> list, String propName){
        if (list == null || propName == null){
            return null;
        }
        // The first match wins if a name occurs more than once.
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
        
        // Layout: the enable check box, a two-column property table spanning all three columns,
        // then add and remove buttons. The viewer is registered in domainSettings under the
        // prefix, and the caller sets its input.
        Composite composite = new Composite(tabFolder, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessVerticalSpace = true;
        gd.grabExcessHorizontalSpace = true;
        composite.setLayoutData(gd);
        
        //Checkbox enabling the transport
        final Button enableTransportButton = new Button(composite, SWT.CHECK);
        // The prefix appears in the check box text, e.g. "Enable myprefix".
        enableTransportButton.setText("Enable "+transportPrefix);
        enableTransportButton.setSelection(enable);
        
        // The table's enabled state starts from the saved flag.
        final Table table = new Table(composite, SWT.FULL_SELECTION);
        table.setEnabled(enable);
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessVerticalSpace = true;
        gd.grabExcessHorizontalSpace = true;
        // Spans the three columns so the buttons start on the next row.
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
        // Both columns use text editors.
        cellEditors[0] = new TextCellEditor(table);
        cellEditors[1] = new TextCellEditor(table);
   
        // Names must not be null or blank; valid input triggers a full re-check.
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
        
        // Values must not be null or blank either.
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
        
        // Shares the property content and label providers with the Properties tab.
        final TableViewer tableViewer = new TableViewer(table);
        tableViewer.setContentProvider(new PropertyTableContentProvider());
        tableViewer.setLabelProvider(new PropertyTableLabelProvider());
        // Two column properties, so the propagate column of the label provider is never shown
        // here.
        tableViewer.setColumnProperties(new String[]{"Name", "Value"});
        tableViewer.setCellEditors(cellEditors);
        
        // Cell modifier for custom transport properties.
        tableViewer.setCellModifier(new ICellModifier() {
            // A row with no name is fully editable; library and create_function cannot be renamed
            // but their values can be changed; any other row is editable in both columns.
            public boolean canModify(Object element, String property) {
                Property_t prop = (Property_t) element;
                // A new blank row needs its name typed first.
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
            
            // Stores a trimmed name or value into the Property_t behind the row, then verifies the
            // prefix still has library and create_function entries before running the full check.
            public void modify(Object element, String property, Object value) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return;
                }
                // val is null when the editor returned null.
                String val = null;
                if (value != null) {
                    val = value.toString().trim();
                }

                
                // For modify the element is the TableItem.
                TableItem item = (TableItem) element;
                
                // Blank input leaves the model unchanged; only a message is shown and the cell
                // text is cleared.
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
                    // The Property_t objects are shared with the prefix's list, so editing them
                    // updates the model.
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    if (property.equals("Name")){
                        Property_t prop = (Property_t) ((Item) element).getData();
                        prop.name = value.toString();
                        item.setText(0, prop.name);
                    } else if (property.equals("Value")) {
                        Property_t prop = (Property_t) ((Item) element).getData();
                        prop.value = value.toString();
                        item.setText(1, prop.value);
                    } else {
                        Property_t prop = (Property_t) ((Item) element).getData();
                        if (value.equals("0")){
                            prop.propagate = false;
                            item.setText(2, "false");
                        } else {
                            prop.propagate = true;
                            item.setText(2, "true");
                        }
                    }
                    // After the change both required names must still be present; a missing one
                    // sets a message and the full check is skipped.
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
                    // Full check over all domains.
                    checkRequiredSettings();
                }
            }
            
            // Before returning the cell text it also reports a missing library or create_function
            // property for this prefix.
            public Object getValue(Object element, String property) {
                DomainAndIdx dai = _getSelectedDomain();
                if (dai == null) {
                    return "";
                }
                
                DomainSettings domainSettings = _theDataModel.get(dai);  
                ArrayList<Property_t> list = domainSettings.getCustomTransportPropertyMap().get(transportPrefix);
                
                // A null result means the name is absent or its value is null.
                String str = getValueFromPropertyList(list, customTransportProperties[0]);
                if (str == null){
                    setErrorMessage(customTransportProperties[0]+" must be set");
                    
                } else {
                    str = getValueFromPropertyList(list, customTransportProperties[1]);
                    if (str == null){
                        setErrorMessage(customTransportProperties[1]+" must be set");
                        
                    }
                }
                
                // For getValue the element is the Property_t itself.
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
        
        // The registry lets updateTransportQosTabState and the Add Transport handler set this
        // viewer's input later.
        domainSettings.getCustomTransportViewers().put(transportPrefix,tableViewer);
        
        // Starts enabled; the enable check box toggles it.
        final Button addTransportPropertyButton = new Button(composite,SWT.PUSH);
        addTransportPropertyButton.setText("Add Transport Property");
        addTransportPropertyButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        
        addTransportPropertyButton.addSelectionListener(new SelectionAdapter() {

            // Adds a blank property with propagate false to the model list and the viewer, then
            // opens its name cell for editing.
            public void widgetSelected(SelectionEvent ev) {
                DomainAndIdx dai = _getSelectedDomain();
                DomainSettings domainSettings = _theDataModel.get(dai);    
                currentTransportPrefix = transportPrefix;
                Property_t prop = new Property_t();
                prop.propagate = false;
                ArrayList<Property_t> list = domainSettings.getCustomTransportPropertyMap().get(transportPrefix);
                // The list is the model; the viewer's input array is a separate copy, so both are
                // updated.
                list.add(prop);
                // add keeps the viewer in step without regenerating its input.
                tableViewer.add(prop);
                tableViewer.editElement(prop,0);
            }
        });
        
        // Starts disabled and is enabled by the selection listener below.
        final Button removeTransportPropertyButton = new Button(composite,SWT.PUSH);
        removeTransportPropertyButton.setText("Remove Transport Property");
        removeTransportPropertyButton.setEnabled(false);
        removeTransportPropertyButton.addSelectionListener(new SelectionAdapter() {

            // Removes the selected property from the viewer and the prefix's list.
            public void widgetSelected(SelectionEvent ev) {
                // Marks the transport being edited for the duration of the removal.
                currentTransportPrefix = transportPrefix;
                IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
                if (!selection.isEmpty()) {
                    Property_t prop = (Property_t) selection.getFirstElement();
                    tableViewer.remove(prop);
                    tableViewer.getTable().deselectAll();

                    DomainAndIdx dai = _getSelectedDomain();
                    if (dai != null) {
                        DomainSettings domainSettings = _theDataModel.get(dai);
                        ArrayList<Property_t> list = domainSettings.getCustomTransportPropertyMap().get(transportPrefix);
                        // Removal from the model list uses the object shown in the table.
                        list.remove(prop);
                    }
                    currentTransportPrefix = null;
                }
            }
        });
        
        // Remove is disabled for the two required properties, so they cannot be deleted through
        // this button.
        tableViewer.addSelectionChangedListener(
            new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event) {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    if (selection.isEmpty()) {
                        removeTransportPropertyButton.setEnabled(false);
                    } else {
                        Object obj = selection.getFirstElement();
                        Property_t prop = (Property_t) obj;
                        // library and create_function are the names
                        // checkRequiredCustomTransportProperties requires.
                        if (prop.name.equals("create_function")|| prop.name.equals("library")){
                            removeTransportPropertyButton.setEnabled(false);
                        }  else {
                            removeTransportPropertyButton.setEnabled(true);
                        }
                    }
                }
            });
        
        // The enable flag goes into transportPrefixMap under this prefix; enabling refreshes the
        // table and runs only the custom transport check, disabling runs the full check.
        enableTransportButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                boolean selection = ((Button) event.widget).getSelection();
                table.setEnabled(selection);
                addTransportPropertyButton.setEnabled(selection);
                removeTransportPropertyButton.setEnabled(selection);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
                    // The prefix's flag is what _storeSettings saves and
                    // updateTransportQosTabState reloads.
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
 
        // Returned for the tab item created by the caller.
        return composite;
    }

    
    /**
     * Create the OK and Cancel buttons.
     * 
     * @param parent - the parent composite in which to create the buttons
     */

    protected void createButtonsForButtonBar(Composite parent) {

        // The OK button is kept in a field so read-only mode can keep it disabled.
        okButton = createButton(parent, IDialogConstants.OK_ID,
                                IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID,
                     IDialogConstants.CANCEL_LABEL, false);
        // Read-only dialogs cannot be confirmed.
        if (_isReadOnly) {
            okButton.setEnabled(false);
        }
    }


    /**
     * Fixed starting size of 700 by 670 pixels; setShellStyle adds resize and maximize.
     */
    protected Point getInitialSize() {

        return new Point(700, 670);
    }


    @Override
    protected void configureShell(Shell newShell) {

        super.configureShell(newShell);
        // Window title of the dialog shell.
        newShell.setText("Domain Configuration");
    }


    @Override
    protected void okPressed() {

        // Settings are stored before the dialog closes; without a final parameters object nothing
        // is written.
        if (_theFinalConfig != null) {
            _storeSettings();
        }
        // Closes the dialog with the OK return code.
        super.okPressed();
    }



    @Override
    public void setErrorMessage(String errorMsg) {
        // Shows the message and keeps OK enabled exactly while there is no message; read-only
        // dialogs keep it disabled. The validators and checks rely on this to block OK.
        super.setErrorMessage(errorMsg);
        
        // getButton returns null while the dialog area is still being built, before
        // createButtonsForButtonBar runs, so only the message is shown then.
        Button btn = super.getButton(IDialogConstants.OK_ID);
        if (btn != null) {
            if (_isReadOnly) {
                okButton.setEnabled(false);
            } else {
                // null re-enables OK; any text disables it.
                btn.setEnabled((errorMsg == null));
            }
        }
    }

// class PropertyTableCellModifier

    class ValidateTransportPrefix implements IInputValidator {
        /**
         * Validates the String. Returns null for no error, or an error message
         * string
         */
        public String isValid(String newText) {
            // Refuses null or blank prefixes; duplicates and unknown names are checked by the
            // callers after the dialog closes.
            if ((newText == null) || newText.trim().length() == 0) {
                return "Error: No prefix specified";
            }

            return null;
        }
    }

	
	/*
	 * Creates the table used for adding peer locators
	 */
	private Control createPeerTable(TabFolder parent) {
		// Builds the peer tab: a two-column peer table with Add and Delete buttons below.
		TableColumn tc;
		
		// Two columns: the table spans both, then Add and Delete share the bottom row.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		
		// Single-selection table, so _getSelectedPeer sees at most one row.
		Table peerTable = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
		GridData gridData_4 = new GridData(GridData.FILL_BOTH);
		gridData_4.horizontalSpan = 2;
		peerTable.setLayoutData(gridData_4);
		
		tc = new TableColumn(peerTable, SWT.LEFT);
		tc.setText(peerLocatorTableColumnLabels[0]);
		tc.setWidth(180);
		
		tc = new TableColumn(peerTable, SWT.LEFT);
		tc.setText(peerLocatorTableColumnLabels[1]);
		tc.setWidth(160);
		
		peerTable.setHeaderVisible(true);
		peerTable.setLinesVisible(true);
		
		// Content and labels are installed even in read-only mode; editors only when editable.
		peerTableViewer = new TableViewer(peerTable);
		peerTableViewer.setContentProvider(new PeerContentProvider());
		peerTableViewer.setLabelProvider(new PeerLabelProvider());

		// Read-only dialogs get no editors, so peers can only be viewed.
		if (!_isReadOnly) {
			/*
			 * Validation is triggered whenever the cell editor
			 * content is modified
			 */
			CellEditor []peerEditors = new CellEditor[2];
			// Two text editors, one per column.
			peerEditors[0] = new TextCellEditor(peerTable);
			peerEditors[1] = new TextCellEditor(peerTable);
			// The locator must be non-blank and unused by another peer of the selected domain;
			// valid text runs the full check.
			peerEditors[0].setValidator(new ICellEditorValidator() {
	
				@Override
				public String isValid(Object value) {
					String toTest = null;
					if (value != null) {
						toTest = ((String)value).trim();
					}
					
					/*
					 * If empty, return an error message
					 */
					if (toTest == null || toTest.length() == 0) {
						setErrorMessage("Peer host name cannot be empty");
						return "Peer host name cannot be empty";
					}
					
					/*
					 * See if this is a duplicate...
					 */
					if (_isPeerExist(_getSelectedDomain(), toTest, true) == true) {
						// The row under edit is excluded, so its own text is not a duplicate.
						setErrorMessage("Peer host already defined for this domain");
						return "Peer host already defined for this domain";
					}
					
					checkRequiredSettings();
					return null;
				}
			});
			
			// The limit must be a whole number of 0 or more.
			peerEditors[1].setValidator(new ICellEditorValidator() {
				@Override
				public String isValid(Object value) {
					// The text editor supplies a String, so the cast holds.
					String toTest = ((String)value).trim();
					if (toTest.length() == 0) {
						setErrorMessage("No value specified");
						return "No value specified";
					}
					int val;
					try {
						val = Integer.parseInt(toTest);
					} catch(NumberFormatException ex) {
						setErrorMessage("Value must be an integer");
						return "Value must be an integer";
					}
					
					// Example: "0" passes, "-1" is refused.
					if (val < 0) {
						setErrorMessage("Maximum Participant ID must be 0 or greater");
						return "Maximum Participant ID must be 0 or greater";
					}
					checkRequiredSettings();
					return null;
				}
			});
	
			// Column property names equal the column labels, which PeerCellModifier compares
			// against.
			peerTableViewer.setColumnProperties(peerLocatorTableColumnLabels);
			peerTableViewer.setCellModifier(new PeerCellModifier(peerTableViewer));
			peerTableViewer.setCellEditors(peerEditors);
		}
		
		// Creation order through PeerSorter.
		peerTableViewer.setSorter(new PeerSorter());
		
		// Delete follows the peer selection while the dialog is editable.
		peerTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				if (_isReadOnly == false) {
					locatorRemoveButton.setEnabled(!event.getSelection().isEmpty());
				}
			}
		});
		
		// Add is right-aligned and grabs the spare width.
		locatorAddButton = new Button(composite, SWT.NONE);
		locatorAddButton.setToolTipText("Adds a new peer host locator");
		GridData gridData_3 = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
		locatorAddButton.setLayoutData(gridData_3);
		locatorAddButton.setText("Add");
		locatorAddButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doLocatorAdd();
			}
		});
		// Add starts disabled until a domain is selected.
		locatorAddButton.setEnabled(false);
		
		locatorRemoveButton = new Button(composite, SWT.NONE);
		locatorRemoveButton.setToolTipText("Removes the selected peer host locator");
		
		locatorRemoveButton.setText("Delete");
		locatorRemoveButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doLocatorRemove();
			}
		});
		// Delete starts disabled until a peer is selected.
		locatorRemoveButton.setEnabled(false);
		
		return composite;
	}


	/*
	 * Create the Property tab.  Allows user to set custom properties
	 * that will be included in the PropertyQosPolicy.
	 */
	private Control createPropertyTab(TabFolder parent) {
		// Builds the Properties tab: an explanatory text, a three-column table of name, value and
		// propagate, and Add and Delete buttons.
		TableColumn tc;
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		
		/*
		 * Information about usage of this tab.
		 */
		Text text = new Text(composite, SWT.MULTI | SWT.READ_ONLY);
		// The help text spans both columns.
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		text.setLayoutData(gridData);
		text.setText("Set properties to be included in the PropertyQosPolicy in DomainParticipantQos.  No\nother validation is done except to ensure that both the property name and value are set.");
		
		Table table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
		GridData gridData_4 = new GridData(GridData.FILL_BOTH);
		gridData_4.horizontalSpan = 2;
		table.setLayoutData(gridData_4);
		
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(propertyColumnLabels[0]);
		tc.setWidth(150);

		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(propertyColumnLabels[1]);
		tc.setWidth(150);
		
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(propertyColumnLabels[2]);
		tc.setWidth(80);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		// The input is set by updatePropertyTable.
		propertyTableViewer = new TableViewer(table);
		propertyTableViewer.setContentProvider(new PropertyTableContentProvider());
		propertyTableViewer.setLabelProvider(new PropertyTableLabelProvider());

		/*
		 * Cell editors, with a combo box for the propagate column
		 */
		final CellEditor[] editors = new CellEditor[3];
		// Slot 2 starts as a text editor and is replaced with the boolean combo when the propagate
		// column is edited.
		editors[0] = new TextCellEditor(table);
		editors[1] = new TextCellEditor(table);
		editors[2] = new TextCellEditor(table);
		// Combo index 0 is false and 1 true.
		final ComboBoxCellEditor booleanEditor = new ComboBoxCellEditor(table, new String [] { "false", "true" });

		// Names must be non-blank and unused by another property of the selected domain.
		editors[0].setValidator(new ICellEditorValidator() {
			@Override
			public String isValid(Object value) {
				String str = null;
				if (value != null) {
					str = ((String)value).trim();
				}
				
				if (str == null || str.trim().length() == 0) {
					setErrorMessage("Property name must not be empty");
					return "Property name must not be empty";
				}
				
				/*
				 * Check for duplicate property names
				 */
				if (_propertyExist(_getSelectedDomain(), str, true)) {
					// Duplicate check excludes the row under edit.
					setErrorMessage("Property already exists");
					return "Property already exists";
				}
				checkRequiredSettings();
				return null;
			}
		});
		
		// Values must be non-blank.
		editors[1].setValidator(new ICellEditorValidator() {
			@Override
			public String isValid(Object value) {
				String str = null;
				if (value != null) {
					str = ((String)value).trim();
				}
				
				if (str == null || str.trim().length() == 0) {
					setErrorMessage("Property value must not be empty");
					return "Property value must not be empty";
				}
				
				checkRequiredSettings();
				return null;
			}
		});
		
		/*
		 * Column properties
		 */
		propertyTableViewer.setColumnProperties(propertyColumnLabels);
		
		/*
		 * Cell editors
		 */
		propertyTableViewer.setCellEditors(editors);
		
		// All three columns are editable; canModify only swaps the propagate editor.
		propertyTableViewer.setCellModifier(new ICellModifier() {
			
			/*
			 * This is the modifier method to determine whether the property can be changed or not
			 */
			@Override
			public boolean canModify(Object element, String property) {
				// The combo replaces the text editor before the propagate cell opens.
				if (property.equals(propertyColumnLabels[2])) {
					/*
					 * Use the combo box editor for the propagate column
					 */
					editors[2] = booleanEditor;
				}
				return true;
			}

			/*
			 * Returns the value at column
			 */
			@Override
			public Object getValue(Object element, String property) {
				/*
				 * Parameter is Property_t object
				 */
				Property_t prop = (Property_t)element;
				// Name and value are returned as text; propagate as a combo index.
				if (property.equals(propertyColumnLabels[0])) {
					return prop.name;
				} else if  (property.equals(propertyColumnLabels[1])) {
					return prop.value;
				} else {
					// 1 selects true and 0 false.
					return (prop.propagate) ? (1) : (0);
				}
			}

			@Override
			public void modify(Object element, String property, Object value) {
				/*
				 * If editing value, the element is TableItem
				 */
				TableItem item = (TableItem) element;
				// A combo edit hands back an Integer, so str stays null and only a null value
				// counts as missing for that column.
				String str = null;
				// Text values are trimmed before storing.
				if (value != null && value instanceof String) {
					str = ((String)value).trim();
				}
				
				// Blank text or null leaves the property unchanged.
				if (value == null || (str != null && str.length() == 0)) {
					/*
					 * Show error message
					 */
					if (item.getText().equals(propertyColumnLabels[0])) {
						setErrorMessage("Property name must be set");
					} else if (item.getText().equals(propertyColumnLabels[1])) {
						setErrorMessage("Property value must be set");
					}
					
					/*
					 * Do not make change
					 */
					return;
				}
				
				/*
				 * Get the selected domain
				 */
				DomainAndIdx dai = _getSelectedDomain();
				// Without a selected domain or its settings the edit is dropped.
				DomainSettings domainSettings = null;
				if (dai != null) {
					domainSettings = _theDataModel.get(dai);
					if (domainSettings == null) {
						/*
						 * No settings for this domain
						 */
						return;
					}
				} else {
					/*
					 * No domain selected
					 */
					return;
				}
				
				/*
				 * Get the object at this row
				 */
				Property_t prop = (Property_t) item.getData();
				// The row's Property_t is the same object held in propertyList, so editing it
				// updates the model.
				if (property.equals(propertyColumnLabels[0])) {
					prop.name = str;
					item.setText(0, prop.name);
				} else if (property.equals(propertyColumnLabels[1])) {
					prop.value = str;
					item.setText(1, prop.value);
				} else {
					/*
					 * Value is the selected combo box index
					 */
					if (((Integer)value).intValue() == 0) {
						// Index 0 clears propagate, any other index sets it.
						prop.propagate = false;
						item.setText(2, "false");
					} else {
						prop.propagate = true;
						item.setText(2, "true");
					}
				}
				
				/*
				 * Check the required settings
				 */
				checkRequiredSettings();
			}
		});
		
		propertyTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				if (_isReadOnly == false) {
					locatorRemoveButton.setEnabled(!event.getSelection().isEmpty());
				}
			}
		});
		
		// Add is left-aligned; updatePropertyTable enables it when a domain is selected.
		addPropertyButton = new Button(composite, SWT.NONE);
		addPropertyButton.setToolTipText("Adds a new property");
		GridData gridData_5 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		addPropertyButton.setLayoutData(gridData_5);
		addPropertyButton.setText("Add Property");
		addPropertyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doPropertyAdd();
			}
		});
		
		// Delete starts disabled and follows row selection.
		removePropertyButton = new Button(composite, SWT.NONE);
		removePropertyButton.setToolTipText("Removes property");
		
		removePropertyButton.setText("Delete Property");
		removePropertyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doPropertyRemove();
			}
		});
		removePropertyButton.setEnabled(false);
		
		// Delete Property is enabled while a row is selected.
		propertyTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				removePropertyButton.setEnabled(!event.getSelection().isEmpty());
			}
		});

		return composite;
	}


	/*
	 * Creates the transport tables.  Consists of a TabFolder which contains
	 * a tab for each of the transports being used.
	 */
	private Control createTransportTables(TabFolder parent) {
		
		// Builds the transport tab: the multicast check box, a nested tab folder with the four
		// built-in transport tabs, and the Add and Remove Transport buttons.
		Composite composite = new Composite(parent, SWT.NONE);
		
		/*
		 * A checkbox to enable the builtin multicast address to discover peer.
		 */
		composite.setLayout(new GridLayout(1, false));
		// The composite fills the tab in both directions.
		GridData composite_layoutData = new GridData(GridData.FILL_BOTH);
		composite_layoutData.grabExcessVerticalSpace = true;
		composite_layoutData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(composite_layoutData);
		
		/*
		 * Multicast is enabled by default.
		 */
		enableMulticastCheckbox = new Button(composite, SWT.CHECK);
		enableMulticastCheckbox.setText("Enable Multicast");
		enableMulticastCheckbox.setSelection(true);
		// Writes the multicast flag into the selected domain; no validation depends on it.
		enableMulticastCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				DomainAndIdx dai = _getSelectedDomain();
				if (dai != null) {
					DomainSettings domainSettings = _theDataModel.get(dai);
					domainSettings.setEnableMulticast(((Button)event.widget).getSelection());
				}
			}
		});
		
		// The check box is centred with a small top margin.
		GridData gridData = new GridData();
		gridData.verticalIndent = 10;
		gridData.horizontalAlignment = GridData.CENTER;
		enableMulticastCheckbox.setLayoutData(gridData);
		
		// Built-in tabs come first, then custom ones.
		transportTabFolder = new TabFolder(composite, SWT.NONE);
		GridData wanTabFolder_layoutData = new GridData(GridData.FILL_BOTH);
		wanTabFolder_layoutData.grabExcessVerticalSpace = true;
		wanTabFolder_layoutData.grabExcessHorizontalSpace = true;
		wanTabFolder_layoutData.verticalIndent = 10;
		transportTabFolder.setLayoutData(wanTabFolder_layoutData);
		// The tab titles are the names updateTransportQosTabState keeps when rebuilding custom
		// tabs.
		TabItem tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("UDPv4");
		tabItem.setControl(createUDPv4Table(transportTabFolder));
		
		tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("UDPv6");
		tabItem.setControl(createUDPv6Table(transportTabFolder));
		
		tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("Shared Memory");
		tabItem.setControl(createShmemTable(transportTabFolder));
		
		// The WAN tab also contains the security table.
		tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("WAN");
		tabItem.setControl(createWanTable(transportTabFolder));
		
		/*
		 * Add any custom transports to the TabFolder
		 */
		DomainAndIdx dai = _getSelectedDomain();
		// If a domain is selected while the folder is built, its custom transports get tabs now;
		// updateTransportQosTabState rebuilds them on later selections.
		if (dai != null) {
			DomainSettings domainSettings = _theDataModel.get(dai);
			HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String name = it.next();
				// Marks the transport whose table is being built.
				currentTransportPrefix = name;
				tabItem = new TabItem(transportTabFolder, SWT.NONE);
				tabItem.setText(name);
				// The initial enable state comes from the prefix's saved flag.
				tabItem.setControl(createCustomTransportTable(transportTabFolder, name, domainSettings, map.get(name)));
			}
		}
		
		
		/*
		 * The button to add transports
		 */
		addTransportButton = new Button(composite, SWT.PUSH);
		// Starts disabled; updateTransportQosTabState enables it.
		addTransportButton.setText("Add Transport...");
		addTransportButton.setEnabled(false);
		
		GridData addTransportButton_layoutData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
		addTransportButton.setLayoutData(addTransportButton_layoutData);
		
		// Asks for a prefix, refuses one the domain already has, registers it as enabled, creates
		// its tab and viewer, seeds library and create_function, and selects the new tab.
		addTransportButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent ev) {
				// Without a selected domain nothing happens.
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return;
				}
				DomainSettings domainSettings = _theDataModel.get(dai);
				
				// The input dialog refuses blank prefixes through ValidateTransportPrefix.
				InputDialog dialog = new InputDialog(
						new Shell(), 
						"Add Transport",
						"Specify the transport prefix", "",
						new ValidateTransportPrefix());
	
				// Only OK continues.
				if (dialog.open() == InputDialog.OK) {
					String val = dialog.getValue();
					
					/*
					 * Check this is a duplicate
					 */
					HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
					// Duplicates are refused with an error box and nothing changes.
					if (map.containsKey(val)) {
						MessageDialog.openError(
								Display.getDefault().getActiveShell(),
								"Prefix Exists",
								"Transport prefix "+val+" already exists.");
						return;
					}
	
					/*
					 * Set the value
					 */
					map.put(val, true);
					
					/*
					 * Create a transport tab item
					 */
					TabItem tabItem = new TabItem(transportTabFolder, SWT.NONE);
					// The tab text is the prefix, which removal later matches.
					tabItem.setText(val);
					// The tab is built before the property list exists; its viewer gets the list
					// as input a few lines below.
					tabItem.setControl(createCustomTransportTable(transportTabFolder, val, domainSettings, true));
					
					// The message shows immediately because the new transport's library is still
					// empty, which keeps OK disabled.
					setErrorMessage("Transport plugin library must be set");
					currentTransportPrefix = val;
					
					// A fresh list seeded with empty library and create_function properties.
					ArrayList<Property_t> list = new ArrayList<Property_t>();
					domainSettings.initializeCustomTransportPropertyList(list);
	
					/*
					 * Add this list to the domainSettings
					 */
					domainSettings.getCustomTransportPropertyMap().put(val, list);
					// The flag is set again after the list is registered.
					domainSettings.getTransportPrefixMap().put(val, true);
	
					/*
					 * Set the table input to the current property list
					 */
					TableViewer viewer = domainSettings.getCustomTransportViewers().get(val);
					// The viewer shows an array copy of the list.
					viewer.setInput(list.toArray());

					/*
					 * Select the current tab
					 */
					transportTabFolder.setSelection(tabItem);
					// Cleared once the tab is ready.
					currentTransportPrefix = null;
					
					/*
					 * Enable the remove transport button if currently disabled
					 */
					if (removeTransportButton.isEnabled() == false) {
						// A domain with a custom transport can remove one.
						removeTransportButton.setEnabled(true);
					}
				}
			}
		});
		
		/*
		 * The button to remove transports
		 */
		removeTransportButton = new Button(composite, SWT.PUSH);
		// Starts disabled; enabled when the domain has custom transports.
		removeTransportButton.setText("Remove Transport...");
		removeTransportButton.setEnabled(false);
				
		// Asks for a prefix by name, trimmed, disposes the first tab with that text, and drops the
		// prefix and its property list; an unknown prefix gets an error box.
		removeTransportButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent ev) {
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return;
				}
				DomainSettings domainSettings = _theDataModel.get(dai);
				
				// Same prompt and blank check as Add Transport.
				InputDialog dialog = new InputDialog(
						new Shell(), 
						"Remove Transport",
						"Specify the transport prefix", "",
						new ValidateTransportPrefix());
	
				if (dialog.open() == InputDialog.OK) {
					// The typed name is trimmed before lookup.
					String val = dialog.getValue().trim();
					
					/*
					 * Check the transport exists
					 */
					HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
					// Only prefixes of the selected domain can be removed.
					if (map.containsKey(val)) {
						/*
						 * Remove the Tab from the transportFolder
						 */
						TabItem []items = transportTabFolder.getItems();
						// The first tab with matching text is disposed.
						for (int i = 0; i < items.length; i++) {
							if (items[i].getText().equals(val)) {
								items[i].dispose();
								break;
							}
						}
						
						/*
						 * Remove the item from the map
						 */
						map.remove(val);
						// Both the flag and the property list are dropped for this prefix.
						domainSettings.getCustomTransportPropertyMap().remove(val);
						currentTransportPrefix = null;
						
						/*
						 * Disable the remove transport button if no more transports
						 */
						if (map.size() == 0) {
							// With no custom transports left the button is disabled.
							removeTransportButton.setEnabled(false);
						}

						/*
						 * Check to determine if button states and display
						 * must be updated.
						 */
						checkRequiredSettings();
						
						return;
					} else {
						MessageDialog.openError(
								Display.getDefault().getActiveShell(),
								"Transport Not Found",
								"Transport  "+val+" does not exist.");
						return;
					}
				}
			}
		});
		
		return composite;
	}

	
	/**
	 * Title image created in the constructor; null if loading failed.
	 */
	private Image _theImageTitle;


	/**
	 * Creates the dialog controls
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		
		// Title and message differ between editable and read-only mode.
		super.setTitle("Configure Domains");
		// The title image is set only when it was created.
		if (_theImageTitle != null) {
			super.setTitleImage(_theImageTitle);
		}
		if (_isReadOnly) {
			super.setMessage("These settings cannot be modified while the agent is running.");
		} else {
			super.setMessage("For each domain, configure peer locators, discovery settings, transport and other properties");
		}
	    // Adds resizing to the shell style; setShellStyle further adds maximize.
	    super.setShellStyle(super.getShellStyle() | SWT.RESIZE);
		
		// The parent class supplies the container for the dialog area.
		Composite container = (Composite) super.createDialogArea(parent);

		
		// Domains group: left panel with the domain table and buttons, right panel with the mode
		// radios and tab folders.
		domainGroup = new Group(container, SWT.NONE);
		domainGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		domainGroup.setText("Domains");
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 2;
		domainGroup.setLayout(gridLayout_1);

		// The left panel fills vertically and keeps its natural width.
		leftPanel = new Composite(domainGroup, SWT.NONE);
		GridData gridData_5 = new GridData(GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL);
		leftPanel.setLayoutData(gridData_5);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		leftPanel.setLayout(gridLayout);
		
		// Domain table with a single Domain ID column.
		domainTableViewer = new TableViewer(leftPanel, SWT.FULL_SELECTION | SWT.BORDER);
		domainTableViewer.setContentProvider(new DomainContentProvider());
		domainTableViewer.setLabelProvider(new DomainLabelProvider());

		// The column shows names from DomainLabelProvider.
		Table domainTable = domainTableViewer.getTable();
		GridData gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.horizontalSpan = 2;
		domainTable.setLayoutData(gridData_1);
		TableColumn col = new TableColumn(domainTable, SWT.LEFT);
		col.setText("Domain ID");
		col.setWidth(80);
		domainTable.setHeaderVisible(true);
		domainTable.setLinesVisible(true);

		//////////////////////////////////////////////////////////////////////
		if( !_isReadOnly ) {
			// Editors are installed only when editable.
			CellEditor[] editors = new CellEditor[1];
			editors[0] = new TextCellEditor(domainTable);
			// Checks in order: non-blank, not the name of another domain, an integer, and not
			// negative; a passing value runs the full check.
			editors[0].setValidator(new ICellEditorValidator() {
				public String isValid(Object value) { 

					// Null or blank text is refused first.
					if (value == null || ((String) value).trim().length() == 0) {
						String errMsg = "Domain id must be set";
						setErrorMessage(errMsg);
						return errMsg;
					}
					// Need to determine whether the domain ID currently exists                        
					if (_domainNameExists(((String) value), true)) {
						// The duplicate test compares names, the text shown in the table.
						String errMsg = "Domain id " + value + " already exists"; 
						setErrorMessage(errMsg);
						return errMsg;
					}

					// val is replaced by the parsed number before use.
					int val = -1;
					try {
						val = Integer.parseInt((String)value);
					} catch(NumberFormatException e) {
						String errMsg = "Domain id must be an integer"; 
						setErrorMessage(errMsg);
						return errMsg;
					}

					// Example: "-3" is refused, "7" passes.
					if (val < 0) {
						String errMsg = "Domain id must be 0 or greater"; 
						setErrorMessage(errMsg);
						return errMsg;
					}
					// A valid value clears the message if nothing else fails.
					checkRequiredSettings();
					return null;
				}
			});
			// The column property name is not compared by DomainCellModifier, which treats every
			// edit as the domain id.
			domainTableViewer.setColumnProperties(new String[] {"Domain ID"});
			// DomainCellModifier writes name and id.
			domainTableViewer.setCellModifier(new DomainCellModifier(domainTableViewer));
			domainTableViewer.setCellEditors(editors);
		}
		// Rows are ordered by numeric id.
		domainTableViewer.setSorter(new DomainSorter());
		
		/////////////////////////////////////////////////////////////////////
		domainTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			// Central refresh: on a new selection every tab reloads from that domain; on an empty
			// selection in an editable dialog the editing buttons are disabled and the transport
			// tab greyed out.
			public void selectionChanged(SelectionChangedEvent event) {
				// The selection holds a DomainAndIdx, or nothing after a click on empty space.
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				// In case the user clicked on an empty item in the table
				if(!_isReadOnly) {
					// Empty selection: validation still runs so messages reflect the remaining
					// domains.
					if( selection.isEmpty() ) { 
						domainIdRemoveButton.setEnabled(false);
						locatorRemoveButton.setEnabled(false);
						locatorAddButton.setEnabled(false);
						updateTransportQosTabState(false);
						checkRequiredSettings();
						return;
					}
				}

				// The peer table is disabled while switching and re-enabled once the new input is
				// known.
				peerTableViewer.getTable().setEnabled(false);

				Object obj = selection.getFirstElement();

				// Non-domain selections are ignored.
				if( !(obj instanceof DomainAndIdx)) {
					return;
				}

				// Editable dialogs enable domain removal and peer addition for the selected
				// domain.
				if( !_isReadOnly ) {
					domainIdRemoveButton.setEnabled(true);
					locatorRemoveButton.setEnabled(false);
					locatorAddButton.setEnabled(true);
					checkRequiredSettings();
				} 
				else {
					// Read-only dialogs keep OK disabled on every selection.
					okButton.setEnabled(false);
				}

				peerTableViewer.getTable().setEnabled(true);

				// No peer is selected right after switching domains.
				peerTableViewer.getTable().deselectAll();
				// The new domain's peer set becomes the table input.
				peerTableViewer.setInput(_theDataModel.get(obj).getPeerHosts());

				// Reload order: mode and folder visibility, file fields, limits, wire protocol,
				// transports, then properties.
				updateConfigurationState();
				updateFileBasedConfiguration();
				updateResourceLimitsSettings();
				updateWireProtocolSettings();
				updateTransportQosTabState(true);
				updatePropertyTable();
			} 
		});
		// The live key set is the input, so new model entries also need domainTableViewer.add.
		domainTableViewer.setInput(_theDataModel.keySet());
		/////////////////////////////////////////////////////////////////////

		domainIdAddButton = new Button(leftPanel, SWT.NONE);
		// Add is right-aligned and grabs the spare width.
		GridData gridData_2 = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		domainIdAddButton.setLayoutData(gridData_2);
		domainIdAddButton.setText("Add");
		domainIdAddButton.setToolTipText("Adds a new domain to the list");
		// Adds a domain with default peers.
		domainIdAddButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_doDomainAdd(null);
			}
		});

		// Delete removes the selected domain.
		domainIdRemoveButton = new Button(leftPanel, SWT.NONE);
		domainIdRemoveButton.setText("Delete");
		domainIdRemoveButton.setToolTipText("Removes the selected domain ID from the list");
		domainIdRemoveButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_doDomainRemove();
			}
		});
		// Starts disabled until a domain is selected.
		domainIdRemoveButton.setEnabled(false);
		GridData gridData = new GridData();
		domainIdRemoveButton.setLayoutData(gridData);
		
		////////////////////////// Configuration controls
		
		rightPanel = new Composite(domainGroup, SWT.NONE);
		// The right panel fills the rest of the group.
		rightPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.numColumns = 2;
		rightPanel.setLayout(gridLayout_2);

		// Radio selecting GUI configuration.
		useGuiQoSButton = new Button(rightPanel, SWT.RADIO);
		useGuiQoSButton.setText("Configure within RTI Analyzer");
		useGuiQoSButton.setToolTipText("Enables GUI selection of RTI Analyzer configuration components");
		// Starts selected; updateConfigurationState sets it from the domain.
		useGuiQoSButton.setSelection(true);
		useGuiQoSButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				DomainAndIdx idx = _getSelectedDomain();
				// The radio choice is stored per domain, so each domain keeps its own GUI or
				// file-based configuration mode. The radio losing its selection also fires, and
				// writes nothing.
				if (idx != null && ((Button)evt.widget).getSelection()) {
					_theDataModel.get(idx).setConfigurationState(ConfigurationState.CONFIGURATION_STATE_GUI);
				}
				// The folders are swapped whether or not a domain is selected.
				_doConfigurationDialogUpdate();
			}
		});
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.LEFT;
		gridData.horizontalSpan = 2;
		useGuiQoSButton.setLayoutData(gridData);
		useGuiQoSButton.setEnabled(true);

		// Radio selecting file-based configuration.
		useFileBasedQoSButton = new Button(rightPanel, SWT.RADIO);
		useFileBasedQoSButton.setText("Configure using XML QoS Profile");
		useFileBasedQoSButton.setToolTipText("Enables file based configuration of RTI Analyzer");
		useFileBasedQoSButton.setSelection(false);
		// Stores file mode for the selected domain when this radio becomes selected and swaps the
		// folders.
		useFileBasedQoSButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				DomainAndIdx idx = _getSelectedDomain();
				// The radio losing its selection also fires, and writes nothing.
				if (idx != null && ((Button)evt.widget).getSelection()) {
					_theDataModel.get(idx).setConfigurationState(ConfigurationState.CONFIGURATION_STATE_FILE);
				}
				// Shows the file folder and hides the GUI tabs.
				_doConfigurationDialogUpdate();
			}
		});
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.LEFT;
		gridData.horizontalSpan = 2;
		useFileBasedQoSButton.setLayoutData(gridData);
		useFileBasedQoSButton.setEnabled(true);

		// Leave a blank space at the bottom
		new Label(rightPanel, SWT.NONE).setText("");
		// Two blank labels finish the radio rows before the folders.
		new Label(rightPanel, SWT.NONE).setText("");

		////////////////// Create tabs to contain the dialog area
		_createConfigurationTabs();

		// set widget states (disable them if user is just viewing config; enable otherwise)
		if( _isReadOnly ) { 
			// Read-only: the mode radios, file fields, peer and domain buttons and transport tab
			// are disabled.
			useFileBasedQoSButton.setEnabled(false);
			qosFileText.setEnabled(false);
			qosFileBrowseButton.setEnabled(false);
			qosLibraryText.setEnabled(false);
			qosProfileText.setEnabled(false);
			useGuiQoSButton.setEnabled(false);
			locatorRemoveButton.setEnabled(false);
			locatorAddButton.setEnabled(false);
			domainIdRemoveButton.setEnabled(false);
			domainIdAddButton.setEnabled(false);
			updateTransportQosTabState(false);
		}
		else { 
			// The first row, the lowest id, is selected programmatically; that fires no selection
			// event, so the tabs are loaded by the calls below.
			if( domainTableViewer.getTable().getItemCount() > 0 ) { 
				domainTableViewer.getTable().select(0);
				updateTransportQosTabState(true);
				// The first domain's peers become the table input.
				peerTableViewer.setInput(_theDataModel.get(_getSelectedDomain()).getPeerHosts());
				domainIdRemoveButton.setEnabled(true);
				locatorRemoveButton.setEnabled(false);
				locatorAddButton.setEnabled(true);
			} else { 
				updateTransportQosTabState(false);
				peerTableViewer.setInput(null);
				domainIdRemoveButton.setEnabled(false);
				locatorRemoveButton.setEnabled(false);
				locatorAddButton.setEnabled(false);
			}
			// Editable dialogs can switch modes.
			useFileBasedQoSButton.setEnabled(true);
			useGuiQoSButton.setEnabled(true);
			// The same reload sequence the selection listener runs, now for the initial selection.
			updateConfigurationState();
			updateFileBasedConfiguration();
			updateResourceLimitsSettings();
			updateWireProtocolSettings();
			updatePropertyTable();
		}

		// Registers context help for the dialog area.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(container, 
				"com.lornevex.tools.rdp.spyagent.agent_configuration_dialog");

		// A dialog with no domains opens with one new domain already added and selected.
		if( _getNumDomains() == 0 ) { 
			_doDomainAdd(null);
		}
			
		// The container the parent class created.
		return container;
	}

	private Image _theDuplicateImage;

	private Image _theAddImage;

	private Image _theRemoveImage;

	
	// default peers
	// @formatter:off
	String[] initialPeers = {
			"builtin.udpv4://127.0.0.1",
			"builtin.shmem://",
			"builtin.udpv4://239.255.0.1"
	};

	// @formatter:on

	// udpv4 properties
	// @formatter:off
		private static String[] udpv4Properties = {
			"message_size_max",
			"recv_socket_buffer_size",
			"unicast_enabled",
			"multicast_enabled",
			"multicast_ttl",
			"multicast_loopback_disabled",
			"ignore_loopback_interface",
			"send_socket_buffer_size",
			"gather_send_buffer_count_max",
			"ignore_nonrunning_interfaces",
			"no_zero_copy"
		};

		// @formatter:on

	// udpv6 properties
	// @formatter:off
		private static String[] udpv6Properties = {
			"message_size_max",
			"recv_socket_buffer_size",
			"unicast_enabled",
			"multicast_enabled",
			"multicast_ttl",
			"multicast_loopback_disabled",
			"ignore_loopback_interface",
			"send_socket_buffer_size",
			"gather_send_buffer_count_max",
			"ignore_nonrunning_interfaces",
			"no_zero_copy",
			"enable_v4mapped"
		};

		// @formatter:on

	// shmem properties
	// @formatter:off
		private static String[] shmemProperties = {
			"message_size_max",			
			"receive_buffer_size",
			"received_message_count_max",			
			"gather_send_buffer_count_max"
		};

		// @formatter:on

	// wan properties
	// @formatter:off
		private static String[] wanProperties = {
			"message_size_max",
			"recv_socket_buffer_size",
			"ignore_loopback_interface",
			"send_socket_buffer_size",
			"gather_send_buffer_count_max",
			"ignore_nonrunning_interfaces",
			"no_zero_copy",
			"recv_decode_buffer_size",
			"port_offset",
			"verbosity",
			"transport_plugin_prefix",
			"transport_instance_id",
			"interface_address",
			"server",
			"server_port",
			"aliases",
			"stun_retransmission_interval",
			"stun_number_of_retransmission",
			"stun_liveliness_period"
		};

		// @formatter:on	

	// wanTls properties
	// @formatter:off
		private static String[] wanTlsProperties = {
			"tls.verify.ca_file",
			"tls.verify.ca_path",
			"tls.verify.verify_depth",
			"tls.verify.verify_peer",
			"tls.verify.verify_callback",
			"tls.cipher.cipher_list",
			"tls.cipher.dh_param_files",
			"tls.cipher.engine_id",
			"tls.identity.certificate_chain_file",
			"tls.identity.private_key_password",
			"tls.identity.private_key_file",
			"tls.identity.rsa_private_key_file"
		};


        // required properties of a custom transport
        private static String[] customTransportProperties = new String [] {"library", "create_function"};

	// @formatter:on

	/**
	 * Creates the dialog.
	 * 
	 * @param finalConfig contains the agent parameters as entered 
	 */
	public AgentConfigDialog(Shell parentShell, 
			AgentParameters initialConfig, 
			boolean readOnly, 
			AgentParameters finalConfig) {
		// The parent shell hosts the dialog.
		super(parentShell);
		// The initial parameters are read by _restoreSettings below.
		_theInitialConfig = initialConfig;
		// May be null; okPressed then skips storing.
		_theFinalConfig = finalConfig;
		_isReadOnly = readOnly;
		// Each image load that fails leaves its field null; createDialogArea and dispose check for
		// null.
		try {
			_theImageTitle = SpyagentPlugin.getImageDescriptor(TITLE_IMAGE).createImage();
		} catch (Exception e) { /* Fail silently */ }
		try {
			_theDuplicateImage = SpyagentPlugin.getImageDescriptor(DUPLICATE_IMAGE).createImage();
		} catch (Exception e) { /* Fail silently */ }
		try {
			_theAddImage = SpyagentPlugin.getImageDescriptor(ADD_IMAGE).createImage();
		} catch (Exception e) { /* Fail silently */ }
		try {
			_theRemoveImage = SpyagentPlugin.getImageDescriptor(REMOVE_IMAGE).createImage();
		} catch (Exception e) { /* Fail silently */ }
		// Order matters: defaults must exist before _restoreSettings creates DomainSettings, and
		// settings must be set because _restoreSettings reads section names from it.
		getDefaultDdsSettings();
		// The preference store shared with _storeSettings and resetSettings.
		settings = CorePlugin.getDefault().getSpyAgentPreferenceStore();
		// Fills _theDataModel before any widget exists; createDialogArea shows it.
		_restoreSettings();
		
	}


	/**
	 * Reads platform defaults: the factory QoS is adjusted so created entities are not enabled
	 * automatically, the default participant QoS is copied, and a temporary participant on domain
	 * 0 is created to read the built-in shared-memory, UDPv4 and UDPv6 transport properties, then
	 * deleted. Failures are only logged, leaving newly constructed values in place.
	 */
	private void getDefaultDdsSettings() {

		// The factory is a process-wide singleton, so the QoS changes below apply to it as a
		// whole.
		DomainParticipantFactory domainParticipantFactory = DomainParticipantFactory.get_instance();
		// Filled by get_qos; if that fails, the following lines adjust and set a newly constructed
		// QoS.
		DomainParticipantFactoryQos factory_qos = new DomainParticipantFactoryQos();
		DomainParticipantQos participant_qos = new DomainParticipantQos();
		
		// A failure to read the factory QoS is logged as a warning and not rethrown.
		try {
			domainParticipantFactory.get_qos(factory_qos);
		} catch (RETCODE_ERROR err) {
			CorePlugin.getLogger().log(
					Level.WARNING,
					"Failed to get DomainParticipantFactoryQos: "
							+ err.getMessage(), err);
		}

		// The per-thread object limit comes from SpyAgent's constant.
		factory_qos.resource_limits.max_objects_per_thread = SpyAgent.SYSTEM_RESOURCE_MAX_OBJECTS_PER_THREAD;
		// Entities created through the factory are not enabled automatically.
		factory_qos.entity_factory.autoenable_created_entities = false;

		// A failure to apply the factory QoS is logged and ignored.
		try {
			domainParticipantFactory.set_qos(factory_qos);
		} catch (RETCODE_ERROR err) {
			CorePlugin.getLogger().log(
					Level.WARNING,
					"SpyAgent: Failed to set DomainParticipantFactoryQos: "
							+ err.getMessage(), err);
		}

		// Two copies of the default participant QoS: one kept as default_participant_qos, one used
		// for the temporary participant.
		default_participant_qos = new DomainParticipantQos();
		domainParticipantFactory.get_default_participant_qos(default_participant_qos);
		domainParticipantFactory.get_default_participant_qos(participant_qos);
		
		// Newly constructed transport properties, filled below when the participant exists.
		default_shmem_property = new ShmemTransport.Property_t();
		default_udpv4_property = new UDPv4Transport.Property_t();
		default_udpv6_property = new UDPv6Transport.Property_t();

		// Stays null if creation fails, which skips the transport reads.
		DomainParticipant participant = null;
		
		
		char [] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
		          '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		
		// Note:  need unsigned char to hold embedded values
		// @formatter: off
		short        embeddedBytes [] = {
		 				    0,    0,    0,    0  // placeholder for the embedded key
			};
		
		// invert the name so that it doesn't exist statically in the binary
		// @formatter: on
		char[] propNameChars = {
				'\u0d3a', '\u0d3a', '\u0d2b', '\u0d70', '\u0d32', '\u0d35',
				'\u0d3b', '\u0d39', '\u0d30', '\u0d2b', '\u0d39', '\u0d70',
				'\u0d35', '\u0d30', '\u0d2a', '\u0d39', '\u0d2c', '\u0d30',
				'\u0d3d', '\u0d32', '\u0d3f', '\u0d32', '\u0d35', '\u0d3b',
				'\u0d39', '\u0d30', '\u0d2b', '\u0d39', '\u0d3f', '\u0d2b',
				'\u0d2a', '\u0d2c', '\u0d35', '\u0d30', '\u0d37' };
		
		
		char[] hexChars = new char[2 * embeddedBytes.length];
        for ( int j = 0; j < embeddedBytes.length; j++ ) {
            hexChars[2 * j] = hexDigits[(embeddedBytes[j] & 0xF0 ) >>> 4 ];
            hexChars[2 * j + 1] = hexDigits[ embeddedBytes[j] & 0x0F ];
        }
        
        String embeddedValue = new String(hexChars);

        for (int k = 0; k < propNameChars.length; ++k) {
        	propNameChars[k] = (char)(3486 - propNameChars[k]);
        }
        String prop_name_string = new String(propNameChars);
        Property_t embedded_prop = new Property_t(prop_name_string, embeddedValue, false );
		
		participant_qos.property.value.add(embedded_prop);
		
		try {
			// Created with the second QoS copy and no listener; a failure is logged and leaves
			// participant null.
			participant = domainParticipantFactory.create_participant(0,participant_qos, null, 0);
		} catch (RETCODE_ERROR err) {
			CorePlugin.getLogger().log(
					Level.WARNING,
					"Failed to create participant: "
							+ err.getMessage(), err);
		}

		// The built-in transport properties can only be read from an existing participant.
		if (participant != null) {

			/* Retrieve builtin transports property */
			try {
				// UnsatisfiedLinkError is caught as well, so a missing native library only logs a
				// warning.
				TransportSupport.get_builtin_transport_property(participant, default_shmem_property);
			} catch (RETCODE_ERROR err) {
				CorePlugin.getLogger().log(
						Level.WARNING,
						"TransportSupport.get_builtin_transport_property failed attempting to retrieve default SHMEM properties : "
								+ err.getMessage(), err);
			} catch (UnsatisfiedLinkError ule) {
				CorePlugin.getLogger().log(
						Level.WARNING,
						"TransportSupport.get_builtin_transport_property failed attempting to retrieve default SHMEM properties : "
								+ ule.getMessage(), ule);
			}

			// Same read for UDPv4.
			try {
				TransportSupport.get_builtin_transport_property(participant, default_udpv4_property);
			} catch (RETCODE_ERROR err) {
				CorePlugin.getLogger().log(
						Level.WARNING,
						"TransportSupport.get_builtin_transport_property failed attempting to retrieve default UDPv4 properties : "
								+ err.getMessage(), err);
			} catch (UnsatisfiedLinkError ule) {
				CorePlugin.getLogger().log(
						Level.WARNING,
						"TransportSupport.get_builtin_transport_property failed attempting to retrieve default UDPv4 properties : "
								+ ule.getMessage(), ule);
			}
			// Same read for UDPv6.
			try {
				TransportSupport.get_builtin_transport_property(participant, default_udpv6_property);
			} catch (RETCODE_ERROR err) {
				CorePlugin.getLogger().log(
						Level.WARNING,
						"TransportSupport.get_builtin_transport_property failed attempting to retrieve default UDPv6 properties : "
								+ err.getMessage(), err);
			} catch (UnsatisfiedLinkError ule) {
				CorePlugin.getLogger().log(
						Level.WARNING,
						"TransportSupport.get_builtin_transport_property failed attempting to retrieve default UDPv6 properties : "
								+ ule.getMessage(), ule);
			}
			
			// The temporary participant is deleted after reading its transport properties.
			domainParticipantFactory.delete_participant(participant);
			// Profiles loaded for the temporary participant are unloaded.
			domainParticipantFactory.unload_profiles();
		}
		
		// Both UDP loopback defaults are set to 0, which the tables show as enable, whether or not
		// the participant existed.
		default_udpv4_property.ignore_loopback_interface = 0;
		default_udpv6_property.ignore_loopback_interface = 0;	
		
	}

	
	/**
	 * Disposes the images created in the constructor; fields left null by a failed load are
	 * skipped.
	 */
	public void dispose() {
		if (_theImageTitle != null) {
			_theImageTitle.dispose();
		}
		if (_theDuplicateImage != null) {
			_theDuplicateImage.dispose();
		}
		if (_theAddImage != null) {
			_theAddImage.dispose();
		}
		if (_theRemoveImage != null) {
			_theRemoveImage.dispose();
		}
	}

	

	/**
	 * Overridden to allow resize and maximize.
	 */
	@Override
	protected void setShellStyle(int newShellStyle) {
		// Every style passed in gains resize and maximize, including the call made in
		// createDialogArea.
		super.setShellStyle(newShellStyle | SWT.RESIZE | SWT.MAX);
	}
}
