/*
 * Shows one live subscription's type, QoS profile, filters, partitions and counters, and lets the
 * user edit the time-based filter, the subscriber and participant partitions and the DataWriter
 * filter, or pause the subscription. createDialogArea builds the widgets, records the starting
 * values, and registers listeners that keep counters and the pause button current; each listener
 * is removed when its widget is disposed. Edits only change working fields until okPressed, which
 * compares them with the recorded originals and pushes only the changed ones to the subscription.
 * It applies them in this order: writer filter, time filter, subscriber partitions, participant
 * partitions. The first failure stops it and keeps the dialog open.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterSeq;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherSeq;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderSeq;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberSeq;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.dialogs.PartitionEditDialog;
import com.lornevex.tools.console.dialogs.WarningParticipantPartitionDialog;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.subscriptionservice.SubscriptionDescriptor;
import com.lornevex.tools.console.subscriptionservice.filter.PublicationHandleSampleFilter;
import com.lornevex.tools.console.tree.qos.QoSDialog;
import com.lornevex.tools.console.tree.typecode.TypeCodeDialog;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.ui.DoubleText;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.dds.utils.QosDescriptor;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Title-area dialog over a single subscription; each editable setting is held as a working value
 * next to the starting value it is compared against in okPressed.
 */
public class SubscriptionPropertiesDialog extends TitleAreaDialog {

    /**
     * Shared by every widget listener and the subscription adapter below; the dialog reads and
     * writes it but never replaces it.
     */
    private Subscription<DynamicData, TypeCode> subscription;

    private WritersFilterViewer writersFilterViewer;
    /**
     * The writer filter this dialog believes is installed on the subscription, or null when none
     * is; okPressed swaps it and keeps this field pointing at whichever filter it left installed.
     */
    private PublicationHandleSampleFilter writersFilter;

    private Button pauseButton;

    private DoubleText timeFilterText;
    /**
     * Text shown at open time; okPressed compares the edited text against it as a string, so any
     * textual edit, even one with the same numeric value, triggers a set call.
     */
    private String originalTimeFilterValue;

    private Label qosPartitionLabel;
    /**
     * Working subscriber partitions, replaced only when the partition editor is confirmed with OK.
     */
    private Partitions partitions;
    /**
     * Value read from the subscription when the dialog area is built; okPressed uses equals
     * against it to decide whether to call setSubscriberPartitions.
     */
    private Partitions originalPartitions;

    private Label qosParticipantPartitionLabel;
    /**
     * Working participant partitions, replaced only when the partition editor is confirmed with
     * OK.
     */
    private Partitions participantPartitions;
    /**
     * Starting participant partitions, compared in okPressed to decide whether
     * setParticipantPartitions is called.
     */
    private Partitions originalParticipantPartitions;

    /**
     * Only stores the subscription and makes the shell resizable; widgets are not created until
     * createDialogArea runs.
     */
    public SubscriptionPropertiesDialog(Shell parentShell,
            Subscription<DynamicData, TypeCode> subscription) {
        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);

        this.subscription = subscription;
        setHelpAvailable(true);
    }

    /**
     * Sets the window text and title image, and binds the shell to its help context id so the help
     * button opens the matching page.
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Subscription Properties");
        setTitleImage(MediaUtil.getImageFromPlugin(
                "com.lornevex.tools.console.visualization",
                "icons/wizard_subscription_properties.png", newShell));

        PlatformUI
                .getWorkbench()
                .getHelpSystem()
                .setHelp(
                        newShell,
                        "com.lornevex.tools.console.visualization.subscription_properties_dialog");
    }

    /**
     * Builds two groups: a status group (a two-column grid of name and value rows plus the pause
     * button) and a DataWriter filter group. Labels that change are wired to subscription and
     * domain-topic events.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite superArea = (Composite) super.createDialogArea(parent);

        Composite area = new Composite(superArea, SWT.NONE);
        area.setLayoutData(new GridData(GridData.FILL_BOTH));
        area.setLayout(new GridLayout());
        // INHERIT_FORCE makes every child take the area's background, including controls that
        // would not inherit it otherwise.
        area.setBackgroundMode(SWT.INHERIT_FORCE);

        Group statusGroup = new Group(area, SWT.NONE);
        statusGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        statusGroup.setText("Status");
        statusGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        statusGroup.setLayout(new GridLayout(2, false));

        Composite statusArea = new Composite(statusGroup, SWT.NONE);
        statusArea.setLayout(new GridLayout(2, false));
        statusArea.setLayoutData(new GridData(GridData.FILL_BOTH));

        Composite buttonArea= new Composite(statusGroup, SWT.NONE);
        buttonArea.setLayout(new GridLayout(1, true));
        buttonArea.setLayoutData(new GridData(GridData.FILL_BOTH));
        // The pause button sits in the status group's second column, beside the status rows rather
        // than among them.
        createPauseButton(buttonArea);

        SubscriptionDescriptor<DynamicData> subscriptionDescriptor = subscription
                .getSubscriptionDescriptor();

        setTitle("Subscription Properties");
        // The message line shows the domain id and topic, for example "Domain 0 : Square".
        setMessage("Domain " + subscriptionDescriptor.getDomainId() + " : "
                + subscriptionDescriptor.getTopicName());

        // type

        createNameLabel(statusArea, "Data Type: ");

        // Zero-margin inner composite so the type name and its details button share one value cell
        // and line up with the other rows.
        Composite typeComposite = new Composite(statusArea, SWT.NONE);
        typeComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        typeComposite.setLayout(gridLayout);

        Label typeLabel = new Label(typeComposite, SWT.NONE);
        typeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        typeLabel
                .setText(subscriptionDescriptor.getTypeDescriptor().getDataTypeName());

        Button typeButton = new Button(typeComposite, SWT.PUSH);
        typeButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        typeButton.setImage(SharedIconsUtil.getSharedIcon("icons/datatype.png"));
        typeButton.setToolTipText("Show Data Type Details");
        typeButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                new TypeCodeDialog(getShell(),
                        subscription.getTypeRepresentation()).open();
            }
        });

        // qos
        String qoSLibraryName = subscriptionDescriptor.getQosDescriptor()
                .getQosLibraryName();
        String qoSProfileName = subscriptionDescriptor.getQosDescriptor()
                .getQosProfileName();
        // True only when both the library and the profile equal the default pair; it calls equals
        // on the descriptor's names, so both must be non-null.
        boolean isDefaultProfile = qoSLibraryName.equals(
                QosDescriptor.getDefaultQosLibraryAndProfile().getLeft())
                && qoSProfileName.equals(
                        QosDescriptor.getDefaultQosLibraryAndProfile()
                                .getRight());

        createNameLabel(statusArea, "QoS Profile: ");

        Composite qosComposite = new Composite(statusArea, SWT.NONE);
        qosComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        qosComposite.setLayout(gridLayout);

        Label qosLabel = new Label(qosComposite, SWT.NONE);
        qosLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        // Appends " (default)" to the formatted library and profile name when the check above
        // matched.
        qosLabel.setText(QosUtils.formatAsString(qoSLibraryName, qoSProfileName)
                + (isDefaultProfile ? " (default)" : ""));
        qosLabel.setToolTipText("The base QoS profile of this subscription.\n"
                + "Some QoS values may have changed by the user.");

        Button qosButton = new Button(qosComposite, SWT.PUSH);
        qosButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
        qosButton.setImage(SharedIconsUtil.getSharedIcon("icons/qos.png"));
        qosButton.setToolTipText("Show QoS details");
        qosButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                new QoSDialog(getShell(),
                        "Subscription related QoS",
                        subscription.getQoses()).open();
            }
        });

        // minimum separation
        createNameLabel(statusArea, "Time based filter: ");

        Composite timeFilterComposite = new Composite(statusArea, SWT.NONE);
        timeFilterComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        timeFilterComposite.setLayout(gridLayout);

        timeFilterText = new DoubleText(timeFilterComposite, SWT.BORDER);
        GridData gridData = new GridData();
        gridData.widthHint = 80;
        timeFilterText.setLayoutData(gridData);
        Label msLabel = new Label(timeFilterComposite, SWT.NONE);
        msLabel.setText("ms");
        // Captured once as a string so okPressed can detect edits by plain text comparison.
        originalTimeFilterValue = String.valueOf(TimeUtils
                .durationToMilliseconds(
                        subscription.getTimeBasedFilterMinimumSeparation(),
                        true));
        timeFilterText.setText(originalTimeFilterValue);

        // partitions
        createNameLabel(statusArea, "Subscription Partitions: ");

        Composite partitionComposite = new Composite(statusArea, SWT.NONE);
        partitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridLayout layout = new GridLayout(2, false);
        partitionComposite.setLayout(layout);
        // Margins set after setLayout still apply, since the layout reads them when it next runs.
        layout.marginHeight = 0;
        layout.marginWidth = 0;

        qosPartitionLabel = new Label(partitionComposite, SWT.BORDER
                | SWT.SINGLE);
        qosPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // partitions starts as a new Partitions built from this value, and the editor only ever
        // replaces the working field, so the original remains available for the change check.
        originalPartitions = subscription.getSubscriberPartitions();
        partitions = new Partitions(originalPartitions);
        qosPartitionLabel.setText(StringUtils.partitionsToString(partitions));

        Button editPartitionButton = new Button(partitionComposite, SWT.PUSH);
        editPartitionButton
                .setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        editPartitionButton.setImage(SharedIconsUtil
                .getSharedIcon("icons/edit.png"));
        editPartitionButton.setToolTipText("Edit partitions");
        editPartitionButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The editor starts from the current working partitions; only OK replaces them and
                // refreshes the label, and Cancel leaves both untouched.
                PartitionEditDialog partitionEditDialog = new PartitionEditDialog(
                        getShell(), partitions);
                if (partitionEditDialog.open() == PartitionEditDialog.OK) {
                    partitions = partitionEditDialog.getPartitions();
                    qosPartitionLabel.setText(StringUtils
                            .partitionsToString(partitions));
                }
            }
        });

        // participant partitions
        createNameLabel(statusArea, "DomainParticipant Partitions: ");

        Composite participantPartitionComposite = new Composite(statusArea, SWT.NONE);
        participantPartitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        layout = new GridLayout(2, false);
        participantPartitionComposite.setLayout(layout);
        layout.marginHeight = 0;
        layout.marginWidth = 0;

        qosParticipantPartitionLabel = new Label(participantPartitionComposite, SWT.BORDER
                | SWT.SINGLE);
        qosParticipantPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        originalParticipantPartitions = subscription.getParticipantPartitions();
        participantPartitions = new Partitions(originalParticipantPartitions);
        qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));

        Button editParticipantPartitionButton = new Button(participantPartitionComposite, SWT.PUSH);
        editParticipantPartitionButton
        .setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        editParticipantPartitionButton.setImage(SharedIconsUtil
                .getSharedIcon("icons/edit.png"));
        editParticipantPartitionButton.setToolTipText("Edit partitions");
        editParticipantPartitionButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Gathers the topic names of every reader and writer in this subscription's
                // participant, because participant partitions apply to all of them; the set counts
                // a topic once even when several entities use it.
                Set<String> affectedTopics = new HashSet<String>();

                SubscriberSeq subscribers = new SubscriberSeq();
                subscription.getDdsDomainParticipantWrapper().getParticipant().get_subscribers(subscribers);
                for (Object sub : subscribers) {
                    Subscriber subscriber = (Subscriber) sub;
                    DataReaderSeq dataReaders = new DataReaderSeq();
                    subscriber.get_all_datareaders(dataReaders);
                    for (Object dr : dataReaders) {
                        DataReader dataReader = (DataReader) dr;
                        affectedTopics.add(dataReader.get_topicdescription().get_name());
                    }
                }

                PublisherSeq publishers = new PublisherSeq();
                subscription.getDdsDomainParticipantWrapper().getParticipant().get_publishers(publishers);
                for (Object pub : publishers) {
                    Publisher publisher = (Publisher) pub;
                    DataWriterSeq dataWriters = new DataWriterSeq();
                    publisher.get_all_datawriters(dataWriters);
                    for (Object dw : dataWriters) {
                        DataWriter dataWriter = (DataWriter) dw;
                        affectedTopics.add(dataWriter.get_topic().get_name());
                    }
                }

                // Warns only when more than one distinct topic is involved; with a single topic,
                // or with no readers or writers at all, the size is at most 1 and the editor opens
                // directly.
                if (affectedTopics.size() > 1) {
                    WarningParticipantPartitionDialog warningDialog = new WarningParticipantPartitionDialog(
                            getShell(), affectedTopics);
                    // Cancelling the warning aborts before the partition editor opens, so nothing
                    // changes.
                    if (warningDialog.open() == WarningParticipantPartitionDialog.CANCEL) {
                        return;
                    }
                }

                PartitionEditDialog partitionEditDialog = new PartitionEditDialog(
                        getShell(), participantPartitions);
                if (partitionEditDialog.open() == PartitionEditDialog.OK) {
                    participantPartitions = partitionEditDialog.getPartitions();
                    qosParticipantPartitionLabel.setText(StringUtils
                            .partitionsToString(participantPartitions));
                }
            }
        });

        // filter
        createNameLabel(statusArea, "Content Filter: ");

        // Wrapping label that grabs spare vertical space; it stays empty when the QoS descriptor
        // has no content filter expression.
        Label text = new Label(statusArea, SWT.WRAP);
        text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
        String contentFilterExpression = subscriptionDescriptor.getQosDescriptor().getContentFilterExpression();
        if (contentFilterExpression != null) {
            text.setText(contentFilterExpression);
        }

        // The instance, writer and throughput value labels are final so the adapter below can
        // update them.
        final Label instancesLabel = createStatusItem(statusArea, "Instances: ",
                "" + subscription.getCachedInstances().size());

        final Label writersLabel = createStatusItem(statusArea, "Matched Data Writers: ",
                "" + subscription.getAllDataWriters().size());

        final Label throughputLabel = createStatusItem(statusArea, "Throughput: ",
                formatThroughput(subscription.getThroughput()));

        // Captured while building on the UI thread, so subscription callbacks can post label
        // updates back to it with asyncExec.
        final Display display = Display.getCurrent();
        // One adapter refreshes all three counters; every callback hands a runnable to the display
        // rather than touching widgets directly.
        DynamicDataTypeCodeSubscriptionAdapter throughputListener = new DynamicDataTypeCodeSubscriptionAdapter() {
            @Override
            public void throughputUpdated(Subscription<DynamicData, TypeCode> subscription,
                    final double throughput) {
                display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable may run after the dialog has closed, so a disposed label is
                        // skipped instead of updated.
                        if (!throughputLabel.isDisposed()) {
                            throughputLabel.setText(formatThroughput(throughput));
                        }
                    }
                });
            }
            @Override
            public void instanceAdded(Subscription<DynamicData, TypeCode> subscription,
                    Instance instance) {
                updateInstancesLabel();
            }
            @Override
            public void instancesRemoved(Subscription<DynamicData, TypeCode> subscription,
                    List<Instance> instances) {
                updateInstancesLabel();
            }
            // Re-reads the count from the subscription instead of adding or subtracting, so
            // additions and removals share one path and the label cannot drift from the real size.
            private void updateInstancesLabel() {
                display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        if (!instancesLabel.isDisposed()) {
                            instancesLabel.setText("" + subscription.getCachedInstances().size());
                        }
                    }
                });
            }
            @Override
            public void dataWriterAdded(Subscription<DynamicData, TypeCode> subscription,
                    DataWriterModel dataWriter) {
                updateWritersLabel();
            }
            @Override
            public void dataWriterRemoved(Subscription<DynamicData, TypeCode> subscription,
                    DataWriterModel dataWriter) {
                updateWritersLabel();
            }
            private void updateWritersLabel() {
                display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        if (!writersLabel.isDisposed()) {
                            writersLabel.setText("" + subscription.getAllDataWriters().size());
                        }
                    }
                });
            }
        };
        // Registered after all labels exist, so every callback has its widgets ready.
        subscription.addListener(throughputListener);
        // Removal is tied to the throughput label's disposal, which happens when the dialog
        // closes, so the adapter stops receiving events from then on.
        throughputLabel.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                subscription.removeListener(throughputListener);
            }
        });

        Group writersGroup = new Group(area, SWT.NONE);
        writersGroup.setBackgroundMode(SWT.INHERIT_FORCE);
        writersGroup.setText("DataWriter Filter");
        writersGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        writersGroup.setLayout(new GridLayout(1, false));

        // Existing writer filter recovered from the descriptor; when there is none, the viewer
        // receives null instead of a set of allowed handles.
        writersFilter = DataVizUtil
                .getWritersFilterFromSubscriptionDescriptor(subscriptionDescriptor);

        writersFilterViewer = new WritersFilterViewer(writersGroup,
                subscriptionDescriptor.getDomainId(),
                subscriptionDescriptor.getTopicName(),
                writersFilter == null ? null : writersFilter
                        .getAllowedInstanceHandles());

        return area;
    }

    /**
     * NaN or infinity, for example before any rate is known, shows "N/A"; any other value is
     * formatted and suffixed, as in "12.5 samples/second" when the formatter prints 12.5.
     */
    private String formatThroughput(double throughput) {
        if (Double.isNaN(throughput) || Double.isInfinite(throughput)) {
            return "N/A";
        } else {
            return NumberUtils.format(throughput) + " samples/second";
        }
    }

    /**
     * Adds one grid row, a styled name label and then a value label, and returns the value label
     * so callers can update it later.
     */
    private Label createStatusItem(Composite parent, String name,
            String value) {

        createNameLabel(parent, name);

        Label label = new Label(parent, SWT.NONE);
        label.setText(value);
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        label.setLayoutData(gridData);

        return label;
    }

    /**
     * Name cell of a status row: left-aligned, not grabbing space, and drawn in the title
     * foreground color.
     */
    private Label createNameLabel(Composite parent, String name) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(name);
        label.setForeground(TextColors.getTitleFGColor());
        GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, false, false);
        label.setLayoutData(gridData);

        return label;
    }

    /**
     * Applies each changed setting in a fixed order. Writer filter, time filter and subscriber
     * partition changes made before a failing step stay applied, and the dialog stays open for a
     * retry.
     */
    @Override
    protected void okPressed() {

        // writers
        if (writersFilterViewer.isDirty()) {
            // A null set means every writer passes; a non-null set lists the publication handles
            // allowed through.
            Set<InstanceHandle_t> passedWriters = writersFilterViewer
                    .getPassedWriters();

            // Four cases. No old filter and null passed: nothing to do. No old filter and a set
            // passed: install a new filter. Old filter and a set passed: replace it. Old filter
            // and null passed: remove it.
            if (writersFilter == null) {
                if (passedWriters != null) {
                    // add new filter
                    PublicationHandleSampleFilter newFilter = new PublicationHandleSampleFilter();
                    for (InstanceHandle_t instanceHandle : passedWriters) {
                        newFilter.addInstanceHandle(instanceHandle);
                    }
                    subscription.addFilter(newFilter);
                    writersFilter = newFilter;
                }
            } else {
                if (passedWriters != null) {
                    // add new filter, then remove old filter
                    PublicationHandleSampleFilter newFilter = new PublicationHandleSampleFilter();
                    for (InstanceHandle_t instanceHandle : passedWriters) {
                        newFilter.addInstanceHandle(instanceHandle);
                    }
                    // The new filter is added before the old one is removed, so during the swap
                    // there is never a moment with no writer filter installed.
                    subscription.addFilter(newFilter);
                    subscription.removeFilter(writersFilter);
                    writersFilter = newFilter;
                }
                else {
                    // remove old filter (remove filter, have all writers passed)
                    subscription.removeFilter(writersFilter);
                    writersFilter = null;
                }
            }
        }

        // time filter
        if (!timeFilterText.getText().equals(originalTimeFilterValue)) {
            try {
                subscription.setTimeBasedFilterMinimumSeparation(
                        TimeUtils.durationFromMilliseconds(
                            Double.parseDouble(timeFilterText.getText()), true));
            } catch (Exception e) {
                ErrorHandler.handleError(true,
                        "Failed to update time based filter", null, e, getClass());
                return;
            }
        }

        // partitions
        if (!partitions.equals(originalPartitions)) {
            try {
                subscription.setSubscriberPartitions(partitions);
            } catch (Exception e) {
                ErrorHandler.handleError(true, "Failed to update partitions",
                        null, e, getClass());
                return;
            }
        }

        // participant partitions
        if (!participantPartitions.equals(originalParticipantPartitions)) {
            try {
                subscription.setParticipantPartitions(participantPartitions);
            } catch (Exception e) {
                ErrorHandler.handleError(true, "Failed to update partitions",
                        null, e, getClass());
                return;
            }
        }

        // Reached only when every attempted change succeeded, and only then does the dialog close.
        super.okPressed();
    }

    /**
     * The button's label reflects the domain topic's localSubscriptionPaused property, not the
     * click itself. A click toggles the subscription, and the property-change listener then
     * redraws the button. The code expects findDomainTopic to find a topic for this domain and
     * name.
     */
    private void createPauseButton(Composite controlArea) {
        pauseButton = new Button(controlArea, SWT.PUSH);
        GridData gridData = new GridData(SWT.CENTER, SWT.TOP, true, true);
        gridData.heightHint = 35;
        pauseButton.setLayoutData(gridData);

        final DomainTopic domainTopic = EntityModelManager.getInstance().findDomainTopic(
                subscription.getSubscriptionDescriptor().getDomainId(),
                subscription.getSubscriptionDescriptor().getTopicName());
        // Initial label from the domain topic, so the button is correct before any click.
        updatePauseButton(domainTopic.isLocalSubscriptionPaused());

        pauseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Toggles by asking the subscription for its current state, so a repeated click
                // alternates between pause and resume.
                if (subscription != null) {
                    if (subscription.isPaused()) {
                        subscription.resume();
                    } else {
                        subscription.pause();
                    }
                }
            }
        });

        // Also catches pause changes made elsewhere, keeping the button in sync while the dialog
        // is open.
        PropertyChangeListener domainTopicListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updatePauseButton(domainTopic.isLocalSubscriptionPaused());
            }
        };
        domainTopic.addPropertyChangeListener(
                "localSubscriptionPaused",
                domainTopicListener);

        // Unregistering on dispose stops the domain topic from calling into a closed dialog.
        pauseButton.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                domainTopic.removePropertyChangeListener(
                        "localSubscriptionPaused",
                        domainTopicListener);
            }
        });
    }

    /**
     * Sets the label, tooltip and icon for the given state: when paused, the button offers Resume
     * with a play icon; otherwise it offers Pause.
     */
    private void updatePauseButton(boolean paused) {
        // Property events can arrive after the dialog closes, so a disposed button is left alone.
        if (pauseButton.isDisposed()) {
            return;
        }

        if (paused) {
            pauseButton.setText("Resume Subscription");
            pauseButton.setToolTipText("Resume receiving data from the subscription");
            pauseButton.setImage(SharedIconsUtil.getSharedIcon("icons/play.png"));
        } else {
            pauseButton.setText("Pause Subscription");
            pauseButton.setToolTipText("Pause receiving data from the subscription");
            pauseButton.setImage(SharedIconsUtil.getSharedIcon("icons/pause_blue.png"));
        }

        // The two labels differ in length, so the parent is laid out again to resize the button to
        // fit its new text.
        pauseButton.getParent().layout();
    }
}
