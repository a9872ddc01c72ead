package com.lornevex.tools.console.util;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.views.DomainTopicView;
import com.lornevex.tools.console.views.EntityModelEditorInput;
import com.lornevex.tools.console.views.host.HostView;
import com.lornevex.tools.console.views.process.ProcessView;
import com.lornevex.tools.console.views.system.SystemView;

import org.apache.log4j.Logger;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the editor that shows an entity of the entity model.
 */
public class EditorUtils {

	private static final Logger logger = Logger.getLogger(EditorUtils.class);

	/**
	 * Opens (or brings to top) the editor of the given entity in the active workbench page.
	 *
	 * @return the editor, or null if the entity has no editor or it could not be opened
	 */
	public static IEditorPart openEditorForEntityModel(EntityModel entityModel) {
		String editorId;
		if (entityModel instanceof DomainTopic) {
			editorId = DomainTopicView.ID;
		} else if (entityModel instanceof ProcessModel) {
			editorId = ProcessView.ID;
		} else if (entityModel instanceof Host) {
			editorId = HostView.ID;
		} else if (entityModel instanceof SystemModel) {
			editorId = SystemView.ID;
		} else {
			return null;
		}
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		if (page == null) {
			return null;
		}
		try {
			return page.openEditor(new EntityModelEditorInput(entityModel), editorId);
		} catch (PartInitException e) {
			logger.error("Cannot open the editor of " + entityModel, e);
			return null;
		}
	}
}
