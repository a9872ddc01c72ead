/*
 * Static helpers for publishing from the console UI. createPublication refuses with a warning in
 * offline mode. Otherwise it picks a descriptor for the domain and topic and lets
 * CreatePublicationDialog build the publication. switchToPublicationTab opens the editor for a
 * topic and, when it is a DomainTopicView, shows its publication tab. The remaining methods load
 * the publish icons from Resources by the file names held in the constants.
 */
package com.lornevex.tools.console.views.publication;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.dialogs.CreatePublicationDialog;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.views.DomainTopicView;

import java.util.Optional;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;

public class PublicationViewUtils {

    /**
     * Image file names looked up through Resources.INSTANCE; the BIG_ names are for the larger
     * images.
     */
    public static final String UNPUBLISH_ICON_PATH = "unpublish.png";
    public static final String PUBLISH_ICON_PATH = "publish.png";
    public static final String BIG_PUBLISH_ICON_PATH = "wizard_publish.png";
    public static final String PUBLISH_CONFIG_ICON_PATH = "publish_config.png";
    public static final String BIG_PUBLISH_CONFIG_ICON_PATH = "wizard_publication_properties.png";

    /**
     * Returns null both when offline and when the dialog is cancelled, so callers must treat null
     * as nothing created; otherwise returns what the dialog built.
     */
    public static Publication<DynamicData, TypeCode> createPublication(Shell parentShell, int domainId, String topicName) {
        if (ApplicationStateManager.INSTANCE.getState().getMode().equals(ApplicationMode.OFFLINE)) {
            MessageDialog.openWarning(parentShell,
                    "Cannot Publish",
                    "Admin Console is currently offline so it is not possible to publish to any Topic.");
            return null;
        } else {            
            DynamicDataPublicationService publicationService = DynamicDataPublicationService.INSTANCE;
            Optional<Publication<DynamicData, TypeCode>> publication = publicationService.getPublication(domainId, topicName);
            // This cached descriptor is replaced below by the existing publication's descriptor,
            // or, when there is none cached, by a new one for the domain and topic.
            Optional<PublicationDescriptor> publicationDescriptor = publicationService.getCachedPublicationDescriptor(domainId, topicName);
            
            // With no publication but a cached descriptor, the cached one is passed to the dialog
            // unchanged.
            if (publication.isEmpty()) {
                if (publicationDescriptor.isEmpty()) {
                    publicationDescriptor = Optional.of(new PublicationDescriptor(domainId, topicName));
                }
            }
            else {
                publicationDescriptor = Optional.of(publication.get().getPublicationDescriptor());
            }
            
            // A value is always present here, since every branch above leaves one, so get() cannot
            // fail.
            CreatePublicationDialog dialog = new CreatePublicationDialog(parentShell, publicationDescriptor.get());
            // Any return code other than Window.OK, such as closing the dialog, gives null.
            if (dialog.open() == Window.OK) {
                return dialog.getPublication();
            } else {
                return null;
            }
        }
    }

    /**
     * The Image variants return loaded SWT images; the ImageDescriptor variants return descriptors
     * for the same files.
     */
    public static Image getUnPublishIconImage() {
        return Resources.INSTANCE.getImage(UNPUBLISH_ICON_PATH);
    }

    public static Image getPublishIconImage() {
        return Resources.INSTANCE.getImage(PUBLISH_ICON_PATH);
    }

    public static ImageDescriptor getPublishIconImageDescriptor() {
        return Resources.INSTANCE.getImageDescriptor(PUBLISH_ICON_PATH);
    }

    public static ImageDescriptor getUnPublishIconImageDescriptor() {
        return Resources.INSTANCE.getImageDescriptor(UNPUBLISH_ICON_PATH);
    }
    
    public static Image getBigPublishIconImage() {
        return Resources.INSTANCE.getImage(BIG_PUBLISH_ICON_PATH);
    }

    public static ImageDescriptor getBigPublishIconImageDescriptor() {
        return Resources.INSTANCE.getImageDescriptor(BIG_PUBLISH_ICON_PATH);
    }

    public static Image getPublishPropertiesIconImage() {
        return Resources.INSTANCE.getImage(PUBLISH_CONFIG_ICON_PATH);
    }
    public static Image getBigPublishPropertiesIconImage() {
        return Resources.INSTANCE.getImage(BIG_PUBLISH_CONFIG_ICON_PATH);
    }
    

    public static void switchToPublicationTab(DdsDomain domain, String topicName) {
        // Make this window visible
        if (domain != null) {
            // The topic is looked up by the domain's ID; if none matches, nothing is opened.
            DomainTopic topic = EntityModelManager.getInstance().findDomainTopic(domain.getDomainId(), topicName);
            if (topic != null) {
                switchToPublicationTab(topic);
            }
        } else {
            // A null domain still goes on, with a null topic.
            switchToPublicationTab((DomainTopic) null);
        }
    }

    public static void switchToPublicationTab(DomainTopic topic) {
        EditorUtils.openEditorForEntityModel(topic);
        // The editor is opened first and then looked up again for the same entity; only a
        // DomainTopicView gets its publication tab shown, and any other editor is left as opened.
        IEditorPart editor = EditorUtils.getEditorForEntityModel(topic);
        if (editor instanceof DomainTopicView) {
            DomainTopicView domainTopicView = (DomainTopicView) editor;
            domainTopicView.showPublicationTab();
        }
    }

}
