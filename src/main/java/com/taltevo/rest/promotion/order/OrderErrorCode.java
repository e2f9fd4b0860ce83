/*
 * Declares the order module's numeric error codes as int constants on an interface, all grouped
 * under the scope label "order". Implementing classes, or a static import, can use them
 * unqualified.
 */
package com.taltevo.rest.promotion.order;

public interface OrderErrorCode {
		/**
		 * Constant scope label "order" shared by every code declared below.
		 */
		public static final String SCOPE = "order";
		
		/** 数据异常  */
		public static final int ERROR_CREATE_USER_ACCOUNT = 10001; //创建用户账户生成失败

		public static final int ERROR_PAYEE_ID_INVALID = 10002; //收款方ID无效
		
		public static final int ERROR_ACCOUNT_CODE_EMPTY = 10003; //账户编码无效
		
		public static final int ERROR_CREATE_ORDER_FAILED = 10004; //创建订单失败
		
		public static final int ERROR_CREATE_REFUND_ORDER_FAILED = 10005; //创建退款单失败
		
		public static final int ERROR_INVALID_BUSINESS_SYSTEM_ID = 10006; //业务系统id无效
		
		public static final int ERROR_ORDER_NUMBER_EMPTY = 10007; //订单号为空
		
		public static final int ERROR_ORDER_NOT_FOUND = 10008; //订单未找到
		
		public static final int ERROR_ORDER_NUMBER_TYPE_INVALID = 10009; //订单号类型无效
		
		public static final int ERROR_SYSTEM_ID_NOT_CONFIG = 10009; //业务系统id未配置
		
		public static final int ERROR_ORDER_NUMBER_TOO_MANY = 10010; //订单号过多
		
		public static final int ERROR_MERCHANT_ID_INVALID = 10010; //业务键id无效
		
		public static final int ERROR_CREATE_BILL_INFO_NOT_FOUND = 10011; //缺少企业账单基本信息
		
		public static final int ERROR_CREATE_BILL = 10012; //创建企业账单出错
		
		public static final int ERROR_PAYMENT_AUTH_CHECK_AND_FROZEN = 10013; //校验并占用支付权限出错
		
		public static final int ERROR_INVILID_PARM = 10014; //参数非法
		
		public static final int ERROR_ORDER_BUSINESS_STATUS_NULL = 10015; //订单业务状态为空
		
		public static final int ERROR_PLATFORMFLAG_NULL = 10016; //系统标识为空
		
		/**
		 * Codes from 20001 up cover failures returned by the payment platform, unknown order types
		 * and bad signatures, separate from the 100xx range above.
		 */
		public static final int BIZ_RETRUN_ERROR = 20001; //支付平台返回异常
		
		public static final int ERROR_ORDER_TYPE = 20002;//没有此类型订单
		
		public static final int ERROR_SIGNATURE_WRONG = 20003; //签名不正确
		
		
}
