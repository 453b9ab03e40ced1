/*
 * Message counts; the read and unread counts are Integer, so they may be null.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class MsgCountStatisticsResponse {

    public int totalMsgCount;
    public Integer readMsgCount;
    public Integer unReadMsgCount;
}
