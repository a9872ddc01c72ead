/*
 * Holds the settings of one time chart trace as named properties registered in createProperties,
 * each with a display label and numeric or enum arguments. Every getter and setter reads or writes
 * one of those properties through the base class by its PROP_ key and casts the stored value. The
 * side panel's check listener changes only the visible property, and it uses getSignal for
 * tooltips. isUsedWithJfaceDataBinding and getTypeId return fixed answers.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.utils.ui.RGBColors;
import com.lornevex.tools.console.visualization.settingproperties.BooleanProperty;
import com.lornevex.tools.console.visualization.settingproperties.ColorProperty;
import com.lornevex.tools.console.visualization.settingproperties.EnumProperty;
import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.SettingsModelProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSignalSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.DDSSignalSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.TimestampType;

import org.eclipse.nebula.visualization.xygraph.figures.Trace;
import org.eclipse.nebula.visualization.xygraph.figures.Trace.PointStyle;
import org.eclipse.nebula.visualization.xygraph.figures.Trace.TraceType;
import org.eclipse.swt.graphics.RGB;

public class TimeChartTraceSettingsModel extends AbstractSettingsModel {

	/**
	 * getTypeId returns this full class name string.
	 */
	private static final String TYPE_ID = "com.lornevex.tools.console.visualization.views.timechart.TimeChartTraceSettingsModel";
	/**
	 * These keys link each addProperty call to its accessor pair, so a getter and setter must use
	 * the same key that createProperties registers.
	 */
	public static final String PROP_SIGNAL = "signal";
	public static final String PROP_TRACE_NAME = "traceName";
	public static final String PROP_TIMESTAMP = "timestamp";
	public static final String PROP_Y_AXIS = "yaxis";
	public static final String PROP_TRACE_COLOR = "traceColor";
	public static final String PROP_TRACE_TYPE = "traceType";
	public static final String PROP_LINE_WIDTH = "lineWidth";
	public static final String PROP_POINT_STYLE = "pointStyle";
	public static final String PROP_POINT_SIZE = "pointSize";
	public static final String PROP_VISIBLE = "visible";
	public static final String PROP_IN_MEMORY_BUFFER_SIZE = "inMemoryBufferSize";
	public static final String PROP_ON_DISK_BUFFER_SIZE = "onDiskBufferSize";

	@Override
	protected void createProperties() {
		// The signal is itself a nested settings model. Each trace model gets its own new
		// DDSSignalSettingsModel instance, which getSignal returns cast to
		// AbstractSignalSettingsModel.
		addProperty(new SettingsModelProperty(PROP_SIGNAL, new DDSSignalSettingsModel(), this, "Signal"));
		addProperty(new StringProperty(PROP_TRACE_NAME, "Trace", this, "Trace Name", null));
		addProperty(new EnumProperty(PROP_TIMESTAMP, TimestampType.values(), TimestampType.RECEPTION_TIME, TimestampType.stringValues(), this,
				"Timestamp"));
		// The Y axis is stored as an Integer, not as an Axis reference; the view resolves it into
		// an axis.
		addProperty(new IntegerProperty(PROP_Y_AXIS, 0, 100, 0, 1, this, "Y Axis"));
		addProperty(new ColorProperty(PROP_TRACE_COLOR, RGBColors.RED, this, "Trace Color"));
		// Trace type and point style reuse the chart library's enums, with their stringValues as
		// the choices shown.
		addProperty(new EnumProperty(PROP_TRACE_TYPE, TraceType.values(), TraceType.SOLID_LINE, TraceType.stringValues(), this, "Trace Type"));
		addProperty(new IntegerProperty(PROP_LINE_WIDTH, 1, 100, 0, 1, this, "Line Width"));
		addProperty(new EnumProperty(PROP_POINT_STYLE, PointStyle.values(), PointStyle.POINT, PointStyle.stringValues(), this, "Point Style"));
		addProperty(new IntegerProperty(PROP_POINT_SIZE, 3, 100, 0, 1, this, "Point Size"));
		// The label of the in-memory size is "Plot Buffer Size" and the label of the on-disk size
		// is "History Depth". The on-disk property allows values up to Integer.MAX_VALUE.
		addProperty(new IntegerProperty(PROP_IN_MEMORY_BUFFER_SIZE, 2500, 1000000, 1, 100, this, "Plot Buffer Size"));
		addProperty(new IntegerProperty(PROP_ON_DISK_BUFFER_SIZE, 1000000, Integer.MAX_VALUE, 0, 1000, this, "History Depth"));
		// This is the flag that the legend tree's checkboxes toggle through setVisible.
		addProperty(new BooleanProperty(PROP_VISIBLE, true, this, "Visible"));
	}

	public void setTraceName(String name) {
		setPropertyValue(PROP_TRACE_NAME, name);
	}

	public String getTraceName() {
		return (String) getPropertyValue(PROP_TRACE_NAME);
	}

	public void setTimestamp(TimestampType timestampType) {
		setPropertyValue(PROP_TIMESTAMP, timestampType);
	}

	public TimestampType getTimestamp() {
		return (TimestampType) getPropertyValue(PROP_TIMESTAMP);
	}

	/**
	 * The value is passed boxed, so a null reaches the property unchanged.
	 */
	public void setYaxis(Integer value) {
		setPropertyValue(PROP_Y_AXIS, value);
	}

	public Integer getYaxis() {
		return (Integer) getPropertyValue(PROP_Y_AXIS);
	}

	/**
	 * The cast throws ClassCastException if some other kind of value was stored under PROP_SIGNAL.
	 */
	public AbstractSignalSettingsModel getSignal() {
		return (AbstractSignalSettingsModel) getPropertyValue(PROP_SIGNAL);
	}

	public void setSignal(AbstractSignalSettingsModel signalModel) {
		setPropertyValue(PROP_SIGNAL, signalModel);
	}

	public void setTraceColor(RGB value) {
		setPropertyValue(PROP_TRACE_COLOR, value);
	}

	public RGB getTraceColor() {
		return (RGB) getPropertyValue(PROP_TRACE_COLOR);
	}

	public void setTraceType(Trace.TraceType value) {
		setPropertyValue(PROP_TRACE_TYPE, value);
	}

	public Trace.TraceType getTraceType() {
		return (Trace.TraceType) getPropertyValue(PROP_TRACE_TYPE);
	}

	public void setLineWidth(Integer value) {
		setPropertyValue(PROP_LINE_WIDTH, value);
	}

	public Integer getLineWidth() {
		return (Integer) getPropertyValue(PROP_LINE_WIDTH);
	}

	public void setPointStyle(Trace.PointStyle value) {
		setPropertyValue(PROP_POINT_STYLE, value);
	}

	public Trace.PointStyle getPointStyle() {
		return (Trace.PointStyle) getPropertyValue(PROP_POINT_STYLE);
	}

	public void setPointSize(Integer value) {
		setPropertyValue(PROP_POINT_SIZE, value);
	}

	public Integer getPointSize() {
		return (Integer) getPropertyValue(PROP_POINT_SIZE);
	}

	/**
	 * The boolean is autoboxed to Boolean before it is stored.
	 */
	public void setVisible(boolean value) {
		setPropertyValue(PROP_VISIBLE, value);
	}

	public boolean isVisible() {
		// The stored Boolean is unboxed, so a null value would throw NullPointerException here.
		return (Boolean) getPropertyValue(PROP_VISIBLE);
	}

	/**
	 * @return the inMemoryBufferSize
	 */
	public Integer getInMemoryBufferSize() {
		return (Integer) getPropertyValue(PROP_IN_MEMORY_BUFFER_SIZE);
	}

	/**
	 * @param value the inMemoryBufferSize to set
	 */
	public void setInMemoryBufferSize(Integer value) {
		setPropertyValue(PROP_IN_MEMORY_BUFFER_SIZE, value);
	}

	/**
	 * @return the onDiskBufferSize
	 */
	public Integer getOnDiskBufferSize() {
		return (Integer) getPropertyValue(PROP_ON_DISK_BUFFER_SIZE);
	}

	/**
	 * @param value the onDiskBufferSize to set
	 */
	public void setOnDiskBufferSize(Integer value) {
		setPropertyValue(PROP_ON_DISK_BUFFER_SIZE, value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel#isUsedWithJfaceDataBinding()
	 */
	@Override
	public boolean isUsedWithJfaceDataBinding() {
		// This always returns true, for every trace model.
		return true;
	}

	@Override
	public String getTypeId() {
		return TYPE_ID;
	}
}
