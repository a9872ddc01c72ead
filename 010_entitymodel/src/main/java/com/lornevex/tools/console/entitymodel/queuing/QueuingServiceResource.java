/*
 * Queuing Service resources expose an identifier and share a slash SEPARATOR constant.
 */
package com.lornevex.tools.console.entitymodel.queuing;

public interface QueuingServiceResource {
  String SEPARATOR = "/";

  String getIdentifier();
}
