package com.taltevo.android.oa.meeting.schedule.model;

/**
 * One cell of the schedule: its key "slot,day", its status, the text shown in it, a tag (a start
 * time or the JSON of a booking) and a category (the id of the booking it belongs to).
 */
public class ScheduleEvent {

    public enum Status {
        /** Past or otherwise not selectable. */
        DISABLE,
        /** Free. */
        IDLE,
        /** Chosen. */
        ACTIVE,
        /** Chosen, inside a range. */
        ACTIVTE_LOWER_LIGHT,
        /** Booked by another meeting. */
        CONFLICT,
        /** Booked by another meeting, that meeting is highlighted. */
        CONFLICT_HIGHLIGHT
    }

    public int id;
    public Status status;
    public String display;
    public String jsonTag;
    public String key;
    public String cate;

    public ScheduleEvent(int id, Status status, String display, String jsonTag, String key, String cate) {
        this.id = id;
        this.status = status;
        this.display = display;
        this.jsonTag = jsonTag;
        this.key = key;
        this.cate = cate;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getJsonTag() {
        return jsonTag;
    }

    public void setJsonTag(String jsonTag) {
        this.jsonTag = jsonTag;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }
}
