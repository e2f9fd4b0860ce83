/*
 * Maps meeting leave reasons to byte codes, with 0 as OTHER, and resolves a code back to its
 * reason.
 */
package com.taltevo.rest.meeting;

public enum MeetingLeaveType {
  EVECTION((byte)1),
  HOLIDAY((byte)2),
  OTHER((byte)0);

  private byte code;

  MeetingLeaveType(Byte code){
    this.code = code;
  }
  public Byte getCode() {
    return code;
  }
  public static MeetingLeaveType fromCode(Byte code){
    if(code == null){
      return null;
    }
    for(MeetingLeaveType type: MeetingLeaveType.values()){
      // Numeric match after unboxing; the null check above keeps this from throwing.
      if(type.code == code){
        return type;
      }
    }
    return null;
  }
}
