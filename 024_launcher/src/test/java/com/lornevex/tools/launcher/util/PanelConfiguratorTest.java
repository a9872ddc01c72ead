/*
 * Tests panel building from a panel XML file and tool launching on mouse input. One test writes a
 * panel file with three buttons into the test workspace, lets PanelConfigurator fill a composite,
 * then walks the widget tree to find the legend labels. It checks which buttons appear and that
 * the one with a missing executable is greyed. The other test sends synthetic mouse events to a
 * launcher listener and counts the commands recorded in a CommandHistory.
 */
package com.lornevex.tools.launcher.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class PanelConfiguratorTest {

	/**
	 * Builds one button element of the panel XML. The platform filter element is written only when
	 * filter is not null, and every button carries a Help popup menu item.
	 */
	private static String button(String legend, String exec, String filter) {
		return "<button><icon>tool.png</icon><icon32>tool32.png</icon32><tooltip>" + legend + ": test</tooltip>"
				+ "<legend>" + legend + "</legend><toolexec>" + exec + "</toolexec>"
				+ (filter == null ? "" : "<platform_filter>" + filter + "</platform_filter>")
				+ "<popupmenu><menuitem><label>Help</label><options>-help</options></menuitem></popupmenu></button>";
	}

	/**
	 * Collects every StyledText below parent, keyed by its text, recursing into nested composites;
	 * a later label with the same text replaces an earlier one.
	 */
	private static void collectLabels(Composite parent, Map<String, StyledText> labels) {
		for (Control child : parent.getChildren()) {
			if (child instanceof StyledText) {
				labels.put(((StyledText) child).getText(), (StyledText) child);
			} else if (child instanceof Composite) {
				collectLabels((Composite) child, labels);
			}
		}
	}

	@Test
	void buildsButtonsOfPanelFile() throws Exception {
		Path workspace = TestWorkspace.create();
		// Three buttons: a plain one, one whose executable bin/rtimissing is expected to be
		// absent, and one restricted by a Windows platform filter.
		Files.writeString(workspace.resolve("user_config/launcher/panels/test_panel.xml"), "<panel>"
				+ button("Telemetry", "bin/rtitelemetry", null)
				+ button("Missing Tool", "bin/rtimissing", null)
				+ button("Windows Tool", "bin/rtitelemetry", "Windows") + "</panel>");
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			Composite panel = new Composite(shell, SWT.NONE);
			panel.setLayout(new GridLayout(4, true));
			PanelConfigurator configurator = new PanelConfigurator();
			// With three buttons in the file, the panel must not count as empty.
			assertFalse(configurator.isPanelEmpty("test_panel.xml"));
			configurator.configurePanel(panel, "test_panel.xml", new RGB(200, 220, 255), false, false);

			Map<String, StyledText> labels = new HashMap<>();
			collectLabels(panel, labels);
			assertTrue(labels.containsKey("Telemetry"));
			assertTrue(labels.containsKey("Missing Tool"));
			assertFalse(labels.containsKey("Windows Tool"), "the platform filter leaves it out on Linux");
			StyledText missing = labels.get("Missing Tool");
			// A button whose executable is missing has its legend drawn in the system gray; the
			// installed tool's legend must not be gray.
			assertEquals(display.getSystemColor(SWT.COLOR_GRAY).getRGB(), missing.getForeground().getRGB());
			assertNotEquals(display.getSystemColor(SWT.COLOR_GRAY).getRGB(), labels.get("Telemetry").getForeground().getRGB());
			// The button's creation info is kept on its legend widget under BUTTON_PROPERTY_INFO,
			// and detect reports false for the missing tool.
			PanelConfigurator.ButtonCreationInfo info = (PanelConfigurator.ButtonCreationInfo) missing
					.getData(PanelConfigurator.BUTTON_PROPERTY_INFO);
			assertFalse(info.detect());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void doubleClickLaunchesTheToolOnce() throws Exception {
		TestWorkspace.create();
		Shell shell = new Shell(Display.getDefault());
		try {
			Canvas canvas = new Canvas(shell, SWT.NONE);
			PanelConfigurator.ButtonCreationInfo info = new PanelConfigurator.ButtonCreationInfo();
			// /bin/true does nothing, so launching it during the test leaves no effect beyond the
			// history entry.
			info.toolExecutable = "/bin/true";
			CommandHistory history = new CommandHistory();
			canvas.addMouseListener(new PanelConfigurator().new ToolLauncherMouseListener(shell, info, history));
			// A double click: release (count 1), then the double click and the release (count 2).
			Event second = new Event();
			second.button = 1;
			second.count = 2;
			// The count 2 events go first so that the empty history proves neither of them
			// launches; the count 1 release comes afterwards so that the single launch can be
			// attributed to it.
			canvas.notifyListeners(SWT.MouseDoubleClick, second);
			canvas.notifyListeners(SWT.MouseUp, second);
			assertTrue(history.commandList.isEmpty());
			Event first = new Event();
			first.button = 1;
			first.count = 1;
			// Only the release with count 1 launches, so a full double click records one command,
			// not two.
			canvas.notifyListeners(SWT.MouseUp, first);
			assertEquals(1, history.commandList.size());
		} finally {
			shell.dispose();
		}
	}
}
