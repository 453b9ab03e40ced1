/*
 * One message record with source, type, title, content, attachments, push time, read status and
 * redirect data, plus helpers that interpret it. getMessageType maps msgSource onto MessageType,
 * and the status and attachment helpers return false or 0 rather than throwing when those fields
 * are null. status is shared: "1" means read and "updating" marks an update in progress, so isRead
 * and isUpdating never both hold.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

import java.util.List;

public class MessageItem {
    // ReceiverMsgId 是接收者消息id
    public String receiverMsgId;    // String 接收者消息id
    // MessageId 是消息id
    public String messageId;        // String 消息id
    // MsgSource 是消息来源：transaction/officialDocument/schedule/meeting/announcement/meetingRoom/vehicle/companyGovernance/officeSuppliesCenter/fixedAssetsCenter/licenseSealCenter
    public String msgSource;        // String 消息来源
    // MsgType 是消息类型
    public String msgType;          // String 消息类型
    // Title 是标题
    public String title;            // String 标题
    // Content 是内容
    public String content;          // String 内容
    // FileList 是消息相关附件信息
    public List<MessageFileInfo> fileList; // List<MessageFileInfo> 消息相关附件信息
    // PushTime 是消息推送时间
    public String pushTime;         // String 消息推送时间
    // Status 是阅读状态：1-已读
    public String status;           // String 阅读状态：1-已读
    // RedirectType 是重定向类型
    public String redirectType;     // String 重定向类型
    // RedirectUrl 重定向链接
    public String redirectUrl;      // String 重定向链接
    /**
     * 接收者名称
     */
    public String receiverName;
    /**
     * 发送者名称
     */
    public String senderName;
    /**
     * 备注
     */
    public String remarks;
    /**
     * 重定向关键字
     */
    public String redirectKeyword;

    /**
     * 系统代码
     */
    public String systemCode;

    // 根据消息来源获取消息类型
    public MessageType getMessageType() {
        // A null source gives MEETING, while an unknown non-null source falls through to the
        // default APPROVAL; this check also keeps the string switch from throwing
        // NullPointerException.
        if (msgSource == null) return MessageType.MEETING;

        // Labels match case-sensitively, e.g. "vehicle" gives CAR_REQUEST but "Vehicle" gives
        // APPROVAL.
        switch (msgSource) {
            case "transaction":
                return MessageType.APPROVAL;
            case "officialDocument":
                return MessageType.DOCUMENT;
            case "schedule":
                return MessageType.SCHEDULE;
            case "meeting":
                return MessageType.MEETING;
            case "announcement":
                return MessageType.ANNOUNCEMENT;
            case "meetingRoom":
                return MessageType.MEETING_ROOM;
            case "vehicle":
                return MessageType.CAR_REQUEST;
            case "companyGovernance":
                return MessageType.GOVERNANCE;
            case "officeSuppliesCenter":
                return MessageType.SUPPLIES;
            case "fixedAssetsCenter":
                return MessageType.ASSETS;
            case "licenseSealCenter":
                return MessageType.LICENSE;
            default:
                return MessageType.APPROVAL;
        }
    }

    // 是否已读
    public boolean isRead() {
        // Calling equals on the literal returns false for a null status instead of throwing.
        return "1".equals(status);
    }

    // 是否有附件
    public boolean hasAttachments() {
        return fileList != null && !fileList.isEmpty();
    }

    // 获取附件数量
    public int getAttachmentCount() {
        // Returns 0 for a null list, which matches hasAttachments returning false.
        return fileList != null ? fileList.size() : 0;
    }

    /**
     * 是否正在更新中
     */
    public boolean isUpdating() {
        return "updating".equals(status);
    }

    // 消息类型枚举
    public enum MessageType {
        /**
         * Each of the eleven constants is reached from exactly one msgSource case; APPROVAL is
         * also the fallback.
         */
        MEETING, MEETING_ROOM, APPROVAL, SCHEDULE, ANNOUNCEMENT,
        GOVERNANCE, SUPPLIES, ASSETS, LICENSE, DOCUMENT, CAR_REQUEST
    }
}
