/*
 * Keeps the workbench status line showing a one-line summary of the application state, held in a
 * single enum instance. The summary is rebuilt on two triggers: a repeating timer started by the
 * constructor, and each state-change callback from ApplicationStateManager. Every rebuild reads
 * the current ApplicationState, builds the text according to the mode, and passes it to
 * setStatusMessage. That method stores the text and pushes it to the status line manager if one
 * has been set. The manager is set from outside through setStatusLineManager, and until then
 * messages are only stored.
 */
package com.lornevex.tools.console;

import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.app.RemoteState;
import com.lornevex.tools.console.util.SwtCodeRunner;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.NumberUtils;

import java.io.File;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.eclipse.jface.action.IStatusLineManager;

//===========================================================================
public enum 
StatusLine 
{
    /***********************************************************************
     *                          Instance                                    *
     ***********************************************************************/
    
    INSTANCE
    ;
    
    
    
    /***********************************************************************
     *                          Data Members                                *
     ***********************************************************************/
    
    private final AppStateListener      appStateListener            = new AppStateListener();
    /**
     * Wraps updateStatusMessage so that SwtCodeRunner can call it on a schedule.
     */
    private final Runnable              updateStatusMessageRunnable = new Runnable() { @Override public void run() { updateStatusMessage(); }};
    private IStatusLineManager          statusLineManager;
    /**
     * The last message built; never null, because the constructor starts it as "" and
     * setStatusMessage replaces null with "".
     */
    private String                      message;
    
    
    
    /***********************************************************************
     *                          Constructor                                 *
     ***********************************************************************/
    
    private 
    StatusLine() 
    {
        // The listener and the timer are both set up when the enum instance is first created. The
        // first timed update runs 3 seconds later and then every 3 seconds, which refreshes
        // figures such as message counts even when no state-change event arrives.
        ApplicationStateManager.INSTANCE.addListener(this.appStateListener);
        this.message = "";
        SwtCodeRunner.scheduleAtFixedRate(this.updateStatusMessageRunnable, 3L, 3L, TimeUnit.SECONDS);
    }
    
    
    
    /***********************************************************************
     *                          Public Methods                              *
     ***********************************************************************/
    
    public synchronized void 
    setStatusLineManager(final IStatusLineManager statusLineManager) 
    {
        // The new manager is not given the stored message here; it shows the text from the next
        // timed or event-driven update.
        this.statusLineManager = statusLineManager;
    }
    

    private synchronized void 
    setStatusMessage(final String message) 
    {
        // The text is stored even while no manager is set, and null is turned into an empty
        // message.
        this.message = message == null ? "" : message;
        if (this.statusLineManager != null) {
            this.statusLineManager.setMessage(this.message);
        }
    }
    
    
    private synchronized void 
    updateStatusMessage() 
    {
        // The work happens in updateWidget of an anonymous SwtThreadWidgetRunnable; constructing
        // it is the only step taken, and the status line is changed only through setStatusMessage.
        new SwtThreadWidgetRunnable() { 
            @Override protected void 
            updateWidget() 
            {
                final ApplicationState      appState = ApplicationStateManager.INSTANCE.getState();
                final StringBuilder         statusMessage = new StringBuilder();
                
                // The mode description always comes first, so every message starts with "Mode: ".
                statusMessage.append("Mode: ").append(appState.getMode().getDescription()); // always available
                
                switch (appState.getMode()) {
                // Both inner branches of the REMOTE case call setStatusMessage and return, so this
                // case never falls through to ONLINE and never reaches the final call below.
                case REMOTE: {
                    final RemoteState       remoteState = appState.getRemoteState();
                    final URI               uri = remoteState.connectionSettings().remoteServerUri();
                    
                    if (uri != null) {
                        statusMessage.append("; server: ").append(uri);
                    }
                    
                    statusMessage.append("; ").append(remoteState.connectionState());
                    
                    switch (remoteState.connectionState()) {
                    case CONNECTED: {
                        // Connected example: with 3 domains and a server URI set, the text reads
                        // "Mode: <description>; server: <uri>; CONNECTED; domains: 3; sent: …;
                        // received: …". The counts come from websocketStatistics and are formatted
                        // by NumberUtils.
                        statusMessage.append("; domains: ").append(NumberUtils.format(appState.getDomains().size()));
                        statusMessage.append("; sent: ").append(NumberUtils.format(appState.getRemoteState().websocketStatistics().messagesSent()));
                        statusMessage.append("; received: ").append(NumberUtils.format(appState.getRemoteState().websocketStatistics().messagesReceived()));
                        setStatusMessage(statusMessage.toString());
                        return;
                    }
                    default: {
                        setStatusMessage(statusMessage.toString());
                        return;
                    }}
                }
                // In online mode the summary adds only the domain count.
                case ONLINE: {
                    statusMessage.append("; domains: ").append(NumberUtils.format(appState.getDomains().size()));
                    break;
                }
                case OFFLINE: {
                    // In offline mode the absolute path of the discovery file is added only when a
                    // file is set. With no file, the message is just the mode.
                    final File                  file = appState.getOfflineState().discoveryFile();
                    
                    if (file != null) {
                        statusMessage.append("; file: ").append(file.getAbsolutePath().toString());
                    }
                    break;
                }
                default: {
                    break;
                }}
                
                
                setStatusMessage(statusMessage.toString());
            }
        };
    }
    
    
    
    /***********************************************************************
     *                          AppStateListener                            *
     ***********************************************************************/
    
    private class
    AppStateListener
    implements ApplicationStateListener
    {
        /**
         * Each state change rebuilds the message at once instead of waiting for the next 3-second
         * tick.
         */
        @Override
        public void 
        stateChanged(final ApplicationState currentState) 
        {
            updateStatusMessage();
        }
    }
}
