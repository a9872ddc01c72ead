package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.Resources;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Base SWT composite hosting a JavaFX WebView through an FXCanvas; subclasses load the page and
 * fill its sections through JavaScript calls.
 */
public abstract class HtmlSidePanel extends Composite {
	// HTML Ids that we need for the different sections / buttons.
	protected static final String GENERAL_INFO_SECTION = "generalInformation";

	protected static final String SPECIFIC_INFO_SECTION = "specificInformation";

	protected static final String FILTER_SEARCH_SECTION = "searchContainer";

	protected static final String FILTER_CONTENT_SECTION = "filterContainer";

	// Functions defined on the JS side to change the section. Require a single
	// parametre, and $1 is replaced with the value.
	protected static final String SET_GENERAL_INFO_TEXT = "setGeneralInfoText('$1')";

	/**
	 * The '$1' placeholders are filled with String.replace, so a value containing a quote or
	 * backslash would break the generated script.
	 */
	protected static final String CLEAR_HTML_SECTION = "clearHtmlComponentById('$1')";

	// JavaScript function to set the div width, which becomes the max width of
	// the inner components
	protected static final String SET_TEXT_DIV_WIDTH = "setResizableWidth($1)";

	// Function to get the HTML height.
	protected static final String GET_HEIGHT_FUNCTION = "getHtmlHeight()";

	// Function to get the HTML width.
	protected static final String GET_WIDTH_FUNCTION = "getHtmlWidth()";

	// Function to configure the minus and plus icons in the Javascript session.
	protected static final String CONFIGURE_SIDE_VIEW_SESSION = "configureLateralViewSession('$1', '$2')";
	// Factor applied to the wheel movement when scrolling the side panel
	protected static final double SCROLL_FACTOR = 20.0d;
	
	/**
	 * Set only once the first page load succeeds; before that, updates are recorded in
	 * pendingUpdate instead of run.
	 */
	protected boolean initializationCompleted;

	/**
	 * Pending update flag for when the HTML render has not been initialized. In
	 * such case, the HTML panels are marked to detect changes, and when the web
	 * engine is finally initialized the pending update (if any) is executed.
	 */
	protected boolean pendingUpdate = false;

	/**
	 * True once the "javascript" bridge is bound; until then width changes are only stored in
	 * sideWidth.
	 */
	protected boolean widthUpdateReady;

	// Side width tracking for updates.
	protected float sideWidth;

	// Tracked entity to detect changes
	protected EntityModel trackedEntity;

	protected final WebView sidePanelView;

	protected final WebEngine webEngine;
	
	protected ScrollPane scrollPaneContainer;

	protected JavascriptConnector javascriptConnector;
	
	private HtmlSidePanelScheduler htmlSideUpdateScheduler;
	
	public HtmlSidePanel(final Composite parent, int style) {
		super(parent, style);
		this.setLayout(new GridLayout());
		this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		initializationCompleted = false;
		
		widthUpdateReady = false;
		
		// Negative means no width has been received yet, so the load listener skips applying it.
		sideWidth = -1f;
		// Canvas hosting the JavaFX web view.
		FXCanvas fxCanvas = new FXCanvas(this, SWT.BORDER);
		fxCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Create a web view and an engine.
		sidePanelView = new WebView();
		webEngine = sidePanelView.getEngine();
		javascriptConnector = new JavascriptConnector(this);
		loadWebEngineResource();
		// Assign the JavaScript connector and set the width once the engine
		// is loaded. This allows to modify the div's width that will replace
		// the body in most cases.
		webEngine.getLoadWorker().stateProperty()
				.addListener((observable, oldValue, newValue) -> {
					// Runs on every successful load, so the bridge is rebound and the stored width
					// reapplied after any reload.
					if (Worker.State.SUCCEEDED == newValue) {
						// Bind the javascript object in order it can
						// communicate
						// with java.
						JSObject window = (JSObject) webEngine
								.executeScript("window");
						window.setMember("javascript", javascriptConnector);
						widthUpdateReady = true;
						// A width that arrived before the page finished loading is applied here.
						if (sideWidth > 0f) {
							setMaxTextWidth(sideWidth);
						}
					}
				});
		// Install custom scroll for the scroll pane.
		fxCanvas.addMouseWheelListener(new MouseWheelListener() {
			
			@Override
			public void mouseScrolled(MouseEvent e) {
				// The wheel count is scaled by the pane height because Vvalue is a fraction from 0
				// to 1; for example, a count of 3 on a 600 pixel pane moves it by 3/600*20 = 0.1.
				double scrollMovement = ((double)e.count / scrollPaneContainer.getHeight()) * SCROLL_FACTOR;
				// Subtracted because a positive SWT count means scrolling up, which lowers Vvalue.
				scrollPaneContainer.setVvalue(scrollPaneContainer.getVvalue() - scrollMovement);
			}
		});
		// The webView does not support scrollbars in FXCanvas, so it needs to
		// be inside a scrollPane in order to be supported
		scrollPaneContainer = new ScrollPane(sidePanelView);
		// Fitting the width keeps the web view from needing a horizontal scrollbar.
		scrollPaneContainer.setFitToWidth(true);

		// FXCanvas can only contain Scene so we need this.
		Scene scene = new Scene(scrollPaneContainer);
		fxCanvas.setScene(scene);
		trackedEntity = null;
		// Assign page change listener in order to delay operations.
		webEngine.getLoadWorker().stateProperty()
				.addListener(new ChangeListener<Worker.State>() {
					@Override
					public void changed(ObservableValue<? extends Worker.State> ov,
							Worker.State oldState, Worker.State newState) {
						// This listener removes itself, so a pending update runs only after the
						// first successful load.
						if (newState == Worker.State.SUCCEEDED) {
							// Mark initialization as completed
							initializationCompleted = true;
							// Update the HTML sidePanel, checking is there where an imcoming update.
							if (pendingUpdate) {
								updateSidePanel();
								// Cleared after the update has run, so a request made during the
								// update is dropped.
								pendingUpdate = false;
							}
							// Remove listener: change of state only needed once
							webEngine.getLoadWorker().stateProperty()
									.removeListener(this);
						}
					}
				});
	}
	
	/**
	 * Called from the constructor before the load listeners are attached and before the scroll
	 * pane exists, so subclasses must not rely on their own fields or on scrollPaneContainer here.
	 */
	protected abstract void loadWebEngineResource();
	
	public void setMaxTextWidth(float width) {
		// Update the width of the div, giving 50px of margin
		// However, a limit of 80 is imposed in case the margin is greater than
		// side panel width.
		float calculatedSideWidth = Math.max(width - 50f, 80f);
		if (widthUpdateReady) {
			// Web engine is ready, this can be updated.
			webEngine.executeScript(SET_TEXT_DIV_WIDTH.replace("$1",
					Float.toString(calculatedSideWidth)));
		}
		// The raw width is stored, not the clamped one, so the margin is applied again when the
		// page loads.
		sideWidth = width;
	}

	public void updateScrollPanelSize(double width, double height) {
		// Apply custom width and height for the scroll pane.
		sidePanelView.setPrefSize(width, height);
	}

	/**
	 * Set the current EntityModel to receive information from.
	 * 
	 * @param trackedEntity
	 *            Entity model to display in the information panel.
	 * @param isSelected
	 *            Whether the entity is selected.
	 */
	public void setFocusEntity(EntityModel trackedEntity, boolean isSelected) {
		// Compared by identity; setting the same entity again does not reset the scroll or rebuild
		// the scheduler.
		if (this.trackedEntity != trackedEntity) {
			this.trackedEntity = trackedEntity;
			// Reset the scroll position to 0,0 each time the focus changes.
			scrollToPosition(0, 0);
			updateSidePanel();
			
			// The old scheduler is always disposed, so a null entity leaves no live scheduler
			// until scheduleSidePanelUpdate creates one.
			if (htmlSideUpdateScheduler != null) {
				htmlSideUpdateScheduler.dispose();
			}
			if (trackedEntity != null) {
				if (htmlSideUpdateScheduler != null
						&& !htmlSideUpdateScheduler.isDisposed()) {
					htmlSideUpdateScheduler.dispose();
				}
				htmlSideUpdateScheduler = new HtmlSidePanelScheduler(this, trackedEntity);
			}
		}
	}	
	
	protected void initializeHtmlSidePanelScheduler() {
		if (htmlSideUpdateScheduler != null
				&& !htmlSideUpdateScheduler.isDisposed()) {
			htmlSideUpdateScheduler.dispose();
		}
		// trackedEntity may be null here.
		htmlSideUpdateScheduler = new HtmlSidePanelScheduler(this, trackedEntity);
	}
	
	/**
	 * Creates a scheduler on demand when none exists or the last one was disposed.
	 */
	public void scheduleSidePanelUpdate() {
		if (htmlSideUpdateScheduler == null
				|| htmlSideUpdateScheduler.isDisposed()) {
			initializeHtmlSidePanelScheduler();
		}
		htmlSideUpdateScheduler.scheduleUpdate();
	}
	
	protected abstract void cleanSidePanel();

	protected void configureJavascriptSession() {
		// Initialize the JavaScript session in order to set the icons used for
		// the sections.
		webEngine.executeScript(CONFIGURE_SIDE_VIEW_SESSION
				.replace(
						"$1",
						Resources.INSTANCE
								.getIconSvgString("plus.png"))
				.replace(
						"$2",
						Resources.INSTANCE
								.getIconSvgString("minus.png")));
	}

	protected int getVerticalScrollValue() {
		// The cast assumes the script returns an Integer; a non-integer result throws
		// ClassCastException.
		return (Integer) webEngine.executeScript("document.body.scrollTop");
	}

	protected int getHorizontalScrollValue() {
		return (Integer) webEngine.executeScript("document.body.scrollLeft");
	}

	protected void scrollToPosition(int xScroll, int yScroll) {
		webEngine.executeScript("window.scrollTo(" + xScroll + ", " + yScroll
				+ ")");
	}

	protected int getHtmlWidth() {
		return (Integer) webEngine.executeScript(GET_WIDTH_FUNCTION);
	}

	protected int getHtmlHeight() {
		return (Integer) webEngine.executeScript(GET_HEIGHT_FUNCTION);
	}
	
	protected void disposeHtmlSideUpdateScheduler() {
		if (htmlSideUpdateScheduler != null) {
			htmlSideUpdateScheduler.dispose();
		}
	}
	
	public abstract void updateSidePanel();
	
	public abstract void updatePreferencesField(String preferenceName, Object newValue);
	
	@Override
	public void dispose() {
		// The scheduler is disposed after the widget, so its executor and listeners outlive the
		// super call briefly.
		super.dispose();
		disposeHtmlSideUpdateScheduler();
	}
}
