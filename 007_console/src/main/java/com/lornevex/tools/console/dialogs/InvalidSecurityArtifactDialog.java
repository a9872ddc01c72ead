/*
 * Collects local domain participants whose security artifact is about to expire and shows them in
 * one notice with a link to the security preferences page. Callers feed participants through
 * addDomainParticipant, which skips ones already listed or hidden, refreshes the visible text and
 * registers a domain-manager listener that forgets the participant when it leaves its domain. open
 * shows the dialog only when participants are pending and the last showing was more than five
 * seconds ago. Confirming with the checkbox ticked moves every listed participant into the hidden
 * set.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.domain.InvalidLocalAdvanceNoticeStatus;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainManagerListener;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class InvalidSecurityArtifactDialog extends Dialog {

    /* Data Members */
    private final Map<DdsDomainParticipantWrapper, InvalidLocalAdvanceNoticeStatus> participants;
    /**
     * Participants the user asked not to see again; addDomainParticipant ignores them until
     * removeDomainParticipant takes them out.
     */
    private final Set<DdsDomainParticipantWrapper> hiddenParticipants;
    private Label text;
    private Button dontShowButton;

    /**
     * Time of the last showing; starting at the epoch lets the first shouldOpen check pass as soon
     * as any participant is pending.
     */
    private Date lastOpen;
    /**
     * Minimum gap between two showings in seconds; shouldOpen multiplies it by 1000 to compare
     * with millisecond differences.
     */
    private static long MAX_DIFF_OPEN_SECS = 5;

    public InvalidSecurityArtifactDialog(Shell parentShell) {
        super(parentShell);
        participants = new HashMap<DdsDomainParticipantWrapper, InvalidLocalAdvanceNoticeStatus>();
        hiddenParticipants = new HashSet<DdsDomainParticipantWrapper>();
        lastOpen = new Date(0);
    }

    @Override
    public void create() {
        // super.create builds the button bar, so the Cancel button can only be looked up after it;
        // hiding it leaves OK as the only visible button.
        super.create();
        getShell().setText("A security artifact is about to expire");
        getButton(IDialogConstants.CANCEL_ID).setVisible(false);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);

        // Kept as a field because addDomainParticipant rewrites this text while the dialog is
        // open.
        text = new Label(container, SWT.NONE);
        text.setText(getDescription());

        // Empty label placed between the description and the link.
        @SuppressWarnings("unused")
        Label sep = new Label(container, SWT.NONE);
        Link link = new Link(container,
                SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.WRAP | SWT.READ_ONLY);
        link.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        link.setText("Please update your artifact in the "
                + " security preferences <A>here</A>.");
        // Clicking the link opens the preferences dialog on the security page, parented to this
        // dialog's shell.
        link.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                PreferencesUtil.createPreferenceDialogOn(getShell(),
                        "com.lornevex.tools.console.preferences.security", null, null).open();
            }
        });
        // Read in okPressed to decide whether the listed participants become hidden.
        dontShowButton = new Button(container, SWT.CHECK | SWT.BOTTOM);
        dontShowButton.setText(" Don't show this dialog for these domains.");
        return container;
    }

    /**
     * Builds one bullet line per participant from its domain, expiration time, message and cause
     * code; the map's iteration order decides the line order.
     */
    private String getDescription() {
        StringBuilder description = new StringBuilder();
        description.append("The artifact for the local participants in " + "these domains is "
                + "about to become invalid:" + "\n\n");

        for (DdsDomainParticipantWrapper participant : participants.keySet()) {
            InvalidLocalAdvanceNoticeStatus status = participants.get(participant);

            description.append("   - Domain " + participant.getDdsDomain() + " will be "
                    + "invalid on ");

            // Handle "infinity" expiration time
            if (9223372036854775L < status.expiration_time.sec) {
                // Seconds above Long.MAX_VALUE / 1000 would overflow when multiplied by 1000, so
                // the latest representable date is shown instead.
                description.append(new Date(Long.MAX_VALUE));
            } else {
                // Seconds since the epoch turned into milliseconds, e.g. 1000 seconds gives a Date
                // 1,000,000 ms after the epoch.
                description.append(new Date(status.expiration_time.sec * 1000L));
            }
            description.append("because " + status.expiration_message + " (");
            description.append("cause code: " + status.expiration_code + ").");
            description.append("\n");
        }

        return description.toString();
    }

    public void addDomainParticipant(DdsDomainParticipantWrapper participant,
            InvalidLocalAdvanceNoticeStatus status) {
        if (hiddenParticipants.contains(participant)) {
            // Ignore participants that have the "don't show" option set
            return;
        }
        if (participants.containsKey(participant)) {
            // Do not add twice or override a status with an old one.
            return;
        }
        participants.put(participant, status);
        // The label exists only after the dialog area is created and is disposed once the dialog
        // closes, so the text is refreshed only while it is live.
        if (text != null && !text.isDisposed()) {
            text.setText(getDescription());
            text.update();
        }
        // Each accepted participant gets its own listener, which drops it from both collections
        // when it leaves its domain; a later add for the same participant registers another
        // listener.
        DdsDomainManager.getInstance().addListener(new DdsDomainManagerListener() {
            @Override
            public void beforeLeavingDdsDomain(DdsDomainParticipantWrapper ddsDomainParticipantWrapper) {
                if (ddsDomainParticipantWrapper.equals(participant))
                    removeDomainParticipant(participant);
            }
        });
    }

    /**
     * Also clears the hidden flag, so a participant that leaves and is added again is shown again.
     */
    public void removeDomainParticipant(DdsDomainParticipantWrapper participant) {
        participants.remove(participant);
        hiddenParticipants.remove(participant);
    }

    @Override
    public int open() {
        // When suppressed, nothing is shown and INTERNAL_ID is returned in place of a button code.
        if (!shouldOpen()) {
            return IDialogConstants.INTERNAL_ID;
        }
        // Stamped before showing, so further open calls within the next five seconds are
        // suppressed.
        lastOpen = new Date();
        return super.open();
    }

    @Override
    public void okPressed() {
        // Read before super.okPressed, which closes the dialog and disposes the checkbox.
        // Unticked, participants stay listed and reappear at the next allowed open; ticked, the
        // list empties, so shouldOpen stays false until new participants arrive.
        if (dontShowButton.getSelection()) {
            hiddenParticipants.addAll(participants.keySet());
            participants.clear();
        }
        super.okPressed();
    }

    /**
     * Example: after a showing at time t, a check at t + 3 s gives a diff of 3000 ms, not above
     * 5000, so false; at t + 6 s the diff is 6000 and the result is true.
     */
    public boolean shouldOpen() {
        if (participants.isEmpty()) {
            return false;
        }
        Date current = new Date();
        long diff = (current.getTime() - lastOpen.getTime());
        if (diff > MAX_DIFF_OPEN_SECS * 1000L) {
            return true;
        }
        return false;
    }
}
