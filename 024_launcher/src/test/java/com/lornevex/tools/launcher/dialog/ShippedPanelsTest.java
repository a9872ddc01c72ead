package com.lornevex.tools.launcher.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.lornevex.tools.launcher.util.PanelConfigurator;
import com.lornevex.tools.launcher.util.PanelConfigurator.ButtonCreationInfo;
import com.lornevex.tools.launcher.util.TestWorkspace;

/** The panel files shipped in install/ (NDDSHOME of the tests), configured as the Launcher does. */
class ShippedPanelsTest {

	private final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void dispose() {
		shell.dispose();
	}

	private List<ButtonCreationInfo> buttons(String panelFile) throws Exception {
		TestWorkspace.create();
		Composite panel = new Composite(shell, SWT.NONE);
		panel.setLayout(new GridLayout(4, true));
		new PanelConfigurator().configurePanel(panel, panelFile, new RGB(200, 220, 255), false, false);
		List<ButtonCreationInfo> buttons = new ArrayList<>();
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
		List<ButtonCreationInfo> all = buttons("services.xml");
		all.addAll(buttons("utilities.xml"));
		List<Class<?>> dialogs = new ArrayList<>();
		List<String> withAdvanced = new ArrayList<>();
		for (ButtonCreationInfo button : all) {
			DialogSettings settings = button.dialogSettings;
			dialogs.add(settings.dialogClass != null ? settings.dialogClass : settings.jfaceDialogClass);
			if (settings.advancedDialog) {
				withAdvanced.add(settings.advancedDialogClass.getSimpleName());
			}
			// every button's <toolexec> (a script of install/bin that starts its stand-in) ships with this layout
			assertTrue(button.detect(), button.legendText + ": " + button.toolExecutable);
		}
		assertFalse(dialogs.contains(null));
		assertEquals(7 + 13, dialogs.size());
		assertTrue(dialogs.containsAll(List.of(QueuingServiceDialog.class, DatabaseServiceDialog.class,
				WebServiceDialog.class, RecordConvertUtilityDialog.class, PrototyperUtilityDialog.class,
				PerftestUtilityDialog.class, CodeGenUtilityDialog.class, MicroCodeGenUtilityDialog.class,
				CertMicroCodeGenUtilityDialog.class, OpenProTerminalDialog.class, OpenMicroTerminalDialog.class,
				CopyMicroSdkDialog.class, PackageManagerDialog.class)));
		assertEquals(List.of("CloudDiscoveryAdvancedDialog", "QueuingServiceAdvancedDialog",
				"WebServiceAdvancedDialog", "SpyAdvancedDialog", "PingAdvancedDialog",
				"TypeConvertUtilityAdvancedDialog", "CodeGenAdvancedDialog", "CertMicroCodeGenAdvancedDialog",
				"PerftestUtilityAdvancedDialog", "PrototyperAdvancedDialog"), withAdvanced);
	}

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

	@Test
	void queuingAdvancedOptionsOpenAndReachTheCommandLine() throws Exception {
		DialogSettings queuing = buttons("services.xml").get(4).dialogSettings;
		QueuingServiceDialog dialog = new QueuingServiceDialog(shell, queuing);
		dialog.open();
		List<String> arguments = new ArrayList<>();
		// the advanced dialog runs its own event loop until its shell goes
		shell.getDisplay().asyncExec(() -> {
			Shell advanced = dialog.getAdvancedDialog().getShell();
			button(advanced, "Run as daemon / Windows Service").setSelection(true);
			arguments.addAll(dialog.getDialogArguments());
			advanced.dispose();
		});
		button(dialog.getShell(), "Advanced Options").notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of("-cfgName", "default", "-daemon"), arguments);
		dialog.getShell().dispose();
	}

	@Test
	void targetListNamesThePlatformFolderHoldingTheExecutable() throws Exception {
		DialogSettings spy = buttons("utilities.xml").get(0).dialogSettings;
		SpyUtilityDialog dialog = new SpyUtilityDialog(shell, spy);
		dialog.open();
		assertArrayEquals(new String[] { "x64Linux4gcc7.3.0" }, dialog.targetCombo.getItems());
		dialog.getShell().dispose();
	}
}
