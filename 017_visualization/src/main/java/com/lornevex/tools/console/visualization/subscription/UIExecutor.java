/*
 * Runs each command synchronously on the SWT display thread, blocking the caller until it
 * finishes; commands are dropped if the display is null or disposed.
 */
package com.lornevex.tools.console.visualization.subscription;

import java.util.concurrent.Executor;

import org.eclipse.swt.widgets.Display;

/**
 * Execute the runnable on UI thread.
 * 
 */
public class UIExecutor implements Executor {

    private Display display;

    public UIExecutor(Display display) {
        this.display = display;
    }

    @Override
    public void execute(Runnable command) {
        if (display != null && !display.isDisposed()) {
            // syncExec returns only after the command has run on the display thread.
            display.syncExec(command);
        }
    }
    
}
