package com.lornevex.tools.console.editors;

import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.telemetry.TelemetryUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.views.process.routing.FetchConfigurationRemoteServiceCommand;
import com.lornevex.tools.console.views.process.routing.SendConfigurationToServiceCommand;

import java.io.File;
import java.net.URI;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.wst.xml.ui.internal.tabletree.XMLMultiPageEditorPart;

/**
 *  This is a wrapper class for a standard Eclipse WTP XMLMultiPageEditorPart.  
 *  It is a convenience since it is a Multi-Page Editor with tabs for the "source code" 
 *  and a "table tree" structure hierarchy of the XML
 */
public class EnhancedXMLEditor extends XMLMultiPageEditorPart {

	private static final Logger logger = Logger.getLogger(EnhancedXMLEditor.class);

	public final static String ID = EnhancedXMLEditor.class.getName();

	private RoutingService routingService = null;

	private boolean isATempFile = false;

	private ToolBar toolbar;

	private ToolBarManager toolBarManager;

	private FetchConfigurationRemoteServiceCommand fetchConfig;

	/**
	 * Constructor
	 */
	public EnhancedXMLEditor() {
		super();
		this.routingService = null;
	}


	@Override
	public void dispose() {
		if(fetchConfig != null) {
			fetchConfig.dispose();
		}
		super.dispose();
	}

	@Override
	protected void createPages() {

		super.createPages();

		//Adding help to the XML editor
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getContainer(), "com.lornevex.tools.console.XMLEditor");

		// telemetry
		TelemetryUtils.getInstance().addViewMetric("xml");


	}

	/**
	 * Sets the routing service for this editor
	 * @param routingService - the service that this description is for.
	 */
	public void setRoutingService(RoutingService routingService) {
		// Toolbar commands are added only when no service was set before, so repeated calls with a
		// service do not add duplicate buttons.
		boolean addActions = (this.routingService == null);
		this.routingService = routingService;
		// Any call, even with null, marks the content as a temp file, so Save is routed to Save
		// As.
		setIsATempFile(true);

		if(addActions) {
			if(routingService != null) {
				addRSActions();
			}
		}
	}

	/**
	 * Returns the routing service for this config file, or null if not associated to
	 * a particular routing service
	 */
	public RoutingService getRoutingService() {
		return this.routingService;
	}

	/**
	 * This does nothing until a routing service has been set, because fetchConfig is only created
	 * in addRSActions.
	 */
	public void setConfigFile(File configFile) {
		if(fetchConfig != null) {
			fetchConfig.setFile(configFile);
		}
	}

	/**
	 * Gets if the file edited in this editor is a temp file.
	 */
	public boolean isATempFile() {
		return this.isATempFile;
	}
	/**
	 * Sets if the file edited in this editor is a temp file.
	 * @param isATempFile a truth value
	 */
	public void setIsATempFile(boolean isATempFile) {
		this.isATempFile = isATempFile;
	}

	/**
	 * To allow Save As
	 */
	@Override
	public boolean isSaveAsAllowed() {
		return true;
	}

	/**
	 * Custom override of the XMLMultiPageEditorPart's doSave() method.  We
	 * need a special case to handle differences between saving temporary
	 * XML files and regular files saved to a user's disc.
	 *
	 * Leverages the "isATempFile" status to determine which form of our
	 * normal doSave() to invoke.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		// Temp content goes through Save As so the user picks a location instead of writing back
		// to the temp file; once saved there, the editor is no longer on a temp file.
		if(isATempFile) {
			new SaveConfigurationAsAction().run();
		} else {
			super.doSave(monitor);
		}
		if(fetchConfig != null) {
			// Saving may have changed the editor input, so the fetch command is pointed at the
			// file now being edited. This assumes the input is a FileStoreEditorInput.
			URI fileUri = ((FileStoreEditorInput)getEditorInput()).getURI();
			File file = new File(fileUri); 
			logger.error("is this the 'new' file? : " + file);
			fetchConfig.setFile(file);
		}
	}

	/**
	 * Saves the current content to file.
	 *
	 * @param monitor
	 *            The progress monitor.
	 */
	public void doSaveTempFile(IProgressMonitor monitor) {
		// Writes to the current input even for temp files, bypassing the Save As redirect in
		// doSave.
		super.doSave(monitor);
	}

	/**
	 * Creates our toolbar so we can display the buttons
	 */
	@Override
	protected Composite createPageContainer(Composite parent) {

		Composite composite = super.createPageContainer(parent);

		// Two columns: the vertical toolbar on the left, the editor pages on the right.
		GridLayout layout = new GridLayout(2, false);

		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginBottom = 0;
		layout.marginTop = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;

		layout.horizontalSpacing = 0;

		composite.setLayout(layout);

		composite.pack(true);
		composite.update();

		// The toolbar and its manager must exist before addActions or addRSActions run, or they
		// fail on a null manager.
		toolbar = new ToolBar(composite, SWT.VERTICAL);
		toolBarManager = new ToolBarManager(toolbar);
		//layout the toolbar
		toolbar.setLayoutData(new GridData(SWT.NONE, SWT.FILL, false, true, 1, 1));

		//add actions
		addActions();


		//add the space for the editors
		Composite container = new Composite(composite, SWT.NONE);
		// The editor pages are built in this composite, which takes all space left beside the
		// toolbar.
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		return container;
	}
	
	private void addRSActions() {
		fetchConfig = new FetchConfigurationRemoteServiceCommand(routingService, "refresh.png");
		toolBarManager.add(fetchConfig);
		toolBarManager.add(new SendConfigurationToServiceCommand(routingService, getSite().getWorkbenchWindow(), this));
		toolBarManager.update(true);
		toolbar.pack();
		toolbar.redraw();
	}

	/**
	 * The toolbar action to save this into the XML file
	 */
	public void addActions() {

		// Clears every button, including any routing service commands added earlier.
		toolBarManager.removeAll();
		toolBarManager.add(new SaveConfigurationAction());
		toolBarManager.add(new SaveConfigurationAsAction());

		toolBarManager.update(true);

		toolbar.pack();
		toolbar.redraw();
	}

	private class SaveConfigurationAction extends Action {


		private final String ID = SaveConfigurationAction.class.getName();

		public SaveConfigurationAction() {

			setId(ID);

			// Set the menu text.
			setText("Save");
			setToolTipText("Save");
			setEnabled(true);
			setImageDescriptor(Resources.INSTANCE.getImageDescriptor("file_save.png"));
		}

		public void run() {
			//if it is a temp file - do save as..
			if(isATempFile()) {
				SaveConfigurationAsAction saveConfigurationAsAction = new SaveConfigurationAsAction();
				saveConfigurationAsAction.run();
			} else {
				doSave(null); //"standard" behavior
			}
		}
	}

	private class SaveConfigurationAsAction extends Action {


		private final String ID = SaveConfigurationAsAction.class.getName();

		public SaveConfigurationAsAction() {

			setId(ID);

			// Set the menu text.
			setText("Save As...");
			setToolTipText("Save As...");
			setEnabled(true);
			setImageDescriptor(Resources.INSTANCE.getImageDescriptor("file_save_as.png"));
		}

		public void run() {

			//first - save the old location
			URI fileUri = ((FileStoreEditorInput)getEditorInput()).getURI();
			File file = new File(fileUri); 
			String oldXmlFileName = file.getAbsolutePath();
			doSaveAs();


			//get the new location
			fileUri = ((FileStoreEditorInput)getEditorInput()).getURI();
			file = new File(fileUri); 
			String newXmlFileName = file.getAbsolutePath();
			// later fetches write into the file now being edited, not the old one
			setConfigFile(file);
			// The temp flag is cleared only if the save completed and the path changed, so a
			// cancelled dialog keeps the editor in temp mode.
			if(!isDirty() && !newXmlFileName.equals(oldXmlFileName)) {
				setIsATempFile(false);
			}
		}
	}
}
