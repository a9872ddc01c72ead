/*
 * Editor for a replay service: init accepts only ReplayService inputs, the info panel is a
 * ReplayProcessInfo, and the control toolbar gains a shutdown command on top of the inherited
 * actions.
 */
package com.lornevex.tools.console.views.process.replay;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.RtiServiceView;
import com.lornevex.tools.console.views.process.commands.ShutdownRemoteServiceCommand;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class ReplayServiceView extends RtiServiceView {
  public static final String ID = ReplayServiceView.class.getName();
  private ReplayService replayService;
  
  @Override
  public void init(IEditorSite site, IEditorInput input)
      throws PartInitException {
    super.init(site, input);
    // instanceof is also false for null, so a missing service fails here with PartInitException
    // rather than later; this check is what makes the cast below sound.
    if (!(service instanceof ReplayService)){
      throw new PartInitException("This editor only accepts inputs of type " + ReplayService.class.getName());
    }
    replayService = (ReplayService)service;
  }
  protected String getHelpContext() {
    return "com.lornevex.tools.console.ReplayEditor";
  }

  @Override
  protected ProcessInfo createProcessInfo(ProcessModel prcoess,
      Composite parent, int style) {
      return new ReplayProcessInfo((ReplayService)process,parent,style);
  }
  
  @Override
  protected void addControlToolBarActions() {
    super.addControlToolBarActions();
    // The command is placed on the toolbar and also registered as a remote service command; it
    // uses the field set in init, so init must have run first.
    ShutdownRemoteServiceCommand shutdownCommand = new ShutdownRemoteServiceCommand(replayService);
    addControlToolBarAction(shutdownCommand,true);
    addRemoteServiceCommand(shutdownCommand);
    
    
  }
}
