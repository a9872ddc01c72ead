/*
 * Keeps an in-memory map from product display name to product records. Each record has an optional
 * product-level version and a set of per-architecture entries, each with its own version and a
 * license flag. A load strategy fills the map. The XML strategy reads a versions file at the
 * install root, turns each element tag into one or more display names, and re-reads the file and
 * notifies observers whenever the install-root watcher reports it modified. The JFace content,
 * label, sorter and filter classes show the map in a two-level tree viewer, with products on top
 * and their architectures beneath.
 */
package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.main.InstallRootWatcher;
import com.lornevex.tools.launcher.main.LauncherApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Class to contain "database" of RTI product information
 * 
 * Within the database, product "entries" consist of a product name and
 * version number.  The product name is used as the unique key: all versions
 * of the "same" product have the same name.
 * 
 * Product entries can contain multiple versions - but only for items that
 * are architecture-specific (i.e. for "host" libraries, they can be compiled
 * for multiple architectures), and hence which can be installed for multiple
 * architectures, with a version number for each.  See the entries in the
 * rti_versions.xml file
 * 
 * Code below uses inner classes ArchitectureInfo and Product to contain    
 * the arch & version info for entries, and the entry name and version 
 * respectively.
 */
public class ProductDatabase extends Observable {
	
	// Definition of database loading strategy type enum
	public static enum LoadStrategyType {
		/**
		 * Selects XmlVersionsLoadStrategy; it is the only value for which the ProductDatabase
		 * constructor returns normally.
		 */
		XML,
		/**
		 * Selects RevFilesLoadStrategy; the constructor still ends by throwing for this value.
		 */
		REV_FILES };
		
	// Constants/strings for display names
	public static String ADMIN_CONSOLE_NAME = "Admin Console";
	/**
	 * These display names are the keys of the products map, and the XML translator table maps
	 * element tags onto them, so renaming one changes which record a tag fills.
	 */
	public static String EXCEL_ADDIN_NAME = "Spreadsheet Add-in for Microsoft Excel®";
	public static String MONITOR_NAME = "Monitor";
	public static String RECORDER_NAME = "Recording Service";
	public static String RECORDER_HOST_NAME = "Recording Service Host";
	public static String REPLAY_NAME = "Replay Service";
	public static String REPLAY_HOST_NAME = "Replay Service Host";
	public static String RECORD_CONVERT_NAME = "Record Convert";
	public static String RECORD_CONVERT_HOST_NAME = "Record Convert Host";
	public static String RECORDING_CONSOLE_NAME = "Recording Console";
	public static String DATABASE_INTEGRATION_NAME = "Database Integration";
	public static String DATABASE_INTEGRATION_MYSQL_NAME = "Database Integration (MySQL)";
	public static String DATABASE_INTEGRATION_ORACLE_NAME = "Database Integration (Oracle)";
	public static String DATABASE_INTEGRATION_TIMESTEN_NAME = "Database Integration (TimesTen)";
	public static String DATABASE_INTEGRATION_SQLSERV_NAME = "Database Integration (SQL Server)";
	public static String PERSISTENCE_NAME = "Persistence Service";
	public static String PERSISTENCE_HOST_NAME = "Persistence Service Host";
	public static String PERSISTENCE_SDK_NAME = "Persistence Service SDK";
	public static String ROUTING_NAME = "Routing Service";
	public static String ROUTING_HOST_NAME = "Routing Service Host";
	public static String ROUTING_SDK_NAME = "Routing Service SDK";
	public static String QUEUING_NAME = "Queuing Service";
	public static String SPY_NAME = "DDS Spy";
	public static String PING_NAME = "DDS Ping";
	public static String PROTOTYPER_NAME = "DDS Prototyper";
	public static String SHAPES_DEMO_NAME = "Shapes Demo";
	public static String WIRESHARK_NAME = "Wireshark";
	public static String CODEGEN_NAME = "Code Generator";
	public static String TYPE_CONVERT_NAME = "Type Convert";
	public static String JMS_NAME = "Message Service (JMS)";
	public static String CLOUD_DISCOVERY_SERVICE_NAME = "Cloud Discovery Service";
	public static String REQUESTREPLY_NAME = "Request-Reply API";
	public static String REQUESTREPLY_HOST_NAME = "Request-Reply Host";
	public static String METP_NAME = "Zero-Copy over Shared Memory Libraries";
	public static String WEB_INTEGRATION_NAME = "Web Integration Service";
	public static String SECURE_WAN_NAME = "Secure WAN Transport";
	public static String TLS_SUPPORT_NAME = "TLS Transport Support";
	public static String EDS_NAME = "Enterprise Discovery Service";
	public static String RTSJ_NAME = "RTSJ Extension Kit";
	public static String DIL_NAME = "Limited-Bandwidth Plug-ins";
	public static String DIL_ED_NAME = "Limited-Bandwidth Endpoint Discovery Plug-in";
	public static String CORBA_NAME = "CORBA Compatibility Kit";
	public static String ADA_NAME = "Ada Language Support";
	public static String HEADERS_NAME = "Connext Headers";
	public static String TOOLS_LIBS_NAME = "Connext Shared Libraries for Tools";
	public static String TARGET_LIBS_NAME = "Connext Target Libraries";
	public static String HOST_NAME = "Connext Host";
	public static String HOST_JRE_NAME = "Connext Host JRE";
	public static String HOST_FILES_NAME = "Connext Host Files";
	public static String COMMON_FILES_NAME = "Common Script Files";
	public static String CORE_API_DOCS_NAME = "Core API Documentation";
	public static String CORE_JARS_NAME = "Core JAR Files";
	public static String CORE_RELEASE_DOCS_NAME = "Core Release Documentation";
	public static String EXAMPLES_NAME = "Examples";
	public static String PACKAGE_INSTALL_NAME = "RTI Package Installer";
	public static String LAUNCHER_NAME = "Launcher";

	/**
	 * One child row of a product in the tree, one per architecture. Equality and ordering use only
	 * the architecture string, so the TreeSet in Product keeps at most one entry per architecture
	 * name.
	 */
	public class ArchitectureInfo implements Comparable<Object> {
		public String 			architecture;
		public Version 			version;
		public Product	 		productParent;
		/**
		 * Boxed flag that isProductLicenseManaged unboxes, so it must not be null when that method
		 * runs; every caller shown passes false or a parsed Boolean.
		 */
		public Boolean			licenseManaged;
		
		/**
		 * Sorter category for architecture rows; being lower than Product.CATEGORY, it puts
		 * architecture rows before product rows when the two types are compared.
		 */
		public final static int CATEGORY = 1;
		
		/**
		 * Stores the owning product so the content provider's getParent can walk from a child row
		 * back up to its product.
		 */
		public ArchitectureInfo(String architecture_, Version version_, Boolean licenseManaged, Product product_) {
			architecture = architecture_;
			version = version_;
			this.licenseManaged = licenseManaged;
			productParent = product_;
		}

		@Override
		public boolean equals(Object other) {
			// Any object that is not an ArchitectureInfo is unequal, even one whose text matches.
			if (other instanceof ArchitectureInfo) {
				ArchitectureInfo other_ai = (ArchitectureInfo) other;
				return architecture.equals(other_ai.architecture);
			}
			return false;
		}
		
		@Override
		public int compareTo(Object other) {
			if (other instanceof ArchitectureInfo) {
				ArchitectureInfo other_ai = (ArchitectureInfo) other;
				// Orders rows alphabetically by architecture string; TreeSet.contains and add use
				// this ordering, not equals.
				return architecture.compareTo(other_ai.architecture);
			}
			// For an object of another type this returns -1 without regard to argument order, so
			// it does not give a consistent ordering across types.
			return -1;
		}
		
		/**
		 * Column-aware comparison used by the sorter. Column 0 compares architecture names and
		 * column 1 compares versions. Only SWT.UP counts as ascending; any other direction value,
		 * including SWT.NONE, reverses the result.
		 */
		public int compareTo(ArchitectureInfo other, int sortDirection, int columnIndex) {
			final int UP = SWT.UP;
			int returnValue;
			
			switch (columnIndex) {
			case 0 :
				if (sortDirection == UP) {
					returnValue = this.compareTo(other);
					
				} else {
					// Negating works because the comparisons shown return small differences or -1,
					// never Integer.MIN_VALUE.
					returnValue = -this.compareTo(other);
				}
				break;
			case 1 :
				if (sortDirection == UP) {
					// The version comparison ignores engineeringRelease, so 6.1.0.rc and 6.1.0
					// compare as equal here.
					returnValue = this.version.compareTo(other.version);
					
				} else {
					returnValue = -this.version.compareTo(other.version);
				}
				break;
			default :
				// Any column beyond the two shown is logged and ordered as less-than.
				UtilsLaunch.logText("Invalid column index in ArchitectureInfo comparison");
				returnValue = -1;
			}
			return returnValue;
		}
	}
	
	/**
	 * A top-level tree row. The name is the key in the products map; the version is null for
	 * products registered only through addArchitectureToProduct or through the XML product path.
	 */
	public class Product {
		public String 	name;
		public Version 	version;
		
		/**
		 * Category 2 ranks products after architecture rows whenever the sorter compares mixed
		 * types.
		 */
		public final static int CATEGORY = 2;
		
		/**
		 * Adds an architecture row unless one with the same architecture string is already
		 * present. For example, adding x64 at 6.1.0 and then x64 at 7.0.0 keeps only the 6.1.0
		 * entry, because the TreeSet matches on architecture alone.
		 */
		public void add(String architecture, Version version, Boolean licenseManaged) {
			ArchitectureInfo v = new ArchitectureInfo(architecture, version, licenseManaged, this);
			
			if (!versions.contains(v)) {
				versions.add(v);
			}
		}

		/**
		 * The array comes out in architecture-name order because the backing set is a TreeSet.
		 */
		public Object[] getArchitectures() {
			return versions.toArray();
		}
		
		/**
		 * Returns the live set itself, so changes made through it reach this product's rows.
		 */
		public Set<ArchitectureInfo> getArchitectureSet() {
			return versions;
		}
		
		/**
		 * Ordered by ArchitectureInfo.compareTo, which means one entry per architecture string;
		 * the content provider reads it directly to answer hasChildren.
		 */
		private Set<ArchitectureInfo> versions;

		/**
		 * Starts with no name or version and an empty architecture set; addArchitectureToProduct
		 * sets the name afterwards.
		 */
		public Product() {
			name = null;
			version = null;
			versions = new TreeSet<ArchitectureInfo>();
		}
		
		public Product(String name_, Version version_) {
			this();
			name = name_;
			version = version_;
		}
		
		/**
		 * Orders products by name only; a name must be set before this is called.
		 */
		public int compareTo(Object other) {
			if (other instanceof Product) {
				Product p = (Product) other;
				return name.compareTo(p.name);
			}
			return -1;
		}
		
		/**
		 * Column 0 orders by name. Column 1 orders by the nullable product-level version:
		 * ascending puts products with no version first, descending puts them last, and two null
		 * versions are equal. Only SWT.UP counts as ascending.
		 */
		public int compareTo(Product other, int sortDirection, int columnIndex) {
			final int UP = SWT.UP;
			int returnValue;
			
			switch (columnIndex) {
			case 0 :
				if (sortDirection == UP) {
					returnValue = compareTo(other);
					
				} else {
					returnValue = -compareTo(other);
				}
				break;
			case 1 :
				if (sortDirection == UP) {
					if (version != null) {
						// Returns at once instead of breaking; the result is the same as assigning
						// returnValue, because nothing else runs after the switch.
						return (other.version == null) ? +1 : version.compareTo(other.version);
						
					} else {
						// Both null gives 0; this one null and the other set gives -1, so
						// unversioned products lead in ascending order.
						returnValue = (other.version == null) ? 0: -1;
					}
					
				} else {
					if (version != null) {
						returnValue = (other.version == null) ? -1 : - version.compareTo(other.version);
						
					} else {
						// In descending order an unversioned product is placed after a versioned
						// one.
						returnValue = (other.version == null) ? 0: +1;
					}
				}
				break;
			default :
				// Columns other than 0 and 1 are logged and ordered as less-than.
				UtilsLaunch.logText("Invalid column index in Product comparison");
				returnValue = -1;
			}
			return returnValue;
		}
	}

	/**
	 * A dotted version of three or four numeric parts. A final part that is not numeric is kept as
	 * text in engineeringRelease, and the parts it replaces stay 0.
	 */
	public class Version {
		/**
		 * Each numeric part is a signed byte, so parsing fails with NumberFormatException for any
		 * part above 127.
		 */
		public byte major;
		public byte minor;
		public byte revision;
		public byte build;
		public String engineeringRelease;
		/**
		 * Caches the text built by toString on its first call; later calls reuse it.
		 */
		StringBuilder versionStringBuilder;
		
		public Version(String versionString) throws Exception {
			int pos = versionString.indexOf('.');
			// The input must contain at least two dots; the major and minor parts must be numeric,
			// or parseByte throws and the exception leaves the constructor.
			major = Byte.parseByte(versionString.substring(0, pos));
			
			versionString = versionString.substring(pos + 1);
			pos = versionString.indexOf('.');
			minor = Byte.parseByte(versionString.substring(0, pos));

			versionString = versionString.substring(pos + 1);
			pos = versionString.indexOf('.');
			engineeringRelease = null;
			// With no third dot, the rest of the string is either the revision or an engineering
			// tag.
			if (pos == -1) { 
				try {
					revision = Byte.parseByte(versionString);

				} catch (NumberFormatException nfe) {
					engineeringRelease = new String(versionString);
				}
				build = 0;

			} else {
				// With a third dot, the third part must be numeric; only the fourth part may be an
				// engineering tag.
				revision = Byte.parseByte(versionString.substring(0, pos));

				versionString = versionString.substring(pos + 1);
				try {
					build = Byte.parseByte(versionString);
					
				} catch (NumberFormatException nfe) {
					engineeringRelease = new String(versionString);
				}
			}
		}
		
		@Override
		public String toString() {
			// Builds the text once and then returns the cached copy each time.
			if (null == versionStringBuilder) {
				versionStringBuilder = new StringBuilder();
				
				versionStringBuilder.append(major);
				versionStringBuilder.append('.');
				versionStringBuilder.append(minor);
				versionStringBuilder.append('.');
				versionStringBuilder.append(revision);
				if (build != 0) {
					versionStringBuilder.append('.');
					versionStringBuilder.append(build);
				}
				// The engineering tag is added after a dot, so 6.1.eng prints as 6.1.0.eng,
				// because revision defaults to 0.
				if (engineeringRelease != null) {
					versionStringBuilder.append('.');
					versionStringBuilder.append(engineeringRelease);
				}
			}
			return versionStringBuilder.toString();
		}
		
		/**
		 * Compares major, then minor, then revision, then build, and returns the first difference.
		 * For example, 6.1.0 against 6.0.9 returns 1 - 0 = 1. The engineering tag takes no part,
		 * and an argument that is not a Version gives -1.
		 */
		int compareTo(Object other) {
			if (!(other instanceof Version)) {
				return -1;
			}
			Version otherVersion = (Version) other;

			if (major == otherVersion.major) {
				if (minor == otherVersion.minor) {
					if (revision == otherVersion.revision) {
						if (build == otherVersion.build) {
							return 0;
						}
						// The bytes are promoted to int before subtracting, so the difference
						// cannot overflow.
						return build - otherVersion.build;
					}
					return revision - otherVersion.revision;
				}
				return minor - otherVersion.minor;
			}
			return major - otherVersion.major;
		}
	}

	/**
	 * Keyed by display name. addProduct and addArchitectureToProduct only add entries and never
	 * remove them, so a re-parse adds to what is already there.
	 */
	private Map<String,Product> products;

	/**
	 * A strategy must be given its database through setProductDatabase before parse, because parse
	 * writes into getProductDatabase().
	 */
	interface IProductInfoLoadStrategy {
		
		public void setProductDatabase(ProductDatabase productDatabase);
		public ProductDatabase getProductDatabase();
		
		public void parse() throws Exception;
		public void shutdown(); // clean up - if necessary

	}

	/**
	 * Holds the database reference that both strategies shown write into; it stays null until
	 * setProductDatabase is called.
	 */
	abstract class AbstractLoadStrategy implements IProductInfoLoadStrategy {
		
		private ProductDatabase database;
		
		public AbstractLoadStrategy() {
			database = null;
		}

		public void setProductDatabase(ProductDatabase productDatabase){
			database = productDatabase;
		}
		
		public ProductDatabase getProductDatabase(){
			return database;
		};
		
	}
	
	// Load product information from rti_versions.xml file
	public class XmlVersionsLoadStrategy extends AbstractLoadStrategy {
		
		/**
		 * Maps an element tag to the display names it fills. It is built on the first parse and
		 * reused on each later re-parse.
		 */
		private Map<String,List<String>> xmlProductNameTranslatorTable;
		/**
		 * Tags that are dropped without the "not found" log message; it holds only
		 * INFORMEDDS_XML_TAG.
		 */
		private Set<String> xmlFilteredTags;
		
		// XML tag names for products and components in rti_versions.xml
		//
		private final static String ROOT_XML_TAG = "rti";
		/**
		 * Each tag below is a key in xmlProductNameTranslatorTable. INSTALL_LOG_XML_TAG is the
		 * exception: parse skips it by name.
		 */
		private final static String ADMIN_CONSOLE_XML_TAG = "admin_console";
		private final static String EXCEL_XML_TAG = "spreadsheet_addin";
		private final static String MONITOR_XML_TAG = "monitor";
		private final static String RECORDING_XML_TAG = "recording_service";
		private final static String RECORDING_HOST_XML_TAG = "recording_service_host";
		private final static String RECORDING_CONSOLE_XML_TAG = "recording_console";
		private final static String RTC_XML_TAG = "rtc";
		private final static String RTC_MYSQL_XML_TAG = "rtc_mysql";
		private final static String RTC_ORACLE_XML_TAG = "rtc_oracle";
		private final static String RTC_TIMESTEN_XML_TAG = "rtc_timesten";
		private final static String RTC_SQLSERV_XML_TAG = "rtc_sqlserver";
		private final static String PERSISTENCE_XML_TAG = "persistence_service";
		private final static String PERSISTENCE_HOST_XML_TAG = "persistence_service_host";
		private final static String PERSISTENCE_SDK_XML_TAG = "persistence_service_sdk";
		private final static String ROUTING_XML_TAG = "routing_service";
		private final static String ROUTING_HOST_XML_TAG = "routing_service_host";
		private final static String ROUTING_SDK_XML_TAG = "routing_service_sdk";
		private final static String QUEUING_XML_TAG = "queuing_service";
		private final static String UTILITIES_XML_TAG = "utilities";
		private final static String SHAPES_DEMO_XML_TAG = "shapes_demo";
		private final static String WIRESHARK_XML_TAG = "wireshark";
		private final static String RTIDDSGEN_XML_TAG = "rtiddsgen";
		private final static String JMS_XML_TAG = "jms";
		private final static String REQREPLY_XML_TAG = "request_reply";
		private final static String REQREPLY_HOST_XML_TAG = "request_reply_host";
		private final static String METP_XML_TAG = "metp";
		private final static String WEBDDS_XML_TAG = "web_integration_service";
		private final static String SECURE_WAN_XML_TAG = "secure_wan";
		private final static String TLS_SUPPORT_XML_TAG = "tls";
		private final static String EDS_XML_TAG = "eds";
		private final static String RTSJ_XML_TAG = "rtsj";
		private final static String DIL_XML_TAG = "limited_bandwidth_plugins";
		private final static String DIL_ED_XML_TAG = "limited_bandwidth_endpoint_disc";
		private final static String CORBA_XML_TAG = "corba";
		private final static String ADA_XML_TAG = "ada";
		private final static String HEADERS_XML_TAG = "header_files";
		private final static String SHARED_LIBS_XML_TAG = "shared_tools_libraries";
		private final static String TARGET_LIBS_XML_TAG = "target_libraries";
		private final static String HOST_XML_TAG = "host";
		private final static String HOST_FILES_TAG = "host_files";
		private final static String HOST_JRE_TAG = "host_jre";
		private final static String COMMON_FILES_XML_TAG = "common_files";
		private final static String INSTALL_LOG_XML_TAG = "installation_log";
		private final static String CORE_API_DOCS_XML_TAG = "core_api_docs";
		private final static String CORE_JARS_XML_TAG = "core_jars";
		private final static String CORE_RELEASE_DOCS_XML_TAG = "core_release_docs";
		private final static String EXAMPLES_XML_TAG = "examples";
		private final static String LAUNCHER_XML_TAG = "launcher";
		/**
		 * Instance field, unlike its static neighbours; it is only added to xmlFilteredTags.
		 */
		private final String INFORMEDDS_XML_TAG = "InformeDDS";
		//
		// Also filter out the node with tag InformeDDS
		
		private String versionsXmlFilePath;
		
		// XML tag names for the child nodes whose contents are read from the
		// "installed products" XML file
		//
		private final static String PLATFORM_XML_TAG = "platform";
		/**
		 * Child-element names read inside the host element (platform, base_version) and inside
		 * each installation element (architecture, version, licensed).
		 */
		private final static String BASE_VERSION_XML_TAG = "base_version";
		private final static String INSTALLATION_XML_TAG = "installation";
		private final static String ARCHITECTURE_XML_TAG = "architecture";
		private final static String LICENSED_XML_TAG = "licensed";
		private final static String VERSION_XML_TAG = "version";

		/**
		 * Finds the versions file and subscribes to changes to it. The initial parse is not run
		 * here; the ProductDatabase constructor calls it after setProductDatabase.
		 */
		public XmlVersionsLoadStrategy() {
			super();
			
			xmlProductNameTranslatorTable = null;
			
			// Obtain full path to the "installed products" XML file
			//
			versionsXmlFilePath = UtilsInstallation.pathFromInstallRoot("rti_versions.xml");
			
			// Add a listener for any XML changes...
			try {
				// LauncherApp must already hold its install-directory watcher, because this
				// strategy is built inside the ProductDatabase constructor.
				InstallRootWatcher idw = 
					LauncherApp.launcherApp().getInstallDirectoryWatcher();
				InstallRootWatcher.Subscription xmlWatchSubscription =
					new InstallRootWatcher.Subscription();
				// Matches modification events whose path ends with the file name, watching only
				// the install root and not its subdirectories.
				xmlWatchSubscription.pathMatch = "rti_versions.xml";
				xmlWatchSubscription.type = InstallRootWatcher.SubscriptionType.MODIFY_ENDS_WITH;
				xmlWatchSubscription.interest = Paths.get(UtilsInstallation.getInstallRoot());
				xmlWatchSubscription.recursive = false;
				// Each modification event leads VersionFileObserver to re-parse and then notify
				// this database's observers.
				xmlWatchSubscription.observer = new VersionFileObserver();
				idw.addSubscription(xmlWatchSubscription);
				
			} catch (IOException e) {
				// A failed subscription is only logged; the strategy still works, but it will not
				// see later edits to the file.
				UtilsLaunch.logText("Exception adding Product Database subscription to Install Directory Watcher");
				UtilsLaunch.logText(e.getMessage());
				e.printStackTrace();
			}
		}
		
		/**
		 * Builds the lookup tables if needed, parses the versions file into a DOM, checks that the
		 * root is named rti, and sends each top-level element to parseHostNode, skips it, or sends
		 * it to parseProductNode according to its tag.
		 */
		@Override
		public void parse() throws Exception {
			// List of entries is hard-coded here
			if (null == xmlProductNameTranslatorTable) {
				
				// A tag listing several names, for example recording_service, fills three separate
				// products from the same installation entries.
				xmlProductNameTranslatorTable = new HashMap<String,List<String>>();
				
				 // The installation entry often contains several products (so multiple product
				 // names are associated with a single installation XML tag)...
				 // Hence the product name *list*...
				xmlProductNameTranslatorTable.put(
						ADMIN_CONSOLE_XML_TAG, 
						new ArrayList<String>(Arrays.asList(ADMIN_CONSOLE_NAME)));
				
				xmlProductNameTranslatorTable.put(
						EXCEL_XML_TAG, 
						new ArrayList<String>(Arrays.asList(EXCEL_ADDIN_NAME)));
				
				xmlProductNameTranslatorTable.put(
						MONITOR_XML_TAG, 
						new ArrayList<String>(Arrays.asList(MONITOR_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RECORDING_XML_TAG, 
						new ArrayList<String>(Arrays.asList(RECORDER_NAME, REPLAY_NAME, RECORD_CONVERT_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RECORDING_HOST_XML_TAG, 
						new ArrayList<String>(Arrays.asList(RECORDER_HOST_NAME, REPLAY_HOST_NAME, RECORD_CONVERT_HOST_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RECORDING_CONSOLE_XML_TAG, 
						new ArrayList<String>(Arrays.asList(RECORDING_CONSOLE_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RTC_XML_TAG, 
						new ArrayList<String>(Arrays.asList(DATABASE_INTEGRATION_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RTC_MYSQL_XML_TAG, 
						new ArrayList<String>(Arrays.asList(DATABASE_INTEGRATION_MYSQL_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RTC_ORACLE_XML_TAG, 
						new ArrayList<String>(Arrays.asList(DATABASE_INTEGRATION_ORACLE_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RTC_TIMESTEN_XML_TAG, 
						new ArrayList<String>(Arrays.asList(DATABASE_INTEGRATION_TIMESTEN_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RTC_SQLSERV_XML_TAG, 
						new ArrayList<String>(Arrays.asList(DATABASE_INTEGRATION_SQLSERV_NAME)));
				
				xmlProductNameTranslatorTable.put(
						PERSISTENCE_XML_TAG, 
						new ArrayList<String>(Arrays.asList(PERSISTENCE_NAME)));
				
				xmlProductNameTranslatorTable.put(
						PERSISTENCE_HOST_XML_TAG, 
						new ArrayList<String>(Arrays.asList(PERSISTENCE_HOST_NAME)));

				xmlProductNameTranslatorTable.put(
						PERSISTENCE_SDK_XML_TAG, 
						new ArrayList<String>(Arrays.asList(PERSISTENCE_SDK_NAME)));

				xmlProductNameTranslatorTable.put(
						ROUTING_XML_TAG, 
						new ArrayList<String>(Arrays.asList(ROUTING_NAME)));

				xmlProductNameTranslatorTable.put(
						ROUTING_HOST_XML_TAG, 
						new ArrayList<String>(Arrays.asList(ROUTING_HOST_NAME)));

				xmlProductNameTranslatorTable.put(
						ROUTING_SDK_XML_TAG, 
						new ArrayList<String>(Arrays.asList(ROUTING_SDK_NAME)));
				
				xmlProductNameTranslatorTable.put(
						QUEUING_XML_TAG, 
						new ArrayList<String>(Arrays.asList(QUEUING_NAME)));
				
				xmlProductNameTranslatorTable.put(
						UTILITIES_XML_TAG, 
						new ArrayList<String>(Arrays.asList(PING_NAME, SPY_NAME, PROTOTYPER_NAME)));
				
				xmlProductNameTranslatorTable.put(
						SHAPES_DEMO_XML_TAG, 
						new ArrayList<String>(Arrays.asList(SHAPES_DEMO_NAME)));
				
				xmlProductNameTranslatorTable.put(
						WIRESHARK_XML_TAG, 
						new ArrayList<String>(Arrays.asList(WIRESHARK_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RTIDDSGEN_XML_TAG, 
						new ArrayList<String>(Arrays.asList(CODEGEN_NAME, TYPE_CONVERT_NAME)));
				
				xmlProductNameTranslatorTable.put(
						JMS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(JMS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						REQREPLY_XML_TAG, 
						new ArrayList<String>(Arrays.asList(REQUESTREPLY_NAME)));
				
				xmlProductNameTranslatorTable.put(
						REQREPLY_HOST_XML_TAG, 
						new ArrayList<String>(Arrays.asList(REQUESTREPLY_HOST_NAME)));
				
				xmlProductNameTranslatorTable.put(
						METP_XML_TAG, 
						new ArrayList<String>(Arrays.asList(METP_NAME)));
				
				xmlProductNameTranslatorTable.put(
						WEBDDS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(WEB_INTEGRATION_NAME)));
				
				xmlProductNameTranslatorTable.put(
						SECURE_WAN_XML_TAG, 
						new ArrayList<String>(Arrays.asList(SECURE_WAN_NAME)));
				
				xmlProductNameTranslatorTable.put(
						TLS_SUPPORT_XML_TAG, 
						new ArrayList<String>(Arrays.asList(TLS_SUPPORT_NAME)));
				
				xmlProductNameTranslatorTable.put(
						EDS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(EDS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						RTSJ_XML_TAG, 
						new ArrayList<String>(Arrays.asList(RTSJ_NAME)));
				
				xmlProductNameTranslatorTable.put(
						DIL_XML_TAG, 
						new ArrayList<String>(Arrays.asList(DIL_NAME)));
				
				xmlProductNameTranslatorTable.put(
						DIL_ED_XML_TAG, 
						new ArrayList<String>(Arrays.asList(DIL_ED_NAME)));
				
				xmlProductNameTranslatorTable.put(
						CORBA_XML_TAG, 
						new ArrayList<String>(Arrays.asList(CORBA_NAME)));
				
				xmlProductNameTranslatorTable.put(
						ADA_XML_TAG, 
						new ArrayList<String>(Arrays.asList(ADA_NAME)));
				
				xmlProductNameTranslatorTable.put(
						HEADERS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(HEADERS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						SHARED_LIBS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(TOOLS_LIBS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						TARGET_LIBS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(TARGET_LIBS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						HOST_XML_TAG, 
						new ArrayList<String>(Arrays.asList(HOST_NAME)));
				
				xmlProductNameTranslatorTable.put(
						HOST_JRE_TAG, 
						new ArrayList<String>(Arrays.asList(HOST_JRE_NAME)));
				
				xmlProductNameTranslatorTable.put(
						COMMON_FILES_XML_TAG, 
						new ArrayList<String>(Arrays.asList(COMMON_FILES_NAME)));
				
				xmlProductNameTranslatorTable.put(
						CORE_API_DOCS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(CORE_API_DOCS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						CORE_JARS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(CORE_JARS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						CORE_RELEASE_DOCS_XML_TAG, 
						new ArrayList<String>(Arrays.asList(CORE_RELEASE_DOCS_NAME)));
				
				xmlProductNameTranslatorTable.put(
						EXAMPLES_XML_TAG, 
						new ArrayList<String>(Arrays.asList(EXAMPLES_NAME)));
				
				xmlProductNameTranslatorTable.put(
						HOST_FILES_TAG, 
						new ArrayList<String>(Arrays.asList(PACKAGE_INSTALL_NAME, HOST_FILES_NAME)));
				
				xmlProductNameTranslatorTable.put(
						LAUNCHER_XML_TAG, 
						new ArrayList<String>(Arrays.asList(LAUNCHER_NAME)));
			}

			// Nodes to be ignored for all releases
			if (null == xmlFilteredTags) {
				// Tags listed here produce no log line when parseProductNode finds no translation
				// for them.
				xmlFilteredTags = new TreeSet<String>();
				xmlFilteredTags.add(INFORMEDDS_XML_TAG);
			}
			
			// pathFromInstallRoot may return null; the exception stops the ProductDatabase
			// constructor, or is logged when this runs from VersionFileObserver.
			if (versionsXmlFilePath == null) {
				throw new Exception(
					"Installation 'rti_versions.xml' file not found, cannot process installed products");
				
			} else {
				// Process XML file using XML parsing tools (external entities disabled)...
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// Under JAXP, setFeature throws ParserConfigurationException if the parser lacks a
				// feature, and that exception leaves parse.
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				// The DOM is built from the whole file before any entry is added to the database.
				Document document = dbFactory.newDocumentBuilder()
					.parse(new FileInputStream(versionsXmlFilePath));
				// Normalizing merges adjacent text nodes, so each getTextContent call below reads
				// one joined string.
				document.getDocumentElement().normalize();

				// ... to obtain root node (whose tag should be as specified below)
				Node rootNode = document.getFirstChild();
				// Requires the document's first child to be an element named rti; anything else
				// ends parsing with an exception before any product is added.
				if (!rootNode.getNodeName().equals(ROOT_XML_TAG)) {
					throw new Exception("In file rti_versions.xml" + 
							": unrecognised root node: " + rootNode.getNodeName());
				}

				// ... to obtain list of product "record" nodes
				NodeList productsNodeList = rootNode.getChildNodes();

				// ... for each, to obtain product information entries
				for (int prodindex = 0; prodindex < productsNodeList.getLength(); prodindex++) {
					// Whitespace and comment children come back as non-element nodes and are
					// skipped by the type check below.
					Node n = productsNodeList.item(prodindex);

					if (n.getNodeType() == Node.ELEMENT_NODE) {
						// Ignore all non-product tags -- except where they refer the host library!
						//
						String nodeName = n.getNodeName();
						// The host element has its own layout (platform and base_version instead
						// of installation children), so it is parsed separately.
						if (nodeName.equals(HOST_XML_TAG)) {
							parseHostNode(n);

						} else if (nodeName.equals(INSTALL_LOG_XML_TAG)) {
							// Installation log elements are dropped without being looked up in the
							// translator table.
							; // Installation log entries are ignored

						} else {
							// Every other element, including ones unknown to the table, goes to
							// parseProductNode, which logs and skips the unknown ones.
							parseProductNode(n);
						}
					}
				}
			}
		}

		//
		// Process XML node representing an RTI product
		//
		private void parseProductNode(Node node) throws Exception {
			// These are set from each installation element's children and then used to register
			// one architecture entry per display name.
			String version = null;
			String architecture = null;
			Boolean licensed = false;
			
			// Look-up our current product name translation table to obtain product name
			// based on XML tag node name...
			String productName = node.getNodeName();
			// The element tag is the lookup key, for example monitor, which gives the list holding
			// MONITOR_NAME.
			List<String> internalProductNames = xmlProductNameTranslatorTable.get(productName);
			
			// An unknown tag adds nothing; only tags outside xmlFilteredTags produce a log line.
			if (internalProductNames == null) {
				if (!xmlFilteredTags.contains(productName)) {
					UtilsLaunch.logText("Product(s) not found for XML tag: " + productName);
				}
				return;
			}
			
			// Registered with a null version, so products created here show no product-level
			// version in the tree unless an earlier addProduct gave one.
			for (String internalProductName : internalProductNames) {
				// Register the product in our "database"
				// It is safe to register the product even if it is already in our list
				// because it won't be added again if it does
				getProductDatabase().addProduct(internalProductName, null);
			}
			
			// Hunt for all the installation version parameters to be obtained for each
			// product, and install them into database
			NodeList info = node.getChildNodes();
			// Each installation child adds one architecture entry per display name. A second
			// installation with the same architecture string is dropped by Product.add.
			for (int i = 0; i < info.getLength(); i++) {
				Node n = info.item(i);
				
				if ((n.getNodeType() == Node.ELEMENT_NODE) 
						&& (n.getNodeName().equals(INSTALLATION_XML_TAG))) {
					
					// Walks the children by sibling links, skipping non-element nodes, and keeps
					// the last value seen for each of the three recognised tags.
					Node info_n = n.getFirstChild();
					while (info_n != null) {
						if (info_n.getNodeType() != Node.ELEMENT_NODE) {
							info_n = info_n.getNextSibling();
							continue;
						}
						Element info_e = (Element) info_n;
						if (info_e.getNodeName().equals(ARCHITECTURE_XML_TAG)) {
							// The architecture text is used without trimming, unlike the version
							// text.
							architecture = info_n.getTextContent();
							
						} else if (info_e.getNodeName().equals(VERSION_XML_TAG)) {
							version = info_e.getTextContent().trim();
							
						} else if (info_e.getNodeName().equals(LICENSED_XML_TAG)) {
							// The flag is true only when the element's text is exactly the string
							// held in LICENSED_XML_TAG.
							licensed = info_e.getTextContent().equals(LICENSED_XML_TAG);
						}
						info_n = info_n.getNextSibling();
					}
					
					// Builds a fresh Version for each display name, so each architecture entry
					// holds its own Version object.
					for (String internalProductName : internalProductNames) {
						getProductDatabase().addArchitectureToProduct(
							architecture, 
							new Version(version),
							licensed,
							internalProductName);
					}
				}
			}
		}

		//
		// Process XML node for the "host" library
		//
		// Note: only the base version is processed
		//
		private void parseHostNode(Node node) throws Exception {
			// Both values must be found among the host element's direct children; if either is
			// missing the whole parse fails.
			String arch = null;
			String baseVersion = null;

			// Hunt for architecture and base version number
			NodeList info = node.getChildNodes();
			for (int i = 0; i < info.getLength(); i++) {
				Node n = info.item(i);

				if (n.getNodeType() == Node.ELEMENT_NODE) {
					if (n.getNodeName().equals(PLATFORM_XML_TAG)) {
						// If platform appears more than once, the last occurrence wins; the same
						// holds for base_version.
						arch = n.getTextContent().trim();
					} else if (n.getNodeName().equals(BASE_VERSION_XML_TAG)) {
						baseVersion = n.getTextContent().trim();
					}
				}
			}
			
			if (arch != null && baseVersion != null) {
				// Uses the host tag's entry from the translator table, so parse must have built
				// the table before this is called, as it does.
				List<String> hostProductNames = xmlProductNameTranslatorTable.get(HOST_XML_TAG);
				
				// Unlike the product path, the host's product-level version is set, so the Connext
				// Host row shows its base version.
				Version version = new Version(baseVersion);
				
				for (String hostProductName : hostProductNames) {
					getProductDatabase().addProduct(hostProductName, version);
					// Host architecture entries are always recorded as not license-managed.
					getProductDatabase().addArchitectureToProduct(arch, version, false, hostProductName);
				}
				
			} else {
				// Raised when platform or base_version is absent; it stops the whole parse.
				throw new Exception(
					"Parsing rti_versions.xml: incomplete <host> information");
			}
		}
		
		/**
		 * Nothing needs releasing here; the watcher subscription made in the constructor is not
		 * removed.
		 */
		@Override
		public void shutdown() {
			// Nothing to do here
		}
		
		// Internal class catering for responses to notifications from
		// install directory watcher/file system observer, about changes to the XML
		// "installed products" file.
		private class VersionFileObserver implements Observer {
		    /**
		     * Runs when the watcher reports a change to the versions file; the watcher supplies
		     * the thread, and Observable arguments are ignored.
		     */
		    public void update(Observable obj, Object arg) {
		    	
		    	try {
		    		// The re-parse writes into the same products map, so entries from the earlier
		    		// parse stay and new tags or architectures are added.
		    		XmlVersionsLoadStrategy.this.parse();
		    		// Re-parse done: notify the product database's observers
		    		XmlVersionsLoadStrategy.this.getProductDatabase().setChanged();
		    		XmlVersionsLoadStrategy.this.getProductDatabase().notifyObservers();
		    		
		    	} catch (Exception e) {
		    		UtilsLaunch.logText("Error re-parsing rti_versions.xml file");
		    		UtilsLaunch.logText(e.getMessage());
		    		e.printStackTrace();
		    	}
		    }
		}
	}
	
	// Load product information by walking the installation directory tree, and using build
	// information in revision files to obtain product version numbers
	//
	public class RevFilesLoadStrategy extends AbstractLoadStrategy {
		
		/**
		 * This strategy leaves the database reference unset, and the ProductDatabase constructor
		 * throws after creating it.
		 */
		public RevFilesLoadStrategy() {
			super();
			// Nothing to do here
		}
		
		/**
		 * Reads the install root's revision files first, registering product-level versions, then
		 * reads each platform's lib directory, adding architecture entries. The order matters:
		 * addProduct ignores a name that already exists, so a platform entry read first would
		 * leave the product with a null version.
		 */
		@Override
		public void parse() throws Exception {
			
			// For each 'rev_*<version>' file in the installation root directory, obtain product information
			//
			File[] revisionFiles = obtainRtiRevisionFiles(
					new File(UtilsInstallation.getInstallRoot()));

			// listFiles returns null for a path that is not a readable directory, in which case
			// this loop throws a NullPointerException.
			for (File f : revisionFiles) {
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);
				String line = br.readLine();
				// The reader is closed in finally, so a malformed line still releases the file
				// before the exception leaves the method.
				try {
					processProductString(line);
				} finally {
					br.close();
				}
			}

			// ... For each platform sub-directory in the lib directory...
			//
			for (String platform : UtilsInstallation.getPlatforms()) {

				// Each platform name is both the lib subdirectory name and the architecture string
				// stored in the database.
				String libPlatformDirectory = UtilsInstallation.pathFromInstallRoot("lib/" + platform);

				File f = new File(libPlatformDirectory);
				// A listed platform without a directory ends the whole load with an exception.
				if (!f.isDirectory()) {
					throw new Exception("Invalid platform directory");
				}
				
				// ... For each 'rev_*<version>' file in the directory, obtain product information
				//
				for(File revisionFile : obtainRtiRevisionFiles(f)) {
					FileReader fr = new FileReader(revisionFile);
					BufferedReader br = new BufferedReader(fr);
					String line = br.readLine();
					try {
						// Records the product under this platform's architecture; a product not
						// registered earlier is created with a null version.
						processProductString(line, platform);
					} finally {
						br.close();
					}
				}
			}
		}

		// ... helper method to obtain the files in a given directory that match the
		// general format and version of the current "revision" files
		private File[] obtainRtiRevisionFiles(File parentDirectory) {
			// The file name must begin with rev_ and end with the launcher's version string;
			// because String.matches takes a regex, dots in that version match any character.
			FilenameFilter filt = new FilenameFilter() {
		    @Override
		    public boolean accept(File dir, String name) {
		          return name.matches("rev_.*" + LauncherApp.VERSION);
		    }};

			// Returns null, not an empty array, when the directory cannot be listed.
			return parentDirectory.listFiles(filt);
		}
		
		private String[] parseProductInformation(String productString) throws Exception {
			final String BUILD = "Build";
			String returnValues[] = new String[2];
			
			// ... get marker for version number, and isolate the product name
			int pos1 = productString.indexOf(BUILD);
			if (pos1 == -1) {
				throw new Exception("Not a valid product string (missing 'Build' string)");
			}

			// ... check for success, and isolate version number to be handled separately
			int pos2 = productString.indexOf('(');
			// Only the first opening parenthesis counts, so a product name containing one would
			// cut the version substring at the wrong place.
			if (pos2 == -1) {
				throw new Exception("Not a valid product string (missing '(')");
			}
			
			String productName = productString.substring(0, pos1).trim();
			// If the parenthesis comes before Build, substring throws
			// StringIndexOutOfBoundsException instead of the message exceptions above.
			String productVersionString = productString.substring(pos1+BUILD.length(), pos2).trim();

			// Requires exactly four dot-separated runs of digits; the regex allows empty runs,
			// which Version then rejects when parseByte is given an empty string.
			if (!productVersionString.matches("\\d*\\.\\d*\\.\\d*\\.\\d*")) {
				throw new Exception("Invalid version format");
			}
			
			returnValues[0] = productName;
			returnValues[1] = productVersionString;
			return returnValues;
		}

		// ... once a line for a given product in a "revision file" has been obtained, then
		// register information for the product in an internal database
		private void processProductString(String productString, String arch) throws Exception {
			
			// Element 0 is the product name and element 1 is the four-part version string.
			String[] productInformationElements = parseProductInformation(productString);
			
			Version version = new Version(productInformationElements[1]);
			// The license flag is always false for revision-file entries.
			getProductDatabase().addArchitectureToProduct(
					arch, 
					version, 
					false, 
					productInformationElements[0]);
		}

		/**
		 * The one-argument overload handles install-root files: it sets the product-level version
		 * and adds no architecture.
		 */
		private void processProductString(String productString) throws Exception {

			String[] productInformationElements = parseProductInformation(productString);
			
			Version version = new Version(productInformationElements[1]);
			// Has no effect if the name is already present, so the first revision file read for a
			// product decides its version.
			getProductDatabase().addProduct(productInformationElements[0], version);
		}
		
		/**
		 * Nothing needs releasing; no watcher subscription is made by this strategy.
		 */
		@Override
		public void shutdown() {
			// Nothing to do here
		}
	}
	
	/**
	 * The newer panels listen with a PropertyChangeListener: it is told of each change the
	 * observers are told of.
	 */
	public void addPropertyChangeListener(final java.beans.PropertyChangeListener listener) {
		// Each call wraps the listener in a new Observer that reports property products with a
		// null old value and the Observable argument as the new value, which is null for
		// notifyObservers().
		addObserver((observable, arg) -> listener.propertyChange(
				new java.beans.PropertyChangeEvent(this, "products", null, arg)));
	}

	/**
	 * Builds the map and strategy and, for XML, parses immediately, so a returned database is
	 * already filled. Any failure in finding or parsing the versions file leaves the constructor
	 * as an exception.
	 */
	public ProductDatabase(LoadStrategyType loadStrategyType) throws Exception {
		
		// Created before the strategy, because the XML strategy's parse writes into this map.
		products = new HashMap<String,Product>();
		loadStrategy = null;
		
		// Only the XML branch returns; REV_FILES and any other value reach the throw after the
		// switch.
		switch (loadStrategyType) {
		case REV_FILES :
			// Revision-file loading is not accepted: falls through to the exception below
			loadStrategy = new RevFilesLoadStrategy();
			// The break leaves the switch and reaches the throw below.
			break;
			
		case XML :
			loadStrategy = new XmlVersionsLoadStrategy();
			// Must come before parse, which calls getProductDatabase() to add entries.
			loadStrategy.setProductDatabase(this);
			// No observers can be registered yet, so this first load notifies nobody; only later
			// re-parses call notifyObservers.
			loadStrategy.parse();
			return;
			
		default:
			break;
		}
		// Reached for REV_FILES as well as for unknown values.
		throw new Exception("Unrecognised product information load stragety");
	}
	
	// Perform shutdown tasks for the product database, delegated to the load strategy
	//
	public void shutdown() {
		// Guards against a null strategy, though a constructed database always has the XML
		// strategy set.
		if (loadStrategy != null) {
			loadStrategy.shutdown();
		}
	}
	
	/**
	 * Adds one architecture row under productLabel, creating the product with a null product-level
	 * version if it is missing. A duplicate architecture for the same product is dropped by
	 * Product.add.
	 */
	public void addArchitectureToProduct(String arch, Version version, Boolean licenseManaged, String productLabel) {
		// containsKey and then get are two separate map lookups.
		if (products.containsKey(productLabel)) {
			// ... product exists, so add architecture info to existing information
			products.get(productLabel).add(arch, version, licenseManaged);

		} else {
			// ... product does not exist, so create instance first, and add architecture etc...
			Product p = new Product();
			// The name must be set before the Product is stored, because the sorter's
			// Product.compareTo and the filter read it.
			p.name = productLabel;
			p.add(arch, version, licenseManaged);
			products.put(productLabel, p);
		}
	}
	
	/**
	 * Registers a name only if it is absent; a later call with a different version changes
	 * nothing.
	 */
	public void addProduct(String prodName, Version prodVersion) {
		if (!products.containsKey(prodName)) {
			products.put(prodName, new Product(prodName, prodVersion));
		}
	}
	
	/**
	 * Returns null for an unknown name.
	 */
	public Product getProduct(String prodName) {
		return products.get(prodName);
	}
	
	/**
	 * True if any architecture entry of the product is license-managed; false for an unknown
	 * product or one with no architectures.
	 */
	public boolean isProductLicenseManaged(String prodName) {
		Product product = products.get(prodName);
		if (product == null) {
			return false;
		}
		
		// This local name hides the products field inside the loop; it holds the architecture set.
		Set<ArchitectureInfo> products = product.getArchitectureSet();
		for (ArchitectureInfo architectureInstance : products) {
			// Unboxes the Boolean; each entry shown is created with a non-null flag.
			if (architectureInstance.licenseManaged) {
				return true;
			}
		}
		return false;
	}
		
	// Convenience method to obtain all entries (products) in the database
	// Provided for graphical viewers that form a wrapper around the product database
	//
	public Object[] getAllProducts() {
		// Returns a snapshot array in the HashMap's order; the sorter, not this array, sets the
		// display order.
		return products.values().toArray();
	}

	//
	// Some conventional routines for a database - needed by viewers like the tree viewer
	//
	public class ProductDatabaseContentProvider implements ITreeContentProvider {

		// Nothing to manage here
		//
		@Override
		public void dispose() {
		}

		/**
		 * The providers read the input object on each call and keep no state, so nothing needs
		 * updating when the input changes.
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		// Basic info for database...
		@Override
		public Object[] getElements(Object inputElement) {
			// The viewer's input must be a ProductDatabase; any other input gives null and the
			// viewer shows no rows.
			if (inputElement instanceof ProductDatabase) {
				return ((ProductDatabase) inputElement).getAllProducts();
			}
			return null;
		}

		// Basic hierarchy info for database...
		@Override
		public boolean hasChildren(Object element) {
			// Reads the private set directly; a product with no architectures shows no expand
			// arrow.
			if (element instanceof Product) {
				return ((Product)element).versions.size() > 0;
			}
			return false;
		}
		@Override
		public Object[] getChildren(Object parentElement) {
			// Only products have children; architecture rows are leaves.
			if (parentElement instanceof Product) {
				return ((Product)parentElement).getArchitectures();
			}
			return null;
		}

		@Override
		public Object getParent(Object element) {
			// Uses the back-reference set by Product.add, so the viewer can find a row's parent
			// when expanding or revealing it.
			if (element instanceof ArchitectureInfo) {
				return ((ArchitectureInfo)element).productParent;
			}
			return null;
		}
	}

	//
	// ... Label provider: covers the name and version columns
	//
	public class ProductDatabaseLabelProvider implements ITableLabelProvider {

		/**
		 * The labels never change for a given element, so listeners are not kept.
		 */
		@Override
		public void addListener(ILabelProviderListener listener) { }
		@Override
		public void dispose() { }
		@Override
		public boolean isLabelProperty(Object element, String property) { return false; }
		@Override
		public void removeListener(ILabelProviderListener listener) { }


		// Column 0 shows the product name or architecture, column 1 the version
		@Override
		public String getColumnText(Object element, int columnIndex) {
			// The column index follows the tree's column order: 0 holds name or architecture and 1
			// holds version.
			if (element instanceof Product) {
				Product p = (Product) element;
				
				switch (columnIndex) {
				case 0 : 
					return p.name;
				case 1 : 
					// Products without a product-level version show an empty version cell.
					if (p.version != null) {
						return p.version.toString();
					}
					return null;
				}
				
			} else if (element instanceof ArchitectureInfo) {
				ArchitectureInfo ai = (ArchitectureInfo) element;
				switch (columnIndex) {
				case 0 :
					return ai.architecture;
				case 1 :
					// Architecture entries always have a Version in the code shown, so no null
					// check is made here.
					return ai.version.toString();
				}
			}
			// Unknown element types and column indexes beyond 1 produce no text.
			return null;
		}

		// No images for this table
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	}

	// Basic sorter - sorts by the tree's current sort column and direction
	//
	public class ProductDatabaseSorter extends ViewerSorter {

		/**
		 * Returns 2 for products, 1 for architectures, and 0 for anything else; compare uses these
		 * to order mixed types.
		 */
		public int category(Object element) {
			if (element instanceof Product) {
				return Product.CATEGORY;
				
			} else if (element instanceof ArchitectureInfo) {
				return ArchitectureInfo.CATEGORY;
			}
			return 0;
		}

		/**
		 * Reads the tree's current sort column and direction on each call, so clicking a column
		 * header and refreshing re-sorts without changing the sorter. Rows of different types are
		 * ordered by category; for example, an architecture against a product gives 1 - 2 = -1.
		 */
		public int compare(Viewer viewer, Object element1, Object element2) {
			// Assumes the viewer is a TreeViewer; any other viewer type throws ClassCastException.
			Tree tree = ((TreeViewer)viewer).getTree();
			TreeColumn sortColumn = tree.getSortColumn();
			int sortDirection = tree.getSortDirection();
			
			// With no sort column chosen, ViewerSorter's default label-based ordering is used.
			if (sortColumn != null) {
				int columnIndex = tree.indexOf(sortColumn);
				int category1 = category(element1);
				int category2 = category(element2);

				// The type checks below run only when the categories match.
				if (category1 != category2) {
					return category1 - category2;
					
				} else if (element1 instanceof Product && element2 instanceof Product) {
					Product p1 = (Product) element1;
					Product p2 = (Product) element2;
					// Delegates to the column-aware comparison, passing the tree's SWT direction
					// constant.
					return p1.compareTo(p2, sortDirection, columnIndex);
					
				} else if (element1 instanceof ArchitectureInfo && element2 instanceof ArchitectureInfo) {
					ArchitectureInfo ai1 = (ArchitectureInfo) element1;
					ArchitectureInfo ai2 = (ArchitectureInfo) element2;
					return ai1.compareTo(ai2, sortDirection, columnIndex);
				}
			}
			// Also reached when the categories match but the types are neither two products nor
			// two architectures, which happens only for category 0.
			return super.compare(viewer, element1, element2);
		}
	}
	
	// Basic filter
	public class ProductDatabaseFilter extends ViewerFilter {

		/**
		 * Holds the substring that product names must contain; it starts as null until
		 * setCurrentFilter is called.
		 */
		private String currentFilterString = null;
		
		/**
		 * The viewer re-runs select only when it is refreshed, so a caller must refresh after
		 * changing the string.
		 */
		public void setCurrentFilter(String input) {
			currentFilterString = input;
		}
		
		/**
		 * Filters product rows by name; architecture rows under a product that passes are always
		 * kept.
		 */
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			
			if (element instanceof Product) {
				Product item = (Product) element;
				// A case-sensitive substring test, so an empty filter string keeps every product.
				return item.name.contains(currentFilterString);
				
			} else if (element instanceof ArchitectureInfo) {
				// Child rows are kept regardless of the filter, so an expanded product that passes
				// shows all its architectures.
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Set by the constructor and used by shutdown; this initializer runs before the constructor
	 * body.
	 */
	private IProductInfoLoadStrategy loadStrategy = null;
	
	/**
	 * Each getter returns a new provider instance bound to this database; the viewer's input must
	 * still be set to this database for the rows to appear.
	 */
	public IContentProvider getContentProvider() {
		return new ProductDatabaseContentProvider();
	}
	
	/**
	 * Supplies the two text columns: name or architecture, then version.
	 */
	public IBaseLabelProvider getLabelProvider() {
		return new ProductDatabaseLabelProvider();
	}
	
	/**
	 * A new sorter each call; it keeps no state, reading the sort settings from the tree instead.
	 */
	public ViewerSorter getSorter() {
		return new ProductDatabaseSorter();
	}
	
	/**
	 * Each call returns a separate filter with a null filter string, so the caller must keep the
	 * instance it installs in order to change the string later.
	 */
	public ProductDatabaseFilter getFilter() {
		return new ProductDatabaseFilter();
	}
}
