/*
 * Shows the health of the entity selected elsewhere in the workbench, using either a "no health
 * issues" label or a table of health reasons. createContentPanel stacks both widgets in a
 * StackLayout. selectedEntityModelChange moves a property listener from the previous selection's
 * Health to the current one, updates the title image, and sets the table input. The listener does
 * its widget work through SwtThreadWidgetRunnable. It changes the title image and the top stack
 * control, reading the inherited currentEntityModelSelection and contentPanel.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.health.Health;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.table.health.HealthReasonsTableViewer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

/**
 * A tabbed view that displays the HealthState and the HealthReasons for that
 * health degradation.
 *
 */
public class HealthView extends AbstractLinkedSelectionView {

    /**
     * The view ID is the fully qualified class name.
     */
    public static final String ID = HealthView.class.getName();
    
    private static final String HEALTH_DEFAULT_IMAGE = "healthview.png";
    
    private TableViewer tableViewer;
    private final HealthListener healthListener = new HealthListener();
    
    private StackLayout contentStackLayout;
    private Label noHealthIssuesLabel;
    private Composite tableComposite;
    
    /**
     * Constructor.
     */
    public HealthView() {
        // The title shows the healthy-state image until a selection arrives.
        setTitleImage(Resources.INSTANCE.getImage(HealthState.HEALTHY));
    }

    @Override
    public String getTitleToolTip() {
        return "Displays details about the health of the currently selected entity";
    }
    
    @Override
    protected String getNoSelectionText() {
        return "Select an item in the UI to show its <a>health information</a>.\n" +
                "If an item is selected, then it does not have associated health information.";
    }
    
    @Override
    protected String getHelpContextId() {
        return "com.lornevex.tools.console.HealthView";
    }
    
    @Override
    protected Composite createContentPanel(Composite parent) {
        Composite contentStack = new Composite(parent, SWT.NULL);
        contentStack.setLayoutData(new GridData(GridData.FILL_BOTH));
        contentStackLayout = new StackLayout();
        // A StackLayout displays only its topControl, so the label and the table composite are
        // both built but only one is visible at a time.
        contentStack.setLayout(contentStackLayout);
        
        noHealthIssuesLabel = new Label(contentStack,
                SWT.WRAP);
        noHealthIssuesLabel.setText(
                "There are no health issues with the currently-selected entity.");
        
        tableComposite = new Composite(contentStack, SWT.NULL);
        tableComposite.setLayout(new GridLayout(1, false));
        tableComposite.setBackground(TableColors.getCellBGColor());
        
        HealthReasonsTableViewer healthTableViewer = new HealthReasonsTableViewer(tableComposite, 
                SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        healthTableViewer.getTableViewer().getTable().setLayoutData(
                new GridData(GridData.FILL_BOTH));
        
        createShowingDataFromLabel(tableComposite);
        
        tableViewer = healthTableViewer.getTableViewer();
        PlatformUI.getWorkbench().getHelpSystem().setHelp(
                tableViewer.getTable(),
                getHelpContextId());
        
        // The table is on top until updateContentVisibility picks a control for an actual
        // selection.
        contentStackLayout.topControl = tableComposite;
        return contentStack;
    }
    
    /**
     * Gives the focus to the table control.
     */
    public void setFocus() {
        if (tableViewer != null) {
            tableViewer.getTable().setFocus();
        }
    }
    
    @Override
    protected void selectedEntityModelChange(EntityModel previousSelection, 
                                             EntityModel currentSelection) {
        if (previousSelection != null) {
            // The listener is detached before the disposal check. This way the previous entity
            // stops notifying this view even if the table is already gone.
            previousSelection.getHealth().removePropertyChangeListener("health", healthListener);
        }
        // Skips all widget updates when the content panel has not been built or has been disposed.
        if (tableViewer == null || tableViewer.getTable().isDisposed()) return;
        if (currentSelection != null) {
            setTitleImage(Resources.INSTANCE.getTabImage(currentSelection.getHealth().getState(), true));
            currentSelection.getHealth().addPropertyChangeListener("health", healthListener);
            // updateContentVisibility works from the inherited currentEntityModelSelection field,
            // not from the currentSelection parameter.
            updateContentVisibility();
            showContentPanel();
        } else {
            // With no selection the title falls back to the generic view image and the
            // no-selection label is shown.
            setTitleImage(Resources.INSTANCE.getImage(HEALTH_DEFAULT_IMAGE));
            showNoSelectionLabel();
        }

        // The input is set in both branches. A null selection gives the table a null input.
        tableViewer.setInput(currentSelection);
    }

    /**
     * Updates the content panel visibility.
     */
    private void updateContentVisibility() {
        // A HEALTHY state shows the label, and any other state shows the reasons table.
        // contentPanel.layout() is needed so the StackLayout displays the new topControl.
        if (currentEntityModelSelection != null) {
            if (currentEntityModelSelection.getHealth().getState().equals(HealthState.HEALTHY)) {
                contentStackLayout.topControl = noHealthIssuesLabel;
            } else {
                contentStackLayout.topControl = tableComposite;
            }
            contentPanel.layout();
        }
    }
    
    /**
     * On any health change, updates the title image to the entity's current health state
     * and refreshes the content panel visibility.
     */
    private class HealthListener implements PropertyChangeListener{
        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            new SwtThreadWidgetRunnable(tableViewer.getControl()){
                @Override
                protected void updateWidget() {
                    // The event source is cast to Health, and its state picks the image through
                    // getImage, unlike the getTabImage call used on selection change.
                    setTitleImage(Resources.INSTANCE.getImage(((Health)event.getSource()).getState()));
                    updateContentVisibility();
                }
            };
        }
    }
}
