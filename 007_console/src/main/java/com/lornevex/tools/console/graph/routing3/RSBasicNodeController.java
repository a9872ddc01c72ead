/*
 * Base class for node view controllers. It wires mouse hover and item focus on the node template
 * to JavaFX fades and style-class swaps, and it implements IRSNodeSelectionListener so a wrapper
 * can drive the same looks from outside. Hovering fades the foreground pane out over 300 ms, and
 * leaving fades it back in. Gaining focus applies the focused style classes and then tells the
 * wrapper, which passes the event on to its graph selection observer. root and foregroundPane must
 * be set before addNodeInteraction runs.
 */
package com.lornevex.tools.console.graph.routing3;

import com.yworks.yfiles.view.CanvasControl;

import javafx.animation.FadeTransition;
import javafx.scene.layout.StackPane;
import javafx.util.Duration;

public abstract class RSBasicNodeController implements IRSNodeSelectionListener{

	public EntityModelControl root;

	public StackPane foregroundPane;

	public CanvasControl canvas;

	protected EntityModelWrapper wrapper;

	/**
	 * Length of each fade, in milliseconds.
	 */
	protected static final double TRANSITION_TIME_MILLIS = 300;

	public abstract void initialize();

	public void initializeSelectionListener(EntityModelWrapper wrapper)
	{
		wrapper.setSelectionObserver(this);
	}

	protected void addNodeInteraction()
	{
		this.root.setOnMouseEntered((value) -> {
			applyUnselectedHighlight();
		});

		this.root.setOnMouseExited((value) -> {
			removeUnselectedHighlight();
		});

		// Only a change to true has an effect. Losing focus leaves the focused styles in place
		// until setUnselected runs.
		this.root.itemFocusedProperty().addListener((value,oldValue,newValue) -> {
			if(newValue == true)
			{
				applySelected();
				notifySelection();
			}
		});

		// Keeps the foreground pane at least as large as the node root, so the fade covers the
		// whole node as the root resizes.
		this.foregroundPane.minHeightProperty().bind(this.root.heightProperty());
		this.foregroundPane.minWidthProperty().bind(this.root.widthProperty());
	}

	protected void applyUnselectedHighlight()
	{
		// Each call builds a new transition that starts from a fixed value. A hover event that
		// arrives mid-fade therefore makes the opacity jump to 1 before it fades.
		FadeTransition ft = new FadeTransition(Duration.millis(TRANSITION_TIME_MILLIS), this.foregroundPane);
        ft.setFromValue(1.0);
        ft.setToValue(0.0);
        ft.play();
	}

	protected void removeUnselectedHighlight()
	{
		FadeTransition ft = new FadeTransition(Duration.millis(TRANSITION_TIME_MILLIS), this.foregroundPane);
        ft.setFromValue(0.0);
        ft.setToValue(1.0);
        ft.play();
	}

	protected void applySelected()
	{
		// Clearing first leaves exactly one style class on each pane and drops any class set
		// earlier, including ones from the FXML.
		this.root.getStyleClass().clear();
		this.root.getStyleClass().add("hoverFocusedStyle");

		this.foregroundPane.getStyleClass().clear();
		this.foregroundPane.getStyleClass().add("normalFocusedStyle");
	}

	protected void removeSelected()
	{
		this.root.getStyleClass().clear();
		this.root.getStyleClass().add("hoverUnfocusedStyle");

		this.foregroundPane.getStyleClass().clear();
		this.foregroundPane.getStyleClass().add("normalUnfocusedStyle");
	}

	/**
	 * Does nothing while wrapper is null.
	 */
	private void notifySelection()
	{
		if(wrapper!=null)
		{
			wrapper.notifyGraphSelection();
		}
	}

	//********************************************************************************************************************************
	//************************************************* Selection Listener ************************************************************
	//********************************************************************************************************************************

	@Override
	public void setUnselectedHighlight() {
		this.applyUnselectedHighlight();
	}

	@Override
	public void setUnselectedUnhighlihgt() {
		this.removeUnselectedHighlight();

	}

	@Override
	public void setSelected() {
		this.applySelected();

	}

	@Override
	public void setUnselected() {
		this.removeSelected();

	}

	/**
	 * Does nothing here; subclasses can override it.
	 */
	@Override
	public void nonSelectionHighlight() {

	}

	@Override
	public void nonSelectionUnhighlight() {

	}
}
