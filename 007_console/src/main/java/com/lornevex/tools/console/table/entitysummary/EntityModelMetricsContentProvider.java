/*
 * Supplies a metrics-summary table with one placeholder row and refreshes that row whenever the
 * EntityModelMetrics input fires a property change. inputChanged moves the single listener from
 * the previous metrics object to the new one, and dispose removes it. On a change, the listener
 * hands a full label refresh to SwtThreadWidgetRunnable, built on the table's control. The row
 * element carries no data: the column label providers read the counts themselves, so a refresh
 * only has to redraw labels.
 */
package com.lornevex.tools.console.table.entitysummary;

import com.lornevex.tools.console.entitymodel.EntityModelMetrics;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public final class EntityModelMetricsContentProvider 
  implements IStructuredContentProvider 
{

  private static final Logger logger =
    Logger.getLogger(EntityModelMetricsContentProvider.class);

  // === FIELDS =================================================================

  private TableViewer                tableViewer;
  /**
   * One listener instance is kept for the provider's lifetime, so the object removed in dispose
   * and inputChanged is the same object that was added.
   */
  private final ChangeListener       changeListener;
  private EntityModelMetrics        metrics;

  // === CONSTRUCTORS ===========================================================

  public EntityModelMetricsContentProvider() {
    changeListener = new ChangeListener();
  }

  // === METHODS ================================================================

  public void dispose() {
    if(metrics != null) {
      metrics.removePropertyChangeListener(changeListener);
    }
  }

  public void inputChanged(
    final Viewer  viewer,
    final Object  oldInput,
    final Object  newInput)
  { if (viewer instanceof TableViewer)
    { tableViewer = (TableViewer) viewer;
    }
    else
    { logger.error(
        "This content provider requires a table Viewer");
      return;
    }

    // The listener is detached before the new input is examined, so a replaced, null or invalid
    // input never leaves the old metrics calling back into this viewer.
    if(metrics != null) {
      metrics.removePropertyChangeListener(changeListener);
    }

    if(newInput == null) return;

    try {
      metrics = (EntityModelMetrics) newInput;
    } catch(ClassCastException cce) {
      logger.error("Expecting an EntityModelMetrics object", cce);
      // Cleared so that later calls skip the removal and pending refreshes stop at the null check
      // in updateWidget.
      metrics = null;
      return;
    }
    
    metrics.addPropertyChangeListener(changeListener);
  }

  public Object[] getElements(
    final Object  inputElement)
  { // A single row; the label providers read the counts from the metrics.
    return new Object[]{new Object()};
  }

  private class ChangeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(
      final PropertyChangeEvent event)
    { new SwtThreadWidgetRunnable(tableViewer.getControl()) {
        @Override
        protected void updateWidget() {
          if (metrics == null) return;
          // refresh(true) also updates the labels of the existing row; otherwise the unchanged
          // placeholder element would keep showing its old texts.
          tableViewer.refresh(true);
        }
      };
    }
  }
}
