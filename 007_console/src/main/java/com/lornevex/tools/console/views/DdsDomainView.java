/*
 * Editor part that shows one DdsDomain as a graph beside a side panel in a horizontal sash. init
 * accepts only an EntityModelEditorInput wrapping a DdsDomain, stores that domain and titles the
 * tab with its domain id. createPartControl then builds the graph panel from the stored domain, so
 * init must run first. Nothing is ever saved: the save methods do nothing and the part never
 * reports itself dirty.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.graph.systemview.DomainViewGraph;
import com.lornevex.tools.console.graph.systemview.sidepanel.SystemViewSidePanel;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

public class DdsDomainView extends EditorPart {

	public static String ID = DdsDomainView.class.getName();

	/**
	 * Set in init and used for the title, the image, the graph and the side panel; null before
	 * init.
	 */
	protected DdsDomain domain;
	protected Composite uiArea;
	protected DomainViewGraph graph;


	private String getTitleText() {
		return "Domain " + domain.getDomainId();
	}

	public DdsDomainView() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		// No-op
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#doSaveAs()
	 */
	public void doSaveAs() {
		// No-op
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {

		// The site is set before the input checks, so it is already in place if init throws.
		setSite(site);

		// Throwing PartInitException here stops the editor from opening with an input it cannot
		// show.
		if (!(input instanceof EntityModelEditorInput)) {
			throw new PartInitException("This editor does not accept inputs of type " + input.getClass().getName()
				+ ", it only accepts inputs of type " + EntityModelEditorInput.class.getName());
		}

		// Get the DdsDomain
		EntityModel entityModel = ((EntityModelEditorInput) input).getEntityModel();

		if (!(entityModel instanceof DdsDomain)) {
			throw new PartInitException("This editor cannot handle input of type: " + entityModel.getClass());
		}

		domain = (DdsDomain) entityModel;

		setInput(input);

		setPartName(getTitleText());
		setTitleImage(Resources.INSTANCE.getUndecoratedImage(domain, false));
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#isDirty()
	 */
	public boolean isDirty() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {

		// The same help context is attached to parent, uiArea and the graph composite, so help
		// resolves to one topic across the editor.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, getHelpContext());

		uiArea = new Composite(parent, SWT.BORDER);
		uiArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(uiArea, getHelpContext());

		GridLayout uiAreaLayout = new GridLayout(1, false);
		uiArea.setLayout(uiAreaLayout);
		uiArea.setBackgroundMode(1048576);

		buildDdsDomainGraphPanel(uiArea);
	}

	protected String getHelpContext() {
		return "com.lornevex.tools.console.ProcessEditor";
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {

	}

	/**
	 * @param parent
	 */
	protected void buildDdsDomainGraphPanel(Composite parent) {

		Composite viewComposite = new Composite(parent, SWT.NONE);
		viewComposite.setLayout(new FillLayout());
		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewComposite, getHelpContext());

		viewComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Order here: the graph is created, given the sash through initializeComposite, given the
		// side panel, and only then initialized.
		graph = new DomainViewGraph(domain, this);

		SashForm graphContainerComposite = new SashForm(viewComposite, SWT.HORIZONTAL);

		graph.initializeComposite(graphContainerComposite, "Domain view");

		final SystemViewSidePanel sidePanel = new SystemViewSidePanel(graphContainerComposite, 4, domain, graph);

		// The side panel is told its size on every resize and once right away, so it starts from
		// its size at creation instead of waiting for the first resize.
		sidePanel.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				sidePanel.notifySizeChange(sidePanel.getSize().x, sidePanel.getSize().y);
			}
		});
		sidePanel.notifySizeChange(sidePanel.getSize().x, sidePanel.getSize().y);
		graph.setSystemViewSidePanel(sidePanel);

		graph.initializeGraph();
		SelectionProviderAdapter.adapt(graph);
		// With weights 2 and 1, the sash's first child gets two thirds of the width and the side
		// panel, created after it, one third.
		graphContainerComposite.setWeights(new int[] { 2, 1 });

	}

	/**
	 * Closes this editor.
	 */
	public void closeDdsDomainView() {

		// Must interact with widgets on the SWT thread.
		new SwtThreadWidgetRunnable() {
			protected void updateWidget() {

				// Passing false closes without saving, which matches isDirty always returning
				// false.
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeEditor(DdsDomainView.this,
					false);
			}
		};
	}
}
