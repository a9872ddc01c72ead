/*
 * Ties an EntityModel to its yFiles graph node, the graph and an SWT control, and passes selection
 * between the node's view and the graph. setSelected and setFullFocus push look changes out to the
 * registered IRSNodeSelectionListener, while notifyGraphSelection reports this wrapper to the
 * IRSGraphSelectionNodeListener. Within this class the selected flag is changed only by
 * applyUserSelection and userSelected. Model, graph and control are fixed at construction, and the
 * node is attached later through setNode.
 */
package com.lornevex.tools.console.graph.routing3;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import org.eclipse.swt.widgets.Control;

public abstract class EntityModelWrapper implements EntityModelContainer{

	/**
	 * Entity for which this wrapper is implemented
	 */
	protected final EntityModel model;

	/**
	 * Node beeing wrapped by this wrapper instance
	 */
	protected INode node;

	/**
	 * Graph containing the node
	 */
	protected final IGraph graph;

	/**
	 * Registeded node selection listener
	 */
	protected IRSNodeSelectionListener externalSelectionObserver;

	/**
	 * Registered observer for graph node selection
	 */
	protected IRSGraphSelectionNodeListener graphSelectionObserver;

	/**
	 * Control to be used in the JavaFX item
	 */
	protected final Control control;

	/**
	 * Starts false; isSelected reports it, and setSelected does not touch it.
	 */
	protected boolean selected;

	public EntityModelWrapper(EntityModel model,IGraph graph,Control control)
	{
		this.model = model;
		this.graph = graph;
		this.control = control;

		this.selected = false;
	}

	@Override
	public EntityModel getEntityModel() {

		return model;
	}


	/**
	 * Null until setNode has been called.
	 */
	public INode getNode()
	{
		return this.node;
	}

	public void setNode(INode node)
	{
		this.node = node;
	}

	public IGraph getGraph()
	{
		return this.graph;
	}

	public Control getControl()
	{
		return this.control;
	}

	public void setSelectionObserver(IRSNodeSelectionListener selectionObserver)
	{
		this.externalSelectionObserver = selectionObserver;
	}

	public void setGraphSelectionObserver(IRSGraphSelectionNodeListener graphSelectionObserver)
	{
		this.graphSelectionObserver = graphSelectionObserver;
	}

	/**
	 * Only restyles the node view. It does nothing without an observer and does not update the
	 * selected flag, which applyUserSelection does.
	 */
	public void setSelected(boolean selected)
	{
		if(externalSelectionObserver!=null)
		{
			if(selected)
				externalSelectionObserver.setSelected();
			else
				externalSelectionObserver.setUnselected();
		}
	}

	/**
	 * Calls setUnselectedHighlight before setSelected. With RSBasicNodeController this fades the
	 * foreground pane out and then applies the focused style classes.
	 */
	public void setFullFocus()
	{
		if(externalSelectionObserver!=null)
		{
			externalSelectionObserver.setUnselectedHighlight();
			externalSelectionObserver.setSelected();
		}
	}

	public void applyUserSelection(boolean selected)
	{
		this.selected = selected;
		this.setSelected(selected);
	}

	/**
	 * Records the flag without changing how the node looks.
	 */
	public void userSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * Does nothing when no graph observer has been registered.
	 */
	public void notifyGraphSelection()
	{
		if(graphSelectionObserver!=null)
		{
			graphSelectionObserver.notifyNodeSelection(this);
		}
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Joins the model's kind and name with a colon and a space, so kind Processor and name P1 give
	 * "Processor: P1".
	 */
	public String getToolTip()
	{
		return getEntityModel().getKind() + ": " + getEntityModel().getName();
	}
}
