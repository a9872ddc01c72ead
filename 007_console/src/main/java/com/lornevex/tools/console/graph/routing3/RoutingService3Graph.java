/*
 * Builds an interactive JavaFX graph, embedded in an SWT canvas, that mirrors a routing service's
 * entity tree: domain routes with their connections and sessions, sessions with their auto-routes
 * and routes, and each route with its processor, inputs and outputs. Each entity gets a wrapper
 * that owns its graph node, and these wrappers are kept in rsModelMap, which every layout,
 * tooltip, selection and removal step consults. After the nodes are created, a recursive group
 * layout runs. Post-layout passes then align widths and centres and pin the routing service node's
 * top-left corner to the origin. A scheduled task applies the structural changes collected by a
 * listener on the FX thread, re-lays out the graph and restores zoom and view point, while
 * selections from graph clicks or a tree viewer are forwarded to the detail and config views.
 */
package com.lornevex.tools.console.graph.routing3;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing3.Routing3AutoRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3DomainRoute;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Route;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteInput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3RouteOutput;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Session;
import com.lornevex.tools.console.entitymodel.serviceadmin.ServiceAdminEntity;
import com.lornevex.tools.console.graph.routing3.autoroute.AutoRouteModelWrapper;
import com.lornevex.tools.console.graph.routing3.connection.ConnectionModelWrapper;
import com.lornevex.tools.console.graph.routing3.groups.DomainRouteModelWrapper;
import com.lornevex.tools.console.graph.routing3.groups.RSLayoutProvider;
import com.lornevex.tools.console.graph.routing3.groups.RouteModelWrapper;
import com.lornevex.tools.console.graph.routing3.groups.SessionModelWrapper;
import com.lornevex.tools.console.graph.routing3.input.InputModelWrapper;
import com.lornevex.tools.console.graph.routing3.output.OutputModelWrapper;
import com.lornevex.tools.console.graph.routing3.processor.ProcessorModelWrapper;
import com.lornevex.tools.console.graph.routing3.routingService.RoutingServiceModelWrapper;
import com.lornevex.tools.console.graph.yfilesutils.FXUtilFunctions;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.tree.entity.routing3.RoutingService3EntitiesTreeViewer;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.lornevex.tools.console.views.process.routing3.Routing3EntityDetailInfo;
import com.lornevex.tools.console.views.process.serviceadmin.ServiceAdminConfigInfo;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IMapper;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.LayoutUtilities;
import com.yworks.yfiles.graph.Mapper;
import com.yworks.yfiles.graph.styles.AbstractTemplateStyle;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.ShinyPlateNodeStyle;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.ItemMapping;
import com.yworks.yfiles.layout.RecursiveGroupLayout;
import com.yworks.yfiles.layout.RecursiveGroupLayoutData;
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
import com.yworks.yfiles.view.input.QueryItemToolTipEventArgs;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.embed.swt.FXCanvas;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.Separator;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Wrappers receive this instance as their selection observer and report node clicks through
 * notifyNodeSelection, which routes into the same changeSelection path the tree viewer uses.
 */
public class RoutingService3Graph implements IRSGraphSelectionNodeListener {
	private final static Logger logger = Logger
			.getLogger(RoutingService3Graph.class);
	/**
	 * Point size of the default label font, applied to both node and edge labels in
	 * setDefaultStyle.
	 */
	private final static double LABEL_FONT_SIZE = 10;
	/**
	 * Added above the routing service node in updateViewPortLimiter, so the viewport may scroll
	 * this far past the node's top edge.
	 */
	private final static double VERTICAL_MARGIN = 100;
	/**
	 * Subtracted from the node's left x and added once to its width in updateViewPortLimiter, so
	 * the extra room opens only on the left and the right edge stays on the node's right edge.
	 */
	private final static double HORIZONTAL_MARGIN = 100;

	/**
	 * Root entity of the graph. It is also the rsModelMap key whose node is the outermost group,
	 * used for fit-width, move-to-top, export bounds and viewport limits.
	 */
	private final RoutingService3 routingService3;
	/**
	 * Both graphControl and graph are assigned inside the runnable of initializeComposite, so they
	 * stay null until that runnable has run on the FX thread.
	 */
	private GraphControl graphControl;
	private IGraph graph;
	/**
	 * The FXCanvas. It is handed to every wrapper and supplies the shell for the export file
	 * dialog, so it must be set before initializeGraph creates wrappers.
	 */
	private Control control;
	/**
	 * One shared listener is attached to every created entity. It collects added and removed
	 * entities, which updateGraph drains under the listener's lock.
	 */
	private RSChangeEventListener structuralListener;
	private Routing3EntityDetailInfo detailInfoView = null;
	private ServiceAdminConfigInfo configView = null;
	private RoutingService3EntitiesTreeViewer treeViewer;
	/**
	 * Created by prepareGraph on each initializeGraph call and shut down by closeGraph.
	 */
	private ScheduledExecutorService scheduledPool;

	/**
	 * Maps every entity shown in the graph to its wrapper. insertNode and removeNode treat
	 * presence in this map as "already in the graph", and most layout passes iterate its keys,
	 * whose HashMap order is unspecified.
	 */
	private final HashMap<EntityModel, EntityModelWrapper> rsModelMap;

	/**
	 * Layout data whose group-node layout mapping is taken once in the constructor and rebound to
	 * mapper before each layout run.
	 */
	private final RecursiveGroupLayoutData layoutData;
	private final ItemMapping<INode, ILayoutAlgorithm> layoutMapping;
	/**
	 * Handed to the routing service, domain route, session and route wrappers so they can register
	 * a layout algorithm per group node; applyLayout binds it into layoutMapping.
	 */
	private final IMapper<INode, ILayoutAlgorithm> mapper;
	/**
	 * Maps each connection reference node to the input or output node it stands for. fixNodes uses
	 * the target's x position to place the reference left or right of the session, and
	 * postLayoutCalculations uses a reference's width to widen domain routes.
	 */
	private final HashMap<INode, INode> connectionRefMap;

	/**
	 * Entity currently highlighted, or null. changeSelection compares against it by identity to
	 * skip reselecting the same entity.
	 */
	private EntityModel lastSelection;
	private ToolBar graphToolBar;

	// number of first calls to the paint method that automatically update the
	// view.
	private int nViewnUpdates = 3;
	/**
	 * Set when the FXCanvas is disposed. Threads waiting for a connection in
	 * delayedConnectionReferenceCreation read it once per second and stop when it is true.
	 */
	private boolean canvasDisposed = false;

	/**
	 * Input and output wrappers are added as they are created and removed with their nodes;
	 * updateMetrics sends each of them the metric flags.
	 */
	private final ArrayList<IRSStatisticSelectionListener> statisticObservers;

	/**
	 * Index i of this array pairs with index i of selectedMetrics; the texts also serve as menu
	 * item ids in generateToolBar.
	 */
	public static final String[] statistic_options = { "Samples/s", "Bytes/s" };
	/**
	 * One flag per entry of statistic_options, all true at construction, so every metric starts
	 * out shown.
	 */
	private final ArrayList<Boolean> selectedMetrics;

	/**
	 * Sets up only the collections and the layout mapping; no graph exists until
	 * initializeComposite builds the GraphControl.
	 */
	public RoutingService3Graph(RoutingService3 routingService3) {
		super();
		rsModelMap = new HashMap<EntityModel, EntityModelWrapper>();
		this.routingService3 = routingService3;
		structuralListener = new RSChangeEventListener();
		layoutData = new RecursiveGroupLayoutData();
		// The mapping object comes from layoutData itself; applyLayout later gives it the mapper
		// and sets it back on the same layoutData.
		layoutMapping = layoutData.getGroupNodeLayouts();
		mapper = new Mapper<INode, ILayoutAlgorithm>();
		connectionRefMap = new HashMap<INode, INode>();
		statisticObservers = new ArrayList<IRSStatisticSelectionListener>();
		lastSelection = null;

		selectedMetrics = new ArrayList<Boolean>();
		// Fills one flag per option, e.g. two options give [true, true].
		for (int i = 0; i < statistic_options.length; i++) {
			selectedMetrics.add(true);
		}
	}

	/**
	 * Reads through graphControl, so it is only usable after initializeComposite's runnable has
	 * run.
	 */
	public IGraph getGraph() {
		return graphControl.getGraph();
	}

	public GraphControl getGraphControl() {
		return graphControl;
	}

	/**
	 * Creates the SWT-hosted FX canvas and registers its help context right away, but builds the
	 * FX scene inside a runnable. The runnable runs at once on the FX thread or is queued with
	 * Platform.runLater, so graphControl can still be null when this method returns.
	 */
	public void initializeComposite(Composite parent, GridData gridDataGraph,
			String helpContext) {
		final FXCanvas fxCanvas = new FXCanvas(parent, SWT.NONE);
		fxCanvas.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Read by the polling threads so they stop once the view is gone.
				canvasDisposed = true;
			}
		});
		fxCanvas.setLayoutData(gridDataGraph);
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(fxCanvas, helpContext);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				graphControl = new GraphControl();
				graph = graphControl.getGraph();

				// Assigned before initializeGraph because every wrapper created there receives
				// this control.
				control = fxCanvas;

				// Builds styles, input modes, all nodes, the layout and the viewport listeners
				// before the toolbar and scene exist.
				initializeGraph();

				final ToolBar toolbar = generateToolBar();
				VBox vBox = new VBox(toolbar);
				// Binding the toolbar's preferred width to the VBox stretches the toolbar across
				// the whole canvas width.
				toolbar.prefWidthProperty().bind(vBox.widthProperty());
				vBox.setFillWidth(true);
				BorderPane borderPane = new BorderPane();
				borderPane.setTop(vBox);
				borderPane.setCenter(graphControl);
				Scene scene = new Scene(borderPane);
				fxCanvas.setScene(scene);

				/*
				 * moves the view to the top of the routing service node and
				 * fits its width. this code is called for the first three
				 * renders in a FXCanvas created using the
				 * initializeComposite(...) method.
				 */
				fxCanvas.addPaintListener(new PaintListener() {

					@Override
					public void paintControl(PaintEvent e) {
						// Each call runs the same three steps as the toolbar's top and width
						// buttons, followed by updateViewRect.
						moveViewToTop();
						fitWidthView();
						updateViewRect();
						// Counts the three initial paints. At zero the listener removes itself, so
						// later repaints no longer move or rezoom the view.
						nViewnUpdates--;
						if (nViewnUpdates <= 0) {
							fxCanvas.removePaintListener(this);
						}
					}
				});
			}
		};
		if (Platform.isFxApplicationThread()) {
			runnable.run();
		} else {
			Platform.runLater(runnable);
		}
	}

	/**
	 * Builds the zoom, fit-width, move-to-top and export buttons plus a checkable metrics menu,
	 * all in one left-aligned HBox, and stores the toolbar in graphToolBar.
	 */
	private ToolBar generateToolBar() {
		graphToolBar = new ToolBar();
		HBox leftArea = new HBox();
		leftArea.setAlignment(Pos.CENTER_LEFT);
		leftArea.setPadding(new Insets(0, 10, 0, 10));

		final Button bZoomIn = new Button();
		bZoomIn.setGraphic(new ImageView(ServiceAdminImage.ZOOM_IN
				.getJavaFxImage()));
		bZoomIn.setTooltip(new javafx.scene.control.Tooltip("Zoom in"));
		bZoomIn.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				// Runs the built-in zoom command with no parameter against graphControl; the
				// decrease button does the same with the opposite command.
				ICommand.INCREASE_ZOOM.execute(null, graphControl);
			}
		});

		final Button bZoomOut = new Button();
		bZoomOut.setGraphic(new ImageView(ServiceAdminImage.ZOOM_OUT
				.getJavaFxImage()));
		bZoomOut.setTooltip(new javafx.scene.control.Tooltip("Zoom out"));
		bZoomOut.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				ICommand.DECREASE_ZOOM.execute(null, graphControl);
			}
		});

		final Button bZoomWidth = new Button();
		bZoomWidth.setGraphic(new ImageView(ServiceAdminImage.ZOOM_FIT_WIDTH
				.getJavaFxImage()));
		bZoomWidth.setTooltip(new javafx.scene.control.Tooltip("Fit width"));
		bZoomWidth.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				fitWidthView();
			}
		});

		final Button bMoveToTop = new Button();
		bMoveToTop.setGraphic(new ImageView(ServiceAdminImage.MOVE_TO_TOP
				.getJavaFxImage()));
		bMoveToTop.setTooltip(new javafx.scene.control.Tooltip("Go to top"));
		bMoveToTop.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				moveViewToTop();
			}
		});
		final Button exportToImage = new Button();
		exportToImage.setGraphic(new ImageView(ServiceAdminImage.EXPORT
				.getJavaFxImage()));
		exportToImage.setTooltip(new javafx.scene.control.Tooltip(
				"Export graph to image"));
		exportToImage.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// clear the current selection before exporting
				changeSelection(null);
				// The save dialog is parented on the canvas's SWT shell; open blocks and returns
				// the chosen path, or null on cancel.
				FileDialog saveImageDialog = new FileDialog(control
						.getShell(), SWT.SAVE);
				saveImageDialog.setFilterExtensions(new String[] { "*.png" });
				// Suggests the routing service name as the file name, e.g. a service named "rs1"
				// gives "rs1.png".
				saveImageDialog
						.setFileName(routingService3.getName() + ".png");
				String fileToSave = saveImageDialog.open();
				if (fileToSave == null) {
					// dialog was canceled
					return;
				}
				// The export region is the routing service node's layout rectangle, so the whole
				// service node is rendered whatever part of it the viewport shows.
				ContextConfigurator configuration = new ContextConfigurator(
						rsModelMap
								.get(routingService3)
								.getNode()
								.getLayout()
								.toRectD());
				PixelImageExporter exporter = new PixelImageExporter(
						configuration);
				try {
					// The exporter produces a JavaFX image, which is converted to a BufferedImage
					// because ImageIO writes the PNG.
					Image imageToExport = exporter.exportToBitmap(graphControl);
					BufferedImage bufferedImage = FXUtilFunctions
							.convertToFxImage(imageToExport);
					FileOutputStream stream = new FileOutputStream(fileToSave);
					ImageIO.write(bufferedImage, "png", stream);
					stream.close();
				} catch (IOException e) {
					// A write failure is only logged; the code below still rebuilds the graph and
					// restores the view.
					logger.error("Error saving image " + fileToSave, e);
				}
				// Undo the changes that were done for the image exporting
				double initialZoom = graphControl.getZoom();
				// The view point is stored as an offset from the service node's top-left corner,
				// so it can be restored relative to the node after the rebuild. E.g. view point
				// (150, 40) with the node at (0, 0) gives offsets (150, 40).
				double xDiff = graphControl.getViewPoint().x
						- rsModelMap.get(routingService3).getNode().getLayout()
								.getTopLeft().x;
				double yDiff = graphControl.getViewPoint().y
						- rsModelMap.get(routingService3).getNode().getLayout()
								.getTopLeft().y;
				// remove all nodes and rebuild graph
				removeNode(routingService3);
				// Recreates every wrapper from the entity model and reruns all setup steps of
				// initializeGraph, including layout and pinning the service node at the origin.
				initializeGraph();
				// Adds the saved offsets to the new node corner; with the node pinned at (0, 0)
				// again, the earlier example restores (150, 40).
				PointD viewPointPosition = new PointD(rsModelMap.get(
						routingService3).getNode().getLayout().getTopLeft().x
						+ xDiff, rsModelMap.get(routingService3).getNode()
						.getLayout().getTopLeft().y
						+ yDiff);
				// Zoom is set before the view point so the restored point applies at the original
				// zoom.
				graphControl.setZoom(initialZoom);
				graphControl.setViewPoint(viewPointPosition);
			}
		});

		final Label metricsText = new Label("Metrics:");
		metricsText.setAlignment(Pos.BASELINE_RIGHT);
		final MenuButton metricsButton = new MenuButton();
		for (int i = 0; i < statistic_options.length; i++) {
			// One check item per option. Its id is the option text, which the handler uses to find
			// the option's index.
			final CheckMenuItem metricsItem = new CheckMenuItem(
					statistic_options[i]);
			metricsItem.setId(statistic_options[i]);
			metricsItem.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent arg0) {
					// The handler cannot use the outer loop index, so it finds its slot by
					// comparing its id with each option, e.g. "Bytes/s" matches index 1, and
					// stores the item's checked state there.
					for (int i = 0; i < statistic_options.length; i++) {
						if (metricsItem.getId().compareTo(statistic_options[i]) == 0) {
							selectedMetrics.set(i, metricsItem.isSelected());
							break;
						}
					}
					// Pushes the whole flag list to every input and output wrapper after each
					// toggle.
					updateMetrics();
				}
			});
			// The initial check state comes from selectedMetrics, so a freshly built menu matches
			// the current flags.
			metricsItem.setSelected(selectedMetrics.get(i));
			metricsButton.getItems().add(metricsItem);
		}
		metricsButton.setText("Metrics");
		leftArea.getChildren().add(bZoomIn);
		leftArea.getChildren().add(bZoomOut);
		leftArea.getChildren().add(bZoomWidth);
		leftArea.getChildren().add(bMoveToTop);
		leftArea.getChildren().add(exportToImage);
		leftArea.getChildren().add(new Separator(Orientation.VERTICAL));
		leftArea.getChildren().add(metricsButton);

		// Sets 5 pixels between the toolbar buttons.
		leftArea.setSpacing(5);

		// center functionality
		leftArea.prefHeightProperty().bind(bZoomIn.heightProperty());

		HBox container = new HBox(leftArea);
		HBox.setHgrow(container, Priority.ALWAYS);

		graphToolBar.getItems().add(leftArea);
		return graphToolBar;
	}

	/**
	 * Hands the same selectedMetrics list object to each registered observer; an empty observer
	 * list does nothing.
	 */
	private void updateMetrics() {
		for (IRSStatisticSelectionListener observer : statisticObservers) {
			observer.notifySelectedStatistic(selectedMetrics);
		}
	}

	/**
	 * Does nothing until the service node is in rsModelMap. It zooms to a rectangle that starts at
	 * the node's left x and the current view y, is as wide as the node, and has the control's
	 * aspect ratio. E.g. node width 800 in a 1000x500 control gives an 800x400 rectangle, about
	 * zoom 1.25. Then only the x of the view point is reset to the node's left, keeping the
	 * earlier y.
	 */
	private void fitWidthView() {
		if (rsModelMap.containsKey(routingService3)) {
			INode parentNode = rsModelMap.get(routingService3).getNode();
			double width = parentNode.getLayout().getWidth();
			PointD prevPoint = graphControl.getViewPoint();

			// zoom based on the width works on the first fit width.
			graphControl.zoomTo(new RectD(
					parentNode.getLayout()
							.getX(),
					graphControl.getViewPoint().y, width, width
							* graphControl.getHeight()
							/ graphControl.getWidth()));

			// set the view point only on the x axis
			graphControl.setViewPoint(new PointD(parentNode.getLayout().getX(),
					prevPoint.y));
		}
	}

	/**
	 * Keeps the current x and moves the view's top to the service node's top edge; it is a no-op
	 * while the node is absent.
	 */
	private void moveViewToTop() {
		if (rsModelMap.containsKey(routingService3)) {
			INode parentNode = rsModelMap.get(routingService3).getNode();
			graphControl.setViewPoint(new PointD(
					graphControl.getViewPoint().x, parentNode.getLayout()
							.getTopLeft().y));
		}
	}

	public RoutingService3 getRoutingService3() {
		return routingService3;
	}

	/**
	 * serves as an entry point to initialize the graph and the composite viewer
	 */
	private void initializeGraph() {
		// Defaults are set first because prepareGraph creates the nodes and edges that pick them
		// up.
		setDefaultStyle();
		customizePortHandling();
		configureInteraction();
		prepareGraph();
		// applyLayout already pins the service node to the origin. The later call moves it again
		// only by any offset introduced after the layout.
		applyLayout();
		fitViewAndContent();
		fixRoutingServiceNodePosition();

		// Registered after the first layout so the limiter starts from the laid-out service node's
		// bounds.
		createViewportLimitationListeners();
	}

	/**
	 * Keeps ports after their edges go away and lets edges attach at existing ports, the node
	 * centre or the node outline; the combined provider offers all three kinds of candidate.
	 */
	private void customizePortHandling() {
		// do not remove unused ports
		graph.getNodeDefaults().getPortDefaults().setAutoCleanUpEnabled(false);

		// 'ports' can be connected anywhere
		graph.getDecorator()
				.getNodeDecorator()
				.getPortCandidateProviderDecorator()
				.setFactory(
						node -> IPortCandidateProvider
								.combine(
										IPortCandidateProvider
												.fromExistingPorts(node),
										IPortCandidateProvider
												.fromNodeCenter(node),
										IPortCandidateProvider
												.fromShapeGeometry(node)));

	}

	private void configureInteraction() {
		// interaction is configured using input modes
		GraphViewerInputMode inputMode = new GraphViewerInputMode();
		// The input mode selects nothing; selection and highlighting are driven by changeSelection
		// and the wrappers instead.
		inputMode.setSelectableItems(GraphItemTypes.NONE);
		inputMode.setFocusableItems(GraphItemTypes.NODE);

		// disable panning
		inputMode.getMoveViewportInputMode().setEnabled(false);

		graphControl.setInputMode(inputMode);

		// configure tooltips
		inputMode.setToolTipItems(GraphItemTypes.NODE);
		// Only nodes are tooltip items, so the queried item is cast to INode below.
		inputMode
				.addQueryItemToolTipListener((sender, eventArgs) -> {
					// Leaves a tooltip set by an earlier handler untouched.
					if (eventArgs.isHandled()) {
						return;
					}

					INode hitNode = (INode) eventArgs.getItem();

					// Scans every map entry and uses the tooltip text of the first wrapper whose
					// node equals the hovered node; if none matches, no tooltip is shown.
					for (EntityModel model : rsModelMap.keySet()) {
						if (rsModelMap.get(model) != null
								&& rsModelMap.get(model).getNode() != null
								&& rsModelMap.get(model).getNode()
										.equals(hitNode)) {
							eventArgs.setToolTip(new Tooltip(rsModelMap
									.get(model).getToolTip()));
							return;
						}
					}
				});

		// initialize mouseWheel behavior to be able to: zoom with mouse scroll,
		// scroll up and down
		graphControl.setMouseWheelBehavior(MouseWheelBehaviors.ZOOM
				.or(MouseWheelBehaviors.SCROLL));
		// Scales how far each wheel step scrolls.
		graphControl.setMouseWheelScrollFactor(10);

		// All three built-in indicators are off, so selection, focus and highlight show only
		// through the wrappers' own applyUserSelection styling.
		graphControl.getSelectionIndicatorManager().setEnabled(false);
		graphControl.getFocusIndicatorManager().setEnabled(false);
		graphControl.getHighlightIndicatorManager().setEnabled(false);
	}

	/**
	 * Supplies defaults for items that get no style of their own: 40x40 orange shiny plates, gray
	 * polylines with a default target arrow, and black 10-point labels on a white box with a black
	 * border.
	 */
	private void setDefaultStyle() {
		ShinyPlateNodeStyle defaultNodeStyle = new ShinyPlateNodeStyle();
		defaultNodeStyle.setPaint(Color.ORANGE);
		graph.getNodeDefaults().setStyle(defaultNodeStyle);
		graph.getNodeDefaults().setSize(new SizeD(40, 40));

		PolylineEdgeStyle defaultEdgeStyle = new PolylineEdgeStyle();
		defaultEdgeStyle.setPen(Pen.getGray());
		defaultEdgeStyle.setTargetArrow(IArrow.DEFAULT);
		graph.getEdgeDefaults().setStyle(defaultEdgeStyle);

		DefaultLabelStyle defaultLabelStyle = new DefaultLabelStyle();
		defaultLabelStyle.setFont(new Font(LABEL_FONT_SIZE));
		defaultLabelStyle.setTextPaint(Color.BLACK);
		defaultLabelStyle.setBackgroundPen(Pen.getBlack());
		defaultLabelStyle.setBackgroundPaint(Color.WHITE);
		graph.getEdgeDefaults().getLabelDefaults().setStyle(defaultLabelStyle);
		graph.getNodeDefaults().getLabelDefaults().setStyle(defaultLabelStyle);
	}

	/**
	 * Prepares the currently selected Routing Service 3 in the viewer and
	 * populates the graph.
	 */
	private void prepareGraph() {
		// Template styles load through this class's class loader.
		AbstractTemplateStyle.setClassLoader(getClass().getClassLoader());

		// Builds the whole node hierarchy synchronously before the first layout.
		createRoutingServiceNode();

		Runnable updateGraphTask = new Runnable() {
			@Override
			public void run() {
				// The task checks graph first, and updateGraph returns at once when the listener
				// reports no pending change.
				if (graph != null) {
					updateGraph();
				}
			}
		};
		// Five worker threads run the check every 5 seconds, first after 5 seconds; the actual
		// graph changes are posted to the FX thread by updateGraph.
		scheduledPool = Executors.newScheduledThreadPool(5);
		scheduledPool.scheduleAtFixedRate(updateGraphTask, 5, 5,
				TimeUnit.SECONDS);
	}

	/**
	 * Removing the service node cascades to every descendant node. shutdown stops future runs but
	 * lets a running check finish.
	 */
	public void closeGraph() {
		if (rsModelMap.containsKey(routingService3)) {
			removeNode(routingService3);
		}
		if (scheduledPool != null) {
			scheduledPool.shutdown();
		}
	}

	/**
	 * Order matters: zero sizes are fixed before the layout runs, and the post-layout pass,
	 * pinning and content rect update work on the positions the layout produced.
	 */
	private void applyLayout() {
		preLayoutCalculations();

		// The horizontal layout is used for groups that have no algorithm in mapper; mapper's
		// entries select the algorithm for the other groups.
		RecursiveGroupLayout graphLayout = new RecursiveGroupLayout(
				RSLayoutProvider.getHorizontalLayout());
		layoutMapping.setMapper(mapper);
		layoutData.setGroupNodeLayouts(layoutMapping);

		LayoutUtilities.applyLayout(graph, graphLayout, layoutData);
		postLayoutCalculations();
		fixRoutingServiceNodePosition();
		updateViewRect();
	}

	/**
	 * Moves the service node and all its descendants by the negative of its top-left corner, so
	 * the node ends at (0, 0). E.g. a corner at (35, -12) moves everything by (-35, 12). It
	 * requires the service node in rsModelMap.
	 */
	private void fixRoutingServiceNodePosition() {
		recursiveNodeMovement(
				rsModelMap.get(routingService3).getNode(),
				-rsModelMap.get(routingService3).getNode().getLayout()
						.getTopLeft().x,
				-rsModelMap.get(routingService3).getNode().getLayout()
						.getTopLeft().y);
	}

	/**
	 * Recomputes the content rect from the graph, then shifts its corner by half the width on both
	 * axes and doubles both sizes. E.g. (0, 0, 400, 300) becomes (-200, -200, 800, 600).
	 */
	private void updateViewRect() {
		graphControl.updateContentRect();
		RectD contentRect = graphControl.getContentRect();
		// Need to override the width and height of the content rect to limit
		// view to top.
		double topLeftX = contentRect.getTopLeft().x - contentRect.width / 2;
		double topLeftY = contentRect.getTopLeft().y - contentRect.width / 2;
		RectD rd = new RectD(topLeftX, topLeftY, contentRect.width * 2,
				contentRect.height * 2);

		graphControl.setContentRect(rd);
	}

	/**
	 * Runs over every node in the graph, not only mapped ones, before each layout.
	 */
	private void preLayoutCalculations() {
		// eliminating node with 0 size to prevent layout processing problems
		for (INode node : graph.getNodes()) {
			boolean updateSize = false;
			double width = node.getLayout().getWidth();
			double height = node.getLayout().getHeight();
			// Only non-positive sizes change and the top-left corner stays. E.g. a 0x20 node
			// becomes 1x20 and a -5x-5 node becomes 1x1.
			if (node.getLayout().getWidth() <= 0) {
				updateSize = true;
				width = 1;
			}
			if (node.getLayout().getHeight() <= 0) {
				updateSize = true;
				height = 1;
			}

			if (updateSize) {
				this.graph.setNodeLayout(
						node,
						new RectD(node.getLayout().getTopLeft(), new SizeD(
								width, height)));
			}
		}
	}

	/**
	 * First pass: wrappers that resize themselves apply their own calculation, while the remaining
	 * inputs, outputs, routes, sessions, domain routes and connections contribute extents. The
	 * route extents then dictate processor, session, input and output positions, and domain routes
	 * widen for connection references and wide connection rows. fixNodes writes everything back
	 * only when at least one input node was found.
	 */
	private void postLayoutCalculations() {
		// need to fix the spacing of input and output nodes
		double inputPosition = 0;
		double outputPosition = 0;
		double inputSize = 0;
		double outputSize = 0;
		boolean inputAssigned = false;
		boolean outputAssigned = false;

		// processor nodes are centered in the internal routes boundaries
		double processorPosition = 0;

		// fixing routes to have the same width in every group of inputs,
		// outputs, and processor
		double routeMinX = 0;
		double routeMaxX = 0;
		double routeWidth = 0;
		boolean routeAssigned = false;

		// Fixing session size to have the same size as the routes
		double sessionMinX = 0;
		double sessionMaxX = 0;
		boolean sessionAssigned = false;

		// Fixing the DR size to the session size
		double domainRouteMinX = 0;
		double domainRouteMaxX = 0;
		boolean domainRouteAssigned = false;

		// The connection positions overwrite the DR position
		double connectionMinX = 0;
		double connectionMaxX = 0;
		boolean connectionPositionAssigend = false;

		// The connection reference nodes position is defined based on the
		// internal routes boundary
		for (EntityModel model : rsModelMap.keySet()) {
			// The test is on the wrapper, so an entity whose wrapper resizes itself never reaches
			// its entity-type branch below.
			if (rsModelMap.get(model) instanceof IRSLayoutResizableWrapper) {
				((IRSLayoutResizableWrapper) rsModelMap.get(model))
						.applyLayoutCalculation();
			} else if (model instanceof Routing3RouteInput) {
				if (graph.contains(rsModelMap.get(model).getNode())) {
					double xCenter = rsModelMap.get(model).getNode()
							.getLayout().getCenter().x;
					// need to find the left-most layout center for the input
					// nodes
					inputPosition = !(xCenter < inputPosition)
							&& inputAssigned ? inputPosition : xCenter;
					inputAssigned = true;
					inputSize = rsModelMap.get(model).getNode().getLayout()
							.toSizeD().width;
				}
			} else if (model instanceof Routing3RouteOutput) {
				if (graph.contains(rsModelMap.get(model).getNode())) {
					double xCenter = rsModelMap.get(model).getNode()
							.getLayout().getCenter().x;
					// need to find the right-most layout center for the output
					// nodes
					outputPosition = !(xCenter > outputPosition)
							&& outputAssigned ? outputPosition : xCenter;
					outputAssigned = true;
					outputSize = rsModelMap.get(model).getNode().getLayout()
							.toSizeD().width;
				}
			} else if (model instanceof Routing3Route
					&& rsModelMap.get(model) != null) {
				// A route counts if it is in the graph, and the first route seen counts even when
				// it is not, which seeds the values.
				if (graph.contains(rsModelMap.get(model).getNode())
						|| !routeAssigned) {
					double minX = rsModelMap.get(model).getNode().getLayout()
							.getTopLeft().x;
					double width = rsModelMap.get(model).getNode().getLayout()
							.getWidth();

					// Need to find the left-most x coordinate of any internal
					// route node.
					routeMinX = !(minX < routeMinX) && routeAssigned ? routeMinX
							: minX;
					// Need to find the width of the widest internal route
					// node.
					routeWidth = !(width > routeWidth) && routeAssigned ? routeWidth
							: width;
					routeAssigned = true;
				}
			} else if (model instanceof Routing3Session) {
				Routing3Session session = (Routing3Session) model;
				// Sessions without routes are skipped here and are centred on their parent later
				// in fixNodes.
				if (!session.getRoutes().isEmpty()
						&& (graph.contains(rsModelMap.get(model).getNode()) || !sessionAssigned)) {
					double minX = rsModelMap.get(model).getNode().getLayout()
							.getTopLeft().x;
					double maxX = rsModelMap.get(model).getNode().getLayout()
							.getTopRight().x;

					sessionMinX = !(minX < sessionMinX) && sessionAssigned ? sessionMinX
							: minX;

					sessionMaxX = !(maxX > sessionMaxX) && sessionAssigned ? sessionMaxX
							: maxX;
					sessionAssigned = true;
				}
			} else if (model instanceof Routing3DomainRoute) {
				if (graph.contains(rsModelMap.get(model).getNode())) {
					double minX = rsModelMap.get(model).getNode().getLayout()
							.getTopLeft().x;
					double maxX = rsModelMap.get(model).getNode().getLayout()
							.getTopRight().x;
					domainRouteMinX = !(minX < domainRouteMinX)
							&& domainRouteAssigned ? domainRouteMinX : minX;

					domainRouteMaxX = !(maxX > domainRouteMaxX)
							&& domainRouteAssigned ? domainRouteMaxX : maxX;
					domainRouteAssigned = true;
				}
			} else if (model instanceof Routing3Connection) {
				if (graph.contains(rsModelMap.get(model).getNode())) {
					double minX = rsModelMap.get(model).getNode().getLayout()
							.getTopLeft().x;
					double maxX = rsModelMap.get(model).getNode().getLayout()
							.getTopRight().x;

					connectionMinX = !(minX < connectionMinX)
							&& connectionPositionAssigend ? connectionMinX
							: minX;

					connectionMaxX = !(maxX > connectionMaxX)
							&& connectionPositionAssigend ? connectionMaxX
							: maxX;
					connectionPositionAssigend = true;
				}
			}
		}
		// the route boundaries define the processor, session, input and output
		// positions
		if (routeAssigned) {
			// With the example min 40 and width 300: max 340, processor centre 190, session
			// spanning 40 minus the route's left inset to 340 plus its right inset, input centre
			// 40 + input left inset + inputSize/2, and output centre 340 - output right inset -
			// outputSize/2. The session extents collected in the loop are replaced.
			routeMaxX = routeMinX + routeWidth;
			processorPosition = (routeMinX + routeMaxX) / 2;
			sessionMinX = routeMinX
					- RSNodeStyleProvider.getRouteStyle().getInsets().getLeft();
			sessionMaxX = routeMaxX
					+ RSNodeStyleProvider.getRouteStyle().getInsets()
							.getRight();
			sessionAssigned = true;
			inputPosition = routeMinX
					+ RSNodeStyleProvider.getInputNodeStyle().getInsets()
							.getLeft() + inputSize / 2;
			outputPosition = routeMaxX
					- RSNodeStyleProvider.getOutputNodeStyle().getInsets()
							.getRight() - outputSize / 2;

		}
		if (!connectionRefMap.isEmpty()) {
			// grow the width of the dr based on the size of the connection
			// reference nodes
			double domainRouteSeparation = 2 * connectionRefMap
					.entrySet()
					.iterator()
					.next()
					.getValue() // get the input node
					.getLayout().getWidth(); // get its width
			domainRouteMinX = sessionMinX - domainRouteSeparation;
			domainRouteMaxX = sessionMaxX + domainRouteSeparation;

			domainRouteAssigned = true;
		} else if (sessionAssigned) {
			// if no routes to apply the changes then the session sets the DR
			// to fit its size and the DR will fit with its insets
			domainRouteMinX = sessionMinX
					- RSNodeStyleProvider.getSessionStyle().getInsets()
							.getLeft();
			domainRouteMaxX = sessionMaxX
					+ RSNodeStyleProvider.getSessionStyle().getInsets()
							.getRight();
		}

		/*
		 * The DR grow should happen by in both x-coordinates only if its width
		 * is smaller than the connections width.
		 */
		if (connectionPositionAssigend
				&& (connectionMaxX - connectionMinX > domainRouteMaxX
						- domainRouteMinX)) {
			double drGrow = ((connectionMaxX - connectionMinX) - (domainRouteMaxX - domainRouteMinX)) / 2;
			domainRouteMinX = domainRouteMinX
					- (drGrow + RSNodeStyleProvider.getConnectionStyle()
							.getInsets().left);
			domainRouteMaxX = domainRouteMaxX
					+ (drGrow + RSNodeStyleProvider.getConnectionStyle()
							.getInsets().right);
		}

		// Without any input node in the graph the collected values are discarded and nodes keep
		// the layout's positions.
		if (inputAssigned) {
			fixNodes(inputPosition, outputPosition, processorPosition,
					routeMinX, routeMaxX, sessionMinX, sessionMaxX,
					domainRouteMinX, domainRouteMaxX);
		}
	}

	/**
	 * Writes the values from postLayoutCalculations back to the graph. Inputs, outputs and
	 * processors change only their x centre; routes, sessions, domain routes and the service node
	 * get new x extents with unchanged top and height. Sessions without routes and every domain
	 * route in the graph are collected and later centred on their parent nodes. Connection
	 * references are placed last.
	 */
	private void fixNodes(double inputPosition, double outputPosition,
			double processorPosition, double routeMinX, double routeMaxX,
			double sessionMinX, double sessionMaxX, double domainRouteMinX,
			double domainRouteMaxX) {
		// needed for nodes that are not self-sized
		ArrayList<EntityModel> nodesToFix = new ArrayList<EntityModel>();

		for (EntityModel model : rsModelMap.keySet()) {
			if (model instanceof Routing3RouteInput) {
				INode inputNode = rsModelMap.get(model).getNode();

				if (graph.contains(inputNode)) {
					PointD nodePosition = new PointD(inputPosition, inputNode
							.getLayout().getCenter().y);

					this.graph.setNodeCenter(inputNode, nodePosition);
				}
			} else if (model instanceof Routing3RouteOutput) {
				INode outputNode = rsModelMap.get(model).getNode();
				if (graph.contains(outputNode)) {

					PointD nodePosition = new PointD(outputPosition, outputNode
							.getLayout().getCenter().y);

					this.graph.setNodeCenter(outputNode, nodePosition);
				}
			} else if (model instanceof Routing3Processor) {
				INode processorNode = rsModelMap.get(model).getNode();
				if (graph.contains(processorNode)) {
					PointD nodePosition = new PointD(processorPosition,
							processorNode.getLayout().getCenter().y);

					this.graph.setNodeCenter(processorNode, nodePosition);
				}
			} else if (model instanceof Routing3Route) {
				INode routeNode = rsModelMap.get(model).getNode();
				if (graph.contains(routeNode)) {
					RectD nodeRectD = new RectD(routeMinX, routeNode
							.getLayout().getTopLeft().y, routeMaxX - routeMinX,
							routeNode.getLayout().getHeight());
					this.graph.setNodeLayout(routeNode, nodeRectD);
				}
			} else if (model instanceof Routing3Session) {
				INode sessionNode = rsModelMap.get(model).getNode();
				Routing3Session session = (Routing3Session) model;
				// The shift is measured before setNodeLayout, while the node still has its old
				// centre. E.g. a centre moving from 200 to 230 moves the auto-routes container 30
				// to the right.
				double movingDistance = 0;
				if (!session.getRoutes().isEmpty()) {
					if (graph.contains(sessionNode)) {
						RectD nodeRectD = new RectD(sessionMinX, sessionNode
								.getLayout().getTopLeft().y, sessionMaxX
								- sessionMinX, sessionNode.getLayout()
								.getHeight());
						movingDistance = nodeRectD.getCenter().x
								- rsModelMap.get(model).getNode().getLayout()
										.getCenter().x;
						this.graph.setNodeLayout(sessionNode, nodeRectD);

						recursiveNodeMovement(
								((SessionModelWrapper) rsModelMap.get(model))
										.getAutoRoutesContainer(),
								movingDistance, 0D);
					}
				} else {
					nodesToFix.add(model);
				}
			} else if (model instanceof Routing3DomainRoute) {
				INode drNode = rsModelMap.get(model).getNode();
				if (graph.contains(drNode)) {
					DomainRouteModelWrapper drWrapper = (DomainRouteModelWrapper) rsModelMap
							.get(model);
					RectD nodeRectD = drWrapper.getNode().getLayout().toRectD();
					Routing3DomainRoute domainRoute = (Routing3DomainRoute) model;
					// A domain route with children is stretched to the shared domain route
					// extents; a childless one is only centred horizontally on the service node.
					if (domainRoute.getChildren().size() != 0) {
						nodeRectD = new RectD(domainRouteMinX, drNode
								.getLayout().getTopLeft().y, domainRouteMaxX
								- domainRouteMinX, drNode.getLayout()
								.getHeight());
						this.graph.setNodeLayout(drNode, nodeRectD);
					} else {
						this.graph.setNodeCenter(drNode, new PointD(
								rsModelMap.get(routingService3).getNode()
										.getLayout().getCenter().x,
								drNode.getLayout().getCenter().y));
					}
					// need to move both the dr and its connections
					double movementDistance = nodeRectD.getCenterX()
							- drWrapper.getConnectionsContainer().getLayout()
									.getCenter().getX();

					if (movementDistance != 0) {
						recursiveNodeMovement(
								drWrapper.getConnectionsContainer(),
								movementDistance, 0);
					}
					nodesToFix.add(model);
				}
			} else if (model instanceof RoutingService3) {
				INode rsNode = rsModelMap.get(model).getNode();
				if (graph.contains(rsNode)) {
					// The service node wraps the domain route extents plus the root insets. E.g.
					// domain route from -60 to 460 with insets 20 each gives minX -80 and width
					// 560. If the wrapper's minimum size is 700, the 140 shortfall is split so
					// minX moves left by 70 plus the connection's left inset.
					double minX = domainRouteMinX
							- RSNodeStyleProvider.getRoutingRootStyle()
									.getInsets().left;
					double width = domainRouteMaxX
							- domainRouteMinX
							+ RSNodeStyleProvider.getRoutingRootStyle()
									.getInsets().left
							+ RSNodeStyleProvider.getRoutingRootStyle()
									.getInsets().right;

					double growingWidth = ((RoutingServiceModelWrapper) rsModelMap
							.get(routingService3)).getMinNodeSize() - width;
					if (growingWidth > 0) {
						minX = minX
								- (growingWidth / 2 + RSNodeStyleProvider
										.getConnectionStyle().getInsets().left);
						width = width
								+ (growingWidth + RSNodeStyleProvider
										.getConnectionStyle().getInsets().right);
					}

					RectD nodeRectD = new RectD(minX,
							rsNode.getLayout().getTopLeft().y, width, rsNode
									.getLayout().getHeight());
					this.graph.setNodeLayout(rsNode, nodeRectD);
				}
			}
		}

		// Each collected node is moved, with its descendants, so its x centre matches its
		// parent's. Domain routes therefore end centred on the service node. A parent absent from
		// rsModelMap gives a move of 0.
		for (EntityModel fixModel : nodesToFix) {
			if (fixModel.getParent() != null) {
				double move = 0;
				if (rsModelMap.containsKey(fixModel.getParent())
						&& rsModelMap.containsKey(fixModel.getParent())) {
					move = rsModelMap.get(fixModel.getParent()).getNode()
							.getLayout().getCenter().getX()
							- rsModelMap.get(fixModel).getNode().getLayout()
									.getCenter().getX();
				}
				recursiveNodeMovement(rsModelMap.get(fixModel).getNode(), move,
						0);
			}
		}

		// A reference is placed only when both it and its endpoint are in the graph. It goes left
		// of the session when the endpoint's left x is before the processor centre, otherwise
		// right, at its endpoint's y. E.g. width 30 and sessionMinX 0 put its centre at x -30.
		for (INode ref : connectionRefMap.keySet()) {
			if (graph.contains(ref) && graph.contains(connectionRefMap.get(ref))) {
				if (connectionRefMap.get(ref).getLayout().getTopLeft().x < processorPosition) {
					// left side
					PointD refNodePosition = new PointD(
							sessionMinX - ref.getLayout().getWidth(),
							connectionRefMap.get(ref).getLayout().getCenter().y);
					this.graph.setNodeCenter(ref, refNodePosition);
				} else {
					// right side
					PointD refNodePosition = new PointD(
							sessionMaxX + ref.getLayout().getWidth(),
							connectionRefMap.get(ref).getLayout().getCenter().y);
					this.graph.setNodeCenter(ref, refNodePosition);
				}
			}
		}
	}

	/**
	 * Moves the node's centre by the distances, shifts the bends of every edge whose source is
	 * this node, then recurses into each child. Edges leaving a child are handled when the
	 * recursion reaches that child. Nodes not in the graph are ignored along with their subtree.
	 */
	private void recursiveNodeMovement(INode node, double xDistance,
			double yDistance) {
		if (graph.contains(node)) {
			this.graph.setNodeCenter(node, new PointD(node.getLayout()
					.getCenter().getX()
					+ xDistance, node.getLayout().getCenter().getY()
					+ yDistance));

			for (IEdge connectedEdges : this.graph.getEdges()) {
				if (connectedEdges.getSourceNode().equals(node)) {
					for (IBend bend : connectedEdges.getBends()) {
						this.graph.setBendLocation(bend,
								new PointD(bend.getLocation().getX()
										+ xDistance, bend.getLocation().getY()
										+ yDistance));
					}
				}
			}

			for (INode childNode : this.graph.getChildren(node)) {
				recursiveNodeMovement(childNode, xDistance, yDistance);
			}
		}
	}

	/**
	 * Recomputes the content bounds and fits the view to the graph; callers that must keep the
	 * user's view save zoom and view point around this call.
	 */
	private void fitViewAndContent() {
		this.graphControl.fitContent();
		this.graphControl.fitGraphBounds();

	}

	/**
	 * The same listener instance is added to every entity, so all structural events end up in one
	 * pending list.
	 */
	private void attachStructuralListener(EntityModel entityModel) {
		entityModel.addChildEventListener(structuralListener);
	}

	private void createRoutingServiceNode() {

		// The service wrapper is stored and observed before any domain route is built.
		RoutingServiceModelWrapper rsWrapper = new RoutingServiceModelWrapper(
				routingService3, graph, mapper, control);
		rsWrapper.createNode();
		rsWrapper.setGraphSelectionObserver(this);

		rsModelMap.put(routingService3, rsWrapper);
		attachStructuralListener(routingService3);

		for (Routing3DomainRoute domainRoute : routingService3.getDomainRoutes()) {
			// An entity with no configuration is skipped along with its whole subtree, since its
			// children are only created from inside its own creation method.
			if (verifyAdminEntity(domainRoute)) {
				// for each domain route, create a new node wrapper for it and
				// add it to the Routing Service node wrapper
				rsWrapper.addDomainRoute(createDomainRouteNode(domainRoute));
			}
		}
	}

	/**
	 * 
	 * @param domainRoute
	 * @return a DomainRouteModelWrapper of the Routing 3 domain route pass as
	 *         parameter
	 */
	private DomainRouteModelWrapper createDomainRouteNode(
			Routing3DomainRoute domainRoute) {

		// Connections are created before sessions because inputs and outputs deeper in the
		// sessions look up their connection's wrapper in rsModelMap to build references.
		DomainRouteModelWrapper drWrapper = new DomainRouteModelWrapper(
				domainRoute, graph, mapper, control);
		drWrapper.createNode();
		drWrapper.setGraphSelectionObserver(this);

		rsModelMap.put(domainRoute, drWrapper);
		attachStructuralListener(domainRoute);

		// Connections are added without the configuration check used for domain routes, sessions
		// and routes.
		for (Routing3Connection connection : domainRoute.getConnections()) {
			// for each connection in the domain route, create a new
			// wrapper and add it to the domain wrapper
			drWrapper.addConnection(createConnectionNode(connection));
		}

		// session creation
		for (Routing3Session session : domainRoute.getSessions()) {
			if (verifyAdminEntity(session)) {
				EntityModelWrapper sessionWrapper = createSessionNode(session,
						domainRoute);
				drWrapper.addSession(sessionWrapper);
			}
		}
		return drWrapper;
	}

	/**
	 * 
	 * @param connection
	 * @return a ConnectionModelWrapper of the Routing 3 connection passed as
	 *         parameter.
	 */
	private EntityModelWrapper createConnectionNode(
			Routing3Connection connection) {
		// The structural listener is attached before the node is created; the wrapper is put into
		// rsModelMap after that.
		ConnectionModelWrapper connectionWrapper = new ConnectionModelWrapper(
				connection, graph, control);
		attachStructuralListener(connection);
		connectionWrapper.createNode();
		connectionWrapper.setGraphSelectionObserver(this);

		rsModelMap.put(connection, connectionWrapper);
		return connectionWrapper;
	}

	/**
	 * 
	 * @param session
	 * @param domainRoute
	 *            to be used to create the connection references to the
	 *            connections in the domain route of the pass session if
	 *            inputs/outputs have a connection reference defined.
	 * @return a SessionModelWrapper of the Routing 3 session passed as
	 *         parameter.
	 */
	private EntityModelWrapper createSessionNode(Routing3Session session,
			Routing3DomainRoute domainRoute) {
		SessionModelWrapper sessionWrapper = new SessionModelWrapper(session,
				graph, mapper, control);
		sessionWrapper.createNode();
		sessionWrapper.setGraphSelectionObserver(this);

		rsModelMap.put(session, sessionWrapper);
		attachStructuralListener(session);

		// Auto-routes go into the map before routes so createRouteNode can find each route's
		// creator.
		for (Routing3AutoRoute autoRoute : session.getAutoRoutes()) {
			if (verifyAdminEntity(autoRoute)) {
				sessionWrapper.addAutoRoute(createAutoRouteNode(autoRoute));
			}
		}

		// create internal routes
		for (Routing3Route route : session.getRoutes()) {
			if (verifyAdminEntity(route)) {
				sessionWrapper.addRoute(createRouteNode(route, domainRoute));
			}
		}
		return sessionWrapper;
	}

	private EntityModelWrapper createAutoRouteNode(
			Routing3AutoRoute autoRoute) {
		AutoRouteModelWrapper autoRouteWrapper = new AutoRouteModelWrapper(
				autoRoute, graph, control);
		autoRouteWrapper.createNode();
		autoRouteWrapper.setGraphSelectionObserver(this);

		rsModelMap.put(autoRoute, autoRouteWrapper);
		return autoRouteWrapper;
	}

	private EntityModelWrapper createRouteNode(Routing3Route route,
			Routing3DomainRoute domainRoute) {
		// Builds the route group, links it to its creating auto-route, then creates one processor
		// node and the inputs and outputs that connect to that processor's node.
		RouteModelWrapper routeWrapper = new RouteModelWrapper(route, graph,
				mapper, control);
		routeWrapper.createNode();
		routeWrapper.setGraphSelectionObserver(this);
		// The auto-route that created this route is linked only when it is in the map.
		// createSessionNode adds auto-routes before routes for this reason.
		if (route.getAutoRouteCreator() != null) {
			// A creator missing from rsModelMap, e.g. one skipped for lacking configuration,
			// leaves the route unlinked.
			AutoRouteModelWrapper arWrapper = (AutoRouteModelWrapper) rsModelMap
					.get(route.getAutoRouteCreator());
			if (arWrapper != null) {
				arWrapper.linkRoute(routeWrapper);
				routeWrapper.setAutoRouteReference(arWrapper);
			}
		}

		rsModelMap.put(route, routeWrapper);
		attachStructuralListener(route);

		// The processor gets no configuration check, so every created route has a processor node.
		ProcessorModelWrapper processorWrapper = new ProcessorModelWrapper(
				route.getProcessor(), graph, control);
		processorWrapper.createNode();
		processorWrapper.setGraphSelectionObserver(this);
		routeWrapper.addProcessor(processorWrapper);
		attachStructuralListener(route.getProcessor());

		// Keyed by the entity the wrapper reports, which removeNode uses to find and delete the
		// processor node.
		rsModelMap.put(processorWrapper.getEntityModel(), processorWrapper);
		for (Routing3RouteInput input : route.getInputs()) {
			if (verifyAdminEntity(input)) {
				routeWrapper.addInput(createInputNode(input,
						processorWrapper.getNode(), domainRoute));
			}
		}

		for (Routing3RouteOutput output : route.getOutputs()) {
			if (verifyAdminEntity(output)) {
				routeWrapper.addOutput(createOutputNode(output,
						processorWrapper.getNode(), domainRoute));
			}
		}
		return routeWrapper;
	}

	private EntityModelWrapper createInputNode(Routing3RouteInput input,
			INode processorNode, Routing3DomainRoute domainRoute) {
		// The input node is created with the processor node, which it links to.
		InputModelWrapper inputWrapper = new InputModelWrapper(input, graph,
				processorNode, control);
		inputWrapper.createNode();
		inputWrapper.setGraphSelectionObserver(this);
		// Registering as an observer and then pushing the current flags makes a newly added input
		// show the metrics currently checked in the menu.
		statisticObservers.add(inputWrapper);
		inputWrapper.notifySelectedStatistic(selectedMetrics);

		rsModelMap.put(input, inputWrapper);
		attachStructuralListener(input);
		// The reference is created at once when the connection is set; otherwise a polling thread
		// waits for it.
		if (input.getConnection() != null) {
			createConnectionReference(inputWrapper, domainRoute);
		} else {
			delayedConnectionReferenceCreation(inputWrapper, domainRoute);
		}
		return inputWrapper;
	}

	/**
	 * Works only for input and output wrappers. When the connection's wrapper is in rsModelMap, it
	 * asks that wrapper for a new reference node, records reference to endpoint node, adds the
	 * reference to the domain route wrapper and attaches it to the endpoint. If the connection
	 * wrapper is absent, nothing is created and nothing retries.
	 */
	private void createConnectionReference(EntityModelWrapper wrapper,
			Routing3DomainRoute domainRoute) {
		if (wrapper.getEntityModel() instanceof Routing3RouteInput) {

			Routing3RouteInput input = (Routing3RouteInput) wrapper
					.getEntityModel();
			InputModelWrapper inputWrapper = (InputModelWrapper) wrapper;

			if (rsModelMap.containsKey(input.getConnection())) {
				INode refNode = ((ConnectionModelWrapper) rsModelMap.get(input
						.getConnection())).createReference();

				connectionRefMap.put(refNode, inputWrapper.getNode());
				((DomainRouteModelWrapper) rsModelMap.get(domainRoute))
						.addConnectionReference(refNode);
				inputWrapper.attachReference(refNode);
			}

		} else if (wrapper.getEntityModel() instanceof Routing3RouteOutput) {

			Routing3RouteOutput output = (Routing3RouteOutput) wrapper
					.getEntityModel();
			OutputModelWrapper outputWrapper = (OutputModelWrapper) wrapper;

			if (rsModelMap.containsKey(output.getConnection())) {
				INode refNode = ((ConnectionModelWrapper) rsModelMap
						.get(output.getConnection())).createReference();

				connectionRefMap.put(refNode, outputWrapper.getNode());
				((DomainRouteModelWrapper) rsModelMap.get(domainRoute))
						.addConnectionReference(refNode);
				outputWrapper.attachReference(refNode);
			}
		}
	}

	/**
	 * Create new thread to wait for connection to be available.
	 * 
	 * @param wrapper
	 * @param domainRoute
	 */
	private void delayedConnectionReferenceCreation(
			final EntityModelWrapper wrapper, final Routing3DomainRoute domainRoute) {
		// One thread per waiting input or output, started at once.
		Thread inputConnectionThread = new Thread(new Runnable() {

			@Override
			public void run() {
				boolean connectionCreated = false;
				while (!connectionCreated) {
					try {
						// Polls once per second; an interrupt only ends the current wait early.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					// if canvas is disposed while waiting, do nothing.
					if (canvasDisposed) {
						return;
					}
					if (wrapper instanceof OutputModelWrapper) {
						connectionCreated = ((Routing3RouteOutput) wrapper
								.getEntityModel()).getConnection() != null;
					} else if (wrapper instanceof InputModelWrapper) {
						connectionCreated = ((Routing3RouteInput) wrapper
								.getEntityModel()).getConnection() != null;
					}
				}
				// Graph changes run on the FX thread. The post-layout pass is rerun so the
				// session, domain route and service node sizes account for the new reference.
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						createConnectionReference(wrapper, domainRoute);
						// need to run again the post layout calculations to fix the
						// position and size of the session, dr, and rs once a
						// connection reference is
						// created.
						postLayoutCalculations();
					}
				});
			}
		});
		inputConnectionThread.start();
	}

	private EntityModelWrapper createOutputNode(Routing3RouteOutput output,
			INode processorNode, Routing3DomainRoute domainRoute) {
		OutputModelWrapper outputWrapper = new OutputModelWrapper(output, graph,
				processorNode, control);
		outputWrapper.createNode();
		outputWrapper.setGraphSelectionObserver(this);
		statisticObservers.add(outputWrapper);
		outputWrapper.notifySelectedStatistic(selectedMetrics);

		rsModelMap.put(output, outputWrapper);
		attachStructuralListener(output);
		if (output.getConnection() != null) {
			createConnectionReference(outputWrapper, domainRoute);
		} else {
			delayedConnectionReferenceCreation(outputWrapper, domainRoute);
		}
		return outputWrapper;
	}

	/**
	 * Returns false and logs a warning with the entity's kind when its configuration is null, and
	 * true otherwise.
	 */
	private boolean verifyAdminEntity(
			ServiceAdminEntity<?, ?, ?> adminEntity) {
		if (adminEntity.getConfig() == null) {
			logger.warn(adminEntity.getKind()
					+ " configuration is not available. This component is not available to be visualized in the graph.");
			return false;
		}
		return true;
	}

	/**
	 * updates the graph based on the events that were received by the
	 * structural listener, during the scheduled graph update.
	 * 
	 */
	private void updateGraph() {
		// Runs on a pool thread; when there is nothing pending it returns without touching the FX
		// thread.
		if (!this.structuralListener.updateGraphRequired()) {
			return;
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {

				// store current position in the graph and zoom. This is needed
				// because every time an entity is added or removed, there is a
				// recalculation of the graph bounds which changes the graph
				// view.

				PointD graphViewPoint = graphControl.getViewPoint();
				double zoom = graphControl.getZoom();

				// Holding the listener's lock keeps its lists stable while they are read and
				// cleared.
				synchronized (structuralListener.getLock()) {

					for (RSUpdateNodeInfo node : structuralListener
							.getNewEntities()) {
						// connections need to be added before any other
						// entity model.
						if (node.getCreatedEntity() instanceof Routing3Connection) {
							if (!insertNode(node)) {
								logger.warn(node.getCreatedEntity().getName()
										+ " could not be added to the graph");
							}
						}
					}
					// This second pass also sees the connections, which now return true as already
					// present. An entity whose parent is not yet in the map fails here; e.g.
					// routes listed before their new session fail, while the session itself
					// succeeds.
					for (RSUpdateNodeInfo node : structuralListener
							.getNewEntities()) {
						if (!insertNode(node)) {
							logger.warn(node.getCreatedEntity().getName()
									+ " could not be added to the graph");
						}
					}

					// Removals run after insertions and remove each entity's child nodes along
					// with it.
					for (EntityModel node : structuralListener
							.getEntitiesToRemove()) {
						if (!removeNode(node)) {
							logger.warn("Attempting to remove "
									+ node.getName()
									+ " which is not available in the graph");
						}
					}

					// Both lists are cleared after processing, including entries that failed
					// above.
					structuralListener.clearNewEntites();
					structuralListener.clearEntitiesToRemove();
				}

				// Relayout and refitting move the view, so the zoom and view point saved at the
				// start are put back afterwards.
				applyLayout();
				fitViewAndContent();

				graphControl.setZoom(zoom);
				graphControl.setViewPoint(graphViewPoint);
			}
		};
		if (Platform.isFxApplicationThread()) {
			runnable.run();
		} else {
			Platform.runLater(runnable);
		}
	}

	/**
	 * Inserts a node to the graph if it is not already present.
	 * 
	 * @param node
	 * @return the status of the add operation.
	 */
	private boolean insertNode(RSUpdateNodeInfo node) {
		if (rsModelMap.containsKey(node.getCreatedEntity())) {
			return true;
		} else if (!rsModelMap.containsKey(node.getParentEntity())) {
			return false;
		} else if (node.getCreatedEntity() instanceof Routing3RouteInput) {
			Routing3Route route = (Routing3Route) node.getParentEntity();
			// Walks route to session to domain route, the domain route being the route's
			// grandparent; it is needed for the input's connection reference.
			Routing3DomainRoute dr = (Routing3DomainRoute) route.getParent()
					.getParent();
			Routing3RouteInput input = (Routing3RouteInput) node
					.getCreatedEntity();

			// All three must be mapped because the input links to the processor node and may place
			// a reference in the domain route.
			if (rsModelMap.containsKey(route) && rsModelMap.containsKey(dr)
					&& rsModelMap.containsKey(route.getProcessor())) {
				// create input node and link to corresponding route
				EntityModelWrapper inputWrapper = createInputNode(input,
						rsModelMap.get(route.getProcessor()).getNode(), dr);
				RouteModelWrapper rw = (RouteModelWrapper) rsModelMap
						.get(route);
				rw.addInput(inputWrapper);
				return true;
			}
		} else if (node.getCreatedEntity() instanceof Routing3RouteOutput) {
			Routing3Route route = (Routing3Route) node.getParentEntity();
			Routing3DomainRoute dr = (Routing3DomainRoute) route.getParent()
					.getParent();
			Routing3RouteOutput output = (Routing3RouteOutput) node
					.getCreatedEntity();

			if (rsModelMap.containsKey(route) && rsModelMap.containsKey(dr)
					&& rsModelMap.containsKey(route.getProcessor())) {
				// create output node and link to corresponding route
				EntityModelWrapper outputWrapper = createOutputNode(output,
						rsModelMap.get(route.getProcessor()).getNode(), dr);
				RouteModelWrapper rw = (RouteModelWrapper) rsModelMap
						.get(route);
				rw.addOutput(outputWrapper);
				return true;
			}
		} else if (node.getCreatedEntity() instanceof Routing3Route) {
			Routing3Route route = (Routing3Route) node.getCreatedEntity();
			Routing3Session session = (Routing3Session) node.getParentEntity();
			// A route's session parent is itself a child of the domain route that receives the
			// route's connection references.
			Routing3DomainRoute dr = (Routing3DomainRoute) session.getParent();

			if (rsModelMap.containsKey(session) && rsModelMap.containsKey(dr)) {
				EntityModelWrapper rw = createRouteNode(route, dr);
				SessionModelWrapper sw = (SessionModelWrapper) rsModelMap
						.get(session);
				sw.addRoute(rw);
				return true;
			}
		} else if (node.getCreatedEntity() instanceof Routing3Session) {
			Routing3DomainRoute domainRoute = (Routing3DomainRoute) node
					.getParentEntity();
			Routing3Session session = (Routing3Session) node.getCreatedEntity();
			if (rsModelMap.containsKey(domainRoute)) {
				EntityModelWrapper sessionWrapper = createSessionNode(session,
						domainRoute);
				DomainRouteModelWrapper drw = (DomainRouteModelWrapper) rsModelMap
						.get(domainRoute);
				drw.addSession(sessionWrapper);
				return true;
			}
		} else if (node.getCreatedEntity() instanceof Routing3AutoRoute) {
			Routing3Session session = (Routing3Session) node.getParentEntity();
			if (rsModelMap.containsKey(session)) {
				AutoRouteModelWrapper autoRouteWrapper = 		
						(AutoRouteModelWrapper) createAutoRouteNode((Routing3AutoRoute) node
						.getCreatedEntity());
				SessionModelWrapper sessionWrapper = (SessionModelWrapper) rsModelMap
								.get(node.getParentEntity());
				sessionWrapper.addAutoRoute(autoRouteWrapper);
				return true;
			}
		} else if (node.getCreatedEntity() instanceof Routing3DomainRoute) {
			Routing3DomainRoute domainRoute = (Routing3DomainRoute) node
					.getCreatedEntity();
			if (rsModelMap.containsKey(routingService3)) {
				DomainRouteModelWrapper drw = createDomainRouteNode(domainRoute);
				RoutingServiceModelWrapper rsmw = (RoutingServiceModelWrapper) rsModelMap
						.get(routingService3);
				rsmw.addDomainRoute(drw);
				return true;
			}
		} else if (node.getCreatedEntity() instanceof Routing3Connection) {
			Routing3Connection connection = (Routing3Connection) node
					.getCreatedEntity();
			// Adding a connection requires its parent wrapper to be a domain route wrapper, which
			// owns the connection nodes.
			if (rsModelMap.containsKey(node.getParentEntity())
					&& rsModelMap.get(node.getParentEntity()) instanceof DomainRouteModelWrapper) {
				DomainRouteModelWrapper drWrapper = (DomainRouteModelWrapper) rsModelMap
						.get(node.getParentEntity());
				// connections are not statically connected to the routes, they
				// need to be connected dynamically by creating references when
				// the routes are added.
				drWrapper.addConnection(createConnectionNode(connection));
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes a node to the graph if it is present and all its corresponding
	 * child entities.
	 * 
	 * @param model
	 * @return the status of the removal operation.
	 */
	private boolean removeNode(EntityModel model) {
		if (!rsModelMap.containsKey(model)) {
			return false;
		} else {
			if (lastSelection != null && model == lastSelection) {
				changeSelection(null);
			}

			if (model instanceof Routing3AutoRoute) {
				if (rsModelMap.containsKey(model)) {
					AutoRouteModelWrapper arWrapper = (AutoRouteModelWrapper) rsModelMap
							.get(model);
					// The auto-route is detached from its session wrapper before its node goes.
					SessionModelWrapper sessionWrapper = 
							(SessionModelWrapper) rsModelMap.get(model.getParent());
					sessionWrapper.removeAutoRoute(arWrapper);
					arWrapper.removeNode();
					rsModelMap.remove(model);
					return true;
				}
			} else if (model instanceof Routing3RouteInput) {
				if (rsModelMap.containsKey(model)) {
					InputModelWrapper inputWrapper = (InputModelWrapper) rsModelMap
							.get(model);
					// The connection wrapper is looked up before the input is removed and passed
					// to the input wrapper's removeNode; it is null when the connection is not
					// mapped.
					ConnectionModelWrapper refconnectionWrapper = (ConnectionModelWrapper) rsModelMap
							.get(((Routing3RouteInput) model).getConnection());
					// The reference map entry is keyed by the reference node, so an input with no
					// reference only logs.
					if (connectionRefMap.containsKey(inputWrapper
							.getReferenceConnectionNode())) {
						connectionRefMap.remove(inputWrapper
								.getReferenceConnectionNode());
					} else {
						logger.info("The entity: "
								+ model.getName()
								+ " does not have a connection reference attached to remove from the graph");
					}
					rsModelMap.remove(model);

					if (statisticObservers.contains(inputWrapper)) {
						statisticObservers.remove(inputWrapper);
					}
					inputWrapper.removeNode(refconnectionWrapper);
					return true;
				}
			} else if (model instanceof Routing3RouteOutput) {
				if (rsModelMap.containsKey(model)) {
					OutputModelWrapper outputWrapper = (OutputModelWrapper) rsModelMap
							.get(model);
					ConnectionModelWrapper refConnectionWrapper = (ConnectionModelWrapper) rsModelMap
							.get(((Routing3RouteOutput) model).getConnection());
					if (connectionRefMap.containsKey(outputWrapper
							.getReferenceConnectionNode())) {
						connectionRefMap.remove(outputWrapper
								.getReferenceConnectionNode());
					} else {
						logger.info("The entity: "
								+ model.getName()
								+ " does not have a connection reference attached to remove from the graph");
					}
					rsModelMap.remove(model);

					if (statisticObservers.contains(outputWrapper)) {
						statisticObservers.remove(outputWrapper);
					}

					outputWrapper.removeNode(refConnectionWrapper);
					return true;
				}
			} else if (model instanceof Routing3Processor) {
				// remove both returns the wrapper and drops the map entry.
				ProcessorModelWrapper processorWrapper = (ProcessorModelWrapper) rsModelMap
						.remove(model);
				processorWrapper.removeNode();
				rsModelMap.remove(model);
				return true;
			} else if (model instanceof Routing3Route) {
				Routing3Route route = (Routing3Route) model;
				RouteModelWrapper routeWrapper = (RouteModelWrapper) rsModelMap
						.get(route);
				for (Routing3RouteInput input : route.getInputs()) {
					// remove input nodes
					removeNode(input);
				}
				for (Routing3RouteOutput output : route.getOutputs()) {
					// remove output nodes
					removeNode(output);
				}
				// remove processor node(s)
				if (graph.contains(routeWrapper.getNode())) {
					IListEnumerable<INode> childNodes = graph
							.getChildren(routeWrapper.getNode());
					ArrayList<EntityModel> emToDelete = new ArrayList<EntityModel>();
					for (INode currentNode : childNodes) {
						Set<EntityModel> keys = rsModelMap.keySet();
						for (EntityModel modelEv : keys) {
							if (rsModelMap.get(modelEv).getNode()
									.equals(currentNode)) {
								EntityModelWrapper wrapper = rsModelMap
										.get(modelEv);
								emToDelete.add(wrapper.getEntityModel());
							}
						}
					}

					// Delete processor node
					for (EntityModel em : emToDelete) {
						removeNode(em);
					}
				}
				Routing3Session session = (Routing3Session) model.getParent();

				// The session may already be unmapped when its removal cascades here, so detaching
				// is skipped in that case.
				if (rsModelMap.containsKey(session)) {
					SessionModelWrapper sessionWrapper = (SessionModelWrapper) rsModelMap
							.get(session);
					sessionWrapper.removeRoute(routeWrapper);
				}
				routeWrapper.removeNode();
				rsModelMap.remove(model);
				return true;
			} else if (model instanceof Routing3Session) {

				removeSession(model);
				return true;

			} else if (model instanceof Routing3DomainRoute) {
				Routing3DomainRoute domainRoute = (Routing3DomainRoute) model;
				DomainRouteModelWrapper drWrapper = (DomainRouteModelWrapper) rsModelMap
						.get(domainRoute);
				// removing all remaining sessions in the domain route
				List<Routing3Session> sessionsToDelete = new ArrayList<Routing3Session>();
				// Sessions are found by scanning wrappers whose session's parent equals this
				// domain route, collected first because removeSession modifies the map being
				// iterated.
				for (EntityModelWrapper wrapper : rsModelMap.values()) {
					if (wrapper instanceof SessionModelWrapper) {
						Routing3Session session = (Routing3Session) ((SessionModelWrapper) wrapper)
								.getEntityModel();
						if (session.getParent().equals(model)) {
							sessionsToDelete.add(session);
						}
					}
				}
				for (Routing3Session session : sessionsToDelete) {
					removeSession(session);
				}
				RoutingService3 service = (RoutingService3) domainRoute
						.getParent();
				if (rsModelMap.containsKey(service)) {
					RoutingServiceModelWrapper rsWrapper = (RoutingServiceModelWrapper) rsModelMap
							.get(service);
					rsWrapper.removeDomainRoute(drWrapper);
				}
				// The domain route wrapper deletes the connection nodes; then the map entries of
				// the connections currently listed on the entity are dropped.
				drWrapper.removeConnectionNodes();
				// clean garbage
				for (Routing3Connection connection : domainRoute
						.getConnections()) {
					rsModelMap.remove(connection);
				}

				rsModelMap.remove(domainRoute);
				drWrapper.removeNode();
				return true;
			} else if (model instanceof Routing3Connection) {
				Routing3Connection connection = (Routing3Connection) model;
				ConnectionModelWrapper connectionWrapper = (ConnectionModelWrapper) rsModelMap
						.get(connection);
				connectionWrapper.deleteConnection();
				rsModelMap.remove(model);
				return true;
			} else if (model instanceof RoutingService3) {
				RoutingService3 rs3 = (RoutingService3) model;
				RoutingServiceModelWrapper rsWrapper = (RoutingServiceModelWrapper) rsModelMap
						.get(rs3);
				// Each listed domain route cascades through its sessions and connections before
				// the service wrapper removes its own node.
				for (Routing3DomainRoute dr : rs3.getDomainRoutes()) {
					removeNode(dr);
				}
				rsModelMap.remove(rs3);
				rsWrapper.removeNode();
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes routes, then auto-routes, detaches the session from its domain route wrapper if that
	 * is still mapped, then drops the entry and the node. A session without a wrapper is not
	 * handled here.
	 */
	private void removeSession(EntityModel model) {
		Routing3Session session = (Routing3Session) model;
		SessionModelWrapper sessionWrapper = (SessionModelWrapper) rsModelMap
				.get(session);
		for (Routing3Route route : session.getRoutes()) {
			removeNode(route);
		}
		for (Routing3AutoRoute ar : session.getAutoRoutes()) {
			removeNode(ar);
		}

		Routing3DomainRoute domainRoute = (Routing3DomainRoute) model
				.getParent();

		if (rsModelMap.containsKey(domainRoute)) {
			DomainRouteModelWrapper drWrapper = (DomainRouteModelWrapper) rsModelMap
					.get(domainRoute);
			drWrapper.removeSession(sessionWrapper);
		}

		rsModelMap.remove(session);
		sessionWrapper.removeNode();
	}

	/**
	 * Double-clicks select the first selected tree entity and zoom to it; plain selection changes
	 * only select. Empty selections are ignored by both listeners.
	 */
	public void setTreeViewer(RoutingService3EntitiesTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		this.treeViewer.getTreeViewer().addDoubleClickListener(
				new IDoubleClickListener() {
					public void doubleClick(DoubleClickEvent event) {
						if (event.getSelection().isEmpty()) {
							return;
						}
						if (event.getSelection() instanceof IStructuredSelection) {
							IStructuredSelection selection = (IStructuredSelection) event
									.getSelection();
							if (selection.iterator().hasNext()) {
								EntityModel model = ((EntityModelTreeNode) selection
										.iterator().next()).getEntityModel();

								changeSelection(model);
								zoomToSelection();
							}

						}
					}
				});
		this.treeViewer.getTreeViewer().addSelectionChangedListener(
				new ISelectionChangedListener() {

					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						if (event.getSelection().isEmpty()) {
							return;
						}
						if (event.getSelection() instanceof IStructuredSelection) {
							IStructuredSelection selection = (IStructuredSelection) event
									.getSelection();
							if (selection.iterator().hasNext()) {
								EntityModel model = ((EntityModelTreeNode) selection
										.iterator().next()).getEntityModel();
								changeSelection(model);
							}

						}
					}
				});
	}

	/**
	 * Returns early when the same entity is selected again. Null clears focus, un-highlights the
	 * previous entity and sets lastSelection to null. A mapped entity gets focus and highlight and
	 * is pushed to the detail, config and tree views; an unmapped one leaves the selection
	 * unchanged.
	 */
	private void changeSelection(EntityModel model) {
		if (lastSelection != null && model == lastSelection) {
			return;
		}

		if (model == null) {
			graphControl.getFocusIndicatorManager().setFocusedItem(null);
			if (lastSelection != null) {
				rsModelMap.get(lastSelection).applyUserSelection(false);
				graphControl.getSelection().setSelected(
						rsModelMap.get(lastSelection).getNode(), false);
			}
			lastSelection = model;
		}
		if (rsModelMap.get(model) != null) {
			// Graph selection is only updated when a different entity was selected before; with
			// nothing selected earlier, the new node gets focus and highlight only.
			if (lastSelection != null && model != lastSelection) {
				if (rsModelMap.containsKey(lastSelection)) {
					rsModelMap.get(lastSelection).applyUserSelection(false);
					graphControl.getSelection().setSelected(
							rsModelMap.get(lastSelection).getNode(), false);
				}
				// allow to add to current selection
				graphControl.getSelection().setSelected(
						rsModelMap.get(model).getNode(), true);
			}
			graphControl.getFocusIndicatorManager().setFocusedItem(
					rsModelMap.get(model).getNode());

			lastSelection = model;
			if (detailInfoView != null) {
				detailInfoView.setSelectedEntity(lastSelection);
			}
			if (configView != null) {
				configView.setSelectedEntity(lastSelection);
			}
			// The tree viewer is updated as well, so a selection made by clicking a graph node
			// also shows in the tree.
			if (treeViewer != null) {
				treeViewer.setSelectedEntityModel(lastSelection);
			}

			rsModelMap.get(model).applyUserSelection(true);
		}
	}

	/**
	 * Works only for mapped entities. A group node first aligns its top-left with the view. A
	 * group taller than the viewport stays aligned to its top, and a shorter one is centred at the
	 * current zoom. Other nodes are centred at the current zoom.
	 */
	private void zoomToSelection() {
		if (rsModelMap.containsKey(lastSelection)) {
			INode selectedItem = rsModelMap.get(lastSelection).getNode();
			graphControl.setCurrentItem(selectedItem);
			/*
			 * do not re zoom to a group node. if a group node must be zoomed
			 * then align the view point to the center of the group.
			 */
			PointD zoomPoint = null;
			if (graph.isGroupNode(selectedItem)) {
				graphControl.setViewPoint(selectedItem.getLayout().getTopLeft());
				// align node to the top of the view
				if (selectedItem.getLayout().toSizeD().height > graphControl
						.getViewportHeight()) {
					graphControl.setViewPoint(selectedItem.getLayout()
							.getTopLeft());
				} else {
					// center the node
					zoomPoint = new PointD(selectedItem.getLayout().getCenter().x,
							selectedItem.getLayout().getCenter().y);
					graphControl.zoomTo(zoomPoint,
							graphControl.getZoom());
				}
			} else {
				zoomPoint = new PointD(
						selectedItem.getLayout().getCenter().x,
						selectedItem.getLayout().getCenter().y);
				graphControl.zoomTo(zoomPoint,
						graphControl.getZoom());
			}
			// Finishes by fitting the service node's width, which resets the view's x and zoom and
			// keeps the y chosen above.
			fitWidthView();
		}
	}

	/**
	 * Called by wrappers when their node is clicked; it goes through the same path as tree
	 * selections.
	 */
	@Override
	public void notifyNodeSelection(EntityModelWrapper selectedItem) {
		changeSelection(selectedItem.getEntityModel());
	}

	/**
	 * The view may stay null; changeSelection skips it in that case.
	 */
	public void setDetailInfoView(Routing3EntityDetailInfo detailInfoView) {
		this.detailInfoView = detailInfoView;
	}

	/**
	 * Creates listeners to modify the viewport limitations using the
	 * routingservice and the graph content rectangles.
	 */
	private void createViewportLimitationListeners() {
		final ViewportLimiter limiter = graphControl.getViewportLimiter();
		// Update the bounds of the ViewportLimiter when the content rectangle
		// changes.
		graphControl
				.contentRectProperty()
				.addListener(
						(ChangeListener<RectD>) (observable, oldValue,
								newValue) -> updateViewPortLimiter(limiter,
								newValue, graphControl.getViewport()));

		// Update the bounds of the ViewportLimiter when the viewport changes.
		graphControl.viewportProperty().addListener(
				(observable, oldValue, newValue) -> {
					// update content rect based on the viewport
					updateViewRect();
					updateViewPortLimiter(limiter,
							graphControl.getContentRect(), newValue);
				});
	}

	/**
	 * update limiter to fit the routing service node along with a gap of
	 * HORIZONTAL_MARGIN and VERTICAL_MARGIN in the left and top side,
	 * combined with the content rectangle and the viewport.
	 * 
	 * @param limiter
	 * @param contentRect
	 * @param viewPort
	 */
	private void updateViewPortLimiter(ViewportLimiter limiter,
			RectD contentRect, RectD viewPort) {
		if (rsModelMap.get(routingService3) != null
				&& rsModelMap.get(routingService3).getNode() != null) {
			double topLeftX = rsModelMap.get(routingService3).getNode()
					.getLayout().getTopLeft().x - HORIZONTAL_MARGIN;
			double topLeftY = rsModelMap.get(routingService3).getNode()
					.getLayout().getTopLeft().y - VERTICAL_MARGIN;
			double width = rsModelMap.get(routingService3).getNode()
					.getLayout().getWidth() + HORIZONTAL_MARGIN;
			double height = rsModelMap.get(routingService3).getNode()
					.getLayout().getHeight() + VERTICAL_MARGIN;
			RectD rect = new RectD(topLeftX, topLeftY, width, height);
			limiter.setBounds(RectD.add(RectD.add(rect, contentRect), viewPort));
		}
	}

	/**
	 * Optional like the detail view; changeSelection skips it while it is null.
	 */
	public void setConfigInfoView(ServiceAdminConfigInfo configView) {
		this.configView = configView;
	}
}
