/*
 * Builds a Preferences window whose check boxes mirror boolean user preferences and apply each
 * change at once. The constructor reads the current values into preferencesChecks, and open() must
 * then be called to create the shell and widgets from that cache. Toggling a box writes the new
 * value to userPreferences and tells LauncherApp to show or hide the What's New panel or to switch
 * the RSS feed. Closing the window only hides it.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.main.UserPreferences;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.exec.OS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Preferences for the Launcher.
 */
public class PreferencesDialog extends Dialog {
    /**
     * The two arrays are parallel: index 0 is the What's New box and index 1 the online box, and
     * the same index picks the key in UserPreferences.PREFERENCES_ENABLE and the action in the
     * selection listener.
     */
    private static final String[] checkButtonsText = { "Show What's New tab", "Work online" };
    private static final String[] checkButtonsTooltip = { "Show the What's New panel.",
            "Allow Launcher to obtain information about the news and blogs from the RSS feeds." };

    private Shell shell;

    private UserPreferences userPreferences;

    /**
     * Holds one cached value per check box, read once in the constructor and updated on each
     * toggle; it is compared against to avoid rewriting unchanged preferences.
     */
    private final Boolean[] preferencesChecks;

    /**
     * Constructor
     *
     * @param parent
     *            parent shell
     */
    public PreferencesDialog(Shell parent, UserPreferences userPreferences) {
        super(parent);

        this.userPreferences = userPreferences;

        // The size comes from checkButtonsText, so UserPreferences.PREFERENCES_ENABLE must hold at
        // least that many keys or the loop throws ArrayIndexOutOfBoundsException.
        preferencesChecks = new Boolean[checkButtonsText.length];
        for (int i = 0; i < preferencesChecks.length; i++) {
            preferencesChecks[i] = userPreferences.getBooleanPreference(UserPreferences.PREFERENCES_ENABLE[i]);
        }
    }

    /**
     * Access the dialog's shell
     *
     * @return the dialog's shell
     */
    public Shell getShell() {
        // Returns null until open() has run createContents().
        return shell;
    }

    /**
     * Open the dialog
     */
    public void open() {
        // Each call builds a new shell and widgets whose initial states come from
        // preferencesChecks, not from a fresh read of userPreferences.
        createContents();
        shell.open();
        shell.layout();
    }

    /**
     * Create contents of the dialog.
     */
    private void createContents() {
        UtilsInstallation.OSInfo osInfo = UtilsInstallation.getOsVersion();
        // On CentOS 7 and RHEL 7 the shell is top-level with default style; elsewhere it is a
        // child of the parent with title bar, minimize and resize.
        if (osInfo.isCentos7() || osInfo.isRHEL7()) {
            shell = new Shell();
        } else {
            shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
        }
        // The minimum of 282 pixels lets the user shrink the window below its initial height of
        // 410.
        shell.setMinimumSize(new Point(446, 282));
        shell.setSize(446, 410);
        shell.setText("Preferences"); // $NON-NLS-1$
        shell.setLayout(new GridLayout(2, false));

        // Hide dialogs on close
        shell.addListener(SWT.Close, new Listener() {
            public void handleEvent(Event event) {
                // Vetoing the close keeps the shell and its widgets alive; the window is only
                // hidden.
                event.doit = false;
                shell.setVisible(false);
            }
        });

        // If the first icon cannot be read or decoded, the PNG stream is tried; if that fails too,
        // the stack trace is printed and the shell keeps no icon. Try-with-resources closes each
        // stream.
        try (InputStream iconStream = UtilsInstallation.getRtiIconStream();) {
            shell.setImage(new Image(Display.getCurrent(), iconStream));
        } catch (IOException | SWTException e) {
            try (InputStream pngIconStream = UtilsInstallation.getRtiPngIconStream();) {
                shell.setImage(SWTUtils.getImage(pngIconStream));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        Composite generalTitleComposite = new Composite(shell, SWT.NONE);
        generalTitleComposite.setLayout(new GridLayout(1, false));
        generalTitleComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        generalTitleComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
        // The title band spans both columns of the shell's two-column grid and is held at 48
        // pixels high.
        GridData gd_generalTitleComposite = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
        gd_generalTitleComposite.heightHint = 48;
        gd_generalTitleComposite.minimumHeight = 48;
        generalTitleComposite.setLayoutData(gd_generalTitleComposite);

        Label titleLabel = new Label(generalTitleComposite, SWT.NONE);
        GridData gd_persistenceTitleLabel = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_persistenceTitleLabel.horizontalIndent = 5;
        titleLabel.setLayoutData(gd_persistenceTitleLabel);
        titleLabel.setFont(SWTResourceManager.getFont("Segoe UI", 16, SWT.NORMAL));
        titleLabel.setText("General");

        Composite generalComposite = new Composite(shell, SWT.NONE);
        GridLayout generalGridLayout = new GridLayout(1, true);
        generalGridLayout.verticalSpacing = 10;
        generalComposite.setLayout(generalGridLayout);
        generalComposite.setBackgroundMode(SWT.INHERIT_FORCE);

        for (int i = 0; i < checkButtonsTooltip.length; i++) {
            // The effectively final copy of the index lets the anonymous listener know which box
            // it serves.
            final int position = i;
            final Button checkButton = new Button(generalComposite, SWT.CHECK);
            checkButton.setText(checkButtonsText[i]);
            checkButton.setToolTipText(checkButtonsTooltip[i]);
            checkButton.setSelection(preferencesChecks[i]);
            checkButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    boolean selection = checkButton.getSelection();
                    // The preference is written only when it differs from the cache, but the
                    // LauncherApp action below runs on every selection event.
                    if (selection != preferencesChecks[position]) {
                        preferencesChecks[position] = selection;
                        userPreferences.setBooleanPreference(UserPreferences.PREFERENCES_ENABLE[position],
                                preferencesChecks[position]);
                    }
                    if (position == 0) {
                        // The second argument is true only on Mac when enabling; for example,
                        // unchecking on Mac passes false and false.
                        LauncherApp.launcherApp().addWhatsNewPanel(selection, OS.isFamilyMac() && selection);
                    } else if (position == 1) {
                        LauncherApp.launcherApp().enableRSSFeed(selection);

                    }
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    // Do Nothing
                }
            });
        }
    }
}
