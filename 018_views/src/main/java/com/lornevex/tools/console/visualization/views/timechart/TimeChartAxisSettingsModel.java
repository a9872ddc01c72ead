/*
 * Settings model for one chart axis: createProperties registers name, color, side, log-scale,
 * auto-scale and bounds properties with their defaults, and each getter and setter pair reads or
 * writes one of them by its PROP_ key. Getters cast the stored Object back to its type; the
 * boolean getters also unbox, so a null stored under those keys would throw NullPointerException.
 * It reports itself as used with JFace data binding.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.utils.ui.RGBColors;
import com.lornevex.tools.console.visualization.settingproperties.BooleanProperty;
import com.lornevex.tools.console.visualization.settingproperties.ColorProperty;
import com.lornevex.tools.console.visualization.settingproperties.DoubleProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSettingsModel;

import org.eclipse.swt.graphics.RGB;

public class TimeChartAxisSettingsModel extends AbstractSettingsModel {

    private static final String TYPE_ID = "com.lornevex.tools.console.visualization.views.timechart.TimeChartAxisSettingsModel";

    public static final String PROP_NAME = "name";
    public static final String PROP_ON_PRIMARY_SIDE = "onPrimarySide";
    public static final String PROP_LOG = "log";
    public static final String PROP_AUTO_SCALE = "autoScale";
    public static final String PROP_AXIS_COLOR = "axisColor";
    public static final String PROP_MAXIMUM = "maximum";
    public static final String PROP_MINIMUM = "minimum";

    @Override
    protected void createProperties() {
        // Defaults: named Axis, black, on the primary side (labelled for the user as the left
        // side), linear scale, auto scaling on, bounds 0.0 to 100.0.
        addProperty(new StringProperty(PROP_NAME, "Axis", this, "Name", null));
        addProperty(new ColorProperty(PROP_AXIS_COLOR, RGBColors.BLACK, this, "Axis Color"));
        addProperty(new BooleanProperty(PROP_ON_PRIMARY_SIDE, true, this, "On left side"));
        addProperty(new BooleanProperty(PROP_LOG, false, this, "Log Scale"));
        addProperty(new BooleanProperty(PROP_AUTO_SCALE, true, this, "Auto Scale"));
        addProperty(new DoubleProperty(PROP_MAXIMUM, 100.0, this, "Maximum"));
        addProperty(new DoubleProperty(PROP_MINIMUM, 0.0, this, "Minimum"));
    }

    public void setName(String name) {
        setPropertyValue(PROP_NAME, name);
    }

    public String getName() {
        return (String) getPropertyValue(PROP_NAME);
    }

    public void setOnPrimarySide(boolean value) {
        setPropertyValue(PROP_ON_PRIMARY_SIDE, value);
    }

    public boolean isOnPrimarySide() {
        return (Boolean) getPropertyValue(PROP_ON_PRIMARY_SIDE);
    }

    public void setLog(boolean value) {
        setPropertyValue(PROP_LOG, value);
    }

    public boolean isLog() {
        return (Boolean) getPropertyValue(PROP_LOG);
    }

    public void setAutoScale(boolean value) {
        setPropertyValue(PROP_AUTO_SCALE, value);
    }

    public boolean isAutoScale() {
        return (Boolean) getPropertyValue(PROP_AUTO_SCALE);
    }

    public void setAxisColor(RGB value) {
        setPropertyValue(PROP_AXIS_COLOR, value);
    }

    public RGB getAxisColor() {
        return (RGB) getPropertyValue(PROP_AXIS_COLOR);
    }

    /**
     * Maximum and minimum are boxed Doubles, so unlike the boolean getters these can hand back a
     * stored null without throwing.
     */
    public void setMaximum(Double value) {
        setPropertyValue(PROP_MAXIMUM, value);
    }

    public Double getMaximum() {
        return (Double) getPropertyValue(PROP_MAXIMUM);
    }

    public void setMinimum(Double value) {
        setPropertyValue(PROP_MINIMUM, value);
    }

    public Double getMinimum() {
        return (Double) getPropertyValue(PROP_MINIMUM);
    }

    @Override
    public boolean isUsedWithJfaceDataBinding() {
        return true;
    }

    /**
     * The type ID is this class's fully qualified name held as a fixed string.
     */
    @Override
    public String getTypeId() {
        return TYPE_ID;
    }
}
