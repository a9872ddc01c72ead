package com.lornevex.tools.console.utils.ui;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.progress.UIJob;

/**
 * Checkbox tree that spreads check state down to children and up to parents. When a filter is
 * present, checks on items hidden by the filter are kept in checkedElements.
 */
public class AutoCheckCheckBoxTreeViewerWithFilter extends CheckboxTreeViewer {

	private static final String SEARCH_TEXT_KEY = "search_text";
	private boolean singleSelection;
	private FilterText filterText;
	private Set<Object> checkedElements;	
	
	/**
	 * This tree viewer add auto check function to a {@link CheckboxTreeViewer}.
	 * 
	 * <p>When an item is checked, all of its children will be checked automatically.
	 * When a item is unchecked, all of its children will be unchecked automatically.
	 * A parent item will be checked when all of its children are checked, gray-checked
	 * when only some of them are checked, and unchecked when all of its children are unchecked.
	 * </p>
	 * 
	 * @param parent	the parent of the viewer
	 * @param style		the style to create the viewer
	 * @param singleSelection	only one item can be selected at one time if <code>true</code>.
	 */
	public AutoCheckCheckBoxTreeViewerWithFilter(Composite parent, int style, boolean singleSelection, boolean hasFilter) {
		
		// The Tree must exist before super runs, so the filter text is created in a static helper
		// and handed back through the parent's data under SEARCH_TEXT_KEY.
		super(createSearchTextAndTree(parent, style, hasFilter));
		if (hasFilter) {
			final PatternFilter patternFilter = new PatternFilter();
			// A leading wildcard lets the typed text match anywhere in a label, not only at its
			// start.
			patternFilter.setIncludeLeadingWildcard(true);
			this.addFilter(patternFilter);
			
			filterText = (FilterText) parent.getData(SEARCH_TEXT_KEY);
			filterText.setFilterJob(new UIJob(parent.getDisplay(), "filtering") {
				
				@Override
				public IStatus runInUIThread(IProgressMonitor monitor) {
					// The set is created on the first filter run. Until then it stays null, and
					// every null check elsewhere ignores the remembered state.
					if (checkedElements == null) {
						checkedElements = new HashSet<Object>();
					}
					
					// Record checks before refresh hides items, then reapply them only after the
					// tree is rebuilt and expanded.
					rememberLeafCheckState();
					
					patternFilter.setPattern(filterText.getText());
					AutoCheckCheckBoxTreeViewerWithFilter.this.refresh();
					AutoCheckCheckBoxTreeViewerWithFilter.this.expandAll();
					
					restoreLeafCheckState();

					return Status.OK_STATUS;
				}
			});
			
		}
		this.singleSelection = singleSelection;
		
		addAutoCheckListener();
	}
	
	public FilterText getFilterText() {
		return filterText;
	}
	/**
	 * This is static because it runs before the superclass constructor. The FilterText is created
	 * before the Tree, so it comes first in the parent.
	 */
	private static Tree createSearchTextAndTree(Composite parent, int style, boolean hasFilter) {
		if (hasFilter) {
			FilterText filterText = new FilterText(parent);
			parent.setData(SEARCH_TEXT_KEY, filterText);
		}

		// SWT.CHECK is always added, so the viewer has checkboxes whatever style is passed in.
		return new Tree(parent, SWT.CHECK | style);
	}

	/**
	 * Set the checked elements of the tree.
	 * If the viewer is a single selection tree viewer, only the first
	 * non-null input element will be checked.
	 */
	@Override
	public void setCheckedElements(Object[] elements) {
		// Only an empty array clears checks. Non-empty input adds checks without unchecking
		// anything already checked.
		if (elements.length == 0) {
			super.setCheckedElements(elements);
			if (checkedElements != null) {
				checkedElements.clear();
			}
		}
		for(Object element : elements) {			
			if (element != null) {
				setChecked(element, true);
				if (singleSelection) {
					break;
				}
			}
		}
	}
	
	/**
	 * Check the element without any extra operations.
	 * 
	 * @param element 	the element to check
	 * @param state		whether to be checked or not checked.
	 * @return			whether the operation succeeds.
	 */
	private boolean setCheckedPlainly(Object element, boolean state) {
		// Skips the parent update done in setChecked; callers here handle parents themselves.
		return super.setChecked(element, state);
	}
	
	/**
	 * Overrides the base method to add function to check or uncheck a parent node
	 * when all it's children are checked or all its children are unchecked.
	 */
	@Override
	public boolean setChecked(Object element, boolean state) {
		// Every programmatic check also refreshes the ancestors' state.
		boolean r = super.setChecked(element, state);
		updateParentCheckState(element);
		return r;
	}
	
	/**
	 * Adds a listener to automatically check and uncheck the subtree of the
	 * selected element.
	 */
	private void addAutoCheckListener() {
		this.addCheckStateListener(new ICheckStateListener() {

			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				Object element = event.getElement();
				if (event.getChecked()) {
					if (singleSelection) {
						// In single selection, clear all checks and the remembered set before
						// checking the new item.
						setCheckedElements(new Object[0]);
						if (checkedElements != null) {							
							checkedElements.clear();
						}
					}
					checkSubTree(element);
					
					// set the gray parents.
					if (singleSelection) {
						
						// After checkSubTree exactly one leaf is checked, so every ancestor is
						// marked gray. The return skips updateParentCheckState, which could
						// otherwise overwrite these marks.
						Object parent = getParentElement(getCheckedElements()[0]);
						while (parent != null) {
							setGrayChecked(parent, true);
							parent = getParentElement(parent);
						}
						return;
					}

				} else {
					if (checkedElements != null) {	
						checkedElements.remove(element);
					}
					unCheckSubtree(element);
				}
				updateParentCheckState(element);
			}
			
		});
	}

	/**
	 * Checks the sub tree of the input element.
	 * 
	 * <p>If this viewer is single selection, only the first leaf of the subtree
	 * will be checked. Otherwise, the whole subtree of the input element will be checked.</p>
	 * 
	 * @param element	the element to be checked
	 */
	private void checkSubTree(Object element) {
		// Follows the first child that passes the viewer filters at each level. For example,
		// checking A with path A, A1, A1a checks only A1a.
		if (singleSelection) {
			Object[] rawChildren = getRawChildren(element);
			if (rawChildren != null) {
				rawChildren = filter(rawChildren);
			}
			if (rawChildren != null && rawChildren.length > 0) {				
				this.checkSubTree(rawChildren[0]);
			} else {
				setCheckedPlainly(element, true);
			}			
		} else {
			super.setSubtreeChecked(element, true);
		}
	}
	
	/**
	 * Unchecks the subtree of the input element.
	 * 
	 * @param element	the element to uncheck the subtree.
	 */
	private void unCheckSubtree(Object element) {
		setGrayed(element, false);

		Object[] children = null;
		// Children hidden by the filter are unchecked too, and only checked or remembered children
		// are recursed into.
		Object[] rawChildren = getRawChildren(element);
		if (rawChildren != null) {
			children = rawChildren;
		}
		if (children == null || children.length == 0) {
			return;
		}
		for (Object child : children) {
			if (getChecked(child) || (checkedElements != null && checkedElements.contains(child))) {
				setCheckedPlainly(child, false);
				if (checkedElements != null) {

					checkedElements.remove(child);
				}
				unCheckSubtree(child);
			}
		}
	}

	/**
	 * Updates the parent check state of the input element.
	 * 
	 * @param element	the element whose parent check state needs to be updated.
	 */
	private void updateParentCheckState(Object element) {
		Object parent = getParentElement(element);
		if (parent == null) {
			return;
		}
		
		boolean allChecked = true;
		boolean allNotChecked = true;
		
		Object[] children = getRawChildren(parent);
		if (children == null || children.length == 0) {
			return;
		}
		
		for (Object child : children) {
			// A child also counts as checked if it was remembered before filtering. This stops
			// hidden checked children from making the parent look unchecked.
			boolean checked = getChecked(child) || (checkedElements != null && checkedElements.contains(child));
			boolean grayChecked = getGrayed(child) && checked;
			
			// A gray child rules out both "all checked" and "all unchecked", so the parent ends up
			// gray. The loop stops as soon as the result is mixed.
			allChecked = allChecked && checked && !grayChecked;
			allNotChecked = allNotChecked && !checked && !grayChecked;
			
			if (!allChecked && !allNotChecked) {
				break;
			}
		}
		
		if (allChecked) {
			setGrayed(parent, false);
			setCheckedPlainly(parent, true);
		} else if (allNotChecked) {
			setCheckedPlainly(parent, false);
			if (checkedElements != null) {
				checkedElements.remove(parent);
			}
		} else {
			setGrayChecked(parent, true);
		}
		
		// Walks up to the root, and each level reads the state just set below it.
		updateParentCheckState(parent);
	}
	
	void rememberLeafCheckState() {
		// Only adds; elements leave the set only through an uncheck or a single-selection check.
		checkedElements.addAll(Arrays.asList(super.getCheckedElements()));
	}
	
	void restoreLeafCheckState() {
		Object[] elements = checkedElements.toArray();
		if (singleSelection) {
			// The remembered set also holds the leaf's ancestors, so only the element that is
			// no other element's parent is checked again.
			Set<Object> parents = new HashSet<Object>();
			for (Object element : elements) {
				parents.add(getParentElement(element));
			}
			for (Object element : elements) {
				if (!parents.contains(element)) {
					elements = new Object[] { element };
					break;
				}
			}
		}
		setCheckedElements(elements);
	}
	
	@Override
	public Object[] getCheckedElements() {
		
		// With no filter text, the widget's checks are complete. With one, remembered hidden
		// elements are merged in, and this also adds the current checks to checkedElements.
		if (checkedElements == null || checkedElements.isEmpty() || filterText == null || filterText.getText().isEmpty()) {
			return super.getCheckedElements();
		} 
		
		
		checkedElements.addAll(Arrays.asList(super.getCheckedElements()));
		return checkedElements.toArray();
		
	}
}
