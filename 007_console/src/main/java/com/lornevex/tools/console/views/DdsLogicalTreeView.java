/*
 * Tree view of the system that is cut down to the system node, its domains and their topics, built
 * on EntityModelTreeView with the system model as root. createPartControl adds drag support that
 * serialises the selected topics to XML text, and expands the tree. It also installs three viewer
 * filters, for health state, health reason and local subscription, each driven by actions in the
 * view menu. Each health filter is passed to every action of its menu, so those actions share and
 * change one filter instance.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.actions.FilterByHealthReasonAction;
import com.lornevex.tools.console.actions.FilterByHealthStateAction;
import com.lornevex.tools.console.actions.FilterByLocallySubscribedAction;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.entitymodel.util.xml.EntityModelXmlUtils;
import com.lornevex.tools.console.tree.entity.filters.HealthReasonFilter;
import com.lornevex.tools.console.tree.entity.filters.HealthStateFilter;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.menu.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

public class DdsLogicalTreeView extends EntityModelTreeView {

	public final static String ID = DdsLogicalTreeView.class.getName();

	public DdsLogicalTreeView() {
		// Only SystemModel, DdsDomain and DomainTopic nodes pass this filter; every other entity
		// type is left out of the tree.
		super(EntityModelManager.getInstance().getSystem(), new EntityModelFilter() {

			@Override
			public boolean passes(EntityModel entityModel) {

				if (entityModel instanceof SystemModel) {
					return true;
				}
				else if (entityModel instanceof DdsDomain) {
					return true;
				}
				else if (entityModel instanceof DomainTopic) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public String getTitleToolTip() {
		return "A Domain/Topic hierarchical display of the system";
	}

	public void createPartControl(Composite parent) {

		super.createPartControl(parent);

		// entityModelTreeViewer is set up by super.createPartControl, so the super call must come
		// first.
		final TreeViewer treeViewer = entityModelTreeViewer.getTreeViewer();
		PlatformUI.getWorkbench().getHelpSystem().setHelp(treeViewer.getTree(), "com.lornevex.tools.console.DDSLogicalView");

		/*
		 * Set up drag operations
		 */
		int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT;
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		treeViewer.addDragSupport(operations, types, new DragSourceAdapter() {

			private List<DomainTopic> selectedTopics;

			/*
			 * (non-Javadoc)
			 * @see org.eclipse.swt.dnd.DragSourceAdapter#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
			 */
			@Override
			public void dragStart(DragSourceEvent event) {

				IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
				Object[] selectedItems = sel.toArray();

				// An empty selection cancels the drag.
				if (selectedItems.length == 0) {
					event.doit = false;
				}
				else {

					// A fresh list on each drag keeps topics from an earlier drag out of this one.
					selectedTopics = new ArrayList<DomainTopic>();
					for (Object selItem : selectedItems) {
						// Only containers whose model is a DomainTopic are collected. Domains or
						// the system node in the same selection are skipped, and a selection with
						// no topic at all cancels the drag.
						if ((selItem instanceof EntityModelContainer)
							&& (((EntityModelContainer) selItem).getEntityModel() instanceof DomainTopic)) {
							selectedTopics.add((DomainTopic) ((EntityModelContainer) selItem).getEntityModel());
						}

					}

					if (selectedTopics.isEmpty()) {
						event.doit = false;
						return;
					}

				}

			}

			/*
			 * (non-Javadoc)
			 * @see org.eclipse.swt.dnd.DragSourceAdapter#dragSetData(org.eclipse.swt.dnd.DragSourceEvent)
			 */
			@Override
			public void dragSetData(DragSourceEvent event) {

				// Relies on the list dragStart built; if it is null or empty, event.data is left
				// unset.
				if ((selectedTopics != null) && (!selectedTopics.isEmpty())) {

					if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
						event.data = EntityModelXmlUtils.topicsToXMLString(selectedTopics);
					}

				}

			}
		});

		treeViewer.expandAll();

		PlatformUI.getWorkbench().getHelpSystem().setHelp(treeViewer.getTree(), "com.lornevex.tools.console.DDSLogicalView");

		// Filter health state
		final HealthStateFilter healthStateFilter = new HealthStateFilter(new EntityModelFilter() {

			@Override
			public boolean passes(EntityModel entityModel) {
				if (entityModel instanceof DomainTopic) {
					return true;
				}
				return false;
			}
		});
		treeViewer.addFilter(healthStateFilter);

		final DropDownMenu showByHealthMenu = new DropDownMenu("Show Topics by Health");
		getViewSite().getActionBars().getMenuManager().add(showByHealthMenu);

		// The three state actions share healthStateFilter and the viewer, so toggling one changes
		// the same filter the others use.
		FilterByHealthStateAction healthyFilter = new FilterByHealthStateAction(HealthState.HEALTHY, healthStateFilter,
			treeViewer);
		showByHealthMenu.addAction(healthyFilter);

		FilterByHealthStateAction warningFilter = new FilterByHealthStateAction(HealthState.WARNING, healthStateFilter,
			treeViewer);
		showByHealthMenu.addAction(warningFilter);

		FilterByHealthStateAction errorFilter = new FilterByHealthStateAction(HealthState.ERROR, healthStateFilter,
			treeViewer);
		showByHealthMenu.addAction(errorFilter);

		// Filter health reason
		final HealthReasonFilter healthReasonFilter = new HealthReasonFilter(new EntityModelFilter() {

			@Override
			public boolean passes(EntityModel entityModel) {
				if (entityModel instanceof DomainTopic) {
					return true;
				}
				return false;
			}
		});
		treeViewer.addFilter(healthReasonFilter);

		final DropDownMenu showByHealthReasonMenu = new DropDownMenu("Show Topics by Health Reason");
		getViewSite().getActionBars().getMenuManager().add(showByHealthReasonMenu);

		// Six reasons get one action each, all bound to the shared healthReasonFilter and the same
		// viewer.
		FilterByHealthReasonAction rxoQos = new FilterByHealthReasonAction(HealthReason.RxO_QOS_MISMATCH,
			healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(rxoQos);

		FilterByHealthReasonAction partition = new FilterByHealthReasonAction(HealthReason.NO_MATCHING_PARTITION,
			healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(partition);

		FilterByHealthReasonAction key = new FilterByHealthReasonAction(HealthReason.KEYED_CONSISTENCY,
			healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(key);

		FilterByHealthReasonAction type = new FilterByHealthReasonAction(HealthReason.DATA_TYPE_MISMATCH,
			healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(type);

		FilterByHealthReasonAction readersOnly = new FilterByHealthReasonAction(HealthReason.READER_ONLY_TOPIC,
			healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(readersOnly);

		FilterByHealthReasonAction writersOnly = new FilterByHealthReasonAction(HealthReason.WRITER_ONLY_TOPIC,
			healthReasonFilter, treeViewer);
		showByHealthReasonMenu.addAction(writersOnly);

		// This action carries its own filter, which is fetched from it and added to the viewer, so
		// the menu item and the tree work on the same instance.
		FilterByLocallySubscribedAction locallySubscribedFilter = new FilterByLocallySubscribedAction(treeViewer);
		getViewSite().getActionBars().getMenuManager().add(locallySubscribedFilter);

		treeViewer.addFilter(locallySubscribedFilter.getSubscribedFilter());

	}

}
