/*
 * Builds every node, port and edge style the System View draws with, once, in a static
 * initializer, and hands them out through static getters. Node and port styles are templates
 * loaded from FXML resources that sit next to controller classes, and their renderers report every
 * item as visible. Edge styles are polylines whose color, dash, thickness and arrow end show a
 * match result. Getters either return a fixed style or pick one from an entity's kind, a match
 * status or a matching side, so all items given the same style share one instance.
 */
package com.lornevex.tools.console.graph.systemview.viewstyle;

import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeController;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewMatchingSide;
import com.lornevex.tools.console.graph.systemview.viewport.EndpointPortController;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.TemplateNodeStyle;
import com.yworks.yfiles.graph.styles.TemplateNodeStyleRenderer;
import com.yworks.yfiles.graph.styles.TemplatePortStyle;
import com.yworks.yfiles.graph.styles.TemplatePortStyleRenderer;
import com.yworks.yfiles.graph.styles.VoidPortStyle;
import com.yworks.yfiles.view.DashStyle;
import com.yworks.yfiles.view.IVisibilityTestable;
import com.yworks.yfiles.view.Pen;

import javafx.scene.paint.Color;

/**
 * Creates the different view styles used in the System View.
 */
public class SystemViewStyleProvider {
  
  /**
   * Each is assigned once in the static block below and shared across the whole view.
   */
  private static final TemplateNodeStyle HOST_NODE_STYLE; 
  private static final TemplateNodeStyle PARTICIPANT_NODE_STYLE;
  private static final TemplateNodeStyle PUBSUB_NODE_STYLE;
  private static final TemplateNodeStyle TOPIC_NODE_STYLE;
  private static final TemplateNodeStyle PROCESS_NODE_STYLE;
 
  private static final TemplatePortStyle ENDPOINT_PORT_STYLE;
  
  /**
   * Circle port styles, one for each status that gets a visible marker.
   */
  private static final IPortStyle DOMAIN_CONNECTION_PORT_STYLE_UNMATCH;
  private static final IPortStyle DOMAIN_CONNECTION_PORT_STYLE_PARTIALLY_MATCH;

  /**
   * Each DW and DR pair differs only in which end carries the arrow: DW puts it at the target, DR
   * at the source.
   */
  private static final PolylineEdgeStyle MATCHING_EDGE_STYLE_DW, MATCHING_EDGE_STYLE_DR;
  private static final PolylineEdgeStyle MISMATCHING_EDGE_STYLE_DW, MISMATCHING_EDGE_STYLE_DR;
  private static final PolylineEdgeStyle PARTIALLY_MATCHED_EDGE_STYLE_DW, PARTIALLY_MATCHED_EDGE_STYLE_DR;
  
  private static final PolylineEdgeStyle EDGE_DEFAULT_STYLE_DW, EDGE_DEFAULT_STYLE_DR;

  private static final Arrow PARTIALLY_MATCHING_ARROW,MATCHING_ARROW, MISMATCHING_ARROW;
 
  private static final Color MATCHING_COLOR = Color.rgb(0x23,0xA4,0x02);
  private static final Color PARTIALLY_MATCHING_COLOR = Color.rgb(0xF3,0xBA,0x18);
  private static final Color MISMATCHING_COLOR = Color.rgb(0xA5,0x00,0x00);

  private static final PolylineEdgeStyle DOMAIN_PARTICIPANT_PUB_STYLE;
  private static final PolylineEdgeStyle DOMAIN_PARTICIPANT_SUB_STYLE;
  private static final PolylineEdgeStyle DOMAIN_PARTICIPANT_PUB_SUB_STYLE;
  private static final PolylineEdgeStyle DOMAIN_PARTICIPANT_NO_PUB_SUB_STYLE; 
  

   
 	
  private SystemViewStyleProvider() {
  }

  /**
   * Replacing the visibility test with ALWAYS makes the canvas treat each node as visible,
   * whatever its bounds.
   */
  private static TemplateNodeStyle generateNodeTemplate()
  {
    return new TemplateNodeStyle(new TemplateNodeStyleRenderer()
    {
      public IVisibilityTestable getVisibilityTestable(INode node,INodeStyle style) { return IVisibilityTestable.ALWAYS; }
    });
  }
  
  /**
   * Same always-visible renderer as the node template, applied to ports.
   */
  private static TemplatePortStyle generatePortTemplate()
  {
    return new TemplatePortStyle(new TemplatePortStyleRenderer()
    {
      public IVisibilityTestable getVisibilityTestable(IPort port,IPortStyle style) { return IVisibilityTestable.ALWAYS; }
    });
  }
  
  /**
   * A null arrow skips that setter, leaving that end as a new PolylineEdgeStyle has it; this is
   * how the DW and DR variants put an arrow on one end only.
   */
  private static PolylineEdgeStyle generatePolylineEdgeStyle(Color edgeColor, DashStyle dashStyle, double thickness, IArrow sourceArrow, IArrow targetArrow)
  {
    Pen pen = new Pen(edgeColor);
    pen.setDashStyle(dashStyle);
    pen.setThickness(thickness);
    
    PolylineEdgeStyle style = new PolylineEdgeStyle();
    style.setPen(pen);
    
    if (sourceArrow != null) style.setSourceArrow(sourceArrow);
    if (targetArrow != null) style.setTargetArrow(targetArrow);
    
   return style;
  }

  static {

  // Each node style loads its FXML template from a resource resolved relative to
  // ViewNodeController, and gets insets of its own for the node's contents.
  PUBSUB_NODE_STYLE = generateNodeTemplate();
  PUBSUB_NODE_STYLE.setStyleResource(
      ViewNodeController.class.getResource("EndpointContainerNode.fxml"));
  
  PUBSUB_NODE_STYLE.setInsets(new InsetsD(5.0, 10.0, 1.0, 5.0)); 
  
  HOST_NODE_STYLE = generateNodeTemplate();
  HOST_NODE_STYLE.setStyleResource(
      ViewNodeController.class.getResource("Host.fxml"));
  HOST_NODE_STYLE.setInsets(new InsetsD(25.0, 10.0, 10.0, 10.0));
   
  PARTICIPANT_NODE_STYLE = generateNodeTemplate();
  PARTICIPANT_NODE_STYLE.setStyleResource(
      ViewNodeController.class.getResource("DomainParticipant.fxml"));
  PARTICIPANT_NODE_STYLE.setInsets(new InsetsD(20.0, 18.0, 5.0, 18.0));
  
  PROCESS_NODE_STYLE = generateNodeTemplate();
  PROCESS_NODE_STYLE.setStyleResource(
      ViewNodeController.class.getResource("ProcessNode.fxml"));
  PROCESS_NODE_STYLE.setInsets(new InsetsD(20.0, 5.0, 5.0, 5.0));
  
  TOPIC_NODE_STYLE = generateNodeTemplate();
  TOPIC_NODE_STYLE.setStyleResource(
      ViewNodeController.class.getResource("TopicNode.fxml"));
  TOPIC_NODE_STYLE.setInsets(new InsetsD(2.0, 2.0, 1.0, 2.0));
  
  // The port template is resolved relative to EndpointPortController, and every endpoint port
  // renders at 40 by 15.
  ENDPOINT_PORT_STYLE = generatePortTemplate();
  ENDPOINT_PORT_STYLE.setStyleResource(
      EndpointPortController.class.getResource("EndpointPort.fxml"));
  ENDPOINT_PORT_STYLE.setRenderSize(new SizeD(40.0, 15.0));
  
  // No MATCHED instance is built, because getDomainPortStyle uses the void style for that case.
  DOMAIN_CONNECTION_PORT_STYLE_UNMATCH = new SystemViewConnectionPort(MatchStatus.NOT_MATCHED);
  DOMAIN_CONNECTION_PORT_STYLE_PARTIALLY_MATCH = new SystemViewConnectionPort(MatchStatus.PARTIALLY_MATCHED);

  // Colored triangle arrows for the edge styles
  MATCHING_ARROW = new Arrow(ArrowType.TRIANGLE,MATCHING_COLOR);
  MISMATCHING_ARROW = new Arrow(ArrowType.TRIANGLE,MISMATCHING_COLOR);
  PARTIALLY_MATCHING_ARROW= new Arrow(ArrowType.TRIANGLE,PARTIALLY_MATCHING_COLOR);
  
  // Graph line styles
  MATCHING_EDGE_STYLE_DW = generatePolylineEdgeStyle(MATCHING_COLOR, DashStyle.getSolid(), 1.0,null,MATCHING_ARROW);
  MATCHING_EDGE_STYLE_DR = generatePolylineEdgeStyle(MATCHING_COLOR, DashStyle.getSolid(), 1.0,MATCHING_ARROW,null);
  
  // Mismatch and partial match both use thickness 2 and are told apart by color and by dotted
  // versus dashed lines; matches stay solid at thickness 1.
  MISMATCHING_EDGE_STYLE_DW = generatePolylineEdgeStyle(MISMATCHING_COLOR, DashStyle.getDot(), 2.0,null,MISMATCHING_ARROW);
  MISMATCHING_EDGE_STYLE_DR = generatePolylineEdgeStyle(MISMATCHING_COLOR, DashStyle.getDot(), 2.0,MISMATCHING_ARROW,null);

  PARTIALLY_MATCHED_EDGE_STYLE_DW = generatePolylineEdgeStyle(PARTIALLY_MATCHING_COLOR, DashStyle.getDash(), 2.0,null,PARTIALLY_MATCHING_ARROW);
  PARTIALLY_MATCHED_EDGE_STYLE_DR = generatePolylineEdgeStyle(PARTIALLY_MATCHING_COLOR, DashStyle.getDash(), 2.0,PARTIALLY_MATCHING_ARROW,null);

  // The black defaults keep the same arrow-end rule as the colored pairs: DR has its arrow at the
  // source, DW at the target.
  EDGE_DEFAULT_STYLE_DR = new PolylineEdgeStyle();
  EDGE_DEFAULT_STYLE_DR.setPen(Pen.getBlack());
  EDGE_DEFAULT_STYLE_DR.setSourceArrow(IArrow.TRIANGLE);
   
  EDGE_DEFAULT_STYLE_DW = new PolylineEdgeStyle();
  EDGE_DEFAULT_STYLE_DW.setPen(Pen.getBlack());
  EDGE_DEFAULT_STYLE_DW.setTargetArrow(IArrow.TRIANGLE);
  
  // The four participant styles put an arrow on the target only, on the source only, on both ends,
  // or on neither end.
  DOMAIN_PARTICIPANT_PUB_STYLE = new PolylineEdgeStyle();
  DOMAIN_PARTICIPANT_PUB_STYLE.setTargetArrow(IArrow.TRIANGLE); 
  DOMAIN_PARTICIPANT_PUB_STYLE.setPen(Pen.getBlack());
  
  DOMAIN_PARTICIPANT_SUB_STYLE = new PolylineEdgeStyle();
  DOMAIN_PARTICIPANT_SUB_STYLE.setSourceArrow(IArrow.TRIANGLE);
  DOMAIN_PARTICIPANT_SUB_STYLE.setPen(Pen.getBlack());
  
  DOMAIN_PARTICIPANT_PUB_SUB_STYLE = new PolylineEdgeStyle();
  DOMAIN_PARTICIPANT_PUB_SUB_STYLE.setSourceArrow(IArrow.TRIANGLE);
  DOMAIN_PARTICIPANT_PUB_SUB_STYLE.setTargetArrow(IArrow.TRIANGLE); 
  DOMAIN_PARTICIPANT_PUB_SUB_STYLE.setPen(Pen.getBlack());
  
  DOMAIN_PARTICIPANT_NO_PUB_SUB_STYLE = new PolylineEdgeStyle();
  DOMAIN_PARTICIPANT_NO_PUB_SUB_STYLE.setSourceArrow(IArrow.NONE);
  DOMAIN_PARTICIPANT_NO_PUB_SUB_STYLE.setTargetArrow(IArrow.NONE); 
  DOMAIN_PARTICIPANT_NO_PUB_SUB_STYLE.setPen(Pen.getBlack());
  }

  /**
   * Get the node style for a publisher/subscriber.
   *
   * @return node style to be applied.
   */
  public static INodeStyle getPubSubNodeStyle() {
    return PUBSUB_NODE_STYLE;
  }

  /**
   * Get the style for a host node.
   *
   * @return node style to be applied.
   */
  public static INodeStyle getHostStyle() {
    return HOST_NODE_STYLE;
  }

  /**
   * Get the style for a Participant.
   *
   * @return node style to be applied.
   */
  public static INodeStyle getParticipantStyle() {
    return PARTICIPANT_NODE_STYLE;
  }
 
  /**
   * Get the style for a Process.
   *
   * @return node style to be applied.
   */
  public static INodeStyle getProcessStyle() {
    return PROCESS_NODE_STYLE;
  }

  /**
   * Get the style for a topic.
   *
   * @return node style to be applied.
   */
  public static INodeStyle getTopicNodeStyle() {
    return TOPIC_NODE_STYLE;
  }

  /**
   * Get the node style for an entity.
   *
   * @param reference the reference entity.
   * @return node style to be applied, or null if the entity kind has none.
   */
  public static INodeStyle getNodeStyle(EntityModel reference) {

    // The checks run in order, so a kind that passes more than one test gets the first match;
    // publisher or subscriber is tested first. The topic style is never returned here.
    if (reference.getKind().isPublisher() || reference.getKind().isSubscriber()) {
      return PUBSUB_NODE_STYLE;
    }  else if (reference.getKind().isDomainParticipant()) {
      return PARTICIPANT_NODE_STYLE;
    } else if (reference.getKind().isProcessOrServiceProcess()) {
      return PROCESS_NODE_STYLE;
    } else if (reference.getKind().isHost()) {
      return HOST_NODE_STYLE;
    } else {
      // Callers must handle null for any kind that passes none of the tests.
      return null;
    }
  }
  
  /**
   * Get the matching edge style for an entity.
   *
   * @param model the reference entity.
   * 
   * @return edge style to be applied.
   */
  public static IEdgeStyle getMatchingEdgeStyle(EntityModel model) {
    // Only an exact DATA_WRITER kind gets the target-arrow variant. Every other kind gets the
    // source-arrow variant, so a DataWriter edge has its arrow at the target and any other
    // entity's edge has it at the source.
    return  model.getKind() == EntityKind.DATA_WRITER ? MATCHING_EDGE_STYLE_DW : MATCHING_EDGE_STYLE_DR;
  }

  /**
   * Get the mismatching edge style for an entity.
   *
   * @param model the reference entity.
   * @return edge style to be applied.
   */
  public static IEdgeStyle getMismatchingEdgeStyle(EntityModel model) {
    // Same kind test as getMatchingEdgeStyle, picking between the dotted pair.
    return (model.getKind() == EntityKind.DATA_WRITER) ? MISMATCHING_EDGE_STYLE_DW : MISMATCHING_EDGE_STYLE_DR;
  }
  
  /**
   * Get the partially matching edge style for an entity.
   *
   * @param model the reference entity.
   * @return edge style to be applied.
   */
  public static IEdgeStyle getPartiallyMathingEdgeStyle(EntityModel model) {
    // Same kind test, picking between the dashed pair.
    return (model.getKind() == EntityKind.DATA_WRITER) ? PARTIALLY_MATCHED_EDGE_STYLE_DW : PARTIALLY_MATCHED_EDGE_STYLE_DR;
  }

  /**
   * Black fallback pair with the same split: writer versus any other kind.
   */
  public static IEdgeStyle getDefaultMatchingStyle(EntityModel model) {
    return (model.getKind() == EntityKind.DATA_WRITER) ? EDGE_DEFAULT_STYLE_DW : EDGE_DEFAULT_STYLE_DR;
  }
  
  
  /**
   * Get the port style for an endpoint.
   *
   * @return port style to be applied.
   */
  public static IPortStyle getEndpoitPortStyle() {
    return ENDPOINT_PORT_STYLE;
  }

  /**
   * Get the domain connection port style for a matching status.
   *
   * @param matchStatus the matching status obtained.
   * @return port style to be applied.
   */
  public static IPortStyle getDomainPortStyle(MatchStatus matchStatus) {
    IPortStyle style;
    // A null status would throw a NullPointerException here, because a switch on an enum
    // dereferences its value.
    switch (matchStatus) {
      case PARTIALLY_MATCHED:
        style = DOMAIN_CONNECTION_PORT_STYLE_PARTIALLY_MATCH;
        break;
      case NOT_MATCHED:
        style = DOMAIN_CONNECTION_PORT_STYLE_UNMATCH;
        break;
      // MATCHED, and any status not listed, get the void style, so no marker is drawn for them.
      case MATCHED:
      default:
        style = VoidPortStyle.INSTANCE;
        break;
    }
    return style;
  }


  /**
   * Get the adequate line style for a particular matching side.
   * @param matchingSide the matching side
   * 
   * @return corresponding line style
   */
  public static IEdgeStyle getDomainViewEdgeStyle(SystemViewMatchingSide matchingSide) 
  {
    
    IEdgeStyle edgeStyle;

    // A null matchingSide would throw here. NO_ENDPOINTS and any value not listed fall back to the
    // style with no arrows.
    switch(matchingSide)
    {
    case DATA_WRITER_ONLY:
      edgeStyle = DOMAIN_PARTICIPANT_PUB_STYLE;  
      break;

    case DATA_READER_ONLY:
      edgeStyle = DOMAIN_PARTICIPANT_SUB_STYLE; 
      break;

    case BOTH_DATAWRITER_DATAREADER:  
      edgeStyle = DOMAIN_PARTICIPANT_PUB_SUB_STYLE;   
      break;
    
    case NO_ENDPOINTS:
    default:
      edgeStyle = DOMAIN_PARTICIPANT_NO_PUB_SUB_STYLE; 
      break;
    }
    return edgeStyle; 
  }

}
