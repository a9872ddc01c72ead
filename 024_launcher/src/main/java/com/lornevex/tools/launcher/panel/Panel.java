/*
 * Builds one launcher tab from a panel folder. loadConfigurationFile reads the folder's
 * configuration, falling back to a default ConfigurationTab named after the folder, and fills
 * buttonsFiles with one ordered list of Order entries per sub-panel. configurePanel(Composite)
 * then builds a header row and a scrolled content area for each PanelTab, and PanelConfigurator
 * creates the tiles. loadConfigurationFile must run before configurePanel, exists, getName and the
 * other accessors, because they dereference configurationTab. Every description, button and tab is
 * filtered through isResourceEnabled against the launcher mode, and processButtonsInPanel later
 * recolours or flags widgets by license state.
 */
package com.lornevex.tools.launcher.panel;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.main.LauncherApp;
import com.lornevex.tools.launcher.panel.util.ButtonCreationInfo;
import com.lornevex.tools.launcher.panel.util.ConfigurationTab;
import com.lornevex.tools.launcher.panel.util.Description;
import com.lornevex.tools.launcher.panel.util.Order;
import com.lornevex.tools.launcher.panel.util.PanelConfigurator;
import com.lornevex.tools.launcher.panel.util.PanelTab;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

public class Panel 
{	
	public static String LEARN_PANEL_FOLDER = "learn";
	public static String TOOLS_PANEL_FOLDER = "tools";
	public static String SERVICES_PANEL_FOLDER = "services";
	public static String UTILITIES_PANEL_FOLDER = "utilities";
	public static String ECOSYSTEM_PANEL_FOLDER = "ecosystem";
	public static String LABS_PANEL_FOLDER = "labs";
	public static String ADAS_BODY_CONTROL_PANEL_FOLDER = "adas_body_control";
	public static String TELEMATICS_PANEL_FOLDER = "telematics";
	public static String SIMULATION_PANEL_FOLDER = "simulation";
	public static String HELP_PANEL_FOLDER = "help";
	public static String CONFIGURATION_FILE_NAME = "configuration.xml";

	/**
	 * One inner content composite per sub-panel, in sub-panel order; updateButtons walks these.
	 */
	private List<Composite> scrolledCompositesContent;
	private String panelFolder;
	/**
	 * Passed to both the file lookup and the configuration parser, and may be null.
	 */
	private Set<String> ignoreFiles;
	/**
	 * Set by loadConfigurationFile when there are exactly two sub-panels; it stops
	 * fillContentPanel from installing the vertical scroll listener.
	 */
	private boolean disableScroll;
	
	protected Composite panelComposite;
	protected List<Composite> contentComposites;
	protected List<ScrolledComposite> contentScrollPanels;
	protected List<Label> topTitles;
	protected String configurationFile;
	protected ConfigurationTab configurationTab;
	protected boolean appendBatExtension;
	/**
	 * The outer index is the sub-panel index, matching the order of configurationTab.getPanels().
	 * Each inner list holds the tiles of that sub-panel in display order.
	 */
	protected final List<List<Order>> buttonsFiles;
	private PanelConfigurator panelConfigParser = new PanelConfigurator();
	
	// Constructor
	public Panel() 
	{
		buttonsFiles = new ArrayList<List<Order>>();
		scrolledCompositesContent = new ArrayList<Composite>();
		contentComposites = new ArrayList<Composite>();
		contentScrollPanels = new ArrayList<ScrolledComposite>();
		topTitles = new ArrayList<Label>();
		configurationFile = null;
		configurationTab = null;
		appendBatExtension = true;
		panelFolder = null;
		ignoreFiles = null;
		disableScroll = false;
	}
	
	public Panel(String panelFolder, Set<String> ignoreFiles)
	{
		this();
		this.panelFolder = panelFolder;
		this.ignoreFiles = ignoreFiles;
	}
	
	public Panel(String panelFolder)
	{
		this(panelFolder, null);
	}
	
	public void setAppendBatExtension(boolean appendBatExtension)
	{
		this.appendBatExtension = appendBatExtension;
	}
	
	public void configurePanel(Composite composite) 
	{
		panelComposite = composite;
		panelComposite.setLayout(new GridLayout(1, false));
		
		// Only the first sub-panel's header gets the help button, so a tab with several sub-panels
		// shows a single one.
		for(int i=0; i<configurationTab.getPanels().size(); i++)
		{
			PanelTab panelTab = configurationTab.getPanels().get(i);
			configureTopPanel(panelTab, i == 0);
			configureContentPanel(i);
		}
	}
	
	public String getName()
	{
		return configurationTab.getName();
	}
	
	public void setIndex(int index)
	{
		configurationTab.setIndex(index);
	}
	
	public int getIndex()
	{
		return configurationTab.getIndex();
	}
	
	public boolean isSelected()
	{
		return configurationTab.isSelected();
	}
	
	public String getPanelFolder()
	{
		return panelFolder;
	}
	
	protected void configureTopPanel(PanelTab panelTab, boolean addHelp)
	{
		Composite topComposite = new Composite(panelComposite, SWT.NONE);
		GridLayout topGridLayout = new GridLayout(2, false);
		topComposite.setLayout(topGridLayout);
		topComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridData helpButtonGData = null;
		
		// With descriptions, the help button is created with null layout data. With none, it is
		// right-aligned across both header columns.
		if(!panelTab.getDescriptions().isEmpty())
		{
			List<Description> descriptions = panelTab.getDescriptions();
			Composite descriptionComposite = new Composite(topComposite, SWT.NONE);
			GridLayout topGridLayout2 = new GridLayout(2, false);
			descriptionComposite.setLayout(topGridLayout2);
			descriptionComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
			
			for(Description description : descriptions)
			{
				if(isResourceEnabled(description.getMode()))
				{
					// Labels are appended to topTitles in creation order across all sub-panels,
					// and updateTitleText relies on that order. Messages marked fill span both
					// description columns.
					topTitles.add(UtilsLaunch.configureLabelLink(descriptionComposite, description, 
							false, false, description.getMessage().isFill() ? 2 : 1, 1));
				}
			}
		}
		else
		{
			helpButtonGData = new GridData(SWT.RIGHT, SWT.RIGHT, true, false, 2, 1);
		}
		
		if(addHelp) // Just one time
		{
			UtilsLaunch.createHelpButton(topComposite, helpButtonGData);
		}
	}
	
	protected void updateTitleText(String[] newTitles)
	{
		// The whole update is skipped when there are more new titles than labels. With 3 labels, 2
		// titles replace the first two and leave the third, while 4 titles change nothing.
		if(newTitles.length > topTitles.size())
			return;
			
		for(int i=0; i<newTitles.length; i++)
		{
			topTitles.get(i).setText(newTitles[i]);
		}
	}
	
	protected void configurePanel(Composite panel, RGB highlightColour, List<Order> buttonsFiles)
	{
		for(Order buttonFile : buttonsFiles)
		{
			String buttonName = buttonFile.getName();
			
			if(isResourceEnabled(buttonFile.getMode()))
			{
				// Each enabled button is built on its own, so a failing resource is logged and
				// skipped while the remaining buttons are still created.
				try
				{
					panelConfigParser.configurePanel(panel, buttonName, highlightColour, appendBatExtension,
							configurationTab.getVersions(), configurationTab.getType());
				}
				catch (Exception e)
				{
					e.printStackTrace();
					UtilsLaunch.logText("Error creating button from resource: " + buttonName);
				}
			}
		}
	}
	
	/**
	 * Returns false as soon as one enabled button reports content. Because false returns at once,
	 * the method ends true whenever no enabled button, or no parsable one, has content.
	 */
	protected boolean emptyPanel()
	{
		boolean empty = true;
		
		for(List<Order> buttonsFileSubPanel : buttonsFiles)
		{
			for(Order buttonFile : buttonsFileSubPanel)
			{
				String buttonName = buttonFile.getName();
				
				if(isResourceEnabled(buttonFile.getMode()))
				{
					try
					{
						empty = panelConfigParser.isPanelEmpty(buttonName);
						
						if(!empty)
							return false;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						UtilsLaunch.logText("Error parsing button from resource: " + buttonName);
					}
				}
			}
		}
		
		return empty;
	}
	
	/**
	 * Appends to contentComposites and contentScrollPanels. fillContentPanel then reads
	 * contentScrollPanels.get(index), so index must equal the list size before this call, which
	 * holds because callers build sub-panels 0, 1, 2 in order after the lists are cleared.
	 */
	protected void configureContentPanel(int index)
	{
		Composite contentComposite = new Composite(panelComposite, SWT.NONE);
		contentComposite.setLayout(new GridLayout(1, false));
		contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentComposites.add(contentComposite);
		
		final ScrolledComposite contentScrollPanel = new ScrolledComposite(contentComposite, SWT.V_SCROLL);
		contentScrollPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentScrollPanel.setExpandHorizontal(true);
		contentScrollPanel.setExpandVertical(true);
		contentScrollPanels.add(contentScrollPanel);
		
		fillContentPanel(index);
	}
	
	public void setConfigurationFile(String configurationFile)
	{
		this.configurationFile = configurationFile;
	}
	
	public void processButtonsInPanel()
	{
		// Does nothing until configurePanel has set panelComposite.
		if(panelComposite != null)
			processButtonsInPanel(panelComposite);
	}
	
	/**
	 * Walks the widget tree depth-first. StyledText and Canvas children are checked for license
	 * state; any other Composite is descended into. Marks are stored under the data key
	 * "ValidLicense".
	 */
	private void processButtonsInPanel(Composite panel)
	{
		Control controlsList[] = panel.getChildren();
		
		for(int i = 0; i < controlsList.length; i++)
		{
			if(controlsList[i] instanceof StyledText)
			{			
				StyledText label = (StyledText)controlsList[i];
				ButtonCreationInfo buttonInfo = (ButtonCreationInfo)label.getData("ButtonInfo");
				
				// Labels without button info are always checked, the rest only when the product is detected
				if(buttonInfo == null || buttonInfo.detect())
				{
					// The license lookup uses the label's visible text as the product name.
					if(LauncherApp.launcherApp().getLicenseParser().isProductLicensed(label.getText()))
					{
						label.setForeground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_BLACK));
						label.setData("ValidLicense", Boolean.TRUE);
					}
					else
					{
						label.setForeground(SWTResourceManager.getColor(SWT.COLOR_GRAY));
						label.setData("ValidLicense", Boolean.FALSE);
					}
				}
			}
			else if(controlsList[i] instanceof Canvas)
			{
				Canvas canvas = (Canvas)controlsList[i];
				ButtonCreationInfo buttonInfo = (ButtonCreationInfo)canvas.getData("ButtonInfo");
				
				// Canvases without button info are left untouched, unlike labels.
				if(buttonInfo != null && buttonInfo.detect())
				{
					String productName = buttonInfo.getProductName();
					boolean needsLicense = true;
					
					// If the lookup throws, needsLicense stays true, so the canvas counts as valid
					// only when the product is licensed.
					try
					{
						needsLicense = LauncherApp.launcherApp().getLicenseParser().productNeedsLicense(productName);
					}
					catch(Exception e)
					{
						UtilsLaunch.logText(productName + ": " + e.getMessage());
					}

					// Equivalent to !needsLicense || isProductLicensed(productName). redraw runs
					// in both branches so the canvas repaints with the new flag.
					if(!needsLicense || (needsLicense && LauncherApp.launcherApp().getLicenseParser().isProductLicensed(productName)))
					{
						canvas.setData("ValidLicense", Boolean.TRUE);
						canvas.redraw();
					}
					else
					{
						canvas.setData("ValidLicense", Boolean.FALSE);
						canvas.redraw();	
					}
				}
			}
			else if(controlsList[i] instanceof Composite)
			{
				Composite holderComposite = (Composite)controlsList[i];
				processButtonsInPanel(holderComposite);
			}
		}
	}
	
	public boolean exists()
	{
		// emptyPanel runs first, so a tab whose buttons are all empty is hidden regardless of its
		// own mode.
		return !emptyPanel() && isResourceEnabled(configurationTab.getMode());
	}
	
	public ConfigurationTab.Mode getMode()
	{
		return configurationTab.getMode();
	}
	
	public void updateButtons()
	{
		for(Composite scrolledCompositeContent : scrolledCompositesContent)
			panelConfigParser.updateButtons(scrolledCompositeContent);
	}
	
	public void updatePanel()
	{
		// Requires panelComposite, which only configurePanel sets. Disposing its children removes
		// every header and content area before the rebuild.
		for(Control child : panelComposite.getChildren())
			child.dispose();
		
		scrolledCompositesContent.clear();
		topTitles.clear();
		contentComposites.clear();
		contentScrollPanels.clear();
		disableScroll = false;
		// Cleared so that loadConfigurationFile falls back to a default tab on a parse failure
		// instead of keeping the previous configuration.
		configurationTab = null;
		
		loadConfigurationFile();
		
		for(int i=0; i<configurationTab.getPanels().size(); i++)
		{
			PanelTab panelTab = configurationTab.getPanels().get(i);
			configureTopPanel(panelTab, i == 0);
			configureContentPanel(i);
		}
		
		panelComposite.layout();
	}
	
	/**
	 * For each name in the tab's order, it looks first in this sub-panel's list and then in the
	 * main-folder list, comparing file names only because FilenameUtils.getName drops directories.
	 * A match takes the order entry's mode. Example: list [a, b, c] with order [c, a] becomes [c,
	 * a] and returns [b]. Names found nowhere are logged and skipped.
	 */
	private List<Order> reorganizeButtons(List<Order> buttons, PanelTab panelTab, int index)
	{
		List<Order> buttonsOrder = panelTab.getButtonsOrder();
		List<Order> orderedButtons = new ArrayList<Order>();
		
		for(Order order : buttonsOrder)
		{
			Order contained = null;
			
			for(Order button : buttonsFiles.get(index))
			{
				if(FilenameUtils.getName(button.getName()).equals(order.getName()))
				{
					contained = button;
					contained.setMode(order.getMode());
					break;
				}
			}
			
			if(contained == null)
			{
				for(Order button : buttons)
				{
					if(FilenameUtils.getName(button.getName()).equals(order.getName()))
					{
						contained = button;
						contained.setMode(order.getMode());
						break;
					}
				}
			}
			
			if(contained != null)
			{
				orderedButtons.add(contained);
				// Removing a match from the sub-panel list leaves only unordered buttons there,
				// and those become the returned extras.
				buttonsFiles.get(index).remove(contained);
			}
			else
			{
				UtilsLaunch.logText("There isn't a file named " + order.getName() + " inside the folder "
						+ configurationFile);
			}
		}
		
		List<Order> extraButtons = new ArrayList<Order>();
		extraButtons.addAll(buttonsFiles.get(index));
		buttonsFiles.get(index).clear();
		buttonsFiles.get(index).addAll(orderedButtons);
		
		return extraButtons;
	}

	public void loadConfigurationFile()
	{
		Exception failureParsingConfFile = null;
		// The lookup can return null. In that case nothing is parsed and the default tab below is
		// used.
		configurationFile = UtilsInstallation.getPanelConfigurationFile(panelFolder);

		if(configurationFile != null)
		{
			try
			{
				configurationTab = panelConfigParser.parseConfigurationTab(
						configurationFile, ignoreFiles);
			} 
			catch (Exception e)
			{
				UtilsLaunch.logText("Error parsing configuration panel from resource: " + configurationFile);
				failureParsingConfFile = e;
			}
		}
		
		if(configurationTab == null || failureParsingConfFile != null)
		{	
			configurationTab = new ConfigurationTab();
			configurationTab.setName(panelFolder);
		}
		
		// Cleared so that a reload through updatePanel starts from an empty list.
		buttonsFiles.clear();
		// Index 0 must exist, because every reorganizeButtons call reads panelsFiles.get(0).
		List<List<String> > panelsFiles = UtilsInstallation.getPanelFiles(panelFolder, ignoreFiles);
		
		// First 'panelsFiles' element are the main tiles, second are the tiles that belong to the second subpanel if any
		if(panelsFiles.size() == 2 && panelsFiles.get(1).size() > 0)
			buttonsFiles.add(Order.createListFromNames(panelsFiles.get(1)));
				
		// Disable scroll for two sub panels
		List<PanelTab> panels = configurationTab.getPanels();
		// Exactly two sub-panels disable scrolling. No sub-panels get one default PanelTab, so
		// buttonsFiles and the build loops always have index 0. Three or more keep scrolling.
		if(panels.size() == 2)
			disableScroll = true;
		else if(panels.isEmpty())
			panels.add(new PanelTab());
		
		List<Order> extraButtons = null;

		// A sub-panel without a list gets a new one, seeded with the extras left over from the
		// previous sub-panel's reorganizing. Main-folder files only reach buttonsFiles when some
		// tab's order names them.
		for(int i = 0; i < panels.size(); i++)
		{
			PanelTab panelTab = panels.get(i);
			
			// if the tile is not defined in a separate folder, for each panelTab it has to be created one subpanel with the corresponding files
			if(buttonsFiles.size() <= i)
			{
				buttonsFiles.add(new ArrayList<Order>());
				
				if(extraButtons != null && extraButtons.size() > 0)
					buttonsFiles.get(i).addAll(extraButtons);
			}
			
			if(!panelTab.getButtonsOrder().isEmpty())
				extraButtons = reorganizeButtons(Order.createListFromNames(panelsFiles.get(0)), panelTab, i);
		}
		
		// Buttons left unplaced after the last reordered sub-panel are appended to the end of the
		// first sub-panel.
		if(extraButtons != null && extraButtons.size() > 0)
			buttonsFiles.get(0).addAll(extraButtons);
	}
	
	private void fillContentPanel(int index)
	{
		final Composite scrolledCompositeContent = new Composite(contentScrollPanels.get(index), SWT.NONE);
		scrolledCompositesContent.add(scrolledCompositeContent);
		scrolledCompositeContent.setBackground(SWTResourceManager.getColor(AppLookAndFeel.PANEL_BACKGROUND_COLOR));
		
		// BUTTON tabs flow tiles left to right and wrap into rows. Other types stack entries in
		// one column with 5-pixel spacing.
		if(configurationTab.getType().equals(ConfigurationTab.Type.BUTTON))
		{
			RowLayout gl_thirdPartyPanel = new RowLayout(SWT.HORIZONTAL);
			gl_thirdPartyPanel.wrap = true;
			scrolledCompositeContent.setLayout(gl_thirdPartyPanel);
		}
		else
		{
			GridLayout contentLayout = new GridLayout(1, false);
			contentLayout.verticalSpacing = 5;
			contentLayout.marginRight = 5;
			scrolledCompositeContent.setLayout(contentLayout);
			scrolledCompositeContent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
		
		configurePanel(scrolledCompositeContent, AppLookAndFeel.RTI_HIGHLIGHT_COLOR, buttonsFiles.get(index));
		
		if(!disableScroll)
			SWTUtils.controlVerticalListener(contentScrollPanels.get(index), scrolledCompositeContent);
		
		// Setting the content last means the ScrolledComposite sees the fully populated composite.
		contentScrollPanels.get(index).setContent(scrolledCompositeContent);
	}
	
	private boolean isResourceEnabled(ConfigurationTab.Mode resourceMode)
	{
		// ALL is always enabled, and an exact match is enabled. Additionally, PRO resources show
		// under PRO_LM and DRIVE resources under DRIVE_LM, but not the reverse: a PRO_LM resource
		// under a PRO launcher returns false.
		ConfigurationTab.Mode launcherMode = UtilsLaunch.getMode();
		
		return (resourceMode == ConfigurationTab.Mode.ALL) ||
				(resourceMode == launcherMode) ||
				(resourceMode == ConfigurationTab.Mode.PRO && launcherMode == ConfigurationTab.Mode.PRO_LM) ||
				(resourceMode == ConfigurationTab.Mode.DRIVE && launcherMode == ConfigurationTab.Mode.DRIVE_LM);
	}
}
