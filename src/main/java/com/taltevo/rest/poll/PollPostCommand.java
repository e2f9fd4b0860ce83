/*
 * Carries the poll part of a forum post as a plain bean: start and stop times, option flags, a tag
 * and the list of choices. Nothing here checks that startTime precedes stopTime or that the list
 * is non-empty.
 */
package com.taltevo.rest.poll;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A poll posted with a forum post: its time span, options and choices.
 */
public class PollPostCommand {
    /**
     * Times are Strings, so their format and order are not checked here; comparing them as text
     * only works if the sender uses a sortable format.
     */
    private String startTime;
    private String stopTime;
    private Integer multiChoiceFlag;
    private Integer anonymousFlag;
    private Byte wechatPoll;
    private String tag;
    @ItemType(PollItemDTO.class)
    private List<PollItemDTO> itemList;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Integer getMultiChoiceFlag() {
        return multiChoiceFlag;
    }

    public void setMultiChoiceFlag(Integer multiChoiceFlag) {
        this.multiChoiceFlag = multiChoiceFlag;
    }

    public Integer getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(Integer anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public Byte getWechatPoll() {
        return wechatPoll;
    }

    public void setWechatPoll(Byte wechatPoll) {
        this.wechatPoll = wechatPoll;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<PollItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<PollItemDTO> itemList) {
        this.itemList = itemList;
    }
}
