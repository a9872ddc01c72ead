/*
 * Builds a two-column panel of label and read-only value pairs describing one process, and keeps
 * it current by listening to the process model. Each row comes from createLabelAndValue and starts
 * as N/A. A ListEventListener rewrites the domain ID row when the connected-domains list changes.
 * Each scalar property has a TextUpdater that is registered as a property listener and primed with
 * the current value. The updaters are collected so a single dispose listener can detach them all,
 * together with the list listener. The version row is filled once and does not track later
 * changes.
 */
package com.lornevex.tools.console.editors.process;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.utils.ProductVersionUtils;
import com.lornevex.tools.console.util.DateUtils;
import com.lornevex.tools.console.util.StringUtils;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TextColors;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

	protected final ProcessModel process;

	/**
	 * Kept in a field so the same instance can be removed from the domain ID list on dispose.
	 */
	private final ListEventListener<Integer> listChangeListener;

	/**
	 * Read once from the overridable getters, then applied by createLabelAndValue to every row.
	 */
	protected final GridData labelGridData;
	protected final int labelStyle;
	protected final GridData valueGridData;
	protected final int valueStyle;
	
	protected final Text versionValue;
	protected final Text connectedToDomainsValue;
	protected final Text userNameValue;
	protected final Text rtiArchitectureNameValue;
	protected final Text executableFilepathValue;
	protected final Text executableCreationTimeValue;
	protected final Text executionTimestampValue;

	/**
	 * Holds each TextUpdater registered as a property listener, so that the dispose listener can
	 * unregister each one.
	 */
	protected final List<TextUpdater<?>> textUpdaters;

	public ProcessInfo(ProcessModel process, Composite parent, int style) {
		super(parent, style);

		this.process = process;

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		setLayout(layout);

		// These four calls must come before the first createLabelAndValue, which reads the fields.
		// They run inside the superclass constructor, before subclass fields are initialised, so
		// overrides should return constants.
		this.labelGridData = getLabelGridData();
		this.labelStyle = getLabelStyle();
		this.valueGridData = getValueGridData();
		this.valueStyle = getValueStyle();
		
		this.versionValue = createLabelAndValue("RTI Connext Version:");
		// Set once from the model; no listener is added for it, so a later version change is not
		// shown.
		this.versionValue.setText(ProductVersionUtils.formatToSimpleForm(process.getProductVersion()));

		this.connectedToDomainsValue = createLabelAndValue("Connected to domain IDs:");
		this.listChangeListener = new ListEventListener<Integer>() {
			public void listChanged(ListEvent<Integer> listChanges) {
				new SwtThreadWidgetRunnable(connectedToDomainsValue) {
					protected void updateWidget() {
						EventList<Integer> connectedDomainIds = process.getConnectedDomainIds();
						// The text may already be disposed when this runs, so it is checked before
						// writing.
						if (connectedToDomainsValue.isDisposed()) {
							return;
						}
						// A null list from the model shows N/A; otherwise the IDs are joined by
						// StringUtils.collectionToString.
						if (connectedDomainIds != null) {
							connectedToDomainsValue.setText(StringUtils
									.collectionToString(connectedDomainIds));
						} else {
							connectedToDomainsValue.setText("N/A");
						}
					}
				};
			}
		};
		process.getConnectedDomainIds().addListEventListener(
				this.listChangeListener);
		// Called once with null to fill the row with the current IDs; the body never reads the
		// event, so null is accepted.
		this.listChangeListener.listChanged(null);

		this.textUpdaters = new ArrayList<TextUpdater<?>>();

		this.userNameValue = createLabelAndValue("User Name:");
		// Each updater listens to one named property and is also called directly, so the row shows
		// the current value before any change event arrives.
		TextUpdater<String> userNameValueUpdater = new TextUpdater<String>(this.userNameValue);
		this.textUpdaters.add(userNameValueUpdater);
		process.addPropertyChangeListener("userName", userNameValueUpdater);
		userNameValueUpdater.updateValue(process.getUserName());
		
		this.rtiArchitectureNameValue = createLabelAndValue("RTI Architecture Name:");
		TextUpdater<String> rtiArchitectureNameValueUpdater = new TextUpdater<String>(this.rtiArchitectureNameValue);
		this.textUpdaters.add(rtiArchitectureNameValueUpdater);
		process.addPropertyChangeListener("rtiArchitecture", rtiArchitectureNameValueUpdater);
		rtiArchitectureNameValueUpdater.updateValue(process.getRtiArchitecture());
		
		this.executableFilepathValue = createLabelAndValue("Executable Filepath:");
		TextUpdater<String> executableFilepathValueUpdater = new TextUpdater<String>(this.executableFilepathValue);
		this.textUpdaters.add(executableFilepathValueUpdater);
		process.addPropertyChangeListener("executableFilepath", executableFilepathValueUpdater);
		executableFilepathValueUpdater.updateValue(process.getExecutableFilepath());

		this.executionTimestampValue = createLabelAndValue("Execution Timestamp:");
		TextUpdater<Date> executionTimestampValueUpdater = new TextUpdater<Date>(this.executionTimestampValue) {
			// Dates need their own conversion: null shows N/A, and any other value goes through
			// DateUtils.formatDate.
			protected String extractValue(Date t) {
				return t == null ? "N/A" : DateUtils.formatDate(t);
			}
		};
		this.textUpdaters.add(executionTimestampValueUpdater);
		process.addPropertyChangeListener("executionTimestamp", executionTimestampValueUpdater);
		executionTimestampValueUpdater.updateValue(process.getExecutionTimestamp());

		this.executableCreationTimeValue = createLabelAndValue("Executable Creation Time:");
		TextUpdater<Date> executableCreationTimeValueUpdater = new TextUpdater<Date>(this.executableCreationTimeValue) {
			protected String extractValue(Date t) {
				return t == null ? "N/A" : DateUtils.formatDate(t);
			}
		};
		this.textUpdaters.add(executableCreationTimeValueUpdater);
		// The listener must use the model's property name, executableCreationDate, even though the
		// row and field call it creation time.
		process.addPropertyChangeListener("executableCreationDate", executableCreationTimeValueUpdater);
		executableCreationTimeValueUpdater.updateValue(process.getExecutableCreationDate());

		// A dispose listener, not a dispose override, so the listeners are also removed when the
		// parent (the editor) is disposed, which does not call this composite's dispose.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// Detaches the list listener and every collected updater. An updater that is not
				// added to textUpdaters would stay attached to the process.
				process.getConnectedDomainIds().removeListEventListener(listChangeListener);
				for (TextUpdater<?> textUpdater : textUpdaters) {
					process.removePropertyChangeListener(textUpdater);
				}
			}
		});
	}
	
	protected GridData getLabelGridData() {
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		// A fixed 200-pixel width hint keeps the value column aligned across rows.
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
		// Single-line and read-only: the value can be selected and copied but not edited.
		return  SWT.SINGLE | SWT.READ_ONLY | SWT.WRAP;
	}
	
	/**
	 * Adds one label and one value to the two-column grid, so each call fills exactly one row. The
	 * value reads N/A until a listener writes it.
	 */
	protected Text createLabelAndValue(String labelText) {
		CLabel label = new CLabel(this, this.labelStyle);
		label.setForeground(TextColors.getTitleFGColor());
		label.setText(labelText);
		label.setLayoutData(this.labelGridData);
		Text value = new Text(this, this.valueStyle);
		value.setText("N/A");
		value.setLayoutData(this.valueGridData);
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(label, "com.lornevex.tools.console.ProcessInformation");
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(value, "com.lornevex.tools.console.ProcessInformation");
		return value;
	}

}
