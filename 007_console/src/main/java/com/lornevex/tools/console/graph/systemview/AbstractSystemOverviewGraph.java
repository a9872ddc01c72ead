package com.lornevex.tools.console.graph.systemview;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityId;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.graph.fxpane.LoadingFXPane;
import com.lornevex.tools.console.graph.systemview.connectionlabel.ConnectionLabelWrapper;
import com.lornevex.tools.console.graph.systemview.node.ConnectionModelWrapper;
import com.lornevex.tools.console.graph.systemview.node.EndpointContainerWrapper;
import com.lornevex.tools.console.graph.systemview.node.ViewNodeWrapper;
import com.lornevex.tools.console.graph.systemview.sidepanel.SystemViewSidePanel;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.GraphFilterManager;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.impl.EntityVisibilityFilter;
import com.lornevex.tools.console.graph.systemview.sidepanel.filters.impl.ParticipantPartitionsFilter;
import com.lornevex.tools.console.graph.systemview.utils.MatchAnalysisBlackboard;
import com.lornevex.tools.console.graph.systemview.utils.MatchAnalysisUpdateScheduler;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewGraphConfiguration;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewGraphControl;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewGraphUpdater;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewMatchingSide;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewUpdateNodeInfo;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewUpdateNodeInfo.UpdateType;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewUtils;
import com.lornevex.tools.console.graph.systemview.utils.SystemViewVisualizationSide;
import com.lornevex.tools.console.graph.systemview.viewport.EndpointPortWrapper;
import com.lornevex.tools.console.graph.systemview.viewstyle.SystemViewLayoutProvider;
import com.lornevex.tools.console.graph.systemview.viewstyle.SystemViewStyleProvider;
import com.lornevex.tools.console.graph.yfilesutils.FXEntityModelWrapper;
import com.lornevex.tools.console.graph.yfilesutils.FXGroupWrapper;
import com.lornevex.tools.console.graph.yfilesutils.FXUtilFunctions;
import com.lornevex.tools.console.graph.yfilesutils.IFXEntityModelComponentInteractionListener;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.DefaultGraph;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IMapper;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.Mapper;
import com.yworks.yfiles.graph.styles.AbstractTemplateStyle;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.ShinyPlateNodeStyle;
import com.yworks.yfiles.graph.styles.VoidEdgeStyle;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.view.ContextConfigurator;
import com.yworks.yfiles.view.GraphControl;
import com.yworks.yfiles.view.MouseWheelBehaviors;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.PixelImageExporter;
import com.yworks.yfiles.view.ViewportLimiter;
import com.yworks.yfiles.view.input.GraphViewerInputMode;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.IPortCandidateProvider;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.embed.swt.FXCanvas;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.Preferences;

/**
 * 
 * This class is the base to run the system graph views. It handles the initialization, creation, interaction and updates 
 * to the graphical visualization. 
 * 
 * The graph is arranged as a "Y" diagram: the connection nodes (domains or topics) are placed in the middle, and the
 * entities that use them (hosts, processes, domain participants, publishers, subscribers and their endpoints) are placed
 * on the left and right sides.
 * 
 * The graph can be focused on a system, a process or service process, a DDS domain or a topic.
 */

public abstract class AbstractSystemOverviewGraph implements ChildEventListener, IFXEntityModelComponentInteractionListener, ISelectionProvider, PropertyChangeListener {

	/** The text that is added to the loading graph panel when we are executing the layout algorithm */
	private static final String LOADING_LAYOUT_TEXT = "Applying layout...this may take some time.";
	
	/** Default loading text on the Loading graph panel */
	private static final String LOADING_GRAPH_DEFAULT_TEXT = "Loading graph";
	
	/** Text associated to number of items processed on the Loading graph panel */
	private static final String LOADING_GRAPH_ITEMS_PROCESSED = "Items processed";
	
	/** Local logger */
	private final static Logger logger = Logger.getLogger(AbstractSystemOverviewGraph.class);
	
	/** Update listeners */
	private final List<GraphEntitiesUpdateListener> entitiesUpdateListeners;
	
	
	/** The preference key for the default node connections number */
	private static final String PREFERENCE_KEY_INITIAL_GRAPH_CONNECTIONS = "initialConnectionNodes";
	
	/** Default amount of connections */
	private static final int DEFAULT_AMOUNT_OF_CONNECTIONS = 5;
	
	/** The default width for the topic node */
	public static final double TOPIC_NODE_WIDTH = 2;
	
	/** The selected width for the topic nodes */
	public static final double TOPIC_NODE_SELECTED_WIDTH = 4;
	
	/** The font size for the labels */
	private static final double LABEL_FONT_SIZE = 8;
	
	/** The minimum allowed node width */
	private static final double MIN_NODE_WIDTH = 100;
	
	/** The minimum allowed node height */
	private static final double MIN_NODE_HEIGHT = 100;
	
	/** The minimum width for the connection node container */
	private static final double MIN_CONNECTION_NODE_CONTAINER_WIDTH = 20;
	
	/** The minimum height for the connection node container */
    private static final double MIN_CONNECTION_NODE_CONTAINER_HEIGHT = 120;
	
	/** The horizontal margin around the graph content */
	private static final double HORIZONTAL_MARGIN = 200;
	
	/** The vertical margin around the graph content */
	private static final double VERTICAL_MARGIN = 200; 

	/** The time period for delay the post layout calculations */
	public static final int POST_LAYOUT_MILISECONDS_DELAY = 100;
	
	/** The time period to delay the highlight match analysis */
	private static final int MATCH_ANALYSIS_HIGHLIGHT_DELAY = 500;
	
	/** The warning label string */
	private static final String WARNING_LABEL_STRING = "There are a large number of entities being displayed ($1 $2 nodes);\nGraph may be difficult to use without filtering some entities out.";
	
	/** List of listeners for the selection of a component from the graph */
	private final ArrayList<ISelectionChangedListener> selectionListeners;

	/** The map with the configured layout of each node */
	private final IMapper<INode, ILayoutAlgorithm> mapper;
	
	/** The map that contains the reference between the {@link EntityModel} and the graph wrapper for nodes in the left side of the graph */
	protected final HashMap<EntityId, ViewNodeWrapper> leftModelMap; 
	
	/** The map that contains the reference between the {@link EntityModel} and the graph wrapper for nodes in the right side of the graph */
	protected final HashMap<EntityId, ViewNodeWrapper> rightModelMap;
	
	/** The map that contains the reference between the {@link EntityModel} and the graph wrapper for nodes in the central part of the graph (the connection nodes) */
	protected final HashMap<EntityId, ViewNodeWrapper> connectionModelMap; 
	
	/** The map that contains the invisible nodes holding the labels of the connection nodes */
	protected final HashMap<EntityId, INode> topicLabelNodeMap;
	
	/** The map that contains the reference between the {@link EntityModel} and the end point port*/
	protected final HashMap<EntityId, EndpointPortWrapper> portMap;
	
	/** Set that contains the list of {@link EntityModel} that are currently listened for partition changes */
	protected final Set<EntityModel> participantPartitionsListenedEntities;
	
	/** Filter manager */
	protected GraphFilterManager filterManager;
	
	/** Connections filter */
	protected EntityVisibilityFilter connectionsFilter;
	
	/** The participant partitions filter */
	protected ParticipantPartitionsFilter participantPartitionsFilter;
	
	/** THe side panel that will display the information for the selected components in the graph */
	protected SystemViewSidePanel sidePanel;
	
	/** The selected node */
	protected FXEntityModelWrapper selectedNode;
	
	/** The highlighted node */
	protected FXEntityModelWrapper highlightedNode; 
	
	/** The graph instance */
	protected IGraph graph;
	
	/** The actual graph control that contains the graphical view */
	protected SystemViewGraphControl graphControl;
	
	/** The eclipse RCP SWT control */
	private Control swtControl;
	
	/** The panel container in the center of the graph. It is the one that contains the graph control and also the loading graph panel */
	protected StackPane centralPane;
	
	/**  The loading panel for the graph generation */
	protected LoadingFXPane loadingPane;
	
	/** Task that is used to asynchronously load the graph */
	private Task<Void> initializationTask;

	/** THe list of connections to regenerate */
	protected List<EntityModel> connectionsToRegenerate;
	
	/** The group container for the left side of the "Y" diagram */
	protected FXGroupWrapper leftRootGroupContainer;
	
	/** The group container for the right side of the "Y" diagram */
	protected FXGroupWrapper rightRootGroupContainer;
	
	/** The group container for the connections on the middle of the "Y" diagram */
	protected FXGroupWrapper connectionsGroupContainer;
	
	/** The graph configuration */
	protected final SystemViewGraphConfiguration graphConfiguration;

	/** THe vertical box for the detail panel */
	protected VBox informationDetailBox;
	
	/** Flag to indicate that the first initialization has been performed  **/
	protected boolean firstInitializationPerformed = false;
	
	/** The target SWT canvas where the graph is going to be shown */
	private FXCanvas fxCanvas;
	
	/** The graph toolbar */
	protected ToolBar graphToolbar;
	
	/** The panel that contains the left controls */
	protected HBox toolbarLeftArea;
	
	/** The panel that contains the center controls */
	protected HBox toolbarCenterArea;
	
	/** The panel that contains the right controls */
	protected HBox toolbarRightArea;
	
	/** The warning label used to display the amount of connections being displayed */
	protected Label amountWarningLabel;
	
	/** The graph update class used for the updates */
	protected SystemViewGraphUpdater graphUpdater;
	
	/** The update scheduler for the match analysis information */
	private MatchAnalysisUpdateScheduler matchAnalysisScheduler;

	/** The class that knows all of the computed information for the highlighted partners */ 
	private MatchAnalysisBlackboard matchAnalysisBlackboard;
	
	/** THe list of entities that have running listeners */
	private final List<EntityModel> entitiesWithChildListenerAttached;
	
	/** The list of entities that currently have a property change listener attached */
	private final List<EntityModel> entitiesWithPropertyChangeListeners;
	
	/** The entity that the match analysis performs the visualization for */
	private EntityModel currentMatchAnalysisEntity;
	
	/**
	 * Constructs a new graph that will start an initial visualization from the
	 * specified entity.
	 *
	 * @param rootEntity Entity whose be the base to start the initial graph
	 * 		  visualization
	 */
	public AbstractSystemOverviewGraph(EntityModel rootEntity) {
		// The constructor only builds collections and filters; graph, control, updater and
		// scheduler stay null until initializeComposite runs its widget runnable, so nothing that
		// touches them may be called before then.
		this.mapper = new Mapper<>();
		selectionListeners = new ArrayList<>();
		this.leftModelMap = new HashMap<>();
		this.rightModelMap = new HashMap<>();
		this.connectionModelMap = new HashMap<>();
		this.portMap = new HashMap<> ();
		this.topicLabelNodeMap = new HashMap<>();
		// Listeners are kept in a copy-on-write list so one may add or remove itself while a
		// notification loop is iterating without a ConcurrentModificationException.
		this.entitiesUpdateListeners = new CopyOnWriteArrayList<> ();
		this.matchAnalysisBlackboard = new MatchAnalysisBlackboard();
		this.entitiesWithChildListenerAttached = new ArrayList<>();
		this.entitiesWithPropertyChangeListeners = new ArrayList<>();
		this.filterManager = new GraphFilterManager ();
		this.connectionsFilter = new EntityVisibilityFilter();
		// Both filters are registered with the filter manager, so passFilters consults the
		// connection visibility set and the partition set together.
		this.filterManager.addGraphFilter(this.connectionsFilter);
		this.participantPartitionsFilter = new ParticipantPartitionsFilter();
		this.filterManager.addGraphFilter(this.participantPartitionsFilter);
		this.graphConfiguration = new SystemViewGraphConfiguration (rootEntity, connectionsFilter);
		// The root entity gets the partition listener here, before any node exists;
		// removeParticipantPartitionsListeners removes this registration separately from the
		// per-node ones.
		this.graphConfiguration.getRootEntity().addPropertyChangeListener("participantPartitions", this);
		// A TreeSet orders by comparison, so EntityModel must be comparable or the first add
		// throws ClassCastException.
		participantPartitionsListenedEntities = new TreeSet<>();
	}
		
	/**
	 * 
	 * Returns the filter for the connections of this graph view 
	 * 
	 * @return The connections filter of this graph view 
	 */
	public EntityVisibilityFilter getConnectionsFilter() {
		return connectionsFilter;
	}
	
	/**
	 * 
	 * Return the participant partitions filter
	 * 
	 * @return the participant partitions filter
	 */
	public ParticipantPartitionsFilter getParticipantPartitionsFilter() {
		return participantPartitionsFilter;
	}
	
	/**
	 * 
	 * Adds a new entities update listener 
	 * 
	 * @param listener Entities update listener to add
	 */
	public void addEntitiesUpdateListener (GraphEntitiesUpdateListener listener) {
		entitiesUpdateListeners.add(listener);
	}
	
	/**
	 * 
	 * Removes a new entities update listener 
	 * 
	 * @param listener Entities update listener to remove
	 */
	public void removeEntitiesUpdateListener (GraphEntitiesUpdateListener listener) {
		entitiesUpdateListeners.remove(listener);
	}
	
	/**
	 * 
	 * Notifies that a new connection has been added to the graph 
	 * 
	 * @param connection New added connection
	 * @param visible Flag that indicates it the connection is being shown
	 */
	protected void notifyConnectionAdded (EntityModel connection, boolean visible) {
		
		for (GraphEntitiesUpdateListener listener : entitiesUpdateListeners) {
			listener.connectionAdded(connection, visible);
		}
	}

	/**
	 * 
	 * Notifies that a group of connections has been added
	 * 
	 * @param connections Connections added
	 * @param visible Flag that indicates it the connections are being shown
	 */
	protected void notifyGroupOfConnectionsAdded (Collection<EntityModel> connections, boolean visible) {
		
		for (GraphEntitiesUpdateListener listener : entitiesUpdateListeners) {
			listener.groupOfConnectionsCreated(connections, visible);
		}
	}
	
	/**
	 * 
	 * Notifies that a connection has been removed to the graph
	 * 
	 * @param connection Connection removed
	 */
	protected void notifyConnectionRemoved (EntityModel connection) {
		
		for (GraphEntitiesUpdateListener listener : entitiesUpdateListeners) {
			listener.connectionRemoved(connection);
		}	
		
		/** Call the filter to remove a filtered entity*/
		connectionsFilter.removeFilteredEntity(connection);
		
	}
	
	/**
	 * 
	 * Notifies that a group of connections has been removed
	 * 
	 * @param connections Connections to remove
	 */
	protected void notifyGroupOfConnectionsRemoved (Collection<EntityModel> connections) {
		
		for (GraphEntitiesUpdateListener listener : entitiesUpdateListeners) {
			listener.groupOfConnectionsRemoved(connections);
		}
		
		/** Call the filter to remove the filtered entities*/
		connectionsFilter.removeSetOfFilteredEntities(connections);
		
	}
	
	/**
	 * Returns all the {@link EntityModel} that represent a connection in this view, either shown or filtered out.<br>
	 * 
	 * The Boolean in the Pair is a flag to indicate if the connection is filtered out of the graph
	 * 
	 * @return List with all the connections of this view
	 */
	public List<Pair<EntityModel, Boolean>> getConnections() {
		
		// Locking on this matches the synchronized performMatchAnalysisUpdate; the other methods
		// that change connectionModelMap take no lock, so this only orders it against that method.
		synchronized (this) {
		
			List<Pair <EntityModel, Boolean>> connections = new ArrayList<> ();
			for ( ViewNodeWrapper wrapper : connectionModelMap.values()) {
				// Mapped connections are reported as not filtered (false) and filter entries as
				// filtered (true); a connection in both would appear twice.
				connections.add (new ImmutablePair<> (wrapper.getEntityModel(), false));
			}
			
			/** Add the filtered connections */
			for ( EntityModel connection : connectionsFilter.getFilteredEntities()) {
				connections.add (new ImmutablePair <>(connection, true));
			}
			
			return connections;
		}

	}
	
	/**
	 * 
	 * Initializes the toolbar that fits on top of the graph 
	 */
	protected void initializeToolbar () {
		
		this.graphToolbar = new ToolBar();
		RGB backgroundColor = swtControl.getBackground().getRGB();
		// The toolbar background copies the SWT control colour as hex; for example RGB(240, 240,
		// 240) becomes "#f0f0f0".
		graphToolbar.setStyle("-fx-background-color: #" + String.format("%02x%02x%02x", backgroundColor.red, backgroundColor.green, backgroundColor.blue));

		toolbarLeftArea = new HBox ();
		toolbarLeftArea.setAlignment(Pos.CENTER_LEFT);
		toolbarLeftArea.setPadding(new Insets(0, 10, 0, 10));
		toolbarCenterArea = new HBox ();
		HBox.setHgrow(toolbarCenterArea, Priority.ALWAYS);
		toolbarCenterArea.setAlignment(Pos.CENTER);
		toolbarRightArea = new HBox ();
		toolbarRightArea.setAlignment(Pos.CENTER_RIGHT);
		toolbarRightArea.alignmentProperty().set(Pos.CENTER_RIGHT);
		
		/** Create the buttons */
		Button bZoomIn = new Button();
		bZoomIn.setGraphic(new ImageView(ServiceAdminImage.ZOOM_IN.getJavaFxImage()));
		bZoomIn.setTooltip(new Tooltip ("Zoom in"));
		// A null parameter targets the zoom command at the graph control passed as the second
		// argument.
		bZoomIn.setOnAction((event) -> ICommand.INCREASE_ZOOM.execute(null, graphControl));
		
		Button bZoomOut = new Button();
		bZoomOut.setGraphic(new ImageView(ServiceAdminImage.ZOOM_OUT.getJavaFxImage()));
		bZoomOut.setTooltip(new Tooltip ("Zoom out"));
		bZoomOut.setOnAction((event) -> ICommand.DECREASE_ZOOM.execute(null, graphControl));
		
		Button bZoomWidth = new Button();
		bZoomWidth.setGraphic(new ImageView(ServiceAdminImage.ZOOM_FIT_WIDTH.getJavaFxImage()));
		bZoomWidth.setTooltip(new Tooltip ("Fit width"));
		bZoomWidth.setOnAction((event) -> fitWidthView());
		
		Button bMoveToTop = new Button();
		bMoveToTop.setGraphic(new ImageView(ServiceAdminImage.MOVE_TO_TOP.getJavaFxImage()));
		bMoveToTop.setTooltip(new Tooltip ("Go to top"));
		bMoveToTop.setOnAction((event) -> moveViewToTop());
		
		Button exportToImage = new Button();
		exportToImage.setGraphic(new ImageView(ServiceAdminImage.EXPORT.getJavaFxImage()));
		exportToImage.setTooltip(new Tooltip ("Export graph to image"));
		
		exportToImage.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				// Zoom and view point are saved first because the export moves the view and the
				// graph is rebuilt afterwards; both are restored at the end.
				double initialZoom = graphControl.getZoom();
				PointD viewPoint = graphControl.getViewPoint();
				
				FileDialog saveImageDialog = new FileDialog(swtControl.getShell(), SWT.SAVE);
				saveImageDialog.setFilterExtensions(new String[] { "*.png" });
				saveImageDialog.setFileName(graphConfiguration.getRootEntity().getName() + ".png");
				String fileToSave = saveImageDialog.open();
				// A null path means the dialog was cancelled, and nothing is changed.
				if (fileToSave == null) {
					return;
				}
				File f = new File(fileToSave);

				if (f.exists()) {
					if (!MessageDialog
							.openQuestion(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Overwrite?",
									"The file : " + fileToSave + " : already exists.\n\nOverwrite it?")) {
						return;
					}
					// Delete files
					f.delete();
				}

				/** We change the properties of the graph control and generate the image*/
				graphControl.setViewPoint(new PointD(graphControl.getViewPoint().x, graphControl.getContentRect().getTopLeft().y));

				// The export rectangle is the full content rectangle, so the image covers the
				// whole graph and not only the visible part.
				ContextConfigurator configuration = new ContextConfigurator(new RectD(graphControl.getContentRect().getTopLeft(), graphControl.getContentRect().getBottomRight()));
				PixelImageExporter exporter = new PixelImageExporter(configuration);

				try {
					Image imageToExport = exporter.exportToBitmap(graphControl);
					BufferedImage bufferedImage = FXUtilFunctions.convertToFxImage(imageToExport);

					FileOutputStream stream = new FileOutputStream(fileToSave);
					ImageIO.write(bufferedImage, "png", stream);
					// The stream is closed only on success; if ImageIO.write throws, the file
					// handle stays open until collection.
					stream.close();
					removeSelectionAndHighlight();
				}

				catch (IOException e) {

					logger.error("Error saving image " + fileToSave, e);
				}
				
				// After the export, whether or not it worked, the graph is cleared and rebuilt
				// with the current connections and laid out again.
				setLoadingPanelVisibility(true);
				
				/** Reset the graph excluding the filtered and connections to regenerate*/
				fullHideAndRegenerateGraph(new ArrayList<>());
				
				graphUpdater.applyLayout(true);
				setLoadingPanelVisibility(false);
				graphControl.setZoom(initialZoom);
				graphControl.setViewPoint(viewPoint);

			}
			
		});
		
		MenuItem showAll = new MenuItem ("Show all connections");
		showAll.setOnAction((event) -> {
			// Turning on matching edges needs a forced analysis update because the focus entity
			// does not change.
			graphConfiguration.setShowMatchingEdges(true);
			performMatchAnalysisUpdate(null, true);  
		});
		
		/** Initialize the amount warning label */
		amountWarningLabel = new Label ();
		amountWarningLabel.setFont(new Font (LABEL_FONT_SIZE));
		amountWarningLabel.setTextFill(Color.web("#FF0000"));

		toolbarLeftArea.getChildren().add(bZoomIn);
		toolbarLeftArea.getChildren().add(bZoomOut);
		toolbarLeftArea.getChildren().add(bZoomWidth);
		toolbarLeftArea.getChildren().add(bMoveToTop);
		toolbarLeftArea.getChildren().add(exportToImage);
		toolbarLeftArea.setSpacing(5);
		
		// The left toolbar area takes its height from the zoom button so all areas line up.
		toolbarLeftArea.prefHeightProperty().bind(bZoomIn.heightProperty());
		toolbarCenterArea.getChildren().add(amountWarningLabel);
		
		ImageView filterWarningImage = new ImageView (Resources.INSTANCE.getImageJavaFX("warning_info.png"));
		filterWarningImage.fitHeightProperty().set(20);
		filterWarningImage.fitWidthProperty().set(20);
		
		toolbarRightArea.getChildren().add(filterWarningImage);
		// The filter warning stays hidden until updateFilterWarningVisibility finds the side panel
		// filtering data.
		toolbarRightArea.setVisible(false);
		
		/** Add a tooltip for the filter warning image */
		Tooltip imageViewTooltip = new Tooltip (
				
				"Some entities are currently filtered out of the graph\n"
		+		"Please check the Filter graph info tab to see the applied filter");
		
		filterWarningImage.setOnMouseEntered(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				
				// The tooltip is shown by hand at the pointer, since the mouse handlers replace
				// the usual install.
				imageViewTooltip.show(filterWarningImage, event.getScreenX(), event.getScreenY());
			}
		});
		
		filterWarningImage.setOnMouseExited(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				
				imageViewTooltip.hide();
			}
		});
		
		HBox container = new HBox (toolbarLeftArea, toolbarCenterArea, toolbarRightArea);
		HBox.setHgrow(container, Priority.ALWAYS);
		graphToolbar.getItems().add(container);			

	}
	
	/**
	 * 
	 * Adds a new button to the graph view. The button will be added to the left area of the toolbar. The onAction field for the button will be set
	 * using a lambda expression with a call to method {@link AbstractSystemOverviewGraph#rebalanceGraph(boolean)}
	 */
	protected void addGraphBalanceButton () {
	
		Button bBalanceGraph = new Button();
		bBalanceGraph.setGraphic(new ImageView(ServiceAdminImage.BALANCE_GRAPH.getJavaFxImage()));
		bBalanceGraph.setTooltip(new Tooltip ("Balance the graph"));
		bBalanceGraph.setOnAction((event) -> rebalanceGraph(true));

		toolbarLeftArea.getChildren().add(bBalanceGraph);
		
	}
	
	/**
	 * 
	 * Initializes the view for the current {@link AbstractSystemOverviewGraph}. The returned task adds the entities into the graph
	 * and may be run in a separate thread.
	 */
	protected abstract Task<Void> initializeView ();
	
	/**
	 * 
	 * Returns if the specified {@link EntityModel} is a relevant component to be displayed on this visualization view.
	 * The criteria used to check if the model is relevant or not depends on each implementation
	 * however, this method may act as a filter for the entities that will be displayed on the view.
	 * 
	 * If the entity is a connection, the received connections list may be updated with the corresponding connections
	 * 
	 * @param entityModel Entity to check
	 * @param connectionsList List of connections that may be relevant to be displayed on this view
	 * @return Flag indicating if the specified model is relevant for the view
	 */
	protected abstract boolean relevantForGraphVisualization (EntityModel entityModel, List<EntityModel> connectionsList);
	
	/** 
	 * Returns if the specified entity must be added to the graph
	  * 
	 * @param entityModel Entity to check
	 * @return Flag indicating if the specified entity must be added to the graph
	 */
	protected abstract boolean shouldEntityBeVisible (EntityModel entityModel);
	
	/**
	 * 
	 * Abstract method that will be called when the graph has to be closed
	 * due to the deletion of the entity that was being watched
	 * 
	 * @return Flag that indicates if the view has been requested to be closed
	 */
	protected abstract boolean requestViewClose ();

	
	/**
	 * 
	 * Sets the side panel reference for this graph view 
	 * 
	 * @param sidePanel Side panel to be associated to this graph view
	 */
	public void setSystemViewSidePanel (SystemViewSidePanel sidePanel) {
		
		this.sidePanel = sidePanel;
		
		// The map is final and set in the constructor, so this check always passes; connections
		// added before the side panel existed are replayed here as visible.
		if (connectionModelMap != null) {

				for (EntityId modelId : connectionModelMap.keySet()) {
					notifyConnectionAdded(EntityModelManager.getInstance().getById(modelId), true);
				}
				
				/** Update now the connections that are already filtered */
				updateDataSelectedWithFilteredEntities();
		}
		new SwtThreadWidgetRunnable (){

			@Override
			protected void updateWidget() {
				
				// The root entity is sent to the side panel on the UI thread through the widget
				// runnable.
				sidePanel.setRootEntity(graphConfiguration.getRootEntity());
			}	
		};
	}
	
	/**
	 * 
	 * Updates the data selected panel with the filtered entities.
	 */
	protected void updateDataSelectedWithFilteredEntities () {
		
		if (sidePanel != null) {
			
			for (EntityModel model : connectionsFilter.getFilteredEntities()) {
				
				/** Only domains and topics are notified */
				if (!model.getKind().isDdsDomain() && !model.getKind().isDomainTopic()) {
					continue;	
				}
				notifyConnectionAdded(model, false);
			}
		}
		
	}
	
	/**
	 * Filters a {@link EntityModel} and make sure it does not get included in the graph due to its size
	 * @param entity Entity that must be filtered
	 */
	protected void filterConnectionNodeBySize (EntityModel entity) {
				
		this.connectionsFilter.addFilterEntity(entity);
	
	}
	
	/**
	 * 
	 * Initializes this {@link AbstractSystemOverviewGraph} using the specified composite as container for the graph 
	 * visualization control.
	 * 
	 *@param parent Composite to be used as container for the graph 
	 * The composite provided will be modified by this method to add the required graph
	 * controls 
	 *@param helpContext The help context reference to be associated with this control 
	 */
	public void initializeComposite (Composite parent, String helpContext) {
		
		// Style value 4 is passed straight to the FXCanvas as its SWT style bits.
		fxCanvas = new FXCanvas (parent, 4);
    	// Disposing the canvas tears the graph down through closeGraphView, which releases every
    	// listener this view registered on the entity model.
    	fxCanvas.addDisposeListener(e -> closeGraphView());
    
	    this.swtControl = fxCanvas;	 
	    PlatformUI.getWorkbench().getHelpSystem().setHelp(fxCanvas, helpContext);
	    
	    new SwtThreadWidgetRunnable () {

			@Override
			protected void updateWidget() {
				
				// Graph, updater and scheduler are made in the widget runnable, so they are only
				// usable once it has run.
				graphControl = new SystemViewGraphControl();
				graph = graphControl.getGraph();
				graphUpdater = new SystemViewGraphUpdater (graph, AbstractSystemOverviewGraph.this);
				matchAnalysisScheduler = new MatchAnalysisUpdateScheduler (AbstractSystemOverviewGraph.this);
				
				/** Create the central panel */
				centralPane = new StackPane ();
				
				/** Add the loading pane*/
				loadingPane = new LoadingFXPane(
						LOADING_GRAPH_DEFAULT_TEXT, LOADING_GRAPH_ITEMS_PROCESSED, 0);
				
				StackPane infoPane = new StackPane();
				StackPane.setAlignment(infoPane, Pos.BOTTOM_LEFT);	
				addInfoPane (infoPane);				
				// The info overlay ignores clicks on its empty area so they reach the graph
				// control below.
				infoPane.setPickOnBounds(false);
				// Order sets z-order: the graph is at the bottom, then the info overlay, and the
				// loading pane on top.
				centralPane.getChildren().addAll(graphControl, infoPane, loadingPane);
				
				initializeToolbar();
				VBox vBox = new VBox (graphToolbar);
				graphToolbar.prefWidthProperty().bind(vBox.widthProperty());
				vBox.setFillWidth(true);
				BorderPane borderPane = new BorderPane ();
				borderPane.setTop(vBox);
				borderPane.setCenter(centralPane);

				Scene scene = new Scene(borderPane);
				fxCanvas.setScene(scene);
				
				fxCanvas.addPaintListener(new PaintListener () {
					
					// The first four paints each reset the view because the layout size is not
					// final until then; the listener then removes itself so later paints leave the
					// user's zoom alone.
					private int nViewUpdates = 4;

					@Override
					public void paintControl (PaintEvent e) {
						moveViewToTop();
						fitWidthView();
						
						/** Update the view rect now to avoid issues when zooming*/
						updateViewRect();
						nViewUpdates--;
						if (nViewUpdates <= 0) {
							fxCanvas.removePaintListener(this);
						}
					}
				});
			}
		};
	}
	
	/**
	 * 
	 * Updates the warning label about the amount of connections being displayed
	 */
	public void updateWarningAmountConnectionLabel () {
		
		// More than 64 connection nodes shows the warning; for example 70 topics gives "... (70
		// Topic nodes) ...", and "Domain" is used when the root is a system.
		if (connectionModelMap.size() > 64) {

			new SwtThreadWidgetRunnable () {

				@Override
				protected void updateWidget() {
					
					// $1 and $2 are plain text markers replaced with String.replace, not format
					// specifiers.
					amountWarningLabel.setText(WARNING_LABEL_STRING.replace("$1", Integer.toString(connectionModelMap.size())).replace("$2", 
							graphConfiguration.getRootEntity().getKind().isSystem() ? "Domain" : "Topic"));
					amountWarningLabel.visibleProperty().set(true);
				}
			};
		}

		else {
			new SwtThreadWidgetRunnable () {

				@Override
				protected void updateWidget() {
					amountWarningLabel.visibleProperty().set(false);	
				}
			};
		}
		
		
	}
	
	/**
	 * 
	 * Adds the information pane for the central panel view
	 * 
	 * @param container Container of the information pane to be added
	 */
	private void addInfoPane (StackPane container) {
		
		BorderPane infoPane = new BorderPane();
		infoPane.setPickOnBounds(false);
			
		VBox detailInfo = new VBox();
		detailInfo.setPickOnBounds(false);
			
		/** Create the info image (right side) */
		HBox infoImageBox = new HBox();
		ImageView infoImage = new ImageView (Resources.INSTANCE.getImageJavaFX("info.png"));
		infoImage.setScaleX(0.75);
		infoImage.setScaleY(0.75);
		infoImageBox.setAlignment(Pos.BOTTOM_RIGHT);
		infoImageBox.getChildren().add(infoImage);
		infoImageBox.setPickOnBounds(false);
			
		/** Create the information panel */
		informationDetailBox = new VBox(5);
		informationDetailBox.setPickOnBounds(false);
			
		informationDetailBox.getChildren().add(createInformationEntry(EntityKind.HOST.getDescription(), "host.png", false));
		informationDetailBox.getChildren().add(createInformationEntry(EntityKind.PROCESS.getDescription(), "running_process.png", false));
		informationDetailBox.getChildren().add(createInformationEntry(EntityKind.DOMAIN_PARTICIPANT.getDescription(), "participant.png", false));
		informationDetailBox.getChildren().add(createInformationEntry(EntityKind.PUBLISHER.getDescription(), "publisher.png", false));
		informationDetailBox.getChildren().add(createInformationEntry(EntityKind.DATA_WRITER.getDescription(), "datawriter.png", false));
		informationDetailBox.getChildren().add(createInformationEntry(EntityKind.SUBSCRIBER.getDescription(), "subscriber.png", false));
		informationDetailBox.getChildren().add(createInformationEntry(EntityKind.DATA_READER.getDescription(), "datareader.png", false));
		informationDetailBox.getChildren().add(createInformationEntry("Matched", "matchingarrowicon.png", false));
		informationDetailBox.getChildren().add(createInformationEntry("Partially matched", "partiallymatchingarrowicon.png", false));
		informationDetailBox.getChildren().add(createInformationEntry("Not matched", "mismatchingarrowicon.png", true));
			
		informationDetailBox.setBorder(new Border(new BorderStroke(Color.BLACK, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
			
		infoImage.setOnMouseEntered(event -> {
			informationDetailBox.setVisible(true);
		});
		
		infoImage.setOnMouseExited(event -> {
			informationDetailBox.setVisible(false);
		});
	
			
		/** Add the components in containers; the information panel is only shown while hovering the image*/
		detailInfo.getChildren().add(infoImageBox);
		detailInfo.getChildren().add(informationDetailBox);
		informationDetailBox.setVisible(false);
		informationDetailBox.setBackground(new Background(new BackgroundFill(Color.rgb(230, 230, 230), null, null)));
			
		infoPane.setRight(detailInfo);
		container.getChildren().add(infoPane);
			
		// The right margin of 15 keeps the info icon clear of the control edge.
		StackPane.setMargin(container, new Insets(0, 15, 0, 0));
		
	}
	
	/**
	 * 
	 * Creates an information entry on the information panel
	 * 
	 * @param text Text to display in the label for the information entry
	 * @param image Image file name to be shown in the information entry panel
	 * @param isLast Flag that indicates if the information entry is the last one in the list
	 * 
	 * @return The information entry HBox to be shown in the panel
	 */
	private HBox createInformationEntry (String text, String image, boolean isLast) {
		
		HBox informationEntry = new HBox(3);
		// Only the last entry has bottom padding, so entries sit tight and the box still gets a
		// bottom gap.
		informationEntry.setPadding(new Insets(5, 10, isLast ? 5 : 0, 5));
		ImageView informationIcon = new ImageView (Resources.INSTANCE.getImageJavaFX(image));
		informationEntry.getChildren().add(informationIcon);
		Label informationLabel = new Label (text);
		informationEntry.getChildren().add(informationLabel);
		informationEntry.setPickOnBounds(false);
		
		return informationEntry;
	}
	
	/**
	 * 
	 * Initializes the graph visualization 
	 */
	public void initializeGraph () {
		
		configureInteraction();
		setDefaultStyle();
		customizePortHandling();
		
		// The thread checks are registered only when debug logging is on at start-up; turning
		// debug on later adds none.
		if (logger.isDebugEnabled()) {

			/** Includes a debug checking in each one of the operations for the graph */
			graph.addNodeCreatedListener((sender, args) -> {
				debugCheckThread ("Create node");
			});
			graph.addEdgeCreatedListener((sender, args) -> {
				debugCheckThread ("Create edge");
			});
			graph.addPortAddedListener ((sender, args) -> {
				debugCheckThread ("Added port");
			});
			graph.addLabelAddedListener ((sender, args) -> {
				debugCheckThread ("Added label");
			});
			graph.addNodeRemovedListener((sender, args) -> {
				debugCheckThread ("Remove node");
			});
			graph.addEdgeRemovedListener((sender, args) -> {
				debugCheckThread ("Remove edge");
			});
			graph.addLabelRemovedListener ((sender, args) -> {
				debugCheckThread ("Remove label");
			});
			graph.addPortRemovedListener ((sender, args) -> {
				debugCheckThread ("Remove port");
			});
		}

		// Styles, interaction and port handling must be set before populateGraph creates nodes,
		// since nodes take the defaults current when they are created.
		prepareGraph();
		createViewportLimitationListeners();
	
	}

	/**
	 * Sets the class loader for the template styles and populates the graph entities
	 */
	private void prepareGraph() {
	
		/**
		 * This is required for the yFiles styles to find the YGF resources within
		 * the bundle jar.
		 */
		AbstractTemplateStyle.setClassLoader(getClass().getClassLoader());

		/** Populate the graph with the top structure of the "Y" */
		populateGraph(true);
	}
	
	/**
	 * Performs the creation of a set of nodes in the graph.
	 * 
	 * @param nodesToUpdate Set of nodes to create
	 * @param updateProgressBar Flag to indicate if progress must be updated after each update
	 */
	public void performSetNodeUpdateCreation (List<SystemViewUpdateNodeInfo> nodesToUpdate, boolean updateProgressBar) {

		/** Proceed by create the nodes when required */
		List<EntityModel> entitiesToUpdate = new ArrayList<> ();
		
		for (SystemViewUpdateNodeInfo nodeInfo : nodesToUpdate) {
			entitiesToUpdate.add(nodeInfo.getChildEntity());
		}
		
		// Batch creation applies the startup connection limit (filterBySize true); single
		// creations in performSpecificNodeUpdate do not.
		processNewSetOfEntityModels(entitiesToUpdate, updateProgressBar, true);	
			
	}
	
	/**
	 * 
	 * Performs the specific creation or remove of a node based in the specified information.
	 * 
	 * @param nodeInfo Information about the node update
	 */
	public void performSpecificNodeUpdate (SystemViewUpdateNodeInfo nodeInfo) {
		
		switch (nodeInfo.getUpdateType()) {
		
			case CREATION:
			
				processNewEntityModel(nodeInfo.getChildEntity());
				
				/** A new connection node has been detected */
				if (SystemViewUtils.isConnectionEntity(nodeInfo.getChildEntity())) {
						
					// A domain added under a process-focused view is not reported to the
					// listeners.
					if (!(nodeInfo.getChildEntity().getKind().isDdsDomain() && graphConfiguration.getRootEntity().getKind().isProcessOrServiceProcess())) {
						// The visible flag is true unless the connection is already in the
						// connections filter.
						notifyConnectionAdded(nodeInfo.getChildEntity(), !connectionsFilter.getFilteredEntities().contains(nodeInfo.getChildEntity()));
					}
				}
				
				break;
			case DELETION:
				
				EntityModel entityToRemove = nodeInfo.getChildEntity();
				
				/** If the entity to be removed is the one being focused, its required to close the view*/
				if (entityToRemove.equals(graphConfiguration.getRootEntity())) {
					// The node is not removed here even if the close request is refused; the
					// method returns either way.
					if (requestViewClose()) {
						logger.info("Graph view for " + graphConfiguration.getRootEntity().getName() + " has been removed due to the deletion of the tracked entity.");				
					}
					return;
				}

				if (entityToRemove.getKind().isEndpoint()) {
					removeEndpoint(entityToRemove);
				}
							
				else if (SystemViewUtils.isConnectionEntity(entityToRemove)){
					
					/** The connection node is no longer present. Must remove the connection node and also
					 * trigger the notification to the side panel 
					 */
					removeConnectionNode(entityToRemove);
					// The removeConnectionNode call above already notifies once, so listeners get
					// connectionRemoved twice for this path, and the filter removal below repeats
					// too.
					notifyConnectionRemoved(entityToRemove);
					
					/** Just in case that the entity was detected on the filtered entities*/
					this.connectionsFilter.removeFilteredEntity(entityToRemove);

				}
				else {

					/** Remove the view node of the tracked entity*/
					removeViewNode(entityToRemove, true);
					
				}
				
				break;
			case SHOW_COMPONENT:
			case HIDE_COMPONENT:
				
				// SHOW_COMPONENT and HIDE_COMPONENT share one call; the case then falls into the
				// default branch, which only breaks.
				updateComponentVisibility(nodeInfo.getChildEntity(), nodeInfo.getUpdateType().equals(UpdateType.SHOW_COMPONENT));

			default:
				break;
				
		}
	}
	
	/**
	 * 
	 * Updates the visibility of the filter warning information
	 */
	public void updateFilterWarningVisibility () {
		
		new SwtThreadWidgetRunnable (swtControl) {

			@Override
			protected void updateWidget() {
				
				/** When there is no side panel the warning is never shown*/
				if (sidePanel == null) {
					toolbarRightArea.setVisible(false);
				}
				
				else {
					toolbarRightArea.setVisible(sidePanel.isFilteringData());
				}
				
			}
		};
		
	}

	/**
	 * 
	 * Notifies that the initial population of the graph has been completed. 
	 */
	protected void initialLoadCompleted () {
		
		updateDataSelectedWithFilteredEntities();
		// The steps run in this order: layout must exist before the view moves to the top and
		// before post-layout sizes are computed, and the updater is enabled only after the initial
		// graph is complete so queued changes are applied on top of it.
		graphUpdater.applyLayout(true);
		moveViewToTop();
		graphUpdater.postLayoutCalculations();
		updateFilterWarningVisibility();
		graphUpdater.enableGraphUpdater();
		performMatchAnalysisUpdate(null, true);
		updateWarningAmountConnectionLabel();
		
	}

	/**
	 * 
	 * Sets the loading graph panel visibility
	 * 
	 * @param visible True to make the loading graph graph panel visible
	 */
	public void setLoadingPanelVisibility (boolean visible) {
		if (!swtControl.isDisposed()) {
			// syncExec blocks the caller until the display thread runs the change, so callers see
			// the loading state in place when it returns.
			swtControl.getDisplay().syncExec(() -> {

				if (visible) {
					if (centralPane.getChildren().contains(graphControl)) {
						/** Remove the graph */
						graphControl.setGraph(new DefaultGraph());
						centralPane.getChildren().remove(graphControl);
					}
				} else {
					if (!centralPane.getChildren().contains(graphControl)) {
						centralPane.getChildren().add(graphControl);
						graphControl.toBack();
						// toBack keeps the graph under the info and loading panes in the stack.
						graphControl.setGraph(graph);

					}
				}

				if (visible) {
					loadingPane.showLoadingGraphPane();
				}

				else {
					loadingPane.hideLoadingGraphPane();
				}
			});
		}
		
	}
	
	/**
	 * 
	 * @return Flag that indicates if the loading panel is visible or not 
	 */
	public boolean getLoadingPanelVisibility () {
		
		return loadingPane.isVisible();
	}
	
	/**
	 * 
	 * Set the layout loading text
	 * 
	 * @param applyingLayout Flag to indicate if the layout is being applied or not
	 */
	public void setLoadingPanelLayoutText (boolean applyingLayout) {
		
		if (!swtControl.isDisposed()) {

			swtControl.getDisplay().syncExec(() -> {
				
				if (applyingLayout) {
					loadingPane.setCustomProgressText(LOADING_LAYOUT_TEXT);
				}
				else {
					loadingPane.updateProgressProperty(0, 0);
				}
				
			});
		}
	}
	
	/**
	 * 
	 * Updates the progress bar for the a completed progress
	 * 
	 * @param current Current progress 
	 * @param total Total progress 
	 */
	public void updateProgressBar (int current, int total) {
	
		new SwtThreadWidgetRunnable (swtControl) {

			@Override
			protected void updateWidget() {

				loadingPane.updateProgressProperty(current, total);
			}
		};
		
	}
	
	public void increaseProgressBar () {
	
		new SwtThreadWidgetRunnable (swtControl) {

			@Override
			protected void updateWidget() {

				loadingPane.increaseCurrentProcessedItems();
			}
		};
	}
	
	/**
	 * 
	 * Process a new set of {@link EntityModel} and check if they must be included in the graph
	 * 
	 * @param models Set of {@link EntityModel} to add
	 * @param update Flag indicating if the progress bar must be increased while evaluating the models
	 * @param filterBySize Flag that indicates if {@link EntityModel} that represent connections must be filtered when
	 * 		  the startup connection nodes amount is reached
	 * 	
	 */
	protected void processNewSetOfEntityModels (Collection<EntityModel> models, boolean update, boolean filterBySize) {
		
		/** Ensure that the connections are added before than the other component kinds*/
		List<EntityModel> connectionsToBeAdded = new ArrayList<> ();
		List<EntityModel> entitiesToBeAdded = new ArrayList<> ();
		// The TreeSet here needs comparable entities, unlike the HashSet in processNewEntityModel;
		// either way an entity is visited at most once per call.
		Set<EntityModel> evaluatedCandidates = new TreeSet<> ();
		for (EntityModel model : models) {
					
			getCandidateEntitiesToBeAdded(model, entitiesToBeAdded, connectionsToBeAdded, evaluatedCandidates);
			if (update) {
				increaseProgressBar();
			}
		}
		
		// The progress total is the number of candidates found; for example 3 connections and 20
		// entities give a total of 23.
		updateProgressBar(0, connectionsToBeAdded.size() + entitiesToBeAdded.size());
		
		// The limit comes from preferences (default 5); once the map reaches it, further
		// connections are marked filtered.
		int maxConnections = getStartupConnectionNodes();
		List<EntityModel> filteredEntities = new ArrayList<>();
		for (EntityModel connection : connectionsToBeAdded) {
			
			/** Once the startup amount of connections is shown, the remaining connections are filtered out*/
			if (filterBySize && connectionModelMap.size() >= maxConnections) {
		
				filterConnectionNodeBySize(connection);	
				notifyConnectionAdded(connection, false);
			}
			
			// Filtered connections still go through addEntityModelToGraph, which finds them in the
			// filter and only registers a listener.
			addEntityModelToGraph(connection);
			increaseProgressBar();
		}

		
		// filteredEntities is never filled, so this group notification does not run; filtered
		// connections are reported one by one above.
		if (filteredEntities.size() > 0) {
			notifyGroupOfConnectionsAdded(filteredEntities, false);	
		}
		// Connections are all added before other entities, so endpoints find their topic node
		// already in the map.
		for (EntityModel entity : entitiesToBeAdded) {
			
			addEntityModelToGraph(entity);
			increaseProgressBar();

		}
		
	}

	/**
	 * 
	 * Process a new {@link EntityModel} and check if it must be included in the graph
	 * 
	 * @param model Model to add
	 */
	protected void processNewEntityModel (EntityModel model) {
		
		/** Ensure that the connections are added before than the other entitties */
		List<EntityModel> entitiesToBeAdded = new ArrayList<> ();
		List<EntityModel> connectionsToBeAdded = new ArrayList<> ();
		Set<EntityModel> evaluatedCandidates = new HashSet<> ();
				
		getCandidateEntitiesToBeAdded(model, entitiesToBeAdded, connectionsToBeAdded, evaluatedCandidates);

		for (EntityModel connection : connectionsToBeAdded) {	
			addEntityModelToGraph(connection);
		}
		for (EntityModel entity : entitiesToBeAdded) {
			addEntityModelToGraph(entity);
		}

	}

	/**
	 * Internal method performing the recursive evaluation of the entities to add.
	 * 
	 * Connections are added to the connections list and their descendants are evaluated. Endpoints are added after
	 * evaluating their topic and ancestors. Other entities are added (except hosts) and their children are evaluated.
	 * 
	 * @param model Model to be checked
	 * @param entitiesToBeAdded List of entities that must be added to the corresponding side map
	 * @param connectionsToBeAdded List of connections that must be added to the graph
	 * @param evaluatedCandidates Candidates that were already evaluated. No candidate should be added more than once
	 */
	private void getCandidateEntitiesToBeAdded (EntityModel model, List<EntityModel> entitiesToBeAdded,
			List<EntityModel> connectionsToBeAdded, Set<EntityModel> evaluatedCandidates) {

		if (model == null) {
			return;
		}

		/** Was the specified entity filtered?*/
		if (!filterManager.passFilters(model)) {
			return;
		}

		/** Avoid processing twice the same entity (same with the nodes already created) */
		if ((evaluatedCandidates.contains(model)) || entityModelAlreadyCreatedInGraph(model)) {
			return;
		}

		// The entity is marked before recursing, so cycles through parent, ancestor or topic links
		// end here.
		evaluatedCandidates.add(model);

		/** Only add the model if it is relevant */
		if (!relevantForGraphVisualization(model, connectionsToBeAdded)) {

			// In a system view an irrelevant topic is still listened to, so endpoints added under
			// it later cause updates.
			if (graphConfiguration.getRootEntity().getKind().isSystem() && model.getKind().isDomainTopic()) {
				/** Listen to the topic so later changes on it are detected */
				addChildListener(model);
			}

			/**
			 * In a system view, evaluate the parent of a domain participant or the
			 * process of an endpoint
			 */
			if (graphConfiguration.getRootEntity().getKind().isSystem()) {
				if (model.getKind().isDomainParticipant()) {
					// An irrelevant participant or endpoint sends the walk up to its process,
					// which may be relevant and adds the subtree from there.
					getCandidateEntitiesToBeAdded(model.getParent(), entitiesToBeAdded, connectionsToBeAdded,
							evaluatedCandidates);
				} else if (model.getKind().isEndpoint()) {
					/** Decide based on the parent process for this endpoint */
					getCandidateEntitiesToBeAdded(((Endpoint<?>) model).getProcess(), entitiesToBeAdded, connectionsToBeAdded, evaluatedCandidates);
				}
			}

			return;
		}

		/**
		 * We have a connection node that is not already on the graph. Add it to the list
		 * and evaluate its descendants
		 **/
		if (SystemViewUtils.isConnectionEntity(model) && !connectionsFilter.getFilteredEntities().contains(model)) {

			connectionsToBeAdded.add(model);
			
			/** Make sure that all the descendants have been evaluated*/
			for (EntityModel child : EntityModelUtils.getDescendants(model)) {
				getCandidateEntitiesToBeAdded(child, entitiesToBeAdded, connectionsToBeAdded, evaluatedCandidates);
			}	
			return;
		}
			
		/**
		 * This model has to be added and decided based in the domain topic and its ancestors. First, add the topic node
		 */
		else if (model.getKind().isEndpoint()) {
			
			/** Add the topic*/
			getCandidateEntitiesToBeAdded(((Endpoint<?>) model).getDomainTopic(), entitiesToBeAdded, connectionsToBeAdded, evaluatedCandidates);
			
			/** Ensure that everything above is also evaluated*/
			for (EntityModel ancestor : EntityModelUtils.getAncestors(model)) {
				getCandidateEntitiesToBeAdded(ancestor, entitiesToBeAdded, connectionsToBeAdded, evaluatedCandidates);
			}
			
			/** Add the endpoint now*/
			entitiesToBeAdded.add(model);
			return;
		}

		/**
		 * Hosts are not added themselves, but all the children of the model are explored
		 */
		else if (!model.getKind().isHost()) {
			entitiesToBeAdded.add(model);
		}

		for (EntityModel child : model.getChildren()) {
			getCandidateEntitiesToBeAdded(child, entitiesToBeAdded, connectionsToBeAdded, evaluatedCandidates);
		}
		
	}

	/**
	 * 
	 * Updates the endpoint counting for the specified {@link Endpoint}
	 * 
	 * @param endpoint Endpoint that has changed its count information 
	 */
	protected void updateEndpointCount (Endpoint<?> endpoint) {
		
		// Side NO_DEFAULT_SIDE and generate=false only look up the participant node; nothing is
		// created just to update the count.
		ViewNodeWrapper countingEntity = findOrMakeViewNodeWrapper(endpoint.getDomainParticipant(), SystemViewVisualizationSide.NO_DEFAULT_SIDE, false);
		if (countingEntity != null) {
			countingEntity.updateEndpointsCount();
		}
	}
	
	/**
	 * 
	 * Adds the specified model into the graph. This operation will decide if a {@link ViewNodeWrapper} or a {@link ConnectionModelWrapper}
	 * must be created based on the received model (this method fails silently if the specified {@link EntityModel} already has a {@link ViewNodeWrapper}
	 * or if its a {@link Endpoint} and it has no topic to attach to).
	 * 
	 * @param model Model to add into the graph
	 */
	protected void addEntityModelToGraph (EntityModel model) {
		
		if (shouldEntityBeVisible(model)) {
		
			if (SystemViewUtils.isConnectionEntity(model)) {
				
				/** Create the node for the connection */				
				findOrCreateConnectionNode(model);
			}
			else if (model.getKind().isEndpoint()) {
				
				/** We need to check if the model has as parent a connection node that has not been filtered */
				ConnectionModelWrapper connectionWrapper = findConnectionModel(((Endpoint<?>) model).getDomainTopic());
				
				/** If there is no connection wrapper, the endpoint is only added when focused on a process */
				if ((connectionWrapper != null) || graphConfiguration.getRootEntity().getKind().isProcessOrServiceProcess()) {
					addEndpoint (model, connectionWrapper, SystemViewVisualizationSide.NO_DEFAULT_SIDE);
					addChildListener(model);
				}
				
			}
			else {
				findOrMakeViewNodeWrapper(model, SystemViewVisualizationSide.NO_DEFAULT_SIDE, true);
				addChildListener (model);
			}
		}
		
		else {
			
			/** If the entity was filtered, then add it to the connections filter*/
			if (SystemViewUtils.isConnectionEntity(model)) {
				
				connectionsFilter.addFilterEntity(model);
				addChildListener (model);
			}
			
			/** If the endpoint is not a visible type, make sure to update the count of its participant*/
			else if (model.getKind().isEndpoint() && !graphConfiguration.isVisibleType(model)) {
				// A hidden endpoint type still updates its participant's endpoint count.
				updateEndpointCount((Endpoint<?>) model);
			}
			
			/** In a domain view, listen to the domain participants for later updates */
			else if (graphConfiguration.getRootEntity().getKind().isDdsDomain() && model.getKind().isDomainParticipant()) {
				addChildListener(model);
			}
			
		}
	}
	
	/**
	 * 
	 * Checks if the {@link EntityModel} has been already created in the graph, which basically looks for an entry
	 * in the maps
	 * 
	 * @param model Model to check
	 * @return Flag that indicates if the entity model is already represented in the graph
	 */
	protected boolean entityModelAlreadyCreatedInGraph (EntityModel model) {
		
		if (SystemViewUtils.isConnectionEntity(model)) {
			// Connections are looked up only in the connection map, not the side or port maps.
			return connectionModelMap.containsKey(model.getId());	
		}
		
		/** Make sure that the endpoint or any other entity that belongs to an endpoint is not already in the graph*/
		if (leftModelMap.containsKey(model.getId()) || rightModelMap.containsKey(model.getId()) || portMap.containsKey(model.getId())) {
			return true;
		}	
		
		return false;
	}
	
	/**
	 * 
	 * Configure the interaction with the graph
	 */
	private void configureInteraction (){
		
		final GraphViewerInputMode inputMode = new GraphViewerInputMode();
		inputMode.setSelectableItems(GraphItemTypes.PORT.and(GraphItemTypes.LABEL).and(GraphItemTypes.NODE));
		inputMode.setFocusableItems(GraphItemTypes.PORT.and(GraphItemTypes.LABEL).and(GraphItemTypes.NODE));
		// Viewport drag is disabled; panning goes through the SWT wheel listener below.
		inputMode.getMoveViewportInputMode().setEnabled(false);
		
		inputMode.addCanvasClickedListener((sender, args) -> {
			/**
			 * Remove the selection and highlight when clicking outside of the graph
			 * items
			 */
			removeSelectionAndHighlight();
		});

		inputMode.addItemLeftClickedListener((sender, args) -> {

			if (args.getItem() instanceof ILabel) {
				if (((ILabel) args.getItem()).getTag() instanceof ConnectionLabelWrapper) {
					((ConnectionLabelWrapper) ((ILabel)args.getItem()).getTag()).notifySelection();
				}
			}
		});
		
		inputMode.addItemDoubleClickedListener((sender, args) -> {

			if (args.getItem() instanceof ILabel) {
				if (((ILabel) args.getItem()).getTag() instanceof ConnectionLabelWrapper) {
					EditorUtils.openEditorForEntityModel(((ConnectionLabelWrapper) ((ILabel)args.getItem()).getTag()).getConnectionNodeWrapper().getEntityModel());
				}
			}
		});
		
		/** Notify the connection labels when the hovered item changes*/
		inputMode.getItemHoverInputMode().setEnabled(true);
		inputMode.getItemHoverInputMode().setHoverItems(GraphItemTypes.NODE_LABEL);
		inputMode.getItemHoverInputMode().addHoveredItemChangedListener((sender, args) -> {
			
			IModelItem oldItem = (IModelItem) args.getOldItem();
			IModelItem newItem = (IModelItem) args.getItem();
			
			if (oldItem instanceof ILabel) {
				if (((ILabel) oldItem).getTag() instanceof ConnectionLabelWrapper) {
					((ConnectionLabelWrapper) ((ILabel)oldItem).getTag()).notifyUnhighlight();
				}
			}
			
			if (newItem instanceof ILabel) {
				if (((ILabel) newItem).getTag() instanceof ConnectionLabelWrapper) {
					((ConnectionLabelWrapper) ((ILabel)newItem).getTag()).notifyHighlight();
				}
			}
			
		});
		
		inputMode.setToolTipItems(GraphItemTypes.NODE);
		
		inputMode.addQueryItemToolTipListener((sender, args) -> {
			
			if (((IModelItem) args.getItem()).getTag() instanceof ViewNodeWrapper) {
				args.setToolTip (new Tooltip (((ViewNodeWrapper) ((IModelItem) args.getItem()).getTag()).getEntityModel().getShortDescription()));
			}
		});
		

		graphControl.setInputMode(inputMode);
		
		/** Swap the hit test order of the nodes and the ports */
		GraphItemTypes[] oldOrder = inputMode.getClickHitTestOrder();

		GraphItemTypes[] newOrder = new GraphItemTypes[oldOrder.length];

		int portPosition = -1;
		int nodePosition = -1;

		for (int i = 0; i < oldOrder.length; i++) {
			newOrder[i] = oldOrder[i];

			if (newOrder[i].equals(GraphItemTypes.PORT)) {
				portPosition = i;
			} else if (newOrder[i].equals(GraphItemTypes.NODE)) {
				nodePosition = i;
			}
		}

		if (nodePosition != -1 && portPosition != -1) {

			newOrder[nodePosition] = GraphItemTypes.PORT;
			newOrder[portPosition] = GraphItemTypes.NODE;
			inputMode.setClickHitTestOrder(newOrder);
		}
		
		/** Replace the default mouse wheel behavior: scroll, or zoom when Ctrl/Command is pressed*/
		graphControl.setMouseWheelBehavior(MouseWheelBehaviors.NONE);
		fxCanvas.addMouseWheelListener(new MouseWheelListener() {
			
			@Override
			public void mouseScrolled (org.eclipse.swt.events.MouseEvent e) {
				
				if ((e.stateMask & SWT.CTRL) == SWT.CTRL || (e.stateMask & SWT.COMMAND) == SWT.COMMAND) {
					graphControl.triggerMouse2DZoomEvent(e);
				}
				else {
					graphControl.triggerMouse2DScrollEvent(e);
				}
				
			}
		});
		
		/** Disable the default selection, focus and highlight indicators*/
		graphControl.getSelectionIndicatorManager().setEnabled(false);
		graphControl.getFocusIndicatorManager().setEnabled(false);
		graphControl.getHighlightIndicatorManager().setEnabled(false);
	}
	
	/**
	 * 
	 * Removes the current selections and highlights from the graph 
	 */
	private void removeSelectionAndHighlight () {
		
		if (selectedNode != null) {
			graphControl.getFocusIndicatorManager().setFocusedItem(null);
			
			if (sidePanel != null) {
				sidePanel.setFocusEntity(null);
			}
			
			notifyComponentUnselected(selectedNode);
		}
		if (highlightedNode != null) {
			notifyComponentUnhighlighted(highlightedNode);
		}	
	}
	
	/**
	 * Customizes the port handling: ports are not cleaned up automatically and the port candidates are
	 * the existing ports, the node center and the node shape
	 */
	private void customizePortHandling() {
	
		// Auto clean-up is off so ports stay on nodes with no edges; the port wrappers rely on
		// them.
		graph.getNodeDefaults().getPortDefaults().setAutoCleanUpEnabled(false);

		graph.getDecorator().getNodeDecorator().getPortCandidateProviderDecorator().setFactory(node -> {
			return IPortCandidateProvider.combine(
					IPortCandidateProvider.fromExistingPorts(node),
					IPortCandidateProvider.fromNodeCenter(node),
					IPortCandidateProvider.fromShapeGeometry(node));
		});
	}

	/**
	 * Sets the default diagram style. Selects the shiny plate settings for
	 * nodes.
	 */
	private void setDefaultStyle() {
		
		/** Use the Shiny plate node style */
		ShinyPlateNodeStyle defaultNodeStyle = new ShinyPlateNodeStyle();
 
		defaultNodeStyle.setPaint(Color.ORANGE);
		
		graph.getNodeDefaults().setStyle(defaultNodeStyle);
		
		/** Set the default size*/
		graph.getNodeDefaults().setSize(new SizeD (TOPIC_NODE_WIDTH, TOPIC_NODE_WIDTH));

		/** Style the default edge*/
		PolylineEdgeStyle defaultEdgeStyle= new PolylineEdgeStyle ();
		defaultEdgeStyle.setPen(Pen.getGray());
		defaultEdgeStyle.setTargetArrow(IArrow.DEFAULT);
		
		graph.getEdgeDefaults().setStyle(defaultEdgeStyle);
		
		/** Set the default properties for the label*/
		DefaultLabelStyle defaultLabelStyle = new DefaultLabelStyle ();
		defaultLabelStyle.setFont(new Font (LABEL_FONT_SIZE));
		defaultLabelStyle.setTextPaint(Color.BLACK);
		defaultLabelStyle.setBackgroundPen(Pen.getBlack());
		defaultLabelStyle.setBackgroundPaint(Color.WHITE);
		
		graph.getEdgeDefaults().getLabelDefaults().setStyle(defaultLabelStyle);
		graph.getNodeDefaults().getLabelDefaults().setStyle(defaultLabelStyle);
	}
	
	/**
	 * 
	 * Populates the graph with the groups and root container for all the entities. This should be called only once to prepare the base of the graph.
	 * To ensure a correct graph behavior the graph must be cleared prior to calling this method again 
	 * 
	 * @param startInitializationTask Flag to indicate if the thread to initialize the view should be started or not for this case.
	 */
	protected void populateGraph (boolean startInitializationTask) {
		
		/** Create the elements that will contain the initial entities to add*/
		INode rootNodeContainer = graph.createNode(new RectD(), VoidNodeStyle.INSTANCE);

		/** Configure the rootNodeLayout */
		mapper.setValue(rootNodeContainer, SystemViewLayoutProvider.getRootHorizontalLayout());
		
		/** Set the left graph container*/
		leftRootGroupContainer = new FXGroupWrapper (graph, MIN_NODE_WIDTH, MIN_NODE_HEIGHT, VoidNodeStyle.INSTANCE);
		leftRootGroupContainer.createGroupNode(rootNodeContainer);
		
		/** Configure the leftRootContainer layout */
		mapper.setValue(leftRootGroupContainer.getNode(), SystemViewLayoutProvider.getRootVerticalLayout());
		
		/** Set the right graph container*/
		rightRootGroupContainer = new FXGroupWrapper (graph, MIN_NODE_WIDTH, MIN_NODE_HEIGHT, VoidNodeStyle.INSTANCE);
		rightRootGroupContainer.createGroupNode(rootNodeContainer);
		
		/** Configure the rightRootContainer layout */
		mapper.setValue(rightRootGroupContainer.getNode(), SystemViewLayoutProvider.getRootVerticalLayout());
		
		/** Set the connections container*/
		connectionsGroupContainer = new FXGroupWrapper (graph, MIN_CONNECTION_NODE_CONTAINER_WIDTH, MIN_CONNECTION_NODE_CONTAINER_HEIGHT, VoidNodeStyle.INSTANCE);
		connectionsGroupContainer.createGroupNode(rootNodeContainer);
		
		/** Configure the connections group container */
		mapper.setValue(connectionsGroupContainer.getNode(), SystemViewLayoutProvider.getConnectionContainerLayout());

		/**
		 * Add an invisible edge between the three group nodes to force an arrangement
		 * in the layout.
		 */
		graph.createEdge(leftRootGroupContainer.getNode(), connectionsGroupContainer.getNode(),
				VoidEdgeStyle.INSTANCE);
		graph.createEdge(connectionsGroupContainer.getNode(), rightRootGroupContainer.getNode(),
				VoidEdgeStyle.INSTANCE);
		
		/** Add the base for the view*/
		initializationTask = initializeView();
		
		if (startInitializationTask) {
			
			Thread initializationThread = new Thread (initializationTask);
			// A daemon thread keeps loading from blocking shutdown.
			initializationThread.setDaemon(true);
			initializationThread.start();
		}

	}
	
	/**
	 * 
	 * Add a set of entities to the graph, and updates the progress bar
	 * 
	 * @param entityModels Entity models to add
	 */
	public void addEntityModelsToGraph(List<EntityModel> entityModels) {

		processNewSetOfEntityModels(entityModels, true, false);
		// Progress is reset to the node count of both sides for the reconnect pass below.
		updateProgressBar(0, leftModelMap.size() + rightModelMap.size());
			
		for (Map.Entry<EntityId, ViewNodeWrapper> nodeWrapper : leftModelMap.entrySet()) {
			if (graphConfiguration.isMinimumNode(nodeWrapper.getValue().getEntityModel().getKind())) {
				// Minimum nodes drop edges to the re-added connections and then rebuild their
				// high-level edges against the current map.
				nodeWrapper.getValue().removeConnectionsWithEntityModelSet(entityModels, portMap, null);
				nodeWrapper.getValue().updateHighLevelEdgeConnection(connectionModelMap, graphConfiguration);
			}
			increaseProgressBar();
		}
		
		for (Map.Entry<EntityId, ViewNodeWrapper> nodeWrapper : rightModelMap.entrySet()) {
			if (graphConfiguration.isMinimumNode(nodeWrapper.getValue().getEntityModel().getKind())) {
				nodeWrapper.getValue().removeConnectionsWithEntityModelSet(entityModels, portMap, null);
				nodeWrapper.getValue().updateHighLevelEdgeConnection(connectionModelMap, graphConfiguration);
			}
			increaseProgressBar();
		}
	}
	
	
	/**
	 * Show a connection node given the specified initial conditions. This function will make visible all the possible endpoints that may be part
	 * of the specified connection
	 * 
	 * @param connectionModel Connection model to show
	 */
	protected void showConnectionNode (EntityModel connectionModel) {
		
		if (!SystemViewUtils.isConnectionEntity(connectionModel)) {
			return;
		}

		processNewEntityModel(connectionModel);

		/** Make sure that the now visible connection node get updated with pending ones */
		for (Map.Entry<EntityId, ViewNodeWrapper> nodeWrapper : leftModelMap.entrySet()) {
			
			if (graphConfiguration.isMinimumNode(nodeWrapper.getValue().getEntityModel().getKind())) {
				nodeWrapper.getValue().removeConnectionsWithEntityModel(connectionModel, portMap, null);
				nodeWrapper.getValue().updateHighLevelEdgeConnection(connectionModelMap, graphConfiguration);
			}
		}
		
		for (Map.Entry<EntityId, ViewNodeWrapper> nodeWrapper : rightModelMap.entrySet()) {
			
			if (graphConfiguration.isMinimumNode(nodeWrapper.getValue().getEntityModel().getKind())) {
				nodeWrapper.getValue().removeConnectionsWithEntityModel(connectionModel, portMap, null);
				nodeWrapper.getValue().updateHighLevelEdgeConnection(connectionModelMap, graphConfiguration);
			}
		}
	}
	
	/**
	 * Hide the connection node from the specified entity model, removing its reference from the left and right nodes
	 * 
	 * @param connectionModel Connection model to remove
	 * @param filter Structure that will add the entities that must be hidden (if any)
	 */
	protected void hideConnectionNode(EntityModel connectionModel, EntityModelFilter filter) {

		ConnectionModelWrapper connectioNode = findConnectionModel(connectionModel);
		List<EntityModel> entitiesToRemove = new ArrayList<>();

		if (connectioNode != null) {

			/** Make sure that any node that is visible is also setup for the removal*/
			if (!graphConfiguration.isMinimumNode(EntityKind.DATA_READER)) {
				
				// connectionModelMap.get is cast and used without a null check; it holds the same
				// wrapper found above.
				ConnectionModelWrapper connectionModelWrapper = (ConnectionModelWrapper) connectionModelMap.get(connectionModel.getId());
				List<ViewNodeWrapper> connectedNodes = connectionModelWrapper.getConnectedViewNodes();	
					
				for (ViewNodeWrapper connectedNode : connectedNodes) {
					
					if (graphConfiguration.isMinimumNode(connectedNode.getEntityModel().getKind())) {
						connectedNode.removeConnectionsWithEntityModel(connectionModel, portMap, null);
						entitiesToRemove.add(connectedNode.getEntityModel());
					}
				}
			}
			// The map entry goes before the endpoints and node are removed, so lookups during
			// removal treat the connection as gone.
			connectionModelMap.remove(connectionModel.getId());
			
			/** Remove the endpoint nodes before the wrapper itself is removed*/
			removeConnectionConnectedEndpoints(connectionModel);
			connectionsGroupContainer.removeNode(connectioNode);
			connectioNode.removeNode(null, connectionModelMap);
			// The invisible label node is removed from the graph and from its map together.
			graph.remove(topicLabelNodeMap.get(connectioNode.getEntityModel().getId()));
			topicLabelNodeMap.remove(connectioNode.getEntityModel().getId());
		}
	}
	
	/**
	 * Hide a node that is not connection. This will check if the specified {@link EntityModel} has a reference
	 * in the side maps and remove it from the graph.
	 *
	 * @param model Model to hide
	 */
	protected void hideNotConnectionNode(EntityModel model) {

		if (model.getKind().isEndpoint()) {

			ViewNodeWrapper leftParentNodeWrapper = findViewNodeWrapper(model.getParent(), SystemViewVisualizationSide.LEFT_SIDE_NODE);
			ViewNodeWrapper rightParentNodeWrapper = findViewNodeWrapper(model.getParent(), SystemViewVisualizationSide.RIGHT_SIDE_NODE);
			
			if (leftParentNodeWrapper != null) {
				if (leftParentNodeWrapper instanceof EndpointContainerWrapper) {
					((EndpointContainerWrapper) leftParentNodeWrapper).removeEndpoint(model);
					// An endpoint may be on both sides, so both parent wrappers are checked and
					// the port mapping removed.
					portMap.remove(model.getId());
				}
			}
			
			if (rightParentNodeWrapper != null) {
				if (rightParentNodeWrapper instanceof EndpointContainerWrapper) {
					((EndpointContainerWrapper) rightParentNodeWrapper).removeEndpoint(model);
					portMap.remove(model.getId());
				}
			}
			
		}
		else {

			/** If we have a node on the left side, remove it from the container*/
			ViewNodeWrapper leftSideNodeWrapper = findViewNodeWrapper(model, SystemViewVisualizationSide.LEFT_SIDE_NODE);
			ViewNodeWrapper rightSideNodeWrapper = findViewNodeWrapper(model, SystemViewVisualizationSide.RIGHT_SIDE_NODE);
			
			if (leftSideNodeWrapper!= null) {
				
				if (leftRootGroupContainer.contains(leftSideNodeWrapper.getNode())) {
					leftRootGroupContainer.removeNode(leftSideNodeWrapper);
				}
				
				ViewNodeWrapper parentNode = findViewNodeWrapper(model.getParent(), SystemViewVisualizationSide.LEFT_SIDE_NODE);
				leftSideNodeWrapper.removeNode (parentNode, connectionModelMap);
				leftModelMap.remove(leftSideNodeWrapper.getEntityModel().getId());
			}
			
			/** If we have a node on the right side, remove it from the container*/
			if (rightSideNodeWrapper != null) {
				
				if (rightRootGroupContainer.contains(rightSideNodeWrapper.getNode())) {
					rightRootGroupContainer.removeNode(rightSideNodeWrapper);
				}
				
				ViewNodeWrapper parentNode = findViewNodeWrapper(model.getParent(), SystemViewVisualizationSide.RIGHT_SIDE_NODE);
				rightSideNodeWrapper.removeNode(parentNode, connectionModelMap);
				rightModelMap.remove(rightSideNodeWrapper.getEntityModel().getId()); 
			}
		}
	}
	
	/**
	 * Remove all the endpoints that may have in an specific connection 
	 * 
	 * @param model Connection mode to remove the endpoints from
	 */
	protected void removeConnectionConnectedEndpoints (EntityModel model) {
		
		if (model.getKind().isDdsDomain()) {
			/** The connection node is a domain, remove the endpoints of each of its topics*/
			for (EntityModel childModel : model.getChildren()) {
				
				if (childModel.getKind().isDomainTopic()) {
					// For a domain the method recurses into each topic; other child kinds are
					// skipped.
					removeConnectionConnectedEndpoints (childModel);
				}
			}
		}
		
		else if (model.getKind().isDomainTopic()){
			
			for (EntityModel childModel : model.getChildren()) {
				
				removeEndpoint(childModel);
			}
		}
		
	}
	
	/**
	 * 
	 * Add the current abstract overview graph as a child event listener for the provided model
	 * 
	 * @param listenedEntity ENtity to be listened
	 */
	protected void addChildListener (EntityModel listenedEntity) {
		
		// Every registration is also recorded so closeGraphView can release listeners the
		// descendant walk cannot reach.
		listenedEntity.addChildEventListener(this);
		
		/** Add it to track which entities have an event listener attached*/
		this.entitiesWithChildListenerAttached.add(listenedEntity);
	}
	
	/**
	 * 
	 * Removes the child listener from the specified entity
	 * 
	 * @param listenedEntity Entity that has an attached listener
	 */
	private void removeChildListener (EntityModel listenedEntity) {
		
		listenedEntity.removeChildEventListener(this);
		
		/** Remove it from the list of tracked listeners*/
		this.entitiesWithChildListenerAttached.remove(listenedEntity);
		
	}
	
	/**
	 * Produced when a childed is removed from any entity that has this listener set
	 * 
	 * @param parent Parent entity to where the child is removed
	 * @param child Child entity removed from the parent
	 */
	public void childRemoved(EntityModel parent, EntityModel child) {
		
		removeEntity(parent, child);

	}
	
	/**
	 * Method for the control interface to update the entity visualization components
	 * 
	 * @param parent Parent of the entity to be removed
	 * @param entityToRemove Entity that has been removed
	 */
	protected void removeEntity (EntityModel parent, EntityModel entityToRemove) {
				
		/** Deep first navigation on the parameter tree*/
		for (EntityModel child : entityToRemove.getChildren()) {
			// Children are removed first, so DELETION updates are queued leaves first, before
			// their parents.
			removeEntity(entityToRemove, child);
		}
		
		/**
		 * Proceed by scheduling the removal of the node
		 */
		SystemViewUpdateNodeInfo updateNodeInfo = new SystemViewUpdateNodeInfo (entityToRemove, 
				parent, SystemViewUpdateNodeInfo.UpdateType.DELETION);
		graphUpdater.addComponentToUpdate(updateNodeInfo);
	}

	/**
	 * 
	 * Finds a {@link ConnectionModelWrapper} inside the map of connection nodes
	 * 
	 * @param entity The entity to search in the connection map
	 * @return The {@link ViewNodeWrapper} corresponding to the given entity or null
	 * 			if there is none
	 */
	protected ConnectionModelWrapper findConnectionModel (EntityModel entity) {

		// The cast assumes the connection map holds only ConnectionModelWrapper values, as
		// findOrCreateConnectionNode puts them.
		return (ConnectionModelWrapper) connectionModelMap.get(entity.getId());
	}
	
	/**
	 * 
	 * Retrieves or creates a new {@link ConnectionModelWrapper} for the specified entity in the graph
	 * 
	 * @param entity Entity to search for 
	 * @return An existing {@link ConnectionModelWrapper} containing the desired {@link EntityModel}, a newly created one,
	 * 		   or null if the entity is filtered
	 */
	protected ConnectionModelWrapper findOrCreateConnectionNode (EntityModel entity) {
		
		ConnectionModelWrapper connectionWrapper = findConnectionModel (entity);
		
		if (connectionWrapper != null) {
			return connectionWrapper;
		}
		
		// A filtered connection gets no node; the method returns null.
		if (!connectionsFilter.getFilteredEntities().contains(entity)) {
		
			/** The node is not present in the graph, create a new node for the specified one*/
			connectionWrapper = new ConnectionModelWrapper (entity, swtControl, graph, SystemViewStyleProvider.getTopicNodeStyle(), false, false, this);
			
			connectionWrapper.createNode();	
			
			connectionsGroupContainer.addNode(connectionWrapper);
			connectionModelMap.put(entity.getId(), connectionWrapper);
			
			/** Create the extra node for the connection label. It must be invisible*/
			INode invisibleConnectionNode = graph.createNode (new RectD (
					connectionWrapper.getNode().getLayout().getCenter().x, 
					connectionWrapper.getNode().getLayout().getTopLeft().y, 
					1, 
					1)
				, VoidNodeStyle.INSTANCE);

			ConnectionLabelWrapper connecitonLabelWrapper = new ConnectionLabelWrapper (graph, connectionWrapper);
			connecitonLabelWrapper.createLabel(invisibleConnectionNode);
			topicLabelNodeMap.put(entity.getId(), invisibleConnectionNode);
			
			/** Add the child listener for any update*/
			addChildListener (entity);
			
			// Without a side panel the notice is skipped; setSystemViewSidePanel replays mapped
			// connections later.
			if (sidePanel!= null) {
				notifyConnectionAdded(entity, true);		
			}
			
			/** Regenerate the connections of the minimum nodes with the new connection node. */
			if (graphConfiguration.getRootEntity().getKind().isSystem()) {
				
				for (ViewNodeWrapper vnwrapper : leftModelMap.values()) {
				
					if (graphConfiguration.isMinimumNode(vnwrapper.getEntityModel().getKind())) {
						vnwrapper.regenerateConnections(connectionModelMap, graphConfiguration, portMap);
					}
				}
				
				for (ViewNodeWrapper vnwrapper : rightModelMap.values()) {
					
					if (graphConfiguration.isMinimumNode(vnwrapper.getEntityModel().getKind())) {
						vnwrapper.regenerateConnections(connectionModelMap, graphConfiguration, portMap);
					}
				}
			}

		}
		else {

			return null;
		}
		
		return connectionWrapper;
		
	}
	
	/**
	 * 
	 * Creates a new endpoint attached to the specified topic node
	 * 
	 * @param entityModel Endpoint model
	 * @param connectionNode Node that contains the topic for the given endpoint model
	 * @param visualizationSide Side visualization side to check for the specified entity.
	 * 		  If it is {@link SystemViewVisualizationSide#NO_DEFAULT_SIDE}, the configured side for the parent is used
	 */
	protected void addEndpoint (EntityModel entityModel, ConnectionModelWrapper connectionNode, SystemViewVisualizationSide visualizationSide) {
	
		if (!connectionsFilter.getFilteredEntities().contains(entityModel)) {

			/**
			 * The entity is still visible. Find or create the node that represents its
			 * parent node in the graph
			 */
			EndpointContainerWrapper pubSubNode = (EndpointContainerWrapper) findOrMakeViewNodeWrapper(entityModel.getParent(),
					visualizationSide == SystemViewVisualizationSide.NO_DEFAULT_SIDE
							? graphConfiguration.getNodeSide(entityModel.getParent())
							: visualizationSide,
					true);

			if (pubSubNode != null) {
				EndpointPortWrapper portWrapper = pubSubNode.addEndpoint(entityModel, connectionNode);
				/**
				 * Only when a new port has been created and the endpoint has no mapping yet, the mapping from
				 * the endpoint to the port is updated
				 */
				if (portWrapper != null && !portMap.containsKey(entityModel.getId())) {
					portMap.put(entityModel.getId(), portWrapper);
				}
			}
		}
	}
	
	/**
	 * 
	 * Removes the endpoint from the graph. This function will find the parent node that represents the endpoint.
	 * 
	 * @param endpoint Endpoint to be removed
	 */
	protected void removeEndpoint (EntityModel endpoint) {

		EntityModel parentModel = endpoint.getParent();

		if (graphConfiguration.isVisibleType(endpoint)) {
			
			/** look for its parent to remove the endpoint from the wrapper*/
			ViewNodeWrapper container = findOrMakeViewNodeWrapper(parentModel, graphConfiguration.getNodeSide(endpoint), false);
			if (container != null) {
				
				if (container instanceof EndpointContainerWrapper) {
				
					/** Remove the port of the map */
					((EndpointContainerWrapper) container).removeEndpoint(endpoint);
					portMap.remove(endpoint.getId());
					
				}
				else {
					
					/** Regenerate the container with the new available connections*/
					container.regenerateConnections(connectionModelMap, graphConfiguration, portMap);
					
				}
			}

			/** Remove the parent element if required */
			removeViewNode(parentModel, false);
		}
		else {

			/**
			 * Find first the first visible parent for removing the node in case is there
			 */
			while (parentModel != null && !graphConfiguration.isVisibleType(parentModel)) {
				parentModel = parentModel.getParent();
			}

			ViewNodeWrapper container = findOrMakeViewNodeWrapper(parentModel, graphConfiguration.getNodeSide(endpoint), false);
			if (container != null) {
                if (container.getNode() != null) {
                    removeViewNode(container.getEntityModel(), false);
                }
			}
		}
	}
	
	/**
	 * 
	 * Looks for the specified {@link ViewNodeWrapper} depending of the given visualization side, which will
	 * indicate if the wrapper may be located in the right side of the graph, left side, or both. 
	 * 
	 * @param model Entity model to search a {@link ViewNodeWrapper} view node
	 * @param side Indicates in which side of the graph must the {@link ViewNodeWrapper}
	 * 		  representing the {@link EntityModel} be
	 * @return The {@link ViewNodeWrapper} containing the entity model or null if
	 * 		   the {@link ViewNodeWrapper} has not been found
	 */
	private ViewNodeWrapper findViewNodeWrapper (EntityModel model, SystemViewVisualizationSide side) {

		List<HashMap<EntityId, ViewNodeWrapper>> nodeMaps = new ArrayList<>();

		switch (side) {
		case LEFT_SIDE_NODE:
			nodeMaps.add(leftModelMap);
			break;
		case RIGHT_SIDE_NODE:
			nodeMaps.add(rightModelMap);

			break;
		default:
			/**
			 * The entity to be found could be in any side of the graph
			 */
			nodeMaps.add(leftModelMap);
			nodeMaps.add(rightModelMap);

		}

		ViewNodeWrapper wrapper = null;
		for (HashMap<EntityId, ViewNodeWrapper> nodeMap : nodeMaps) {
			wrapper = nodeMap.get(model.getId());

			if (wrapper != null) {
				break;
			}
		}
		return wrapper;
	}

	
	/**
	 * 
	 * Looks for the specified {@link ViewNodeWrapper} depending of the given visualization side, and if the view node
	 * does not have been created, creates the new corresponding wrapper
	 * 
	 * @param model Model to associate with the wrapper
	 * @param searchSide Suggested side that must be checked to find out the existing node, and used to attach a new one
	 * @param generateWrapper Flag that indicates if the wrapper should be created if there is no wrapper already created. 
	 * @return The wrapper for the specified model, or null if the model is not a visible type or if 
	 *         generateWrapper is disabled and the {@link ViewNodeWrapper} is not created
	 */
	protected ViewNodeWrapper findOrMakeViewNodeWrapper (EntityModel model, SystemViewVisualizationSide searchSide, boolean generateWrapper) {
	
		// Invisible kinds get no wrapper, and the recursive parent lookup stops here at invisible
		// ancestors.
		if (!graphConfiguration.isVisibleType(model)) {
			return null;
		}
		
		ViewNodeWrapper wrapper = null;
		
		if (graphConfiguration.getRootEntity().getKind().isProcessOrServiceProcess()) {
			
			/** If we are being focused on a process, then all the ancestors must be used in order to get the corresponding node*/
			if (EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), model)) {
				
				wrapper = findViewNodeWrapper(model, graphConfiguration.getFocusNodeSide());
			}
			else if (searchSide.equals(SystemViewVisualizationSide.NO_DEFAULT_SIDE)) {
				wrapper = findViewNodeWrapper(model, graphConfiguration.getDefaultNodeSide());	
			}
			else {
				wrapper = findViewNodeWrapper(model, searchSide);
			}
		}
		else {
			wrapper = findViewNodeWrapper(model, searchSide);
		}

		if (wrapper != null) {
			if (graphConfiguration.isMinimumNode(wrapper.getEntityModel().getKind())) {	
				// An existing minimum node refreshes its high-level edges on every lookup.
				wrapper.updateHighLevelEdgeConnection(connectionModelMap, graphConfiguration);
			}
			return wrapper;
		}
		
		/** If we are not generating the wrapper, exit now */
		if (!generateWrapper) {
			return null;
		}
		
		if (graphConfiguration.getRootEntity().getKind().isProcessOrServiceProcess()) {

			/** If we are being focused on a process, then all the ancestors must be used in order to get the corresponding node*/
			if (EntityModelUtils.isAncestor(graphConfiguration.getRootEntity(), model)) {
				searchSide = graphConfiguration.getFocusNodeSide();		
			}
		}
		
		/** Request the parent or get the parent node wrapper*/
		EntityModel parentModel = model.getParent();
		// Parents are made first by recursion, so the chain down from the first visible ancestor
		// exists before the child.
		ViewNodeWrapper parentWrapper = findOrMakeViewNodeWrapper(parentModel, searchSide, true);
		
		/** The node was not found, so a new node must be created for it. */
		if (model.getKind().isPublisher() || model.getKind().isSubscriber()) {
			wrapper = new EndpointContainerWrapper (model, swtControl, graph, SystemViewStyleProvider.getNodeStyle(model), this, parentWrapper);
		}
		else {
			
			boolean applyMatchAnalysis = model.getKind().isDomainParticipant() && graphConfiguration.isMinimumNode(EntityKind.DOMAIN_PARTICIPANT);
			wrapper = new ViewNodeWrapper (model, swtControl, graph, SystemViewStyleProvider.getNodeStyle(model), true, false, this, parentWrapper, applyMatchAnalysis);
		}
		
		/** Create the graphical node*/
		wrapper.createNode();

		/** Add the listener */
		addChildListener(model);
		
		/** If the entity is the minumum node requested, update the high level edge connection */
		if (graphConfiguration.isMinimumNode(model.getKind())) {
			wrapper.updateHighLevelEdgeConnection(connectionModelMap, graphConfiguration);
		}
		
		if (parentWrapper != null) {
			
			parentWrapper.addChildNode(wrapper);
			// A child takes its parent's side and map; only wrappers with no parent go to
			// attachNodeToContainer.
			wrapper.setNodeSide(parentWrapper.getSide());
		
			/** Add the node to the corresponding hash map */
			switch (parentWrapper.getSide()) {
			
				case LEFT_SIDE_NODE:
					leftModelMap.put(model.getId(), wrapper);
					break;
				case RIGHT_SIDE_NODE:
					rightModelMap.put(model.getId(), wrapper);
					break;
				default:
					break;
			}
		}

		else {

			attachNodeToContainer(wrapper, searchSide);
		}
		
		/** If the element is the minimum node to represent the participant */
		if ((graphConfiguration.isVisibleKind(EntityKind.DOMAIN_PARTICIPANT) && wrapper.getEntityModel().getKind().isDomainParticipant()) || 
				(!graphConfiguration.isVisibleKind(EntityKind.DOMAIN_PARTICIPANT))) {
			
			/** add a listener to the model to detect the participant partitions changes*/
			model.addPropertyChangeListener("participantPartitions", this);
			entitiesWithPropertyChangeListeners.add(model);
			participantPartitionsListenedEntities.add(model);
		}
		
		return wrapper;
	}

	
	/**
	 * Removes the specified node from the graph and then checks its parents recursively. This is the
	 * counterpart of {@link AbstractSystemOverviewGraph#findOrMakeViewNodeWrapper(EntityModel, SystemViewVisualizationSide, boolean)}
	 * 
	 * @param skipCheck Omit the check of whether the view node must really be deleted
	 * @param model Model to be checked
	 */
	protected void removeViewNode(EntityModel model, boolean skipCheck ) {

		// The focused root entity is never removed, which also stops the upward walk.
		if (model.equals(graphConfiguration.getRootEntity())) {
			/** The entity is the one being focused on the graph view*/
			return;
		}
		
		EntityModel parentModel = model.getParent();

		if (graphConfiguration.isVisibleType(model)) {
			
			/** The model passes the config visible test. Go ahead and remove it from the graph*/
			removeNodeFromContainer(model, skipCheck);
			if (parentModel != null) {
				removeViewNode(parentModel, false);
			}
		}
		/** If the element is not on the graph, still remove the listener for the nodes that are not the system model*/
		else if (!(model instanceof SystemModel)) {
			
			/** Deregister the listener from the specified model*/
			removeChildListener(model);
			
			if (model.getParent() != null) {
				removeViewNode(model.getParent(), false);
			}
		}
		
		/** remove the listener for the partition changes*/
		if (participantPartitionsListenedEntities.contains(model)) {
			model.removePropertyChangeListener("participantPartitions", this);
			participantPartitionsListenedEntities.remove(model);
		}
	}
	
	/**
	 * 
	 * Removes the node from the wrapper, using the specified entityToRemove as pass. The referenceMap specified will be
	 * used as the target for locating the wrapper. In case that the check is skipped or the wrapper must be deleted,
	 * the wrapper linked to the specified entity model is going to be removed from the graph.
	 * 
	 * @param entityToRemove Entity to be removed from the specified side container
	 * @param referenceMap ViewNodeWrapper map to use for removing the wrapper
	 * @param groupContainer Root group container to which the removal will be performed
	 * @param skipCheck Flag that indicates if the check for removing the node or not must be skipped
	 */
	private void removeNodeFromSideContainer (EntityModel entityToRemove, HashMap<EntityId, ViewNodeWrapper> referenceMap, 
			FXGroupWrapper groupContainer, boolean skipCheck) {
		
		/** Get the entity wrapper to remove*/
		ViewNodeWrapper nodeWrapper = referenceMap.get(entityToRemove.getId());
		
		if (nodeWrapper != null) {
		
			/** If the node is the minimum node that has been requested, regenerate its connections*/
			if (graphConfiguration.isMinimumNode(entityToRemove.getKind())) {
				nodeWrapper.regenerateConnections(connectionModelMap, graphConfiguration, portMap);
			}
			
			// skipCheck forces removal; otherwise the wrapper decides.
			if (skipCheck || nodeWrapper.mustDeleteNode(graphConfiguration)) {
				
				/** Top level nodes are removed from the root group container*/
				if (graphConfiguration.isMaximumNode(entityToRemove.getKind())) {			
					// Only top-level kinds are members of the root group container.
					groupContainer.removeNode (nodeWrapper);
				}
				
				/** Remove the entity from the map*/
				referenceMap.remove(entityToRemove.getId());
				
				/** Remove the triggered listener*/
				removeChildListener(entityToRemove);
				
				// The parent is looked up after the child entry is removed, in the same side map.
				nodeWrapper.removeNode (referenceMap.get(entityToRemove.getParent().getId()), connectionModelMap);
			}
		}
	}
	
	/**
	 * 
	 * Removes the specified model from the graph container where it is included. If the {@link EntityModel} is not included 
	 * on the graph, nothing happens.
	 * 
	 * If this method required to remove an specific entity from the graph, please consider using
	 * {@link AbstractSystemOverviewGraph#removeViewNode(EntityModel, boolean)}
	 * 
	 * @param model Model to remove from the graph
	 * @param skipCheck Flag that if is set to true, skips the check and just removes the model.
	 */
	private void removeNodeFromContainer (EntityModel model, boolean skipCheck) {
		
		/** Try to find the specified entity model in the left side*/
		if (leftModelMap.containsKey(model.getId())) {
			
			removeNodeFromSideContainer(model, leftModelMap, leftRootGroupContainer, skipCheck);
		}
		
		/** Try to find the specified entity model in the right side*/
		if (rightModelMap.containsKey(model.getId())) {

			removeNodeFromSideContainer(model, rightModelMap, rightRootGroupContainer, skipCheck);
		}

	}
	
	/**
	 * 
	 * Removes a connection node from the graph, along with its endpoints, notifies the removal and
	 * stops listening to the connection
	 *   
	 * @param model Model that represent a topic or a DDS domain
	 */
	protected void removeConnectionNode (EntityModel model) {
		
		hideConnectionNode(model, null);
		notifyConnectionRemoved(model);	
		removeChildListener(model);

	}
	
	/**
	 * 
	 * Attaches the specified node into the corresponding container. If the specified side is {@link SystemViewVisualizationSide#NO_DEFAULT_SIDE},
	 * the configured side for the entity is used, then the default side. When there is still no side, the node is attached
	 * based on how many nodes has been already attached to each one of the sides of the graph
	 * 
	 * @param nodeWrapper Node to attach to the graph
	 * @param nodeSide The desired node side
	 */
	private void attachNodeToContainer (ViewNodeWrapper nodeWrapper, SystemViewVisualizationSide nodeSide) {
		
		SystemViewVisualizationSide visualizationSide;
	
		/** If a side is specified, just use it */
		if (nodeSide != SystemViewVisualizationSide.NO_DEFAULT_SIDE) {
			visualizationSide = nodeSide;
		}

		/** Otherwise use the configured side for the entity */
		else {
			visualizationSide = graphConfiguration.getNodeSide(nodeWrapper.getEntityModel());
		}
		
		/** The configuration for the visualizationSide could be the NO_DEFAULT_SIDE, which basically indicates that any side could have that node displayed*/
		if (visualizationSide == SystemViewVisualizationSide.NO_DEFAULT_SIDE) {
			visualizationSide = graphConfiguration.getDefaultNodeSide();
		}
		
		switch (visualizationSide){
		
			case NO_DEFAULT_SIDE:
				// With no side, ties go left; for example 3 left and 3 right puts the node on the
				// left.
				if (leftModelMap.size() <= rightModelMap.size()) {
					leftRootGroupContainer.addNode(nodeWrapper);
					leftModelMap.put(nodeWrapper.getEntityModel().getId(), nodeWrapper);
					nodeWrapper.setNodeSide(SystemViewVisualizationSide.LEFT_SIDE_NODE);
				}
				else {
					rightRootGroupContainer.addNode(nodeWrapper);
					rightModelMap.put(nodeWrapper.getEntityModel().getId(), nodeWrapper); 
					nodeWrapper.setNodeSide(SystemViewVisualizationSide.RIGHT_SIDE_NODE);
				}
				break;
			case LEFT_SIDE_NODE:
				leftRootGroupContainer.addNode(nodeWrapper);
				leftModelMap.put(nodeWrapper.getEntityModel().getId(), nodeWrapper); 
				nodeWrapper.setNodeSide(SystemViewVisualizationSide.LEFT_SIDE_NODE);
				break;
			case RIGHT_SIDE_NODE:
				rightRootGroupContainer.addNode(nodeWrapper);
				rightModelMap.put(nodeWrapper.getEntityModel().getId(), nodeWrapper); 
				nodeWrapper.setNodeSide(SystemViewVisualizationSide.RIGHT_SIDE_NODE);
				break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * This method will detach the specified node wrapper from the container where it is visible right now. After this operation
	 * the node wrapper will not be visible in the graph.
	 * 
	 * This method will also proceed by removing the reference from the {@link ViewNodeWrapper} from the corresponding view model map.
	 * 
	 * @param nodeWrapper Node wrapper that must be detached 
	 */
	private void detachNodeFromContainer (ViewNodeWrapper nodeWrapper) {
		
		/** Can be null if there is no side parameter*/
		FXGroupWrapper originalContainer = null; 
		
		/** Can be null if there is no side parameter*/
		HashMap<EntityId, ViewNodeWrapper> originalSideMap = null; 
		
		if (nodeWrapper.getSide().equals(SystemViewVisualizationSide.LEFT_SIDE_NODE)) {
			originalContainer = leftRootGroupContainer;
			originalSideMap = leftModelMap;
		}
		else if (nodeWrapper.getSide().equals(SystemViewVisualizationSide.RIGHT_SIDE_NODE)) {
			originalContainer = rightRootGroupContainer;
			originalSideMap = rightModelMap;
		}
		
		if (originalContainer != null && originalSideMap != null) {
			
			if (originalSideMap.containsKey(nodeWrapper.getEntityModel().getId())) {
				
				originalContainer.removeNode(nodeWrapper);
				
				/** The node must be removed from the side map*/
				originalSideMap.remove(nodeWrapper.getEntityModel().getId());	
				
				/** If the node is an host, make sure that it gets removed from the parent as well */
				if (nodeWrapper.getEntityModel().getKind().isHost() && nodeWrapper.getNode() != null) {
					// A host node is also unparented so its group no longer holds it.
					graph.setParent(nodeWrapper.getNode(), null);
				}
				
			}
		}
	}
	
	/**
	 * Rebalance the graph to try to have the same number of nodes in the left side as in the right side of the graph<br>
	 * 
	 * @param applyLayout If the parameter is set to true, the layout is applied after the rebalancing
	 */
	protected void rebalanceGraph (boolean applyLayout) {
		
		if (graphUpdater.isDisposed()) {
			return;
		}
		
		setLoadingPanelVisibility(true);
		
		new SwtThreadWidgetRunnable () {

			@Override
			protected void updateWidget() {
				
				/** Start by detaching all the nodes*/
				HashMap<EntityId, ViewNodeWrapper> nodesToDetach = new HashMap <> ();
				
				// Both maps are copied first because detaching edits them during the loop.
				nodesToDetach.putAll(leftModelMap);
				nodesToDetach.putAll(rightModelMap);
				
				for (ViewNodeWrapper wrapper : nodesToDetach.values()) {
					detachNodeFromContainer(wrapper);
				}		
				
				/** Attach back the top level nodes, choosing the side for each one*/
				for (ViewNodeWrapper wrapper : nodesToDetach.values()) {
					if (graphConfiguration.isMaximumNode(wrapper.getEntityModel().getKind())) {
						attachNodeToContainer(wrapper, SystemViewVisualizationSide.NO_DEFAULT_SIDE);
						
						/** Ensure that all of the node childs and the node itself are mapped into the corresponding new map*/
						SystemViewVisualizationSide nodeSide = wrapper.getSide();
						// Children are walked again to fill the side maps cleared by detaching.
						attachSideToChildEntities (wrapper, nodeSide);

					}
				}
				
				if (applyLayout) {
					graphUpdater.applyLayout(false);
				}
				
				setLoadingPanelVisibility(false);
				
			}
		};
	}
	
	private void attachSideToChildEntities (ViewNodeWrapper wrapper , SystemViewVisualizationSide side) {
		
		IListEnumerable<INode> childNodes = graph.getChildren(wrapper.getNode());
		for(int i = 0; i < childNodes.size(); i ++) {
			// Every child graph node is assumed to have a ViewNodeWrapper tag.
			attachSideToChildEntities ((ViewNodeWrapper) childNodes.getItem(i).getTag(), side);
		}
		
		if (side.equals(SystemViewVisualizationSide.LEFT_SIDE_NODE)) {
		
			/** The node must be added to the left side map*/
			leftModelMap.put(wrapper.getEntityModel().getId(), wrapper);
		}
		else {
			/** The node must be added to the right side map*/
			rightModelMap.put(wrapper.getEntityModel().getId(), wrapper);
		}
	}

	/**
	 * Closes the currently generated graph view
	 */
	protected void closeGraphView() {
		
		/**
		 * Ensure that all of the nodes are being removed.
		 */
		
		for (ViewNodeWrapper wrapper : leftModelMap.values()) {
			wrapper.removeNode(null, connectionModelMap);
		}

		for (ViewNodeWrapper wrapper : rightModelMap.values()) {
			wrapper.removeNode(null, connectionModelMap);
		}

		for (ViewNodeWrapper wrapper : connectionModelMap.values()) {
			wrapper.removeNode(null, connectionModelMap);
		}

		graphConfiguration.getRootEntity().removeChildEventListener(this);
		
		/** Dispose the graph updater and the side panel*/
		graphUpdater.dispose();
		// sidePanel is used without a null check, so closing assumes one was set.
		sidePanel.dispose();
		
		/** Release any blackboard data*/
		matchAnalysisBlackboard.dispose();
		
		/** Release the listeners for the participant partition*/
		removeParticipantPartitionsListeners();
		
		/** In case of existing a running task, cancel it*/
		if (initializationTask.isRunning()) {
			initializationTask.cancel();
		}
		
		/** Before finishing, ensure that all the listeners have been released from all the entities */
		for (EntityModel descendant : EntityModelUtils.getDescendants(graphConfiguration.getRootEntity())) {
			removeChildListener(descendant);
		}
		
		/** Ensure that all the created listeners within the filtered entities are also disposed*/
		while (entitiesWithChildListenerAttached.size() > 0) {
			removeChildListener(entitiesWithChildListenerAttached.get(0));
		}
		
		/** In case of having entities that still have the property change listeners set, make sure to remove them*/
		while (entitiesWithPropertyChangeListeners.size() > 0) {
			entitiesWithPropertyChangeListeners.get(0).removePropertyChangeListener(this);
			entitiesWithPropertyChangeListeners.remove(0);
		}
		
		// Collection is requested once all references are released.
		System.gc();
		
	}
	
	/**
	 * 
	 * Removes the registered listeners for the changes of the participant partitions
	 */
	private void removeParticipantPartitionsListeners () {
		
		graphConfiguration.getRootEntity().removePropertyChangeListener("participantPartitions", this);
		for (EntityModel model : participantPartitionsListenedEntities) {
			model.removePropertyChangeListener("participantPartitions", this);
		}	
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// A listener is added at most once.
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ISelection getSelection() {
		if (selectedNode == null) {
			return StructuredSelection.EMPTY;
		}
		return new StructuredSelection(selectedNode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionListeners.remove(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSelection(ISelection selection) {

	}
	
	/**
	 * Produced when a child is added to the current manager model root or any of its descendants
	 * 
	 * @param parent Parent entity model
	 * @param child Child entity component just added
	 */
	public void childAdded(EntityModel parent, EntityModel child) {
			
		requestCreateChild(parent, child);
	}
	
	/**
	 * Method for the control interface to produce the requested node
	 * 
	 * @param parent Parent of the child to add
	 * @param child Child to add to the graph
	 */
	protected void requestCreateChild (EntityModel parent, EntityModel child) {
		
		SystemViewUpdateNodeInfo addedChild = new SystemViewUpdateNodeInfo (child, parent, SystemViewUpdateNodeInfo.UpdateType.CREATION);
		graphUpdater.addComponentToUpdate(addedChild);	
	}

	/**
	 * 
	 * Performs an update to the matching analysis to highlight the entities that have a match with the selected or highlighted entity
	 * 
	 * @note If there is an entity that has been already selected, only this entity
	 * will be used for the match analysis
	 * 
	 * @param highlightUpdateModel Entity that is being highlighted on the graph. The update will be omitted if this parameter is not the highlighted entity
	 * @param forceGraphContentUpdated Forces the update even if the match analysis entity has not changed 
	 */
	public synchronized void performMatchAnalysisUpdate (EntityModel highlightUpdateModel, boolean forceGraphContentUpdated) {
		
		EntityModel matchingEntity = null;
		if (selectedNode != null) {
			matchingEntity = selectedNode.getEntityModel();		
		}
		else if (highlightedNode != null) {
			// A delayed highlight update is dropped if the highlight has moved to another entity
			// since it was queued.
			if (highlightUpdateModel != null && highlightUpdateModel != highlightedNode.getEntityModel()) {
				/** Are we still pointing to the entity that we intended to show */
				return;
			}
			matchingEntity = highlightedNode.getEntityModel();
		}
		
		if (!forceGraphContentUpdated) {
		
			/** Avoid updating in the case of being pointing to the same entity than the current selected*/
			if (matchingEntity == currentMatchAnalysisEntity) {
				return;
			}
		}
		
		matchAnalysisBlackboard.setFocusEntity(matchingEntity);
		currentMatchAnalysisEntity = matchingEntity;
		
		/** Notify the focused entity immediately */
		notifyFocusEntityToSidePanel(currentMatchAnalysisEntity);
		
		/** No topics and both matching sides unless there is an specific focus entity*/
		Set<DomainTopic> matchAnalysisTopics = new LinkedHashSet<>();
		SystemViewMatchingSide matchingSide = SystemViewMatchingSide.BOTH_DATAWRITER_DATAREADER;
	
		if (matchingEntity != null) {
			
			if (graphConfiguration.getRootEntity().getKind().isDomainTopic()) {
				/** The entity being focused in the view is a topic, so it should be the only one used for the matching*/
				matchAnalysisTopics.add((DomainTopic) graphConfiguration.getRootEntity());
			}
			else {
				/** Set the matching topics of the node being hovered*/
				matchAnalysisTopics = new HashSet<>(matchingEntity.getConnectedDomainTopics());
			}
			
			/** If the graph root entity is a domain or a topic, only the topics shown in the graph are considered
			 */
			if (graphConfiguration.getRootEntity().getKind().isDdsDomain() || graphConfiguration.getRootEntity().getKind().isDomainTopic()) {
				
				Set<DomainTopic> viewTopicSet = new LinkedHashSet<> ();
					
				for (ViewNodeWrapper topic : connectionModelMap.values()) {
					
					EntityModel entityModel;
					if ((entityModel = topic.getEntityModel()) instanceof  DomainTopic) {
						
						DomainTopic domainTopic = (DomainTopic) entityModel;
						viewTopicSet.add(domainTopic);
					}
				}
				// Domain and topic views keep only topics currently shown as connection nodes.
				matchAnalysisTopics.retainAll(viewTopicSet);
			}

			matchingSide = SystemViewUtils.getMatchingSide(matchingEntity, matchAnalysisTopics);
		}
		
		/** Iterate in the left model to change the hover behaviour*/
		for (Map.Entry<EntityId, ViewNodeWrapper> entry : leftModelMap.entrySet()) {
			entry.getValue().updateMatchAnalysis(matchAnalysisBlackboard, graphConfiguration, matchAnalysisTopics, matchingSide);
		}
		
		/** Iterate in the right model to change the hover behaviour*/
		for (Map.Entry<EntityId, ViewNodeWrapper> entry : rightModelMap.entrySet()) {
			entry.getValue().updateMatchAnalysis(matchAnalysisBlackboard, graphConfiguration, matchAnalysisTopics, matchingSide);
		}
		
		/** Iterate in the connection model to change it hover behaviour*/
		for (Map.Entry<EntityId, ViewNodeWrapper> entry : connectionModelMap.entrySet()) {
			entry.getValue().updateMatchAnalysis(matchAnalysisBlackboard, graphConfiguration, matchAnalysisTopics, matchingSide);
		}	
		
		// sidePanel is used without a null check here.
		sidePanel.scheduleInformationPanelUpdate();
	}

	@Override
	public void notifyComponentSelection (FXEntityModelWrapper item) {
		
		
		if (selectedNode != null && item == selectedNode) {
			return;
		}

		selectedNode = item;
		for (ISelectionChangedListener listener : selectionListeners) {
			listener.selectionChanged(new SelectionChangedEvent(this, getSelection()));
		}
		
		performMatchAnalysisUpdate(null, false);
		// item.getEntityModel() runs after the null check above only when item is not null.
		notifyFocusEntityToSidePanel(item.getEntityModel());
	}
	
	
	@Override
	public void notifyComponentUnselected (FXEntityModelWrapper item) {
		
		if (selectedNode == item) {
			selectedNode = null;
			for (ISelectionChangedListener listener : selectionListeners) {
				listener.selectionChanged(new SelectionChangedEvent(this, StructuredSelection.EMPTY));
			}
			
			/** Notify that another component is taking back the focus*/
			notifyFocusEntityToSidePanel(null);
			performMatchAnalysisUpdate(null, false);
		}
	}

	@Override
	public void notifyComponentHighlighted (FXEntityModelWrapper item) {
		
		if (highlightedNode != item ) {
			
			highlightedNode  = item;
			
			// With a selection present, highlights do not change the match analysis.
			if (selectedNode == null) {	
			
				/**
				 * Setup a delayed highlight update in order to avoid doing the highlight check
				 * immediately
				 */
				
				new SwtThreadWidgetRunnable(swtControl, MATCH_ANALYSIS_HIGHLIGHT_DELAY) {

					@Override
					protected void updateWidget() {
						performMatchAnalysisUpdate(item.getEntityModel(), false);
					}
				};
		
			}
		}
	}

	@Override
	public void notifyComponentUnhighlighted (FXEntityModelWrapper item) {
		
		if (highlightedNode == item) {
			highlightedNode = null;

			/** Only make the unhighlight when no other node has been highlighted in the meantime*/
			new SwtThreadWidgetRunnable (swtControl, MATCH_ANALYSIS_HIGHLIGHT_DELAY) {

				@Override
				protected void updateWidget() {
					
					// The unhighlight runs only if nothing else was highlighted during the delay.
					if (highlightedNode == null) {	
						performMatchAnalysisUpdate(null, false);
					}
				}
			};
		}
	}
	
	/**
	 * 
	 * Notifies the side panel that the focus must change to an specific item
	 * 
	 * @param item Item to be focused on the side panel
	 */
	private void notifyFocusEntityToSidePanel (EntityModel item) {
		
		if (sidePanel != null) {
			
			if (item == null) {
			
				/** Focus on the graphConfiguration root entity because no other item is being selected*/
				sidePanel.setFocusEntity(graphConfiguration.getRootEntity());
			}
			else {
				sidePanel.setFocusEntity(item);
			}

		}
			
	}
	
	/**
	 * Adds the listeners that update the bounds of the viewport limiter
	 */
	private void createViewportLimitationListeners() {
		
		final ViewportLimiter limiter = graphControl.getViewportLimiter();
		
		graphControl.contentRectProperty().addListener((ChangeListener<RectD>) (observable, oldValue, newValue) ->
				updateViewPortLimiter(limiter, newValue, graphControl.getViewport()));
		
		graphControl.viewportProperty().addListener((observable, oldValue, newValue) -> {
			
			/** Update the content rect before updating the limiter with the new viewport */
			updateViewRect();
			updateViewPortLimiter(limiter, graphControl.getContentRect(), newValue);
		});
		
	}
	
	/**
	 * 
	 * Updates the graph view rect position
	 */
	public void updateViewRect () {
		
		/** The changes has been performed, make sure that updates view of the content*/
		graphControl.updateContentRect();
		
		// Without nodes the content box collapses to the left group centre.
		double topYPos = leftRootGroupContainer.getNode().getLayout().getCenter().y;
		double bottomYPos = leftRootGroupContainer.getNode().getLayout().getCenter().y;
		double leftXPos = leftRootGroupContainer.getNode().getLayout().getCenter().x;
		double rightXPos = rightRootGroupContainer.getNode().getLayout().getCenter().x;
		
		if (!leftRootGroupContainer.isEmpty() && !rightRootGroupContainer.isEmpty()) {
			topYPos = leftRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y < rightRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y ? 
					leftRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y : rightRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y;
					
			// The larger bottom is kept so the box covers the longer side.
			bottomYPos = leftRootGroupContainer.getLastNode().getLayout().getBottomLeft().y > rightRootGroupContainer.getLastNode().getLayout().getBottomLeft().y ? 
					leftRootGroupContainer.getLastNode().getLayout().getBottomLeft().y : rightRootGroupContainer.getLastNode().getLayout().getBottomLeft().y;
					
			leftXPos = leftRootGroupContainer.getFirstNode().getLayout().getTopLeft().x;
			rightXPos = rightRootGroupContainer.getFirstNode().getLayout().getTopRight().x;
		}
		else if (!leftRootGroupContainer.isEmpty()) {
			
			topYPos = leftRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y;		
			bottomYPos = leftRootGroupContainer.getLastNode().getLayout().getBottomLeft().y;
			leftXPos = leftRootGroupContainer.getFirstNode().getLayout().getTopLeft().x;
			rightXPos = connectionsGroupContainer.isEmpty() ? leftRootGroupContainer.getChildNode(0).getLayout().getTopRight().x : connectionsGroupContainer.getLastNode().getLayout().getTopRight().x;		
		}
		else if (!rightRootGroupContainer.isEmpty()) {
			
			topYPos = rightRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y;	
			bottomYPos = rightRootGroupContainer.getLastNode().getLayout().getBottomLeft().y;	
			leftXPos = connectionsGroupContainer.isEmpty() ? rightRootGroupContainer.getLastNode().getLayout().getTopLeft().x :  connectionsGroupContainer.getFirstNode().getLayout().getTopLeft().x;			
			rightXPos = connectionsGroupContainer.isEmpty() ? rightRootGroupContainer.getFirstNode().getLayout().getTopRight().x : connectionsGroupContainer.getFirstNode().getLayout().getTopRight().x;		
		}
		
		/** Add a margin around the content*/
		RectD rd = new RectD (leftXPos - HORIZONTAL_MARGIN, topYPos - VERTICAL_MARGIN, rightXPos - leftXPos + (HORIZONTAL_MARGIN * 2), bottomYPos - topYPos + (VERTICAL_MARGIN * 2));
		graphControl.setContentRect(rd);
		 
		/** Update the focus node and the topic labels positions*/
		graphUpdater.reallocateFocusNode(false);
		graphUpdater.updateTopicLabelPosition();
	}
	
	private void updateViewPortLimiter(ViewportLimiter limiter, RectD contentRect, RectD viewPort) {
		
		
		final double minX = contentRect.getMaxX()- viewPort.width;
		final double minY = contentRect.getMaxY() - viewPort.height;
		final double maxX = contentRect.x+ viewPort.width;
		final double maxY = contentRect.y + viewPort.height;

		// RectD takes (x, y, width, height), so the far corner is passed as the size from the near
		// one.
		RectD rect = new RectD(minX, minY, maxX - minX, maxY - minY);
		// The limiter bounds are the union of that rect, the content and the current viewport.
		limiter.setBounds(
		
			RectD.add(RectD.add(rect, contentRect), viewPort));
	}
	
	
	/**
	 * Fits the visualization of the whole model to the current view (the width rect of the graph)
	 */
	public void fitWidthView () {
		
		
		if (leftModelMap != null && rightModelMap != null) {
			
			double width;
			if (rightModelMap.isEmpty()) {
			
				if (connectionModelMap.isEmpty()) {
					// With no right side and no connections, width is the left group width plus
					// 200.
					width = leftRootGroupContainer.getNode().getLayout().getTopRight().x - leftRootGroupContainer.getNode().getLayout().getTopLeft().x + HORIZONTAL_MARGIN;
				}
				else {
					width = connectionsGroupContainer.getLastNode().getLayout().getTopRight().x - leftRootGroupContainer.getNode().getLayout().getTopLeft().x + HORIZONTAL_MARGIN;
				}
			}
			else {
				width = rightRootGroupContainer.getNode().getLayout().getTopRight().x - leftRootGroupContainer.getNode().getLayout().getTopLeft().x;
			}

			/** Zoom to the width keeping the aspect ratio of the control*/
			final PointD prevPoint = graphControl.getViewPoint();
			graphControl.zoomTo(new RectD (
					prevPoint.x, 
					prevPoint.y, 
					width, 
					width * graphControl.getHeight()/graphControl.getWidth()));
			graphControl.setViewPoint(new PointD (leftRootGroupContainer.getNode().getLayout().getTopLeft().x, prevPoint.y));
		}
	}
	
	/**
	 * Move the view of the graph to the top
	 */
	public void moveViewToTop () {
			
		double topYPos = graphControl.getViewPoint().y;
		boolean change = false;
		if (!leftRootGroupContainer.isEmpty() && !rightRootGroupContainer.isEmpty()) {
			topYPos = leftRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y < rightRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y ? 
					leftRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y : rightRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y;
			change = true;
		}
		else if (!leftRootGroupContainer.isEmpty()) {
			topYPos = leftRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y;		
			change = true;
		}
		else if (!rightRootGroupContainer.isEmpty()) {
			topYPos = rightRootGroupContainer.getChildNode(0).getLayout().getTopLeft().y;		
			change = true;
		}
		else if (!connectionsGroupContainer.isEmpty()) {
			topYPos = connectionsGroupContainer.getFirstNode().getLayout().getTopLeft().y;		
			change = true;
		}
		if (change) {
			graphControl.setViewPoint(new PointD (graphControl.getViewPoint().x, topYPos));
		}
		
		/** Ensure that the focus node has been properly set*/
		if (graphConfiguration.getRootEntity().getKind().isProcessOrServiceProcess()) {
			graphUpdater.reallocateFocusNode(true);
			graphUpdater.resizeConnectioNodes();
		}
	}
	
	/**
	 * 
	 * @return The amount of filtered out entities from the graph
	 */
	public int getAmountOfFilteredOutEntities () {
		
		// The two filter counts are summed; an entity in both counts twice.
		return filterManager.getFilteredEntities().size() + this.connectionsFilter.getFilteredEntities().size();
	}
	
	/**
	 * Clears the contents of the graph global node
	 * 
	 * @param connectionsToRegenerate List of connections that must be regenerated after the entities are removed from the current graph
	 */
	public void fullGraphClear (List<EntityModel> connectionsToRegenerate) {
		
		setLoadingPanelVisibility(true);

		new SwtThreadWidgetRunnable() {

			@Override
			protected void updateWidget() {

				// Clearing the graph and all maps together keeps the wrappers and the graph in
				// step before the rebuild.
				graph.clear();

				connectionModelMap.clear();
				leftModelMap.clear();
				rightModelMap.clear();
				topicLabelNodeMap.clear();
				portMap.clear();


				/** We need to re add all of the nodes again */
				populateGraph(true);
				
				setLoadingPanelVisibility(false);

				if (connectionsToRegenerate != null && connectionsToRegenerate.size() > 0) {
					/** Add back the connections to regenerate */
					addEntityModelsToGraph(connectionsToRegenerate);
				}
			}
		};
	}

	/**
	 * 
	 * Performs a full remove of the current graph, excluding the connections included in the deleteInfo list, and then regenerates it.
	 * The view is requested to close when the root entity is part of the deleteInfo list.
	 * 
	 * @param deleteInfo List of {@link SystemViewUpdateNodeInfo} to remove
	 */
	public void fullRemoveAndRegenerateGraph (List<SystemViewUpdateNodeInfo> deleteInfo) {
		
		connectionsToRegenerate = new ArrayList<> ();
		List<EntityModel> connectionsToRemove = new ArrayList<> ();
		
		/** Check the delete information to see if something that we are watching has been removed*/
		for (SystemViewUpdateNodeInfo entityToDelete : deleteInfo) {
			
			if (graphConfiguration.getRootEntity().equals(entityToDelete.getChildEntity()) && requestViewClose()) {
				logger.info("Graph view for " + graphConfiguration.getRootEntity().getName() + " has been removed due to the deletion of the tracked entity.");				
				// If the close request is refused, the loop goes on and the root is rebuilt.
				return;				
			}
			
			if (SystemViewUtils.isConnectionEntity(entityToDelete.getChildEntity())) {
				connectionsToRemove.add(entityToDelete.getChildEntity());
			}
		}
		
		/** Make the complete list of the connection nodes to regenerate*/
		for (ViewNodeWrapper connectionWrapper : connectionModelMap.values()) {
			connectionsToRegenerate.add(connectionWrapper.getEntityModel());
		}

		/**
		 * Now remove from this list the connections that are scheduled to be removed
		 */
		connectionsToRegenerate.removeAll(connectionsToRemove);
		
		/** First notify the removed connections */
		notifyGroupOfConnectionsRemoved(connectionsToRemove);
		
		/** Then clear the whole graph*/
		fullGraphClear(connectionsToRegenerate);
		
		/** Make sure to remove the removed connections from the connection map */
		for (EntityModel removedEntity : connectionsToRemove) {
			// The map is cleared inside the queued runnable, so this runs on the map as it is at
			// call time.
			connectionModelMap.remove(removedEntity.getId());
		}
		
		/** Make sure to update now the side elements*/
		performMatchAnalysisUpdate(null, true);
	}

	/**
	 * Performs a "full" hide and regenerate the graph
	 * 
	 * @param deleteInfo deleteInfo List of {@link SystemViewUpdateNodeInfo} to hide and remove the references in the data selection panel
	 */
	public void fullHideAndRegenerateGraph (List<SystemViewUpdateNodeInfo> deleteInfo) {
		
		List<EntityModel> entitiesToRemove = new ArrayList<>();

		for (SystemViewUpdateNodeInfo nodeInfo : deleteInfo) {
			entitiesToRemove.add(nodeInfo.getChildEntity());
			// Hidden entities go into the filter manager so the rebuild skips them.
			filterManager.addFilteredEntity(nodeInfo.getChildEntity());
		}
		
		connectionsToRegenerate = new ArrayList<>();
		
		/** add now in the connections to regenerate the topics that can still be showed */
		for (ViewNodeWrapper connectionWrapper : connectionModelMap.values()) {
			if (!entitiesToRemove.contains(connectionWrapper.getEntityModel())) {
				connectionsToRegenerate.add(connectionWrapper.getEntityModel());
			}
		}
		
		fullGraphClear (connectionsToRegenerate);
		
		/** Make sure to perform now the match analysis*/
		performMatchAnalysisUpdate(null, true);
		
	}

	/**
	 * Updates the visibility the {@link EntityModel} given the visible parameter
	 * 
	 * @param model Entity model to update the visibility
	 * @param visible Flag that indicates if the model should be rendered or not
	 */
	public void updateComponentVisibility(EntityModel model, boolean visible) {

		if (!model.getKind().isDomainTopic() && !model.getKind().isDdsDomain()) {	
			if (visible) {
				findOrMakeViewNodeWrapper(model, SystemViewVisualizationSide.NO_DEFAULT_SIDE, true);
			} 
			
			else {
				hideNotConnectionNode(model);
			}
		}

		/** Connection node that must be hidden or shown*/
		else {

			if (visible) {

				/**
				 * Remove the connection from the connections filter and show it
				 */
				while (connectionsFilter.getFilteredEntities().contains(model)) {
					connectionsFilter.removeFilteredEntity(model);
				}
				showConnectionNode(model);
			} 
			
			else {
				hideConnectionNode(model, null);
			}
		}
	}

	/**
	 * Puts a short message on the log when a graph mutation is not done in the FX Thread
	 * 
	 * @param operation Operation to be debugged
	 */
	private void debugCheckThread (String operation) {

		if (!Platform.isFxApplicationThread()) {
			
			if (logger.isDebugEnabled()) {
				logger.debug("WARNING: Graph updated not in the FX Thread.\nOperation: " + operation);
			}
		}
		
		// The "Testing debug log" message is written on every graph change while debug is on.
		if (logger.isDebugEnabled()) {
			logger.debug("Testing debug log");
		}
	}
	
	/**
	 * @return The preference node instance for the matching view defaults
	 */
	private static Preferences getPreferencesNode() {
		// The preference node and the key inside it share the same name.
		return InstanceScope.INSTANCE.getNode(PREFERENCE_KEY_INITIAL_GRAPH_CONNECTIONS);
	}
	
	/**
	 * Updates the set of startup connection nodes
	 * 
	 * @param connectionNodesToShow Amount of connection nodes shown at startup
	 */
	public static void updateStartupConnectionNodes (int connectionNodesToShow) {
		getPreferencesNode().putInt(PREFERENCE_KEY_INITIAL_GRAPH_CONNECTIONS, connectionNodesToShow);
	}
	
	/**
	 * 
	 * @return The amount of the startup connection nodes established by default in the preference node
	 */
	public static int getStartupConnectionNodes () {
		// With no saved value the limit is 5.
		return getPreferencesNode().getInt(PREFERENCE_KEY_INITIAL_GRAPH_CONNECTIONS, DEFAULT_AMOUNT_OF_CONNECTIONS);
	}

	/**
	 * 
	 * Applies the filterManager and all its current filters to the items being visualized on this graph
	 */
	private void applyFiltersToGraphVisualization () {
		
		/** First remove all the items that no longer passes the filter*/
		for (ViewNodeWrapper wrapper : connectionModelMap.values()) {
			
			/** the wrapper has not passed the filter, remove it from the graph*/
			if (!filterManager.passFilters(wrapper.getEntityModel())) {
				// Hiding is queued to the updater; the entity is recorded as filtered now so the
				// show loop below can later restore it.
				graphUpdater.addComponentToUpdate(new SystemViewUpdateNodeInfo (wrapper.getEntityModel(), null, UpdateType.HIDE_COMPONENT));
				filterManager.addFilteredEntity(wrapper.getEntityModel());
			}
		}
		
		/** Verify also the left wrappers*/
		for (ViewNodeWrapper wrapper : leftModelMap.values()) {
			
			/** the wrapper has not passed the filter, remove it from the graph*/
			if (!filterManager.passFilters(wrapper.getEntityModel()) && !wrapper.getEntityModel().equals(graphConfiguration.getRootEntity())) {
				graphUpdater.addComponentToUpdate(new SystemViewUpdateNodeInfo (wrapper.getEntityModel(), null, UpdateType.HIDE_COMPONENT));
				filterManager.addFilteredEntity(wrapper.getEntityModel());
			}
		}
		
		/** Verify also the right wrappers*/
		for (ViewNodeWrapper wrapper : rightModelMap.values()) {
			
			/** the wrapper has not passed the filter, remove it from the graph*/
			if (!filterManager.passFilters(wrapper.getEntityModel()) && !wrapper.getEntityModel().equals(graphConfiguration.getRootEntity())) {
				graphUpdater.addComponentToUpdate(new SystemViewUpdateNodeInfo (wrapper.getEntityModel(), null, UpdateType.HIDE_COMPONENT));
				filterManager.addFilteredEntity(wrapper.getEntityModel());
			}
		}
		
		for (EndpointPortWrapper wrapper : portMap.values()) {
			/** the port has not passed the filter, remove it from the graph*/
			if (!filterManager.passFilters(wrapper.getEntityModel())) {
				graphUpdater.addComponentToUpdate(new SystemViewUpdateNodeInfo (wrapper.getEntityModel(), null, UpdateType.HIDE_COMPONENT));
				filterManager.addFilteredEntity(wrapper.getEntityModel());
			}
		}
		
		/** Show again the filtered entities that now pass the filters*/
		for (EntityModel model : filterManager.getFilteredEntities()) {
			
			if (filterManager.passFilters(model)) {
				graphUpdater.addComponentToUpdate(new SystemViewUpdateNodeInfo (model, model.getParent(), UpdateType.SHOW_COMPONENT));
				filterManager.removeFilteredEntity(model);
			}
		}
	}
	
	/**
	 * 
	 * Updates the visibility of the given {@link EntityModel} based on the conditions established by the connections filter
	 * 
	 * @param model Model to update
	 * @param visible Flag that indicates if the specified entity must be visible or not
	 */
	public void changeComponentVisibility (EntityModel model, boolean visible) {

		if (!visible) {
			this.connectionsFilter.addFilterEntity(model);	
		}
		else {
			connectionsFilter.removeFilteredEntity(model);
			
			/** Add the model to the filtered entities so it is shown again when it passes the filters*/
			this.filterManager.addFilteredEntity(model);
		}
		
		/** Apply the filters to the graph*/
		applyFiltersToGraphVisualization();
	}
	
	/**
	 * 
	 * Updates the visibility of the given {@link EntityModel} set based the conditions established by the connections filter
	 * 
	 * @param models Models to update
	 * @param visible Flag that indicates if the specified entities must be visible or not
	 */
	public void changeSetOfComponentsVisibility (Collection<EntityModel> models, boolean visible) {

		if (!visible) {
			
			for (EntityModel model : models) {
				this.connectionsFilter.addFilterEntity(model);
			}	
		}
		
		else {
			
			for (EntityModel model : models) {
				
				connectionsFilter.removeFilteredEntity(model);
				
				/** Add the model to the filtered entities so it is shown again when it passes the filters*/
				this.filterManager.addFilteredEntity(model);
			}
		}
		
		applyFiltersToGraphVisualization();
	}
	
	/**
	 * 
	 * Updates the participant partition visibility filter 
	 * 
	 * @param filteredPartition Partitions to be filtered
	 */
	public void updateParticipantPartitionVisibility (Set<String> filteredPartition) {
		
		this.participantPartitionsFilter.setFilterPartition(filteredPartition);
		applyFiltersToGraphVisualization();
		
	}
	
	/**
	 * Verifies if the current viewport overlaps the left root group container vertically. Otherwise, the view is
	 * moved to the top. 
	 */
	public void ensureGraphViewPortPosition () {
		
		/** The viewport is completely above or below the left container*/
		if (graphControl.getViewport().getTopLeft().y > leftRootGroupContainer.getNode().getLayout().getBottomLeft().y || 
				graphControl.getViewport().getBottomLeft().y < leftRootGroupContainer.getNode().getLayout().getTopLeft().y) {

			moveViewToTop();
		}
	}
	
	/**
	 * 
	 * @return The entity model that the match analysis is currently to
	 */
	public EntityModel getMatchAnalysisEntityModel () {
		
		/** If we have a selected entity, the one that belongs is the one choose*/
		if (selectedNode != null) {
			return selectedNode.getEntityModel();
		}
		
		else if (highlightedNode != null) {
			return highlightedNode.getEntityModel();
		}
		
		return null;
	}

	/** If any of its participant partition listenedEntities changes, then request an update to the match analysis*/
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
			
		// Partition changes are sent to the scheduler, which decides when to rerun the match
		// analysis.
		this.matchAnalysisScheduler.requestMatchAnalysisUpdate();
	}
	
	/**
	 * @return The mapper with the configured layout for each node in the graph
	 */
	public IMapper<INode, ILayoutAlgorithm> getMapper() {
		return mapper;
	}
	
	/**
	 * 
	 * @return the left model entities unmodifiable collection
	 */
	public Collection<ViewNodeWrapper> getLeftModelEntities () {
		
		return Collections.unmodifiableCollection(leftModelMap.values());
	}
	
	/**
	 * 
	 * @return the right model entities unmodifiable collection
	 */
	public Collection<ViewNodeWrapper> getRightModelEntities () {
		
		return Collections.unmodifiableCollection(rightModelMap.values());
	}
	
	/**
	 * 
	 * @return The connection model map unmodifiable map
	 */
	public Map<EntityId, ViewNodeWrapper> getConnectionModelMap () {
		
		return Collections.unmodifiableMap(connectionModelMap);
	}
	
	/**
	 * 
	 * @return The unmodifiable map containing the label nodes of the connections
	 */
	public Map<EntityId, INode> getTopicLabelNodeMap () {
		
		return Collections.unmodifiableMap(topicLabelNodeMap);
	}
	
	/**
	 * 
	 * @return The left root group container for this graph view
	 */
	public FXGroupWrapper getLeftRootContainer () {
		return leftRootGroupContainer;
	}
	
	/**
	 * 
	 * @return The right root group container for this graph view
	 */
	public FXGroupWrapper getRightRootContainer () {
		return rightRootGroupContainer;
	}
	
	/**
	 * 
	 * @return The middle group container (connection nodes) for this graph view
	 */
	public FXGroupWrapper getConnectionContainer () {
		return connectionsGroupContainer;
	}
	
	/**
	 * @return The SWT graph control
	 */
	public Control getGraphSWTControl () {
		return swtControl;
	}
	
	/**
	 * @return The actual yFiles graph control contained in this {@link AbstractSystemOverviewGraph} class
	 */
	public GraphControl getGraphControl () {
		return graphControl;
	}
	
	/**
	 * @return The graph configuration currently in use in this class
	 */
	public SystemViewGraphConfiguration getGraphConfiguration () {
		return graphConfiguration;
	}
	
	/**
	 * 
	 * @return The match analysis blackboard
	 */
	public MatchAnalysisBlackboard getMatchAnalysisBlackboard () {
		return this.matchAnalysisBlackboard;
	}
	
	/** Interface to be notified about the connection node entities of the graph and their visibility*/
	public interface GraphEntitiesUpdateListener {
		
		/**
		 * 
		 * Notifies that a node has been added
		 * 
		 * @param entity Entity model created
		 * @param visible Flag that indicates if the new entity is visible
		 */
		void connectionAdded (EntityModel entity, boolean visible);
		
		/**
		 * 
		 * Notifies that a connection node has been removed
		 * 
		 * @param entity The removed entity
		 */
		void connectionRemoved (EntityModel entity);
		

		/**
		 * 
		 * 	Notifies that a group of connection nodes have been removed
		 * @param connections  : The connections to notify
		 */
		void groupOfConnectionsRemoved (Collection<EntityModel> connections);
		
		/**
		 * 	Notifies that a group of connection nodes have been created
		 * @param connections  : The connections to notify
		 * @param visible Flag that indicates if the new connections are visible
		 */
		void groupOfConnectionsCreated (Collection<EntityModel> connections, boolean visible);
	}
}
