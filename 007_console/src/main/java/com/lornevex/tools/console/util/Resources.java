/*
 * Central store of UI resources for the console: it loads icon files from the plugin's
 * branding/icons folder and caches SWT images, descriptors, JavaFX copies and SVG text, and it
 * lazily creates cursors, fonts and colours. Image lookups go through string keys. Plain files use
 * plugin::path, padded and badged variants add segments for padding and match status, and entity
 * icons use a key built from the model's class and the state flags that change its picture. Entity
 * icons are built in layers: a padded base from getUndecoratedImage, then presence, health,
 * security, match and subscription badges drawn by decorateIcon on a JavaFX canvas and turned back
 * into SWT images, with intermediate copies disposed and only the final image cached. The
 * registry-backed methods are synchronized on the single enum instance, and dispose() releases the
 * registry, the lazily made cursors, fonts and colours, and the shared badge icons.
 */
package com.lornevex.tools.console.util;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.entitymodel.ServiceState;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntityState;
import com.lornevex.tools.console.graph.yfilesutils.FXUtilFunctions;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.utils.ProductVersionUtils;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * An enum with one constant gives one shared instance. Its fields are built when the enum is first
 * touched, and the image registry field asks the workbench for its display at that moment, so the
 * workbench must already be running.
 */
public enum Resources
{

    INSTANCE; // SINGLETON

    private final Logger logger = Logger.getLogger(Resources.class);

    // ----------------------------------------------------------------------
    // constants
    // ----------------------------------------------------------------------

    private static final int ICON_STANDARD_WIDTH = 20;
    /**
     * Target size in pixels for padded icons. adjustIconToProperSize centers smaller icons on a
     * canvas of this size and returns icons that already have this size unchanged.
     */
    private static final int ICON_STANDARD_HEIGHT = 20;

    private final static String IMAGES_DIR = "branding" + File.separator;
    /**
     * Icon file names are resolved under this folder inside the plugin, so on a system whose
     * separator is a slash, getImage("host.png") looks up branding/icons/host.png.
     */
    private final static String ICONS_DIR_PATH = IMAGES_DIR + "icons" + File.separator;

    // ----------------------------------------------------------------------
    // Interface for action to take on click of the link.
    // ----------------------------------------------------------------------

    public interface LinkAction
    {
        /**
         * Runs synchronously inside the link's mouse-up handler, after the link has switched to
         * the wait cursor and active colour and before both are restored, so that feedback stays
         * visible for as long as the action runs.
         */
        void clicked();
    }

    // ----------------------------------------------------------------------
    // Data
    // ----------------------------------------------------------------------
    private final ImageRegistry imageRegistry = new ImageRegistry(PlatformUI.getWorkbench()
            .getDisplay());

    /**
     * JavaFX copies of SWT images, keyed either by the plugin::path key used for plain images or
     * by the entity model key used for decorated icons. Entries are added only for conversions
     * that returned an image.
     */
    private final SortedMap<String, Image> javafxImageCache = new TreeMap<String, Image>();

    /**
     * SVG markup for icons, keyed by bare file name and filled lazily by getIconSvgString.
     */
    private final SortedMap<String, String> svgImageCache = new TreeMap<String, String>();

    /**
     * The cursors, fonts and colours below are created lazily by their getters and stay null until
     * first use, which is why dispose() checks each one before disposing it.
     */
    private Cursor handCursor;
    private Cursor defaultCursor;
    private Cursor waitCursor;

    /**
     * Only these two fonts are created here; the other font getters return fonts from JFace, which
     * manages them, so dispose() leaves those alone.
     */
    private Font smallFont;
    private Font boldFont;

    /**
     * Status colours built from fixed RGB values on first request.
     */
    private Color warningColor;
    private Color errorColor;
    private Color successColor;

    // ----------------------------------------------------------------------
    // Functions
    // ----------------------------------------------------------------------

    public void dispose()
    {
        // Releases the registry, which holds the SWT images and descriptors cached by the methods
        // below, including padded and badged variants stored under composed keys.
        this.imageRegistry.dispose();

        // Each lazily created resource is disposed only if its getter ever ran.
        if (this.handCursor != null)
        {
            this.handCursor.dispose();
        }

        if (this.defaultCursor != null)
        {
            this.defaultCursor.dispose();
        }

        if (this.waitCursor != null)
        {
            this.waitCursor.dispose();
        }

        if (this.smallFont != null)
        {
            this.smallFont.dispose();
        }

        if (this.boldFont != null)
        {
            this.boldFont.dispose();
        }

        if (warningColor != null)
        {
            warningColor.dispose();
        }

        if (errorColor != null)
        {
            errorColor.dispose();
        }

        if (successColor != null)
        {
            successColor.dispose();
        }

        // SharedIconsUtil supplies the security and subscription badge icons used by
        // getDecoratedIcon, and it is released here too.
        SharedIconsUtil.dispose();
    }

    /**
     * Every public file lookup passes through here, so callers give a file name or a path relative
     * to the icons folder, such as serviceadmin/routingService-16.png.
     */
    private String getPath(String imageFileName)
    {
        return ICONS_DIR_PATH + imageFileName;
    }

    public org.eclipse.swt.graphics.Image getImage(String imageFileName)
    {
        // Plain file lookups always use this plugin id, so the registry key becomes the plugin id,
        // then "::", then the icons path.
        return getImage("com.lornevex.tools.console", getPath(imageFileName));
    }

    public javafx.scene.image.Image getImageJavaFX(String imageFileName)
    {
        // The JavaFX variant uses the same plugin id and path, so its cache key matches the SWT
        // registry key for the same file.
        return getImageJavaFX("com.lornevex.tools.console", getPath(imageFileName));
    }

    private String getImageKey(String pluginId, String path)
    {
        // Joining plugin id and path with :: keeps keys for the same path in different plugins
        // apart.
        return pluginId + "::" + path;
    }

    private javafx.scene.image.Image getImageJavaFX(String pluginId, String path)
    {
        // A null id or path is logged and returns null without touching either cache.
        if (path == null || pluginId == null)
        {
            logger.debug("Can't find image: " + path + " in plugin: " + pluginId);
            return null;
        }

        String key = getImageKey(pluginId, path);

        // A cached JavaFX copy is returned directly, skipping the SWT lookup and the conversion.
        javafx.scene.image.Image image = this.javafxImageCache.get(key);

        if (image != null)
        {
            return image;
        }

        // Otherwise the SWT image is fetched, or loaded and cached in the registry, first. The
        // JavaFX copy is derived from it and cached only if the conversion returns a result, so a
        // failed conversion is tried again on the next call.
        org.eclipse.swt.graphics.Image swtImage = getImage(pluginId, path);
        if (swtImage == null)
        {
            logger.debug("Can't find image: " + path + " in plugin: " + pluginId);
        }
        else
        {
            image = FXUtilFunctions.convertSwtImageToJavaFXImage(swtImage);
            if (image != null)
            {
                this.javafxImageCache.put(key, image);
            }
        }

        return image;
    }

    /**
     * Descriptors are cached under the icons path alone, without the plugin prefix that getImage
     * uses, so a descriptor and an image for the same file sit under different registry keys. The
     * method is synchronized on the singleton so lookup and insertion happen together.
     */
    public synchronized ImageDescriptor getImageDescriptor(String imageFileName)
    {
        String key = getPath(imageFileName);

        ImageDescriptor descriptor = imageRegistry.getDescriptor(key);

        if (descriptor != null)
        {
            return descriptor;
        }

        // On a miss, the descriptor is resolved from this plugin and cached only when found. A
        // missing file returns null and is looked up again the next time.
        descriptor = AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", key);

        if (descriptor != null)
        {
            imageRegistry.put(key, descriptor);
        }

        return descriptor;
    }

    private synchronized org.eclipse.swt.graphics.Image getImage(String pluginId, String path)
    {

        if (path == null || pluginId == null)
        {
            logger.debug("can't find image: " + path + " in plugin: " + pluginId);
            return null;
        }

        // Same format as getImageKey(pluginId, path), so the JavaFX cache and the SWT registry
        // share keys for plain files.
        String key = pluginId + "::" + path;

        org.eclipse.swt.graphics.Image image = imageRegistry.get(key);
        if (image != null)
        {
            return image;
        }

        // get the image descriptor
        ImageDescriptor imageDescriptor = null;
        try
        {
            // Exceptions from the lookup are logged and treated like a missing file, which falls
            // through to the null return below.
            imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(pluginId, path);
        }
        catch (Exception e)
        {
            logger.error("Unable get image descriptor", e);
        }

        if (imageDescriptor == null)
        {
            logger.debug("can't find image: " + path + " in plugin: " + pluginId);
            return null;
        }

        // create the image and put it into the registry
        try
        {
            // A creation failure is logged and leaves image null, so nothing is cached and the
            // next call tries again.
            image = imageDescriptor.createImage();
        }
        catch (Exception e)
        {
            logger.warn("can't get image: " + path + " from plugin: " + pluginId, e);
        }
        if (logger.isTraceEnabled())
        {
            logger.trace("caching image for key : " + key);
        }
        if (image != null)
        {
            imageRegistry.put(key, image);
        }
        return image;
    }

    public synchronized org.eclipse.swt.graphics.Image getImage(String fileName,
            boolean addPadding)
    {

        // With addPadding false the key is just the file name, such as "host.png"; with true it
        // becomes "host.png_addPadding(true)". Padded and unpadded variants are therefore cached
        // apart, and neither collides with the plugin::path key of the raw image.
        String key = getImageKey(fileName, addPadding, null);
        org.eclipse.swt.graphics.Image image = imageRegistry.get(key);
        if (image != null)
        {
            return image;
        }

        // The raw image comes from the plugin lookup and stays cached under its own key. Padding
        // returns it unchanged when it is already 20 by 20, and otherwise returns a new centered
        // copy.
        image = getImage(fileName);
        if (image != null && addPadding)
        {
            image = adjustIconToProperSize(image);
        }

        if (image != null)
        {
            imageRegistry.put(key, image);
        }

        return image;
    }

    public synchronized org.eclipse.swt.graphics.Image
            getDecoratedIcon(String fileName, MatchStatus matchStatus)
    {

        // The key looks like "host.png_addPadding(true)_matchStatus(NOT_MATCHED)", giving one
        // entry per file and status.
        String key = getImageKey(fileName, true, matchStatus);
        org.eclipse.swt.graphics.Image image = imageRegistry.get(key);
        if (image != null)
        {
            return image;
        }

        image = getImage(fileName);
        if (image != null)
        {
            // The icon is padded first so every badge lands on the same 20 by 20 frame.
            org.eclipse.swt.graphics.Image tempImage = adjustIconToProperSize(image);
            org.eclipse.swt.graphics.Image decoration = getImage(matchStatus);

            if (decoration != null)
            {

                // The badge goes in the top-left corner (location 0). The padded copy is released
                // afterwards only when padding made a new image.
                org.eclipse.swt.graphics.Image decorated = decorateIcon(tempImage, decoration, 0);

                // When padding returned the raw image itself, that image belongs to the
                // plugin::path registry entry and must stay alive.
                if (tempImage != image)
                {
                    tempImage.dispose();
                }
                image = decorated;
            }
            else
            {
                // MATCHED has no badge, so the padded image itself is cached under the match key.
                image = tempImage;
            }
        }
        if (image != null)
        {
            imageRegistry.put(key, image);
        }

        return image;
    }

    /**
     * Warning, error and info images are plain file lookups without padding.
     */
    public org.eclipse.swt.graphics.Image getWarningImage()
    {
        return getImage("warning_hi_res.png");
    }

    public org.eclipse.swt.graphics.Image getErrorImage()
    {
        return getImage("error.png");
    }

    public org.eclipse.swt.graphics.Image getInfoImage()
    {
        return getImage("info.png");
    }

    /**
     * Padding appears in the key only when true, so the key for an unpadded lookup is the bare
     * file name. The status is appended by its enum name.
     */
    private String getImageKey(String fileName, boolean addPadding, MatchStatus matchStatus)
    {
        StringBuilder key = new StringBuilder();
        key.append(fileName);
        if (addPadding)
        {
            key.append("_addPadding(");
            key.append(addPadding);
            key.append(")");
        }
        if (matchStatus != null)
        {
            key.append("_matchStatus(");
            key.append(matchStatus.toString());
            key.append(")");
        }
        return key.toString();
    }

    public org.eclipse.swt.graphics.Image getImage(MatchStatus matchStatus)
    {
        org.eclipse.swt.graphics.Image image = null;
        // MATCHED yields null, which decorateIcon treats as no badge; callers then get a plain
        // copy of the base.
        switch (matchStatus)
        {
        case MATCHED:
            break;
        case PARTIALLY_MATCHED:
            image = getImage("partial_match.png");
            break;
        case NOT_MATCHED:
            image = getImage("mismatch.png");
            break;
        default:
            // Any other value is logged and returns null.
            logger.error("Unhandled MatchStatus case : " + matchStatus);
        }
        return image;
    }

    public org.eclipse.swt.graphics.Image getImage(RoutingServiceEntityState rsEntityState)
    {
        org.eclipse.swt.graphics.Image image = null;
        // Each routing state maps to an unpadded icon cached under its bare file name.
        switch (rsEntityState)
        {
        case UNKNOWN:
            image = getImage("questionmark.png", false);
            break;
        case PAUSED:
            image = getImage("pause.png", false);
            break;
        case PARTIALLY_PAUSED:
            image = getImage("partially_paused.png", false);
            break;
        case RUNNING:
            image = getImage("running.png", false);
            break;
        default:
            logger.error("Unhandled RoutingServiceEntityState case : " + rsEntityState);
        }
        return image;
    }

    public synchronized org.eclipse.swt.graphics.Image getDecoratedIcon(EntityModel entityModel,
            MatchStatus matchStatus)
    {

        // The key is built with presence, health, security and padding all on, plus the match
        // status. It therefore differs from the keys of the four-flag getDecoratedIcon, which
        // passes a null status.
        String key = getEntityModelKey(entityModel, true, true, true, true, matchStatus);
        org.eclipse.swt.graphics.Image image = imageRegistry.get(key);
        if (image != null)
        {
            return image;
        }

        // The base is the padded undecorated icon from getUndecoratedImage.
        image = getUndecoratedImage(entityModel, true);
        if (image == null)
        {
            imageRegistry.put(key, image);
            return image;
        }
        // The undecorated image is owned by the registry, so tmp is not disposed here.
        org.eclipse.swt.graphics.Image tmp = image;
        // The match badge goes at the top-left. A MATCHED status gives no badge, and decorateIcon
        // returns a plain copy of the base.
        image = decorateIcon(tmp, getImage(matchStatus), 0);
        if (image != null)
        {
            imageRegistry.put(key, image);
        }
        return image;
    }

    public org.eclipse.swt.graphics.Image getImage(HealthState healthState)
    {
        // Health icons for general use are padded by default.
        return getImage(healthState, true);
    }

    public org.eclipse.swt.graphics.Image getTabImage(HealthState healthState, boolean addPadding)
    {
        // The tab variant uses warning_health.png and error_health.png for the non-healthy states,
        // where getImage(HealthState, boolean) uses warning.png and error.png. States not listed
        // return null.
        org.eclipse.swt.graphics.Image image = null;
        switch (healthState)
        {
        case HEALTHY:
            image = getImage("healthy.png", addPadding);
            break;
        case WARNING:
            image = getImage("warning_health.png", addPadding);
            break;
        case ERROR:
            image = getImage("error_health.png", addPadding);
            break;
        default:
            break;
        }
        return image;
    }

    public org.eclipse.swt.graphics.Image getImage(HealthState healthState, boolean addPadding)
    {
        // States without a case return null.
        org.eclipse.swt.graphics.Image image = null;
        switch (healthState)
        {
        case HEALTHY:
            image = getImage("healthy.png", addPadding);
            break;
        case WARNING:
            image = getImage("warning.png", addPadding);
            break;
        case ERROR:
            image = getImage("error.png", addPadding);
            break;
        default:
            break;
        }
        return image;
    }

    private String getImageName(PresenceState presence)
    {

        // PRESENT maps to null, so present entities get no presence badge; getImage(PresenceState)
        // passes that null on to decorateIcon.
        String iconName = null;

        switch (presence)
        {
        case PRESENT:
            break;
        case NOT_PRESENT:
            iconName = "not_present.png";
            break;
        case UNKNOWN:
            iconName = "question_mark.png";
            break;
        default:
            logger.error("unhandled PresenceState : " + presence);
        }

        return iconName;

    }

    public org.eclipse.swt.graphics.Image getImage(PresenceState presence)
    {

        String iconName = getImageName(presence);

        if (iconName == null)
        {
            return null;
        }

        return getImage(iconName);

    }

    public org.eclipse.swt.graphics.Image getDecoratedIcon(EntityModel entityModel)
    {
        // The default icon includes all three badges.
        return getDecoratedIcon(entityModel, true, true, true);
    }

    public Image getDecoratedIconJavaFx(EntityModel entityModel)
    {
        return getDecoratedIconJavaFx(entityModel, true, true, true);
    }

    public Image getDecoratedIconJavaFx(EntityModel entityModel, boolean includePresence,
            boolean includeHealth, boolean includeSecurity)
    {
        // Uses the same key as the SWT getDecoratedIcon with the same flags, so the JavaFX cache
        // and the SWT registry hold one entry per entity state.
        String key = getEntityModelKey(entityModel, includePresence, includeHealth, includeSecurity,
                true, null);

        Image image = javafxImageCache.get(key);
        if (image != null)
        {
            return image;
        }

        // Runs the SWT decoration, which throws unless it is called on the display thread.
        org.eclipse.swt.graphics.Image swtImage = getDecoratedIcon(entityModel,
                includePresence, includeHealth, includeSecurity);

        if (swtImage == null)
        {
            logger.error("Unable to find JavaFX image for : " + entityModel + ", include presence? : "
                    + includePresence + ", include health? : " + includeHealth);
            return null;
        }

        image = FXUtilFunctions.convertSwtImageToJavaFXImage(swtImage);

        // The SWT image is disposed only when the registry holds nothing under this key, so an
        // image the registry owns stays valid for SWT callers.
        if (this.imageRegistry.get(key) == null)
        {
            swtImage.dispose();
        }

        if (image != null)
        {
            javafxImageCache.put(key, image);
        }

        return image;
    }

    public synchronized org.eclipse.swt.graphics.Image getDecoratedIcon(EntityModel entityModel,
            boolean includePresence, boolean includeHealth, boolean includeSecurity)
    {

        // SWT images are built here, and the code requires the thread of the default display; any
        // other caller gets a RuntimeException.
        if (Thread.currentThread() != Display.getDefault().getThread())
        {
            throw new RuntimeException("Not UI thread");
        }

        String key = getEntityModelKey(entityModel, includePresence, includeHealth,
                includeSecurity, true, null);
        org.eclipse.swt.graphics.Image image = imageRegistry.get(key);
        if (image != null)
        {
            return image;
        }

        // The base is the padded undecorated icon, cached and owned by the registry. Each
        // following step replaces image with the result of decorateIcon.
        image = getUndecoratedImage(entityModel, true);

        // If includePresence is false, a copy of the cached base is taken below, so a health,
        // security or subscription step disposes only that copy through tmp.dispose().
        if (includePresence)
        {
            if (image != null)
            {

                // NOT_PRESENT and UNKNOWN entities are drawn in gray; any other state keeps the
                // colour icon.
                boolean useGrayScaleImage = false;
                switch (entityModel.getPresence().getState())
                {
                case PRESENT:
                    useGrayScaleImage = false;
                    break;
                case NOT_PRESENT:
                case UNKNOWN:
                    useGrayScaleImage = true;
                    break;
                default:
                    break;
                }

                // tmp is either a gray copy made here or the registry-owned base, so only the gray
                // copy is disposed afterwards.
                org.eclipse.swt.graphics.Image tmp = useGrayScaleImage ? createGrayScaleImage(image)
                        : image;

                // presence badge in the bottom-left corner
                image = decorateIcon(tmp, getImage(entityModel.getPresence().getState()), 2);

                // For PRESENT, getImage(PresenceState) returns null, so decorateIcon copies the
                // base without a badge.
                if (useGrayScaleImage)
                {
                    tmp.dispose();
                }
            }
        }
        else if (image != null)
        {
            image = decorateIcon(image, null, 0);
        }

        if (includeHealth)
        {
            if (image != null)
            {

                // Healthy entities get no badge and keep the image unchanged. Others get the
                // unpadded health icon at the bottom-right (location 3), and the previous layer,
                // which was made earlier in this call, is disposed.
                if (!entityModel.getHealth().getState().equals(HealthState.HEALTHY))
                {
                    org.eclipse.swt.graphics.Image tmp = image;
                    // health badge in the bottom-right corner
                    image = decorateIcon(tmp, getImage(entityModel.getHealth().getState(), false),
                            3);
                    tmp.dispose();

                }

            }
        }

        if (includeSecurity)
        {
            if (image != null)
            {
                // Secured entities get a badge at the top-right (location 1), and the replaced
                // layer is disposed in the same way.
                if (entityModel.isUsingSecurity())
                {
                    org.eclipse.swt.graphics.Image tmp = image;
                    // security badge in the top-right corner
                    image = decorateIcon(tmp,
                            SharedIconsUtil.getSharedIcon("icons/ovr/secured.png"), 1);
                    tmp.dispose();
                }
            }
        }

        // Locally subscribed topics get a top-left overlay (location 0): the pause badge when the
        // subscription is paused, otherwise the subscribed badge.
        if (image != null && entityModel instanceof DomainTopic)
        {
            if (((DomainTopic) entityModel).isSubscribedLocally())
            {
                if (((DomainTopic) entityModel).isLocalSubscriptionPaused())
                {
                    org.eclipse.swt.graphics.Image tmp = image;
                    image = decorateIcon(tmp,
                            SharedIconsUtil.getSharedIcon("icons/ovr/pause_ovr.png"), 0);
                    tmp.dispose();
                }
                else
                {
                    org.eclipse.swt.graphics.Image tmp = image;
                    image = decorateIcon(tmp,
                            SharedIconsUtil.getSharedIcon("icons/subscribed_ovr.png"), 0);
                    tmp.dispose();
                }

            }
        }

        // The finished composite is cached under the full key. A later change of state gives a new
        // key and a new composite, while the older composite stays in the registry.
        if (image != null)
        {
            imageRegistry.put(key, image);
        }
        return image;
    }

    private String getEntityModelKey(EntityModel entityModel, boolean includePresence,
            boolean includeHealth, boolean includeSecurity, boolean addPadding,
            MatchStatus matchStatus)
    {
        StringBuilder key;

        // The key starts with the model's runtime class name and then adds a segment for each
        // input the icon builders read. For example, a present, healthy, unsecured, non-local
        // entity with padding gives the class name followed by
        // _precense(PRESENT)_health(HEALTHY)_security(false)_addPadding(true).
        Class<?> clazz = entityModel.getClass();
        key = new StringBuilder(clazz.getName());
        EntityKind kind = entityModel.getKind();
        // Recording and replay services at or above CONNEXT_DDS_VERSION_6000 get their kind added
        // to the key. This branch casts to RtiService, so models of these kinds must be RtiService
        // instances.
        if ((kind == EntityKind.RECORDING_SERVICE) || (kind == EntityKind.REPLAY_SERVICE))
        {
            ProductVersion_t version = ((RtiService) entityModel).getVersion();
            if (version.compareTo(ProductVersionUtils.CONNEXT_DDS_VERSION_6000) >= 0)
            {

                key.append("_serviceKind(").append(kind).append(")");
            }

        }
        if (includePresence)
        {
            key.append("_precense(");
            key.append(entityModel.getPresence().getState().toString());
            key.append(")");
        }
        if (includeHealth)
        {
            key.append("_health(");
            key.append(entityModel.getHealth().getState().toString());
            key.append(")");
        }
        if (includeSecurity)
        {
            key.append("_security(");
            key.append(entityModel.isUsingSecurity());
            key.append(")");
        }
        if (addPadding)
        {
            key.append("_addPadding(");
            key.append(addPadding);
            key.append(")");
        }
        if (matchStatus != null)
        {
            key.append("_matchStatus(");
            key.append(matchStatus.toString());
            key.append(")");
        }
        // isLocal decides the PROCESS icon in getUndecoratedImage, so it is part of the key.
        if (entityModel.isLocal())
        {
            key.append("_local");
        }
        // The subscription and pause flags feed the topic overlays. Pause is appended only when
        // the topic is subscribed, matching getDecoratedIcon, which reads pause only in that case.
        if (entityModel instanceof DomainTopic)
        {
            key.append("_Subscribed(");
            key.append(((DomainTopic) entityModel).isSubscribedLocally());
            key.append(")");
            if (((DomainTopic) entityModel).isSubscribedLocally())
            {
                key.append("_Paused(");
                key.append(((DomainTopic) entityModel).isLocalSubscriptionPaused());
                key.append(")");
            }
        }

        // The dead-letter flag picks the queue icon, so it is part of the key too.
        if (entityModel instanceof SharedReaderQueue)
        {
            key.append("_dead_letter_queue(").append(((SharedReaderQueue)entityModel).isDeadLetterQueue()).append(")");
        }

        return key.toString();
    }

    public synchronized org.eclipse.swt.graphics.Image getUndecoratedImage(EntityModel entityModel,
            boolean addPadding)
    {

        // The undecorated key has no presence, health or security segments, only padding and the
        // structural flags.
        String key = getEntityModelKey(entityModel, false, false, false, addPadding, null);
        org.eclipse.swt.graphics.Image image = imageRegistry.get(key);

        if (image != null)
        {
            // A cached entry that was disposed elsewhere is dropped and rebuilt rather than
            // returned.
            if (!image.isDisposed())
            {
                return image;
            }
            else
            {
                imageRegistry.remove(key);
            }
        }

        // Kinds without a case leave image null, which is returned without caching.
        switch (entityModel.getKind())
        {

        case SYSTEM:
            image = getImage("system.png");
            break;
        case HOST:
            image = getImage("host.png");
            break;
        case WEB_INTEGRATION_SERVICE:
            image = getImage("web_integration_service.png");
            break;
        case OBSERVABILITY_COLLECTOR_SERVICE:
            image = getImage("rtiservice.png");
            break;
        case QUEUING_SERVICE:
            image = getImage("queuing_service.png");
            break;
        case PERSISTENCE_SERVICE:
            image = getImage("persistence_service.png");
            break;
        case REPLAY_SERVICE:
            image = getImage("replay_service.png");
            break;
        case RECORDING_SERVICE:
            image = getImage("recording_service.png");
            break;
        case ROUTING_SERVICE:
            image = getImage("serviceadmin/routingService-16.png");
            break;
        case PROCESS:
            // The cast relies on PROCESS models being ProcessModel instances; local processes use
            // a different icon from remote ones.
            ProcessModel processModel = (ProcessModel) entityModel;
            if (processModel.isLocal())
            {
                image = getImage("ac_16.png");
            }
            else
            {
                image = getImage("running_process.png");
            }
            break;
        case DOMAIN:
            image = getImage("domain.png");
            break;
        case DOMAIN_PARTICIPANT:
            image = getImage("participant.png");
            break;
        case DOMAIN_TOPIC:
            image = getImage("domaintopic.png");
            break;
        case PUBLISHER:
            image = getImage("publisher.png");
            break;
        case SUBSCRIBER:
            image = getImage("subscriber.png");
            break;
        case DATA_WRITER:
            image = getImage("datawriter.png");
            break;
        case DATA_READER:
            image = getImage("datareader.png");
            break;
        case QUEUING_SHARED_SUBSCRIBER:
            image = getImage("subscriber.png");
            break;
        case QUEUING_SHARED_READER_QUEUE:
            SharedReaderQueue srq = (SharedReaderQueue)entityModel;
            if (srq.isDeadLetterQueue()) {
                image = getImage("dead_letter_queue.png");
            } else {
                image = getImage("shared_reader_queue.gif");
            }
            break;
        case REAL_TIME_CONNECT:
            image = getImage("running_process.png");
            break;

        default:
            break;
        }

        if (image != null && addPadding)
        {
            // Padding is applied after the lookup, so when the sizes differ it is the padded copy,
            // not the raw file image, that is cached under this key.
            image = adjustIconToProperSize(image);
        }

        if (image != null)
        {
            imageRegistry.put(key, image);
        }
        return image;

    }

    public synchronized org.eclipse.swt.graphics.Image getImage(ServiceState state)
    {
        // A null state returns null before any lookup.
        if (state == null)
        {
            return null;
        }

        // The key is the ServiceState class name followed by a segment such as _state(PAUSED),
        // taken from the state's string form.
        String key = ServiceState.class.getName() + "_state(" + state + ")";
        org.eclipse.swt.graphics.Image image = imageRegistry.get(key);
        if (image != null)
        {
            return image;
        }

        String iconFileName = null;

        // Several transitional states share hourglass.png, and STOPPING and STOPPED share
        // stopped.gif.
        switch (state)
        {
        case ENABLED:
            iconFileName = "enabled.gif";
            break;
        case DISABLED:
            iconFileName = "disable.png";
            break;
        case PAUSED:
            iconFileName = "pause.png";
            break;
        case PARTIALLY_PAUSED:
            iconFileName = "partially_paused.png";
            break;
        case STARTED:
            iconFileName = "started.gif";
            break;
        case STOPPING:
        case STOPPED:
            iconFileName = "stopped.gif";
            break;
        case IDLE:
            iconFileName = "hourglass.png";
            break;
        case RECORDING:
            iconFileName = "recording.gif";
            break;
        case PLAYING:
            iconFileName = "playing.gif";
            break;
        case RECONFIGURE:
            iconFileName = "hourglass.png";
            break;
        case TIMER_EXPIRED:
            iconFileName = "timer_expired.gif";
            break;
        case SHUTDOWN:
            iconFileName = "hourglass.png";
            break;
        case RESTART:
            iconFileName = "hourglass.png";
            break;
        case DOWNLOAD:
            iconFileName = "download.gif";
            break;
        case UPDATE:
            iconFileName = "hourglass.png";
            break;
        case UNKNOWN:
            iconFileName = "unknown.png";
            break;
        default:
            break;
        }

        // States without a file, and files that fail to load, return null and are not cached.
        if (iconFileName != null)
        {
            image = getImage(iconFileName);
        }
        if (image != null)
        {
            imageRegistry.put(key, image);
        }
        return image;
    }

    private org.eclipse.swt.graphics.Image decorateIcon(org.eclipse.swt.graphics.Image source,
            org.eclipse.swt.graphics.Image badge,
            int overlayLocation)
    {
        // With no badge, the source is copied pixel for pixel into a new image on the same device.
        // Even this case therefore returns a separate image that callers can dispose without
        // affecting the source.
        if (badge == null)
        {
            return new org.eclipse.swt.graphics.Image(source.getDevice(), source.getImageData());

        }

        // Convert both images to JavaFX
        Image javafxImage = FXUtilFunctions.convertSwtImageToJavaFXImage(source);
        // The canvas takes the source's size, so a 20 by 20 padded icon gives a 20 by 20 result,
        // and a badge larger than the source is clipped.
        int width = (int) javafxImage.getWidth();
        int height = (int) javafxImage.getHeight();

        Image javafxBadge = FXUtilFunctions.convertSwtImageToJavaFXImage(badge);
        int badgeWidth = (int) javafxBadge.getWidth();
        int badgeHeight = (int) javafxBadge.getHeight();

        // Create a canvas
        Canvas canvas = new Canvas(width, height);
        GraphicsContext gc = canvas.getGraphicsContext2D();
        // Image smoothing is switched off, so drawn pixels are not interpolated.
        gc.setImageSmoothing(false);

        // Draw the base icon
        gc.drawImage(javafxImage, 0, 0);

        // Determine position for badge
        int x = 0, y = 0;
        // Locations 0 to 3 are the four corners; any other value leaves the badge at 0,0. For
        // example, an 8 by 8 badge on a 20 by 20 icon at location 3 is drawn at x = 20 - 8 = 12, y
        // = 12.
        switch (overlayLocation)
        {
        case 0: // top left
            x = 0;
            y = 0;
            break;
        case 1: // top right
            x = width - badgeWidth;
            y = 0;
            break;
        case 2: // bottom left
            x = 0;
            y = height - badgeHeight;
            break;
        case 3: // bottom right
            x = width - badgeWidth;
            y = height - badgeHeight;
            break;
        default:
            break;
        }

        // Draw the badge
        gc.drawImage(javafxBadge, x, y);

        // Render the canvas to an SWT image
        SnapshotParameters params = new SnapshotParameters();
        // The transparent fill keeps areas covered by neither image transparent in the snapshot,
        // instead of the default white fill.
        params.setFill(javafx.scene.paint.Color.TRANSPARENT);
        return FXUtilFunctions.convertJavaFxImageToSwtImage(canvas.snapshot(params, null));
    }

    private org.eclipse.swt.graphics.Image adjustIconToProperSize(
            org.eclipse.swt.graphics.Image source)
    {
        int srcWidth = source.getBounds().width;
        int srcHeight = source.getBounds().height;

        // Icons already 20 by 20 are returned as they are, so in that case the result is the very
        // object the caller passed in.
        if (srcWidth == ICON_STANDARD_WIDTH && ICON_STANDARD_HEIGHT == srcHeight)
        {
            return source;
        }

        // create new image with standard size
        org.eclipse.swt.graphics.Image baseImage = new org.eclipse.swt.graphics.Image(source.getDevice(),
                ICON_STANDARD_WIDTH,
                ICON_STANDARD_HEIGHT);

        // Get the image's data.
        ImageData baseImageData = baseImage.getImageData();

        // Find the pixel value of white.
        int whitePixel = baseImageData.palette.getPixel(new RGB(255, 255, 255));

        // Tell image that all pixels that are pure white should be transparent.
        baseImageData.transparentPixel = whitePixel;

        // Create a new transparent image.
        org.eclipse.swt.graphics.Image returnImage = new org.eclipse.swt.graphics.Image(source.getDevice(),
                baseImageData);

        // Dispose the base image to reclaim its memory / handle.
        baseImage.dispose();

        // create a transparent image
        RGB transparentRGB = new RGB(255, 255, 255);
        int transparentPixel = returnImage.getImageData().palette.getPixel(transparentRGB);
        returnImage.getImageData().transparentPixel = transparentPixel;

        // create transparent color
        Color transparentColor = new Color(returnImage.getDevice(), transparentRGB);

        // create graphics object
        GC gc = new GC(returnImage);

        // set foreground color for graphics object
        gc.setForeground(transparentColor);

        // set full size for graphics object
        gc.fillRectangle(0, 0, ICON_STANDARD_WIDTH, ICON_STANDARD_HEIGHT);

        // copy source image to new image
        gc.drawImage(source,
                (ICON_STANDARD_WIDTH - srcWidth) / 2,
                (ICON_STANDARD_HEIGHT - srcHeight) / 2);

        // dispose unused graphics and colors
        gc.dispose();
        // The GC and colour are needed only for drawing and are released here. The returned image
        // belongs to the caller, which caches it in the registry.
        transparentColor.dispose();

        // Centering example: a 16 by 16 source is drawn at (20 - 16) / 2 = 2 on both axes, leaving
        // a 2 pixel border. A 24 by 24 source is drawn at -2, so 2 pixels are cut from each edge.
        return returnImage;
    }

    private org.eclipse.swt.graphics.Image createGrayScaleImage(org.eclipse.swt.graphics.Image image)
    {
        if (image == null)
        {
            return null;
        }

        // SWT.IMAGE_GRAY makes a new gray copy, which the caller owns and must dispose.
        return new org.eclipse.swt.graphics.Image(image.getDevice(), image, SWT.IMAGE_GRAY);
    }

    // ----------------------------------------------------------------------
    // fonts & colors & cursors
    // ----------------------------------------------------------------------
    public Cursor getHandCursor()
    {
        // Created on the workbench display on the first call and reused afterwards; dispose()
        // releases it.
        if (handCursor == null)
        {
            handCursor = new Cursor(PlatformUI.getWorkbench().getDisplay(), SWT.CURSOR_HAND);
        }

        return handCursor;
    }

    public Cursor getDefaultCursor()
    {
        if (defaultCursor == null)
        {
            defaultCursor = new Cursor(PlatformUI.getWorkbench().getDisplay(), SWT.CURSOR_ARROW);
        }

        return defaultCursor;
    }

    public Cursor getWaitCursor()
    {
        if (waitCursor == null)
        {
            waitCursor = new Cursor(PlatformUI.getWorkbench().getDisplay(), SWT.CURSOR_WAIT);
        }

        return waitCursor;
    }

    public Font getTextFont()
    {
        // Fonts from JFaceResources are shared and managed by JFace, unlike smallFont and
        // boldFont, which this class creates and disposes.
        return JFaceResources.getDefaultFont();
    }

    public Font getLinkFont()
    {
        return getTextFont();
    }

    public Font getTitleFont()
    {
        return JFaceResources.getFontRegistry().get(JFaceResources.BANNER_FONT);
    }

    public Font getTableHeaderFont()
    {
        return JFaceResources.getFontRegistry().get("com.lornevex.tools.console.fonts.table.header");
    }

    public Font getTableFilterFont()
    {
        return JFaceResources.getFontRegistry().get("com.lornevex.tools.console.fonts.table.filter");
    }

    public Font getTableCellFont()
    {
        return JFaceResources.getFontRegistry().get("com.lornevex.tools.console.fonts.table.text");
    }

    public Font getTableLinkFont()
    {
        return getTableCellFont();
    }

    public Font getTableTipsFont()
    {
        return JFaceResources.getFontRegistry().get("com.lornevex.tools.console.fonts.table.tips");
    }

    public Font getTreeTextFont()
    {
        return JFaceResources.getFontRegistry().get("com.lornevex.tools.console.fonts.tree.text");
    }

    public Font getTreeSelectionFont()
    {
        return JFaceResources.getFontRegistry().get("com.lornevex.tools.console.fonts.tree.selection");
    }

    public Font getTreeHighlightFont()
    {
        return JFaceResources.getFontRegistry().get("com.lornevex.tools.console.fonts.tree.highlight");
    }

    public Font getSmallFont()
    {
        if (smallFont == null)
        {
            Font defaultFont = JFaceResources.getDefaultFont();
            FontData fontData = JFaceResources.getDefaultFont().getFontData()[0];
            // Takes the first FontData of the default font and makes it 2 points smaller, so a 9
            // point default gives a 7 point font.
            FontData fd = new FontData(fontData.getName(), fontData.getHeight() - 2,
                    fontData.getStyle());
            smallFont = new Font(defaultFont.getDevice(), fd);
        }

        return smallFont;
    }

    public Color getWarningColor()
    {
        if (warningColor == null)
        {
            // Each status colour is made once from fixed RGB values and released in dispose().
            warningColor = new Color(255, 132, 0);
        }

        return warningColor;
    }

    public Color getSuccessColor()
    {
        if (successColor == null)
        {
            successColor = new Color(40, 167, 69);
        }

        return successColor;
    }

    public Color getErrorColor()
    {
        if (errorColor == null)
        {
            errorColor = new Color(220, 53, 69);
        }

        return errorColor;
    }

    public Font getBoldFont()
    {
        if (boldFont == null)
        {
            Font defaultFont = JFaceResources.getDefaultFont();
            FontData fontData = JFaceResources.getDefaultFont().getFontData()[0];
            // Bold is OR-ed into the existing style, so an italic default font gives bold italic
            // at the same height.
            FontData fd = new FontData(fontData.getName(), fontData.getHeight(),
                    fontData.getStyle() | SWT.BOLD);
            boldFont = new Font(defaultFont.getDevice(), fd);
        }

        return boldFont;
    }

    public String getIconSvgString(HealthState healthState)
    {
        // Healthy, warning and error states map to the same files as getTabImage; any other state
        // returns null.
        switch (healthState)
        {
        case HEALTHY:
            return getIconSvgString("healthy.png");
        case WARNING:
            return getIconSvgString("warning_health.png");
        case ERROR:
            return getIconSvgString("error_health.png");
        default:
            return null;
        }
    }

    public String getIconSvgString(MatchStatus matchStatus)
    {
        // Match statuses reuse the health icons: MATCHED as healthy, PARTIALLY_MATCHED as warning,
        // NOT_MATCHED as error.
        switch (matchStatus)
        {
        case MATCHED:
            return getIconSvgString("healthy.png");
        case PARTIALLY_MATCHED:
            return getIconSvgString("warning_health.png");
        case NOT_MATCHED:
            return getIconSvgString("error_health.png");
        default:
            return null;
        }
    }

    public String getIconSvgString(String imageName)
    {
        // Cached markup is returned directly; the file is looked up by getImage only on a miss.
        if (svgImageCache.containsKey(imageName))
        {
            return svgImageCache.get(imageName);
        }
        else
        {
            org.eclipse.swt.graphics.Image img = getImage(imageName);
            ImageData imageData = null;
            if (img == null)
            {
                // A missing image returns an empty string without caching, so later calls try
                // again.
                return "";
            }

            imageData = img.getImageData();

            int width = img.getImageData().width;
            int height = img.getImageData().height;

            String codeSvg = "<svg width=\"" + width + "\" height=\"" + height + "\">";

            // Each pixel with nonzero alpha becomes a 1 by 1 rect, and fully transparent pixels
            // are skipped. A fully opaque 20 by 20 icon thus gives 400 rect elements.
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    // The palette turns the stored pixel value into RGB, and the alpha is taken
                    // separately for the colour string.
                    int pixelIndex = imageData.getPixel(x, y);
                    int pixelAlpha = imageData.getAlpha(x, y);
                    if (pixelAlpha != 0)
                    {
                        String colorString = getPixelHexColor(imageData.palette
                                .getRGB(pixelIndex), pixelAlpha);
                        codeSvg += "    <rect x=\"" + x + "px\" y=\"" + y + "px\" width=\"1px\" " +
                                "height=\"1px\" fill=\"" + colorString + "\"/>";
                    }
                }
            }

            codeSvg += "</svg>";
            // Only completed conversions are cached.
            svgImageCache.put(imageName, codeSvg);
        }

        return svgImageCache.get(imageName);
    }

    private String getPixelHexColor(RGB pixelRGB, int alpha)
    {
        String redColor = String.format("%02X", pixelRGB.red);
        String greenColor = String.format("%02X", pixelRGB.green);
        String blueColor = String.format("%02X", pixelRGB.blue);
        String alphaColor = String.format("%02X", alpha);

        // The colour is written as #RRGGBBAA with two hex digits each, so red 255, green 0, blue 0
        // at alpha 128 gives #FF000080.
        return "#" + redColor + greenColor + blueColor + alphaColor;
    }

    public String getIconImagePath(String imageName)
    {
        // Resolves the icon through the class loader rather than the plugin lookup used by
        // getImage, and returns the path part of the resource URL.
        return getClass().getClassLoader().getResource(ICONS_DIR_PATH + imageName).getPath();
    }

    public StyledText createLink(Composite parent, String text, final LinkAction linkAction)
    {
        // This anonymous subclass underlines the whole text again on every setText, so the link
        // stays underlined when its text changes. The style range runs from 0 to the text length.
        final StyledText link = new StyledText(parent, SWT.NO_FOCUS)
        {
            @Override
            public void setText(String text)
            {
                super.setText(text);

                StyleRange linkStyle = new StyleRange();
                linkStyle.start = 0;
                linkStyle.length = text.length();
                linkStyle.underline = true;

                setStyleRange(linkStyle);
            }
        };

        // Disposing the parent disposes the link as well.
        parent.addDisposeListener(new DisposeListener()
        {
            @Override
            public void widgetDisposed(DisposeEvent e)
            {
                link.dispose();
            }
        });

        // The background is copied from the parent, and editing and the caret are switched off, so
        // the link reads as text rather than an input field.
        link.setBackground(parent.getBackground());
        link.setText(text);

        link.setFont(getLinkFont());
        link.setForeground(TextColors.getLinkColor());
        link.setCursor(getHandCursor());
        link.setEditable(false);
        link.setCaret(null); // disable

        // add link action
        link.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseUp(MouseEvent e)
            {
                // update() forces a repaint before the blocking action, so the active colour shows
                // while clicked() runs on the UI thread.
                link.setCursor(getWaitCursor());
                link.setForeground(TextColors.getLinkActiveColor());
                link.update();

                linkAction.clicked();

                link.setForeground(TextColors.getLinkColor());
                link.update();
                // Restores the hand cursor from the field, which getHandCursor filled when the
                // link was created.
                link.setCursor(handCursor);
            }
        });

        link.addPaintListener(new PaintListener()
        {
            @Override
            public void paintControl(PaintEvent e)
            {
                // Each repaint matches the foreground to the enabled state: disabled links use the
                // disabled colour and enabled ones the normal link colour. setForeground runs only
                // when the current colour differs by reference.
                if (link != null && !link.isDisposed())
                {
                    if (!link.isEnabled())
                    {
                        if (link.getForeground() != TextColors.getLinkDisabledColor())
                        {
                            link.setForeground(TextColors.getLinkDisabledColor());
                        }
                    }
                    else
                    {
                        if (link.isEnabled())
                        {
                            if (link.getForeground() != TextColors.getLinkColor())
                            {
                                link.setForeground(TextColors.getLinkColor());
                            }
                        }
                    }
                }
            }
        });

        return link;
    }

    public static int getHeightOf(Font font)
    {
        GC gc = null;
        try
        {
            // Font metrics need a GC on a live control. The active shell serves for this, and
            // without one a fixed estimate is returned.
            Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();

            if (shell == null)
            {
                // Return a value which just approximates the font height
                return 21;
            }

            gc = new GC(shell);

            gc.setFont(font);

            FontMetrics fontMetrics = gc.getFontMetrics();

            int fontHeight = fontMetrics.getHeight();

            return fontHeight;
        }
        finally
        {
            if (gc != null)
            {
                // The GC is released in finally whether the metrics call returns or throws; on the
                // early return none was made.
                gc.dispose();
            }
        }

    }

    public static int getWidthOf(Font font)
    {
        GC gc = null;
        try
        {
            Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();

            if (shell == null)
            {
                return 8; // just an approximation

            }

            gc = new GC(shell);

            gc.setFont(font);

            FontMetrics fontMetrics = gc.getFontMetrics();

            // Returns the font's average character width, not the width of any particular string.
            int fontWidth = fontMetrics.getAverageCharWidth();

            return fontWidth;
        }
        finally
        {
            if (gc != null)
            {
                gc.dispose();
            }
        }

    }

}
