package com.lornevex.tools.rdp.spyagent.dialogs;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.spyagent.SpyagentPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class AgentConfigDialog extends TitleAreaDialog {

    /**
     * Key type of _theDataModel. It does not override equals or hashCode, so a lookup only finds
     * the same instance that was stored, never another one with equal id and index.
     */
    class DomainAndIdx {
        DomainAndIdx(int x, int y) {
        	this.domain_id=x;
        	this.participant_index=y;
        	// With no name given, the name is the domain id in decimal, for example 5 gives "5".
        	this.name = new String(Integer.valueOf(x).toString());
        }
        DomainAndIdx(int x, int y, String domainName) {
        	this.domain_id=x;
        	this.participant_index=y;
        	this.name=domainName;
        }
        int domain_id;
        int participant_index;
        String name;
        String description;
        boolean autoIndex = true;	//Flag indicating if the automatic configuration is enabled.
        
        public int getId() {
        	return this.domain_id;
        }
        public int getIndex() {
        	return this.participant_index;
        }
        public void setId(int x) {
        	this.domain_id=x;
        }
        public void setIndex(int x) {
        	this.participant_index=x;
        }
        public void setName(String n) {
        	this.name = n;
        }
        public String getName() {
        	return this.name;
        }
        public void setDescription(String d) {
        	this.description = d;
        }
        public String getDescription() {
        	return this.description;
        }
        public void setAutoIndex(boolean flag) {
        	this.autoIndex = flag;
        }
        public boolean getAutoIndex() {
        	return this.autoIndex;
        }
    }

    DomainParticipantQos default_participant_qos;
    private IDialogSettings settings;
    private Composite rightPanel;

    /**
     * Hashtable rejects null keys and values, so a get with no selected domain throws instead of
     * returning null.
     */
    private Map<DomainAndIdx,DomainSettings> _theDataModel = new Hashtable<DomainAndIdx,DomainSettings>();
    
    private Text participantIndexText;
    private Text portBaseText;
    private Text domainIdGainText;
    private Text participantIdGainText;
    private Text builtinMulticastPortOffsetText;
    private Text builtinUnicastPortOffsetText;
    private Text userMulticastPortOffsetText;
    private Text userUnicastPortOffsetText;
    
    private Button autoIndexButton;
    private Button enableMulticastCheckbox;
    
    private TableViewer peerTableViewer;
    
    private Button enableUdpv4Button = null;
    private Button enableUdpv6Button = null;
    private Button enableShmemButton = null;
    private Button enableWanButton = null;
    private Button enableWanTlsButton = null;
    private Button addTransportButton;
    private Button removeTransportButton;
    
    private Button addPropertyButton;
    private Button removePropertyButton;
    
    //Transport tab SWT GUI Objects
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
    
    private String currentTransportPrefix;
    private TabFolder transportTabFolder;
    
    private Text participantPropertyListMaxLengthText;
    private Text participantPropertyStringMaxLengthText;
    private Text contentFilterPropertyMaxLengthText;
    private Text typecodeMaxSerializedLengthText;
    private Text receiverPoolBufferSizeText;

    private TabFolder guiQoSTabs;
    private TabFolder fileBasedQoSTabs;
    
    private Text qosFileText;
    private Text qosProfileText;
    private Text qosLibraryText;
    
    private Button useGuiQoSButton;
    private Button useFileBasedQoSButton;
    
    private enum ConfigurationState {
    	CONFIGURATION_STATE_GUI,
    	CONFIGURATION_STATE_FILE,
    }
   
    /**
     * Adds an empty peer to the model and the table, then opens cell 0 for editing right away so
     * the user can type the host.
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
        PeerHost host = new PeerHost("");
        peers.add(host);
        peerTableViewer.add(host);
        peerTableViewer.editElement(host, 0);
    }
    
    private void _doConfigurationDialogUpdate(){
        
    	GridData gData;
    	DomainAndIdx idx = _getSelectedDomain();
    	
    	//By default set to GUI configuration
    	ConfigurationState configurationState;
    	// A missing selection or missing settings both end up in the catch, since
    	// Hashtable.get(null) throws. Either way the panel falls back to the GUI view.
    	try {
    		DomainSettings domainSettings = (DomainSettings)_theDataModel.get(idx);
    		configurationState = domainSettings.getConfigurationState();
    	}catch(Exception e) {
    		configurationState = ConfigurationState.CONFIGURATION_STATE_GUI;
    	}

    	switch(configurationState) {
	    	case CONFIGURATION_STATE_GUI:
	    		// Both exclude and setVisible are set. exclude drops the hidden folder from the
	    		// grid layout, and setVisible hides its widgets, so the shown folder gets the
	    		// whole space.
	    		gData = (GridData)guiQoSTabs.getLayoutData();
	    		gData.exclude = false;
	            gData = (GridData)fileBasedQoSTabs.getLayoutData();
	            gData.exclude = true;
	    		guiQoSTabs.setVisible(true);
	    		fileBasedQoSTabs.setVisible(false);
	    		break;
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
    	// Relayout is needed after changing exclude, or the old sizes stay in place.
    	rightPanel.layout(false);
    	rightPanel.redraw();
    }

    private void _doLocatorRemove() {
        DomainAndIdx domain = _getSelectedDomain();
        if( domain == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doLocatorRemove() domain==null");
            return;
        }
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
        // The table entry is removed and deselected before the model entry, so no selection points
        // at a removed peer.
        peerTableViewer.remove(host);
        peerTableViewer.getTable().deselectAll();
        peers.remove(host);
    }
    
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
    	Property_t prop = new Property_t();
    	// New properties start with propagate off. Cell 0 (the name) is opened for editing right
    	// after the row is added.
    	prop.propagate = false;
    	
    	domainSettings.propertyList.add(prop);
    	propertyTableViewer.add(prop);
    	propertyTableViewer.editElement(prop, 0);
    }
    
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
        
        Property_t prop = _getSelectedProperty();
        if( prop == null ){
            SpyagentPlugin.getLogger().severe("Detected internal inconsistency in application: AgentConfigDialog._doPorpertyRemove() prop==null");
            return;
        }
        
        // Same order as peer removal: viewer first, then the model list.
        propertyTableViewer.remove(prop);
        propertyTableViewer.getTable().deselectAll();
        domainSettings.propertyList.remove(prop);
    }
    
    private Property_t _getSelectedProperty(){
        IStructuredSelection selection = (IStructuredSelection)propertyTableViewer.getSelection();
        if(selection.isEmpty()) return null;

        return (Property_t)selection.getFirstElement();
    }
    
    /**
     * Reports whether another property already uses propName. With excludeSelectedObj set, the
     * selected row is skipped by identity so a row being renamed does not collide with itself.
     */
    private boolean _propertyExist(DomainAndIdx domain, String propName, boolean excludeSelectedObj) {
        
    	Property_t selectedProp = null;
    	if( excludeSelectedObj ) {
    		selectedProp = _getSelectedProperty();
    	}
    	
        DomainSettings domainSettings = _theDataModel.get(domain);
        
        Iterator<Property_t> iter = domainSettings.propertyList.iterator();
        while(iter.hasNext()) {
            Property_t prop = iter.next();
            if( prop == selectedProp ) {
            	continue;
            }
            
            if( prop.name.equals(propName) ) {
                return true;
            }
        }
        return false;
    }
    
    private void resetSettings() {
        
        // Works from the array taken before any removal, so removing sections does not disturb the
        // loop.
        IDialogSettings[] sections = settings.getSections();
        for( int i = 0; i < sections.length; ++i ){
            settings.removeSection(sections[i].getName());
        }
        
        // Persists the emptied settings at once rather than waiting for the dialog to close.
        CorePlugin.getDefault().savePreferenceStore();
    }
    
    /**
     * Enables or disables the transport controls, and with a selected domain reloads them from its
     * settings. WAN TLS can only be edited while WAN is selected.
     */
    private void updateTransportQosTabState(boolean enable) {
    	//Top-level items in Transport tab
    	enableShmemButton.setEnabled(enable);
    	enableUdpv4Button.setEnabled(enable);
    	enableUdpv6Button.setEnabled(enable);
    	enableWanButton.setEnabled(enable);
    	enableWanTlsButton.setEnabled(enableWanButton.getSelection());
    	addTransportButton.setEnabled(enable);
    	
    	if(enable) {
    		DomainAndIdx dai = _getSelectedDomain();
        	if(dai != null) {
        		DomainSettings domainSettings = _theDataModel.get(dai);
        		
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
                // Evaluated again after the WAN checkbox has been set from the model, since the
                // earlier check used the previous selection.
                enableWanTlsButton.setEnabled(enable && enableWanButton.getSelection());
                
                shmemTableViewer.setInput(domainSettings.getShmemMap().keySet());
            	udpv4TableViewer.setInput(domainSettings.getUdpv4Map().keySet());
            	udpv6TableViewer.setInput(domainSettings.getUdpv6Map().keySet());
            	wanTableViewer.setInput(domainSettings.getWanMap().keySet());
            	wanTlsTableViewer.setInput(domainSettings.getWanTlsMap().keySet());
            	
            	//First get rid of all custom tab items (all tab items that don't use a fixed transport prefix)
            	TabItem[] items = transportTabFolder.getItems();
        		for(int i=0;i<items.length;i++) {
        			if((!items[i].getText().equals("UDPv4")) && (!items[i].getText().equals("UDPv6")) && (!items[i].getText().equals("Shared Memory")) && (!items[i].getText().equals("WAN"))) {
        				items[i].dispose();
        			}
        		}
        		
            	HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
            	if(map.size()>0) {
                	
                	// The old viewers belonged to the disposed tabs, so they are dropped before
                	// new ones are registered.
                	domainSettings.getCustomTransportViewers().clear();
                	
                	Iterator<String> it = map.keySet().iterator();
                	while(it.hasNext()) {
                		String name = it.next();
                		// currentTransportPrefix holds the prefix of the tab being built or
                		// filled. It is set before each use and cleared once all custom tabs are
                		// done.
                		currentTransportPrefix = name;
                		TabItem tabItem  = new TabItem(transportTabFolder,SWT.NONE);
                		tabItem.setText(name);
                		tabItem.setControl(createCustomTransportTable(transportTabFolder,name,domainSettings,map.get(name).booleanValue()));
                	}
                	
                	//Set input for any viewers that were created
                	Iterator<String> iter = domainSettings.getCustomTransportViewers().keySet().iterator();
                	
                	// Inputs are set in a second pass, after every custom tab and viewer exists.
                	// Each viewer gets an array copy of its prefix's property list.
                	while(iter.hasNext()) {
                		String prefix = iter.next();
                		currentTransportPrefix = prefix;
                		((TableViewer)domainSettings.getCustomTransportViewers().get(prefix)).setInput(((ArrayList<?>)domainSettings.getCustomTransportPropertyMap().get(prefix)).toArray());
                	}
                	currentTransportPrefix=null;
                	// Remove is only offered when at least one custom transport exists.
                	removeTransportButton.setEnabled(true);
                	
            	}else {
            		removeTransportButton.setEnabled(false);
            	}
            	
            	
        	}
    	}else {
    		// Only the tables are disabled here. The checkboxes keep their selection, so the state
    		// shows again when the tab is re-enabled.
    		udpv4Table.setEnabled(false);
    		udpv6Table.setEnabled(false);
    		shmemTable.setEnabled(false);
    		wanTable.setEnabled(false);
    		wanTlsTable.setEnabled(false);
    	}
    }
    
    
    /**
     * Fills the wire protocol fields from the selected domain. The participant index field is
     * editable only while automatic indexing is off.
     */
    private void updateWireProtocolSettings() {
    	DomainAndIdx dai = (DomainAndIdx)_getSelectedDomain();
    	if(dai != null) {
    		participantIndexText.setText(Integer.valueOf(dai.getIndex()).toString());
    		autoIndexButton.setSelection(dai.getAutoIndex());
    		autoIndexButton.setEnabled(true);
    		participantIndexText.setEnabled((!dai.getAutoIndex()));
    		portBaseText.setEnabled(true);
    		domainIdGainText.setEnabled(true);
    		participantIdGainText.setEnabled(true);
    		builtinMulticastPortOffsetText.setEnabled(true);
    		builtinUnicastPortOffsetText.setEnabled(true);
    		userMulticastPortOffsetText.setEnabled(true);
    		userUnicastPortOffsetText.setEnabled(true);
    		DomainSettings domainSettings = _theDataModel.get(dai);
    		portBaseText.setText(Integer.valueOf(domainSettings.getPortBase()).toString());
    		domainIdGainText.setText(Integer.valueOf(domainSettings.getDomainIdGain()).toString());
    		participantIdGainText.setText(Integer.valueOf(domainSettings.getParticipantIdGain()).toString());
    		builtinMulticastPortOffsetText.setText(Integer.valueOf(domainSettings.getBuiltinMulticastPortOffset()).toString());
    		builtinUnicastPortOffsetText.setText(Integer.valueOf(domainSettings.getBuiltinUnicastPortOffset()).toString());
    		userMulticastPortOffsetText.setText(Integer.valueOf(domainSettings.getUserMulticastPortOffset()).toString());
    		userUnicastPortOffsetText.setText(Integer.valueOf(domainSettings.getUserUnicastPortOffset()).toString());
    	}else {
    		// With no domain selected, -1 is shown as the index, automatic indexing is shown as
    		// on, and every field is locked.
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
     * Syncs the GUI/file radio buttons to the selected domain's mode, defaulting to GUI when
     * nothing is selected, and then switches the visible panel to match.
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
    	
    	_doConfigurationDialogUpdate();
    	
    }
    
    private void updateFileBasedConfiguration() {
    	DomainAndIdx dai = _getSelectedDomain();
    	if(dai != null) {
    		DomainSettings domainSettings = _theDataModel.get(dai);
			qosFileText.setText(domainSettings.getQoSFile());
			qosProfileText.setText(domainSettings.getQoSProfile());
			qosLibraryText.setText(domainSettings.getQoSLibrary());
    	}
    }
    
    /**
     * With no domain selected, the text fields show the default participant QoS limits where one
     * is available, and all fields are disabled.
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
    		
    		enableMulticastCheckbox.setEnabled(true);
    		participantPropertyListMaxLengthText.setEnabled(true);
    		participantPropertyStringMaxLengthText.setEnabled(true);
    		contentFilterPropertyMaxLengthText.setEnabled(true);
    		typecodeMaxSerializedLengthText.setEnabled(true);
    		receiverPoolBufferSizeText.setEnabled(true);
    		
    	}else {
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
     * Can run before the property tab is built, so it returns early while the viewer does not
     * exist.
     */
    private void updatePropertyTable() {
    	if(propertyTableViewer == null) {
    		return;
    	}
    	
    	DomainAndIdx dai = _getSelectedDomain();
    	if(dai == null) {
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
    			propertyTableViewer.setInput(domainSettings.propertyList.toArray());
        		addPropertyButton.setEnabled(true);
        		// Remove stays disabled until a row is selected, even when rows exist.
        		removePropertyButton.setEnabled(false);
    		}
    	}
    }
    
    /**
     * Only the first missing WAN property is reported. Each check returns after setting the error
     * message, so the order of the checks sets which message the user sees.
     */
    private void checkRequiredWanProperties(DomainSettings domainSettings, int domainId) {
    	if(!domainSettings.getEnableWan()) {
    		//If WAN is disabled then there is nothing to check.
    		return;
    	}
    	
    	//Check for missing required properties
    	String value = (String)domainSettings.getWanMap().get("transport_plugin_prefix");
        // Null and empty both count as unset.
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
    
    private void checkRequiredWanTlsProperties(DomainSettings domainSettings, int domainId) {
    	if(!domainSettings.getEnableWanTls()) {
    		//If WAN TLS is disabled then there is nothing to check.
    		return;
    	}
    	
    	//Check for missing required properties
    	String ca_file = (String)domainSettings.getWanTlsMap().get("tls.verify.ca_file");
    	String ca_path = (String)domainSettings.getWanTlsMap().get("tls.verify.ca_path");
        // One trust source is enough: the error appears only when both ca_file and ca_path are
        // null or empty.
        if(((ca_file == null) || (ca_file.length() == 0)) &&
           ((ca_path == null) || (ca_path.length() == 0))) {
        	setErrorMessage("Domain "+domainId+": Either tls.verify.ca_file or tls.verify.ca_path must be set");
        	return;
        }
        String value = (String)domainSettings.getWanTlsMap().get("tls.identity.certificate_chain_file");
        if((value == null) || (value.length() == 0)) {
        	setErrorMessage("Domain "+domainId+": tls.identity.certificate_chain_file must be set");
        	return;
        }
    }
    
    /**
     * Stops at the first property with a missing name or value. The checks trim first, so a name
     * or value made only of spaces counts as unset.
     */
    private void checkPropertySettings(DomainSettings domainSettings, int domainId) {
    	Iterator<Property_t> iter = domainSettings.propertyList.iterator();
        while(iter.hasNext()) {
    		Property_t prop = iter.next();
    		
    		if( (prop.name == null) || (prop.name.trim().length() == 0)) {
    			setErrorMessage("Domain "+domainId+": Property name in Properties tab must be set");
    			return;
    		}
    		if( (prop.value == null) || (prop.value.trim().length() == 0)) {
    			setErrorMessage("Domain "+domainId+": Property value in Properties tab must be set");
    			return;
    		}
    	}
    }
}
