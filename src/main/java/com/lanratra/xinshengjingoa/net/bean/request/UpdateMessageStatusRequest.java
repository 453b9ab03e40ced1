/*
 * Carries only a receiver message ID, which the single constructor requires, for updating that
 * message's status.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 更新消息状态请求参数
 */
public class UpdateMessageStatusRequest {
    /**
     * 接收者消息ID
     */
    public String receiverMsgId;

    public UpdateMessageStatusRequest(String receiverMsgId) {
        this.receiverMsgId = receiverMsgId;
    }
}
