/*
 * Shows the live status of one publication's data writer inside a JavaFX web page, placed in a
 * scroll pane under an SWT parent control. The constructor starts loading the HTML page. Once the
 * load succeeds, it gives the page a connector object, applies any width that was asked for
 * earlier and starts a scheduled task. After 0.5 s, and then every 2.5 s, that task moves onto the
 * FX thread, clears the page and appends each writer status as JSON through script calls. dispose
 * sets a flag that turns updates still waiting in the queue into no-ops, and stops the task.
 */
package com.lornevex.tools.console.views.publication;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.publication.DataWriterCacheStatus;
import com.lornevex.dds.publication.DataWriterProtocolStatus;
import com.lornevex.dds.publication.LivelinessLostStatus;
import com.lornevex.dds.publication.OfferedDeadlineMissedStatus;
import com.lornevex.dds.publication.OfferedIncompatibleQosStatus;
import com.lornevex.dds.publication.PublicationMatchedStatus;
import com.lornevex.dds.publication.ReliableReaderActivityChangedStatus;
import com.lornevex.dds.publication.ReliableWriterCacheChangedStatus;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.InstanceHandle_tSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.QosPolicyId_tSerializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.json.SequenceNumber_tSerializer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.control.ScrollPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.widgets.Control;

public class PublisherStateTabView implements Disposable{

    private static final Logger logger = Logger.getLogger(PublisherStateTabView.class);
    
    /**
     * Turns wheel ticks into a change of the scroll pane's vertical value. For example, 3 ticks on
     * a 600 px pane move it by 3/600*20 = 0.1.
     */
    protected static final double SCROLL_FACTOR = 20;
    
    /**
     * Script templates whose $1 and $2 markers are filled by plain String.replace before the
     * script runs in the page.
     */
    private static final String SET_TEXT_DIV_WIDTH = "setResizableWidth($1)";
    private static final String ADD_STATUS_ENTRY = "appendJsonStateContent('$1', '$2')";
    private static final String CONFIGURE_SIDE_VIEW_SESSION = "configureLateralViewSession('$1', '$2')";
    private static final String CLEAR_STATE_CONTENT = "clearStateContent()";

    private static final long UPDATE_STATUS_TAB_INITIAL_DELAY_MS = 500;
    private static final long UPDATE_STATUS_TAB_DELAY_MS = 2500;

    private final WebEngine webEngine;
    private final WebView statusView;

    private PublisherStateJavascriptConnector javascriptConnector;
    private ScheduledExecutorService scheduledPool;

    private JsonMapper mapper;

    /**
     * Stays false until the page has loaded, because the page's JavaScript functions cannot be
     * called before then.
     */
    private boolean widthUpdateReady;
    /**
     * -1 means no width has been requested yet; otherwise it holds the last raw width, which is
     * replayed after the load.
     */
    private float sideWidth;

    private final Publication<DynamicData, TypeCode> publication;
    
    private final ScrollPane scrollPane;
    
    /**
     * Atomic because dispose and the FX-thread update task share this flag.
     */
    private final AtomicBoolean isDisposed;

    public PublisherStateTabView(Control parent, ScrollPane scrollPane, Publication<DynamicData, TypeCode> publication){
        
        this.publication = publication;
        this.scrollPane = scrollPane;
        this.isDisposed = new AtomicBoolean(false);

        scrollPane.setFitToWidth(true);

        mapper = new JsonMapper();
        // Lets Jackson write the DDS QoS policy id, sequence number and instance handle types
        // inside the status objects.
        mapper.registerModule(createDdsModule());

        widthUpdateReady = false;
        sideWidth = -1;

        statusView = new WebView();
        webEngine = statusView.getEngine();
        javascriptConnector = new PublisherStateJavascriptConnector(this);

        webEngine.load(this.getClass().getResource("PublisherStatePage.html").toString());

        webEngine.getLoadWorker().stateProperty().addListener(
        new ChangeListener<Worker.State>() 
        {
            @Override
            public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue, Worker.State newValue) 
            {
                // Setup waits for a fully loaded page; other state changes are ignored here.
                if (newValue == Worker.State.SUCCEEDED)
                {
                    JSObject window = (JSObject) webEngine.executeScript("window");
                    window.setMember("javascript", javascriptConnector);
                    widthUpdateReady = true;
                    
                    // Replays a width that setMaxTextWidth stored while widthUpdateReady was still
                    // false.
                    if(sideWidth > 0){
                        setMaxTextWidth(sideWidth);
                    }
                    
                    initializeStatusTab();
                    // The listener removes itself, so the connector setup and the scheduled task
                    // are created only once.
                    webEngine.getLoadWorker().stateProperty().removeListener(this);
                }
            }
        });

        scrollPane.setContent(statusView);

        // -- Redirect the javascript console.log to the Java connector
        //
        webEngine.getLoadWorker().stateProperty().addListener((ob, oldValue, newValue) -> {

            // This listener runs on every load-state change, not only on success, so console.log
            // is re-pointed to the connector's logMessage each time.
            JSObject win = (JSObject) webEngine.executeScript("window");
            win.setMember("java", javascriptConnector);
            webEngine.executeScript("console.log = function(message)\n" + "{\n" + "    java.logMessage(message);\n"
                    + "};");
        });

        // Scroll the pane with the mouse wheel events received by the parent control
        //
        parent.addMouseWheelListener(new MouseWheelListener()
        {
            @Override
            public void mouseScrolled(MouseEvent event)
            {
                // Normalising by pane height keeps the step size in the pane's 0 to 1 scroll
                // range.
                double scrollMovement = ((double) event.count / scrollPane.getHeight()) * SCROLL_FACTOR;
                // Subtracts because a positive SWT count means scrolling up, which lowers the
                // vertical value toward the top.
                scrollPane.setVvalue(scrollPane.getVvalue() - scrollMovement);
            }
        });
    }

    /**
     * Builds the repeating refresh. The tick runs on a pool thread and is posted to the FX thread
     * through Platform.runLater, because the WebEngine must be used from the FX thread.
     */
    private void initializeStatusTab(){
        
        //----- Create the Fixed Rate Task -----//
        final Runnable update = new Runnable()
        {
            @Override
            public void run()
            {
                Platform.runLater(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        updateStatusTab();
                    }
                });
            }
        };

        scheduledPool = Executors.newScheduledThreadPool(5);

        // First refresh after 500 ms, then one every 2500 ms until dispose calls shutdownNow.
        scheduledPool.scheduleAtFixedRate(
                update,
                UPDATE_STATUS_TAB_INITIAL_DELAY_MS,
                UPDATE_STATUS_TAB_DELAY_MS,
                TimeUnit.MILLISECONDS);
    }

    private SimpleModule createDdsModule() {

        SimpleModule ddsModule = new SimpleModule("DDS");
        ddsModule.addSerializer(new QosPolicyId_tSerializer());
        ddsModule.addSerializer(new SequenceNumber_tSerializer());
        ddsModule.addSerializer(new InstanceHandle_tSerializer());
        return ddsModule;
    }
    
    /**
     * Rebuilds the whole status page on each tick: clear, set up the icons, then append every
     * status in a fixed display order.
     */
    private void updateStatusTab(){
        
        // Needed because a runLater task queued before dispose can still run after shutdownNow.
        if(isDisposed.get()) {
            return;
        }

        webEngine.executeScript(CLEAR_STATE_CONTENT);
        // Re-sent on each tick, after the clear, so the page has its plus and minus icons before
        // the entries are added.
        configureJavascriptSession();

        // -- DataWriter status entries
        //

        DataWriterProtocolStatus dwProtocolStatus = new DataWriterProtocolStatus();
        // Each DDS getter fills the status object passed in; the filled object is then turned into
        // JSON by addStatusTabEntry.
        publication.getDataWriter().get().get_datawriter_protocol_status(dwProtocolStatus);
        addStatusTabEntry(dwProtocolStatus, "DataWriter Protocol Status");

        DataWriterCacheStatus dwCacheStatus = new DataWriterCacheStatus();
        publication.getDataWriter().get().get_datawriter_cache_status(dwCacheStatus);
        addStatusTabEntry(dwCacheStatus, "DataWriter Cache Status");

        LivelinessLostStatus dwLivelinessLostStatus = new LivelinessLostStatus();
        publication.getDataWriter().get().get_liveliness_lost_status(dwLivelinessLostStatus);
        addStatusTabEntry(dwLivelinessLostStatus, "Liveliness Lost Status");

        OfferedDeadlineMissedStatus dwOfferedDeadlineMissedStatus = new OfferedDeadlineMissedStatus();
        publication.getDataWriter().get().get_offered_deadline_missed_status(dwOfferedDeadlineMissedStatus);
        addStatusTabEntry(dwOfferedDeadlineMissedStatus, "Offered Deadline Missed Status");

        OfferedIncompatibleQosStatus dwOfferedIncompatibleQosStatus = new OfferedIncompatibleQosStatus();
        publication.getDataWriter().get().get_offered_incompatible_qos_status(dwOfferedIncompatibleQosStatus);
        addStatusTabEntry(dwOfferedIncompatibleQosStatus, "Offered Incompatible QoS Status");

        PublicationMatchedStatus dwPublicationMatchedStatus = new PublicationMatchedStatus();
        publication.getDataWriter().get().get_publication_matched_status(dwPublicationMatchedStatus);
        addStatusTabEntry(dwPublicationMatchedStatus, "Publication Matched Status");

        ReliableReaderActivityChangedStatus dwReliableReaderActivityChangedStatus = new ReliableReaderActivityChangedStatus();
        publication.getDataWriter().get().get_reliable_reader_activity_changed_status(dwReliableReaderActivityChangedStatus);
        addStatusTabEntry(dwReliableReaderActivityChangedStatus, "Reliable Reader Activity Changed Status");

        ReliableWriterCacheChangedStatus dwReliableWriterCacheChangedStatus = new ReliableWriterCacheChangedStatus();
        publication.getDataWriter().get().get_reliable_writer_cache_changed_status(dwReliableWriterCacheChangedStatus);
        addStatusTabEntry(dwReliableWriterCacheChangedStatus, "Reliable Writer Cache Changed Status");
    }
    
    private void addStatusTabEntry(Object entryObject, String entryName) {
        
        try {
            // If serialization fails, only this entry is skipped and an error is logged; the other
            // statuses are still shown.
            String statusJson = mapper.writeValueAsString(entryObject);
            webEngine.executeScript(ADD_STATUS_ENTRY
                    .replace("$1", statusJson)
                    .replace("$2", entryName));
        } catch (JsonProcessingException e) {
            logger.error("Error parsing JSON properties for status entry: " + entryName);
        }
    }
    
    public void setMaxTextWidth(float width){

        // Leaves a 50 px margin with a floor of 80. For example, 300 gives 250, while 100 gives 80
        // because 50 is below the floor.
        float calculatedSideWidth = Math.max(width - 50, 80);
        
        if(widthUpdateReady) {
            webEngine.executeScript(SET_TEXT_DIV_WIDTH.replace("$1", Float.toString(calculatedSideWidth)));
        }
        // Stores the raw width, not the reduced one, so a later replay applies the margin only
        // once.
        sideWidth = width;
    }
    
    protected void configureJavascriptSession() {
        // Sends the plus and minus icons to the page as SVG strings, filled into the two quoted
        // arguments.
        webEngine.executeScript(CONFIGURE_SIDE_VIEW_SESSION
                .replace("$1", Resources.INSTANCE.getIconSvgString("plus.png"))
                .replace("$2", Resources.INSTANCE.getIconSvgString("minus.png")));
    }

    public void updateScrollPanelSize(double width, double height){
        // Sets the web view's preferred size, then asks both nodes to lay out again at that size.
        statusView.setPrefSize(width, height);
        statusView.requestLayout();
        scrollPane.requestLayout();
        scrollPane.fitToHeightProperty();
        scrollPane.autosize();
    }
    
    @Override
    public void dispose() {
        isDisposed.set(true);
        if(scheduledPool != null) {
            scheduledPool.shutdownNow();
        }
        
    }
}
