/*
 * Mutable holder for a chosen time, its position and a time-axis code. A new instance has time 0,
 * position 0 and timeAxisType set to the byte code of TimeAxisType.PER_DAY, so callers that set
 * only the time get the per-day axis.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.event;

import com.taltevo.rest.aclink.TimeAxisType;

public final class ChooseTimeEvent {
	private long time;
	private Integer position;
	private byte timeAxisType;

	public final long getTime() {
		return this.time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final Integer getPosition() {
		return this.position;
	}

	public final void setPosition(Integer position) {
		this.position = position;
	}

	public final byte getTimeAxisType() {
		return this.timeAxisType;
	}

	public final void setTimeAxisType(byte timeAxisType) {
		this.timeAxisType = timeAxisType;
	}

	public ChooseTimeEvent() {
		this.position = 0;
		this.timeAxisType = TimeAxisType.PER_DAY.getCode();
	}
}
