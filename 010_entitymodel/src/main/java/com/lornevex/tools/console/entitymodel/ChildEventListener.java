/*
 * Receives notice when a child entity model is added to or removed from a parent entity model.
 */
package com.lornevex.tools.console.entitymodel;

import java.util.EventListener;

public interface ChildEventListener extends EventListener {
  public void childAdded(EntityModel parent, EntityModel  child);
  public void childRemoved(EntityModel parent, EntityModel child);
}
