/*
 * Base class for workbench views that show a visualization driven by a settings model.
 * Construction creates the model and registers the view with VizViewService; init restores the
 * secondary id and the model from a saved memento, and saveState writes them back as strings.
 * createPartControl fixes the build order for subclasses: their control first, then their
 * selection provider, then the shared context menu and toolbar, and last the binding of the UI to
 * the model. dispose notifies every registered listener, and that is how the service drops the
 * view from its alive list.
 */
package com.lornevex.tools.console.visualization.vizview;

import com.lornevex.tools.console.util.SelectionProviderAdapter;
import com.lornevex.tools.console.visualization.commands.ConfigureVizViewAction;
import com.lornevex.tools.console.visualization.commands.ShowInDataVizPerspectiveAction;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractVizViewConfigSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.SettingsModelXMLUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.jdom.JDOMException;

public abstract class AbstractVizView extends ViewPart implements IVizView {
	
	/**
	 * Memento keys; init reads back exactly what saveState writes under them.
	 */
	private static final String KEY_SECONDARY_ID = "secondaryId";
	private static final String KEY_SETTINGSMODEL = "settingsModel";
	
	public final static String GROUP_ADDITIONS = "additions";
	public final static String GROUP_CONFIGURE = "configure";
	public final static String GROUP_SPECIAL = "special";
	
	/**
	 * Shared by every subclass and never reset, so each new view takes the next number: the first
	 * view constructed gets instanceID 0, the second 1, and so on.
	 */
	private static int instance = 0;	
	private int instanceID;	
	private String secondaryId;
	
	private AbstractVizViewConfigSettingsModel model;
	
	private List<IVizViewListener> vizViewListeners = new CopyOnWriteArrayList<IVizViewListener>();
	
	private Composite mainComposite;
	
	/**
	 * Builds the id from the current System.nanoTime reading as a decimal string, so a reading of
	 * 123456789 gives "123456789".
	 */
	public static synchronized String generateViewSecondaryID() {
		return "" + System.nanoTime();
	}
	
	public AbstractVizView() {
		instanceID = instance;
		instance++;
		// createModel is called from the base constructor, so a subclass implementation runs
		// before that subclass's own field initializers and constructor body and must not rely on
		// them.
		model = createModel();
		
		// Registration adds this view to the service's alive list and attaches a listener that
		// removes it again when dispose runs.
		VizViewService.getInstance().registerVizView(this);
	}
	
	/**
	 * @return the secondaryId of this view
	 */
	public String getSecondaryId() {
		return secondaryId;
	}

	/**
	 * set the secondaryId of this view
	 */
	public void setSecondaryId(String secondaryId) {
		this.secondaryId = secondaryId;
	}
	
	/**
	 * Restores the secondary id and the settings model from the memento, if one is given.
	 */
	public void init(IViewSite site, IMemento memento)
			throws PartInitException {
		super.init(site, memento);
		
		// A null memento means the view opens without saved state, which leaves the secondary id
		// null and the model as createModel built it.
		if (memento != null) {
			setSecondaryId(memento.getString(KEY_SECONDARY_ID));
			String xmlString = memento.getString(KEY_SETTINGSMODEL);
			if (xmlString != null) {
				try {
					// The parsed model is applied to the existing one rather than replacing it, so
					// the model reference held since construction stays the same; if parsing
					// fails, the trace is printed and the defaults remain.
					model.applyChanges((AbstractVizViewConfigSettingsModel) SettingsModelXMLUtil.xmlStringToModel(xmlString));
				} catch (JDOMException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}			
		}
	}
		
	/**
     * Saves the object state within a memento.
     *
     * @param memento a memento to receive the object state
     */
	@Override
    public void saveState(IMemento memento) {  
		super.saveState(memento);
		
		// The model is stored as an XML string so that init can parse it back with
		// SettingsModelXMLUtil.
		memento.putString(KEY_SECONDARY_ID, getSecondaryId());
		memento.putString(KEY_SETTINGSMODEL, SettingsModelXMLUtil.modelToXMLString(getModel(), false));
    }
	
	protected abstract AbstractVizViewConfigSettingsModel createModel();		
	
	protected abstract void bindUIWithModel();
	
	@Override
	public final void createPartControl(Composite parent) {		
		// Kept so that setFocus has a widget to focus; it stays null until this method runs.
		mainComposite = parent;
		
		Control mainControl = doCreatePartControl(parent);
		
		ISelectionProvider selectionProvider = getSelectionProvider();
		SelectionProviderAdapter.adapt(selectionProvider);
		
		// The context menu is attached to the control the subclass returned, so that control must
		// already exist at this point.
		createToolbarAndMenu(mainControl, selectionProvider);
		
		// Binding runs last, after the subclass control, the menu and the toolbar actions are in
		// place.
		bindUIWithModel();
	} 
	
	/**
	 * @return the control created, which also receives the context menu
	 */
	protected abstract Control doCreatePartControl(Composite parent);
	
	protected abstract ISelectionProvider getSelectionProvider();
	
	protected abstract IAction[] createSpecialToolbarActions();
	protected abstract IAction[] createSpecialContextMenuActions();
	
	private void createToolbarAndMenu(Control controlWithMenu, ISelectionProvider selectionProvider)
	{
		MenuManager menuMgr = new MenuManager();
		// With remove-all-when-shown, the menu is emptied before each display, so the listener
		// below rebuilds every group and action each time instead of stacking them on top of the
		// old ones.
		menuMgr.setRemoveAllWhenShown(true);		
		Menu menu = menuMgr.createContextMenu(controlWithMenu);
		controlWithMenu.setMenu(menu);
		
		// These actions and the special menu actions are created once here and reused on every
		// menu rebuild.
		final ConfigureVizViewAction configureVizViewAction = new ConfigureVizViewAction(this);  
		final ShowInDataVizPerspectiveAction showInDataVizPerspectiveAction = new ShowInDataVizPerspectiveAction(this);
		final IAction[] specialMenuActions = createSpecialContextMenuActions();
		
		menuMgr.addMenuListener(new IMenuListener() {
			
			public void menuAboutToShow(final IMenuManager manager) {
				// A null array from the subclass means no special group is added; when the group
				// is present, it comes before the configure and additions groups.
				if (specialMenuActions!=null) {
					menuMgr.add(new Separator(GROUP_SPECIAL));	
					for (final IAction action : specialMenuActions) {
						menuMgr.appendToGroup(GROUP_SPECIAL, action);
					}
				}
				
				menuMgr.add(new Separator(GROUP_CONFIGURE));								
				menuMgr.appendToGroup(GROUP_CONFIGURE, configureVizViewAction);
				
				menuMgr.add(new Separator(GROUP_ADDITIONS));								
				// Only offer to show in the data visualization perspective when not already there
				if (!PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
																.getPerspective()
																.getId()
																.equals("com.lornevex.tools.console.visualization.perspective"))
					{
						menuMgr.appendToGroup(GROUP_ADDITIONS, showInDataVizPerspectiveAction);
					}
			}
		});
		
		// Registering with the site lets workbench menu contributions be added to this menu, tied
		// to the view's selection provider.
		getSite().registerContextMenu(menuMgr, selectionProvider);
		
		IToolBarManager toolbarMgr = getViewSite().getActionBars().getToolBarManager();
		
		// The toolbar holds the subclass's special actions, if there are any, followed by the
		// configure action.
		final IAction[] specialToolbarActions = createSpecialToolbarActions();			
		if (specialToolbarActions!=null) {
			for (final IAction action : specialToolbarActions) {					
				toolbarMgr.add(action);				
			}
		}
		
		toolbarMgr.add(configureVizViewAction);
	}
	
	public String getInstanceID() {
		// Decimal form of the counter value taken at construction, for example "0" for the first
		// view.
		return "" + instanceID;
	}

	public void addListener(IVizViewListener listener) {		
		vizViewListeners.add(listener);
	}

	@Override
	public void dispose() {
		super.dispose();
		
		// Listeners are notified after the part is disposed; the copy-on-write list iterates over
		// a snapshot, so a listener may add or remove listeners during this loop without
		// disturbing it.
		for (final IVizViewListener listener : vizViewListeners) {
			listener.vizViewDisposed(this);
		}
	}

	public void removeListener(IVizViewListener listener) {
		vizViewListeners.remove(listener);
	}
	
	@Override
	public void setFocus() {
		// setFocus can be called before createPartControl has stored the composite, and the null
		// check skips focusing in that case.
		if (mainComposite!=null) {
			mainComposite.setFocus();
		}
	}
	
	/**
	 * @return the configuration model associated with this view
	 */
	public AbstractVizViewConfigSettingsModel getModel() {
		return model;
	}
}
