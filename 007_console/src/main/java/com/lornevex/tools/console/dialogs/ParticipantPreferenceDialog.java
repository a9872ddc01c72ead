/*
 * Edits the QoS profile, partitions and discovery peers of one or more domain participants in a
 * resizable dialog. The constructors copy the participants and keep the caller's list of
 * "library::profile" names. createDialogArea fills a read-only combo from those names, and fills
 * two list editors from the union of every participant's partitions and peers. The combo's
 * selection index is tracked in selectedItem, and only the first participant decides which profile
 * starts selected. After the dialog closes, getSelectedProfile, getPartitions and
 * getDiscoveryPeers read back the chosen name and copies of the two lists.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.DiscoveryPreferences;
import com.lornevex.tools.console.utils.ui.StringListEditor;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog to edit/set general participant settings.
 * 
 */
public class ParticipantPreferenceDialog extends Dialog {
    private static final Logger logger = Logger.getLogger(ParticipantPreferenceDialog.class);

    private StringListEditor partitionList;
    private StringListEditor peerList;
    private Combo qosProfileCombo;
    /**
     * Index into librariesAndProfiles, not the combo text; fillQosComboBox and each combo
     * selection event overwrite it, and SWT gives -1 when nothing is selected.
     */
    private int selectedItem = 0;
    /**
     * Names in "library::profile" form; their order defines the combo item indexes, so positions
     * here and in the combo must stay aligned.
     */
    private final List<String> librariesAndProfiles;
    private final List<DdsDomainParticipantWrapper> participants;
    /**
     * Filled in createDialogArea and given to the partition editor; getPartitions reads it back
     * after the dialog closes.
     */
    private final List<String> partitions;
    private final List<String> discoveryPeers;

    /**
     * Creates the dialog for a single participant.
     */
    public ParticipantPreferenceDialog(
            Shell parent,
            DdsDomainParticipantWrapper participant,
            List<String> librariesAndProfiles) {
        // Wraps the single participant in a one-element list so both constructors share one path.
        this(parent, Arrays.asList(participant), librariesAndProfiles);
    }

    public ParticipantPreferenceDialog(
            Shell parent,
            Collection<DdsDomainParticipantWrapper> participantList,
            List<String> librariesAndProfiles) {
        super(parent);
        // Copied so later changes to the caller's collection do not change which participants are
        // shown; createDialogArea needs at least one, since it reads the first.
        this.participants = new ArrayList<DdsDomainParticipantWrapper>(participantList);
        this.librariesAndProfiles = librariesAndProfiles;
        this.partitions = new ArrayList<String>();
        this.discoveryPeers = new ArrayList<String>();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Edit DomainParticipant settings");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        // Size hints are set only when the layout data is a GridData; otherwise the default size
        // stays.
        if (composite.getLayoutData() instanceof GridData) {
            GridData data = (GridData) composite.getLayoutData();
            data.heightHint = 500;
            data.widthHint = 400;
        }

        // QoS Profile Editor.
        Composite profileArea = new Composite(composite, SWT.NONE);
        GridData profileData = new GridData(SWT.FILL, SWT.FILL, true, false);
        profileArea.setLayoutData(profileData);
        profileArea.setLayout(new GridLayout());
        Label qosLabel = new Label(profileArea, SWT.BOLD);
        qosLabel.setText("QoS Profile");
        qosProfileCombo = new Combo(profileArea, SWT.DROP_DOWN | SWT.READ_ONLY);
        qosProfileCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL,  true, false));
        qosProfileCombo.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // Storing the index lets getSelectedProfile work after the dialog's widgets are
                // disposed.
                selectedItem = qosProfileCombo.getSelectionIndex();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                selectedItem = qosProfileCombo.getSelectionIndex();
            }
        });
        // Requires a non-empty participant list; get(0) throws otherwise.
        DdsDomainParticipantWrapper firstParticipant = participants.get(0);
        fillQosComboBox(firstParticipant);
        // The key is built the same way as in fillQosComboBox, so an index found here matches the
        // combo item at that position; with -1 the selection made by fillQosComboBox stays.
        String libraryQos = firstParticipant.getQosLibrary() + "::" + firstParticipant.getQosProfile();
        int currentQos = librariesAndProfiles.indexOf(libraryQos);
        if (currentQos != -1) {
            qosProfileCombo.select(currentQos);
        }

        // Partition editor.
        Composite listArea = new Composite(composite, SWT.NONE);
        // Spans one column and five rows and grows both ways, keeping at least 150 pixels of
        // height.
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 5);
        gridData.minimumHeight = 150;
        listArea.setLayoutData(gridData);
        listArea.setLayout(new GridLayout());

        Label partitionLabel = new Label(listArea, SWT.BOLD);
        partitionLabel.setText("DomainParticipant partitions");

        partitionList = new StringListEditor(
                listArea, 
                SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL, 
                "partition",
                false,
                "DomainParticipant partitions can contain any kind of text "
                + "({empty} will be considered as \"\" partition).",
                false);
        Set<String> partitionSet = new HashSet<String>();
        Set<String> discoveryPeersSet = new HashSet<String>();
        DiscoveryPreferences discoveryPreferences = new DiscoveryPreferences();
        for (DdsDomainParticipantWrapper participant : participants) {
            StringSeq partitions = participant.getParticipantPartitions();
            // The union across participants drops duplicates: partitions {A,B} and {B,C} give
            // {A,B,C}, in the set's unspecified order. Peers are gathered the same way from each
            // participant's discovery preferences.
            partitionSet.addAll(partitions);
            discoveryPeersSet.addAll(discoveryPreferences.getPeersSetForDomain(participant));
        }
        partitions.addAll(partitionSet);
        partitionList.setInput(partitions);
        // The layout data goes on the list's parent composite so that container fills its grid
        // cell.
        partitionList.getListViewer().getList().getParent().setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
        partitionList.getListViewer().setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // Shows each element through StringUtils.partitionToString rather than as raw
                // text.
                return StringUtils.partitionToString(element.toString());
            }
        });

        // Discovery peer editor.
        Composite listArea2 = new Composite(composite, SWT.NONE);
        GridData gridData2 = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        gridData2.minimumHeight = 150;
        listArea2.setLayoutData(gridData2);
        listArea2.setLayout(new GridLayout());

        Label peerLabel = new Label(listArea2, SWT.NONE);
        peerLabel.setText("Discovery peers");

        peerList = new StringListEditor(
                listArea2,
                SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL,
                "discovery peer",
                false,
                "Peer descriptor format examples: '192.168.10.101', " +
                "'20@builtin.udpv4://localhost',\n'somehost.somewhere'"
        );
        peerList.getListViewer().getList().getParent().setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
        peerList.getListViewer().setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                if (element.toString().isEmpty()) {
                    return "{empty}";
                }
                return super.getText(element);
            }
        });
        // Commas are rejected; returning null tells the editor the text is valid.
        peerList.setValidator(new IInputValidator() {
        
            public String isValid(String newText) {
                if (newText.contains(",")) {
                    return "Error: Peer name cannot contain ','!";
                }
                return null;
            }
        });

        discoveryPeers.addAll(discoveryPeersSet);
        peerList.setInput(discoveryPeers);
        peerList.getListViewer().setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                return StringUtils.partitionToString(element.toString());
            }
        });
        return composite;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        Button ok = this.getButton(Window.OK);
        // Only the label changes; the button keeps its Window.OK id, so pressing Apply still ends
        // the dialog with the OK return code.
        ok.setText("Apply");
        setButtonLayoutData(ok);
        Button cancel = this.getButton(Window.CANCEL);
        cancel.setText("Cancel");
        setButtonLayoutData(cancel);
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    private void fillQosComboBox(DdsDomainParticipantWrapper participant) {
        // Guards calls made before the combo exists; in createDialogArea the combo is built first.
        if (qosProfileCombo == null) {
            logger.error("qosProfileCombo is null");
            return;
        }

        qosProfileCombo.removeAll();
        // Works on an array copy so the " (default)" suffix changes only the shown text, and
        // librariesAndProfiles keeps the plain names that getSelectedProfile returns.
        String[] items = librariesAndProfiles.toArray(
                new String[librariesAndProfiles.size()]
        );
        int defaultQosIndex = this.librariesAndProfiles.indexOf(
                QosUtils.DEFAULT_QOS_LIBRARY_AND_PROFILE_NAME
        );
        if (defaultQosIndex != -1) {
            // If the default name sits at index 2, the combo shows it with " (default)" appended,
            // while index 2 still maps back to the bare name.
            items[defaultQosIndex] += " (default)";
        }
        qosProfileCombo.setItems(items);
        String profile =
                participant.getQosLibrary() + "::" +
                participant.getQosProfile();
        // Prefers the participant's own profile and falls back to the default one. If neither is
        // listed, the combo stays unselected after removeAll and selectedItem keeps its old value.
        int selectedIndex = this.librariesAndProfiles.indexOf(profile);
        if (selectedIndex != -1) {
            this.selectedItem=selectedIndex;
            qosProfileCombo.select(selectedIndex);
        } else if (defaultQosIndex != -1) {
            this.selectedItem= defaultQosIndex;
            qosProfileCombo.select(defaultQosIndex);
        }
    }

    public Set<String> getPartitions() {
        // Turns the "{empty}" marker back into the empty partition, in place. String.replace
        // removes every occurrence, so "a{empty}" becomes "a". The set copy then merges
        // duplicates: "{empty}" and "" both end up as one "".
        partitions.replaceAll(element -> element.replace("{empty}", ""));
        return new HashSet<String>(partitions);
    }

    public String getSelectedProfile() {
        int index = selectedItem;
        // -1 comes from getSelectionIndex when the combo reports no selection; the result is then
        // null.
        if (index != -1) {
            return librariesAndProfiles.get(index);
        }
        return null;
    }

    public Set<String> getDiscoveryPeers() {
        // Returns a copy, so callers cannot change the dialog's list through it.
        return new HashSet<String>(discoveryPeers);
    }
}
