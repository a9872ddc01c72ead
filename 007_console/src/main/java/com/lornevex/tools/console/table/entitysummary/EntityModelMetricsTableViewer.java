/*
 * Builds the metrics-summary table: a TableViewer with EntityModelMetricsContentProvider, seven
 * centred columns and the shared EntityModelMetrics as input. Each column is bound to a Metric
 * that reads one count from that metrics object. The content provider yields a single row and
 * listens to the metrics for changes. Each column's label provider then pulls its count through
 * its Metric, so the table stays current without copying any numbers.
 */
package com.lornevex.tools.console.table.entitysummary;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelMetrics;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class EntityModelMetricsTableViewer {
  
  // === FIELDS =================================================================

  private final TableViewer                     tableViewer;
  private final EntityModelMetricsContentProvider contentProvider;
  
  // === CONSTRUCTORS ===========================================================
  
  public EntityModelMetricsTableViewer(
    final Composite   parent,
    final int         style)
  { tableViewer = new TableViewer(parent, style);
    contentProvider = new EntityModelMetricsContentProvider();
    // Must come before setInput below, because JFace requires a content provider to be set before
    // any input.
    tableViewer.setContentProvider(contentProvider);
    tableViewer.getTable().setHeaderVisible(true);
    
    // Fetched once. Every Metric below closes over this same instance and reads its current value
    // each time a label is drawn.
    final EntityModelMetrics metrics = EntityModelManager.getInstance().getEntityModelMetrics();
    
    addColumn("Hosts", 50, new Metric() {
      public int getCount() {
        return metrics.getHosts();
      }
    });
    
    addColumn("Processes", 80, new Metric() {
      public int getCount() {
        return metrics.getProcesses();
      }
    });
    
    addColumn("RTI Services", 80, new Metric() {
      public int getCount() {
        return metrics.getRtiServices();
      }
    });
    
    addColumn("Domain Participants", 120, new Metric() {
      public int getCount() {
        return metrics.getDomainParticipants();
      }
    });
    
    addColumn("Topics", 60, new Metric() {
      public int getCount() {
        return metrics.getTopics();
      }  
    });
    
    addColumn("Data Writers", 80, new Metric() {
      public int getCount() {
        return metrics.getDataWriters();
      }
    });
    
    addColumn("Data Readers", 80, new Metric() {
      public int getCount() {
        return metrics.getDataReaders();
      }
    });
      
    // Set last, so the first row is labelled with all seven columns present. Setting the input
    // also makes the content provider attach its change listener.
    tableViewer.setInput(metrics);
  }

  // === METHODS ================================================================
  
  // === Internal Methods =============================

  private TableViewerColumn addColumn(
    final String    name, 
    final int       width,
    final Metric    metric) 
  { final TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.CENTER);
    final TableColumn column = viewerColumn.getColumn();
    column.setText(name);
    column.setWidth(width);
    column.setResizable(true);
    column.setMoveable(true);
    viewerColumn.setLabelProvider(new EntityModelMetricsLabelProvider(metric));
    return viewerColumn;
  }
  
  // === Properties ===================================
  
  public TableViewer getTableViewer() {
    return tableViewer;
  }
  
  // === INNERCLASSES ===========================================================
  
  public static interface Metric {
    int getCount();
  }
}
