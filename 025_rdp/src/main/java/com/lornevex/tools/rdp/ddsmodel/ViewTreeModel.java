package com.lornevex.tools.rdp.ddsmodel;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DataModelChangeTracker;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.IRefreshable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class is used to convert a DDSDataModel into a Tree model which can then
 * be used to display an alternate Tree based viewpoint.
 */
public class ViewTreeModel implements IRefreshable {

	/**
	 * Pointer to the Tree structure on which this model is based.
	 */
	final StructuredItem theTree;

	/**
	 * Pointer to the DataModel from which is built this Tree structure.
	 */
	final DDSDataModel theDataModel;

	/**
	 * Pointer to the tree-structure defining how the Tree Model is built.
	 */
	final ViewTreeStructure theStructure;

	/**
	 * Tree updater.
	 */
	final ModelTransformer theTransformer;

	/**
	 * DataModel change tracker.
	 */
	final DataModelChangeTracker theTracker;

	private final List<ViewTreeModelChangeListener> _theListeners = new ArrayList<ViewTreeModelChangeListener>();

	/**
	 * Lock used to update the Tree structure.
	 */
	public final ReentrantLock _theTreeLock = new ReentrantLock();

	/**
	 * The tree starts with only the root item; it stays empty until refresh builds it.
	 */
	public ViewTreeModel(DDSDataModel dataModel, ViewTreeStructure structure) {
		theStructure = structure;
		theDataModel = dataModel;

		// Create the root element of the Tree
		theTree = new StructuredItem();

		// Create the Tree data model transformer.
		theTransformer = new ModelTransformer(this);

		// Create ChangeTracker.
		theTracker = new DataModelChangeTracker(theDataModel, false);
	}

	/**
	 * Return the current Tree structure of this model. The tree in this
	 * structure should be locked if necessary
	 */
	public StructuredItem getCurrentTree() {
		return theTree;
	}

	/**
	 * Clear the Tree structure: remove every children element.
	 */
	public void clear() {
		// The unlock is not in a finally block, so an exception between lock and unlock would
		// leave the tree locked.
		_theTreeLock.lock();
		theTree.theChildren.clear();
		_theTreeLock.unlock();
	}

	/**
	 * Stop tracking changes of the data model.
	 */
	public void dispose() {
		theTracker.dispose();
	}

	/**
	 * Lock the Tree structure: no update can occur on it.
	 */
	public void lockTree() {
		// Each call must be matched by one unlockTree on the same thread; the ReentrantLock lets
		// one thread nest calls, and unlocking from another thread throws
		// IllegalMonitorStateException.
		_theTreeLock.lock();
	}

	/**
	 * Unlock the Tree structure: now updates can take place in it.
	 */
	public void unlockTree() {
		_theTreeLock.unlock();
	}

	/**
	 * Add a change listener on the view tree model
	 * 
	 * @param listener
	 */
	public void addChangeListener(ViewTreeModelChangeListener listener) {
		_theListeners.add(listener);
	}

	/**
	 * Remove a change listener from a view tree model
	 * 
	 * @param listener
	 */
	public void removeChangeListener(ViewTreeModelChangeListener listener) {
		_theListeners.remove(listener);
	}

	/**
	 * The model argument is ignored; listeners always receive this instance.
	 */
	private void fireViewTreeModelChanged(ViewTreeModel model) {
		for (ViewTreeModelChangeListener listener : _theListeners) {
			listener.viewTreeModelChanged(this);
		}
	}

	@Override
	public void refresh(AbstractDataModel dataModel, boolean doIncrementalRefresh) {

		// Refreshes for any data model other than the one this tree was built from are ignored.
		if (dataModel != theDataModel) {
			return;
		}

		// Incremental refresh updates the existing tree, otherwise it is rebuilt; either way
		// listeners are notified only after the lock is released.
		if (doIncrementalRefresh) {
			_theTreeLock.lock();
			theTransformer.updateTree();
			_theTreeLock.unlock();
		} else {
			_theTreeLock.lock();
			theTransformer.createTree();
			_theTreeLock.unlock();
		}
		fireViewTreeModelChanged(CorePlugin.getDefault().getDataModelManager()
				.getViewTreeModel());
	}

	/**
	 * Generate the XML Representation of this StructuredModel.
	 */
	public String serializeToXML(String indent) {

		String indent1 = indent + "  ";
		String indent2 = indent1 + "  ";

		StringBuffer buf = new StringBuffer();

		buf.append(indent).append("<view_tree_model>\n");
		buf.append(theStructure.serializeToXML(indent1)).append("\n");
		// The size check runs before the lock is taken, so the children can change between the
		// check and the loop.
		if (theTree.theChildren.size() > 0) {
			buf.append(indent1).append("<elements>\n");
			_theTreeLock.lock();
			for (StructuredItem child : theTree.theChildren) {
				buf.append(child.serializeToXML(indent2)).append('\n');
			}
			_theTreeLock.unlock();
			buf.append(indent1).append("</elements>\n");
		}
		buf.append(indent).append("</view_tree_model>");

		return buf.toString();
	}

}
