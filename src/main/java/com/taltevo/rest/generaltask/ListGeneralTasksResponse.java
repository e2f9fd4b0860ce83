/*
 * Result of a task list query: the page of tasks, the filter options in a GeneralTaskFilterDTO,
 * the anchor for the next page, a total count and two flags. The per-tab flag map has the same
 * shape as GetTabTaskFlagResponse.tabTaskFlag, so either response can carry tab flags. Every field
 * is nullable and has no default.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import java.util.List;
import java.util.Map;

public class ListGeneralTasksResponse {
    // 任务内容
    private List<GeneralTaskDTO> tasks;

    // 分类数据
    private GeneralTaskFilterDTO filter;

    // 锚点
    private Long nextPageAnchor;

    // 总计
    private Long totalNum;

    // 筛选条件任务标记
    private Byte taskFlag;

    // tab页任务标记
    private Map<Byte, Byte> tabTaskFlag;

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<GeneralTaskDTO> getTasks() {
        return tasks;
    }

    public void setTasks(List<GeneralTaskDTO> tasks) {
        this.tasks = tasks;
    }

    public GeneralTaskFilterDTO getFilter() {
        return filter;
    }

    public void setFilter(GeneralTaskFilterDTO filter) {
        this.filter = filter;
    }

    /**
     * nextPageAnchor is a Long like the command's pageAnchor, and null is a possible value a
     * client must handle.
     */
    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * taskFlag is one byte for the current filter, while tabTaskFlag below holds one byte per tab
     * key.
     */
    public Byte getTaskFlag() {
        return taskFlag;
    }

    public void setTaskFlag(Byte taskFlag) {
        this.taskFlag = taskFlag;
    }

    public Map<Byte, Byte> getTabTaskFlag() {
        return tabTaskFlag;
    }

    public void setTabTaskFlag(Map<Byte, Byte> tabTaskFlag) {
        this.tabTaskFlag = tabTaskFlag;
    }
}
