package com.lornevex.tools.console.harness;

import com.lornevex.tools.console.ApplicationWorkbenchAdvisor;
import com.lornevex.tools.console.Perspective;
import com.lornevex.tools.console.dialogs.AutoJoinStartUpDialog;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.util.xml.converters.DiscoveryDataExporterImporter;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.utils.ui.selection.SelectionManager;
import com.lornevex.tools.console.views.DdsLogicalTreeView;
import com.lornevex.tools.console.views.DomainTopicView;
import com.lornevex.tools.console.views.PhysicalTreeView;
import com.lornevex.tools.console.views.QosView;
import com.lornevex.tools.console.views.welcomepage.WelcomeView;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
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
        Display display = PlatformUI.createDisplay();
        try {
            PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor() {
                @Override
                public void postStartup() {
                    display.timerExec(2000, () -> runJobs(display, outFile, 0));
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

    /** The item count of the tree of a part's viewer field (e.g. "qosTreeViewer"), by reflection. */
    private static int treeItems(Object part, String viewerField) throws Exception {
        for (Class<?> c = part.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(viewerField);
                f.setAccessible(true);
                Object viewer = f.get(part);
                Object treeViewer = viewer.getClass().getMethod("getTreeViewer").invoke(viewer);
                return ((TreeViewer) treeViewer).getTree().getItemCount();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return -1;
    }

    private static int pageCount(IEditorPart editor) throws Exception {
        Method m = MultiPageEditorPart.class.getDeclaredMethod("getPageCount");
        m.setAccessible(true);
        return (Integer) m.invoke(editor);
    }

    /** Runs on the UI thread; waits (up to a minute) for the simulated discovery first. */
    private void runJobs(Display display, File outFile, int waited) {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (waited == 0) {
            put("perspective", page.getPerspective().getId().equals(Perspective.ID));
            put("logicalTree", page.findView(DdsLogicalTreeView.ID) != null);
            put("physicalTree", page.findView(PhysicalTreeView.ID) != null);
        }
        if (first(DataWriterModel.class) == null && waited < 60) {
            display.timerExec(1000, () -> runJobs(display, outFile, waited + 1));
            return;
        }
        try {
            put("topics", count(DomainTopic.class));
            put("hosts", count(Host.class));
            put("processes", count(ProcessModel.class));
            IViewPart logical = page.findView(DdsLogicalTreeView.ID);
            put("logicalTreeItems", logical == null ? 0 : treeItems(logical, "entityModelTreeViewer"));

            DomainTopic topic = first(DomainTopic.class);
            IEditorPart editor = topic == null ? null : EditorUtils.openEditorForEntityModel(topic);
            put("topicEditor", editor instanceof DomainTopicView);
            put("topicEditorPages", editor instanceof DomainTopicView ? pageCount(editor) : 0);

            DataWriterModel writer = first(DataWriterModel.class);
            QosView qosView = (QosView) page.showView(QosView.ID);
            SelectionManager.INSTANCE.setSelection(writer);
            display.readAndDispatch();
            put("qosItems", treeItems(qosView, "qosTreeViewer"));

            File exported = new File(outFile.getParentFile(), "discovery.xml");
            new DiscoveryDataExporterImporter(exported).storeXml(false, false, false, false, false);
            int exportedTopics = count(DomainTopic.class);
            ApplicationStateManager.INSTANCE.goOffline(exported);
            put("exportedTopics", exportedTopics);
            put("importedTopics", count(DomainTopic.class));
            put("domain0", domain0() != null);
        } catch (Exception e) {
            put("error", e);
        }
        PlatformUI.getWorkbench().close();
    }

    @Override
    public void stop() {
    }
}
