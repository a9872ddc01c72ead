/*
 * Forwards each selection callback unchanged to an RSBasicNodeController. This lets an object
 * other than the controller be registered as a wrapper's observer while the controller's protected
 * methods do the work.
 */
package com.lornevex.tools.console.graph.routing3;

public class RSNodeSelectionListener implements IRSNodeSelectionListener {

	private RSBasicNodeController controller;
	public RSNodeSelectionListener(RSBasicNodeController controller)
	{
		this.controller = controller;
	}

	@Override
	public void setUnselectedHighlight() {

		this.controller.applyUnselectedHighlight();

	}

	@Override
	public void setUnselectedUnhighlihgt() {

		this.controller.removeUnselectedHighlight();
	}

	@Override
	public void setSelected() {

		this.controller.applySelected();
	}

	@Override
	public void setUnselected() {

		this.controller.removeSelected();
	}

	/**
	 * This call and nonSelectionUnhighlight reach the controller's empty methods unless a subclass
	 * overrides them.
	 */
	@Override
	public void nonSelectionHighlight() {

		this.controller.nonSelectionHighlight();
	}

	@Override
	public void nonSelectionUnhighlight() {

		this.controller.nonSelectionUnhighlight();
	}
}
