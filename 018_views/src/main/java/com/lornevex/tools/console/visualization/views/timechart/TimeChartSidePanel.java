/*
 * Builds the legend side panel of a time chart: a checked tree, placed in the given sash form,
 * that lists each Y axis of the view's XYGraph with the traces plotted against it. Check changes
 * are written as the visible flag of the matching trace settings models, which are found by
 * identity lookups in the view's trace and axis maps. A double-click or the context menu opens a
 * config dialog for the selected model. Tree icons are drawn on demand and cached per element in
 * iconMap. The sash weights and sash painting are set up in a deferred run after construction.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.figures.XYGraph;
import org.eclipse.nebula.visualization.xygraph.util.Preferences;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class TimeChartSidePanel {

	/**
	 * Side length in pixels of the square tree icons; it also bounds the recolouring loop in
	 * drawAxisIcon, so the axis icon files are expected to be at least this size.
	 */
	private static final int ICON_WIDTH = 16;
	/**
	 * Set once a paint listener has been added to a sash, so that later calls of hookSashListener
	 * add nothing.
	 */
	private boolean hooked;
	private ContainerCheckedTreeViewer tv;
	private TimeChartView timeChartView;
	/**
	 * Read once per panel; it decides whether drawTraceIcon turns on antialiasing and area alpha.
	 */
	private boolean useAdvanceGraphics = Preferences.useAdvancedGraphics();
	/**
	 * Keys are Axis or Trace instances. The map owns the images it holds: removeTrace, removeAxis
	 * and the dispose listener free them.
	 */
	private Map<Object, Image> iconMap;

	public TimeChartSidePanel(final TimeChartView timeChartView, SashForm sashForm) {
		super();

		this.timeChartView = timeChartView;
		this.iconMap = new HashMap<Object, Image>();
		final SashForm sashForm2 = sashForm;
		// Because it is a ContainerCheckedTreeViewer, checking an axis node also checks its trace
		// children in the tree; the listener below mirrors that into the models.
		this.tv = new ContainerCheckedTreeViewer(sashForm, SWT.H_SCROLL | SWT.V_SCROLL);
		LegendTreeContentProvider contentProvider = new LegendTreeContentProvider(timeChartView);
		tv.setContentProvider(contentProvider);
		// Without this the label provider's getToolTipText would never be shown.
		ColumnViewerToolTipSupport.enableFor(tv, ToolTip.NO_RECREATE);
		tv.setLabelProvider(new LengendTreeLabelProvider());
		// The XYGraph is the input; LegendTreeContentProvider.getElements casts it back, so the
		// root nodes are the Y axes.
		tv.setInput(timeChartView.getXyGraph());
		tv.expandAll();
		tv.getTree().setHeaderVisible(false);
		tv.addCheckStateListener(new ICheckStateListener() {

			public void checkStateChanged(CheckStateChangedEvent event) {
				if (event.getElement() instanceof Trace) {
					findTraceModel((Trace) event.getElement()).setVisible(event.getChecked());
				} else if (event.getElement() instanceof Axis) {
					// An axis has no visibility of its own here: every trace model whose trace
					// uses this Y axis gets the new checked state.
					List<TimeChartTraceSettingsModel> traceModels = findTraceModelsFromAxis((Axis) event.getElement());
					for (TimeChartTraceSettingsModel traceModel : traceModels) {
						traceModel.setVisible(event.getChecked());
					}
					return;
					
				}

			}

		});
		// SWT images hold native resources, so every cached icon is disposed when the tree widget
		// goes away.
		tv.getTree().addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				for (Image icon : iconMap.values()) {
					icon.dispose();
				}
				iconMap.clear();
			}
		});
		tv.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {
				// This is null when nothing is selected or when the selected node has no model in
				// the view's maps.
				AbstractSettingsModel selectedElement = getSelectedElement();
				if (selectedElement == null) {
					return;
				}

				TimeChartConfigDialog configDialog = new TimeChartConfigDialog(tv.getTree().getShell(), timeChartView.getModel(), selectedElement);
				configDialog.open();
			}
		});
		final MenuManager menuMgr = new MenuManager();
		// The menu is emptied before each showing, so the listener below rebuilds it from the
		// current selection every time.
		menuMgr.setRemoveAllWhenShown(true);
		Menu menu = menuMgr.createContextMenu(tv.getTree());
		tv.getTree().setMenu(menu);
		menuMgr.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				AbstractSettingsModel element = null;
				// Only the first selected element counts. An empty or unmatched selection leaves
				// the menu empty.
				if (!tv.getSelection().isEmpty()) {
					Object firstElement = ((IStructuredSelection) tv.getSelection()).getFirstElement();
					if (firstElement instanceof Trace) {
						element = findTraceModel((Trace) firstElement);
					} else if (firstElement instanceof Axis) {
						element = findAxisModel((Axis) firstElement);
					}
				}
				if (element != null) {
					menuMgr.add(new ConfigureElementAction(element));
				}
			}
		});

		// This runs later on the UI thread, after the constructor returns. setWeights needs one
		// weight per non-sash child, so the sash form is expected to hold exactly two controls,
		// sized 80 to 20.
		Display.getCurrent().asyncExec(new Runnable() {

			@Override
			public void run() {
				hookSashListener(sashForm2);
				sashForm2.setWeights(new int[] { 80, 20 });
				sashForm2.redraw();
				// Only the first sash is redrawn, so its custom lines appear at once.
				for (Control c : sashForm2.getChildren()) {
					if (c instanceof Sash) {
						c.redraw();
						break;
					}
				}
				sashForm2.update();
			}
		});

	}

	/**
	 * @param trace
	 */
	public void removeTrace(Trace trace) {
		// Only the cached icon is forgotten and freed here; the tree node itself goes when
		// refreshTreeStructure rebuilds the tree.
		Image icon = iconMap.remove(trace);
		if (icon != null)
			icon.dispose();
	}

	/**
	 * @param axis
	 */
	public void removeAxis(Axis axis) {
		Image icon = iconMap.remove(axis);
		if (icon != null)
			icon.dispose();
	}

	/**
	 * The context menu entry built for one axis or trace model; it opens the same dialog as a
	 * double-click.
	 */
	private class ConfigureElementAction extends Action {
		private AbstractSettingsModel element;

		public ConfigureElementAction(AbstractSettingsModel element) {
			this.element = element;
		}

		@Override
		public String getText() {
			// An axis model gives "Configure Axis...", while any other model gives "Configure
			// Trace...".
			return "Configure " + (element instanceof TimeChartAxisSettingsModel ? "Axis..." : "Trace...");
		}

		@Override
		public ImageDescriptor getImageDescriptor() {
			return SharedIconsUtil.getSharedIconDescriptor("icons/configure.png");
		}

		@Override
		public void run() {
			TimeChartConfigDialog configDialog = new TimeChartConfigDialog(tv.getTree().getShell(), timeChartView.getModel(), element);
			configDialog.open();
		}

	}

	/**
	 * @param trace
	 * @return
	 */
	private TimeChartTraceSettingsModel findTraceModel(Trace trace) {
		// This is a linear scan that compares by identity, so only the exact Trace instance stored
		// in the view's map matches. It returns null when there is no match.
		for (Map.Entry<TimeChartTraceSettingsModel, Trace> entry : timeChartView.getTraceMap().entrySet()) {
			if (entry.getValue() == trace)
				return entry.getKey();
		}
		return null;
	}

	/**
	 * @param axis
	 * @return
	 */
	private TimeChartAxisSettingsModel findAxisModel(Axis axis) {
		for (Map.Entry<TimeChartAxisSettingsModel, Axis> entry : timeChartView.getAxesMap().entrySet()) {
			if (entry.getValue() == axis) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * @param axis
	 * @return
	 */
	private List<TimeChartTraceSettingsModel> findTraceModelsFromAxis(Axis axis) {
		List<TimeChartTraceSettingsModel> result = new ArrayList<TimeChartTraceSettingsModel>();
		for (Map.Entry<TimeChartTraceSettingsModel, Trace> entry : timeChartView.getTraceMap().entrySet()) {
			// Y axes are compared by identity. The list is empty when no trace uses the axis.
			if (entry.getValue().getYAxis() == axis) {
				result.add(entry.getKey());
			}
		}
		return result;
	}

	/**
	 * expandAll follows refresh so that newly added axes show their traces.
	 */
	void refreshTreeStructure() {
		tv.refresh();
		tv.expandAll();
	}

	ContainerCheckedTreeViewer getTreeViewer() {
		return tv;
	}

	AbstractSettingsModel getSelectedElement() {
		// getFirstElement gives null on an empty selection, which falls through to a null result.
		Object sel = ((IStructuredSelection) tv.getSelection()).getFirstElement();
		AbstractSettingsModel element = null;
		if (sel instanceof Trace) {
			element = findTraceModel((Trace) sel);
		} else if (sel instanceof Axis) {
			element = findAxisModel((Axis) sel);
		}
		return element;
	}

	/**
	 * @param element
	 */
	void refreshElement(Object element) {
		// The icon is dropped from the cache so that the refresh makes getImage draw a fresh one
		// from the element's current colour and type.
		iconMap.remove(element);
		tv.refresh(element);
	}

	private final class LengendTreeLabelProvider extends ColumnLabelProvider {
		@Override
		public String getText(Object element) {
			if (element instanceof Axis) {
				Axis axis = (Axis) element;
				return axis.getTitle();
			} else if (element instanceof Trace) {
				Trace trace = (Trace) element;
				return trace.getName();
			}
			return super.getText(element);
		}

		@Override
		public Image getImage(Object element) {
			// Each element is drawn at most once until its entry is removed.
			if (iconMap.containsKey(element)) {
				return iconMap.get(element);
			} else if (element instanceof Trace) {
				Trace trace = (Trace) element;
				Image icon = drawTraceIcon(trace);
				iconMap.put(element, icon);
				return icon;
			} else if (element instanceof Axis) {
				Axis axis = (Axis) element;
				Image icon = drawAxisIcon(axis);
				iconMap.put(element, icon);
				return icon;
			}
			return super.getImage(element);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.CellLabelProvider#getToolTipText(java.lang.Object)
		 */
		@Override
		public String getToolTipText(Object element) {
			if (element instanceof Axis) {
				Axis axis = (Axis) element;
				return "Y Axis: " + axis.getTitle();
			} else if (element instanceof Trace) {
				Trace trace = (Trace) element;
				// A trace's tooltip is the signal name of its settings model.
				TimeChartTraceSettingsModel traceM = findTraceModel(trace);
				return traceM.getSignal().getSignalName();
			}
			return super.getToolTipText(element);
		}
	}

	private static class LegendTreeContentProvider implements ITreeContentProvider {
		private final TimeChartView timeChartView;

		/**
		 * @param timeChartView
		 */
		private LegendTreeContentProvider(TimeChartView timeChartView) {
			this.timeChartView = timeChartView;
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}

		/**
		 * This is answered by computing the children, so only an axis with at least one trace
		 * reports children.
		 */
		public boolean hasChildren(Object element) {
			Object[] children = getChildren(element);
			if (children != null && children.length > 0) {
				return true;
			}
			return false;
		}

		public Object getParent(Object element) {
			if (element instanceof Axis) {
				return ((Axis) element).getParent();
			} else if (element instanceof Trace) {
				// A trace's parent is its Y axis, which matches how getChildren groups traces.
				return ((Trace) element).getYAxis();
			}
			return null;
		}

		public Object[] getElements(Object inputElement) {
			XYGraph xyGraph = (XYGraph) inputElement;
			// Only Y axes become roots; X axes are not listed.
			return xyGraph.getYAxisList().toArray();

		}

		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof Axis) {
				List<Trace> traces = new ArrayList<Trace>();
				// Each call scans the whole plot area trace list, so children keep that list's
				// order.
				for (Trace trace : timeChartView.getXyGraph().getPlotArea().getTraceList()) {
					if (trace.getYAxis() == parentElement)
						traces.add(trace);
				}
				return traces.toArray();
			}
			return null;
		}
	}

	/**
	 * @param sashForm
	 */
	private void hookSashListener(final SashForm sashForm) {
		if (hooked == true)
			return;

		for (Control c : sashForm.getChildren()) {
			if (c instanceof Sash) {
				// Draws two one-pixel vertical lines over the sash's full height: highlight shadow
				// at x=1, then normal shadow at x=2.
				c.addPaintListener(new PaintListener() {

					public void paintControl(PaintEvent e) {
						e.gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
						e.gc.setLineWidth(1);
						e.gc.drawLine(1, 0, 1, c.getSize().y);
						e.gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
						e.gc.setLineWidth(1);
						e.gc.drawLine(2, 0, 2, c.getSize().y);

					}
				});
				hooked = true;
			}
		}
	}

	private Image drawTraceIcon(final Trace trace) {
		// A blank image supplies pixel data whose colour at (0,0) is marked transparent. The icon
		// is built from that data, so its unpainted background shows through.
		Image src = new Image(null, ICON_WIDTH, ICON_WIDTH);
		ImageData imageData = src.getImageData();
		imageData.transparentPixel = imageData.getPixel(0, 0);
		src.dispose();
		Image icon = new Image(null, imageData);

		GC gc = new GC(icon);
		if (useAdvanceGraphics)
			gc.setAntialias(SWT.ON);
		gc.setForeground(trace.getTraceColor());

		int hPos = 0;
		int vPos = 0;
		SWTGraphics graphics = new SWTGraphics(gc);
		// The pixel coordinates below assume pointSize 3 as an example, so pointSize/2 is 1.
		switch (trace.getTraceType()) {
		case BAR:
			// BAR draws a vertical stroke at x=8 from y=1 down to y=16, with the point drawn at
			// its top (8,1).
			trace.drawLine(graphics, new Point(hPos + ICON_WIDTH / 2, vPos + trace.getPointSize() / 2), new Point(hPos + ICON_WIDTH / 2,
					vPos + ICON_WIDTH));
			trace.drawPoint(graphics, new Point(hPos + ICON_WIDTH / 2, vPos + trace.getPointSize() / 2));
			break;
		// The outline (0,8)-(8,1)-(15,8) is drawn without antialiasing, and then the case falls
		// through to the AREA fill.
		case LINE_AREA:
			graphics.setAntialias(SWT.OFF);
			graphics.drawPolyline(new int[] { hPos, vPos + ICON_WIDTH / 2, hPos + ICON_WIDTH / 2, vPos + trace.getPointSize() / 2,
					hPos + ICON_WIDTH - 1, vPos + ICON_WIDTH / 2 });
			if (useAdvanceGraphics)
				graphics.setAntialias(SWT.ON);
			//$FALL-THROUGH$
		case AREA:
			graphics.setBackgroundColor(trace.getTraceColor());
			if (useAdvanceGraphics)
				graphics.setAlpha(trace.getAreaAlpha());
			// The filled shape is (0,8),(8,1),(16,8),(16,16),(0,16): a peak over a solid base. The
			// area alpha is used only with advanced graphics, and alpha is reset to 255 before the
			// point is drawn.
			graphics.fillPolygon(new int[] { hPos, vPos + ICON_WIDTH / 2, hPos + ICON_WIDTH / 2, vPos + trace.getPointSize() / 2,
					hPos + ICON_WIDTH, vPos + ICON_WIDTH / 2, hPos + ICON_WIDTH, vPos + ICON_WIDTH, hPos, vPos + ICON_WIDTH });
			if (useAdvanceGraphics)
				graphics.setAlpha(255);
			trace.drawPoint(graphics, new Point(hPos + ICON_WIDTH / 2, vPos + trace.getPointSize() / 2));
			break;
		default:
			// Any other type gets a horizontal line across y=8 with its point at the centre (8,8).
			graphics.setAntialias(SWT.OFF);
			trace.drawLine(graphics, new Point(hPos, vPos + ICON_WIDTH / 2), new Point(hPos + ICON_WIDTH, vPos + ICON_WIDTH / 2));

			if (useAdvanceGraphics)
				graphics.setAntialias(SWT.ON);
			trace.drawPoint(graphics, new Point(hPos + ICON_WIDTH / 2, vPos + ICON_WIDTH / 2));
			break;

		}
		gc.dispose();

		return icon;
	}

	/**
	 * @param axis
	 * @return
	 */
	private Image drawAxisIcon(Axis axis) {
		// The left or right icon is chosen by which side of the graph the axis is on.
		Image src = MediaUtil.getImageFromPlugin("com.lornevex.tools.console.visualization.views", axis.isOnPrimarySide() ? "icons/axis_left.png"
				: "icons/axis_right.png", null);
		RGB rgb = axis.getForegroundColor().getRGB();
		ImageData imageData = src.getImageData();
		// The axis colour is mapped to a pixel value of the icon's own palette, so it can be
		// written straight into the image data.
		int pixelColor = imageData.palette.getPixel(rgb);
		// Recolour every non-background pixel with the axis colour
		for (int i = 0; i < ICON_WIDTH; i++) {
			for (int j = 0; j < ICON_WIDTH; j++) {
				// Pixel value 0 is treated as background and kept; every other pixel takes the
				// axis colour.
				if (imageData.getPixel(i, j) != 0) {
					imageData.setPixel(i, j, pixelColor);
				}
			}

		}
		src.dispose();
		// The caller caches this new image in iconMap, which owns it from then on.
		return new Image(null, imageData);

	}
}
