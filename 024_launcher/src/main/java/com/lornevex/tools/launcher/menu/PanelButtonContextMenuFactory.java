package com.lornevex.tools.launcher.menu;

import com.lornevex.tools.launcher.dialog.CommandHistoryDialog;
import com.lornevex.tools.launcher.dialog.HelpOutputDialog;
import com.lornevex.tools.launcher.util.CommandHistory;
import com.lornevex.tools.launcher.util.DownloaderSelectionListener;
import com.lornevex.tools.launcher.util.PanelConfigurator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * A factory for creating a context menu for the buttons on the Launcher panel tabs.
 */
public class PanelButtonContextMenuFactory {

    public static final String DOWNLOAD_TEXT = "Download and install...";

    /**
     * Maps the help command line to the dialog showing its output.
     */
    private static HashMap<String, HelpOutputDialog> helpDialogMap = null;
    ContextMenuInfo contextMenuInfo = null;
    PanelConfigurator.ButtonCreationInfo buttonCreationInfo = null;

    /**
     * Constructor taking in parameters to configure the menu.
     * 
     * @param contextMenuInfo
     *            the contextMenuInfo
     * @param buttonCreationInfo
     *            the buttonCreationInfo
     */
    public PanelButtonContextMenuFactory(ContextMenuInfo contextMenuInfo, PanelConfigurator.ButtonCreationInfo buttonCreationInfo) {
        this.contextMenuInfo = contextMenuInfo;
        this.buttonCreationInfo = buttonCreationInfo;
    }

    /**
     * Constructor for the newer panels: their button information is carried over to the fields
     * this menu reads (link, install location, executable, icon, dialog settings).
     */
    public PanelButtonContextMenuFactory(ContextMenuInfo contextMenuInfo,
            com.lornevex.tools.launcher.panel.util.ButtonCreationInfo panelButtonInfo) {
        this.contextMenuInfo = contextMenuInfo;
        this.buttonCreationInfo = new PanelConfigurator.ButtonCreationInfo();
        this.buttonCreationInfo.clickLink = panelButtonInfo.clickLink;
        this.buttonCreationInfo.installLocation = panelButtonInfo.location;
        this.buttonCreationInfo.toolExecutable = panelButtonInfo.getFirstToolExecutable();
        this.buttonCreationInfo.iconPath = panelButtonInfo.iconPath;
        this.buttonCreationInfo.legendText = panelButtonInfo.legendText;
        this.buttonCreationInfo.dialogSettings = panelButtonInfo.dialogSettings;
    }

    /*
     * Convenience method that returns the lower of the given minimum and the array length, or the
     * array length if the minimum is negative (not set yet). A null array leaves the minimum
     * unchanged.
     */
    private static int updateMinimum(int minimum, String[] items) {
        int newMinimum = minimum;

        if (items != null) {
            if (minimum < 0 || items.length < minimum) {
                newMinimum = items.length;
            }
        }
        return newMinimum;
    }

    /**
     * Creates the context menu and returns the menu object.
     * 
     * @param control
     *            the control to associate the menu with
     * @return The Menu object
     */
    public Menu createFor(Control control) {
        Menu menu = new Menu(control);
        control.setMenu(menu);
        // Only as many help items are built as both helpMenuLabels and helpCommands can supply,
        // e.g. 3 labels and 2 commands give 2 items. A null array is skipped, so if both are null
        // no help items appear. helpCommandOptions is not part of this minimum and must be at
        // least as long.
        int minHelp = updateMinimum(-1, contextMenuInfo.helpMenuLabels);

        minHelp = updateMinimum(minHelp, contextMenuInfo.helpCommands);

        MenuItem item;

        if (buttonCreationInfo.isDownloadable()) {
            if (!buttonCreationInfo.isDownloadableInstalled()) {
                // The decoration is optional; when the control has none, null is passed on to the
                // downloader listener.
                Object decoData = control.getData("Decoration");
                ControlDecoration decoration = null;

                if (decoData != null) {
                    decoration = (ControlDecoration) decoData;
                }

                item = new MenuItem(menu, SWT.NONE);
                item.setText(DOWNLOAD_TEXT );

                // The download item is added only when the product is downloadable and not yet
                // installed. Its icon is set only if the image resource is found.
                InputStream stream = UtilsInstallation.findIconImage("DownloadArrow16.gif" );

                if (stream != null) {
                    item.setImage(new Image(Display.getDefault(), stream));
                }

                item.addSelectionListener(new DownloaderSelectionListener(this.buttonCreationInfo, decoration, control.getShell()));
            }

            // The product web page item and the separator after it appear for every downloadable
            // button, whether or not it is installed.
            item = new MenuItem(menu, SWT.NONE);
            item.setText("Visit product web page");
            item.addSelectionListener(new PanelButtonContextMenuFactory.OpenURLActionListener(buttonCreationInfo.clickLink));

            Image img = UtilsLaunch.getApplicationIcon(this.buttonCreationInfo.clickLink);

            if (img != null) {
                item.setImage(img);
            }

            item = new MenuItem(menu, SWT.SEPARATOR);
        }

        // The history item is shown only when a CommandHistory was supplied, so a null history
        // hides it entirely.
        if (contextMenuInfo.history != null) {
            item = new MenuItem(menu, SWT.NONE);
            item.setText("View command history...");

            Image img = null;
            InputStream stream = UtilsInstallation.findIconImage("history20.png");

            if (stream != null) {
                img = new Image(Display.getCurrent(), stream);
                item.setImage(img);
            }

            item.addSelectionListener(new CommandHistoryListener(control.getShell()));

            item = new MenuItem(menu, SWT.SEPARATOR);
        }

        // Each help item runs helpCommands[i] with helpCommandOptions[i], matched by position to
        // helpMenuLabels[i].
        for (int i = 0; i < minHelp; i++) {
            item = new MenuItem(menu, SWT.NONE);
            item.setText(contextMenuInfo.helpMenuLabels[i]);

            Image img = null;
            InputStream stream = UtilsInstallation.findIconImage("info20.png");

            if (stream != null) {
                img = new Image(Display.getCurrent(), stream);
                item.setImage(img);
            }

            item.addSelectionListener(new HelpCommandActionListener(contextMenuInfo.helpCommands[i],
                    contextMenuInfo.helpCommandOptions[i], contextMenuInfo.iconPath));
        }

        // The separator follows the help group only when at least one help item was added, so no
        // empty trailing group appears.
        if (minHelp > 0) {
            item = new MenuItem(menu, SWT.SEPARATOR);
        }

        // Documentation items use the same rule as help items: the count is the shorter of
        // docMenuLabels and docURLs, ignoring a null array.
        int minManual = updateMinimum(-1, contextMenuInfo.docMenuLabels);

        minManual = updateMinimum(minManual, contextMenuInfo.docURLs);

        for (int i = 0; i < minManual; i++) {
            item = new MenuItem(menu, SWT.NONE);
            item.setText(contextMenuInfo.docMenuLabels[i]);
            item.addSelectionListener(new PanelButtonContextMenuFactory.OpenURLActionListener(contextMenuInfo.docURLs[i]));

            Image img = UtilsLaunch.getApplicationIcon(contextMenuInfo.docURLs[i]);

            if (img != null) {
                item.setImage(img);
            }
        }

        return menu;
    }

    /*
     * Shows a dialog containing command output; the dialog is hidden rather than closed, so the
     * same dialog is shown again the next time the command is chosen.
     */
    private void showHelpWindow(Shell parentShell, String commandString, String[] theCommand, String iconPath) {
        HelpOutputDialog dialog = null;

        // The map is shared by every factory instance, so a help command that is already open is
        // reused across all buttons. It is keyed by Arrays.toString of the command line, e.g.
        // "[/bin/tool, -help]".
        if (helpDialogMap == null) {
            helpDialogMap = new HashMap<String, HelpOutputDialog>();
        } else {
            dialog = helpDialogMap.get(Arrays.toString(theCommand));
        }

        // The command runs only the first time. Later selections re-show the cached dialog without
        // running it again.
        if (dialog == null) {
            dialog = new HelpOutputDialog(parentShell, iconPath);
            String statusMessage = "Executing " + commandString + " for the first time...";
            String shellTitle = "Help for command " + commandString;
            dialog.open();
            dialog.getShell().addShellListener(new ShellListener() {

                @Override
                public void shellIconified(ShellEvent e) {
                }

                @Override
                public void shellDeiconified(ShellEvent e) {
                }

                @Override
                public void shellDeactivated(ShellEvent e) {
                }

                @Override
                public void shellClosed(ShellEvent e) {
                    Shell toHide = ((Shell) e.widget);

                    // Vetoing the close and hiding the shell keeps the dialog and its captured
                    // output alive for the cached map entry. A closed shell would be disposed, and
                    // the next setVisible would fail.
                    e.doit = false;

                    toHide.setVisible(false);
                }

                @Override
                public void shellActivated(ShellEvent e) {
                }
            });
            // The listener is attached after open() because getShell() is only available once the
            // dialog has been opened.
            dialog.captureCommandHelp(theCommand, statusMessage, shellTitle);
            helpDialogMap.put(Arrays.toString(theCommand), dialog);
        } else {
            dialog.getShell().setVisible(true);
        }
    }

    private void showManualWindow(String urlStr) {
        UtilsLaunch.openFileOrURL(urlStr);
    }

    /**
     * Class used to contain the information represented in the context menu created by this class.
     */
    public static class ContextMenuInfo {

        /**
         * The labels describing what each command does.
         */
        public String[] helpMenuLabels;

        /**
         * The help commands.
         */
        public String[] helpCommands;

        /**
         * The help command options.
         */
        public String[] helpCommandOptions;

        /**
         * Labels for the manual/documentation files.
         */
        public String[] docMenuLabels;

        /**
         * URLs for the manual/documentation files.
         */
        public String[] docURLs;

        /**
         * The path to the icon on the panel which represents the installed application.
         */
        public String iconPath;

        public CommandHistory history;

        /**
         * Labels and folders of the installed Connext Micro versions (newer panels).
         */
        public String[] microLabels;
        public String[] micro;
    }

    /**
     * The Class that handles opening the URLs for documentation.
     */
    private class OpenURLActionListener implements SelectionListener {
        private String url;

        OpenURLActionListener(String urlStr) {
            this.url = urlStr;
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent event) {
            showManualWindow(this.url);
        }

        @Override
        public void widgetSelected(SelectionEvent event) {
            showManualWindow(this.url);
        }
    }

    /**
     * This listener invokes the command executable with some options, and captures the result in a
     * window.
     */
    private class HelpCommandActionListener implements SelectionListener {

        private String helpCommand;
        private String helpCommandOptions;
        private String windowIconPath;

        HelpCommandActionListener(String helpCommand, String helpCommandOptions, String iconPath) {
            super();
            this.helpCommand = helpCommand;
            this.helpCommandOptions = helpCommandOptions;
            this.windowIconPath = iconPath;
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent event) {
            widgetSelected(event);
        }

        @Override
        public void widgetSelected(SelectionEvent event) {
            // Nothing happens when assertExecutable returns null, so no window opens for a command
            // that cannot be resolved.
            String filename = UtilsInstallation.assertExecutable(helpCommand, null);

            if (filename != null) {
                // The options string is passed as a single argument and is not split on spaces.
                String[] commandLine = { filename, this.helpCommandOptions, };

                String theCommand = filename + " " + this.helpCommandOptions;
                MenuItem item = (MenuItem) event.widget;
                Shell parentShell = item.getParent().getShell();

                showHelpWindow(parentShell, theCommand, commandLine, this.windowIconPath);
            }
        }
    }

    /**
     * Shows a dialog containing a list of commands run for this and previous Launcher sessions.
     */
    private class CommandHistoryListener implements SelectionListener {

        private Shell parentShell;

        public CommandHistoryListener(Shell parentShell) {
            super();
            this.parentShell = parentShell;
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent event) {
            widgetSelected(event);
        }

        @Override
        public void widgetSelected(SelectionEvent event) {
            showCommandHistoryDialog(contextMenuInfo.history);
        }

        private void showCommandHistoryDialog(CommandHistory history) {
            // A new history dialog is created on every selection; unlike help dialogs, it is not
            // cached.
            CommandHistoryDialog dialog =
                    new CommandHistoryDialog(this.parentShell, history, buttonCreationInfo.legendText, contextMenuInfo.iconPath);

            dialog.open();
        }
    }

}
