package com.lornevex.tools.console.harness;

import com.lornevex.tools.console.ApplicationWorkbenchAdvisor;
import com.lornevex.tools.console.Perspective;
import com.lornevex.tools.console.dialogs.AutoJoinStartUpDialog;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataExporterImporter;
import com.lornevex.tools.console.graph.fxpane.LoadingFXPane;
import com.lornevex.tools.console.graph.routing3.EntityModelControl;
import com.lornevex.tools.console.graph.routing3.RSNodeStyleProvider;
import com.lornevex.tools.console.graph.routing3.connection.ConnectionModelWrapper;
import com.lornevex.tools.console.preferences.OnlineModePreferencesContentPanel;
import com.lornevex.tools.console.table.process.ProcessModelsLabelProvider;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.utils.ui.selection.SelectionManager;
import com.lornevex.tools.console.views.DdsLogicalTreeView;
import com.lornevex.tools.console.views.DomainTopicView;
import com.lornevex.tools.console.views.PhysicalTreeView;
import com.lornevex.tools.console.views.ProcessesView;
import com.lornevex.tools.console.views.QosView;
import com.lornevex.tools.console.views.welcomepage.WelcomeView;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javafx.embed.swt.FXCanvas;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * Test-only application (never in the shipped runtime): starts the console's workbench with its
 * own ApplicationWorkbenchAdvisor, past Application's licence gate, runs the central jobs once the
 * window is up and writes what it saw, one "key=value" line each, to the file given by
 * -harnessOut. Start-up dialogs that wait for a user (first-run join choice, Welcome page) are
 * answered in the preferences beforehand.
 */
public class HarnessApplication implements IApplication {

    private PrintWriter out;

    @Override
    public Object start(IApplicationContext context) throws Exception {
        List<String> args = Arrays.asList((String[]) context.getArguments().get("application.args"));
        File outFile = new File(args.get(args.indexOf("-harnessOut") + 1));
        InstanceScope.INSTANCE.getNode(AutoJoinStartUpDialog.class.getName()).putBoolean("startupAutoJoin", true);
        InstanceScope.INSTANCE.getNode(WelcomeView.class.getName()).putBoolean("welcomeHelpStartUp", false);
        out = new PrintWriter(outFile, "UTF-8");
        // What Application does behind its gate (restoreState), here in offline mode: an empty
        // discovery file, then domain 0 joined for the -simulation on simulator to fill.
        File empty = new File(outFile.getParentFile(), "empty.xml");
        new DiscoveryDataExporterImporter(empty).storeXml(false, false, false, false, false);
        ApplicationStateManager.INSTANCE.goOffline(empty);
        DdsDomainManager domains = DdsDomainManager.getInstance();
        domains.joinDomain(0, domains.getQosLibrary(), domains.getQosProfile());
        Display display = PlatformUI.createDisplay();
        // as Application does before its gate: a throw-away FXCanvas starts JavaFX on the SWT thread
        Shell shell = new Shell(display);
        new FXCanvas(shell, SWT.NONE);
        shell.dispose();
        try {
            PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor() {
                @Override
                public void postStartup() {
                    display.timerExec(2000, () -> runJobs(display, outFile, 0, -1));
                }
            });
        } finally {
            out.close();
            display.dispose();
        }
        return EXIT_OK;
    }

    private void put(String key, Object value) {
        out.println(key + "=" + value);
        out.flush();
    }

    private static DdsDomain domain0() {
        return EntityModelManager.INSTANCE.findDdsDomain(0, false);
    }

    private static <T> T first(Class<T> type) {
        for (EntityModel m : EntityModelManager.INSTANCE.getEntityModels()) {
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        return null;
    }

    private static int count(Class<?> type) {
        int n = 0;
        for (EntityModel m : EntityModelManager.INSTANCE.getEntityModels()) {
            n += type.isInstance(m) ? 1 : 0;
        }
        return n;
    }

    /** The tree viewer of a part's viewer field (e.g. "qosTreeViewer"), by reflection. */
    private static TreeViewer treeViewer(Object part, String viewerField) throws Exception {
        for (Class<?> c = part.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(viewerField);
                f.setAccessible(true);
                Object viewer = f.get(part);
                return (TreeViewer) viewer.getClass().getMethod("getTreeViewer").invoke(viewer);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object field(Object part, String name) throws Exception {
        Field f = part.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(part);
    }

    /** A reference node of a connection, loaded from its template with the connection as content. */
    private static EntityModelControl connectionReference(ConnectionModelWrapper connection) throws Exception {
        FXMLLoader loader = new FXMLLoader(RSNodeStyleProvider.getConnectionRefStyle().getStyleResource());
        loader.setClassLoader(RSNodeStyleProvider.class.getClassLoader());
        EntityModelControl reference = loader.load();
        reference.setContent(connection);
        return reference;
    }

    private static int treeItems(Object part, String viewerField) throws Exception {
        TreeViewer viewer = treeViewer(part, viewerField);
        return viewer == null ? -1 : viewer.getTree().getItemCount();
    }

    private static int pageCount(IEditorPart editor) throws Exception {
        Method m = MultiPageEditorPart.class.getDeclaredMethod("getPageCount");
        m.setAccessible(true);
        return (Integer) m.invoke(editor);
    }

    /**
     * Runs on the UI thread; waits (up to 90 s) until the simulated discovery has come in and the
     * topic count holds still, then runs the jobs a step at a time, letting the workbench paint
     * in between.
     */
    private void runJobs(Display display, File outFile, int waited, int lastTopics) {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (waited == 0) {
            put("perspective", page.getPerspective().getId().equals(Perspective.ID));
            put("logicalTree", page.findView(DdsLogicalTreeView.ID) != null);
            put("physicalTree", page.findView(PhysicalTreeView.ID) != null);
        }
        int topics = count(DomainTopic.class);
        if ((first(DataWriterModel.class) == null || topics != lastTopics) && waited < 90) {
            // The System editor the perspective opens redraws its overview graph of the whole
            // simulated system (some 50,000 entities) on the UI thread at every change, which
            // takes minutes with the graph stand-in; the jobs below do not need it.
            page.closeAllEditors(false);
            display.timerExec(1000, () -> runJobs(display, outFile, waited + 1, topics));
            return;
        }
        step(display, () -> {
            put("topics", topics);
            put("hosts", count(Host.class));
            put("processes", count(ProcessModel.class));
            IViewPart logical = page.findView(DdsLogicalTreeView.ID);
            // the items under System > Domain 0 once expanded: the domain's topics
            TreeViewer tree = logical == null ? null : treeViewer(logical, "entityModelTreeViewer");
            if (tree != null) {
                tree.expandToLevel(3);
            }
            put("logicalTreeItems", tree == null ? 0 : tree.getTree().getItem(0).getItem(0).getItemCount());
            DomainTopic topic = first(DomainTopic.class);
            IEditorPart editor = topic == null ? null : EditorUtils.openEditorForEntityModel(topic);
            put("topicEditor", editor instanceof DomainTopicView);
            put("topicEditorPages", editor instanceof DomainTopicView ? pageCount(editor) : 0);
        }, () -> step(display, () -> {
            QosView qosView = (QosView) page.showView(QosView.ID, "harness", IWorkbenchPage.VIEW_ACTIVATE);
            SelectionManager.INSTANCE.setSelection(first(DataWriterModel.class));
            display.readAndDispatch();
            put("qosItems", treeItems(qosView, "qosTreeViewer"));
        }, () -> step(display, () -> {
            // a graph loading pane made with its total advances with each processed item
            LoadingFXPane loading = new LoadingFXPane("Loading", "Please wait", 4);
            loading.increaseCurrentProcessedItems();
            put("loadingProgress", ((Label) ((VBox) loading.getChildren().get(0)).getChildren().get(3)).getText().replace('\n', ' '));
            // a connection's reference node that gets and then loses focus is shown unselected again,
            // and so is the connection's other reference node, which it told of both
            ConnectionModelWrapper connection = new ConnectionModelWrapper(first(DomainTopic.class), null, null);
            EntityModelControl reference = connectionReference(connection);
            EntityModelControl otherReference = connectionReference(connection);
            reference.setItemFocused(true);
            put("otherReferenceNodeSelectedStyle", otherReference.getStyleClass());
            reference.setItemFocused(false);
            put("referenceNodeStyle", reference.getStyleClass());
            put("otherReferenceNodeStyle", otherReference.getStyleClass());
            // the Online preferences' domains to join, from a range in the domain ids and from one beyond them
            Shell online = new Shell(display);
            Object panel = new OnlineModePreferencesContentPanel(new Composite(online, SWT.NONE));
            Method domainsToJoin = panel.getClass().getDeclaredMethod("getDomainsToJoin");
            domainsToJoin.setAccessible(true);
            ((Text) field(panel, "domainIdsText")).setText("0-232");
            put("domainRange", ((Set<?>) domainsToJoin.invoke(panel)).size());
            ((Text) field(panel, "domainIdsText")).setText("0-1000000");
            Set<?> wide = (Set<?>) domainsToJoin.invoke(panel);
            put("wideDomainRange", wide == null ? "refused" : wide.size());
            online.dispose();
        }, () -> step(display, () -> {
            page.showView(ProcessesView.ID);
            File exported = new File(outFile.getParentFile(), "discovery.xml");
            new DiscoveryDataExporterImporter(exported).storeXml(false, false, false, false, false);
            int exportedTopics = count(DomainTopic.class);
            ApplicationStateManager.INSTANCE.goOffline(exported);
            put("exportedTopics", exportedTopics);
            put("importedTopics", count(DomainTopic.class));
            put("domain0", domain0() != null);
        }, () -> checkProcessDomains(display, page, 30)))));
    }

    /**
     * The Processes view's Domain(s) cells after the import, read again each second (up to the tries left) while
     * some are still empty: the imported processes get their domains some seconds after the import on a slow machine.
     */
    private void checkProcessDomains(Display display, IWorkbenchPage page, int triesLeft) {
        int empty = 0;
        try {
            TableViewer processes = (TableViewer) field(page.findView(ProcessesView.ID), "tableViewer");
            for (TableItem item : processes.getTable().getItems()) {
                empty += item.getText(ProcessModelsLabelProvider.Column.DOMAINS.ordinal()).isEmpty() ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            put("error", e);
        }
        if (empty > 0 && triesLeft > 0) {
            display.timerExec(1000, () -> checkProcessDomains(display, page, triesLeft - 1));
            return;
        }
        put("importedProcessesWithoutDomains", empty);
        PlatformUI.getWorkbench().close();
    }

    private interface Job {
        void run() throws Exception;
    }

    /** Runs a job (an exception is written as "error"), then the next one 3 s later. */
    private void step(Display display, Job job, Runnable next) {
        try {
            job.run();
        } catch (Exception e) {
            e.printStackTrace();
            put("error", e);
        }
        display.timerExec(3000, next);
    }

    @Override
    public void stop() {
    }
}
