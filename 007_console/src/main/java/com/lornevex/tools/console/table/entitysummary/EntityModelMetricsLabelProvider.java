/*
 * Renders one numeric column of the metrics-summary table. getText ignores the row element and
 * formats the count of the Metric given at construction, so each column shows its own current
 * value on every refresh.
 */
package com.lornevex.tools.console.table.entitysummary;

import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class EntityModelMetricsLabelProvider extends ColumnLabelProvider {
  
  // === FIELDS =================================================================
  
  private final EntityModelMetricsTableViewer.Metric metric;
  
  // === Columns ================================================================
  
  public static enum Column {
    HOSTS,
    APPLICATIONS,
    APPLICATIONS_WITH_ERRORS,
    RTI_SERVICES,
    RTISERVICES_WITH_ERRORS
  }

  // === CONSTRUCTORS ===========================================================

  public EntityModelMetricsLabelProvider(
    final EntityModelMetricsTableViewer.Metric  metric)
  { this.metric = metric;
  }
  
  @Override
  public String getText(
    final Object element)
  {
    // The row element is only a placeholder, so the text comes from the metric alone.
    return NumberUtils.format(metric.getCount());
  }
}
