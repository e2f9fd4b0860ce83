/*
 * Shared constants for the OA contacts screens: intent extra keys, request codes, selection modes,
 * item status and item type codes, and the fetch-member flag values sent with the organization
 * tree request.
 */
package com.taltevo.android.oa.contacts;

public class OAContactsConstants {
    /**
     * The two request codes, 10001 here and 10002 for search, differ so that a result callback can
     * tell the selection screen's result from the search screen's.
     */
    public static final int REQUEST_CODE_OA_CONTACTS_SELECTED = 10001;
    public static final String OA_CONTACTS_SELECT_TYPE = "oa_contacts_select_type";
    public static final String OA_CONTACTS_SEARCH_TYPE = "oa_contacts_serch_type";
    // 单选
    public static final int OA_CONTACTS_TYPE_SINGLE_SELECT = 1;
    // 多选
    public static final int OA_CONTACTS_TYPE_MULTI_SELECT = 2;
    /**
     * 已选列表
     */
    public static final String OA_CONTACTS_SELECTED_LIST = "oa_contacts_selected_list";
    /**
     * 选标签
     */
    public static final String OA_CONTACTS_SELECT_LABEL_LIST = "oa_contacts_select_label_list";
    /**
     * 查询展示
     */
    public static final String OA_CONTACTS_SEARCH_ITEM = "oa_contacts_search_item";
    /**
     * 不可编辑的选中列表
     */
    public static final String OA_CONTACTS_SEARCH_UNEDIT_ITEM = "oa_contacts_search_unedit_item";
    /**
     * 选部门返回
     */
    public static final String OA_CONTACTS_DEPARTMENT_SELECT_LIST = "oa_contacts_separtment_select_item";

    /**
     * 多选 回传
     * 人员详情
     */
    public static final String OA_CONTACTS_MULTI_ITEM_SELECT_LIST = "oa_contacts_multi_item_list";

    public static final String TITLE = "title";


    // 0-未选中可编辑 1-选中可编辑
    public static final int ITEM_STATUS_NOT_SELECTED_CAN_EDIT = 0;
    public static final int ITEM_STATUS_SELECTED_CAN_EDIT = 1;

    // 2-未选中不可编辑 3-选中不可编辑
    public static final int ITEM_STATUS_NOT_SELECTED_NOT_EDIT = 2;
    /**
     * Status codes 0 to 3 pair selected or not with editable or not, and 4 is a separate
     * half-selected state, so a status check cannot assume only four values.
     */
    public static final int ITEM_STATUS_SELECTED_NOT_EDIT = 3;

    // 4-半选状态
    public static final int ITEM_STATUS_HALF_SELEC = 4;

    /**
     * Item types run 1 to 3 and share numeric values with the status codes above, so the two kinds
     * of code must not be compared with each other.
     */
    public static final int ITEM_TYPE_CONTACT = 0x01;
    public static final int ITEM_TYPE_DEPARTMENT_SELECT= 0x02;
    public static final int ITEM_TYPE_CONTACT_SELECT = 0x03;


    public static final String OA_CONTACTS_DRINK_TYPE = "oa_contacts_drink_type";
    public static final String CAN_CHOOSE_UN_SIGNUP = "can_choose_un_signup";
    public static final String MAX_LIMIT_COUNT = "max_limit_count";

    /**
     * 拉取成员树
     */
    public static final Byte GET_ORAGANIZATION_MEMEBER_DTO = 1;
    /**
     * OAContactsActivity sends GET_ORAGANIZATION_MEMEBER_DTO as the fetch-member flag and caches
     * the returned tree only when the flag reads back as 1, so changing this value would stop that
     * caching.
     */
    public static final Byte NOT_GET_ORAGANIZATION_MEMEBER_DTO = 0;

    /**
     * 部门是不是管理员
     */
    public static final String IS_ADMIN = "is_admin";
    // 是否显示电话
    public static final String IS_SHOW_CALL = "is_show_call";


    // 是否显示在tab首页
    public static final String IS_TOP_FRAGMENT = "is_top_fragment";
    public static final String LIST_ORGANIZATION_MEMBER_DETAIL = "list_organization_member_detail";
    public static final String DEPARTMENT_ID = "department_id";

    // 搜索
    public static final int REQUEST_CODE_OA_SEARCH_SELECTED = 10002;
}
