/*
 * Sends the XML text open in the active editor to a routing service as a new configuration. run()
 * reads the document, asks the user to confirm, parses the configuration names under the
 * routing_service tag and lets the user pick one when there are several. It stores the chosen
 * name, the XML text and the remote-save flag in fields, then calls super.run(). The callable from
 * getCallable reads those same fields, so they must be filled before that call. The response
 * handler shows an error box when an exception is reported, a failure dialog with the service's
 * reason, or saves a temp file and may show a success notice.
 */
package com.lornevex.tools.console.editors.process.routing;

import com.lornevex.tools.console.dialogs.ErrorDialogWithDetails;
import com.lornevex.tools.console.editors.EnhancedXMLEditor;
import com.lornevex.tools.console.editors.process.commands.RemoteServiceCommand;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.util.MessageAndInfo;
import com.lornevex.tools.console.util.ConfigurationParser;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.ResponseHandler;
import com.lornevex.tools.console.utils.xml.RoutingServiceConfigurationParser;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.texteditor.AbstractTextEditor;

/**
 * 
 * Send this document to the service
 */
public class SendConfigurationToServiceCommand extends RemoteServiceCommand {

	private static final Logger logger = Logger
			.getLogger(SendConfigurationToServiceCommand.class);

	public static final String ID = SendConfigurationToServiceCommand.class
			.getName();
	/**
	 * Tag passed to ConfigurationParser.getCfgName to collect the configuration names that the
	 * user chooses from in run().
	 */
	private static final String ROUTING_SERVICE_TAG = "routing_service";
	/**
	 * Cap on the service's failure reason shown by reportResultToUser; longer text is cut to this
	 * many characters and "..." is appended.
	 */
	private static final int MAX_SERVICE_RESPONSE_STRING_LENGTH = 200;

	/**
	 * Set by run() from the user's choice just before super.run(), and read by the callable as the
	 * first argument to load.
	 */
	private String selectedConfigurationName;
	private String xmlString;
	private final RoutingService routingService;
	private IWorkbenchWindow window;
	private final EnhancedXMLEditor xmlEditor;
	/**
	 * Reset to false by getAcknowldegement on every run and set only from the toggle in the
	 * save-path dialog, so it is true only when that box was ticked.
	 */
	private boolean saveRemotely;

	public SendConfigurationToServiceCommand(
			RoutingService routingService, IWorkbenchWindow window, EnhancedXMLEditor xmlEditor) {
		super(routingService, "Send configuration to service", 1,
				"file_send.png");
		this.window = window;
		this.routingService = routingService;
		this.xmlEditor = xmlEditor;
		setId(SendConfigurationToServiceCommand.ID);
		setText("&Send Configuration To Service");
		setToolTipText("Send the open configuration to a service");
		setEnabled(true);
		setImageDescriptor(Resources.INSTANCE
				.getImageDescriptor("file_send.png"));
	}

	@Override
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {
			@Override
			public CommandResponse call() throws Exception {
				return routingService.load(selectedConfigurationName, "str://\"" + xmlString + "\"", saveRemotely);
			}
		};
	}

	public void run() {
		// The cast requires an editor opened from a file store; the resulting File is used only
		// for the log message below.
		FileStoreEditorInput editorInput = (FileStoreEditorInput) xmlEditor
				.getEditorInput();
		File xmlFile = new File(editorInput.getURI());

		// Cleared first so that text from an earlier run cannot be sent if reading fails.
		this.xmlString = null;
		try {
			this.xmlString = getXMLString();
		} catch (Exception e) {
			ErrorDialogWithDetails.displyDialog(
					"Unable to send configuration", null, e);
			return;
		}
		if (this.xmlString == null) {
			ErrorDialogWithDetails
					.displyDialog(
							"Sending configuration canceled",
							"XML Configuration appears to be empty,"
									+ " nothing to send to the remote service.\n",
							null);
			return;
		}
		// The confirmation step also sets saveRemotely, so it has to run before super.run();
		// declining returns without sending anything.
		if(!getAcknowldegement(this.xmlString)) {
			return;
		}

		logger.info("Applying the open XML tab of file: "
				+ xmlFile.getAbsolutePath() + " to service: " + routingService);

		List<String> cfgName = null;
		try {
			// Any parsing exception ends the command with a dialog, before any selection dialog is
			// shown.
			ConfigurationParser xmlParsedFile = new ConfigurationParser(xmlString);
			cfgName = xmlParsedFile.getCfgName(ROUTING_SERVICE_TAG);
		} catch (Exception e) {
			ErrorDialogWithDetails
					.displyDialog(
							"XML Parsing Error",
							"Error preparing the XML configuration to be sent",
							e);
			return;
		}
		// Returns an index into cfgName, or -1 when the user cancels the selection dialog.
		int select = showSelectConfigurationMessageBox(routingService.getName(),
				cfgName);

		if (select == -1) { // User clicked cancel, don't send
			return;
		}

		// All three fields read by the callable are set at this point, so super.run() comes last.
		this.selectedConfigurationName = cfgName.get(select);
		super.run();
	}

	protected ResponseHandler<CommandResponse> getResponseHandler() {
		return new DefaultResponseHandler<CommandResponse>() {
			@Override
			public void handleResponse(CommandResponse t, Exception e) {
				// The kind is read before the exception check; a null t, as when e is set, counts
				// as unsuccessful.
				boolean success = t != null && t.getKind()
						.equals(CommandResponse.Kind.OK);
				// An exception takes priority over the response: the box is built in two steps,
				// first the base text, then the exception message appended, and the handler
				// returns without saving.
				if (e != null) {
					MessageBox errorMessageBox = new MessageBox(PlatformUI
							.getWorkbench().getActiveWorkbenchWindow()
							.getShell());
					errorMessageBox
							.setText("Service configuration unsuccessful");
					errorMessageBox
							.setMessage("Sorry, \n"
									+ "The service reconfiguration for \""
									+ routingService.getName()
									+ "\" was unsuccessful.");
					errorMessageBox.setMessage(errorMessageBox.getMessage()
							+ "\nInternal error: " + e.getMessage());
					errorMessageBox.open();
					return;
				}
				// The reason comes from the service's own response message; it is logged in full
				// and passed on to reportResultToUser, which shortens it for the dialog.
				if (!success) {
					MessageAndInfo<RTI.RoutingService.Administration.CommandResponse> routingResponse = t
							.getResponse();

					logger.error("command failed : kind : "
							+ routingResponse.message.kind + " : reason : "
							+ routingResponse.message.message);
					reportResultToUser(success, routingService.getName(),
							routingResponse.message.message);
					
				} else {
					// Only a successful reconfiguration calls the editor's doSaveTempFile, and it
					// does so before the user is notified.
					xmlEditor.doSaveTempFile(null);
					reportResultToUser(success, routingService.getName(), "");
				}
			}

		};
	}

	@Override
	public String getStatusText() {
		return "Sending configuration to service";
	}

	/**
	 * Enabled only when the service lists CAN_CONFIGURE and its state is anything other than
	 * UNKNOWN.
	 */
	protected boolean calculateEnabledStatus() {
		if (!service.getCapabilities().contains(
				ProcessCapability.CAN_CONFIGURE)) {
			return false;
		}
		switch (service.getState()) {
		case UNKNOWN:
			return false;
		default:
			return true;
		}
	}

	/**
	 * State changes need no extra handling here; enablement comes from calculateEnabledStatus.
	 */
	@Override
	protected void handleStateChange() {
	}

	/**
	 * Reads the document of whatever editor is active, adapted to AbstractTextEditor, rather than
	 * xmlEditor; if there is no such adapter or no text, it throws instead of returning null.
	 */
	private String getXMLString() throws Exception {
		String xmlString = null;

		AbstractTextEditor part = (AbstractTextEditor) EditorUtils
				.getActiveEditor().getAdapter(AbstractTextEditor.class);
		if (part != null) {
			IDocument document = part.getDocumentProvider().getDocument(
					part.getEditorInput());
			xmlString = document.get();
		}
		if (xmlString == null) {
			throw new Exception("Unable to retrieve XML content");
		}
		return xmlString;
	}

	/**
	 * Returns true only when "Proceed" is chosen. The preference node and key match those read in
	 * reportResultToUser, so the promise of a notification in this text agrees with what is shown
	 * later; the key defaults to true.
	 */
	private boolean getAcknowldegement(String xmlString){
		this.saveRemotely = false;
		IEclipsePreferences preferences = InstanceScope.INSTANCE
				.getNode(getClass().getName());

		String dialogText = "Admin Console is about to send the configuration contained in this page\nto the service \""
				+ routingService.getName()
				+ "\".\n" + "\nThis operation requires the service to restart itself, "
				+ "and may take a few seconds to complete.";
		
		boolean showConfigurationSuccessNotification = preferences
				.getBoolean("show.notification.when.configuration.successful",
						true);
		if (showConfigurationSuccessNotification) {
			dialogText += "\n\nA notification will be shown, once the operation has been completed.";
		}
		String [] buttonLabels = new String[]{"Proceed", "Cancel"};

		// The save path is read from the XML itself; a null or empty result selects the plain
		// dialog, which has no toggle, so saveRemotely stays false.
		String savePath = RoutingServiceConfigurationParser.getRemoteSavePath(xmlString);
		int userSelection;
		// show different messages depending on whether a remote save path is configured:
		if (savePath != null && !savePath.equals("")) {
			dialogText +=  "\n\nFor storing the configuration on the host where the service is running, "
						+ "the following path has been specified:\n\n"+ savePath; 
			
			// The toggle starts unchecked and the default button is index 1, "Cancel", so pressing
			// Enter does not send.
			MessageDialogWithToggle notificationMessageDialog =  new MessageDialogWithToggle(
					window.getShell(),
					"About to reconfigure service: " + routingService.getName(), 
					MessageDialog.getImage("dialog_messasge_info_image"), 
					dialogText, 
					MessageDialog.INFORMATION, 
					buttonLabels, 
					1, 
					"Save this configuration on the remote host", 
					false);
			userSelection = notificationMessageDialog.open();
			// The toggle state is recorded even when the user cancels, but run() then returns
			// without using it.
			boolean checkMarkSelected = notificationMessageDialog.getToggleState();
			this.saveRemotely = checkMarkSelected;
			
		} else {
			dialogText += "\n\n* Note, you have the option to store this configuration on the remote host. "
					+ "\nSee documentation for further details.";
			MessageDialog notificationMessageDialog = new MessageDialog(
					window.getShell(),
					"About to reconfigure service: " + routingService.getName(), 
					MessageDialog.getImage("dialog_messasge_info_image"), 
					dialogText, 
					MessageDialog.INFORMATION, 
					buttonLabels, 
					1);
			userSelection = notificationMessageDialog.open();
		}

		// Index 0 matches the "Proceed" label in buttonLabels; any other return, including closing
		// the dialog, is treated as cancel.
		if (userSelection != 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * On failure the reason is truncated, e.g. a 250-character reason shows its first 200
	 * characters plus "...". On success the notice appears only when the preference allows it.
	 */
	protected void reportResultToUser(boolean success, String serviceName, String info) {
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = wb.getActiveWorkbenchWindow();

		if (!success) {
			if (info.length() > MAX_SERVICE_RESPONSE_STRING_LENGTH) {
				info = info.substring(0,MAX_SERVICE_RESPONSE_STRING_LENGTH);
				info += "...";
			}
			String [] buttonLabels = new String[]{"OK"};
			MessageDialog notificationMessageDialog = new MessageDialog(
					workbenchWindow.getShell(),
					"Service configuration unsuccessful", 
					MessageDialog.getImage("dialog_message_error_image"), 
					"Sorry, \n"
							+ "The service reconfiguration for \""
							+ serviceName
							+ "\" was unsuccessful." +
					"\n\nService responded with: " + info +
							"\n\nThe service log and console log may provide further" +
									" information.",
					MessageDialog.ERROR,
					buttonLabels,
					0);
			notificationMessageDialog.open();

		} else {
			// Same preference node and key as in getAcknowldegement, defaulting to true, so with
			// no stored value the success notice is shown.
			IEclipsePreferences preferences = InstanceScope.INSTANCE
					.getNode(getClass().getName());
			boolean showConfigurationSuccessNotification = preferences
					.getBoolean(
							"show.notification.when.configuration.successful",
							true);
			if (showConfigurationSuccessNotification) {
				String [] buttonLabels = new String[]{"OK"};
				MessageDialog notificationMessageDialog = new MessageDialog(
						workbenchWindow.getShell(),
						"Configuration applied successfully", 
						MessageDialog.getImage("dialog_messasge_info_image"), 
						serviceName
								+ " has been successfully reconfigured.", 
								MessageDialog.INFORMATION,
								buttonLabels, 
								0);
				notificationMessageDialog.open();
			}
		}
	}
	
	  private int showSelectConfigurationMessageBox(String serviceName,
	  List<String> options) {
	  	
		  // With exactly one name no dialog appears and index 0 is used directly.
		  if (options.size() == 1) {
			  // there is only one option, so there's no choice here...
			  return 0;
		  }

		  // bring up a dialog that will present the list of multiple
		  // configurations in the configuration file, and allow the user to
		  // select one of them, or, cancel which doesn't send it at all.
	  	
	  	ElementListSelectionDialog dialog = new ElementListSelectionDialog(window.getShell(), new LabelProvider());
     	dialog.setTitle("Please select a configuration...");
     	dialog.setMessage("Your configuration file contains multiple configurations, please select the one to apply...\n\n(Use the filter below to narrow down your list, * = any string , ? = any char)");
     	dialog.setElements(options.toArray() );
     	dialog.setMultipleSelection(false); 

    	int returnCode = dialog.open();
		
		// A return code of 256 is treated as cancel and mapped to -1, which run() checks for.
		if (returnCode == 256) {
			return -1;
		} else {
		    // indexOf returns the first matching position, so when names repeat, the earliest one
		    // is used.
		    return options.indexOf(dialog.getFirstResult());
		}
	  }

}
