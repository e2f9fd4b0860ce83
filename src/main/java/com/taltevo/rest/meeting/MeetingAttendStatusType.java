package com.taltevo.rest.meeting;

/**
 * Maps meeting attendance outcomes to byte codes 100 to 103 and resolves a code back to its
 * outcome.
 */
public enum MeetingAttendStatusType {
  ATTEND((byte) 100),
  LATE((byte) 101),
  ABSENT((byte) 102),
  ASK_FOR_LEAVE((byte) 103);

  private byte code;

  MeetingAttendStatusType(Byte code) {
    this.code = code;
  }

  public Byte getCode() {
    return this.code;
  }

  public static MeetingAttendStatusType fromCode(Byte code) {
    if (code == null) {
      return null;
    }

    for (MeetingAttendStatusType status : MeetingAttendStatusType.values()) {
      // The boxed argument is unboxed against the primitive field, so this is a numeric match,
      // e.g. 101 gives LATE.
      if (status.code == code) {
        return status;
      }
    }
    return null;
  }
}
