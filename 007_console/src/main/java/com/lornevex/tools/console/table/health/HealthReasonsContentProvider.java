/*
 * Feeds a table and keeps the listener lifecycle for an EntityModel's health object. inputChanged
 * detaches the listener from the previous model before attaching it to the new one, and dispose
 * detaches it for good, so only the current model's health can trigger a refresh.
 */
package com.lornevex.tools.console.table.health;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides the health reasons of the input entity model and refreshes the
 * viewer when the model's health changes.
 */
public final class HealthReasonsContentProvider implements IStructuredContentProvider {

  // === FIELDS =================================================================

  private Viewer                     viewer;
  private EntityModel         entityModel;
  private final ChangeListener       changeListener;

  // === CONSTRUCTORS ===========================================================

  public HealthReasonsContentProvider() {
    changeListener = new ChangeListener();
  }

  // === METHODS ================================================================

  public void dispose() {
    dettachListener();
  }

  public void inputChanged(
    final Viewer  viewer,
    final Object  oldInput,
    final Object  newInput)
  { this.viewer = viewer;
    // Runs before the type check, so even a null or non-model input stops updates from the
    // previous model.
    dettachListener();
    if (!(newInput instanceof EntityModel)) {
      return;
    }
    this.entityModel = (EntityModel) newInput;
    attachListener();
  }

  public Object[] getElements(
    final Object  inputElement)
  { if (entityModel == null) return new Object[0];
    // Ignores inputElement and reads the reasons currently held by the model captured in
    // inputChanged.
    return entityModel.getHealth().getReasons().toArray();
  }

  // === Internal Methods =============================

  private void attachListener() 
  { if (entityModel == null) return;
    // Registered only for the "health" property, so other property changes on the health object do
    // not refresh the table.
    entityModel.getHealth().addPropertyChangeListener("health",
      changeListener);
  }

  private void dettachListener() 
  { if (entityModel == null) return;
    entityModel.getHealth().removePropertyChangeListener("health",
      changeListener);
  }

  // === INNERCLASSES ===========================================================
  
  private class ChangeListener implements PropertyChangeListener {
    
    // === METHODS ==============================================================
    
    @Override
    public void propertyChange(
      final PropertyChangeEvent event) 
    { new SwtThreadWidgetRunnable(viewer.getControl()) {
        @Override
        protected void updateWidget() {
          // A plain refresh calls getElements again and reapplies the viewer's comparator, which
          // picks up added or removed reasons.
          viewer.refresh();
        }
      };
    }
  }
}
