/*
 * Shows a two-column grid of read-only label/value rows for one ProcessModel, and keeps the values
 * in step with that model. The constructor builds each row with createLabelAndValue, fills it from
 * the model's getter, and registers a listener under the property's name so that later changes
 * rewrite the text. The domain-ID row uses its own listener, which routes the update through
 * SwtThreadWidgetRunnable. Each of the other string and date rows uses a TextUpdater, and these
 * are collected in textUpdaters. unregisterListeners detaches all of them, and it runs both when
 * the parent is disposed and when this composite is disposed.
 */
package com.lornevex.tools.console.views.process;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.util.colors.TextColors;
import com.lornevex.tools.console.utils.DateUtils;
import com.lornevex.tools.console.utils.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ProcessInfo extends Composite {

    protected final Text versionValue;
    protected final Text connectedToDomainsValue;

    private final PropertyChangeListener listChangeListener;

    protected final ProcessModel process;

    /**
     * The four layout and style fields are filled from overridable getters before any row is
     * built, because createLabelAndValue reads them. The single labelGridData instance is shared
     * by every label.
     */
    protected final GridData labelGridData;
    protected final int labelStyle;
    protected final GridData valueGridData;
    protected final int valueStyle;

    protected final Text userNameValue, rtiArchitectureNameValue, executableFilepathValue,
        executableCreationTimeValue, executionTimestampValue;

    /**
     * Holds every updater registered on the model so that unregisterListeners can find them again;
     * it is protected, so subclasses can append to it.
     */
    protected final List<TextUpdater<?>> textUpdaters;

    public ProcessInfo(ProcessModel process, Composite parent, int style) {
        super(parent, style);

        // Detaches the model listeners when the parent goes away, so the model stops calling into
        // disposed widgets; together with dispose(), the removal may run twice.
        parent.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                unregisterListeners();
            }
        });

        this.process = process;

        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        setLayout(layout);

        // These getters are called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialised.
        this.labelGridData = getLabelGridData();
        this.labelStyle = getLabelStyle();
        this.valueGridData = getValueGridData();
        this.valueStyle = getValueStyle();

        this.versionValue = createLabelAndValue("RTI Connext Version:");
        versionValue.setText(process.getProductVersion()
                .toVersionString(process.isRtiConnextMicro()));

        connectedToDomainsValue = createLabelAndValue("Connected to domain IDs:");
        this.listChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // The event's new value is cast without a check; a null value reaches
                // setConnectedDomainIds and shows "N/A".
                @SuppressWarnings("unchecked")
                final SortedSet<Integer> connectedDomainIds =
                    (SortedSet<Integer>) event.getNewValue();
                new SwtThreadWidgetRunnable(connectedToDomainsValue) {
                    @Override
                    protected void updateWidget() {
                        // The text can be disposed between the model firing the event and this
                        // update running, and in that case the update is dropped.
                        if (connectedToDomainsValue.isDisposed()) {
                            return;
                        }
                        setConnectedDomainIds(connectedDomainIds);
                    }
                };
            }
        };
        process.addPropertyChangeListener("connectedDomainIds",
                listChangeListener);
        // Seeds the row from the model's current value, since the listener only reacts to later
        // changes.
        setConnectedDomainIds(process.getConnectedDomainIds());

        // Each block below follows one pattern: create the row, wrap its Text in an updater, keep
        // the updater for later removal, register it under the model property name, then push the
        // current value once.
        textUpdaters = new ArrayList<TextUpdater<?>>();
        {
            userNameValue = createLabelAndValue("User Name:");
            TextUpdater<String> userNameValueUpdater = new TextUpdater<String>(userNameValue);
            textUpdaters.add(userNameValueUpdater);
            process.addPropertyChangeListener("userName",
                    userNameValueUpdater);
            userNameValueUpdater.updateValue(process.getUserName());
        }
        {
            rtiArchitectureNameValue = createLabelAndValue("RTI Architecture Name:");
            TextUpdater<String> rtiArchitectureNameValueUpdater = new TextUpdater<String>(
                    rtiArchitectureNameValue);
            textUpdaters.add(rtiArchitectureNameValueUpdater);
            process.addPropertyChangeListener("rtiArchitecture",
                    rtiArchitectureNameValueUpdater);
            rtiArchitectureNameValueUpdater.updateValue(process.getRtiArchitecture());
        }
        {
            executableFilepathValue = createLabelAndValue("Executable Filepath:");
            TextUpdater<String> executableFilepathValueUpdater = new TextUpdater<String>(
                    executableFilepathValue);
            textUpdaters.add(executableFilepathValueUpdater);
            process.addPropertyChangeListener("executableFilepath",
                    executableFilepathValueUpdater);
            executableFilepathValueUpdater.updateValue(process.getExecutableFilepath());
        }
        {
            executionTimestampValue = createLabelAndValue("Execution Timestamp:");
            // Dates go through DateUtils.formatDate, and a null date shows "N/A" instead of being
            // passed to the formatter.
            TextUpdater<Date> executionTimestampValueUpdater = new TextUpdater<Date>(
                    executionTimestampValue) {
                @Override
                protected String extractValue(Date t) {
                    return t == null ? "N/A" : DateUtils.formatDate(t);
                }
            };
            textUpdaters.add(executionTimestampValueUpdater);
            process.addPropertyChangeListener("executionTimestamp",
                    executionTimestampValueUpdater);
            executionTimestampValueUpdater.updateValue(process.getExecutionTimestamp());
        }
        {
            executableCreationTimeValue = createLabelAndValue("Executable Creation Time:");
            TextUpdater<Date> executableCreationTimeValueUpdater = new TextUpdater<Date>(
                    executableCreationTimeValue) {
                @Override
                protected String extractValue(Date t) {
                    return t == null ? "N/A" : DateUtils.formatDate(t);
                }
            };
            textUpdaters.add(executableCreationTimeValueUpdater);
            process.addPropertyChangeListener("executableCreationDate",
                    executableCreationTimeValueUpdater);
            executableCreationTimeValueUpdater.updateValue(process.getExecutableCreationDate());
        }

    }

    /**
     * A null set shows "N/A"; otherwise the text is whatever StringUtils.collectionToString makes
     * of the sorted set.
     */
    protected void setConnectedDomainIds(SortedSet<Integer> connectedDomainIds) {
        if (connectedDomainIds != null) {
            connectedToDomainsValue.setText(StringUtils.collectionToString(connectedDomainIds));
        } else {
            connectedToDomainsValue.setText("N/A");
        }
    }

    protected GridData getLabelGridData() {
        // The label column does not grab extra width and asks for 200 pixels, so any spare
        // horizontal space goes to the value column, which grabs it.
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        gridData.widthHint = 200;
        return gridData;
    }

    protected GridData getValueGridData() {
        return new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    }

    protected int getLabelStyle() {
        return SWT.TOP;
    }

    protected int getValueStyle() {
        // Values are read-only single-line texts, so users can select them but not edit them.
        return SWT.WRAP | SWT.READ_ONLY | SWT.SINGLE;
    }

    /**
     * Adds two cells, one label and one value, which fill both columns of one grid row; the value
     * starts as "N/A" until a caller sets it.
     */
    protected Text createLabelAndValue(String labelText) {
        CLabel label = new CLabel(this, labelStyle);
        label.setForeground(TextColors.getTitleFGColor());
        label.setText(labelText);
        label.setLayoutData(labelGridData);

        Text value = new Text(this, valueStyle);
        value.setText("N/A");
        value.setBackground(TableColors.getCellBGColor());

        // Both cells use the same help context, so help opens the same page from either one.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(label, "com.lornevex.tools.console.ProcessInformation");
        PlatformUI.getWorkbench().getHelpSystem().setHelp(value, "com.lornevex.tools.console.ProcessInformation");

        return value;
    }

    /**
     * Removes the domain-ID listener under its own name, and each collected updater under the
     * fixed list of property names below.
     */
    protected void unregisterListeners() {
        process.removePropertyChangeListener("connectedDomainIds", listChangeListener);
        for (TextUpdater<?> textUpdater: textUpdaters) {
            // The updaters were registered with property names, so each is removed under every
            // name used here and in the subclasses; removing one under a name it was not
            // registered for is harmless.
            for (String propertyName : new String[] {"userName", "rtiArchitecture",
                    "executableFilepath", "executionTimestamp", "executableCreationDate", "data",
                    "info", "entityStatus", "name", "config", "event", "periodic"}) {
                process.removePropertyChangeListener(propertyName, textUpdater);
            }
        }
    }

    @Override
    public void dispose() {
        unregisterListeners();
        super.dispose();
    }

}
