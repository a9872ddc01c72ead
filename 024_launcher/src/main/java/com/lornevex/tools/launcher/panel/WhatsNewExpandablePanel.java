/*
 * Builds an expandable "what's new" panel from a fixed catalog of feature groups and their
 * features, stored as parallel string arrays keyed by launcher mode. fillContentWithWhatsNewInfo
 * copies the current mode's arrays into a six-row list, and updateWhatsNew turns that list into
 * bordered SWT items. Each item shows a group title, a description and an expand/collapse label,
 * but only the selected group's nested feature rows (icon, linked title, description) take space.
 * A click updates the shared selection state, disposes the content and rebuilds it from scratch.
 * The scroll origin is then moved down past the items above the selected one.
 */
package com.lornevex.tools.launcher.panel;

import com.lornevex.tools.launcher.panel.util.ConfigurationTab.Mode;
import com.lornevex.tools.launcher.panel.util.Description;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;
import com.lornevex.tools.launcher.util.Versions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Extends WhatsNewPanel and reuses its per-mode feature maps, content containers and disposal. It
 * overrides how the content is filled and drawn.
 */
public class WhatsNewExpandablePanel extends WhatsNewPanel {

	/**
	 * Static, so all instances share it; each constructor call puts the same entries again. It is
	 * indexed by group and runs parallel with featureTopLevelDescriptions and
	 * featureTopLevelSubElements.
	 */
	private static final Map<Mode, String[]> featureTopLevelTitles = new HashMap<>();
	private static final Map<Mode, String[]> featureTopLevelDescriptions = new HashMap<>();
	/**
	 * For each group, the number of consecutive entries in the flat feature arrays that belong to
	 * it. The counts must follow the order of those arrays and sum to their length (5+4+4+7 = 20
	 * here), because updateWhatsNew walks them with one running index. A larger sum runs past
	 * their end, and a smaller one leaves the trailing features out.
	 */
	private static final Map<Mode, Integer[]> featureTopLevelSubElements = new HashMap<>();

	/**
	 * Index of the expanded group. -1 matches no group, so every group starts collapsed.
	 */
	private int selectedItem;
	/**
	 * When true, even the selected group is collapsed; clicking the selected group's label again
	 * flips it.
	 */
	private boolean collapseAll;

	public WhatsNewExpandablePanel() {
		featureTopLevelTitles.put(Mode.PRO, new String[] {
				"Improved Performance and Resilience",
				"Cybersecurity Features",
				"New Observability Framework",
				"Enhanced Usability" });
		featureTopLevelDescriptions.put(Mode.PRO, new String[] {
				"Enhance system efficiency and reliability through dynamic application grouping, large-scale peer discovery, consistent instance states, and more.",
				"Secure your systems with dynamic certificate revocation, lightweight security, and new security algorithms. ",
				"Easily monitor system health with real-time metrics, logs, and security events visualized in Grafana®.",
				"Develop faster and debug smarter with the Python API, intuitive graphical data publishing, improved user interfaces, and more." });
		// Number of feature entries shown under each top-level item
		featureTopLevelSubElements.put(Mode.PRO, new Integer[] {
				5, // Improved Performance and Resilience
				4, // Cybersecurity Features
				4, // New Observability Framework
				7 }); // Enhanced Usability

		// The four flat arrays below are parallel, so entry k of icons, titles, descriptions and
		// links describes the same feature. Their order must follow the group order and counts
		// above.
		featuresIcons.put(Mode.PRO, new String[] {
				"RTI-Launcher_Whats-New_Partition-Groups.png",
				"RTI-Launcher_Whats-New_Enhanced-Scalability.png",
				"RTI-Launcher_Whats-New_Instance-State-Consistancy.png",
				"RTI-Launcher_Whats-New_Bandwidth-Utilization.png",
				"RTI-Launcher_Whats-New_Core.png",
				"RTI-Launcher_Whats-New_Key-Material.png",
				"RTI-Launcher_Whats-New_Lightweight-Security.png",
				"RTI_Launcher_Whats-New_Top-Secret.png",
				"RTI_Launcher_Whats-New_OpenSSLProvider.png",
				"RTI-Launcher_Whats-New_Connext-Observability-Framework.png",
				"RTI_Launcher_Whats-New_MonitoringLibrary-2.png",
				"RTI_Launcher_Whats-New_ObservbilityCollectorService.png",
				"RTI_Launcher_Whats-New_ObservabilityDashboards.png",
				"RTI-Launcher_Whats-New_Python.png",
				"RTI-Launcher_Whats-New_Data-Injection-Admin-Console.png",
				"Icon_Spy_64x64.png",
				"RTI_Launcher_Whats-New_DiscoverySnapshots.png",
				"RTI_Launcher_Whats-New_LoggingImprovements.png",
				"RTI-Launcher_Whats-New_Routing-Service-System-Designer.png",
				"Icon_TypeConverter_64x64.png" });
		featuresTitles.put(Mode.PRO, new String[] {
				"Participant Partitions",
				"Simple Participant Discovery Protocol 2.0",
				"Instance State Consistency",
				"Link Selection",
				"Static Endpoint Discovery",
				"Dynamic Certificate Revocation and Renewal",
				"Lightweight Security",
				"Security Algorithms",
				"OpenSSL Providers",
				"Connext Observability Framework (Experimental)",
				"Monitoring Library 2.0",
				"Observability Collector Service",
				"Observability Dashboards",
				"Python API",
				"Graphical Data Publishing",
				"Spy's New UI",
				"Discovery Snapshots",
				"Logging Improvements",
				"Routing Service in System Designer",
				"User's Manual Reorganization" });
		featuresDescriptions.put(Mode.PRO, new String[] {
				"Partition the system into dynamic groups of applications for lower overhead and flexibility",
				"Improve large-scale, peer-to-peer discovery of applications with minimal overhead",
				"Keeps instance states consistent across applications despite poor network conditions",
				"Enables applications to use the best available network interface to eliminate receiving redundant data on secondary networks",
				"Easier to configure, and now a standard feature of Connext Professional",
				"Enables certificates to be dynamically revoked and renewed in operational systems",
				"Offers a security alternative for resource-constrained systems using Pre-Shared Key (PSK) Protection",
				"Protect data up to TOP-SECRET level information",
				"Allow you to plug in a greater variety of external implementations for cryptographic operations without changes to your applications",
				"Scalably collects metrics, logs, and security events and delivers the data to a host where it can be aggregated and visualized, using the following components:",
				"Enables lightweight instrumentation of Connext applications along with dynamic control of debugging information",
				"Sends debugging information from Connext to popular observability tools for easy visualization",
				"Use Grafana to show users how to use debugging information to know if the system is healthy",
				"Now available as a fully supported API designed to appeal to developers well-versed in this widely popular programming language",
				"Offers an easy way to publish data with Admin Console, making prototyping and validation easier",
				"Offers a much simpler output format, making it a powerful CLI tool",
				"Offer access to the ground truth of the discovery status of applications and their resources",
				"Include new log categories that enable you to filter logging by two popular debugging topics: Discovery and Security",
				"Enables you to set up routes more easily using System Designer",
				"Helps new Connext users find information more intuitively" });
		featuresLinks.put(Mode.PRO, new String[] {
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#AbilityPartition",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#More",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#EnableConsistency",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#Reduce",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#DDS-XML",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#Dynamic",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#Lightwei",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#NewSecAlgo",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#Providers",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#Monitor",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#MonitorLib2",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#CollService",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#GrafDB",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#Python",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#Graphica",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#DDS",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#DiscSnapshots",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#LogImprovements",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#RTI",
				"https://community.vendor.example/static/documentation/connext-dds/" + Versions.WORKSPACE_VERSION + "/doc/manuals/connext_dds_professional/whats_new/whats_new/WhatsNew730.htm#UMReorg" });

		// PRO_LM is given the very same array objects as PRO, so a change to either mode's array
		// shows in both.
		featureTopLevelTitles.put(Mode.PRO_LM, featureTopLevelTitles.get(Mode.PRO));
		featureTopLevelDescriptions.put(Mode.PRO_LM, featureTopLevelDescriptions.get(Mode.PRO));
		featureTopLevelSubElements.put(Mode.PRO_LM, featureTopLevelSubElements.get(Mode.PRO));

		featuresIcons.put(Mode.PRO_LM, featuresIcons.get(Mode.PRO));
		featuresTitles.put(Mode.PRO_LM, featuresTitles.get(Mode.PRO));
		featuresDescriptions.put(Mode.PRO_LM, featuresDescriptions.get(Mode.PRO));
		featuresLinks.put(Mode.PRO_LM, featuresLinks.get(Mode.PRO));

		selectedItem = -1;
		collapseAll = false;
	}

	/**
	 * Copies the current mode's arrays into fresh lists and passes them to updateWhatsNew; click
	 * calls this again for every rebuild.
	 */
	@Override
	protected void fillContentWithWhatsNewInfo() {
		// Row layout read by updateWhatsNew: 0 group titles, 1 group descriptions, 2 feature
		// titles, 3 icon file names, 4 feature descriptions, 5 links. Rows 2 to 5 are flat lists
		// spanning all groups.
		List<List<String>> content = new ArrayList<>();
		// The mode is read on every fill, so a rebuild after a click uses the current mode. This
		// constructor only fills the group maps for PRO and PRO_LM; for any other mode those
		// lookups return null, and Arrays.asList then throws a NullPointerException.
		Mode mode = UtilsLaunch.getMode();

		String[] topLevelTitles = featureTopLevelTitles.get(mode);
		String[] topLevelDescriptions = featureTopLevelDescriptions.get(mode);
		String[] titles = featuresTitles.get(mode);
		String[] icons = featuresIcons.get(mode);
		String[] descriptions = featuresDescriptions.get(mode);
		String[] links = featuresLinks.get(mode);

		// Compares only the two group arrays with each other, and only when assertions are
		// enabled; the flat arrays and the counts are not checked.
		assert topLevelTitles.length == topLevelDescriptions.length;

		content.add(new ArrayList<>());
		content.get(0).addAll(Arrays.asList(topLevelTitles));
		content.add(new ArrayList<>());
		content.get(1).addAll(Arrays.asList(topLevelDescriptions));
		content.add(new ArrayList<>());
		content.get(2).addAll(Arrays.asList(titles));
		content.add(new ArrayList<>());
		content.get(3).addAll(Arrays.asList(icons));
		content.add(new ArrayList<>());
		content.get(4).addAll(Arrays.asList(descriptions));
		content.add(new ArrayList<>());
		content.get(5).addAll(Arrays.asList(links));
		updateWhatsNew(content);
	}

	/**
	 * Synchronized on this panel instance, so it cannot run at the same time as other synchronized
	 * calls on the same panel.
	 */
	@Override
	protected synchronized void updateWhatsNew(List<List<String>> content) {
		if (UtilsLaunch.testing) {
			setTitlesForTesting(content);
		}
		// Running index into the flat rows 2 to 5. It is not reset for each group, so group i
		// starts where group i-1 ended; for example, group 2 starts at 5+4 = 9.
		int position = 0;
		int menus = content.get(0).size();
		// Scroll position applied after the rebuild, built up below from the items above the
		// selected one.
		Point origin = new Point(0, 0);

		for (int i = 0; i < menus; i++) {
			// One bordered item per group; it fills the width but does not take extra vertical
			// space.
			Composite itemComposite = new Composite(groupComposite, SWT.BORDER);
			itemComposite.setLayout(new GridLayout(1, false));
			itemComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

			Composite itemTextComposite = new Composite(itemComposite, SWT.NONE);
			itemTextComposite.setLayout(new GridLayout(1, false));
			itemTextComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			Description title = new Description(content.get(0).get(i), null);
			title.getMessage().setBold(true);
			Label titleLabel = UtilsLaunch.configureLabelLink(itemTextComposite, title, true, false, 1, 1);
			Label descLabel = UtilsLaunch.configureLabelLink(itemTextComposite, new Description(content.get(1).get(i), null),
					true, false, 1, 1);
			Composite subElementsComposite = new Composite(itemTextComposite, SWT.BORDER);
			subElementsComposite.setLayout(new GridLayout(2, false));
			// The nested rows are hidden by excluding them from the grid layout, so they take no
			// space. Only the selected group is included, and only while collapseAll is false:
			// with selectedItem 2, only group 2's features are laid out, and with -1 none are. The
			// same GridData object also goes to the expand/collapse label helper.
			GridData hiddenGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
			hiddenGridData.exclude = i != selectedItem || collapseAll;
			subElementsComposite.setLayoutData(hiddenGridData);
			Label moreDetailsLabel = UtilsLaunch.configureExpandCollapseLabel(itemTextComposite,
					hiddenGridData,"Click for more details.", "Click for fewer details.");
			// Copied to a final local so that the listener captures this group's index.
			final int currentElement = i;
			moreDetailsLabel.addMouseListener(new MouseListener() {

				@Override
				public void mouseDoubleClick(MouseEvent e) {
					click();
				}

				@Override
				public void mouseDown(MouseEvent e) {
				}

				@Override
				public void mouseUp(MouseEvent e) {
					click();
				}

				// Clicking the item that is already selected toggles collapseAll. Clicking another
				// item expands that one. The whole panel is then disposed and rebuilt, rather than
				// only changing the layout data.
				public void click() {
					// Example: selectedItem is 1 and collapseAll is false. Clicking group 1 sets
					// collapseAll to true and every group collapses, and clicking it again expands
					// it. Clicking group 3 instead sets collapseAll to false and selectedItem to
					// 3.
					if (currentElement == selectedItem) {
						collapseAll = !collapseAll;
					}
					else {
						collapseAll = false;
					}
					selectedItem = currentElement;
					// The old widgets are disposed first and the whole content is rebuilt, which
					// reruns updateWhatsNew with the new selection and recomputes the scroll
					// origin.
					disposeContent();
					fillContentWithWhatsNewInfo();
				}
			});

			// Adds the preferred heights of the three labels of each group above the selected one,
			// so the origin lands near the selected group. Those groups' feature rows are excluded
			// and add no height, and item borders and layout margins are not counted. With
			// selectedItem -1, nothing is added and the view stays at the top.
			if (i < selectedItem) {
				Point point = moreDetailsLabel.computeSize(-1, -1);
				origin.y += point.y;
				point = titleLabel.computeSize(-1, -1);
				origin.y += point.y;
				point = descLabel.computeSize(-1, -1);
				origin.y += point.y;
			}

			// The count comes from the static map for the current mode, not from content, so the
			// content rows must match that mode's counts.
			for (int j = 0; j < featureTopLevelSubElements.get(UtilsLaunch.getMode())[i]; j++) {
				Canvas icon = new Canvas(subElementsComposite, SWT.NO_REDRAW_RESIZE);
				// When no stream is found for the icon name, a fixed default icon is looked up
				// instead.
				InputStream iconStream = UtilsInstallation.findIconImage(content.get(3).get(position));
				if (iconStream == null) {
					iconStream = UtilsInstallation.findIconImageDefault("Icon_Blue_WhatsNewPanel_64x64.png");
				}
				Image iconImage = new Image(Display.getCurrent(), new ImageData(iconStream));
				// Scaled to 64x64 whatever the source size. The unscaled image is disposed at once
				// because only the scaled copy is drawn.
				Image scaledImage = new Image(Display.getCurrent(), iconImage.getImageData().scaledTo(64, 64));
				iconImage.dispose();
				if (!icon.isDisposed()) {
					// Ties the scaled image's lifetime to the canvas: the image is disposed when
					// the canvas is.
					icon.addDisposeListener(new DisposeListener() {

						@Override
						public void widgetDisposed(DisposeEvent e) {
							scaledImage.dispose();
						}
					});
					// Draws the image at the top-left corner on each paint. The NO_REDRAW_RESIZE
					// style means a resize does not repaint the whole canvas.
					icon.addPaintListener(new PaintListener() {

						@Override
						public void paintControl(PaintEvent e) {
							e.gc.drawImage(scaledImage, 0, 0);
						}
					});
					icon.redraw();
				}

				// Second grid column, beside the icon: the feature title, made a link with its
				// row-5 entry, and then its description.
				Composite descriptionComposite = new Composite(subElementsComposite, SWT.BORDER);
				descriptionComposite.setLayout(new GridLayout(1, false));
				descriptionComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				UtilsLaunch.configureLabelLink(descriptionComposite,
						new Description(content.get(2).get(position), content.get(5).get(position)),
						true, false, 1, 1);
				UtilsLaunch.configureLabelLink(descriptionComposite, new Description(content.get(4).get(position), null), true, false, 1, 1);
				// Moves past this feature so the next group continues from here in the flat rows.
				position++;
			}
		}
		// The scroll range is set from the rebuilt content's preferred size, with the selected
		// group's rows included. The layout and origin are applied after it, on the new content.
		contentScrollPanels.get(0).setMinSize(groupComposite.computeSize(-1, -1));
		contentComposites.get(0).layout();
		contentScrollPanels.get(0).setOrigin(origin);
	}
}
