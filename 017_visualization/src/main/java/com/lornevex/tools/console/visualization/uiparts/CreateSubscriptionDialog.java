/*
 * Presents a modal dialog that turns a subscription descriptor for one domain topic into a new
 * DynamicData subscription. The top area lists candidate data types, ranked from discovered type
 * codes and optional XML type files. A collapsible advanced section edits DataReader, Subscriber
 * and DomainParticipant QoS overrides, a content filter expression and a DataWriter filter.
 * Widgets are seeded from the incoming descriptor and from per-topic preferences. okPressed
 * rebuilds a fresh descriptor from the widget state, replaces an existing subscription after
 * confirmation, and subscribes through the system default service. Loaded XML files, include
 * directories and the chosen type name are stored back into instance-scope preferences, keyed by
 * topic name.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.ibm.icu.util.StringTokenizer;
import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.InstanceStateConsistencyKind;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.subscription.DataReaderQos;
import com.lornevex.dds.subscription.SubscriberQos;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.dialogs.LoadTypeNamesFromXmlFileDialog;
import com.lornevex.tools.console.dialogs.PartitionEditDialog;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.types.RankedType;
import com.lornevex.tools.console.entitymodel.types.TypeUtils;
import com.lornevex.tools.console.subscriptionservice.filter.SampleFilter;
import com.lornevex.tools.console.subscriptionservice.AlreadySubscribedException;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.subscriptionservice.filter.PublicationHandleSampleFilter;
import com.lornevex.tools.console.tree.qos.QoSDialog;
import com.lornevex.tools.console.tree.typecode.TypeCodeDialog;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.OfflineException;
import com.lornevex.tools.console.utils.ui.DoubleText;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.utils.web.WebBrowserUtils;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.dds.utils.ConnextProductUrls;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.dds.utils.Partitions.Kind;
import com.lornevex.tools.dds.utils.QosDescriptor;
import com.lornevex.tools.console.utils.QosLibraries;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TimeUtils;
import com.lornevex.tools.dds.utils.TypeFileDescriptor;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.osgi.framework.Version;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Dialog whose result is read through getSubscription after it closes with OK; it stays null when
 * the dialog is cancelled or when subscribing reports a handled error.
 */
public class CreateSubscriptionDialog extends TitleAreaDialog {

    /**
     * Preference key prefixes; the topic name is appended to each, so every topic keeps its own
     * XML file list, include directory list and last data type.
     */
    private static final String TOPIC_XML_FIE_KEY_PREFIX = "XMLSpecificTopicSelectedFile_";
    private static final String DATA_TYPE_XML_PREFIX = "XMLSpecificDataTypeToApply_";
    private static final String TOPIC_INCLUDE_DIRECTORIES_KEY_PREFIX = "IncludeDirectoriesSpecificTopicSelected_";
    private static final Logger logger = Logger.getLogger(CreateSubscriptionDialog.class);
    
    /**
     * NUL character used to join several paths into one preference string; file paths don't
     * normally contain it, so splitting on it recovers the entries.
     */
    private static final String PREFERENCES_SEPARATOR = "\0";

    /**
     * Input descriptor supplied by the caller; the dialog reads its domain, topic, QoS and type
     * files but builds a separate descriptor in okPressed instead of editing this one.
     */
    private SubscriptionDescriptor<DynamicData> subscriptionDescriptor;
    private Combo dataTypeCombo;
    /**
     * Result of a successful subscribe call in okPressed, exposed by getSubscription.
     */
    private Subscription<DynamicData, TypeCode> subscription;
    private Combo qosProfilesCombo;
    private Button showBuiltInQoSButton;

    private Text filterExpressionText;
    /**
     * Library/profile pairs in the same order as the items of qosProfilesCombo, so a combo
     * selection index maps straight into this list.
     */
    private List<Pair<String, String>> qosProfilesList;

    /**
     * Type files used to build the ranked type list; starts as the descriptor's value and is
     * replaced by remembered preferences or by the XML load dialog.
     */
    private TypeFileDescriptor typeFileDescriptor;

    /**
     * Topic looked up in the entity model for the descriptor's domain and name; used for ranking
     * types and as the suffix of every preference key.
     */
    private DomainTopic topic;

    /**
     * Position of the default library/profile in qosProfilesList, recomputed on each refill of the
     * profile combo.
     */
    private int defaultProfileIndex;

    private WritersFilterViewer writersFilterPart;

    /**
     * allRankedTypes is the full ranked list from the last reload; currentRankedTypes is the
     * filtered copy whose order matches the data type combo item for item, which the type code
     * button and okPressed rely on.
     */
    private List<RankedType> allRankedTypes;
    private List<RankedType> currentRankedTypes;
    private Button typeCodeButton;

    private Combo qosReliableCombo;
    private Combo qosDurabilityCombo;
    private Combo qosOwnershipCombo;
    private Combo qosInstanceStateTransitionCombo;
    private Text qosTimeFilterText;
    /**
     * Listeners are kept in fields so fillQoSCombo and updateQoSWidgetsOnProfileChange can call
     * them directly to resync dependent widgets after changing a selection in code.
     */
    private SelectionAdapter qosProfilesComboSelectListener;
    private SelectionAdapter qosDurabilityComboListener;
    private SelectionAdapter qosInstanceStateTransitionComboListener;

    private Label qosPartitionLabel;
    private Label qosParticipantPartitionLabel;

    /**
     * Partition sets edited through PartitionEditDialog and written into the QoS descriptor on OK;
     * initQoSWidgets and profile changes replace them.
     */
    private Partitions subscriberPartitions;
    private Partitions participantPartitions;

    private Button hideIrrelevantTypesCheckBox;
    private Text typeFilterText;

    /**
     * Makes the shell resizable and takes the descriptor's type files as the starting point; the
     * assert only fires when assertions are enabled.
     */
    public CreateSubscriptionDialog(Shell parentShell, SubscriptionDescriptor<DynamicData> subscriptionDescriptor) {
        super(parentShell);

        setShellStyle(getShellStyle() | SWT.RESIZE);

        assert (subscriptionDescriptor != null);
        this.subscriptionDescriptor = subscriptionDescriptor;
        this.typeFileDescriptor = subscriptionDescriptor.getTypeFileDescriptor();

        setHelpAvailable(true);
    }

    @Override
    public void create() {
        // The title is set after super.create because the title area exists only once the dialog
        // contents have been built.
        super.create();
        setTitle("Create Subscription");
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Create Subscription");

        // The title image is loaded from the visualization plug-in and tied to the new shell.
        setTitleImage(MediaUtil.getImageFromPlugin("com.lornevex.tools.console.visualization",
                "icons/wizard_subscribe.png", newShell));

        // Registers the help context id so the help button, enabled in the constructor, opens the
        // subscribe-to-topic help page.
        PlatformUI
                .getWorkbench()
                .getHelpSystem()
                .setHelp(
                        newShell,
                        "com.lornevex.tools.console.visualization.subscribe_to_topic");
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        Composite area = (Composite) super.createDialogArea(parent);

        // createTopicArea must run before the tabs are built, because it resolves the topic field
        // that the preference lookups depend on.
        createTopicArea(area);

        // The form colors take the shell background so the forms widgets blend into the plain
        // dialog.
        FormColors formColors = new FormColors(getShell().getDisplay());
        formColors.setBackground(getShell().getBackground());
        final FormToolkit toolkit = new FormToolkit(formColors);

        // The toolkit owns colors and resources of its own, so it is disposed together with the
        // shell.
        getShell().addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                toolkit.dispose();
            }
        });

        Form form = toolkit.createForm(area);
        form.setLayoutData(new GridData(GridData.FILL_BOTH));
        form.getBody().setLayout(new GridLayout());

        final ExpandableComposite advancedSection = toolkit.createExpandableComposite(form.getBody(),
                ExpandableComposite.TWISTIE | ExpandableComposite.TREE_NODE | ExpandableComposite.COMPACT);
        advancedSection.setText("Advanced Settings");
        advancedSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Composite advancedArea = toolkit.createComposite(advancedSection, SWT.NONE);
        advancedArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        advancedArea.setLayout(new FillLayout());
        advancedSection.setClient(advancedArea);

        // Expanding or collapsing changes the needed size, so any open help tray is closed and the
        // shell is repacked to fit the new content.
        advancedSection.addExpansionListener(new ExpansionAdapter() {
            @Override
            public void expansionStateChanged(ExpansionEvent e) {
                if (getTray() != null) {
                    closeTray();
                }
                getShell().pack();
            }
        });

        TabFolder tabFolder = new TabFolder(advancedArea, SWT.NONE);
        createQoSTab(tabFolder, toolkit, advancedSection);
        createWritersFilterTab(tabFolder, toolkit, advancedSection);

        return area;
    }

    private static void markTabItemDirty(TabItem tabItem, boolean isDirty) {
    }

    /**
     * Builds the DataWriter filter tab, preloaded with the writer instance handles allowed by a
     * filter already present on the descriptor.
     */
    private void createWritersFilterTab(TabFolder tabFolder, FormToolkit toolkit, ExpandableComposite advancedSection) {
        final TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText("DataWriter Filter");
        Composite tabArea = new Composite(tabFolder, SWT.NONE);
        tabItem.setControl(tabArea);
        tabArea.setLayout(new GridLayout());

        PublicationHandleSampleFilter writersFilter = DataVizUtil
                .getWritersFilterFromSubscriptionDescriptor(this.subscriptionDescriptor);

        // A null handle set is passed when the descriptor carries no writer filter.
        this.writersFilterPart = new WritersFilterViewer(tabArea, this.subscriptionDescriptor.getDomainId(),
                this.subscriptionDescriptor.getTopicName(),
                writersFilter == null ? null : writersFilter.getAllowedInstanceHandles());

        writersFilterPart.getFilterEnabledCheckBox().addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                markTabItemDirty(tabItem, writersFilterPart.getFilterEnabledCheckBox().getSelection());
            }
        });

        // When the filter starts out enabled, the advanced section is expanded and this tab is
        // selected so the active setting is visible.
        if (writersFilterPart.getFilterEnabledCheckBox().getSelection()) {
            advancedSection.setExpanded(true);
            markTabItemDirty(tabItem, true);
            tabFolder.setSelection(tabItem);
        }

    }

    /**
     * Returns true only if library, profile name, reliability, durability and ownership kinds,
     * time-based filter separation and subscriber partition names all match a freshly built
     * descriptor for the same topic; instance-state recovery and participant partitions are not
     * compared.
     */
    public static boolean isUsingDefaultQoS(SubscriptionDescriptor<DynamicData> subscriptionDescriptor) {
        QosDescriptor qosDescriptor = subscriptionDescriptor.getQosDescriptor();
        DataReaderQos readerQos = qosDescriptor.getDataReaderQos();
        QosDescriptor defaultQoSDes = new QosDescriptor(subscriptionDescriptor.getTopicName());
        DataReaderQos defaultReaderQos = defaultQoSDes.getDataReaderQos();
        // Kinds are compared by enum ordinal, so any single difference, such as a reliable reader
        // against a default best-effort one, makes the method return false.
        if (!qosDescriptor.getQosLibraryName().equals(defaultQoSDes.getQosLibraryName())
                || !qosDescriptor.getQosProfileName().equals(defaultQoSDes.getQosProfileName())
                || readerQos.reliability.kind.ordinal() != defaultReaderQos.reliability.kind.ordinal()
                || readerQos.durability.kind.ordinal() != defaultReaderQos.durability.kind.ordinal()
                || readerQos.ownership.kind.ordinal() != defaultReaderQos.ownership.kind.ordinal()
                || !readerQos.time_based_filter.minimum_separation
                        .equals(defaultReaderQos.time_based_filter.minimum_separation)
                || !qosDescriptor.getSubscriberQos().partition.name
                        .equals(defaultQoSDes.getSubscriberQos().partition.name)) {
            return false;
        }

        return true;
    }

    /**
     * Builds the QoS and content filter tab: profile chooser, override widgets, content filter
     * text; it expands itself when the descriptor differs from the defaults or carries a content
     * filter.
     */
    private void createQoSTab(TabFolder tabFolder, FormToolkit toolkit, ExpandableComposite advancedSection) {
        final TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        // A doubled ampersand shows one literal ampersand in an SWT tab label instead of marking a
        // mnemonic.
        tabItem.setText("QoS && Content Filter");
        Composite tabArea = new Composite(tabFolder, SWT.NONE);
        tabItem.setControl(tabArea);
        tabArea.setLayout(new GridLayout(1, false));

        // Non-default QoS opens the advanced section on this tab so the user sees the inherited
        // overrides.
        if (!isUsingDefaultQoS(subscriptionDescriptor)) {
            advancedSection.setExpanded(true);
            tabFolder.setSelection(tabItem);
            markTabItemDirty(tabItem, true);
        }

        Composite preQosOptionsArea = new Composite(tabArea, SWT.NONE);
        preQosOptionsArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginTop = 0;
        gridLayout.marginHeight = 0;
        gridLayout.marginBottom = 5;
        gridLayout.marginLeft = 0;
        gridLayout.marginWidth = 0;
        preQosOptionsArea.setLayout(gridLayout);
        Label label = new Label(preQosOptionsArea, SWT.NONE);
        label.setText("Select QoS profile");

        Link manageQoSFileLink = new Link(preQosOptionsArea, SWT.WRAP);
        manageQoSFileLink.setText("<a>Manage QoS profile files</a>");
        manageQoSFileLink.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
        manageQoSFileLink.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Opens the preference page that manages QoS profile files, then refills the combo
                // because the available profiles may have changed.
                PreferencesUtil.createPreferenceDialogOn(getShell(),
                        "com.lornevex.tools.console.preferences.connection", //$NON-NLS-1$
                        null, null).open();
                fillQoSCombo();
            }
        });

        // Qos profile selection combo
        Composite qosComposite = new Composite(preQosOptionsArea, SWT.NONE);
        qosComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        qosComposite.setLayout(gridLayout);

        qosProfilesCombo = new Combo(qosComposite, SWT.READ_ONLY);
        qosProfilesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // On a profile change, every override widget is reloaded from the newly chosen profile,
        // discarding manual edits.
        qosProfilesComboSelectListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                markTabItemDirty(tabItem, qosProfilesCombo.getSelectionIndex() != defaultProfileIndex);
                updateQoSWidgetsOnProfileChange(qosProfilesList.get(qosProfilesCombo.getSelectionIndex()));
            }
        };

        qosProfilesCombo.addSelectionListener(qosProfilesComboSelectListener);

        final Button qosButton = new Button(qosComposite, SWT.READ_ONLY);
        qosButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        qosButton.setImage(SharedIconsUtil.getSharedIcon("icons/qos.png"));
        qosButton.setToolTipText("Show selected QoS profile details");
        qosButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                // Shows the participant, topic, subscriber and reader QoS that the selected
                // profile resolves to for this topic name.
                Pair<String, String> qosLibAndProfile = qosProfilesList
                        .get(qosProfilesCombo.getSelectionIndex());
                String lib = qosLibAndProfile.getLeft();
                String profile = qosLibAndProfile.getRight();

                String topicName = subscriptionDescriptor.getTopicName();

                Map<EntityKind, Qos> qoses = new HashMap<>();
                qoses.put(EntityKind.DOMAIN_PARTICIPANT,
                        QosUtils.getDomainParticipantQos(lib, profile));
                qoses.put(EntityKind.DOMAIN_TOPIC, QosUtils.getTopicQos(lib, profile, topicName));
                qoses.put(EntityKind.SUBSCRIBER, QosUtils.getSubscriberQos(lib, profile));
                qoses.put(EntityKind.DATA_READER,
                        QosUtils.getDataReaderQos(lib, profile, topicName));

                new QoSDialog(getShell(), "QoS details of selected profile", qoses).open();
            }
        });

        showBuiltInQoSButton = new Button(preQosOptionsArea, SWT.CHECK);
        showBuiltInQoSButton.setText("Show built-in QoS profiles");
        showBuiltInQoSButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
        showBuiltInQoSButton.setSelection(false);
        // Toggling built-in profiles refills the combo; fillQoSCombo keeps the current selection
        // when it is still listed.
        showBuiltInQoSButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                fillQoSCombo();
            }
        });

        Group group = new Group(preQosOptionsArea, SWT.NONE);
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        group.setText("QoS Values To Override");
        group.setLayout(new GridLayout(4, false));
        // Order matters: the override widgets must exist before fillQoSCombo, whose selection
        // listener writes into them, and initQoSWidgets runs last so the incoming descriptor's
        // values replace the profile values it just loaded.
        createQoSWidgets(group);
        fillQoSCombo();
        initQoSWidgets(subscriptionDescriptor.getQosDescriptor());

        // Content filter topic
        URL url = ConnextProductUrls.FILTER_SYNTAX;
        // The help link is added only when a filter syntax URL is available.
        if (url != null) {
            final Link link = new Link(tabArea, SWT.WRAP);
            String linkText = "Content Filter Expression";
            if (url != null) {
                linkText += " <a>Help</a>";
                link.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        WebBrowserUtils.openURL(url);
                    }
                });
            }
            link.setText(linkText);
        }

        filterExpressionText = new Text(tabArea, SWT.BORDER | SWT.MULTI | SWT.WRAP);
        filterExpressionText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                markTabItemDirty(tabItem, !filterExpressionText.getText().isEmpty());
            }
        });

        // The height hint gives the filter text about two lines without growing with its contents.
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        gridData.heightHint = 40;
        filterExpressionText.setLayoutData(gridData);
        // An existing content filter is shown only when a filter name is set; its expression is
        // then loaded, and the tab and section are opened.
        String contentFilterName = subscriptionDescriptor.getQosDescriptor().getContentFilterName();
        if (contentFilterName != null && !contentFilterName.isEmpty()) {
            String contentFilterExpression = subscriptionDescriptor.getQosDescriptor().getContentFilterExpression();
            if (contentFilterExpression != null) {
                filterExpressionText.setText(contentFilterExpression);
            }
            markTabItemDirty(tabItem, true);
            tabFolder.setSelection(tabItem);
            advancedSection.setExpanded(true);
        }
    }

    /**
     * Creates the override widgets in a four-column group: label and control pairs for
     * reliability, durability, ownership and time filter, then full-width rows for instance state
     * recovery and both partition sets.
     */
    private void createQoSWidgets(Group group) {
        Label reliableLabel = new Label(group, SWT.NONE);
        reliableLabel.setText("Reliability");
        qosReliableCombo = new Combo(group, SWT.READ_ONLY);
        qosReliableCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Item order must follow the enum ordinals, because initQoSWidgets selects by ordinal;
        // here index 0 is best effort and 1 is reliable.
        qosReliableCombo.setItems(new String[] { "Best Effort", "Reliable" });

        Label label = new Label(group, SWT.NONE);
        label.setText("Durability");
        qosDurabilityCombo = new Combo(group, SWT.READ_ONLY);
        qosDurabilityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        qosDurabilityCombo.setItems(new String[] { "Volatile", "Transient Local", "Transient", "Persistent" });

        // Any durability above volatile forces the reliable item and locks the combo; for example
        // choosing Transient Local (index 1) selects Reliable and disables it, and returning to
        // Volatile (index 0) unlocks it.
        qosDurabilityComboListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (qosDurabilityCombo.getSelectionIndex() > 0) {
                    qosReliableCombo.select(1);
                    reliableLabel.setToolTipText("Reliable is required for non-valatile durability.");
                    qosReliableCombo.setEnabled(false);
                } else {
                    qosReliableCombo.setEnabled(true);
                    reliableLabel.setToolTipText("");
                }
            }
        };

        qosDurabilityCombo.addSelectionListener(qosDurabilityComboListener);

        label = new Label(group, SWT.NONE);
        label.setText("Ownership");
        qosOwnershipCombo = new Combo(group, SWT.READ_ONLY);
        qosOwnershipCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        qosOwnershipCombo.setItems(new String[] { "Shared", "Exclusive" });

        label = new Label(group, SWT.NONE);
        label.setText("Time based filter (ms)");
        // DoubleText is used for the millisecond value; the focus listener below checks that the
        // text parses as a double.
        qosTimeFilterText = new DoubleText(group, SWT.BORDER);
        qosTimeFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        qosTimeFilterText.addFocusListener(new FocusAdapter() {
            private boolean hasError;

            @Override
            public void focusLost(FocusEvent e) {
                // Validation happens on focus loss: an unparsable value shows an error and
                // disables OK until the field regains focus.
                try {
                    Double.parseDouble(qosTimeFilterText.getText());
                } catch (NumberFormatException e1) {
                    setErrorMessage("Time based filter is not a valid number");
                    getButton(IDialogConstants.OK_ID).setEnabled(false);
                    hasError = true;
                }
            }

            @Override
            public void focusGained(FocusEvent e) {
                // Regaining focus clears the error and re-enables OK, giving the user a chance to
                // correct the value before it is checked again.
                if (hasError) {
                    recoverError();
                }
            }
        });

        // instance state consistency
        label = new Label(group, SWT.NONE);
        label.setText("Instance State Recovery Kind");
        qosInstanceStateTransitionCombo = new Combo(group, SWT.READ_ONLY);
        // This combo spans the remaining three columns, so each following partition row starts on
        // its own line.
        qosInstanceStateTransitionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        qosInstanceStateTransitionCombo
                .setItems(new String[] { "No instance state recovery", "Recover instance state" });

        // Recovering instance state needs a reliable reader, so index 1 locks reliability the same
        // way non-volatile durability does; index 0 unlocks it.
        qosInstanceStateTransitionComboListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (qosInstanceStateTransitionCombo.getSelectionIndex() > 0) {
                    qosReliableCombo.select(1);
                    reliableLabel.setToolTipText("Reliable is required for Instance state recovery.");
                    qosReliableCombo.setEnabled(false);
                } else {
                    qosReliableCombo.setEnabled(true);
                    reliableLabel.setToolTipText("");
                }
            }
        };

        qosInstanceStateTransitionCombo.addSelectionListener(qosInstanceStateTransitionComboListener);

        label = new Label(group, SWT.NONE);
        label.setText("Subscriber Partitions");

        Composite partitionComposite = new Composite(group, SWT.NONE);
        partitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        GridLayout layout = new GridLayout(2, false);
        partitionComposite.setLayout(layout);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        // A bordered read-only label shows the partitions as text; editing happens only through
        // the dialog opened by the button beside it.
        qosPartitionLabel = new Label(partitionComposite, SWT.SINGLE | SWT.BORDER);
        qosPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Button editPartitionButton = new Button(partitionComposite, SWT.READ_ONLY);
        editPartitionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        editPartitionButton.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
        editPartitionButton.setToolTipText("Edit partitions in a list");
        editPartitionButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // A missing set is created empty so the edit dialog always gets a Partitions
                // object to work on.
                if (subscriberPartitions == null) {
                    subscriberPartitions = new Partitions(Kind.PUBLISHER_SUBSCRIBER);
                }

                PartitionEditDialog partitionEditDialog = new PartitionEditDialog(getShell(), subscriberPartitions);
                // Only an OK result replaces the stored partitions and refreshes the label;
                // cancelling keeps the previous set.
                if (partitionEditDialog.open() == Window.OK) {
                    subscriberPartitions = partitionEditDialog.getPartitions();
                    qosPartitionLabel.setText(StringUtils.partitionsToString(subscriberPartitions));
                }
            }
        });

        label = new Label(group, SWT.NONE);
        label.setText("DomainParticipant Partitions");

        Composite participantPartitionComposite = new Composite(group, SWT.NONE);
        participantPartitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        layout = new GridLayout(2, false);
        participantPartitionComposite.setLayout(layout);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        qosParticipantPartitionLabel = new Label(participantPartitionComposite, SWT.SINGLE | SWT.BORDER);
        qosParticipantPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Button editParticipantPartitionButton = new Button(participantPartitionComposite, SWT.READ_ONLY);
        editParticipantPartitionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        editParticipantPartitionButton.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
        editParticipantPartitionButton.setToolTipText("Edit DomainParticipant's partitions in a list");
        editParticipantPartitionButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Same edit flow as the subscriber partitions, but with the DomainParticipant kind
                // and its own field and label.
                if (participantPartitions == null) {
                    participantPartitions = new Partitions(Kind.DOMAIN_PARTICIPANT);
                }

                PartitionEditDialog partitionEditDialog = new PartitionEditDialog(getShell(), participantPartitions);
                if (partitionEditDialog.open() == Window.OK) {
                    participantPartitions = partitionEditDialog.getPartitions();
                    qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));
                }
            }
        });
    }

    /**
     * Copies the descriptor's reader QoS into the combos by enum ordinal, shows the time filter in
     * milliseconds, and rebuilds both partition sets from the subscriber and participant partition
     * names.
     */
    private void initQoSWidgets(QosDescriptor qosDescriptor) {
        qosReliableCombo.select(qosDescriptor.getDataReaderQos().reliability.kind.ordinal());
        qosDurabilityCombo.select(qosDescriptor.getDataReaderQos().durability.kind.ordinal());
        qosOwnershipCombo.select(qosDescriptor.getDataReaderQos().ownership.kind.ordinal());
        qosTimeFilterText.setText((TimeUtils.durationToMilliseconds(qosDescriptor.getDataReaderQos().time_based_filter.minimum_separation,
                true) + ""));
        // Instance state recovery is read from the reliability policy, where the reader QoS keeps
        // it.
        qosInstanceStateTransitionCombo
                .select(qosDescriptor.getDataReaderQos().reliability.instance_state_consistency_kind.ordinal());

        subscriberPartitions = new Partitions(Kind.PUBLISHER_SUBSCRIBER, qosDescriptor.getSubscriberQos().partition.name);
        qosPartitionLabel.setText(StringUtils.partitionsToString(subscriberPartitions));

        participantPartitions = new Partitions(Kind.DOMAIN_PARTICIPANT,
                qosDescriptor.getDomainParticipantQos().partition.name);
        qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));
    }

    /**
     * Loads reader, subscriber and participant QoS of the given library/profile for this topic and
     * overwrites every override widget with them.
     */
    private void updateQoSWidgetsOnProfileChange(Pair<String, String> libraryAndProfile) {
        DataReaderQos dataReaderQos = QosUtils.getDataReaderQos(libraryAndProfile.getLeft(),
                libraryAndProfile.getRight(), subscriptionDescriptor.getTopicName());

        qosReliableCombo.select(dataReaderQos.reliability.kind.ordinal());
        qosDurabilityCombo.select(dataReaderQos.durability.kind.ordinal());
        // The durability and instance-state listeners are called directly with a null event, which
        // they ignore, because setting a selection in code fires no selection event; this applies
        // their reliability lock.
        qosDurabilityComboListener.widgetSelected(null);
        qosInstanceStateTransitionComboListener.widgetSelected(null);

        qosOwnershipCombo.select(dataReaderQos.ownership.kind.ordinal());
        qosTimeFilterText
                .setText((TimeUtils.durationToMilliseconds(dataReaderQos.time_based_filter.minimum_separation, true) + ""));
        qosInstanceStateTransitionCombo
                .select(dataReaderQos.reliability.instance_state_consistency_kind.ordinal());

        SubscriberQos subscriberQos = QosUtils.getSubscriberQos(libraryAndProfile.getLeft(),
                libraryAndProfile.getRight());
        subscriberPartitions = new Partitions(Kind.PUBLISHER_SUBSCRIBER, subscriberQos.partition.name);
        qosPartitionLabel.setText(StringUtils.partitionsToString(subscriberPartitions));

        DomainParticipantQos participantQos = QosUtils.getDomainParticipantQos(libraryAndProfile.getLeft(),
                libraryAndProfile.getRight());
        participantPartitions = new Partitions(Kind.DOMAIN_PARTICIPANT, participantQos.partition.name);
        qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));
    }

    /**
     * Builds the data type area, loads remembered XML type files and include directories for the
     * topic, fills the ranked type combo and reselects the last used type name.
     */
    private void createTopicArea(Composite area) {
        // Topic type
        Composite topicArea = new Composite(area, SWT.NONE);
        topicArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        topicArea.setLayout(new GridLayout(1, false));
        Label label = new Label(topicArea, SWT.NONE);
        label.setText("Data Type");

        Composite filterComposite = new Composite(topicArea, SWT.NONE);
        filterComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout filterLayout = new GridLayout(2, false);
        filterLayout.marginWidth = 0;
        filterLayout.marginHeight = 0;
        filterComposite.setLayout(filterLayout);
        typeFilterText = new Text(filterComposite, SWT.SINGLE | SWT.BORDER);
        typeFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        typeFilterText.setMessage("Filter data types");
        // Filters the type combo by a case-insensitive prefix, keeping combo items and
        // currentRankedTypes aligned as items are removed.
        typeFilterText.addModifyListener(new ModifyListener() {
            // Length of the filter text at the previous event; a shorter text now means characters
            // were deleted.
            int size = typeFilterText.getText().length();

            @Override
            public void modifyText(ModifyEvent e) {
                // small optimization to improve responsiveness: if changing text, disable a couple of features
                hideIrrelevantTypesCheckBox.setEnabled(false);

                // if deleting text, rebuild the list from all known types before filtering again
                if (size > typeFilterText.getText().length()) {
                    // Removed entries can't come back by filtering, so on deletion the list is
                    // rebuilt from allRankedTypes before the prefix is applied again.
                    updateDataTypeCombo(topic, false);
                }

                size = typeFilterText.getText().length();
                String filter = typeFilterText.getText().toLowerCase();

                // The index steps back after each removal so the item that shifted into the freed
                // slot is checked too; with items Foo and Bar and filter "f", Bar is removed and
                // Foo stays.
                for (int i = 0; i < dataTypeCombo.getItemCount(); i++) {
                    String lowerCaseType = dataTypeCombo.getItem(i).toLowerCase();
                    if (!lowerCaseType.startsWith(filter)) {
                        dataTypeCombo.remove(i);
                        currentRankedTypes.remove(i);
                        i--;
                    }
                }
                // OK is disabled when no type matches; otherwise the first match is selected.
                if (currentRankedTypes.isEmpty()) {
                    getButton(IDialogConstants.OK_ID).setEnabled(false);
                } else {
                    getButton(IDialogConstants.OK_ID).setEnabled(true);
                    dataTypeCombo.select(0);
                }
                // An empty filter rebuilds the full list again and restores OK and the hide
                // checkbox that were disabled at the start.
                if (typeFilterText.getText().length() == 0) {
                    updateDataTypeCombo(topic, false); // this guarantees that everything was considered
                    getButton(IDialogConstants.OK_ID).setEnabled(true);
                    hideIrrelevantTypesCheckBox.setEnabled(true);
                }
            }
        });
        hideIrrelevantTypesCheckBox = new Button(filterComposite, SWT.CHECK);
        // Hiding irrelevant types is on by default, so only types with a relevance above zero
        // appear until the user unchecks it.
        hideIrrelevantTypesCheckBox.setSelection(true);
        hideIrrelevantTypesCheckBox.setText("Hide irrelevant types");
        hideIrrelevantTypesCheckBox
                .setToolTipText("Hide data types that do not match any existing DataWriter types");
        hideIrrelevantTypesCheckBox.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                updateDataTypeCombo(topic, false);
            }
        });
        Composite dataTypeComposite = new Composite(topicArea, SWT.NONE);
        dataTypeComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        dataTypeComposite.setLayout(gridLayout);
        dataTypeCombo = new Combo(dataTypeComposite, SWT.READ_ONLY);
        dataTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        dataTypeCombo.setEnabled(false);
        // Type combo and type code button stay disabled until updateDataTypeCombo finds at least
        // one type.
        typeCodeButton = new Button(dataTypeComposite, SWT.READ_ONLY);
        typeCodeButton.setToolTipText("Show Data Type Details");
        typeCodeButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        typeCodeButton.setImage(SharedIconsUtil.getSharedIcon("icons/datatype.png"));
        typeCodeButton.setEnabled(false);
        typeCodeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The selected combo index is used directly on currentRankedTypes, which holds the
                // same entries in the same order.
                new TypeCodeDialog(getShell(),
                        currentRankedTypes.get(dataTypeCombo.getSelectionIndex()).getTypeInfo().getTypeCode()).open();
            }
        });
        
        Link loadXMLLink = new Link(topicArea, SWT.WRAP);
        loadXMLLink.setText("<a>Load Data Types from XML file</a>");
        loadXMLLink.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 4, 1));
        
        loadXMLLink.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The XML dialog starts from the current type files and the topic's remembered
                // paths; on OK the types are reloaded and the new files and directories are
                // remembered for this topic.
                LoadTypeNamesFromXmlFileDialog dialog = new LoadTypeNamesFromXmlFileDialog(getShell(),
                        typeFileDescriptor, getPreviousXmlTypeFiles());
                if (dialog.open() == Window.OK) {
                    typeFileDescriptor = dialog.getTypeCodeXmlFileDescriptor();
                    updateDataTypeCombo(topic, true);
                    putPreviousXmlTypeFilesForTopic(typeFileDescriptor.getXmlFiles());
                    putPreviousIncludeDirectories(typeFileDescriptor.getIncludeDirectories());
                }
            }
        });

        setMessage("Subscribe to topic Domain " + subscriptionDescriptor.getDomainId() + " : "
                + subscriptionDescriptor.getTopicName(), IMessageProvider.INFORMATION);

        // The topic comes from the entity model and must be resolved before any preference lookup,
        // since the keys use its name.
        topic = EntityModelManager.getInstance().findDomainTopic(subscriptionDescriptor.getDomainId(),
                subscriptionDescriptor.getTopicName());

        Set<String> previousXmlFilePaths = getPreviousXmlTypeFiles();
        // If there is no topic specific xml file set, maybe the default one has been specified nicely
        // for all topics. This is marked as last use xml paths in preferences,
        // so we will use it here if no topic dependent xml file set.
        if (previousXmlFilePaths.isEmpty()) {
            previousXmlFilePaths = LoadTypeNamesFromXmlFileDialog.getPreviousLoadedXmlFilePaths();
        }

        // Blank and non-existent paths are dropped, the missing ones with a warning; anyFileExists
        // records whether at least one usable file remains.
        List<File> previousXmlFiles = new ArrayList<File>();
        boolean anyFileExists = false;
        for (String path : previousXmlFilePaths) {
            if (!path.trim().isEmpty()) {
                File f = new File(path);
                if (f.exists()) {
                    previousXmlFiles.add(f);
                    anyFileExists = true;
                } else {
                    logger.warn("File '" + path + "' does not exists");
                }
            }
        }

        // Include directories go through the same blank and existence check, kept as absolute
        // paths.
        Set<String> previousIncludeDirectoriesPaths = getPreviousIncludeDirectories();
        List<String> previousIncludeDirectories = new ArrayList<String>();

        boolean anyIncludeDirectories = false;
        for (String path : previousIncludeDirectoriesPaths) {
            if (!path.trim().isEmpty()) {
                File f = new File(path);
                if (f.exists()) {
                    previousIncludeDirectories.add(f.getAbsolutePath());
                    anyIncludeDirectories = true;
                } else {
                    logger.warn("File '" + path + "' does not exists");
                }
            }
        }

        // The descriptor's type files are replaced only when at least one remembered XML file
        // exists; include directories are added only alongside those files.
        if (!previousXmlFilePaths.isEmpty() && anyFileExists) {
            typeFileDescriptor = new TypeFileDescriptor();
            typeFileDescriptor.addXmlFiles(previousXmlFiles);

            if (anyIncludeDirectories) {
                typeFileDescriptor.getIncludeDirectories().addAll(previousIncludeDirectories);
            }
        }

        // A false result means no types were found; the error is already scheduled, so selection
        // is skipped.
        if (!updateDataTypeCombo(topic, true)) {
            return;
        }

        // Reselects the type whose name was stored on the last OK for this topic, falling back to
        // the first, best ranked entry.
        if (dataTypeCombo.getItemCount() > 0) {
            String previousSelectedDataType = getPreviousDataTypeSelected();
            dataTypeCombo.select(IntStream.range(0, currentRankedTypes.size())
                    .filter(i -> currentRankedTypes.get(i).getTypeInfo().getTypeName().equals(previousSelectedDataType))
                    .findFirst().orElse(0)
            );
        }

    }

    /**
     * Updates the data type combo with the data types from both XML and introspection. It tries to automatically
     * choose the best data type.
     * 
     * @param topic - The topic to gather the best possible types for
     * @return true if any type was found
     */
    private boolean updateDataTypeCombo(final DomainTopic topic, boolean reloadDataTypes) {
        // reloadDataTypes rebuilds allRankedTypes from the topic and type files; without it only
        // the filtering and combo contents are redone from the existing list.
        if (reloadDataTypes) {
            allRankedTypes = TypeUtils.createRankedTypesList(topic, typeFileDescriptor, true);
        }
        RankedType originalSelection = null;

        // The current selection is remembered so it can be reselected after the items are
        // replaced.
        if (!dataTypeCombo.getText().isEmpty() && currentRankedTypes != null) {
            // The selection index is read from currentRankedTypes, the list the combo shows.
            originalSelection = currentRankedTypes.get(dataTypeCombo.getSelectionIndex());
        }
        currentRankedTypes = new ArrayList<RankedType>(allRankedTypes);

        // A type with relevance zero counts as irrelevant; the hide checkbox is enabled only when
        // such types exist, since otherwise it would change nothing.
        boolean irrelevantTypesFound = currentRankedTypes.stream()
                .filter(rankedType -> rankedType.getRelevance() == 0).count() > 0;
        hideIrrelevantTypesCheckBox.setEnabled(irrelevantTypesFound);

        if (currentRankedTypes.isEmpty()) {
            // An empty list leaves the combo disabled and reports an error that disables OK.
            handleError("Unable to subscribe to the Topic as there are no known data types.");
            return false;
        } else {
            dataTypeCombo.setEnabled(true);
            typeCodeButton.setEnabled(true);

            if (hideIrrelevantTypesCheckBox.getSelection()) {
                currentRankedTypes = currentRankedTypes.stream()
                        .filter(rankedType -> rankedType.getRelevance() > 0.0)
                        .collect(Collectors.toList());
            }

            // The combo items are the RankedType string forms, built from currentRankedTypes so
            // both stay aligned by index.
            dataTypeCombo.setItems(currentRankedTypes.stream()
                    .map(rankedType -> rankedTypeToTypeDescription(rankedType)).toList().toArray(String[]::new)
            );
            
            if (originalSelection != null) {
                dataTypeCombo.select(currentRankedTypes.indexOf(originalSelection));
            } else {
                dataTypeCombo.select(0);
            }
        }

        // A successful refill clears an earlier error, such as the empty-filter or no-types state,
        // and re-enables OK.
        if (getErrorMessage() != null) {
            recoverError();
        }

        return true;
    }

    @Override
    protected Control createContents(Composite parent) {
        Control control = super.createContents(parent);

        // pack the shell after the data types combo is re-filled
        getShell().pack(true);

        SWTUtils.centerShell(getParentShell(), getShell());

        return control;
    }

    /**
     * Deferred with asyncExec because during createDialogArea the button bar doesn't exist yet, so
     * the OK button can only be disabled after dialog construction finishes.
     */
    private void handleError(final String errorMessage) {
        Display.getCurrent().asyncExec(new Runnable() {
            @Override
            public void run() {
                getButton(IDialogConstants.OK_ID).setEnabled(false);
                setErrorMessage(errorMessage);
            }
        });
    }

    /**
     * Re-enables OK and clears the title area error; used after a fixed time value or after types
     * become available.
     */
    private void recoverError() {
        getButton(IDialogConstants.OK_ID).setEnabled(true);
        setErrorMessage(null);
    }

    /**
     * Refills the profile combo from the currently available QoS libraries, marks the default
     * profile, and reselects the previous text, the descriptor's profile or the default, in that
     * order, falling back to index 0.
     */
    private void fillQoSCombo() {
        // remember original combo entry
        String originSelectedProfile = null;
        // An empty combo means the first fill; if the descriptor uses a built-in library, built-in
        // profiles are shown so that profile can be found and selected.
        if (qosProfilesCombo.getText().isEmpty()) {
            // initial filling
            String qosLibName = subscriptionDescriptor.getQosDescriptor().getQosLibraryName();
            boolean isBuiltInLib = false;
            for (String builtInLibraryName : QosUtils.CONNEXT_BUILTIN_QOS_LIBRARY_NAMES) {
                if (qosLibName.equals(builtInLibraryName)) {
                    isBuiltInLib = true;
                    break;
                }
            }
            // enables combo updates below
            if (isBuiltInLib) {
                showBuiltInQoSButton.setSelection(true);
            }
        } else {
            originSelectedProfile = qosProfilesCombo.getText();
        }

        // The argument excludes built-in libraries when the checkbox is cleared.
        QosLibraries qosLibraries = QosUtils.getCurrentlyAvailableQosLibraries(!showBuiltInQoSButton.getSelection());
        List<String> librariesAndProfiles = qosLibraries.getAsList();
        qosProfilesList = qosLibraries.getLibraryProfilesAsList();
        String[] items = librariesAndProfiles.toArray(new String[librariesAndProfiles.size()]);
        Pair<String, String> defaultQosLibraryAndProfile = QosDescriptor.getDefaultQosLibraryAndProfile();
        // The default's index is also used by the profile listener to compare selections; with
        // pairs (A,p1) and (B,p2) and (B,p2) as default, the index is 1 and item 1 gets the "
        // (default)" suffix.
        defaultProfileIndex = qosProfilesList.indexOf(defaultQosLibraryAndProfile);
        items[defaultProfileIndex] += " (default)";
        qosProfilesCombo.setItems(items);

        int index = -1;
        if (originSelectedProfile != null) {
            index = librariesAndProfiles.indexOf(originSelectedProfile);
        }
        // When the earlier text isn't listed, the descriptor's library and profile are looked up
        // in the same string format the combo items use.
        if (index < 0 && subscriptionDescriptor.getQosDescriptor() != null) {
            index = librariesAndProfiles.indexOf(QosUtils.formatAsString(
                    subscriptionDescriptor.getQosDescriptor().getQosLibraryName(), subscriptionDescriptor
                            .getQosDescriptor().getQosProfileName()));
        }
        if (index < 0) {
            index = qosProfilesList.indexOf(defaultQosLibraryAndProfile);
            if (index < 0) {
                index = 0;
            }
        }
        qosProfilesCombo.select(index);
        // Only a changed selection resyncs the override widgets; on the first fill the previous
        // text is null, so the listener always runs once.
        if (!qosProfilesCombo.getText().equals(originSelectedProfile)) {
            qosProfilesComboSelectListener.widgetSelected(null);
        }
    }

    /**
     * Writes the override widgets into a descriptor already set to the chosen profile, replacing
     * reliability, durability, ownership, instance-state recovery, time filter and both partition
     * sets.
     */
    private void updateQoSDescriptorFromWidgets(QosDescriptor qosDescriptor) {
        DataReaderQos readerQos = qosDescriptor.getDataReaderQos();
        readerQos.reliability.kind = qosReliableCombo.getSelectionIndex() == 1 ? ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS
                : ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;
        // The switch maps the durability combo index to its enum kind; with no selection, index
        // -1, the profile's kind is kept.
        switch (qosDurabilityCombo.getSelectionIndex()) {
        case 0:
            readerQos.durability.kind = DurabilityQosPolicyKind.VOLATILE_DURABILITY_QOS;
            break;
        case 1:
            readerQos.durability.kind = DurabilityQosPolicyKind.TRANSIENT_LOCAL_DURABILITY_QOS;
            break;
        case 2:
            readerQos.durability.kind = DurabilityQosPolicyKind.TRANSIENT_DURABILITY_QOS;
            break;
        case 3:
            readerQos.durability.kind = DurabilityQosPolicyKind.PERSISTENT_DURABILITY_QOS;
            break;
        }
        if (qosOwnershipCombo.getSelectionIndex() == 1) {
            readerQos.ownership.kind = OwnershipQosPolicyKind.EXCLUSIVE_OWNERSHIP_QOS;
        } else {
            readerQos.ownership.kind = OwnershipQosPolicyKind.SHARED_OWNERSHIP_QOS;
        }
        if (qosInstanceStateTransitionCombo.getSelectionIndex() == 1) {
            readerQos.reliability.instance_state_consistency_kind = InstanceStateConsistencyKind.RECOVER_INSTANCE_STATE_CONSISTENCY;
        } else {
            readerQos.reliability.instance_state_consistency_kind = InstanceStateConsistencyKind.NO_RECOVER_INSTANCE_STATE_CONSISTENCY;
        }

        // The millisecond text is converted to a Duration_t and copied into the existing minimum
        // separation object rather than replacing it.
        Duration_t duration = TimeUtils.durationFromMilliseconds(Double.parseDouble(qosTimeFilterText.getText()),
                true);
        readerQos.time_based_filter.minimum_separation.copy_from(duration);
        // The partition sets are written into the descriptor's subscriber and participant
        // partition name sequences.
        subscriberPartitions.writeTo(qosDescriptor.getSubscriberQos().partition.name);
        participantPartitions.writeTo(qosDescriptor.getDomainParticipantQos().partition.name);
    }

    @Override
    protected void okPressed() {
        int domainId = subscriptionDescriptor.getDomainId();
        String topicName = subscriptionDescriptor.getTopicName();

        RankedType selectedRankedType = null;
        // The range check keeps a combo index beyond currentRankedTypes from being used; without a
        // valid type the dialog stays open with an error.
        if (dataTypeCombo.getSelectionIndex() >= 0
                && dataTypeCombo.getSelectionIndex() < currentRankedTypes.size()) {
            // guard against a selection index beyond the current list of types
            selectedRankedType = currentRankedTypes.get(dataTypeCombo.getSelectionIndex());
        }
        if (selectedRankedType == null) {
            setErrorMessage("Please select a data type.");
            return;
        }
        QosDescriptor qosDescriptor = new QosDescriptor(topicName);
        String filterName = null;
        String filterExpression = null;
        // A non-blank expression sets both filter name and trimmed expression; otherwise both stay
        // null and no content filter is applied.
        if (!filterExpressionText.getText().trim().isEmpty()) {
            filterName = "DDSSQL";
            filterExpression = filterExpressionText.getText().trim();
        }
        // The profile pair comes from qosProfilesList at the combo's index, which matches the
        // combo's item order.
        Pair<String, String> pair = qosProfilesList.get(qosProfilesCombo.getSelectionIndex());
        String libraryName = pair.getLeft();
        String profileName = pair.getRight();
        // Any exception while applying the profile or the widget values aborts OK with an error
        // dialog and leaves this dialog open.
        try {
            qosDescriptor.setQosLibraryAndProfileName(libraryName, profileName);
            updateQoSDescriptorFromWidgets(qosDescriptor);
        } catch (Exception e1) {
            ErrorHandler.handleError(true, "The QoS profile doesn't exist anymore",
                    "The QoS files probably changed.", e1, this.getClass());
            return;
        }
        qosDescriptor.setContentFilterName(filterName);
        qosDescriptor.setContentFilterExpression(filterExpression);

        List<SampleFilter<DynamicData>> filters = null;
        // A null set from the writers filter means no writer filtering, so no sample filter is
        // added.
        Set<InstanceHandle_t> passedWriters = this.writersFilterPart.getPassedWriters();

        if (passedWriters != null) {
            PublicationHandleSampleFilter writerFilter = new PublicationHandleSampleFilter();
            for (InstanceHandle_t instanceHandle : passedWriters) {
                writerFilter.addInstanceHandle(instanceHandle);
            }
            // All allowed writer handles go into one publication handle filter, the only sample
            // filter attached.
            filters = Arrays.asList((SampleFilter<DynamicData>) writerFilter);
        }

        SubscriptionDescriptor<DynamicData> descriptor = null;

        descriptor = new SubscriptionDescriptor<DynamicData>(domainId, topicName);
        descriptor.setTypeFileDescriptor(typeFileDescriptor);
        // A type taken from discovered type codes must not carry XML type files, so the new
        // descriptor gets an empty TypeFileDescriptor instead.
        if (!selectedRankedType.isFromXmlFile()) {
            // In case the selected Type is a Type Code that comes from DDS, you need to remove all the xml
            // paths.
            descriptor.setTypeFileDescriptor(new TypeFileDescriptor());
        }
        descriptor.getTypeDescriptor().setDataTypeName(selectedRankedType.getTypeInfo().getTypeName());
        descriptor.setTypeCode(selectedRankedType.getTypeInfo().getTypeCode());
        // Type name, type code and type code signature all come from the same selected RankedType,
        // so the descriptor's type data stays consistent.
        descriptor.getTypeDescriptor().setDataTypeSignature(selectedRankedType.getTypeInfo().getTypeCode().signature());
        descriptor.setQosDescriptor(qosDescriptor);
        if (filters != null) {
            descriptor.getFilters().addAll(filters);
        }
        DomainParticipantQos participantQos = qosDescriptor.getDomainParticipantQos();
        // The participant is set to ignore default domain announcements before subscribing.
        participantQos.discovery_config.ignore_default_domain_announcements = true;
        DynamicDataSubscriptionService subscriptionService = DynamicDataSubscriptionServiceFactory
                .getSystemDefaultService();
        Subscription<DynamicData, TypeCode> existSubscription = subscriptionService.getSubscription(domainId,
                topicName);
        // Only one subscription per domain and topic is kept; if the user declines replacing it,
        // OK is aborted and the dialog stays open.
        if (existSubscription != null) { // already subscribed
            boolean unsubscribe = MessageDialog
                    .openQuestion(
                            getShell(),
                            "Topic is already subscribed",
                            "This topic has already been subscribed.\nDo you want to unsubscribe it and create a new subscription?");
            if (!unsubscribe) {
                return;
            }
            subscriptionService.disposeSubscription(existSubscription, true);
        }
        // Known subscription failures are reported and flow continues, so the dialog still stores
        // the type and closes with a null subscription; any other exception clears the topic's
        // local subscription flag, shows the error box and is rethrown.
        try {
            subscription = subscriptionService.subscribe(descriptor);
        } catch (AlreadySubscribedException | TypeUnresolvableException | OfflineException e) {
            ErrorHandler.handleError(true, "Failed to subscribe the topic", "See details", e, this.getClass());
        } catch (Exception e) {
            topic.setSubscribedLocally(false);
            showErrorDialog(e);
            throw e;
        }

        // remember the selected data type for the next subscription to this topic
        putPreviousDataTypeForTopic(dataTypeCombo.getItem(dataTypeCombo.getSelectionIndex()));

        super.okPressed();
    }

    public Subscription<DynamicData, TypeCode> getSubscription() {
        return subscription;
    }

    /**
     * All keys live in one instance-scope preferences node named after this class.
     */
    private static Preferences getPreferencesNode() {
        return InstanceScope.INSTANCE.getNode(CreateSubscriptionDialog.class.getName());
    }

    /**
     * Splits the stored string on the NUL separator, the backslash escaping it for the regex;
     * empty entries from leading separators are skipped by the callers' blank check.
     */
    private synchronized Set<String> getPreviousXmlTypeFiles() {
        final String encodedString = getPreferencesNode().get(TOPIC_XML_FIE_KEY_PREFIX + topic.getTopicName(), "");
        return new HashSet<String>(Arrays.asList(encodedString.split("\\" + PREFERENCES_SEPARATOR)));
    }

    /**
     * Stores only existing files as absolute paths, each preceded by the separator, then flushes;
     * a failed flush is only logged.
     */
    private synchronized void putPreviousXmlTypeFilesForTopic(List<File> topicXmlFilePaths) {
        String topicXmlFilePath = "";
        for (File file : topicXmlFilePaths) {
            if (file.exists()) {
                topicXmlFilePath += PREFERENCES_SEPARATOR + file.getAbsolutePath();
            }
        }
        getPreferencesNode().put(TOPIC_XML_FIE_KEY_PREFIX + topic.getTopicName(), topicXmlFilePath);
        try {
            getPreferencesNode().flush();
        } catch (BackingStoreException e) {
            logger.error("Subscription XML error: Error storing specific topic XML file reference");
        }
    }

    /**
     * Returns the text before the first whitespace, as tokenized by ICU's default delimiters, or
     * null for text with no tokens.
     */
    private String typeDescriptionToTypeName(String typeDescription) {
        StringTokenizer tokenizer = new StringTokenizer(typeDescription);
        if (tokenizer.hasMoreElements()) {
            return tokenizer.nextToken();
        } else {
            return null;
        }
    }

    private String rankedTypeToTypeDescription(RankedType rankedType) {
        return (rankedType == null) ? null : rankedType.toString();
    }

    /**
     * Returns the type name stored on the last OK for this topic, or an empty string when none was
     * stored.
     */
    private synchronized String getPreviousDataTypeSelected() {
        return getPreferencesNode().get(DATA_TYPE_XML_PREFIX + topic.getTopicName(), "");
    }

    /**
     * Stores the first token of the combo item text, which createTopicArea compares with type
     * names when reselecting.
     */
    private synchronized void putPreviousDataTypeForTopic(String typeDescription) {
        getPreferencesNode().put(DATA_TYPE_XML_PREFIX + topic.getTopicName(),
                typeDescriptionToTypeName(typeDescription));
        try {
            getPreferencesNode().flush();
        } catch (BackingStoreException e) {
            logger.error("Subscription XML error: Error storing specific topic XML file reference");
        }
    }

    /**
     * Reads include directories the same way as the XML file list, under its own topic-specific
     * key.
     */
    private synchronized Set<String> getPreviousIncludeDirectories() {
        final String encodedString = getPreferencesNode().get(TOPIC_INCLUDE_DIRECTORIES_KEY_PREFIX + topic.getTopicName(),
                "");
        return new HashSet<String>(Arrays.asList(encodedString.split("\\" + PREFERENCES_SEPARATOR)));
    }

    /**
     * Keeps only paths that exist and are directories, each followed by the separator, then
     * flushes; failures are only logged.
     */
    private synchronized void putPreviousIncludeDirectories(List<String> topicIncludeDirectories) {
        String topicIncludeDirectoriesPath = "";
        for (String path : topicIncludeDirectories) {
            File folder = new File(path);
            if (folder.exists() && folder.isDirectory()) {
                topicIncludeDirectoriesPath += folder.getAbsolutePath() + PREFERENCES_SEPARATOR;
            }
        }
        getPreferencesNode()
                .put(TOPIC_INCLUDE_DIRECTORIES_KEY_PREFIX + topic.getTopicName(), topicIncludeDirectoriesPath);
        try {
            getPreferencesNode().flush();
        } catch (BackingStoreException e) {
            logger.error("Subscription XML error: Error storing specific topic Include Directory reference");
        }
    }
    
    /**
     * Builds the major.minor.micro version from the bundle that defines the running product and
     * shows it in the log path inside an error box with the exception's localized message.
     */
    private void showErrorDialog(Exception e) {
        Version connextVersion = Platform.getProduct().getDefiningBundle().getVersion();
        String connextVersionString =
                connextVersion.getMajor() + "." + connextVersion.getMinor() + "." + connextVersion.getMicro();
        int style = SWT.ICON_ERROR | SWT.OK | SWT.YES | SWT.IGNORE;
        MessageBox messageBox = new MessageBox(getShell(), style);
        messageBox.setText("Error creating subscription...");
        messageBox.setMessage("Reason: " + e.getLocalizedMessage() + "\n\n" +
                "For more information check the latest log file inside the following path:\n" +
                "\"rti_workspace/" + connextVersionString + "/user_config/admin_console/\"");
        messageBox.open();
    }
}
