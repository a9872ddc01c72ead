/*
 * Builds an SWT panel that shows and changes a remote process's distributed logger settings: a
 * verbosity per logging category, a severity filter level, a print format, and a read-only status
 * row. The constructor builds all widgets first. It then subscribes to the logger model's "state"
 * property and to the process capability list, and each notification is sent back to the widget
 * thread to refresh combo texts or enabled flags. Combo selections go to three static listener
 * classes, which hand a command to SwtCodeRunner and show an error dialog if it throws. Both
 * subscriptions are removed when the parent composite is disposed.
 */
package com.lornevex.tools.console.views.process.distlogtable;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.admin.RTILoggerCategory;
import com.lornevex.dl.admin.RTILoggerCategoryAndVerbosity;
import com.lornevex.dl.admin.RTILoggerCategoryAndVerbositySeq;
import com.lornevex.dl.admin.RTILoggerPrintFormat;
import com.lornevex.dl.admin.RTILoggerVerbosity;
import com.lornevex.dl.admin.State;
import com.lornevex.ndds.config.LogPrintFormat;
import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.tools.console.dialogs.ErrorDialogWithDetails;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.DistributedLoggerLevel;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.ProcessCapability;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.DistributedLoggerEnumToStringConverter;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtCodeRunner;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.Colors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.dds.utils.RtiLoggerUtils;
import com.lornevex.tools.console.utils.TimeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Wraps a widget tree rather than extending a widget; callers embed it through
 * getControlsComposite.
 */
public class DistLoggerControls {
	
	/**
	 * Only used to report a logging category that updateVerbosityValue has no combo for.
	 */
	private static final Logger logger = Logger.getLogger(DistLoggerControls.class);
	
	private Composite parent;
	/**
	 * Holds every group and label and is the widget used to reach the UI thread in both listeners,
	 * so it must exist before either listener fires.
	 */
	private Composite container;
	private Group distlogGroup;
	private Label stateValue;
	private Label lastUpdateValue;
	private Label appKindValue;
	private Combo levelCombo;
	private Combo printFormatCombo;
	private final DistributedLoggerModel distLogger;
	private final PropertyChangeListener stateListener;
	private final ProcessModel processModel;
	private final CapabilityListener capabilityListener;
	/**
	 * Every combo that updateControlsEnabled toggles: the level combo, the format combo and the
	 * five verbosity combos, seven in all.
	 */
	private final List<Combo> comboList;
	private ScrolledComposite scroller;
	/**
	 * Overwritten by each createVerbosityCombo call, so after construction it refers to the API
	 * verbosity combo.
	 */
	private Combo verbosityCombo;
	private Combo platformVerbosityCombo;
	private Combo communicationVerbosityCombo;
	private Combo dbVerbosityCombo;
	private Combo entitiesVerbosityCombo;
	private Combo apiVerbosityCombo;

	/**
	 * The order of steps matters: widgets are created before updateState writes into them and
	 * before either listener can be registered. The initial updateState and updateControlsEnabled
	 * calls fill in values that arrived before the listeners existed.
	 */
	public DistLoggerControls(Composite parent, ProcessModel processModel) {
		this.parent=parent;
		this.processModel=processModel;
		this.distLogger=processModel.getDistributedLoggerModel();
		this.comboList=new ArrayList<Combo>();
		createControls();
		stateListener= new PropertyChangeListener() {		
			@Override
			public void propertyChange(PropertyChangeEvent evt) {

				// Use SwtThreadWidgetRunnable for thread safety
				new SwtThreadWidgetRunnable(DistLoggerControls.this.container) {

					@Override
					protected void updateWidget() {
						// The event's old and new values are ignored; the whole panel is redrawn
						// from whatever getState returns at that moment.
						DistLoggerControls.this.updateState();
					}
				};
			}
		};
		this.distLogger.addPropertyChangeListener("state", stateListener);;
		updateState();
		capabilityListener= new CapabilityListener();
		processModel.getCapabilities().addListEventListener(capabilityListener);
		updateControlsEnabled();
		// The level and format listeners are attached only after the first updateState fills those
		// combos; the verbosity combos get theirs earlier, inside createVerbosityCombo.
		levelCombo.addSelectionListener(new SendLevelComboListener(distLogger));
		printFormatCombo.addSelectionListener(new SendPrintFormatCommandComboListener(distLogger));
		// Tied to the parent's disposal, so the model and capability list stop calling into
		// widgets that no longer exist.
		this.parent.addDisposeListener(new DisposeListener() {			
			@Override
			public void widgetDisposed(DisposeEvent event) {
				DistLoggerControls.this.distLogger.removePropertyChangeListener("state",DistLoggerControls.this.stateListener);
				DistLoggerControls.this.processModel.getCapabilities().removeListEventListener(DistLoggerControls.this.capabilityListener);
			}
		});

	}

	/**
	 * Items are added in RtiLoggerUtils.logVerbosities order. The category stored with setData is
	 * what SendCommandComboListener reads back to know which category to change. The combo is
	 * registered in comboList so the capability check can enable or disable it.
	 */
	private Combo createVerbosityCombo(Group rtiLoggerGroup, RTILoggerCategory category){
		verbosityCombo=new Combo(rtiLoggerGroup, SWT.READ_ONLY);
		verbosityCombo.setBackground(Colors.WHITE);
		verbosityCombo.setLayoutData(new GridData(SWT.FILL, 0, true, false));		
		for(LogVerbosity logVerbosity : RtiLoggerUtils.logVerbosities){
			verbosityCombo.add(RtiLoggerUtils.verbosityToString(logVerbosity));
		}
		verbosityCombo.setData(category);
		comboList.add(verbosityCombo);
		verbosityCombo.addSelectionListener(new SendCommandComboListener(distLogger));
		return verbosityCombo;
	}

	/**
	 * Listen for level filter change and process them in the background
	 * 
	 */
	static class SendLevelComboListener implements SelectionListener {
		final DistributedLoggerModel distLogger;

		public SendLevelComboListener(DistributedLoggerModel distLogger) {
			this.distLogger = distLogger;
		}

		/**
		 * Both default selection and normal selection lead to the same command.
		 */
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			sendCommandFromEvent(e);

		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			sendCommandFromEvent(e);
		}

		private void sendCommandFromEvent(SelectionEvent e) {
			// The combo text is mapped back to a level by description. If the text matches no
			// level, the result is null and no command is sent.
			final DistributedLoggerLevel filterLevel=DistributedLoggerLevel.enumFromDescription(((Combo)e.widget).getText());
			if(filterLevel==null)return;  

			// The handler only reacts to an exception; the returned CommandResponse is not
			// inspected, so a response describing a refused command produces no dialog.
			SwtCodeRunner.execute(new Callable<CommandResponse>() {
				@Override
				public CommandResponse call() throws Exception {
					// Sends the numeric level stored in the enum, not its text.
					return distLogger.setFilterLevel(filterLevel.getLevel());
				}
			}, new DefaultResponseHandler<CommandResponse>() {
				@Override
				public void handleResponse(CommandResponse t, Exception e) {
					if(e!=null){
						ErrorDialogWithDetails.displyDialog("Failed to execute the command", "Command execution faild", e);
					}
				}
			});
		}
	}

	/**
	 * Listen for print format change and process them in the background
	 * 
	 */
	static class SendPrintFormatCommandComboListener implements SelectionListener {
		final DistributedLoggerModel distLogger;

		public SendPrintFormatCommandComboListener(DistributedLoggerModel distLogger) {
			this.distLogger = distLogger;
		}   

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			sendCommandFromEvent(e);

		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			sendCommandFromEvent(e);
		}

		private void sendCommandFromEvent(SelectionEvent e) {
			// Whatever the converter returns for the combo text is sent as is; there is no null
			// check here, unlike the other two listeners.
			final RTILoggerPrintFormat printFormat=DistributedLoggerEnumToStringConverter.printFormatFromString(((Combo)e.widget).getText());
			SwtCodeRunner.execute(new Callable<CommandResponse>() {
				@Override
				public CommandResponse call() throws Exception {
					return distLogger.setRTILoggerPrintFormat(printFormat);

				}
			}, new DefaultResponseHandler<CommandResponse>() {
				@Override
				public void handleResponse(CommandResponse t, Exception e) {
					if(e!=null){
						ErrorDialogWithDetails.displyDialog("Failed to execute the command", "Command execution faild", e);
					}
				}
			});

		}
	}

	/**
	 * Listen for level verbosity command and process them in the background
	 */
	static class SendCommandComboListener implements SelectionListener {
		final DistributedLoggerModel distLogger;

		public SendCommandComboListener(DistributedLoggerModel distLogger) {
			this.distLogger = distLogger;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			sendCommandFromEvent(e);

		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			sendCommandFromEvent(e);
		}

		private void sendCommandFromEvent(SelectionEvent e) {
			// The category comes from the setData call in createVerbosityCombo. A combo without an
			// RTILoggerCategory as data leaves category null, and no command is sent.
			Object data=e.widget.getData();
			RTILoggerCategory category=null;
			if(data instanceof RTILoggerCategory){
				category=(RTILoggerCategory)data;
			}    
			RTILoggerVerbosity verbosity=DistributedLoggerEnumToStringConverter.verbosityFromString(((Combo)e.widget).getText());
			// Both parts must parse; text the converter cannot map gives a null verbosity and the
			// selection is dropped silently.
			if(category!=null && verbosity!=null){
				sendCommand(category, verbosity);
			}
		}                            

		private void sendCommand(
				RTILoggerCategory category, RTILoggerVerbosity verbosity) {
			// The sequence holds exactly one entry, so each selection changes only its own
			// category and leaves the other four as they are.
			final RTILoggerCategoryAndVerbositySeq categoryAndVerbositySeq=new RTILoggerCategoryAndVerbositySeq ();
			RTILoggerCategoryAndVerbosity categoryAndVerbosity=new RTILoggerCategoryAndVerbosity();  
			categoryAndVerbosity.category=category;
			categoryAndVerbosity.verbosity=verbosity;
			categoryAndVerbositySeq.add(categoryAndVerbosity);
			SwtCodeRunner.execute(new Callable<CommandResponse>() {
				@Override
				public CommandResponse call() throws Exception {
					return distLogger.setRTILoggerLevels(categoryAndVerbositySeq);
				}
			}, new DefaultResponseHandler<CommandResponse>() {
				@Override
				public void handleResponse(CommandResponse t, Exception e) {
					if(e!=null){
						ErrorDialogWithDetails.displyDialog("Failed to execute the command", "Command execution faild", e);
					}
				}
			});

		}                                         
	}              

	/**
	 * Reacts to any change in the capability list, whether an add, a removal or an update, by
	 * re-checking the whole list; the event details are not used.
	 */
	private class CapabilityListener implements ListEventListener<ProcessCapability>{
		@Override
		public void listChanged(ListEvent<ProcessCapability> event) {

			// Use SwtThreadWidgetRunnable for thread safety
			new SwtThreadWidgetRunnable(DistLoggerControls.this.container) {

				@Override
				protected void updateWidget() {
					DistLoggerControls.this.updateControlsEnabled();
				}
			};

		}                          

	}

	private void updateControlsEnabled(){    
		// The seven combos can be edited only while the process reports
		// DISTRIBUTED_LOGGER_ADMINISTRABLE. Removing that capability disables them all, and adding
		// it back enables them all. The status labels are not affected.
		boolean controlsEnabled=processModel.getCapabilities().contains(ProcessCapability.DISTRIBUTED_LOGGER_ADMINISTRABLE);
		for(Combo combo:comboList){
			combo.setEnabled(controlsEnabled);
		}
	}             

	/**
	 * Value labels change text on every state update. Each is resized to its new preferred size,
	 * computed with the cache flushed, and then the container and the filter group are laid out
	 * again so longer text is not clipped.
	 */
	private void initializeValueLabelSize(){
		Point labelSize = stateValue.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		stateValue.setSize(labelSize);	

		labelSize = lastUpdateValue.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		lastUpdateValue.setSize(labelSize);	

		labelSize = appKindValue.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		appKindValue.setSize(labelSize);	

		container.layout();
		distlogGroup.layout();
	}          

	/**
	 * Must run on the UI thread, since it writes widget text; both callers ensure this.
	 */
	private void updateState(){
		Sample<State> state=distLogger.getState();
		// A null sample clears only the three status labels. The combos keep showing the last
		// values they were given.
		if(state!=null){
			stateValue.setText(DistributedLoggerEnumToStringConverter.stateKindToString(state.getData().state));
			lastUpdateValue.setText(TimeUtils.toDate(state.getInfo().source_timestamp).toString());
			appKindValue.setText(state.getData().applicationKind);
			// The numeric level is turned back into a level whose toString is the same text the
			// filter combo was filled with.
			levelCombo.setText(DistributedLoggerLevel.enumForLevel(state.getData().filterLevel).toString());
			printFormatCombo.setText(DistributedLoggerEnumToStringConverter.printFormatToString(state.getData().rtiLoggerPrintFormat));
			// Only categories present in the sample's array are updated; a category missing from
			// the array keeps whatever its combo showed before.
			for(int i=0;i<state.getData().rtiLoggerVerbosities.length;i++){
				updateVerbosityValue(state.getData().rtiLoggerVerbosities[i].category, state.getData().rtiLoggerVerbosities[i].verbosity);	
			}
			initializeValueLabelSize();
		}else{
			stateValue.setText("");
			lastUpdateValue.setText("");
			appKindValue.setText("");
			initializeValueLabelSize();
		}

	}

	/**
	 * The case numbers must follow the declaration order of RTILoggerCategory. For example, a
	 * category with ordinal 2 goes to the database combo. If that enum is reordered, values land
	 * in the wrong combo with no error, and any ordinal above 4 is only logged.
	 */
	private void updateVerbosityValue(RTILoggerCategory category, RTILoggerVerbosity verbosity){
		String verbosityValue=DistributedLoggerEnumToStringConverter.verbosityToString(verbosity);
		// Categories are matched by ordinal
		switch(category.ordinal()){
		case 0: // platform
			platformVerbosityCombo.setText(verbosityValue);
			break;    
		case 1: // communication
			communicationVerbosityCombo.setText(verbosityValue);
			break;
		case 2: // database
			dbVerbosityCombo.setText(verbosityValue);
			break;
		case 3: // entities
			entitiesVerbosityCombo.setText(verbosityValue);
			break;
		case 4: // api
			apiVerbosityCombo.setText(verbosityValue);
			break;
		default:
			logger.error("Unhandled enum value : " + category );
			break;
		}
	}

	/**
	 * Returns the scrolled root created in the constructor, so it is never null once construction
	 * has finished; the caller is responsible for placing it in its layout.
	 */
	public Composite getControlsComposite() {
		return scroller;
	}



	/**
	 * The container uses a two-column grid, and the create calls fill it in this order. The intro
	 * label takes row 0, column 0. The verbosity group takes column 1 and spans rows 0 to 2. The
	 * filter group goes to row 1 and the format group to row 2, both in column 0. The status group
	 * spans both columns in row 3. Changing the call order changes this arrangement.
	 */
	private void createControls() {        
		scroller = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scroller.setExpandHorizontal(true);
		scroller.setExpandVertical(true);			
		scroller.setLayout(new GridLayout(1, false));
		container = new Composite(scroller, 8388608);
		container.setLayout(new GridLayout(2, false));                   

		CLabel introLabel = new CLabel(container, 8388608);
		introLabel.setText("Configure how the remote application writes log messages");
		introLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		introLabel.setFont(Resources.INSTANCE.getTitleFont());
		introLabel.setForeground(TextColors.getTitleFGColor());

		createVerbosityGroup();
		createFilterGroup();
		createFormatGroup();
		createStatusGroup();

		scroller.setContent(container);
		// The minimum size is set once, from the container's preferred size after every group
		// exists. Below that size the scroller shows scrollbars instead of shrinking the content.
		// Widgets added later would not be counted.
		scroller.setMinSize(container.computeSize(-1, -1));

	}
	/**
	 * Six columns hold three label and value pairs in one row, spanning both columns of the
	 * container. The value labels start empty; updateState sets their text and
	 * initializeValueLabelSize sets their size.
	 */
	private void createStatusGroup(){
		Group statusGroup = new Group(container, SWT.NONE);		
		statusGroup.setLayoutData(new GridData(SWT.FILL, 0, false, false,2,1));
		GridLayout statusGroupLayout = new GridLayout(6, false);
		statusGroupLayout.horizontalSpacing = 20;
		statusGroup.setLayout(statusGroupLayout);
		Label stateLabel = new Label(statusGroup, SWT.NONE);
		stateLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		stateLabel.setText("State: ");
		stateLabel.setFont(Resources.INSTANCE.getTextFont());
		stateLabel.setForeground(TextColors.getTitleFGColor());	

		stateValue=new Label(statusGroup,SWT.NONE);
		stateValue.setLayoutData(new GridData(0, 0, false, false,1,1));

		Label lastUpdateLabel = new Label(statusGroup, SWT.NONE);
		lastUpdateLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		lastUpdateLabel.setText("Last Update: ");
		lastUpdateLabel.setFont(Resources.INSTANCE.getTextFont());
		lastUpdateLabel.setForeground(TextColors.getTitleFGColor());
		lastUpdateValue=new Label(statusGroup,SWT.NONE);
		lastUpdateValue.setLayoutData(new GridData(0, 0, false, false,1,1));

		Label appKindLabel = new Label(statusGroup, SWT.NONE);
		appKindLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		appKindLabel.setText("Updated by: ");
		appKindLabel.setFont(Resources.INSTANCE.getTextFont());
		appKindLabel.setForeground(TextColors.getTitleFGColor());

		appKindValue=new Label(statusGroup,SWT.NONE);
		appKindValue.setLayoutData(new GridData(0, 0, false, false,1,1));
	}

	private void createFilterGroup() {
		// Stored in a field because initializeValueLabelSize lays this group out again after each
		// state update.
		distlogGroup = new Group(container, SWT.NONE);
		distlogGroup.setLayoutData(new GridData(SWT.FILL, 0, false, false));
		distlogGroup.setText(" Filter ");
		distlogGroup.setFont(Resources.INSTANCE.getTitleFont());
		distlogGroup.setForeground(TextColors.getTitleFGColor());
		GridLayout distlogControlsLayout = new GridLayout(2, false);
		distlogGroup.setLayout(distlogControlsLayout);

		Label hintTextLabel = new Label(distlogGroup, SWT.NONE);
		hintTextLabel.setText("Filter the remote application log messages by severity. \nThe filtering is performed at the source, by the remote application logger.");
		hintTextLabel.setLayoutData(new GridData(0, 0, false, false,2,1));
		hintTextLabel.setFont(Resources.INSTANCE.getTextFont());
		hintTextLabel.setForeground(TextColors.getFGColor());

		Label levelLabel = new Label(distlogGroup, SWT.NONE);
		levelLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		levelLabel.setText("Filter Level: ");
		levelLabel.setFont(Resources.INSTANCE.getTextFont());
		levelLabel.setForeground(TextColors.getTitleFGColor());

		levelCombo=new Combo(distlogGroup, SWT.READ_ONLY);
		levelCombo.setBackground(Colors.WHITE);
		levelCombo.setLayoutData(new GridData(SWT.FILL, 0, true, false));		
		// UNKNOWN_LEVEL is left out so it cannot be chosen. The items are toString values, but
		// SendLevelComboListener parses them with enumFromDescription, so the two must agree for a
		// selection to send anything.
		for(DistributedLoggerLevel level: DistributedLoggerLevel.values()){
			if(level.equals(DistributedLoggerLevel.UNKNOWN_LEVEL)){
				continue;
			}
			levelCombo.add(level.toString());    
		}        
		comboList.add(levelCombo);
	}

	/**
	 * The seven formats are listed in a fixed order using RtiLoggerUtils strings. The listener
	 * parses them, and updateState writes them, through DistributedLoggerEnumToStringConverter, so
	 * both converters must produce the same text for each format.
	 */
	private void createFormatGroup() {
		Group loggerFormatGroup = new Group(container, SWT.NONE);
		loggerFormatGroup.setLayoutData(new GridData(SWT.FILL, 0, false, false));
		loggerFormatGroup.setText(" Format ");
		loggerFormatGroup.setFont(Resources.INSTANCE.getTitleFont());
		loggerFormatGroup.setForeground(TextColors.getTitleFGColor());
		GridLayout loggerFormatGroupLayout = new GridLayout(2, false);
		loggerFormatGroup.setLayout(loggerFormatGroupLayout);

		Label formatIntroductionTextLabel = new Label(loggerFormatGroup, SWT.NONE);
		formatIntroductionTextLabel.setText("Configure how the remote application will write its distributed log messages:");
		formatIntroductionTextLabel.setLayoutData(new GridData(0, 0, false, false,2,1));
		formatIntroductionTextLabel.setFont(Resources.INSTANCE.getTextFont());
		formatIntroductionTextLabel.setForeground(TextColors.getFGColor());

		Label printFormatLabel = new Label(loggerFormatGroup, SWT.NONE);
		printFormatLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		printFormatLabel.setText("Print Format: ");
		printFormatLabel.setFont(Resources.INSTANCE.getTextFont());
		printFormatLabel.setForeground(TextColors.getTitleFGColor());

		printFormatCombo=new Combo(loggerFormatGroup, SWT.READ_ONLY);
		printFormatCombo.setBackground(Colors.WHITE);
		printFormatCombo.setLayoutData(new GridData(SWT.FILL, 0, true, false));		
		printFormatCombo.add(RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT));
		printFormatCombo.add(RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED));
		printFormatCombo.add(RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE));
		printFormatCombo.add(RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED));
		printFormatCombo.add(RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL));
		printFormatCombo.add(RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL));
		printFormatCombo.add(RtiLoggerUtils.printFormatToString(LogPrintFormat.NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG));
		comboList.add(printFormatCombo);
	}

	/**
	 * Spans three rows of the container's second column. Each of the five label and combo rows
	 * binds its combo to one category through createVerbosityCombo. The returned combo is kept in
	 * the field that updateVerbosityValue writes for that category.
	 */
	private void createVerbosityGroup() {
		Group verbosityGroup = new Group(container, SWT.NONE);
		verbosityGroup.setLayoutData(new GridData(SWT.FILL, 0, false, false,1,3));
		verbosityGroup.setText(" Verbosity ");
		verbosityGroup.setFont(Resources.INSTANCE.getTitleFont());
		verbosityGroup.setForeground(TextColors.getTitleFGColor());
		GridLayout rtiLoggerGridData = new GridLayout(2, false);
		verbosityGroup.setLayout(rtiLoggerGridData);

		Label introductionTextLabel = new Label(verbosityGroup, SWT.NONE);
		introductionTextLabel.setText("Specify logging verbosity for various aspects \nof the remote application:");
		introductionTextLabel.setLayoutData(new GridData(0, 0, false, false,2,1));
		introductionTextLabel.setFont(Resources.INSTANCE.getTextFont());
		introductionTextLabel.setForeground(TextColors.getFGColor());


		Label platformVerbosityLabel = new Label(verbosityGroup, SWT.NONE);
		platformVerbosityLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		platformVerbosityLabel.setText("Platform Verbosity: ");
		platformVerbosityLabel.setFont(Resources.INSTANCE.getTextFont());
		platformVerbosityLabel.setForeground(TextColors.getTitleFGColor());
		// The field assignment is what connects incoming state to this combo; the category passed
		// here is what outgoing commands use.
		platformVerbosityCombo=createVerbosityCombo(verbosityGroup, RTILoggerCategory.RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM);

		Label communicationVerbosityLabel = new Label(verbosityGroup, SWT.NONE);
		communicationVerbosityLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		communicationVerbosityLabel.setText("Communication Verbosity: ");
		communicationVerbosityLabel.setFont(Resources.INSTANCE.getTextFont());
		communicationVerbosityLabel.setForeground(TextColors.getTitleFGColor());
		communicationVerbosityCombo=createVerbosityCombo(verbosityGroup, RTILoggerCategory.RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION);

		Label dbVerbosityLabel = new Label(verbosityGroup, SWT.NONE);
		dbVerbosityLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		dbVerbosityLabel.setText("Database Verbosity: ");
		dbVerbosityLabel.setFont(Resources.INSTANCE.getTextFont());
		dbVerbosityLabel.setForeground(TextColors.getTitleFGColor());
		dbVerbosityCombo=createVerbosityCombo(verbosityGroup, RTILoggerCategory.RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE);

		Label entitiesVerbosityLabel = new Label(verbosityGroup, SWT.NONE);
		entitiesVerbosityLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		entitiesVerbosityLabel.setText("Entities Verbosity: ");
		entitiesVerbosityLabel.setFont(Resources.INSTANCE.getTextFont());
		entitiesVerbosityLabel.setForeground(TextColors.getTitleFGColor());
		entitiesVerbosityCombo=createVerbosityCombo(verbosityGroup, RTILoggerCategory.RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES);

		Label apiVerbosityLabel = new Label(verbosityGroup, SWT.NONE);
		apiVerbosityLabel.setLayoutData(new GridData(0, 0, false, false,1,1));
		apiVerbosityLabel.setText("API Verbosity: ");
		apiVerbosityLabel.setFont(Resources.INSTANCE.getTextFont());
		apiVerbosityLabel.setForeground(TextColors.getTitleFGColor());
		apiVerbosityCombo=createVerbosityCombo(verbosityGroup, RTILoggerCategory.RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API);
	}



}
