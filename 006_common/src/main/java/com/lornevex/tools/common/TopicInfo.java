/*
 * Holds one topic's name, type, first and last record times and a selection flag. Values come in
 * through the constructor and can be replaced through setters; nothing is validated or derived.
 */
package com.lornevex.tools.common;

import java.util.Date;

public class TopicInfo {
    private String name;
    private String type;
    /**
     * The Date references are stored and returned as given, without copying, so changing a Date
     * from outside also changes this object's value.
     */
    private Date firstRecordTime;
    private Date lastRecordTime;
    private boolean selected;

    /**
     * Arguments go in order: name, type, first record time, last record time, selected flag.
     */
    public TopicInfo(String topicName, String type, Date topicFirstEntryTime, Date topicLastEntyTime,
            boolean isChecked) {
        this.name = topicName;
        this.type = type;
        this.firstRecordTime = topicFirstEntryTime;
        this.lastRecordTime = topicLastEntyTime;
        this.selected = isChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getFirstRecordTime() {
        return firstRecordTime;
    }

    public void setFirstRecordTime(Date firstRecordTime) {
        this.firstRecordTime = firstRecordTime;
    }

    public Date getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(Date lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Joins all five fields with " , " between them. Null fields print as "null", and dates
        // use Date.toString.
        return new String(name + " , " + type + " , " + firstRecordTime + " , " + lastRecordTime + " , "
                + selected);
    }
}
