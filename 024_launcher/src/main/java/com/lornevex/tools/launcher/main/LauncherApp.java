/*
 * Builds and runs the launcher's main window: a tab folder of button panels filled from XML
 * resources, a Help tab of links, an Installation tab with license and installed-product views,
 * and a collapsible log pane. A static initializer creates the single instance only when a user
 * workspace exists or can be created, and main then calls open. open builds the widgets, routes
 * System.out and System.err into the log, and runs the SWT event loop. License state flows from
 * setLicenseFile through validateLicenseFile into each panel button's "ValidLicense" data flag.
 * Directory watcher subscriptions re-run panel and license updates on the UI thread when files
 * change, and shutdown stops the database and both watchers when the shell closes.
 */
package com.lornevex.tools.launcher.main;

import com.lornevex.tools.launcher.dialog.LicenseDetailsDialog;
import com.lornevex.tools.launcher.dialog.PackageManagerDialog;
import com.lornevex.tools.launcher.main.InstallRootWatcher.SubscriptionType;
import com.lornevex.tools.launcher.util.LicenseFileParser;
import com.lornevex.tools.launcher.util.PanelConfigurator;
import com.lornevex.tools.launcher.util.PanelConfigurator.ButtonCreationInfo;
import com.lornevex.tools.launcher.util.ProductDatabase;
import com.lornevex.tools.launcher.util.ProductDatabase.LoadStrategyType;
import com.lornevex.tools.launcher.util.ProductDatabase.ProductDatabaseFilter;
import com.lornevex.tools.launcher.util.ReadWindowsRegistry;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.exec.OS;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.IExpansionListener;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

public class LauncherApp
{

    /**
     * Placeholder shown in the license field when no path is known. createContents compares the
     * field's text against this constant to decide whether to bring the Installation tab to the
     * front, so both uses must keep the same string.
     */
    private static final String NO_LICENSE_FILE_TEXT = "<no license file found or specified>";

    /**
     * Icon resource names looked up through UtilsInstallation.findIconImage for the product tree's
     * expand and collapse buttons. A missing icon is logged and its button is left without an
     * image.
     */
    private static final String RESOURCE_ICONS_COLLAPSE_ALL_PNG = "collapse-all.png";
    private static final String RESOURCE_ICONS_EXPAND_ALL_PNG = "expand-all.png";

    /**
     * Sole instance, assigned only by the static initializer. It stays null when no workspace
     * exists and none could be created; main then does nothing and the static getters return null.
     */
    private static LauncherApp singleton = null;

    /**
     * Shown in the window title, in the About dialog's title and text, and in the first log line.
     */
    public static String VERSION = "5.2.3";

    /**
     * Panel definitions read by PanelConfigurator. The first three always get a tab. The
     * third-party, labs and user resources get a tab only when emptyPanel reports that they have
     * content.
     */
    private static final String FILE_CONFIG_TOOLS_RESOURCE = "tools.xml";
    private static final String FILE_CONFIG_SERVICES_RESOURCE = "services.xml";
    private static final String FILE_CONFIG_UTILITIES_RESOURCE = "utilities.xml";
    private static final String FILE_CONFIG_THIRDPARTY_RESOURCE = "third-party.xml";
    private static final String FILE_CONFIG_LABS_RESOURCE = "labs.xml";
    private static final String FILE_CONFIG_USER_RESOURCE = "user.xml";

    /**
     * Paths relative to the documentation root or, failing that, the install root.
     * configureLabelLink resolves them once, when the Help tab's labels are built.
     */
    private static final String FILE_GETTINGSTARTED = "manuals/connext_dds/RTI_ConnextDDS_CoreLibraries_GettingStarted.pdf";
    private static final String FILE_USERSMANUAL = "manuals/connext_dds/RTI_ConnextDDS_CoreLibraries_UsersManual.pdf";
    private static final String FILE_RELEASENOTES = "manuals/connext_dds/RTI_ConnextDDS_CoreLibraries_ReleaseNotes.pdf";
    private static final String FILE_PLATFORMNOTES = "manuals/connext_dds/RTI_ConnextDDS_CoreLibraries_PlatformNotes.pdf";
    private static final String FILE_WHATSNEW = "manuals/connext_dds/RTI_ConnextDDS_CoreLibraries_WhatsNew.pdf";
    private static final String FILE_QOSREFERENCE = "manuals/connext_dds/RTI_ConnextDDS_CoreLibraries_QoS_Reference_Guide.pdf";
    private static final String FILE_XMLAPPCREATOR = "manuals/connext_dds/xml_application_creation/RTI_ConnextDDS_CoreLibraries_XML_AppCreation_GettingStarted.pdf";
    private static final String FILE_LAUNCHERDOC = "manuals/launcher/RTI_Launcher_UsersManual.pdf";
    private static final String FILE_APIREFERENCE = "README.html";

    /**
     * Main window, created in createContents. open's event loop runs until it is disposed, and the
     * license copy dialog, file dialog and package installer use it as their parent.
     */
    protected Shell launcherMainShell;
    /**
     * Read-only fields. The license field shows the license path or the placeholder; its
     * background colour reports the validation outcome and its tooltip shows the parser's status
     * string.
     */
    private Text licenseEntryText;
    private Text installDirText;

    /**
     * Core button panels, each inside a scrolled composite on its own tab. Only these three are
     * visited by the license processing methods and refreshed by PanelUpdateObserver.
     */
    private Composite toolsPanel;
    private Composite servicesPanel;
    private Composite utilitiesPanel;

    /**
     * Filter field whose text is pushed into the database filter on every edit, after which the
     * tree is refreshed.
     */
    private Text filterText;
    /**
     * Viewer over productsTree. Its content, labels, sorting and filtering all come from productDb
     * once the database loads.
     */
    private TreeViewer treeViewer;
    private Tree productsTree;


    /**
     * Regular and bold versions of the default label font, created while the Help tab is built.
     * configureLabelLink swaps between them on hover, so both must exist before its first call.
     */
    private Font newLabelFont;
    private Font newLabelFontBold;
    /**
     * Created along with the instance, on the default display, and used to build the collapsible
     * log section.
     */
    private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());
    /**
     * Installed-products model. It stays null when loading fails, and the license parser is then
     * constructed with that null value.
     */
    private ProductDatabase productDb;

    /**
     * Read-only log view. CustomOutStream appends every redirected output character to it, and
     * UtilsLaunch receives it as its log text field.
     */
    private StyledText styledText;
    private PanelConfigurator panelConfigParser;

    /**
     * Created after licenseParser and opened by the Details button. setLicenseFile enables that
     * button only when a path is known.
     */
    private LicenseDetailsDialog licenseDetails;

    private LicenseFileParser licenseParser;
    private UserPreferences userPreferences = new UserPreferences();


    /**
     * Watch the file system for the subscriptions added in createContents. Both are stopped in
     * shutdown.
     */
    InstallRootWatcher installDirectoryWatcher = new InstallRootWatcher();
    ApplicationWatcher applicationWatcher = new ApplicationWatcher();
    /**
     * Observer registered with productDb. On each notification it resets the tree's input and
     * refreshes the tree.
     */
    private Observer productDbObserver;
    /**
     * Optional panels stay null when their resource was empty at startup. The third-party and labs
     * observers check for null before updating.
     */
    private Composite thirdPartyPanel;
    private Composite labsPanel;
    private Composite userPanel;
    /**
     * Large icon on the Installation tab. findPackageInstallerMouseListener gives it the package
     * installer's ButtonInfo data and mouse-up listener; open reads that data when a package file
     * is passed on the command line.
     */
    private Canvas packageInstallerButton;
    private Button licenseDetailsButton;

    /**
     * Returns the instance made by the static initializer, or null when workspace setup was
     * declined or failed.
     */
    public static LauncherApp launcherApp()
    {
        return singleton;
    }

    /**
     * Constructor
     */
    private LauncherApp()
    {
        // Panels start null and are created in createContents. The configurator is needed earlier,
        // because emptyPanel and configurePanel use it while the tabs are being built.
        this.panelConfigParser = new PanelConfigurator();
        this.toolsPanel = null;
        this.servicesPanel = null;
        this.utilitiesPanel = null;
        this.thirdPartyPanel = null;
        this.labsPanel = null;
        this.userPanel = null;
    }

    /**
     * Null-guarded because the static initializer may leave the singleton unset.
     */
    public static UserPreferences getPreferences()
    {
        return singleton == null ? null : singleton.userPreferences;
    }

    public InstallRootWatcher getInstallDirectoryWatcher()
    {
        return this.installDirectoryWatcher;
    }

    public static ApplicationWatcher getApplicationWatcher()
    {
        return singleton == null ? null : singleton.applicationWatcher;
    }

    public LicenseFileParser getLicenseParser()
    {
        return this.licenseParser;
    }

    /**
     * Called by the preferences of the newer panels; this Launcher has no What's New tab.
     */
    public void addWhatsNewPanel(boolean show, boolean select)
    {
        UtilsLaunch.logText("This Launcher has no What's New tab (requested: " + show + ")");
    }

    /**
     * Called by the preferences of the newer panels; this Launcher reads no RSS feed.
     */
    public void enableRSSFeed(boolean enable)
    {
        UtilsLaunch.logText("This Launcher reads no RSS feed (requested: " + enable + ")");
    }

    /**
     * Runs once when the class loads, before main executes. It names the SWT application, checks
     * the preference keys on Windows, and creates the singleton when a workspace root already
     * exists.
     */
    static
    {
        Display.setAppName("RTI Launcher");
        if (OS.isFamilyWindows())
        {
            ReadWindowsRegistry.assertJavaPrefsKeys();
        }

        // A missing workspace leads to a yes/no prompt. Answering No, or any failure below, leaves
        // singleton null, and the process ends without showing a window.
        if (UtilsInstallation.getRtiWorkspaceRoot() != null)
        {
            singleton = new LauncherApp();
        }
        else
        {
            // Obtains the default display before the question dialog so that SWT has a display on
            // which to show it.
            Display.getDefault();
            if (MessageDialog.openQuestion(null,
                "No RTI workspace detected",
                "Launcher has detected no RTI workspace folder in the current user home directory: "
                    + UtilsInstallation.getUserHome() + "\n"
                    + "Launcher was run as user: " + System.getProperty("user.name") + "\n\n"
                    + "Launcher can now create the RTI workspace for user "
                    + System.getProperty("user.name") + " and continue normal " + "execution.\n"
                    + "Do you want Launcher to proceed?\n"
                    + "(Selecting \"No\" below will exit the application)"))
            {

                String commandPathSh = null;
                // An exception while locating the setup script is only printed. commandPathSh then
                // stays null and nothing further is attempted.
                try
                {
                    commandPathSh = UtilsInstallation.getCommonScript();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (commandPathSh != null)
                {
                    Map<String, String> environment = new HashMap<>();
                    // Tells the script where the install's bin directory is, including a trailing
                    // separator: the key is "dir" on Windows and "script_dir" elsewhere. The
                    // process environment is merged in afterwards, so an existing variable of the
                    // same name replaces this value.
                    environment.put((OS.isFamilyWindows() ? "dir" : "script_dir"),
                        UtilsInstallation.getInstallRoot() + File.separator + "bin" + File.separator);
                    environment.putAll(System.getenv());

                    // After the script reports success, the workspace root is looked up again. The
                    // singleton is created only if the root now exists; otherwise a message goes
                    // to standard output.
                    boolean result = UtilsLaunch.executeCommand(commandPathSh, null, null,
                        environment, false);
                    if (result)
                    {
                        if (UtilsInstallation.getRtiWorkspaceRoot() != null)
                        {
                            singleton = new LauncherApp();
                        }
                        else
                        {
                            System.out.println("No RTI workspace was created.\n"
                                + "Please contact RTI Support (http://support.vendor.example)");
                        }
                    }
                    else
                    {
                        System.out.println("Error executing rti_common script.\n"
                            + "Please contact RTI Support (http://support.vendor.example)");
                    }
                }
            }
        }
    }

    /**
     * Main class method
     * 
     * @param args
     *            arguments passed in to the main method
     */
    public static void main(String[] args)
    {
        // Exceptions from building or running the window are printed rather than rethrown. A null
        // instance means workspace setup did not complete, and main simply returns.
        try
        {
            LauncherApp launcher = LauncherApp.launcherApp();
            if (launcher != null)
            {
                launcher.open();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Open the window.
     */
    public void open()
    {
        // createContents must run before the streams are redirected, because CustomOutStream
        // appends to the styledText widget that createContents creates.
        Display display = Display.getDefault();
        this.createContents();

        // From here on, every System.out and System.err write is copied character by character
        // into the log pane and the log file.
        CustomOutStream outStream = new CustomOutStream();
        PrintStream printStream = new PrintStream(outStream);
        System.setOut(printStream);

        CustomOutStream errStream = new CustomOutStream();
        PrintStream errPrintStream = new PrintStream(errStream);
        System.setErr(errPrintStream);

        this.launcherMainShell.open();
        this.launcherMainShell.layout();

        /** If rtipkgFile was specified, invoke PackageManagerDialog **/
        String rtipkgFilePath = System.getProperty("rtipkgFile");
        // A file given through the rtipkgFile system property opens the package installer dialog
        // right after the window appears, preloaded with that file.
        if (rtipkgFilePath != null)
        {
            UtilsLaunch.logText("Opening RTI Package Installer for file: " + rtipkgFilePath);
            PackageManagerDialog packageInstaller = new PackageManagerDialog(this.launcherMainShell);
            packageInstaller.addFile(rtipkgFilePath);
            // The ButtonInfo was copied onto the icon by findPackageInstallerMouseListener from
            // the Utilities panel's package installer button. Its dialog settings supply the
            // command path and title used below.
            ButtonCreationInfo buttonInfo =
                (ButtonCreationInfo) this.packageInstallerButton
                    .getData("ButtonInfo");
            int openResult = packageInstaller.open();
            // A result of -1 is ignored. Only Window.OK leads to running the commands, and a
            // launch error is printed and then logged together with the dialog's title.
            if (openResult != -1)
            {
                if (openResult == Window.OK)
                {
                    try
                    {
                        UtilsLaunch.runCommandsProvider(packageInstaller, buttonInfo.dialogSettings,
                            UtilsInstallation.assertExecutable(buttonInfo.dialogSettings.commandPath,
                                null), this.launcherMainShell);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        UtilsLaunch
                            .logText("Error launching dialog class for " + buttonInfo.dialogSettings.title);
                        UtilsLaunch.logText(ex.getMessage());
                    }

                }
            }
        }

        // Standard SWT loop: it dispatches pending events and sleeps when none are queued, until
        // the main shell is disposed.
        while (!this.launcherMainShell.isDisposed())
        {
            if (!display.readAndDispatch())
            {
                display.sleep();
            }
        }
    }

    /**
     * Invoked from the shell's close handler. The product database is guarded because it stays
     * null when loading fails.
     */
    public void shutdown()
    {
        if (this.productDb != null)
        {
            this.productDb.shutdown();
        }

        this.installDirectoryWatcher.shutdown();
        this.applicationWatcher.shutdown();
    }

    /**
     * Create contents of the window.
     */
    protected void createContents()
    {

        // The shell starts at 550 by 426, which is also its minimum. Later steps add 40 to the
        // width when all optional tabs exist, and LogExpansionListener adds or removes the log's
        // height.
        this.launcherMainShell = new Shell();
        this.launcherMainShell.setSize(new Point(550, 426));
        this.launcherMainShell.setMinimumSize(new Point(550, 426));
        this.launcherMainShell.setText("RTI Connext Launcher " + VERSION);
        this.launcherMainShell.setLayout(new GridLayout(1, true));
        this.launcherMainShell.setBackground(SWTResourceManager
            .getColor(AppLookAndFeel.TAB_FOLDER_BACKGROUND_COLOUR));

        // The window icon is optional; a null stream simply leaves the shell without one.
        InputStream rtiIconStream = UtilsInstallation.getRtiIconStream();
        if (rtiIconStream != null)
        {
            this.launcherMainShell.setImage(new Image(Display.getCurrent(), rtiIconStream));
        }

        // Only the close event is handled: it stops the database and watchers through shutdown
        // before the shell goes away.
        this.launcherMainShell.addShellListener(new ShellListener()
        {
            public void shellIconified(ShellEvent event) { }

            public void shellDeiconified(ShellEvent event) { }

            public void shellDeactivated(ShellEvent event) { }

            public void shellClosed(ShellEvent event)
            {
                launcherApp().shutdown();
            }

            public void shellActivated(ShellEvent event) { }
        });

        TabFolder mainAppTabFolder = new TabFolder(this.launcherMainShell, SWT.NONE);
        mainAppTabFolder.setBackground(SWTResourceManager
            .getColor(AppLookAndFeel.TAB_FOLDER_BACKGROUND_COLOUR));
        // The tab folder fills the window and grows with it. Its minimum height of 340 and the
        // log's 200 are handed to LogExpansionListener.
        final GridData gd_mainAppTabFolder =
            new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        {
            gd_mainAppTabFolder.heightHint = 340;
            gd_mainAppTabFolder.widthHint = 400;
        }
        gd_mainAppTabFolder.minimumWidth = 400;
        gd_mainAppTabFolder.minimumHeight = 340;
        mainAppTabFolder.setLayoutData(gd_mainAppTabFolder);

        // Collapsible "Log" section under the tabs, collapsed at start. Expanding or collapsing it
        // resizes the shell through LogExpansionListener.
        final ExpandableComposite expandableStyledTextComposite =
            this.formToolkit.createExpandableComposite(this.launcherMainShell,
                ExpandableComposite.TWISTIE);
        final GridData gd_expandableStyledText =
            new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
        {
            gd_expandableStyledText.minimumHeight = 200;
            gd_expandableStyledText.heightHint = 200;
        }
        expandableStyledTextComposite.setLayoutData(gd_expandableStyledText);
        this.formToolkit.paintBordersFor(expandableStyledTextComposite);
        expandableStyledTextComposite.setText("Log");
        expandableStyledTextComposite.setExpanded(false);
        expandableStyledTextComposite.setBackground(SWTResourceManager
            .getColor(AppLookAndFeel.TAB_FOLDER_BACKGROUND_COLOUR));
        expandableStyledTextComposite.addExpansionListener(new LogExpansionListener(
            gd_mainAppTabFolder.minimumHeight, gd_expandableStyledText.minimumHeight));

        this.launcherMainShell.addListener(SWT.Resize, new Listener()
        {
            @Override
            public void handleEvent(Event event)
            {
                // Grow the shell when the log is expanded and the shell became too small
                if (expandableStyledTextComposite.isExpanded())
                {
                    Point shellSize = LauncherApp.this.launcherMainShell.getSize();
                    if (shellSize.y < gd_mainAppTabFolder.minimumWidth
                        + gd_expandableStyledText.minimumHeight)
                    {
                        shellSize.y += gd_expandableStyledText.minimumHeight;
                        LauncherApp.this.launcherMainShell.setSize(shellSize);
                        LauncherApp.this.launcherMainShell.layout();
                    }
                }
            }

        });
        // Inner composite that becomes the expandable section's client, so it is what appears when
        // the section opens.
        Composite logComposite = new Composite(expandableStyledTextComposite, SWT.NONE);
        this.formToolkit.adapt(logComposite);
        this.formToolkit.paintBordersFor(logComposite);
        expandableStyledTextComposite.setClient(logComposite);
        logComposite.setLayout(new GridLayout(1, false));
        logComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));

        // The log uses the name of the JFace text font in normal style, at a size taken from
        // UtilsInstallation.getLogFontSize.
        String fontName =
            JFaceResources.getFontRegistry().getFontData(JFaceResources.TEXT_FONT)[0].getName();
        final FontDescriptor boldDescriptor =
            FontDescriptor.createFrom(fontName, UtilsInstallation.getLogFontSize(), SWT.NONE);

        // Wrapping, vertically scrollable and not editable, so the log pane receives text only
        // through appends.
        this.styledText = new StyledText(logComposite, SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        GridData gd_styledText = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        {
            gd_styledText.minimumHeight = 150;
            gd_styledText.heightHint = 150;
        }
        this.styledText.setLayoutData(gd_styledText);
        this.styledText.setEditable(false);
        this.styledText.setFont(boldDescriptor.createFont(Display.getCurrent()));
        this.styledText.setSize(new Point(0, 80));

        // Registers the log widget with UtilsLaunch before the first logText call below.
        UtilsLaunch.setLogTextField(this.styledText);

        UtilsLaunch.logText("RTI Connext Launcher " + VERSION + " started");

        // Each core tab wraps its panel in a vertically scrolling composite. The panel gets a
        // four-column equal-width grid with no spacing and is filled from its XML resource; its
        // preferred size then becomes the scroll minimum, so a tall panel scrolls instead of being
        // cut off.
        TabItem dummyToolsItem = new TabItem(mainAppTabFolder, SWT.NONE);
        {
            dummyToolsItem.setText("Tools");
        }
        ScrolledComposite dummyToolsScroll =
            new ScrolledComposite(mainAppTabFolder, SWT.V_SCROLL);
        {
            dummyToolsScroll.setExpandHorizontal(true);
            dummyToolsScroll.setExpandVertical(true);
        }
        this.toolsPanel = new Composite(dummyToolsScroll, SWT.NONE);
        this.toolsPanel.setBackground(SWTResourceManager
            .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
        {
            dummyToolsItem.setControl(dummyToolsScroll);
        }
        GridLayout gl_toolsPanel = new GridLayout(4, true);
        {
            gl_toolsPanel.horizontalSpacing = 0;
            gl_toolsPanel.verticalSpacing = 0;
        }
        this.toolsPanel.setLayout(gl_toolsPanel);

        // Core panels use the standard highlight colour, with neither the third-party flag nor the
        // labs flag set.
        this.configurePanel(this.toolsPanel, FILE_CONFIG_TOOLS_RESOURCE, 
            AppLookAndFeel.RTI_HIGHLIGHT_COLOUR, false, false);
        dummyToolsScroll.setContent(this.toolsPanel);
        // The minimum size is computed after configurePanel has added the buttons. Computed
        // earlier, it would describe an empty panel.
        dummyToolsScroll.setMinSize(this.toolsPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        TabItem dummyServicesItem = new TabItem(mainAppTabFolder, SWT.NONE);
        {
            dummyServicesItem.setText("Services");
        }
        ScrolledComposite dummyServicesScroll =
            new ScrolledComposite(mainAppTabFolder, SWT.V_SCROLL);
        {
            dummyServicesScroll.setExpandHorizontal(true);
            dummyServicesScroll.setExpandVertical(true);
        }
        this.servicesPanel = new Composite(dummyServicesScroll, SWT.NONE);
        this.servicesPanel.setBackground(SWTResourceManager
            .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
        {
            dummyServicesItem.setControl(dummyServicesScroll);
        }
        GridLayout gl_servicesPanel = new GridLayout(4, true);
        {
            gl_servicesPanel.horizontalSpacing = 0;
            gl_servicesPanel.verticalSpacing = 0;
        }
        this.servicesPanel.setLayout(gl_servicesPanel);

        this.configurePanel(this.servicesPanel, FILE_CONFIG_SERVICES_RESOURCE, 
            AppLookAndFeel.RTI_HIGHLIGHT_COLOUR, false, false);
        dummyServicesScroll.setContent(this.servicesPanel);
        dummyServicesScroll.setMinSize(this.servicesPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        TabItem dummyUtilitiesItem = new TabItem(mainAppTabFolder, SWT.NONE);
        {
            dummyUtilitiesItem.setText("Utilities");
        }
        ScrolledComposite dummyUtilitiesScroll =
            new ScrolledComposite(mainAppTabFolder, SWT.V_SCROLL);
        {
            dummyUtilitiesScroll.setExpandHorizontal(true);
            dummyUtilitiesScroll.setExpandVertical(true);
        }
        this.utilitiesPanel = new Composite(dummyUtilitiesScroll, SWT.NONE);
        this.utilitiesPanel.setBackground(SWTResourceManager
            .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
        {
            dummyUtilitiesItem.setControl(dummyUtilitiesScroll);
        }
        GridLayout gl_utilitiesPanel = new GridLayout(4, true);
        {
            gl_utilitiesPanel.horizontalSpacing = 0;
            gl_utilitiesPanel.verticalSpacing = 0;
        }
        this.utilitiesPanel.setLayout(gl_utilitiesPanel);
        this.configurePanel(this.utilitiesPanel, FILE_CONFIG_UTILITIES_RESOURCE,
            AppLookAndFeel.RTI_HIGHLIGHT_COLOUR, false, false);
        dummyUtilitiesScroll.setContent(this.utilitiesPanel);
        dummyUtilitiesScroll.setMinSize(this.utilitiesPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        // Counts how many of the three optional tabs are created. The window is widened only when
        // all three appear.
        int optionalPanels = 0;
        /** Third Party tab in Launcher **/
        boolean thirdPartyPanelEmpty = emptyPanel(FILE_CONFIG_THIRDPARTY_RESOURCE);

        // emptyPanel returns false when reading the resource throws. A failing resource therefore
        // still gets a tab, and configurePanel then logs the error again.
        if (!thirdPartyPanelEmpty)
        {
            TabItem dummyThirdPartyItem = new TabItem(mainAppTabFolder, SWT.NONE);
            {
                dummyThirdPartyItem.setText("Third-Party");
            }
            ScrolledComposite dummyThirdPartyScroll =
                new ScrolledComposite(mainAppTabFolder, SWT.V_SCROLL);
            {
                dummyThirdPartyScroll.setExpandHorizontal(true);
                dummyThirdPartyScroll.setExpandVertical(true);
            }
            this.thirdPartyPanel = new Composite(dummyThirdPartyScroll, SWT.NONE);
            this.thirdPartyPanel.setBackground(SWTResourceManager
                .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
            {
                dummyThirdPartyItem.setControl(dummyThirdPartyScroll);
            }
            GridLayout gl_thirdPartyPanel = new GridLayout(4, true);
            {
                gl_thirdPartyPanel.horizontalSpacing = 0;
                gl_thirdPartyPanel.verticalSpacing = 0;
            }
            this.thirdPartyPanel.setLayout(gl_thirdPartyPanel);

            // Third-party buttons get their own highlight colour and the thirdParty flag.
            this.configurePanel(this.thirdPartyPanel, FILE_CONFIG_THIRDPARTY_RESOURCE,
                AppLookAndFeel.THIRD_PARTY_HIGHLIGHT_COLOUR, true, false);
            dummyThirdPartyScroll.setContent(this.thirdPartyPanel);
            dummyThirdPartyScroll.setMinSize(this.thirdPartyPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            optionalPanels++;
        }

        // Same pattern for the labs tab. Its buttons use the standard colour but pass the labs
        // flag.
        boolean labsPanelEmpty = emptyPanel(FILE_CONFIG_LABS_RESOURCE);
        
        if (!labsPanelEmpty)
        {
            TabItem dummyLabsItem = new TabItem(mainAppTabFolder, SWT.NONE);
            {
                dummyLabsItem.setText("Labs");
            }
            ScrolledComposite dummyLabsScroll =
                new ScrolledComposite(mainAppTabFolder, SWT.V_SCROLL);
            {
                dummyLabsScroll.setExpandHorizontal(true);
                dummyLabsScroll.setExpandVertical(true);
            }
            this.labsPanel = new Composite(dummyLabsScroll, SWT.NONE);
            this.labsPanel.setBackground(SWTResourceManager
                .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
            {
                dummyLabsItem.setControl(dummyLabsScroll);
            }
            GridLayout gl_labsPanel = new GridLayout(4, true);
            {
                gl_labsPanel.horizontalSpacing = 0;
                gl_labsPanel.verticalSpacing = 0;
            }
            this.labsPanel.setLayout(gl_labsPanel);

            this.configurePanel(this.labsPanel, FILE_CONFIG_LABS_RESOURCE,
                AppLookAndFeel.RTI_HIGHLIGHT_COLOUR, false, true);
            dummyLabsScroll.setContent(this.labsPanel);
            dummyLabsScroll.setMinSize(this.labsPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            optionalPanels++;
        }

        // The user tab is built only when its resource defines buttons, with the same flags as the
        // core panels.
        boolean userPanelEmpty = emptyPanel(FILE_CONFIG_USER_RESOURCE);
        if (!userPanelEmpty)
        {
            TabItem dummyUserItem = new TabItem(mainAppTabFolder, SWT.NONE);
            {
                dummyUserItem.setText("User");
            }
            ScrolledComposite dummyUserScroll =
                new ScrolledComposite(mainAppTabFolder, SWT.V_SCROLL);
            {
                dummyUserScroll.setExpandHorizontal(true);
                dummyUserScroll.setExpandVertical(true);
            }
            this.userPanel = new Composite(dummyUserScroll, SWT.NONE);
            this.userPanel.setBackground(SWTResourceManager
                .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
            {
                dummyUserItem.setControl(dummyUserScroll);
            }
            GridLayout gl_userPanel = new GridLayout(4, true);
            {
                gl_userPanel.horizontalSpacing = 0;
                gl_userPanel.verticalSpacing = 0;
            }
            this.userPanel.setLayout(gl_userPanel);

            this.configurePanel(this.userPanel, FILE_CONFIG_USER_RESOURCE,
                AppLookAndFeel.RTI_HIGHLIGHT_COLOUR, false, false);
            dummyUserScroll.setContent(this.userPanel);
            dummyUserScroll.setMinSize(this.userPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            optionalPanels++;
        }

        // With all three optional tabs present, the width grows by 40, for example from 550 to
        // 590, and that wider size also becomes the minimum.
        if (optionalPanels == 3)
        {
            /** Widen the launcherMainShell when all optional panels are shown **/
            Point newMinimumSize = this.launcherMainShell.getSize();
            newMinimumSize.x += 40;
            this.launcherMainShell.setSize(newMinimumSize);
            this.launcherMainShell.setMinimumSize(newMinimumSize);
        }

        // Help tab: a group of web links and a group of local manuals, each in a three-column
        // grid, followed by a button that opens the documentation folder.
        TabItem helpItem = new TabItem(mainAppTabFolder, SWT.NONE);
        {
            helpItem.setText("Help");
        }
        Composite helpComposite = new Composite(mainAppTabFolder, SWT.NONE);
        {
            helpItem.setControl(helpComposite);
        }
        helpComposite
            .setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
        // INHERIT_FORCE makes the groups and labels draw on the panel's background colour.
        helpComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        helpComposite.setLayout(new GridLayout(1, false));

        Group webLinksGroup = new Group(helpComposite, SWT.NONE);
        {
            webLinksGroup.setText("Web Links");
        }
        webLinksGroup.setLayout(new GridLayout(3, true));
        {
            GridData gd_webLinksGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
            webLinksGroup.setLayoutData(gd_webLinksGroup);
        }
        webLinksGroup.setBounds(0, 0, 70, 87);
        {
            Label communityLabel = new Label(webLinksGroup, SWT.NONE);

            GridData gd_communityLabel = new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1);
            communityLabel.setLayoutData(gd_communityLabel);

            // Both label fonts derive from this first label's default font. They are created here,
            // before any configureLabelLink call reads them.
            FontData fontData = communityLabel.getFont().getFontData()[0];
            newLabelFont =
                SWTResourceManager.getFont(fontData.getName(), fontData.getHeight(), SWT.NORMAL,
                    false, false);
            newLabelFontBold =
                SWTResourceManager.getFont(fontData.getName(), fontData.getHeight(), SWT.BOLD,
                    false, false);
            communityLabel.setText("RTI Community");
            configureLabelLink(communityLabel, "http://community.vendor.example");

            Label docsLabel = new Label(webLinksGroup, SWT.NONE);
            docsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            docsLabel.setText("Online Docs");
            configureLabelLink(docsLabel, "http://community.vendor.example/documentation");

            Label forumsLabel = new Label(webLinksGroup, SWT.NONE);
            forumsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            forumsLabel.setText("Forums");
            configureLabelLink(forumsLabel, "http://community.vendor.example/forum");

            Label kbLabel = new Label(webLinksGroup, SWT.NONE);
            GridData gd_kbLabel = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
            kbLabel.setLayoutData(gd_kbLabel);
            kbLabel.setText("Knowledge Base");
            configureLabelLink(kbLabel, "http://community.vendor.example/kb");

            Label supportLabel = new Label(webLinksGroup, SWT.NONE);
            supportLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            supportLabel.setText("Support Portal");
            configureLabelLink(supportLabel, "http://support.vendor.example");

            Label examplesLabel = new Label(webLinksGroup, SWT.NONE);
            examplesLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            examplesLabel.setText("Examples");
            configureLabelLink(examplesLabel, "http://community.vendor.example/examples");

            Label videosLabel = new Label(webLinksGroup, SWT.NONE);
            GridData gd_videosLabel = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
            videosLabel.setLayoutData(gd_videosLabel);
            videosLabel.setText("RTI Videos");
            configureLabelLink(videosLabel, "http://www.youtube.com/user/ExampleVendor");

            Label partnersLabel = new Label(webLinksGroup, SWT.NONE);
            partnersLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            partnersLabel.setText("RTI Partners");
            configureLabelLink(partnersLabel, "http://www.vendor.example/partners");

            Label websiteLabel = new Label(webLinksGroup, SWT.NONE);
            websiteLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            websiteLabel.setText("RTI Website");
            configureLabelLink(websiteLabel, "http://www.vendor.example");

            Label demoLabel = new Label(webLinksGroup, SWT.NONE);
            demoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1));
            demoLabel.setText("Web Demos");
            configureLabelLink(demoLabel, "http://demo.vendor.example");

            Label githubLabel = new Label(webLinksGroup, SWT.NONE);
            githubLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            githubLabel.setText("GitHub");
            configureLabelLink(githubLabel, "http://www.github.com/ExampleVendor");

            Label omgLabel = new Label(webLinksGroup, SWT.NONE);
            omgLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            omgLabel.setText("OMG DDS Portal");
            configureLabelLink(omgLabel, "http://portals.omg.org/dds");

            // Local manuals. Each relative path is resolved once, by configureLabelLink, while the
            // label is built.
            Group docsGroup = new Group(helpComposite, SWT.NONE);
            {
                docsGroup.setText("Connext DDS Documentation");
            }
            docsGroup.setLayout(new GridLayout(3, true));
            {
                GridData gd_docsGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
                docsGroup.setLayoutData(gd_docsGroup);
            }
            docsGroup.setBounds(0, 0, 70, 87);

            Label gettingStartedLabel = new Label(docsGroup, SWT.NONE);
            gettingStartedLabel
                .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            gettingStartedLabel.setText("Getting Started");
            configureLabelLink(gettingStartedLabel, FILE_GETTINGSTARTED);

            Label xmlAppCreatorLabel = new Label(docsGroup, SWT.NONE);
            xmlAppCreatorLabel
                .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            xmlAppCreatorLabel.setText("XML App Creation");
            configureLabelLink(xmlAppCreatorLabel, FILE_XMLAPPCREATOR);

            Label usersManualLabel = new Label(docsGroup, SWT.NONE);
            usersManualLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            usersManualLabel.setText("User's Manual");
            configureLabelLink(usersManualLabel, FILE_USERSMANUAL);

            Label apiReferenceLabel = new Label(docsGroup, SWT.NONE);
            apiReferenceLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            apiReferenceLabel.setText("API Reference");
            configureLabelLink(apiReferenceLabel, FILE_APIREFERENCE);

            Label platformNotesLabel = new Label(docsGroup, SWT.NONE);
            platformNotesLabel
                .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            platformNotesLabel.setText("Platform Notes");
            configureLabelLink(platformNotesLabel, FILE_PLATFORMNOTES);

            Label qosReferenceLabel = new Label(docsGroup, SWT.NONE);
            qosReferenceLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            qosReferenceLabel.setText("QoS Reference");
            configureLabelLink(qosReferenceLabel, FILE_QOSREFERENCE);

            Label whatsNewLabel = new Label(docsGroup, SWT.NONE);
            whatsNewLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            whatsNewLabel.setText("What's New");
            configureLabelLink(whatsNewLabel, FILE_WHATSNEW);

            Label launcherManualLabel = new Label(docsGroup, SWT.NONE);
            launcherManualLabel
                .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            launcherManualLabel.setText("Launcher Manual");
            configureLabelLink(launcherManualLabel, FILE_LAUNCHERDOC);

            Label releaseNotesLabel = new Label(docsGroup, SWT.NONE);
            releaseNotesLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
            releaseNotesLabel.setText("Release Notes");
            configureLabelLink(releaseNotesLabel, FILE_RELEASENOTES);

            // Centred push button below the two groups. Its tooltip explains that it opens the
            // whole documentation directory rather than a single manual.
            Button browseButton = new Button(helpComposite, SWT.NONE);
            GridData gd_browseButton =
                new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
            browseButton.setLayoutData(gd_browseButton);
            browseButton.setBounds(0, 0, 90, 30);
            browseButton.setText("Browse complete set");
            browseButton.setToolTipText("Open the OS explorer to navigate\n"
                + "through the RTI documentation directory.\n"
                + "There is additional information about platform notes,\n"
                + "information about certain topics of\n"
                + "interest (e.g. Extensible Types Addendum), and more");
            browseButton.addSelectionListener(new SelectionListener()
            {
                @Override
                public void widgetSelected(SelectionEvent event)
                {
                    // Opens the documentation root folder through UtilsLaunch.openFileOrURL.
                    UtilsLaunch.openFileOrURL(UtilsInstallation.getDocumentationRoot());
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent event) { /* Not implemented */ }

            });

            // Installation tab in a three-column grid. It holds a heading row padded with two
            // empty labels, the license row, the install directory heading and path, and the
            // installed-products group spanning all columns.
            TabItem installationItem = new TabItem(mainAppTabFolder, SWT.NONE);
            {
                installationItem.setText("Installation");
            }
            Composite installationComposite = new Composite(mainAppTabFolder, SWT.NONE);
            {
                installationComposite.setBackground(SWTResourceManager
                    .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
                installationItem.setControl(installationComposite);
            }
            installationComposite.setLayout(new GridLayout(3, false));
            {
                Label lblLicenseInfo = new Label(installationComposite, SWT.NONE);
                lblLicenseInfo.setBackground(SWTResourceManager
                    .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
                lblLicenseInfo.setText("License Information");

                // Empty labels fill the remaining two cells so that the next widget starts a new
                // row.
                new Label(installationComposite, SWT.NONE);

                new Label(installationComposite, SWT.NONE);

                // Read-only, so the path can change only through the Choose button or the license
                // file observer.
                this.licenseEntryText = new Text(installationComposite, SWT.BORDER | SWT.READ_ONLY);
                GridData gd_filePathText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
                this.licenseEntryText.setLayoutData(gd_filePathText);

                Button chooseFileButton = new Button(installationComposite, SWT.CENTER);
                GridData gd_chooseFileButton =
                    new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
                gd_chooseFileButton.widthHint = 80;
                gd_chooseFileButton.minimumWidth = 80;
                chooseFileButton.setLayoutData(gd_chooseFileButton);
                chooseFileButton.setText("Choose");
                // Choosing a new license file asks whether to copy it. Copy installs it for all
                // users or for the current user, then shows whatever license UtilsInstallation now
                // locates. Skip shows the chosen file itself, without copying.
                chooseFileButton.addSelectionListener(new SelectionListener()
                {
                    @Override
                    public void widgetSelected(SelectionEvent event)
                    {
                        FileDialog fileDialog = new FileDialog(LauncherApp.this.launcherMainShell);
                        fileDialog.setFilterExtensions(new String[] {"*.dat", "*.*"});
                        fileDialog.setFilterNames(new String[] {"RTI license files", "All files"});
                        String filePath = fileDialog.open();

                        // A cancelled file dialog returns null, and picking the file that is
                        // already shown changes nothing.
                        if (filePath != null
                            && !filePath.equals(LauncherApp.this.licenseEntryText.getText()))
                        {
                            LicenseCopyDialog copyDialog =
                                new LicenseCopyDialog(LauncherApp.this.launcherMainShell);
                            if (copyDialog.open() == Window.OK)
                            {
                                try
                                {
                                    // Copy errors are shown in a message box. The license path is
                                    // re-read either way, so the field reflects the license
                                    // actually found.
                                    UtilsInstallation.updateLicense(
                                        copyDialog.getUpdateForAllUsers(), filePath,
                                        LauncherApp.this.launcherMainShell);
                                }
                                catch (Exception e)
                                {
                                    // Failed to update the license copy
                                    e.printStackTrace();
                                    MessageDialog dialog =
                                        new MessageDialog(
                                            LauncherApp.this.launcherMainShell,
                                            "Error updating license",
                                            Display.getCurrent()
                                                .getSystemImage(SWT.ICON_ERROR),
                                            "An error happened while updating the license file in "
                                                + "search locations: \n" + e.getMessage(),
                                            MessageDialog.ERROR,
                                            new String[] {IDialogConstants.OK_LABEL}, 0);
                                    dialog.open();
                                }
                                LauncherApp.this.setLicenseFile(UtilsInstallation
                                    .getLicensePath());
                            }
                            else
                            {
                                LauncherApp.this.setLicenseFile(filePath);
                            }

                        }
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent event)
                    {
                        widgetSelected(event);
                    }
                });

                // Opens the detail dialog built on the same license parser. setLicenseFile
                // disables the button while no path is known.
                this.licenseDetailsButton = new Button(installationComposite, SWT.CENTER);
                GridData gd_licenseDetailsButton =
                    new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
                gd_licenseDetailsButton.widthHint = 80;
                this.licenseDetailsButton.setLayoutData(gd_licenseDetailsButton);
                this.licenseDetailsButton.setText("Details");
                this.licenseDetailsButton.addSelectionListener(new SelectionListener()
                {
                    public void widgetSelected(SelectionEvent event)
                    {
                        LauncherApp.this.licenseDetails.open();
                    }

                    @Override
                    public void widgetDefaultSelected(SelectionEvent event)
                    {
                        widgetSelected(event);
                    }
                });

                Label lblInstallDir = new Label(installationComposite, SWT.NONE);
                lblInstallDir.setText("Installation Directory");
                lblInstallDir.setBackground(SWTResourceManager
                    .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));

                new Label(installationComposite, SWT.NONE);

                new Label(installationComposite, SWT.NONE);

                this.installDirText = new Text(installationComposite, SWT.BORDER | SWT.READ_ONLY);
                GridData gd_pathText = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
                gd_pathText.widthHint = 455;
                this.installDirText.setLayoutData(gd_pathText);

                // A null install root shows a placeholder on the invalid colour instead of a path.
                String installRoot = UtilsInstallation.getInstallRoot();
                if (installRoot != null)
                {
                    this.installDirText.setText(installRoot);
                    this.installDirText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_CYAN));
                    this.installDirText.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
                }
                else
                {
                    this.installDirText.setText("<NDDSHOME not set>");
                    this.installDirText.setBackground(SWTResourceManager
                        .getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
                }

                // Two columns: the filter row and the product tree sit on the left, and the
                // package installer box sits on the right, spanning both rows.
                Group installedProductsGroup = new Group(installationComposite, SWT.NONE);
                installedProductsGroup.setBackground(SWTResourceManager
                    .getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOUR));
                installedProductsGroup.setText("Installed Products");
                GridData gd_installedProductsGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
                gd_installedProductsGroup.widthHint = 459;
                installedProductsGroup.setLayout(new GridLayout(2, false));
                installedProductsGroup.setLayoutData(gd_installedProductsGroup);

                // Four columns: the label, the stretching filter field, and the expand and
                // collapse buttons.
                Composite filterComposite = new Composite(installedProductsGroup, SWT.NONE);
                filterComposite.setLayout(new GridLayout(4, false));
                filterComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

                Label filterLabel = new Label(filterComposite, SWT.NONE);
                filterLabel.setText("Filter");
                filterLabel.pack();


                this.filterText = new Text(filterComposite, SWT.BORDER);
                GridData gd_filterText = new GridData(SWT.FILL, SWT.CENTER, true, false);
                this.filterText.setLayoutData(gd_filterText);

                // Icons are loaded and scaled to 20 by 20. When a resource is missing, its image
                // stays null and the button shows no icon.
                Image expandAllImage = null;
                Image collapseAllImage = null;

                InputStream imageStream =
                    UtilsInstallation.findIconImage(RESOURCE_ICONS_EXPAND_ALL_PNG);
                if (imageStream == null)
                {
                    UtilsLaunch.logText("Image missing: " + RESOURCE_ICONS_EXPAND_ALL_PNG);

                }
                else
                {
                    Image normalImage = new Image(Display.getCurrent(), imageStream);
                    expandAllImage =
                        new Image(Display.getCurrent(), normalImage.getImageData().scaledTo(20, 20));
                }

                imageStream = UtilsInstallation.findIconImage(RESOURCE_ICONS_COLLAPSE_ALL_PNG);
                if (imageStream == null)
                {
                    UtilsLaunch.logText("Image missing: " + RESOURCE_ICONS_COLLAPSE_ALL_PNG);

                }
                else
                {
                    Image normalImage = new Image(Display.getCurrent(), imageStream);
                    collapseAllImage =
                        new Image(Display.getCurrent(), normalImage.getImageData().scaledTo(20, 20));
                }

                Button expandAllButton = new Button(filterComposite, SWT.NONE);

                expandAllButton.setToolTipText("Expand all");
                expandAllButton.setImage(expandAllImage);
                GridData gd_expandAllButton =
                    new GridData(SWT.CENTER, SWT.CENTER, false, false);
                gd_expandAllButton.minimumWidth = 30;
                // On Mac the buttons are 34 pixels high instead of 30.
                gd_expandAllButton.minimumHeight = OS.isFamilyMac() ? 34 : 30;
                gd_expandAllButton.heightHint = OS.isFamilyMac() ? 34 : 30;
                expandAllButton.setLayoutData(gd_expandAllButton);

                Button collapseAllButton = new Button(filterComposite, SWT.PUSH);

                collapseAllButton.setToolTipText("Collapse all");
                collapseAllButton.setImage(collapseAllImage);
                GridData gd_collapseAllButton =
                    new GridData(SWT.CENTER, SWT.CENTER, false, false);
                gd_collapseAllButton.minimumHeight =  OS.isFamilyMac() ? 34 : 30;
                gd_collapseAllButton.minimumWidth = 30;
                gd_collapseAllButton.heightHint = OS.isFamilyMac() ? 34 : 30;
                collapseAllButton.setLayoutData(gd_collapseAllButton);


                // Bordered box, 100 pixels wide and two rows tall, holding the package installer
                // icon and its caption.
                Composite packageInstallerComposite = new Composite(installedProductsGroup, SWT.BORDER);
                GridLayout gl_composite = new GridLayout(1, true);
                gl_composite.marginRight = 5;
                packageInstallerComposite.setLayout(gl_composite);
                GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 2);
                gd_composite.minimumWidth = 100;
                gd_composite.widthHint = 100;
                packageInstallerComposite.setLayoutData(gd_composite);

                this.packageInstallerButton = new Canvas(packageInstallerComposite, SWT.NO_REDRAW_RESIZE);

                imageStream = UtilsInstallation.findIconImage("RTIPackageInstall.png");
                Image rtiPackageInstall = new Image(Display.getCurrent(), imageStream);
                // The installer image is scaled to 90 by 90 and painted at the canvas origin on
                // every paint event.
                final Image packageInstallerIcon = new Image(Display.getCurrent(),
                    rtiPackageInstall.getImageData().scaledTo(90, 90));

                this.packageInstallerButton.addPaintListener(new PaintListener()
                {

                    public void paintControl(PaintEvent event)
                    {
                        event.gc.drawImage(packageInstallerIcon, 0, 0);
                    }

                });
                {
                    this.packageInstallerButton
                    .setToolTipText("Install new platform targets, components and products using RTIPKG files");
                }
                this.packageInstallerButton.setCursor(SWTResourceManager
                    .getCursor(SWT.CURSOR_HAND));

                GridData gd_packageInstallerButton =
                    new GridData(SWT.CENTER, SWT.TOP, true, false);
                gd_packageInstallerButton.minimumWidth = 100;
                gd_packageInstallerButton.widthHint = 100;
                gd_packageInstallerButton.minimumHeight = 100;
                gd_packageInstallerButton.heightHint = 100;
                this.packageInstallerButton.setLayoutData(gd_packageInstallerButton);

                // Must follow the Utilities panel's configuration, because the method searches
                // that panel's buttons for the package installer and copies its data and click
                // listener onto this icon.
                findPackageInstallerMouseListener(this.packageInstallerButton);

                Label lblInstApp =
                    new Label(packageInstallerComposite, SWT.WRAP);
                lblInstApp.setText("RTI Package Installer");
                lblInstApp.setFont(this.newLabelFontBold);
                lblInstApp.setAlignment(SWT.CENTER);

                GridData gd_lblInstApp = new GridData(SWT.CENTER, SWT.TOP, true, false);
                {
                    gd_lblInstApp.minimumWidth = 100;
                    gd_lblInstApp.widthHint = 100;
                }
                lblInstApp.setLayoutData(gd_lblInstApp);

                Composite productsTreeComposite = new Composite(installedProductsGroup, SWT.NONE);
                productsTreeComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
                productsTreeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
                // TreeColumnLayout shares the width by weight: the product column gets two parts
                // and the version column one, with minimums of 160 and 40 pixels.
                TreeColumnLayout treeColumnLayout = new TreeColumnLayout();
                productsTreeComposite.setLayout(treeColumnLayout);
                {
                    this.treeViewer =
                        new TreeViewer(productsTreeComposite, SWT.BORDER | SWT.MULTI);
                }
                this.productsTree = this.treeViewer.getTree();
                {
                    this.productsTree.setLinesVisible(true);
                }
                this.productsTree.setHeaderVisible(true);

                TreeViewerColumn productsColumn =
                    new TreeViewerColumn(this.treeViewer, SWT.NONE);
                final TreeColumn trclmnProduct = productsColumn.getColumn();
                treeColumnLayout.setColumnData(trclmnProduct, new ColumnWeightData(2, 160, true));
                trclmnProduct.setText("Product / Architecture");
                // Both headers share the same kind of listener. A click sorts by that column, or
                // reverses the order when it is already the sort column.
                trclmnProduct.addSelectionListener(new ProductTreeSelectionListener());

                TreeViewerColumn platformsColumn =
                    new TreeViewerColumn(this.treeViewer, SWT.NONE);
                final TreeColumn trclmnArchitecture = platformsColumn.getColumn();
                treeColumnLayout.setColumnData(trclmnArchitecture, new ColumnWeightData(1, 40, true));
                trclmnArchitecture.setText("Version");
                trclmnArchitecture.addSelectionListener(new ProductTreeSelectionListener());
                // Everything that needs the database sits in this block. If loading throws, the
                // error is logged, the tree is disabled, and the expand and collapse buttons get
                // no listeners.
                try
                {
                    // The database is loaded with the XML strategy and supplies every provider the
                    // viewer needs.
                    this.productDb = new ProductDatabase(LoadStrategyType.XML);
                    this.treeViewer.setContentProvider(this.productDb.getContentProvider());
                    this.treeViewer.setLabelProvider(this.productDb.getLabelProvider());
                    this.treeViewer.setSorter(this.productDb.getSorter());
                    final ProductDatabaseFilter filter = this.productDb.getFilter();
                    // An empty filter string is set before the viewer receives the filter. Each
                    // edit of the filter field then replaces the string and refreshes the tree.
                    filter.setCurrentFilter("");
                    this.filterText.addModifyListener(new ModifyListener()
                    {
                        @Override
                        public void modifyText(ModifyEvent event)
                        {
                            filter.setCurrentFilter(LauncherApp.this.filterText.getText());
                            LauncherApp.this.treeViewer.refresh();
                        }
                    });
                    // Installs the database filter. setInput then gives the viewer the database as
                    // its root element.
                    this.treeViewer.setFilters(new ViewerFilter[] {filter});
                    this.treeViewer.setInput(LauncherApp.this.productDb);
                    // The tree starts sorted ascending by product, which is the state
                    // ProductTreeSelectionListener toggles from.
                    this.productsTree.setSortColumn(trclmnProduct);
                    this.productsTree.setSortDirection(SWT.UP);
                    this.treeViewer.refresh();

                    // Runs the tree update on the UI thread through syncExec, whichever thread the
                    // database notifies from. The input is set again so the tree is rebuilt from
                    // the current contents.
                    this.productDbObserver = new Observer()
                    {
                        @Override
                        public void update(Observable o, Object arg)
                        {
                            if (o instanceof ProductDatabase)
                            {
                                Display.getDefault().syncExec(new Runnable()
                                {
                                    public void run()
                                    {
                                        if (LauncherApp.this.treeViewer != null)
                                        {
                                            LauncherApp.this.treeViewer.setInput(LauncherApp.this.productDb);
                                            LauncherApp.this.treeViewer.refresh();
                                        }
                                    }
                                });
                            }
                        }
                    };

                    // Registered only after the viewer has its providers and input, so a
                    // notification always refreshes a fully configured viewer.
                    this.productDb.addObserver(this.productDbObserver);

                    // Expand and collapse act on every node of the tree viewer. A default
                    // selection behaves like a normal click.
                    expandAllButton.addSelectionListener(new SelectionListener()
                    {
                        @Override
                        public void widgetSelected(SelectionEvent event)
                        {
                            LauncherApp.this.treeViewer.expandAll();
                        }

                        @Override
                        public void widgetDefaultSelected(SelectionEvent event)
                        {
                            widgetSelected(event);
                        }
                    });
                    collapseAllButton.addSelectionListener(new SelectionListener()
                    {
                        @Override
                        public void widgetSelected(SelectionEvent event)
                        {
                            LauncherApp.this.treeViewer.collapseAll();
                        }

                        @Override
                        public void widgetDefaultSelected(SelectionEvent event)
                        {
                            widgetSelected(event);
                        }
                    });
                }
                catch (Exception ex)
                {
                    // The exception message is logged, and the tree stays visible but disabled.
                    UtilsLaunch.logText("Failed to read available product versions:");
                    UtilsLaunch.logText(ex.getMessage());
                    this.productsTree.setEnabled(false);
                }

                // The parser and the detail dialog must exist before setLicenseFile, which uses
                // the parser and enables the Details button.
                this.licenseParser = new LicenseFileParser(this.productDb);
                this.licenseDetails =
                    new LicenseDetailsDialog(this.launcherMainShell, 0, this.licenseParser);
                this.setLicenseFile(UtilsInstallation.getLicensePath());
                // Chooses the start-up tab. With no license, the Installation tab is shown. With a
                // license but no installed platforms, the Utilities tab is shown so the package
                // installer is at hand. Otherwise the first tab stays selected.
                if (LauncherApp.this.licenseEntryText.getText().equals(NO_LICENSE_FILE_TEXT))
                {
                    // No license: force focus on installation tab
                    mainAppTabFolder.setSelection(installationItem);
                }
                else if (UtilsInstallation.getPlatforms().length == 0)
                {
                    /**
                     * Installation with no platforms: force focus on utilities tab, to have
                     * access to RTI Package Installer
                     **/
                    mainAppTabFolder.setSelection(dummyUtilitiesItem);
                }
            }
        }

        // Watches the install's bin directory for any change to refresh the core panels, and
        // watches the third_party and labs trees recursively for their tabs. An empty pathMatch
        // with type ANY reports every change. An IOException stops the remaining subscriptions in
        // this block and is logged.
        try
        {
            InstallRootWatcher.Subscription sub = new InstallRootWatcher.Subscription();
            sub.interest = Paths.get(UtilsInstallation.getInstallRoot(), "bin");
            sub.pathMatch = "";
            sub.type = SubscriptionType.ANY;
            sub.observer = new PanelUpdateObserver();
            sub.recursive = false;
            this.installDirectoryWatcher.addSubscription(sub);

            sub = new InstallRootWatcher.Subscription();
            sub.interest = Paths.get(UtilsInstallation.getInstallRoot(), "third_party");
            sub.pathMatch = "";
            sub.type = SubscriptionType.ANY;
            sub.observer = new ThirdPartyPanelObserver();
            sub.recursive = true;
            this.installDirectoryWatcher.addSubscription(sub);

            sub = new InstallRootWatcher.Subscription();
            sub.interest = Paths.get(UtilsInstallation.getInstallRoot(), "labs");
            sub.pathMatch = "";
            sub.type = SubscriptionType.ANY;
            sub.observer = new LabsPanelObserver();
            sub.recursive = true;
            this.installDirectoryWatcher.addSubscription(sub);


        }
        catch (IOException e)
        {
            UtilsLaunch.logText("Failed to add subscription to Install Directory Watcher");
            UtilsLaunch.logText(e.getMessage());
            e.printStackTrace();
        }

        // getSystemMenu returns null on platforms without an application menu. Where one exists,
        // Preferences and the item titled Services are removed, About opens AboutDialog, and Quit
        // closes the shell.
        Menu systemMenu = Display.getCurrent().getSystemMenu();
        if (systemMenu != null)
        {

            for (MenuItem item : systemMenu.getItems())
            {
                if (item.getID() == SWT.ID_PREFERENCES)
                {
                    // Preferences menu item is not used - hide it
                    item.dispose();
                }
                else if (item.getID() == SWT.ID_ABOUT)
                {
                    // About menu item is configured to open About dialog
                    item.addSelectionListener(new SelectionListener()
                    {
                        @Override
                        public void widgetSelected(SelectionEvent event)
                        {
                            AboutDialog about =
                                LauncherApp.this.new AboutDialog(event.display.getActiveShell());
                            about.open();
                        }

                        @Override
                        public void widgetDefaultSelected(SelectionEvent event)
                        {
                            widgetSelected(event);
                        }
                    });
                }
                else if (item.getText().equals("Services"))
                {
                    // Dispose Services menu
                    item.dispose();
                }
                else if (item.getID() == SWT.ID_QUIT)
                {
                    // Quit Menu item is configured to close Launcher
                    item.addSelectionListener(new SelectionListener()
                    {
                        @Override
                        public void widgetSelected(SelectionEvent event)
                        {
                            // close sends the normal close event, so shutdown runs exactly as it
                            // does when the window's close box is used.
                            LauncherApp.this.launcherMainShell.close();
                        }

                        @Override
                        public void widgetDefaultSelected(SelectionEvent event)
                        {
                            widgetSelected(event);
                        }
                    });
                }
            }
        }

        // Any file name ending in the license file name, directly inside the install root or the
        // workspace root, makes LicenseFileObserver re-locate and re-validate the license.
        try
        {
            InstallRootWatcher.Subscription sub = new InstallRootWatcher.Subscription();
            sub.interest = Paths.get(UtilsInstallation.getInstallRoot());
            sub.pathMatch = "rti_license.dat";
            sub.type = SubscriptionType.ANY_ENDS_WITH;
            sub.observer = new LicenseFileObserver();
            sub.recursive = false;
            this.installDirectoryWatcher.addSubscription(sub);

            sub = new InstallRootWatcher.Subscription();
            sub.interest = Paths.get(UtilsInstallation.getRtiWorkspaceRoot());
            sub.pathMatch = "rti_license.dat";
            sub.type = SubscriptionType.ANY_ENDS_WITH;
            sub.observer = new LicenseFileObserver();
            sub.recursive = false;
            this.installDirectoryWatcher.addSubscription(sub);
        }
        catch (IOException e)
        {
            UtilsLaunch.logText("Failed to add subscription to Install Directory Watcher");
            UtilsLaunch.logText(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Searches one level of composites inside the Utilities panel for the button whose legend
     * equals the package installer name. It copies that button's ButtonInfo onto the given canvas
     * and adds the button's mouse-up listener to it, so clicking the large icon acts like clicking
     * the panel button. Each matching button found adds its listener.
     */
    Listener findPackageInstallerMouseListener(Canvas packageInstallerButton)
    {
        for (Control control : this.utilitiesPanel.getChildren())
        {
            if (control instanceof Composite)
            {
                for (Control button : ((Composite) control).getChildren())
                {
                    // the button's label (a StyledText, itself a Canvas) holds the same listener
                    if (button instanceof Canvas && !(button instanceof StyledText))
                    {
                        ButtonCreationInfo buttonInfo =
                            (ButtonCreationInfo) button.getData("ButtonInfo");
                        String buttonLabel = buttonInfo.legendText;
                        if (buttonLabel != null)
                        {
                            if (buttonLabel.equals(ProductDatabase.PACKAGE_INSTALL_NAME))
                            {
                                packageInstallerButton.setData("ButtonInfo",
                                    buttonInfo);
                                // Only the first registered mouse-up listener is taken. A matching
                                // button without one leaves the icon without a click action,
                                // though the ButtonInfo is still copied.
                                Listener[] listeners = button.getListeners(SWT.MouseUp);
                                if (listeners.length > 0)
                                {
                                    Listener listener = listeners[0];
                                    if (listener != null)
                                    {
                                        packageInstallerButton.addListener(
                                            SWT.MouseUp, listener);
                                    }
                                    else
                                    {
                                        UtilsLaunch
                                            .logText("Failed to locate MouseListener for RTI Package Installer button");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * A null path, or a parse that fails, marks the field invalid and greys out licensed buttons.
     * A valid license colours the field by expiry and re-evaluates every core button.
     */
    protected void validateLicenseFile(String filePath)
    {

        if (filePath != null)
        {
            this.licenseParser.parseFile(filePath);

            // The parser's status string becomes the field's tooltip, so the reason for the colour
            // is visible on hover.
            this.licenseEntryText.setToolTipText(this.licenseParser.getStatusString());

            if (!this.licenseParser.licenseIsOK())
            {
                this.licenseEntryText.setBackground(SWTResourceManager
                    .getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
                disablePanelButtons();
            }
            else
            {
                // A negative count means the earliest license has expired. For example, -3 gives
                // the warning colour, while 0 or more gives the valid colour. In both cases the
                // buttons are still re-evaluated against the license.
                if (this.licenseParser.getDaysUntilFirstLicenseExpires() < 0)
                {
                    // License is expired - use the same colour with warnings
                    this.licenseEntryText.setBackground(SWTResourceManager
                        .getColor(AppLookAndFeel.Validation.WARNINGS_COLOUR));
                }
                else
                {
                    this.licenseEntryText.setBackground(SWTResourceManager
                        .getColor(AppLookAndFeel.Validation.VALID_COLOUR));
                }

                processPanelButtonsLicense();

            }

        }
        else
        {

            this.licenseEntryText.setBackground(SWTResourceManager
                .getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
            disablePanelButtons();

        }
    }

    /**
     * Returns the parsed license file when the last parse succeeded, otherwise null. The result
     * reflects the most recent setLicenseFile call.
     */
    public File validLicenseFile()
    {
    	if(this.licenseParser.licenseIsOK())
    		return new File(this.licenseParser.getLicenseFile());
    	else
    		return null;
    }

    /**
     * Updates the field text and the Details button, then validates. The displayed path, the
     * button state and the panel flags therefore change together. Requires licenseParser,
     * licenseEntryText and licenseDetailsButton to exist.
     */
    private void setLicenseFile(String licenseFilePath)
    {
        if (licenseFilePath != null)
        {
            this.licenseEntryText.setText(licenseFilePath);
            this.licenseDetailsButton.setEnabled(true);
        }
        else
        {
            this.licenseEntryText.setText(NO_LICENSE_FILE_TEXT);
            this.licenseDetailsButton.setEnabled(false);
        }
        validateLicenseFile(licenseFilePath);
    }

    private void configureLabelLink(Label label, final String urlPath)
    {
        label.setForeground(SWTResourceManager.getColor(AppLookAndFeel.RTI_BLUE_COLOUR));
        label.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
        label.setFont(this.newLabelFont);
        final String formattedUrlPath;
        if (urlPath.startsWith("http://"))
        {
            formattedUrlPath = urlPath;
        }
        else
        {
            String documentationUrl = UtilsInstallation.pathFromDocumentationRoot(urlPath);
            if (documentationUrl == null)
            {
                documentationUrl = UtilsInstallation.pathFromInstallRoot(urlPath);
            }

            formattedUrlPath = documentationUrl;
        }

        label.addMouseListener(new MouseListener()
        {
            public void mouseDown(MouseEvent event) { }

            public void mouseUp(MouseEvent event)
            {
                UtilsLaunch.openFileOrURL(formattedUrlPath);
            }

            public void mouseDoubleClick(MouseEvent event)
            {
                UtilsLaunch.openFileOrURL(formattedUrlPath);
            }
        });

        // Hovering switches the label to the bold font, and leaving switches it back. The
        // listeners read the label from the event, so one pair serves any label.
        label.addListener(SWT.MouseEnter, new Listener()
        {
            @Override
            public void handleEvent(Event event)
            {
                Label label = (Label) event.widget;
                label.setFont(LauncherApp.this.newLabelFontBold);
            }
        });
        label.addListener(SWT.MouseExit, new Listener()
        {
            @Override
            public void handleEvent(Event event)
            {
                Label label = (Label) event.widget;
                label.setFont(LauncherApp.this.newLabelFont);
            }
        });
    }

    /**
     * Asks PanelConfigurator whether the resource defines no buttons. On error it logs and returns
     * false, so the caller still creates the tab.
     */
    private boolean emptyPanel(String resourceName)
    {
        try
        {
            return this.panelConfigParser.isPanelEmpty(resourceName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            UtilsLaunch.logText("Error creating panel from resource: " + resourceName);
        }
        return false;
    }
    
    /**
     * Errors while filling a panel are printed and logged, and the tab is kept.
     */
    private void configurePanel(Composite panel, String resourceName, RGB buttonColour, boolean thirdParty, boolean labs)
    {
        try
        {
            this.panelConfigParser.configurePanel(panel, resourceName, buttonColour, thirdParty, labs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            UtilsLaunch.logText("Error creating panel from resource: " + resourceName);
        }
    }



    /**
     * Walks a panel recursively and sets the "ValidLicense" flag on detected buttons and their
     * labels. StyledText is tested before Canvas, and Canvas before Composite, because in SWT
     * StyledText extends Canvas and Canvas extends Composite. In any other order, children would
     * go down the wrong branch.
     */
    private void processButtonsInPanel(Composite panel)
    {
        Control[] children = panel.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] instanceof StyledText)
            {
                StyledText styledText = (StyledText) children[i];
                ButtonCreationInfo buttonInfo =
                    (ButtonCreationInfo) styledText.getData("ButtonInfo");
                // Buttons and labels whose detect() returns false keep their current flag and
                // colour.
                if (buttonInfo.detect())
                {
                    // Labels are checked by their displayed text. A licensed product turns black
                    // with the flag true; any other turns grey with the flag false.
                    if (this.licenseParser.isProductLicensed(styledText.getText()))
                    {
                        styledText.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                        styledText.setData("ValidLicense", Boolean.TRUE);
                    }
                    else
                    {
                        styledText.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
                        styledText.setData("ValidLicense", Boolean.FALSE);
                    }
                }
            }
            else if (children[i] instanceof Canvas)
            {
                Canvas button = (Canvas) children[i];
                ButtonCreationInfo buttonInfo =
                    (ButtonCreationInfo) button.getData("ButtonInfo");
                if (buttonInfo.detect())
                {
                    String productName = buttonInfo.legendText;
                    // Defaults to needing a license, so a parser exception still requires a
                    // matching license. The button is valid when no license is needed or the
                    // product is licensed, and redraw lets its paint code show the new flag.
                    boolean needsLicense = true;
                    try
                    {
                        needsLicense = this.licenseParser.productNeedsLicense(productName);
                    }
                    catch (Exception e)
                    {
                        UtilsLaunch.logText(productName + ": " + e.getMessage());
                    }
    
                    if (!needsLicense || (needsLicense && this.licenseParser.isProductLicensed(productName)))
                    {
                        button.setData("ValidLicense", Boolean.TRUE);
                        button.redraw();
                    }
                    else
                    {
                        button.setData("ValidLicense", Boolean.FALSE);
                        button.redraw();
                    }
                }
            }
            else if (children[i] instanceof Composite)
            {
                processButtonsInPanel((Composite) children[i]);
            }
        }
    }

    /**
     * Re-evaluates only the three core panels; the third-party, labs and user panels are not
     * visited.
     */
    public void processPanelButtonsLicense()
    {
        processButtonsInPanel(this.toolsPanel);
        processButtonsInPanel(this.servicesPanel);
        processButtonsInPanel(this.utilitiesPanel);
    }

    /**
     * Used when there is no valid license. It marks as unlicensed every non-empty label and every
     * button whose product needs a license, treating a parser exception as needing one. Unlike
     * processButtonsInPanel, it does not consult detect(), and products that need no license keep
     * their previous flag.
     */
    private void disableButtonsInPanel(Composite panel)
    {
        Control[] children = panel.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] instanceof StyledText)
            {
                StyledText styledText = (StyledText) children[i];
                String productName = styledText.getText();
                // Empty label text names no product, so those labels are skipped.
                if (!productName.isEmpty())
                {
                    boolean needsLicense = true;
                    try
                    {
                        needsLicense = this.licenseParser.productNeedsLicense(productName);
                    }
                    catch (Exception e)
                    {
                        UtilsLaunch.logText(productName + ": " + e.getMessage());
                    }
                    if (needsLicense)
                    {
                        styledText.setData("ValidLicense", Boolean.FALSE);
                        styledText.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
                    }
                }
                
            }
            else if (children[i] instanceof Canvas)
            {
                Canvas button = (Canvas) children[i];
                String productName =
                    ((ButtonCreationInfo) button.getData("ButtonInfo")).legendText;
                boolean needsLicense = true;
                try
                {
                    needsLicense = this.licenseParser.productNeedsLicense(productName);
                }
                catch (Exception e)
                {
                    UtilsLaunch.logText(productName + ": " + e.getMessage());
                }
                if (needsLicense)
                {
                    button.setData("ValidLicense", Boolean.FALSE);
                    button.redraw();
                }
            }
            else if (children[i] instanceof Composite)
            {
                disableButtonsInPanel((Composite) children[i]);
            }
        }
    }


    /**
     * Covers the same three core panels as processPanelButtonsLicense.
     */
    private void disablePanelButtons()
    {
        disableButtonsInPanel(this.toolsPanel);
        disableButtonsInPanel(this.servicesPanel);
        disableButtonsInPanel(this.utilitiesPanel);
    }

    /**
     * Modal question shown after a license file is chosen. OK, labelled Copy, means copy the file;
     * Cancel, labelled Skip, means use the file where it is. getUpdateForAllUsers reports which
     * radio button was chosen.
     */
    protected class LicenseCopyDialog extends Dialog
    {

        /** Protected constructor **/
        protected LicenseCopyDialog(Shell parentShell)
        {
            super(parentShell);
        }

        Composite dialogAreaComposite;

        @Override
        protected void configureShell(Shell newShell)
        {
            super.configureShell(newShell);
            newShell.setText("Copy license file to known location");
        }

        @Override
        protected void createButtonsForButtonBar(Composite parent)
        {
            // Lets the button bar take spare vertical space. Copy is made the default button, and
            // both buttons are at least 80 pixels wide.
            GridData gd_parent = (GridData) parent.getLayoutData();
            gd_parent.grabExcessVerticalSpace = true;
            Button okButton =
                createButton(parent, IDialogConstants.OK_ID, "Copy", true);
            GridData gd_okButton = new GridData(SWT.END, SWT.TOP, false, false);
            {
                gd_okButton.minimumWidth = 80;
                gd_okButton.widthHint = 80;
            }
            okButton.setLayoutData(gd_okButton);
            Button noButton =
                createButton(parent, IDialogConstants.CANCEL_ID, "Skip", false);
            GridData gd_noButton = new GridData(SWT.END, SWT.TOP, false, false);
            {
                gd_noButton.minimumWidth = 80;
                gd_noButton.widthHint = 80;
            }
            noButton.setLayoutData(gd_noButton);
        }

        @Override
        protected Control createDialogArea(Composite parent)
        {
            this.dialogAreaComposite = new Composite(parent, SWT.NONE);
            this.dialogAreaComposite.setLayout(new GridLayout(2, false));
            GridData gd_dialogArea = new GridData(SWT.FILL, SWT.FILL, true, true);
            gd_dialogArea.minimumHeight = 100;
            gd_dialogArea.heightHint = 100;
            this.dialogAreaComposite.setLayoutData(gd_dialogArea);

            // The icon spans three rows, so the description and both radio buttons sit beside it
            // in the second column.
            Label iconLabel = new Label(this.dialogAreaComposite, SWT.NONE);
            Image queryIcon =
                Display.getCurrent().getSystemImage(SWT.ICON_QUESTION);
            if (queryIcon != null)
            {
                iconLabel.setImage(queryIcon);
            }
            GridData gd_label = new GridData();
            gd_label.widthHint = 50;
            gd_label.minimumWidth = 50;
            gd_label.verticalSpan = 3;
            gd_label.grabExcessVerticalSpace = true;
            gd_label.verticalAlignment = SWT.TOP;
            gd_label.verticalIndent = 10;
            gd_label.horizontalIndent = 5;
            iconLabel.setLayoutData(gd_label);

            Label descriptionLabel = new Label(this.dialogAreaComposite, SWT.LEFT);
            descriptionLabel.setText("Specify where to copy license file:");
            GridData gd_descriptionLabel = new GridData(SWT.FILL, SWT.CENTER, true, false);
            {
                gd_descriptionLabel.heightHint = 40;
                gd_descriptionLabel.minimumHeight = 40;
                gd_descriptionLabel.verticalIndent = 10;
            }
            descriptionLabel.setLayoutData(gd_descriptionLabel);

            final Button allUsersButton = new Button(this.dialogAreaComposite, SWT.RADIO);
            allUsersButton.setText("Copy to RTI install location (all users)");
            allUsersButton.setToolTipText("Note: this option may require re-running Launcher\n"
                + "with write privileges.\n"
                + "Copying the license file into the RTI installation\n"
                + "root directory will allow all the users in this\n"
                + "computer to detect and use the license");
            // All users is the default. The field is set here because the listener fires only on
            // changes. Selecting the other radio deselects this one, which in SWT also fires a
            // selection event on it, setting the field to false.
            allUsersButton.setSelection(true);
            this.installForAllUsers = allUsersButton.getSelection();
            allUsersButton.addSelectionListener(new SelectionListener()
            {
                @Override
                public void widgetSelected(SelectionEvent event)
                {
                    LicenseCopyDialog.this.installForAllUsers =
                        ((Button) event.widget).getSelection();
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent event)
                {
                    widgetSelected(event);
                }
            });
            allUsersButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            // The per-user choice needs no listener of its own; its state is read as the inverse
            // of the all-users radio.
            Button userRtiButton = new Button(this.dialogAreaComposite, SWT.RADIO);
            userRtiButton.setText("Copy to RTI user home (just for user "
                + System.getProperty("user.name") + ")");
            userRtiButton.setToolTipText("If the license is copied to the current user's\n"
                + "RTI workspace in the home directory, only the\n"
                + "current user will have access to the license\n" + "file in subsequent executions");
            userRtiButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            return this.dialogAreaComposite;
        }

        /**
         * Fixed start size of 400 by 220 pixels.
         */
        @Override
        protected Point getInitialSize()
        {
            return new Point(400, 220);
        }

        private boolean installForAllUsers;

        public boolean getUpdateForAllUsers()
        {
            return this.installForAllUsers;
        }

    }

    /**
     * About dialog opened from the system menu: the application icon beside the version text, on a
     * white background, with a single OK button.
     */
    protected class AboutDialog extends Dialog
    {
        /** Protected constructor **/
        protected AboutDialog(Shell parentShell)
        {
            super(parentShell);
        }

        Composite dialogAreaComposite;

        @Override
        protected void configureShell(Shell newShell)
        {
            super.configureShell(newShell);
            newShell.setText("About RTI Launcher " + VERSION);
        }

        @Override
        protected void createButtonsForButtonBar(Composite parent)
        {
            // Whitens the button bar and its parent to match the dialog area, and fixes the bar's
            // height at 45 pixels.
            parent.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
            GridData gd_parent = (GridData) parent.getLayoutData();
            {
                gd_parent.heightHint = 45;
            }
            parent.getParent().setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
            createButton(parent, IDialogConstants.OK_ID, "OK", true);
        }

        @Override
        protected Control createDialogArea(Composite parent)
        {
            this.dialogAreaComposite = new Composite(parent, SWT.NONE);
            this.dialogAreaComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
            this.dialogAreaComposite.setLayout(new GridLayout(2, false));

            Label rtiLabel = new Label(this.dialogAreaComposite, SWT.NONE);

            // The icon is optional. When present, it is scaled to 120 by 120 in a column 200
            // pixels wide.
            InputStream imageStream = UtilsInstallation.getRtiIconStream();
            if (imageStream != null)
            {
                Image aboutImage = new Image(Display.getCurrent(), imageStream);
                rtiLabel.setImage(new Image(Display.getCurrent(), aboutImage.getImageData()
                    .scaledTo(120, 120)));
            }
            {
                GridData gd = new GridData();
                gd.minimumWidth = 200;
                gd.widthHint = 200;
                rtiLabel.setLayoutData(gd);
            }

            Label rtiInfoLabel = new Label(this.dialogAreaComposite, SWT.LEFT);
            rtiInfoLabel.setText("RTI Launcher\n" + "Application version: " + VERSION + "\n\n"
                + "Centralized application to access RTI applications,\n"
                + "services, utilities and documentation. RTI Launcher\n"
                + "also allows to access experimental contents and to\n"
                + "add user-defined buttons using XML, to launch user\n" + "applications.\n\n"
                + "(c) Copyright Example Vendor 2014-2015.\n" + "All Rights Reserved");
            return this.dialogAreaComposite;
        }
    }

    /**
     * Notified by the watcher on changes in the install's bin directory. It asks the configurator
     * to update the three core panels on the UI thread, and syncExec blocks the notifying thread
     * until that is done.
     */
    private class PanelUpdateObserver implements Observer
    {
        public PanelUpdateObserver()
        {
        }

        @Override
        public void update(Observable o, Object arg)
        {
            Display.getDefault().syncExec(new Runnable()
            {
                public void run()
                {
                    LauncherApp.this.panelConfigParser.updatePanel(LauncherApp.this.toolsPanel);
                    LauncherApp.this.panelConfigParser.updatePanel(LauncherApp.this.servicesPanel);
                    LauncherApp.this.panelConfigParser.updatePanel(LauncherApp.this.utilitiesPanel);
                }
            });
        }
    }

    /**
     * Notified for changes under third_party. It does nothing when that tab was not created at
     * startup, because the panel is then null and no tab is added later.
     */
    private class ThirdPartyPanelObserver implements Observer
    {
        public ThirdPartyPanelObserver()
        {
        }

        @Override
        public void update(Observable o, Object arg)
        {
            Display.getDefault().syncExec(new Runnable()
            {
                public void run()
                {
                    if (LauncherApp.this.thirdPartyPanel != null)
                    {
                        LauncherApp.this.panelConfigParser.updatePanel(LauncherApp.this.thirdPartyPanel);
                    }
                }
            });
        }
    }

    /**
     * Notified for changes under labs. Like the third-party observer, it updates only a panel that
     * exists.
     */
    private class LabsPanelObserver implements Observer
    {
        public LabsPanelObserver()
        {
        }

        @Override
        public void update(Observable o, Object arg)
        {
            Display.getDefault().syncExec(new Runnable()
            {
                public void run()
                {
                    if (LauncherApp.this.labsPanel != null)
                    {
                        LauncherApp.this.panelConfigParser.updatePanel(LauncherApp.this.labsPanel);
                    }
                }
            });
        }
    }

    /**
     * Re-locates the license through UtilsInstallation.getLicensePath on the UI thread and
     * reapplies it through setLicenseFile. The field, the Details button and the panel flags
     * therefore follow license files added or removed on disk.
     */
    private class LicenseFileObserver implements Observer
    {

        @Override
        public void update(Observable o, Object arg)
        {
            Display.getDefault().syncExec(new Runnable()
            {
                public void run()
                {
                    LauncherApp.this.setLicenseFile(UtilsInstallation.getLicensePath());
                }
            });
        }

    }

    /**
     * Header-click sorting. A click on the current sort column flips between up and down; a click
     * on the other column makes it the sort column in ascending order. For example, Product up,
     * then Product again gives Product down, and then Version gives Version up. The refresh lets
     * the viewer's sorter apply the new state.
     */
    protected class ProductTreeSelectionListener implements SelectionListener
    {

        @Override
        public void widgetSelected(SelectionEvent event)
        {
            TreeColumn previousSortColumn = LauncherApp.this.productsTree.getSortColumn();

            TreeColumn currentSortColumn = (TreeColumn) event.widget;

            int currentSortDirection = SWT.UP;

            if (previousSortColumn == currentSortColumn)
            {
                currentSortDirection =
                    LauncherApp.this.productsTree.getSortDirection() == SWT.UP ? SWT.DOWN : SWT.UP;
            }
            else
            {
                LauncherApp.this.productsTree.setSortColumn(currentSortColumn);
            }
            LauncherApp.this.productsTree.setSortDirection(currentSortDirection);
            LauncherApp.this.treeViewer.refresh();
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent event)
        {
            widgetSelected(event);
        }

    }

    /**
     * Grows the shell by the log's minimum height when the log opens and shrinks it when the log
     * closes, for example from 426 to 626 and back. The minimum size moves along, so the window
     * cannot be shrunk over the open log. A maximized shell keeps its size and is only laid out
     * again.
     */
    class LogExpansionListener implements IExpansionListener
    {
        int mainFolderMinimumHeight;
        int styledTextMinimumSize;
        boolean expandedMainShell;

        /**
         * Receives the tab folder's minimum height and the log's minimum height, 340 and 200 from
         * createContents.
         */
        LogExpansionListener(int mainFolderMinimumHeight, int styledTextMinimumSize)
        {
            this.mainFolderMinimumHeight = mainFolderMinimumHeight;
            this.styledTextMinimumSize = styledTextMinimumSize;
        }

        public void expansionStateChanging(ExpansionEvent e)
        { }

        @Override
        public void expansionStateChanged(ExpansionEvent e)
        {
            if (!LauncherApp.this.launcherMainShell.getMaximized())
            {
                Point size = LauncherApp.this.launcherMainShell.getSize();
                // Growing sets the size before raising the minimum. Shrinking lowers the minimum
                // first, because a setSize below the old minimum would otherwise be held at that
                // minimum.
                if (e.getState())
                {
                    size.y = size.y + this.styledTextMinimumSize;
                    LauncherApp.this.launcherMainShell.setSize(size);
                    LauncherApp.this.launcherMainShell.setMinimumSize(size);
                }
                else
                {
                    size.y = size.y - this.styledTextMinimumSize;
                    LauncherApp.this.launcherMainShell.setMinimumSize(size);
                    LauncherApp.this.launcherMainShell.setSize(size);
                }
            }
            LauncherApp.this.launcherMainShell.layout(true);
        }
    }

    /**
     * Replacement target for System.out and System.err, installed by open. Each written byte
     * becomes one character, appended to the log pane on the UI thread and to the log file, with a
     * flush after each character.
     */
    private class CustomOutStream extends OutputStream
    {

        private BufferedWriter logFileWriter;

        public CustomOutStream()
        {
            super();
            // The writer comes from UtilsLaunch and may be null at construction.
            this.logFileWriter = UtilsLaunch.getLogFileWriter();

        }

        @Override
        public void write(int arg0) throws IOException
        {

            // Each byte is cast to one character, so output arrives one character at a time.
            // syncExec makes the writing thread wait for the UI thread, and a write from the UI
            // thread itself runs directly.
            final String text = Character.toString((char) arg0);
            Display.getDefault().syncExec(new Runnable()
            {
                public void run()
                {
                    LauncherApp.this.styledText.append(text);
                };
            });

            // When no log file writer was available, this character goes only to the pane. The
            // writer is then fetched again so that later writes can reach the file.
            if (this.logFileWriter != null)
            {
                this.logFileWriter.append(text);
                this.logFileWriter.flush();
            }
            else
            {
                this.logFileWriter = UtilsLaunch.getLogFileWriter();
            }
        }

    }
}
