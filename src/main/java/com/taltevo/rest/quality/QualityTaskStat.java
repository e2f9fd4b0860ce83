/*
 * Holds task counts under a standarId. All six fields are Long and stay null until set, and the
 * class computes or checks nothing, so callers must treat a null count apart from zero.
 */
package com.taltevo.rest.quality;

public class QualityTaskStat {

	private Long standarId;
	
	/**
	 * Nothing here requires this total to match the sum of the four counts below.
	 */
	private Long taskTotalCount;
	
	//已完成的
	private Long completeCount;
	
	//待执行的
	private Long toExecutedCount;
	
	//已逾期的
	private Long overdueCount;
	
	//已扣分的
	private Long deductedCount;

	public Long getStandarId() {
		return standarId;
	}

	public void setStandarId(Long standarId) {
		this.standarId = standarId;
	}

	public Long getTaskTotalCount() {
		return taskTotalCount;
	}

	public void setTaskTotalCount(Long taskTotalCount) {
		this.taskTotalCount = taskTotalCount;
	}

	public Long getCompleteCount() {
		return completeCount;
	}

	public void setCompleteCount(Long completeCount) {
		this.completeCount = completeCount;
	}

	public Long getToExecutedCount() {
		return toExecutedCount;
	}

	public void setToExecutedCount(Long toExecutedCount) {
		this.toExecutedCount = toExecutedCount;
	}

	public Long getOverdueCount() {
		return overdueCount;
	}

	public void setOverdueCount(Long overdueCount) {
		this.overdueCount = overdueCount;
	}

	public Long getDeductedCount() {
		return deductedCount;
	}

	public void setDeductedCount(Long deductedCount) {
		this.deductedCount = deductedCount;
	}
	
	
}
