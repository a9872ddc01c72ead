/*
 * Fetches a routing service's running configuration as a toolbar command and opens it in the XML
 * editor. getCallable asks the service for its configuration, and the response handler clears the
 * executing flag and passes the reply to processResponse. processResponse pulls the XML text out,
 * strips internal properties, writes it to a file and opens that file in an EnhancedXMLEditor
 * bound to the service. The file field carries over between runs: a run that starts with no file
 * marks the written file as temporary, while later runs pass the stored file back to be rewritten.
 * A tip dialog, controlled by a preference, follows the opening of the editor.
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
import com.lornevex.tools.console.util.ResponseHandler;

import java.io.File;
import java.util.concurrent.Callable;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;

public class FetchConfigurationRemoteServiceCommand extends
		RemoteServiceCommand {
	/**
	 * Typed copy of the service handed to the superclass, needed for requestConfiguration and for
	 * binding the opened editor.
	 */
	private final RoutingService routingService;
	/**
	 * File the configuration was last written to; null until the first processed reply unless
	 * setFile supplies one, and a null here is what marks the written file as temporary.
	 */
	private File file;

	public FetchConfigurationRemoteServiceCommand(
			RoutingService routingservice, String iconFileName) {
		super(routingservice, "Get Service Configuration", 1,
				iconFileName);
		this.routingService = routingservice;

	}

	@Override
	public String getStatusText() {
		return "Get/Show service configuration";
	}

	@Override
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {

			@Override
			public CommandResponse call() throws Exception {
				return routingService.requestConfiguration();

			}
		};
	}

	@Override
	protected ResponseHandler<CommandResponse> getResponseHandler() {
		return new DefaultResponseHandler<CommandResponse>() {

			@Override
			public void handleResponse(CommandResponse response) {
				// The executing flag is cleared before processing, so it is reset even when
				// extracting, writing or opening the configuration throws.
				setExecuting(false);
				try {
					processResponse(response);
				} catch (Exception e) {
					ErrorDialogWithDetails.displyDialog(
							"Failed to process configuration data",
							"Configuration data could not be extracted/displayed.",
							e);
				}
			}
		};
	}

	private void processResponse(CommandResponse response) throws Exception {
		String xmlConfiguration = getXmlFromCommandResponse(response);
		// Null means the reply did not carry a routing-service administration response; this throw
		// is caught by the response handler and shown as an error dialog.
		if (xmlConfiguration == null) {
			throw new Exception(
					"Received a null result when trying to extract XML from a command response.");
		}
		ConfigurationParser parser = new ConfigurationParser(service,
				xmlConfiguration);
		// Must be read before updateCatalogEntryAndWriteFile, because the next line replaces the
		// file field; only a run that began without a file marks the editor as temporary.
		boolean isTemp = (getFile() == null);
		parser.stripInternalProperties();
		// The returned file is stored, so the next fetch passes it back in and the same file is
		// opened again.
		file = parser.updateCatalogEntryAndWriteFile(getFile());

		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = wb.getActiveWorkbenchWindow();
		IWorkbenchPage page = workbenchWindow.getActivePage();
		// The file is wrapped in an EFS file store so the editor can open it by URI rather than as
		// a workspace resource.
		IFileStore fileStore = EFS.getStore(file.toURI());
		IEditorPart editor = page.openEditor(new FileStoreEditorInput(
				fileStore), EnhancedXMLEditor.ID);
		((EnhancedXMLEditor) editor).setRoutingService(routingService);
		if (isTemp) {
			((EnhancedXMLEditor) editor).setIsATempFile(true);
		}
		((EnhancedXMLEditor) editor).setConfigFile(file);
		String[] buttonLabels = { "OK" };

		// The tip setting lives in an instance-scope preference node named after this class and
		// defaults to true, so the tip shows until the user turns it off.
		IEclipsePreferences preferences = InstanceScope.INSTANCE
				.getNode(this.getClass().getName());
		boolean showTipsWhenOpeningServiceConfiguration = preferences
				.getBoolean("show.guide.tips", true);
		if (showTipsWhenOpeningServiceConfiguration) {
			MessageDialogWithToggle notificationMessageDialog = new MessageDialogWithToggle(
					workbenchWindow.getShell(),
					"Service configuration info",
					MessageDialog.getImage("dialog_messasge_info_image"),
					"This page contains the current (as of this moment) running configuration of the service.\n\nYou may edit this configuration, and send it back to reconfigure the service.\n\n"
							+ "In the toolbar and File menu, you will find options to refresh this configuration, save it locally, or send it back to the service.\n\n"
							+ "NOTE: This file is temporary and will be *deleted* when Admin Console is exited. If you want to keep your changes, save them to a different file.",
					MessageDialog.INFORMATION, buttonLabels, 1,
					"Disable guide notifications", false);

			// open blocks until the dialog is closed, so the toggle state read next is the user's
			// final choice.
			notificationMessageDialog.open();
			boolean checkMarkSelected = notificationMessageDialog
					.getToggleState();
			// A ticked toggle stores false, and later fetches skip the dialog.
			preferences.putBoolean("show.guide.tips",
					!checkMarkSelected);
		}

	}

	/**
	 * Returns the trimmed reply text only when the argument is a CommandResponse wrapping an RTI
	 * routing-service administration CommandResponse; any other shape yields null.
	 */
	private String getXmlFromCommandResponse(Object o) {
		String xml = null;

		if (o instanceof CommandResponse) {
			CommandResponse response = (CommandResponse) o;
			MessageAndInfo<?> rawResponse = response.getResponse();
			Object message = rawResponse.message;
			if (message instanceof RTI.RoutingService.Administration.CommandResponse) {
				RTI.RoutingService.Administration.CommandResponse routingResponse = (RTI.RoutingService.Administration.CommandResponse) message;
				xml = routingResponse.message.trim();
			}
		}
		return xml;
	}

	@Override
	protected boolean calculateEnabledStatus() {
		// Enabled only when the service advertises the configure capability and its state is
		// anything other than UNKNOWN.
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

	@Override
	protected void handleStateChange() {

	}

	public File getFile() {
		return file;
	}

	/**
	 * Setting a file before a run makes that run write into it and leaves the editor not marked as
	 * temporary.
	 */
	public void setFile(File file) {
		this.file = file;
	}
}
