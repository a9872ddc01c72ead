/*
 * Builds the security preference page: a two-column SWT grid of checkboxes, file pickers, combos
 * and numeric fields, each editing one field of a single shared SecurityPreferences model. Every
 * editor built is registered in preferenceUIs, so that setSecurityEnabled, performDefaults and the
 * profile combo can enable, disable or reload them all in one pass. Edits write straight into the
 * model and then call updateApplyButton, which rechecks isValid. Choosing an entry in the profile
 * combo resets the model to defaults and fills in file paths, password and PSK from that profile's
 * configuration. performApply saves the model and hands it to SecurityPreferencesApplicator on a
 * new thread, along with whether a rejoin was required before the save.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.entitymodel.security.SecurityPreferences;
import com.lornevex.tools.console.telemetry.TelemetryUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.colors.Colors;
import com.lornevex.tools.console.utils.preferences.FilePreference;
import com.lornevex.tools.console.utils.preferences.Preference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.management.InvalidAttributeValueException;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page whose widgets are built in createContents; setSecurityEnabled,
 * setPasswordRequired and setPskRequired dereference the widget fields, so they can only run after
 * that method has created them.
 */
public class SecurityPreferencesPage extends PreferencePage 
    implements IWorkbenchPreferencePage, PreferenceUiWithApplyButton 
{

    private static final Logger logger = Logger.getLogger(SecurityPreferencesPage.class);

    /**
     * Filter patterns and their display names are parallel arrays handed to FileDialog together:
     * entry i of the names labels entry i of the patterns, so both arrays must keep the same
     * length and order. The second entry lets any file be picked.
     */
    public static final String[] PEM_FILE_FILTER = {
        "*.pem",
        "*.*"};
    public static final String[] PEM_FILE_FILTER_NAMES = {"PEM files", "All Files"};

    public static final String[] CRL_FILE_FILTER = {"*.crl", "*.*"};
    public static final String[] CRL_FILE_FILTER_NAMES = {"CRL files", "All Files"};

    public static final String[] P7S_FILE_FILTER = {"*.p7s", "*.*"};
    public static final String[] P7S_FILE_FILTER_NAMES = {"P7S files", "All Files"};

    /**
     * Help link target; the $PRODUCT_VERSION token is substituted when the link is clicked, not
     * here.
     */
    private static final String AC_CONFIG_SECURE_LINK =
            "https://docs.example/static/documentation/connext-dds/$PRODUCT_VERSION/doc/manuals/connext_dds_secure/users_manual/p4_integrations/admin_console.html";
    
    /**
     * Index into ShapesSecurityProfile.SHAPES_PROFILES shown in the profile combo. It is static,
     * so the last choice is shared by every instance of this page. Index 0 is the profile that
     * switches security off.
     */
    private static int selectedSecurityProfile = 0;

    /**
     * Single model shared by every editor on the page; widgets write into it on each edit, and
     * save, restoreDefaults, rejoinRequired and isValid all act on it.
     */
    final SecurityPreferences securityPreferences = new SecurityPreferences();

    private Composite contentArea;
    private Button enableSecurityButton;
    private PasswordPreferenceUI password;
    private Button passwordRequired;
    private PskPreferenceUI psk;
    private Button pskRequired;
    private Combo profilesCombo;
    
    /**
     * Editors in creation order. An editor left out of this list is skipped when security is
     * toggled, defaults are restored or a profile is chosen. The password and psk editors are in
     * it too, so setSecurityEnabled first enables them in its loop and then sets them again from
     * their checkboxes.
     */
    private final List<PreferenceUI> preferenceUIs = new ArrayList<PreferenceUI>();

    @Override
    public void init(IWorkbench workbench) { }

    @Override
    protected Control createContents(Composite parent) {

        // Two columns: a label or checkbox on the left, its editor on the right. Each PreferenceUI
        // adds its own widgets in that order, so creation order decides the layout.
        contentArea = new Composite(parent, SWT.NONE);
        GridLayout areaLayout = new GridLayout(2, false);
        areaLayout.horizontalSpacing = 5;
        areaLayout.verticalSpacing = 5;
        contentArea.setLayout(areaLayout);
        contentArea.setLayoutData(new GridData(GridData.FILL_BOTH));

        enableSecurityButton = new Button(contentArea, SWT.CHECK);
        enableSecurityButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
        enableSecurityButton.setText("Enable Security for specified Domains");
        final Button enableSecurityButtonFinal = enableSecurityButton;
        enableSecurityButtonFinal.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e)  {
                updatePreference(e.item);
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                updatePreference(e.item);
            }

            // Both normal and default selection end here. The event item is ignored and the
            // checkbox's own state is read. updateButton is false because the checkbox already
            // shows the new state.
            private void updatePreference(Widget w) {
                boolean selected = enableSecurityButtonFinal.getSelection();
                setSecurityEnabled(selected, false);
            }
        });

        // Created first, so it is the first entry in preferenceUIs.
        DomainFilterPreferenceUI filter = new DomainFilterPreferenceUI(this,
                securityPreferences.getDomainFilter(),
                contentArea,
                "Domain Filter:",
                "");
        preferenceUIs.add(filter);

        // AUTHENTICATION
        createSeparator(contentArea, "Authentication");
        PropertyValueHolderPreferenceUI ssa = new PropertyValueHolderPreferenceUI(
                securityPreferences.getKeyEstablishmentAlgorithm(),
                contentArea,
                "Key Establishment Algorithm:");
        preferenceUIs.add(ssa);
        SecurityFilePreferenceUI identityCertAuth = new SecurityFilePreferenceUI(
                securityPreferences.getCertificateAuthorityFile(),
                contentArea,
                "Identity Certificate Authority:",
                "",
                SecurityPreferencesPage.PEM_FILE_FILTER,
                SecurityPreferencesPage.PEM_FILE_FILTER_NAMES);
        preferenceUIs.add(identityCertAuth);

        SecurityFilePreferenceUI certRecovationList = new SecurityFilePreferenceUI(
                securityPreferences.getCertificationRevocationListFile(),
                contentArea,
                "Certificate Revocation List:",
                "",
                SecurityPreferencesPage.CRL_FILE_FILTER,
                SecurityPreferencesPage.CRL_FILE_FILTER_NAMES);
        preferenceUIs.add(certRecovationList);

        SecurityFilePreferenceUI privateKey = new SecurityFilePreferenceUI(
                securityPreferences.getPrivateKeyFile(),
                contentArea,
                "Private Key:", "",
                SecurityPreferencesPage.PEM_FILE_FILTER,
                SecurityPreferencesPage.PEM_FILE_FILTER_NAMES);
        preferenceUIs.add(privateKey);

        // This checkbox takes the left column, which is why PasswordPreferenceUI below is given a
        // null label and fills the right column.
        passwordRequired = new Button(contentArea, SWT.CHECK);
        passwordRequired.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        passwordRequired.setText(" Private Key Password:");
        final Button passwordRequiredFinal = passwordRequired;
        passwordRequiredFinal.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e)  {
                updatePreference(e.item);
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                updatePreference(e.item);
            }

            // Reads the checkbox rather than the event. false means the field is not reloaded from
            // the model, so text already typed there is kept.
            private void updatePreference(Widget w) {
                boolean selected = passwordRequiredFinal.getSelection();
                setPasswordRequired(selected, false);
            }
        });
        password = new PasswordPreferenceUI(
                this,
                securityPreferences.getPasswordPreference(),
                contentArea,
                null,
                "Password to decrypt the private key file",
                true);
        preferenceUIs.add(password);

        SecurityFilePreferenceUI identityCertificate = new SecurityFilePreferenceUI(
                securityPreferences.getCertificateFile(),
                contentArea,
                "Identity Certificate:",
                "",
                SecurityPreferencesPage.PEM_FILE_FILTER,
                SecurityPreferencesPage.PEM_FILE_FILTER_NAMES);
        preferenceUIs.add(identityCertificate);

        IntPreferenceUI expirationAdvanceNoticeDuration = new IntPreferenceUI (
                this,
                securityPreferences.getExpirationAdvanceNoticeDuration(),
                contentArea,
                "Security Advance Notice Expiration (seconds)",
                "Controls how much time in advance a DomainParticipantListener callback should notify the user when a local DomainParticipant's security artifact (identity certificate or permissions document) is about to expire.");
        preferenceUIs.add(expirationAdvanceNoticeDuration);

        // ACESS CONTROL PERMISSIONS

        createSeparator(contentArea, "Access Control");

        SecurityFilePreferenceUI permAuth = new SecurityFilePreferenceUI(
                securityPreferences.getPermissionsAuthorityFile(),
                contentArea,
                "Permissions Certificate Authority:",
                "",
                SecurityPreferencesPage.PEM_FILE_FILTER,
                SecurityPreferencesPage.PEM_FILE_FILTER_NAMES);
        preferenceUIs.add(permAuth);

        SecurityFilePreferenceUI governanceDocument = new SecurityFilePreferenceUI(
                securityPreferences.getSignedGovernanceFile(),
                contentArea,
                "Governance Document:",
                "",
                SecurityPreferencesPage.P7S_FILE_FILTER,
                SecurityPreferencesPage.P7S_FILE_FILTER_NAMES);
        preferenceUIs.add(governanceDocument);

        SecurityFilePreferenceUI permissionsDocument = new SecurityFilePreferenceUI(
                securityPreferences.getSignedPermissionsFile(),
                contentArea,
                "Permissions Document:",
                "",
                SecurityPreferencesPage.P7S_FILE_FILTER,
                SecurityPreferencesPage.P7S_FILE_FILTER_NAMES);
        preferenceUIs.add(permissionsDocument);


        // CRYPTO
        createSeparator(contentArea, "Cryptography");

        PropertyValueHolderPreferenceUI encryptionCombo = new PropertyValueHolderPreferenceUI(
                securityPreferences.getEncryptionAlgorithm(),
                contentArea,
                "Encryption Algorithm:");
        preferenceUIs.add(encryptionCombo);


        // Per its help text, the accepted values are 0, which disables key revisions, or 8 to
        // 1000000.
        CheckboxIntPreferenceUI keyRevisionMaxHistoryDepth = new CheckboxIntPreferenceUI (
                this,
                securityPreferences.getKeyRevisionMaxHistoryDepth(),
                contentArea,
                " Key Revision Max History Depth:",
                "Controls the number of key revisions that are used to encode samples in the DataWriters' queues. "
                + "Must be 0 or between 8 and 1000000. If 0, then key revisions are disabled. A greater "
                + "key_revision_max_history_depth will further delay the need to reencode writer queue historical "
                + "samples as new key revisions are generated, but it will increase the memory footprint of the "
                + "DomainParticipant.");
        preferenceUIs.add(keyRevisionMaxHistoryDepth);

        pskRequired = new Button(contentArea, SWT.CHECK);
        pskRequired.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        pskRequired.setText(" Pre-shared secret passphrase:");
        // Starts from the model's PSK flag; setPskRequired near the end of createContents sets it
        // again together with the field's enabled state.
        pskRequired.setSelection(securityPreferences.getPsk().isEnabled());
        pskRequired.setToolTipText("PSK protection uses this password (in combination with publicly-available data) "
                + "to derive the key used for encoding RTPS messages");
        final Button pskRequiredFinal = pskRequired;
        pskRequiredFinal.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e)  {
                updatePreference(e.item);
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                updatePreference(e.item);
            }

            // Same pattern as the password checkbox: the field's enabled state follows the tick,
            // and the value is not reloaded.
            private void updatePreference(Widget w) {
                boolean selected = pskRequiredFinal.getSelection();
                setPskRequired(selected, false);
            }
        });
        psk = new PskPreferenceUI(
                this,
                securityPreferences.getPsk(),
                contentArea);
        preferenceUIs.add(psk);

        // LOGGING
        createSeparator(contentArea, "Logging");

        PropertyValueHolderPreferenceUI logLevelCombo = new PropertyValueHolderPreferenceUI(
                securityPreferences.getLogLevel(),
                contentArea,
                "Security Logging Verbosity (local):");
        preferenceUIs.add(logLevelCombo);

        // HELP
        createSeparator(contentArea, "Need help?");
        GridData helpGridData = new GridData();
        helpGridData.horizontalSpan = 2;
        Link helpLabelLink = new Link(contentArea, SWT.RIGHT);
        helpLabelLink.setLayoutData(helpGridData);
        helpLabelLink.setFont(Resources.INSTANCE.getLinkFont());
        helpLabelLink.setText(
                "For more information about how to configure Admin Console to use Security, please check the following links\n"
                + "<a>DDS Security Data Visualization with RTI Administration Console</a>");
        helpLabelLink.addSelectionListener(new SelectionListener() {

            // Program.launch hands the resolved address to the platform's default handler.
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The version placeholder in the link is replaced from the com.lornevex.dds.version
                // system property before the browser is launched.
                Program.launch(SecurityPreferencesPage.AC_CONFIG_SECURE_LINK.replace("$PRODUCT_VERSION", System.getProperty("com.lornevex.dds.version")));
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        // Combo for Shapes Security Profiles
        Label label = new Label(contentArea, SWT.HORIZONTAL);
        label.setText("RTI Shapes Demo Security Profiles:");
        label.setFont(Resources.INSTANCE.getTitleFont());

        profilesCombo = new Combo(contentArea, SWT.READ_ONLY);
        profilesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Items are added in list order, so a combo index is also an index into SHAPES_PROFILES,
        // which the selection handler relies on.
        String[] itemStrings = new String[ShapesSecurityProfile.SHAPES_PROFILES.size()];
        for (int i = 0; i < itemStrings.length; i++) {
            itemStrings[i] = ShapesSecurityProfile.SHAPES_PROFILES.get(i).getName();
        }
        profilesCombo.setItems(itemStrings);
        // Only the displayed item is restored here. Nothing is applied to the model until the user
        // makes a selection.
        profilesCombo.select(selectedSecurityProfile);
        profilesCombo.addSelectionListener(new SelectionListener() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Order matters: the model is reset to defaults and every editor reloaded first,
                // and the profile values are written afterwards. Reloading later would overwrite
                // the paths just set with the defaults.
                selectedSecurityProfile = profilesCombo.getSelectionIndex();
                ShapesSecurityProfile profile = 
                        ShapesSecurityProfile.SHAPES_PROFILES.get(selectedSecurityProfile);
                ShapesSecurityProfileConfiguration config = profile.getConfig();
                
                securityPreferences.restoreDefaults();
                for (PreferenceUI preferenceUI : preferenceUIs) {
                    preferenceUI.refreshValue();
                }
                
                // The first profile disables security
                if (selectedSecurityProfile == 0) {
                    setSecurityEnabled(false, true);
                } else {
                    setSecurityEnabled(true, true);
                }
                
                // Certificate Authority
                identityCertAuth.setValue(getNativePath(config.getIdentityCertAuth()), true);
                // Private Key
                privateKey.setValue(getNativePath(config.getPrivateKey()), true);
                // Certificate
                identityCertificate.setValue(getNativePath(config.getIdentityCertificate()), true);
                
                // Permissions Certificate Authority
                permAuth.setValue(getNativePath(config.getPermAuth()), true);
                // Governance
                governanceDocument.setValue(getNativePath(config.getGovernanceDocument()), true);
                // Permissions
                permissionsDocument.setValue(getNativePath(config.getPermissionsDocument()), true);
                
                // Password
                if (!config.getPassword().isEmpty()) {
                    setPasswordRequired(true, true);
                    password.setValue(config.getPassword(), true);
                } else {
                    setPasswordRequired(false, true);
                }
                
                // PSK
                if (!config.getPsk().isEmpty()) {
                    setPskRequired(true, true);
                    try {
                        psk.setValue(config.getPsk(), true);
                    } catch (InvalidAttributeValueException e1) {
                        logger.error("Error trying to set PSK", e1);
                    }
                } else {
                    setPskRequired(false, true);
                }
            }
            
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Default selection is handled exactly like a normal selection.
                widgetSelected(e);
            }
        });

        // Brings the checkboxes and enabled states in line with the loaded model once every widget
        // exists. setSecurityEnabled runs last so its gating wins. For example, with security off
        // and a password flag on, setPasswordRequired enables the field and
        // setSecurityEnabled(false) then disables it again.
        setPasswordRequired(securityPreferences.getPasswordPreference().isEnabled(), true);
        setPskRequired(securityPreferences.getPsk().isEnabled(), true);
        setSecurityEnabled(securityPreferences.getEnableSecurity().getValue(), true);

        return contentArea;
    }

    /**
     * Converts a profile path to an absolute path with File.getAbsolutePath; a relative path such
     * as "certs/ca.pem" resolves against the process working directory. Empty input returns empty,
     * because new File("") would otherwise resolve to the working directory itself.
     */
    private static String getNativePath(String unixPath){
        if(unixPath.isEmpty()){
            return "";
        }
        
        return new File(unixPath).getAbsolutePath();
    }

    /**
     * Section header: a nested three-column grid holding a line, a title and a line. Both lines
     * grab extra horizontal space, so the title stays centred between them.
     */
    private void createSeparator(Composite parent, String text) {

        Composite area = new Composite(parent, SWT.NONE);
        GridLayout areaLayout = new GridLayout(3, false);
        area.setLayout(areaLayout);
        area.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

        org.eclipse.swt.widgets.Label leftHorizontalLine =
                new org.eclipse.swt.widgets.Label(area, SWT.SEPARATOR | SWT.HORIZONTAL);
        leftHorizontalLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        org.eclipse.swt.widgets.Label label = new org.eclipse.swt.widgets.Label(area, SWT.HORIZONTAL);
        label.setText(text);
        label.setFont(Resources.INSTANCE.getTitleFont());
        label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

        org.eclipse.swt.widgets.Label rightHorizontalLine =
                new org.eclipse.swt.widgets.Label(area, SWT.SEPARATOR | SWT.HORIZONTAL);
        rightHorizontalLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    }

    @Override
    public boolean isValid() {
        // The page is valid only when the base page state and the model's own validation both
        // pass; the editors only colour their fields and do not block the page.
        if (super.isValid() && securityPreferences.isValid()) {
            return true;
        }
        return false;
    }

    /**
     * One file setting shown as a label, a text field and a browse button bound to a
     * FilePreference. Typed text and dialog choices both go through setValue, which writes the
     * model, recolours the field and refreshes the page buttons.
     */
    private class SecurityFilePreferenceUI implements KeyListener, SelectionListener, PreferenceUI {

        private final Label label;
        private final Text text;
        private final Button fileButton;
        private final FilePreference preference;
        private final Color validBackground;
        private final String[] filters;
        private final String[] filterNames;

        public SecurityFilePreferenceUI(
                FilePreference preference,
                Composite area,
                String labelText,
                String description,
                String[] filters,
                String[] filterNames) {

            this.preference = preference;
            this.filters = filters;
            this.filterNames = filterNames;

            label = new org.eclipse.swt.widgets.Label(area, SWT.NONE);
            label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
            label.setText(labelText);
            label.setToolTipText(description);

            Composite righArea = new Composite(area, SWT.NONE);
            righArea.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            GridLayout layout = new GridLayout(2, false);

            // Negative top and bottom margins shrink the nested composite's vertical padding by
            // two pixels on each side.
            layout.marginBottom = -2;
            layout.marginTop = -2;

            righArea.setLayout(layout);

            text = new Text(righArea, SWT.BORDER);
            File f = preference.getValue();
            text.setText(f == null ? "" : f.toString());
            // Taken before any recolouring, so updateValidityDisplay can restore the normal
            // background later.
            validBackground = text.getBackground();
            text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            text.addKeyListener(this);

            fileButton = new Button(righArea, SWT.NONE);
            fileButton.setImage(Resources.INSTANCE.getImage("file_open.png"));
            fileButton.addSelectionListener(this);

            // Starts enabled or disabled according to the model's security flag; setEnabled also
            // paints the validity colour.
            setEnabled(securityPreferences.getEnableSecurity().getValue());
        }

        @Override
        public Preference getPreference() {
            return preference;
        }

        @Override
        public void setEnabled(boolean newEnabledState) {

            label.setEnabled(newEnabledState);
            text.setEnabled(newEnabledState);
            fileButton.setEnabled(newEnabledState);

            updateValidityDisplay();
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
            openFileDialog();
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent e) {
            openFileDialog();
        }

        /**
         * dialog.open returns null when the dialog is cancelled. A null or empty result is
         * ignored, so the current value is kept.
         */
        private void openFileDialog() {
            FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
            dialog.setText("Select a file");
            dialog.setFilterExtensions(filters);
            dialog.setFilterNames(filterNames);
            String path = dialog.open();
            if (path != null && path.length() > 0) {
                setValue(path, true);
            }
        }

        /**
         * Both key events push the widget's current text into the model. false is passed because
         * the text came from the widget, which therefore does not need rewriting.
         */
        @Override
        public void keyPressed(KeyEvent e) {
            setValue(text.getText(), false);
        }

        @Override
        public void keyReleased(KeyEvent e) {
            setValue(text.getText(), false);
        }

        /**
         * Reloads the widget from the model; a null file is shown as an empty field.
         */
        @Override
        public void refreshValue() {
            File f = preference.getValue();
            String newValue = f == null ? "" : f.toString();
            setValue(newValue, true);
        }

        /**
         * updateTextWidget is true when the value comes from outside the widget (dialog, profile,
         * refresh). The model receives the string and its FilePreference does the conversion and
         * later validation.
         */
        public void setValue(String value, boolean updateTextWidget) {
            if (updateTextWidget) {
                text.setText(value);
            }
            preference.setValue(value);

            updateValidityDisplay();
            SecurityPreferencesPage.this.updateApplyButton();
        }
        
        
        /**
         * Disabled fields always show the normal background, so a bad path in a switched-off
         * section is not flagged. Enabled fields turn light red whenever the preference rejects
         * its current value.
         */
        private void updateValidityDisplay() {
            if (text.isEnabled()) {
                text.setBackground(preference.isValid(preference.getValue())
                        ? validBackground
                        : Colors.LIGHT_RED);
            } else {
                text.setBackground(validBackground);
            }
        }
    }

    /**
     * updateButton is false when called from the checkbox's own listener. Writes the model flag,
     * then enables every registered editor. Password and PSK fields are then narrowed to need both
     * security on and their own checkbox ticked; for example, security on with the password box
     * unticked leaves the field disabled.
     */
    private void setSecurityEnabled(boolean newState, boolean updateButton) {

        if(updateButton && enableSecurityButton != null) {
            enableSecurityButton.setSelection(newState);
        }

        securityPreferences.getEnableSecurity().setValue(newState);

        for (PreferenceUI filePref : preferenceUIs) {
            filePref.setEnabled(newState);
        }

        passwordRequired.setEnabled(newState);
        password.setEnabled(newState && passwordRequired.getSelection());

        pskRequired.setEnabled(newState);
        psk.setEnabled(newState && pskRequired.getSelection());

        updateApplyButton();
    }

    /**
     * Ticks the checkbox and enables the field from newState alone, without looking at the
     * security flag. With updatePasswordField true and newState true, the field is reloaded from
     * the model; turning the box off never reloads it.
     */
    private void setPasswordRequired(boolean newState, boolean updatePasswordField) {

        passwordRequired.setSelection(newState);
        password.setEnabled(newState);

        if(passwordRequired != null && updatePasswordField && newState) {
            password.refreshValue();
        }

        updateApplyButton();
    }

    /**
     * Same contract as setPasswordRequired, applied to the PSK checkbox and editor.
     */
    private void setPskRequired(boolean newState, boolean updatePasswordField) {

        pskRequired.setSelection(newState);
        psk.setEnabled(newState);

        if(pskRequired != null && updatePasswordField && newState) {
            psk.refreshValue();
        }

        updateApplyButton();
    }

    /**
     * Resets the model, reloads every editor, applies the default security flag to the enabled
     * states, unticks the PSK box and shows profile index 0 in the combo.
     */
    @Override
    protected void performDefaults() {

        this.securityPreferences.restoreDefaults();

        for (PreferenceUI preferenceUI : this.preferenceUIs) {
            preferenceUI.refreshValue();
        }

        boolean securityEnabled = securityPreferences.getEnableSecurity().getValue();

        setSecurityEnabled(securityEnabled, true);
        setPskRequired(false, true);

        // Skips the combo when it has not been created or has already been disposed.
        if(profilesCombo != null && !profilesCombo.isDisposed()) {
            
            profilesCombo.select(0);
        }

        updateApplyButton();
    }

    /**
     * The base call updates the Apply button from isValid. updateButtons then lets the container
     * refresh its own buttons, so they follow the same state.
     */
    @Override
    public void updateApplyButton() {
        super.updateApplyButton();
        getContainer().updateButtons();
    }

    /**
     * Always returns true, so the dialog closes even when the save inside performApply fails; that
     * failure is only logged.
     */
    @Override
    public boolean performOk() {
        performApply();
        return true;
    }

    @Override
    protected void performApply() {
        // Read before save, so the applicator receives the value computed from the state before
        // saving.
        boolean shouldRejoin = securityPreferences.rejoinRequired();
        
        // A failed save is only logged; the applicator thread below still starts.
        if (!this.securityPreferences.save()) {
            logger.error("Failed to save security preferences");
        }
        
        // The feature metric is recorded only when the enable checkbox is ticked at apply time.
        if (enableSecurityButton.getSelection()) {
            TelemetryUtils.getInstance().addFeatureMetric("secu");
        }
        
        // The apply work runs on a new thread, so the UI thread is not blocked while it runs. It
        // receives contentArea, the shared model and the rejoin flag.
        new Thread(new SecurityPreferencesApplicator(this.contentArea, securityPreferences, shouldRejoin)).start();
    }
}
