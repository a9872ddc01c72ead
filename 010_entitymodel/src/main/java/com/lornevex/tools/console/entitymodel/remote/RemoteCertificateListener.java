/*
 * Receives notice of allowed or rejected certificates; both methods do nothing by default, so an
 * implementer overrides only what it needs.
 */
package com.lornevex.tools.console.entitymodel.remote;

import java.security.cert.X509Certificate;

public interface RemoteCertificateListener {

  default void certificateAllowed(X509Certificate cert, boolean removed) {}

  default void certificateRejected(X509Certificate cert, boolean removed) {}
}
