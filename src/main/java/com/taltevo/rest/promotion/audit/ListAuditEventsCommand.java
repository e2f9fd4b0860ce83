/*
 * Request for listing audit events: a query condition, sort specs, paging by offset and limit, and
 * an Integer countResultSet setting.
 */
package com.taltevo.rest.promotion.audit;

import com.taltevo.query.QueryCondition;
import com.taltevo.query.SortSpec;

import java.util.List;

public class ListAuditEventsCommand {

	private QueryCondition condition;
	
	private List<SortSpec> sortSpecs;
	
	/**
	 * Offset and limit are boxed Longs, so either may stay null when unset; what null means is
	 * decided by the code that reads this command.
	 */
	private Long offset;
	
	private Long limit;
	
	private Integer countResultSet;

	public QueryCondition getCondition() {
		return condition;
	}

	public void setCondition(QueryCondition condition) {
		this.condition = condition;
	}

	public List<SortSpec> getSortSpecs() {
		return sortSpecs;
	}

	public void setSortSpecs(List<SortSpec> sortSpecs) {
		this.sortSpecs = sortSpecs;
	}

	public Long getOffset() {
		return offset;
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}

	public Long getLimit() {
		return limit;
	}

	public void setLimit(Long limit) {
		this.limit = limit;
	}

    public Integer getCountResultSet() {
        return countResultSet;
    }

    public void setCountResultSet(Integer countResultSet) {
        this.countResultSet = countResultSet;
    }

}
