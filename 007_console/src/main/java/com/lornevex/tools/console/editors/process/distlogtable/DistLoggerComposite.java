/*
 * Builds the distributed-logger tab for one process, a stack layout that shows either a guide note
 * or the log message table with Pause, Export and Remote Settings buttons. Which panel is on top
 * follows a state computed from the process's product version, its capabilities list and the
 * logger's message count. Listeners on the capabilities list, and on the message list while it is
 * still empty, recompute that state and re-stack the panels. The guide note's visibility follows
 * the "show.guide.tips" preference, and its popup menu and left click open connection preferences
 * or the remote settings dialog. Dispose listeners remove every listener this class registers on
 * shared models.
 */
package com.lornevex.tools.console.editors.process.distlogtable;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.dl.LogMessage;
import com.lornevex.tools.console.actions.ExportTableAction;
import com.lornevex.tools.console.entitymodel.DistributedLoggerCompatibilityChecker;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.utils.ProductVersionUtils;
import com.lornevex.tools.console.entitymodel.util.MessageAndInfo;
import com.lornevex.tools.console.preferences.NotificationsPreferencePage;
import com.lornevex.tools.console.table.distlog.DistributedLoggerMessageTableViewer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.osgi.service.prefs.BackingStoreException;

public class DistLoggerComposite extends Composite {
	
	private static final Logger logger = Logger.getLogger(DistLoggerComposite.class);

	/**
	 * Exactly one state, LOGGER_FOUND_NON_ZERO_MESSAGE_COUNT, puts the table area on top; the
	 * other three show the guide note with a state-specific text.
	 */
	private enum DistributedLoggerState { LOGGER_FOUND_BUT_NO_LOG_MESSAGES, INCOMPATIBLE_VERSION, LOGGER_FOUND_NON_ZERO_MESSAGE_COUNT, NO_LOGGER_FOUND }
	
	protected final ProcessModel process;
	protected final DistributedLoggerModel distLogger;
	/**
	 * Stays null when the process was incompatible at construction, so every later add or remove
	 * is guarded by a null check.
	 */
	protected ListEventListener<ProcessCapability> capabilitiesListener;
	protected final DistributedLoggerMessageTableViewer distLogTableViewer;
	protected final StackLayout logTabStackLayout;
	protected final Composite loggingPanel;
	
	protected final IEclipsePreferences preferences;
		
	protected final Composite loggingGuideTextComposite;
	protected final CLabel loggingGuideText;
	protected final ScrolledComposite scrollableTableArea;
	protected final Composite loggingArea;
	protected final Composite logTableArea;
	protected final Button pauseLogButton;
	protected final Button exportLogButton;
	protected final Button logSettingsButton;
	
	/**
	 * Written by updateDistributedLoggerState and read by the guide label's mouse handler to
	 * decide whether a click opens the settings dialog.
	 */
	protected DistributedLoggerState distributedLoggerState;

	public DistLoggerComposite(final ProcessModel process, Composite parent, int style) {
		super(parent, style);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp( this, "com.lornevex.tools.console.DistributedLogger");
		
		this.process = process;
		distLogger = process.getDistributedLoggerModel();
		
		// The state is computed before any widget exists only to decide whether the capabilities
		// listener is needed; it is applied to the widgets near the end of the constructor.
		distributedLoggerState = calculateDistributedLoggerState();
		
		// Only make the listener if we need it
		if (distributedLoggerState != DistributedLoggerState.INCOMPATIBLE_VERSION) {
			// Each change to the capabilities list recomputes the state and re-lays out this
			// composite, inside a SwtThreadWidgetRunnable bound to this composite.
			capabilitiesListener = new ListEventListener<ProcessCapability>() {
				@Override
				public void listChanged(ListEvent<ProcessCapability> listChanges) {
					new SwtThreadWidgetRunnable(DistLoggerComposite.this) {
						@Override
						protected void updateWidget() {
							updateDistributedLoggerState(calculateDistributedLoggerState(), true);
						}
					};
				}
			};
		}
		
		// Needed before createLoggingGuideText runs, because that method reads and listens to
		// these preferences.
		preferences = NotificationsPreferencePage.getPreferences();
				
		this.setBackground(TableColors.getCellBGColor());
		
		setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The stack layout shows one child at a time, either loggingGuideTextComposite or
		// loggingArea, chosen through topControl in updateDistributedLoggerState.
		logTabStackLayout = new StackLayout();
		setLayout(logTabStackLayout);
		
		// Setup the log table guide text composite we'll use when we don't have logs to show
		loggingGuideTextComposite = new Composite(this, SWT.NONE);
		loggingGuideTextComposite.setLayout(new GridLayout(2, false));
		loggingGuideTextComposite.setBackground(TableColors.getCellBGColor());
		
		loggingGuideText = new CLabel(loggingGuideTextComposite, SWT.NONE);
		// The label is styled and hidden here, and its visibility is then set from the preference
		// at the end of createLoggingGuideText.
		createLoggingGuideText();
				
		// Setup the area in which we'll show the log table
		loggingArea = new Composite(this, SWT.NONE);
		
		GridData loggingAreaGD = new GridData(SWT.FILL, SWT.FILL, true, true,1,1);
        loggingArea.setLayoutData(loggingAreaGD);
        
        loggingArea.setBackgroundMode(1310720);
        GridLayout logAreaLayout = new GridLayout(1, false);
        logAreaLayout.marginHeight = 0;
        logAreaLayout.marginWidth = 0;
        loggingArea.setLayout(logAreaLayout);
				
		scrollableTableArea = new ScrolledComposite(loggingArea, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		GridData scrollableTableAreaGD = new GridData(SWT.FILL, SWT.FILL, true, true,1,1);
		scrollableTableArea.setLayoutData(scrollableTableAreaGD);
		// With both expand flags set, the scrolled content is stretched to the viewport and
		// scrollbars appear only when it is smaller than the panel's own size.
		scrollableTableArea.setExpandHorizontal(true);
		scrollableTableArea.setExpandVertical(true);
        scrollableTableArea.setBackgroundMode(1310722);
        scrollableTableArea.setBackground(TableColors.getCellBGColor());
				
		loggingPanel = new Composite(scrollableTableArea, SWT.NONE);
		loggingPanel.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, true));
		GridLayout loggingPanelLayout = new GridLayout(2, false);
		loggingPanel.setLayout(loggingPanelLayout);
		loggingPanelLayout.marginHeight = 0;
		loggingPanelLayout.marginWidth = 0;
		loggingPanel.setBackground(TableColors.getCellBGColor());
		
		logTableArea = new Composite(loggingPanel, SWT.NONE);
        logTableArea.setBackgroundMode(1048576);
        logTableArea.setBackground(TableColors.getCellBGColor());

        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true,1,1);
        logTableArea.setLayoutData(gridData);

        GridLayout tableAreaLayout = new GridLayout(1, true);
        tableAreaLayout.marginHeight = 0;
        tableAreaLayout.marginWidth = 0;
        logTableArea.setLayout(tableAreaLayout);
                
		// The viewer builds its table inside logTableArea from the logger model's messages.
		distLogTableViewer = new DistributedLoggerMessageTableViewer(
				distLogger,
				logTableArea,
				SWT.SINGLE | SWT.FULL_SELECTION);
		
		Table table = distLogTableViewer.getTableViewer().getTable();
		table.setBackground(TableColors.getCellBGColor());
		GridData l_gridData = new GridData(SWT.FILL, SWT.FILL, true, true,1,1);
		table.setLayoutData(l_gridData);
				
		scrollableTableArea.layout(true);
		// loggingPanel becomes the scrolled content only after it and the table are fully built.
		scrollableTableArea.setContent(loggingPanel);
		
		EventList<MessageAndInfo<LogMessage>> logMessages = distLogger.getLogMessages();
		// When messages already exist at construction, no message listener is needed, because the
		// state can only leave the no-messages case through this list.
		if (logMessages.size() == 0) {
			logMessages.addListEventListener(
				// refresh the state on each change and remove the listener
				// once messages have arrived
				new ListEventListener<MessageAndInfo<LogMessage>>() {

					@Override
					public void listChanged(ListEvent<MessageAndInfo<LogMessage>> listChanges) {
						new SwtThreadWidgetRunnable(DistLoggerComposite.this) {
							@Override
							protected void updateWidget() {
								updateDistributedLoggerState(calculateDistributedLoggerState(), true);
							}
						};
						// The listener removes itself once at least one message exists. For
						// example, on the first insertion it schedules one recalculation, sees
						// size 1 and unregisters, so later messages trigger no re-stacking.
						if (logMessages.size() > 0) {
							logMessages.removeListEventListener(this);
						}
					}
				});
		}
		
		Composite buttonArea = new Composite(loggingArea, SWT.NONE);
		buttonArea.setLayout(new GridLayout(3, false));
		buttonArea.setLayoutData(new GridData(SWT.NONE, SWT.NONE, true, false,1,1));
		
		pauseLogButton = new Button(buttonArea, SWT.TOGGLE);
		pauseLogButton.setText("Pause");
		pauseLogButton.setImage(Resources.INSTANCE.getImage("pause.png"));
		GridData pauseLogButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);

		pauseLogButton.setLayoutData(pauseLogButtonGD);
		
		// Shared by the Pause button and the Export button, so both keep the viewer's paused flag,
		// the button text and the image in step.
		Runnable pauseLogic = new Runnable() {
			
			@Override
			public void run() {
				// Toggles rather than sets, so each call flips the state; callers that must
				// restore a state call it twice.
				distLogTableViewer.setPaused(!distLogTableViewer.isPaused());
				String text = distLogTableViewer.isPaused() ? "Resume" : "Pause ";
				pauseLogButton.setText(text);
				String imageName = distLogTableViewer.isPaused() ? "resume.png" : "pause.png";
				pauseLogButton.setImage(Resources.INSTANCE.getImage(imageName));
				// Laid out again because the new text and image can change the button's preferred
				// size.
				loggingArea.layout(true);
			}
		};
		
		pauseLogButton.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				pauseLogic.run();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}});
		
		exportLogButton = new Button(buttonArea, SWT.PUSH);
		exportLogButton.setText("Export");
		exportLogButton.setImage(Resources.INSTANCE.getImage("file.gif"));
		final ExportTableAction exportTableAction = new ExportTableAction(
				distLogTableViewer.getTableViewer().getTable(), 
				"Export Distributed Logger Table" );
		
		exportLogButton.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The export runs with the viewer paused, and the earlier state is restored
				// afterwards. If the viewer was running, it is paused, exported and resumed; if it
				// was already paused, neither toggle runs and it stays paused.
				boolean wasPaused = distLogTableViewer.isPaused();
				if (!wasPaused) {
					pauseLogic.run();
				}
				exportTableAction.run();
				if (!wasPaused) {
					pauseLogic.run();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}});
		
		GridData exportLogButtonGD = new GridData(SWT.LEFT, SWT.NONE, false, false, 1, 1);
		exportLogButton.setLayoutData(exportLogButtonGD);
		
		logSettingsButton = new Button(buttonArea, SWT.PUSH);
		logSettingsButton.setSelection(false);
		logSettingsButton.setText("Remote Settings");
		logSettingsButton.setImage(Resources.INSTANCE.getImage("preferences.png"));
		// The only grabbing column in the three-column button row, which pushes this button to the
		// right edge while Pause and Export stay left.
		GridData logSettingsButtonGD = new GridData(SWT.RIGHT, SWT.NONE, true, false,1,1);
		logSettingsButtonGD.horizontalAlignment = SWT.RIGHT;
		logSettingsButton.setLayoutData(logSettingsButtonGD);
		
		logSettingsButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				displayRemoteLoggerSettingsControls();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
			
		// Now update the view to show / hide things correctly

		updateDistributedLoggerState(calculateDistributedLoggerState(), true);
		
		// Registered after the initial update, so the first recalculation from this listener
		// always finds a fully built composite.
		if (capabilitiesListener != null) {
			process.getCapabilities().addListEventListener(capabilitiesListener);
		}

		// A dispose listener, not a dispose override, so this also runs when the parent (the
		// editor) is disposed, which does not call this composite's dispose.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				logger.error("disposing");
				if (capabilitiesListener != null) {
					process.getCapabilities().removeListEventListener(capabilitiesListener);
				}
			}
		});
	}
	
	/**
	 * Stores the state, sets the guide text and cursor, and picks the top control; the layout flag
	 * controls whether this composite is laid out again right away, since stack-layout changes
	 * take effect only on layout.
	 */
	protected void updateDistributedLoggerState(DistributedLoggerState newState, boolean layout) {
		
		distributedLoggerState = newState;
		
		switch (distributedLoggerState) {
		
		case LOGGER_FOUND_BUT_NO_LOG_MESSAGES:
			// The hand cursor appears only in this state, matching the mouse handler, which acts
			// on a click only here.
			loggingGuideText.setCursor(Resources.INSTANCE.getHandCursor());
			loggingGuideText.setText(
					"Why is this table empty?\n\n"
					+ "The process is using Distributed Logger but no log messages have been received.\n"
					+ "This could be because the filter is set too high or the process simply hasn't published any log messages.\n"
					+ "Click here to review the remote application's log settings.");
			logTabStackLayout.topControl = loggingGuideTextComposite;
			break;
			
		case INCOMPATIBLE_VERSION:
			loggingGuideText.setCursor(Resources.INSTANCE.getDefaultCursor());
			loggingGuideText.setText(
					"Why is this table empty?\n\n"
					+ "The remote process may or may not be using the Distributed Logger but, if it does, the version \n"
					+ "(" + ProductVersionUtils.formatToSimpleForm(process.getProductVersion()) + ") is not compatible "
					+ "with this version."); 
			logTabStackLayout.topControl = loggingGuideTextComposite;
			break;
			
		case LOGGER_FOUND_NON_ZERO_MESSAGE_COUNT:
			loggingGuideText.setCursor(Resources.INSTANCE.getDefaultCursor());
			// The text is cleared because the label is hidden behind the table area in this state.
			loggingGuideText.setText("");
			logTabStackLayout.topControl = loggingArea;
			break;
			
		case NO_LOGGER_FOUND:
			loggingGuideText.setCursor(Resources.INSTANCE.getDefaultCursor());
			loggingGuideText.setText(
					"RTI offers a distributed logging library.\n" +
					"When a process uses this library, the log messages can be viewed here.");
			logTabStackLayout.topControl = loggingGuideTextComposite;
			break;

		default:
			break;
		}

		if (layout) {
			layout(true);
		}
	}
	
	/**
	 * Defaults to true, so guide notes show until the preference is explicitly written as false.
	 */
	protected boolean isShowingGuideNotifications() {
		return preferences.getBoolean("show.guide.tips", true);
	}
	        
    protected void createLoggingGuideText() {
        loggingGuideText.setFont(Resources.INSTANCE.getTableTipsFont());
        loggingGuideText.setForeground(TableColors.getTableTipsColor());
        loggingGuideText.setMargins(20, 30, 20, 20);

        // Kept hidden while the menu and listeners are attached; the final line of this method
        // sets the real visibility from the preference.
        loggingGuideText.setVisible(false);
        
        Menu menu = new Menu(loggingGuideText.getShell(), SWT.POP_UP);

        MenuItem settingsMenuItem = new MenuItem(menu, SWT.PUSH);
        settingsMenuItem.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Opens the workbench preference dialog on the connection page, with no other
                // pages listed and no data passed.
                PreferencesUtil.createPreferenceDialogOn(
                        loggingGuideText.getShell(),
                        "com.lornevex.tools.console.preferences.connection",
                        null,
                        null).open();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }});
        
        settingsMenuItem.setText("Configure connection settings...");
        
        MenuItem removeNoteMenuItem = new MenuItem(menu, SWT.PUSH);
        removeNoteMenuItem.setText("Remove this note");
        removeNoteMenuItem.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Hides only this label and leaves the preference unchanged, so the note returns
				// the next time any preference in this node changes or a new composite is built.
				loggingGuideText.setVisible(false);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

        MenuItem disableNotesMenuItem = new MenuItem(menu, SWT.PUSH);
        disableNotesMenuItem.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Writing false triggers the preference change listener below, which hides the
                // label; flush persists it, and a store failure is only logged, so the in-memory
                // value still applies.
                preferences.putBoolean("show.guide.tips", false);
				try {
					preferences.flush();
				} catch (BackingStoreException bse) {
					logger.warn("couldn't save preferences", bse);
				}
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }});
        
        disableNotesMenuItem.setText("Disable guide notifications");

        loggingGuideText.setMenu(menu);

        IEclipsePreferences.IPreferenceChangeListener tipsPreferenceChangeListener = new IEclipsePreferences.IPreferenceChangeListener() {
			
			@Override
			public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
				// The key is re-read on any change in the node, not only on changes to
				// "show.guide.tips", so visibility always matches the stored value.
				loggingGuideText.setVisible(preferences.getBoolean("show.guide.tips", true));
			}
		};

        loggingGuideText.addMouseListener(new LoggingGuideTextMouseAdapter());

        preferences.addPreferenceChangeListener(tipsPreferenceChangeListener);
        // The listener lives as long as the label; removing it then stops preference changes from
        // reaching a disposed label.
        loggingGuideText.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                preferences.removePreferenceChangeListener(tipsPreferenceChangeListener);
            }
        });
        
        // Shows the note unless the preference was stored as false, for example after "Disable
        // guide notifications".
        loggingGuideText.setVisible(isShowingGuideNotifications());
    }

    private class LoggingGuideTextMouseAdapter extends MouseAdapter {
        @Override
        public void mouseUp(MouseEvent e) {
            // Only the left button acts, so the right-click used for the popup menu does not also
            // open the settings dialog.
            if (e.button != 1 /* left */) {
                return;
            }

            // Uses the state stored by the last updateDistributedLoggerState call, not a fresh
            // calculation.
            switch (distributedLoggerState) {
            
            case LOGGER_FOUND_BUT_NO_LOG_MESSAGES:
            	displayRemoteLoggerSettingsControls();
            	break;

			default:
				// nothing to do
				break;
            }
        }
    }
    
    protected void displayRemoteLoggerSettingsControls() {
        // Modal JFace dialog that hosts DistLoggerControls for this process; open blocks until the
        // dialog closes.
        Dialog dialog = new Dialog(loggingArea.getShell()) {
			@Override
			protected Control createDialogArea(Composite parent) {
				Composite composite = (Composite) super.createDialogArea(parent);
				composite.setLayout(new GridLayout(1, false));
				getShell().setText("Remote Logger Settings");
				getShell().setImage(Resources.INSTANCE.getImage("preferences.png"));

				new DistLoggerControls(composite, process);
				
				parent.setBackgroundMode(1310722);
				composite.setBackgroundMode(1310722);
				applyDialogFont(composite);
				return composite;
			}
			
			@Override
			protected void createButtonsForButtonBar(Composite parent) {
				// Only an OK button is created, so the dialog offers no cancel step.
				createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
			}
		};
		dialog.open();
    }

    
    protected DistributedLoggerState calculateDistributedLoggerState() {
    	
    	// The version check comes first, so an incompatible process reports INCOMPATIBLE_VERSION
    	// even when it lists the logger capability and has messages.
    	if (!new DistributedLoggerCompatibilityChecker().isCompatible(process.getProductVersion())) {
    		return DistributedLoggerState.INCOMPATIBLE_VERSION;
    	}
    	
    	// With the capability present, the message count decides: 3 messages give
    	// LOGGER_FOUND_NON_ZERO_MESSAGE_COUNT and 0 give LOGGER_FOUND_BUT_NO_LOG_MESSAGES. Without
    	// the capability the result is NO_LOGGER_FOUND whatever the count.
    	if (process.getCapabilities().contains(ProcessCapability.PROVIDES_DISTRIBUTED_LOGGER_MESSAGES)) {
    		if (distLogger.getLogMessages().size() > 0) {
    			return DistributedLoggerState.LOGGER_FOUND_NON_ZERO_MESSAGE_COUNT;
    		} else {
    			return (distributedLoggerState = DistributedLoggerState.LOGGER_FOUND_BUT_NO_LOG_MESSAGES);
    		} 
    	} else {
    		return DistributedLoggerState.NO_LOGGER_FOUND;
    	}
	}
}
