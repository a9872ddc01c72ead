package com.lornevex.tools.console.editors.process;

import com.lornevex.tools.console.editors.process.commands.DisableRemoteServiceCommand;
import com.lornevex.tools.console.editors.process.commands.PauseRemoteServiceCommand;
import com.lornevex.tools.console.editors.process.commands.RemoteServiceCommand;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * This is the base class for editing <code>RtiService</code> instances. It builds a state label and a
 * toolbar with the disable and pause commands. Subclasses can add further commands and statistics.
 */

public abstract class
    RtiServiceEditor
  extends
    ProcessEditor
{

    // ========================================================================
    // Global Variables
    // ========================================================================

    protected RtiService            service;

    /**
     * The area where the operations are displayed.
     */
    protected Composite             controlsPanel;

    /**
     * The area where the statistics are displayed. Note that the operations and statistics that are
     * applicable to <code>ReplayService</code>s and to <code>RecorderService</code> are not the same as those
     * that are applicable to non-recording and non-replay <code>RtiService</code>s.
     */
    protected Composite             statisticsPanel;

    /**
     * A <code>ToolBarManager</code> to manage operations toolbar.
     */
    protected ToolBarManager        controlsToolBar;

    /**
     * A List of <code>RemoteServiceCommands</code>.
     */
    protected final List <RemoteServiceCommand> remoteServiceCommands = new ArrayList <RemoteServiceCommand> ();

    /**
     * A <code>PropertyChangeListener</code> that gets notified when the executing state of a RemoteServiceCommand
     * changes. Whenever a <code>RemoteServiceCommand</code> updates, all the <code>RemoteServiceCommands</code>
     * are enabled / disabled depending on whether or not a single <code>RemoteServiceCommand</code> is executing.
     */
    protected final PropertyChangeListener executingListener = new PropertyChangeListener () {

        /*
         * (non-Javadoc)
         * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
         */
        @Override
        public void propertyChange ( PropertyChangeEvent event ) {

            // Update the cursor and the enabled/disabled state of the commands when the
            // state of the command changes from/to executing.
            RemoteServiceCommand currentCommand = ( RemoteServiceCommand ) event.getSource ();
            // While any command is executing, every command, including the one that is running, is
            // disabled, so only one remote command can run at a time.
            if ( currentCommand.isExecuting () ) {
                RtiServiceEditor.this.controlsPanel.setCursor ( Resources.INSTANCE.getWaitCursor () );
                for ( RemoteServiceCommand command : RtiServiceEditor.this.remoteServiceCommands ) {
                    command.setEnabled ( false );
                }

            } else {
                // When execution ends, each command recomputes its own enabled state rather than
                // simply being turned back on, since the service state may have changed meanwhile.
                RtiServiceEditor.this.controlsPanel.setCursor ( Resources.INSTANCE.getDefaultCursor () );
                for ( RemoteServiceCommand command : RtiServiceEditor.this.remoteServiceCommands ) {
                    command.updateEnabledStatus ();
                }
            }

            // Update the status bar.
            if ( currentCommand.isExecuting () ) {
                // During execution the label shows the running command's status text, for example
                // "Disabling...", instead of the service state; once execution ends,
                // updateStateLabel restores the normal state display.
                RtiServiceEditor.this.stateLabel.setImage ( Resources.INSTANCE.getImage ( "unknown.png" ) );
                RtiServiceEditor.this.stateLabel.setText ( currentCommand.getStatusText () );
            } else {
                RtiServiceEditor.this.updateStateLabel ();
            }

        }

    };

    /**
     * A <code>PropertyChangeListener</code> that gets notified when the presence of the Process changes and calls
     * the <code>updateStateLabel</code> method to update the state image on the <code>stateLabel</code>
     */
    protected final PropertyChangeListener presenceListener = new PropertyChangeListener () {

        @Override
        public void propertyChange ( PropertyChangeEvent event ) {

            // Presence changes may arrive off the UI thread, so the label update is passed to
            // SwtThreadWidgetRunnable, keyed on stateLabel, instead of touching the widget
            // directly.
            new SwtThreadWidgetRunnable ( RtiServiceEditor.this.stateLabel ) {

                @Override
                protected void updateWidget () {
                    RtiServiceEditor.this.updateStateLabel ();
                }
            };

        }
    };

    /**
     * A <code>PropertyChangeListener</code> that gets notified when the state of the Process changes and calls the
     * <code>updateStateLabel</code> method to update the state image on the <code>stateLabel</code>
     */
    protected final PropertyChangeListener stateListener = new PropertyChangeListener () {

        @Override
        public void propertyChange ( PropertyChangeEvent event ) {

            // Same as the presence listener: state events may come from a non-UI thread, so the
            // update goes through SwtThreadWidgetRunnable.
            new SwtThreadWidgetRunnable ( RtiServiceEditor.this.stateLabel ) {

                @Override
                protected void updateWidget () {
                    RtiServiceEditor.this.updateStateLabel ();
                }
            };

        }
    };

    /**
     * A <code>CLabel</code> that displays the state as an image and the state text.
     */
    protected CLabel                stateLabel;

    // ========================================================================
    // Disposes this editor
    // ========================================================================

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#dispose()
     */
    @Override
    public void dispose () {

        // ====================================================================
        // Clean up the ControlToolBarActions
        // ====================================================================

        for ( RemoteServiceCommand remoteServiceCommand : remoteServiceCommands ) {
            // Commands are disposed before the listeners are removed, and super.dispose runs last,
            // so no late event reaches widgets that are already gone.
            remoteServiceCommand.dispose ();
        }

        // ====================================================================
        // Remove the PropertyChangeListeners.
        // ====================================================================

        service.getPresence ().removePropertyChangeListener ( "state", presenceListener );
        // This must mirror the registrations in init, with the same property name and listener
        // instance, or the service keeps a reference to this editor after it closes.
        service.removePropertyChangeListener ( "state", stateListener );

        // ====================================================================
        // Let the super dispose the widget.
        // ====================================================================

        super.dispose ();
    }

    /**
     * Adds a command to the list of commands.
     * <p>
     * @param command the command to be added.
     */
    protected void addRemoteServiceCommand ( RemoteServiceCommand command ) {
        // Every command that goes through here is watched by executingListener, so it takes part
        // in the one-at-a-time disabling; a command added to the toolbar another way would not.
        command.addPropertyChangeListener ( "executing", executingListener );
        remoteServiceCommands.add ( command );
    }

    // ========================================================================
    // Life cycle overrides. Comments are in the overridden method.
    // ========================================================================

    @Override
    public void init ( IEditorSite site, IEditorInput input ) throws PartInitException {

        // let super do its part
        super.init ( site, input );

        // The process field is set by super.init, so this check has to come after that call; any
        // other input type fails the editor's initialization.
        if ( ! ( process instanceof RtiService ) ) {
            throw new PartInitException ( "This editor only accepts inputs of type " + RtiService.class.getName () );
        }

        service = ( RtiService ) process;

        // Listeners are attached in init and detached in dispose; both sides use the "state"
        // property name.
        service.getPresence ().addPropertyChangeListener ( "state", presenceListener );
        service.addPropertyChangeListener ( "state", stateListener );

    }

    /*
     * (non-Javadoc)
     * @see com.lornevex.tools.console.editors.process.ProcessEditor#getProcessKindName()
     */
    @Override
    protected String getProcessKindName () {
        return service.getKind ().toString ();
    }

    // ========================================================================
    // Helpers to create the UI
    // ========================================================================

    /**
     * @see #addDisableCommand() the DisableRemoteServiceCommand that gets added to this panel by default
     * @see #addPauseCommand() the PauseRemoteServiceCommand that gets added to this panel by default
     */
    @Override
    protected void buildControlsPanel ( Composite parent ) {
        // statisticsPanel is the outer two-column grid, and controlsPanel is its first cell, which
        // leaves the second column for subclass statistics.
        statisticsPanel = new Composite ( parent, SWT.NONE );
        statisticsPanel.setLayoutData ( new GridData ( SWT.FILL, SWT.NONE,
                true, false ) );

        GridLayout statisticsPanelLayout = new GridLayout ( 2, false );
        statisticsPanelLayout.marginHeight = 0;
        statisticsPanelLayout.marginWidth = 0;
        statisticsPanelLayout.marginRight = 15;
        statisticsPanel.setLayout ( statisticsPanelLayout );

        controlsPanel = new Composite ( statisticsPanel, SWT.NONE );
        GridData controlsPanelGridData = new GridData ( SWT.NONE,
                SWT.NONE, false, false, 1, 1 );
        controlsPanel.setLayoutData ( controlsPanelGridData );

        // Three columns: the state label frame spans all three on the first row, and the toolbar
        // goes on the row below.
        GridLayout controlsPanelLayout = new GridLayout ( 3, false );
        controlsPanelLayout.marginHeight = 0;
        controlsPanelLayout.marginWidth = 0;
        controlsPanelLayout.marginLeft = 0;
        controlsPanelLayout.horizontalSpacing = 10;
        controlsPanel.setLayout ( controlsPanelLayout );

        Composite stateLabelFrame = new Composite ( controlsPanel, SWT.BORDER );
        GridLayout stateLabelFrameLayout = new GridLayout ();
        stateLabelFrameLayout.marginHeight = 1;
        stateLabelFrameLayout.marginWidth = 1;
        stateLabelFrame.setLayout ( stateLabelFrameLayout );
        GridData stateLabelFrameGD = new GridData ( SWT.FILL,
                SWT.NONE, true, false, 3, 1 );
        stateLabelFrame.setLayoutData ( stateLabelFrameGD );

        stateLabel = new CLabel ( stateLabelFrame, SWT.NONE );
        stateLabel.setBackground ( TableColors.getCellBGColor () );
        GridData stateLabelGD = new GridData ( SWT.FILL,
                SWT.NONE, true, false );
        int avarageCharWidth = Resources.getWidthOf ( Resources.INSTANCE.getTextFont () );
        // The label is wide enough for about 32 average characters, so longer state or status
        // texts are clipped rather than widening the layout.
        stateLabelGD.widthHint = avarageCharWidth * 32;
        stateLabel.setLayoutData ( stateLabelGD );
        // stateLabel has to exist before updateStateLabel runs and before any listener fires; the
        // state listeners registered in init would otherwise hit a null label.
        updateStateLabel ();

        // Order matters: the manager must exist before actions are added, and createControl must
        // come after them so the toolbar is built with every action.
        createToolBar ();
        addControlToolBarActions ();
        controlsToolBar.createControl ( controlsPanel );
    }

    protected void createToolBar () {
        controlsToolBar = new ToolBarManager ( SWT.FLAT | SWT.HORIZONTAL );
    }

    /**
     * Add the {@link #addDisableCommand()} and {@link #addPauseCommand()}
     */
    protected void addControlToolBarActions () {
        // Add the DisableRemoteServiceCommand to the controlsToolBar
        addDisableCommand ();
        // Subclasses can override this to add more commands; calling super keeps the disable and
        // pause buttons.
        addPauseCommand ();
    }

    /**
     * Adds a {@link DisableRemoteServiceCommand} to this panel.
     */
    protected void addDisableCommand () {
        RemoteServiceCommand disableCommand = new DisableRemoteServiceCommand ( service );
        controlsToolBar.add ( disableCommand );
        addRemoteServiceCommand ( disableCommand );
    }

    /**
     * Adds a {@link PauseRemoteServiceCommand} to this panel.
     */
    protected void addPauseCommand () {
        RemoteServiceCommand pauseCommand = new PauseRemoteServiceCommand ( service );
        controlsToolBar.add ( pauseCommand );
        addRemoteServiceCommand ( pauseCommand );
    }

    /**
     * Updates the image and the message on the the <code>stateLabel</code>.
     */
    protected void updateStateLabel () {
        PresenceState presenceState = service.getPresence ().getState ();

        // If presence is PRESENT, the label shows the service state; otherwise it shows the
        // presence itself. Any other presence value leaves the label unchanged.
        switch ( presenceState ) {
        case PRESENT:
            stateLabel.setImage ( Resources.INSTANCE.getImage ( service.getState () ) );
            stateLabel.setText ( service.getState ().toString () );
            break;
        case NOT_PRESENT:
        case UNKNOWN:
            stateLabel.setImage ( Resources.INSTANCE.getImage ( presenceState ) );
            stateLabel.setText ( "Presence is " + presenceState.toString () );
            break;
        default:
            break;
        }

    }

}
