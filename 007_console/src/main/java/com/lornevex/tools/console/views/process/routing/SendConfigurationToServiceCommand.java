package com.lornevex.tools.console.views.process.routing;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.dialogs.ErrorDialogWithDetails;
import com.lornevex.tools.console.editors.EnhancedXMLEditor;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.preferences.NotificationsPreferences;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.ResponseHandler;
import com.lornevex.tools.console.utils.xml.RoutingServiceConfigurationParser;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.texteditor.AbstractTextEditor;

public class SendConfigurationToServiceCommand extends RemoteServiceCommand {
	private static final Logger logger = Logger.getLogger(SendConfigurationToServiceCommand.class);

	/**
	 * The command id is the fully qualified class name.
	 */
	public static final String ID = SendConfigurationToServiceCommand.class.getName();

	private static final String ROUTING_SERVICE_TAG = "routing_service";

	/**
	 * The longest service reason shown in the failure dialog before it is cut and "..." is
	 * appended.
	 */
	private static final int MAX_SERVICE_RESPONSE_STRING_LENGTH = 200;

	private String selectedConfigurationName;

	private String xmlString;

	private final RoutingService routingService;

	private IWorkbenchWindow window;

	private final EnhancedXMLEditor xmlEditor;

	private boolean saveRemotely;

	public SendConfigurationToServiceCommand(RoutingService routingService,
			IWorkbenchWindow window, EnhancedXMLEditor xmlEditor) {
		super(routingService, "Send configuration to service",
				1,
				"file_send.png");
		this.window = window;
		this.routingService = routingService;
		this.xmlEditor = xmlEditor;

		setId(ID);

		setText("&Send Configuration To Service");
		setToolTipText("Send the open configuration to a service");

		setEnabled(true);

		 setImageDescriptor(Resources.INSTANCE.getImageDescriptor("file_send.png"));

	}

	@Override
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {
			@Override
			public CommandResponse call() throws Exception {
				return routingService.load(
						selectedConfigurationName,
						"str://\"" + xmlString + "\"",
						saveRemotely);
			}
		};
	}

	@Override
	public void run() {

		// Obtain the XML string from the editor
		FileStoreEditorInput editorInput = (FileStoreEditorInput) xmlEditor.getEditorInput();
		// The file is used only to name the source in the log message.
		File xmlFile = new File(editorInput.getURI());

		// Cleared first so that a failed read can never leave the previous send's XML in place for
		// the callable.
		xmlString = null;

		try {
			// Reads the live document text of the active editor, so unsaved edits are included.
			xmlString = getXMLString();
		}
		catch(Exception e) {
			ErrorDialogWithDetails.displyDialog("Unable to send configuration",
					null, e);
			return;
		}

		// Warn user in case configuration was empty
		if (xmlString == null)
		{
			ErrorDialogWithDetails.displyDialog("Sending configuration canceled",
					"XML Configuration appears to be empty, nothing to send to the remote service.\n",
					null);
			return;
		}

		// Warn user before sending configuration
		// Note that xmlString has already verified to be not null
		if (!getAcknowldegement(xmlString))
		{
			return;
		}

		logger.info("Applying the open XML tab of file: " + xmlFile.getAbsolutePath() + " to service: " + this.routingService);

		// Parse the config file and extract the configurations
		List<String> cfgName = null;
		try
		{
			// The parser receives the service name, process id and product version alongside the
			// XML.
			RoutingServiceConfigurationParser xmlParsedFile = new RoutingServiceConfigurationParser(xmlString,
					routingService.getName(), routingService.getProcessId(), routingService.getProductVersion().toVersionString());
			// Collects the names of the routing_service configurations that the XML contains.
			cfgName = xmlParsedFile.getCfgName(ROUTING_SERVICE_TAG);

		} catch (Exception e)
		{
			ErrorDialogWithDetails.displyDialog("XML Parsing Error", "Error preparing the XML configuration to be sent", e);
			return;
		}

		// Select and apply the desirable configuration to the service
		int select = showSelectConfigurationMessageBox(
					routingService.getName(), cfgName);

		// -1 means the user cancelled the selection dialog, and nothing is sent.
		if (select != -1)
		{
			// The index comes from the same list, so get() stays in range.
			selectedConfigurationName = cfgName.get(select);

			super.run();
		}

	}

	@Override
	protected ResponseHandler<CommandResponse> getResponseHandler() {
		return   new DefaultResponseHandler<CommandResponse>() {

				@Override
				public void handleResponse(CommandResponse t, Exception e) {
					boolean success = e == null && t.getKind().equals(CommandResponse.Kind.OK);

					if (e != null)
					{
						// An exception from the call is shown in its own box and skips the
						// OK/failure reporting below.
						MessageBox errorMessageBox = new MessageBox (
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
						errorMessageBox.setText("Service configuration unsuccessful");
						errorMessageBox.setMessage("Sorry, \nThe service reconfiguration for \""+routingService.getName()+"\" was unsuccessful.");
						errorMessageBox.setMessage(errorMessageBox.getMessage() + "\nInternal error: " + e.getMessage());
						errorMessageBox.open();
						return;
					}

					/* If the response from the service come as command with failure we should first deal with it this use case */
					if (!success)
					{
							@SuppressWarnings("unchecked") final Sample<RTI.RoutingService.Administration.CommandResponse> routingResponse = (Sample<RTI.RoutingService.Administration.CommandResponse>) t.getResponse();

							// Logging the result
							logger.error("command failed : kind : " + routingResponse.getData().kind + " : reason : " +  routingResponse.getData().message);

							// The service's message is passed on, and reportResultToUser caps it
							// before display.
							reportResultToUser(success, routingService.getName(), routingResponse.getData().message);
					}
					else
					{
							// After applying the configuration to the service, the tab with the open configuration should retain the sent configuration.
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

	@Override
	protected boolean calculateEnabledStatus() {
		// Without the configure capability the command is disabled, whatever the state.
		if (!(service.getCapabilities().contains(ProcessCapability.CAN_CONFIGURE))) {
			return false;
		}

		switch (service.getState()) {
		// An unknown state disables the command; every other state enables it.
		case UNKNOWN:
			return false;
		default:
			return true;
		}
	}

	@Override
	protected void handleStateChange() {
		// Intentionally empty: overrides the superclass behaviour.
	}

	/**
	 * Returns a String of the Text of the selected Tab for the XML Editor
	 * @return String
	 * @throws Exception
	 */
	private String getXMLString() throws Exception
	{
		String xmlString = null;
		// A null adapter leaves xmlString null, and this method then throws instead of returning
		// null.
		AbstractTextEditor part = EditorUtils.getActiveEditor().getAdapter(
				AbstractTextEditor.class);

		if (part != null) {

			IDocument document = part.getDocumentProvider().getDocument(
					part.getEditorInput());

			xmlString = document.get();
		}

		if (xmlString == null)
		{
			// Callers get an exception rather than a null when no text can be obtained.
			throw new Exception("Unable to retrieve XML content");
		}
		return xmlString;
	}

	/**
	 *
	 * This function will seek acknowledgement from the user to send the selected configuration in the editor.
	 * It is displaying to the user the service name that we about to reconfigure.
	 * In case, the configuration path was set, it will also display to the user the
	 * path in the remote host where this configuration should be saved.
	 * Note that this is actually done without checking if such a path either:
	 *   a. exists;
	 *   b. writable;
	 *   c. does the service has permissions to add a file to it.
	 *
	 * @param xmlString		- Configuration of the routing service to be sent to it.
	 * @return
	 */
	private boolean getAcknowldegement(String xmlString)
	{
		MessageDialogWithToggle notificationMessageDialog;
		MessageDialog   messageDialog;
		// Reset on every call, so only this call's toggle can turn on a remote save.
		saveRemotely = false;

		// Unsure user wants to send the selected configuration to the service

		String dialogText = "Admin Console is about to send the configuration contained in this page\n"
	 				+"to the service \"" + routingService.getName() + "\".\n\n"
	 				+"This operation requires the service to restart itself, and may take a few seconds to complete.";

	     // The completion note is added only when success notifications are turned on; failures
	     // are always reported.
	     if (NotificationsPreferences.getNotifyWhenConfigurationSuccessful())
		 {
	    	 // User can only set notification message to be displayed when the operation on the remote service is completed
			 dialogText += "\n\n"
	 				+"A notification will be shown, once the operation has been completed.";
		 }

	     // Bring the Confirm dialog forward
	     String[] buttonLabels = { "Proceed", "Cancel" };

	     String savePath = RoutingServiceConfigurationParser.getRemoteSavePath(xmlString);
	     // A null or empty save path shows the plain dialog with no toggle, and saveRemotely stays
	     // false.
	     if ((savePath == null) || savePath .equals("")) {
	    	// Storing the remote configuration path was not selected

	    	// displaying with messageDialog (just cautions user)
	         messageDialog = new MessageDialog(
					window.getShell(), "About to reconfigure service: " + routingService.getName(),
					MessageDialog.getImage(Dialog.DLG_IMG_MESSAGE_INFO), dialogText
						+ "\n\n* Note, you have the option to store this configuration on the remote host. \nSee documentation for further details.",
						MessageDialog.INFORMATION,
					buttonLabels, 1);

	        int userSelection = messageDialog.open();
	        // Index 0 is the "Proceed" label; any other return value, including a dismissed dialog,
	        // is treated as Cancel.
	        if (userSelection != 0)
	        {
	        	// User changed his mind
	        	return false;
	        } else
	        {
	        	// Since remote path to keep the configuration was not selected, this configuration will be sent using "str://"
	        	return true;
	        }
	     } else {
	    	 // Storing in the remote host the configuration path was selected, user will need to acknowledge path
	    	 dialogText +=
			"\n\n"+
			"For storing the configuration on the host where the service is running, the following path has been specified:\n"+
	     	"\n"+
			savePath;

	         notificationMessageDialog = new MessageDialogWithToggle(
					window.getShell(), "About to reconfigure service: " + routingService.getName(),
					MessageDialog.getImage(Dialog.DLG_IMG_MESSAGE_INFO),
					dialogText,
					MessageDialog.INFORMATION,
					buttonLabels, 1,
					"Save this configuration on the remote host", false);

		     int userSelection = notificationMessageDialog.open();

		     boolean checkMarkSelected = notificationMessageDialog.getToggleState();
		     // This is only reached when the XML names a remote save path, so saveRemotely can be
		     // true only when a path exists and the box was ticked.
		     saveRemotely = checkMarkSelected  ? true : false;

		     // As above, only index 0 proceeds, whether or not the toggle is
		     // ticked.
		     if (userSelection != 0)
		        {
		        	// User changed his mind
		        	return false;
		        } else
		        {
		        	// Either user selected to store it or decided not to
		        	return true;
		        }
	     }
	}

	/**
	 * This is the function that is called once the response from a service is available
	 *
	 * @param success
	 * @param serviceName
	 * @param info
	 */
	protected void reportResultToUser(boolean success, String serviceName, String info)
	{
		IWorkbench wb;
		IWorkbenchWindow workbenchWindow;
		wb = PlatformUI.getWorkbench();
		workbenchWindow = wb.getActiveWorkbenchWindow();
		MessageDialog notificationMessageDialog;

		if (!success)
			{

			 // Service responses can be long, capping the returned string at MAX_SERVICE_RESPONSE_STRING_LENGTH
			   if (info.length() > MAX_SERVICE_RESPONSE_STRING_LENGTH)
				 {
					// Example: a 250-character reason keeps its first 200 characters and gains
					// "...", so 203 characters are shown.
					info = info.substring(0, MAX_SERVICE_RESPONSE_STRING_LENGTH); // * String is IMMUTABLE !!
					info += "...";
				}

				String[] buttonLabels = { "OK" };

				notificationMessageDialog = new MessageDialog(
						workbenchWindow.getShell(), "Service configuration unsuccessful",
						MessageDialog.getImage(Dialog.DLG_IMG_MESSAGE_ERROR),
						"Sorry, \nThe service reconfiguration for \""+serviceName+"\" was unsuccessful.\n\nService responded with: " + info
						+ "\n\nThe service log and console log may provide further information."
					,MessageDialog.ERROR,
						buttonLabels, 0);

				notificationMessageDialog.open();
			}
			else
			{
				// A successful result shows a dialog only if success notifications are enabled.
				if (NotificationsPreferences.getNotifyWhenConfigurationSuccessful())
				{
					String[] buttonLabels = { "OK" };
					notificationMessageDialog = new MessageDialog(
							workbenchWindow.getShell(), "Configuration applied successfully",
							MessageDialog.getImage(Dialog.DLG_IMG_MESSAGE_INFO),
							serviceName+" has been successfully reconfigured.",MessageDialog.INFORMATION,
							buttonLabels, 0);
						notificationMessageDialog.open();
				}
			}
	}

	private int showSelectConfigurationMessageBox(String serviceName,
			List<String> options) {
		// if there is only one option, no need to ask the user
		if (options.size() == 1) {
			// With a single configuration no dialog is shown, and index 0 is used.
			return 0;
		}
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(
				window.getShell(), new LabelProvider());

		// Setting the title
		dialog.setTitle("Please select a configuration...");
		dialog.setMessage("Your configuration file contains multiple configurations, please select the one to apply...\n"
				+ "\n(Use the filter below to narrow down your list, * = any string , ? = any char)");
		dialog.setElements(options.toArray());
		dialog.setMultipleSelection(false);

		int returnCode = dialog.open();
		// Any code other than SWT.CANCEL is taken as a selection, and the chosen element is read
		// back with getFirstResult().
		if (returnCode == SWT.CANCEL) {
			return -1;
		} else {
			// indexOf returns the first match, so if two configurations share a name the first one
			// is chosen.
			return options.indexOf(dialog.getFirstResult());
		}
	}

}
