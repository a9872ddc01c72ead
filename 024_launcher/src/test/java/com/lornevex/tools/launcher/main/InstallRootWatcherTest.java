/*
 * Checks that InstallRootWatcher accepts a subscription on the test workspace that sets only
 * interest, pathMatch, type and a listener; shutdown runs in finally even when the assertion
 * fails.
 */
package com.lornevex.tools.launcher.main;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.lornevex.tools.launcher.util.TestWorkspace;

class InstallRootWatcherTest {

	@Test
	void acceptsASubscriptionThatOnlyHasAListener() throws Exception {
		Path workspace = TestWorkspace.create();
		InstallRootWatcher watcher = new InstallRootWatcher();
		try {
			InstallRootWatcher.Subscription license = new InstallRootWatcher.Subscription();
			license.interest = workspace;
			license.pathMatch = "rti_license.dat";
			license.type = InstallRootWatcher.SubscriptionType.ANY_ENDS_WITH;
			// The listener ignores events; only that addSubscription does not throw is checked.
			license.listener = event -> { };
			assertDoesNotThrow(() -> watcher.addSubscription(license));
		} finally {
			watcher.shutdown();
		}
	}
}
