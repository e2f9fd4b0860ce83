/*
 * Task parameter keys, a task cycle length, loop and query batch limits, and the fen-to-yuan
 * factor 100.
 */
package com.taltevo.rest.promotion.activity;

public interface ActivitySystemConstants {

    String TASK_PARAMETER = "activityId";
    String TASK_PARAMETER_LIST = "activityIdList";

    long TASK_TIME_CYCLE = 15;

    int CYCLE_UPPER_LIMIT = 1000 ;// 保证循环量小于1000次
    int AMOUNT_OF_EACH_QUERY = 1000;//每次查询1000笔
    int CONVERT_TO_YUAN = 100;//分换算成元
}
