/*
 * Builds the launcher's Help side panel: a titled, scrollable list of grouped documentation and
 * support links chosen by the current ConfigurationTab.Mode. The constructor fills the static
 * descriptions and links maps, whose arrays run in parallel, and creates an excluded container.
 * configureHelpMenu then adds the title, separator and scroll area and fills them with
 * populateHelpMenu. When a product database is parsed, its property changes rebuild the list on
 * the UI thread. dispose clears the panel's children, and exclude toggles whether the panel takes
 * part in the layout.
 */
package com.lornevex.tools.launcher.panel;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.panel.util.ConfigurationTab;
import com.lornevex.tools.launcher.panel.util.Description;
import com.lornevex.tools.launcher.util.ProductDatabase;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * This class creates and populates the help menu
 */
public class Help {
    /** List of resources to be displayed in the help menu. */
    public final static Map<ConfigurationTab.Mode, String[]> descriptions = new HashMap<ConfigurationTab.Mode, String[]>();
    /**
     * Associated links for the resources to be displayed in the help menu.
     * Relative links point to local documentation; null entries mark
     * section titles.
     */
    private final static Map<ConfigurationTab.Mode, String[]> links = new HashMap<ConfigurationTab.Mode, String[]>();
	/**
	 * Container for the whole panel; it starts excluded from its parent's grid layout and is shown
	 * or hidden through exclude().
	 */
	private Composite helpComposite;
    /**
     * Set by configureHelpMenu from UtilsLaunch.parseRtiVersionsFile(); when it is null, no
     * rebuild listener is attached.
     */
    private ProductDatabase productDatabase;

	/**
	 * Constructor
	 * @param launcherMainShell Shell to populate with the help panel.
     * 
	 */
    public Help(Shell launcherMainShell) {
        // Each description pairs with the link at the same index in this mode's links array, so
        // both arrays must be edited together. Entries whose link is null become section titles.
        // PRO_LM stores this same array instance. Because the maps are static, these puts replace
        // whatever an earlier Help stored.
        descriptions.put(ConfigurationTab.Mode.PRO, new String[] {
            "Online Support",
            "Acme Connext Chatbot",
            "Acme Support Portal",
            "Acme Community Online",
            
            "All Documentation",
            "Browse Online",
            "Browse Offline",

            "Popular Documentation",
            "Getting Started Guide",
            "Installation Guide",
            "Connext What's New",
            "Core Libraries User's Manual",
            "Core Libraries Release Notes",
            "Migration Guide",
            "Distributed Logger",
            "Security Plugins User's Manual",
            "Core Libraries Platform Notes",

            "Distributed Logger",
            "C",
            "Traditional C++",
            "Modern C++",
            "Java",
            "Transports",
            "TCP",
            "OMG DDS Standards"
        });
        
        // PRO has 25 entries in both arrays, with a null opening each of its five sections; for
        // example, index 0 titles 'Online Support' and indices 1 to 3 are its links.
        links.put(ConfigurationTab.Mode.PRO, new String[] {
            null,
            "https://chatbot.acme.example/",
            "https://support.acme.example",
            "https://community.acme.example",

            null,
            "https://community.acme.example/documentation",
            "README_pro.html",

            null,
            "manuals/connext_dds_professional/getting_started_guide/index.html",
            "manuals/connext_dds_professional/installation_guide/index.html",
            "manuals/connext_dds_professional/whats_new/index.html",
            "manuals/connext_dds_professional/users_manual/index.htm",
            "manuals/connext_dds_professional/release_notes/index.html",
            "https://community.acme.example/static/documentation/connext-dds/current/doc/manuals/migration_guide/index.html",
            "manuals/connext_dds_professional/users_manual/users_manual/PartDistributedLogger.htm",
            "manuals/connext_dds_secure/users_manual/index.html",
            "manuals/connext_dds_professional/platform_notes/index.htm",

            null,
            "api/connext_dds/distributed_logger/api_c/index.html",
            "api/connext_dds/distributed_logger/api_cpp/index.html",
            "api/connext_dds/distributed_logger/api_cpp2/index.html",
            "api/connext_dds/distributed_logger/api_java/index.html",
            
            null,
            "api/connext_dds/tcp_transport/index.html",
            "https://www.omg.org/spec/category/omg-data-distribution-service/"
        });
        
        // PRO_LM shares the PRO descriptions
        descriptions.put(ConfigurationTab.Mode.PRO_LM, descriptions.get(ConfigurationTab.Mode.PRO));
        // PRO_LM links use the evaluation README file
        links.put(ConfigurationTab.Mode.PRO_LM, new String[] {
            null,
            "https://chatbot.acme.example/",
            "https://support.acme.example",
            "https://community.acme.example",

            null,
            "https://community.acme.example/documentation",
            "README_eval.html",

            null,
            "manuals/connext_dds_professional/getting_started_guide/index.html",
            "manuals/connext_dds_professional/installation_guide/index.html",
            "manuals/connext_dds_professional/whats_new/index.html",
            "manuals/connext_dds_professional/users_manual/index.htm",
            "manuals/connext_dds_professional/release_notes/index.html",
            "https://community.acme.example/static/documentation/connext-dds/current/doc/manuals/migration_guide/index.html",
            "manuals/connext_dds_professional/users_manual/users_manual/PartDistributedLogger.htm",
            "manuals/connext_dds_secure/users_manual/index.html",
            "manuals/connext_dds_professional/platform_notes/index.htm",

            null,
            "api/connext_dds/distributed_logger/api_c/index.html",
            "api/connext_dds/distributed_logger/api_cpp/index.html",
            "api/connext_dds/distributed_logger/api_cpp2/index.html",
            "api/connext_dds/distributed_logger/api_java/index.html",
            
            null,
            "api/connext_dds/tcp_transport/index.html",
            "https://www.omg.org/spec/category/omg-data-distribution-service/"
        });

        // DRIVE_LM below reuses this same array instance, not a copy, so a change here also
        // changes DRIVE_LM; its 24 entries must line up with both the DRIVE and DRIVE_LM link
        // arrays.
        descriptions.put(ConfigurationTab.Mode.DRIVE, new String[] {
            "Online Support",
            "Acme Support Portal",
            "Acme Community Online",
            
            "All Documentation",
            "Browse Online",
            "Browse Offline",

            "Popular Documentation",
            "Getting Started Guide",
            "Installation Guide",

            "Connext Micro 2.4.14 User's Manual",

            "Connext What's New",
            "Core Libraries User's Manual",
            "Core Libraries Release Notes",
            "Migration Guide",
            "Distributed Logger",
            "Security Plugins User's Manual",
            "Core Libraries Platform Notes",

            "Distributed Logger",
            "C",
            "C++",
            "Java",
            "Transports",
            "TCP",
            "OMG DDS Standards"
        });

        // The manual entry at index 9 has a link rather than a null, so it stays an item inside
        // the 'Popular Documentation' section, which runs from index 6 to 16, instead of becoming
        // a title.
        links.put(ConfigurationTab.Mode.DRIVE, new String[] {
            null,
            "https://support.acme.example",
            "https://community.acme.example",

            null,
            "https://community.acme.example/documentation",
            "README_pro.html",

            null,
            "manuals/connext_drive/getting_started_guide/index.html",
            "manuals/connext_drive/getting_started_guide/getting_started/install.html",

            "rti_connext_dds_micro-2.4.14.3/ReadMe.html",

            "manuals/connext_dds_professional/whats_new/index.html",
            "manuals/connext_dds_professional/users_manual/index.htm",
            "manuals/connext_dds_professional/release_notes/index.html",
            "https://community.acme.example/static/documentation/connext-dds/current/doc/manuals/migration_guide/index.html",
            "manuals/connext_dds_professional/users_manual/users_manual/PartDistributedLogger.htm",
            "manuals/connext_dds_secure/users_manual/index.html",
            "manuals/connext_dds_professional/platform_notes/index.htm",

            null,
            "api/connext_dds/distributed_logger/api_c/index.html",
            "api/connext_dds/distributed_logger/api_cpp/index.html",
            "api/connext_dds/distributed_logger/api_java/index.html",
            null,
            "api/connext_dds/tcp_transport/index.html",
            "https://www.omg.org/spec/category/omg-data-distribution-service/"
        });

        // DRIVE_LM shares the DRIVE descriptions
        descriptions.put(ConfigurationTab.Mode.DRIVE_LM, descriptions.get(ConfigurationTab.Mode.DRIVE));
        // DRIVE_LM links use the evaluation README file
        links.put(ConfigurationTab.Mode.DRIVE_LM, new String[] {
            null,
            "https://support.acme.example",
            "https://community.acme.example",
            
            null,                    
            "https://community.acme.example/documentation",
            "README_eval.html",

            null,
            "manuals/connext_drive/getting_started_guide/index.html",
            "manuals/connext_drive/getting_started_guide/getting_started/install.html",

            "rti_connext_dds_micro-2.4.14.3/ReadMe.html",

            "manuals/connext_dds_professional/whats_new/index.html",
            "manuals/connext_dds_professional/users_manual/index.htm",
            "manuals/connext_dds_professional/release_notes/index.html",
            "https://community.acme.example/static/documentation/connext-dds/current/doc/manuals/migration_guide/index.html",
            "manuals/connext_dds_professional/users_manual/users_manual/PartDistributedLogger.htm",
            "manuals/connext_dds_secure/users_manual/index.html",
            "manuals/connext_dds_professional/platform_notes/index.htm",

            null,
            "api/connext_dds/distributed_logger/api_c/index.html",
            "api/connext_dds/distributed_logger/api_cpp/index.html",
            "api/connext_dds/distributed_logger/api_java/index.html",

            null,
            "api/connext_dds/tcp_transport/index.html",
            "https://www.omg.org/spec/category/omg-data-distribution-service/"
        });

		// The panel starts with exclude set, so the parent grid lays it out as if it were absent
		// until exclude() flips the flag; widthHint and minimumWidth hold it at 230 pixels wide
		// once it is shown.
		helpComposite = new Composite(launcherMainShell, SWT.NONE);
		GridData gd_helpComposite = new GridData(SWT.FILL, SWT.FILL,
				false, true);
		gd_helpComposite.widthHint = 230;
		gd_helpComposite.minimumWidth = 230;
		gd_helpComposite.exclude = true;
		helpComposite.setLayoutData(gd_helpComposite);
		helpComposite.setLayout(new GridLayout(1, false));
	}

    /**
     * Must run after the constructor and only once per build: it appends to helpComposite, so
     * calling it again without dispose() would add a second title and list.
     */
    public void configureHelpMenu() {
        Composite generalTitleComposite = new Composite(helpComposite,
                SWT.NONE);
        generalTitleComposite.setLayout(new GridLayout(1, false));
        // INHERIT_FORCE makes child controls, such as the title label, draw on this composite's
        // background color.
        generalTitleComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        generalTitleComposite.setBackground(SWTResourceManager
                .getColor(AppLookAndFeel.TAB_FOLDER_BACKGROUND_COLOR));
        GridData gd_generalTitleComposite = new GridData(SWT.FILL,
                SWT.FILL, true, false);
        gd_generalTitleComposite.heightHint = 48;
        gd_generalTitleComposite.minimumHeight = 48;
        generalTitleComposite.setLayoutData(gd_generalTitleComposite);

        Label titleLabel = new Label(
                generalTitleComposite, SWT.NONE);
        GridData gd_persistenceTitleLabel = new GridData(SWT.LEFT,
                SWT.CENTER, true, false);
        gd_persistenceTitleLabel.horizontalIndent = 5;
        titleLabel.setLayoutData(gd_persistenceTitleLabel);
        titleLabel.setFont(SWTResourceManager.getFont("Segoe UI", 16, SWT.NORMAL));
        titleLabel.setText("Help");

        UtilsLaunch.createHorizontalSeparator(helpComposite, 3, 1);

        // Scrolls only vertically; expandHorizontal and expandVertical stretch the content to fill
        // the viewport whenever it is smaller than the visible area.
        ScrolledComposite contentScrollPanel = new ScrolledComposite(helpComposite, SWT.V_SCROLL);
        contentScrollPanel.setLayoutData(new GridData(SWT.FILL,
                SWT.FILL, true, true));
        contentScrollPanel.setExpandHorizontal(true);
        contentScrollPanel.setExpandVertical(true);
        
        Composite content = new Composite(contentScrollPanel,
                SWT.NONE);
        content.setBackground(SWTResourceManager
                .getColor(AppLookAndFeel.TAB_FOLDER_BACKGROUND_COLOR));
        content.setLayout(new GridLayout(1, false));

        // Parsed before populating so the listener below can be attached; the menu itself is
        // filled from the static maps and the current mode, not from this database.
        productDatabase = UtilsLaunch.parseRtiVersionsFile();
        populateHelpMenu(content, contentScrollPanel);
        
        // Rebuild the menu whenever the product database changes
        if (productDatabase != null) {
            PropertyChangeListener productDbObserver = new PropertyChangeListener() {
                
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    
                    // Property changes may arrive on any thread, so the rebuild is posted to the
                    // UI thread, where SWT widgets must be touched.
                    Display.getDefault().asyncExec(new Runnable() {
                        
                        @Override
                        public void run() {
                            // The panel may have been cleared by dispose() before the posted
                            // runnable runs; disposing helpComposite's children disposes content
                            // with them, and this check then skips the rebuild.
                            if (!content.isDisposed()) {
                                // Old entries are removed first because populateHelpMenu only
                                // appends.
                                for (Control control : content.getChildren()) {
                                    control.dispose();
                                }                            
                                populateHelpMenu(content, contentScrollPanel);
                            }
                        }
                    });
                    
                }
            };
            
            productDatabase.addPropertyChangeListener(productDbObserver);
        }
    }
    
	/**
	 * Populates the help menu for the related mode using the descriptions
	 * and links saved in the descriptions and links maps.
	 * @param content Composite to which the menu items should be added.
	 * @param contentScrollPanel Wrapping composite.
     * 
	 */
	public void populateHelpMenu(Composite content, ScrolledComposite contentScrollPanel) {
		int position = 0;
		// Both maps must hold arrays for this mode, with descriptions at least as long as links,
		// since every index read from links is also read from descriptions.
		ConfigurationTab.Mode mode = UtilsLaunch.getMode();
        // Each pass builds one section: the entry at position becomes a bold title whatever its
        // link, then items follow until the next null link or the end of the array. For PRO, the
        // first pass titles index 0 and adds indices 1 to 3, stopping at the null at index 4,
        // which the next pass titles.
        do {
            Description title = new Description(descriptions.get(mode)[position], links.get(mode)[position]);
            // Only titles are bolded; item labels below keep the default weight.
            title.getMessage().setBold(true);
            UtilsLaunch.configureLabelLink(content, title, true, false, 1, 1, null, UtilsInstallation.getHelpFontSize());

            position++;

            // Each section's items go in their own composite, indented by a 10-pixel margin under
            // the title.
            Composite helpElementsComposite = new Composite(content, SWT.WRAP);
            GridLayout glComposite = new GridLayout(1, false);
            glComposite.marginWidth = 10;
            helpElementsComposite.setLayout(glComposite);
            helpElementsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            helpElementsComposite.setBackgroundMode(SWT.INHERIT_FORCE);

            // The length check ends the last section at the end of the array, since no null closes
            // it.
            while (position < links.get(mode).length && links.get(mode)[position] != null) {
            	UtilsLaunch.configureLabelLink(helpElementsComposite,
                        new Description(descriptions.get(mode)[position], links.get(mode)[position]), true, false, 1, 1, null,
                        UtilsInstallation.getHelpFontSize());
                position++;
            }
        } while (position < links.get(mode).length);
		
		// Runs once every section exists; setContent then hands the filled composite to the scroll
		// panel, and layout() lays the panel out again.
		SWTUtils.controlVerticalListener(contentScrollPanel, content);
		contentScrollPanel.setContent(content);
		helpComposite.layout();
	}
	
	/**
	 * Clears help panel's contents
	 */
	public void dispose() {
		// Only the children are removed; helpComposite and its GridData remain, so
		// configureHelpMenu can rebuild the panel and exclude() still works.
		for (Control control : helpComposite.getChildren()) {
		    control.dispose();
		}
	}

	/**
	 * Toggles exclusion of Help panel
     * 
	 * @return Whether the help panel is excluded or not.
     * 
	 */
	public boolean exclude() {
		// Only the layout flag changes, not visibility; for example, the first call after
		// construction turns true into false and returns false, meaning the panel is now laid out.
		GridData gd_helpComposite = ((GridData) helpComposite.getLayoutData());
		gd_helpComposite.exclude = !gd_helpComposite.exclude;
		helpComposite.setLayoutData(gd_helpComposite);
		return gd_helpComposite.exclude;
	}
}
