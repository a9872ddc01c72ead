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
	
	/**
	 * Used only by main, to log that the standalone test started.
	 */
	private static final Logger logger = Logger.getLogger(InfoPanel.class);
	
	public InfoPanel(Composite parent, int style) {
		// The double-buffering and no-redraw-on-resize bits are OR'ed onto the caller's style, so
		// any bits the caller passes are kept.
		super(parent, style | SWT.DOUBLE_BUFFERED | SWT.NO_REDRAW_RESIZE);
		
		// One hand cursor is created here and shared by every link below, so all of them show the
		// same pointer on hover.
		Cursor handCursor = new Cursor(this.getDisplay(), SWT.CURSOR_HAND);
		
		// Set the GridLayout for the panel.
		GridLayout gridLayout = new GridLayout(5, false);
    	gridLayout.marginLeft = 20;
    	gridLayout.marginRight = 10;
    	gridLayout.marginHeight = 15;
    	gridLayout.verticalSpacing = 10;
    	gridLayout.horizontalSpacing = 0;
		// Five columns: the title, version and description rows span all five, and the link rows
		// split them as 2+1+1+1, 4+1, 3+2 and 1+4.
		setLayout(gridLayout);
		
    	setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundInfo.png"));
    	// INHERIT_DEFAULT lets child labels show the panel's background image behind them unless a
    	// child sets its own background.
    	setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		Label titleLabel = new Label(this, SWT.DOUBLE_BUFFERED | SWT.NO_REDRAW_RESIZE | SWT.NO_BACKGROUND);
        titleLabel.setText("RTI Recording Console");
        titleLabel.setForeground(Colors.titleColor);
		titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
		GridData titleLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 5, 1);
		// Overrides the FILL given to the GridData constructor, so the title sits centered at its
		// preferred width instead of stretching.
		titleLabelGD.horizontalAlignment = SWT.CENTER ;
		titleLabel.setLayoutData(titleLabelGD);
		
		Label rtiLabel = new Label(this, 1);
		rtiLabel.setForeground(Colors.labelColor);
		rtiLabel.setFont(Fonts.getTextFont(getDisplay()));
		// The revision is appended only when it is non-null and non-empty; for example, version
		// 5.3 with revision 1 gives " Version: 5.3.1", while an empty revision leaves " Version:
		// 5.3".
		String versionText = " Version: " + Settings.instance().getVersion();
		if(Settings.instance().getRev() != null && !Settings.instance().getRev().equals(""))
			versionText += "." + Settings.instance().getRev();
		rtiLabel.setText("A Distributed Data Recorder, by Example Corp.\n" +
						 "Copyright © 2011-2017 Example Corp. All rights reserved. " + versionText);
		GridData rtiLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 5, 1);
		rtiLabelGD.horizontalAlignment = SWT.CENTER;
		rtiLabel.setLayoutData(rtiLabelGD);
		
		Label descriptionLabel = new Label(this, 1);
		descriptionLabel.setForeground(Colors.labelColor);
		descriptionLabel.setFont(Fonts.getTextFont(getDisplay()));			
		descriptionLabel.setText("\n This recording console provides a simple way to record and replay  \n " +
								 "any data that is sent over RTI Connext™, by configuring, \n " +
								 "controlling and monitoring RTI's Record and Replay services. \n");
		GridData descriptionLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 5, 1);
		descriptionLabel.setLayoutData(descriptionLabelGD);
		
		// Set up some styling for the links to files and such.
		StyleRange linkStyle = new StyleRange();
		// Zero length is a placeholder; each link below sets length to its own text length before
		// applying the range.
		linkStyle.start = 0;
		linkStyle.length = 0;
		linkStyle.underline = true;
		
		final File gsgFile = Locations.getGsgFile();
		// With no guide file the whole quick-start pair is left out, so the following cells move
		// left; GridLayout then starts a new row when a control's span no longer fits the
		// remaining columns.
		if(gsgFile != null) {
			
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
			// Underlines the whole link text: "Getting Started Guide" gives a length of 21,
			// starting at 0.
			linkStyle.length = quickstartLink.getText().length();
			quickstartLink.setStyleRange(linkStyle);
			quickstartLink.setCursor(handCursor);
			quickstartLink.addMouseListener(new MouseListener() {
				
				// The action fires on mouse release only; gsgFile is final so the anonymous
				// listener can capture it.
				public void mouseUp(MouseEvent e) {
					Program.launch(gsgFile.toString());
				}

				@Override
				public void mouseDown(MouseEvent arg0) {}

				@Override
				public void mouseDoubleClick(MouseEvent arg0) {}
			});
		}
		
		// Add a "or the User's Manual" phrase.
		final File usersManual = Locations.getUsersManualFile();
		// The manual phrase and its link take one column each, filling the row the quick-start
		// pair (2+1) began.
		if(usersManual != null) {	
			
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

				@Override
				public void mouseDown(MouseEvent arg0) {}

				@Override
				public void mouseDoubleClick(MouseEvent arg0) {}
			});
		}
		
		// Add the link to the support portal.
		Label portalText = new Label(this, SWT.NONE);
		portalText.setText(" More information is available at the RTI support portal - ");
		portalText.setFont(Fonts.getLinkFont(getDisplay()));
		portalText.setForeground(Colors.labelColor);
		// A span of four plus the one-column link fills a whole five-column row.
		GridData portalTextGD = new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1);
		portalText.setLayoutData(portalTextGD);	
		StyledText portalLink = new StyledText(this, SWT.NONE);
		portalLink.setText("help.vendor.example");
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
				// Program.launch passes the web address to the system's default handler, normally
				// a browser.
				Program.launch("https://help.vendor.example");
			}

			@Override
			public void mouseDown(MouseEvent arg0) {}

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {}
		});
		
		// Add the bit about support contact info.
		Label emailText = new Label(this, SWT.NONE);
		emailText.setText(" For any questions, please contact RTI support at:  ");
		emailText.setFont(Fonts.getLinkFont(getDisplay()));
		emailText.setForeground(Colors.labelColor);
		emailText.setSize(180, 40);
		// Three columns of text plus the two-column address fill the row; the address is a plain
		// Label with no listener, so it is not clickable.
		GridData emailTextGD = new GridData(SWT.FILL, SWT.NONE, false, false, 3, 1);
		emailText.setLayoutData(emailTextGD);
		
		Label emailLabel = new Label(this, SWT.NONE);
		emailLabel.setText("help@vendor.example");
		emailLabel.setFont(Fonts.getLinkFont(getDisplay()));
		emailLabel.setForeground(Colors.labelColor);
		GridData emailLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1);
		emailLabel.setLayoutData(emailLabelGD);
		
		// Add the link to the current log file.
		Label logLabel = new Label(this, SWT.NONE);
		logLabel.setText(" Log:");
		logLabel.setFont(Fonts.getLinkFont(getDisplay()));
		logLabel.setForeground(Colors.labelColor);
		GridData logLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		logLabel.setLayoutData(logLabelGD);
		
		StyledText logLink = new StyledText(this, SWT.NONE);
		// The leading space separates the file name from the "Log:" label.
		logLink.setText(" " + Settings.instance().getLogFileName());
		logLink.setCaret(null);
		logLink.setFont(Fonts.getLinkFont(getDisplay()));
		logLink.setForeground(Colors.linkColor);
		GridData logLinkGD = new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1);
		logLink.setLayoutData(logLinkGD);
		// The underline skips that leading space: for a log name "ddr.log" the text is " ddr.log"
		// (8 characters), so the range starts at 1 with length 7.
		linkStyle.start = 1;
		linkStyle.length = logLink.getText().length() - 1;
		logLink.setStyleRange(linkStyle);
		logLink.setCursor(handCursor);
		logLink.addMouseListener(new MouseListener() {
			
			public void mouseUp(MouseEvent arg0) {
				// Reads the log file name again at click time, so it opens whatever the setting
				// holds then, not necessarily the name shown.
				Program.launch(Settings.instance().getLogFileName());
			}

			@Override
			public void mouseDown(MouseEvent arg0) {}

			@Override
			public void mouseDoubleClick(MouseEvent arg0) {}	
		});			
	}
	
	/**
	 * Standalone entry point that shows the panel in its own shell and runs the SWT event loop
	 * until the shell is closed.
	 */
	public static void main(String[] args) {

		logger.debug("Record and Replay Composite test");

    	Display		display;
    	Shell 		shell;
    	
		display = new Display ();
		shell = new Shell(display);
		shell.setText("RTI DDR Schedule");
		
    	GridLayout shellGridLayout = new GridLayout(1, false);
    	shellGridLayout.horizontalSpacing = 0;
    	shellGridLayout.verticalSpacing = 0;
    	shellGridLayout.marginHeight = 0;
    	shellGridLayout.marginWidth = 0;
    	shell.setLayout(shellGridLayout);
    	

		// Create the info container.
		InfoPanel infoPanel = new InfoPanel(shell, SWT.NONE);
		GridData infoPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		infoPanel.setLayoutData(infoPanelGD);	
		
	    shell.setSize(750, 400);

		// pack resizes the shell to the panel's preferred size, replacing the size set just above.
		shell.pack();
		shell.open();
		while (!shell.isDisposed ()) {
			if (!display.readAndDispatch ()) display.sleep ();
		}
		display.dispose();
	}
}
