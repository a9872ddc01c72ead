/*
 * Builds a two-column resources panel: the left column holds tiles built from the first
 * sub-panel's button list, and the right column shows a horizontally scrolling group of fixed-size
 * link entries, each with a 30x30 icon and a clickable label. The three static arrays are parallel
 * and read by the same index. When UtilsLaunch.isDrive() is true, the constructor appends an
 * industry query parameter to the first seven link addresses. SplitPanel.configureContentPanel
 * calls configureLeftComposite and then configureRightComposite.
 */
package com.lornevex.tools.launcher.panel;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.panel.util.Description;
import com.lornevex.tools.launcher.util.Constants;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

public class LearnPanel extends SplitPanel
{
	/**
	 * Must stay the same length and order as resourcesLinks and icons, because
	 * configureRightComposite loops to resources.length and reads all three arrays at index i. A
	 * shorter companion array would throw ArrayIndexOutOfBoundsException.
	 */
	public final static String[] resources = new String[] {"Technical Resources", "Case+Code", "eBooks", "Podcast",
		"Videos","Webinars","WhitePapers","Acme Educational Services","Acme on YouTube","Acme on GitHub"
	};
	/**
	 * Count of leading entries in resourcesLinks that get the industry filter: indexes 0 to 6 are
	 * rewritten, and indexes 7 to 9 are left as written.
	 */
	private static final int resourcesLinksFilter = 7;
	private static final String[] resourcesLinks = new String[] { "https://www.acme.example/resource-library", 
		"https://www.acme.example/developers/case-code" + Constants.APPEND_URL_TRACKING, 
		"https://www.acme.example/resource-library?Resource__Type=eBook", "https://www.acme.example/podcast" + Constants.APPEND_URL_TRACKING,
		"https://www.acme.example/resource-library?Resource__Type=Video", "https://www.acme.example/resource-library?Resource__Type=Webinar",
		"https://www.acme.example/resource-library?Resource__Type=Whitepaper", 
		"https://www.acme.example/services/educational-services" + Constants.APPEND_URL_TRACKING,
		"https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "https://github.com/acme-community"
		};
	// Icons for each resource
	private static final String[] icons = {"Icon_TechResources_32x32.png",
											"Icon_CaseCode_32x32.png",
											"Icon_eBooks_32x32.png",
											"Icon_Podcast_32x32.png",
											"Icon_Videos_32x32.png",
											"Icon_Webinars_32x32.png",
											"Icon_Whitepapers_32x32.png",
											"Icon_Educational_32x32.png",
											"Icon_YouTube_32x32.png",
											"Icon_GitHub_32x32.png"};
	
	/**
	 * Create the LearnPanel.
	 */
	public LearnPanel(String panelFolder)
	{
		super(panelFolder);

		if(UtilsLaunch.isDrive())
		{
			// Rewrites entries of the static array in place. The separator depends on whether the
			// link already has a query: entry 0 has no "?" so it gets "?Industry__Focus=...",
			// while entry 2 already contains "?Resource__Type=eBook" so it gets
			// "&Industry__Focus=...".
			for(int i=0; i<resourcesLinksFilter; i++)
				resourcesLinks[i] += (resourcesLinks[i].contains("?") ? "&" : "?") + "Industry__Focus=Automotive";
		}
	}	
		
	@Override
	protected void configureLeftComposite() 
	{
		// Left column is fixed at 129 pixels wide and only grabs extra vertical space, so the
		// right column takes all spare width.
		GridData buttonsGridData = new GridData(SWT.FILL, SWT.FILL, false, true);
		buttonsGridData.minimumWidth = 129;
		buttonsGridData.widthHint = 129;
		leftComposite.setLayoutData(buttonsGridData);
		GridLayout buttonsLayout =  new GridLayout(1, false);
		buttonsLayout.verticalSpacing = 25;
		leftComposite.setLayout(buttonsLayout);	
		
		Composite content = new Composite(leftComposite, SWT.NONE);	
		content.setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOR));	
		RowLayout gl_leftLayout = new RowLayout(SWT.VERTICAL);
		gl_leftLayout.wrap = true;
		content.setLayout(gl_leftLayout);	
		// Needs loadConfigurationFile to have filled buttonsFiles first, so that index 0 exists.
		// Each enabled Order in that list becomes a tile inside the vertical, wrapping row layout.
		configurePanel(content, AppLookAndFeel.RTI_HIGHLIGHT_COLOR, buttonsFiles.get(0));
	}

	@Override
	protected void configureRightComposite() 
	{
		// The right column goes into the first content composite, which is the two-column grid
		// that SplitPanel.configureContentPanel has just added.
		groupComposite = new Group(contentComposites.get(0), SWT.NONE);
		groupComposite.setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOR));
		((Group) groupComposite).setText("Resources");
		GridData groupCompositeGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		groupComposite.setLayout(new GridLayout(1, false));
		groupComposite.setLayoutData(groupCompositeGridData);
		
		// Only horizontal scrolling is offered: the content uses a vertical RowLayout with wrap,
		// so entries fill a column to the available height and then start a new column to the
		// right, growing sideways.
		final ScrolledComposite contentScrollPanel = new ScrolledComposite(groupComposite, SWT.H_SCROLL);
		contentScrollPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentScrollPanel.setExpandHorizontal(true);
		contentScrollPanel.setExpandVertical(true);
		Composite content = new Composite(contentScrollPanel, SWT.NONE);	
		content.setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOR));	
		RowLayout gl_leftLayout = new RowLayout(SWT.VERTICAL);
		gl_leftLayout.wrap = true;
		content.setLayout(gl_leftLayout);

		for(int i=0; i<resources.length; i++)
		{
			Composite itemComposite = new Composite(content, SWT.BORDER);
			itemComposite.setLayout(new GridLayout(2, false));
			// Every entry is 250x40, leaving room for the 30x30 icon canvas and the link label in
			// the two-column grid.
			itemComposite.setLayoutData(new RowData(250, 40));
			
			Canvas canvas = new Canvas(itemComposite, SWT.NO_REDRAW_RESIZE);
			GridData canvasGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			canvasGridData.minimumHeight = 30;
			canvasGridData.heightHint = 30;
			canvasGridData.minimumWidth = 30;
			canvasGridData.widthHint = 30;
			canvas.setLayoutData(canvasGridData);
			
			// Decodes the icon named at the same index and rescales it to 30x30 to match the
			// canvas size hints. Otherwise a larger source image would be clipped when drawn at
			// the origin.
			InputStream iconStream = UtilsInstallation.findIconImageDefault(icons[i]);
			Image browserImage = new Image(Display.getCurrent(), new ImageData(iconStream));
			final Image iconImage = new Image(Display.getCurrent(), browserImage.getImageData().scaledTo(30, 30));
			
			canvas.addPaintListener(new PaintListener() 
			{
				public void paintControl(PaintEvent e) 
				{
					// Draws the pre-scaled image at the top-left corner on every paint.
					// NO_REDRAW_RESIZE avoids a full repaint when the fixed-size canvas is
					// resized.
					e.gc.drawImage(iconImage, 0, 0);
				}
			 });
			
			// Label text and link are paired by index, so the text from resources[i] opens
			// resourcesLinks[i].
			Description description = new Description(resources[i], resourcesLinks[i]);
			UtilsLaunch.configureLabelLink(itemComposite, description, false, false, 1, 1);
		}
		SWTUtils.controlHorizontalListener(contentScrollPanel, content);
		// The content must be set on the ScrolledComposite for it to be shown and scrolled. Before
		// that, all entries have been added.
		contentScrollPanel.setContent(content);			
	}
}
