/*
 * Editor for recorder services. init validates that the service resolved by the base editor is a
 * RecorderService and keeps a typed reference. The toolbar gets the base actions plus a shutdown
 * command, and the process info area is a RecorderProcessInfo bound to the same service.
 */
package com.lornevex.tools.console.editors.process.recorder;

import com.lornevex.tools.console.editors.process.ProcessInfo;
import com.lornevex.tools.console.editors.process.RtiServiceEditor;
import com.lornevex.tools.console.editors.process.commands.ShutdownRemoteServiceCommand;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RecorderService;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class RecorderServiceEditor
        extends RtiServiceEditor
{
    final public static String ID = RecorderServiceEditor.class.getName();

    private RecorderService recorderService;

    public RecorderServiceEditor()
    {
    }

    @Override
    public void init(IEditorSite site,
                     IEditorInput input)
            throws PartInitException
    {
        super.init(site,
                   input);

        // Rejecting other inputs with PartInitException stops the editor from opening. Methods
        // that run after init can therefore use recorderService without a null check.
        if (!(this.service instanceof RecorderService))
        {
            throw new PartInitException("This editor only accepts inputs of type "
                                        + RecorderService.class.getName());
        }
        this.recorderService = (RecorderService) this.service;
    }

    @Override
    protected String getHelpContext()
    {
        return "com.lornevex.tools.console.RecordingEditor";
    }

    @Override
    protected void addControlToolBarActions()
    {
        // The base actions are added first, so the shutdown command follows them on the toolbar.
        super.addControlToolBarActions();

        ShutdownRemoteServiceCommand shutdownCommand = new ShutdownRemoteServiceCommand(this.recorderService);
        this.controlsToolBar.add(shutdownCommand);
        // The shutdown command is registered with addRemoteServiceCommand as well as being added
        // to the toolbar.
        addRemoteServiceCommand(shutdownCommand);
    }

    @Override
    protected ProcessInfo createProcessInfo(ProcessModel prcoess,
                                            Composite parent,
                                            int style)
    {
        // The process argument is not read; the panel is built from the typed recorderService
        // stored in init.
        return new RecorderProcessInfo(this.recorderService,
                                       parent,
                                       style);
    }
}
