/*
 * Shared constants for energy errors: a scope string and int codes numbered in sequence from 40001
 * to 40039, each with a Chinese note on its meaning, plus two string values at the end.
 */
package com.taltevo.rest.energy;

public interface EnergyServiceErrorCode {
	/**
	 * Interface fields are implicitly public static final, so these are compile-time constants
	 * copied into any class that uses them; changing a value means recompiling those classes.
	 */
	String SCOPE = "energy";
	
	/**
	 * Codes run one after another from 40001; a new code should take the next free number, 40040,
	 * so no two share a value.
	 */
	int ERROR_REQUIRED_PARAMETER_MISSING = 40001;
	int ERROR_TASK_NOT_EXIST = 40002;//任务不存在
	int ERROR_PLAN_NOT_EXIST = 40003;//计划不存在
	int ERROR_METER_NAME_OR_NUMBER_MISSING = 40004;//表名或者表号缺失
	/**
	 * 40005 and 40020 both stand for a meter number that already exists; which one a caller gets
	 * depends on where it is raised.
	 */
	int ERROR_METER_NUMBER_ALREADY_EXISTS = 40005;//表号已经存在
	int ERROR_ID_IN_COMMAND_IS_NULL = 40006;//command中的id为空
	int ERROR_NO_RELATED_PLANS = 40007;//表关联的计划为空
	int ERROR_RELATED_PLAN_NOT_EXIST = 40008;//表关联的计划不存在
	int ERROR_NECESSARY_INFO_EMPTY = 40009;//必需信息缺失——表名，表号，表类型，地址
	int ERROR_METER_USE_TYPE_IS_WRONG = 40010;//能耗表使用类型错误
	int ERROR_METER_NAME_OVER_FLOW = 40011;//表名超长
	int ERROR_METER_NUMBER_OVER_FLOW = 40012;//表号超长
	int ERROR_MAX_READING_NOT_A_NUMBER = 40013;//最大读数非数字
	int ERROR_MAX_READING_SHOULD_BE_GREATER_THAN_ZERO = 40014;//最大读数应大于0
	int ERROR_START_READING_SHOULD_BE_GREATER_THAN_OR_EQUAL_TO_ZERO = 40015;//开始读数应大于等于0
	int ERROR_START_READING_NOT_A_NUMBER = 40016;//开始读数非数字
	int ERROR_RATE_SHOULD_BE_GREATER_THAN_OR_EQUAL_TO_ZERO = 40017;//费率应大于等于0
	int ERROR_RATE_NOT_A_NUMBER = 40018;//费率非数字
	int ERROR_AUTO_FLAG_IS_WRONG = 40019;//自动抄录设置错误
	int ERROR_METER_NUMBER_ALREADY_EXIST = 40020;//表号已存在
	int ERROR_METER_CATEGORY_IS_WRONG = 40021;//对应的表分类不存在或已删除
	int ERROR_CHILD_METER_NOT_EXIST = 40022;//该集体表对应的子表不存在
	int ERROR_RELATED_ADDRESS_NOT_EXIST = 40023;//对应的地址不存在或已删除
	int ERROR_METER_TYPE_IS_WRONG = 40024;//能耗表表类型错误
	int ERROR_READING_SHOULD_BE_GREATER_THAN_OR_EQUAL_TO_ZERO = 40025;//读数应大于等于0
	int ERROR_READING_NOT_A_NUMBER = 40026;//读数非数字
	int ERROR_OPERATE_TIME_FORMAT_WRONG = 40027;//抄表时间格式错误
	int ERROR_REMARK_OVER_FLOW = 40028;//备注超出长度限制
	int ERROR_METER_NAME_NOT_MATCH_METER_NUMBER = 40029;//此表名已对应另外一个非自动生成表号的表
	int ERROR_DOWNLOAD_FILE = 40030;//下载文件错误
	int ERROR_METER_ID_IN_COMMAND_IS_NULL = 40031;//表id为空
	int ERROR_NO_DATA_TO_EXPORT = 40032;//没有数据可以导出
	int ERROR_READING_LOG_NOT_EXIST = 40033;//抄表记录不存在
	int ERROR_TASK_METER_NOT_EXIST = 40034;//任务表不存在
	int ERROR_PRIVATE_METER_SHOULD_RELATE_TO_ADDRESS = 40035;//私表应该关联地址
	int ERROR_ADDRESS_ALREADY_RELATES_TO_A_PRIVATE_METER = 40036;//此地址已关联某表
	int ERROR_METER_NOT_EXIST = 40037;//表不存在
	int ERROR_PLAN_NAME_ALREADY_EXISTS = 40038;//计划名已存在
	int ERROR_AUTO_FLAG_EMPTY = 40039;//是否允许自动抄录字段为空
	
	
	/**
	 * These two are strings, not ints, so they cannot be compared with the int codes above.
	 */
	String DEFAULT_CATEGORY_NAME = "30002";
	String NO_CATEGORY = "30001";
	
}
