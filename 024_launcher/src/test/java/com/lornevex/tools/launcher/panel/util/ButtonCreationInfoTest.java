package com.lornevex.tools.launcher.panel.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.lornevex.tools.launcher.util.TestWorkspace;

class ButtonCreationInfoTest {

	@Test
	void downloadableProductIsInstalledWhenItsExecutableExists() throws Exception {
		TestWorkspace.create();
		ButtonCreationInfo info = new ButtonCreationInfo();
		// a script of the shipped layout (NDDSHOME of the tests)
		info.toolExecutables.add("bin/rtiddsspy");
		assertTrue(info.isDownloadableInstalled());
	}
}
