/*
 * Loads the panel files services.xml and utilities.xml through PanelConfigurator, as the Launcher
 * does. It collects the ButtonCreationInfo stored on each button canvas and checks each button's
 * dialog classes, advanced dialogs and executables. It then drives several dialogs. The advanced
 * dialog tests open a second shell and edit it from a runnable queued with asyncExec, then pump
 * the event loop until the runnable has run. All dialogs hang off one shell, which is disposed
 * after each test.
 */
package com.lornevex.tools.launcher.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lornevex.tools.launcher.util.PanelConfigurator;
import com.lornevex.tools.launcher.util.PanelConfigurator.ButtonCreationInfo;
import com.lornevex.tools.launcher.util.TestWorkspace;

/** The panel files shipped in install/ (NDDSHOME of the tests), configured as the Launcher does. */
class ShippedPanelsTest {

	/**
	 * JUnit creates a new instance for each test method by default, so each test gets a fresh
	 * shell.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void dispose() {
		shell.dispose();
	}

	private List<ButtonCreationInfo> buttons(String panelFile) throws Exception {
		TestWorkspace.create();
		// Each call adds a new composite to the same shell, so calling it twice leaves both panels
		// in place until the shell is disposed.
		Composite panel = new Composite(shell, SWT.NONE);
		panel.setLayout(new GridLayout(4, true));
		new PanelConfigurator().configurePanel(panel, panelFile, new RGB(200, 220, 255), false, false);
		List<ButtonCreationInfo> buttons = new ArrayList<>();
		// Every direct child of the panel is cast to Composite. Inside it, a Canvas that is not a
		// StyledText is taken as the button and carries its info under BUTTON_PROPERTY_INFO. The
		// list keeps the panel's child order, which later tests rely on.
		for (Control holder : panel.getChildren()) {
			for (Control child : ((Composite) holder).getChildren()) {
				if (child instanceof Canvas && !(child instanceof StyledText)) {
					buttons.add((ButtonCreationInfo) child.getData(PanelConfigurator.BUTTON_PROPERTY_INFO));
				}
			}
		}
		return buttons;
	}

	@Test
	void everyDialogButtonResolvesItsDialogAdvancedDialogAndExecutable() throws Exception {
		// Services come first, then utilities; the order of the expected advanced dialog names
		// follows this.
		List<ButtonCreationInfo> all = buttons("services.xml");
		all.addAll(buttons("utilities.xml"));
		List<Class<?>> dialogs = new ArrayList<>();
		List<String> withAdvanced = new ArrayList<>();
		for (ButtonCreationInfo button : all) {
			DialogSettings settings = button.dialogSettings;
			// A button uses dialogClass when it has one and otherwise jfaceDialogClass; a button
			// with neither adds null, which the check below rejects.
			dialogs.add(settings.dialogClass != null ? settings.dialogClass : settings.jfaceDialogClass);
			if (settings.advancedDialog) {
				withAdvanced.add(settings.advancedDialogClass.getSimpleName());
			}
			// every button's <toolexec> (a script of install/bin that starts its stand-in) ships with this layout
			assertTrue(button.detect(), button.legendText + ": " + button.toolExecutable);
		}
		assertFalse(dialogs.contains(null));
		// Exactly twenty buttons in all. containsAll only checks that the thirteen listed classes
		// appear among them.
		assertEquals(7 + 13, dialogs.size());
		assertTrue(dialogs.containsAll(List.of(QueuingServiceDialog.class, DatabaseServiceDialog.class,
				WebServiceDialog.class, RecordConvertUtilityDialog.class, PrototyperUtilityDialog.class,
				PerftestUtilityDialog.class, CodeGenUtilityDialog.class, MicroCodeGenUtilityDialog.class,
				CertMicroCodeGenUtilityDialog.class, OpenProTerminalDialog.class, OpenMicroTerminalDialog.class,
				CopyMicroSdkDialog.class, PackageManagerDialog.class)));
		// An exact list, so reordering the panels, or adding or removing an advanced dialog, fails
		// here.
		assertEquals(List.of("CloudDiscoveryAdvancedDialog", "QueuingServiceAdvancedDialog",
				"WebServiceAdvancedDialog", "SpyAdvancedDialog", "PingAdvancedDialog",
				"TypeConvertUtilityAdvancedDialog", "CodeGenAdvancedDialog", "CertMicroCodeGenAdvancedDialog",
				"PerftestUtilityAdvancedDialog", "PrototyperAdvancedDialog"), withAdvanced);
	}

	/**
	 * Depth-first search for the first Button with exactly this text; null when there is none.
	 */
	private static Button button(Composite parent, String text) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				return (Button) child;
			}
			Button found = child instanceof Composite ? button((Composite) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Per button with advanced options: fields of its advanced dialog (a label's text field, or a check box) each
	 * with the value typed in it (null: the check box clicked), then the argument that the value gives
	 */
	private static final Map<String, String[]> ADVANCED_INPUT = Map.of(
			"Cloud Discovery Service", new String[] { "Stop after", "17", "17" },
			"Queuing Service", new String[] { "Run as daemon / Windows Service", null, "-daemon" },
			"Web Integration Service", new String[] { "Number of Threads", "17", "17" },
			"DDS Spy", new String[] { "History Depth", "17", "17" },
			"DDS Ping", new String[] { "History Depth", "17", "17" },
			"Type Convert", new String[] { "Disable pre-processor", null, "Define directives", "SEVENTEEN",
					"SEVENTEEN" },
			"Code Generator", new String[] { "Unbounded sequence size", "17", "17" },
			"Cert Micro Code Generator", new String[] { "Include directories", "/tmp/seventeen", "/tmp/seventeen" },
			"Perftest", new String[] { "Number of Subscribers", "3", "3" },
			"Prototyper", new String[] { "Run duration", "17", "17" });

	@Test
	void everyAdvancedDialogOpensAndItsValuesReachTheCommandLine() throws Exception {
		List<ButtonCreationInfo> all = buttons("services.xml");
		all.addAll(buttons("utilities.xml"));
		Display display = shell.getDisplay();
		List<String> tried = new ArrayList<>();
		for (ButtonCreationInfo info : all) {
			// Buttons without advanced options have no entry and get null here, but they are
			// skipped on the next line before input is used.
			String[] input = ADVANCED_INPUT.get(info.legendText);
			if (!info.dialogSettings.advancedDialog) {
				continue;
			}
			// Created by reflection, so every dialogClass with advanced options needs a public
			// constructor taking (Shell, DialogSettings).
			BaseDialog dialog = info.dialogSettings.dialogClass.getConstructor(Shell.class, DialogSettings.class)
					.newInstance(shell, info.dialogSettings);
			dialog.open();
			// The snapshot is taken after the main dialog is open, so the advanced dialog's shell
			// is the only new one.
			List<Shell> before = List.of(display.getShells());
			List<String> arguments = new ArrayList<>();
			// some advanced dialogs run their own event loop until their shell goes
			display.asyncExec(() -> {
				// get() throws if no new shell appeared.
				Shell advanced = Arrays.stream(display.getShells()).filter(s -> !before.contains(s)).findFirst().get();
				assertTrue(advanced.isVisible(), info.legendText);
				// The input is read in pairs of label and value, and the last element is the
				// expected argument. For example, Type Convert has 5 elements: i=0 clicks "Disable
				// pre-processor", i=2 types "SEVENTEEN" after "Define directives", and i=4 stops
				// because i+1 is not below 5.
				for (int i = 0; i + 1 < input.length; i += 2) {
					if (input[i + 1] == null) {
						Button check = button(advanced, input[i]);
						// The check box is toggled rather than set, and Selection is sent by hand,
						// because setSelection alone fires no selection event.
						check.setSelection(!check.getSelection());
						check.notifyListeners(SWT.Selection, new Event());
					} else {
						ServiceDialogTest.fieldAfter(advanced, input[i]).setText(input[i + 1]);
					}
				}
				// the Code Generator builds its command line in run(), from its advanced dialog's arguments
				arguments.addAll(dialog instanceof CodeGenUtilityDialog ? dialog.getAdvancedDialogArgs()
						: dialog.getDialogArguments());
				// Disposing the advanced shell ends any event loop waiting on it.
				advanced.dispose();
			});
			button(dialog.getShell(), "Advanced Options").notifyListeners(SWT.Selection, new Event());
			// The queue is pumped until empty so the queued runnable has run before the assertion.
			while (display.readAndDispatch()) {
			}
			// The expected value may appear anywhere in the arguments.
			assertTrue(arguments.contains(input[input.length - 1]), info.legendText + ": " + arguments);
			dialog.getShell().dispose();
			tried.add(info.legendText);
		}
		// Both ways: every map entry was used, and every button with advanced options has an
		// entry.
		assertEquals(ADVANCED_INPUT.keySet(), Set.copyOf(tried));
	}

	@Test
	void targetListNamesThePlatformFolderHoldingTheExecutable() throws Exception {
		// The first button of utilities.xml is taken as the Spy's settings, relying on panel
		// order.
		DialogSettings spy = buttons("utilities.xml").get(0).dialogSettings;
		SpyUtilityDialog dialog = new SpyUtilityDialog(shell, spy);
		dialog.open();
		assertArrayEquals(new String[] { "x64Linux3gcc4.8.2" }, dialog.targetCombo.getItems());
		dialog.getShell().dispose();
	}

	@Test
	void copyMicroSdkOpensWhenNoSdkFolderIsInstalled() throws Exception {
		DialogSettings copy = buttons("utilities.xml").stream().filter(b -> "Copy Micro SDK".equals(b.legendText))
				.findFirst().get().dialogSettings;
		// Replacing the command paths with this single entry makes the dialog open with no SDK
		// folder, so validation fails.
		copy.commandPaths = List.of("no_micro_sdk");
		CopyMicroSdkDialog dialog = new CopyMicroSdkDialog(shell, copy);
		dialog.open();
		assertFalse(dialog.validateInputs());
		dialog.getShell().dispose();
	}

	@Test
	void perftestKeepsATypedPublicationRateThatEndsLikeTheDefault() throws Exception {
		DialogSettings perftest = buttons("utilities.xml").stream().filter(b -> "Perftest".equals(b.legendText))
				.findFirst().get().dialogSettings;
		PerftestUtilityDialog dialog = new PerftestUtilityDialog(shell, perftest);
		dialog.open();
		Text rate = ServiceDialogTest.fieldAfter(dialog.getShell(), "Publication rate");
		// The typed rate must stay exactly as entered, not be rewritten.
		rate.setText("100:spin");
		assertEquals("100:spin", rate.getText());
		dialog.getShell().dispose();
	}

	@Test
	void prototyperTurnsLuaFileReloadsOffWhenTheirBoxIsUnchecked() throws Exception {
		DialogSettings prototyper = buttons("utilities.xml").stream().filter(b -> "Prototyper".equals(b.legendText))
				.findFirst().get().dialogSettings;
		PrototyperUtilityDialog dialog = new PrototyperUtilityDialog(shell, prototyper);
		dialog.open();
		Display display = shell.getDisplay();
		List<Shell> before = List.of(display.getShells());
		List<String> arguments = new ArrayList<>();
		// Sets an interval of 5 and then unchecks the box. The expected value "0" shows that the
		// unchecked box overrides the typed interval.
		display.asyncExec(() -> {
			Shell advanced = Arrays.stream(display.getShells()).filter(s -> !before.contains(s)).findFirst().get();
			ServiceDialogTest.fieldAfter(advanced, "Lua reload interval").setText("5");
			Button reloads = button(advanced, "Enable Lua file reloads");
			reloads.setSelection(false);
			reloads.notifyListeners(SWT.Selection, new Event());
			arguments.addAll(dialog.getDialogArguments());
			advanced.dispose();
		});
		button(dialog.getShell(), "Advanced Options").notifyListeners(SWT.Selection, new Event());
		while (display.readAndDispatch()) {
		}
		assertEquals("0", arguments.get(arguments.indexOf("-luaFileInterval") + 1), arguments.toString());
		dialog.getShell().dispose();
	}
}
