/*
 * Builds the hover tooltip for a launcher button canvas. The constructor splits the given text at
 * its first colon into a short title and a description. It trims each description line and notes
 * whether any line holds an http or https address, in which case the text is passed through
 * HtmlLinkProducer. Each time the tip is shown, createToolTipContentArea checks the button's
 * detection and licence state, picks a title, message and optional alert icon, and lays them out
 * in a two-column grid. contains() relies on the shell recorded during that build.
 */
package com.lornevex.tools.launcher.util;

import com.lornevex.tools.launcher.main.AppLookAndFeel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * The Class ButtonToolTip provides description and warning status tooltips when the mouse is
 * hovered over the icons/buttons.
 */
public class ButtonToolTip extends ToolTip {

    // The short title/sentence tool-tip caption
    String toolTipText = null;

    // The button information from the configuration file
    PanelConfigurator.ButtonCreationInfo buttonInfo;

    // The icon which may have a warning icon overlaying
    Canvas canvasButton = null;

    /**
     * Filled once by the constructor and read again every time the tooltip content is rebuilt.
     */
    StringInfo messageStrings = null;

    /**
     * Holds the description as it is built line by line, whether any line carried a web address,
     * and the finished text that the content area shows.
     */
    private static class StringInfo {

        public StringBuilder messageBuilder;
        public boolean containsHtmlLink = false;
        public String finalString;

        public StringInfo() {
            super();
            this.messageBuilder = new StringBuilder();
            this.finalString = null;
        }
    }

    /** The tooltip of a newer-panel button: its text (same "Title: description" form) */
    public ButtonToolTip(Control control, ToolTipInformation tooltipInfo) throws Exception {
        // Delegates to the string constructor, so the text from tooltipInfo must also contain a
        // colon or an exception is thrown.
        this(control, tooltipInfo.getText());
    }

    /** The shell of the tooltip while it shows */
    private org.eclipse.swt.widgets.Shell tipShell = null;

    /**
     * @return whether the point (relative to the button) is over the showing tooltip
     */
    public boolean contains(int x, int y) {
        // tipShell is only set when content is built, so this returns false before the tip has
        // ever shown and while it is hidden or disposed.
        if (tipShell == null || tipShell.isDisposed() || !tipShell.isVisible()) {
            return false;
        }
        // The button-relative point is converted to display coordinates because a shell's bounds
        // are expressed in display coordinates.
        return tipShell.getBounds().contains(this.canvasButton.toDisplay(x, y));
    }

    public ButtonToolTip(Control control, String text) throws Exception {
        // The true argument selects manual activation in JFace's ToolTip, so showing the tip is
        // left to the caller rather than to hover listeners.
        super(control, 1, true);

        // The control must be a Canvas carrying its button information under the "ButtonInfo" data
        // key, since both casts depend on it.
        this.buttonInfo = (PanelConfigurator.ButtonCreationInfo) control.getData("ButtonInfo" );
        this.canvasButton = (Canvas) control;

        this.messageStrings = new StringInfo();

        // The description text is prefixed by a tooltipText, e.g.
        // I want to describe what this does!:
        int indexColon = text.indexOf(':');

        // Text with no colon at all is rejected before any field beyond the builder is set.
        if (indexColon == -1) {
            throw new Exception("Invalid tool-tip text - missing colon in description");
        }

        // For "Launch tool: Opens the tool", the title becomes "Launch tool".
        this.toolTipText = text.substring(0, indexColon);

        // In the same example, index 11 plus 2 gives 13, so the description is "Opens the tool".
        // At least one character must follow the colon for this substring to succeed.
        int startDesc = text.indexOf(':') + 2; // skip the colon and the character after it

        // Now the rest is the description
        String descText = text.substring(startDesc);
        BufferedReader reader = new BufferedReader(new StringReader(descText));
        String temp = null;

        try {
            // Every line gets a line separator after it, so finalString always ends with one and
            // the messages appended later start on a new line.
            while ((temp = reader.readLine()) != null) {
                String trimmed = temp.trim();

                this.messageStrings.messageBuilder.append(trimmed);
                this.messageStrings.messageBuilder.append(System.getProperty("line.separator"));

                // Once one line has a link, the remaining lines are not scanned for one.
                if (!this.messageStrings.containsHtmlLink) {
                    if (trimmed.contains("http://" ) || trimmed.contains("https://" )) {
                        this.messageStrings.containsHtmlLink = true;
                    }
                }
            }
            // Only text containing a link is transformed, which matches the later choice of a Link
            // widget over a plain Label.
            if (this.messageStrings.containsHtmlLink) {
                this.messageStrings.finalString = HtmlLinkProducer.transformHtmlStrings(this.messageStrings.messageBuilder.toString());
            } else {
                this.messageStrings.finalString = this.messageStrings.messageBuilder.toString();
            }
        } catch (IOException ex) {
            UtilsLaunch.logText("Failed to read lines from tool-tip text" );
            ex.printStackTrace();
        }
    }

    @Override
    protected Composite createToolTipContentArea(Event event, Composite parent) {
        // Recorded so that contains() can test a point against the tooltip's current bounds.
        this.tipShell = parent.getShell();
        String finalString = this.messageStrings.finalString;
        String subMessage = null;
        String title = null;
        Image alertImage = null;
        Boolean validLicense = (Boolean) this.canvasButton.getData("ValidLicense" );

        // Detection is checked before the licence, so a missing application is reported as "Not
        // detected" whatever its licence state.
        if (!this.buttonInfo.detect()) {
            title = "Not detected: " + this.toolTipText;

            String notDetectedMessage = "Application executable or files not detected.\n";

            if (this.buttonInfo.isDownloadable()) {
                // finalString already ends with a line separator, so the not-detected sentence
                // begins on its own line.
                subMessage = finalString + notDetectedMessage + "Click on the green arrow in the bottom-right of the icon to download and install the product." ;
            } else {
                subMessage = finalString + notDetectedMessage + "Please contact RTI for more information." ;
            }
            alertImage = Display.getDefault().getSystemImage(SWT.ICON_ERROR);
        } else if (!validLicense) {
            // No license or invalid
            title = "Invalid license: " + this.toolTipText;

            // The leading newline adds a blank line between the description and the licence note.
            subMessage = finalString + "\nNote: no license or your license is " + "invalid for this product.\n" + "If you have a " + "license file but it wasn't located by "
                    + "Launcher, you may select this file in the " + "'Installation' tab.\n" + "Please contact RTI for more information.";
            alertImage = Display.getDefault().getSystemImage(SWT.ICON_WARNING);
        } else {
            title = this.toolTipText;
            subMessage = finalString + "Right-click (or Ctrl-click in Mac OS) for additional help and documentation." ;
        }

        // 2 columns: warning icon, text
        Composite composite = new Composite(parent, SWT.NONE);

        // The first column holds the alert icon when there is one, and the second holds the title.
        GridLayout gridLayout = new GridLayout(2, false);

        composite.setLayout(gridLayout);
        composite.setBackground(SWTResourceManager.getColor(AppLookAndFeel.TOOLTIP_BACKGROUND_COLOUR));
        // Forces child widgets to take the tooltip background instead of their own default colour.
        composite.setBackgroundMode(SWT.INHERIT_FORCE);
        if (alertImage != null) {
            // The system icon is copied at a fixed 32 by 32 size, and the paint listener below
            // draws this copy.
            final Image tmpImage = new Image(Display.getCurrent(), alertImage.getImageData().scaledTo(32, 32));
            Canvas canvasAlert = new Canvas(composite, SWT.NO_REDRAW_RESIZE);

            canvasAlert.addPaintListener(new PaintListener() {

                @Override
                public void paintControl(PaintEvent paintEvent) {
                    paintEvent.gc.drawImage(tmpImage, 0, 0);
                }
            });

            // The 32-pixel hints and minimums keep the icon cell exactly the size of the scaled
            // image.
            GridData gridDataAlertCanvas = new GridData(SWT.CENTER, SWT.CENTER, false, false);

            gridDataAlertCanvas.minimumHeight = 32;
            gridDataAlertCanvas.heightHint = 32;
            gridDataAlertCanvas.minimumWidth = 32;
            gridDataAlertCanvas.widthHint = 32;
            canvasAlert.setLayoutData(gridDataAlertCanvas);
            {
                // With an icon present, the title sits in the second column beside it.
                Label lblTitle = new Label(composite, SWT.WRAP);
                FontData fd = lblTitle.getFont().getFontData()[0];

                fd.setStyle(SWT.BOLD);
                lblTitle.setFont(new Font(Display.getCurrent(), fd));
                lblTitle.setForeground(SWTResourceManager.getColor(AppLookAndFeel.RTI_BLUE_COLOUR));
                lblTitle.setText(title);
                lblTitle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
            }
        } else {
            Label lblTitle = new Label(composite, SWT.WRAP);
            FontData fd = lblTitle.getFont().getFontData()[0];

            fd.setStyle(SWT.BOLD);
            lblTitle.setFont(new Font(Display.getCurrent(), fd));
            lblTitle.setForeground(SWTResourceManager.getColor(AppLookAndFeel.RTI_BLUE_COLOUR));
            lblTitle.setText(title);

            // With no icon, the title spans both columns.
            GridData gridDataTitle = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);

            lblTitle.setLayoutData(gridDataTitle);
        }

        if (this.messageStrings.containsHtmlLink) {
            // A Link widget is used so that the anchors produced by HtmlLinkProducer can be
            // clicked.
            Link link = new Link(composite, SWT.WRAP);

            link.setText(subMessage);
            link.addSelectionListener(new SelectionListener() {

                @Override
                public void widgetDefaultSelected(SelectionEvent event) {
                    widgetSelected(event);
                }

                @Override
                public void widgetSelected(SelectionEvent event) {
                    // For an SWT Link, event.text is the target of the anchor that was clicked,
                    // and that target is opened.
                    UtilsLaunch.openFileOrURL(event.text);
                }
            });

            GridData gridDataLink = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);

            // The indent sets the message body in from the title.
            gridDataLink.horizontalIndent = 10;
            link.setLayoutData(gridDataLink);
        } else {
            Label lblSubMessage = new Label(composite, SWT.WRAP);
            
            lblSubMessage.setText(subMessage);

            GridData gridDataSubMessage = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
            
            gridDataSubMessage.horizontalIndent = 10;
            lblSubMessage.setLayoutData(gridDataSubMessage);
        }

        return composite;
    }
}
