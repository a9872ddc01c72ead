/*
 * Builds the launcher's configuration panel and keeps it in step with the license file and the
 * product database. The panel shows the install directory with a preferences button, a license
 * row, two image buttons for downloading and installing packages, and a filterable, sortable tree
 * of installed products. configurePanel creates the widgets, the product database, the license
 * parser and the details dialog, so the widget-using methods depend on it having run first.
 * License changes come from the Choose button or from the directory watcher's LicenseFileObserver
 * and go through setLicenseFile, which updates the field and calls validateLicenseFile to color
 * it. shutdown stops the database and the watcher.
 */
package com.lornevex.tools.launcher.panel;

import com.lornevex.tools.launcher.dialog.ICommandsProvider;
import com.lornevex.tools.launcher.dialog.LicenseDetailsDialog;
import com.lornevex.tools.launcher.dialog.PackageManagerDialog;
import com.lornevex.tools.launcher.dialog.PreferencesDialog;
import com.lornevex.tools.launcher.dialog.ServiceDialogSettings;
import com.lornevex.tools.launcher.listeners.JFaceDialogLauncherMouseListener;
import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.main.InstallRootWatcher;
import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.main.UserPreferences;
import com.lornevex.tools.launcher.panel.util.ButtonCreationInfo;
import com.lornevex.tools.launcher.util.LicenseFileParser;
import com.lornevex.tools.launcher.util.ProductDatabase;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;

import org.apache.commons.exec.OS;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Not a widget itself: it keeps references to the controls created in configurePanel inside the
 * caller's composite, so that later calls such as setLicenseFile and launchRtiPkgFileInstaller can
 * update them.
 */
public class ConfigurationPanel {

    private static final String RESOURCE_ICONS_COLLAPSE_ALL_PNG = "Icon_Collapse_25x25.png";
    private static final String RESOURCE_ICONS_EXPAND_ALL_PNG = "Icon_Expand_25x25.png";
    /**
     * Doubles as a sentinel. setLicenseFile writes it when no path is known, and checkNoLicense
     * compares the field text against it, so the exact wording matters to both.
     */
    public static final String NO_LICENSE_FILE_TEXT = "<no license file found or specified>"; //$NON-NLS-1$

    /**
     * Tooltip of the download canvas. It is public, so other classes can reuse the same text.
     */
    public static final String downloadPackageTooltip = "Download RTI Packages\n" //$NON-NLS-1$
            + "Visit the RTI Support Portal to download Connext add-ons, platform targets, documentation and more."; //$NON-NLS-1$

    private Text licenseEntryText;
    private Button licenseDetailsButton;
    private Text installDirText;
    private Text filterText;
    /**
     * Canvases painted with an icon and used as buttons. packageInstallerButton also carries a
     * ButtonCreationInfo under the key "ButtonInfo", which launchRtiPkgFileInstaller reads back.
     */
    private Canvas packageInstallerButton;
    private Canvas downloadPackageButton;

    private TreeViewer treeViewer;
    private Tree productsTree;

    private Font newLabelFontBold;
    /**
     * One parser shared by validateLicenseFile, chooseNewLicense and the details dialog. Each
     * parseFile call replaces the state that all three then see.
     */
    private LicenseFileParser licenseParser;
    private LicenseDetailsDialog licenseDetails;

    private ProductDatabase productDb;
    private PropertyChangeListener productDbObserver;
    /**
     * Created with the object rather than in configurePanel, so shutdown can call it even if the
     * panel was never built.
     */
    private InstallRootWatcher installDirectoryWatcher = new InstallRootWatcher();
    /**
     * Created lazily on the first click of the preferences icon and reused after that; see
     * openConfigurationDialog.
     */
    private PreferencesDialog settingsDialog;
    /**
     * Taken from the application-wide preferences when the panel is constructed and passed to the
     * preferences dialog.
     */
    private UserPreferences userPreferences = LauncherApp.getPreferences();

    public ConfigurationPanel() {

    }

    /**
     * productDb stays null if configurePanel never ran or if parsing the versions file returned
     * nothing, hence the check. The watcher always exists.
     */
    public void shutdown() {
        if (productDb != null) {
            productDb.shutdown();
        }
        installDirectoryWatcher.shutdown();
    }

    public LicenseFileParser getLicenseParser() {
        return this.licenseParser;
    }

    /**
     * Only OK opens the license details dialog; Cancel or closing the box does nothing.
     * licenseDetails is created in configurePanel, so this must be called after it.
     */
    public void openLicenseDialog(Shell shell) {
        MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
        messageBox.setText("License Expired");
        messageBox.setMessage("Your license has expired. Click 'OK' to get more details.");
        int id = messageBox.open();
        if (id == SWT.OK) {
            licenseDetails.open();
        }
    }

    /**
     * Returns true only after setLicenseFile(null) has written the sentinel. Before any
     * setLicenseFile call the field is empty, so this returns false.
     */
    public boolean checkNoLicense() {
        return licenseEntryText.getText().equals(NO_LICENSE_FILE_TEXT);
    }

    /**
     * Create contents of the application window.
     *
     * @param configPanel
     *            Composite that receives the panel contents
     * @param mainShell
     *            Shell to attach the dialogs to
     *
     */
    public void configurePanel(Composite configPanel, Shell mainShell) {
        // Three columns, because the license row places its text, Choose and Details side by side.
        // Every other row spans all three columns.
        configPanel.setLayout(new GridLayout(3, false));

		// The heading row has its own three-column grid: the label, the preferences icon and the
		// help button.
		Composite topComposite = new Composite(configPanel, SWT.NONE);
		topComposite.setLayout(new GridLayout(3, false));
		topComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));

		// configuration panel
		Label installDirLabel = new Label(topComposite, SWT.NONE);
		GridData gd_installDirLabelText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		installDirLabel.setLayoutData(gd_installDirLabelText);
		installDirLabel.setText("Installation Directory");
		installDirLabel.setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOR));

		// A fixed 26-pixel box holds the 25x25 icon, which is drawn at the canvas origin.
		GridData gd_imgButton = new GridData(SWT.RIGHT, SWT.LEFT, false, false);
		gd_imgButton.minimumHeight = 26;
		gd_imgButton.minimumWidth = 26;
		gd_imgButton.heightHint = 26;
		gd_imgButton.widthHint = 26;
		Canvas settingsButton = new Canvas(topComposite, SWT.NO_REDRAW_RESIZE);
		// try-with-resources closes the icon stream. If reading fails, the stack trace is printed
		// and the canvas stays blank but still has its tooltip, cursor and mouse listener.
		try (InputStream settingsStream = UtilsInstallation
				.findIconImageDefault("Icon_Preferences_25x25.png")) { //$NON-NLS-1$
			Image iconImageNoScale = new Image(Display.getCurrent(), settingsStream);
			// The decoded image is rescaled to 25x25 whatever its source size. The paint listener
			// captures the scaled copy and redraws it on each paint.
			Image settingsImage = new Image(Display.getCurrent(),
					iconImageNoScale.getImageData().scaledTo(25, 25));
			settingsButton.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent e) {
					e.gc.drawImage(settingsImage, 0, 0);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
		settingsButton.setToolTipText("Open the preferences window");
		settingsButton.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
		settingsButton.setLayoutData(gd_imgButton);
		// Both a release and a double click open preferences. A double click also delivers
		// mouse-up events, so openConfigurationDialog can be called more than once; it builds the
		// dialog only on the first call.
		settingsButton.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				openConfigurationDialog(mainShell);
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				openConfigurationDialog(mainShell);
			}
		});

		UtilsLaunch.createHelpButton(topComposite, null);

		// Read-only. It is filled once from getInstallRoot while the panel is built, and nothing
		// here refreshes it afterwards.
		installDirText = new Text(configPanel, SWT.BORDER | SWT.READ_ONLY);
		GridData gd_installDirText = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		gd_installDirText.widthHint = 435;
		installDirText.setLayoutData(gd_installDirText);

		String installRoot = UtilsInstallation.getInstallRoot();
		// With no install root, the field shows a placeholder in the invalid color, and the
		// license subscription on the install root is skipped further down.
		if (installRoot != null) {
			installDirText.setText(installRoot);
			installDirText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_CYAN));
			installDirText.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		} else {
			installDirText.setText("<NDDSHOME not set>");
			installDirText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
		}

		// License panel
		Label licenseCheckLabel = new Label(configPanel, SWT.NONE);
		licenseCheckLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		licenseCheckLabel.setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOR));
		licenseCheckLabel.setText("License Information");

		// Left empty here. setLicenseFile fills it later, either from the caller or from the
		// directory watcher's observer.
		licenseEntryText = new Text(configPanel, SWT.BORDER | SWT.READ_ONLY);
		licenseEntryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// Choose button
		Button licenseSelectButton = new Button(configPanel, SWT.CENTER);
		GridData gd_licenseSelectButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_licenseSelectButton.widthHint = 80;
		gd_licenseSelectButton.minimumWidth = 80;
		licenseSelectButton.setLayoutData(gd_licenseSelectButton);
		licenseSelectButton.setText("Choose");
		// widgetDefaultSelected forwards to widgetSelected, so a default selection such as
		// pressing Enter acts like a click.
		licenseSelectButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				chooseNewLicense(mainShell);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// Details button
		licenseDetailsButton = new Button(configPanel, SWT.CENTER);
		GridData gd_licenseDetailsButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_licenseDetailsButton.widthHint = 80;
		licenseDetailsButton.setLayoutData(gd_licenseDetailsButton);
		licenseDetailsButton.setText("Details");

		licenseDetailsButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The dialog was built on the shared licenseParser, so it shows whichever file was
				// parsed last.
				licenseDetails.open();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// RTI Package Installer / Download Package / Installed products composite ("bottom" composite)
		Composite bottomComposite = new Composite(configPanel, SWT.NONE);
		// 2 columns: 1) package buttons 2) installed products.
		bottomComposite.setLayout(new GridLayout(2, false));
		// Spans all three columns and grabs space in both directions, so the products tree takes
		// the remaining height and width.
		bottomComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));

		Composite packageInstallerComposite = new Composite(bottomComposite, SWT.NONE);
		GridLayout packageInstallerCompositeLayout = new GridLayout(1, true);
		packageInstallerCompositeLayout.marginRight = 5;
		packageInstallerComposite.setLayout(packageInstallerCompositeLayout);
		// The column is a fixed 94 pixels wide: the 74-pixel icon boxes and the 84-pixel labels
		// fit inside it, with a 5-pixel right margin.
		GridData packageInstallerCompositeData = new GridData(SWT.FILL, SWT.CENTER, false, true, 1, 1);
		packageInstallerCompositeData.minimumWidth = 94;
		packageInstallerCompositeData.widthHint = 94;
		packageInstallerComposite.setLayoutData(packageInstallerCompositeData);

		downloadPackageButton = new Canvas(packageInstallerComposite, SWT.NO_REDRAW_RESIZE);
		try (InputStream rtiDownloadPkgStream = UtilsInstallation
				.findIconImageDefault("Icon_RTIPackageDownload_64x64.png")) { //$NON-NLS-1$
			Image rtiDownloadPkgIconImageNoScale = new Image(Display.getCurrent(), rtiDownloadPkgStream);
			Image rtiDownloadPkgIconImage = new Image(Display.getCurrent(),
					rtiDownloadPkgIconImageNoScale.getImageData().scaledTo(64, 64));
			downloadPackageButton.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent e) {
					// The 64x64 icon is drawn at offset (3,3) inside its 74x74 box, which leaves 3
					// pixels on the left and top and 7 on the right and bottom.
					e.gc.drawImage(rtiDownloadPkgIconImage, 3, 3);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
		downloadPackageButton.setToolTipText(downloadPackageTooltip);
		downloadPackageButton.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
		GridData downloadPackageButtonData = new GridData(SWT.CENTER, SWT.TOP, true, false);
		downloadPackageButtonData.minimumWidth = 74;
		downloadPackageButtonData.widthHint = 74;
		downloadPackageButtonData.minimumHeight = 74;
		downloadPackageButtonData.heightHint = 74;
		downloadPackageButton.setLayoutData(downloadPackageButtonData);

		Label downloadPackageLabel = new Label(packageInstallerComposite, SWT.WRAP);
		// The bold font keeps the label's default face but takes the panel label size. It is
		// fetched through SWTResourceManager and stored in a field, so the installer label below
		// reuses the same font.
		FontData labelFont = downloadPackageLabel.getFont().getFontData()[0];
		newLabelFontBold = SWTResourceManager.getFont(labelFont.getName(), UtilsInstallation.getPanelLabelFontSize(),
				SWT.BOLD, false, false);
		downloadPackageLabel.setText("Download RTI Packages");
		downloadPackageLabel.setFont(newLabelFontBold);
		downloadPackageLabel.setAlignment(SWT.CENTER);
		GridData downloadPackageLabelData = new GridData(SWT.FILL, SWT.TOP, true, false);
		downloadPackageLabelData.minimumWidth = 84;
		downloadPackageLabelData.widthHint = 84;
		downloadPackageLabel.setLayoutData(downloadPackageLabelData);

        // A click acts on release (mouseUp), and a double click also opens the page. mouseDown is
        // ignored, so pressing and then dragging off the canvas still opens the page only if the
        // release reaches this control.
        downloadPackageButton.addMouseListener(new MouseListener() {
            @Override
            public void mouseUp(MouseEvent arg0) {
                openUrl();
            }

            @Override
            public void mouseDown(MouseEvent arg0) {
                // nothing to do for mouse down.
            }

            @Override
            public void mouseDoubleClick(MouseEvent arg0) {
                openUrl();
            }

            // A private helper of the anonymous listener, so both mouse handlers open the same
            // download page through openFileOrURL.
            private void openUrl() {
                UtilsLaunch.openFileOrURL("https://support.vendor.example/s/downloads");
            }
        });

        packageInstallerButton = new Canvas(
                packageInstallerComposite, SWT.NO_REDRAW_RESIZE);
        try (InputStream rtiPkgStream = UtilsInstallation.findIconImageDefault("Icon_RTIPackageInstall_64x64.png")) { //$NON-NLS-1$
            Image rtiPkgIconImageNoScale = new Image(Display.getCurrent(), rtiPkgStream);
            Image rtiPkgIconImage = new Image(Display.getCurrent(),
                    rtiPkgIconImageNoScale.getImageData().scaledTo(64, 64));
            packageInstallerButton.addPaintListener(new PaintListener() {
                @Override
                public void paintControl(PaintEvent e) {
                    e.gc.drawImage(rtiPkgIconImage, 3, 3);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        packageInstallerButton.setToolTipText("RTI Package Installer\n" //$NON-NLS-1$
                + "Install new platforms and targets for RTI Connext.\r\n"); //$NON-NLS-1$
        packageInstallerButton.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
        GridData packageInstallerButtonData = new GridData(SWT.CENTER, SWT.TOP, true, false);
        packageInstallerButtonData.minimumWidth = 74;
        packageInstallerButtonData.widthHint = 74;
        packageInstallerButtonData.minimumHeight = 74;
        packageInstallerButtonData.heightHint = 74;
        packageInstallerButton.setLayoutData(packageInstallerButtonData);

        // These settings describe the installer tool: a script path relative to the install tree,
        // a 64- and a 32-pixel icon, the dialog class and the window title.
        ServiceDialogSettings settings = new ServiceDialogSettings();
        String rtipkInstallerScript = "bin/rtipkginstall"; //$NON-NLS-1$
        // On Windows the script name is passed through appendBatExtension before being stored. On
        // other platforms the bare relative path is used.
        if (OS.isFamilyWindows()) {
            rtipkInstallerScript = UtilsLaunch.appendBatExtension(rtipkInstallerScript);
        }
        settings.commandPaths.add(rtipkInstallerScript);
        settings.iconResourcePath = "Icon_RTIPackageInstall_64x64.png";
        settings.iconResource32Path = "Icon_RTIPackageInstall_32x32.png";

        try {
            // The dialog class is looked up by name. If the lookup fails, the error is logged, the
            // settings keep no dialog class, and the rest of the panel is still built.
            final Class<?> specifiedClass = Class.forName("com.lornevex.tools.launcher.dialog.PackageManagerDialog"); //$NON-NLS-1$
            // The raw Class cast lets the wildcard Class<?> be passed to setJFaceDialogClass.
            settings.setJFaceDialogClass((Class) specifiedClass);
        } catch (ClassNotFoundException e2) {
            UtilsLaunch.logText(
                    "The following class : com.lornevex.tools.launcher.dialog.PackageManagerDialog doesn't exist."); //$NON-NLS-1$
            e2.printStackTrace();
        }
        settings.title = "RTI Package Installer"; //$NON-NLS-1$

        ButtonCreationInfo buttonCreationInfo = new ButtonCreationInfo();
        buttonCreationInfo.dialogSettings = settings;
        // toolExecutables refers to the same list object as commandPaths, so both fields see the
        // single script entry added above.
        buttonCreationInfo.toolExecutables = settings.commandPaths;
        // launchRtiPkgFileInstaller reads this object back with getData("ButtonInfo"), so the key
        // must match in both places.
        packageInstallerButton.setData("ButtonInfo", buttonCreationInfo);

		Label packageInstallerLabel = new Label(packageInstallerComposite, SWT.WRAP);
		packageInstallerLabel.setText("Install RTI Packages");
		packageInstallerLabel.setFont(newLabelFontBold);
		packageInstallerLabel.setAlignment(SWT.CENTER);
		GridData packageInstallerLabelData = new GridData(SWT.CENTER, SWT.TOP, true, false);
		packageInstallerLabelData.minimumWidth = 84;
		packageInstallerLabelData.widthHint = 84;
		packageInstallerLabel.setLayoutData(packageInstallerLabelData);
		// Clicks on the installer icon go to JFaceDialogLauncherMouseListener, which receives only
		// the main shell.
		packageInstallerButton.addMouseListener(new JFaceDialogLauncherMouseListener(mainShell));

		// Installed product tree panel
		Group installedProductsGroup = new Group(bottomComposite, SWT.NONE);
		installedProductsGroup.setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOR));
		installedProductsGroup.setText("Installed Products");
		GridData gd_installedProductsGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_installedProductsGroup.widthHint = 444;
		installedProductsGroup.setLayout(new GridLayout(1, false));
		installedProductsGroup.setLayoutData(gd_installedProductsGroup);

        Composite filterComposite = new Composite(installedProductsGroup, SWT.NONE);
        filterComposite.setLayout(new GridLayout(4, false));
        filterComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // The images stay null when an icon is missing or unreadable. The buttons then show no
        // image but keep their tooltips and actions.
        Image expandAllImage = null;
        Image collapseAllImage = null;

        // Unlike findIconImageDefault above, this lookup is checked for a null stream, and a
        // missing icon is logged by name.
        try (InputStream inputStream = UtilsInstallation.findIconImage(RESOURCE_ICONS_EXPAND_ALL_PNG)) {
            if (inputStream == null) {
                UtilsLaunch.logText("Image missing: " + RESOURCE_ICONS_EXPAND_ALL_PNG);
            } else {
                Image image = new Image(Display.getCurrent(), inputStream);
                expandAllImage = new Image(Display.getCurrent(), image.getImageData().scaledTo(25, 25));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try (InputStream inputStream = UtilsInstallation.findIconImage(RESOURCE_ICONS_COLLAPSE_ALL_PNG)) {
            if (inputStream == null) {
                UtilsLaunch.logText("Image missing: " + RESOURCE_ICONS_COLLAPSE_ALL_PNG);
            } else {
                Image image = new Image(Display.getCurrent(), inputStream);
                collapseAllImage = new Image(Display.getCurrent(), image.getImageData().scaledTo(25, 25));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Button expandButton = new Button(filterComposite, SWT.NONE);
        expandButton.setToolTipText("Expand all");
        expandButton.setImage(expandAllImage);
        GridData gd_expandButton = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        gd_expandButton.minimumWidth = 35;
        // On macOS the buttons are 39 pixels tall; everywhere else they are 35.
        gd_expandButton.minimumHeight = OS.isFamilyMac() ? 39 : 35;
        gd_expandButton.heightHint = OS.isFamilyMac() ? 39 : 35;
        expandButton.setLayoutData(gd_expandButton);

        Button collapseButton = new Button(filterComposite, SWT.PUSH);
        collapseButton.setToolTipText("Collapse all");
        collapseButton.setImage(collapseAllImage);
        collapseButton.setLayoutData(gd_expandButton);

        filterText = new Text(filterComposite, SWT.BORDER);
        filterText.setMessage("Type filter text");
        GridData filterTextGridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        filterText.setLayoutData(filterTextGridData);

        Composite composite = new Composite(installedProductsGroup, SWT.NONE);
        composite.setBackground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // TreeColumnLayout sizes the columns from their ColumnWeightData. Product gets weight 2
        // with at least 360 pixels, and Version gets weight 1 with at least 40.
        TreeColumnLayout tcl_composite = new TreeColumnLayout();
        composite.setLayout(tcl_composite);

        treeViewer = new TreeViewer(composite, SWT.BORDER | SWT.MULTI);
        productsTree = treeViewer.getTree();
        productsTree.setLinesVisible(true);
        productsTree.setHeaderVisible(true);

        // Populate product/variants tree

        TreeViewerColumn productViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        TreeColumn productArchitectureTreeColumn = productViewerColumn.getColumn();
        tcl_composite.setColumnData(productArchitectureTreeColumn, new ColumnWeightData(2, 360, true));
        productArchitectureTreeColumn.setText("Product / Architecture");
        // Each header gets its own listener instance. The listeners hold no state; the sort column
        // and direction live on the Tree itself.
        productArchitectureTreeColumn.addSelectionListener(new ProductTreeSelectionListener());

        TreeViewerColumn versionViewerColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        TreeColumn versionTreeColumn = versionViewerColumn.getColumn();
        tcl_composite.setColumnData(versionTreeColumn, new ColumnWeightData(1, 40, true));
        versionTreeColumn.setText("Version");
        versionTreeColumn.addSelectionListener(new ProductTreeSelectionListener());

        // May return null. In that case the tree gets no providers or input, the filter text and
        // the expand and collapse buttons are never wired, and LicenseFileParser is built with
        // null.
        productDb = UtilsLaunch.parseRtiVersionsFile();

        if (productDb != null) {
            treeViewer.setContentProvider(productDb.getContentProvider());
            treeViewer.setLabelProvider(productDb.getLabelProvider());
            treeViewer.setComparator(productDb.getSorter());
            ProductDatabase.ProductDatabaseFilter filter = productDb.getFilter();
            // Starts with an empty filter before any text is typed.
            filter.setCurrentFilter("");
            filterText.addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    // The filter text is copied into the filter on every change, and refresh
                    // reapplies the filter to the whole tree.
                    filter.setCurrentFilter(filterText.getText());
                    treeViewer.refresh();
                }
            });
            treeViewer.setFilters(new ViewerFilter[] { filter });
            treeViewer.setInput(productDb);
            // Marks the product header as sorted ascending. The order shown comes from the
            // comparator set above when refresh runs.
            productsTree.setSortColumn(productArchitectureTreeColumn);
            productsTree.setSortDirection(SWT.UP);
            treeViewer.refresh();

            // Observe changes in the product database model
            productDbObserver = new PropertyChangeListener() {
                @Override
                public void propertyChange(final java.beans.PropertyChangeEvent evt) {
                    // Database events may arrive off the UI thread, so the update runs through
                    // syncExec on the display thread. The notifying thread blocks until the tree
                    // has been reset.
                    Display.getDefault().syncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (treeViewer != null) {
                                // Setting the input again rebuilds the tree from the database root
                                // instead of patching single nodes.
                                treeViewer.setInput(productDb);
                                treeViewer.refresh();
                            }

                        }
                    });

                }
            };
            productDb.addPropertyChangeListener(productDbObserver);

            expandButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    treeViewer.expandAll();
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }

            });

            collapseButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    treeViewer.collapseAll();
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }

            });
        }

        // Created whether or not productDb is null. The details dialog shares this same parser.
        licenseParser = new LicenseFileParser(productDb);
        licenseDetails = new LicenseDetailsDialog(mainShell, SWT.NONE, licenseParser);

		// Each subscription watches one directory non-recursively for paths ending in the license
		// file name. An IOException from the first addSubscription skips the workspace
		// subscription as well.
		try {
			// Without an install root there is no directory to watch for it
			if (installRoot != null) {
				InstallRootWatcher.Subscription installRootLicense = new InstallRootWatcher.Subscription();
				installRootLicense.interest = Paths.get(UtilsInstallation.getInstallRoot());
				installRootLicense.pathMatch = "rti_license.dat";
				installRootLicense.type = InstallRootWatcher.SubscriptionType.ANY_ENDS_WITH;
				// The observer ignores which file changed and re-queries getLicensePath, so the
				// location that getLicensePath resolves to decides which license is shown.
				installRootLicense.listener = new LicenseFileObserver();
				installRootLicense.recursive = false;
				installDirectoryWatcher.addSubscription(installRootLicense);
			}
			InstallRootWatcher.Subscription workspaceLicense = new InstallRootWatcher.Subscription();
			// The workspace directory is watched even when there is no install root.
			workspaceLicense.interest = Paths.get(UtilsInstallation.getRtiWorkspaceRoot());
			workspaceLicense.pathMatch = "rti_license.dat";
			workspaceLicense.type = InstallRootWatcher.SubscriptionType.ANY_ENDS_WITH;
			workspaceLicense.listener = new LicenseFileObserver();
			workspaceLicense.recursive = false;
			installDirectoryWatcher.addSubscription(workspaceLicense);
		} catch (IOException e1) {
			UtilsLaunch.logText("Failed to add subscription to Install Directory Watcher");
			UtilsLaunch.logText(e1.getMessage());
			e1.printStackTrace();
		}
	}

    /**
     * Opens the package manager dialog preloaded with one package file and runs its commands only
     * when open returns 0; every other result does nothing. It needs configurePanel to have stored
     * ButtonInfo on the installer canvas. Without it the method only logs the file path.
     */
    public void launchRtiPkgFileInstaller(String rtipkgFilePath, Shell mainShell) {
        UtilsLaunch.logText("Opening RTI Package Installer for file: " + rtipkgFilePath);
        ButtonCreationInfo buttonInfo = (ButtonCreationInfo) packageInstallerButton.getData("ButtonInfo");
        if (buttonInfo != null) {

            // Only the first command path is used, the script stored in configurePanel, resolved
            // through assertExecutable.
            String installerExecutable = UtilsInstallation.assertExecutable(
                    buttonInfo.dialogSettings.commandPaths.get(0), null);

            PackageManagerDialog dialog = new PackageManagerDialog(mainShell);
            dialog.setInstallerExecutable(installerExecutable);
            dialog.addFile(rtipkgFilePath);
            int result = dialog.open();
            if (result == -1) {
                // no op
            } else if (result == 0) {
				// The dialog itself supplies the commands to run. Failures are logged instead of
				// being thrown to the caller.
				ICommandsProvider commandsProvider = dialog;
				try {
					UtilsLaunch.runCommandsProvider(commandsProvider, buttonInfo.dialogSettings, installerExecutable,
							mainShell);
				} catch (Exception e) {
					e.printStackTrace();
					UtilsLaunch.logText("Error launching dialog class for " + buttonInfo.dialogSettings.title);
					UtilsLaunch.logText(e.getMessage());
				}
			}
        }
    }

    /**
     * A null path shows the sentinel text and disables Details. Either way, validateLicenseFile
     * then colors the field. The watcher observer reaches this through syncExec, so the widgets
     * are always touched on the UI thread.
     */
    public void setLicenseFile(String licensePath) {

        if (licensePath != null) {
            licenseEntryText.setText(licensePath);
            licenseDetailsButton.setEnabled(true);
        } else {
            licenseEntryText.setText(NO_LICENSE_FILE_TEXT);
            licenseDetailsButton.setEnabled(false);
        }

        validateLicenseFile(licensePath);
    }

    /**
     * Picks one of three colors. A license the parser rejects is invalid; an accepted but expired
     * license is a warning; otherwise it is valid. Only accepted licenses, including expired ones,
     * trigger processPanelButtonsLicense. A null path is shown as invalid without parsing, and the
     * tooltip keeps its previous text.
     */
    protected void validateLicenseFile(String licenseFile) {
        if (licenseFile != null) {
            licenseParser.parseFile(licenseFile);
            // The tooltip shows the parser's status string, so hovering over the field explains
            // the chosen color.
            licenseEntryText.setToolTipText(licenseParser.getStatusString());
            if (!licenseParser.licenseIsOK()) {
                SWTUtils.setBackground(licenseEntryText,
                        SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
            } else {
                if (licenseParser.licenseHasExpired()) {
                    SWTUtils.setBackground(licenseEntryText,
                            SWTResourceManager.getColor(AppLookAndFeel.Validation.WARNINGS_COLOR));
                } else {
					SWTUtils.setBackground(licenseEntryText,
							SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOR));
				}
                LauncherApp.launcherApp().processPanelButtonsLicense();
            }
        } else {
            SWTUtils.setBackground(licenseEntryText,
                    SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
        }

    }

    // Custom listener in order to manage sorting when selecting column header

    protected class ProductTreeSelectionListener implements SelectionListener {

        /**
         * Clicking the column that is already sorted flips its direction, while clicking another
         * column makes it the sort column in ascending order. For example: Product ascending,
         * click Product, now descending; click Version, now Version ascending.
         */
        @Override
        public void widgetSelected(SelectionEvent e) {
            TreeColumn sortColumn = productsTree.getSortColumn();
            TreeColumn currentColumn = (TreeColumn) e.widget;
            int sortDirection = SWT.UP;
            if (sortColumn == currentColumn) {
                sortDirection = productsTree.getSortDirection() == SWT.UP ? SWT.DOWN : SWT.UP;
            } else {
                productsTree.setSortColumn(currentColumn);
            }
            productsTree.setSortDirection(sortDirection);
            treeViewer.refresh();
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent e) {
            widgetSelected(e);
        }

    };

    // Custom Dialog if the user wants to update the license file in the
    // system's installation root or in the calling user's home directory

    protected class LicenseCopyDialog extends Dialog {

        private Composite dialogAreaComposite;
        /**
         * Mirrors the install-root radio button. It starts true because that button is
         * preselected. When the home-directory radio is chosen, SWT also sends a selection event
         * to the install-root radio, and the listener stores false.
         */
        private boolean installForAllUsers;

        protected LicenseCopyDialog(Shell parentShell) {
            super(parentShell);
            // Application-modal, so open blocks the rest of the launcher until Copy, Skip or
            // close.
            setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        }

        @Override
        protected void configureShell(Shell newShell) {
            super.configureShell(newShell);
            newShell.setText("Copy license file to known location");
        }

        @Override
        protected void createButtonsForButtonBar(Composite parent) {
            // Assumes the button bar's parent already carries GridData, and lets it take the spare
            // vertical space.
            GridData gridData = (GridData) parent.getLayoutData();
            gridData.grabExcessVerticalSpace = true;

            // Copy uses OK_ID, which is the value chooseNewLicense compares open's result against.
            // Skip uses CANCEL_ID, and closing the window also gives a result other than OK.
            Button copyButton = createButton(parent, IDialogConstants.OK_ID, "Copy", true);
            GridData copyButtonData = new GridData(SWT.RIGHT, SWT.TOP, false, false);
            copyButtonData.minimumWidth = 80;
            copyButtonData.widthHint = 80;
            copyButton.setLayoutData(copyButtonData);

            Button skipButton = createButton(parent, IDialogConstants.CANCEL_ID, "Skip", false);
            GridData skipButtonData = new GridData(SWT.RIGHT, SWT.TOP, false, false);
            skipButtonData.minimumWidth = 80;
            skipButtonData.widthHint = 80;
            skipButton.setLayoutData(skipButtonData);
        }

        @Override
        protected Control createDialogArea(Composite parent) {

            dialogAreaComposite = new Composite(parent, SWT.NONE);
            dialogAreaComposite.setLayout(new GridLayout(2, false));
            GridData dialogData = new GridData(SWT.FILL, SWT.FILL, true, true);
            dialogData.minimumHeight = 100;
            dialogData.heightHint = 100;
            dialogAreaComposite.setLayoutData(dialogData);

            Label imageLabel = new Label(dialogAreaComposite, SWT.NONE);
            Image image = SWTUtils.getImage(SWT.ICON_QUESTION);
            if (image != null) {
                imageLabel.setImage(image);
            }
            
            GridData imageLayout = new GridData();
            imageLayout.widthHint = 50;
            imageLayout.minimumWidth = 50;
            // Spanning three rows keeps the question icon beside the prompt and both radio buttons
            // in the first column.
            imageLayout.verticalSpan = 3;
            imageLayout.grabExcessVerticalSpace = true;
            imageLayout.verticalAlignment = SWT.TOP;
            imageLayout.verticalIndent = 10;
            imageLayout.horizontalIndent = 5;
            imageLabel.setLayoutData(imageLayout);

            Label infoLabel = new Label(dialogAreaComposite, SWT.LEFT);
            infoLabel.setText("Specify where to copy license file:");
            GridData infoLabelData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            infoLabelData.heightHint = 40;
            infoLabelData.minimumHeight = 40;
            infoLabelData.verticalIndent = 10;
            infoLabel.setLayoutData(infoLabelData);

            Button installRootButton = new Button(dialogAreaComposite, SWT.RADIO);
            installRootButton.setText("Copy to RTI install location (all users)");
            installRootButton.setToolTipText("Note: this option may require re-running Launcher\n"
                    + "with write privileges.\nCopying the license file into the RTI installation\n"
                    + "root directory will allow all the users in this\n" + "computer to detect and use the license");
            installRootButton.setSelection(true);
            // Reads the selection just set, so the default is all users until the user picks the
            // other option.
            installForAllUsers = installRootButton.getSelection();
            installRootButton.addSelectionListener(new SelectionListener() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    installForAllUsers = ((Button)e.widget).getSelection();
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }

            });
            GridData installRootData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            installRootButton.setLayoutData(installRootData);

            Button homeDirButton = new Button(dialogAreaComposite, SWT.RADIO);
            // The label includes the current user's name from the user.name system property.
            homeDirButton.setText("Copy to RTI user home (just for user " + System.getProperty("user.name") + ")");
            homeDirButton.setToolTipText("If the license is copied to the current user's\n"
                    + "RTI workspace in the home directory, only the\n"
                    + "current user will have access to the license\nfile in subsequent executions");
            GridData homeDirData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            homeDirButton.setLayoutData(homeDirData);

            return dialogAreaComposite;
        }

        @Override
        protected Point getInitialSize() {
            // The dialog opens at a fixed 400x220 size.
            return new Point(400, 220);
        }

        public boolean getUpdateForAllUsers() {
            return installForAllUsers;
        }

    }

    /**
     * Watcher callback. Whatever the event, it re-queries the license path and applies it on the
     * UI thread.
     */
    private class LicenseFileObserver implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            Display.getDefault().syncExec(new Runnable() {
                @Override
                public void run() {
                    setLicenseFile(UtilsInstallation.getLicensePath());
                }
            });
        }
    }

    /**
     * Picking the file already shown does nothing. Otherwise the file is parsed first; only an
     * accepted license is offered for copying, and a rejected one produces an error box while the
     * field stays unchanged.
     */
    private void chooseNewLicense(Shell mainShell) {
        FileDialog fileDialog = new FileDialog(mainShell);
        fileDialog.setFilterExtensions(new String[] { "*.dat", "*.*" });
        fileDialog.setFilterNames(new String[] { "RTI license files", "All files" });

        String newFile = fileDialog.open();

        // Only do something if the user actually selected a file and clicked
        // OK
        if (newFile != null) {
            if (!newFile.equals(licenseEntryText.getText())) {
                // This replaces the shared parser's state even if the file is rejected afterwards.
                licenseParser.parseFile(newFile);

                if (licenseParser.licenseIsOK()) {
                    LicenseCopyDialog dialog = new LicenseCopyDialog(mainShell);
                    int dialogResult = dialog.open();
                    if (dialogResult == IDialogConstants.OK_ID) {
                        try {
                            // The radio choice decides whether updateLicense targets the install
                            // location or the user's home.
                            UtilsInstallation.updateLicense(dialog.getUpdateForAllUsers(), newFile, mainShell);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            MessageDialog exceptionDialog = new MessageDialog(mainShell, "Error updating license",
                                    SWTUtils.getImage(SWT.ICON_ERROR),
                                    "An error happened while updating the license file in search locations: \n" + e1.getMessage(),
                                    MessageDialog.ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
                            exceptionDialog.open();
                        }
                        // After Copy, the path is re-queried instead of using newFile, so the
                        // field shows the resolved location. This also happens when updating
                        // failed.
                        setLicenseFile(UtilsInstallation.getLicensePath());
                    } else {
                        // Skip keeps the chosen file where it is and shows that path directly.
                        setLicenseFile(newFile);
                    }

                } else {
                    // The message includes the parser's status string, followed by a support
                    // contact line.
                    MessageDialog exceptionDialog = new MessageDialog(mainShell, "Invalid license",
                            SWTUtils.getImage(SWT.ICON_ERROR), "There is an error with the provided file: "
                                    + licenseParser.getStatusString() + System.lineSeparator()
                                    + "Please contact support@vendor.example.",
                            MessageDialog.ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
                    exceptionDialog.open();
                }
            }
        }

    }

    /**
     * The first call builds the dialog with the shared preferences and opens it. Later calls show
     * the existing shell again and bring it to the front instead of building a second dialog.
     */
    private void openConfigurationDialog(Shell mainShell) {
        if (settingsDialog == null) {
            settingsDialog = new PreferencesDialog(mainShell, userPreferences);
            settingsDialog.open();
        } else {
            settingsDialog.getShell().setVisible(true);
            settingsDialog.getShell().forceActive();
        }
    }
}
