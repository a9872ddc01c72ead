package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.SelectionUtils;
import com.lornevex.tools.console.utils.ui.selection.SelectionListener;
import com.lornevex.tools.console.utils.ui.selection.SelectionManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * A view that shows details of the entity selected anywhere in the console (SelectionManager).
 * It shows either its content panel or, when nothing it can show is selected, a text with links
 * to the help. While unlinked (toolbar toggle), it keeps showing the entity it had.
 */
public abstract class AbstractLinkedSelectionView extends ViewPart implements SelectionListener {

    protected Composite stackComposite;
    protected Composite contentPanel;
    protected boolean linked = true;
    protected EntityModel currentEntityModelSelection;

    private StackLayout stackLayout;
    private Link noSelectionLink;
    private final List<Label> showingDataFromLabels = new ArrayList<>();

    /**
     * @return the text shown when nothing is selected; <a> parts are links.
     */
    protected abstract String getNoSelectionText();

    protected abstract String getHelpContextId();

    /**
     * Creates the content panel as a child of parent (the stack composite).
     */
    protected abstract Composite createContentPanel(Composite parent);

    /**
     * Called when the selected entity changes (either may be null).
     */
    protected abstract void selectedEntityModelChange(EntityModel previousSelection, EntityModel currentSelection);

    @Override
    public void createPartControl(Composite parent) {
        stackComposite = new Composite(parent, SWT.NONE);
        stackLayout = new StackLayout();
        stackComposite.setLayout(stackLayout);

        noSelectionLink = new Link(stackComposite, SWT.WRAP);
        noSelectionLink.setText(getNoSelectionText());
        noSelectionLink.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                noSelectionLinkSelected(e);
            }
        });

        contentPanel = createContentPanel(stackComposite);
        stackLayout.topControl = noSelectionLink;
        PlatformUI.getWorkbench().getHelpSystem().setHelp(stackComposite, getHelpContextId());

        Action linkAction = new Action("Link with Selection", IAction.AS_CHECK_BOX) {
            @Override
            public void run() {
                linked = isChecked();
                if (linked) {
                    selectionChanged(SelectionManager.INSTANCE.getCurrentSelection(),
                            SelectionManager.INSTANCE.getCurrentMemento());
                }
            }
        };
        linkAction.setToolTipText("Follow the current selection");
        linkAction.setChecked(linked);
        getViewSite().getActionBars().getToolBarManager().add(linkAction);

        SelectionManager.INSTANCE.addListener(this, true);
    }

    /**
     * A link of the no-selection text was clicked: shows the help of this view.
     */
    protected void noSelectionLinkSelected(SelectionEvent event) {
        PlatformUI.getWorkbench().getHelpSystem().displayHelp(getHelpContextId());
    }

    /**
     * Adds, at the bottom of the content, a label naming the entity the data comes from.
     */
    protected void createShowingDataFromLabel(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        showingDataFromLabels.add(label);
        updateShowingDataFromLabels();
    }

    private void updateShowingDataFromLabels() {
        String text = currentEntityModelSelection == null ? ""
                : "Showing data from: " + currentEntityModelSelection.getName();
        for (Label label : showingDataFromLabels) {
            if (!label.isDisposed()) {
                label.setText(text);
                label.getParent().layout();
            }
        }
    }

    protected void showContentPanel() {
        showTop(contentPanel);
    }

    protected void showNoSelectionLabel() {
        showTop(noSelectionLink);
    }

    private void showTop(org.eclipse.swt.widgets.Control control) {
        if (stackComposite == null || stackComposite.isDisposed() || control == null) {
            return;
        }
        stackLayout.topControl = control;
        stackComposite.layout();
    }

    @Override
    public void selectionChanged(Object selection, Object memento) {
        if (!linked || stackComposite == null || stackComposite.isDisposed()) {
            return;
        }
        EntityModel newSelection = SelectionUtils.extractEntityModel(selection);
        if (newSelection == currentEntityModelSelection) {
            return;
        }
        EntityModel previousSelection = currentEntityModelSelection;
        currentEntityModelSelection = newSelection;
        updateShowingDataFromLabels();
        selectedEntityModelChange(previousSelection, newSelection);
    }

    @Override
    public void dispose() {
        SelectionManager.INSTANCE.removeListener(this);
        super.dispose();
    }
}
