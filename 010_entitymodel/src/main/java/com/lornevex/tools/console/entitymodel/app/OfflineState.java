/*
 * The offline-mode part of the application state: the discovery file that was imported.
 */
package com.lornevex.tools.console.entitymodel.app;

import java.io.File;

public record OfflineState(File discoveryFile) {
}
