/*
 * Supplies the common chart body: an XYGraph with a date-based time axis, a CPU axis starting at
 * 0..100 with a CPU trace, and a secondary memory axis. The graph is wrapped in a toolbar and
 * drawn into the canvas through a draw2d LightweightSystem. Subclasses add memory traces to
 * memoryAxis and attach their listeners once this constructor returns. Every trace reads from a
 * buffer made by createDataProvider, and a RangeUpdater on each one widens its axis as samples
 * arrive. Key bindings provide undo, redo, autoscale, PNG export and zoom-mode cycling, and
 * disposing the canvas calls removeListeners.
 */
package com.lornevex.tools.console.chart;

import org.eclipse.draw2d.KeyEvent;
import org.eclipse.draw2d.KeyListener;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.nebula.visualization.xygraph.dataprovider.CircularBufferDataProvider;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.ToolbarArmedXYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.nebula.visualization.xygraph.figures.ZoomType;
import org.eclipse.nebula.visualization.xygraph.linearscale.AbstractScale;
import org.eclipse.nebula.visualization.xygraph.linearscale.Range;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

/**
 * This is the abstract class used to create visual representations (charts)
 * for resources in any entity.
 * It holds the main background content for the charts.  Changes are
 * made in the classes that extend this one to accommodate data
 * specific to that type of entity. 
 *
 */
public abstract class ResourcesChart {

    /**
     * Each trace keeps at most this many samples; once the buffer is full, every new sample
     * displaces the oldest one.
     */
    public static final int BUFFER_SIZE = 300;
    public static final int UPDATE_DELAY = 50;
    protected final Canvas canvas;

    /**
     * Uses no scaling, so CPU values are plotted as received; subclasses attach it to their own
     * CPU measurement.
     */
    protected final MeasurementListener cpuListener;
    protected final IXYGraph xyGraph;
    /**
     * Secondary Y axis shared by all of a subclass's memory traces.
     */
    protected final Axis memoryAxis;

    protected final CircularBufferDataProvider cpuDataProvider;
        
    /**
     * A constructor that draws the axes and legend for charts.
     * @param canvas - The canvas used to draw them
     */
    public ResourcesChart(Canvas canvas) {

        this.canvas = canvas;
        this.xyGraph = new XYGraph();
        this.xyGraph.setShowLegend(true);
        this.xyGraph.setShowTitle(false);
        this.xyGraph.getPrimaryXAxis().setTitle("Time");
        this.xyGraph.getPrimaryXAxis().setShowMajorGrid(true);
        this.xyGraph.getPrimaryXAxis().setAutoScale(true);
        // X values are System.currentTimeMillis timestamps taken in MeasurementListener, so they
        // are shown as dates and times.
        this.xyGraph.getPrimaryXAxis().setDateEnabled(true);
        this.xyGraph.getPrimaryXAxis().setAutoFormat(true);
        this.xyGraph.getPrimaryYAxis().setTitle("CPU (%)");
        this.xyGraph.getPrimaryYAxis().setShowMajorGrid(true);
        // With autoscale off, only the RangeUpdater below changes this axis, and only by raising
        // the top when the data's maximum passes 100.
        this.xyGraph.getPrimaryYAxis().setAutoScale(false);
        this.xyGraph.getPrimaryYAxis().setRange(new Range(0, 100));
        
        this.cpuDataProvider = createDataProvider();
        this.cpuDataProvider.addDataProviderListener(new RangeUpdater(this.xyGraph.getPrimaryYAxis()));
        // getCpuTraceName runs while this constructor runs, before any subclass field is assigned,
        // so overrides must not read subclass state.
        Trace cpuTrace = new Trace(getCpuTraceName(),this.xyGraph.getPrimaryXAxis(), this.xyGraph.getPrimaryYAxis(), cpuDataProvider);
        cpuTrace.setPointStyle(Trace.PointStyle.XCROSS);
        this.xyGraph.addTrace(cpuTrace);

        this.memoryAxis = new Axis("Memory (MB)", true);
        this.memoryAxis.setTickLabelSide(AbstractScale.LabelSide.Secondary);
        this.memoryAxis.setAutoScale(false);
        // A tiny starting range, so the first sample above 0.1 makes a RangeUpdater widen the axis
        // to zero through that value.
        this.memoryAxis.setRange(new Range(0, 0.1));
        xyGraph.addAxis(memoryAxis);

        // The canvas shows the toolbar wrapper rather than the bare graph.
        ToolbarArmedXYGraph toolbarArmedXYGraph = addToolBarAndKeyListeners();
        
        LightweightSystem lightweightSystem = new LightweightSystem(canvas);
        lightweightSystem.setContents(toolbarArmedXYGraph);
        
        this.cpuListener = new MeasurementListener (
                canvas, this.cpuDataProvider,
                MeasurementListener.NO_SCALING);
        
        // Detaches the measurement listeners when the canvas goes away, so later samples no longer
        // reach this chart.
        canvas.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                removeListeners();
        
            }
        });
    }
    
    protected String getCpuTraceName() {
        return "CPU";
    }
   
    protected ToolbarArmedXYGraph addToolBarAndKeyListeners() {

        ToolbarArmedXYGraph toolbarArmedXYGraph = new ToolbarArmedXYGraph(xyGraph);

        this.xyGraph.setFocusTraversable(true);
        this.xyGraph.setRequestFocusEnabled(true);
        // Clicking the plot area gives the graph keyboard focus, so the key bindings below can
        // take effect after a click.
        this.xyGraph.getPlotArea().addMouseListener(new MouseListener.Stub() {
            @Override
            public void mousePressed(MouseEvent me) {
                xyGraph.requestFocus();
            }
        });

        this.xyGraph.addKeyListener(new KeyListener.Stub() {

            @Override
            public void keyPressed(KeyEvent ke) {
                // Each binding compares the state mask with SWT.CTRL exactly, so it fires only
                // when Ctrl is the sole modifier held.
                if (ke.getState() == SWT.CTRL && ke.keycode == 122) {
                    xyGraph.getOperationsManager().undo();
                }

                if (ke.getState() == SWT.CTRL && ke.keycode == 121) {
                    xyGraph.getOperationsManager().redo();
                }

                if (ke.getState() == SWT.CTRL && ke.keycode == ('x')) {
                    xyGraph.performAutoScale();
                }

                // Takes a snapshot of the graph and asks for a file name; when the dialog returns
                // null or an empty name, nothing is written.
                if (ke.getState() == SWT.CTRL && ke.keycode == 115) {
                    ImageLoader loader = new ImageLoader();
                    loader.data = new ImageData[] { xyGraph.getImage().getImageData() };
                    FileDialog dialog = new FileDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), SWT.SAVE);
                    dialog.setFilterNames(new String[] { "PNG Files", "All Files (*.*)" });
                    dialog.setFilterExtensions(new String[] { "*.png", "*.*" });
                    String path = dialog.open();
                    if (path != null && !path.equals("")) {
                        loader.save(path, SWT.IMAGE_PNG);
                    }
                }

                // This expression evaluates to 't'. Each press moves the zoom mode one step:
                // rubberband, horizontal, vertical, zoom in, zoom out, panning, none, then back to
                // rubberband. Any other mode is left unchanged.
                if (ke.getState() == SWT.CTRL && ke.keycode == ('t' + 'a' - 'a')) {
                    switch (xyGraph.getZoomType()) {
                        case RUBBERBAND_ZOOM :
                            xyGraph.setZoomType(ZoomType.HORIZONTAL_ZOOM);
                            break;
                        case HORIZONTAL_ZOOM :
                            xyGraph.setZoomType(ZoomType.VERTICAL_ZOOM);
                            break;
                        case VERTICAL_ZOOM :
                            xyGraph.setZoomType(ZoomType.ZOOM_IN);
                            break;
                        case ZOOM_IN :
                            xyGraph.setZoomType(ZoomType.ZOOM_OUT);
                            break;
                        case ZOOM_OUT :
                            xyGraph.setZoomType(ZoomType.PANNING);
                            break;
                        case PANNING :
                            xyGraph.setZoomType(ZoomType.NONE);
                            break;
                        case NONE :
                            xyGraph.setZoomType(ZoomType.RUBBERBAND_ZOOM);
                            break;
                        default :
                            break;
                    }
                }
            }
        });

        return toolbarArmedXYGraph;
    }

    /**
     * Every trace's buffer comes from here, so all of them share the same size, update delay and
     * update mode.
     */
    protected CircularBufferDataProvider createDataProvider() {
        CircularBufferDataProvider dataProvider = new CircularBufferDataProvider(true);
        dataProvider.setBufferSize(BUFFER_SIZE);
        dataProvider.setUpdateDelay(UPDATE_DELAY);
        dataProvider.setUpdateMode(CircularBufferDataProvider.UpdateMode.X_AND_Y);
        return dataProvider;
    }

    /**
     * Implementations must detach every listener they attached. The canvas dispose listener calls
     * this method.
     */
    protected abstract void removeListeners();
}
