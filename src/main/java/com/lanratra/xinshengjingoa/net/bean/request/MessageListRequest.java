/*
 * Asks for one page of a user's messages; the constructor takes three strings, so arguments must
 * come in the order userId, size, current.
 */
package com.lanratra.xinshengjingoa.net.bean.request;

/**
 * 获取消息列表请求参数
 */
public class MessageListRequest {
    /**
     * 用户ID
     */
    public String userId;

    /**
     * 每页大小
     */
    public String size;

    /**
     * 当前页
     */
    public String current;

    public MessageListRequest(String userId, String size, String current) {
        this.userId = userId;
        this.size = size;
        this.current = current;
    }
}
