package com.lornevex.tools.console;

import com.lornevex.tools.console.util.Resources;

import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Extension point implementation for adding "Welcome page" to the main menu.
 * The associated command opens the Welcome page editor.
 */
public class WelcomePageMainMenuContribuctionFactory extends ExtensionContributionFactory
{
	
	/** 
	 * {@inheritDoc} 
	 * <p>This creates a menu item to show Welcome page editor.
	 */
	@Override
	public void createContributionItems(final IServiceLocator serviceLocator, final IContributionRoot additions)
	{
		// create a menu item to show Welcome page editor
		
		final CommandContributionItemParameter contributionParam =
			new CommandContributionItemParameter(
				serviceLocator, // service locator
				null, // id
				"com.lornevex.tools.console.welcome", // command id
				CommandContributionItem.STYLE_PUSH); // contribution style
		
		// Label, tooltip and icon of the menu item. The icon is looked up by file name in
		// Resources.
		contributionParam.label = "Welcome page"; // label
		contributionParam.tooltip = "Open Admin Console Welcome page"; // tooltip
		contributionParam.icon = Resources.INSTANCE.getImageDescriptor("video.png"); // icon
				
		// A null visibility expression keeps the item always visible.
		additions.addContributionItem(new CommandContributionItem(contributionParam), null); // item
	}
	
}
