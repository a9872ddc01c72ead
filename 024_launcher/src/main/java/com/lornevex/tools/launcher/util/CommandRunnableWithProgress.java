package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.dialog.CustomProgressDialog;
import com.lornevex.tools.launcher.dialog.ICommandsProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class executes multiple commands represented in an {@link ICommandsProvider} object in a
 * background task.
 * 
 * Tasks in tasks: the progress monitor's beginTask() call indicates the start of an overall task
 * with indeterminate steps and its subTask() method is called as sub-tasks are started. Here, the
 * overall task is a collection of commands, and the subtask is a given command which is executing.
 */
public class CommandRunnableWithProgress implements IRunnableWithProgress {

    /**
     * Starts true and is ANDed with each command's result, so one failure makes wasSuccessful
     * false. Later commands still run after a failure.
     */
    boolean success = true;
    ICommandsProvider commandsProvider;
    String toolExecutable;
    Shell parentShell;
    boolean elevate = false;
    CustomProgressDialog dialog;

    public CommandRunnableWithProgress(ICommandsProvider theCommandsProvider, String theToolExecutable, boolean toElevate, Shell theParentShell) {
        this.commandsProvider = theCommandsProvider;
        this.toolExecutable = theToolExecutable;
        this.elevate = toElevate;
        this.parentShell = theParentShell;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        int commandsCount = commandsProvider.getCommandCount();
        // A total of -1 asks the monitor for an indeterminate task, so worked(1) per command shows
        // activity rather than a percentage.
        int totalWork = -1; // indeterminate

        monitor.beginTask("Running commands", totalWork);

        for (int cmdIx = 0; cmdIx < commandsCount; cmdIx++) {
            boolean result = false;
            int workDone = 1;
            List<String> cmdList = new ArrayList<String> ();

            String exe = commandsProvider.getCommand(cmdIx);

            // A null command falls back to the tool executable given to the constructor.
            if (exe == null) {
                cmdList.add(toolExecutable);
            } else {
                cmdList.add(exe);
            }

            List<String> args = commandsProvider.getCommandArguments(cmdIx);

            // getCommandArguments must not return null, or addAll throws.
            cmdList.addAll(args);

            Map<String, String> env = commandsProvider.getEnvironment(cmdIx);
            final StringBuilder commandString = new StringBuilder ();

            for (String chunk : cmdList) {
                commandString.append(chunk);
                commandString.append(" ");
            }
            monitor.subTask("Executing command (" + (cmdIx + 1) + "/" + commandsCount + "): " + commandString.toString());

            // setProgressDialog must be called before run, because both branches read the dialog's
            // output text.
            if (this.elevate) {
                try {
                    result = UtilsLaunch.executeElevatedCommand(cmdList.toArray(new String[0]), dialog.getOutputText(), env);
                } catch (Exception ex) {
                    result = false;
                    UtilsLaunch.logText(ex.getMessage());
                }
            } else {
                result = UtilsLaunch.executeCommand(cmdList.toArray(new String[0]), dialog.getOutputText(), env, true);
            }
            monitor.worked(workDone);

            if (!result) {
                // The error dialog must be opened on the UI thread. syncExec blocks this
                // background task until the user dismisses the dialog.
                Display.getDefault().syncExec(new Runnable() {

                    @Override
                    public void run() {
                        MessageDialog.openError(parentShell, "Error running command", "Error running command: " + commandString);
                    }
                });
            }
            this.success = this.success && result;
            cmdList.clear();
        }
        monitor.done();
    }

    public boolean wasSuccessful() {
        return this.success;
    }

    /**
     * The CustomProgressDialog that this task will be displayed on
     * 
     * @param progressDialog
     *            the progress dialog used for this task
     */
    public void setProgressDialog(CustomProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

}
