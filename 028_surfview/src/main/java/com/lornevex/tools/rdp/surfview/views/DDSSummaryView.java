/*
 * An Eclipse view that shows a four-column table (entity, disposed, active, total) with one row
 * per DataSummaryRecord, and above it a label with the DDS data model's last refresh time.
 * createPartControl builds the widgets, subscribes to model summary changes and fills the table
 * with the manager's current summary. It then registers for status changes on the agents. Model
 * updates reach the widgets through asyncExec on the display thread, an agent switching to
 * capturing empties the table, and dispose removes both kinds of listener.
 */
package com.lornevex.tools.rdp.surfview.views;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;
import com.lornevex.tools.rdp.explorer.DataModelManager.DataSummaryRecord;
import com.lornevex.tools.rdp.explorer.ICaptureAgent.AgentStatus;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener.StatusChangeReason;
import com.lornevex.tools.rdp.explorer.RDPDataModelChangeListener;
import com.lornevex.tools.rdp.explorer.internal.IAgentStatusChangeListener;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;
import com.lornevex.tools.rdp.surfview.utils.Utilities;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 *  View showing the number of disposed, active and total entities
 *  of the DDS data model.
 */
public class DDSSummaryView extends ViewPart implements IAgentStatusChangeListener {

    public static final String ID = "DDSSummaryView"; //$NON-NLS-1$

    private DataModelManager dataModelManager;
    private TableViewer viewer;
    private Label timeStampLabel;
    /**
     * Kept so dispose can remove the same listener instance that was added.
     */
    private RDPDataModelChangeListener modelListener;
    	
    /**
     * The input must be a DataSummaryRecord array, and each record becomes one row. Any other
     * input fails the cast.
     */
    class ViewContentProvider implements IStructuredContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
		public void dispose() {
		}
		public Object[] getElements(Object inputElement) {
			return (DataSummaryRecord[]) inputElement;
		}
    }
    
    class ViewLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * Column indexes follow the order in which createPartControl creates the columns; an
		 * unknown index gives empty text.
		 */
		public String getColumnText(Object obj, int index) {
		    DataSummaryRecord item = (DataSummaryRecord) obj;
		    if(index == 0) {
	    		return item.entity;
		    }

		    if(index == 1) {
	    		return String.valueOf(item.numDisposed);
		    }

		    if(index == 2) {
	    		return String.valueOf(item.numActive);
		    }

		    if(index == 3) {
	    		return String.valueOf(item.totalCount);
		    }
		    
			return "";
		}
		/**
		 * No column shows an image, since getImage always returns null.
		 */
		public Image getColumnImage(Object obj, int index) {
			return getImage(obj);
		}
		
		public Image getImage(Object obj) {
			return null;
		}
	}
	
    /**
     * This is a callback that will allow us
     * to create the viewer and initialize it.
     */
    public void createPartControl(Composite parent) {
    	setContentDescription("Shows the total number of entities associated with the selected entity");
    	
    	Composite composite = new Composite(parent, SWT.NONE);
    	composite.setLayout(new GridLayout(1, false));

    	timeStampLabel = new Label(composite, SWT.NONE);
    	GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    	gridData.grabExcessHorizontalSpace = true;
    	timeStampLabel.setLayoutData(gridData);
    	
    	viewer = new TableViewer(composite, 
        		SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        viewer.setContentProvider(new ViewContentProvider());
        viewer.setLabelProvider(new ViewLabelProvider());
        Table table = viewer.getTable();
        table.setLayoutData(new GridData(GridData.FILL_BOTH));

        TableColumn column = new TableColumn(table, SWT.CENTER);
        column.setText("Entity");
        column.setWidth(150);

        column = new TableColumn(table, SWT.CENTER);
        column.setText("Disposed");
        column.setWidth(100);
        
        column = new TableColumn(table, SWT.CENTER);
        column.setText("Active");
        column.setWidth(100);

        column = new TableColumn(table, SWT.CENTER);
        column.setText("Total");
        column.setWidth(100);
        
        table.setHeaderVisible(true);
        table.setLinesVisible(true);      
        
        dataModelManager = CorePlugin.getDefault().getDataModelManager();

        // SWT widgets are created on the display thread, so an asyncExec posted here runs only
        // after this method returns. Its newer records then replace the initial fill below.
        dataModelManager.addChangeListener(modelListener = new RDPDataModelChangeListener() {
			public void summaryChanged(AbstractDataModel source, final
					DataSummaryRecord[] summaryRecord) {
				// only the DDS data model summary is shown here
				if (source.getModelType() == 1) {
					// The runnable may run after the view has closed, which is why both widgets
					// are checked for disposal first. The records are captured from the event, but
					// the timestamp is read again when the runnable runs.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							if (timeStampLabel.isDisposed() || viewer.getTable().isDisposed()) {
								return;
							}
							timeStampLabel.setText("Last updated: " + 
									dataModelManager.getDDSDataModel().getLastRefreshTime());
							viewer.setInput(summaryRecord);
						}
					});
				}
			}
			public void dataChanged(AbstractDataModel source) {
			}
        });
        
        timeStampLabel.setText("Last updated: " + 
        		dataModelManager.getDDSDataModel().getLastRefreshTime());
        // The table is filled right away so it is not empty until the next summary event.
        viewer.setInput(dataModelManager.getDataModelSummary());

        // Registered so that starting a capture clears the table (see agentStatusChanged).
        Utilities.registerAgentStatusChangeListener(this);
    	       
        // Make the view available for context-sensitive help
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
        		"com.lornevex.tools.rdp.surfview.dds_summary_view"); //$NON-NLS-1$

    }
    
    /**
     *  Sets the focus to this view's viewer
     */
    public void setFocus() {
    	viewer.getControl().setFocus();
    }

    @Override
    public void dispose() {
    	// Removal goes through every agent registered now. Agents added after createPartControl
    	// never received this listener.
    	dataModelManager.removeChangeListener(modelListener);
    	for (Iterator<RegisteredAgent> iter = CorePlugin.getDefault().getAgentManager().getIterator(); iter.hasNext();) {
    		iter.next().removeStatusChangeListener(this);
    	}
    	super.dispose();
    }

	@Override
	public void agentStatusChanged(
			RegisteredAgent source,
			AgentStatus newStatus,
			StatusChangeReason reason) {
		// Only a move to the capturing status clears the rows; the table fills again when the next
		// summary event arrives. The disposal check covers a status callback that arrives once the
		// table is gone.
		if (newStatus == AgentStatus.AgentStatus_Capturing && !viewer.getTable().isDisposed()) {
    		viewer.getTable().removeAll();
    	}
	}
}
