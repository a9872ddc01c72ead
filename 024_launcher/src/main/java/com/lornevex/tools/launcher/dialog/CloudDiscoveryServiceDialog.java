/*
 * Builds the service dialog for cloud discovery by adding one transports field to the base service
 * dialog and turning that field into command-line arguments. The field starts on a "<default>"
 * placeholder. A modify listener keeps that placeholder in sync with what the user types, and then
 * runs the dialog's validation. The added validation rule hands the field to the inner
 * TransportValidator, which parses each comma-separated transport:port entry and colours the
 * field. getServiceSpecificSettings passes the transports on only when the text is something other
 * than the placeholder.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

public class CloudDiscoveryServiceDialog extends AbstractServiceDialog {

    /**
     * Command-line flag placed ahead of the transports value; it is left out while the field still
     * holds the placeholder.
     */
    public static final String TRANSPORTS = "-transport";

    private static String TRANSPORT_LABEL_STRING = "Transports";
    
    private Label transportsLabel;
    private Text transportsText;
    
    private TransportValidator transportValidator;
    
    public CloudDiscoveryServiceDialog(Shell parent, DialogSettings serviceSettings) {
        super(parent, serviceSettings);
        this.enableTargetCombo = false;
        // The placeholder given here must match the literal "<default>" used by the field and its
        // listener, because the validator skips parsing only on an exact match.
        this.transportValidator = new TransportValidator("<default>");
    }
    
    @Override
    protected void defineValidationRules() {
        // Keeps the base rules and appends the transport rule after them.
        super.defineValidationRules();
        addValidationRule(new AbstractValidationRule() {
            @Override
            public boolean validate() {
                boolean validation = transportValidator.validateTransportText(transportsText);
                if (validation==false) {
                    // The dialog-level message is always the bad-format text, while the validator
                    // puts the more specific no-port text into the field's tooltip.
                    currentErrorMessage= TransportValidator.TRANSPORT_ERROR_BAD_FORMAT;
                }
                
                return validation;
            }
        });
    }   
    
    @Override
    protected void extendedContent() {
        transportsLabel = new Label(shell, SWT.NONE);
        transportsLabel.setText(TRANSPORT_LABEL_STRING);
        
        transportsText = new Text(shell, SWT.BORDER);
        // Spans the two remaining grid columns next to the label, with a small top gap.
        GridData transportsTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        transportsTextGridData.verticalIndent = 5;
        transportsText.setLayoutData(transportsTextGridData);
        // Starts on the placeholder, which the validator accepts without parsing and
        // getServiceSpecificSettings treats as no transports given.
        transportsText.setText("<default>");
        transportsText.setToolTipText("Comma-separated list of transports and ports, e.g.: udpv4:8092,udpv4:9124");
        transportsText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
    }
    
    
    @Override
    protected void addListeners() {
        super.addListeners();
        
        // Empty text falls back to the "<default>" placeholder, which is stripped once the user types
        transportsText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(final ModifyEvent e) {
                Text textField= (Text) e.widget;
                String textValue = textField.getText();
                // Clearing the field writes the placeholder back; that setText raises a fresh
                // modify event, which lands in the exact-placeholder branch and validates, so this
                // call returns early.
                if (textValue.isEmpty()) {
                    textField.setText("<default>");
                    return;
                }
                else if (!textValue.contains("<default>")) {
                } else if (!textValue.equals("<default>")) { 
                    // Text typed around the placeholder keeps only the typed part, e.g.
                    // "<default>udp" becomes "udp"; the caret moves to the end, and the nested
                    // modify event from setText does the validation.
                    textField.setText(textValue.replace("<default>", ""));
                    textValue = textField.getText();
                    textField.setSelection(textValue.length());
                    return;
                } else {
                    // The field holds exactly the placeholder, so it is painted white before
                    // validating.
                    SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
                }
                // Reached for text without the placeholder and for the exact placeholder; the
                // other two branches return early.
                validateInputs();
            }
        });
    }
    
    @Override
    protected void createAdvancedDialog() {
        advancedDialog = new CloudDiscoveryAdvancedDialog(getShell());
        advancedDialog.setShellIconPath(getDialogSettings().iconResource32Path);
        advancedDialog.setParentDialog(this); 
    }

    @Override
    protected boolean hasServiceSpecificSettings() {
        return true;
    }

    @Override
    protected List<String> getServiceSpecificSettings() {
        List<String> specificArgs = new ArrayList<String>();

        // Example: "udpv4:8092" yields ["-transport", "udpv4:8092"], while the placeholder yields
        // an empty list, so no flag is passed.
        if (!transportsText.getText().equals("<default>")) {
            specificArgs.add(TRANSPORTS);
            specificArgs.add(transportsText.getText());
        }
        
        return specificArgs;
    }

    /**
     * Parses the transports text and paints the field's background and tooltip with the result;
     * the tooltip error differs by kind of failure.
     */
    private class TransportValidator {
        private static final String TRANSPORT_OK = "Transport format okay";
        private static final String TRANSPORT_ERROR_BAD_FORMAT = "Bad transport format.  Should be transport:port";
        private static final String TRANSPORT_ERROR_NO_PORT = "Must specify port for transport";

        private String defaultValue;
        
        public TransportValidator(String defaultVal) {
            defaultValue = defaultVal;
        }
        
        /**
         * Validates a comma-separated list of transports.
         *
         * Each entry has the format transport:port, where the last
         * colon-separated part must be a number. For example:
         * - udpv4:7788
         * - udpv4:1188,udpv6:2299
         *
         * The default value and an empty text are accepted.
         */
        private boolean validateTransportText(Text transportField) {
            boolean validationOk = true;
            // Bad format is the starting error; only a non-numeric port switches it to the no-port
            // text.
            String transportError = TRANSPORT_ERROR_BAD_FORMAT;
            
            if (!transportField.getText().equals(defaultValue)) {
            		
                // String.split drops trailing empty pieces, so "udpv4:1," is checked as the single
                // entry "udpv4:1".
                String[] transportFieldString = transportField.getText().split(",");
                for (int i = 0; i < transportFieldString.length; i++) {
                    String[] transportAndPort = transportFieldString[i].split(":");
                    // Validate each transport entry (separated by comma)
                    // Acceptable: udpv4:1234
                    // Not acceptable: udpv4  or  udpv4:dead
                    if (transportAndPort.length < 2) {
                        // not acceptable.  Both transport and port are required.
                        validationOk = false;
                        break;
                    }
                    else {
                        // validate the port to make sure it's a number.
                        try {
                            // Only the last colon-separated part is parsed, so "a:b:1234" passes
                            // while "udpv4:dead" fails with the no-port error.
                            Integer.parseInt(transportAndPort[transportAndPort.length-1]);
                        } catch (NumberFormatException e) {
                            validationOk = false; 
                            transportError = TRANSPORT_ERROR_NO_PORT;
                            break;
                        }
                    }
                }
                
                // An empty field splits into one empty entry and fails above; here it is set back
                // to valid and refilled with the placeholder.
                if (transportField.getText().equals("")) {
                    validationOk = true;
                    transportField.setText(defaultValue);
                }
            }
            
            if (validationOk) {
                SWTUtils.setBackground(transportField, SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
                transportField.setToolTipText(TRANSPORT_OK);
            }
            else {
                SWTUtils.setBackground(transportField, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
                transportField.setToolTipText(transportError);
            }
            
            return validationOk;
        }
    }
}
