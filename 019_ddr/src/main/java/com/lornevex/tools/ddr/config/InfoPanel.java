/*
 * Builds a fixed information panel on a five-column grid over a background image. It holds a
 * centred title, a version line, a description, and rows of plain labels paired with underlined,
 * hand-cursor text widgets. Clicking one of those widgets opens a document, a web page or the log
 * file through the desktop's default program. All widgets are created once in the constructor, and
 * each listener captures the file or name it needs. The guide and manual rows appear only when
 * Locations returns a file for them, and one StyleRange object is reused for every link with its
 * length reset before each use.
 */
package com.lornevex.tools.ddr.config;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Locations;
import com.lornevex.tools.common.Settings;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class InfoPanel extends Composite {
        
    private static final Logger logger = Logger.getLogger(InfoPanel.class);
        
    /**
     * Widgets are added in row-major order, and each row's spans add up to the five columns, so
     * creation order decides the layout. The title, version line and description take a full row
     * each, the guide and manual share a row (2+1+1+1), the portal row is 4+1, the email row 3+2
     * and the log row 1+4.
     */
    public InfoPanel(Composite parent, int style)
    {
        // The double-buffer and no-redraw-on-resize bits are ORed onto whatever style the caller
        // passes, so the panel always paints through an off-screen buffer and is not fully
        // repainted on resize.
        super(parent, style | SWT.DOUBLE_BUFFERED | SWT.NO_REDRAW_RESIZE);
        // One hand cursor is shared by every link widget created below.
        Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
        
        GridLayout gridLayout = new GridLayout(5, false);
        gridLayout.marginLeft = 20;
        gridLayout.marginRight = 10;
        gridLayout.marginHeight = 15;
        gridLayout.verticalSpacing = 10;
        // Zero horizontal spacing lets each label run straight into the link after it, so the pair
        // reads as one sentence.
        gridLayout.horizontalSpacing = 0;
        this.setLayout(gridLayout);
        
        this.setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundInfo.png"));
        // INHERIT_DEFAULT makes children without their own background draw the panel's image
        // behind them.
        this.setBackgroundMode(SWT.INHERIT_DEFAULT);
     
        Label titleLabel = new Label(this, SWT.DOUBLE_BUFFERED | SWT.NO_REDRAW_RESIZE | SWT.NO_BACKGROUND);
        titleLabel.setText("ADS Recording Console");
        titleLabel.setForeground(Colors.titleColor);
        titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
        GridData titleLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 5, 1);
        // This overwrites the FILL alignment passed to the GridData constructor with this flag
        // value; the version line gets the same treatment.
        titleLabelGD.horizontalAlignment = 1 << 24;
        titleLabel.setLayoutData(titleLabelGD);
                
        Label rtiLabel = new Label(this, SWT.BEGINNING);
        rtiLabel.setForeground(Colors.labelColor);
        rtiLabel.setFont(Fonts.getTextFont(getDisplay()));
        String versionText = " Version: " + com.lornevex.tools.common.Settings.instance().getVersion();
        // The revision is appended only when it is non-null and non-empty. Version v with revision
        // r gives " Version: v.r", while a null or empty revision leaves just " Version: v".
        if (com.lornevex.tools.common.Settings.instance().getRev() != null && !com.lornevex.tools.common.Settings.instance().getRev().equals(""))
        {
        	versionText+= "." + com.lornevex.tools.common.Settings.instance().getRev();
        }
        rtiLabel.setText("A Distributed Data Recorder, by Acme Data Systems Inc. (ADS)" + //$NON-NLS-1$
        		         "\n" + //$NON-NLS-1$
                "Copyright " + (char)169 +  " 2011-2013 Acme Data Systems. All rights reserved. " + versionText); //$NON-NLS-1$
        GridData rtiLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 5, 1);
        rtiLabelGD.horizontalAlignment = 1 << 24;
        rtiLabel.setLayoutData(rtiLabelGD);
        
        Label descriptionLabel = new Label(this, SWT.BEGINNING);
        descriptionLabel.setForeground(Colors.labelColor);
        descriptionLabel.setFont(Fonts.getTextFont(getDisplay()));
        descriptionLabel.setText("\n" +
        		                 " This recording console provides a simple way to record and replay " + " \n" +
        		                 " any data that is sent over RTI Connext" + "\u2122" + ", by configuring, " + "\n" + 
                                 " controlling and monitoring ADS's Record and Replay services. " + "\n");
        GridData descriptionLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 5, 1);
        descriptionLabel.setLayoutData(descriptionLabelGD);
                
        // Shared underline style for all links. start stays 0 until the log link, and length is
        // set from each widget's own text just before setStyleRange, because StyledText rejects a
        // range that runs past its text.
        StyleRange linkStyle = new StyleRange();
        linkStyle.start = 0;
        linkStyle.length = 0;
        linkStyle.underline = true;
        
        // Locations may return null for either document; then its text and link pair is not
        // created and that row holds fewer cells. The final local is what the click listener
        // launches.
        final File gsgFile = Locations.getGsgFile();
        if (gsgFile != null)
        {
            
            Label quickstartText = new Label(this, SWT.NONE);        
            quickstartText.setText(" Get a quick start by reading the ");
            quickstartText.setFont(Fonts.getLinkFont(getDisplay()));
            quickstartText.setForeground(Colors.labelColor);
            GridData quickstartTextGD = new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1);
            quickstartText.setLayoutData(quickstartTextGD);
            
            StyledText quickstartLink = new StyledText(this, SWT.NONE);        
            quickstartLink.setText("Getting Started Guide");
            quickstartLink.setCaret(null);
            quickstartLink.setFont(Fonts.getLinkFont(getDisplay()));
            quickstartLink.setForeground(Colors.linkColor);
            GridData quickstartLinkGD = new GridData(SWT.FILL, SWT.NONE, false, false, 1, 1);
            quickstartLink.setLayoutData(quickstartLinkGD);
            
            // Underlines the whole link text, which here is 21 characters.
            linkStyle.length = quickstartLink.getText().length();        
            quickstartLink.setStyleRange(linkStyle);
            quickstartLink.setCursor(handCursor);
        
            quickstartLink.addMouseListener(new MouseListener() {
                public void mouseUp(MouseEvent e) {
                    // Program.launch hands the path string to the operating system's default
                    // program for that file type.
                    Program.launch(gsgFile.toString());
                }
                public void mouseDown(MouseEvent e) { }
                public void mouseDoubleClick(MouseEvent e) { }            
            });
        }
        
        final File usersManual = Locations.getUsersManualFile();
        // If the guide is missing but the manual exists, this pair fills only two cells and the
        // row begins with " or the ".
        if (usersManual != null)
        {        
            Label usersManualText = new Label(this, SWT.NONE);        
            usersManualText.setText(" or the ");
            usersManualText.setFont(Fonts.getLinkFont(getDisplay()));
            usersManualText.setForeground(Colors.labelColor);
            GridData userManualTextGD = new GridData(SWT.FILL, SWT.NONE, false, false, 1, 1);
            usersManualText.setLayoutData(userManualTextGD);
            
            StyledText usersManualLink = new StyledText(this, SWT.NONE);        
            usersManualLink.setText("User's Manual");
            usersManualLink.setCaret(null);
            usersManualLink.setFont(Fonts.getLinkFont(getDisplay()));
            usersManualLink.setForeground(Colors.linkColor);
            GridData usersManualLinkGD = new GridData(SWT.FILL, SWT.NONE, false, false, 1, 1);
            usersManualLink.setLayoutData(usersManualLinkGD);
            
            linkStyle.length = usersManualLink.getText().length();        
            usersManualLink.setStyleRange(linkStyle);
            usersManualLink.setCursor(handCursor);
        
            usersManualLink.addMouseListener(new MouseListener() {
                public void mouseUp(MouseEvent e) {
                    Program.launch(usersManual.toString());
                }
                public void mouseDown(MouseEvent e) { }
                public void mouseDoubleClick(MouseEvent e) { }            
            });
        }
        
        // This text spans four columns; when the row before holds only the two manual cells, it
        // does not fit the three cells left, so GridLayout moves it to a new row.
        Label portalText = new Label(this, SWT.NONE);        
        portalText.setText(" More information is available at the ADS support portal - ");
        portalText.setFont(Fonts.getLinkFont(getDisplay()));
        portalText.setForeground(Colors.labelColor);
        GridData portalTextGD = new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1);
        portalText.setLayoutData(portalTextGD);
        
        StyledText portalLink = new StyledText(this, SWT.NONE);        
        portalLink.setText("support.ads.example");
        portalLink.setCaret(null);
        portalLink.setFont(Fonts.getLinkFont(getDisplay()));
        portalLink.setForeground(Colors.linkColor);
        GridData portalLinkGD = new GridData(SWT.FILL, SWT.NONE, false, false, 1, 1);
        portalLink.setLayoutData(portalLinkGD);
        
        linkStyle.length = portalLink.getText().length();        
        portalLink.setStyleRange(linkStyle);
        portalLink.setCursor(handCursor);

        portalLink.addMouseListener(new MouseListener() {
            public void mouseUp(MouseEvent e) {
                // Launching a URL string opens it in the system's default handler for that scheme.
                Program.launch("https://support.ads.example");
            }
            public void mouseDown(MouseEvent e) { }
            public void mouseDoubleClick(MouseEvent e) { }            
        });
        
        Label emailText = new Label(this, SWT.NONE);        
        emailText.setText(" For any questions, please contact ADS support at:  ");
        emailText.setFont(Fonts.getLinkFont(getDisplay()));
        emailText.setForeground(Colors.labelColor);
        emailText.setSize(180, 40);
        GridData emailTextGD = new GridData(SWT.FILL, SWT.NONE, false, false, 3, 1);
        emailText.setLayoutData(emailTextGD);
        
        Label emailLabel = new Label(this, SWT.NONE);        
        emailLabel.setText("support@ads.example");
        emailLabel.setFont(Fonts.getLinkFont(getDisplay()));
        emailLabel.setForeground(Colors.labelColor);
        GridData emailLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1);
        emailLabel.setLayoutData(emailLabelGD);
                
        Label logLabel = new Label(this, SWT.NONE);        
        logLabel.setText(" Log:");
        logLabel.setFont(Fonts.getLinkFont(getDisplay()));
        logLabel.setForeground(Colors.labelColor);
        GridData logLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        logLabel.setLayoutData(logLabelGD);
        
        StyledText logLink = new StyledText(this, SWT.NONE);        
        // The log name is read once here for display, with one leading space as padding.
        logLink.setText(" " + com.lornevex.tools.common.Settings.instance().getLogFileName());
        logLink.setCaret(null);
        logLink.setFont(Fonts.getLinkFont(getDisplay()));
        logLink.setForeground(Colors.linkColor);
        GridData logLinkGD = new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1);
        logLink.setLayoutData(logLinkGD);
        
        // underline only the file name, not the leading space
        linkStyle.start = 1;
        // For example, the name "a.log" gives the text " a.log" (6 characters), so start 1 and
        // length 5 underline exactly the name; an empty name gives length 0.
        linkStyle.length = logLink.getText().length() - 1;        
        logLink.setStyleRange(linkStyle);
        logLink.setCursor(handCursor);

        logLink.addMouseListener(new MouseListener() {
            public void mouseUp(MouseEvent e) {
                // The file name is read from Settings again at click time rather than taken from
                // the displayed text, so the launched file follows the current setting even if the
                // label was built from an older one.
                Program.launch(com.lornevex.tools.common.Settings.instance().getLogFileName());
            }
            public void mouseDown(MouseEvent e) { }
            public void mouseDoubleClick(MouseEvent e) { }            
        });
        
    }
        
    /**
     * Standalone test that fills a shell with one panel and runs the event loop until the shell is
     * closed, then disposes the display.
     */
    public static void main(String[] args) {
    
        logger.debug("Record and Replay Composite test");
        Display display = new Display();
      
        final Shell shell = new Shell(display);
        shell.setText("ADS DDR Schedule");
        GridLayout shellGridLayout = new GridLayout(1, false);
        shellGridLayout.horizontalSpacing = 0;
        shellGridLayout.verticalSpacing = 0;
        shellGridLayout.marginHeight = 0;
        shellGridLayout.marginWidth = 0;
        shell.setLayout(shellGridLayout);
        
        InfoPanel infoPanel = new InfoPanel(shell, SWT.NONE);
        GridData infoPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        infoPanel.setLayoutData(infoPanelGD);

        shell.setSize(750, 400);
        // pack() resizes the shell to its preferred size, replacing the 750x400 set just before.
        shell.pack();
        shell.open();
      
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }
}
