/*
 * Enumerates operation outcomes keyed by byte codes 0, 1 and 2, and looks a boxed code back up.
 */
package com.taltevo.rest.module;

/**
 * 操作结果
 *
 */
public enum OperationResult {

	FAILED((byte)0), SUCCESS((byte)1), REVERTED((byte)2);

	private Byte code;

	private OperationResult(Byte code){
		this.code = code;
	}
	
	public Byte getCode(){
		return this.code;
	}
	
	/**
	 * Compares with equals on boxed values, so (byte)2 gives REVERTED; null or unmatched codes
	 * give null.
	 */
	public static OperationResult fromName(Byte code){
		if(null == code) return null;
		for(OperationResult r : OperationResult.values()){
			if(code.equals(r.getCode())){
				return r;
			}
		}
		return null;
	}
}
