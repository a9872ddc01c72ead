/*
 * Editor for a recorder service: init checks that the input's service is a RecorderService, the
 * control toolbar gains a shutdown command, and the process info area is a RecorderProcessInfo.
 */
package com.lornevex.tools.console.views.process.recorder;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.views.process.ProcessInfo;
import com.lornevex.tools.console.views.process.RtiServiceView;
import com.lornevex.tools.console.views.process.commands.ShutdownRemoteServiceCommand;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class RecorderServiceView extends RtiServiceView {
    
    public static final String ID = RecorderServiceView.class.getName();

    private RecorderService recorderService;
    
    @Override
    public void init(IEditorSite site, IEditorInput input)
    throws PartInitException {
        super.init(site, input);
        // Any other service type makes init fail with PartInitException, so recorderService is set
        // whenever init completes, and the later toolbar and process-info methods can rely on it.
        if (!(service instanceof RecorderService)) {
            throw new PartInitException("This editor only accepts inputs of type " + RecorderService.class.getName());
        }
        recorderService = (RecorderService) service;
    } 

    @Override
    protected String getHelpContext() {
        return "com.lornevex.tools.console.RecordingEditor";
    }

    @Override
    protected void addControlToolBarActions() {
        super.addControlToolBarActions();
        
        {
            ShutdownRemoteServiceCommand c = new ShutdownRemoteServiceCommand(recorderService);
            // The command is both placed on the control toolbar and registered as a remote service
            // command.
            addControlToolBarAction(c, true);
            addRemoteServiceCommand(c);
        }
              
    }

    @Override
    protected ProcessInfo createProcessInfo(ProcessModel prcoess,
            Composite parent, int style) {
        return new RecorderProcessInfo(recorderService, parent, style);
    }
    
    
}
