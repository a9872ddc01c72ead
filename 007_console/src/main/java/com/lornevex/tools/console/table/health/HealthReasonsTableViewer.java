/*
 * Builds the health-reasons table: a sortable three-column TableViewer over an EntityModel's
 * health reasons, with the reason name drawn as a hyperlink. One HealthReasonComparator is shared
 * by the viewer and all header listeners. Clicking a header switches or flips the sort, updates
 * the table's sort indicator and refreshes. HealthReasonsContentProvider supplies and refreshes
 * the rows. The class also acts as the EntityModelContainer that hyperlink handling asks for the
 * current model, which is whatever input was set on the viewer.
 */
package com.lornevex.tools.console.table.health;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.table.HealthReasonHyperlinkListener;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.util.Resources;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class HealthReasonsTableViewer implements EntityModelContainer {

  // === FIELDS =================================================================
  
  private final TableViewer             tableViewer;
  
  // === CONSTRUCTORS ===========================================================

  public HealthReasonsTableViewer(
    final Composite parent,
    final int       style)
  {
    tableViewer = new TableViewer(parent, style);
    tableViewer.setContentProvider(new HealthReasonsContentProvider());
    final TableViewer table = tableViewer;
    table.getTable().setHeaderVisible(true);
    table.getTable().setLinesVisible(true);
    // One instance is shared by the viewer and the three header listeners below, so the sort state
    // they change is the state the viewer sorts by.
    final HealthReasonComparator healthReasonComparator = new HealthReasonComparator();
    table.setComparator(healthReasonComparator);
    final TableHyperlinkMouseListener cursorUpdater = new TableHyperlinkMouseListener(table);
    
    // Health column
    TableViewerColumn viewerColumn = new TableViewerColumn(table, SWT.LEFT);
    viewerColumn.setLabelProvider(new ColumnLabelProvider() {
      @Override
      public Image getImage(
        final Object element)
      { Image image = null;
        // The icon is chosen by health state; elements that are not reasons get no image.
        if (element instanceof HealthReason) {
          HealthReason reason = (HealthReason)element;
          image = Resources.INSTANCE.getImage(reason.getHealthState());
        }
        return image;
      }
      
      @Override
      public String getText(
        final Object element)
      { String text = "N/A";
        if (element instanceof HealthReason) {
          text = ((HealthReason)element).getHealthState().getDescription();
        }
        return text;
      }
    });
    final TableColumn stateColumn = viewerColumn.getColumn();
    stateColumn.setText("Health");
    stateColumn.setWidth(100);
    stateColumn.setResizable(true);
    stateColumn.setMoveable(true);
    stateColumn.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(
        final SelectionEvent e)
      { healthReasonComparator.setColumn(HealthReasonComparator.Column.STATE);
        // Read after setColumn so the arrow matches the new state: clicking the sorted column
        // flips it, and clicking another column starts at SWT.DOWN.
        int direction = healthReasonComparator.getDirection();
        
        tableViewer.getTable().setSortDirection(direction);
        tableViewer.getTable().setSortColumn(stateColumn);
        // The refresh re-sorts the rows with the updated comparator; setting the sort indicator
        // alone reorders nothing.
        tableViewer.refresh();
      }
    });
    // Marks the initial sort, state descending, to match the comparator's defaults, so the header
    // arrow is correct before any click.
    table.getTable().setSortDirection(healthReasonComparator.getDirection());
    table.getTable().setSortColumn(stateColumn);

    // Reason column this is a hyperlink
    viewerColumn = new TableViewerColumn(table, SWT.LEFT);
    final ColumnLabelProvider nameLabelProvider = new ColumnLabelProvider() {     
      @Override
      public String getText(
        final Object element)
      { String text = "N/A";
        if (element instanceof HealthReason) {
          text = ((HealthReason)element).getName();
        }
        return text;
      }
    };
    // The plain name provider is wrapped so that the cell is drawn as a hyperlink.
    viewerColumn.setLabelProvider(new HyperlinkLabelProvider(table.getTable(), nameLabelProvider));
    // The listener is keyed by column index REASON.ordinal(), which is 1 and matches only because
    // the reason column is the second column created. The enum order and the column creation order
    // must stay aligned. Passing this lets the hyperlink listener obtain the model through
    // getEntityModel.
    cursorUpdater.addHyperlinkListener(HealthReasonComparator.Column.REASON.ordinal(),
      new HealthReasonHyperlinkListener(), this);
    
    final TableColumn reasonColumn = viewerColumn.getColumn();
    reasonColumn.setText("Reason");
    reasonColumn.setWidth(200);
    reasonColumn.setResizable(true);
    reasonColumn.setMoveable(true);
    reasonColumn.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(
        final SelectionEvent e)
      { healthReasonComparator.setColumn(HealthReasonComparator.Column.REASON);
        int direction = healthReasonComparator.getDirection();
        
        tableViewer.getTable().setSortDirection(direction);
        tableViewer.getTable().setSortColumn(reasonColumn);
        tableViewer.refresh();
      }
    });
    
    // Description column
    viewerColumn = new TableViewerColumn(table, SWT.LEFT);
    viewerColumn.setLabelProvider(new ColumnLabelProvider() {
      @Override
      public String getText(
        final Object element) 
      { String text = "N/A";
        if (element instanceof HealthReason) {
          text = ((HealthReason)element).getDescription();
        }
        return text;
      }
    });
    final TableColumn descriptionColumn = viewerColumn.getColumn();
    descriptionColumn.setText("Description");
    descriptionColumn.setWidth(400);
    descriptionColumn.setResizable(true);
    descriptionColumn.setMoveable(true);
    descriptionColumn.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(
        final SelectionEvent e) 
      { healthReasonComparator.setColumn(HealthReasonComparator.Column.DESCRIPTION);
        int direction = healthReasonComparator.getDirection();
        
        tableViewer.getTable().setSortDirection(direction);
        tableViewer.getTable().setSortColumn(descriptionColumn);
        tableViewer.refresh();
      }
    });
  }

  // === METHODS ================================================================

  public TableViewer getTableViewer() {
    return tableViewer;
  }
  
  @Override
  public EntityModel getEntityModel() {
    // The model is the viewer's input; the result is null when no EntityModel has been set as
    // input.
    Object obj = tableViewer.getInput();

    if(obj instanceof EntityModel) {
      return (EntityModel) obj;
    }
    else return null;
  }
}
