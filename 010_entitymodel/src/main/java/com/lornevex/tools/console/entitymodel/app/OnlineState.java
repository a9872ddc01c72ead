/*
 * The online-mode part of the application state, which carries no data.
 */
package com.lornevex.tools.console.entitymodel.app;

public record OnlineState() {
}
