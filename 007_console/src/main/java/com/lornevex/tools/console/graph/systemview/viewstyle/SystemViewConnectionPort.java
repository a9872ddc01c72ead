/*
 * Draws a small circular port marker whose fill shows a match status, as a yFiles port style.
 * createVisual builds one PortVisual per port, with the status fixed when the style is
 * constructed. updateVisual then only moves that same circle to the port's current location, so
 * showing a different status needs a different style instance, not an update. getBounds reports a
 * square that matches the circle's diameter as the port's extent.
 */
package com.lornevex.tools.console.graph.systemview.viewstyle;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.yworks.yfiles.geometry.IPoint;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.AbstractPortStyle;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.VisualGroup;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

public class SystemViewConnectionPort extends AbstractPortStyle {

  /**
   * Shared by every PortVisual; styleShape applies this one black stroke to each circle as it is
   * built.
   */
  private final static Pen PORT_PEN = new Pen(javafx.scene.paint.Color.BLACK);

  protected final static Color UNMATCH_SHAPE_COLOR = Color.RED;
  
  protected final static Color PARTIALLY_MATCH_SHAPE_COLOR = Color.YELLOW;
  
  /**
   * The radius of the port circle.
   */
  public static final double RADIUS = 3.0;


  /**
   * Fixed for the life of the style instance, so all ports drawn with one instance share the same
   * fill.
   */
  private final MatchStatus matchStatus;
  
  public SystemViewConnectionPort(MatchStatus matchStatus) {
    this.matchStatus = matchStatus;
  }
  
  @Override
  protected Node createVisual(IRenderContext context, IPort port) {
    // This implementation creates a group holding a single circle. Also see
    // updateVisual below.
    final PortVisual visual = new PortVisual(matchStatus);
    visual.update(port.getLocation());
    return visual;
  }

  @Override
  protected Node updateVisual(IRenderContext context, Node oldVisual, IPort port) {
    // Update the visual to reflect the new port location
    final PortVisual visual = (PortVisual) oldVisual;
    // The cast relies on oldVisual having come from this style's createVisual. Only the position
    // changes here; the fill chosen at creation stays.
    visual.update(port.getLocation());
    return visual;
  }

  @Override
  protected RectD getBounds(ICanvasContext context, IPort port) {
    // 6 by 6 is twice RADIUS, so the bounds match the circle's diameter. For a port at (10, 20)
    // the rectangle spans x 7 to 13 and y 17 to 23.
    return RectD.fromCenter(port.getLocation(), new SizeD(6.0, 6.0));
  }

  /**
   * The visual for the {@link SystemViewConnectionPort}. This is a circle
   */
  private static class PortVisual extends VisualGroup {

    private Circle circleShape;

    PortVisual(MatchStatus matchStatus) {

      circleShape = new Circle(RADIUS); 
      
    	 // matchStatus must be non-null, because equals is called on it. Any status other than the
    	 // two tested leaves the fill unset, so JavaFX's default black fill applies.
    	 if (matchStatus.equals(MatchStatus.NOT_MATCHED)) 
    	 {
    		circleShape.setFill(UNMATCH_SHAPE_COLOR);
    	 }
    	 else if (matchStatus.equals(MatchStatus.PARTIALLY_MATCHED))
    	 {
     		circleShape.setFill(PARTIALLY_MATCH_SHAPE_COLOR);
    	 }
      
      PORT_PEN.styleShape(circleShape);
      add(circleShape);
    }

    /**
     * Updates the position of the circle
     * @param location The new location
     */
    public void update(IPoint location) {
      // Only the center moves; the radius, fill and stroke set in the constructor stay as they
      // are.
      circleShape.setCenterX(location.getX());
      circleShape.setCenterY(location.getY());
     }
    
  }
}
