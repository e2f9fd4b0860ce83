/*
 * Byte codes for the state of a meter within a task: inactive 0, unfinished 1, finished 2.
 */
package com.taltevo.rest.energy;

public enum EnergyTaskMeterStatus {
	INACTIVE((byte)0), UNFINISHED((byte)1), FINISHED((byte)2);
	
	private Byte code;
	private EnergyTaskMeterStatus(Byte code) {
		this.code = code;
	}
	
	public Byte getCode() {
		return this.code;
	}
	
	public static EnergyTaskMeterStatus fromCode(Byte code) { 
		EnergyTaskMeterStatus[] values = EnergyTaskMeterStatus.values();
		for(EnergyTaskMeterStatus value: values) {
			// Because equals is called on the constant's code, a null argument returns null rather
			// than throwing.
			if(value.getCode().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
