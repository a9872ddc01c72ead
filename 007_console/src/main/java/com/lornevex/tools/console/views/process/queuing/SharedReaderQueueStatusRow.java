package com.lornevex.tools.console.views.process.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;

/**
 * One metric row of the status table: a header, a value and a change label, whose backgrounds
 * follow the health state the subclass reports.
 */
public abstract class SharedReaderQueueStatusRow {
	/**
	 * Default figure background, used to restore a row's colour when it returns to healthy.
	 */
	protected static final Color STANDARD_BG = new Figure().getBackgroundColor();
	protected SharedReaderQueueStatus status;
	protected final Label rowHeader;
	protected final Label valueLabel;
	protected final Label changeLabel;
	/**
	 * Constructor.
	 * @param table frame to which this row will be added.
	 * @param rowTitle row title
	 */
	public SharedReaderQueueStatusRow(Figure table, String rowTitle) {

		rowHeader = new Label(rowTitle);
		rowHeader.setFont(Resources.INSTANCE.getTableHeaderFont());
		rowHeader.setOpaque(true);
		rowHeader.setBackgroundColor(ColorConstants.lightGray);
		// The three labels are added in column order, so the table's three-column grid lays each
		// row out as header, value, change.
		table.add(rowHeader);

		valueLabel = new Label();
		valueLabel.setOpaque(true);
		table.add(valueLabel);

		changeLabel = new Label();
		changeLabel.setOpaque(true);
		table.add(changeLabel);
	}

	/**
	 * Subclasses read status through the field, so it must be stored before the getters run. With
	 * a null status the text becomes "N/A" and the state getters are skipped, so both cells show
	 * as healthy.
	 */
	public void updateSharedReaderQueueStatus(SharedReaderQueueStatus status){
		this.status = status;
		valueLabel.setText(getValue());
		switch (status == null ? HealthState.HEALTHY : getValueState()) {
			case HEALTHY:
				valueLabel.setBackgroundColor(STANDARD_BG);
				break;
			case WARNING:
				valueLabel.setBackgroundColor(ColorConstants.yellow);
				break;
			case ERROR:
				valueLabel.setBackgroundColor(ColorConstants.red);
				break;
		}
		changeLabel.setText(getChange());
		switch (status == null ? HealthState.HEALTHY : getChangeState()) {
			case HEALTHY:
				changeLabel.setBackgroundColor(STANDARD_BG);
				break;
			case WARNING:
				changeLabel.setBackgroundColor(ColorConstants.yellow);
				break;
			case ERROR:
				changeLabel.setBackgroundColor(ColorConstants.red);
				break;

		}
	}

	public String getValue() {
		// Null status, before the first sample arrives, is shown as "N/A" instead of a number.
		return (status == null ? "N/A" : NumberUtils.format(extractValue()));
	}

	public abstract double extractValue();

	public String getChange() {
		return (status == null ? "N/A" : NumberUtils.format(extractChange()));
	}

	public abstract double extractChange();

	/**
	 * The row header that has already been added to the table Figure. The displayed text may be
	 * changed but the widget itself may not be replaced (i.e. in order to change its display
	 * attributes).
	 * @return the row header
	 */
	public Label getRowHeader() {
		return rowHeader;
	}

	/**
	 * The "value" component of the row that has already been added to the table Figure. The
	 * displayed text may be changed but the widget itself may not be replaced (i.e. in order to
	 * change its display attributes).
	 * @return the value component of the row
	 */
	public Label getValueLabel() {
		return valueLabel;
	}

	/**
	 * The "change" component of the row that has already been added to the table Figure. The
	 * displayed text may be changed but the widget itself may not be replaced (i.e. in order to
	 * change its display attributes).
	 * @return the change component of the row
	 */
	public Label getChangeLabel() {
		return changeLabel;
	}

	/**
	 * Set the "value" component background to indicate the level of health represented
	 * by the value.
	 * @return the appropriate health state for the primary (should be a good judgement of
	 * the semantic of the value) column. Defaults to healthy.
	 */
	public HealthState getValueState() {
		return HealthState.HEALTHY;
	}

	/**
	 * Set the "change" component background to indicate the level of health represented
	 * by the change value.
	 * @return the appropriate health state for the change column. Defaults to healthy.
	 */
	public HealthState getChangeState() {
		return HealthState.HEALTHY;
	}

}
