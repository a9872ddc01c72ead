/*
 * Builds a JavaFX panel inside an SWT composite where the user edits script code, runs it through
 * a CodeExecutor and publishes or queues the resulting DynamicData samples. The constructor lays
 * out a split pane. One side holds the code editor, its toolbars and an execution-status bar; the
 * other holds tabs for the sample queue, the publisher state and the Python console output. The
 * executor drives the view through listener callbacks. State changes pass through
 * updatePublicationViewState, which switches the widgets between loading, enabled, executing and
 * permanently disabled. Each produced sample is cached in the sample table and/or written to the
 * publication, according to the CodeExecutorOptions object the view shares with the executor. The
 * view is also a JFace selection provider that exposes its data writer model while the editor has
 * focus, and when its canvas is disposed it saves the options, the editor text and the queued
 * samples.
 */
package com.lornevex.tools.console.views.publication;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.dialogs.ErrorDialogWithDetails;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.graph.fxpane.LoadingFXPane;
import com.lornevex.tools.console.graph.yfilesutils.FXUtilFunctions;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorConfig;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorListener;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorOptions;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorPreferences;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorState;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.PublicationImage;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.lornevex.tools.console.util.TextAreaOutputStream;
import com.lornevex.tools.console.util.dnd.SampleArchiveTransfer;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.OS;
import com.lornevex.tools.console.utils.web.WebBrowserUtils;
import com.lornevex.tools.console.views.publication.dialogs.CodeExecutorSettingsDialog;
import com.lornevex.tools.dds.utils.TypeCodeContainer;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javafx.animation.AnimationTimer;
import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swt.FXCanvas;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Registered with the CodeExecutor as its listener, so executor state changes, results and
 * failures arrive through the notify methods below. Those callbacks may come from threads other
 * than the JavaFX thread, so each widget update either checks Platform.isFxApplicationThread or is
 * posted with Platform.runLater.
 */
@SuppressWarnings("restriction")
public class PublicationView implements CodeExecutorListener, ISelectionProvider, Disposable {

    private final static Logger logger = Logger.getLogger(PublicationView.class);

    private static final String SAVE_SCRIPT_TOOLTIP = "Save script";
    private static final String LOAD_SCRIPT_TOOLTIP = "Load script";
    private static final String HELP_TOOLTIP = "Help: How to use the publication view";
    private static final String REVERT_TOOLTIP = "Revert text editor code with sample fill example code";
    private static final String ZOOM_IN_TOOLTIP = "Zoom in (CTRL +)";
    private static final String ZOOM_OUT_TOOLTIP = "Zoom out (CTRL -)";
    private static final String EXECUTE_CODE_TOOLTIP = "Execute code";

    private static final String EXECUTE_CODE_PREFERENCES = EXECUTE_CODE_TOOLTIP;

    /**
     * Shown while the executor is initializing. enablePublicationView swaps it for
     * CODE_EXECUTOR_READY only when the label still holds exactly this text, so a result or error
     * message that is already showing is not overwritten.
     */
    private static final String CODE_EXECUTOR_INITIALIZING = "Initializing code executor";
    private static final String CODE_EXECUTOR_READY = "Ready to execute";
    /**
     * The $1 placeholder is replaced with the table index returned when the sample is cached; for
     * example, index 4 yields "Published sample 4".
     */
    private static final String CODE_EXECUTOR_EXECUTION_CORRECT = "Published sample $1";

    private static final String CODE_EXECUTOR_EXECUTION_CORRECT_NO_CACHE = "Published sample (not stored)";
    private static final String CODE_EXECUTOR_ERROR = "Error executing code";

    /**
     * Serves both as the name of the instance-scope preference node and as the key inside it, so a
     * zoom level chosen in one view is read back by every view built later.
     */
    private static final String PREFERENCE_KEY_INITIAL_FONT_SIZE = "initialFontSize";

    /**
     * Zoom bounds in points. incrementCodeFontSize ignores any step whose result would fall
     * outside the range 4 to 72.
     */
    private static final double FONT_MAX_SIZE = 72;
    private static final double FONT_MIN_SIZE = 4;

    /**
     * View-level state derived from the CodeExecutorState values in notifyCodeExecutorState. Once
     * DISABLED is reached, updatePublicationViewState accepts no further transitions.
     */
    private enum PublicationViewState {
        NOT_INITIALIZED,
        ENABLED_FOR_CODE_EXECUTION,
        EXECUTING_CODE,
        DISABLED
    }

    /**
     * Defaults used only when the executor has no options yet: a 100 ms period and a table capped
     * at 1000 samples.
     */
    public static final int DEFAULT_PERIOD_TIME = 100;
    public static final int DEFAULT_TABLE_MAX_SAMPLES = 1000;

    public static final int MAX_LINES_OUTPUT = 1024;

    private PublicationDescriptor publicationDescriptor;
    private Publication<DynamicData, TypeCode> publication;

    /**
     * Listeners notified when the editor gains focus. addSelectionChangedListener ignores
     * duplicates, and dispose clears the list.
     */
    private final ArrayList<ISelectionChangedListener> selectionListeners;
    /**
     * True while the code editor has focus. getSelection returns the writer model only while this
     * flag is set.
     */
    private final AtomicBoolean isPublisherSelected;
    /**
     * Built once in the constructor around the local data writer found for the topic, and handed
     * to the sample table as its selection.
     */
    private final PublicationViewSelectionModel publicationViewSelectionModel;

    /**
     * The FXCanvas hosting the whole scene. It is the SWT side of the view: its shell parents the
     * file dialogs, and its dispose event triggers the save-on-close logic.
     */
    private Control swtControl;
    private StackPane centralPane;
    private TextArea codeEditor;
    private CodeExecutor<DynamicData> codeExecutor;
    private Label lExecutionConfiguration;
    private ImageView codeExecutionResultIcon;
    private Label codeExecutionResultLabel;
    /**
     * Table index of the last cached sample, or -1 when the last result was not cached.
     * notifyExecutionResult writes it before posting the label update that reads it.
     */
    private int lastPublishedSample = -1;

    private ToolBar interactionToolbar;

    private HBox toolbarLeftArea;

    private HBox toolbarRightArea;

    private HBox codeExecutiorOptionsContainer;

    private Button bCodeExecution;
    private Button bCodeExecutorSettings;

    // Sample information view section
    private TabPane informationTabPane;
    private PublicationSampleTable pubSamplesTable;
    private Tab samplesTab;
    private Tab publisherStateTab;

    /**
     * Overlay created the first time the view enters NOT_INITIALIZED and stacked on top of the
     * editor in centralPane. Later calls only show or hide it.
     */
    private LoadingFXPane loadingGraphPane;

    private CodeExecutorOptions codeExecutorOptions;
    /**
     * Null until the first executor state notification arrives, which lets the first transition to
     * any state through.
     */
    private PublicationViewState publicationViewState;

    private PublisherStateTabView publisherStateTabView;

    // Console log section
    private Tab pythonConsoleLog;
    /**
     * Text areas fed by the executor's error and output streams when those streams are
     * TextAreaOutputStreams. printErrorToPythonLog also appends to the error area directly.
     */
    private TextArea consoleErrorLog;
    private TextArea consoleOutputLog;

    /**
     * Makes dispose idempotent, so the executor listener is removed and the selection listeners
     * are cleared only on the first call.
     */
    private final AtomicBoolean isDisposed;

    /**
     * Canvas background colour, captured before the sections are built because their styles embed
     * it as a hex string so the JavaFX areas match the surrounding SWT widgets.
     */
    private RGB backgroundColor;

    /**
     * Returns true only when the executor config holds the requested stream and that stream is a
     * TextAreaOutputStream, which is then pointed at the given area. Any other stream, or no
     * stream, returns false; createConsoleLogTab then greys out the matching log area and its
     * buttons.
     */
    private boolean attachToExecutorConsole(CodeExecutorConfig config, TextArea area, boolean errorStream) {
        boolean attached = false;
        Optional<OutputStream> optionalStream;
        if (errorStream) {
            optionalStream = config.getErrStream();
        } else {
            optionalStream = config.getOutStream();
        }
        if (optionalStream.isPresent()) {
            if (optionalStream.get() instanceof TextAreaOutputStream) {
                TextAreaOutputStream stream = (TextAreaOutputStream) optionalStream.get();
                stream.setTextArea(swtControl, area);
                attached = true;
            }
        }
        return attached;
    }

    /**
     * Builds the whole scene, wires the executor listener, the save-on-dispose logic and sample
     * drag-and-drop. The code and info sections are built after backgroundColor and
     * publicationViewSelectionModel are set, because both sections read these fields.
     */
    public PublicationView(final Composite parent, Publication<DynamicData, TypeCode> publication, CodeExecutor<DynamicData> codeExecutor, final org.eclipse.swt.widgets.Button publishButton) {

        this.publicationDescriptor = publication.getPublicationDescriptor();
        this.codeExecutor = codeExecutor;
        this.publication = publication;

        selectionListeners = new ArrayList<ISelectionChangedListener>();
        isPublisherSelected = new AtomicBoolean(false);
        isDisposed = new AtomicBoolean(false);

        FXCanvas fxCanvas = new FXCanvas(parent, 4);

        fxCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        FXUtilFunctions.fixGestureDetectionLinux(fxCanvas);

        swtControl = fxCanvas;
        backgroundColor = swtControl.getBackground().getRGB();

        DomainTopic domainTopic = EntityModelManager.getInstance().findDomainTopic(publicationDescriptor.getDomainId(),
                publicationDescriptor.getTopicName());

        // Picks the first local DATA_WRITER child of the descriptor's domain topic. It stays null
        // when the topic is not found or has no such child.
        DataWriterModel publicationDataWriterModel = null;
        if (domainTopic != null) {
            for (EntityModel childModel : domainTopic.getChildren()) {
                if (childModel.isLocal() && childModel.getKind().equals(EntityKind.DATA_WRITER)) {
                    publicationDataWriterModel = (DataWriterModel) childModel;
                    break;
                }
            }
        }

        publicationViewSelectionModel = new PublicationViewSelectionModel(publicationDataWriterModel);

        // When the executor has no options, defaults are created and pushed back into it, so the
        // view and the executor share one options object from then on.
        codeExecutorOptions = codeExecutor.getCodeExecutorOptions();
        if (codeExecutorOptions == null) {
            codeExecutorOptions = new CodeExecutorOptions(true, true, false, DEFAULT_PERIOD_TIME, DEFAULT_TABLE_MAX_SAMPLES, true);
            codeExecutor.setCodeExecutorOptions(codeExecutorOptions);
        }

        SplitPane publicationViewSplitPane = new SplitPane();
        AnchorPane anchorPaneContainer = new AnchorPane();

        AnchorPane.setTopAnchor(publicationViewSplitPane, 0.0);
        AnchorPane.setLeftAnchor(publicationViewSplitPane, 0.0);
        AnchorPane.setRightAnchor(publicationViewSplitPane, 0.0);
        AnchorPane.setBottomAnchor(publicationViewSplitPane, 0.0);
        anchorPaneContainer.getChildren().add(publicationViewSplitPane);

        // The code section only reads pubSamplesTable inside the settings button handler, at click
        // time. That is why it can be built before the detail section, which creates the table.
        BorderPane codeSection = initializeCodeSection();
        AnchorPane infoSection = initializeDetailInfoSection();

        publicationViewSplitPane.getItems().addAll(codeSection, infoSection);

        // Registered only after both sections exist, because the state and result callbacks touch
        // widgets created above.
        codeExecutor.addCodeExecutionListener(this);

        final Scene scene = new Scene(anchorPaneContainer);
        fxCanvas.setScene(scene);

        // Lay out the parent views again on the first few paints of the canvas
        fxCanvas.addPaintListener(new PaintListener() {

            // Counts down from 4 on each paint, so the grandparent composite is laid out on the
            // first four paints and then the listener removes itself.
            private int nViewUpdates = 4;

            @Override
            public void paintControl(PaintEvent e) {

                fxCanvas.getParent().getParent().layout();
                nViewUpdates--;
                if (nViewUpdates <= 0) {
                    fxCanvas.removePaintListener(this);
                }
            }
        });

        // Paint the divider with the SWT background color
        Node divider = publicationViewSplitPane.lookup(".split-pane-divider");
        // lookup returns null when no node matches the divider style class, in which case the
        // divider keeps its default look.
        if (divider != null) {
            // Each RGB channel becomes lowercase hex; for example, RGB(240, 240, 240) gives
            // #f0f0f0.
            divider.setStyle("-fx-padding: 0 0.15em 0 0.15em;" + "-fx-background-color: #" + Integer.toHexString(backgroundColor.red)
                    + Integer.toHexString(backgroundColor.green) + Integer.toHexString(backgroundColor.blue));
        }

        // Runs once when the canvas is disposed. Periodic execution and the table's publication
        // action are stopped first, so nothing writes while state is being saved.
        swtControl.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                codeExecutor.stopPeriodicExecution();
                pubSamplesTable.stopSampleTablePublicationAction();

                // Options, editor text and queued samples are persisted only while the publication
                // still exists. Queued samples are turned into code by the executor and stored
                // under the publication descriptor.
                if (!publication.isDisposed()) {

                    codeExecutor.setCodeExecutorOptions(codeExecutorOptions);

                    List<DynamicData> tableSamples = pubSamplesTable.getPublicationTableSamples();
                    if (tableSamples != null && !tableSamples.isEmpty()) {
                        CodeExecutorPreferences.storeSampleGenerationCode(publicationDescriptor, codeExecutor.generateSamplesCode(tableSamples));
                    }

                    CodeExecutorPreferences.setEditorTextCode(publicationDescriptor, codeEditor.getText());
                }

                if (publisherStateTabView != null) {
                    publisherStateTabView.dispose();
                }
            }
        });

        // Initializes the dragNDrop component for DynamicData information
        try {
            // On Windows the canvas's own drop target is cleared first. Errors in that step are
            // only logged, so the DropTarget below is still attempted.
            if (OS.getCurrentOS() == OS.WINDOWS) {
                removeDropTargetFromFxCanvas(fxCanvas);
            }

            // The drop target is attached to the parent composite and accepts only
            // SampleArchiveTransfer data, for move, copy or default drops.
            DropTarget dropTarget = new DropTarget(parent, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_DEFAULT);
            dropTarget.setTransfer(new Transfer[] { SampleArchiveTransfer.getInstance() });

            dropTarget.addDropListener(new DropTargetAdapter() {

                @SuppressWarnings("unchecked")
                @Override
                public void drop(DropTargetEvent event) {
                    // Only ArrayList payloads are handled; any other payload type is ignored with
                    // no message.
                    if (event.data instanceof ArrayList) {
                        List<DynamicData> samples = (List<DynamicData>) event.data;
                        TypeCode typeCode = publicationDescriptor.getTypeCode();

                        Set<String> omittedTypes = new TreeSet<String>();
                        // Keeps only samples whose TypeCode equals the published type. Each
                        // rejected type name goes into a TreeSet, so the dialog lists every type
                        // once, in sorted order, however many samples carried it.
                        List<DynamicData> filteredList = samples.stream().filter(s -> {
                            boolean passes = s.get_type().equals(typeCode);
                            if (!passes) {
                                omittedTypes.add(TypeCodeUtils.getName(s.get_type()));
                            }
                            return passes;
                        }).collect(Collectors.toList());

                        for (DynamicData sample : filteredList) {
                            pubSamplesTable.addSample(sample);
                        }

                        // Matching samples have already been added at this point, so a mixed drop
                        // loads part of its samples and then reports the omitted types.
                        if (!omittedTypes.isEmpty()) {
                            MessageDialog.openInformation(parent.getShell(), "Some samples were omitted",
                                    "Omitted all samples of the following types because the type is not the same as the one being published:\n\n" + omittedTypes);
                        }

                    }
                }
            });
        } catch (SWTError e) {
            // Failing to create the drop target disables only sample dropping; the rest of the
            // view keeps working.
            logger.warn("Error initializing sample drop component. Sample drop disabled on the current view: " + e);
        }
    }

    /**
     * Uses reflection to call FXCanvas's declared setDropTarget(DropTarget) with null, which
     * clears the canvas's drop target. Reflection failures are logged and swallowed, so the caller
     * always continues.
     */
    private static void removeDropTargetFromFxCanvas(FXCanvas canvas) {
        try {
            Method setDropTarget = FXCanvas.class.getDeclaredMethod("setDropTarget", DropTarget.class);
            setDropTarget.setAccessible(true);
            setDropTarget.invoke(canvas, new Object[] { null });
        } catch (NoSuchMethodException | SecurityException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            logger.error("Error trying to remove dropTarget from fxCanvas: ", e);
        }
    }

    public Control getControl() {
        return swtControl;
    }

    public PublicationSampleTable getPublicationSamplesTable() {
        return pubSamplesTable;
    }

    /**
     * Gaining focus sets the flag and sends each listener an event carrying getSelection(), which
     * at that point wraps the writer model. Losing focus only clears the flag and sends no event.
     */
    public void focusChangedOnSelectableComponent(boolean selected) {
        if (selected) {
            isPublisherSelected.set(true);
            for (ISelectionChangedListener listener : selectionListeners) {
                listener.selectionChanged(new SelectionChangedEvent(this, getSelection()));
            }
        } else {
            isPublisherSelected.set(false);
        }
    }

    @SuppressWarnings("restriction")
    private BorderPane initializeCodeSection() {

        centralPane = new StackPane();

        codeEditor = new TextArea();

        // Falls back to the executor's example code when no stored editor text exists for this
        // publication, that is, when the stored text is empty.
        String codeExecutorText = CodeExecutorPreferences.getEditorTextCode(publicationDescriptor);
        codeEditor.setText(codeExecutorText.isEmpty() ? codeExecutor.getExampleSampleCode() : codeExecutorText);
        codeEditor.focusedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> arg0, Boolean oldProperty, Boolean newProperty) {
                focusChangedOnSelectableComponent(newProperty);
            }
        });

        // Add the handler for the zoom in / zoom out keys.
        codeEditor.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            // On macOS the Command key counts as Ctrl, so both Ctrl and Cmd combined with = or +
            // zoom in, and with - zoom out.
            boolean ctrlDown = ev.isControlDown();
            if (OS.getCurrentOS() == OS.MAC) {
                ctrlDown |= ev.isMetaDown();
            }

            if (ctrlDown && (ev.getCode() == KeyCode.EQUALS || ev.getCode() == KeyCode.ADD)) {
                // Increase font size
                increaseCodeFontSize();
            }
            if (ctrlDown && (ev.getCode() == KeyCode.MINUS || ev.getCode() == KeyCode.SUBTRACT)) {
                // Decrease font size
                decreaseCodeFontSize();
            }
        });

        // Integer.MAX_VALUE acts as a marker for "no size stored". In that case the editor keeps
        // its default font, and no preference is written until the user zooms.
        int fontSize = getPreferencesNode().getInt(PREFERENCE_KEY_INITIAL_FONT_SIZE, Integer.MAX_VALUE);
        if (fontSize != Integer.MAX_VALUE) {
            Font font = new Font(fontSize);
            codeEditor.setFont(font);
        }

        centralPane.getChildren().add(codeEditor);

        interactionToolbar = new ToolBar();
        interactionToolbar.setStyle("-fx-background-color: #" + Integer.toHexString(backgroundColor.red) + Integer.toHexString(backgroundColor.green)
                + Integer.toHexString(backgroundColor.blue));

        // Left side tool bar
        toolbarLeftArea = new HBox(5);
        toolbarLeftArea.setAlignment(Pos.CENTER_LEFT);
        toolbarLeftArea.setPadding(new Insets(5));
        HBox.setHgrow(toolbarLeftArea, Priority.ALWAYS);

        Button bLoadScript = new Button();
        bLoadScript.setText("Load");
        bLoadScript.setGraphic(new ImageView(PublicationImage.IMPORT.getJavaFxImage()));
        bLoadScript.setOnAction(event -> LoadScriptButtonAction());
        bLoadScript.setTooltip(new Tooltip(LOAD_SCRIPT_TOOLTIP));

        toolbarLeftArea.getChildren().add(bLoadScript);

        Button bSaveScript = new Button();
        bSaveScript.setText("Save");
        bSaveScript.setGraphic(new ImageView(PublicationImage.EXPORT.getJavaFxImage()));
        bSaveScript.setOnAction(event -> saveScriptButtonAction());
        bSaveScript.setTooltip(new Tooltip(SAVE_SCRIPT_TOOLTIP));

        toolbarLeftArea.getChildren().add(bSaveScript);

        // Right side tool bar
        toolbarRightArea = new HBox(5);
        toolbarRightArea.setAlignment(Pos.CENTER_RIGHT);
        toolbarRightArea.alignmentProperty().set(Pos.CENTER_RIGHT);
        toolbarRightArea.setPadding(new Insets(5));

        Button zoomInButton = new Button();
        zoomInButton.setGraphic(new ImageView(ServiceAdminImage.ZOOM_IN.getJavaFxImage()));
        zoomInButton.setTooltip(new Tooltip(ZOOM_IN_TOOLTIP));

        // Runs once per animation frame while the zoom-in button is held. lastUpdate starts at 0,
        // so the very first frame changes nothing. After that it holds the previous frame's time
        // in nanoseconds, so every later frame grows the font by one point until FONT_MAX_SIZE
        // stops it.
        AnimationTimer zoomInTimer = new AnimationTimer() {

            private long lastUpdate = 0;

            @Override
            public void handle(long time) {
                if (lastUpdate > 100) {
                    increaseCodeFontSize();
                }
                lastUpdate = time;
            }
        };

        // A press starts the timer, and any other mouse event on the button, such as release,
        // drag, move or exit, stops it. Holding the button therefore repeats the zoom, and a
        // single click gives one step at most.
        zoomInButton.addEventFilter(MouseEvent.ANY, ev -> {

            if (ev.getEventType().equals(MouseEvent.MOUSE_PRESSED)) {
                zoomInTimer.start();
            } else {
                zoomInTimer.stop();
            }
        });

        toolbarRightArea.getChildren().add(zoomInButton);

        Button zoomOutButton = new Button();
        zoomOutButton.setGraphic(new ImageView(ServiceAdminImage.ZOOM_OUT.getJavaFxImage()));
        zoomOutButton.setTooltip(new Tooltip(ZOOM_OUT_TOOLTIP));

        // Mirror of the zoom-in timer, shrinking the font by one point per frame while the button
        // is held, down to FONT_MIN_SIZE.
        AnimationTimer zoomOutTimer = new AnimationTimer() {

            private long lastUpdate = 0;

            @Override
            public void handle(long time) {
                if (lastUpdate > 100) {
                    decreaseCodeFontSize();
                }
                lastUpdate = time;
            }
        };

        zoomOutButton.addEventFilter(MouseEvent.ANY, ev -> {

            if (ev.getEventType().equals(MouseEvent.MOUSE_PRESSED)) {
                zoomOutTimer.start();
            } else {
                zoomOutTimer.stop();
            }
        });

        toolbarRightArea.getChildren().add(zoomOutButton);

        Button revertCodeButton = new Button();
        revertCodeButton.setGraphic(new ImageView(PublicationImage.REVERT.getJavaFxImage()));
        revertCodeButton.setTooltip(new Tooltip(REVERT_TOOLTIP));
        // Replaces the editor content with the executor's example code. The stored editor text is
        // only changed later, when the canvas is disposed.
        revertCodeButton.setOnAction(event -> codeEditor.setText(codeExecutor.getExampleSampleCode()));
        toolbarRightArea.getChildren().add(revertCodeButton);

        Button helpButton = new Button();
        helpButton.setGraphic(new ImageView(PublicationImage.QUESTIONMARK.getJavaFxImage()));
        helpButton.setOnAction(event -> WebBrowserUtils.openLocalDocumentationSection("GDP"));
        helpButton.setTooltip(new Tooltip(HELP_TOOLTIP));
        toolbarRightArea.getChildren().add(helpButton);

        HBox interactionToolbarContainer = new HBox(toolbarLeftArea, toolbarRightArea);
        HBox.setHgrow(interactionToolbarContainer, Priority.ALWAYS);

        interactionToolbar.getItems().add(interactionToolbarContainer);

        VBox bottomSectionContainer = new VBox();

        HBox executionStateSection = new HBox(5);
        executionStateSection.setPadding(new Insets(5));
        executionStateSection.setAlignment(Pos.CENTER_RIGHT);
        executionStateSection.alignmentProperty().set(Pos.CENTER_RIGHT);
        HBox.setHgrow(executionStateSection, Priority.ALWAYS);
        executionStateSection.setStyle("-fx-background-color: #" + Integer.toHexString(backgroundColor.red) + Integer.toHexString(backgroundColor.green)
                + Integer.toHexString(backgroundColor.blue));

        codeExecutionResultLabel = new Label(CODE_EXECUTOR_READY);
        executionStateSection.getChildren().add(codeExecutionResultLabel);

        codeExecutionResultIcon = new ImageView(PublicationImage.VALID_EXECUTION.getJavaFxImage());
        executionStateSection.getChildren().add(codeExecutionResultIcon);

        codeExecutiorOptionsContainer = new HBox(5);
        codeExecutiorOptionsContainer.setPadding(new Insets(5));
        codeExecutiorOptionsContainer.setAlignment(Pos.CENTER_RIGHT);
        codeExecutiorOptionsContainer.alignmentProperty().set(Pos.CENTER_RIGHT);
        HBox.setHgrow(codeExecutiorOptionsContainer, Priority.ALWAYS);
        codeExecutiorOptionsContainer.setStyle("-fx-background-color: #" + Integer.toHexString(backgroundColor.red) + Integer.toHexString(backgroundColor.green)
                + Integer.toHexString(backgroundColor.blue));

        lExecutionConfiguration = new Label();
        fillExecutionConfigurationLabel();

        lExecutionConfiguration.setPadding(new Insets(0, 5, 0, 5));
        codeExecutiorOptionsContainer.getChildren().add(lExecutionConfiguration);

        bCodeExecutorSettings = new Button();
        bCodeExecutorSettings.setGraphic(new ImageView(PublicationImage.PREFERENCES.getJavaFxImage()));
        // The dialog receives the current options, the number of queued samples and this view.
        // Changes come back through updateCodeExecutorOptions.
        bCodeExecutorSettings.setOnAction(
                event -> new CodeExecutorSettingsDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), publication.getPublicationDescriptor().getTopicName(),
                        codeExecutorOptions, pubSamplesTable.getAmountOfItemsInSampleQueue(), PublicationView.this).open());

        bCodeExecutorSettings.setTooltip(new Tooltip(EXECUTE_CODE_TOOLTIP));
        codeExecutiorOptionsContainer.getChildren().add(bCodeExecutorSettings);

        // The run button has no action yet. enablePublicationView sets its graphic and handler
        // whenever the view becomes enabled or enters execution.
        bCodeExecution = new Button();
        bCodeExecution.setGraphic(new ImageView(PublicationImage.RUN.getJavaFxImage()));
        bCodeExecution.setTooltip(new Tooltip(EXECUTE_CODE_TOOLTIP));
        codeExecutiorOptionsContainer.getChildren().add(bCodeExecution);

        VBox toolbarVBox = new VBox();

        toolbarVBox.getChildren().add(interactionToolbar);
        // Binding the toolbar's preferred width to its VBox makes the toolbar span the full width
        // of the code section.
        interactionToolbar.prefWidthProperty().bind(toolbarVBox.widthProperty());
        toolbarVBox.setFillWidth(true);
        toolbarVBox.setVisible(true);

        bottomSectionContainer.getChildren().add(executionStateSection);
        bottomSectionContainer.getChildren().add(codeExecutiorOptionsContainer);

        BorderPane borderPane = new BorderPane();
        borderPane.setTop(toolbarVBox);
        borderPane.setCenter(centralPane);
        borderPane.setBottom(bottomSectionContainer);

        return borderPane;
    }

    /**
     * Swaps in the new options, refreshes the summary label and hands the options to the executor.
     * The table is then truncated to the new size limit, with the trim direction read back from
     * the executor's options.
     */
    public void updateCodeExecutorOptions(CodeExecutorOptions newOptions) {
        codeExecutorOptions = newOptions;
        fillExecutionConfigurationLabel();
        codeExecutor.setCodeExecutorOptions(codeExecutorOptions);

        pubSamplesTable.checkAndTruncateTableByTableSize(codeExecutor.getCodeExecutorOptions().mustTrimQueueAtBeginning());
    }

    /**
     * Builds a comma-separated summary with the first item capitalised. For example, caching plus
     * periodic execution every 100 ms gives "Cache sample, period = 100 ms"; with every flag off
     * the label is empty.
     */
    public void fillExecutionConfigurationLabel() {
        StringBuilder labelBuilder = new StringBuilder();

        if (codeExecutorOptions.mustPublishSample()) {
            labelBuilder.append("Publish sample");
        }
        if (codeExecutorOptions.mustCacheSample()) {
            labelBuilder.append(labelBuilder.toString().isEmpty() ? "Cache sample" : ", cache sample");
        }
        if (codeExecutorOptions.mustExecutePeriodically()) {
            labelBuilder.append((labelBuilder.toString().isEmpty() ? "Period = " : ", period = ") + codeExecutorOptions.getExecutionPeriod() + " ms");
        }

        lExecutionConfiguration.setText(labelBuilder.toString());
    }

    private void saveScriptButtonAction() {

        // Save generate data script to the file system
        FileDialog saveScriptDialog = new FileDialog(swtControl.getShell(), SWT.SAVE);
        // Suggests a file named after the published type with a .py extension.
        saveScriptDialog.setFileName(publicationDescriptor.getTypeName() + ".py");

        String fileToSave = saveScriptDialog.open();
        // A null result from open means the user cancelled the dialog.
        if (fileToSave == null) {
            return;
        }
        File scriptFile = new File(fileToSave);

        // An existing file is only replaced after the user confirms. It is deleted and created
        // again before the editor text is written into it.
        if (scriptFile.exists()) {
            boolean overwriteSample = MessageDialog.openQuestion(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Overwrite?",
                    "The file : " + fileToSave + " : already exists.\n\n" + "Overwrite it?");

            if (!overwriteSample) {
                return;
            }

            scriptFile.delete();
        }

        try {
            scriptFile.createNewFile();
        } catch (IOException e1) {
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Error saving script",
                    "The file " + scriptFile + " could not be created.\n" + "Error creating sample script file.");
            return;
        }
        // try-with-resources closes the writer even when the write fails; the failure is reported
        // in an error dialog.
        try (FileWriter scriptWriter = new FileWriter(scriptFile)) {
            scriptWriter.write(codeEditor.getText());
        } catch (IOException e1) {
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Error saving script", "Error while saving script file " + scriptFile);
        }
    }

    /**
     * Reads the chosen file line by line into the editor. Each line gets a "\n" appended, so the
     * loaded text always ends with a newline and Windows line endings become plain newlines.
     */
    private void LoadScriptButtonAction() {

        FileDialog dialog = new FileDialog(swtControl.getShell(), SWT.OPEN);
        dialog.setText("Load sample script");

        String fileToLoad = dialog.open();
        if (fileToLoad == null) {
            return;
        }

        File scriptFile = new File(fileToLoad);
        // Missing or unreadable files are reported before any read is attempted, and the editor is
        // left unchanged.
        if (!scriptFile.exists() || !scriptFile.canRead()) {
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Error reading file",
                    "The file " + fileToLoad + " does not exists or cannot be read");
            return;
        }

        StringBuilder scriptContent = new StringBuilder();

        try {
            Scanner scriptReader = new Scanner(scriptFile);

            while (scriptReader.hasNextLine()) {
                scriptContent.append(scriptReader.nextLine());
                scriptContent.append("\n");
            }

            scriptReader.close();

            // The editor is only replaced after the whole file has been read, so a failed read
            // keeps the current code.
            setCodeEditorText(scriptContent.toString());
        } catch (FileNotFoundException e) {
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Error reading file", "The file " + fileToLoad + " could not be readed");
            return;
        }

    }

    /**
     * Applies a new view state and updates the widgets to match. Repeated states are ignored.
     * DISABLED is terminal: for example, an IDLE notification after a fatal error leaves the view
     * disabled.
     */
    private void updatePublicationViewState(PublicationViewState newPublicationViewState) {

        // The first notification is always accepted, whatever its value.
        if (publicationViewState == null) {
            publicationViewState = newPublicationViewState;
        } else if (publicationViewState.equals(newPublicationViewState) || publicationViewState.equals(PublicationViewState.DISABLED)) {
            return;
        } else {
            publicationViewState = newPublicationViewState;
        }

        switch (publicationViewState) {
        case NOT_INITIALIZED:
            setNotInitializedPublicationView();
            break;

        case ENABLED_FOR_CODE_EXECUTION:
            enablePublicationView(true);
            break;

        case EXECUTING_CODE:
            enablePublicationView(false);
            break;

        case DISABLED:
            disablePublicationView();
            break;

        default:
            break;
        }
    }

    /**
     * Disables every control, then shows the loading overlay over the editor. When called off the
     * JavaFX thread, the method reposts itself through Platform.runLater and returns.
     */
    private synchronized void setNotInitializedPublicationView() {

        if (Platform.isFxApplicationThread()) {
            disablePublicationView();

            // The overlay is created and stacked only once, and the label is set to the
            // initializing text at that moment; later calls just show it again.
            if (loadingGraphPane == null) {

                loadingGraphPane = new LoadingFXPane("Loading", "Preparing publisher interpreter, please wait");
                loadingGraphPane = new LoadingFXPane();
                informationTabPane.setDisable(true);
                centralPane.getChildren().add(loadingGraphPane);

                codeExecutionResultLabel.setText(CODE_EXECUTOR_INITIALIZING);
            }

            loadingGraphPane.showLoadingGraphPane();
        } else {
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    setNotInitializedPublicationView();
                }
            });
        }
    }

    /**
     * Returns the instance-scope preference node that holds the editor font size across sessions.
     */
    private static Preferences getPreferencesNode() {
        // Get base node.
        IScopeContext context = InstanceScope.INSTANCE;
        return context.getNode(PREFERENCE_KEY_INITIAL_FONT_SIZE);
    }

    private void increaseCodeFontSize() {
        incrementCodeFontSize(1);
    }

    private void decreaseCodeFontSize() {
        incrementCodeFontSize(-1);
    }

    /**
     * Applies a font-size step and stores the result. For example, 12 + 1 gives 13, which is
     * applied and saved as 13; at 72 a further +1 gives 73, which is outside the range, so nothing
     * changes.
     */
    private void incrementCodeFontSize(double delta) {

        double fontSize = codeEditor.getFont().getSize() + delta;

        if (fontSize > FONT_MAX_SIZE || fontSize < FONT_MIN_SIZE) {
            return;
        }

        Font font = new Font(fontSize);
        codeEditor.setFont(font);

        // The preference is flushed straight away, so the zoom level survives even if the view is
        // never disposed normally. A flush failure is only logged.
        getPreferencesNode().putInt(PREFERENCE_KEY_INITIAL_FONT_SIZE, (int) font.getSize());
        try {
            getPreferencesNode().flush();
        } catch (BackingStoreException e) {
            logger.error("saving preferences: " + e);
        }
    }

    /**
     * Greys out the editor, both toolbars, the options bar, the status items and the info tabs. It
     * is also used as the first step of setNotInitializedPublicationView, which shows the overlay
     * again afterwards.
     */
    private synchronized void disablePublicationView() {
        if (loadingGraphPane != null && centralPane.getChildren().contains(loadingGraphPane)) {
            loadingGraphPane.hideLoadingGraphPane();
        }

        if (Platform.isFxApplicationThread()) {

            // toolbarLeftArea is null until initializeCodeSection has run, so a call that arrives
            // earlier changes nothing.
            if (toolbarLeftArea != null) {
                informationTabPane.setDisable(true);
                toolbarLeftArea.setDisable(true);
                toolbarRightArea.setDisable(true);
                codeEditor.setDisable(true);
                codeExecutiorOptionsContainer.setDisable(true);
                codeExecutionResultIcon.setDisable(true);
                codeExecutionResultLabel.setDisable(true);
            }
        } else {
            Platform.runLater(new Runnable() {

                @Override
                public void run() {

                    disablePublicationView();
                }
            });
        }

    }

    /**
     * Re-enables the view. With true, the run button starts either a single run or a periodic run
     * of the current editor text, depending on the options. With false, the view is executing: a
     * periodic run turns the button into a stop button, while a single run leaves it faded and
     * inert.
     */
    private synchronized void enablePublicationView(final boolean publicationEnabled) {
        if (Platform.isFxApplicationThread()) {
            if (loadingGraphPane != null) {
                loadingGraphPane.hideLoadingGraphPane();
            }
            toolbarLeftArea.setDisable(false);
            codeEditor.setDisable(false);
            informationTabPane.setDisable(false);
            toolbarRightArea.setDisable(false);
            codeEditor.setDisable(false);
            codeExecutiorOptionsContainer.setDisable(false);
            codeExecutionResultIcon.setDisable(false);
            codeExecutionResultLabel.setDisable(false);

            // Only the initializing text is replaced, so a previous success or error message stays
            // visible when the executor returns to idle.
            if (codeExecutionResultLabel.getText().equals(CODE_EXECUTOR_INITIALIZING)) {
                codeExecutionResultLabel.setText(CODE_EXECUTOR_READY);
            }

            if (bCodeExecution != null) {
                bCodeExecution.setStyle("-fx-opacity: 1.0;");
                if (publicationEnabled) {

                    bCodeExecution.setGraphic(new ImageView(PublicationImage.RUN.getJavaFxImage()));
                    bCodeExecution.setOnAction(event -> {
                        if (codeExecutorOptions.mustExecutePeriodically()) {
                            codeExecutor.runCodePeriodically(codeEditor.getText(), codeExecutorOptions.getExecutionPeriod());
                        } else {
                            codeExecutor.runCode(codeEditor.getText());
                        }
                    });
                    bCodeExecutorSettings.setDisable(false);
                    codeEditor.setDisable(false);
                } else {

                    // During a periodic run the settings button and the editor stay disabled, so
                    // the options and the code cannot change while they are being executed.
                    if (codeExecutorOptions.mustExecutePeriodically()) {
                        bCodeExecution.setGraphic(new ImageView(PublicationImage.STOP.getJavaFxImage()));
                        bCodeExecution.setOnAction(event -> codeExecutor.stopPeriodicExecution());
                        bCodeExecutorSettings.setDisable(true);
                        codeEditor.setDisable(true);
                    } else {
                        bCodeExecution.setStyle("-fx-opacity: 0.2;");
                        bCodeExecution.setOnAction(event -> {
                        });
                    }
                }
            }
        } else {
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    enablePublicationView(publicationEnabled);
                }
            });
        }
    }

    /**
     * Creates the Samples Queue, Publisher State and Python Log tabs. The sample table receives
     * the selection model and this view, and the console tab attaches the executor's output
     * streams.
     */
    private AnchorPane initializeDetailInfoSection() {

        AnchorPane anchorPaneContent = new AnchorPane();
        informationTabPane = new TabPane();

        AnchorPane.setTopAnchor(informationTabPane, 0.0);
        AnchorPane.setLeftAnchor(informationTabPane, 0.0);
        AnchorPane.setRightAnchor(informationTabPane, 0.0);
        AnchorPane.setBottomAnchor(informationTabPane, 0.0);
        anchorPaneContent.getChildren().add(informationTabPane);

        samplesTab = new Tab("Samples Queue", new Label("Show the samples to be published"));
        samplesTab.setClosable(false);
        informationTabPane.getTabs().add(samplesTab);

        VBox containerVBox = new VBox();
        VBox.setVgrow(containerVBox, Priority.ALWAYS);
        samplesTab.setContent(containerVBox);

        // The table is created here, so it exists before any executor callback; those callbacks
        // are registered only after this section has been built.
        pubSamplesTable = new PublicationSampleTable(swtControl, containerVBox, publication, codeExecutor, new StructuredSelection(publicationViewSelectionModel),
                this);
        pubSamplesTable.createPublicationSampleTable();
        publisherStateTab = new Tab("Publisher State", new Label("Show the publication state information"));
        publisherStateTab.setClosable(false);
        informationTabPane.getTabs().add(publisherStateTab);

        ScrollPane containerScrollPane = new ScrollPane();
        publisherStateTab.setContent(containerScrollPane);

        publisherStateTabView = new PublisherStateTabView(swtControl, containerScrollPane, publication);

        pythonConsoleLog = new Tab("Python Log", new Label("Show Python console log"));
        pythonConsoleLog.setClosable(false);
        // Must run before any failure is reported, because it creates consoleErrorLog, which
        // printErrorToPythonLog writes to.
        createConsoleLogTab(pythonConsoleLog);
        informationTabPane.getTabs().add(pythonConsoleLog);

        RGB backgroundColor = swtControl.getBackground().getRGB();
        anchorPaneContent.setStyle("-fx-background-color: #" + Integer.toHexString(backgroundColor.red) + Integer.toHexString(backgroundColor.green)
                + Integer.toHexString(backgroundColor.blue));

        return anchorPaneContent;
    }

    public void setCodeEditorText(String codeEditorText) {
        codeEditor.setText(codeEditorText);
    }

    /**
     * Handles one sample produced by the executor. Caching records the table index; publishing
     * writes the sample to the publication on the calling thread; the status label is then updated
     * on the JavaFX thread.
     */
    public void notifyExecutionResult(DynamicData sample) {

        // When the sample is not cached, the index is reset to -1, so a stale index from an
        // earlier run is never shown.
        if (codeExecutorOptions.mustCacheSample()) {
            lastPublishedSample = pubSamplesTable.addSample(sample);
        } else {
            lastPublishedSample = -1;
        }

        if (codeExecutorOptions.mustPublishSample()) {
            publication.write(sample);
        }

        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                if (codeExecutorOptions.mustCacheSample()) {
                    codeExecutionResultLabel.setText(CODE_EXECUTOR_EXECUTION_CORRECT.replace("$1", Integer.toString(lastPublishedSample)));
                } else {
                    codeExecutionResultLabel.setText(CODE_EXECUTOR_EXECUTION_CORRECT_NO_CACHE);
                }
                codeExecutionResultIcon.setImage(PublicationImage.VALID_EXECUTION.getJavaFxImage());
            }
        });
    }

    /**
     * Adds the provided samples to the samples table.
     *
     * @param samples
     *        to load
     */
    public void NotifySamplesToLoad(List<DynamicData> samples) {
        // Samples are added in list order through the same addSample call used by drag-and-drop
        // and by execution results.
        for (DynamicData sample : samples) {
            pubSamplesTable.addSample(sample);
        }
    }

    /**
     * Reports a script failure in the error area as a Python-style traceback followed by the
     * reason, brings the log tab to the front, and marks the status bar as failed.
     */
    public void notifyCodeExecutionFailed(final String reason, Collection<StackTraceElement> trace) {
        // Print the trace to the Python Log area
        printTraceToPythonLog(trace);
        // Print the error itself
        printErrorToPythonLog("Error:" + reason);

        informationTabPane.getSelectionModel().select(pythonConsoleLog);

        Platform.runLater(
                new Runnable() {
                    @Override
                    public void run() {
                        codeExecutionResultLabel.setText(CODE_EXECUTOR_ERROR);
                        codeExecutionResultIcon.setImage(PublicationImage.ERRONEOUS_EXECUTION.getJavaFxImage());
                    }
                });
    }

    private void printTraceToPythonLog(Collection<StackTraceElement> trace) {
        printErrorToPythonLog("Traceback (most recent call last):");
        for (StackTraceElement traceElement : trace) {
            String fileName = traceElement.getFileName();
            if ("<string>".equals(fileName)) {
                fileName = "'Python Script'";
            }
            printErrorToPythonLog("    File " + fileName + ", line " + traceElement.getLineNumber());
        }
    }

    private void printErrorToPythonLog(String error) {
        consoleErrorLog.appendText(error + "\n");
    }

    /**
     * Maps each executor state onto a view state. The message is logged at info level unless the
     * state is a fatal error; in that case it is shown in an error dialog and written into the
     * editor instead.
     */
    public void notifyCodeExecutorState(CodeExecutorState codeExecutorState, String message) {

        if (message != null && !message.isEmpty()) {
            if (!codeExecutorState.equals(CodeExecutorState.CODE_EXECUTOR_FATAL_ERROR)) {
                logger.info(message);
            }
        }

        switch (codeExecutorState) {
        case NOT_INITIALIZED:
            updatePublicationViewState(PublicationViewState.NOT_INITIALIZED);
            break;

        case IDLE:
            updatePublicationViewState(PublicationViewState.ENABLED_FOR_CODE_EXECUTION);
            break;

        case EXECUTING_CODE:
            updatePublicationViewState(PublicationViewState.EXECUTING_CODE);
            break;

        // The view is disabled for good first. The dialog and the editor text are posted to the
        // JavaFX thread, and wrapping is turned on so a long message stays readable in the
        // now-disabled editor.
        case CODE_EXECUTOR_FATAL_ERROR:
            updatePublicationViewState(PublicationViewState.DISABLED);
            Platform.runLater(new Runnable() {

                @Override
                public void run() {
                    ErrorDialogWithDetails.displyDialog("Code executor error reported", message, null);
                    setCodeEditorText("Code executor error reported:\n" + message);
                    codeEditor.setWrapText(true);
                }
            });
            break;

        default:
            logger.error("Unexpected code executor state");
            break;
        }
    }

    /**
     * Builds the output area and the error area, each with a label and a clear button, and
     * connects them to the executor's streams.
     */
    private void createConsoleLogTab(Tab consoleLogTab) {
        VBox content = new VBox();
        VBox.setVgrow(content, Priority.ALWAYS);
        consoleLogTab.setContent(content);

        consoleOutputLog = new TextArea();
        consoleOutputLog.setEditable(false);
        // Every text change moves the caret to the end and clears the selection, so the area keeps
        // scrolling to the newest output.
        consoleOutputLog.textProperty().addListener((InvalidationListener) observable -> {
            consoleOutputLog.selectPositionCaret(consoleOutputLog.getLength());
            consoleOutputLog.deselect();
        });
        VBox.setVgrow(consoleOutputLog, Priority.ALWAYS);

        Label consoleLogLabel = new Label("Console output:");
        consoleLogLabel.setMaxHeight(Double.MAX_VALUE);

        Button clearConsoleButton = new Button();
        clearConsoleButton.setTooltip(new Tooltip("Clear Console area"));
        clearConsoleButton.setGraphic(new ImageView(PublicationImage.CLEAR.getJavaFxImage()));
        // Clears both the visible text and the TextAreaOutputStream buffer, when the executor's
        // output stream is one; otherwise only the area is cleared.
        clearConsoleButton.setOnAction(event -> {
            consoleOutputLog.clear();

            // Handle the TextAreaOutputStream specific case
            Optional<OutputStream> optionalStream = codeExecutor.getConfig().getOutStream();
            if (optionalStream.isPresent()) {
                if (optionalStream.get() instanceof TextAreaOutputStream) {
                    ((TextAreaOutputStream) optionalStream.get()).clear();
                }
            }
        });
        // The clear button is enabled only while the area has text, and its initial state is set
        // on the next line to match.
        consoleOutputLog.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> clearConsoleButton.setDisable(newValue.isEmpty()));
        clearConsoleButton.setDisable(consoleOutputLog.getText().isEmpty());

        BorderPane consoleLogToolbar = new BorderPane();
        consoleLogToolbar.setPadding(new Insets(3, 0, 3, 0));
        consoleLogToolbar.setLeft(consoleLogLabel);
        consoleLogToolbar.setRight(clearConsoleButton);

        content.getChildren().add(consoleLogToolbar);
        content.getChildren().add(consoleOutputLog);

        Label consoleErrorLogLabel = new Label("Error output:");
        consoleErrorLogLabel.setMaxHeight(Double.MAX_VALUE);

        Button clearErrorConsoleButton = new Button();
        clearErrorConsoleButton.setGraphic(new ImageView(PublicationImage.CLEAR.getJavaFxImage()));
        clearErrorConsoleButton.setTooltip(new Tooltip("Clear Error Console area"));

        consoleErrorLog = new TextArea();
        consoleErrorLog.setEditable(false);
        consoleErrorLog.textProperty().addListener((InvalidationListener) observable -> {
            consoleErrorLog.selectPositionCaret(consoleErrorLog.getLength());
            consoleErrorLog.deselect();
        });
        // Error output is shown in red to set it apart from standard output.
        consoleErrorLog.setStyle("-fx-text-fill: #FF0000;");

        clearErrorConsoleButton.setOnAction(event -> {
            consoleErrorLog.clear();

            // Handle the TextAreaOutputStream specific case
            Optional<OutputStream> optionalStream = codeExecutor.getConfig().getErrStream();
            if (optionalStream.isPresent()) {
                if (optionalStream.get() instanceof TextAreaOutputStream) {
                    ((TextAreaOutputStream) optionalStream.get()).clear();
                }
            }
        });
        consoleErrorLog.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> clearErrorConsoleButton.setDisable(newValue.isEmpty()));
        clearErrorConsoleButton.setDisable(consoleErrorLog.getText().isEmpty());

        BorderPane consoleErrorLogToolbar = new BorderPane();
        consoleErrorLogToolbar.setPadding(new Insets(3, 0, 3, 0));
        consoleErrorLogToolbar.setLeft(consoleErrorLogLabel);
        consoleErrorLogToolbar.setRight(clearErrorConsoleButton);

        content.getChildren().add(consoleErrorLogToolbar);
        content.getChildren().add(consoleErrorLog);

        // To attach the textArea for system logging
        if (!attachToExecutorConsole(codeExecutor.getConfig(), consoleOutputLog, false)) {
            consoleOutputLog.setDisable(true);
            clearConsoleButton.setDisable(true);
            consoleLogLabel.setDisable(true);
        }

        if (!attachToExecutorConsole(codeExecutor.getConfig(), consoleErrorLog, true)) {
            consoleErrorLog.setDisable(true);
            clearErrorConsoleButton.setDisable(true);
            consoleErrorLogLabel.setDisable(true);
        }
    }

    /**
     * Passes an edited sample to the table, which replaces the entry at the given index.
     */
    public void notifySampleUpdated(int sampleIndex, DynamicData updatedSample) {
        pubSamplesTable.updateSample(sampleIndex, updatedSample);
    }

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        if (!selectionListeners.contains(listener)) {
            selectionListeners.add(listener);
        }
    }

    /**
     * Returns the writer model only while the editor has focus; otherwise the selection is empty.
     */
    @Override
    public ISelection getSelection() {
        if (isPublisherSelected.get()) {
            return new StructuredSelection(publicationViewSelectionModel);
        } else {
            return StructuredSelection.EMPTY;
        }
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        selectionListeners.remove(listener);
    }

    /**
     * The selection follows editor focus alone, so a selection set from outside has no effect.
     */
    @Override
    public void setSelection(ISelection selection) {
    }

    /**
     * Detaches from the executor and drops the selection listeners. The isDisposed flag makes any
     * later call do nothing.
     */
    @Override
    public void dispose() {
        if (!isDisposed.get()) {
            isDisposed.set(true);

            codeExecutor.removeCodeExecutionListener(this);
            selectionListeners.clear();
        }
    }

    /**
     * Selection element that exposes the publication's data writer as both an entity model and a
     * type-code holder. It holds whatever writer the constructor found, which may be null.
     */
    public class PublicationViewSelectionModel implements EntityModelContainer, TypeCodeContainer {

        private DataWriterModel dataWriterModel;

        public PublicationViewSelectionModel(DataWriterModel dataWriterModel) {
            this.dataWriterModel = dataWriterModel;
        }

        /**
         * Delegates to the wrapped writer model, so it requires a writer to have been found for
         * the topic.
         */
        @Override
        public TypeCode getTypeCode() {
            return dataWriterModel.getTypeCode();
        }

        @Override
        public EntityModel getEntityModel() {
            return dataWriterModel;
        }
    }
}
