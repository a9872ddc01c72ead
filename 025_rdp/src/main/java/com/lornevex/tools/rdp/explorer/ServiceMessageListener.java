/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.lornevex.tools.rdp.explorer;

public interface ServiceMessageListener {
}
