/*
 * Checks that the Cloud Discovery dialog builds its command line from ServiceDialogSettings and
 * validates a field of its advanced dialog. fieldAfter finds a text field by the label just before
 * it, and ShippedPanelsTest uses it too.
 */
package com.lornevex.tools.launcher.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.lornevex.tools.launcher.util.TestWorkspace;

class ServiceDialogTest {

	/** The text field that follows the label with the given text */
	static Text fieldAfter(Composite parent, String labelText) {
		// A label matches only when the very next child of the same parent is a Text, so a
		// matching label that comes last or is followed by another control is passed over.
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Label && labelText.equals(((Label) children[i]).getText())
					&& i + 1 < children.length && children[i + 1] instanceof Text) {
				return (Text) children[i + 1];
			}
			// The search goes depth first, so the first match in child order wins.
			if (children[i] instanceof Composite) {
				Text found = fieldAfter((Composite) children[i], labelText);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when no label with exactly this text is followed by a Text; setText on the result
		// then throws.
		return null;
	}

	@Test
	void buildsCommandLineAndRejectsInvalidDomainId() throws Exception {
		TestWorkspace.create();
		ServiceDialogSettings settings = new ServiceDialogSettings();
		settings.setTitle("Cloud Discovery Service");
		settings.setServiceName("Cloud Discovery Service");
		settings.setServiceXMLElementTag("cloud_discovery_service");
		settings.setServiceXMLElementLibraryTag("cloud_discovery_service_library");
		settings.setServiceConfigFilepath("resource/xml/RTI_CLOUD_DISCOVERY_SERVICE.xml");
		settings.setUserConfigFilename("USER_CLOUD_DISCOVERY_SERVICE.xml");
		settings.setInitWorkingDirpath("..");
		// This flag is set as a field, with no setter.
		settings.needToSpecifyHomeConfigFile = true;
		settings.setAdvancedDialogClass(CloudDiscoveryAdvancedDialog.class);

		Shell parent = new Shell(Display.getDefault());
		try {
			CloudDiscoveryServiceDialog dialog = new CloudDiscoveryServiceDialog(parent, settings);
			dialog.open();
			assertSame(dialog, settings.dialogObject);
			// Before any advanced option is set, the first four arguments are two pairs: the
			// configuration name "default", then the configuration file path.
			List<String> arguments = dialog.getDialogArguments();
			assertEquals("-cfgName", arguments.get(0));
			assertEquals("default", arguments.get(1));
			assertEquals("-cfgFile", arguments.get(2));
			assertTrue(arguments.get(3).endsWith("RTI_CLOUD_DISCOVERY_SERVICE.xml"));

			// The advanced dialog is created and opened here so that its shell holds the field to
			// edit.
			dialog.createAdvancedDialog();
			dialog.advancedDialog.open();
			Text remoteAdmin = fieldAfter(dialog.advancedDialog.getShell(), "Remote Administration Domain ID");
			remoteAdmin.setText("7");
			assertTrue(dialog.validateInputs());
			List<String> withAdvanced = dialog.getDialogArguments();
			// Index greater than 3 means the flag comes after both configuration pairs.
			int index = withAdvanced.indexOf("-remoteAdministrationDomainId");
			assertTrue(index > 3, "advanced options come after the configuration");
			assertEquals("7", withAdvanced.get(index + 1));

			// 300 is above the limit, so validation fails and the message carries the "[advanced
			// dialog]" prefix.
			remoteAdmin.setText("300");
			assertFalse(dialog.validateInputs());
			assertTrue(dialog.validationMessage.toString()
					.contains("[advanced dialog] Error: Remote Administration ID cannot be greater than 232"));
		} finally {
			parent.dispose();
		}
	}
}
