package com.lornevex.tools.console.views.welcomepage;

import com.lornevex.tools.console.utils.web.WebBrowserUtils;

import java.net.URI;
import java.net.URISyntaxException;

import javafx.concurrent.Worker;
import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * <p>
 * This class represents the Welcome Screen view.
 * </p>
 *
 */
public class WelcomeView extends EditorPart {
	
	/**
	 * Shared by the inner JavascriptConnector, which logs URI errors through it.
	 */
	private static Logger logger = Logger.getLogger(WelcomeView.class);
	
	public static final String ID = WelcomeView.class.getName();
	
	private Composite uiArea;
	
	private WebView webView;
	private WebEngine webEngine;
	
	//Script that fills in the Admin Console version shown on the page
	private static final String SET_AC_VERSION_START_UP = "setAdminConsoleVersion('$1')";
	//Preference key telling whether the welcome page opens on start-up
	private static final String OPEN_HELP_START_UP = "welcomeHelpStartUp";

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		// The tab label is taken from the current title, so whatever title the part already has is
		// kept.
		setPartName(getTitle());
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	@Override
	public void createPartControl(Composite parent) {
		// Zero margins on this wrapper let the embedded browser fill the editor edge to edge.
		uiArea = new Composite( parent, SWT.NONE );
		uiArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout uiAreaLayout = new GridLayout();
		uiAreaLayout.marginHeight = 0;
		uiAreaLayout.marginWidth = 0;
		uiArea.setLayout(uiAreaLayout);
		
		// FXCanvas hosts the JavaFX WebView inside the SWT editor area.
		FXCanvas fxCanvas = new FXCanvas(uiArea, SWT.NONE);
		fxCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				
		webView = new WebView();
		webEngine = webView.getEngine();
		//Bridge object shared by both load listeners below
		JavascriptConnector javascriptConnector = new JavascriptConnector();
		
		//Initializes JavaScript Connector so that webpage is able to communicate 
		//with JavaScript functions defined in JavascriptConnector
		webEngine.getLoadWorker().stateProperty().addListener(
    			(observable, oldValue, newValue) -> {
    				// The page's window object is only ready once loading succeeds; setting the
    				// member earlier would be lost on the new document.
    				if (Worker.State.SUCCEEDED == newValue) {
    					JSObject window = (JSObject) webEngine.executeScript("window");
    					// Page scripts reach the connector as "javascript", so this name must
    					// match the calls in welcomePage.html.
    					window.setMember("javascript", javascriptConnector);
    				}
    			});
		
		// Resolved next to this class on the classpath; getResource returns null if the file is
		// missing, and toString would then throw.
		webEngine.load(getClass().getResource("welcomePage.html").toString());
		BorderPane borderPane = new BorderPane(webView);
		Scene scene = new Scene(borderPane);
		fxCanvas.setScene(scene);
		
		//Runs JavaScript code to initialize checkbox and Admin Console Version fields
		//once the webpage is done loading
		webEngine.getLoadWorker().stateProperty().addListener(
    			(observable, oldValue, newValue) -> {
    				// Registered after the bridge listener, so on SUCCEEDED the bridge is
    				// installed first and the page then receives its initial values.
    				if (Worker.State.SUCCEEDED == newValue) {
    					javascriptConnector.initializeOpenOnStartUpCheckbox();
    					javascriptConnector.setAdminConsoleVersion();
    				}
    			});
	}
	
	@Override
	public void setFocus() {
	}
	
	/**
	 * This {@link Class} allows the welcome page to communicate with the Admin Console classes.
	 */
	protected class JavascriptConnector {
		
		//Used to initialize and update value indicating status of openOnStartUp checkbox
		private static final String SET_OPEN_WELCOME_SCREEN = 
				"setOpenWelcomeCheckboxValue($1)";
		
		/**
		 * This method is call to open any link within the welcome page.
		 * The documentationLink as {@link String} passed argument must correspond 
		 * to one of the following values : { gettingStarted, documentation, 
		 * qos, releaseNotes, community, support } 
		 * 
		 * @param documentationLink
		 */
		public void openWelcomeLink(String documentationLink) {
			String linkToOpen = "";
			// The documentation cases open local help directly and leave linkToOpen empty, so the
			// URI step below is skipped for them. A null argument throws NullPointerException
			// here.
			switch (documentationLink) {
			case "gettingStarted":
				linkToOpen = "https://www.vendor.example/gettingstarted/adminconsole";
				break;
			case "documentation":
				WebBrowserUtils.openLocalDocumentationSection("index");
				break;
			case "qos":
				WebBrowserUtils.openLocalDocumentationSection("QoS");
				break;
			case "releaseNotes":
				WebBrowserUtils.openLocalDocumentationSection("Release Notes");
				break;
			case "community":
				linkToOpen = "https://community.vendor.example/";
				break;
			case "support":
				linkToOpen = "https://www.vendor.example/support";
				break;
			// Unknown link names do nothing.
			default:
				break;
			}
			
			if (linkToOpen != null && !linkToOpen.isEmpty()) {
				try {
					URI communityPageURI = new URI(linkToOpen);
					WebBrowserUtils.openURI(communityPageURI);
				} catch (URISyntaxException e) {
					// The message always names the community page, whichever link failed.
					logger.error("Error creating URI: https://community.vendor.example/");
				}
			}
		}
		
		/**
		 * This method changes the welcomeHelpStartUp preferences when the checkbox
		 * in the welcome page updates
		 * 
		 * @param openOnStartUp
		 */
		public void setOpenHelpOnStartUp(boolean openOnStartUp) {
			// Delegates to the static, synchronized setter so the preference is written and
			// flushed in one place.
			WelcomeView.setOpenHelpOnStartUp(openOnStartUp);
		}
		
		/**
		 * This method sets the checkbox to display if the welcome page should
		 * open on start or not, according to the welcomeHelpStartUp preference.
		 */
		public void initializeOpenOnStartUpCheckbox() {
			// Writes a bare true or false literal into the script call.
			webEngine.executeScript(SET_OPEN_WELCOME_SCREEN
					.replace("$1", mustOpenHelpOnStartUp() ? "true" : "false"));
		}
		
		public void setAdminConsoleVersion() {
			// Substitutes the system property into a single-quoted script argument. If the
			// property is unset, replace throws NullPointerException.
			webEngine.executeScript(SET_AC_VERSION_START_UP
					.replace("$1", System.getProperty("com.lornevex.tools.console.product.version")));
		}
	}
	
	
	/* -------------------------------------------------------------------- */
	/* WELCOME SCREEN HELP PREFERENCES                                      */
	/* -------------------------------------------------------------------- */
	
	/**
	 * Returns the node under which the Welcome Screen preferences will
	 * be stored.
	 *
	 * @return the Welcome Screen preferences node
	 */
	private static Preferences getPreferencesNode() {
		// Instance-scope node keyed by the class name; the value persists across sessions once
		// flushed.
		return InstanceScope.INSTANCE.getNode(WelcomeView.class.getName());
	}
	
	/**
	 * Used to query the Admin Console preferences to check if the
	 * welcome page must be shown when opening the application
	 * 
	 * @return true if the welcome page must be shown
	 */
	public synchronized static boolean mustOpenHelpOnStartUp() {
		// Defaults to true, so the welcome page opens on start-up until the user unchecks the box.
		return getPreferencesNode()
				    .getBoolean(OPEN_HELP_START_UP, true);
	}
	
	/**
	 * Used to set whether the welcome page must be displayed when opening
	 * the application.
	 * 
	 * @param openHelp
	 */
	public synchronized static void setOpenHelpOnStartUp(boolean openHelp) {
		getPreferencesNode().putBoolean(OPEN_HELP_START_UP, openHelp);
		try {
			// Flush writes the value to disk right away; if it fails, the change stays in memory
			// for this session only.
			getPreferencesNode().flush();
		} catch (BackingStoreException e) {
			logger.error("Error storing Welcome Screen preferences");
		}
	}
	
}
