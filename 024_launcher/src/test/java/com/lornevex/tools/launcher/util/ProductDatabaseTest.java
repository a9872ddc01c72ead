/*
 * Checks a ProductDatabase loaded with its XML strategy from the versions file of the test layout:
 * which products it lists, which of them are licence managed, and how version sorting places a
 * product that has no version.
 */
package com.lornevex.tools.launcher.util;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;

class ProductDatabaseTest {

	@Test
	void listsProductsOfVersionsFile() throws Exception {
		TestWorkspace.create();
		// the shipped layout's rti_versions.xml (NDDSHOME set by the pom)
		ProductDatabase db = new ProductDatabase(ProductDatabase.LoadStrategyType.XML);
		assertNotNull(db.getProduct(ProductDatabase.ADMIN_CONSOLE_NAME));
		assertNotNull(db.getProduct(ProductDatabase.RECORDING_CONSOLE_NAME));
		assertNotNull(db.getProduct(ProductDatabase.ROUTING_HOST_NAME));
		assertNotNull(db.getProduct(ProductDatabase.REPLAY_HOST_NAME), "one XML tag names several products");
		// getProduct returns null for a name that the file does not list.
		assertNull(db.getProduct(ProductDatabase.MONITOR_NAME));
		assertTrue(db.isProductLicenseManaged(ProductDatabase.ADMIN_CONSOLE_NAME));
		assertFalse(db.isProductLicenseManaged(ProductDatabase.RECORDING_CONSOLE_NAME));
	}

	@Test
	void versionSortPutsProductsWithoutVersionFirstWhenAscending() throws Exception {
		TestWorkspace.create();
		ProductDatabase db = new ProductDatabase(ProductDatabase.LoadStrategyType.XML);
		ProductDatabase.Product versioned = db.new Product("a", db.new Version("6.1.0"));
		ProductDatabase.Product unversioned = db.new Product("b", null);
		// Worked case: ascending order (SWT.UP) puts the versioned product after the unversioned
		// one, so compareTo is positive; descending order (SWT.DOWN) flips the sign.
		assertTrue(versioned.compareTo(unversioned, SWT.UP, 1) > 0);
		assertTrue(versioned.compareTo(unversioned, SWT.DOWN, 1) < 0);
	}
}
