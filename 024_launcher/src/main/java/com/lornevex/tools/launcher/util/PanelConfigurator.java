/*
 * Reads panel XML files and turns each platform-matching button element that has a popupmenu child
 * into an SWT button holder: a composite with a 90-pixel icon canvas above a bold text label.
 * Parsed button data lives in a ButtonCreationInfo object stored on the canvas and the label under
 * BUTTON_PROPERTY_INFO, and the paint code, colour handling, click listeners and updates all read
 * it back from the widgets. The click listener is chosen from the button kind: BaseDialog dialog,
 * JFace dialog, downloadable tool or plain tool. Callers build a panel with configurePanel and
 * later refresh install and detection state with updatePanel, which an application watcher also
 * triggers for single holders.
 */
package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.dialog.BaseDialog;
import com.lornevex.tools.launcher.dialog.DialogSettings;
import com.lornevex.tools.launcher.dialog.ICommandsProvider;
import com.lornevex.tools.launcher.dialog.ServiceDialogSettings;
import com.lornevex.tools.launcher.main.ApplicationWatcher;
import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.menu.PanelButtonContextMenuFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.exec.OS;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class creates and configures button panels, including their sizing and the creation of buttons,
 * from a configuration file.
 */
public class PanelConfigurator
{
    /**
     * Key under which a button's ButtonCreationInfo is stored with setData on both its canvas and
     * its label; paint code, colour handling and the click listeners read it back from the canvas.
     */
    public static final String BUTTON_PROPERTY_INFO = "ButtonInfo";
    /**
     * Key for a Boolean licence flag kept on canvas and label; createCanvasButton sets it to true,
     * and a false value greys the icon and makes the click listeners ignore clicks.
     */
    public static final String BUTTON_PROPERTY_VALID_LICENSE_NAME = "ValidLicense";
    /**
     * Key for the ControlDecoration that shows the download arrow on a tool that is not yet
     * installed, so updateButtonAndLabel creates it only once and can find and dispose it after
     * installation.
     */
    public static final String BUTTON_PROPERTY_DECORATION = "Decoration";

    public PanelConfigurator()
    {

    }

    /**
     * Check whether the panel for the given panel configuration file fitlers out all buttons,
     * for the current platform.
     *
     * @param panelFilename File name for the panel configuration file.
     * @return True if the panel would end up empty, or false if all there is at least one button.
     * @throws Exception Exception thrown when there is a problem reading or parsing the file.
     * @throws NullPointerException Thrown when the given filename is null.
     */
    public boolean isPanelEmpty(String panelFilename) throws Exception {

        // A null name is rejected before any parser is set up, with an explicit message.
        if(panelFilename == null){
            throw new NullPointerException("File was specified as null");
        }
        // The parser factory is configured exactly as in configurePanel, so both methods see the
        // same document for a given file.
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are not needed for panel files
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        // The name is resolved through the launcher's panel search; when no file is found this
        // stream is null and DocumentBuilder.parse throws IllegalArgumentException, which reaches
        // the caller.
        InputStream is = loadConfigurationResource(panelFilename);
        Document configDoc = dBuilder.parse(is);
        // normalize merges adjacent text nodes under the root, so each filter's text is read as
        // one piece.
        configDoc.getDocumentElement().normalize();
        NodeList buttonNodes = configDoc.getElementsByTagName("button");
        // A file with no button elements at all counts as empty.
        if(buttonNodes.getLength() == 0){
            return true;
        }
        for (int iButton = 0; iButton < buttonNodes.getLength(); iButton++) {
            Node currButton = buttonNodes.item(iButton);
            if(currButton.getNodeType() != Node.ELEMENT_NODE) continue;
            Element buttonElement = (Element)currButton;
            // begin with checking if we need to satisfy any platform filter on the button description
            NodeList platFilters = buttonElement.getElementsByTagName("platform_filter");
            int nPlatFilters = platFilters.getLength();
            // A button without platform filters is shown on every platform, so one such button is
            // enough to make the panel non-empty and the scan stops right here.
            if(nPlatFilters == 0){
                return false;
            }
            // Example: on Windows, a button whose filters are Mac and Unix matches neither, so the
            // loop moves on to the next button; if every button fails this way the method ends
            // with true.
            for (int iPlatFilter = 0; iPlatFilter < nPlatFilters; iPlatFilter++) {
                Node currPlatFilter = platFilters.item(iPlatFilter);
                String platFilterValue = currPlatFilter.getTextContent();
                if(checkPlatformMatchesFilter(platFilterValue)){
                    // current platform matches with one of the platform filters, so the current
                    // button will not be filtered out:
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates a set of buttons based on a configuration file specified for the panel.
     *
     * @param panelComposite The composite object containing buttons for this panel
     * @param panelFilename The name of the configuration file for this panel
     * @throws Exception Exception thrown for serious issues when reading configuration files
     *                   and parsing XML information.
     * @throws NullPointerException Thrown when panel file name is given as null.
     */
    public void configurePanel(Composite panelComposite,
                               String panelFilename,
                               RGB panelButtonHighlightRGB,
                               boolean thirdparty,
                               boolean lab)
        throws Exception
    {
        if(panelFilename == null){
            throw new NullPointerException("File was specified as null");
        }
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are not needed for panel files
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        InputStream is = loadConfigurationResource(panelFilename);

        // Unlike isPanelEmpty, a panel file that cannot be located is logged and leaves the
        // composite untouched, without any padding holders.
        if(is == null){
            UtilsLaunch.logText("Failed to open panel XML file: " + panelFilename);
            return;
        }

        Document configDoc = dBuilder.parse(is);
        configDoc.getDocumentElement().normalize();

        // Buttons are read in document order and their holders are added to the panel composite in
        // that same order, which sets their position in its layout.
        NodeList buttonNodes = configDoc.getElementsByTagName("button");
        for (int iButton = 0; iButton < buttonNodes.getLength(); iButton++) {
            Node currButton = buttonNodes.item(iButton);
            if(currButton.getNodeType() != Node.ELEMENT_NODE) continue;
            Element buttonElement = (Element)currButton;

            // A fresh info object per button; the panel-wide third-party and lab flags are copied
            // in so DownloadMouseListener can pick the matching confirmation before a launch.
            ButtonCreationInfo buttonCreationInfo = new ButtonCreationInfo();
            buttonCreationInfo.thirdParty = thirdparty;
            buttonCreationInfo.lab = lab;

            // begin with checking if we need to satisfy any platform filter on the button description
            NodeList platFilters = buttonElement.getElementsByTagName("platform_filter");
            int nPlatFilters = platFilters.getLength();
            boolean buttonCanLaunch = true;
            // Any platform_filter descendant makes the button opt-in: it is kept only if at least
            // one filter matches the current OS family. With no filters the button is kept
            // everywhere.
            if(nPlatFilters > 0){
                buttonCanLaunch = false;
                for (int iPlatFilter = 0; iPlatFilter < nPlatFilters; iPlatFilter++) {
                    Node currPlatFilter = platFilters.item(iPlatFilter);
                    String platFilterValue = currPlatFilter.getTextContent();
                    if(checkPlatformMatchesFilter(platFilterValue)){
                        // current platform matches with one of the platform filters, so the current
                        // button is valid:
                        buttonCanLaunch = true;
                        break;
                    }
                }

            }
            // Filtered-out buttons produce no holder, though they still count toward the padding
            // total at the end of this method.
            if(!buttonCanLaunch) continue;
            // at this point we have a button declaration that matches the required platform filters
            // we first parse information about this button
            buttonCreationInfo.executeOnTerminal = false;

            // Direct children are read one at a time in document order, and each recognised tag
            // fills a field of the info object; unrecognised tags are ignored. The widget is only
            // built when the popupmenu child is reached, so a child placed after it is parsed into
            // the info but the canvas, label and listeners were already set up without it.
            for ( Node currentNode = buttonElement.getFirstChild();
                  currentNode != null;
                  currentNode = currentNode.getNextSibling())
            {
                if(currentNode.getNodeType() == Node.ELEMENT_NODE){
                    // process the information on each button
                    if(currentNode.getNodeName().equals("icon")){
                        buttonCreationInfo.iconPath = currentNode.getTextContent();

                    } else if(currentNode.getNodeName().equals("icon32")){
                        buttonCreationInfo.icon32Path = currentNode.getTextContent();

                    }  else if(currentNode.getNodeName().equals("tooltip")){
                        buttonCreationInfo.tooltipText = currentNode.getTextContent();

                    } else if(currentNode.getNodeName().equals("legend")){
                        buttonCreationInfo.legendText = currentNode.getTextContent();

                    } else if(currentNode.getNodeName().equals("dialog")) {
                        // processing information in a dialog node is a little bit more involved
                        String kind = ((Element)currentNode).getAttribute("kind");
                        // getAttribute gives an empty string when kind is absent, which
                        // processDialogSettings treats like any kind other than JFace.
                        buttonCreationInfo.dialogSettings = processDialogSettings(currentNode, kind);

                    } else if(currentNode.getNodeName().equals("executable_name")){
                        // The trimmed name goes through appendExeExtension before it is stored;
                        // for dialog buttons, createCanvasButton later copies it into the dialog
                        // settings.
                        buttonCreationInfo.executableName = UtilsLaunch.appendExeExtension(currentNode.getTextContent().trim());

                    } else if(currentNode.getNodeName().equals("findexecutable")){
                        // Used by detect when no toolexec path is given, and by createCanvasButton
                        // to subscribe the button to the application watcher.
                        buttonCreationInfo.findExecutable = currentNode.getTextContent();

                    } else if(currentNode.getNodeName().equals("detection")){
                        // Replaces any list from an earlier detection element; detect then
                        // requires every listed file to resolve under the install root.
                        buttonCreationInfo.detectionList = processDetectionList((Element) currentNode);

                    } else if(currentNode.getNodeName().equals("toolexec")){
                        // additional parameters for toolexec elements are considered attributes (not sub-tags):
                        String              executeOnTerminalStr    = ((Element)currentNode).getAttribute("terminal");
                        String              elevateCmdStr           = ((Element)currentNode).getAttribute("elevate");

                        // Absent attributes come back as empty strings, so the false default set
                        // above survives unless terminal is given; any value other than true, case
                        // ignored, also sets false.
                        if(!executeOnTerminalStr.isEmpty()) {
                            buttonCreationInfo.executeOnTerminal = executeOnTerminalStr.equalsIgnoreCase("true");
                        }

                        // The elevate flag is stored on the dialog settings built from a dialog
                        // element that precedes this toolexec element.
                        if(!elevateCmdStr.isEmpty()){
                            buttonCreationInfo.dialogSettings.elevateCommand = elevateCmdStr.equalsIgnoreCase("true");
                        }
                        buttonCreationInfo.toolExecutable = currentNode.getTextContent();
                    } else if(currentNode.getNodeName().equals("downloadable")){
                        // Both attributes must be non-empty for isDownloadable to treat the button
                        // as a downloadable tool; the per-platform links come from the nested
                        // elements.
                        Element downloadable = (Element)currentNode;
                        buttonCreationInfo.clickLink            = downloadable.getAttribute("link");
                        buttonCreationInfo.installLocation      = downloadable.getAttribute("install_location");
                        processDownloadableLink(buttonCreationInfo, downloadable);

                    }  else if(currentNode.getNodeName().equals("macapp")){
                        buttonCreationInfo.macAppExecutable = currentNode.getTextContent();

                    } else if(currentNode.getNodeName().equals("popupmenu")){
                        // Buttons with a dialog share the dialog's command history with their
                        // launch listener and context menu; other buttons get a new history of
                        // their own.
                        CommandHistory cmdHistory = null;
                        if(buttonCreationInfo.dialogSettings == null) {
                            cmdHistory = new CommandHistory();

                        } else {
                            cmdHistory = buttonCreationInfo.dialogSettings.commandHistory;
                        }
                        // Builds holder, canvas, label and click listener from everything parsed
                        // so far and adds the holder to the panel.
                        Canvas buttonCanvas = createCanvasButton(panelComposite,
                                                                 buttonCreationInfo,
                                                                 cmdHistory,
                                                                 panelButtonHighlightRGB);
                        // The factory is also stored in buttonCreationInfo.menuFactory, which lets
                        // updateButtonAndLabel attach the menu later even when it is not attached
                        // now.
                        PanelButtonContextMenuFactory menuFactory =
                                generateContextMenuFactory((Element) currentNode,
                                                           buttonCreationInfo,
                                                           cmdHistory);
                        // The menu goes on only for downloadable tools or tools detected right
                        // now; an undetected plain tool stays without a menu until a later update
                        // finds it installed.
                        boolean showMenuItems = (buttonCreationInfo.isDownloadable()) || (buttonCreationInfo.detect());
                        if(showMenuItems) {
                            if(menuFactory != null) {
                                menuFactory.createFor(buttonCanvas);
                                if(buttonCreationInfo.dialogSettings != null) {
                                    // also publish the menu in the dialog settings
                                    buttonCreationInfo.dialogSettings.setContextMenuFactory( menuFactory );
                                }
                            } else {
                                UtilsLaunch.logText("Error creating context menu for tool: " + buttonCreationInfo.legendText);
                            }
                        }
                    }
                }
            }
        }
        // Pads the panel with blank holders up to five slots. The count is of all button elements
        // in the file, including those filtered out or never built. Example: 3 buttons give 2
        // blank holders; 5 or more give none.
        for (int iButton = configDoc.getElementsByTagName("button").getLength();
             iButton < 5;
             iButton++)
        {
            createEmptyButtonHolder(panelComposite);
        }
    }

    /**
     * Based on whether the button represents a download-able tool (or not) this
     * methods updates license status, the displayed text for the tools, download-able
     * links and such...  These try to reflect the current state of installation for
     * the tool.
     *
     * @param panelComposite The panel to that contains the button to update.
     */
    public void updatePanel(Composite panelComposite)
    {
        // Walks the panel's direct children; padding holders have no canvas or label and are
        // dropped early inside updateButtonAndLabel.
        Control[] buttonHolders = panelComposite.getChildren();
        for (Control currentButtonHolder : buttonHolders) {
            if (currentButtonHolder instanceof Composite)
                updateButtonAndLabel((Composite)currentButtonHolder);
        }
    }

    /**
     * Brings one holder in line with the tool's current state. It finds the holder's canvas and
     * label, reads the info from the canvas, then either manages the download decoration for
     * downloadable tools or recolours the label and attaches or removes the context menu for the
     * others. Called from updatePanel and, on the UI thread, from AppSubscriptionObserver.
     */
    private void updateButtonAndLabel(Composite buttonComposite)
    {
        // Once the actual button has been created, and the creation information
        // stored as data in the button
        StyledText textLabel = null;
        Canvas button = null;
        Control[] buttonHolderChildren = buttonComposite.getChildren();
        // If several children share a type the last one wins; holders from createCanvasButton have
        // one canvas and one label.
        for(Control currentChildControl : buttonHolderChildren) {
            if (currentChildControl instanceof StyledText) {
                textLabel = (StyledText) currentChildControl;
            } else if (currentChildControl instanceof Canvas){
                button = (Canvas) currentChildControl;
            }
        }

        // Blank padding holders and holders whose icon could not be loaded have no canvas, so they
        // stop here.
        if(button == null || textLabel == null) {
            return;
        }

        ButtonCreationInfo buttonCreationInfo =
                (ButtonCreationInfo)button.getData(BUTTON_PROPERTY_INFO);
        if(buttonCreationInfo.isDownloadable()) {
            if(!buttonCreationInfo.isDownloadableInstalled()) {
                // The tool is not installed, so we create an decoration on the button to download
                // the tool. First we make sure the decoration object exists, or otherwise create it:
                if(buttonCreationInfo.hasValidDownloadLink()){
                    ControlDecoration controlDecoration = (ControlDecoration)button.getData(BUTTON_PROPERTY_DECORATION);
                    // The decoration is created once and remembered under
                    // BUTTON_PROPERTY_DECORATION; repeated updates while the tool is still missing
                    // reuse it.
                    if(controlDecoration == null){
                        controlDecoration = new ControlDecoration(button,
                                                                  SWT.BOTTOM | SWT.RIGHT);
                        InputStream iconStream = UtilsInstallation.findIconImage("DownloadArrow16.gif");
                        // If the arrow icon cannot be found, the decoration exists but is not
                        // stored, so the next update creates another one.
                        if(iconStream == null){
                            UtilsLaunch.logText("Couldn't find Download icon");
                        } else {
                            Image decorationImage = new Image(Display.getCurrent(),
                                                              iconStream);
                            controlDecoration.setImage(decorationImage);
                            controlDecoration.setDescriptionText("Product currently not installed.\nClick to download and install to default location");
                            controlDecoration.setShowHover(true);
                            controlDecoration.setShowOnlyOnFocus(false);
                            // Clicking the arrow starts the download through
                            // DownloaderSelectionListener, with this button's info and the
                            // holder's shell as parent.
                            controlDecoration.addSelectionListener(
                                    new DownloaderSelectionListener(
                                            buttonCreationInfo,
                                            controlDecoration,
                                            buttonComposite.getShell()));
                            button.setData(BUTTON_PROPERTY_DECORATION, controlDecoration);
                        }
                    }
                }
            } else {
                // The tool is installed now: the arrow, if any, is disposed, its key cleared, and
                // the download entry removed from the context menu.
                ControlDecoration controlDecoration = (ControlDecoration)button.getData(BUTTON_PROPERTY_DECORATION);
                if(controlDecoration != null) {
                    Control decoratedControl = controlDecoration.getControl();
                    controlDecoration.dispose();
                    if(decoratedControl != null) {
                        // Redrawing the parent repaints the area where the decoration was drawn.
                        decoratedControl.getParent().redraw();
                        button.setData(BUTTON_PROPERTY_DECORATION, null);
                        Menu oldMenu = decoratedControl.getMenu();
                        if(oldMenu != null) {
                            MenuItem[] menuItems = oldMenu.getItems();
                            for(MenuItem currItem : menuItems){
                                // The menu entry is matched by its visible text, so this string
                                // must equal the label used where the entry is created; only the
                                // first match is removed.
                                if(currItem.getText().equals("Download and install...")){
                                    currItem.dispose();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // detect re-checks the file system on every update. Undetected tools get a gray label
            // and lose their context menu; detected ones get a black label and the stored menu
            // factory is attached again.
            if(!buttonCreationInfo.detect()) {
                textLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
                button.setMenu(null);
                button.redraw();
            } else{
                textLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
                PanelButtonContextMenuFactory menuFactory = buttonCreationInfo.menuFactory;
                if(menuFactory != null){
                    menuFactory.createFor(button);
                    if(buttonCreationInfo.dialogSettings != null) {
                        // also publish the menu in the dialog settings
                        buttonCreationInfo.dialogSettings.setContextMenuFactory( menuFactory );
                    }
                }
                button.redraw();
            }
        }
    }

    /**
     * Collects the relative_path attribute of each direct file child of a detection element, in
     * document order. Files without the attribute are skipped, so the result can be empty, and an
     * empty list means detect applies no extra file check.
     */
    private List<String> processDetectionList(Element detectionElement) {
        List<String> detectionList = new ArrayList<String>();
        NodeList detectionChildren = detectionElement.getChildNodes();
        for(int iChild=0; iChild<detectionChildren.getLength(); iChild++){
            Node currentChild = detectionChildren.item(iChild);
            if(currentChild.getNodeType() == Node.ELEMENT_NODE) {
                Element currentChildElement = (Element)currentChild;
                if(currentChildElement.getNodeName().equals("file")) {
                    String relativePath = currentChildElement.getAttribute("relative_path");
                    if(!relativePath.isEmpty()) {
                        detectionList.add(relativePath);
                    }
                }
            }
        }
        return detectionList;
    }

    /**
     * Reads the per-platform download links under a downloadable element. For each of the multi,
     * linux, win and macos tags it takes the first element child: its text is the link and its tag
     * name the archive format. Example: win containing a zip element with a URL sets winLink to
     * that URL and fileFormat to ZIP. fileFormat is one shared field, so the last platform tag
     * with a recognised format name decides it.
     */
    private void processDownloadableLink(ButtonCreationInfo buttonCreationInfo, Element downloadableElement)
    {
        NodeList downloadableChildren = downloadableElement.getChildNodes();
        for(int iChild=0; iChild<downloadableChildren.getLength(); iChild++){
            Node currentChild = downloadableChildren.item(iChild);
            if(currentChild.getNodeType() == Node.ELEMENT_NODE) {
                if(currentChild.getNodeName().equals("multi")) {
                    NodeList multiChildren = currentChild.getChildNodes();
                    // for multi-platform link, we only take the first entry (making sure it is an element node):
                    for(int iMulti=0; iMulti < multiChildren.getLength(); iMulti++){
                        Node currMulti = multiChildren.item(iMulti);
                        if(currMulti.getNodeType() == Node.ELEMENT_NODE) {
                            buttonCreationInfo.multiPlatformLink = currMulti.getTextContent();
                            extractFileFormat(buttonCreationInfo, currMulti);
                            break;
                        }
                    }

                }  else if(currentChild.getNodeName().equals("linux")) {
                    NodeList multiChildren = currentChild.getChildNodes();
                    // for linux-specific link, we only take the first entry (making sure it is an element node):
                    for(int iMulti=0; iMulti < multiChildren.getLength(); iMulti++){
                        Node currMulti = multiChildren.item(iMulti);
                        if(currMulti.getNodeType() == Node.ELEMENT_NODE) {
                            buttonCreationInfo.linuxLink = currMulti.getTextContent();
                            extractFileFormat(buttonCreationInfo, currMulti);
                            break;
                        }
                    }

                }  else if(currentChild.getNodeName().equals("win")) {
                    NodeList multiChildren = currentChild.getChildNodes();
                    // for win-specific link, we only take the first entry (making sure it is an element node):
                    for(int iMulti=0; iMulti < multiChildren.getLength(); iMulti++){
                        Node currMulti = multiChildren.item(iMulti);
                        if(currMulti.getNodeType() == Node.ELEMENT_NODE) {
                            buttonCreationInfo.winLink = currMulti.getTextContent();
                            extractFileFormat(buttonCreationInfo, currMulti);
                            break;
                        }
                    }

                }  else if(currentChild.getNodeName().equals("macos")) {
                    NodeList multiChildren = currentChild.getChildNodes();
                    // for mac-specific link, we only take the first entry (making sure it is an element node):
                    for(int iMulti=0; iMulti < multiChildren.getLength(); iMulti++){
                        Node currMulti = multiChildren.item(iMulti);
                        if(currMulti.getNodeType() == Node.ELEMENT_NODE) {
                            buttonCreationInfo.macosLink = currMulti.getTextContent();
                            extractFileFormat(buttonCreationInfo, currMulti);
                            break;
                        }
                    }

                }
            }
        }

    }

    /**
     * Maps the link element's tag name onto the format enum; any other name leaves the format as
     * it was, which may still be null.
     */
    private void extractFileFormat(ButtonCreationInfo buttonCreationInfo, Node currMulti)
    {
        String formatStr = currMulti.getNodeName();
        if(formatStr.equals("rtipkg")) {
            buttonCreationInfo.fileFormat = DownloadAndInstallRunnable.FileFormat.RTIPKG;
        } else if(formatStr.equals("zip")) {
            buttonCreationInfo.fileFormat = DownloadAndInstallRunnable.FileFormat.ZIP;
        } else if(formatStr.equals("dmg")) {
            buttonCreationInfo.fileFormat = DownloadAndInstallRunnable.FileFormat.DMG;
        }
    }


    /**
     * Adds a blank 100 by 100 holder with the panel background so a short panel keeps its grid
     * size; it has no children, so updates and colour handling pass over it.
     */
    private void createEmptyButtonHolder(Composite buttonHolderComposite) {
        Composite buttonHolder = new Composite(buttonHolderComposite, SWT.NONE);
        buttonHolder.setLayout(new GridLayout(1, true));
        GridData buttonStubLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        buttonStubLayoutData.heightHint = 100;
        buttonStubLayoutData.widthHint = 100;
        buttonHolder.setLayoutData(buttonStubLayoutData);
        buttonHolder.setBackground(buttonHolderComposite.getBackground());
    }

    /**
     * Resolves a panel file name to a path with findLauncherPanel and opens a stream on it; when
     * no path is found it logs and returns null.
     */
    private InputStream loadConfigurationResource(String fileName)
        throws IOException, Exception, FileNotFoundException
    {
        // assume valid input:
        InputStream is = null;
        String panelFilepath = UtilsInstallation.findLauncherPanel(fileName);
        if(panelFilepath != null) {
            File inputFile = new File(panelFilepath);
            is = new FileInputStream(inputFile);
        } else {
            UtilsLaunch.logText("Couldn't find XML panel file: " + fileName);
        }
        return is;
    }


    /**
     * Builds the service dialog settings from the direct children of a dialog element, one setter
     * per recognised tag. Class.forName loads the named dialog classes, so an unknown class name
     * throws ClassNotFoundException and aborts configurePanel.
     */
    private ServiceDialogSettings processDialogSettings(Node dialogNode, String dialogType)
            throws Exception
    {
        ServiceDialogSettings dialogSettings = new ServiceDialogSettings();
        NodeList dialogChildren = dialogNode.getChildNodes();
        for(int iChild = 0; iChild < dialogChildren.getLength(); iChild++){
            Node currentChild = dialogChildren.item(iChild);
            if(currentChild.getNodeType() == Node.ELEMENT_NODE){
                String childName = currentChild.getNodeName();
                if (childName.equals("class")) {
                    Class<?> dialogClass = Class.forName(currentChild.getTextContent());

                    // With kind JFace the class is stored unchecked as a JFace dialog; otherwise
                    // it is kept only if it extends BaseDialog and is dropped without a message if
                    // not.
                    if(dialogType.equals("JFace")){
                        dialogSettings.setJFaceDialogClass((Class) dialogClass);

                    } else {
                        if(BaseDialog.class.isAssignableFrom(dialogClass)){
                            dialogSettings.setDialogClass((Class<BaseDialog>)dialogClass);
                        }
                    }


                } else if(childName.equals("advanced_dialog")) {
                    Class<?> advancedDialogClass = Class.forName(currentChild.getTextContent());

                    // The advanced dialog class must extend BaseDialog as well to be kept.
                    if(BaseDialog.class.isAssignableFrom(advancedDialogClass)){
                        dialogSettings.setAdvancedDialogClass((Class<BaseDialog>)advancedDialogClass);
                    }

                } else if(childName.equals("service_name")) {
                    dialogSettings.setServiceName( currentChild.getTextContent() );

                } else if(childName.equals("service_dirname")) {
                    dialogSettings.setServiceDirname( currentChild.getTextContent() );

                } else if(childName.equals("title")) {
                    dialogSettings.setTitle( currentChild.getTextContent() );

                } else if(childName.equals("workdir_init")) {
                    dialogSettings.setInitWorkingDirpath( currentChild.getTextContent() );

                } else if(childName.equals("service_xml_tag")) {
                    dialogSettings.setServiceXMLElementTag( currentChild.getTextContent() );

                } else if(childName.equals("service_library_xml_tag")) {
                    dialogSettings.setServiceXMLElementLibraryTag( currentChild.getTextContent() );

                } else if(childName.equals("config_path")) {
                    dialogSettings.setServiceConfigFilepath( currentChild.getTextContent() );

                } else if(childName.equals("user_config_filename")) {
                    dialogSettings.setUserConfigFilename( currentChild.getTextContent() );
                }
            }
        }
        return dialogSettings;
    }



    /**
     * The filter text is a regular expression tested against the whole family name Windows, Mac or
     * Unix. Example: on a Mac, Mac and Windows|Mac match but Ma does not, since matches needs the
     * entire name; a malformed pattern throws PatternSyntaxException. Mac is tested before Unix so
     * a Mac is matched by name Mac, and a family none of the three checks recognise matches no
     * filter.
     */
    private boolean checkPlatformMatchesFilter(String platformFilterValue) {
        if(OS.isFamilyWindows()){
            return "Windows".matches(platformFilterValue);
        } else if(OS.isFamilyMac()) {
            return "Mac".matches(platformFilterValue);
        } else if(OS.isFamilyUnix()) {
            return "Unix".matches(platformFilterValue);
        }
        return false;
    }

    /**
     * Collects the popupmenu's menuitem descendants into parallel arrays and wraps them in a
     * PanelButtonContextMenuFactory, which it also stores on the info. Items with url or doc
     * become documentation entries; items with options become command entries run with exec or, by
     * default, the tool executable. An item with only a label adds no entry.
     */
    private PanelButtonContextMenuFactory generateContextMenuFactory(Element popupMenuElement,
                                                                     ButtonCreationInfo buttonCreationInfo,
                                                                     CommandHistory commandHistory) throws Exception {
        // Label and target lists are filled in step, so one index always names one menu entry; the
        // same holds for the three help lists.
        List<String> docMenuAlLabels = new ArrayList<String>();
        List<String> urlMenuAllURLs = new ArrayList<String>();

        List<String> helpMenuAllLabels = new ArrayList<String>();
        List<String> helpMenuAllCommands = new ArrayList<String>();
        List<String> helpMenuAllCommandOptions = new ArrayList<String>();


        // obtain all the items of information for the context menu
        NodeList menuItems = popupMenuElement.getElementsByTagName("menuitem");
        for(int iMenuItem = 0; iMenuItem < menuItems.getLength(); iMenuItem++) {
            String menuItemLegend = null;
            String menuItemURL = null;
            String menuItemDocPath = null;
            String menuItemOptions = null;


            Node currentMenuItem = menuItems.item(iMenuItem);
            if(currentMenuItem.getNodeType() == Node.ELEMENT_NODE) {
                // process each menu item information
                String exePath = buttonCreationInfo.toolExecutable;
                for(Node currentNode = currentMenuItem.getFirstChild();
                    currentNode != null;
                    currentNode = currentNode.getNextSibling())
                {
                    if(currentNode.getNodeType() == Node.ELEMENT_NODE){
                        // process the information on each menu item
                        if (currentNode.getNodeName().equals("label")) {
                            menuItemLegend = currentNode.getTextContent();

                        } else if (currentNode.getNodeName().equals("url")) {
                            menuItemURL = currentNode.getTextContent();

                        } else if (currentNode.getNodeName().equals("doc")) {
                            // A doc path is resolved against the documentation root; if that
                            // yields null, the raw text is used as given.
                            String docFile = UtilsInstallation.pathFromDocumentationRoot(currentNode.getTextContent());
                            if(docFile == null) {
                                docFile = currentNode.getTextContent();
                            }
                            menuItemDocPath = docFile;

                        } else if (currentNode.getNodeName().equals("exec")) {
                            exePath = currentNode.getTextContent();

                        } else if (currentNode.getNodeName().equals("options")) {
                            menuItemOptions = currentNode.getTextContent();

                        }
                    }
                }
                // These exceptions propagate out of configurePanel and stop the rest of the panel
                // from being built.
                if(menuItemLegend == null){
                    throw new Exception("No label found in XML <menuitem> object");
                }
                if(menuItemURL != null && menuItemDocPath != null) {
                    throw new Exception("Cannot provide XML <url> and <doc> objects at the same time");
                }

                // URLs and documentation paths share one target list. Example: an item with label
                // Guide and a doc element adds Guide and the resolved path at the same index of
                // the two lists.
                if(menuItemURL != null){
                    docMenuAlLabels.add(menuItemLegend);
                    urlMenuAllURLs.add(menuItemURL);

                } else if (menuItemDocPath != null){
                    docMenuAlLabels.add(menuItemLegend);
                    urlMenuAllURLs.add(menuItemDocPath);

                } else if(menuItemOptions != null) {
                    helpMenuAllLabels.add(menuItemLegend);
                    helpMenuAllCommands.add(exePath);
                    helpMenuAllCommandOptions.add(menuItemOptions);
                }
            }
        }

        // No factory is built when there are no entries, unless the tool is downloadable; then it
        // is still created, with empty arrays.
        if((docMenuAlLabels.size() == 0) && (helpMenuAllLabels.size() == 0) && (!buttonCreationInfo.isDownloadable())) return null;

        String[] helpMenuLabels = helpMenuAllLabels.toArray(new String[0]);
        String[] helpMenuCommands = helpMenuAllCommands.toArray(new String[0]);
        String[] helpMenuCommandOptions = helpMenuAllCommandOptions.toArray(new String[0]);

        String[] docMenuLabels = docMenuAlLabels.toArray(new String[0]);
        String[] docURLs = urlMenuAllURLs.toArray(new String[0]);

        PanelButtonContextMenuFactory.ContextMenuInfo contextMenuInfo =
                new PanelButtonContextMenuFactory.ContextMenuInfo();
        contextMenuInfo.helpMenuLabels = helpMenuLabels;
        contextMenuInfo.helpCommands = helpMenuCommands;
        contextMenuInfo.helpCommandOptions = helpMenuCommandOptions;
        contextMenuInfo.docMenuLabels = docMenuLabels;
        contextMenuInfo.docURLs = docURLs;
        contextMenuInfo.iconPath = buttonCreationInfo.iconPath;
        contextMenuInfo.history = commandHistory;

        PanelButtonContextMenuFactory menuFactory = new PanelButtonContextMenuFactory(contextMenuInfo,
                                                                                      buttonCreationInfo);
        buttonCreationInfo.menuFactory = menuFactory;
        return menuFactory;
    }

    /**
     * Builds one button holder in the panel and returns its canvas, or null when the icon cannot
     * be found, in which case the empty holder has already been added. Holder, canvas and label
     * share one ButtonColourManager, and the click listener chosen from the info goes on both
     * canvas and label.
     */
    private Canvas createCanvasButton(Composite buttonHolderComposite,
                                      ButtonCreationInfo buttonCreationInfo,
                                      CommandHistory commandHistory,
                                      RGB panelButtonHighlightRGB)
    {
        /*
            ButtonHolder
            |
            +-- ButtonCanvas
            |
            +-- StyledText
        */
        Composite buttonHolder = new Composite(buttonHolderComposite, SWT.NONE);
        buttonHolder.setLayout(new GridLayout(1, true));
        GridData buttonHolderLayout = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        // A height of 150 leaves room for the 90-pixel icon above the label, which needs at least
        // 50.
        buttonHolderLayout.minimumHeight = 150;
        buttonHolderLayout.heightHint = 150;
        buttonHolderLayout.minimumWidth = 100;
        buttonHolderLayout.widthHint = 100;

        buttonHolder.setLayoutData(buttonHolderLayout);
        buttonHolder.setBackground(buttonHolderComposite.getBackground());

        // One listener instance serves holder, canvas and label, so moving between them keeps the
        // highlight handled in one place.
        ButtonColourManager buttonColourListener = new ButtonColourManager(buttonHolder, panelButtonHighlightRGB);
        buttonHolder.addMouseTrackListener(buttonColourListener);

        // NO_REDRAW_RESIZE skips repainting on resize; the paint listener draws the icon at a
        // fixed origin.
        Canvas buttonCanvas = new Canvas(buttonHolder, SWT.NO_REDRAW_RESIZE);

        // Load-up the icon for the button:
        InputStream iconStream = UtilsInstallation.findIconImage(buttonCreationInfo.iconPath);
        if(iconStream == null) {
            UtilsLaunch.logText("Failed to find icon resource: " + buttonCreationInfo.iconPath);
            return null;
        }
        Image iconImage = new Image(Display.getCurrent(), iconStream);
        // Scales the source icon to 90 by 90 pixels to match the canvas size hint, then derives a
        // gray copy of the same size for undetected or unlicensed tools.
        final Image imageIcon = new Image(Display.getCurrent(),
                                           iconImage.getImageData().scaledTo(90, 90));
        Image iconClone = new Image(Display.getCurrent(),
                                    imageIcon,
                                    SWT.IMAGE_GRAY);
        final Image iconGrayed =  new Image(Display.getCurrent(),
                                             iconClone.getImageData().scaledTo(90, 90));

        // Picks the icon on every paint. detect runs each time, so the icon follows the install
        // state without rebuilding the button; a false licence flag also greys it.
        class ButtonIconPaintListener implements PaintListener {
            @Override
            public void paintControl(PaintEvent e) {
                Canvas currentCanvas = (Canvas)e.widget;
                ButtonCreationInfo buttonCreationInfo =
                        (ButtonCreationInfo)currentCanvas.getData(BUTTON_PROPERTY_INFO);
                Boolean validLicense = (Boolean)currentCanvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
                if((!buttonCreationInfo.detect()) || (!validLicense)) {
                    e.gc.drawImage(iconGrayed, 0, 0);
                } else {
                    e.gc.drawImage(imageIcon, 0, 0);
                }
            }
        }

        buttonCanvas.addPaintListener(new ButtonIconPaintListener());
        // The info and a licence flag of true are stored on the canvas here, since the paint
        // listener and the click listeners read both.
        buttonCanvas.setData(BUTTON_PROPERTY_INFO, buttonCreationInfo);
        buttonCanvas.setData(BUTTON_PROPERTY_VALID_LICENSE_NAME, true);
        buttonCanvas.setBackground(buttonHolder.getBackground());
        buttonCanvas.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_HAND));
        // The canvas's normal background is saved so ButtonColourManager can restore it on mouse
        // exit.
        buttonCanvas.setData(ButtonColourManager.PROPERTY_BACKGROUND, buttonCanvas.getBackground());


        GridData buttonCanvasLayoutData = new GridData(SWT.CENTER, SWT.CENTER, true, true, 1, 1);
        buttonCanvasLayoutData.minimumHeight = 90;
        buttonCanvasLayoutData.heightHint = 90;
        buttonCanvasLayoutData.minimumWidth = 90;
        buttonCanvasLayoutData.widthHint = 90;
        buttonCanvas.setLayoutData(buttonCanvasLayoutData);


        buttonCanvas.addMouseTrackListener(buttonColourListener);
        // add hover listener for the tooltip, if a tooltip was specified for the button:
        if((buttonCreationInfo.tooltipText != null) && (!buttonCreationInfo.tooltipText.isEmpty())){
            buttonCanvas.addMouseTrackListener(new ButtonHoverListener(buttonCreationInfo.tooltipText, buttonCanvas));
        }

        StyledText textLabel = new StyledText(buttonHolder, SWT.WRAP | SWT.READ_ONLY);
        // Keeps the label's default font name but uses the configured panel font size, in bold.
        FontData origFontData = textLabel.getFont().getFontData()[0];
        Font textFont = new Font(Display.getCurrent(),
                                 new FontData(origFontData.getName(),
                                              UtilsInstallation.getPanelLabelFontSize(),
                                              SWT.BOLD));
        textLabel.setFont(textFont);
        textLabel.setBackground(buttonHolder.getBackground());

        textLabel.setAlignment(SWT.CENTER);
        GridData textLabelLayoutData = new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1);
        textLabelLayoutData.minimumHeight = 50;
        textLabel.setLayoutData(textLabelLayoutData);

        textLabel.setText(buttonCreationInfo.legendText);
        textLabel.setCursor(SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
        textLabel.setEnabled(false);
        textLabel.setData(BUTTON_PROPERTY_INFO, buttonCreationInfo);
        textLabel.setData(BUTTON_PROPERTY_VALID_LICENSE_NAME, true);
        // Original label colours are saved before any greying below, so mouse exit restores these
        // rather than the gray.
        textLabel.setData(ButtonColourManager.PROPERTY_FOREGROUND, textLabel.getForeground());
        textLabel.setData(ButtonColourManager.PROPERTY_BACKGROUND, textLabel.getBackground());
        textLabel.addMouseTrackListener(buttonColourListener);
        MouseListener buttonListener = null;
        // Listener choice: a dialog element wins over a downloadable element, which wins over a
        // plain tool launch.
        if(buttonCreationInfo.isDialogBased()) {
            if(buttonCreationInfo.toolExecutable != null) {
                if(!buttonCreationInfo.detect()) {
                    textLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
                }
                // The dialog launches the tool through its service command path, so the toolexec
                // path and executable name are copied into the dialog settings.
                buttonCreationInfo.dialogSettings.setServiceCommandPath( buttonCreationInfo.toolExecutable );
                buttonCreationInfo.dialogSettings.executableName = buttonCreationInfo.executableName;
            }
            buttonCreationInfo.dialogSettings.setIconResource( buttonCreationInfo.iconPath );
            buttonCreationInfo.dialogSettings.setIcon32Resource( buttonCreationInfo.icon32Path );

            // the default shell for the dialog will be the shell of the composite creating the whole panel...
            Shell parentShell = buttonHolderComposite.getShell();
            // A JFace dialog class takes precedence; otherwise the BaseDialog class from the same
            // settings is created on click.
            if(buttonCreationInfo.dialogSettings.jfaceDialogClass != null) {
                buttonListener = new JFaceDialogLauncherMouseListener(buttonCreationInfo.dialogSettings, parentShell);
            } else {
                buttonListener = new BaseDialogLauncherMouseListener(buttonCreationInfo.dialogSettings, parentShell);
            }
        } else if(buttonCreationInfo.isDownloadable()) {
            // An uninstalled tool with a link for this platform gets the download arrow now;
            // updateButtonAndLabel removes it once the tool is installed.
            if(!buttonCreationInfo.isDownloadableInstalled() && buttonCreationInfo.hasValidDownloadLink()){
                ControlDecoration controlDecoration = new ControlDecoration(buttonCanvas,
                                                                            SWT.BOTTOM | SWT.RIGHT);
                InputStream downloadIconStream = UtilsInstallation.findIconImage("DownloadArrow16.gif");
                if(downloadIconStream == null){
                    UtilsLaunch.logText("Couldn't find Download icon");
                } else {
                    Image decorationImage = new Image(Display.getCurrent(),
                            downloadIconStream);
                    controlDecoration.setImage(decorationImage);
                    controlDecoration.setDescriptionText("Product currently not installed.\nClick to download and install to default location");
                    controlDecoration.setShowHover(true);
                    controlDecoration.setShowOnlyOnFocus(false);
                    controlDecoration.addSelectionListener(
                            new DownloaderSelectionListener(
                                    buttonCreationInfo,
                                    controlDecoration,
                                    buttonHolderComposite.getShell()));
                    buttonCanvas.setData(BUTTON_PROPERTY_DECORATION, controlDecoration);
                }
            }
            // Downloadable buttons get this listener whether installed or not; it decides what to
            // do at click time.
            buttonListener = new DownloadMouseListener(buttonHolderComposite.getShell(),
                                                       buttonCreationInfo,
                                                       commandHistory);
        } else {
            if(!buttonCreationInfo.detect()) {
                textLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
            }
            buttonListener = new ToolLauncherMouseListener(buttonHolderComposite.getShell(),
                                                           buttonCreationInfo,
                                                           commandHistory);
            // With a findexecutable name the button subscribes to the launcher's application
            // watcher, whose notifications refresh this holder through AppSubscriptionObserver.
            if(buttonCreationInfo.findExecutable != null){
                ApplicationWatcher.AppSubscription buttonAppSubscription =
                        new ApplicationWatcher.AppSubscription(buttonCreationInfo.findExecutable,
                                                               this.new AppSubscriptionObserver(buttonHolder));
                LauncherApp.launcherApp().getApplicationWatcher().addSubscription(buttonAppSubscription);
            }
        }

        // Both canvas and label react to clicks, so clicking the legend text acts like clicking
        // the icon.
        if(buttonListener != null){
            buttonCanvas.addMouseListener(buttonListener);
            textLabel.addMouseListener(buttonListener);
        }

        return buttonCanvas;
    }


    ////////////////////////////////////////////////////////
    // Auxiliary objects and classes
    ////////////////////////////////////////////////////////

    public static class ButtonCreationInfo {
        /**
         * Fields are filled by configurePanel from the button element's children; the string
         * defaults mark a missing icon or legend.
         */
        public String  tooltipText                              = null;
        public String  iconPath                                 = "No icon";
        public String  icon32Path                               = "No icon";
        public String  legendText                               = "No legend";
        /**
         * Non-null only when the button element has a dialog child; isDialogBased tests exactly
         * this.
         */
        public ServiceDialogSettings
                       dialogSettings                           = null;
        public String  findExecutable                           = null;
        public String  toolExecutable                           = null;
        public String  executableName                           = null;
        public String  macAppExecutable                         = null;
        public boolean executeOnTerminal                        = false;
        public String  clickLink                                = null;
        public String  installLocation                          = null;
        public String  multiPlatformLink                        = null;
        public String  linuxLink;
        public String  winLink;
        public String  macosLink;
        public DownloadAndInstallRunnable.FileFormat
                       fileFormat;
        /**
         * Copied from configurePanel's arguments; they select which confirmation
         * DownloadMouseListener shows before launching.
         */
        public boolean thirdParty                               = false;
        public boolean lab                                      = false;
        public PanelButtonContextMenuFactory
                       menuFactory;
        public List<String>
                       detectionList;
        /**
         * Result of the last detect call, returned by getExecutable; null until detect has found
         * the tool.
         */
        private String detectedExecutable                       = null;


        /**
         * Passes the configured install location through assertPath and returns its result.
         */
        public String getCurrentInstallLocation(){
            return UtilsInstallation.assertPath(installLocation);
        }

        /**
         * Both the link attribute and the install_location attribute must be present and
         * non-empty.
         */
        public boolean isDownloadable(){
            return ((clickLink != null) && !clickLink.isEmpty()) &&
                   ((installLocation != null) && (!installLocation.isEmpty()));
        }

        /**
         * Installed means the toolexec path, together with the macapp name if given, resolves
         * through assertExecutable; with no toolexec path the tool never counts as installed.
         */
        public boolean isDownloadableInstalled() {
            if((toolExecutable == null) || toolExecutable.isEmpty()){
                return false;
            }
            return UtilsInstallation.assertExecutable(toolExecutable,
                                                      macAppExecutable) != null;
        }

        public boolean hasValidDownloadLink() {
            return getPlatformDownloadLink() != null;
        }

        /**
         * A multi-platform link takes precedence over the platform-specific ones. Otherwise the
         * current OS family selects its own link, and a missing or empty one gives null rather
         * than a link for another platform.
         */
        public String getPlatformDownloadLink() {
            if((multiPlatformLink != null) && (!multiPlatformLink.isEmpty())){
                return multiPlatformLink;
            }
            if(OS.isFamilyWindows()){
                if((winLink != null) && (!winLink.isEmpty())){
                    return winLink;
                }
                return null;
            }
            if(OS.isFamilyMac()){
                if((macosLink != null) && (!macosLink.isEmpty())){
                    return macosLink;
                }
                return null;
            }
            if(OS.isFamilyUnix()){
                if((linuxLink != null) && (!linuxLink.isEmpty())){
                    return linuxLink;
                }
                return null;
            }
            return null;
        }

        /**
         * Checks whether the tool can run now and caches the resolved executable. A toolexec path
         * is checked first; only when it is null is the findexecutable name searched. Example: a
         * resolved executable with detection files a.txt and b.txt, where b.txt does not resolve
         * under the install root, gives false.
         */
        public boolean detect() {
            boolean detectResult = false;
            if(toolExecutable != null) {
                // check the tool executable, also considering the Mac application executable if given
                detectedExecutable = UtilsInstallation.assertExecutable(toolExecutable, macAppExecutable);
                detectResult = (detectedExecutable != null);
            } else if(findExecutable != null) {
                detectedExecutable = UtilsInstallation.findApplicationExecutable(findExecutable);
                detectResult = (detectedExecutable != null);
            }
            // detectVeto stays true only while each listed file resolves; the first file that does
            // not turns it false and ends the loop.
            if(detectResult && (detectionList != null) && (detectionList.size() > 0) ) {
                boolean detectVeto = true;
                for(String currFile : detectionList) {
                    String currFilePath = UtilsInstallation.pathFromInstallRoot(currFile);
                    if(currFilePath == null) {
                        detectVeto = false;
                        break;
                    }
                }
                return detectResult && detectVeto;
            }
            return detectResult;
        }

        /**
         * Returns the value cached by the most recent detect, so callers run detect first, as the
         * click listeners do.
         */
        public String getExecutable() {
            return detectedExecutable;
        }

        public boolean isDialogBased() {
            return (dialogSettings != null);
        }

    }


    /**
     * Highlights a button holder while the mouse is over it and restores its colours on exit.
     * Registered on holder, canvas and label, it always works on the holder given at construction
     * and its children. The Foreground and Background keys hold the colours saved by
     * createCanvasButton.
     */
    class ButtonColourManager implements MouseTrackListener {
        private Composite composite;
        private RGB panelButtonHighlightRGB;
        public static final String PROPERTY_FOREGROUND = "Foreground";
        public static final String PROPERTY_BACKGROUND = "Background";

        public ButtonColourManager(Composite composite, RGB panelButtonHighlightRGB) {
            this.composite                      = composite;
            this.panelButtonHighlightRGB        = panelButtonHighlightRGB;
        }

        @Override
        public void mouseEnter(MouseEvent e)
        {
            // Holder, label and canvas all take the highlight colour so the whole button looks
            // like one block.
            composite.setBackground(SWTResourceManager.getColor(panelButtonHighlightRGB));
            StyledText textLabel = null;
            Canvas canvas = null;
            Control[] children = composite.getChildren();
            for(Control currentControl : children) {
                if(currentControl instanceof StyledText) {
                    textLabel = (StyledText)currentControl;
                } else if(currentControl instanceof Canvas) {
                    canvas = (Canvas)currentControl;
                }
            }
            if(textLabel != null) {
                textLabel.setBackground(SWTResourceManager.getColor(panelButtonHighlightRGB));

                // check if the tool associated with the button is valid
                ButtonCreationInfo buttonInfo = (ButtonCreationInfo) canvas.getData(BUTTON_PROPERTY_INFO);
                Boolean validLicense = (Boolean)canvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
                // Only a detected and licensed tool turns blue; otherwise the label keeps its
                // current colour.
                if(!buttonInfo.detect() || (!validLicense)) {
                    // keep the text colour as it was upon initialization of the button
                } else  {
                    // tool is executable, so we can set a blue (highlighted) foreground colour
                    textLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
                }
            }
            if(canvas != null) {
                canvas.setBackground(SWTResourceManager.getColor(panelButtonHighlightRGB));
            }
        }

        @Override
        public void mouseExit(MouseEvent e)
        {
            // Leaving the holder to enter its own canvas or label also fires an exit; when the
            // pointer is over a child, the highlight is kept.
            if(mouseAtChildControl(composite, e.x, e.y)) {
                return;
            }

            StyledText textLabel = null;
            Canvas canvas = null;
            Control[] children = composite.getChildren();
            for(Control currentControl : children) {
                if(currentControl instanceof StyledText) {
                    textLabel = (StyledText)currentControl;
                } else if(currentControl instanceof Canvas) {
                    canvas = (Canvas)currentControl;
                }
            }
            if(textLabel != null) {
                Color buttonOriginalBackgroundColor = (Color)textLabel.getData(PROPERTY_BACKGROUND);
                textLabel.setBackground((Color)textLabel.getData(PROPERTY_BACKGROUND));
                // check if the tool associated with the button is valid
                ButtonCreationInfo buttonInfo =
                        (ButtonCreationInfo) canvas.getData(BUTTON_PROPERTY_INFO);
                Boolean validLicense = (Boolean)textLabel.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
                // Undetected or unlicensed tools go gray, in line with updateButtonAndLabel, even
                // if the label was normal when the holder was built.
                if(!buttonInfo.detect() || (!validLicense)) {
                    textLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));

                } else {
                    // tool is executable, so the original foreground colour is restored
                    textLabel.setForeground((Color)textLabel.getData(PROPERTY_FOREGROUND));

                }
                // The holder takes the label's saved background, which createCanvasButton copied
                // from the holder itself.
                composite.setBackground(buttonOriginalBackgroundColor);
            }
            if(canvas != null) {
                canvas.setBackground((Color)canvas.getData(PROPERTY_BACKGROUND));
            }
        }

        @Override
        public void mouseHover(MouseEvent e) {}

        /**
         * Tests the event point against each child's bounds, which are in the holder's
         * coordinates.
         */
        protected boolean mouseAtChildControl(Composite buttonHolder, int x, int y) {
            Control[] children = buttonHolder.getChildren();
            for(Control currentChild : children){
                if(currentChild.getBounds().contains(x, y)){
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Whenever the given control is hovered over with the mouse, a tooltip associated
     * with the control is displayed.
     */
    private class ButtonHoverListener implements MouseTrackListener {

        /**
         * Stays null if the tooltip could not be built; that failure is logged in the constructor.
         */
        ButtonToolTip tooltip = null;

        public ButtonHoverListener(final String text, Control control) {
            try {
                tooltip = new ButtonToolTip(control, text);
                tooltip.setHideOnMouseDown(false);
            } catch (Exception e) {
                e.printStackTrace();
                UtilsLaunch.logText("Error setting up tool-tip for button");
                UtilsLaunch.logText(e.getMessage());
            }
        }

        @Override
        public void mouseHover(MouseEvent event) {
            // Shows the tooltip at the hover point; because hide-on-mouse-down was turned off,
            // pressing a button does not close it.
            tooltip.show(new Point(event.x, event.y));
        }

        @Override
        public void mouseExit(MouseEvent e) {
        }

        @Override
        public void mouseEnter(MouseEvent e) {
        }
    }

    /**
     * Receives application watcher notifications for one holder and refreshes it from the tool's
     * current detection state.
     */
    private class AppSubscriptionObserver implements Observer {
        private Composite applicationComposite;

        public AppSubscriptionObserver(Composite applicationComposite){
            this.applicationComposite = applicationComposite;
        }

        @Override
        public void update(Observable subscription, Object arg) {
            // syncExec runs the update on the UI thread, where SWT widgets must be touched, and
            // blocks the notifying thread until it finishes.
            Display.getDefault().syncExec(new Runnable() {
                @Override
                public void run() {
                    updateButtonAndLabel(applicationComposite);
                }
            });
        }
    }


    /**
     * Click handler for downloadable tools. Installed tools are launched, after a confirmation for
     * third-party or lab tools; missing tools open the canvas's context menu, which offers the
     * download.
     */
    class DownloadMouseListener implements MouseListener {
        private ButtonCreationInfo  buttonCreationInfo;
        private CommandHistory      commandHistory;
        private Shell               parentShell;


        public DownloadMouseListener(Shell parentShell, ButtonCreationInfo buttonCreationInfo, CommandHistory commandHistory) {
            this.buttonCreationInfo         = buttonCreationInfo;
            this.commandHistory             = commandHistory;
            this.parentShell                = parentShell;
        }

        @Override
        public void mouseDoubleClick(MouseEvent event) {
            // The double click and the second release carry a click count of 2, and mouseUp acts
            // on the first click only, so a double click launches once.
            mouseUp(event);
        }

        @Override
        public void mouseDown(MouseEvent event)
        {}

        @Override
        public void mouseUp(MouseEvent event)
        {
            // First we check if it is a valid left button click
            int pressedButton = event.button;
            // Only button 1 (normally the left button) acts, on the first click of a double click.
            if(pressedButton != 1 || event.count > 1){
                return;
            }
            // Installation is checked at click time, so a tool installed after the panel was built
            // launches without a rebuild.
            if(buttonCreationInfo.isDownloadableInstalled()) {
                if(buttonCreationInfo.toolExecutable != null) {
                    // assertExecutable resolves the toolexec path to the command that is run.
                    String executionCommand = UtilsInstallation.assertExecutable( buttonCreationInfo.toolExecutable,
                                                                                  buttonCreationInfo.macAppExecutable);
                    boolean continueExecution = false;

                    // Third-party and lab tools each get their own confirmation, keyed by a
                    // message id; only a positive answer continues the launch, and other tools
                    // launch directly.
                    if(buttonCreationInfo.thirdParty) {
                        String msgBoxId = "ThirdParty.execute.showMsg";
                        String msgBoxTitle = "Executing third-party software";
                        String msgBoxInfo = "NOTICE: Launcher is about to start up licensed software from " +
                                            "a third-party software provider (not RTI). All use of this " +
                                            "software is subject solely to the license agreement " +
                                            "between you and the third-party software provider";
                        continueExecution = UtilsLaunch.showConfirmDialogPersist(msgBoxId,
                                                                                 msgBoxTitle,
                                                                                 msgBoxInfo,
                                                                                 buttonCreationInfo.clickLink,
                                                                                 buttonCreationInfo.iconPath,
                                                                                 parentShell);
                    } else if(buttonCreationInfo.lab){
                        String msgBoxId = "Labs.notConnext.showMsg";
                        String msgBoxTitle = "Executing RTI experimental component";
                        String msgBoxInfo = "This evaluation software is not part of RTI Connext Professional. " + "See documentation for licensing details.";
                        continueExecution = UtilsLaunch.showConfirmDialogPersist(msgBoxId,
                                                                                 msgBoxTitle,
                                                                                 msgBoxInfo,
                                                                                 null,
                                                                                 buttonCreationInfo.iconPath,
                                                                                 parentShell);
                    } else {
                        continueExecution = true;
                    }
                    if(continueExecution){
                        UtilsLaunch.executeProgram(parentShell, executionCommand, commandHistory);
                    }
                } else {
                    String locationPath = buttonCreationInfo.getCurrentInstallLocation();
                    UtilsLaunch.openFileOrURL(locationPath);
                }

            } else {
                // if it is not installed, we display the context menu that will allow us
                // to download the tool by clicking on it
                Canvas buttonClicked = (Canvas)event.widget;
                // Opens the menu built by generateContextMenuFactory; a canvas without a menu
                // ignores the click.
                Menu buttonMenu = buttonClicked.getMenu();
                if(buttonMenu != null) {
                    buttonMenu.setVisible(true);
                }
            }

        }

    }

    /**
     * Launches a plain tool on a left click, either in a terminal or as a program, using the
     * executable found by detect.
     */
    class ToolLauncherMouseListener implements MouseListener {
        private Shell               parentShell                     = null;
        private ButtonCreationInfo  buttonInfo;
        private CommandHistory      commandHistory;

        public ToolLauncherMouseListener(Shell parentShell, ButtonCreationInfo buttonInfo, CommandHistory commandHistory) {
            this.buttonInfo                 = buttonInfo;
            this.commandHistory             = commandHistory;
            this.parentShell                = parentShell;
        }

        @Override
        public void mouseDoubleClick(MouseEvent event) {
            mouseUp(event);
        }

        @Override
        public void mouseDown(MouseEvent event) {
        }

        @Override
        public void mouseUp(MouseEvent event) {
            Canvas buttonCanvas = (Canvas)event.widget;
            Boolean validLicense = (Boolean)buttonCanvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
            // A null flag counts as licensed; only an explicit false blocks the click.
            if((validLicense != null) && (!validLicense)){
                return;
            }
            // detect also refreshes the cached executable that getExecutable returns below, so
            // this call must stay before it.
            if((buttonInfo != null) && (!buttonInfo.detect())) {
                return;
            }
            // First we check if it is a valid left button click
            int pressedButton = event.button;
            // Only button 1 acts, and only on the first click, since mouseDoubleClick forwards
            // here with a count of 2.
            if(pressedButton != 1 || event.count > 1){
                return;
            }
            String executionCommand = buttonInfo.getExecutable();
            if(buttonInfo.executeOnTerminal) {
                // Runs in a terminal with no extra arguments; a false result is reported to the
                // user in a message box.
                boolean cmdExecuted = UtilsLaunch.executeTerminalCommand(null, executionCommand, new String[0], commandHistory, null);
                if(!cmdExecuted) {
                    MessageBox mb = new MessageBox(parentShell);
                    mb.setText("Error launching command");
                    mb.setMessage("An error happened while launching command: " + executionCommand);
                    mb.open();
                }
            } else {
                UtilsLaunch.executeProgram(parentShell, executionCommand, commandHistory);
            }
        }

    }

    /**
     * Opens a BaseDialog subclass on a left click, created by reflection with a Shell and
     * DialogSettings constructor. Closing the dialog only hides it, and the hidden shell is
     * remembered so the next click shows it again instead of building a new one.
     */
    class BaseDialogLauncherMouseListener implements MouseListener {
        private Shell parentShell;
        private DialogSettings dialogSettings = null;
        /**
         * Set only from the close handler, so it is null until a dialog from this button has been
         * closed once.
         */
        private Shell lastDialogShell = null;

        public BaseDialogLauncherMouseListener(DialogSettings dialogSettings, Shell parentShell) {
            this.dialogSettings = dialogSettings;
            this.parentShell = parentShell;
        }

        @Override
        public void mouseDoubleClick(MouseEvent event) {
            mouseUp(event);
        }

        @Override
        public void mouseDown(MouseEvent event) {
        }

        @Override
        public void mouseUp(MouseEvent event) {
            Canvas buttonCanvas = (Canvas)event.widget;
            ButtonCreationInfo buttonInfo = (ButtonCreationInfo)buttonCanvas.getData(BUTTON_PROPERTY_INFO);
            Boolean validLicense = (Boolean)buttonCanvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
            if((validLicense != null) && (!validLicense)){
                return;
            }
            if((buttonInfo != null) && (!buttonInfo.detect())) {
                return;
            }
            // First we check if it is a valid left button click
            int pressedButton = event.button;
            if(pressedButton != 1 || event.count > 1){
                return;
            }

            Shell dialogShell = null;
            // A remembered shell that is hidden is shown again with its state intact; in any other
            // case a new dialog instance is created.
            if((lastDialogShell != null) && !lastDialogShell.getVisible()){
                // if we have already launched a dialog for this button and it is still
                // available (but hidden) then we just make it visible again:
                lastDialogShell.setVisible(true);

            } else {
                try {
                    // Reflection needs a public constructor taking exactly Shell and
                    // DialogSettings; a missing one or a failing constructor is caught and logged
                    // below.
                    BaseDialog currentDialog = (BaseDialog)this.dialogSettings.dialogClass
                            .getConstructor(Shell.class, DialogSettings.class).newInstance(this.parentShell, dialogSettings);
                    currentDialog.open();
                    dialogShell = currentDialog.getShell();
                    dialogShell.addShellListener(new ShellAdapter(){
                       @Override
                       public void shellClosed(ShellEvent event)
                       {
                           Shell currentShell = (Shell)event.widget;
                           lastDialogShell = currentShell;
                           lastDialogShell.setVisible(false);
                           // doit false cancels the close, so the shell survives hidden and can be
                           // shown again.
                           event.doit = false;
                       }
                     });
                } catch (Exception e) {
                    e.printStackTrace();
                    UtilsLaunch.logText("Error launching dialog class for " + this.dialogSettings.title);
                }
            }
        }

    }

    /**
     * Opens a JFace dialog on a left click and, when it ends with OK, hands it as an
     * ICommandsProvider to runCommandsProvider together with the resolved tool executable.
     */
    class JFaceDialogLauncherMouseListener implements MouseListener {
        private Shell parentShell;
        private DialogSettings dialogSettings = null;
        private String toolExecutable;

        public JFaceDialogLauncherMouseListener(DialogSettings dialogSettings, Shell parentShell) {
            this.dialogSettings = dialogSettings;
            this.parentShell = parentShell;
            // The executable is resolved once here, when the button is built, not at each click.
            this.toolExecutable = UtilsInstallation.assertExecutable( dialogSettings.commandPath, null);
        }

        @Override
        public void mouseDoubleClick(MouseEvent event) {
            mouseUp(event);
        }

        @Override
        public void mouseDown(MouseEvent event) {
        }

        @Override
        public void mouseUp(MouseEvent event) {
            Canvas buttonCanvas = (Canvas)event.widget;
            ButtonCreationInfo buttonInfo = (ButtonCreationInfo)buttonCanvas.getData(BUTTON_PROPERTY_INFO);
            Boolean validLicense = (Boolean)buttonCanvas.getData(BUTTON_PROPERTY_VALID_LICENSE_NAME);
            if((validLicense != null) && (!validLicense)){
                return;
            }
            if((buttonInfo != null) && (!buttonInfo.detect())) {
                return;
            }
            // First we check if it is a valid left button click
            int pressedButton = event.button;
            if(pressedButton != 1 || event.count > 1){
                return;
            }
            Dialog currentDialog = null;
            try {
                // A new dialog is built on every click through its one-argument Shell constructor.
                currentDialog = (Dialog)this.dialogSettings.jfaceDialogClass
                                                .getConstructor(Shell.class).newInstance(this.parentShell);
                if(!(currentDialog instanceof ICommandsProvider)){
                    UtilsLaunch.logText(   "Error creating dialog class for " + this.dialogSettings.title + "; " +
                                           "dialog class must " +
                                           "implement ICommandsProvider interface");
                }
                int dialogReturnCode = currentDialog.open();
                // Only an OK return runs the commands; -1 and any other code, such as cancel, do
                // nothing.
                if(dialogReturnCode != -1) {
                    if(dialogReturnCode == Dialog.OK){
                        UtilsLaunch.runCommandsProvider((ICommandsProvider)currentDialog,
                                                        dialogSettings,
                                                        toolExecutable,
                                                        this.parentShell);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UtilsLaunch.logText("Error launching dialog class for " + this.dialogSettings.title);
                UtilsLaunch.logText(e.getMessage());
            }
        }

    }


}
