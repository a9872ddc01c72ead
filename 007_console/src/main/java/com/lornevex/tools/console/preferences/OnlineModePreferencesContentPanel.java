/*
 * Builds the SWT panel used to join and leave DDS domains in online mode: a QoS library/profile
 * combo, an automatic/manual joining choice, a text box of domain ids, and a list of joined
 * participants that can be left or edited. Every action goes through the DdsDomainManager
 * singleton. Joining, leaving and applying QoS to all domains run on new threads and post their
 * widget updates back to the SWT thread with asyncExec, where the joined list is rebuilt from the
 * manager. A manager listener, registered in the constructor and removed in dispose, keeps the
 * list current when domains are joined or left elsewhere.
 */
package com.lornevex.tools.console.preferences;

import ca.odell.glazedlists.EventList;

import com.lornevex.tools.console.dialogs.ParticipantPreferenceDialog;
import com.lornevex.tools.console.dialogs.WarningNonDefaultQosProfileDialog;
import com.lornevex.tools.console.dialogs.WarningWanQosProfileDialog;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryPreferences;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.preferences.StringSetPreference;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The contents of the join dds domain dialog (Online Mode)
 * 
 */
public class OnlineModePreferencesContentPanel implements Disposable
{
    private static final Logger logger = LogManager
            .getLogger(OnlineModePreferencesContentPanel.class);

    /**
     * Final so that dispose removes the same instance the constructor registered with the manager
     * singleton.
     */
    private final DomainManagerListener domainManagerListener;

    /**
     * Gets its grid layout and layout data from createContents. It also owns the wait cursor
     * during background work and is the shell source for message boxes.
     */
    private final Composite parentComposite;
    private Label qosProfileLabel;
    private Combo qosProfileCombo;
    /**
     * Multi-selection list with one row per participant wrapper held by the manager, in reverse of
     * the manager's order. getSelectedDomains and leaveDomain parse the rows back into an id, a
     * library and a profile.
     */
    private List joinedDomainsList;
    private Button joinButton;
    private Button leaveButton;
    private Button editParticipantButton;
    private Text domainIdsText;
    private Button applyToAllButton;

    /**
     * Exactly one of the two radios is selected; setAutomaticMode keeps them, and the manager's
     * auto-join flag, in step.
     */
    private Button automaticRadioOption;
    private Button manualRadioOption;
    /**
     * Holds per-participant discovery peer preferences; updateParticipants writes new peers into
     * it, applies them and saves them.
     */
    private DiscoveryPreferences discoveryPreferences;

    /**
     * Contructor for the panel.
     * 
     * @param parent
     */

    public OnlineModePreferencesContentPanel(Composite parent)
    {
        this.parentComposite = parent;

        // Registered first so the manager listener is dropped whenever the parent goes away, even
        // if the panel is never disposed directly.
        parentComposite.addDisposeListener(new DisposeListener()
        {
            @Override
            public void widgetDisposed(DisposeEvent e)
            {
                OnlineModePreferencesContentPanel.this.dispose();
            }
        });

        // Created before createContents but registered only after it, because the listener's
        // callbacks touch domainIdsText and joinedDomainsList, which must exist by then.
        this.domainManagerListener = new DomainManagerListener();
        discoveryPreferences = new DiscoveryPreferences();
        // Builds every widget and fills the combo and the joined list from the manager's current
        // state.
        createContents(parentComposite);
        DdsDomainManager.getInstance().addListener(this.domainManagerListener);

    }

    /**
     * Update the combo box list of available QoS profiles
     * 
     */
    public void updateAvailableQoSes()
    {
        // Rebuilds the combo from the libraries currently available and reselects the manager's
        // stored profile, falling back to the default one.
        fillQosComboBox();
    }

    private void createContents(Composite parent)
    {
        // The parent is made to fill its container; everything below is laid out in its
        // four-column grid.
        GridData parentLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        parent.setLayoutData(parentLayoutData);

        // The column spans below add up to four per row: combo 2 plus apply button 2, text 3 plus
        // join button 1, and the list 3 columns over 2 rows with the edit and leave buttons
        // stacked in the fourth column.
        parent.setLayout(new GridLayout(4, false));

        Label descriptionLabel = new Label(parent, SWT.WRAP);
        GridData descriptionLabelGD = new GridData(SWT.FILL, SWT.NONE, true,
                false, 4, 1);
        descriptionLabel.setLayoutData(descriptionLabelGD);
        descriptionLabel
                .setText("Distributed systems that comply with the OMG Data Distribution Service standard (DDS), may be divided into domains.\n"
                        + "Please specify the DDS domain IDs, used by applications that you would like the Administration Console to monitor and control.\n"
                        + "\nFor each domain, you may specify specific communication characteristics called Quality of Service (QoS).\n");

        qosProfileLabel = new Label(parent, SWT.NONE);
        qosProfileLabel
                .setLayoutData(new GridData(SWT.NONE, SWT.NONE, true, false, 4,
                        1));
        qosProfileLabel
                .setText("Select a QoS Profile to use when joining a domain");

        qosProfileCombo = new Combo(parent, SWT.READ_ONLY);
        qosProfileCombo.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false,
                false, 2, 1));
        // Called only after qosProfileCombo is assigned, because fillQosComboBox returns early
        // when the combo is still null.
        fillQosComboBox();
        qosProfileCombo.addSelectionListener(new QosSelectionListener());

        applyToAllButton = new Button(parent, SWT.NONE);
        applyToAllButton.setLayoutData(new GridData(SWT.NONE, SWT.NONE, true,
                false, 2, 1));
        applyToAllButton.setText("Apply to currently joined domains");
        // The listener keeps the parent so it can swap the parent's cursor while the background
        // apply runs.
        applyToAllButton
                .addSelectionListener(new QosApplyToAllButtonListener(parent));

        automaticRadioOption = new Button(parent, SWT.RADIO);
        GridData automaticGridData = new GridData(SWT.FILL, SWT.NONE, true,
                false, 4, 1);
        automaticGridData.verticalIndent = 20;
        automaticRadioOption.setLayoutData(automaticGridData);
        automaticRadioOption.setText("Automatically discover and join domains");
        automaticRadioOption
                .setToolTipText("Automatically join uses * and {empty} participant partition to be able to join and discover "
                        + "information about every Domain Participant in the system");
        // Both radios route to setAutomaticMode, which disables manual input and tells the manager
        // about the mode; a default selection is handled like a normal one.
        automaticRadioOption.addSelectionListener(new SelectionListener()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                setAutomaticMode(true);
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e)
            {
                widgetSelected(e);
            }
        });

        manualRadioOption = new Button(parent, SWT.RADIO);
        manualRadioOption.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false,
                false, 4, 1));
        manualRadioOption.setText("Manually join and leave domains");
        manualRadioOption.addSelectionListener(new SelectionListener()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                setAutomaticMode(false);
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e)
            {
                widgetSelected(e);
            }
        });

        Label domainInputLabel = new Label(parent, SWT.NONE);
        GridData domainInputGridData = new GridData(SWT.FILL, SWT.NONE, true,
                false, 4, 1);
        domainInputGridData.verticalIndent = 20;
        domainInputLabel.setLayoutData(domainInputGridData);
        domainInputLabel.setText("Please specify the domains to be joined:");

        domainIdsText = new Text(parent, SWT.BORDER | SWT.SEARCH | SWT.ICON_CANCEL);

        domainIdsText
                .setToolTipText("Enter domain IDs to join (e.g. 0,1,5-10,21) \n"
                        + "Available domain ids run from 0 to 232");
        domainIdsText.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true,
                false, 3, 1));
        // Only focus gain acts: the text box's foreground returns to the default colour from
        // TextColors.
        domainIdsText.addFocusListener(new FocusListener()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                // Domain text box was lost focus
            }

            @Override
            public void focusGained(FocusEvent e)
            {
                // When the domain text field gets focus, restore the default
                // text color
                domainIdsText.setForeground(TextColors.getFGColor());
            }
        });

        joinButton = new Button(parent, SWT.NONE);
        joinButton.setToolTipText("Join the selected domain");
        joinButton.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false,
                1, 1));
        joinButton.setText(" Join Domains ");
        // joinDomain re-checks that the button is enabled before doing anything.
        joinButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                joinDomain();
            }
        });

        Label domainsJoinedLabel = new Label(parent, SWT.NONE);
        GridData domainsJoinedLabelGridData = new GridData(SWT.FILL, SWT.NONE,
                true, false, 4, 1);
        domainsJoinedLabelGridData.verticalIndent = 20;
        domainsJoinedLabel.setLayoutData(domainsJoinedLabelGridData);
        domainsJoinedLabel.setText("Currently-joined domains:");

        this.joinedDomainsList = new List(parent, SWT.V_SCROLL
                | SWT.MULTI | SWT.BORDER);
        joinedDomainsList.setToolTipText("Currently joined domains");
        GridData joinedDomainsListGD = new GridData(SWT.FILL, SWT.TOP,
                true, false, 3, 2);
        // Sizes the list to five times the height Resources reports for its font, so about five
        // rows show before it scrolls.
        joinedDomainsListGD.heightHint = 5
                * Resources.getHeightOf(this.joinedDomainsList.getFont());
        joinedDomainsList.setLayoutData(joinedDomainsListGD);
        // A plain selection re-evaluates the leave and edit buttons. A double-click opens the
        // participant editor, but only in manual mode, matching the rule the edit button follows.
        joinedDomainsList.addSelectionListener(new SelectionListener()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                updateLeaveButtonEnabled();
                updatePartitionsButtonEnabled();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e)
            {
                if (manualRadioOption.getSelection())
                {
                    updateParticipants();
                }
            }
        });

        editParticipantButton = new Button(parent, SWT.NONE);
        editParticipantButton.setText(" Edit DomainParticipant(s) ");
        // Starts disabled; updatePartitionsButtonEnabled turns it on once a row is selected in
        // manual mode.
        editParticipantButton.setEnabled(false);
        editParticipantButton.setLayoutData(new GridData(SWT.NONE, SWT.TOP, false, false,
                1, 1));
        editParticipantButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                updateParticipants();
            }
        });

        leaveButton = new Button(parent, SWT.NONE);
        leaveButton.setToolTipText("Leave the selected domain.\n"
                + "This operation may take up to several minutes.");
        leaveButton.setLayoutData(new GridData(SWT.NONE, SWT.BOTTOM, false,
                false, 1, 1));
        leaveButton.setText(" Leave Domain(s) ");
        // Starts disabled for the same reason; updateLeaveButtonEnabled controls it afterwards.
        leaveButton.setEnabled(false);
        leaveButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                leaveDomain();
            }
        });

        // Must run after all buttons exist, since it touches the text box, the join button, both
        // radios and the leave and edit buttons. It writes the manager's current auto-join value
        // back to the manager unchanged.
        setAutomaticMode(DdsDomainManager.getInstance().isAutoJoiningActiveDomains());

        // Filled last; it also re-evaluates the leave and edit buttons against an empty selection.
        fillJoinedDomainsList();
    }

    /**
     * Class listening to the selection of a QoS button
     * 
     */
    private class QosApplyToAllButtonListener implements SelectionListener
    {
        /**
         * The parent whose cursor is switched to the wait cursor and back.
         */
        private final Composite parent;

        public QosApplyToAllButtonListener(Composite parent)
        {
            this.parent = parent;
        }

        /**
         * Shows a wait cursor and runs applyCurrentQosToAllDomains on a new thread. The finally
         * block then posts a UI-thread task that rebuilds the list, restores the saved cursor and
         * reports a false result.
         */
        public void widgetSelected(SelectionEvent e)
        {
            final Cursor cursorBefore = parent.getCursor();
            // Taken from the shared Resources instance; this listener only sets it and never
            // disposes it.
            final Cursor waitCursor = Resources.INSTANCE.getWaitCursor();
            parent.setCursor(waitCursor);

            final Display display = PlatformUI.getWorkbench().getDisplay();

            Runnable backgroundTask = new Runnable()
            {
                // Written on the worker thread and read by the posted UI task. errorCaught stops a
                // second error box when ErrorHandler has already reported the exception.
                private boolean success;
                private boolean errorCaught = false;

                public void run()
                {
                    try
                    {
                        success = DdsDomainManager.getInstance()
                                .applyCurrentQosToAllDomains();

                    } catch (Exception e)
                    {
                        errorCaught = true;
                        ErrorHandler.handleError(
                                false,
                                "Failed to apply QoS to all domains",
                                null,
                                e,
                                this.getClass());

                    } finally
                    {
                        // Posted in finally so the cursor is restored and the list refreshed
                        // whether the apply returned true, returned false or threw.
                        display.asyncExec(new Runnable()
                        {
                            public void run()
                            {
                                // Returns early once the workbench display is disposed, for
                                // example when the application shuts down before the task runs.
                                if (PlatformUI.getWorkbench().getDisplay()
                                        .isDisposed())
                                {
                                    return;
                                }
                                fillJoinedDomainsList();
                                parent.setCursor(cursorBefore);
                                // The box appears only for a plain false result. A thrown
                                // exception was already passed to ErrorHandler in the catch.
                                if (!success && !errorCaught)
                                {
                                    MessageBox messageBox = new MessageBox(
                                            parentComposite.getShell(),
                                            SWT.ICON_ERROR);
                                    messageBox
                                            .setText("Unable to apply QoS profile to all joined domains");
                                    messageBox
                                            .setMessage("Unable to apply the selected QoS profile to all joined domains.\nCheck the Admin Console log for details.");
                                    messageBox.open();
                                }
                            }
                        });
                    }
                }
            };

            // The apply runs off the SWT thread so the dialog stays responsive. Its only widget
            // access is the posted asyncExec task.
            Thread backgroundThread = new Thread(backgroundTask);
            backgroundThread.start();
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
            widgetSelected(e);
        }
    };

    /**
     * Class listening to the selection of a QoS button
     * 
     */
    private class QosSelectionListener implements SelectionListener
    {
        /**
         * Maps the combo index back to the raw entry of the available list. This relies on the
         * combo items being that same list in the same order, with " (default)" appended only to
         * the displayed text.
         */
        public void widgetSelected(SelectionEvent e)
        {
            java.util.List<String> librariesAndProfiles = QosUtils.getCurrentlyAvailableQosLibraries().getAsList();

            // The WAN profile gets its own warning. Any other non-default profile gets the general
            // warning, and the default profile gets none. Each dialog is shown only when its
            // mustSkipWarningMessage returns false.
            if (qosProfileCombo.getSelectionIndex() == librariesAndProfiles.indexOf(QosUtils.DEFAULT_QOS_LIBRARY_AND_WAN_PROFILE_NAME))
            {
                if (!WarningWanQosProfileDialog.mustSkipWarningMessage())
                {
                    WarningWanQosProfileDialog d = new WarningWanQosProfileDialog(
                            PlatformUI.getWorkbench().getDisplay()
                                    .getActiveShell());

                    d.open();
                }
            }

            else if (qosProfileCombo.getSelectionIndex() != librariesAndProfiles.indexOf(QosUtils.DEFAULT_QOS_LIBRARY_AND_PROFILE_NAME))
            {

                if (!WarningNonDefaultQosProfileDialog.mustSkipWarningMessage())
                {
                    WarningNonDefaultQosProfileDialog d = new WarningNonDefaultQosProfileDialog(
                            PlatformUI.getWorkbench().getDisplay()
                                    .getActiveShell());

                    d.open();
                }
            }

            // StringTokenizer treats each ':' as a separate delimiter character. "Lib::Prof"
            // therefore yields the two tokens "Lib" and "Prof", while a name containing a lone
            // colon gives a third token and is rejected below.
            StringTokenizer tokenizer = new StringTokenizer(
                    librariesAndProfiles.get(qosProfileCombo.getSelectionIndex()), "::");
            if (tokenizer.countTokens() != 2)
            {
                MessageBox messageBox = new MessageBox(parentComposite
                        .getShell(), SWT.ICON_ERROR);
                messageBox.setText("Failed to parse the QoS profile");
                messageBox.setMessage("Could not parse the selected QoS profile");
                messageBox.open();
                logger.error("Error parsing the QoS profile");
                return;
            }
            String qosLibrary = tokenizer.nextToken();
            String qosProfile = tokenizer.nextToken();
            // Stores the choice in the manager. The shown code reads it back in fillQosComboBox,
            // and it applies to the apply-to-all button.
            DdsDomainManager.getInstance().setQosLibraryAndProfile(
                    qosLibrary, qosProfile);
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
            widgetSelected(e);
        }
    };

    /**
     * Fill the Combo with values representing a QoS
     * 
     */
    private void fillQosComboBox()
    {
        // Guards calls that arrive before createContents has created the combo.
        if (qosProfileCombo == null)
        {
            logger.error("qosProfileCombo is null");
            return;
        }

        // Cleared first so a refresh after the available libraries change leaves no stale entries.
        qosProfileCombo.removeAll();

        java.util.List<String> librariesAndProfiles = QosUtils.getCurrentlyAvailableQosLibraries().getAsList();

        String[] items = librariesAndProfiles.toArray(new String[librariesAndProfiles.size()]);

        int defaultQosIndex = librariesAndProfiles.indexOf(QosUtils.DEFAULT_QOS_LIBRARY_AND_PROFILE_NAME);

        // indexOf returns -1 if the default profile is missing, in which case no item is marked.
        if (defaultQosIndex != -1)
        {
            // The marker is added to the display array only. librariesAndProfiles keeps the raw
            // names, so the indexOf lookups here and in the listeners still match.
            items[defaultQosIndex] += " (default)";
        }

        qosProfileCombo.setItems(items);

        // The manager's current library and profile are matched with equals against the raw
        // entries. If there is no match the default is selected; if the default is missing too,
        // nothing is selected.
        int selectedIndex = librariesAndProfiles.indexOf(
                DdsDomainManager.getInstance().getQosLibraryAndProfile());
        if (selectedIndex != -1)
        {
            qosProfileCombo.select(selectedIndex);
        } else if (defaultQosIndex != -1)
        {
            qosProfileCombo.select(defaultQosIndex);
        }
    }

    /**
     * Opens the participant dialog for the selected domains and applies the
     * chosen QoS profile, partitions and discovery peers
     */
    private void updateParticipants()
    {
        // Copied into a set so the loop below can iterate it while a second set is changed. An
        // empty selection returns before any dialog opens.
        HashSet<DdsDomainParticipantWrapper> selectedParticipants = new HashSet<DdsDomainParticipantWrapper>(
                getSelectedDomainParticipantWrappers());

        if (selectedParticipants.isEmpty())
        {
            return;
        }

        // The dialog receives the selected participants and every available library::profile
        // entry; its results are read only when it closes with OK.
        ParticipantPreferenceDialog partitionsDialog = new ParticipantPreferenceDialog(
                parentComposite.getShell(),
                selectedParticipants,
                QosUtils.getCurrentlyAvailableQosLibraries()
                        .getAsList());

        // Each participant whose current "library::profile" differs from the dialog's choice is
        // left, and its domain is rejoined with the chosen profile. The new wrapper replaces the
        // old one in newParticipants.
        if (partitionsDialog.open() == Window.OK)
        {
            String selectedQos = partitionsDialog.getSelectedProfile();

            HashSet<DdsDomainParticipantWrapper> newParticipants = new HashSet<DdsDomainParticipantWrapper>(selectedParticipants);
            for (DdsDomainParticipantWrapper participant : selectedParticipants)
            {
                String participantProfile = participant.getQosLibrary() + "::"
                        + participant.getQosProfile();
                if (!participantProfile.equals(selectedQos))
                {
                    // Changes are made on the copy, because removing from selectedParticipants
                    // while iterating it would throw ConcurrentModificationException.
                    newParticipants.remove(participant);

                    int domainId = participant.getDdsDomain().getDomainId();
                    // split("::") on "Lib::Prof" gives ["Lib", "Prof"], so index 0 is the library
                    // and index 1 the profile.
                    String[] array = selectedQos.split("::");
                    String qosLibrary = array[0];
                    String qosProfile = array[1];

                    boolean result = DdsDomainManager.getInstance()
                            .leaveDomain(participant);

                    // A failed leave is only logged; the rejoin below is still attempted.
                    if (!result)
                    {

                        logger.error("Error leaving domain "
                                + participant.getDdsDomain());

                    }

                    DdsDomainParticipantWrapper newParticipant = DdsDomainManager.getInstance().
                            joinDomain(domainId, qosLibrary, qosProfile);
                    newParticipants.add(newParticipant);

                }
            }
            // From here on, partitions and peers go to the replacement wrappers and not to the
            // ones that were left.
            selectedParticipants = newParticipants;

            // Refreshed before partitions and peers are set, so the rows already show the new
            // profiles.
            fillJoinedDomainsList();

            // A single Partitions value of kind DOMAIN_PARTICIPANT, built from the dialog's
            // partition list, is applied to every selected participant.
            Partitions newPartitions = new Partitions(
                    Partitions.Kind.DOMAIN_PARTICIPANT,
                    partitionsDialog.getPartitions());

            for (DdsDomainParticipantWrapper wrapper : selectedParticipants)
            {
                wrapper.setParticipantPartitions(newPartitions);
            }

            // The same peer set is written into each participant's discovery preference.
            Set<String> newPeers = partitionsDialog.getDiscoveryPeers();

            for (DdsDomainParticipantWrapper wrapper : selectedParticipants)
            {
                StringSetPreference preference = discoveryPreferences.getPeersForDomain(wrapper);

                preference.setValue(newPeers);
            }

            // Applies the updated preferences to these participants, then saves them so they
            // persist.
            discoveryPreferences.applyPreference(selectedParticipants);
            discoveryPreferences.save();

        }
    }

    /**
     * Get A String representing the domains
     * 
     * @param DomainList
     * @return
     */
    protected String formatDomainsList(EventList<Integer> DomainList)
    {
        // An empty list gives "" and a single id gives just that id, before any range logic runs.
        if (DomainList.size() == 0)
        {
            return "";
        }

        if (DomainList.size() == 1)
        {
            return DomainList.get(0).toString();
        }

        StringBuilder domainsStringBuilder = new StringBuilder();

        // 0-13,24,25,26, 45-56

        // check if the current domain is an end of a range
        int rangeStart = DomainList.get(0);
        // rangeStart and rangeEnd bound the current run of ids that go up by exactly one;
        // rangeEndCandidate is the id now being examined.
        int rangeEndCandidate = rangeStart;
        int rangeEnd = rangeEndCandidate;
        // Worked example for [1,2,3,5]: 2 and 3 extend the run to 1..3. At 5 the run is closed as
        // "1-3, " and a new run starts at 5, which the last-element block writes. The result is
        // "1-3, 5".
        for (int i = 1; i < DomainList.size(); i++)
        {
            rangeEndCandidate = DomainList.get(i);

            // closing range condition
            if (rangeEndCandidate != (rangeEnd + 1))
            {
                // Closing a run: a single id is written alone, two ids as "a, b", and three or
                // more as "a-b". [7,8,10] therefore gives "7, 8, 10".
                if (rangeEnd == rangeStart)
                {
                    domainsStringBuilder.append(rangeStart);
                } else if (rangeEnd == rangeStart + 1)
                {

                    domainsStringBuilder.append(rangeStart);
                    domainsStringBuilder.append(", ");
                    domainsStringBuilder.append(rangeEnd);

                } else
                {
                    domainsStringBuilder.append(rangeStart + "-" + rangeEnd);

                }
                // Always true inside the loop, so a separator always follows a closed run. The run
                // started at the current id is written by the last-element block.
                if (i < DomainList.size())
                {
                    domainsStringBuilder.append(", ");
                }

                // Ids that do not step up by exactly one each start their own run, so they are
                // listed in input order; [5,3] gives "5, 3".
                rangeStart = rangeEndCandidate; // start a new range
            }
            rangeEnd = rangeEndCandidate;

            // test if this is the last domain
            if (i + 1 == DomainList.size())
            {
                // closing range condition
                if (rangeEndCandidate != (rangeEnd + 1))
                {
                    if (rangeEnd == rangeStart)
                    {
                        domainsStringBuilder.append(rangeStart);
                    } else if (rangeEnd == rangeStart + 1)
                    {

                        domainsStringBuilder.append(rangeStart);
                        domainsStringBuilder.append(", ");
                        domainsStringBuilder.append(rangeEnd);

                    } else
                    {
                        domainsStringBuilder.append(rangeStart + "-" + rangeEnd);

                    }
                }

            }

        }

        return domainsStringBuilder.toString();
    }

    // ////////////////////////////////////////////////
    // Logic

    /**
     * @param automatic
     */
    private void setAutomaticMode(boolean automatic)
    {
        // Automatic mode blocks typed ids and the join button; manual mode enables both.
        domainIdsText.setEnabled(!automatic);
        joinButton.setEnabled(!automatic);
        // Each radio is changed only when it disagrees. After a user click the clicked radio
        // already matches, and at start-up both are set from the manager's flag.
        if (automatic != automaticRadioOption.getSelection())
        {
            automaticRadioOption.setSelection(automatic);
        }
        if (!automatic != manualRadioOption.getSelection())
        {
            manualRadioOption.setSelection(!automatic);
        }

        // The manager is updated before the buttons are re-evaluated, because both update methods
        // read the mode back from the manager.
        if (automatic)
        {
            DdsDomainManager.getInstance().setAutoJoiningActiveDomains(true);
        } else
        {
            DdsDomainManager.getInstance().setAutoJoiningActiveDomains(false);
        }

        updateLeaveButtonEnabled();
        updatePartitionsButtonEnabled();
    }

    /**
     * Joins the selected Domain
     */
    private void joinDomain()
    {
        // Also stops a join while a leave is running, since leaveDomain disables this button until
        // its refresh runs.
        if (!joinButton.isEnabled())
        {
            return;
        }

        // Empty combo text means no profile is selected, so there is nothing to join with.
        String qosLibraryAndProfileString = qosProfileCombo.getText();
        if (qosLibraryAndProfileString.length() < 1)
        {
            MessageBox messageBox = new MessageBox(
                    parentComposite.getShell(), SWT.ICON_ERROR);
            messageBox.setText("Failed to load the QoS profile");
            messageBox.setMessage("Could not load the selected QoS profile.");
            messageBox.open();
            logger.error("Error loading the profile");
            return;
        }

        // Parses the raw list entry at the selected index, not the combo text, which may carry the
        // " (default)" suffix.
        StringTokenizer tokenizer = new StringTokenizer(
                QosUtils.getCurrentlyAvailableQosLibraries().getAsList().get(qosProfileCombo.getSelectionIndex()), "::");
        if (tokenizer.countTokens() != 2)
        {
            MessageBox messageBox = new MessageBox(
                    parentComposite.getShell(), SWT.ICON_ERROR);
            messageBox.setText("Failed to parse the QoS profile");
            messageBox.setMessage("Could not parse the selected QoS profile");
            messageBox.open();
            logger.error("Error parsing the QoS profile");
            return;
        }

        // Parse the list of domains to join
        final Set<Integer> domainsToJoin = getDomainsToJoin();
        // null means malformed input. Empty input yields an empty set instead, which passes this
        // check and ends silently at the size check below.
        if (domainsToJoin == null)
        {
            MessageBox messageBox = new MessageBox(
                    parentComposite.getShell(), SWT.ICON_WARNING);
            messageBox.setText("Invalid domain range input");
            messageBox
                    .setMessage("Unable to understand the requested range of domains.\n"
                            + "\nNote, "
                            + "\nYou may list domain ids, seperated by commas (e.g. 1,2,3,4,5 )"
                            + "\nenter a range of domains (e.g. 0-5 ) "
                            + "\nor enter a combination of the two formats (e.g 1-2, 3, 4-5)");

            messageBox.open();
            logger.error("Error parsing domain ids input");
            return;
        }

        // Check whether the domains are already joined
        Iterator<DdsDomainParticipantWrapper> it = DdsDomainManager.
                getInstance().getDdsDomainParticipantWrappers().iterator();

        // Removes ids that any existing participant already covers, whatever profile that
        // participant uses.
        while (it.hasNext())
        {
            DdsDomainParticipantWrapper domain = it.next();
            domainsToJoin.remove(domain.getDdsDomain().getDomainId());
        }

        if (domainsToJoin.size() == 0)
        {
            // all the domains are already joined
            return;
        }

        Cursor cursorBefore = this.parentComposite.getCursor();
        // Created here and owned by this call; the UI task posted by the worker disposes it.
        final Cursor waitCursor = new Cursor(
                PlatformUI.getWorkbench().getDisplay(),
                SWT.CURSOR_WAIT);

        this.parentComposite.setCursor(waitCursor);
        // Library and profile are read from the combo on the SWT thread before the worker starts,
        // because SWT widgets may only be touched from their own thread.
        final String qosLibrary = getQosLibrary();
        final String qosProfile = getQosProfile();
        Thread joinThread = new Thread(new Runnable()
        {
            public void run()
            {
                // Domains are joined in ascending order because getDomainsToJoin returns a
                // TreeSet. Each join uses the console's default participant partitions.
                for (int domainId : domainsToJoin)
                {
                    try
                    {
                        DdsDomainManager
                                .getInstance()
                                .joinDomain(
                                        domainId,
                                        qosLibrary,
                                        qosProfile,
                                        Partitions.ADMINCONSOLE_DEFAULT_PARTICIPANT_PARTITIONS);

                    } catch (Exception e)
                    {
                        // A failure is logged and reported, and the loop goes on to the next
                        // domain.
                        logger.error("Error joining the domain "
                                + domainId);

                        PlatformUI.getWorkbench().getDisplay().asyncExec(
                                new Runnable()
                                {
                                    public void run()
                                    {
                                        if (PlatformUI.getWorkbench()
                                                .getDisplay().isDisposed())
                                        {
                                            return;
                                        }
                                        MessageBox messageBox;
                                        // If the panel has been closed meanwhile, the active shell
                                        // becomes the message box parent.
                                        if (parentComposite.isDisposed())
                                        {
                                            messageBox = new MessageBox(
                                                    PlatformUI.getWorkbench()
                                                            .getDisplay()
                                                            .getActiveShell(),
                                                    SWT.ICON_ERROR);
                                        } else
                                        {
                                            messageBox = new MessageBox(
                                                    parentComposite.getShell(),
                                                    SWT.ICON_ERROR);
                                        }
                                        messageBox
                                                .setText("Failed to join domain "
                                                        + domainId);
                                        messageBox
                                                .setMessage("Could not join domain "
                                                        + domainId
                                                        + ".\nPlease see the log for details.");
                                        messageBox.open();
                                    }
                                });
                    } finally
                    {
                        // A refresh task is posted after every domain, whether it succeeded or
                        // failed. Each widget step checks for disposal, because the panel may
                        // close while the thread runs.
                        PlatformUI.getWorkbench().getDisplay().asyncExec(
                                new Runnable()
                                {
                                    public void run()
                                    {
                                        if (PlatformUI.getWorkbench()
                                                .getDisplay().isDisposed())
                                        {
                                            return;
                                        }
                                        if (parentComposite != null
                                                && !parentComposite
                                                        .isDisposed())
                                        {
                                            parentComposite
                                                    .setCursor(cursorBefore);
                                        }
                                        // The isDisposed check means the cursor is disposed only
                                        // once, even though one of these tasks runs per domain.
                                        if (waitCursor != null
                                                && !waitCursor.isDisposed())
                                        {
                                            waitCursor.dispose();
                                        }
                                        if (joinedDomainsList != null
                                                && !joinedDomainsList
                                                        .isDisposed())
                                        {
                                            joinedDomainsList.update();
                                            fillJoinedDomainsList();
                                        }
                                        if (domainIdsText != null
                                                && !domainIdsText.isDisposed())
                                        {
                                            domainIdsText.setText(""); // remove
                                            // the
                                            // current
                                            // selection
                                        }
                                    }
                                });
                    }
                }
            }
        });
        joinThread.start();
    }

    /**
     * Gets the current QoS Library selected in the combo box
     * 
     * @return
     */
    private String getQosLibrary()
    {
        // Precondition: the selected entry splits into exactly two tokens, as joinDomain checks
        // before calling this. The first token is the library.
        StringTokenizer tokenizer = new StringTokenizer(QosUtils
                .getCurrentlyAvailableQosLibraries().getAsList().get(qosProfileCombo.getSelectionIndex()), "::");
        return tokenizer.nextToken();
    }

    /**
     * Gets the current QoS Profile selected in the combo box
     * 
     * @return
     */
    private String getQosProfile()
    {
        // Same precondition as getQosLibrary; the second token is the profile.
        StringTokenizer tokenizer = new StringTokenizer(QosUtils
                .getCurrentlyAvailableQosLibraries().getAsList().get(qosProfileCombo.getSelectionIndex()), "::");
        // ignore qos library
        tokenizer.nextToken();
        return tokenizer.nextToken();
    }

    /**
     * parse the String representing the domains selected for joining
     * 
     * @return
     */
    private Set<Integer> getDomainsToJoin()
    {
        // A TreeSet sorts the ids and merges duplicates, so "3,1-3" gives {1, 2, 3}. Any malformed
        // token makes the whole method return null.
        Set<Integer> domainsToJoin = new TreeSet<Integer>();

        String inputText = domainIdsText.getText().trim();

        // StringTokenizer returns no empty tokens, so "1,,2" reads as "1" and "2". A token of
        // spaces, as in "1, ,2", trims to "" and fails parseInt.
        StringTokenizer tokenizer = new StringTokenizer(inputText, ",", false);
        while (tokenizer.hasMoreElements())
        {
            String range = (String) tokenizer.nextElement();

            if (range.length() == 0)
            {
                return null;
            }

            // Any token containing '-' is taken as a range. A lone negative such as "-1" therefore
            // has an empty start, fails to parse and makes the method return null.
            if (range.toLowerCase().contains("-") == false)
            {
                // No range to parse
                try
                {
                    Integer id = Integer.parseInt(range.trim());
                    domainsToJoin.add(id);
                } catch (Exception e)
                {
                    return null;
                }
            } else
            {
                // Deal with a range of integers (e.g 13-21)
                String rangeStartString = range.substring(0, range.indexOf("-"))
                        .trim();

                String rangeEndString = range.substring(
                        range.indexOf("-") + 1,
                        range.length())
                        .trim();

                // A second '-' after the first, as in "1-2-3" whose end part is "2-3", is
                // rejected.
                if (rangeEndString.toLowerCase().contains("-"))
                {
                    return null;
                }

                int rangeStart = 0;
                int rangeEnd = 0;
                try
                {
                    rangeStart = Integer.parseInt(rangeStartString);
                    rangeEnd = Integer.parseInt(rangeEndString);

                } catch (Exception e)
                {
                    return null;
                }

                // A reversed range such as "9-4" adds nothing; an end beyond the highest domain id
                // (232, as the tooltip says) is invalid input.
                if (rangeEnd > 232)
                {
                    return null;
                }
                // "5-7" adds 5, 6 and 7. The 232 cap above keeps this loop short.
                for (int id = rangeStart; id <= rangeEnd; id++)
                {
                    domainsToJoin.add(id);
                }
            }
        }

        return domainsToJoin;
    }

    /**
     * Gets the domains selected in the joined domains list
     * 
     * @return
     */
    private ArrayList<DdsDomain> getSelectedDomains()
    {
        ArrayList<DdsDomain> selectedDomains = new ArrayList<DdsDomain>();

        // Each selected row is split on spaces and colons; a row that does not give exactly three
        // tokens (id, library, profile) is rejected.
        for (int selectionIndex : this.joinedDomainsList.getSelectionIndices())
        {
            String domainToLeave = this.joinedDomainsList
                    .getItem(selectionIndex);
            StringTokenizer tokenizer = new StringTokenizer(domainToLeave,
                    " ::");
            if (tokenizer.countTokens() != 3)
            {
                logger.error("Failed to leave domain " + domainToLeave
                        + "\n" + "Please check thatthe "
                        + "QoS profile has an adequate format");
                // A malformed row stops the scan, and only the domains found before it are
                // returned.
                return selectedDomains;
            }
            int domainId = Integer.parseInt(tokenizer.nextToken());
            // The id is resolved to a DdsDomain through EntityModelManager; an id with no domain
            // is logged and skipped.
            DdsDomain domain = EntityModelManager.getInstance().findDdsDomain(domainId, false);

            if (domain == null)
            {
                logger.error("Domain " + domainId + " not found");

            } else
            {
                selectedDomains.add(domain);
            }

        }

        return selectedDomains;
    }

    /**
     * Gets the participants of the domains selected in the joined domains list
     */
    private java.util.List<DdsDomainParticipantWrapper> getSelectedDomainParticipantWrappers()
    {
        // Held in a set for fast lookup. Every participant of a selected domain is collected, so
        // selecting one row of a domain joined under two profiles selects both participants.
        Set<DdsDomain> selectedDomains = new HashSet<DdsDomain>(getSelectedDomains());

        java.util.List<DdsDomainParticipantWrapper> participants = new ArrayList<DdsDomainParticipantWrapper>();

        java.util.List<DdsDomainParticipantWrapper> allWrappers = DdsDomainManager.getInstance().
                getDdsDomainParticipantWrappers();

        for (DdsDomainParticipantWrapper participant : allWrappers)
        {
            DdsDomain domain = participant.getDdsDomain();
            if (selectedDomains.contains(domain))
            {
                participants.add(participant);
            }
        }
        return participants;
    }

    /**
     * Remove selected domain from the joined domains list
     */
    private void leaveDomain()
    {
        // The join button stays disabled until the UI refresh posted after a domain is left
        // re-enables it.
        joinButton.setEnabled(false);

        if (!leaveButton.isEnabled())
        {
            return;
        }

        if (this.joinedDomainsList.getSelectionCount() < 1)
        {
            return;
        }

        // Set the cursor to be a waiting cursor while leaving
        parentComposite.setCursor(Resources.INSTANCE.getWaitCursor());
        // Row texts are copied on the SWT thread, because the worker thread must not read the List
        // widget.
        final ArrayList<String> domainsToLeave = new ArrayList<String>();
        for (int selectionIndex : this.joinedDomainsList.getSelectionIndices())
        {
            domainsToLeave.add(this.joinedDomainsList.getItem(selectionIndex));
        }

        Thread domainLeavingThread = new Thread(new Runnable()
        {

            public void run()
            {
                for (String domainToLeave : domainsToLeave)
                {
                    String domainQosLibraryAndProfileString = domainToLeave;
                    // An empty row ends the whole loop rather than skipping that row.
                    if (domainQosLibraryAndProfileString.length() < 1)
                    {
                        return;
                    }

                    // A row such as "3 Lib::Prof" splits into "3", "Lib" and "Prof", which are the
                    // id, library and profile passed to leaveDomain.
                    StringTokenizer tokenizer = new StringTokenizer(
                            domainQosLibraryAndProfileString, " ::");
                    if (tokenizer.countTokens() != 3)
                    {
                        logger.error("Failed to leave domain " + domainToLeave
                                + "\n" + "Please check thatthe "
                                + "QoS profile has an adequate format");
                        return;
                    }
                    int domainId = Integer.parseInt(tokenizer.nextToken());
                    String qosLibrary = tokenizer.nextToken();
                    String qosProfile = tokenizer.nextToken();
                    try
                    {

                        // The domain is left by id and by the profile shown in the row, so only
                        // the participant of that row is targeted.
                        DdsDomainManager.getInstance().leaveDomain(domainId, qosLibrary,
                                qosProfile);

                    } catch (Exception e)
                    {
                        logger.error("Error leaving domain "
                                + domainId + " :" + "\n" + e.getMessage(), e);
                        // The error box is built on the SWT thread; the exception's message
                        // appears in the dialog text.
                        PlatformUI.getWorkbench().getDisplay().asyncExec(
                                new Runnable()
                                {
                                    public void run()
                                    {
                                        if (PlatformUI.getWorkbench()
                                                .getDisplay().isDisposed())
                                        {
                                            return;
                                        }
                                        MessageBox messageBox = new MessageBox(
                                                parentComposite.getShell(),
                                                SWT.ICON_ERROR);
                                        messageBox
                                                .setText("Failed to leave domain "
                                                        + domainId);
                                        messageBox
                                                .setMessage("Could not leave domain "
                                                        + domainId
                                                        + " for the following reason: \n"
                                                        + e.getMessage());

                                        messageBox.open();
                                    }
                                });
                    } finally
                    {
                        // A refresh is posted after every domain. Unlike joinDomain, it sets the
                        // default cursor instead of restoring a saved one.
                        PlatformUI.getWorkbench().getDisplay().asyncExec(
                                new Runnable()
                                {
                                    public void run()
                                    {
                                        if (PlatformUI.getWorkbench()
                                                .getDisplay().isDisposed())
                                        {
                                            return;
                                        }
                                        if (joinButton != null && !joinButton.isDisposed())
                                        {
                                            joinButton.setEnabled(true);
                                        }
                                        if (parentComposite != null
                                                && !parentComposite
                                                        .isDisposed())
                                        {
                                            parentComposite
                                                    .setCursor(Resources.INSTANCE
                                                            .getDefaultCursor());
                                        }
                                        if (joinedDomainsList != null
                                                && !joinedDomainsList
                                                        .isDisposed())
                                        {
                                            joinedDomainsList.update();
                                            fillJoinedDomainsList();

                                        }

                                    }
                                });
                    }
                }
            }
        });
        domainLeavingThread.start();
    }

    /**
     * Enables the edit participant button only in manual mode with a selection
     */
    private void updatePartitionsButtonEnabled()
    {
        // The null guard covers calls made before the button is created.
        if (editParticipantButton == null)
        {
            OnlineModePreferencesContentPanel.logger
                    .error("leaveButton is null");
            return;
        }

        // Enabled only in manual mode with at least one row selected. The mode is read from the
        // manager, not from the radio buttons.
        this.editParticipantButton.setEnabled(!DdsDomainManager.getInstance().isAutoJoiningActiveDomains()
                && this.joinedDomainsList.getSelectionCount() > 0);
    }

    /**
     * Enables the leave button only in manual mode with a selection
     */
    private void updateLeaveButtonEnabled()
    {
        // The same null guard, for calls made before the leave button is created.
        if (leaveButton == null)
        {
            OnlineModePreferencesContentPanel.logger
                    .error("leaveButton is null");
            return;
        }

        // Same rule as the edit button: manual mode and a non-empty selection.
        leaveButton.setEnabled(!DdsDomainManager.getInstance().isAutoJoiningActiveDomains()
                && this.joinedDomainsList.getSelectionCount() > 0);
    }

    /**
     * Fill the list of joined Domains
     * 
     */
    private void fillJoinedDomainsList()
    {
        // Called from background-task callbacks and manager events, so a missing or disposed list
        // returns without doing anything.
        if (this.joinedDomainsList == null)
        {
            logger.error("joinedDomainsList is null");
            return;
        }
        if (this.joinedDomainsList.isDisposed())
        {
            return;
        }

        // Removing all rows also clears the selection, so the button updates at the end always
        // disable leave and edit.
        joinedDomainsList.removeAll();

        java.util.List<DdsDomainParticipantWrapper> joinedDomains = DdsDomainManager.
                getInstance().getDdsDomainParticipantWrappers();

        String[] items = new String[joinedDomains.size()];

        // Filled from the back: a manager order of [A, B, C] shows as C, B, A, so the manager's
        // last wrapper is on top.
        int i = joinedDomains.size() - 1;
        for (DdsDomainParticipantWrapper ddsDomainParticipantWrapper : joinedDomains)
        {
            items[i--] = getDomainString(ddsDomainParticipantWrapper);
        }
        joinedDomainsList.setItems(items);

        updateLeaveButtonEnabled();
        updatePartitionsButtonEnabled();
    }

    private String getDomainString(
            DdsDomainParticipantWrapper ddsDomainParticipantWrapper)
    {
        // A null wrapper gives null here, which String.valueOf in ddsDomainJoined turns into the
        // text "null".
        if (ddsDomainParticipantWrapper == null)
        {
            return null;
        }

        // The row is the domain id, a space, then QosUtils' text for library and profile.
        // getSelectedDomains and leaveDomain must be able to split it back into three tokens.
        return String.valueOf(ddsDomainParticipantWrapper.getDdsDomain().getDomainId())
                + " "
                + QosUtils.formatAsString(ddsDomainParticipantWrapper
                        .getQosLibrary(), ddsDomainParticipantWrapper
                        .getQosProfile());
    }

    // ////////////////////////////////////////////////////
    // Listeners

    private class DomainManagerListener implements DdsDomainManagerListener
    {
        public void ddsDomainJoined(
                final DdsDomainParticipantWrapper ddsDomainParticipantWrapper)
        {
            // The update is wrapped in a SwtThreadWidgetRunnable bound to domainIdsText.
            new SwtThreadWidgetRunnable(domainIdsText)
            {
                @Override
                protected void updateWidget()
                {
                    String domainStringToAdd = String
                            .valueOf(getDomainString(ddsDomainParticipantWrapper));

                    String[] joinedDomainsStrings = null;

                    if (joinedDomainsList != null
                            && !joinedDomainsList.isDisposed())
                    {

                        joinedDomainsStrings = joinedDomainsList
                                .getItems();

                    }
                    if (joinedDomainsStrings == null)
                    {
                        return;
                    }

                    // A row equal to the new participant's text means the list already shows it,
                    // so nothing changes.
                    for (String alreadyJoinedDdsDomain : joinedDomainsStrings)
                    {
                        if (alreadyJoinedDdsDomain.equals(domainStringToAdd))
                        {
                            return;
                        }
                    }
                    if (joinedDomainsList != null
                            && !joinedDomainsList.isDisposed())
                    {
                        joinedDomainsList.add(domainStringToAdd, 0);
                        // The list is rebuilt from the manager, which also re-evaluates the leave
                        // and edit buttons.
                        fillJoinedDomainsList();
                    }
                }
            };
        }

        public void afterLeavingDdsDomain(
                final DdsDomainParticipantWrapper ddsDomainParticipantWrapper)
        {
            new SwtThreadWidgetRunnable(domainIdsText)
            {
                @Override
                protected void updateWidget()
                {
                    // After any leave, the list is rebuilt from the manager's remaining
                    // participants.
                    fillJoinedDomainsList();
                }
            };
        }
    }

    public void dispose()
    {
        // Reached through the parent's dispose listener. Only the manager registration is undone
        // here, because the widgets are children of the parent and are disposed with it.
        DdsDomainManager.getInstance().removeListener(this.domainManagerListener);
    }
}
