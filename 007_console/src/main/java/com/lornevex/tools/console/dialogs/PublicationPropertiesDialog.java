/*
 * Shows a resizable dialog with a publication's data type, QoS profile, publisher and participant
 * partitions, ownership strength, lifespan and deadline, and lets the user edit the last five.
 * createDialogArea builds the widgets and stores each editable value twice, as an original field
 * and a working field. Its listeners update only the working fields, and the partition buttons
 * open PartitionEditDialog on the working values. okPressed compares each working value with its
 * original and pushes only the changed ones, partitions to the publication and QoS to the data
 * writer, so it relies on createDialogArea having filled both fields. Invalid lifespan or deadline
 * text disables OK through updateOkButton.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.DataWriterSeq;
import com.lornevex.dds.publication.Publisher;
import com.lornevex.dds.publication.PublisherSeq;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderSeq;
import com.lornevex.dds.subscription.Subscriber;
import com.lornevex.dds.subscription.SubscriberSeq;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.tree.qos.QoSDialog;
import com.lornevex.tools.console.tree.typecode.TypeCodeDialog;
import com.lornevex.tools.console.util.colors.Colors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.dds.utils.QosDescriptor;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class PublicationPropertiesDialog extends TitleAreaDialog {

	/**
	 * Source of every displayed value and target of every change applied in okPressed; set once in
	 * the constructor.
	 */
	private Publication<DynamicData, TypeCode> publication;

	private Label qosPartitionLabel;
	/**
	 * Working publisher partitions, replaced after an accepted edit and compared with
	 * originalPartitions in okPressed.
	 */
	private Partitions partitions;
	/**
	 * Publisher partitions as read when the dialog area was built.
	 */
	private Partitions originalPartitions;

	private Label qosParticipantPartitionLabel;
	/**
	 * Working participant partitions, compared with originalParticipantPartitions in okPressed.
	 */
	private Partitions participantPartitions;
	private Partitions originalParticipantPartitions;

	/**
	 * Strength read from the writer QoS; ownershipStrength follows the spinner and differs from it
	 * only after an edit.
	 */
	private int originalOwnershipStrength;
	private int ownershipStrength;

	/**
	 * Deadline in milliseconds. Integer.MAX_VALUE stands for an infinite period in both the
	 * original and the working value.
	 */
	private int originalDeadline;
	private int deadline;
	/**
	 * False while the deadline text is neither INF nor an unsigned integer; together with
	 * lifespanValid it gates the OK button.
	 */
	private boolean deadlineValid = true;
	/**
	 * Lifespan in milliseconds, with the same Integer.MAX_VALUE convention for infinite as the
	 * deadline.
	 */
	private int originalLifespan;
	private int lifespan;
	private boolean lifespanValid = true;
	
	/**
	 * Stores the publication only; reading its state happens later in createDialogArea.
	 */
	public PublicationPropertiesDialog(Shell parentShell, Publication<DynamicData, TypeCode> publication) {
		super(parentShell);

		// make it resizable
		setShellStyle(getShellStyle() | SWT.RESIZE);

		this.publication = publication;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Publication Properties");

		// icon for this dialog
		this.setTitleImage(PublicationViewUtils.getBigPublishPropertiesIconImage());
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		// The title area dialog's composite hosts a nested area whose INHERIT_FORCE background
		// mode carries down to the groups and labels inside it.
		Composite superArea = (Composite) super.createDialogArea(parent);
		Composite area = new Composite(superArea, SWT.NONE);
		area.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout();
		area.setLayout(layout);
		area.setBackgroundMode(SWT.INHERIT_FORCE);

		Group statusGroup = new Group(area, SWT.NONE);
		statusGroup.setBackgroundMode(SWT.INHERIT_FORCE);
		statusGroup.setText("Status");
		statusGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout statusGroupLayout = new GridLayout(2, false);
		statusGroup.setLayout(statusGroupLayout);

		// Two-column grid: createNameLabel fills the left cell and a value widget or composite the
		// right, so every row must add exactly two children in that order.
		Composite statusArea = new Composite(statusGroup, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		statusArea.setLayout(gridLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		statusArea.setLayoutData(gd);

		PublicationDescriptor publicationDescriptor = this.publication.getPublicationDescriptor();

		setTitle("Publication Properties");
		// Subtitle such as "Domain 0 : Square", built from the descriptor's domain id and topic
		// name.
		setMessage("Domain " + publicationDescriptor.getDomainId() + " : " + publicationDescriptor.getTopicName());

		createNameLabel(statusArea, "Data Type: ");
		Composite typeComposite = new Composite(statusArea, SWT.NONE);
		typeComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		typeComposite.setLayout(gridLayout);

		Label typeLabel = new Label(typeComposite, SWT.NONE);
		typeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		typeLabel.setText(publicationDescriptor.getTypeName());

		Button typeButton = new Button(typeComposite, SWT.PUSH);
		typeButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		typeButton.setImage(SharedIconsUtil.getSharedIcon("icons/datatype.png"));
		typeButton.setToolTipText("Show Data Type Details");
		typeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The type representation is fetched when the button is clicked, not when the
				// dialog is built.
				TypeCodeDialog dialog = new TypeCodeDialog(getShell(),
						publication.getTypeRepresentation());
				dialog.open();
			}

		});

		String qoSLibraryName = publicationDescriptor.getQosDescriptor().getQosLibraryName();
		String qoSProfileName = publicationDescriptor.getQosDescriptor().getQosProfileName();
		// Marks the profile as default only when both library and profile names equal the default
		// pair; equals is called on the descriptor's names, so they must be non-null.
		boolean isDefaultProfile = qoSLibraryName.equals(QosDescriptor.getDefaultQosLibraryAndProfile().getLeft())
				&& qoSProfileName.equals(QosDescriptor.getDefaultQosLibraryAndProfile().getRight());

		createNameLabel(statusArea, "QoS Profile: ");
		Composite qosComposite = new Composite(statusArea, SWT.NONE);
		qosComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		qosComposite.setLayout(gridLayout);

		Label qosLabel = new Label(qosComposite, SWT.NONE);
		qosLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		qosLabel.setText(QosUtils.formatAsString(qoSLibraryName, qoSProfileName)
				+ (isDefaultProfile ? " (default)" : ""));
		qosLabel.setToolTipText("The base QoS profile of this publication.\nSome QoS values may have changed by the user.");

		Button qosButton = new Button(qosComposite, SWT.PUSH);
		qosButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		qosButton.setImage(SharedIconsUtil.getSharedIcon("icons/qos.png"));
		qosButton.setToolTipText("Show QoS details");
		qosButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// QoS values are read from the publication at click time and shown in a separate
				// dialog.
				QoSDialog dialog = new QoSDialog(getShell(), "Publication related QoS", publication.getQoses());
				dialog.open();
			}
		});

		createNameLabel(statusArea, "Publication Partitions: ");
		Composite partitionComposite = new Composite(statusArea, SWT.NONE);
		partitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GridLayout layout_l = new GridLayout(2, false);
		partitionComposite.setLayout(layout_l);
		layout_l.marginHeight = 0;
		layout_l.marginWidth = 0;

		qosPartitionLabel = new Label(partitionComposite, SWT.SHADOW_IN | SWT.BORDER);
		qosPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.originalPartitions = this.publication.getPublisherPartitions();
		// A separate Partitions object built from the original serves as the working value.
		// Reassigning it after an edit leaves originalPartitions intact for okPressed's
		// comparison.
		this.partitions = new Partitions(originalPartitions);
		qosPartitionLabel.setText(StringUtils.partitionsToString(this.partitions));

		Button editPartitionButton = new Button(partitionComposite, SWT.PUSH);
		editPartitionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		editPartitionButton.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
		editPartitionButton.setToolTipText("Edit partitions");
		editPartitionButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				PartitionEditDialog partitionEditDialog = new PartitionEditDialog(getShell(), partitions);
				// Only OK replaces the working partitions and refreshes the label; cancelling
				// leaves both unchanged.
				if (partitionEditDialog.open() == Dialog.OK) {
					partitions = partitionEditDialog.getPartitions();
					qosPartitionLabel.setText(StringUtils.partitionsToString(partitions));
				}
			}
		});

		createNameLabel(statusArea, "DomainParticipant Partitions: ");
		Composite participantPartitionComposite = new Composite(statusArea, SWT.NONE);
		participantPartitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		layout_l = new GridLayout(2, false);
		participantPartitionComposite.setLayout(layout_l);
		layout_l.marginHeight = 0;
		layout_l.marginWidth = 0;

		qosParticipantPartitionLabel = new Label(participantPartitionComposite, SWT.SHADOW_IN | SWT.BORDER);
		qosParticipantPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.originalParticipantPartitions = this.publication.getParticipantPartitions();
		this.participantPartitions = new Partitions(originalParticipantPartitions);
		qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(this.participantPartitions));

		Button editParticipantPartitionButton = new Button(participantPartitionComposite, SWT.PUSH);
		editParticipantPartitionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		editParticipantPartitionButton.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
		editParticipantPartitionButton.setToolTipText("Edit partitions");
		editParticipantPartitionButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// check whether there are any subscribers/publishers in other topics of this DomainParticipant
				Set<String> affectedTopics = new HashSet<>();

				// Without a participant wrapper the button does nothing: no warning and no edit
				// dialog.
				Optional<DdsDomainParticipantWrapper> participantOptional = publication.getDdsDomainParticipantWrapper();
				if (participantOptional.isEmpty()) {
					return;
				}
				DdsDomainParticipantWrapper participantWrapper = participantOptional.get();

				// Collects the distinct topic names of every reader and writer on this
				// participant. The set drops duplicates, so a reader and a writer on the same
				// topic count once.
				SubscriberSeq subcribers = new SubscriberSeq();
				participantWrapper.getParticipant().get_subscribers(subcribers);
				for (Object sub : subcribers) {
					Subscriber subscriber = (Subscriber) sub;
					DataReaderSeq dataReaders = new DataReaderSeq();
					subscriber.get_all_datareaders(dataReaders);
					for (Object dr : dataReaders) {
						DataReader dataReader = (DataReader) dr;
						affectedTopics.add(dataReader.get_topicdescription().get_name());
					}
				}

				PublisherSeq publishers = new PublisherSeq();
				participantWrapper.getParticipant().get_publishers(publishers);
				for (Object pub : publishers) {
					Publisher publisher = (Publisher) pub;
					DataWriterSeq dataWriters = new DataWriterSeq();
					publisher.get_all_datawriters(dataWriters);
					for (Object dw : dataWriters) {
						DataWriter dataWriter = (DataWriter) dw;
						affectedTopics.add(dataWriter.get_topic().get_name());
					}
				}

				// More than one topic means the participant partitions affect other topics too.
				// For example, {A, B} triggers the warning, while {A} alone goes straight to
				// editing. Cancelling the warning ends the handler before the editor opens.
				if (affectedTopics.size() > 1) {
					WarningParticipantPartitionDialog warningDialog = new WarningParticipantPartitionDialog(getShell(), affectedTopics);
					if (warningDialog.open() == Dialog.CANCEL) {
						return;
					}
				}

				PartitionEditDialog partitionEditDialog = new PartitionEditDialog(getShell(), participantPartitions);
				if (partitionEditDialog.open() == Dialog.OK) {
					participantPartitions = partitionEditDialog.getPartitions();
					qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));
				}
			}
		});


		// Reads the writer's current QoS once to seed ownership strength, lifespan and deadline;
		// okPressed reads it again before applying changes.
		DataWriterQos qos = new DataWriterQos();
		this.publication.getDataWriter().get().get_qos(qos);

		createNameLabel(statusArea, "Ownership Strength: ");

		originalOwnershipStrength = qos.ownership_strength.value;
		ownershipStrength = originalOwnershipStrength;
		final Spinner spinner = new Spinner(statusArea, SWT.NONE);
		spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		spinner.setMinimum(0);
		spinner.setMaximum(Integer.MAX_VALUE);
		spinner.setSelection(originalOwnershipStrength);
		// Added after setSelection, so the initial value fires no update. Later modify events keep
		// ownershipStrength in step with the spinner, whose 0..Integer.MAX_VALUE range needs no
		// further check.
		spinner.addModifyListener(ev -> ownershipStrength = spinner.getSelection());

		// The spinner is editable only under exclusive ownership. For any other kind,
		// ownershipStrength keeps its original value and okPressed writes nothing for it.
		if (qos.ownership.kind != OwnershipQosPolicyKind.EXCLUSIVE_OWNERSHIP_QOS) {
			spinner.setEnabled(false);
		}

		createNameLabel(statusArea, "Lifespan (ms): ");
		Text textField = new Text(statusArea, SWT.BORDER);
		textField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		textField.setBackground(Colors.WHITE);

		// An infinite lifespan is held as Integer.MAX_VALUE and shown as INF. A finite one is
		// converted to milliseconds and narrowed to int.
		if (qos.lifespan.duration.is_infinite()) {
			originalLifespan = Integer.MAX_VALUE;
			textField.setText("INF");
		} else {
			originalLifespan = (int) TimeUtils.durationToMilliseconds(qos.lifespan.duration, false);
			textField.setText(Integer.toString(originalLifespan));
		}
		// Starting equal to the original means okPressed sees no lifespan change unless the text
		// is edited.
		lifespan = originalLifespan;

		// Each edit resets the colour, then accepts INF in any letter case or an unsigned decimal
		// integer. Anything else, including an empty field, turns the text red and marks it
		// invalid, while lifespan keeps its last valid value. For example, "inf" gives
		// Integer.MAX_VALUE, "250" gives 250, and "-5" is rejected.
		textField.addModifyListener(ev -> {
			textField.setForeground(Colors.BLACK);
			String text = textField.getText().toUpperCase();
			if (text.equals("INF")) {
				lifespan = Integer.MAX_VALUE;
				lifespanValid = true;
			} else {
				try {
					int val = Integer.parseUnsignedInt(text);
					lifespan = val;
					lifespanValid = true;
				} catch (NumberFormatException e) {
					textField.setForeground(Colors.RED);
					lifespanValid = false;
				}
			}
			updateOkButton();
		});

		createNameLabel(statusArea, "Deadline (ms): ");
		Text textField_1 = new Text(statusArea, SWT.BORDER);
		textField_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		textField_1.setBackground(Colors.WHITE);
		// Same infinite-to-Integer.MAX_VALUE mapping as the lifespan, applied to the deadline
		// period.
		if (qos.deadline.period.is_infinite()) {
			originalDeadline = Integer.MAX_VALUE;
			textField_1.setText("INF");
		} else {
			originalDeadline = (int) TimeUtils.durationToMilliseconds(qos.deadline.period, false);
			textField_1.setText(Integer.toString(originalDeadline));
		}
		deadline = originalDeadline;

		// Same parsing and colouring rules as the lifespan field, writing deadline and
		// deadlineValid instead.
		textField_1.addModifyListener(ev -> {
			String text = textField_1.getText().toUpperCase();
			textField_1.setForeground(Colors.BLACK);
			if (text.equals("INF")) {
				deadline = Integer.MAX_VALUE;
				deadlineValid = true;
			} else {
				try {
					int val = Integer.parseUnsignedInt(text);
					deadline = val;
					deadlineValid = true;
				} catch (NumberFormatException e) {
					textField_1.setForeground(Colors.RED);
					deadlineValid = false;
				}
			}
			updateOkButton();
		});

		return area;
	}

	/**
	 * OK is enabled only while both time fields hold parsable text. Only the modify listeners call
	 * this, after the button bar exists.
	 */
	private void updateOkButton() {
		this.getButton(IDialogConstants.OK_ID).setEnabled(deadlineValid && lifespanValid);
	}

	/**
	 * Adds a left-aligned, title-coloured label as the first cell of a grid row; callers here
	 * ignore the returned label.
	 */
	private Label createNameLabel(Composite parent, String name) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setForeground(TextColors.getTitleFGColor());
		GridData readOnlyGd = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		label.setLayoutData(readOnlyGd);
		return label;
	}

	/**
	 * Applies edits in three independent steps: publisher partitions, participant partitions, then
	 * writer QoS. Each reports its own failure through ErrorHandler without stopping the rest, and
	 * super.okPressed runs afterwards in every case.
	 */
	@Override
	protected void okPressed() {
		// Equal working and original partitions, for example after re-entering the same list, skip
		// the call entirely.
		if (!partitions.equals(originalPartitions)) {
			try {
				publication.setPublisherPartitions(this.partitions);
			} catch (Exception e) {
				ErrorHandler.handleError(true, "Failed to update publisher partitions: " + partitions, null, e, this.getClass());
			}
		}

		if (!participantPartitions.equals(originalParticipantPartitions)) {
			try {
				publication.setParticipantPartitions(this.participantPartitions);
			} catch (Exception e) {
				ErrorHandler.handleError(true, "Failed to update participant partitions: " + participantPartitions, null, e, this.getClass());
			}
		}

		boolean changed = false;
		// Starts from the writer's current QoS, so only the edited fields differ and every other
		// policy is passed back as read.
		DataWriterQos qos = new DataWriterQos();
		this.publication.getDataWriter().get().get_qos(qos);

		if (originalOwnershipStrength != ownershipStrength) {
			qos.ownership_strength.value = ownershipStrength;
			changed = true;
		}

		if (originalDeadline != deadline) {
			Duration_t duration;
			// Integer.MAX_VALUE maps back to DURATION_INFINITE, the reverse of how
			// createDialogArea read it. Any other value, such as 1500 ms, is converted to a
			// Duration_t by TimeUtils.
			if (deadline == Integer.MAX_VALUE) {
				duration = Duration_t.DURATION_INFINITE;
			} else {
				duration = TimeUtils.durationFromMilliseconds(deadline, true);
			}

			// Copies sec and nanosec into the existing period object instead of replacing it.
			qos.deadline.period.sec = duration.sec;
			qos.deadline.period.nanosec = duration.nanosec;
			changed = true;
		}

		if (originalLifespan != lifespan) {
			Duration_t duration;
			if (lifespan == Integer.MAX_VALUE) {
				duration = Duration_t.DURATION_INFINITE;
			} else {
				duration = TimeUtils.durationFromMilliseconds(lifespan, true);
			}

			qos.lifespan.duration.sec = duration.sec;
			qos.lifespan.duration.nanosec = duration.nanosec;
			changed = true;
		}

		// One set_qos call carries every changed field, so a failure is reported once under a
		// single message.
		if (changed) {
			try {
				this.publication.getDataWriter().get().set_qos(qos);
			} catch (Exception e) {
				ErrorHandler.handleError(true, "Failed to update qos", null, e, this.getClass());
			}
		}

		super.okPressed();
	}

}
