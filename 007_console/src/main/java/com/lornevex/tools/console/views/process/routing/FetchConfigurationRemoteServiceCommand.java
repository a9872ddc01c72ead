/*
 * Fetches the running configuration of a routing service and opens it in the XML editor. The
 * callable asks the service for its configuration. The response handler clears the executing flag,
 * extracts the XML from the reply, strips internal properties, writes it to a file and opens that
 * file in an EnhancedXMLEditor, optionally followed by a guide dialog. The file field is state
 * shared between fetches: it starts null, is set after the first write, and later fetches reuse
 * it; setFile lets a caller choose it beforehand.
 */
package com.lornevex.tools.console.views.process.routing;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.dialogs.ErrorDialogWithDetails;
import com.lornevex.tools.console.editors.EnhancedXMLEditor;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.preferences.NotificationsPreferences;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.ResponseHandler;
import com.lornevex.tools.console.utils.xml.RoutingServiceConfigurationParser;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.io.File;
import java.util.concurrent.Callable;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;

public class FetchConfigurationRemoteServiceCommand extends RemoteServiceCommand {

  private final RoutingService routingService;
  private File file;

  public FetchConfigurationRemoteServiceCommand(RoutingService routingService,String iconFileName) {
    super(routingService,"Get Config",1,iconFileName);
    this.routingService = routingService;
  }
  
  public String getStatusText(){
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
    ResponseHandler<CommandResponse>  responseHandler = new DefaultResponseHandler<CommandResponse>(){

      
      @Override
      public void handleResponse(CommandResponse response) {
        // Cleared before processing, so the command is no longer marked executing even when
        // processing throws or the dialogs below block.
        setExecuting(false);
        try {
          processResponse(response);
        } catch (Exception e) {
          ErrorDialogWithDetails.displyDialog("Failed to process configuration data", "Configuration data could not be extracted/displayed.", e);
        }
      };
    };
    return responseHandler;
  }

  private void processResponse(CommandResponse response) throws Exception{
    String xmlConfiguration = getXmlFromCommandResponse(response);
    if (xmlConfiguration == null){
      throw new Exception("Received a null result when trying to extract XML from a command response.");
    }
    RoutingServiceConfigurationParser parser = 
        new RoutingServiceConfigurationParser(xmlConfiguration,
                                              service.getName(),
                                              service.getProcessId(),
                                              service.getProductVersion().toVersionString());
    // Must be read before the next line replaces the field: a null file means no target existed
    // before this fetch, and the editor is told the file is temporary; on a repeat fetch the field
    // already holds the earlier file, so the flag is not set again.
    boolean isTemp = getFile() == null;
    parser.stripInternalProperties();
    this.file = parser.updateCatalogEntryAndWriteFile(getFile());
    IWorkbench wb = PlatformUI.getWorkbench();
    IWorkbenchWindow workbenchWindow = wb.getActiveWorkbenchWindow();
    IWorkbenchPage page = workbenchWindow.getActivePage();
    // The written file is opened through an EFS file store, so a file outside the workspace can be
    // shown in the editor.
    IFileStore fileStore = EFS.getStore(file.toURI());
    IEditorPart editor = page.openEditor(new FileStoreEditorInput(fileStore), EnhancedXMLEditor.ID); 
    ((EnhancedXMLEditor) editor).setRoutingService(routingService);
    if (isTemp){
    	((EnhancedXMLEditor) editor).setIsATempFile(true);
    	
    }
    ((EnhancedXMLEditor) editor).setConfigFile(file);
    boolean showTipsWhenOpeningServiceConfiguration = NotificationsPreferences.getShowGuideTips();
    if (showTipsWhenOpeningServiceConfiguration){
      String[] buttonLabels = new String[]{"OK"};
      MessageDialogWithToggle notificationMessageDialog = new MessageDialogWithToggle(
          workbenchWindow.getShell(), 
          "Service configuration info", 
          MessageDialog.getImage("dialog_messasge_info_image"),
          "This page contains the current (as of this moment) running configuration of the service." +
                "\n\nYou may edit this configuration, and send it back to reconfigure the service." +
                "\n\nIn the toolbar and File menu, you will find options to refresh this configuration, save it locally, or send it back to the service." + 
                "\n\nNOTE: This file is temporary and will be *deleted* when Admin Console is exited. If you want to keep your changes, save them to a different file.",
          MessageDialog.INFORMATION, 
          buttonLabels,
          1, 
          "Disable guide notifications", 
          false);
      notificationMessageDialog.open();
      boolean checkMarkSelected = notificationMessageDialog.getToggleState();
      // Checking "Disable guide notifications" stores false, so later fetches skip the dialog;
      // leaving it unchecked keeps the tips on.
      NotificationsPreferences.setShowGuideTips(!checkMarkSelected);
    }
    
  }

  /**
   * Returns null unless the argument is a CommandResponse whose sample data is a routing
   * administration CommandResponse; the caller turns that null into an exception.
   */
  private String getXmlFromCommandResponse(Object object) {
    String xml = null;
    if (object instanceof CommandResponse){
      CommandResponse response = (CommandResponse)object;
      Sample<? extends Object> rawResponse = response.getResponse();
      Object message = rawResponse.getData();
      if (message instanceof RTI.RoutingService.Administration.CommandResponse){
        RTI.RoutingService.Administration.CommandResponse routingResponse = (RTI.RoutingService.Administration.CommandResponse)message;
        // get rid of extra spaces and lines at the beginning
        // or ending of the message that would otherwise
        // mark the line and column number one off from what is 
        // reported in various errors
        xml = routingResponse.message.trim();
      }
    }
    return xml;
  }

  @Override
  protected boolean calculateEnabledStatus() {
    // Without the CAN_CONFIGURE capability the command stays disabled whatever the state;
    // otherwise only UNKNOWN disables it, and any other state value enables it.
    if (!service.getCapabilities().contains(ProcessCapability.CAN_CONFIGURE)){
      return false;
    }
    switch(service.getState()){
    case UNKNOWN:
      return false;
    default:
      return true;
    }
  }

  @Override
  protected void handleStateChange() {
    
  }

  
  

  
  /**
   * Null until the first successful write unless setFile was called; processResponse both reads
   * and replaces it.
   */
  public File getFile() {
    return file;
  }

  /**
   * Setting a file before execution makes processResponse write the configuration there and skip
   * the temporary flag.
   */
  public void setFile(File file) {
    this.file = file;
  }

  
    
 }
