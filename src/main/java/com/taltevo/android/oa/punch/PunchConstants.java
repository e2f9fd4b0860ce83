/*
 * Holds shared constants for the clock-in screens: bundle and intent keys, request ids, activity
 * request codes, flag values and numeric limits. Screens that exchange data must use the same key
 * string on both sides. EXCEPTION_REQUEST_DTO_LIST is the only member that is neither final nor
 * constant. It is a static mutable list, so every caller in the process shares its contents until
 * one of them replaces or clears it.
 */
package com.taltevo.android.oa.punch;

import com.taltevo.rest.approval.ExceptionRequestDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is final and all of its members are static, so it is used by reference only and never
 * subclassed.
 */
public final class PunchConstants {
    /**
     * IS_BOTTOM_INTO_ANIM 是否从底部向上的动画弹出的标志位 key
     */
    public static final String IS_BOTTOM_INTO_ANIM = "is_bottom_into_anim";
    /***
     * KEY_PUNCH_TIME 打卡时间（时分） key
     */
    public static final String KEY_PUNCH_TIME = "key_punch_time";
    /***
     * KEY_PUNCH_LAST_TIME 打卡时间（时分） key
     */
    public static final String KEY_PUNCH_LAST_TIME = "key_punch_last_time";
    /***
     * LOCAL_LATITUDE 纬度 key
     */
    public static final String LOCAL_LATITUDE = "local_latitude";
    /***
     * LOCAL_LONGITUDE 经度 key
     */
    public static final String LOCAL_LONGITUDE = "local_longitude";
    /***
     *  一小时
     */
    public static final int ONE_HOUR = 1 * 60 * 60 * 1000;
    /**
     * The key strings are just identifiers, so renaming one breaks any sender or receiver that
     * still uses the old string.
     */
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "user_name";
    public static final String USER_DETAIL_ID = "user_detail_id";
    public static final String DEPARTMENT_ID = "department_id";
    public static final String DEPARTMENT_NAME = "department_name";
    /**
     * DATE_EXTRA and PUNCH_RECORD_SELETED_DATE are both "date", so in one bundle they refer to the
     * same entry and whichever is written last wins.
     */
    public static final String DATE_EXTRA = "date";
    public static final String PUNCH_OUT_DETAIL_ID = "punch_out_detail_id";
    public static final String EXCHANGE_TARGET_DTO = "ExchangeTargetDTO";
    public static final String GO_OUT_PUNCH_LOG_DTO = "go_out_punch_log_dto";
    public static final int TEXT_MAX_LENGTH = 50;
    /***
     * 月统计未生成
     */
    public static final int MONTH_STATISTICS_NOT_CREATE = 10300;
    /**
     * 是否具有特权，1 是,0 不是
     */
    public static final int IS_PRIVAILEGE = 1;
    /**
     * Together with IS_PRIVAILEGE (1), this gives the two values of the privilege flag described
     * above.
     */
    public static final int UN_PRIVAILEGE = 0;
    public static final String LIST_PUNCH_STATUS_STATISTICS_ITEM_DTO = "PunchStatusStatisticsItemDTO";
    public static final String LIST_PUNCH_STATUS_MEMBERS_RESPONSE = "ListPunchStatusMembersResponse";
    public static final String PUNCH_STATUS_TYPE = "punch_status_type";
    public static final String HAS_SUBJECT_DEPARTMENTS = "has_subject_departments";
    /**
     * The numeric query types 0 and 1 sit alongside the string keys QUERY_BY_DATE and
     * QUERY_BY_MONTH below and are a separate set of values.
     */
    public static final int QUERY_TYPE_DAY = 0;
    public static final int QUERY_TYPE_MONTH = 1;
    public static final String QUERY_BY_DATE = "query_by_date";
    public static final String QUERY_BY_MONTH = "query_by_month";
    public static final String PUNCH_RECORD_SELETED_DATE = "date";
    public static final String PUNCH_OUT_LOCAL_PREFERENCE_REASON = "punch_out_local_preference_reason";
    public static final String PUNCH_OUT_INPUT_REASON = "punch_out_input_reason";
    public static final String PUNCH_EXCEPTION_REQEUST_TYPE = "punch_exception_request_type";
    /**
     * This key and the _LIST key below differ only by suffix, so passing the wrong one reads
     * nothing under the intended entry.
     */
    public static final String PUNCH_OUT_ADDRESS_SELECT = "punch_out_address_select";
    public static final String PUNCH_OUT_ADDRESS_SELECT_LIST = "punch_out_address_select_list";
    /**
     * 补打卡，获取当日 打卡时间段 和 支持的打卡地点
     */
    public static List<ExceptionRequestDTO> EXCEPTION_REQUEST_DTO_LIST = new ArrayList<>();

    /**
     * 999 is just below the 1000 base, so it does not clash with the ids derived from that base.
     */
    public static final int GET_PUNCH_NEW_EXCEPTION_REQUEST_ID = 999;
    public static final int PUNCH_CLOCK_REQUEST_ID = 1000;
    /**
     * These ids are offsets from PUNCH_CLOCK_REQUEST_ID: 1000 + 1 = 1001, 1000 + 2 = 1002, 1000 +
     * 3 = 1003. Changing the base shifts all three.
     */
    public static final int CHECK_PUNCH_ADMIN_REQUEST_ID = PUNCH_CLOCK_REQUEST_ID + 1;
    public static final int LIST_PUNCH_SUPPORTIVE_ADDRESS_REQUEST_ID = PUNCH_CLOCK_REQUEST_ID + 2;
    public static final int GET_PUNCH_DAY_STATUS_REQUEST_ID = PUNCH_CLOCK_REQUEST_ID + 3;
    /**
     * 打卡记录请求 requestCode
     */
    public static final int PUNCH_RECORD_REQUEST_CODE = 10001;
    /**
     * 外出打卡备注
     */
    public static final int PUNCH_OUT_POST_REMARK_REQUEST_CODE = 10002;
    /**
     * 外出打卡 详情
     */
    public static final int PUNCH_OUT_DETAIL_REQUEST_CODE = 10003;
    /**
     * 修改为其他班次
     */
    public static final int PUNCH_EXCHANGE_CLASS_REQUEST_CODE = 10004;
    /**
     * 增加为其他班次
     */
    public static final int PUNCH_ALSO_CLASS_REQUEST_CODE = 10005;
    /**
     * This continues the 10001–10005 sequence with 10006 and 10007. The codes need to stay
     * distinct so a returned result can be matched to the screen that was started.
     */
    public static final int REQEUST_CODE_PUNCH_OUT_ADDRESS_SELECT = 10006;
    public static final int REQUEST_CODE_PUNCH_OUT_REMARK = 10007;
    public static final String OA_PUNCH_DATE_TIMES = "oa_punch_date_times";
    /**
     * 增派班次关键字
     */
    public static final String ALSO_EXCHANGE_TARGET_DTO = "Also_ExchangeTargetDTO";
    /**
     * 缓存本地信息 缓存主页打卡地点
     */
    public static final String OA_PUNCH_MAIN_CURRENT_POSITION = "oa_punch_main_current_position";

}
