/*
 * Integer result codes, under one shared scope string, for checking whether a set of bills can be
 * invoiced together. 0 means the check passed, and each other value names one condition that
 * failed.
 */
package com.taltevo.rest.asset;

public interface InvoiceCheckErrorCode {

    String SCOPE = "asset.invoice.error";
    int OK = 0;
    int BILLS_DO_NOT_EXIST = 1;
    int BILL_CAN_NOT_CREATE_INVOICE = 2;
    int BILL_HAS_CREATED_INVOICE_BEFORE = 3;
    int BILLS_DO_NOT_BELONG_TO_ONE_CUSTOMER = 4;
    int BILL_STATUS_IS_DUEPAID = 5;
    int BILL_STATUS_IS_NOT_THE_SAME = 6;
    int BILL_GROUPS_DO_NOT_EXIST = 7;
    int BILL_GROUP_DOES_NOT_HAVE_BIZPAYEE = 8;
    int BILL_GROUP_BIZ_PAYEE_IS_NOT_THE_SAME = 9;
    int ONLINE_AND_OFFLINE_BILL_CAN_NOT_PAY_TOGETHER=10;
    int TWO_ORDERS_CAN_NOT_PAY_TOGETHER=11;
    int INVOICE_SYSTEM_DO_NOT_SUPPROT=12;
    int CUSTOMER_BILLS_IS_EMPTY=13;
    int BILL_HAS_SUBTRACTION_OR_EXEMPTION=14;

}
