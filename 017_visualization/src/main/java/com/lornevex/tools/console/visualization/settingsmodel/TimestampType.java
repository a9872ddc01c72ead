package com.lornevex.tools.console.visualization.settingsmodel;

/**
 * Which timestamp of a sample places it on the time axis.
 */
public enum TimestampType {
    SOURCE_TIME("Source Time"),
    RECEPTION_TIME("Reception Time");

    private String description;

    private TimestampType(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.description;
    }

    /**
     * Labels in values() order, for EnumProperty.
     */
    public static String[] stringValues() {
        String[] sv = new String[values().length];
        int i = 0;
        for (TimestampType type : values()) {
            sv[i++] = type.toString();
        }
        return sv;
    }
}
