/*
 * Shows the system as a tree limited to the system, host, process and domain participant entities,
 * and adds two view-menu drop-downs for filtering processes by health. The constructor gives the
 * superclass the system model as root plus a type predicate. createPartControl takes the
 * superclass's tree viewer, expands it, then attaches one health-state filter and one
 * health-reason filter. Every menu action receives the viewer and the single filter instance for
 * its menu, so all actions in a menu share that filter's state.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.actions.FilterByHealthReasonAction;
import com.lornevex.tools.console.actions.FilterByHealthStateAction;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.tree.entity.filters.HealthReasonFilter;
import com.lornevex.tools.console.tree.entity.filters.HealthStateFilter;
import com.lornevex.tools.console.util.menu.DropDownMenu;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Physical view.
 * 
 */
public class PhysicalTreeView extends EntityModelTreeView {

	/**
	 * The view identifier is the fully qualified class name, so renaming or moving the class
	 * changes the ID.
	 */
	public static final String ID = PhysicalTreeView.class.getName();


	/**
	 * The root is taken from the EntityModelManager singleton when the view is constructed. The
	 * anonymous predicate keeps four entity kinds, so anything else in the model, such as a
	 * non-participant entity under a process, is left out of this tree.
	 */
	public PhysicalTreeView() {
		super(EntityModelManager.getInstance().getSystem(), new EntityModelFilter() {
					@Override
					public boolean passes(EntityModel entityModel) {
						if (entityModel instanceof SystemModel) {
							return true;
						} else if (entityModel instanceof Host) {
							return true;
						} else if (entityModel instanceof ProcessModel) {
							return true;
						} else if (entityModel instanceof DomainParticipantModel) {
							return true;
						}
						// Reached for any entity that is none of the four kinds, including null,
						// since instanceof is false for null.
						return false;
					}
				});
	}


	@Override
	public String getTitleToolTip() {
		return "A Host/Process hierarchical display of the system";
	}


	/**
	 * The tree viewer is read only after the superclass call, which builds the part's controls and
	 * the wrapper it is taken from.
	 */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		TreeViewer treeViewer = this.entityModelTreeViewer.getTreeViewer();

		PlatformUI.getWorkbench().getHelpSystem().setHelp(treeViewer.getTree(),
				"com.lornevex.tools.console.PhysicalView");

		// This expands the whole tree once, when the part is created and before either health
		// filter is added.
		treeViewer.expandAll();
		
		//filter ProcessModels by health state
		HealthStateFilter healthStateFilter =
			new HealthStateFilter(new EntityModelFilter(){

				@Override
				public boolean passes(EntityModel entityModel) {
					
					return (entityModel instanceof ProcessModel);
				}});
		// The predicate passed in lets only ProcessModel instances through. The filter is added to
		// the viewer before any action exists, so the viewer already holds it when the actions are
		// given the same instance.
		treeViewer.addFilter(healthStateFilter);
		// The drop-down goes into the view's pull-down menu, not its toolbar. Menu items appear in
		// the order the addAction calls run: healthy, then warning, then error.
		DropDownMenu showByHealthMenu = new DropDownMenu("Show Processes by Health");
		this.getViewSite().getActionBars().getMenuManager().add(showByHealthMenu);
		FilterByHealthStateAction healthyFilter =
			new FilterByHealthStateAction(HealthState.HEALTHY, healthStateFilter, treeViewer);
		showByHealthMenu.addAction(healthyFilter);
		FilterByHealthStateAction warningFilter =
			new FilterByHealthStateAction(HealthState.WARNING, healthStateFilter, treeViewer);
		showByHealthMenu.addAction(warningFilter);
		FilterByHealthStateAction errorFilter =
			new FilterByHealthStateAction(HealthState.ERROR, healthStateFilter, treeViewer);
		showByHealthMenu.addAction(errorFilter);
		
		//filter ProcessModels by health reason
		HealthReasonFilter healthReasonFilter =
			new HealthReasonFilter(new EntityModelFilter(){

				@Override
				public boolean passes(EntityModel entityModel) {
					
					return (entityModel instanceof ProcessModel);
				}});
		// This is a second, separate filter on the same viewer. The viewer applies it alongside
		// the health-state filter, so an element must pass both to be shown.
		treeViewer.addFilter(healthReasonFilter);
		DropDownMenu showByHealthReasonMenu =
			new DropDownMenu("Show Processes by Health Reason");
		this.getViewSite().getActionBars().getMenuManager().add(showByHealthReasonMenu);
		// Twelve reason actions follow, one per HealthReason value, all sharing
		// healthReasonFilter. The menu order is the order of these calls.
		FilterByHealthReasonAction logError = new FilterByHealthReasonAction(HealthReason.LOG_ENTRY_ERROR, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(logError);
		FilterByHealthReasonAction logWarning = new FilterByHealthReasonAction(HealthReason.LOG_ENTRY_WARNING, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(logWarning);
		FilterByHealthReasonAction securityLogError = new FilterByHealthReasonAction(HealthReason.SECURITY_LOG_ENTRY_ERROR, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(securityLogError);
		FilterByHealthReasonAction securityLogWarning = new FilterByHealthReasonAction(HealthReason.SECURITY_LOG_ENTRY_WARNING, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(securityLogWarning);
		FilterByHealthReasonAction rxoQos = new FilterByHealthReasonAction(HealthReason.RxO_QOS_MISMATCH, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(rxoQos);
		FilterByHealthReasonAction transportMaxSize = new FilterByHealthReasonAction(HealthReason.TRANSPORT_MESSAGE_SIZE_MAX, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(transportMaxSize);
		FilterByHealthReasonAction transportIdentifiers = new FilterByHealthReasonAction(HealthReason.TRANSPORT_IDENTIFIERS, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(transportIdentifiers);
		FilterByHealthReasonAction partition = new FilterByHealthReasonAction(HealthReason.NO_MATCHING_PARTITION, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(partition);
		FilterByHealthReasonAction key = new FilterByHealthReasonAction(HealthReason.KEYED_CONSISTENCY, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(key);
		FilterByHealthReasonAction type = new FilterByHealthReasonAction(HealthReason.DATA_TYPE_MISMATCH, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(type);
		FilterByHealthReasonAction readersOnly = new FilterByHealthReasonAction(HealthReason.READER_ONLY_TOPIC, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(readersOnly);
		FilterByHealthReasonAction writersOnly = new FilterByHealthReasonAction(HealthReason.WRITER_ONLY_TOPIC, healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(writersOnly);
	}
}
