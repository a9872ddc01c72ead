/*
 * Shows QoS nodes in a two-column tree: a name column linked to each node's field URL and a value
 * column linked to its value URL, each opened in the web browser when clicked. A one-item context
 * menu and Ctrl+C or Command+C copy the selected node's value text to the clipboard. The menu item
 * is enabled only while the first selected node has non-empty value text. The hyperlink column
 * indexes 0 and 1 follow the order in which the columns are created.
 */
package com.lornevex.tools.console.tree.qos;

import com.lornevex.tools.console.tree.TreeCellHyperlinkListener;
import com.lornevex.tools.console.tree.TreeHyperlinkMouseListener;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.util.HyperlinkApplicabilityFilter;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.utils.OS;
import com.lornevex.tools.console.utils.web.WebBrowserUtils;

import java.net.URL;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class QosTreeViewer {
	private final TreeViewer treeViewer;
	private final QosContentProvider qosTreeContentProvider;

	/**
	 * autoExpandLevel is set before any input arrives, so it controls how deep each new input
	 * opens.
	 */
	public QosTreeViewer(final Composite parent, final int style, final int autoExpandLevel) {

		final TreeViewer treeViewer = new TreeViewer(parent, style);
		this.treeViewer = treeViewer;
		this.treeViewer.setAutoExpandLevel(autoExpandLevel);

		qosTreeContentProvider = new QosContentProvider();

		this.treeViewer.setContentProvider(qosTreeContentProvider);

		final Tree tree = this.treeViewer.getTree();
		
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		
		// This must run after the treeViewer field is assigned, because getPopUpMenu builds the
		// menu on this.treeViewer's tree.
		final Menu popUp = getPopUpMenu();
		tree.setMenu(popUp);
		
		tree.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Only the first selected item counts, matching what the copy actions copy.
				// getItem(0) is the copy entry, the only item getPopUpMenu adds.
				TreeItem[] items = tree.getSelection();
				if (items.length > 0) {
					if (items[0].getData() instanceof QosTreeNode) {
						QosTreeNode node = (QosTreeNode) items[0].getData();
						
						String value = node.getValue();
						if (!value.isEmpty()) {
							popUp.getItem(0).setEnabled(true);
							return;
						}
					}
				}
				
				popUp.getItem(0).setEnabled(false);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});

		tree.addKeyListener(new KeyListener() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				
			}

			@Override
			public void keyPressed(KeyEvent e) {
				
				// Only the CTRL or COMMAND bit is tested, so the shortcut still fires with other
				// modifiers held, as long as the key code is one of the two checked.
				boolean isCtrlC = ((e.stateMask & SWT.CTRL) == SWT.CTRL) && (e.keyCode == 99 || e.keyCode == 67);
				boolean isCommandC = ((e.stateMask & SWT.COMMAND) == SWT.COMMAND) && (e.keyCode == 99 || e.keyCode == 67);
				
				TreeItem[] items = tree.getSelection();
				if ((isCtrlC || isCommandC) && items.length > 0) {
					if (items[0].getData() instanceof QosTreeNode) {
						QosTreeNode node = (QosTreeNode) items[0].getData();
						copyQoSNodeToClipboard(node);
					}
				}
			}
		});
		
		final TreeHyperlinkMouseListener treeMouseListener = new TreeHyperlinkMouseListener(this.treeViewer);
		
		// Refreshes every row whenever the name column is resized; this listener is attached to
		// the name column only.
		ControlAdapter refreshTreeListener = new ControlAdapter() {
			@Override
			public void controlResized(final ControlEvent e) {
				super.controlResized(e);
				QosTreeViewer.this.treeViewer.refresh();
			}
		};
		final TreeViewerColumn nameColumn = new TreeViewerColumn(this.treeViewer, SWT.LEFT);
		nameColumn.getColumn().setText("QoS Name");
		nameColumn.getColumn().setWidth(200);
		nameColumn.getColumn().addControlListener(refreshTreeListener);
		
		final TreeCellHyperlinkListener nameLink = new TreeCellHyperlinkListener() {
			@Override
			public void clicked(TreeViewer treeViewer, Object cellElement, Object cookie) {
				// The cast assumes a QosTreeNode; nameColumnFilter marks only QosTreeNode elements
				// with a field URL as links.
				URL url = ((QosTreeNode)cellElement).getFieldUrl();
				if (url != null) {
					WebBrowserUtils.openURL(url);
				}
			}
		};
		
		final HyperlinkApplicabilityFilter nameColumnFilter = new HyperlinkApplicabilityFilter() {
			
			/**
			 * @see com.lornevex.tools.console.util.HyperlinkApplicabilityFilter#isElementHyperlinked(java.lang.Object)
			 */
			@Override
			public boolean isElementHyperlinked(Object element) {
				
				if (element instanceof QosTreeNode) {
					QosTreeNode qosNode = (QosTreeNode)element;
					if (qosNode.getFieldUrl() != null) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		};
		
		
		// getText casts every element to TreeNode, so the content provider must supply TreeNode
		// elements.
		nameColumn.setLabelProvider(new HyperlinkLabelProvider(treeViewer.getTree(), new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((TreeNode) element).getName();
			}
		}, nameColumnFilter));
		// Index 0 is the name column because it was created first.
		treeMouseListener.addHyperlinkListener(0, nameLink, nameColumnFilter, null);
		
		TreeViewerColumn valueColumn = new TreeViewerColumn(treeViewer, SWT.LEFT);
		valueColumn.getColumn().setText("Value");
		valueColumn.getColumn().setWidth(400);
		
		final TreeCellHyperlinkListener valueLink = new TreeCellHyperlinkListener() {
			
			/**
			 * @see com.lornevex.tools.console.tree.TreeCellHyperlinkListener#clicked(org.eclipse.jface.viewers.TreeViewer, java.lang.Object, java.lang.Object)
			 */
			@Override
			public void clicked(TreeViewer treeViewer, Object cellElement, Object cookie) {
				URL url = ((QosTreeNode)cellElement).getValueUrl();
				if (url != null) {
					WebBrowserUtils.openURL(url);
				}
			}
		};
		
		final HyperlinkApplicabilityFilter valueColumnFilter = new HyperlinkApplicabilityFilter() {
			
			/**
			 * @see com.lornevex.tools.console.util.HyperlinkApplicabilityFilter#isElementHyperlinked(java.lang.Object)
			 */
			@Override
			public boolean isElementHyperlinked(Object element) {
				
				if (element instanceof QosTreeNode) {
					QosTreeNode qosNode = (QosTreeNode)element;
					if (qosNode.getValueUrl() != null) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
				
			}
		};
		
		valueColumn.setLabelProvider(new HyperlinkLabelProvider(treeViewer.getTree(), new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// Elements that are not QosTreeNode show no value text.
				return element instanceof QosTreeNode ? ((QosTreeNode) element).getValue() : null;
			}
		}, valueColumnFilter));
		
		// Index 1 ties the value listener to the second column created.
		treeMouseListener.addHyperlinkListener(1, valueLink, valueColumnFilter, null);
		
	}

	private Menu getPopUpMenu() {
		
		//Create the menu itself
		final Menu popupMenu = new Menu(this.treeViewer.getTree());
		
		MenuItem menuItem = new MenuItem(popupMenu, SWT.CASCADE);
		// On Mac the label shows the Command symbol and the accelerator uses COMMAND; other
		// systems use Ctrl. The tab separates the label from the shortcut hint.
		if (OS.getCurrentOS() == OS.MAC) {
			menuItem.setText("&Copy QoS value	\u2318+C");
			menuItem.setAccelerator(SWT.COMMAND | 'C');
		} else {
			menuItem.setText("&Copy QoS value	Ctrl+C");
			menuItem.setAccelerator(SWT.CTRL | 'C');
		}
		menuItem.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Copies only the first selected node, the same rule the keyboard shortcut
				// follows.
				TreeItem[] items = QosTreeViewer.this.treeViewer.getTree().getSelection();
				if (items.length > 0) {
					if (items[0].getData() instanceof QosTreeNode) {
						QosTreeNode node = (QosTreeNode) items[0].getData();
						copyQoSNodeToClipboard(node);
					}
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
		
		return popupMenu;
	}
	
	/**
	 * Empty value text is skipped, so the clipboard keeps its previous contents. Otherwise the
	 * text is placed on the clipboard as plain text through TextTransfer.
	 */
	private void copyQoSNodeToClipboard(QosTreeNode node) {

		String value = node.getValue();
		if (!value.isEmpty()) {
			Clipboard cb = new Clipboard(QosTreeViewer.this.treeViewer.getTree().getDisplay());
			TextTransfer textTransfer = TextTransfer.getInstance();
			cb.setContents(new Object[] { value	}, new Transfer[] { textTransfer });
		}
	}
	
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public void setInput(Object input) {
		// Once the tree widget is disposed, the new input is ignored rather than passed to the
		// viewer.
		if (this.treeViewer.getTree().isDisposed()) {
			return;
		}
		this.treeViewer.setInput(input);
		// Only the first root is checked. When its label equals PARENT_PARTICIPANT_CELL_NAME, it
		// is collapsed again after the auto-expand that setInput applied.
		TreeItem[] roots = this.treeViewer.getTree().getItems();
		if (roots != null && roots.length > 0) {
			if (roots[0].getText().equals(QosContentProvider.PARENT_PARTICIPANT_CELL_NAME)) {
				roots[0].setExpanded(false);
			}
		}
	}
}
