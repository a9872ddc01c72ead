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
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.spyagent.SpyagentPlugin;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class AgentConfigDialog extends TitleAreaDialog {	

	private static final String TITLE_IMAGE = "icons/dlgtitle.gif"; //$NON-NLS-1$
	private static final String DUPLICATE_IMAGE = "icons/enabled/duplicate.gif"; //$NON-NLS-1$
	private static final String ADD_IMAGE = "icons/enabled/add.gif"; //$NON-NLS-1$
	private static final String REMOVE_IMAGE = "icons/enabled/remove.gif"; //$NON-NLS-1$

	private static final String ERRMSG_NOT_INTEGER = "Value must be an integer";
	private static final String ERRMSG_PEER_DUPLICATE = "Peer host already defined for this domain";
	private static final String ERRMSG_PEER_EMPTY = "Peer host name cannot be empty";
	private static final String ERRMSG_NO_VALUE = "No value specified";
	private static final String ERRMSG_LESS_THAN_ONE = "Value must be greater than 0";
	private static final String ERRMSG_LESS_THAN_MINUS_ONE = "Value must be equal to or greater than -1";
	
	private static final int DEFAULT_WAN_TRANSPORT_PORT_OFFSET = 144;
	private static final int DEFAULT_WAN_TRANSPORT_VERBOSITY = 0;
	private static final int DEFAULT_WAN_TRANSPORT_STUN_RETRANSMISSION_INTERVAL = 100;
	private static final int DEFAULT_WAN_TRANSPORT_STUN_NUMBER_OF_RETRANSMISSIONS = 7;
	private static final int DEFAULT_WAN_TRANSPORT_STUN_LIVELINESS_PERIOD = 15000;
	private static final int DEFAULT_WAN_TRANSPORT_SERVER_PORT = 3478;
	
	DomainParticipantQos default_participant_qos;
	ShmemTransport.Property_t default_shmem_property;
	UDPv4Transport.Property_t default_udpv4_property;
	UDPv6Transport.Property_t default_udpv6_property;
	private IDialogSettings settings;
	
	/**
	 * Labels 
	 */
	String[] peerLocatorTableColumnLabels = new String[]{"Peer Locators","Participant ID Limit"};
	String[] propertyColumnLabels = new String[]{"Property Name","Property Value","Propagate"};

	private static int _thePeerHostCount = 0;

	private Button locatorRemoveButton;
	private Button locatorAddButton;
	private Composite rightPanel;

	private Button domainIdRemoveButton;
	private Button domainIdAddButton;
	private Composite leftPanel;
	private Group domainGroup;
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
	private Button okButton;
	private TableViewer domainTableViewer;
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
	private ComboBoxCellEditor booleanComboboxCellEditor4;
	private ComboBoxCellEditor trioComboboxCellEditor4;
	private TextCellEditor textCellEditor4;
	private ComboBoxCellEditor booleanComboboxCellEditor6;
	private ComboBoxCellEditor trioComboboxCellEditor6;
	private TextCellEditor textCellEditor6;
	private ComboBoxCellEditor wanBooleanComboboxCellEditor;
	private ComboBoxCellEditor wanTrioComboboxCellEditor;
	private TextCellEditor wanIntegerCellEditor;
	private TextCellEditor wanStringCellEditor;
	private ComboBoxCellEditor wanVerbosityEditor;
	private String currentTransportPrefix;
	private TabFolder transportTabFolder;
	private Text participantPropertyListMaxLengthText;
	private Text participantPropertyStringMaxLengthText;
	private Text contentFilterPropertyMaxLengthText;
	private Text typecodeMaxSerializedLengthText;
	private Text receiverPoolBufferSizeText;
	
	/**
	 * One domain entry in the dialog. autoIndex starts as true, so a new entry uses automatic
	 * participant indexing until it is changed.
	 */
	class DomainAndIdx {
		
		int domain_id;
		int participant_index;
		String name;
		String description;
		boolean autoIndex = true;
		
		DomainAndIdx(int d, int p) {
			domain_id = d;
			participant_index = p;
			// The two-argument constructor uses the domain id as the display name. For example,
			// domain 5 is named "5".
			name = new String(Integer.valueOf(d).toString());
		}
		DomainAndIdx(int d, int p, String name) {
			domain_id = d;
			participant_index = p;
			this.name = name;
		}
		public int getId() { return domain_id; }
		public int getIndex() { return participant_index; }
		public void setId(int val) { domain_id = val; }
		public void setIndex(int val) { participant_index = val; }
		public void setName(String name) { this.name = name ; }
		public String getName() { return name; }
		public void setDescription(String str) { description = str; }
		public String getDescription() { return description; }
		public void setAutoIndex(boolean state) { autoIndex = state; }
		public boolean getAutoIndex() { return autoIndex; }
	}
	
	private TabFolder guiQoSTabs;
	private TabFolder fileBasedQoSTabs;

	private String qosFileName;
	private Text qosFileText;
	private Button qosFileBrowseButton;
	private Text qosProfileText;
	private Text qosLibraryText;
	private Button useGuiQoSButton;
	private Button useFileBasedQoSButton;
	private final AgentParameters _theInitialConfig;
	private final AgentParameters _theFinalConfig;

	/**
	 * DomainAndIdx does not override equals or hashCode, so this map finds entries only by the
	 * identical key object, never by equal id and index. Hashtable also rejects null keys and
	 * values.
	 */
	private Map<DomainAndIdx,DomainSettings> _theDataModel = new Hashtable<DomainAndIdx,DomainSettings>();
	private final boolean _isReadOnly;
	
	private Image _theImageTitle;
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
		// @formatter:on

	// custom transport properties
	// @formatter:off
	private static String[] customTransportProperties = {
			"library",
			"create_function"
	};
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
		// The order here matters. Defaults are read from the middleware before the saved settings
		// are restored, and the settings store must be assigned before _restoreSettings runs.
		super(parentShell);
		_theInitialConfig = initialConfig;
		_theFinalConfig = finalConfig;
		_isReadOnly = readOnly;
		try {
			// Each image is loaded on its own. A missing icon leaves its field null instead of
			// failing the dialog, which is why dispose() checks for null.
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
		getDefaultDdsSettings();
		settings = CorePlugin.getDefault().getSpyAgentPreferenceStore();
		_restoreSettings();
		
	}

	/**
	 * Reads the middleware's default participant QoS and builtin transport properties into the
	 * default_* fields, so the dialog can show defaults. A failure at any step is logged as a
	 * warning and never thrown. The property objects are always created, so they are non-null even
	 * when no participant could be made.
	 */
	private void getDefaultDdsSettings() {

		DomainParticipantFactory domainParticipantFactory = DomainParticipantFactory.get_instance();
		DomainParticipantFactoryQos factory_qos = new DomainParticipantFactoryQos();
		DomainParticipantQos participant_qos = new DomainParticipantQos();
		
		try {
			domainParticipantFactory.get_qos(factory_qos);
		} catch (RETCODE_ERROR err) {
			CorePlugin.getLogger().log(
					Level.WARNING,
					"Failed to get DomainParticipantFactoryQos: "
							+ err.getMessage(), err);
		}

		// These two settings are written back to the factory, so they affect every participant
		// later created in this process, not only the temporary one below.
		factory_qos.resource_limits.max_objects_per_thread = 5120;
		// Entities from the factory are created disabled. The temporary participant is only
		// queried for transport properties and never has to be enabled.
		factory_qos.entity_factory.autoenable_created_entities = false;

		try {
			// If get_qos failed above, this writes back a freshly constructed QoS with only these
			// two fields changed.
			domainParticipantFactory.set_qos(factory_qos);
		} catch (RETCODE_ERROR err) {
			CorePlugin.getLogger().log(
					Level.WARNING,
					"SpyAgent: Failed to set DomainParticipantFactoryQos: "
							+ err.getMessage(), err);
		}

		// Two copies of the default QoS are taken. default_participant_qos stays untouched for the
		// dialog, while participant_qos gets the extra property added below.
		default_participant_qos = new DomainParticipantQos();
		domainParticipantFactory.get_default_participant_qos(default_participant_qos);
		domainParticipantFactory.get_default_participant_qos(participant_qos);
		
		default_shmem_property = new ShmemTransport.Property_t();
		default_udpv4_property = new UDPv4Transport.Property_t();
		default_udpv6_property = new UDPv6Transport.Property_t();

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
		
		
		// Each byte becomes two hex characters, high nibble first. A value of 0x3C gives "3C", so
		// four entries give an 8-character string. The mask with 0xF0 keeps the index in range
		// 0..15 for values 0..255.
		char[] hexChars = new char[2 * embeddedBytes.length];
        for ( int j = 0; j < embeddedBytes.length; j++ ) {
            hexChars[2 * j] = hexDigits[(embeddedBytes[j] & 0xF0 ) >>> 4 ];
            hexChars[2 * j + 1] = hexDigits[ embeddedBytes[j] & 0x0F ];
        }
        
        String embeddedValue = new String(hexChars);

        // Each character maps back as 3486 minus its code, so the property name is built only at
        // run time. Any edit to propNameChars must use this same mapping.
        for (int k = 0; k < propNameChars.length; ++k) {
        	propNameChars[k] = (char)(3486 - propNameChars[k]);
        }
        String prop_name_string = new String(propNameChars);
        // The final false argument is the propagate flag for this property.
        Property_t embedded_prop = new Property_t(prop_name_string, embeddedValue, false );
		
		participant_qos.property.value.add(embedded_prop);
		
		try {
			// The participant is created on domain 0 with no listener. Because of the factory
			// setting above, it is not enabled.
			participant = domainParticipantFactory.create_participant(0,participant_qos, null, 0);
		} catch (RETCODE_ERROR err) {
			CorePlugin.getLogger().log(
					Level.WARNING,
					"Failed to create participant: "
							+ err.getMessage(), err);
		}

		// If creation failed, the transport properties keep their constructor values and are never
		// filled from the middleware.
		if (participant != null) {

			/* Retrieve builtin transports property */
			try {
				// UnsatisfiedLinkError is caught along with RETCODE_ERROR, so a missing native
				// transport library only costs that transport's defaults.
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
			
			// The temporary participant is deleted as soon as its transport properties are read,
			// so nothing created here outlives this method.
			domainParticipantFactory.delete_participant(participant);
			// Profiles loaded while creating the participant are released here, so the factory
			// does not keep that state.
			domainParticipantFactory.unload_profiles();
		}
		
		// This override runs whether or not the properties came from the middleware, so the
		// loopback interface is never ignored by default.
		default_udpv4_property.ignore_loopback_interface = 0;
		default_udpv6_property.ignore_loopback_interface = 0;	
		
	}
	
	/**
	 * Releases the SWT images that this dialog created. Each one may be null if loading failed in
	 * the constructor.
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
		// Resize and maximize are added to whatever style the caller passes, never replacing it.
		super.setShellStyle(newShellStyle | SWT.RESIZE | SWT.MAX);
	}
	
}
