/*
 * Collects a domain id, topic name, data type and data-writer QoS overrides from the user, then
 * asks the dynamic-data publication service to create a publication from them. createDialogArea
 * first makes sure the Python interpreter wrapper is ready. If it is not, the wrapper starts on a
 * background thread and the area is rebuilt later. It then builds the topic and type area and a
 * collapsible QoS tab. okPressed reads every widget into a fresh QosDescriptor and
 * PublicationDescriptor. Two list pairs must stay index-aligned: currentRankedTypes with the
 * data-type combo items, and qosProfilesList with the profile combo items. Per-topic XML type
 * files and the last chosen type are kept in instance-scope preferences.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.DurabilityQosPolicyKind;
import com.lornevex.dds.infrastructure.InstanceStateConsistencyKind;
import com.lornevex.dds.infrastructure.OwnershipQosPolicyKind;
import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind;
import com.lornevex.dds.publication.DataWriterQos;
import com.lornevex.dds.publication.PublisherQos;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.types.RankedType;
import com.lornevex.tools.console.entitymodel.types.TypeUtils;
import com.lornevex.tools.console.publicationservice.Publication;
import com.lornevex.tools.console.publicationservice.PublicationAlreadyExistsException;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.dynamicdata.DynamicDataPublicationService;
import com.lornevex.tools.console.pythonwrapper.PythonInterpreterWrapper;
import com.lornevex.tools.console.tree.qos.QoSDialog;
import com.lornevex.tools.console.tree.typecode.TypeCodeDialog;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.OfflineException;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.utils.ui.SharedIconsUtil;
import com.lornevex.tools.console.views.publication.PublicationViewUtils;
import com.lornevex.tools.dds.utils.Partitions;
import com.lornevex.tools.dds.utils.QosDescriptor;
import com.lornevex.tools.console.utils.QosLibraries;
import com.lornevex.tools.console.utils.QosUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.dds.utils.TypeFileDescriptor;
import com.lornevex.tools.console.subscriptionservice.TypeUnresolvableException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Modal dialog used to create a topic publication. It allows the user to choose a type
 * to apply to the topic.
 */
public class CreatePublicationDialog extends TitleAreaDialog {

   /**
    * Preference key prefix. The topic name is appended, and the value is the separator-joined
    * absolute paths of the XML type files last loaded for that topic.
    */
   private static final String TOPIC_XML_FIE_KEY_PREFIX = "XMLSpecificTopicSelectedFile_";
   /**
    * Preference key prefix for the type name last published on a topic. okPressed writes it and
    * createTopicArea reads it back to preselect that type.
    */
   private static final String DATA_TYPE_XML_PREFIX = "XMLSpecificDataTypeToApply_";

   /** log4j logger */
   private static final Logger logger = LogManager.getLogger(CreatePublicationDialog.class);
   /**
    * The NUL character joins file paths into one preference string. The writer puts it before
    * every path, so a decoded set holds a blank entry, which readers skip.
    */
   private static final String PREFERENCES_SEPARATOR = "\0";

   /**
    * A negative domain id lets the user pick the domain, and an empty topic name lets the user
    * type one. Its QoS descriptor seeds the QoS widgets.
    */
   private PublicationDescriptor publicationDescriptor;
   private Combo dataTypeCombo;
   /**
    * Set only by okPressed. It stays null if the dialog is cancelled or creation fails with one of
    * the handled exceptions.
    */
   private Publication<DynamicData, TypeCode> publication;
   private Combo qosProfilesCombo;
   private Button showBuiltInQoSButton;
   /**
    * Library and profile pairs in the same order as the qosProfilesCombo items, so a combo
    * selection index can be used directly as a list index. fillQoSCombo rebuilds both together.
    */
   private List<Pair<String, String>> qosProfilesList;
   /**
    * Extra type source passed to TypeUtils when ranking types. It stays null until preferences or
    * the XML load dialog supply at least one existing file.
    */
   private TypeFileDescriptor typeFileDescriptor;
   /**
    * The entity-model topic matching the descriptor, or null when the model does not know it. A
    * null topic also turns off reading per-topic preferences.
    */
   private DomainTopic topic;
   /**
    * Position of the default library and profile in qosProfilesList, or -1 when it is absent. It
    * is used only to tag that combo item.
    */
   private int defaultProfileIndex;
   /**
    * Every ranked type for the topic. It is rebuilt only when updateDataTypeCombo is asked to
    * reload, and otherwise reused as the unfiltered source.
    */
   private List<RankedType> allRankedTypes;
   /**
    * The types currently shown: entry i backs combo item i. Filtering must remove from both at the
    * same position to keep that mapping.
    */
   private List<RankedType> currentRankedTypes;
   private Button typeCodeButton;
   private Combo qosReliableCombo;
   private Combo qosDurabilityCombo;
   private Combo qosOwnershipCombo;
   private Combo qosInstanceStateTransitionCombo;
   /**
    * Kept in a field so fillQoSCombo can call it directly with a null event. Programmatic select
    * does not fire SWT selection events.
    */
   private SelectionAdapter qosProfilesComboSelectListener;
   /**
    * Kept as a field so a profile change can rerun the rule that a non-volatile durability forces
    * Reliable.
    */
   private SelectionAdapter qosDurabilityComboListener;
   private SelectionAdapter qosInstanceStateTransitionComboListener;
   private Label qosPartitionLabel;
   private Label qosParticipantPartitionLabel;
   /**
    * Working copy edited through PartitionEditDialog. updateQoSDescriptorFromWidgets writes it
    * into the publisher QoS on OK.
    */
   private Partitions publicationPartitions;
   /**
    * Working copy of the participant partitions, written into the DomainParticipant QoS on OK.
    */
   private Partitions participantPartitions;
   private Button hideIrrelevantTypesCheckBox;
   private Text typeFilterText;
   private Combo domainIdCombo;
   private Text topicText;
   /**
    * Set once the background Python start begins, so a later rebuild of the area does not start
    * another one. While it is set, createButton creates OK disabled.
    */
   private boolean alreadyInitializing;
   /**
    * Written by the Python start-up thread. While it is true, checkAndSetOkButtonEnabledState
    * keeps OK disabled regardless of other inputs.
    */
   private boolean errorsInPython;
   /**
    * True during the rebuild after Python start-up. createDialogArea then draws into the existing
    * area instead of asking the superclass for a new one.
    */
   boolean afterUpdate;
   /**
    * Last valid selection of the domain combo. It restores the selection when none is reported,
    * and okPressed reads the domain id from it.
    */
   private int domainIdComboIndex = 0;

   public CreatePublicationDialog(Shell parentShell, PublicationDescriptor publicationDescriptor) {
      super(parentShell);
      setShellStyle(getShellStyle() | SWT.RESIZE);
      // Checked only when the JVM runs with assertions enabled.
      assert publicationDescriptor != null;
      this.publicationDescriptor = publicationDescriptor;
      setHelpAvailable(true);
   }

   @Override
   public void create() {
      // super.create builds the shell, contents and title area. The title text and the shell width
      // can only be set after that, and the final pack fits the new message.
      super.create();
      updateTitleArea();
      getShell().pack();
   }

   final void updateTitleArea() {
      setTitle("Create Publication");

      // The title is refreshed again after the Python rebuild, so the OK lock for a failed
      // start-up is reapplied here too.
      if (errorsInPython) {
         checkAndSetOkButtonEnabledState();
      }

      String message = "Publish to topic Domain " + publicationDescriptor.getDomainId() + " : " + publicationDescriptor.getTopicName();
      int icon = IMessageProvider.INFORMATION;
      // A non-empty start-up warning becomes a warning-icon message in front of the usual text.
      // The shell is widened to at least 500 pixels and keeps its height. For example, a width of
      // 420 becomes 500 and a width of 640 stays 640.
      String warning = PythonInterpreterWrapper.getInitializationWarningMessage();
      if (!warning.isEmpty()) {
         message = "Warning: " + warning + "\n " + message;
         icon = IMessageProvider.WARNING;
         Shell shell = getShell();
         Point size = new Point(0, 0);
         size.x = Math.max(500, shell.getSize().x);
         size.y = shell.getSize().y;
         shell.setSize(size);
      }
      setMessage(message, icon);
   }

   /*
    * (non-Javadoc)
    * @see org.eclipse.jface.dialogs.Dialog #configureShell(org.eclipse.swt.widgets.Shell)
    */
   @Override
   protected void configureShell(Shell newShell) {
      super.configureShell(newShell);
      newShell.setText("Create Publication");
      // The title image is set here because configureShell runs before the title area is drawn.
      setTitleImage(PublicationViewUtils.getBigPublishIconImage());
   }

   /**
    * Creates the default buttons and disables the OK button if Python failed to initialize.
    */
   @Override
   protected void createButtonsForButtonBar(Composite parent) {
      super.createButtonsForButtonBar(parent);
      // Buttons are built after the dialog area, so a failure found on the synchronous Python path
      // is already known here.
      if (errorsInPython) {
         checkAndSetOkButtonEnabledState();
      }
   }

   /*
    * (non-Javadoc)
    * @see
    * org.eclipse.jface.dialogs.Dialog #createDialogArea(org.eclipse.swt.widgets.Composite)
    */
   @Override
   protected Control createDialogArea(final Composite parent) {
      final Composite area;

      // On the first call a fresh grid area comes from the superclass. The rebuild call passes
      // that same area back in, so widgets are added to it.
      if (!afterUpdate) {
         area = (Composite) super.createDialogArea(parent);
         area.setLayout(new GridLayout(1, false));
         // Set grid data
         GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true);
         area.setLayoutData(gridData);
      } else {
         area = parent;
      }

      // Three paths follow. If Python is not ready and no start is running, a progress bar is
      // shown and start-up runs in the background. If the wrapper's initializer reports failure, a
      // link to the Python preferences is shown. Otherwise the full form is built.
      if (!PythonInterpreterWrapper.isPythonInitialized() && !alreadyInitializing) {
         alreadyInitializing = true;
         final Composite progressBarArea = new Composite(area, SWT.NONE);
         progressBarArea.setLayout(new GridLayout(1, false));
         progressBarArea.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
         Label progressText = new Label(progressBarArea, SWT.CENTER);
         progressText.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
         progressText.setText("Initializing python integration...");
         final ProgressBar bar = new ProgressBar(progressBarArea, 262);
         bar.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
         bar.setToolTipText("Initializing python...");
         // Runs off the UI thread. It only records the result, then schedules the rebuild through
         // SwtThreadWidgetRunnable bound to the progress composite.
         Thread initializePython = new Thread(() -> {
            errorsInPython = !PythonInterpreterWrapper.initializePythonInterpreterWrapper();
            // rebuild the dialog area on the UI thread once Python is ready
            new SwtThreadWidgetRunnable(progressBarArea, SWT.NONE) {

               @Override
               protected void updateWidget() {
                  // The order matters here. afterUpdate must be set before createDialogArea so the
                  // existing area is reused. The progress composite is disposed before the real
                  // widgets are added. The OK state is computed only after the combos and text
                  // exist. Finally the shell is laid out and resized to its newly computed
                  // preferred size.
                  afterUpdate = true;
                  updateTitleArea();
                  progressBarArea.dispose();
                  createDialogArea(area);
                  checkAndSetOkButtonEnabledState();
                  area.layout();
                  Shell shell = getShell();
                  shell.layout(true, true);
                  Point newSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
                  shell.setSize(newSize);
               }
            }; // WidgetRunnable
         }); // Thread
         initializePython.start();
         // Only the progress bar exists at this point. The topic, type and QoS widgets are created
         // later by the rebuild, and OK stays disabled through createButton.
         return area;
      } else if (!PythonInterpreterWrapper.initializePythonInterpreterWrapper()) {
         // The cast holds because the first-call path above set GridData on this area. A width
         // hint of 400 lets the wrapped link text break into lines.
         GridData gridData = ((GridData) area.getLayoutData());
         gridData.widthHint = 400;
         final Composite warningArea = area;
         Link link = new Link(warningArea, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.WRAP | SWT.READ_ONLY);
         link.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
         link.setText(
               "Python couldn't be initialized, please click <A>here</A> to go to the Python "
                     + " preferences panel and check why it failed.");
         link.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
               // Opens the preference page by its id. The dialog stays open, with OK kept disabled
               // by errorsInPython.
               PreferencesUtil
                     .createPreferenceDialogOn(getShell(), "com.lornevex.tools.console.preferences.python", null, null).open();
            }
         });
         // The flag is set after the area is built but before the buttons, so
         // createButtonsForButtonBar disables OK.
         errorsInPython = true;
         return area;
      }
      // Built first so it sits above the QoS section. If it finds no data types it returns early
      // with an error scheduled, and the QoS section is still built.
      createTopicArea(area);

      // The form colors take the shell background so form widgets match the dialog. The toolkit
      // holds colors and resources, so it is disposed together with the shell.
      FormColors formColors = new FormColors(getShell().getDisplay());
      formColors.setBackground(getShell().getBackground());
      final FormToolkit toolkit = new FormToolkit(formColors);
      getShell().addDisposeListener(new DisposeListener() {

         @Override
         public void widgetDisposed(DisposeEvent e) {
            toolkit.dispose();
         }
      });
      Form form = toolkit.createForm(area);
      form.setLayoutData(new GridData(GridData.FILL_BOTH));
      form.getBody().setLayout(new GridLayout());
      ExpandableComposite advancedSection =
            toolkit.createExpandableComposite(form.getBody(), 38);
      advancedSection.setText("Advanced Settings");
      advancedSection.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
      final Composite advancedArea = toolkit.createComposite(advancedSection, SWT.NONE);
      advancedArea.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
      advancedArea.setLayout(new FillLayout());
      advancedSection.setClient(advancedArea);
      // Expanding or collapsing changes the preferred size. Any open tray is closed and the shell
      // repacked so the dialog grows or shrinks to fit.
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

      // Create the rest of dialog area
      createQoSTab(tabFolder, toolkit, advancedSection);
      return area;
   }

   @Override
   protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
      // OK takes focus so Enter confirms. While Python is still starting it is created disabled,
      // and checkAndSetOkButtonEnabledState later decides its real state.
      Button button = super.createButton(parent, id, label, defaultButton);
      if (id == IDialogConstants.OK_ID) {
         if (button != null) {
            button.setFocus();
            if (alreadyInitializing) {
               button.setEnabled(false);
            }
         }
      }
      return button;
   }

   /**
    * Returns true only when the library and profile names, the reliability, durability and
    * ownership kinds (compared by ordinal) and the publisher partition names all match a fresh
    * QosDescriptor for the same topic. Instance-state consistency and participant partitions are
    * not compared.
    */
   public static boolean isUsingDefaultQoS(PublicationDescriptor publicationDescriptor) {
      QosDescriptor qosDescriptor = publicationDescriptor.getQosDescriptor();
      DataWriterQos writerQos = qosDescriptor.getDataWriterQos();
      QosDescriptor defaultQoSDes = new QosDescriptor(publicationDescriptor.getTopicName());
      DataWriterQos defaultWriterQos = defaultQoSDes.getDataWriterQos();

      // Checks if the QoS profile and QoS library are set to default
      if (qosDescriptor.getQosLibraryName().equals(defaultQoSDes.getQosLibraryName())
            && qosDescriptor.getQosProfileName().equals(defaultQoSDes.getQosProfileName())) {
         // Checks if quality of service edited by user are the default ones
         if (writerQos.reliability.kind.ordinal() == defaultWriterQos.reliability.kind.ordinal()
               && writerQos.durability.kind.ordinal() == defaultWriterQos.durability.kind.ordinal()
               && writerQos.ownership.kind.ordinal() == defaultWriterQos.ownership.kind.ordinal()
               && qosDescriptor.getPublisherQos().partition.name.equals(defaultQoSDes.getPublisherQos().partition.name)) {
            return true;
         }
      }
      return false;
   }

   /**
    * This method creates a tab with all QoS related settings.
    * @param tabFolder parent composite of this tab
    * @param toolkit form to use widget toolkit in order to match form skin
    */
   private void createQoSTab(TabFolder tabFolder, FormToolkit toolkit, ExpandableComposite advancedSection) {
      // Receives the form toolkit, but builds its widgets with plain SWT constructors.
      final TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
      tabItem.setText("QoS");

      Composite tabArea = new Composite(tabFolder, SWT.NONE);
      tabItem.setControl(tabArea);

      tabArea.setLayout(new GridLayout(1, false));

      // If the user just created a topic but it uses non-default QoS
      // open advanced settings on start and select that tab.
      if (!isUsingDefaultQoS(publicationDescriptor)) {
         // Expanding the section and selecting this tab shows the non-default values without extra
         // clicks.
         advancedSection.setExpanded(true);
         tabFolder.setSelection(tabItem);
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
            PreferencesUtil.createPreferenceDialogOn(getShell(), "com.lornevex.tools.console.preferences.connection", null,
                  null).open();
            // The preferences page may add or remove profile files. fillQoSCombo keeps the current
            // profile selected when its text is still listed.
            fillQoSCombo(); // refill in case anything changed
         }
      });

      Composite qosComposite = new Composite(preQosOptionsArea, SWT.NONE);
      qosComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
      gridLayout = new GridLayout(2, false);
      gridLayout.marginHeight = 0;
      gridLayout.marginWidth = 0;
      qosComposite.setLayout(gridLayout);

      qosProfilesCombo = new Combo(qosComposite, SWT.READ_ONLY);
      qosProfilesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      qosProfilesComboSelectListener = new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // The selection index is used directly as an index into qosProfilesList, which relies
            // on the two being built together in fillQoSCombo.
            updateQoSWidgetsOnProfileChange(qosProfilesList.get(qosProfilesCombo.getSelectionIndex()));
         }
      };
      qosProfilesCombo.addSelectionListener(qosProfilesComboSelectListener);

      final Button qosButton = new Button(qosComposite, SWT.PUSH);
      qosButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
      qosButton.setImage(SharedIconsUtil.getSharedIcon("icons/qos.png"));
      qosButton.setToolTipText("Show selected QoS profile details");
      qosButton.addSelectionListener(new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // Only builds a read-only view of the participant, topic, publisher and writer QoS of
            // the chosen profile. The override widgets are left unchanged.
            Pair<String, String> qosLibAndProfile = qosProfilesList.get(qosProfilesCombo.getSelectionIndex());
            String lib = qosLibAndProfile.getLeft();
            String profile = qosLibAndProfile.getRight();
            String topicName = publicationDescriptor.getTopicName();
            Map<EntityKind, Qos> qoses = new HashMap<EntityKind, Qos>();
            qoses.put(EntityKind.DOMAIN_PARTICIPANT, QosUtils.getDomainParticipantQos(lib, profile));
            qoses.put(EntityKind.DOMAIN_TOPIC, QosUtils.getTopicQos(lib, profile, topicName));
            qoses.put(EntityKind.PUBLISHER, QosUtils.getPublisherQos(lib, profile));
            qoses.put(EntityKind.DATA_WRITER, QosUtils.getDataWriterQos(lib, profile, topicName));
            QoSDialog qosDialog = new QoSDialog(getShell(), "QoS details of selected profile", qoses);
            qosDialog.open();
         }
      });

      showBuiltInQoSButton = new Button(preQosOptionsArea, SWT.CHECK);
      showBuiltInQoSButton.setText("Show built-in QoS profiles");
      showBuiltInQoSButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
      // Starts unchecked. On the first fill, fillQoSCombo checks it when the descriptor's library
      // is one of the built-in ones, so that profile can be listed.
      showBuiltInQoSButton.setSelection(false);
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

      // The widgets must exist before fillQoSCombo, whose forced listener call writes into them.
      // initQoSWidgets then runs last, so the descriptor's own values win over the profile's
      // defaults.
      createQoSWidgets(group);
      fillQoSCombo();
      initQoSWidgets(publicationDescriptor.getQosDescriptor());
   }

   /**
    * This method creates all widgets used for QoS configuration.
    * @param group parent node for widgets
    */
   private void createQoSWidgets(Group group) {
      // Reliable settings
      Label reliableLabel = new Label(group, SWT.NONE);
      reliableLabel.setText("Reliability");
      qosReliableCombo = new Combo(group, SWT.READ_ONLY);
      qosReliableCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      // Item positions are treated as enum ordinals by initQoSWidgets and
      // updateQoSDescriptorFromWidgets: index 1 is Reliable. Reordering items would break that
      // mapping.
      qosReliableCombo.setItems(new String[] { "Best Effort", "Reliable" });

      // Durability settings
      Label label = new Label(group, SWT.NONE);
      label.setText("Durability");
      qosDurabilityCombo = new Combo(group, SWT.READ_ONLY);
      qosDurabilityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      qosDurabilityCombo.setItems(new String[] { "Volatile", "Transient Local", "Transient", "Persistent" });
      qosDurabilityComboListener = new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // Any durability other than item 0 forces reliability item 1 and locks the combo.
            // Choosing item 0 unlocks it and clears the tooltip. The event argument is never read,
            // so null may be passed.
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

      // Ownership settings
      label = new Label(group, SWT.NONE);
      label.setText("Ownership");
      qosOwnershipCombo = new Combo(group, SWT.READ_ONLY);
      qosOwnershipCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      qosOwnershipCombo.setItems(new String[] { "Shared", "Exclusive" });

      // Ownership's label and combo fill two of the four grid columns. These two empty labels fill
      // the rest so the next setting starts a new row.
      label = new Label(group, SWT.NONE);
      label.setText(""); // blank label for grid layout filling

      label = new Label(group, SWT.NONE);
      label.setText(""); // another dummy label to finish grid line

      label = new Label(group, SWT.NONE);
      label.setText("Instance State Recovery Kind");
      qosInstanceStateTransitionCombo = new Combo(group, SWT.READ_ONLY);
      // Spans three columns, so the label plus the combo fill the whole four-column row.
      qosInstanceStateTransitionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
      qosInstanceStateTransitionCombo.setItems(new String[] { "No instance state recovery", "Recover instance state" });
      qosInstanceStateTransitionComboListener = new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // Same locking rule as durability: the recover item (index 1) forces and locks
            // Reliable.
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

      // Partition settings:
      label = new Label(group, SWT.NONE);
      label.setText("Publication Partitions");

      // The label plus this three-column composite fill one grid row. The margins are cleared so
      // the read-only text lines up with the other combos.
      Composite partitionComposite = new Composite(group, SWT.NONE);
      partitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
      GridLayout layout = new GridLayout(2, false);
      partitionComposite.setLayout(layout);
      layout.marginHeight = 0;
      layout.marginWidth = 0;
      qosPartitionLabel = new Label(partitionComposite, SWT.BORDER | SWT.SINGLE);
      qosPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

      Button editPartitionButton = new Button(partitionComposite, SWT.PUSH);
      editPartitionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
      editPartitionButton.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
      editPartitionButton.setToolTipText("Edit partitions in a list");
      editPartitionButton.addSelectionListener(new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // An empty set is created on demand so the editor always gets a value. The working
            // copy and the label change only when the editor closes with OK.
            if (publicationPartitions == null) {
               // create empty partition if there wasn't one yet
               publicationPartitions = new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER);
            }
            PartitionEditDialog partitionEditDialog = new PartitionEditDialog(getShell(), publicationPartitions);
            if (partitionEditDialog.open() == Window.OK) {
               publicationPartitions = partitionEditDialog.getPartitions();
               qosPartitionLabel.setText(StringUtils.partitionsToString(publicationPartitions));
            }
         }
      });

      // Partition settings in DomainParticipant:
      label = new Label(group, SWT.NONE);
      label.setText("DomainParticipant Partitions");

      Composite participantPartitionComposite = new Composite(group, SWT.NONE);
      participantPartitionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
      layout = new GridLayout(2, false);
      participantPartitionComposite.setLayout(layout);
      layout.marginHeight = 0;
      layout.marginWidth = 0;
      qosParticipantPartitionLabel = new Label(participantPartitionComposite, SWT.BORDER | SWT.SINGLE);
      qosParticipantPartitionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

      Button editParticipantPartitionButton = new Button(participantPartitionComposite, SWT.PUSH);
      editParticipantPartitionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
      editParticipantPartitionButton.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
      editParticipantPartitionButton.setToolTipText("Edit DomainParticipant's partitions in a list");
      editParticipantPartitionButton.addSelectionListener(new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // Same on-demand creation and OK-only update as the publication partitions, but with
            // the DomainParticipant kind.
            if (participantPartitions == null) {
               // create empty partition if there wasn't one yet
               participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT);
            }
            PartitionEditDialog partitionEditDialog = new PartitionEditDialog(getShell(), participantPartitions);
            if (partitionEditDialog.open() == Window.OK) {
               participantPartitions = partitionEditDialog.getPartitions();
               qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));
            }
         }
      });
   }

   private void initQoSWidgets(QosDescriptor qosDescriptor) {
      // Each combo is selected by its enum ordinal. select does not fire the listeners, so the
      // reliability lock keeps whatever state the last listener call left.
      qosReliableCombo.select(qosDescriptor.getDataWriterQos().reliability.kind.ordinal());
      qosDurabilityCombo.select(qosDescriptor.getDataWriterQos().durability.kind.ordinal());
      qosOwnershipCombo.select(qosDescriptor.getDataWriterQos().ownership.kind.ordinal());
      // Both partition working copies are rebuilt from the descriptor's name sequences, replacing
      // whatever the profile listener set just before.
      publicationPartitions = new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER,
            qosDescriptor.getPublisherQos().partition.name);
      qosInstanceStateTransitionCombo
            .select(qosDescriptor.getDataWriterQos().reliability.instance_state_consistency_kind.ordinal());
      qosPartitionLabel.setText(StringUtils.partitionsToString(publicationPartitions));
      participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT,
            qosDescriptor.getDomainParticipantQos().partition.name);
      qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));
   }

   /**
    * @param libraryAndProfile the selected QoS library and profile
    */
   private void updateQoSWidgetsOnProfileChange(Pair<String, String> libraryAndProfile) {
      // Loads the writer, publisher and participant QoS of the chosen profile and copies the
      // overridable values into the widgets. The two listeners are called directly with a null
      // event, which they ignore, to reapply the Reliable lock.
      DataWriterQos dataWriterQos = QosUtils.getDataWriterQos(
            libraryAndProfile.getLeft(),
            libraryAndProfile.getRight(),
            publicationDescriptor.getTopicName());
      qosReliableCombo.select(dataWriterQos.reliability.kind.ordinal());
      qosDurabilityCombo.select(dataWriterQos.durability.kind.ordinal());
      qosDurabilityComboListener.widgetSelected(null);
      qosInstanceStateTransitionComboListener.widgetSelected(null);
      qosOwnershipCombo.select(dataWriterQos.ownership.kind.ordinal());
      qosInstanceStateTransitionCombo
            .select(dataWriterQos.reliability.instance_state_consistency_kind.ordinal());
      PublisherQos publisherQos = QosUtils.getPublisherQos(
            libraryAndProfile.getLeft(),
            libraryAndProfile.getRight());
      // Changing the profile replaces both partition working copies, so partition edits made
      // earlier in the dialog are discarded.
      publicationPartitions = new Partitions(Partitions.Kind.PUBLISHER_SUBSCRIBER,
            publisherQos.partition.name);
      qosPartitionLabel.setText(StringUtils.partitionsToString(publicationPartitions));
      DomainParticipantQos participantQos = QosUtils.getDomainParticipantQos(
            libraryAndProfile.getLeft(),
            libraryAndProfile.getRight());
      participantPartitions = new Partitions(Partitions.Kind.DOMAIN_PARTICIPANT,
            participantQos.partition.name);
      qosParticipantPartitionLabel.setText(StringUtils.partitionsToString(participantPartitions));
   }

   private void createTopicArea(Composite area) {
      // Create the dialog area with the publication properties and data type nodes.
      final Composite topicArea = new Composite(area, SWT.NONE);
      topicArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      topicArea.setLayout(new GridLayout(1, false));

      Label topicPropertiesLabel = new Label(topicArea, SWT.NONE);
      topicPropertiesLabel.setText("Publication properties");
      topicPropertiesLabel.setFont(Resources.INSTANCE.getBoldFont());

      Composite topicIndicatorComposite = new Composite(topicArea, SWT.NONE);
      topicIndicatorComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 2));
      GridLayout topicDataLayout = new GridLayout(2, false);
      topicDataLayout.marginWidth = 10;
      topicDataLayout.marginHeight = 10;
      topicIndicatorComposite.setLayout(topicDataLayout);

      Label domainLabel = new Label(topicIndicatorComposite, SWT.NONE);
      domainLabel.setText("Domain ID:");
      domainIdCombo = new Combo(topicIndicatorComposite, SWT.DROP_DOWN);
      domainIdCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      domainIdCombo.setSize(domainIdCombo.getBorderWidth() + 100, domainIdCombo.getItemHeight());

      // A negative id means the user picks from the joined domains. The TreeSet sorts ids
      // ascending and drops duplicates; for example, domains 5, 0 and 5 give items 0 and 5.
      if (publicationDescriptor.getDomainId() < 0) {
         SortedSet<Integer> connectedDomainIds = new TreeSet<Integer>();
         for (EntityModel childModel : EntityModelManager.getInstance().getSystem().getChildren()) {
            if (childModel.getKind().isDdsDomain()) {
               connectedDomainIds.add(
                     ((DdsDomain) childModel).getDomainId()); //Integer ascending order
            }
         }
         for (Integer domainId : connectedDomainIds) {
            domainIdCombo.add(domainId.toString());
         }
         if (domainIdCombo.getItemCount() > 0) {
            domainIdCombo.select(0);
         }
         domainIdCombo.setEnabled(true);
         domainIdCombo.setToolTipText(
               "Domain Id to create the publication." +
                     "\nTo create a publication in a different domain please join the desired domain.");
         domainIdCombo.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
               // If a selection event reports no selection, the last valid index is restored. The
               // Enter key stores whatever index the combo reports at that moment.
               if (domainIdCombo.getSelectionIndex() < 0) {
                  domainIdCombo.select(domainIdComboIndex);
               } else {
                  domainIdComboIndex = domainIdCombo.getSelectionIndex();
               }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
               domainIdComboIndex = domainIdCombo.getSelectionIndex();
            }
         });
      } else {
         // A fixed domain shows one disabled item, so index 0 always refers to it.
         domainIdCombo.add(String.valueOf(publicationDescriptor.getDomainId()));
         domainIdCombo.select(0);
         domainIdCombo.setEnabled(false);
         domainIdCombo.setToolTipText(
               "Publication to create on domain " + publicationDescriptor.getDomainId() + ".");
      }

      Label topicLabel = new Label(topicIndicatorComposite, SWT.NONE);
      topicLabel.setText("Topic name:");
      topicText = new Text(topicIndicatorComposite, SWT.BORDER | SWT.SINGLE);
      topicText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      topicText.setMessage("Please indicate topic name");
      // An empty descriptor name makes the field editable. It is red while empty, and every edit
      // rechecks the OK button. A given name is shown read-only.
      if (publicationDescriptor.getTopicName().isEmpty()) {
         topicText.addModifyListener(new ModifyListener() {

            @Override
            public void modifyText(ModifyEvent e) {
               if (topicText.getText().isEmpty()) {
                  topicText.setBackground(area.getDisplay().getSystemColor(SWT.COLOR_RED));
               } else {
                  topicText.setBackground(area.getDisplay().getSystemColor(SWT.COLOR_WHITE));
               }
               checkAndSetOkButtonEnabledState();
            }
         });
         topicText.setBackground(area.getDisplay().getSystemColor(SWT.COLOR_RED));
      } else {
         topicText.setEnabled(false);
         topicText.setText(publicationDescriptor.getTopicName());
      }

      Label dataTypeLabel = new Label(topicArea, SWT.NONE);
      dataTypeLabel.setText("Data Type");
      dataTypeLabel.setFont(Resources.INSTANCE.getBoldFont());
      Composite filterComposite = new Composite(topicArea, SWT.NONE);
      filterComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      GridLayout filterLayout = new GridLayout(2, false);
      filterLayout.marginWidth = 0;
      filterLayout.marginHeight = 0;
      filterComposite.setLayout(filterLayout);
      typeFilterText = new Text(filterComposite, SWT.BORDER | SWT.SINGLE);
      typeFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      typeFilterText.setMessage("Filter data types");
      typeFilterText.addModifyListener(new ModifyListener() {

         // Filter length seen at the last change. Removed combo items cannot be brought back, so a
         // shorter text means the list must be rebuilt from allRankedTypes before filtering again.
         // For example, going from "sh" to "s" rebuilds first, then filters by "s".
         int size = typeFilterText.getText().length();

         @Override
         public void modifyText(ModifyEvent e) {
            // The hide checkbox is disabled while a filter is active and re-enabled only when the
            // filter is cleared, so it cannot rebuild the list under the filter.
            hideIrrelevantTypesCheckBox.setEnabled(false);
            if (size > typeFilterText.getText().length()) {
               updateDataTypeCombo(topic, false);
            }
            size = typeFilterText.getText().length();
            String filter = typeFilterText.getText().toLowerCase();
            for (int i = 0; i < dataTypeCombo.getItemCount(); i++) {
               String lowerCaseType = dataTypeCombo.getItem(i).toLowerCase();
               // Case-insensitive prefix match against the whole item text. For example, filter
               // "sh" keeps an item starting "ShapeType" and drops one starting "Point".
               if (!lowerCaseType.startsWith(filter)) {
                  dataTypeCombo.remove(i);

                  // remove element at same position in the ranked types list
                  // .remove(Object) couldn't be used here
                  currentRankedTypes.remove(i);
                  i--; // since next element is shifted to same position as removed one
               }
            }
            checkAndSetOkButtonEnabledState();
            // After filtering the first remaining type is selected. When no types remain, OK has
            // just been disabled.
            if (!currentRankedTypes.isEmpty()) {
               dataTypeCombo.select(0);
            }
            // Clearing the filter rebuilds the full list, still subject to the hide-irrelevant
            // checkbox.
            if (typeFilterText.getText().length() == 0) {
               updateDataTypeCombo(topic, false);
               hideIrrelevantTypesCheckBox.setEnabled(true);
            }
            checkAndSetOkButtonEnabledState();
         }
      });

      hideIrrelevantTypesCheckBox = new Button(filterComposite, SWT.CHECK);
      // Checked by default only when the topic is known, since relevance is ranked against that
      // topic. updateDataTypeCombo decides whether it is enabled.
      hideIrrelevantTypesCheckBox.setSelection(topic != null);
      hideIrrelevantTypesCheckBox.setText("Hide irrelevant types");
      hideIrrelevantTypesCheckBox.setToolTipText(
            "Hide data types that do not match any existing DataWriter types");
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

      typeCodeButton = new Button(dataTypeComposite, SWT.PUSH);
      typeCodeButton.setToolTipText("Show Data Type Details");
      typeCodeButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
      typeCodeButton.setImage(SharedIconsUtil.getSharedIcon("icons/datatype.png"));
      typeCodeButton.setEnabled(false);
      typeCodeButton.addSelectionListener(new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // The combo index is used directly against currentRankedTypes, relying on the two
            // lists staying aligned.
            new TypeCodeDialog(getShell(),
                  currentRankedTypes.get(dataTypeCombo.getSelectionIndex()).getTypeInfo().getTypeCode()).open();
         }
      });

      Link loadXMLLink = new Link(topicArea, SWT.WRAP);
      loadXMLLink.setText("<a>Load Data Types from XML file</a>");
      loadXMLLink.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 4, 1));
      loadXMLLink.addSelectionListener(new SelectionAdapter() {

         @Override
         public void widgetSelected(SelectionEvent e) {
            // open file dialog to choose the file for XML types
            LoadTypeNamesFromXmlFileDialog dialog = new LoadTypeNamesFromXmlFileDialog(getShell(),
                  typeFileDescriptor, getPreviousXmlTypeFiles());

            // if user click OK, call updateDataTypeCombo to refresh
            // data type combo
            if (dialog.open() == Window.OK) {
               // A confirmed load replaces the type sources, rescans the ranked types and saves
               // the chosen files under this topic's preference key.
               typeFileDescriptor = dialog.getTypeCodeXmlFileDescriptor();
               updateDataTypeCombo(topic, true);
               putPreviousXmlTypeFilesForTopic(typeFileDescriptor.getXmlFiles());
            }
         }
      });

      // try to get from entity model the publication topic
      topic = EntityModelManager.getInstance().findDomainTopic(
            publicationDescriptor.getDomainId(), publicationDescriptor.getTopicName());
      // try to get from preferences a type file to use with topic
      Set<String> previousXmlFilePaths = getPreviousXmlTypeFiles();
      // If the topic has no saved entries, the XML load dialog's own list of previously loaded
      // paths is used.
      if (previousXmlFilePaths.isEmpty()) {
         previousXmlFilePaths = LoadTypeNamesFromXmlFileDialog.getPreviousLoadedXmlFilePaths();
      }
      List<File> previousXmlFiles = new ArrayList<>();
      boolean anyFileExists = false;
      // Blank entries, such as the one produced by the leading separator, are skipped. Paths that
      // no longer exist are logged and left out.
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

      // A descriptor is created only when at least one listed file exists, so typeFileDescriptor
      // stays null when there is nothing usable.
      if (!previousXmlFilePaths.isEmpty() && anyFileExists) {
         typeFileDescriptor = new TypeFileDescriptor();
         typeFileDescriptor.addXmlFiles(previousXmlFiles);
      }

      // update the data type combo elements and select first one
      if (!updateDataTypeCombo(topic, true)) {
         return;
      }
      if (dataTypeCombo.getItemCount() > 0) {
         /* we find a previous data type selection for topic if any
          * if previous data type is not found, first type is the default selected type
         */
         String previousSelectedDataType = getPreviousDataTypeSelected();
         // Selects the first ranked type whose name equals the stored name, or index 0 when none
         // matches.
         dataTypeCombo.select(IntStream.range(0, currentRankedTypes.size())
               .filter(i -> currentRankedTypes.get(i).getTypeInfo().getTypeName().equals(previousSelectedDataType))
               .findFirst().orElse(0));
      }

   }

   /**
    * Loads the data type combo with the ranked types, keeping the previous selection if possible.
    * @param topic topic whose types are ranked
    * @param reloadDataTypes whether the ranked types list must be rebuilt
    * @return false if there are no known data types
    */
   private boolean updateDataTypeCombo(final DomainTopic topic, boolean reloadDataTypes) {

      // sense whether data was originally selected, so that the original selection may be
      // preserved
      // after the reload operation

      if (reloadDataTypes) {
         // Passing false reuses allRankedTypes, so filter and checkbox changes re-sort nothing and
         // rescan no files.
         allRankedTypes = TypeUtils.createRankedTypesList(topic, typeFileDescriptor, false);
      }

      // get the currently selected (i.e. displayed) data type
      RankedType originalSelection = null;
      // The old selection is read from the old list before it is replaced, because the combo index
      // only has meaning against that list.
      if (!dataTypeCombo.getText().isEmpty()
            && currentRankedTypes != null) {
         originalSelection = currentRankedTypes.get(dataTypeCombo.getSelectionIndex());
      }
      currentRankedTypes = new ArrayList<>(allRankedTypes);

      // whether at least one irrelevant type was found, to enable hiding irrelevant types
      boolean irrelevantTypesFound = currentRankedTypes.stream()
            .filter(rankedType -> rankedType.getRelevance() == 0).count() > 0;
      hideIrrelevantTypesCheckBox.setEnabled(topic == null || irrelevantTypesFound);

      // handleError is asynchronous, so the error appears after the current event. The combo keeps
      // its previous items and stays as it was.
      if (currentRankedTypes.isEmpty()) {
         handleError("Unable to publish to the Topic as there are no known data types.");
         return false;
      } else {
         // there was at least one type to display
         dataTypeCombo.setEnabled(true);
         typeCodeButton.setEnabled(true);
      }

      // Only types with relevance above 0 are kept. The full list stays in allRankedTypes for the
      // next rebuild.
      if (hideIrrelevantTypesCheckBox.getSelection()) {
         // filter irrelevant types
         currentRankedTypes = currentRankedTypes.stream()
               .filter(rankedType -> rankedType.getRelevance() > 0)
               .collect(Collectors.toList());
      }

      // convert types to descriptions for display
      dataTypeCombo.setItems(currentRankedTypes.stream()
            .map(rankedType -> rankedTypeToTypeDescription(rankedType))
            .toList()
            .toArray(new String[0]));

      // if possible, keep the same selection as before (in case the reload
      // didn't change the filter)
      if (originalSelection != null) {
         // Reselects the previous type by RankedType equality in the new list. If that type was
         // filtered out, the index is -1.
         dataTypeCombo.select(currentRankedTypes.indexOf(originalSelection));
      } else {
         dataTypeCombo.select(0);
      }

      // recover publication problems
      if (getErrorMessage() != null) {
         recoverError();
      }

      return true;
   }

   /**
    * Creates the dialog contents and packs it.
    */
   @Override
   protected Control createContents(Composite parent) {
      // Packs after all contents exist, then centres the shell on its parent.
      Control control = super.createContents(parent);
      getShell().pack(true);
      SWTUtils.centerShell(getParentShell(), getShell());
      return control;
   }

   private void handleError(final String errorMessage) {
      // Deferred with asyncExec so it runs after the current event. When called while the dialog
      // area is being built, the OK button exists by then. It must be called on the UI thread,
      // since Display.getCurrent is used.
      Display.getCurrent().asyncExec(new Runnable() {

         @Override
         public void run() {
            checkAndSetOkButtonEnabledState();
            setErrorMessage(errorMessage);
         }
      });
   }

   private void recoverError() {
      checkAndSetOkButtonEnabledState();
      setErrorMessage(null);
   }

   final void checkAndSetOkButtonEnabledState() {
      // A failed Python start overrides everything else. Otherwise OK needs a domain item, a
      // non-empty domain text at domainIdComboIndex, a topic name and at least one listed type.
      // For example, an empty topic text disables OK even when types exist.
      if (errorsInPython) {
         getButton(IDialogConstants.OK_ID).setEnabled(false);
         return;
      }
      if (domainIdCombo.getItemCount() <= 0) {
         getButton(IDialogConstants.OK_ID).setEnabled(false);
      } else if (domainIdCombo.getItem(domainIdComboIndex) == null
            || domainIdCombo.getItem(domainIdComboIndex).isEmpty()) {
         getButton(IDialogConstants.OK_ID).setEnabled(false);
      } else if (topicText.getText().isEmpty()) {
         getButton(IDialogConstants.OK_ID).setEnabled(false);
      } else if (currentRankedTypes.isEmpty()) {
         getButton(IDialogConstants.OK_ID).setEnabled(false);
      } else {
         getButton(IDialogConstants.OK_ID).setEnabled(true);
      }
   }

   private void fillQoSCombo() {
      // On the first fill the combo is empty, so the built-in checkbox is set from the
      // descriptor's library. On later fills the shown text is kept so it can be reselected.
      String originSelectedProfile = null;
      if (qosProfilesCombo.getText().isEmpty()) {
         String qosLibName = publicationDescriptor.getQosDescriptor().getQosLibraryName();
         boolean isBuiltInLib = false;
         for (String s : QosUtils.CONNEXT_BUILTIN_QOS_LIBRARY_NAMES) {
            if (qosLibName.equals(s)) {
               isBuiltInLib = true;
               break;
            }
         }
         if (isBuiltInLib) {
            showBuiltInQoSButton.setSelection(true);
         }
      } else {
         originSelectedProfile = qosProfilesCombo.getText();
      }
      // Built-in libraries are excluded unless the checkbox is selected.
      QosLibraries qosLibraries = QosUtils.getCurrentlyAvailableQosLibraries(
            !showBuiltInQoSButton.getSelection());
      List<String> librariesAndProfiles = qosLibraries.getAsList();
      qosProfilesList = qosLibraries.getLibraryProfilesAsList();
      String[] items = librariesAndProfiles
            .toArray(new String[librariesAndProfiles.size()]);
      Pair<String, String> defaultQosLibraryAndProfile =
            QosDescriptor.getDefaultQosLibraryAndProfile();
      defaultProfileIndex = qosProfilesList.indexOf(defaultQosLibraryAndProfile);
      if (defaultProfileIndex >= 0) {
         // Only the displayed copy gets the suffix. librariesAndProfiles keeps plain strings for
         // the indexOf lookups below.
         items[defaultProfileIndex] += " (default)"; // mark default profile
      }
      qosProfilesCombo.setItems(items);
      // The selection is resolved in this order: previous text, then the descriptor's library and
      // profile, then the default, then item 0.
      int index = -1;
      if (originSelectedProfile != null) {
         index = librariesAndProfiles.indexOf(originSelectedProfile);
      }
      if (index < 0 && publicationDescriptor.getQosDescriptor() != null) {
         index = librariesAndProfiles.indexOf(QosUtils.formatAsString(
               publicationDescriptor.getQosDescriptor().getQosLibraryName(),
               publicationDescriptor.getQosDescriptor().getQosProfileName()));
      }
      if (index < 0) {
         index = qosProfilesList.indexOf(defaultQosLibraryAndProfile);
         if (index < 0) {
            index = 0;
         }
      }
      qosProfilesCombo.select(index);
      // force update of QoS fields in case selection didn't change by selecting
      // programmatically
      if (!qosProfilesCombo.getText().equals(originSelectedProfile)) {
         // On the first fill originSelectedProfile is null, so the listener always runs and fills
         // the override widgets from the chosen profile.
         qosProfilesComboSelectListener.widgetSelected(null);
      }
   }

   private void updateQoSDescriptorFromWidgets(QosDescriptor qosDescriptor) {
      // Overrides are written into the writer QoS that setQosLibraryAndProfileName has just loaded
      // from the profile, so values without a widget keep the profile's settings.
      DataWriterQos writerQos = qosDescriptor.getDataWriterQos();

      // Set reliable kind
      writerQos.reliability.kind = qosReliableCombo.getSelectionIndex() == 1
            ? ReliabilityQosPolicyKind.RELIABLE_RELIABILITY_QOS
            : ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;

      // Set durability kind
      switch (qosDurabilityCombo.getSelectionIndex()) {
         case 0:
            writerQos.durability.kind = DurabilityQosPolicyKind.VOLATILE_DURABILITY_QOS;
            break;
         case 1:
            writerQos.durability.kind = DurabilityQosPolicyKind.TRANSIENT_LOCAL_DURABILITY_QOS;
            break;
         case 2:
            writerQos.durability.kind = DurabilityQosPolicyKind.TRANSIENT_DURABILITY_QOS;
            break;
         case 3:
            writerQos.durability.kind = DurabilityQosPolicyKind.PERSISTENT_DURABILITY_QOS;
            break;
         default:
            break;
      }

      // Set Ownership kind
      if (qosOwnershipCombo.getSelectionIndex() == 1) {
         writerQos.ownership.kind = OwnershipQosPolicyKind.EXCLUSIVE_OWNERSHIP_QOS;
      } else {
         writerQos.ownership.kind = OwnershipQosPolicyKind.SHARED_OWNERSHIP_QOS;
      }

      if (qosInstanceStateTransitionCombo.getSelectionIndex() == 1) {
         writerQos.reliability.instance_state_consistency_kind
               = InstanceStateConsistencyKind.RECOVER_INSTANCE_STATE_CONSISTENCY;
      } else {
         writerQos.reliability.instance_state_consistency_kind
               = InstanceStateConsistencyKind.NO_RECOVER_INSTANCE_STATE_CONSISTENCY;
      }

      // Partition settings
      publicationPartitions.writeTo(qosDescriptor.getPublisherQos().partition.name);
      participantPartitions.writeTo(qosDescriptor.getDomainParticipantQos().partition.name);
   }

   @Override
   protected void okPressed() {
      // A negative descriptor id means the domain came from the combo. An item that is not an
      // integer makes Integer.valueOf throw NumberFormatException.
      int domainId = publicationDescriptor.getDomainId();
      if (domainId < 0) {
         domainId = Integer.valueOf(domainIdCombo.getItem(domainIdComboIndex));
      }
      String topicName = publicationDescriptor.getTopicName();
      if (topicName.isEmpty()) {
         topicName = topicText.getText();
      }

      // The bounds check guards against a combo index that no longer matches currentRankedTypes.
      // Without a type the dialog stays open with an error.
      RankedType selectedRankedType = null;
      if (dataTypeCombo.getSelectionIndex() >= 0
            && dataTypeCombo.getSelectionIndex() < currentRankedTypes.size()) {
         selectedRankedType = currentRankedTypes.get(dataTypeCombo.getSelectionIndex());
      }
      if (selectedRankedType == null) {
         setErrorMessage("Please select a data type.");
         return;
      }
      QosDescriptor qosDescriptor = new QosDescriptor(topicName);

      // The selected profile is resolved through qosProfilesList. If the profile cannot be loaded,
      // setQosLibraryAndProfileName or the override copy throws and the dialog stays open.
      Pair<String, String> pair = qosProfilesList.get(qosProfilesCombo.getSelectionIndex());
      String libraryName = pair.getLeft();
      String profileName = pair.getRight();

      try {
         qosDescriptor.setQosLibraryAndProfileName(libraryName, profileName);
         updateQoSDescriptorFromWidgets(qosDescriptor);
      } catch (Exception e1) {
         ErrorHandler.handleError(true, "The QoS profile doesn't exist anymore",
               "The QoS files probably changed.", e1, getClass());
         return;
      }

      PublicationDescriptor descriptor = null;
      descriptor = new PublicationDescriptor(
            domainId, topicName, selectedRankedType.getTypeInfo().getTypeName(),
            selectedRankedType.getTypeInfo().getTypeCode());
      descriptor.setQosDescriptor(qosDescriptor);

      // Set the application name if there wasn't one
      if (qosDescriptor.getDataWriterQos() != null) {
         DataWriterQos dataWriterQos = qosDescriptor.getDataWriterQos();
         if (dataWriterQos.publication_name != null
               && dataWriterQos.publication_name.role_name == null) {
            DomainParticipantQos participantQos = qosDescriptor.getDomainParticipantQos();
            participantQos.discovery_config.ignore_default_domain_announcements = true;
            participantQos.participant_name.role_name = "Graphical Data Publisher";
            dataWriterQos.publication_name.role_name = "Graphical Data Publisher";
            PublisherQos publisherQos = qosDescriptor.getPublisherQos();
            publisherQos.publisher_name.role_name = "Graphical Data Publisher";
         }
      }
      // Check for previous publication on chosen topic
      DynamicDataPublicationService publicationService = DynamicDataPublicationService.INSTANCE;
      // There is at most one publication per domain and topic. Declining keeps the dialog open;
      // confirming disposes the old publication before the new one is created.
      Optional<Publication<DynamicData, TypeCode>> existPublication = publicationService.getPublication(domainId, topicName);
      if (existPublication.isPresent()) {
         boolean unpublish = MessageDialog.openQuestion(getShell(), "Topic is already published",
               "This topic has already been publishing.\nDo you want to unpublish it and create a new publication?");
         if (!unpublish) {
            return;
         } else {
            // Disposing old publication
            publicationService.disposePublication(existPublication.get());
         }
      }

      try {
         // The three listed exceptions are reported, and the dialog still saves the type and
         // closes, leaving publication null. Any other exception shows a message box and is
         // rethrown, so the dialog stays open.
         publication = publicationService.createPublication(descriptor);
      } catch (PublicationAlreadyExistsException
            | TypeUnresolvableException
            | OfflineException e) {
         ErrorHandler.handleError(true, "Failed to publish the topic", "See details", e, getClass());
      } catch (Exception e) {
         showErrorDialog(e);
         throw e;
      }
      // Saves only the first token of the item text, the type name, under this topic.
      putPreviousDataTypeForTopic(dataTypeCombo.getItem(dataTypeCombo.getSelectionIndex()));
      super.okPressed();

   }

   /**
    * @return the created publication
    */
   public Publication<DynamicData, TypeCode> getPublication() {
      return publication;
   }

   private static Preferences getPreferencesNode() {
      // One preference node, named after this class, holds the keys for every topic.
      return InstanceScope.INSTANCE.getNode(CreatePublicationDialog.class.getName());
   }

   private synchronized Set<String> getPreviousXmlTypeFiles() {
      // An unknown topic decodes from an empty string, which yields a set holding one blank entry.
      String encodedString = (topic != null)
            ? getPreferencesNode().get(TOPIC_XML_FIE_KEY_PREFIX + topic.getTopicName(), "")
            : "";
      return new HashSet<String>(Arrays.asList(encodedString.split(PREFERENCES_SEPARATOR)));
   }

   private synchronized void putPreviousXmlTypeFilesForTopic(List<File> topicXmlFilePaths) {
      String topicXmlFilePath = "";
      for (File file : topicXmlFilePaths) {
         if (file.exists()) {
            topicXmlFilePath += PREFERENCES_SEPARATOR + file.getAbsolutePath();
         }
      }
      // Stored under the entity-model topic name when the topic is known, otherwise under the
      // descriptor's name if it is non-empty. Otherwise nothing is stored, though flush still
      // runs.
      if (topic != null) {
         getPreferencesNode().put(TOPIC_XML_FIE_KEY_PREFIX + topic.getTopicName(), topicXmlFilePath);
      } else if (publicationDescriptor != null && !publicationDescriptor.getTopicName().isEmpty()) {
         getPreferencesNode().put(TOPIC_XML_FIE_KEY_PREFIX + publicationDescriptor.getTopicName(), topicXmlFilePath);
      }

      try {
         getPreferencesNode().flush();
      } catch (BackingStoreException e) {
         logger.error("Publication XML error: Error storing specific topic XML file reference");
      }
   }

   /**
    * Extract type name from a description from {@link CreatePublicationDialog#dataTypeCombo}.
    * @param typeDescription is every item text in {@link CreatePublicationDialog#dataTypeCombo}.
    * @return only type name without ranking information.
    */
   private String typeDescriptionToTypeName(String typeDescription) {
      // Returns the text before the first whitespace. For example, "ShapeType  rank" gives
      // "ShapeType". Blank text gives null.
      StringTokenizer tokenizer = new StringTokenizer(typeDescription);
      if (tokenizer.hasMoreElements()) {
         return tokenizer.nextToken();
      }
      return null;
   }

   /**
    * Convert a {@link RankedType} to a data description with type name and ranking information.
    * 
    * @param rankedType
    * @return a Type description with type name plus ranking.
    */
   private String rankedTypeToTypeDescription(RankedType rankedType) {
      // The combo text is the RankedType's own toString. typeDescriptionToTypeName takes the
      // leading token back out of it.
      return rankedType == null ? null : rankedType.toString();
   }

   /**
    * @return the data type previously selected for the topic, or an empty string
    */
   private synchronized String getPreviousDataTypeSelected() {
      // Read only for a topic known to the entity model, matching the condition
      // putPreviousDataTypeForTopic uses when saving.
      return topic == null ? ""
            : getPreferencesNode().get(DATA_TYPE_XML_PREFIX + topic.getTopicName(), "");
   }

   private synchronized void putPreviousDataTypeForTopic(String dataTypeName) {
      // Nothing is stored when the topic is unknown, so typed-in topics do not keep a type choice.
      if (topic != null) {
         getPreferencesNode().put(DATA_TYPE_XML_PREFIX + topic.getTopicName(),
               typeDescriptionToTypeName(dataTypeName));

         try {
            getPreferencesNode().flush();
         } catch (BackingStoreException e) {
            logger.error("Publication XML error: Error storing specific topic XML file reference");
         }
      }
   }

   private void showErrorDialog(Exception e) {
      // The major.minor.micro version of the product's defining bundle names the workspace folder
      // shown in the log path hint.
      Bundle bundle = Platform.getProduct().getDefiningBundle();
      Version connextVersion = bundle.getVersion();
      String connextVersionString = connextVersion.getMajor() + "." + connextVersion.getMinor() + "." + connextVersion.getMicro();

      int style = 2145;
      MessageBox messageBox = new MessageBox(getShell(), style);
      messageBox.setText("Error creating publication...");
      messageBox.setMessage("Reason: " + e.getLocalizedMessage() + "\n\nFor more information check the latest log file "
                                + "inside the following path:\n\"rti_workspace/" + connextVersionString + "/user_config/admin_console/\"");
      messageBox.open();
   }
}
