/*
 * Holds the settings of a time chart view as named properties: view name, time axis scale type,
 * window size and unit, a list of axes and a list of traces. createProperties registers each
 * property with its default, and the typed getters and setters read and write them by key. When
 * providers are offered to the chart, acceptVizInfoProvider filters them, addVizInfoProviders
 * turns numeric DDS and derived signals into colored traces and parks every other provider type in
 * a field, and getUnCompletedVizInfoProviders hands that parked list out once and clears it.
 * containsSameEntity tells whether a signal already has a trace.
 */
package com.lornevex.tools.console.visualization.views.timechart;

import com.lornevex.tools.console.utils.LogUtil;
import com.lornevex.tools.console.utils.ui.RGBColors;
import com.lornevex.tools.console.visualization.settingproperties.EnumProperty;
import com.lornevex.tools.console.visualization.settingproperties.IntegerProperty;
import com.lornevex.tools.console.visualization.settingproperties.SettingsModelListProperty;
import com.lornevex.tools.console.visualization.settingproperties.StringProperty;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractSignalSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.AbstractVizViewConfigSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.DDSSignalSettingsModel;
import com.lornevex.tools.console.visualization.settingsmodel.DerivedSignalSettingsModel;
import com.lornevex.tools.console.visualization.vizinfoprovider.IDDSSignalInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IDerivedSignalInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.ISignalInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.SignalDataType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.RGB;

public class TimeChartSettingsModel extends AbstractVizViewConfigSettingsModel {
    // ~ Static fields/initializers
    // -----------------------------------------------------------------
    private static final String TYPE_ID = "com.lornevex.tools.console.visualization.views.timechart.TimeChartSettingsModel";

    /**
     * Keys that createProperties registers and the accessors look up; a key used by an accessor
     * must match one registered here or the lookup has nothing to find.
     */
    public static final String PROP_VIEW_NAME = "viewName";
    public static final String PROP_TIME_AXIS_SCALE_TYPE = "timeAxisScaleType";
    public static final String PROP_TIME_WINDOW_SIZE = "timeWindowSize";
    public static final String PROP_TIME_WINDOW_UNIT = "timeWindowUnit";
    public static final String PROP_TRACES = "traces";
    public static final String PROP_AXES = "axes";

    // ~ Instance fields
    // ------------------------------------------------------------------------

    private List<IVizInfoProvider> unCompletedVizInfoProviders;

    @Override
    protected void createProperties() {
        // A new view starts named "Time Chart", and the name is checked by the empty validator.
        addProperty(new StringProperty(PROP_VIEW_NAME, "Time Chart", this,
                "View Name", StringProperty.EMPTY_VALIDATOR));
        addProperty(new EnumProperty(PROP_TIME_AXIS_SCALE_TYPE,
                TimeAxisScaleType.values(), TimeAxisScaleType.FIXED_TIME_WINDOW,
                TimeAxisScaleType.stringValues(), this, "Time Axis Scale Type"));
        addProperty(new IntegerProperty(PROP_TIME_WINDOW_SIZE, 2, Integer.MAX_VALUE, 1, 1, this,
                "Time Window Size"));
        addProperty(new EnumProperty(PROP_TIME_WINDOW_UNIT, TimeWindowUnit
                .values(), TimeWindowUnit.MINUTES, TimeWindowUnit.stringValues(),
                this, "Unit"));

        // A new chart starts with exactly one axis, named "Value", linear, on the primary side and
        // auto-scaled.
        List<TimeChartAxisSettingsModel> axes = new ArrayList<TimeChartAxisSettingsModel>();
        TimeChartAxisSettingsModel primaryAxis = new TimeChartAxisSettingsModel();
        primaryAxis.setName("Value");
        primaryAxis.setLog(false);
        primaryAxis.setOnPrimarySide(true);
        primaryAxis.setAutoScale(true);
        axes.add(primaryAxis);
        addProperty(new SettingsModelListProperty(PROP_AXES, axes, this,
                "Axes"));
        // Traces start empty and are filled by addVizInfoProviders or setTraces.
        addProperty(new SettingsModelListProperty(PROP_TRACES, new
                ArrayList<TimeChartTraceSettingsModel>(), this, "Traces"));
    }

    public void setTimeAxisScaleType(TimeAxisScaleType value) {
        setPropertyValue(PROP_TIME_AXIS_SCALE_TYPE, value);
    }

    public TimeAxisScaleType getTimeAxisScaleType() {
        return (TimeAxisScaleType) getPropertyValue(PROP_TIME_AXIS_SCALE_TYPE);
    }

    public void setTimeWindowSize(Integer value) {
        setPropertyValue(PROP_TIME_WINDOW_SIZE, value);
    }

    public Integer getTimeWindowSize() {
        return (Integer) getPropertyValue(PROP_TIME_WINDOW_SIZE);
    }

    /**
     * Converts the window to milliseconds from size and unit, for example 5 with MINUTES gives 5 *
     * 60000 = 300000. A unit without a case leaves factor at 1, so the size is taken as
     * milliseconds; a null unit makes the switch throw NullPointerException.
     */
    public long getTimeWindowSizeInMS() {
        long factor = 1;
        switch (getTimeWindowUnit()) {
        case SECONDS:
            factor = 1000;
            break;
        case MINUTES:
            factor = 60 * 1000;
            break;
        case HOURS:
            factor = 60 * 60 * 1000;
            break;
        }
        // factor is a long, so the unboxed Integer is widened before multiplying and even
        // Integer.MAX_VALUE hours (about 7.7e15 ms) fits without overflow.
        return getTimeWindowSize() * factor;
    }

    public void setTimeWindowUnit(TimeWindowUnit value) {
        setPropertyValue(PROP_TIME_WINDOW_UNIT, value);
    }

    public TimeWindowUnit getTimeWindowUnit() {
        return (TimeWindowUnit) getPropertyValue(PROP_TIME_WINDOW_UNIT);
    }

    public void setViewName(String viewName) {
        setPropertyValue(PROP_VIEW_NAME, viewName);
    }

    public String getViewName() {
        return (String) getPropertyValue(PROP_VIEW_NAME);
    }

    /**
     * The cast is unchecked, so the element type is whatever was stored under the traces key.
     */
    @SuppressWarnings("unchecked")
    public List<TimeChartTraceSettingsModel> getTraces() {
        return (List<TimeChartTraceSettingsModel>) getPropertyValue(PROP_TRACES);
    }

    public void setTraces(List<TimeChartTraceSettingsModel> traces) {
        setPropertyValue(PROP_TRACES, traces);
    }

    @SuppressWarnings("unchecked")
    public List<TimeChartAxisSettingsModel> getAxes() {
        return (List<TimeChartAxisSettingsModel>) getPropertyValue(PROP_AXES);
    }

    public void setAxes(List<TimeChartAxisSettingsModel> axes) {
        setPropertyValue(PROP_AXES, axes);
    }

    /**
     * Signal providers pass only when they implement ISignalInfoProvider and report Number. A
     * signal-typed provider without that interface falls through to the final false. Topic,
     * Instance and DataWriter always pass, and any other type is refused.
     */
    @Override
    public boolean acceptVizInfoProvider(IVizInfoProvider vizInfoProvider) {
        String providerType = vizInfoProvider.getProviderType();
        if (providerType.equals("DDS_Signal") ||
                providerType.equals("Derived_Signal")) {
            // signal with non-numeric type is not accepted
            if (vizInfoProvider instanceof ISignalInfoProvider) {
                if (((ISignalInfoProvider) vizInfoProvider).getDataType() == SignalDataType.Number) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // For Topic/Instance/DataWriter, it will check whether its contained signals are compatible or not after execution
        if (providerType.equals("Topic") ||
                providerType.equals("Instance") ||
                providerType.equals("DataWriter")) {
            return true;
        }

        return false;
    }

    @Override
    public boolean addVizInfoProviders(IVizInfoProvider[] vizableEntries) {
        // Returning here leaves the previous unCompletedVizInfoProviders untouched.
        if (vizableEntries == null || vizableEntries.length == 0)
            return false;
        // Reset on every call so getUnCompletedVizInfoProviders reflects only this batch.
        unCompletedVizInfoProviders = new ArrayList<IVizInfoProvider>();

        List<TimeChartTraceSettingsModel> initTraces =
                new ArrayList<TimeChartTraceSettingsModel>();

        // Colors of traces already present are collected so findNextDarkColor can choose a color
        // not yet in use.
        List<RGB> allColors = new ArrayList<RGB>();
        for (TimeChartTraceSettingsModel trace : getTraces()) {
            allColors.add(trace.getTraceColor());
        }

        for (IVizInfoProvider vizInfoProvider : vizableEntries) {
            if (vizInfoProvider.getProviderType().equals("DDS_Signal") ||
                    vizInfoProvider.getProviderType().equals("Derived_Signal")) {
                // Init signal trace
                TimeChartTraceSettingsModel traceModel = new TimeChartTraceSettingsModel();
                // The color is picked before the numeric check, but it is only added to allColors
                // once the trace is kept, so a skipped signal does not use up a color.
                traceModel.setTraceColor(RGBColors.findNextDarkColor(allColors));
                if (vizInfoProvider instanceof ISignalInfoProvider) {
                    // signal with non-numeric type is not accepted
                    if (((ISignalInfoProvider) vizInfoProvider).getDataType() != SignalDataType.Number) {
                        // Non-numeric signals are dropped here and are not put in the uncompleted
                        // list either.
                        continue;
                    }
                }

                if (vizInfoProvider instanceof IDDSSignalInfoProvider) {
                    IDDSSignalInfoProvider ddsInfoProvider = (IDDSSignalInfoProvider) vizInfoProvider;

                    DDSSignalSettingsModel signalModel = new DDSSignalSettingsModel();
                    signalModel.setDomainId(ddsInfoProvider.getDomainId());
                    signalModel.setTopicName(ddsInfoProvider.getTopicName());
                    signalModel.setInstance(ddsInfoProvider.getInstanceDescriptor());
                    signalModel.setField(ddsInfoProvider.getFieldPath());
                    traceModel.setSignal(signalModel);
                    traceModel.setTraceName(makeDefaultTraceName(signalModel));
                    initTraces.add(traceModel);
                    // Recording the new color makes the next trace in the same batch pick a
                    // different one.
                    allColors.add(traceModel.getTraceColor());
                } else if (vizInfoProvider instanceof IDerivedSignalInfoProvider) {
                    DerivedSignalSettingsModel signalModel = new DerivedSignalSettingsModel();
                    signalModel.setName(((IDerivedSignalInfoProvider) vizInfoProvider).getSignalName());
                    traceModel.setSignal(signalModel);
                    traceModel.setTraceName(makeDefaultTraceName(signalModel));
                    initTraces.add(traceModel);
                    allColors.add(traceModel.getTraceColor());
                } else {
                    // A signal provider of neither known interface is logged and dropped, not
                    // treated as uncompleted.
                    LogUtil.logWarning(getClass(), "Unknown signal type: " + vizInfoProvider);
                }
            } else {
                // Every provider type other than the two signal types is deferred for the caller
                // to expand later.
                unCompletedVizInfoProviders.add(vizInfoProvider);
            }
        }

        // Add vizable entries to the time chart configuration
        if (!initTraces.isEmpty()) {
            // Existing traces go in front, so new traces appear after them in the stored list.
            initTraces.addAll(0, getTraces());
            setTraces(initTraces);

            // True only if at least one trace was added and nothing was deferred. For example, two
            // numeric DDS signals plus one Topic add two traces and return false, with the Topic
            // left to fetch.
            return unCompletedVizInfoProviders.isEmpty();
        } else {
            // With no new trace the trace list is not changed and the result is false, even if
            // providers were deferred.
            return false;
        }
    }

    /**
     * Only the two signal provider types can match; every other type returns false. Traces are
     * scanned in order and the first match returns true.
     */
    @Override
    public boolean containsSameEntity(IVizInfoProvider vizInfoProvider) {
        if (vizInfoProvider.getProviderType().equals("DDS_Signal") ||
                vizInfoProvider.getProviderType().equals("Derived_Signal")) {
            for (TimeChartTraceSettingsModel traceModel : getTraces()) {
                if (vizInfoProvider instanceof IDDSSignalInfoProvider &&
                        traceModel.getSignal() instanceof DDSSignalSettingsModel) {
                    IDDSSignalInfoProvider ddsInfoProvider =
                            (IDDSSignalInfoProvider) vizInfoProvider;
                    DDSSignalSettingsModel signalModel = (DDSSignalSettingsModel) traceModel.getSignal();

                    // A DDS signal counts as the same entity only when domain id, topic name,
                    // instance and field path all agree.
                    if (signalModel.getDomainId() == ddsInfoProvider.getDomainId() &&
                            signalModel.getTopicName().equals(ddsInfoProvider.getTopicName()) &&
                            signalModel.getInstance().equals(ddsInfoProvider.getInstanceDescriptor()) &&
                            signalModel.getField().equals(ddsInfoProvider.getFieldPath())) {
                        return true;
                    }
                } else if (vizInfoProvider instanceof IDerivedSignalInfoProvider) {
                    if (traceModel.getSignal() instanceof DerivedSignalSettingsModel) {
                        DerivedSignalSettingsModel signalModel = (DerivedSignalSettingsModel) traceModel.getSignal();

                        if (signalModel.getName().equals(
                                ((IDerivedSignalInfoProvider) vizInfoProvider).getSignalName())) {
                            return true;
                        }
                    }
                } else {
                    LogUtil.logWarning(getClass(), "Unknown vizInfoProvider type: " + vizInfoProvider);
                }
            }
        }

        return false;
    }

    @Override
    public List<IVizInfoProvider> getUnCompletedVizInfoProviders() {
        // The list is handed out once; a second call without a new addVizInfoProviders returns
        // null.
        List<IVizInfoProvider> result = unCompletedVizInfoProviders;
        unCompletedVizInfoProviders = null;  // Clear for next use

        return result;
    }

    @Override
    public boolean isUsedWithJfaceDataBinding() {
        return true;
    }

    @Override
    public String getTypeId() {
        return TYPE_ID;
    }

    // ~ Methods
    // ------------------------------------------------------------------------

    /**
     * Builds the default trace name: "instance/field" for DDS signals,
     * the signal name otherwise.
     */
    public static String makeDefaultTraceName(AbstractSignalSettingsModel signalModel) {
        String traceName;
        if (signalModel instanceof DDSSignalSettingsModel) {
            traceName = ((DDSSignalSettingsModel) signalModel).getInstance().getShortString() +
                    "/" + ((DDSSignalSettingsModel) signalModel).getField().getFullName();
        } else {
            traceName = signalModel.getSignalName();
        }

        return traceName;
    }

    // ~ Enums (public static)
    // -----------------------------------------------------------------
    public static enum TimeAxisScaleType {
        AUTO_SCALE("Auto Scale"),
        FIXED_TIME_WINDOW("Fixed Time Window");

        private String description;

        private TimeAxisScaleType(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return this.description;
        }

        /**
         * The array follows declaration order, so index i holds the text of values()[i];
         * EnumProperty receives both arrays together in createProperties.
         */
        public static String[] stringValues() {
            String[] sv = new String[values().length];
            int i = 0;
            for (TimeAxisScaleType type : values()) {
                sv[i++] = type.toString();
            }
            return sv;
        }
    }

    /**
     * A constant added here also needs a case in getTimeWindowSizeInMS, otherwise its size is
     * treated as milliseconds.
     */
    public static enum TimeWindowUnit {
        SECONDS("Seconds"),
        MINUTES("Minutes"),
        HOURS("Hours");

        private String description;

        private TimeWindowUnit(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return this.description;
        }

        /**
         * Same construction as TimeAxisScaleType.stringValues: texts in declaration order, aligned
         * with values().
         */
        public static String[] stringValues() {
            String[] sv = new String[values().length];
            int i = 0;
            for (TimeWindowUnit unit : values()) {
                sv[i++] = unit.toString();
            }
            return sv;
        }
    }
}
