/*
 * Hands out three preconfigured hierarchic layouts for the System View: a left-to-right root
 * layout, a top-to-bottom root layout and a tightly packed left-to-right layout for connection
 * containers. Each getter builds its layout on the first call and then returns that same shared
 * instance. A caller that changes settings on the returned object therefore changes them for every
 * later caller too. The class holds only static state, and its private constructor keeps it from
 * being instantiated.
 */
package com.lornevex.tools.console.graph.systemview.viewstyle;

import com.yworks.yfiles.layout.LayoutOrientation;
import com.yworks.yfiles.layout.hierarchic.HierarchicLayout;

/**
 * Set the default passes for the different Hierarchic Layout objects used in post-layout within
 * the System View
 */
public class SystemViewLayoutProvider {
  static final public double POST_LAYOUT_LATERAL_NODE_SEPARATION=100;
  static final public double POST_LAYOUT_CONNECTION_NODE_SEPARATION=25;

  /**
   * Each stays null until its getter runs the matching initializer.
   */
  private static HierarchicLayout rootHorizontalLayout;
  private static HierarchicLayout rootVerticalLayout;
  private static HierarchicLayout connectionContainerLayout;
  
  private SystemViewLayoutProvider() { }
  
  /**
   * Spaces nodes 20 apart with a minimum of 20 between layers, routes edges orthogonally with
   * edge-to-edge spacing of 5, and places labels as part of the layout run.
   */
  private static void initializeRootHorizontalLayout()
  {
    rootHorizontalLayout = new HierarchicLayout();
    rootHorizontalLayout.setLayoutOrientation(LayoutOrientation.LEFT_TO_RIGHT);
    rootHorizontalLayout.setAutomaticEdgeGroupingEnabled(false);
    rootHorizontalLayout.setEdgeToEdgeDistance(5);
    rootHorizontalLayout.setLayerSeparationEnabled(true);
    rootHorizontalLayout.setGroupCompactionEnabled(false);
    rootHorizontalLayout.setIntegratedEdgeLabelingEnabled(true);
    rootHorizontalLayout.setNodeToNodeDistance(20.0);
    rootHorizontalLayout.setOrthogonalRoutingEnabled(true);
    rootHorizontalLayout.setIntegratedEdgeLabelingEnabled(true);
    rootHorizontalLayout.setMinimumLayerDistance(20.0);
    rootHorizontalLayout.setAutomaticEdgeGroupingEnabled(true);
    rootHorizontalLayout.setGridSpacing(10);

  } 
  
  /**
   * Same settings as the horizontal root layout except for three: top-to-bottom orientation, a
   * tighter 5 between nodes and a wider 25 between layers.
   */
  private static void initializeRootVerticalLayout()
  {
    rootVerticalLayout = new HierarchicLayout();
    rootVerticalLayout.setLayoutOrientation(LayoutOrientation.TOP_TO_BOTTOM);
    rootVerticalLayout.setAutomaticEdgeGroupingEnabled(false);
    rootVerticalLayout.setEdgeToEdgeDistance(5);
    rootVerticalLayout.setLayerSeparationEnabled(true);
    rootVerticalLayout.setGroupCompactionEnabled(false);
    rootVerticalLayout.setIntegratedEdgeLabelingEnabled(true);
    rootVerticalLayout.setNodeToNodeDistance(5.0);
    rootVerticalLayout.setOrthogonalRoutingEnabled(true);
    rootVerticalLayout.setIntegratedEdgeLabelingEnabled(true);
    rootVerticalLayout.setMinimumLayerDistance(25.0);
    rootVerticalLayout.setAutomaticEdgeGroupingEnabled(true);
    rootVerticalLayout.setGridSpacing(10);
  } 
  
  /**
   * Packs contents as closely as the layout allows, with 1 between nodes, between edges and
   * between layers. Unlike the two root layouts, it turns group compaction on.
   */
  private static void initializeConnectionContainerLayout()
  {
    connectionContainerLayout = new HierarchicLayout();
    connectionContainerLayout.setLayoutOrientation(LayoutOrientation.LEFT_TO_RIGHT);
    connectionContainerLayout.setAutomaticEdgeGroupingEnabled(false);
    connectionContainerLayout.setEdgeToEdgeDistance(1);
    connectionContainerLayout.setLayerSeparationEnabled(true);
    connectionContainerLayout.setGroupCompactionEnabled(true);
    connectionContainerLayout.setGridSpacing(10);
    connectionContainerLayout.setIntegratedEdgeLabelingEnabled(true);
    connectionContainerLayout.setNodeToNodeDistance(1.0);
    connectionContainerLayout.setOrthogonalRoutingEnabled(true);
    connectionContainerLayout.setIntegratedEdgeLabelingEnabled(true);
    connectionContainerLayout.setMinimumLayerDistance(1.0);
    connectionContainerLayout.setAutomaticEdgeGroupingEnabled(true);
  }
  
  /**
   * The null check means the initializer runs only on the first call; every later call returns the
   * same object, including any settings a caller changed on it.
   */
  public static HierarchicLayout getRootHorizontalLayout()
  {
    if(rootHorizontalLayout == null) 
    {
      initializeRootHorizontalLayout();
    }
    
    return rootHorizontalLayout;
  }

  /**
   * Same lazy pattern as the horizontal getter.
   */
  public static HierarchicLayout getRootVerticalLayout()
  {
    if(rootVerticalLayout == null) 
    {
      initializeRootVerticalLayout();
    }
    
    return rootVerticalLayout;
  }

  /**
   * Same lazy pattern; the container layout is built once and then shared.
   */
  public static HierarchicLayout getConnectionContainerLayout()
  {
    if(connectionContainerLayout == null) 
    {
      initializeConnectionContainerLayout();
    }
    
    return connectionContainerLayout;
  }  
}
