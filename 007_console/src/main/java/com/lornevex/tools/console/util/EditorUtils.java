/*
 * Maps each entity type to the ID of its editor view, and opens or finds editors on the active
 * workbench page, using the first window's page when no window is active. Opening and finding both
 * wrap the entity in a new EntityModelEditorInput, so they depend on the page matching editors by
 * equal input, not by identity. addXMLdropTarget installs a file drop target that opens dropped
 * .xml and .xsd files in the XML editor. The editor methods return null instead of throwing when
 * there is no page, no editor kind or a failed open.
 */
package com.lornevex.tools.console.util;

import com.lornevex.tools.console.editors.EnhancedXMLEditor;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.PersistenceService;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.RecorderService;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.ReplayService;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.WebIntegrationService;
import com.lornevex.tools.console.views.DdsDomainView;
import com.lornevex.tools.console.views.DomainTopicView;
import com.lornevex.tools.console.views.EntityModelEditorInput;
import com.lornevex.tools.console.views.host.HostView;
import com.lornevex.tools.console.views.process.ProcessView;
import com.lornevex.tools.console.views.process.persistence.PersistenceServiceView;
import com.lornevex.tools.console.views.process.queuing.QueuingServiceView;
import com.lornevex.tools.console.views.process.recorder.RecorderServiceView;
import com.lornevex.tools.console.views.process.recorder4.RecorderService4View;
import com.lornevex.tools.console.views.process.replay.ReplayServiceView;
import com.lornevex.tools.console.views.process.routing.RoutingServiceView;
import com.lornevex.tools.console.views.process.routing3.RoutingService3View;
import com.lornevex.tools.console.views.process.web.WebIntegrationServiceView;
import com.lornevex.tools.console.views.system.SystemView;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;

/**
 * Opens and finds the editors of the entities: System, Domain, Host, Process (one editor per kind
 * of RTI service) and Topic. Their input is an EntityModelEditorInput, so an entity has at most
 * one editor open.
 */
public class EditorUtils {

    private static final Logger logger = Logger.getLogger(EditorUtils.class);

    /**
     * @return the ID of the editor for the entity, or null if entities of its kind have none.
     */
    public static String getEditorId(EntityModel entityModel) {
        // The chain returns at the first matching test, so an entity that is an instance of
        // several listed types gets the earliest one's editor. For example, an entity that is both
        // a RoutingService3 and a RoutingService opens RoutingService3View. A new specialised type
        // has to be placed above any listed type it extends.
        if (entityModel instanceof SystemModel) {
            return SystemView.ID;
        } else if (entityModel instanceof DdsDomain) {
            return DdsDomainView.ID;
        } else if (entityModel instanceof Host) {
            return HostView.ID;
        } else if (entityModel instanceof DomainTopic) {
            return DomainTopicView.ID;
        } else if (entityModel instanceof RoutingService3) {
            return RoutingService3View.ID;
        } else if (entityModel instanceof RoutingService) {
            return RoutingServiceView.ID;
        } else if (entityModel instanceof RecordingService4) {
            return RecorderService4View.ID;
        } else if (entityModel instanceof RecorderService) {
            return RecorderServiceView.ID;
        } else if (entityModel instanceof ReplayService) {
            return ReplayServiceView.ID;
        } else if (entityModel instanceof PersistenceService) {
            return PersistenceServiceView.ID;
        } else if (entityModel instanceof QueuingService) {
            return QueuingServiceView.ID;
        } else if (entityModel instanceof WebIntegrationService) {
            return WebIntegrationServiceView.ID;
        } else if (entityModel instanceof ProcessModel) {
            return ProcessView.ID;
        }
        // Any other entity type has no editor, and openEditorForEntityModel logs this and returns
        // null.
        return null;
    }

    private static IWorkbenchPage getActivePage() {
        // getActiveWorkbenchWindow is null when no workbench window is active or when called off
        // the UI thread, so the first open window is used instead. With no windows at all the page
        // is null.
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
            window = windows.length > 0 ? windows[0] : null;
        }
        return window == null ? null : window.getActivePage();
    }

    /**
     * Opens (or brings to the top) the editor of the entity.
     *
     * @return the editor, or null if the entity has no kind of editor or it could not be opened.
     */
    public static IEditorPart openEditorForEntityModel(EntityModel entityModel) {
        // A null entity gets a null ID, so it takes the same logged null return as an entity with
        // no editor kind or a missing page.
        String id = entityModel == null ? null : getEditorId(entityModel);
        IWorkbenchPage page = getActivePage();
        if (id == null || page == null) {
            logger.debug("no editor for : " + entityModel);
            return null;
        }
        try {
            // openEditor activates an already open editor whose input equals this new input
            // instead of opening a second one, so repeated calls for one entity end on the same
            // editor.
            return page.openEditor(new EntityModelEditorInput(entityModel), id);
        } catch (PartInitException e) {
            logger.error("cannot open the editor for : " + entityModel, e);
            return null;
        }
    }

    /**
     * @return the open editor of the entity, or null if none is open.
     */
    public static IEditorPart getEditorForEntityModel(EntityModel entityModel) {
        IWorkbenchPage page = getActivePage();
        if (entityModel == null || page == null) {
            return null;
        }
        // findEditor compares inputs with equals, so a freshly built input finds the editor that
        // openEditorForEntityModel opened for the same entity.
        return page.findEditor(new EntityModelEditorInput(entityModel));
    }

    public static IEditorPart getActiveEditor() {
        IWorkbenchPage page = getActivePage();
        return page == null ? null : page.getActiveEditor();
    }

    /**
     * Lets XML and XSD files dropped on the control (from a file manager) open in the XML editor.
     * A control that already has its drop target (the shell, when the perspective is reset) keeps it.
     */
    public static void addXMLdropTarget(Control control) {
        // SWT keeps a control's DropTarget under DND.DROP_TARGET_KEY and refuses to create a
        // second one for the same control. An existing target is therefore kept, and no XML
        // handling is added to it.
        if (control.getData(DND.DROP_TARGET_KEY) != null) {
            return;
        }
        DropTarget target = new DropTarget(control, DND.DROP_COPY | DND.DROP_DEFAULT);
        target.setTransfer(new Transfer[] { FileTransfer.getInstance() });
        target.addDropListener(new DropTargetAdapter() {
            @Override
            public void dragEnter(DropTargetEvent event) {
                // A drag without modifier keys arrives as DROP_DEFAULT. Turning it into a copy,
                // the only other operation this target declares, lets a plain drag be accepted.
                if (event.detail == DND.DROP_DEFAULT) {
                    event.detail = DND.DROP_COPY;
                }
            }

            @Override
            public void drop(DropTargetEvent event) {
                // FileTransfer delivers the dropped files as a String array of paths; any other
                // data is ignored.
                if (!(event.data instanceof String[])) {
                    return;
                }
                IWorkbenchPage page = getActivePage();
                for (String path : (String[]) event.data) {
                    // The extension test ignores case, so both schema.xsd and CONFIG.XML open.
                    // Other files are skipped, and so is every file when there is no page.
                    String lower = path.toLowerCase();
                    if (page == null || !(lower.endsWith(".xml") || lower.endsWith(".xsd"))) {
                        continue;
                    }
                    try {
                        // Each file is opened as a file-system store outside the workspace. A
                        // failure on one path is logged, and the loop goes on with the next path.
                        page.openEditor(new FileStoreEditorInput(EFS.getStore(new File(path).toURI())),
                                EnhancedXMLEditor.ID);
                    } catch (Exception e) {
                        logger.error("cannot open " + path, e);
                    }
                }
            }
        });
    }
}
