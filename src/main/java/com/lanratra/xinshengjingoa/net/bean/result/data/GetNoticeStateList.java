/*
 * Pairs a flow instance ID with its read status string.
 */
package com.lanratra.xinshengjingoa.net.bean.result.data;

public class GetNoticeStateList {

    public String flowInstanceId;
    public String readStatus;
}
