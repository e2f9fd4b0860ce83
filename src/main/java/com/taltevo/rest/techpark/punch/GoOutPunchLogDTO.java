/*
 * Carries an away punch as stored: an id, the location text, an image url, the note, and the day
 * and moment of the punch. PunchGoOutPunchClockRestResponse returns it after a
 * GoOutPunchClockCommand.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * An away punch as recorded; punchDate and punchTime are epoch milliseconds.
 */
public class GoOutPunchLogDTO {
    private Long id;
    private String locationInfo;
    /**
     * Named imgUrl, unlike GoOutPunchClockCommand.imgUri, so copying between the two has to pair
     * them by hand.
     */
    private String imgUrl;
    private String description;
    /**
     * The day and the moment are two separate Long fields, both set by the sender; this class
     * never derives one from the other.
     */
    private Long punchDate;
    private Long punchTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Long getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(Long punchTime) {
        this.punchTime = punchTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
