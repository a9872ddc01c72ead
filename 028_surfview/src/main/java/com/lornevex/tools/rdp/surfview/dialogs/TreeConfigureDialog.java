/*
 * Dialog where a user names a tree layout and presses level buttons in order. Each pressed button
 * is disabled so a level appears once, and Clear resets the order. Every change to the name or the
 * order runs validate, which shows the first error and enables OK only when there is none. On OK
 * the layout is written to the layouts file. If writing fails, the error is shown and the dialog
 * stays open.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Builds a user-defined tree layout: a name and the levels of the tree, in the order their
 * buttons are pressed. On OK the layout is added to (or replaces the one of the same name in)
 * the ".treelayouts" file of the preference store location, which
 * Utilities.loadUserDefinedTreeLayouts reads.
 */
public class TreeConfigureDialog extends TitleAreaDialog {

    /**
     * Button texts, also written as the level names in the saved file.
     */
    private static final String[] buttonLabels = { "DomainID", "Participant", "Host",
            "Application", "Publisher/Subscriber", "Reader/Writer", "Topic" };

    private Text nameText;
    private Label orderLabel;
    private Button[] buttons = new Button[buttonLabels.length];
    /**
     * Levels in the order pressed, top level first. It never holds a label twice, since each
     * button stays disabled once pressed until Clear.
     */
    private final List<String> levels = new ArrayList<String>();

    public TreeConfigureDialog(Shell parent) {
        super(parent);
    }

    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Build Your Own Tree");
    }

    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        setTitle("Tree Layout");
        setMessage("Enter a name and press the levels of the tree in order, top level first.");
        Composite panel = new Composite(area, SWT.NONE);
        panel.setLayout(new GridLayout(2, false));
        panel.setLayoutData(new GridData(GridData.FILL_BOTH));

        new Label(panel, SWT.NONE).setText("Name:");
        nameText = new Text(panel, SWT.BORDER);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        nameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                validate();
            }
        });

        Composite buttonPanel = new Composite(panel, SWT.NONE);
        buttonPanel.setLayout(new GridLayout(buttonLabels.length, false));
        buttonPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        for (int i = 0; i < buttonLabels.length; i++) {
            // idx copies the loop index so each listener keeps its own button.
            final int idx = i;
            buttons[i] = new Button(buttonPanel, SWT.PUSH);
            buttons[i].setText(buttonLabels[i]);
            buttons[i].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    levels.add(buttonLabels[idx]);
                    buttons[idx].setEnabled(false);
                    update();
                }
            });
        }

        new Label(panel, SWT.NONE).setText("Levels:");
        orderLabel = new Label(panel, SWT.NONE);
        orderLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Button clear = new Button(panel, SWT.PUSH);
        clear.setText("Clear");
        clear.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Clear empties the order and re-enables all buttons, so every level can be picked
                // again.
                levels.clear();
                for (Button b : buttons) b.setEnabled(true);
                update();
            }
        });
        return area;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK exists only once the button bar is built, so validate runs again here. Earlier calls
        // from the name listener skip the OK button while getButton returns null.
        validate();
    }

    private void update() {
        StringBuffer sb = new StringBuffer();
        // Joins the levels with " > "; for example, Host then Topic gives "Host > Topic".
        for (String s : levels) sb.append(sb.length() > 0 ? " > " : "").append(s);
        orderLabel.setText(sb.toString());
        validate();
    }

    private void validate() {
        String name = nameText.getText().trim();
        String error = null;
        // Checks run in order and only the first failure is shown. They are an empty name, then a
        // quote or angle bracket, which would break the start tag written by save, then no level
        // chosen.
        if (name.length() == 0) error = "Enter a name for the layout";
        else if (name.indexOf('"') >= 0 || name.indexOf('<') >= 0 || name.indexOf('>') >= 0) error = "The name cannot hold \", < or >";
        else if (levels.isEmpty()) error = "Choose at least one level";
        // A null message clears the error area.
        setErrorMessage(error);
        if (getButton(OK) != null) getButton(OK).setEnabled(error == null);
    }

    protected void okPressed() {
        try {
            save(nameText.getText().trim());
        } catch (IOException e) {
            // The dialog stays open and keeps the user's input when the file cannot be written.
            setErrorMessage("Cannot save the layout: " + e.getMessage());
            return;
        }
        super.okPressed();
    }

    /**
     * Rewrites the file with the other layouts kept and this one added at the end.
     */
    private void save(String name) throws IOException {
        // The file lives in the preference store directory, which is created here with any missing
        // parents.
        File dir = new File(CorePlugin.getDefault().getPreferenceStoreLocation());
        dir.mkdirs();
        File file = new File(dir, ".treelayouts");
        List<String> kept = new ArrayList<String>();
        if (file.exists()) {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                String str;
                boolean skip = false;
                while ((str = in.readLine()) != null) {
                    String t = str.trim();
                    // A start tag sets skip only when it is exactly the tag of this name, so the
                    // old block of the same name is dropped. The closing tag is tested after the
                    // keep decision, so it is dropped with its block and skip clears for the next
                    // line. Example: with blocks A and B and name B, all of A's lines are kept and
                    // none of B's.
                    if (t.indexOf("<treeConfig") != -1) skip = t.equals("<treeConfig name=\"" + name + "\">");
                    if (!skip) kept.add(str);
                    if (t.indexOf("</treeConfig") != -1) skip = false;
                }
            } finally {
                in.close();
            }
        }
        // FileWriter truncates the file, so every kept line must already be in memory before it
        // opens.
        PrintWriter out = new PrintWriter(new FileWriter(file));
        try {
            for (String s : kept) out.println(s);
            // The block is a treeConfig tag holding the name, then one level label per line inside
            // nodes: <treeConfig name="Mine">, <nodes>, Host, Topic, </nodes>, </treeConfig>.
            out.println("<treeConfig name=\"" + name + "\">");
            out.println("<nodes>");
            for (String s : levels) out.println(s);
            out.println("</nodes>");
            out.println("</treeConfig>");
        } finally {
            out.close();
        }
    }
}
