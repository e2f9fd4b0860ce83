/*
 * Holds the messaging error scope name and its error codes for an empty message body and a blocked
 * sender.
 */
package com.taltevo.rest.messaging;

public interface MessagingErrorCode {
    final String SCOPE = "messaging";

    //	定义错误码
    //  消息体不能为空
    public final static int NULL_MESSAGE_CODE = 300;

    //  在屏蔽名单中
    public final static int BLACK_LIST_MESSAGE_CODE = 403;
}
