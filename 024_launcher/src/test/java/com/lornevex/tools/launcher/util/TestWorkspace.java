package com.lornevex.tools.launcher.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The tests' workspace (RTI_WORKSPACE_DIR, set by the pom); it must exist before the Launcher reads it. */
public final class TestWorkspace {
	public static Path create() throws IOException {
		Path workspace = Paths.get(System.getenv("RTI_WORKSPACE_DIR"));
		Files.createDirectories(workspace.resolve("user_config/launcher/panels"));
		UtilsLaunch.testing = true;
		return workspace;
	}
}
