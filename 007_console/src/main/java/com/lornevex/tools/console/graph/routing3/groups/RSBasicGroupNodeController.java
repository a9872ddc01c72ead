/*
 * Base controller for routing group nodes: it holds the root template control, adds the content
 * pane and wires selection styling. initialize must run after root is assigned. It applies the
 * subclass style classes, then installs a one-shot listener on the root's content that configures
 * the root from whatever content arrives first. Selection callbacks from the wrapper add or remove
 * the "selectedGroupNode" style class, and the highlight callbacks do nothing.
 */
package com.lornevex.tools.console.graph.routing3.groups;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.graph.routing3.EntityModelWrapper;
import com.lornevex.tools.console.graph.routing3.IRSLayoutResizableWrapper;
import com.lornevex.tools.console.graph.routing3.IRSNodeSelectionListener;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.yworks.yfiles.graph.styles.NodeTemplate;
import com.yworks.yfiles.view.CanvasControl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.StackPane;

public abstract class RSBasicGroupNodeController implements IRSNodeSelectionListener
{
	public StackPane foregroundPane;
	public CanvasControl canvas;

	public RSEntityModelGroupControl root;
	protected StackPane			 nodeContent;
	protected EntityModelWrapper wrapper;
	protected static double INSETS_SIZE = 10;

	public void initializeSelectionListener(EntityModelWrapper wrapper)
	{
		wrapper.setSelectionObserver(this);
	}
	
	protected abstract void setBaseClass();
	
	protected void notifySelection()
	{
		// The wrapper is null until the content listener has stored it, so selection events before
		// that are dropped.
		if (wrapper != null)
			wrapper.notifyGraphSelection();
	}
	public void initialize()
	{
		setBaseClass();

		root.contentProperty().addListener(new ChangeListener<Object>()
		{
			// One content value can match several of these type checks, and each matching branch
			// runs.
			public void changed(final ObservableValue<? extends Object> observableValue, final Object oldValue, final Object newValue)
			{
				if (newValue != null)
				{
					if (newValue instanceof EntityModelContainer)
					{
						EntityModel model = ((EntityModelContainer)(newValue)).getEntityModel();
						root.setName(model.getName());
						root.setEntityModel(model);
						root.updateState();
						setBaseClass();
						addStateListener(model);
					}
					if (newValue instanceof EntityModelWrapper)
					{
						wrapper = (EntityModelWrapper)(newValue);
						initializeSelectionListener(wrapper);
						root.setEntityControl(wrapper.getControl());
						// Selection is notified before the menu opens. The cast relies on
						// nodeContent being the RSBasicGroupNodePane created in initialize.
						root.setOnContextMenuRequested(event -> 
						{
							notifySelection();
							((RSBasicGroupNodePane)(nodeContent)).requestContextMenu();
						});
					}
					if (newValue instanceof IRSLayoutResizableWrapper)
					{
						IRSLayoutResizableWrapper resizableWrapper = (IRSLayoutResizableWrapper)(newValue);
						resizableWrapper.addRSGraphLayoutListener(root);
						root.setLayoutWrapper(resizableWrapper);
					}
				}
				// The listener removes itself after the first change, even when the new value is
				// null, so later content changes are ignored.
				root.contentProperty().removeListener(this);
			}
		});
		
		root.itemFocusedProperty().addListener((observable,oldFocused,newFocused) -> {
			if (newFocused)
				notifySelection();
		});

		nodeContent = new RSBasicGroupNodePane(root);
		nodeContent.setVisible(true);
		root.getChildren().add(nodeContent);
	}

	public NodeTemplate getRoot()
	{
		return root;
	}
	
	/**
	 * Only routing service entities are watched. Every property change refreshes the state icon,
	 * running directly on the JavaFX thread or queued through runLater otherwise, because root is
	 * a JavaFX node.
	 */
	protected void addStateListener(EntityModel model)
	{
		if (model instanceof RoutingServiceEntity)
		{
			final RoutingServiceEntity rsEntity = ((RoutingServiceEntity)model);
			final Runnable updateRun = new Runnable () 
			{public void run() {root.updateState();}};
			rsEntity.addPropertyChangeListener(new PropertyChangeListener()
			{
				@Override
				public void propertyChange(final PropertyChangeEvent evt)
				{
					if (Platform.isFxApplicationThread())
						updateRun.run();
					else
						Platform.runLater(updateRun);
				}
			});
		}
	}
	
	@Override
	public void setUnselectedHighlight()
	{}

	@Override
	public void setUnselectedUnhighlihgt()
	{}

	@Override
	public void setSelected()
	{
		// This guard keeps the style class from being added twice.
		if (!root.getStyleClass().contains("selectedGroupNode"))
			root.getStyleClass().add("selectedGroupNode");
	}

	@Override
	public void setUnselected()
	{
		// The highlight stays while the wrapper still reports itself selected. The loop strips
		// every copy, because remove(Object) drops only one.
		if (!wrapper.isSelected())
		{
			while(root.getStyleClass().contains("selectedGroupNode"))
				root.getStyleClass().remove("selectedGroupNode");
		}
	}

	@Override
	public void nonSelectionHighlight()
	{}

	@Override
	public void nonSelectionUnhighlight()
	{}
}
