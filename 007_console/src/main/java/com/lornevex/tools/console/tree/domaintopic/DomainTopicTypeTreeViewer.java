/*
 * Builds a three-column JFace tree viewer for one domain topic. The columns show name with icon,
 * whether an endpoint is keyed, and maximum serialized sizes. Rows come from a
 * DomainTopicTypesContentProvider, which reports tree-node changes to the viewer through a
 * TreeNodeListenerTreeViewerConnector. Disposing the SWT tree disposes that provider. Once
 * providers and columns are set, the topic becomes the input. The overridable hooks then decide
 * whether a comparator and the selection adapter are installed. setSelectedEntityModel maps a
 * model back to a widget item by a depth-first search over the tree items.
 */
package com.lornevex.tools.console.tree.domaintopic;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.tree.TreeNodeListenerTreeViewerConnector;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.colors.TreeColors;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class DomainTopicTypeTreeViewer implements SelectionProviderAdapter.EntityModelSelectionReceiver{

	protected final DomainTopic domainTopic;

	protected final DomainTopicTypesContentProvider contentProvider;

	protected final TreeViewer treeViewer;


	public DomainTopicTypeTreeViewer(Composite parent, int style, DomainTopic domainTopic) {
		this.domainTopic = domainTopic;
		treeViewer = new TreeViewer(parent, style);
		
		// The listener body runs only when the tree is disposed, by which time contentProvider has
		// been assigned a few lines below.
		treeViewer.getTree().addDisposeListener( new DisposeListener() {
			@Override public void widgetDisposed(DisposeEvent e) {
				contentProvider.dispose();
			}
		});
		
		// Asks the viewer to expand up to ten levels automatically, so nested nodes appear without
		// the user opening them.
		treeViewer.setAutoExpandLevel(10);

		TreeNodeListenerTreeViewerConnector nodeListener = new TreeNodeListenerTreeViewerConnector(treeViewer);
		contentProvider = new DomainTopicTypesContentProvider(nodeListener);

		Tree tree = treeViewer.getTree();
		tree.setHeaderVisible(true);

		treeViewer.getTree().setBackgroundMode(1048578);
		treeViewer.getTree().setFont(Resources.INSTANCE.getTreeTextFont());

		// One label provider instance serves both the viewer and the Name column.
		final DomainTopicTypesLabelProvider labelProvider = new DomainTopicTypesLabelProvider();
		treeViewer.setLabelProvider(labelProvider);
		treeViewer.setContentProvider(contentProvider);

		// First column -- Image and Name
		TreeViewerColumn col = new TreeViewerColumn(treeViewer, SWT.NONE);

		col.getColumn().setText("Name");
		col.getColumn().setWidth(300);
		col.getColumn().setMoveable(false);
		col.getColumn().setAlignment(SWT.LEFT);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override public Image getImage(Object element) {
				return labelProvider.getImage(element);
			}

			@Override public String getText(Object element) {
				return labelProvider.getText(element);
			}
		});
		
		// Key column
		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText("Keyed?");
		col.getColumn().setWidth(75);
		col.getColumn().setMoveable(false);
		col.getColumn().setAlignment(SWT.LEFT);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override public Image getImage(Object element) {
				// Only endpoints get a value in this column. A keyed endpoint shows key.png and
				// "Yes", an unkeyed one shows no image and "No", and every other row stays blank.
				if( element instanceof EntityModelContainer ){
					EntityModel entity = ((EntityModelContainer) element).getEntityModel();
					if( entity instanceof Endpoint<?>){
						Endpoint<?> endpoint = (Endpoint<?>)entity;
						if( endpoint.isKeyed() ){
							return Resources.INSTANCE.getImage("key.png");
						} else {
							return null;
						}
					}	
				}
		

				return null;
			}

			@Override public String getText(Object element) {
				if( element instanceof EntityModelContainer ){
					EntityModel entity = ((EntityModelContainer) element).getEntityModel();
					if( entity instanceof Endpoint<?>){
						Endpoint<?> endpoint = (Endpoint<?>)entity;
						if( endpoint.isKeyed() ){
							return "Yes";
						} else {
							return "No";
						}
					}	
				}
			
				return "";
			}
		});		

		// Serialized Size
		col = new TreeViewerColumn(treeViewer, SWT.NONE);
		col.getColumn().setText("Max Serialized Size (bytes)");
		col.getColumn().setWidth(300);
		col.getColumn().setMoveable(false);
		col.getColumn().setAlignment(SWT.LEFT);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override public Image getImage(Object element) {
				return null;
			}

			@Override public String getText(Object element) {
				String text = "";
				// Type rows show both sizes cached in the node, for example "TypeCode = ...;
				// TypeObject = ...". Endpoint rows compute a sample size from the endpoint's type
				// code each time the label is asked for.
				if( element instanceof DataTypeRepresentationTreeNode ){
					DataTypeRepresentationTreeNode typeNode = (DataTypeRepresentationTreeNode)element;
					text = "TypeCode = " + NumberUtils.format(typeNode.getTypeCodeSerializedSize()) + "; TypeObject = " + NumberUtils.format(typeNode.getTypeObjectSerializedSize());
					

				} else if( element instanceof EntityModelTreeNode ){
					EntityModelTreeNode entityNode = (EntityModelTreeNode)element;

					EntityModel entity = entityNode.getEntityModel();
					if( entity instanceof Endpoint<?> ){
						Endpoint<?> endpoint = (Endpoint<?>)entity;
						TypeCode typeCode = endpoint.getTypeCode();
						if( typeCode != null ){

							// The cell stays empty when the type code is null or the computed size
							// is zero or negative.
							long maxSerializedSize = TypeCodeUtils.getMaxSerializedSampleSize(typeCode, (short) 0, true);
							if( maxSerializedSize > 0 )
								text = "Max Sample Size (XCDR) : " + NumberUtils.format(maxSerializedSize);
						}
					}
				}
				
				return text;

			}
		});		

		treeViewer.getTree().setForeground(TreeColors.getTextFGColor());
		treeViewer.getTree().setBackground(TreeColors.getTextBGColor());


		// Setting the input makes the content provider build its tree, so the label and content
		// providers must already be in place.
		treeViewer.setInput(domainTopic);

		// A default ViewerComparator sorts rows by their label text. A subclass returning null
		// keeps the content provider's order.
		ViewerComparator comparator = getViewerComparator();
		if (comparator != null) {
			treeViewer.setComparator(comparator);
		}
		if (shouldInstallSelectionListener()) {
			SelectionProviderAdapter.adapt(treeViewer, this);
		}
	}

	/**
	 * Subclasses can return false to skip SelectionProviderAdapter.adapt and leave this viewer out
	 * of selection syncing.
	 */
	protected boolean shouldInstallSelectionListener() {
		return true;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	protected boolean isSelectionProvider() {
		return true;
	}

	protected ViewerComparator getViewerComparator() {
		return new ViewerComparator();
	}

	/**
	 * Returns null for a null model or a disposed tree. Otherwise it tries each top-level item in
	 * turn and returns the first match found beneath it. Only TreeItems that currently exist in
	 * the widget are searched.
	 */
	public TreeItem treeItemFor(EntityModel entityModel) {
		TreeItem item;

		if (entityModel == null)
			return null;

		Tree tree = treeViewer.getTree();

		if (tree.isDisposed())
			return null;

		for (int i = 0; i < tree.getItemCount(); ++i) {
			item = tree.getItem(i);

			TreeItem _item = treeItemFor(entityModel, item);
			if (_item != null)
				return _item;
		}

		return null;
	}

	/**
	 * Depth-first: the item itself is tested first, then each child subtree in order. Matching
	 * uses equals on the entity model, and only EntityModelTreeNode data can match.
	 */
	private TreeItem treeItemFor(EntityModel entityModel, TreeItem startingItem) {
		TreeItem item;

		if (startingItem.getData() instanceof EntityModelTreeNode) {
			if (((EntityModelTreeNode) startingItem.getData()).getEntityModel().equals(entityModel))
				return startingItem;
		}

		for (int i = 0; i < startingItem.getItemCount(); ++i) {
			item = startingItem.getItem(i);
			TreeItem _item = treeItemFor(entityModel, item);
			if (_item != null)
				return _item;
		}

		return null;
	}
	

	@Override
	public void setSelectedEntityModel(EntityModel entityModel) {
		// A null model or one with no matching item clears the selection. A match is selected on
		// the SWT Tree directly, and SWT's Tree.setSelection sends no selection events, unlike the
		// viewer's setSelection.
		if (entityModel == null) {
			treeViewer.setSelection(StructuredSelection.EMPTY);
		} else {
			TreeItem item = treeItemFor(entityModel);
			if (item == null)
				treeViewer.setSelection(StructuredSelection.EMPTY);
			else
				treeViewer.getTree().setSelection(item);
		}
	}

}
