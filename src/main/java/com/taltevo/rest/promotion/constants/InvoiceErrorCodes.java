/*
 * Holds the integer error codes for invoice operations together with the scope string they are
 * reported under, and has no behaviour of its own. The codes run without gaps from 1000 to 1054,
 * grouped roughly into lookup failures, merchant capability, request validation, permission checks
 * and calls to the external invoice service.
 */
package com.taltevo.rest.promotion.constants;

/**
 * Fields of an interface are implicitly public static final, so these are compile-time constants
 * inlined into callers, and changing a value needs the using code recompiled; the next unused
 * value is 1055.
 */
public interface InvoiceErrorCodes {

    /**
     * The first three are declared out of numeric order, 1002 before 1000 and 1001, so source
     * order is not code order.
     */
    int INVOICE_NOT_FOUND = 1002;  // 根据发票ID找不到发票
    int PAYER_TITLE_NOT_FOUND = 1000;  //  根据命名空间，租户以及用户身份找不到抬头
    int MERCHANT_CONFIG_NOT_FOUND = 1001;   // 根据命名空间以及该域空间找不到商家配置的信息
    int INVOICE_TYPE_NOT_SUPPORT_MAIL = 1003;   // 电子发票不支持邮寄
    int ORDER_NOT_FOUND = 1004;   // 找不到订单

    int MESSAGE_ENCODE_ERROR = 1005;   // 主机上不支持UTF-8编码或纪录数据时出现其他错误
    int MERCHANT_NOT_SUPPORT_INVOICE = 1006;   // 该商家暂不支持开发票
    int MERCHANT_NOT_SUPPORT_E_INVOICE = 1007;   // 该商家暂不支持开电子发票
    int MERCHANT_NOT_SUPPORT_SPECIAL_INVOICE = 1008;   // 该商家暂不支持开专票
    int MERCHANT_NOT_SUPPORT_SIMPLE_INVOICE = 1009;   // 该商家暂不支持开普票
    int SPECIAL_INVOICE_NOT_SUPPORT_PERSONAL_TITLE = 1010;  // 专票抬头不支持个人
    int FEE_MAP_NOT_FOUND = 1011;   // 找不到费项映射
    int TAX_RATE_MAPPING_NOT_FOUND = 1012;  // 该命名空间的税率无映射
    int ENTERPRISE_TITLE_INFO_LOSS = 1013;  // 当前抬头信息缺失，请尽快前往补充。
    int PROJECT_MAP_ERROR = 1014;   // 开发票选择的项目为不可用项目，请重新选择
    int INVOICE_STATUS_ERROR = 1015;   // 失败发票才可以修改信息并重开
    int CHARGING_PERSON_ILLEGAL = 1016;   // 您不可以操作这个发票
    int FEE_NAME_EXISTS = 1017;   // 费项名称已存在
    int INVOICE_PERSON_ILLEGAL = 1018;  // 您不可以开这个发票
    int REVIEW_PERSON_ILLEGAL = 1019;   // 您不可以审核这个发票
    int ORDER_STATUS_INVOICING = 1020;  // 订单开发票中
    int ORDER_STATUS_INVOICED = 1021;   // 订单已地开发票
    int TAX_RATE_NOT_EXISTS = 1022;   // 不存在税率
    int USER_ACCOUNT_NOT_FOUND = 1023;   // 用户没有楼栋账单项目的权限
    int PROJECT_NAME_ERROR = 1024;  // 项目名称异常
    int CREATE_INVOICE_EXCEPTION = 1025;  // 创建发票异常, 请核对开票信息后在试
    /**
     * These three are generic input-validation codes for empty, too short and too long fields, not
     * tied to any invoice entity.
     */
    int ERROR_EMPTY_STRING = 1026;  // 入参字段不能为空
    int ERROR_UNDER_LENGTH = 1027;    // 入参字段长度不足
    int ERROR_OVER_LENGTH = 1028;     // 入参字段过长

    int MERCHANT_NOT_EXIST = 1029;    // 商家不存在
    int MERCHANT_ID_DIFFERENT = 1030;  // 开票选择项目和缴费租户关联商家不一致
    int ORDER_AMOUNT_OVER_MAX_VALUE = 1031;    // 订单金额超出系统实现金额的最大值
    int PAYER_ID_DIFFERENT = 1032;    // 订单缴费用户与开票用户不一致
    int USER_NOT_FOUND = 1033;  // 用户不存在
    int GOODS_NOT_FOUND = 1034;   // 商品不存在
    int API_TYPE_ERROR = 1035;   // 接口类型不匹配
    int SERVICE_TYPE_NOT_FOUND = 1036;   // 找不到商品服务类型
    int REQUEST_PARAMETER_ERROR = 1037;  // 请求参数有误
    int CAN_NOT_DELETE_FEE_MAP = 1038;  // 已有费项使用，无法删除
    int SERVE_APPLY_NAME_NULL = 1039;   // serviceApplyName为空
    int ORDERS_PROJECT_NAME_INCONSISTENT = 1040;   // 所选订单项目名称不一致，无法开票
    int ORDER_STATUS_INVALIDATION = 1041;   // 订单状态已变化，无法开票
    int GOODS_MAPPING_NOT_CONFIG = 1042;  // 该园区订单开票项目未配置商品信息,请先配置后在开票
    int ORDER_AMOUNT_ZERO = 1043;    // 选择的订单金额之和小于等于0无法开票
    int CAN_NOT_UPDATE_FEE_MAP = 1044;  // 无法更改已添加的费项映射
    int INVOICE_REQUEST_URL_ERROR = 1045;  // 获取发票请求地址失败
    int INVOICE_HTTP_REQUEST_ERROR = 1046;  // 调用厦门百望接口异常
    int GET_KEY_FILE_EXCEPTION = 1047;    // 获取key证书异常
    int GET_TRUST_FILE_EXCEPTION = 1048;  // 获取trust证书异常
    int GENERAL_INVOICE_ERROR = 1049;   // 发票服务请求异常
    int INVOICE_ITEM_EXCEED_LIMIT = 1050;   // 发票单次开票金额超出限制
    int INVOICE_AUTH_STRING_ERROR = 1051;   // 发票鉴权错误
    int INVOICE_NAMESPACE_ERROR = 1052;    // 该命名空间未开通发票功能
    int PAYEE_TAX_NUMBER_ERROR = 1053;   // 收款方税号错误
    int PAYER_TAX_NUMBER_ERROR = 1054;   // 购方税号错误

    /**
     * Names the scope for every code above, while the coupon codes use the scope "coupon" and
     * numbers from 10001.
     */
    String SCOPE_INVOICE = "invoice";

}
