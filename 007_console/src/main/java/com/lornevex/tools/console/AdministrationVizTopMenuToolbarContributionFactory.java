/*
 * Adds one push button to the workbench toolbar that runs the command for opening the
 * Administration perspective, with a label, a tooltip, and normal and greyed-out icons loaded from
 * this plug-in's bundle.
 */
package com.lornevex.tools.console;

import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.services.IServiceLocator;

/**
 * This class contributes a button to the top toolbar that switches to the
 * Administration perspective.
 *
 */
public class AdministrationVizTopMenuToolbarContributionFactory extends ExtensionContributionFactory {
    /**
     * Bundle-relative icon paths, resolved against Activator.PLUGIN_ID when the button is built.
     */
    public static final String ADMINISTRATION_ICON_PATH = "branding/icons/system.png";
    public static final String DISABLE_ADMINISTRATION_ICON_PATH = "branding/icons/system_grayed.png";



    public AdministrationVizTopMenuToolbarContributionFactory() {
        super();
    }

    @Override
    public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions)
    {
        // No item id is given; the push-style item is bound to the command ID, so its enabled
        // state follows that command and the disabled icon is shown while the command is disabled.
        CommandContributionItemParameter p = new CommandContributionItemParameter(serviceLocator, null,
                "com.lornevex.tools.console.administration.openperspective", CommandContributionItem.STYLE_PUSH);

        p.label = "Administration Perspective";
        p.tooltip = "Switch to Administration Perspective";
        p.icon = AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, ADMINISTRATION_ICON_PATH);
        p.disabledIcon = AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, DISABLE_ADMINISTRATION_ICON_PATH);

        // A null visibility expression adds the button without a visibleWhen condition.
        additions.addContributionItem(new CommandContributionItem(p), null);
    }
}
