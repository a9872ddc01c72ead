/*
 * Builds an SWT group for editing a pre-shared key property, either as an ID plus seed or as a
 * file path, and keeps the preference's string value in step with it. Two radio buttons pick the
 * mode, and each pick rebuilds the input area between the radios and a read-only property-value
 * field. Every edit in the inputs calls fillPropertyValueText, which composes "data:,<id>:<seed>"
 * or "file:<path>" into that field, and the field's modify listener writes it into the preference.
 * In the other direction, setValue and refreshValue parse the preference string back into
 * whichever input widgets currently exist.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.preferences.PasswordPreferenceNonPersisted;
import com.lornevex.tools.console.utils.preferences.Preference;

import javax.management.InvalidAttributeValueException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class PskUI implements PreferenceUI {
    private static final String ID_TOOLTIP_TEXT = "Pre-Shared key ID (integer 0-254)";
    private static final String SEED_TOOLTIP_TEXT = "Pre-Shared key seed (string)";
    private static final String FILE_TOOLTIP_TEXT = "A file containing the Pre-Shared key ID and seed. See the documentation for the dds.sec.crypto.rtps_psk_secret_passphrase property for information about the format";
    private static final String PROPERTY_VALUE_TOOLTIP_TEXT = "dds.sec.crypto.rtps_psk_secret_passphrase property value";

    /**
     * Shared state for the whole UI: it is read to choose the initial mode and to seed the inputs,
     * and it is written only through the property field's modify listener or through setValue.
     */
    protected final PasswordPreferenceNonPersisted pskPreference;
    protected final Composite contentArea;
    protected final Button dataInputRadio;
    protected final Button fileInputRadio;
    protected final Composite propertyArea;
    /**
     * Replaced on every mode switch, so it is not final like the other containers.
     */
    protected Composite inputArea;
    protected Text propertyValueTextField;

    /**
     * These four widgets belong to whichever input area was built last; after a switch, the ones
     * from the other mode stay referenced but disposed, which is why every use checks isDisposed.
     */
    protected Text seedInput = null;
    protected Spinner idInput = null;
    protected Text fileInput = null;
    protected Button fileButton = null;

    public PskUI(final PasswordPreferenceNonPersisted preference, Composite parent) {
        this.pskPreference = preference;
        this.contentArea = new Group(parent, SWT.NONE);

        GridLayout layout = new GridLayout(1, false);
        layout.verticalSpacing = 0;
        layout.marginBottom = 0;
        layout.marginTop = 0;
        this.contentArea.setLayout(layout);

        Composite topArea = new Composite(this.contentArea, SWT.CENTER);
        topArea.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, false, true, 1, 1));
        topArea.setLayout(new GridLayout(2, true));

        this.dataInputRadio = new Button(topArea, SWT.RADIO);
        this.dataInputRadio.setText("Data Input");
        this.dataInputRadio.setEnabled(preference.isEnabled());
        // An empty value defaults to data mode; a value with neither prefix leaves both radios
        // unselected, so the input area stays empty.
        if (preference.getValue().startsWith("data:") || preference.getValue().isEmpty()) {
            this.dataInputRadio.setSelection(true);
        }

        this.dataInputRadio.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                recreateArea();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                recreateArea();
            }
        });

        this.fileInputRadio = new Button(topArea, SWT.RADIO);
        this.fileInputRadio.setText("File Input");
        this.fileInputRadio.setEnabled(preference.isEnabled());
        if (preference.getValue().startsWith("file:")) {
            this.fileInputRadio.setSelection(true);
        }

        this.fileInputRadio.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                recreateArea();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                recreateArea();
            }
        });

        createInputArea();

        this.propertyArea = new Composite(this.contentArea, SWT.NONE);
        this.propertyArea.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        layout = new GridLayout(2, false);
        layout.verticalSpacing = 0;
        layout.marginBottom = 0;
        layout.marginTop = 0;
        this.propertyArea.setLayout(layout);

        CLabel label = new CLabel(this.propertyArea, SWT.NONE);
        label.setText("Property Value:");
        label.setEnabled(this.pskPreference.isEnabled());
        label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
        this.propertyValueTextField = new Text(this.propertyArea, SWT.SINGLE | SWT.READ_ONLY | SWT.WRAP);
        this.propertyValueTextField.setToolTipText(PROPERTY_VALUE_TOOLTIP_TEXT);
        this.propertyValueTextField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        this.propertyValueTextField.setEnabled(this.pskPreference.isEnabled());
        // The preference value therefore always mirrors this field, and any setText on it,
        // including the clearing in recreateArea, is stored immediately.
        this.propertyValueTextField.addModifyListener(ev -> this.pskPreference.setValue(this.propertyValueTextField.getText()));

        fillPropertyValueText();
    }

    /**
     * Clearing the field first also clears the preference through its listener, so createInputArea
     * sees an empty value and starts the new mode from defaults instead of parsing a value written
     * for the other mode. For example, switching to data gives id 0 and seed "", and then the
     * value "data:,0:". SWT notifies both the deselected and the newly selected radio, so this can
     * run twice for one switch.
     */
    private void recreateArea() {
        this.inputArea.dispose();
        this.propertyValueTextField.setText("");
        createInputArea();
        // The new composite is appended after propertyArea, so it must be moved back above it to
        // keep the radios, inputs and property row in that order.
        this.inputArea.moveAbove(this.propertyArea);
        this.contentArea.layout();
    }

    private void createInputArea() {
        this.inputArea = new Composite(this.contentArea, SWT.NONE);
        this.inputArea.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        GridLayout layout = new GridLayout(4, false);
        layout.verticalSpacing = 0;
        layout.marginBottom = 0;
        layout.marginTop = 0;
        this.inputArea.setLayout(layout);

        // Parsing example: "data:,12:abc" loses its prefix to become "12:abc", the first colon is
        // at index 2, so id is 12 and seed is "abc". The value must contain a colon followed by an
        // integer ID, otherwise substring or parseInt throws. Seeds may themselves contain colons,
        // because only the first one splits.
        if (this.dataInputRadio.getSelection()) {
            int id = 0;
            String seed = "";
            if (!this.pskPreference.getValue().isEmpty()) {
                String value = this.pskPreference.getValue().replace("data:,", "");
                int middle = value.indexOf(':');
                id = Integer.parseInt(value.substring(0, middle));
                seed = value.substring(middle+1);
            }
            createDataInputArea(this.inputArea, id, seed);
        } else if (this.fileInputRadio.getSelection()) {
            String file = "";
            if (!this.pskPreference.getValue().isEmpty()) {
                // Removes the prefix so that only the path is shown in the text box.
                file = this.pskPreference.getValue().replace("file:", "");
            }
            createFileInputArea(this.inputArea, file);
        }

        fillPropertyValueText();
    }

    private void createFileInputArea(Composite parent, String file) {
        CLabel label = new CLabel(parent, SWT.NONE);
        label.setText("File:");
        label.setEnabled(this.pskPreference.isEnabled());

        Composite rightArea = new Composite(parent, SWT.NONE);
        rightArea.setLayout(new GridLayout(2, false));
        // Spans two of the parent's four columns so that the label, the text area and the browse
        // button fill one row.
        rightArea.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        this.fileInput = new Text(rightArea, SWT.BORDER);
        this.fileInput.setToolTipText(FILE_TOOLTIP_TEXT);
        this.fileInput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        this.fileInput.setEnabled(this.pskPreference.isEnabled());
        this.fileInput.setText(file);
        // Each keystroke rebuilds the property value, and through it the preference.
        this.fileInput.addModifyListener(ev -> fillPropertyValueText());

        this.fileButton = new Button(parent, SWT.CENTER);
        this.fileButton.setEnabled(this.pskPreference.isEnabled());
        this.fileButton.setImage(Resources.INSTANCE.getImage("file_open.png"));
        this.fileButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                openFileDialog();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                openFileDialog();
            }

        });
    }

    private void openFileDialog() {
        FileDialog dialog = new FileDialog(this.contentArea.getShell(), SWT.OPEN);
        dialog.setText("Select a file");
        String path = dialog.open();
        // The path is ignored if the dialog is cancelled, which gives null, or if it returns an
        // empty path; setting the text then fires fileInput's modify listener, so the preference
        // updates just as it does for typing.
        if (path != null && path.length() > 0) {
            this.fileInput.setText(path);
        }
    }

    private void createDataInputArea(Composite parent, int id, String seed) {
        CLabel label = new CLabel(parent, SWT.NONE);
        label.setText("ID:");
        label.setEnabled(this.pskPreference.isEnabled());
        this.idInput = new Spinner(parent, SWT.BORDER);
        this.idInput.setToolTipText(ID_TOOLTIP_TEXT);
        this.idInput.setMinimum(0);
        // Keeps the ID within 0 to 254, matching the tooltip, so getText in fillPropertyValueText
        // yields only those numbers.
        this.idInput.setMaximum(254);
        this.idInput.setEnabled(this.pskPreference.isEnabled());
        this.idInput.setSelection(id);
        this.idInput.addModifyListener(ev -> fillPropertyValueText());

        CLabel label1 = new CLabel(parent, SWT.NONE);
        label1.setText("Seed:");
        label1.setEnabled(this.pskPreference.isEnabled());
        this.seedInput = new Text(parent, SWT.BORDER);
        this.seedInput.setToolTipText(SEED_TOOLTIP_TEXT);
        this.seedInput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        this.seedInput.setEnabled(this.pskPreference.isEnabled());
        this.seedInput.setText(seed);
        this.seedInput.addModifyListener(ev -> fillPropertyValueText());
    }

    @Override
    public void setEnabled(boolean newEnabledState) {
        // Stores the flag on the preference as well, so that rebuilt input areas, which read
        // isEnabled, come up in the same state.
        this.pskPreference.setEnabled(newEnabledState);
        this.dataInputRadio.setEnabled(newEnabledState);
        this.fileInputRadio.setEnabled(newEnabledState);
        // Only the widgets of the current mode are live; the others may be null, because they were
        // never built, or disposed by a mode switch.
        if (this.propertyValueTextField != null && !this.propertyValueTextField.isDisposed()) {
            this.propertyValueTextField.setEnabled(newEnabledState);
        }
        if (this.seedInput != null && !this.seedInput.isDisposed()) {
            this.seedInput.setEnabled(newEnabledState);
        }
        if (this.idInput != null && !this.idInput.isDisposed()) {
            this.idInput.setEnabled(newEnabledState);
        }
        if (this.fileInput != null && !this.fileInput.isDisposed()) {
            this.fileInput.setEnabled(newEnabledState);
        }
        if (this.fileButton != null && !this.fileButton.isDisposed()) {
            this.fileButton.setEnabled(newEnabledState);
        }
    }

    private void fillPropertyValueText() {
        StringBuilder string = new StringBuilder();
        // Reads idInput and seedInput, or fileInput, without checks, so it must only run after the
        // matching input area has been built; createInputArea keeps that order.
        if (this.dataInputRadio.getSelection()) {
            string.append("data:,");
            string.append(this.idInput.getText());
            string.append(":");
            string.append(this.seedInput.getText());
        } else if (this.fileInputRadio.getSelection()) {
            string.append("file:");
            string.append(this.fileInput.getText());
        }

        // Null during the first createInputArea call, before the constructor creates the field.
        if (this.propertyValueTextField != null && !this.propertyValueTextField.isDisposed()) {
            this.propertyValueTextField.setText(string.toString());
        }
    }

    @Override
    public void refreshValue() {
        // Reapplies the preference's enabled flag to all live widgets before pushing the value
        // into them.
        setEnabled(pskPreference.isEnabled());

        String psk = this.pskPreference.getValue();
        // Fills only the widgets of the mode already on screen and does not switch radios, so a
        // "file:" value arriving while data mode is shown changes nothing visible. Each
        // setSelection or setText fires its modify listener, which rebuilds the property value and
        // stores it back into the preference.
        if (psk.startsWith("data:,")) {
            psk = psk.replace("data:,", "");
            int middle = psk.indexOf(':');
            int id = Integer.parseInt(psk.substring(0, middle));
            String seed = psk.substring(middle+1);

            if (this.idInput != null && !this.idInput.isDisposed()) {
                this.idInput.setSelection(id);
            }
            if (this.seedInput != null && !this.seedInput.isDisposed()) {
                this.seedInput.setText(seed);
            }
        } else if (psk.startsWith("file:")) {
            String file = this.pskPreference.getValue().replace("file:", "");
            if (this.fileInput != null && !this.fileInput.isDisposed()) {
                this.fileInput.setText(file);
            }
        }
    }

    public void setValue(String psk, boolean update) throws InvalidAttributeValueException {
        // Accepts only the two recognised prefixes and leaves the preference unchanged when it
        // throws; "data:," needs the comma, so "data:1:x" is rejected.
        if (!psk.startsWith("data:,") && !psk.startsWith("file:")) {
            throw new InvalidAttributeValueException(
                    "The value of the dds.sec.crypto.rtps_psk_secret_passphrase  property does not follow the expected pattern (data:, file:). Got: "
                            + psk);
        }
        // The value is stored even when update is false; the widgets then keep showing the old
        // value until refreshValue runs.
        this.pskPreference.setValue(psk);
        if (update) {
            refreshValue();
        }
    }

    @Override
    public Preference getPreference() {
        return this.pskPreference;
    }

    public Composite getControl() {
        return this.contentArea;
    }

    /**
     * Returns what the field shows, which equals the preference value unless setValue was called
     * without update.
     */
    public String getPropertyValue() {
        return this.propertyValueTextField.getText();
    }
}
