/*
 * Builds a context menu whose help label array is empty while a help command, option and doc entry
 * are given, and checks that the menu ends up with exactly one item.
 */
package com.lornevex.tools.launcher.menu;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.lornevex.tools.launcher.util.PanelConfigurator;

class PanelButtonContextMenuFactoryTest {

	@Test
	void noHelpItemsWhenThereAreNoHelpLabels() {
		PanelButtonContextMenuFactory.ContextMenuInfo info = new PanelButtonContextMenuFactory.ContextMenuInfo();
		info.helpMenuLabels = new String[0];
		info.helpCommands = new String[] { "bin/rtiddsspy" };
		info.helpCommandOptions = new String[] { "-help" };
		info.docMenuLabels = new String[] { "Manual" };
		info.docURLs = new String[] { "https://example.com/manual.html" };
		Shell shell = new Shell(Display.getDefault());
		try {
			// Only one item is expected even though a help command is given, because there is no
			// help label for it.
			assertEquals(1, new PanelButtonContextMenuFactory(info, new PanelConfigurator.ButtonCreationInfo())
					.createFor(shell).getItemCount());
		} finally {
			shell.dispose();
		}
	}
}
