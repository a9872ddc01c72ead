package com.lornevex.tools.rdp.spyagent.dialogs;

import com.lornevex.dds.domain.DomainParticipantQos;
import java.util.Hashtable;
import java.util.Map;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;

/**
 * The Configuration Dialog for adjusting a subset of the QOS settings for the
 * SpyAgent.
 * <p>
 * This includes the wire protocol settings and the XML QoS settings.
 */
public class AgentConfigDialog extends TitleAreaDialog {

    /**
     * Source of every initial value and "Default" label on the wire protocol tab, so it must be
     * assigned before createWireProtocolTab runs or building that tab fails.
     */
    DomainParticipantQos default_participant_qos;

    /**
     * participant id
     */
    private Text participantIndexText;

    /**
     * The port base
     */
    private Text portBaseText;

    /**
     * The domain id gain
     */
    private Text domainIdGainText;

    /**
     * the participant id gain
     */
    private Text participantIdGainText;

    /**
     * the built-in multicast port offset
     */
    private Text builtinMulticastPortOffsetText;

    /**
     * the built-in unicast port offset
     */
    private Text builtinUnicastPortOffsetText;

    /**
     * The user multicast port offset
     */
    private Text userMulticastPortOffsetText;

    /**
     * the user unicast port offset
     */
    private Text userUnicastPortOffsetText;

    /**
     * this is a checkbox to turn on the automatic assignment of the participant index. If off a user can set the index
     */
    private Button autoIndexButton;

    /**
     * This is the qos file path
     */
    private Text qosFileText;

    /**
     * browse for the qos file
     */
    private Button qosFileBrowseButton;

    /**
     * qos profile
     */
    private Text qosProfileText;

    /**
     * qos library
     */
    private Text qosLibraryText;

    /**
     * the data model maps each domain to its DomainSettings
     */
    private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<DomainAndIdx, DomainSettings>();

    /**
     * a domain id and participant index combination
     */
    class DomainAndIdx {
        int domain_id;

        int participant_index;

        String name;

        String description;

        /**
         * New entries start in automatic mode, matching the initial checked state of
         * autoIndexButton and the disabled, "-1" index field.
         */
        boolean autoIndex = true;

        DomainAndIdx(int d, int p) {
            domain_id = d;
            participant_index = p;
            // Without an explicit name, the domain id's decimal text is used, e.g. domain 5 gets
            // the name "5".
            name = new String(Integer.valueOf(d).toString());
        }

        DomainAndIdx(int d, int p, String name) {
            domain_id = d;
            participant_index = p;
            this.name = name;
        }

        public int getId() {
            return domain_id;
        }

        public int getIndex() {
            return participant_index;
        }

        public void setId(int val) {
            domain_id = val;
        }

        public void setIndex(int val) {
            participant_index = val;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setDescription(String str) {
            description = str;
        }

        public String getDescription() {
            return description;
        }

        public void setAutoIndex(boolean state) {
            autoIndex = state;
        }

        public boolean getAutoIndex() {
            return autoIndex;
        }
    }

    /**
     * This creates the control for where the protocol wire settings are displayed. 
     * <p>
     * This includes the base port and the offsets.
     */
    private Control createWireProtocolTab(TabFolder parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        // Every row must fill exactly three cells, or the following rows shift out of their
        // columns.
        composite.setLayout(new GridLayout(3, false));
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        composite.setLayoutData(gridData);

        Label participantLabel = new Label(composite, SWT.NONE);
        participantLabel.setText("Participant ID: ");

        Composite partIdComp = new Composite(composite, SWT.NONE);
        partIdComp.setLayout(new GridLayout(2, false));
        gridData = new GridData();
        // The index field and its checkbox share one cell spanning the field and default columns.
        gridData.horizontalSpan = 2;
        partIdComp.setLayoutData(gridData);
        participantIndexText = new Text(partIdComp, SWT.BORDER);
        participantIndexText.setText("-1");
        // Two characters allow "-1" through "99", so larger indices cannot be typed.
        participantIndexText.setTextLimit(2);
        // Disabled at first because automatic assignment starts checked.
        participantIndexText.setEnabled(false);
        // setText calls, including the one from the checkbox, also fire this listener.
        participantIndexText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val = -1;
                // The trim test above already returned for blank text, so only non-blank text goes
                // on.
                if (str == null || str.trim().length() <= 0) {
                    setErrorMessage("Participant must be set to -1 or greater");
                    return;
                }

                try {
                    val = Integer.parseInt(str);

                    // -1 is the automatic value, so it is the one negative index accepted.
                    if (val < -1) {
                        // -1 is the only negative value accepted
                        setErrorMessage("Participant must be set to -1 or greater");
                        return;
                    }

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Participant must be set to -1 or greater");
                    return;
                }

                // Clears the dialog's single error message, including one another field set
                // before.
                setErrorMessage(null);

                // Nothing is stored when no domain is selected; the text is still checked and
                // shown.
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    dai.setIndex(val);
                }
                // Runs only after a valid value, so rejected input never triggers the overall
                // check.
                checkRequiredSettings();
            }
        });

        autoIndexButton = new Button(partIdComp, SWT.CHECK);
        autoIndexButton.setText("Automatic Assignment");
        autoIndexButton.setSelection(true);
        // Only changes the domain model when a domain is selected; with none, the field stays
        // enabled or disabled as before.
        autoIndexButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                DomainAndIdx dai = _getSelectedDomain();

                if (dai != null) {
                    boolean selected = ((Button) e.widget).getSelection();
                    if (selected) {
                        // This setText fires the index listener first, so the selected domain's
                        // index becomes -1 before its autoIndex flag is set.
                        participantIndexText.setText("-1");
                        dai.setAutoIndex(true);
                        participantIndexText.setEnabled(false);
                    } else {
                        dai.setAutoIndex(false);
                        // Turning automatic off keeps the current text, so the index stays -1
                        // until the user edits it.
                        participantIndexText.setEnabled(true);
                    }
                }
            }
        });

        // Three filler labels complete the index row and put a "Default" header over the third
        // column.
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("Default");

        Label portBaseLabel = new Label(composite, SWT.NONE);
        portBaseLabel.setText("Base Port Offset: ");

        portBaseText = new Text(composite, SWT.BORDER);
        // Each field starts at the QoS default, and the same value is repeated in the third column
        // as a reference that does not change when the field is edited.
        portBaseText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.port_base).toString());
        portBaseText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.port_base).toString());
        portBaseText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // The port base must be at least 1; 0 and negatives are refused.
                if (val < 1) {
                    setErrorMessage("port base must be greater than 0");
                    return;
                }

                setErrorMessage(null);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    // Assumes every domain that can be selected already has an entry in the data
                    // model; without one this lookup gives null.
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setPortBase(val);
                }
                checkRequiredSettings();
            }
        });

        Label domainIdGainLabel = new Label(composite, SWT.NONE);
        domainIdGainLabel.setText("Domain ID Gain: ");

        domainIdGainText = new Text(composite, SWT.BORDER);
        domainIdGainText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.domain_id_gain).toString());
        domainIdGainText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.domain_id_gain).toString());
        domainIdGainText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Gains must be at least 1, like the port base; the offsets below accept 0.
                if (val < 1) {
                    setErrorMessage("domain id gain must be greater than 0");
                    return;
                }

                setErrorMessage(null);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setDomainIdGain(val);
                }
                checkRequiredSettings();
            }
        });

        Label participantIdGainLabel = new Label(composite, SWT.NONE);
        participantIdGainLabel.setText("Participant ID Gain: ");

        participantIdGainText = new Text(composite, SWT.BORDER);
        participantIdGainText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.participant_id_gain).toString());
        participantIdGainText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.participant_id_gain).toString());
        participantIdGainText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same rule as the domain id gain: 1 or greater.
                if (val < 1) {
                    setErrorMessage("participant id gain must be greater than 0");
                    return;
                }

                setErrorMessage(null);

                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setParticipantIdGain(val);
                }
                checkRequiredSettings();
            }
        });

        Label builtinMulticastLabel = new Label(composite, SWT.NONE);
        builtinMulticastLabel.setText("Built-in Multicast Port Offset: ");

        builtinMulticastPortOffsetText = new Text(composite, SWT.BORDER);
        builtinMulticastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_multicast_port_offset).toString());
        builtinMulticastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_multicast_port_offset).toString());
        builtinMulticastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Offsets may be 0 or any positive int; only negatives are refused.
                if (val < 0) {
                    setErrorMessage("built-in multicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setBuiltinMulticastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        Label builtinUnicastLabel = new Label(composite, SWT.NONE);
        builtinUnicastLabel.setText("Built-in Unicast Port Offset: ");
        builtinUnicastPortOffsetText = new Text(composite, SWT.BORDER);
        builtinUnicastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_unicast_port_offset).toString());
        builtinUnicastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.builtin_unicast_port_offset).toString());
        builtinUnicastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same 0 or greater rule as the other port offsets.
                if (val < 0) {
                    setErrorMessage("built-in unicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setBuiltinUnicastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        Label userMulticastLabel = new Label(composite, SWT.NONE);
        userMulticastLabel.setText("User Multicast Port Offset: ");
        userMulticastPortOffsetText = new Text(composite, SWT.BORDER);
        userMulticastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_multicast_port_offset).toString());
        userMulticastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_multicast_port_offset).toString());
        userMulticastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same 0 or greater rule as the other port offsets.
                if (val < 0) {
                    setErrorMessage("user multicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setUserMulticastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        Label userUnicastLabel = new Label(composite, SWT.NONE);
        userUnicastLabel.setText("User Unicast Port Offset: ");
        userUnicastPortOffsetText = new Text(composite, SWT.BORDER);
        userUnicastPortOffsetText.setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_unicast_port_offset).toString());
        userUnicastPortOffsetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        new Label(composite, SWT.NONE).setText(Integer.valueOf(default_participant_qos.wire_protocol.rtps_well_known_ports.user_unicast_port_offset).toString());
        userUnicastPortOffsetText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {
                String str = ((Text) event.widget).getText();

                if (str.trim().length() == 0) {
                    setErrorMessage("No value set");
                    return;
                }

                int val;
                try {
                    val = Integer.parseInt(str);

                } catch (NumberFormatException nfe) {
                    setErrorMessage("Value must be an integer");
                    return;
                }

                // Same 0 or greater rule as the other port offsets.
                if (val < 0) {
                    setErrorMessage("user unicast port offset must be 0 or greater");
                    return;
                }

                setErrorMessage(null);
                DomainAndIdx dai = _getSelectedDomain();
                if (dai != null) {
                    DomainSettings domainSettings = _theDataModel.get(dai);
                    domainSettings.setUserUnicastPortOffset(val);
                }
                checkRequiredSettings();
            }
        });

        // The caller is expected to attach this composite to a tab item of the folder.
        return composite;
    }

    /**
     * This creates the control for adding the XML QOS file and other details.
     */
    private Composite createXMLQoSTable(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        composite.setLayoutData(gridData);

        // Blank first row as spacing; three labels keep the three-column grid aligned.
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");

        Label xmlLabel = new Label(composite, SWT.NONE);
        xmlLabel.setText("QoS Profile File");
        qosFileText = new Text(composite, SWT.BORDER);
        qosFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Stores the text as typed on every change, with no check that the file exists.
        qosFileText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DomainAndIdx idx = _getSelectedDomain();
                if (idx != null) {
                    DomainSettings domainSettings = _theDataModel.get(idx);
                    // Unlike the wire protocol fields, checkRequiredSettings is not called here.
                    domainSettings.setQoSFile(qosFileText.getText());
                }
            }
        });

        qosFileBrowseButton = new Button(composite, SWT.PUSH);
        qosFileBrowseButton.setText("Browse...");
        qosFileBrowseButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The chooser is shown on a separate new shell, not on the dialog's own shell.
                FileDialog dialog = new FileDialog(new Shell(), SWT.OPEN);
                dialog.setFilterExtensions(new String[] { "*.xml" });
                dialog.setFilterNames(new String[] { "XML File (*.xml)" });

                String file = dialog.open();
                // null means the chooser was cancelled, so the existing path is kept.
                if (file != null) {
                    // Setting the text fires the modify listener above, which stores the chosen
                    // path in the selected domain.
                    qosFileText.setText(file);
                }
            }
        });

        Label qosNameLabel = new Label(composite, SWT.NONE);
        qosNameLabel.setText("QoS Library Name");

        qosLibraryText = new Text(composite, SWT.BORDER);
        qosLibraryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        qosLibraryText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DomainAndIdx idx = _getSelectedDomain();
                if (idx != null) {
                    DomainSettings domainSettings = _theDataModel.get(idx);
                    domainSettings.setQoSLibrary(qosLibraryText.getText());
                }
            }

        });

        // Fills the third cell of the library row, where the file row has the browse button.
        new Label(composite, SWT.NONE).setText("");
        Label qosProfileLabel = new Label(composite, SWT.NONE);
        qosProfileLabel.setText("QoS Profile Name");

        qosProfileText = new Text(composite, SWT.BORDER);
        qosProfileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        qosProfileText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                DomainAndIdx idx = _getSelectedDomain();
                if (idx != null) {
                    DomainSettings domainSettings = _theDataModel.get(idx);
                    domainSettings.setQoSProfile(qosProfileText.getText());
                }
            }
        });

        // Filler labels end the profile row and leave a blank row before the note.
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        new Label(composite, SWT.NONE).setText("");
        Label noteLabel = new Label(composite, SWT.NONE);
        gridData = new GridData(GridData.FILL_BOTH);
        // Spans all three columns so the note sits under the whole table.
        gridData.horizontalSpan = 3;
        noteLabel.setLayoutData(gridData);
        noteLabel.setText("These settings apply to participant QoS only");

        return composite;
    }
}
