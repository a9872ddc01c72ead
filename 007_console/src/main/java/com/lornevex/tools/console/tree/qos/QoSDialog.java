/*
 * Shows a set of QoS values in a resizable dialog, with one tab per entity kind and a
 * QosTreeViewer in each tab for that kind's Qos. Tabs follow tabOrder and take their captions from
 * tabTitles. Kinds that are absent from the QoS map get no tab. setTabOrder and setTabTitles only
 * take effect if called before the dialog area is created, since createDialogArea reads both
 * fields at that point. One expand action and one collapse action on a toolbar are pointed at the
 * viewer of whichever tab is selected.
 */
package com.lornevex.tools.console.tree.qos;

import com.lornevex.dds.infrastructure.Qos;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.utils.ui.CollapseTreeAction;
import com.lornevex.tools.console.utils.ui.ExpandTreeAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.ToolBar;

public class QoSDialog extends Dialog {

    /**
     * Default tab sequence covering the six entity kinds that DEFAULT_QOS_TAB_TITLES names; the
     * constructor checks this match by comparing sizes.
     */
    private static final List<EntityKind> DEFAULT_QOS_TAB_ORDER = Arrays.asList(
        EntityKind.DATA_READER,
        EntityKind.DATA_WRITER,
          EntityKind.DOMAIN_TOPIC,
        EntityKind.SUBSCRIBER,
        EntityKind.PUBLISHER,
          EntityKind.DOMAIN_PARTICIPANT
    );

    /**
     * Captions per entity kind. Insertion order here does not affect the tabs, whose order comes
     * from the tab order list.
     */
    private static final Map<EntityKind, String> DEFAULT_QOS_TAB_TITLES =
        new LinkedHashMap<EntityKind, String>();

    static {
        DEFAULT_QOS_TAB_TITLES.put(
            EntityKind.DATA_READER,
            "Data Reader QoS");
        DEFAULT_QOS_TAB_TITLES.put(
            EntityKind.DATA_WRITER,
            "Data Writer QoS");
        DEFAULT_QOS_TAB_TITLES.put(
            EntityKind.SUBSCRIBER,
            "Subscriber QoS");
        DEFAULT_QOS_TAB_TITLES.put(
            EntityKind.PUBLISHER,
            "Publisher QoS");
        DEFAULT_QOS_TAB_TITLES.put(
            EntityKind.DOMAIN_TOPIC,
            "Topic QoS");
        DEFAULT_QOS_TAB_TITLES.put(
            EntityKind.DOMAIN_PARTICIPANT,
            "DomainParticipant QoS");
    }

    private String title;
    private List<EntityKind> tabOrder;
    private Map<EntityKind, String> tabTitles;
    /**
     * The caller's map, kept by reference; only kinds that are keys here produce tabs.
     */
    private final Map<EntityKind, Qos> qoses;

    public QoSDialog(
        final Shell parentShell,
        final String title,
        final Map<EntityKind, Qos> qoses) {

        super(parentShell);
        setShellStyle(getShellStyle() | SWT.RESIZE);

        this.title = title;
        this.tabOrder = new ArrayList<EntityKind>(DEFAULT_QOS_TAB_ORDER);
        this.qoses = qoses;
        // Defensive copy
        this.tabTitles = new HashMap<EntityKind, String>(DEFAULT_QOS_TAB_TITLES);

        // These asserts run after the fields are assigned; the QoS map may hold fewer kinds than
        // the tab order.
        assert this.tabOrder.size() == this.tabTitles.size();
        assert this.tabOrder.size() >= qoses.size();
    }

    /**
     * Replaces the contents of the dialog's own list rather than keeping the caller's list, so
     * later changes to the argument do not affect the dialog.
     */
    public void setTabOrder(final List<EntityKind> tabOrder) {
        this.tabOrder.clear();
        this.tabOrder.addAll(tabOrder);
    }

    /**
     * Replaces every caption. Each kind that will get a tab needs an entry here, because its
     * caption is looked up by kind.
     */
    public void setTabTitles(final Map<EntityKind, String> tabTitles) {
        this.tabTitles.clear();
        this.tabTitles.putAll(tabTitles);
    }

    @Override
    protected void configureShell(
        final Shell newShell) {

        super.configureShell(newShell);
        newShell.setText(this.title);
    }

    @Override
    protected Control createDialogArea(
        final Composite parent) {

        final Composite composite = (Composite) super.createDialogArea(parent);

        final GridLayout layout = (GridLayout) composite.getLayout();
        // Removes the vertical gap the grid layout would otherwise put between the tab folder and
        // the toolbar below it.
        layout.verticalSpacing = 0;

        final TabFolder tabFolder = new TabFolder(composite, SWT.NONE);
        tabFolder.setLayoutData(new GridData(
            SWT.FILL,
            SWT.FILL,
            true,
            true));

        // Both actions start with no viewer. The loop binds them to the first tab's viewer, and
        // the selection listener rebinds them when the tab changes.
        final ExpandTreeAction expandTreeAction = new ExpandTreeAction(
            null);
        final CollapseTreeAction collapseTreeAction = new CollapseTreeAction(
            null);

        // Viewers are added in the same order as the tabs, and only for kinds that get a tab, so
        // list index i holds the viewer of tab i. The selection listener relies on this.
        final List<QosTreeViewer> qosViewers =
            new ArrayList<QosTreeViewer>();

        boolean first = true;
        for (final EntityKind kind : this.tabOrder) {
            if (!this.qoses.containsKey(kind)) {
                continue;
            }

            final TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
            tabItem.setText(this.tabTitles.get(kind));

            final Composite tabArea = new Composite(tabFolder, SWT.NONE);
            tabItem.setControl(tabArea);
            tabArea.setLayout(new FillLayout());

            final QosTreeViewer qosViewer = new QosTreeViewer(
                tabArea,
                SWT.FULL_SELECTION,
                SWT.NONE);
            qosViewer.setInput(this.qoses.get(kind));
            qosViewers.add(qosViewer);

            // Binds the actions to the first created tab's viewer until the user switches tabs.
            if (first) {
                expandTreeAction.setTreeViewer(
                    qosViewer.getTreeViewer());
                collapseTreeAction.setTreeViewer(
                    qosViewer.getTreeViewer());
            }
            first = false;
        }

        tabFolder.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(
                final SelectionEvent e) {

                // The index of the selected tab is used directly as the index into qosViewers to
                // find that tab's viewer.
                final TreeViewer treeViewer = qosViewers.get(
                    tabFolder.getSelectionIndex()).getTreeViewer();

                expandTreeAction.setTreeViewer(treeViewer);
                collapseTreeAction.setTreeViewer(treeViewer);
            }
        });

        final ToolBarManager toolBarManager = new ToolBarManager(
           new ToolBar(composite, SWT.FLAT | SWT.RIGHT));
        toolBarManager.getControl().setLayoutData(
            new GridData(SWT.LEFT, SWT.TOP, false, false));
        toolBarManager.add(expandTreeAction);
        toolBarManager.add(collapseTreeAction);
        // update(true) creates the tool items for the added actions before pack sizes the toolbar
        // to fit them.
        toolBarManager.update(true);
        toolBarManager.getControl().pack();

        return composite;
    }

    @Override
    protected void createButtonsForButtonBar(
        final Composite parent) {

        // Only an OK button is created, and it is marked as the default button.
        createButton(parent, IDialogConstants.OK_ID,
            IDialogConstants.OK_LABEL, true);
    }
}
