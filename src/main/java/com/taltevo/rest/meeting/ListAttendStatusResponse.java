/*
 * Response body pairing a list of per-attendee meeting attendance statuses with a recorded flag,
 * rendered as JSON through StringHelper in toString.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListAttendStatusResponse {
  private List<MeetingAttendStatusDTO> meetingAttendStatusDTOS;
  private Byte recorded;

  /**
   * Both fields start null, so a response built here and never filled serializes with no list and
   * no flag.
   */
  public ListAttendStatusResponse() {
  }

  public List<MeetingAttendStatusDTO> getMeetingAttendStatusDTOS() {
    return meetingAttendStatusDTOS;
  }

  public void setMeetingAttendStatusDTOS(List<MeetingAttendStatusDTO> meetingAttendStatusDTOS) {
    this.meetingAttendStatusDTOS = meetingAttendStatusDTOS;
  }

  public Byte getRecorded() {
    return recorded;
  }

  public void setRecorded(Byte recorded) {
    this.recorded = recorded;
  }

  @Override
  public String toString() {
    return StringHelper.toJsonString(this);
  }
}
